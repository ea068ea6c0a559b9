// Stand-in for the outside diagnostic-log formatter (oracle.core.ojdl.logging): formats each record
// as one text line "[time] [logger] [LEVEL] [thread] message", with the parameters and the stack
// trace of a thrown exception when there are any.
package oracle.core.ojdl.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Writes each record as one line holding only the time, logger name, level, thread and message,
 * with the arguments and stack trace after it, whereas the real diagnostic-log text format also
 * carries fields such as the message id and the execution context id.
 */
public class ODLFormatter extends Formatter
{
  private boolean m_includeMessageArguments = true;
  private boolean m_useRealThreadId = true;
  private boolean m_useThreadName = false;

  public void setIncludeMessageArguments(boolean include)
  {
    m_includeMessageArguments = include;
  }

  public void setUseRealThreadId(boolean real)
  {
    m_useRealThreadId = real;
  }

  public void setUseThreadName(boolean name)
  {
    m_useThreadName = name;
  }

  public String format(LogRecord record)
  {
    StringBuilder sb = new StringBuilder();
    sb.append('[').append(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
      .format(new Date(record.getMillis()))).append("] ");
    sb.append('[').append(record.getLoggerName() == null ? "" : record.getLoggerName()).append("] ");
    sb.append('[').append(record.getLevel().getName()).append("] ");
    sb.append("[tid: ").append(thread(record)).append("] ");
    String msg = record.getMessage();
    Object[] params = record.getParameters();
    if (msg != null && params != null && params.length > 0)
    {
      try
      {
        msg = MessageFormat.format(msg, params);
      }
      catch (IllegalArgumentException e)
      {
        // keep the message as it is
      }
    }
    sb.append(msg);
    if (m_includeMessageArguments && params != null && params.length > 0)
      sb.append(" [args: ").append(Arrays.toString(params)).append(']');
    sb.append(System.lineSeparator());
    if (record.getThrown() != null)
    {
      StringWriter sw = new StringWriter();
      record.getThrown().printStackTrace(new PrintWriter(sw));
      sb.append(sw);
    }
    return sb.toString();
  }

  private String thread(LogRecord record)
  {
    if (m_useThreadName)
      return Thread.currentThread().getName();
    if (m_useRealThreadId)
      return Long.toString(Thread.currentThread().getId());
    return Long.toString(record.getLongThreadID());
  }
}
