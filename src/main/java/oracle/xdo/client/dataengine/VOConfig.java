/*
 * Keeps one java.util.logging logger named "oracle.xdo", set once in a static initializer, and
 * logs messages through it at a given level or at WARNING when no level is passed.
 */
package oracle.xdo.client.dataengine;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Shared "oracle.xdo" logger for the VO data engine classes.
 */
public class VOConfig {

  private static Logger mLogger = null;

  static {
    mLogger = Logger.getLogger("oracle.xdo");
  }

  public static Logger getLogger() {
    return mLogger;
  }

  public static void writeToLog(String msg, Level level) {
    mLogger.log(level, msg);
  }

  public static void writeToLog(String msg) {
    mLogger.log(Level.WARNING, msg);
  }

}
