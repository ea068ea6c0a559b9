/*
 * Diagnostic message record built by ServerDiagnosticObject.createMessage: it keeps the code,
 * text, component and caller info, stamps its creation time, and offers no setters.
 * getFormattedMessage turns these into a one-line log entry of the form [time][][component]
 * message.
 */
package oracle.xdo.servlet;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import oracle.xdo.common.diagnostic.DiagnosticMessage;

/*
 * This class provides the default diagnostic message implementation used by
 * the Diagnostic Message Factory.  This class should be sub-classed if more
 * sophisticated capabilities are needed.
 */

public class ServerDiagnosticMessage implements DiagnosticMessage
{  
  protected String m_code;
  protected String m_message;

  protected String m_componentName;
  protected String[] m_callerInfo;

  /**
   * Milliseconds since the epoch, taken at construction; it becomes the timestamp in formatted
   * output.
   */
  protected long m_created;

  /**
   * Constructor. Called by the factory
   */
  protected ServerDiagnosticMessage(String code, 
                              String defaultMessage,
                              String componentName,
                              String[] callerInfo)
  {
    m_code        = code;
    m_message     = defaultMessage;

    m_componentName = componentName;
    m_callerInfo    = callerInfo;
    m_created       = System.currentTimeMillis();
  }

  public String getMessage(Locale locale)
  {
    // The locale is not consulted; the stored default text comes back as is.
    return m_message;
  }

  public String getFormattedMessage(Locale locale)
  {
    return getFormattedMessage(null, locale);    
  }

  public String getFormattedMessage(MessageFormat format, Locale locale)
  {
    StringBuffer sb = new StringBuffer (m_message.length() + 100);
    // A new formatter per call; this constructor uses the JVM's default locale and time zone.
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss yyyy-MM-dd z");
    String timestamp = sdf.format(new Date(m_created));
    return sb.append("[").append(timestamp).append("]").append("[").append("]").append("[").
        append(m_componentName).append("] ").append(m_message). toString();
  }

  public long getCreationTime() {
    return m_created;
  }

  public String getCallerClassName()
  {
    // Index 0 holds the caller class name and index 1 the method name; a null or short array gives
    // "" instead of null.
    return (m_callerInfo == null ? "" : 
                    (m_callerInfo.length > 0 ? m_callerInfo[0] : "")); 
  }

  public String getCallerMethodName()
  {
    return (m_callerInfo == null ? "" : 
                    (m_callerInfo.length > 1 ? m_callerInfo[1] : "")); 
  }

  public String getCode() {
    return m_code;
  }

  public String getComponentName() {
    return m_componentName;
  } 
}
