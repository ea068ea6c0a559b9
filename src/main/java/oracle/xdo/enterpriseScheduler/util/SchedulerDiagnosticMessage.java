package oracle.xdo.enterpriseScheduler.util;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Locale;

import oracle.xdo.common.diagnostic.DiagnosticMessage;
import oracle.xdo.servlet.ui.NLSUtils;

/**
 * implement DiagnosticMessage for scheduler
 */
public  class SchedulerDiagnosticMessage implements DiagnosticMessage
{
  String messageKey;
  String message;
  String componentName;
  String callerClassName;
  String callerMethodName;
  long time;

  /**
   * Message, component and caller fields stay null with this constructor.
   */
  public SchedulerDiagnosticMessage(String messageKey)
  {
    this.messageKey=messageKey;
    Calendar cal=Calendar.getInstance();
    // Creation time in epoch milliseconds, taken at construction.
    time=cal.getTimeInMillis();
  }
  
  /**
   * callerInfo needs at least two entries, class name at index 0 and method name at index 1. A
   * shorter array throws.
   */
  public SchedulerDiagnosticMessage(String messageKey,String message,String componentName,String []callerInfo)
  {
    this.messageKey=messageKey;
    this.message=message;
    this.componentName=componentName;
    this.callerClassName=callerInfo[0];
    this.callerMethodName=callerInfo[1];
    Calendar cal=Calendar.getInstance();
    time=cal.getTimeInMillis();
  }
  
  public long getCreationTime()
  {
    return time;
  }
  
  public String getCallerClassName()
  {
    return this.callerClassName;
  }
  
  public String getCallerMethodName()
  {
    return this.callerMethodName;
  }
  
   /**
   * retrieve message text for given locale
   * @param locale locale related
   * @return the  message string 
   */
  public String getMessage(Locale locale)
  {
    // Looked up by key, with the key itself as fallback. The stored message field is not used.
    return NLSUtils.getString(locale,messageKey,messageKey);
  }
  
  /**
   * retrieve the formatted message using default formatter
   * @param locale locale related
   * @return the  message string 
   */
  public String getFormattedMessage(Locale locale)
  {
    // All formatted variants return null here.
    return null;
  }
  
  /**
   * retrieve the formatted message using given formatter
   * @param formatter  message formatter
   * @param  locale locale locale related
   * @return the formatted message  
   */
  public String getFormattedMessage(MessageFormat formatter, Locale locale)
  {
    return null;
  }
  
  /**
   * retrieve the formatted message using default formatter
   * @param locale locale related
   * @return the  message string 
   */
  public String getForamttedMessage(Locale locale)
  {
    return null;
  }
  
  /**
   * retrieve the formatted message using given formatter
   * @param formatter  message formatter
   * @param  locale locale locale related
   * @return the formatted message  
   */
  public String getForamttedMessage(MessageFormat formatter, Locale locale)
  {
    return null;
  }
  
  /**
   * get message code
   * @return message code
   */
  public String getCode()
  {
    return messageKey;
  }


  /**
   * @return the componentName
   */
  public String getComponentName()
  {
    return componentName;
  }


}
