/*
 * getDictionary builds a chain from the base locale to the full one, loads each step through load
 * and links each found dictionary to the one found before it; getString then walks that parent
 * chain from most to least specific. Loaded dictionaries, and the absence of one, are cached per
 * name and locale in a static map that setDictionarySource clears.
 */
package oracle.xdo.common.lang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;

/**
 * Translated messages by key. Dictionaries come from the installed DictionarySource by name and
 * locale; like resource bundles, the dictionary of "fr_CA" falls back to "fr" and then to the base
 * dictionary for a key it lacks.
 */
public class MessageDictionary
{
  /**
   * Volatile so getDictionary sees a newly installed source without taking the lock.
   */
  private static volatile DictionarySource s_source;
  private static final Map<String, MessageDictionary> s_dictionaries =
    new HashMap<String, MessageDictionary>();
  /**
   * Cached in place of a dictionary the source did not have, so the source is not asked again;
   * load turns it back into null.
   */
  private static final MessageDictionary NONE = new MessageDictionary();

  protected final Map<String, String> m_messages = new HashMap<String, String>();
  private MessageDictionary m_parent;

  protected MessageDictionary()
  {
  }

  public static void setDictionarySource(DictionarySource source)
  {
    synchronized (MessageDictionary.class)
    {
      // Cleared under the same class lock that load holds, since the cached dictionaries came from
      // the old source.
      s_source = source;
      s_dictionaries.clear();
    }
  }

  public static boolean hasDictionarySource()
  {
    return s_source != null;
  }

  /**
   * The most specific dictionary found for the locale, chained to its fallbacks.
   * @throws MissingResourceException when the source has no dictionary of that name at all
   */
  public static MessageDictionary getDictionary(String name, Locale locale)
    throws MissingResourceException
  {
    DictionarySource source = s_source;
    if (source == null)
      throw new MissingResourceException("No dictionary source", MessageDictionary.class.getName(),
                                         name);
    List<Locale> chain = new ArrayList<Locale>();
    // Ordered from general to specific so each dictionary loaded takes the previous find as its
    // fallback: for fr_CA the chain is base, fr, fr_CA, and if fr is missing fr_CA falls back
    // straight to the base.
    chain.add(null);
    if (locale != null && locale.getLanguage().length() > 0)
    {
      chain.add(new Locale(locale.getLanguage()));
      if (locale.getCountry().length() > 0)
        chain.add(new Locale(locale.getLanguage(), locale.getCountry()));
      if (locale.getVariant().length() > 0)
        chain.add(locale);
    }
    MessageDictionary found = null;
    for (Locale l : chain)
    {
      MessageDictionary d = load(source, name, l, found);
      if (d != null)
        found = d;
    }
    // Thrown only when no step of the chain, base included, had a dictionary.
    if (found == null)
      throw new MissingResourceException("No dictionary " + name + " for " + locale,
                                         MessageDictionary.class.getName(), name);
    return found;
  }

  // one dictionary per name and locale, loaded once; its fallback is the dictionary found for
  // the more general locales
  private static synchronized MessageDictionary load(DictionarySource source, String name,
                                                     Locale locale, MessageDictionary parent)
  {
    String key = locale == null ? name : name + "_" + locale;
    MessageDictionary d = s_dictionaries.get(key);
    if (d == null)
    {
      d = source.getNewDictionary(name, locale, MessageDictionary.class.getClassLoader());
      // The parent is set only when the dictionary is first loaded; later calls reuse it
      // unchanged.
      if (d == null)
        d = NONE;
      else
        d.m_parent = parent;
      s_dictionaries.put(key, d);
    }
    return d == NONE ? null : d;
  }

  /** The message of the key, from this dictionary or its fallbacks, else defaultValue. */
  public String getString(String key, String defaultValue)
  {
    // A null value means the key is absent here, so the lookup moves on to the fallback.
    for (MessageDictionary d = this; d != null; d = d.m_parent)
    {
      String value = d.m_messages.get(key);
      if (value != null)
        return value;
    }
    return defaultValue;
  }
}
