/*
 * Renders a throwable's printed stack trace as a string by printing it into a StringWriter.
 */
package oracle.xdo.servlet.scheduler;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns an exception into text for the scheduler's logs and status details.
 */
public class ExceptionUtil
{
  /** The full stack trace of t (with its causes), or "" for null. */
  public static String getStackTrace(Throwable t)
  {
    if (t == null)
      return "";
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    t.printStackTrace(pw);
    // Flushing makes sure everything printed has reached the StringWriter before its text is read.
    pw.flush();
    return sw.toString();
  }
}
