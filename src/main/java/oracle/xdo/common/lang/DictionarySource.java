/*
 * Lets MessageDictionary obtain dictionaries without knowing where they are stored; it caches each
 * result per name and locale.
 */
package oracle.xdo.common.lang;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * Loads the message dictionary of one name and locale (null locale: the base dictionary).
 * Returns null when there is none.
 */
public interface DictionarySource
{
  MessageDictionary getNewDictionary(String name, Locale locale, ClassLoader loader)
    throws MissingResourceException;
}
