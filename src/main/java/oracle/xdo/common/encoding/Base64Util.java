/*
 * Encoding uses the basic encoder. Decoding uses the MIME decoder, which skips characters outside
 * the Base64 alphabet, such as line breaks.
 */
package oracle.xdo.common.encoding;

import java.nio.charset.Charset;
import java.util.Base64;

/**
 * Base64 (RFC 4648, no line breaks) encoding of bytes and of text in a named character set.
 * Decoding also accepts MIME text with line breaks.
 */
public class Base64Util
{
  public static String encode(byte[] data)
  {
    return Base64.getEncoder().encodeToString(data);
  }

  public static String encode(String text, String charset)
  {
    // Charset.forName throws for an unknown or unsupported charset name.
    return encode(text.getBytes(Charset.forName(charset)));
  }

  public static byte[] decode(String text)
  {
    return Base64.getMimeDecoder().decode(text);
  }
}
