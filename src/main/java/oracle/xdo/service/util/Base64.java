/*
 * Encodes bytes as MIME Base64 text in lines of at most 76 characters, each break a single
 * newline, and compresses the bytes with GZIP first when the GZIP bit is set in options. decode
 * reverses this and unzips the result on its own whenever the decoded bytes start with the GZIP
 * header, so a caller does not need to know whether the data was zipped.
 */
package oracle.xdo.service.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Base64 text of bytes, in lines of 76 characters, optionally GZIP-compressed first
 * (option GZIP); decode unzips GZIP data by itself.
 */
public class Base64
{
  public static final int NO_OPTIONS = 0;
  /**
   * A bit flag tested with a bitwise AND: any value with this bit set compresses, and other bits
   * are ignored.
   */
  public static final int GZIP = 2;

  private static final java.util.Base64.Encoder s_encoder =
    java.util.Base64.getMimeEncoder(76, new byte[] { '\n' });

  public static String encodeBytes(byte[] source)
  {
    return encodeBytes(source, NO_OPTIONS);
  }

  public static String encodeBytes(byte[] source, int options)
  {
    if ((options & GZIP) != 0)
    {
      try
      {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gz = new GZIPOutputStream(bos);
        gz.write(source);
        // Closing the GZIP stream writes the trailer, so reading bos before close would give
        // incomplete data.
        gz.close();
        source = bos.toByteArray();
      }
      catch (IOException e)
      {
        // a byte array stream does not fail
        throw new IllegalStateException(e);
      }
    }
    // The shared encoder is used from every call, which works because java.util.Base64 encoders
    // are thread-safe.
    return s_encoder.encodeToString(source);
  }

  /** Decodes s (line breaks and other whitespace ignored); GZIP data comes back unzipped. */
  public static byte[] decode(String s)
  {
    // The MIME decoder ignores line breaks and any other character outside the Base64 alphabet.
    byte[] data = java.util.Base64.getMimeDecoder().decode(s);
    // A GZIP stream starts with the bytes 1f 8b, and the length test also rules out tiny inputs;
    // if unzipping fails, the decoded bytes are returned as they are, so plain data that happens
    // to start this way still decodes.
    if (data.length > 2 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b)
    {
      try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data)))
      {
        return in.readAllBytes();
      }
      catch (IOException e)
      {
        // not GZIP after all: keep the decoded bytes
      }
    }
    return data;
  }
}
