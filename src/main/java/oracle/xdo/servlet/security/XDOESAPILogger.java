/*
 * Adapts the ESAPI Logger interface to the XDO logger and forwards only error and fatal events;
 * every other level does nothing. Calls that take a message log
 * "XDOESAPILogger::error::type::message" at level 5. Calls that take a throwable log only the
 * throwable, with this logger as the source. Every is*Enabled check reports false, getESAPILevel
 * returns 0, and setLevel ignores its argument.
 */
package oracle.xdo.servlet.security;

import org.owasp.esapi.Logger;

public class XDOESAPILogger implements Logger {
  public void always(Logger.EventType type, String message) {

  }

  public void always(Logger.EventType type, String message, Throwable throwable) {

  }

  public void debug(Logger.EventType type, String message) {

  }

  public void debug(Logger.EventType type, String message, Throwable throwable) {

  }

  public void error(Logger.EventType type, String message) {
    oracle.xdo.common.log.Logger.log("XDOESAPILogger::error::" +type+"::"+message, 5);
  }

  public void error(Logger.EventType type, String message, Throwable throwable) {
    // The type and message are dropped here; only the throwable reaches the log.
    oracle.xdo.common.log.Logger.log(this, throwable);
  }

  public void fatal(Logger.EventType type, String message) {
    // Fatal events use the same "error" prefix, so in the log they look the same as error events.
    oracle.xdo.common.log.Logger.log("XDOESAPILogger::error::" +type+"::"+message, 5);

  }

  public void fatal(Logger.EventType type, String message, Throwable throwable) {
    oracle.xdo.common.log.Logger.log(this, throwable);
  }

  public int getESAPILevel() {
    return 0;
  }

  public void info(Logger.EventType type, String message) {

  }

  public void info(Logger.EventType type, String message, Throwable throwable) {

  }

  public boolean isDebugEnabled() {
    return false;
  }

  public boolean isErrorEnabled() {
    // This reports false even though error() forwards messages, so a caller that checks it first
    // would log nothing.
    return false;
  }

  public boolean isFatalEnabled() {
    return false;
  }

  public boolean isInfoEnabled() {
    return false;
  }

  public boolean isTraceEnabled() {
    return false;
  }

  public boolean isWarningEnabled() {
    return false;
  }

  public void setLevel(int arg0) {

  }

  public void trace(Logger.EventType type, String message) {

  }

  public void trace(Logger.EventType type, String message, Throwable throwable) {

  }

  public void warning(Logger.EventType type, String message) {

  }

  public void warning(Logger.EventType type, String message, Throwable throwable) {

  }

}
