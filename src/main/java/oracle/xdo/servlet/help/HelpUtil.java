/*
 * Resolves help-page URLs for UI components by reading a properties file under the application's
 * WEB-INF directory and putting a hosted-help URL prefix in front of each value. The request-based
 * overloads take the session locale string from the request and delegate to getHelpTarget (one
 * component) or getHelpTargets (all components). Both resolvers choose the file in the same order
 * (cloud help mode, then mobile, then AdminUtils.isCloudBIP(), else the OAS file), and
 * getHostedHelpURL uses that same order to pick the ctx value. The file is read from disk on every
 * call; nothing is cached.
 */
package oracle.xdo.servlet.help;

import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminUtils;

public class HelpUtil {

  /**
   * File names are joined to APPLICATION_ROOT_PATH + "WEB-INF/"; which one is read is decided
   * identically in getHelpTargets and getHelpTarget.
   */
  public static final String PROPERTIES_FILE =
    "helpfiletargets.properties";

  public static final String CLOUD_PROPERTIES_FILE = 
    "helpfiletargetsbip_oac.properties";
  
  public static final String OAS_PROPERTIES_FILE = 
    "helpfiletargetsbip_oas.properties";

  public static final String MOBILE_PROPERTIES_FILE =
    "mobilehelpfiletargets.properties";

  /**
   * Base used when the HOSTED_HELP_URL global property is unset or blank.
   */
  private static final String HOSTED_HELP_URL =
    "http://www.oracle.com/pls/topic/lookup";

  /**
   * The *_CTX values become the ctx query parameter; getHostedHelpURL picks one with the same
   * precedence as the file choice.
   */
  private static final String HOSTED_HELP_CTX =
    "bi122140"; 

  private static final String OAS_HOSTED_HELP_CTX = 
    "oas_en";
  
  private static final String MOBILE_HOSTED_HELP_CTX = 
    "bimad122110"; 
  
  private static final String CLOUD_HOSTED_HELP_CTX = 
    "cloud_en";
  
  /**
   * Never uses the mobile file; returns null when componentId has no entry and throws if the
   * context is not initialized or the file cannot be read.
   */
  public static final String getHelpFileTarget(String contextPath, String componentId, String locale) throws Exception
  {
    String target = getHelpTarget(contextPath, componentId, locale, false);
    return target;
  }

  public static final String getHelpFileTarget(HttpServletRequest request, String componentId) throws Exception
  {
    String contextPath = request.getContextPath();
    Locale sessionLocale = NLSUtils.getCurrentLocale(request);
    String target = getHelpTarget(contextPath, componentId, sessionLocale.toString(), false);
    return target;
  }

  /**
   * Non-mobile bulk lookup that never throws; on any failure the returned table is empty or partly
   * filled.
   */
  public static final Hashtable<String, String> getHelpFileTargets(HttpServletRequest request)
  {
    String contextPath = request.getContextPath();
    Locale sessionLocale = NLSUtils.getCurrentLocale(request);
    return getHelpTargets(contextPath, sessionLocale.toString(), false);
  }

  public static final Hashtable<String, String> getHelpFileTargets(HttpServletRequest request, boolean isForMobile)
  {
    String contextPath = request.getContextPath();
    Locale sessionLocale = NLSUtils.getCurrentLocale(request);
    return getHelpTargets(contextPath, sessionLocale.toString(), isForMobile);
  }

  public static final String getHelpFileTarget(HttpServletRequest request, String componentId, boolean isForMobile) throws Exception
  {
    String contextPath = request.getContextPath();
    Locale sessionLocale = NLSUtils.getCurrentLocale(request);
    String target = getHelpTarget(contextPath, componentId, sessionLocale.toString(), isForMobile);
    return target;
  }

  /**
   * A null HOSTED_HELP_CLOUD_MODE counts as false; "TRUE" or "true" both force cloud mode, which
   * outranks isForMobile in both URL and file selection.
   */
  private static final Boolean isHelpForCloud()
  {
    String helpForceCloudeMode = GlobalContext.getProperty("HOSTED_HELP_CLOUD_MODE");
    
    return AdminUtils.isAnalyticsCloud() ||
           (helpForceCloudeMode != null && helpForceCloudeMode.equalsIgnoreCase("true"));
  }

