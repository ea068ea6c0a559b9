/*
 * Dictionary source whose getNewDictionary returns null for every name, locale and class loader,
 * so callers never receive a message dictionary from it.
 */
package oracle.xdo.servlet.ui;

import java.util.Locale;
import java.util.MissingResourceException;

import oracle.xdo.common.lang.DictionarySource;
import oracle.xdo.common.lang.MessageDictionary;

/**
 * Dictionary source that provides no dictionary.
 */
public class SawDictionarySource
  implements DictionarySource
{
    
    public SawDictionarySource()
    {
    }

    public MessageDictionary getNewDictionary(String name, 
                                              Locale locale, 
                                              ClassLoader loader)
      throws MissingResourceException
  {
    return null;
  }

}
