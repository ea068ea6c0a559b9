/*
 * Returns input streams for the locale list resources from the global config provider. A failed
 * lookup is logged and gives null instead of throwing. The templated list is read by its explicit
 * path, while the predefined list passes null so the private helper falls back to its default
 * resource.
 */
package oracle.xdo.servlet.config.locale;

import java.io.InputStream;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ResourceNotFoundException;

public class LocaleConfigHandler
{
  /**
   * Method to get input stream for the list of templated locales
   */
  public static InputStream getTMPLocaleInputStream()
  {
      InputStream in = null;

      try
      {
          in = getConfigInputStream("/Security/template_locales.xml");
      }
      catch(Exception ex)
      {
          // Any exception that still escapes the lookup is logged at level 5, and null is
          // returned.
          Logger.log(ex, 5);
      }
      
      return in;
  }

  /**
   * Method to get input stream for the list of internal/predefined
   * locales.
   */
  public static InputStream getIPGLocaleInputStream()
  {
      InputStream in = null;

      // A null path makes the helper fall back to its default locales resource.
      try
      {
          in = getConfigInputStream(null);
      }
      catch(Exception ex)
      {
          Logger.log(ex, 5);
      }
      
      return in;
  }

  
  private static InputStream getConfigInputStream(String path)
  {
    InputStream in = null;
    try
    {
      // A null or empty path selects the default resource; any other path is passed through
      // unchanged.
      if ((null != path) && (0 != path.length()))
        in = GlobalContext.getConfigProvider().getConfigInputStream(path);
      else
        in = GlobalContext.getConfigProvider().getConfigInputStream("/Security/locales.xml");
    }
    catch (ResourceNotFoundException e)
    {
      // A missing resource is logged and null is returned, so callers must check for null.
      Logger.log(e,4);        
     
    }
    return in;
  }

  
}
