/*
 * Each write checks the level, formats the line with format and prints it to the current stream;
 * message ids are first resolved through the XDOMessages resource bundle with MessageFormat.
 * Level, module and stream are plain fields set by the setters.
 */
package oracle.xdo.common.log;

import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The default XDOLog: writes one line per message ("[time] [LEVEL] [module] [source] text") to a
 * stream, standard error until setDestination names another.
 */
public class XDOLogImpl implements XDOLog
{
  private static final String MESSAGES = "oracle.xdo.common.log.XDOMessages";
  private static final String[] LEVEL_NAMES =
    { "OFF", "STATEMENT", "PROCEDURE", "EVENT", "EXCEPTION", "ERROR", "UNEXPECTED" };

  /**
   * Starts at exception level, so statement, procedure and event messages are dropped until
   * setLevel lowers it.
   */
  private int m_level = Logger.EXCEPTION;
  private String m_module;
  private PrintStream m_out = System.err;

  public void setDestination(OutputStream out)
  {
    try
    {
      // Autoflush is on so each line reaches the destination at once; the previous stream is not
      // closed when replaced.
      m_out = new PrintStream(out, true, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      m_out = new PrintStream(out, true);
    }
  }

  public boolean isEnabled(int level)
  {
    // A level of 0 or below turns everything off; otherwise level 4, for example, passes messages
    // of level 4 to 6.
    return m_level > 0 && level >= m_level;
  }

  public void setLevel(int level)
  {
    m_level = level;
  }

  public int getCurrentLevel()
  {
    return m_level;
  }

  public void setModule(String name)
  {
    m_module = name;
  }

  public void write(Object source, String msg, int level)
  {
    if (!isEnabled(level))
      return;
    String line = format(m_module, source, msg, level);
    // The line is built outside the lock and printed while holding this log's lock.
    synchronized (this)
    {
      m_out.println(line);
    }
  }

  public void write(String msg, int level)
  {
    write(null, msg, level);
  }

  public void write(String msgId, int level, Object[] params)
  {
    if (!isEnabled(level))
      return;
    boolean noParams = params == null || params.length == 0;
    String msg;
    try
    {
      String pattern = ResourceBundle.getBundle(MESSAGES).getString(msgId);
      // MessageFormat runs only with parameters, so a pattern without them, quotes included, is
      // written exactly as stored.
      msg = noParams ? pattern : MessageFormat.format(pattern, params);
    }
    catch (MissingResourceException e)
    {
      // unknown id: the id itself is written, followed by the parameters
      msg = noParams ? msgId : msgId + " " + Arrays.asList(params);
    }
    write(null, msg, level);
  }

  /** One log line; also used by Logger for the thread's diagnostic file. */
  static String format(String module, Object source, String msg, int level)
  {
    StringBuilder sb = new StringBuilder();
    // A new SimpleDateFormat per line, as that class is not thread-safe; levels 0 to 6 print their
    // name, any other level its number.
    sb.append('[').append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()))
      .append("] [")
      .append(level >= 0 && level < LEVEL_NAMES.length ? LEVEL_NAMES[level] : String.valueOf(level))
      .append("] ");
    if (module != null)
      sb.append('[').append(module).append("] ");
    // A Class source prints its own name, any other object the name of its class.
    if (source != null)
      sb.append('[').append(source instanceof Class ? ((Class<?>)source).getName()
                                                     : source.getClass().getName()).append("] ");
    return sb.append(msg).toString();
  }
}
