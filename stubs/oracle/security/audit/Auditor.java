// Stand-in for the outside audit library's standalone auditor (oracle.security.audit): appends each
// event it is given, as one line of name="value" fields, to audit.log in its log directory. The
// preset None (or none) audits nothing, Custom the event types listed in the custom events, and the
// other presets every event.
package oracle.security.audit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Auditor
{
  private final File m_dir;
  private final String m_preset;
  private final Set<String> m_customEvents = new HashSet<String>();
  private Writer m_out;

  private Auditor(File dir, AuditFilterConfig filter) throws IOException
  {
    m_dir = dir;
    m_preset = filter.m_filterPreset;
    if (filter.m_customEvents != null)
    {
      for (String e : Arrays.asList(filter.m_customEvents.split(",")))
        m_customEvents.add(e.trim());
    }
    dir.mkdirs();
    m_out = new OutputStreamWriter(new FileOutputStream(new File(dir, "audit.log"), true),
                                   StandardCharsets.UTF_8);
  }

  /** The event definitions are not read; the filter and the log directory decide. */
  public static Auditor createAuditorForStandalone(InputStream componentEvents,
                                                   AuditFilterConfig filter,
                                                   AuditProperties props) throws AuditException
  {
    if (props == null || props.m_logDirectory == null)
      throw new AuditException("No audit log directory is set");
    try
    {
      return new Auditor(new File(props.m_logDirectory), filter);
    }
    catch (IOException e)
    {
      throw new AuditException("Cannot open the audit log in " + props.m_logDirectory, e);
    }
  }

  public String getBusstopDir()
  {
    return m_dir.getPath();
  }

  public boolean isEnabled(String eventType, boolean status, Object properties)
  {
    if (m_preset == null || "none".equalsIgnoreCase(m_preset))
      return false;
    if ("custom".equalsIgnoreCase(m_preset))
      return m_customEvents.contains(eventType);
    return true;
  }

  /**
   * Writes one quoted name="value" line to audit.log, unlike the audit library, which writes its
   * own bus-stop files.
   */
  public synchronized void log(AuditEvent event) throws AuditException
  {
    if (m_out == null)
      throw new AuditException("The auditor is shut down");
    StringBuilder line = new StringBuilder();
    line.append("time=\"")
      .append(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format(new Date())).append('"');
    for (Map.Entry<String, Object> e : event.getFields().entrySet())
    {
      Object v = e.getValue();
      if (v instanceof Date)
        v = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format((Date)v);
      line.append(' ').append(e.getKey()).append("=\"")
        .append(String.valueOf(v).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")
                .replace("\r", "\\r"))
        .append('"');
    }
    try
    {
      m_out.write(line.append(System.lineSeparator()).toString());
      m_out.flush();
    }
    catch (IOException e)
    {
      throw new AuditException("Cannot write the audit log", e);
    }
  }

  public synchronized void shutdown() throws IOException
  {
    if (m_out != null)
      m_out.close();
    m_out = null;
  }
}
