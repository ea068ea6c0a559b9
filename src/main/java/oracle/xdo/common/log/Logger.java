/*
 * Every log call goes through write, or straight to the XDOLog for message ids, and is first
 * copied to the thread's diagnostic file when one is set. The XDOLog decides by its own level
 * whether the message reaches the log, while the diagnostic copy ignores that level. The log is
 * one static instance replaced by init or setLog; the diagnostic file is per thread and lasts from
 * threadDiagnosticInit until threadDiagnosticClear or a write failure.
 */
package oracle.xdo.common.log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Properties;

/**
 * The static log of the product. Levels: 1 statement (most detail) ... 5 error; a message is
 * written when its level is at or above the current level of the installed XDOLog.
 * A thread may also copy every message it logs, at any level, to a diagnostic file
 * (threadDiagnosticInit), as report and job diagnostics do.
 */
public class Logger
{
  public static final int STATEMENT = 1;
  /**
   * Some names share a value: TRACE equals STATEMENT and WARN equals EXCEPTION.
   */
  public static final int TRACE = 1;
  public static final int NOTIFICATION = 3;
  public static final int EXCEPTION = 4;
  public static final int WARN = 4;
  public static final int ERROR = 5;

  private static volatile XDOLog s_log = new XDOLogImpl();
  private static final ThreadLocal<String> s_diagnosticFile = new ThreadLocal<String>();

  private Logger()
  {
  }

  /** Puts back the default log (standard error, exception level). */
  public static void init()
  {
    s_log = new XDOLogImpl();
  }

  public static void setLog(XDOLog log)
  {
    if (log != null)
      s_log = log;
  }

  public static XDOLog getLog()
  {
    return s_log;
  }

  public static void setLevel(int level)
  {
    s_log.setLevel(level);
  }

  public static int getCurrentLevel()
  {
    return s_log.getCurrentLevel();
  }

  public static boolean isEnabled(int level)
  {
    // True for every level while this thread has a diagnostic file, so callers that check before
    // building a message still produce it for the file.
    return s_diagnosticFile.get() != null || s_log.isEnabled(level);
  }

  public static boolean isDebugMode()
  {
    return isEnabled(STATEMENT);
  }

  /**
   * Starts the diagnostic of this thread when the properties ask for it ("ENABLE_ALL_DIAGNOSTIC"
   * true) and name its file ("DIAGNOSTIC_FILE"); messages are appended to that file.
   */
  public static void threadDiagnosticInit(Properties props)
  {
    String file = props == null ? null : props.getProperty("DIAGNOSTIC_FILE");
    // Both conditions are needed; a file name without the flag, or the flag without a name, leaves
    // the diagnostic off.
    if (file != null && file.length() > 0
        && "true".equalsIgnoreCase(props.getProperty("ENABLE_ALL_DIAGNOSTIC")))
      s_diagnosticFile.set(file);
  }

  public static void threadDiagnosticClear()
  {
    // Removes the value so a thread reused later does not keep writing to this file.
    s_diagnosticFile.remove();
  }

  public static void log(Object msg, int level)
  {
    write(null, text(msg), level);
  }

  public static void log(String msg)
  {
    write(null, msg, STATEMENT);
  }

  public static void log(Throwable t)
  {
    write(null, text(t), EXCEPTION);
  }

  public static void log(Object source, String msg, int level)
  {
    write(source, msg, level);
  }

  public static void log(Object source, Throwable t, int level)
  {
    write(source, text(t), level);
  }

  public static void log(Object source, Throwable t)
  {
    write(source, text(t), EXCEPTION);
  }

  public static void log(String msg, Throwable t, int level)
  {
    write(null, msg + "\n" + text(t), level);
  }

  public static void log(String msg, Throwable t)
  {
    write(null, msg + "\n" + text(t), EXCEPTION);
  }

  /** Logs the message of the XDOMessages bundle with this id, filled with the params. */
  public static void log(String msgId, int level, Object[] params)
  {
    // The diagnostic gets the id and the raw parameters, not the resolved bundle text.
    diagnostic(null, params == null ? msgId : msgId + " " + Arrays.asList(params), level);
    s_log.write(msgId, level, params);
  }

  // Every other public log method calls this directly: a JDK based XDOLog finds the caller two
  // frames above its write method.
  private static void write(Object source, String msg, int level)
  {
    diagnostic(source, msg, level);
    s_log.write(source, msg, level);
  }

  private static void diagnostic(Object source, String msg, int level)
  {
    String file = s_diagnosticFile.get();
    // Level 0 or below is never copied to the file.
    if (file != null && level > 0)
    {
      String line = XDOLogImpl.format(null, source, msg, level) + System.lineSeparator();
      // Opened in append mode and closed for each message, so no handle stays open between calls.
      try (OutputStream out = new FileOutputStream(file, true))
      {
        out.write(line.getBytes(StandardCharsets.UTF_8));
      }
      catch (IOException e)
      {
        // The file is dropped for this thread so later messages do not retry it, and the failure
        // goes to the main log.
        s_diagnosticFile.remove();
        s_log.write(Logger.class, "Diagnostic file " + file + " not writable: " + e, EXCEPTION);
      }
    }
  }

  private static String text(Object msg)
  {
    // A Throwable becomes its full stack trace; anything else its String.valueOf, so null gives
    // "null".
    if (!(msg instanceof Throwable))
      return String.valueOf(msg);
    StringWriter sw = new StringWriter();
    ((Throwable)msg).printStackTrace(new PrintWriter(sw));
    return sw.toString();
  }
}
