/*
 * Handles common stream and file chores for servlet code. Closing, whole-stream copying, UTF-8
 * reading and directory deletion are passed to shared helpers; chunked copying, charset reads,
 * zipping and XML output are done here. Close failures are logged rather than thrown, so cleanup
 * code can call the close methods without guarding them. The copy and read methods leave streams
 * open unless the caller asks for them to be closed.
 */
package oracle.xdo.servlet.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.xdo.common.log.Logger;
import oracle.xdo.common.tmp.TmpFile;
import oracle.xdo.enterpriseScheduler.util.StorageManager;

import org.w3c.dom.Node;

/**
 * Stream and file helpers of the server: quiet close, copy, read as text, pretty printed XML,
 * directory zip and delete. The close methods log failures instead of throwing.
 */
public class IOUtil
{
  /**
   * Size of each read in readWriteForChunk.
   */
  private static final int BUFFER_SIZE = 8192;

  public static void closeInputStream(InputStream in)
  {
    oracle.xdo.common.io.IOUtil.closeInputStream(in);
  }

  /** Flushes, then closes. */
  public static void closeOutputStream(OutputStream out)
  {
    oracle.xdo.common.io.IOUtil.closeOutputStream(out);
  }

  public static void closeCloseableIO(Closeable c)
  {
    close(c);
  }

  /** Closes a JDBC object, a file lock, channel or the like. */
  public static void close(AutoCloseable c)
  {
    // A null resource is ignored. A failure to close is logged at STATEMENT level and swallowed.
    if (c != null)
    {
      try
      {
        c.close();
      }
      catch (Exception e)
      {
        Logger.log(e, Logger.STATEMENT);
      }
    }
  }

  public static void close(HttpURLConnection conn)
  {
    if (conn != null)
      conn.disconnect();
  }

  /** Copies all of in to out and closes neither; returns the number of bytes. */
  public static int readWrite(InputStream in, OutputStream out) throws IOException
  {
    return readWrite(in, out, false, false);
  }

  /** Copies all of in to out, then closes each stream that is asked for. */
  public static int readWrite(InputStream in, OutputStream out, boolean closeIn, boolean closeOut)
    throws IOException
  {
    long n = oracle.xdo.common.io.IOUtil.readWrite(in, out, closeIn, closeOut);
    // The byte count is a long; anything over Integer.MAX_VALUE is reported as Integer.MAX_VALUE
    // rather than wrapping to a negative number.
    return (int) Math.min(n, Integer.MAX_VALUE);
  }

  /** Copies at most the first chunkSize bytes of in to out (a chunk of a large download). */
  public static void readWriteForChunk(InputStream in, OutputStream out, long chunkSize)
    throws IOException
  {
    byte[] buf = new byte[BUFFER_SIZE];
    long left = chunkSize;
    int n;
    // Each read is capped at the bytes still owed, so nothing past chunkSize is taken from in: a
    // chunk of 10000 reads 8192 bytes, then 1808. End of stream stops the loop early, and a
    // chunkSize of zero or less copies nothing.
    while (left > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, left))) != -1)
    {
      out.write(buf, 0, n);
      left -= n;
    }
    // out is flushed even when nothing was copied, and it is left open.
    out.flush();
  }

  /** Reads the rest of the stream as UTF-8 text; the stream is not closed. */
  public static String read(InputStream in) throws IOException
  {
    return oracle.xdo.common.io.IOUtil.read(in);
  }

  public static String read(InputStream in, String encoding) throws IOException
  {
    // The stream is read to the end into memory before the encoding is looked up, so an unknown
    // encoding name throws only after the bytes have been consumed.
    return new String(in.readAllBytes(), Charset.forName(encoding));
  }

  public static void copyFile(File from, File to) throws IOException
  {
    // An existing target is overwritten; a missing source throws.
    Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
  }

  /** Deletes a directory with everything in it. */
  public static void deleteDirectory(File dir)
  {
    StorageManager.deleteDirectory(dir);
  }

  /**
   * Zips the files under dir (entry names relative to dir) into a new temporary file named
   * after prefix in tmpDir. Returns the zip file path, or null when dir is not a directory.
   */
  public static String zipDirectory(File dir, String prefix, String tmpDir) throws IOException
  {
    if (!dir.isDirectory())
      return null;
    // The temporary file exists before zipping starts, which is why it is deleted again when
    // writing fails.
    File zip = TmpFile.createTmpFile(prefix, ".zip", tmpDir);
    // try-with-resources closes the zip stream before the catch block runs, so the partial file is
    // already closed when it is deleted.
    try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip)))
    {
      zipFiles(dir, "", zos);
    }
    catch (IOException e)
    {
      zip.delete();
      throw e;
    }
    return zip.getPath();
  }

  private static void zipFiles(File dir, String base, ZipOutputStream zos) throws IOException
  {
    File[] children = dir.listFiles();
    // listFiles returns null on an I/O error; that directory is then skipped rather than failing
    // the whole zip.
    if (children == null)
      return;
    for (File f : children)
    {
      if (f.isDirectory())
      {
        // Each directory gets its own entry ending in '/', so empty directories are kept in the
        // zip; names nest as in "sub/a.txt".
        zos.putNextEntry(new ZipEntry(base + f.getName() + "/"));
        zos.closeEntry();
        zipFiles(f, base + f.getName() + "/", zos);
      }
      else
      {
        zos.putNextEntry(new ZipEntry(base + f.getName()));
        try (InputStream in = new FileInputStream(f))
        {
          // The file is streamed into the current entry and closed before closeEntry.
          in.transferTo(zos);
        }
        zos.closeEntry();
      }
    }
  }

  /** Writes a document (or element) as indented UTF-8 XML. */
  public static void printPrettyXML(Node doc, OutputStream out) throws IOException
  {
    try
    {
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.INDENT, "yes");
      t.setOutputProperty(OutputKeys.ENCODING, StandardCharsets.UTF_8.name());
      // The indent amount is an output property specific to the processor; with INDENT alone, the
      // width is left to the processor.
      t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      t.transform(new DOMSource(doc), new StreamResult(out));
      // out is flushed but not closed.
      out.flush();
    }
    catch (TransformerException e)
    {
      // Transformer failures are rethrown as IOException with the original as the cause.
      throw new IOException(e);
    }
  }
}
