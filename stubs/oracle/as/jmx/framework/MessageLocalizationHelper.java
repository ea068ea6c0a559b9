// Stand-in for the outside JMX framework's message helper (oracle.as.jmx.framework): looks a key up in
// a resource bundle for a locale; a missing bundle or key gives the key itself.
package oracle.as.jmx.framework;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessageLocalizationHelper
{
  private final String m_baseName;
  private final Locale m_locale;

  public MessageLocalizationHelper(String baseName, Locale locale)
  {
    m_baseName = baseName;
    m_locale = locale == null ? Locale.getDefault() : locale;
  }

  public String getLocalizedMessage(String key)
  {
    try
    {
      return ResourceBundle.getBundle(m_baseName, m_locale).getString(key);
    }
    catch (MissingResourceException e)
    {
      return key;
    }
  }
}
