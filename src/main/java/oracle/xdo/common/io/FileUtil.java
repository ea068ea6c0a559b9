/*
 * Both helpers copy with InputStream.transferTo; the stream opened on the file is closed by
 * try-with-resources, while the caller's stream stays open.
 */
package oracle.xdo.common.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies between a stream and a file. The file side is closed, the caller's stream is not.
 */
public class FileUtil
{
  public static void writeFile(InputStream in, File file) throws IOException
  {
    // FileOutputStream creates the file or truncates an existing one.
    try (OutputStream out = new FileOutputStream(file))
    {
      in.transferTo(out);
    }
  }

  public static void writeFile(File file, OutputStream out) throws IOException
  {
    try (InputStream in = new FileInputStream(file))
    {
      in.transferTo(out);
    }
    // Flushed after the file is closed, so the copied bytes are pushed on before returning.
    out.flush();
  }
}
