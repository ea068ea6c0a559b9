/*
 * Concatenates files byte for byte into one output through a buffered stream. The call order is:
 * construct, call addDocument per file, then close, which flushes the buffer.
 */
package oracle.xdo.common.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Merges text documents (e.g. the burst outputs of a job) into one file, in the order added.
 */
public class TextMerger
{
  private final OutputStream m_out;

  public TextMerger(File output) throws IOException
  {
    m_out = new BufferedOutputStream(new FileOutputStream(output));
  }

  public void addDocument(File document) throws IOException
  {
    // No separator goes between documents, and each file's bytes pass through unchanged, including
    // any byte order mark.
    Files.copy(document.toPath(), m_out);
  }

  public void close() throws IOException
  {
    m_out.close();
  }
}
