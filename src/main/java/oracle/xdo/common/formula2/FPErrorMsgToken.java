/*
 * Looks up a message text by key through a translator kept per thread, then fills in its {0}-style
 * placeholders with the given arguments.
 */
package oracle.xdo.common.formula2;

import java.text.MessageFormat;

import oracle.xdo.common.lang.MessageTranslator;

/**
 * Error messages of the formula layer, translated through the translator set for the current
 * thread (the default text when none is set or the key is unknown).
 */
public class FPErrorMsgToken
{
  /**
   * Each thread sees only the translator it set itself, so concurrent requests can use different
   * languages.
   */
  private static final ThreadLocal<MessageTranslator> s_translator =
    new ThreadLocal<MessageTranslator>();

  public static void setTranslatedMessage(MessageTranslator translator)
  {
    s_translator.set(translator);
  }

  static String message(String key, String text, Object... args)
  {
    MessageTranslator t = s_translator.get();
    if (t != null)
      text = t.getString(key, text);
    // MessageFormat treats a single quote as an escape, which is why the texts write ''{0}'' to
    // print the argument inside quotes.
    return MessageFormat.format(text, args);
  }
}
