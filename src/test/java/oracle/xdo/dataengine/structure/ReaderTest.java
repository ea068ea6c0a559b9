package oracle.xdo.dataengine.structure;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Reads a data file back in chunks, as Reader's main does: Reader.get picks the reader, getData is
 * drained until it returns null.
 */
public class ReaderTest
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  /** A character of two UTF-8 bytes cut by the chunk's end is read whole. */
  @Test
  public void xmlFileCharacterAcrossChunks() throws Exception
  {
    File f = m_tmp.newFile("data.xml");
    Files.write(f.toPath(), "<a>é</a>".getBytes(StandardCharsets.UTF_8));
    int chunk = Reader.s_readChunkSize;
    Reader.s_readChunkSize = 4;
    StringBuilder sb = new StringBuilder();
    try (FileInputStream in = new FileInputStream(f))
    {
      Reader reader = Reader.get(in);
      for (String s; (s = reader.getData()) != null;)
        sb.append(s);
    }
    finally
    {
      Reader.s_readChunkSize = chunk;
    }
    assertEquals("<a>é</a>", sb.toString());
  }
}
