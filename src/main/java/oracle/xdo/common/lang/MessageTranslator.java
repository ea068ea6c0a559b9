/*
 * Subclasses decide where translations come from; callers pass only a key and the text to use
 * without one.
 */
package oracle.xdo.common.lang;

/**
 * Translates messages by key for a given user or request; getString gives the default text when
 * the key has no translation.
 */
public abstract class MessageTranslator
{
  public abstract String getString(String key, String defaultValue);
}
