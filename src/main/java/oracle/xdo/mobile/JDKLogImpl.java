/*
 * Adapts integer log levels 0 to 6 to java.util.logging, sending every message to one logger named
 * oracle.bimad that is backed by the XDOMessages resource bundle. Each write converts the level
 * and returns early if the logger would discard the message. Otherwise it finds a source class and
 * method, from the given object or by walking the current stack past the
 * oracle.xdo.common.log.Logger facade, and passes them to logp. The two static conversions are not
 * inverses: levels 5 and 6 both become SEVERE, which reads back as 6.
 */
package oracle.xdo.mobile;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.xdo.common.log.XDOLog;

/**
 * An implementation of XDOLog which logs to JDK logging
 */
public class JDKLogImpl
  implements XDOLog
{
  private Logger mLogger;
  

  /**
   * Level values are cached as ints so JDKLevelToAppLevel can compare a raw int with ==.
   */
  private final static int OFF = Level.OFF.intValue();
  private final static int SEVERE = Level.SEVERE.intValue();
  private final static int WARNING = Level.WARNING.intValue();
  private final static int INFO = Level.INFO.intValue();
  private final static int CONFIG = Level.CONFIG.intValue();
  private final static int FINE = Level.FINE.intValue();
  private final static int FINER = Level.FINER.intValue();
  private final static int FINEST = Level.FINEST.intValue();

  public JDKLogImpl()
  {
    mLogger = Logger.getLogger("oracle.bimad", "oracle.xdo.common.log.XDOMessages");
  }

  public boolean isEnabled(int level)
  {
    return mLogger.isLoggable(appLevelToJDKLevel(level));
  }

  public void setLevel(int level)
  {
    mLogger.setLevel(appLevelToJDKLevel(level));
  }

  /**
   * Walks up the parent chain to the first logger with an explicit level, as JDK logging
   * inheritance does; if none has one, INFO (level 3) is assumed. For example, an unset level
   * under a WARNING parent gives 900, which returns 4.
   */
  public int getCurrentLevel()
  {
    Logger logger = mLogger;
    Level effective = logger.getLevel();
    while (effective == null && logger.getParent() != null)
    {
      logger = logger.getParent();
      effective = logger.getLevel();
    }
    int jdkLevel = (effective != null) ? effective.intValue() : INFO;
    return JDKLevelToAppLevel(jdkLevel);
  }
  
  // JDKLog does NOT support Modules naming
  public void setModule(String name)
  {

  }
  
  /**
   * Logs a message under the class name of the given source. When source
   * is null, the class and method of the calling frame are used instead.
   */
  public void write(Object source, String msg, int level)
  {
    // Short circuit right away
    Level xdkLevel = appLevelToJDKLevel(level);
    // Checked first so no stack trace is built for a message that would be dropped.
    if (!mLogger.isLoggable(xdkLevel))
      return;
    
    String className, methodName; 
    
    if (source == null)
    {
      // Index 0 is write itself and 1 its caller, so 2 is the frame that called that caller. When
      // that frame is inside the Logger facade, index 3 steps past it to the code that actually
      // logged.
      StackTraceElement stack []= new java.lang.Throwable().getStackTrace();
      className = stack[2].getClassName();
      methodName = stack[2].getMethodName();
      
      if ((className.equals("oracle.xdo.common.log.Logger")) & (stack.length > 3)) {
        StackTraceElement stack2 []= new java.lang.Exception().getStackTrace();
        className = stack2[3].getClassName();
        methodName = stack2[3].getMethodName();
      }       
    }
    else
    {
      // With a source object only its runtime class is known, so the method name is left empty.
      className = source.getClass().getName();
      methodName = "";
    }
    
    mLogger.logp(appLevelToJDKLevel(level),
                className, methodName,
                msg);
    return;
  }
  @Override
  public void write(String msg, int level) {
      Level xdkLevel = appLevelToJDKLevel(level);
      if (!mLogger.isLoggable(xdkLevel)) return;
      String className, methodName;
      StackTraceElement stack [] = new java.lang.Throwable().getStackTrace();
      className = stack[2].getClassName();
      methodName = stack[2].getMethodName();
      if ((className.equals("oracle.xdo.common.log.Logger")) &
          (stack.length > 3)) {
          StackTraceElement stack2 [] = new java.lang.Exception().getStackTrace();
          className = stack2[3].getClassName();
          methodName = stack2[3].getMethodName();
      }
      mLogger.logp(xdkLevel, className, methodName, msg);
      return;
  }

  /**
   * MsgID is passed as the message text, which JDK logging looks up in the logger's resource
   * bundle and fills with params when the record is formatted.
   */
  public void write(String MsgID, int level, Object[] params)
  {
    // Short circuit right away
    Level xdkLevel = appLevelToJDKLevel(level);
    if (!mLogger.isLoggable(xdkLevel))
      return;
    
    String className, methodName;
    
    StackTraceElement stack []= new java.lang.Throwable().getStackTrace();
    className = stack[2].getClassName();
    methodName = stack[2].getMethodName();
    
    if ((className.equals("oracle.xdo.common.log.Logger")) & (stack.length > 3)) {
      StackTraceElement stack2 []= new java.lang.Exception().getStackTrace();
      className = stack2[3].getClassName();
      methodName = stack2[3].getMethodName();
    }       
      
    mLogger.logp(xdkLevel,
                className, methodName,
                MsgID, params);
    return;
  }

  /**
   * Levels outside 0 to 6 map to ALL. Given to setLevel they let every message through, but
   * messages written at them pass only when the logger's own level is ALL.
   */
  public static Level appLevelToJDKLevel(int level)
  {
    Level jdkLevel=Level.ALL;
    switch (level)
    {
      case 0:
        jdkLevel = Level.OFF;
        break;
      case 1:
        jdkLevel = Level.FINE;
        break;
      case 2:
        jdkLevel = Level.CONFIG;
        break;
      case 3:
        jdkLevel = Level.INFO;
        break;
      case 4:
        jdkLevel = Level.WARNING;
        break;
      case 5:
        jdkLevel = Level.SEVERE;
        break;
      case 6:
        jdkLevel = Level.SEVERE;
        break;
      default:
        jdkLevel = Level.ALL;
        break;
    }
    return jdkLevel;
  }

  /**
   * Matches exact int values only. FINER and FINEST fold into 1 with FINE, and any custom level
   * value falls back to 3.
   */
  public static int JDKLevelToAppLevel(int jdkLevel)
  {
    int level = 3;
    if (OFF == jdkLevel)
    {
        level = 0;
    }
    else if (SEVERE == jdkLevel)
    {
        level =  6;
    }
    else if (WARNING == jdkLevel)
    {
        level =  4;
    }
    else if (INFO == jdkLevel)
    {
        level =  3;
    }
    else if (CONFIG == jdkLevel)
    {
        level =  2;
    }
    else if (FINE == jdkLevel)
    {
        level =  1;
    }
    else if (FINER == jdkLevel)
    {
        level =  1;
    }
    else if (FINEST == jdkLevel)
    {
        level =  1;
    }
    else
    {
        level =  3;
    }
    return level;
  }
}
