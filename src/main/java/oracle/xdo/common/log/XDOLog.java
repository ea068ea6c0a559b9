/*
 * Logger forwards every message to one instance of this interface, which filters by its own level
 * and chooses where the text goes.
 */
package oracle.xdo.common.log;

/**
 * A log destination behind the static Logger. Levels run from 1 (statement, most detail) to 6
 * (unexpected); 0 turns logging off.
 */
public interface XDOLog
{
  boolean isEnabled(int level);

  void setLevel(int level);

  int getCurrentLevel();

  void setModule(String name);

  /** Writes a message; source names the object that logs (may be null). */
  void write(Object source, String msg, int level);

  void write(String msg, int level);

  /** Writes the message of the XDOMessages bundle with this id, filled with the params. */
  void write(String msgId, int level, Object[] params);
}
