/*
 * Both public methods share write, which builds the header as text, with a title line, the current
 * time, the version and then one line per listed key present in the properties, and writes it as
 * UTF-8 in one call.
 */
package oracle.xdo.common.log;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Properties;

/**
 * Writes the header that opens a diagnostic file: what was run, when, and on which version.
 */
public class DiagnosticUtil
{
  /**
   * Printed in this order; a key missing from the properties gets no line.
   */
  private static final String[] JOB_KEYS =
    { "jobid", "instance_job_id", "report_url", "username", "OUTPUT_FORMAT", "LOCALE",
      "TIMEZONE", "is_bursting" };
  private static final String[] ONLINE_KEYS =
    { "report_url", "template", "format", "report_param_displays" };

  private DiagnosticUtil()
  {
  }

  /** Header of a scheduled job's diagnostic. */
  public static void writeHeader(Properties jobProps, OutputStream out) throws IOException
  {
    write("Scheduled job diagnostic", jobProps, JOB_KEYS, out);
  }

  /** Header of an online report's diagnostic. */
  public static void writeOnlineHeader(Properties props, OutputStream out) throws IOException
  {
    write("Online report diagnostic", props, ONLINE_KEYS, out);
  }

  private static void write(String title, Properties props, String[] keys, OutputStream out)
    throws IOException
  {
    StringBuilder sb = new StringBuilder();
    sb.append("==== ").append(title).append(" ====\n");
    sb.append("started: ").append(new Date()).append('\n');
    sb.append("version: ").append(oracle.xdo.common.MetaInfo.getVersion()).append('\n');
    for (String key : keys)
    {
      // Null properties are allowed and give a header without key lines.
      String value = props == null ? null : props.getProperty(key);
      if (value != null)
        sb.append(key).append(": ").append(value).append('\n');
    }
    sb.append("====\n");
    out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
    // The stream is flushed but left open for the diagnostic that follows.
    out.flush();
  }
}