  /**
   * The prefix ends in "&id=", so callers append the help-file value directly.
   */
  private static final String getHostedHelpURL(String locale, boolean isForMobile)
  {
    // cleanXss runs before the blank check, and a non-blank value is trimmed before use.
    String hostedHelpURL = UIUtils.cleanXss(GlobalContext.getProperty("HOSTED_HELP_URL"));

    if (hostedHelpURL == null || hostedHelpURL.trim().isEmpty())
    {
      hostedHelpURL = HOSTED_HELP_URL;
    }
    else
    {
      hostedHelpURL = hostedHelpURL.trim();
    }

    String ctx = "";

    // Example: property unset, cloud mode off, isForMobile true gives HOSTED_HELP_URL + "?ctx=" +
    // MOBILE_HOSTED_HELP_CTX + "&id=".
    if (isHelpForCloud())
    {
      ctx = CLOUD_HOSTED_HELP_CTX;
    }
    else if (isForMobile)
    {
      ctx = MOBILE_HOSTED_HELP_CTX;
    }
    else if (AdminUtils.isCloudBIP())
    {
      ctx = HOSTED_HELP_CTX;
    }
    else
    {
      ctx = OAS_HOSTED_HELP_CTX;
    }
    return hostedHelpURL + "?ctx=" + ctx + "&id=";
  }

  private static Hashtable<String, String> getHelpTargets(String contextPath, String locale, boolean isForMobile)
  {
    Hashtable<String, String> result = new Hashtable<String, String>();
    if (GlobalContext.isInitilized())
    {
      String helpTargetFile = "";
      
      if (isHelpForCloud())
      {
        // Plain string concatenation, so APPLICATION_ROOT_PATH must end with a separator for
        // "WEB-INF/" to land inside it.
        helpTargetFile = SystemProperties.getProperty("APPLICATION_ROOT_PATH") + "WEB-INF/" + CLOUD_PROPERTIES_FILE;
      }
      else if (isForMobile)
      {
        helpTargetFile = SystemProperties.getProperty("APPLICATION_ROOT_PATH") + "WEB-INF/" + MOBILE_PROPERTIES_FILE;
      }
      else if (AdminUtils.isCloudBIP())
      {
        helpTargetFile = SystemProperties.getProperty("APPLICATION_ROOT_PATH") + "WEB-INF/" + PROPERTIES_FILE;
      }
      else
      {
        helpTargetFile = SystemProperties.getProperty("APPLICATION_ROOT_PATH") + "WEB-INF/" + OAS_PROPERTIES_FILE;
      }
      
      // Built once before the loop so every entry gets the same prefix.
      String hostedHelpURL = getHostedHelpURL(locale, isForMobile);

      Properties properties = new Properties();
      try (FileInputStream in = new FileInputStream(helpTargetFile))
      {
        properties.load (in);
        Enumeration<Object> keys = properties.keys();
        while (keys.hasMoreElements())
        {
          String key = (String) keys.nextElement();
          String helpFile = properties.getProperty(key);
          // Values are trimmed but keys kept as loaded; a value " a.htm " for key k maps k to
          // prefix + "a.htm".
          result.put(key, hostedHelpURL + helpFile.trim());
        }
      }
      catch (Exception ex)
      {
        // A missing or unreadable file is only logged; entries put before the failure stay in the
        // result.
        Logger.log("HelpUtil.getHelpTargets", ex, 5);
      }
    }
    else
    {
      Logger.log("HelpUtil.getHelpTargets", "BIP is not initialized yet", 5);
    }

    return result;
  }

  private static String getHelpTarget(String contextPath, String componentId, String locale, boolean isForMobile) throws Exception
  {
    String target = null;
    if (GlobalContext.isInitilized())
    {
      String helpTargetFile = "";
      if (isHelpForCloud())
      {
        helpTargetFile = SystemProperties.getProperty("APPLICATION_ROOT_PATH") + "WEB-INF/" + CLOUD_PROPERTIES_FILE;
      }
      else if (isForMobile)
      {
        helpTargetFile = SystemProperties.getProperty("APPLICATION_ROOT_PATH") + "WEB-INF/" + MOBILE_PROPERTIES_FILE;
      }
      else if (AdminUtils.isCloudBIP())
      {
        helpTargetFile = SystemProperties.getProperty("APPLICATION_ROOT_PATH") + "WEB-INF/" + PROPERTIES_FILE;
      }
      else
      {
        helpTargetFile = SystemProperties.getProperty("APPLICATION_ROOT_PATH") + "WEB-INF/" + OAS_PROPERTIES_FILE;
      }

      Properties properties = new Properties();
      try (FileInputStream in = new FileInputStream(helpTargetFile))
      {
        properties.load (in);
        // A component with no entry leaves target null, and the method then returns null.
        String helpFile = properties.getProperty(componentId);
        if (helpFile != null)
          target = getHostedHelpURL(locale, isForMobile) + helpFile;
      }
      catch (Exception e)
      {
        // Any failure opening or parsing the file reaches the caller as a checked Exception.
        throw new Exception();
      }

     // Trimming the whole URL removes trailing whitespace carried over from the property value.
     return target == null ? null : target.trim();

    }
    else
    {
      // Unlike getHelpTargets, an uninitialized context is reported by throwing rather than by
      // returning an empty result.
      throw new Exception();
    }
  }

}
