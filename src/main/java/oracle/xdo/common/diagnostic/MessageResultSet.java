/*
 * Cursor over the result of a DiagnosticObject query. It is moved with first, last, next and
 * previous, read with get, and released with close.
 */
package oracle.xdo.common.diagnostic;

/**
 * A cursor over diagnostic messages read from a DiagnosticObject.
 */
public interface MessageResultSet
{
  boolean first();

  boolean last();

  boolean next();

  boolean previous();

  DiagnosticMessage get();

  void close();
}
