package oracle.xdo.servlet.security;

import java.net.MalformedURLException;
import java.net.URL;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;

/**
 *
 * CSS handler
 */
public class CSSHandler
{
  public static final String CSS_PARAM_TOKEN = "sso_token";
  private static URL s_cssConfig;
  private static String s_epmOracleInstance = System.
                                              getProperty("EPM_ORACLE_INSTANCE");

  static {
    // Read once at class load. A malformed URL is logged and leaves s_cssConfig null.
    String cssURL = GlobalContext.getProperty("COMMON_SECURITY_SERVICE_CONFIG_URL");
    if (cssURL != null) {
      try {
        Logger.log("COMMON_SECURITY_SERVICE_CONFIG_URL = " + cssURL);
        s_cssConfig = new URL(cssURL);
      }
      catch (MalformedURLException e) {
        Logger.log(e, 4);
        s_cssConfig = null;
      }
    }
  }

  /**
   * Constructor
   */
  public CSSHandler()
  {
  }

  /**
   * And perform SSO using CSS Token.
   *
   * @param token CSS Token
   */
  public static XDOPrincipal login(String token)
  {
    // Throws ClassCastException unless the active handler is a CSSSecurityHandler.
    return ((CSSSecurityHandler)SecurityHandler.getHandler()).getCSSPrincipal(token);
  }

  /**
   * And perform SSO using the username/password
   *
   * @param username User name
   * @param password Password
   */
  public static XDOPrincipal login(String username, String password)
  {
    return ((CSSSecurityHandler)SecurityHandler.getHandler()).getPrincipal(username, password);
  }


  /**
   * Test entry point: logs in with a fixed user name and password.
   *
   * @param args unused
   */
  public static void main(String[] args)
    throws Exception
  {
    // Replaces the URL read at class load before logging in.
    String configURL = "http://css-config.example:28080/interop/framework/getCSSConfigFile";
    s_cssConfig = new URL(configURL);
    login("admin", "password");
  }
}
