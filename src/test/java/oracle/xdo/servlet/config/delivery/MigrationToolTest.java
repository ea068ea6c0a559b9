/*
 * Writes an old-format server config with one scheduler connection whose URL and password contain
 * &amp; and &lt;, then runs MigrationTool.main on it. The arguments are two version strings, the
 * old config path and the output sessions path. The sessions file must carry each value whole and
 * still escaped, and the url element comes out as connection-url.
 */
package oracle.xdo.servlet.config.delivery;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The migration tool's run on an old server config whose values hold entity references: the
 * sessions file gets each whole value, escaped.
 */
public class MigrationToolTest
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  @Test
  public void writesWholeEscapedValues() throws Exception
  {
    File old = m_tmp.newFile("xmlp-server-config.xml");
    Files.write(old.toPath(), ("<xmlpConfig xmlns=\"http://xmlns.oracle.com/oxp/xmlp\"><scheduler><connection>"
      + "<url>jdbc:postgresql://127.0.0.1/x?a=1&amp;b=2</url><driver>org.postgresql.Driver</driver>"
      + "<username>sched</username><password>s3cret&amp;1&lt;2</password>"
      + "</connection></scheduler></xmlpConfig>").getBytes(StandardCharsets.UTF_8));
    File sessions = new File(m_tmp.getRoot(), "sessions.xml");
    MigrationTool.main(new String[] { "5.6.2", "10.1.3.2", old.getPath(), sessions.getPath() });
    String xml = new String(Files.readAllBytes(sessions.toPath()), StandardCharsets.UTF_8);
    // The password holds both & and <, so both escapes are checked; the URL checks & inside a
    // query string.
    assertTrue(xml, xml.contains("<password>s3cret&amp;1&lt;2</password>"));
    assertTrue(xml, xml.contains("<connection-url>jdbc:postgresql://127.0.0.1/x?a=1&amp;b=2</connection-url>"));
  }
}
