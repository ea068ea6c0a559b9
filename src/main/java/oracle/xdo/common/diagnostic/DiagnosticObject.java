/*
 * Diagnostics.log calls createMessage and then addMessage on the thread's store, passing the
 * caller's class and method name in callerInfo. Readers query by time range, by count or by
 * filter, each query returning a MessageResultSet.
 */
package oracle.xdo.common.diagnostic;

import java.text.MessageFormat;

/**
 * A store of diagnostic messages (the server's in-memory one, a scheduler job's table, ...).
 * It makes the messages it stores, so each store keeps its own message kind.
 */
public interface DiagnosticObject
{
  DiagnosticMessage createMessage(String code, String defaultMessage, String componentName,
                                  String[] callerInfo);

  void addMessage(DiagnosticMessage message);

  MessageResultSet getMessages(long start, long end);

  MessageResultSet getLatestMessages(int num);

  MessageResultSet getMessages(MessageFilter filter);

  void setOnOffMode(boolean on);

  boolean isEnabled();

  void setDefaultFormat(MessageFormat format);

  void clearAll();
}
