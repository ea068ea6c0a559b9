/*
 * Extends ESAPI's default configuration. The constructor turns off log encoding and the user,
 * client, application-name and server-IP log fields, and getLogImplementation names
 * XDOESAPILogFactory as the log factory.
 */
package oracle.xdo.servlet.security;

import java.util.Properties;

import org.owasp.esapi.reference.DefaultSecurityConfiguration;

public class XDOESAPISecurityConfiguration extends
    DefaultSecurityConfiguration {
  /**
   * This must match the fully qualified name of XDOESAPILogFactory; renaming or moving that class
   * breaks the lookup.
   */
  public static final String XDO_ESAPI_LOG_FACTORY = "oracle.xdo.servlet.security.XDOESAPILogFactory";
  public XDOESAPISecurityConfiguration() {
    Properties defaultProps = getESAPIProperties();
    defaultProps.put("Logger.LogEncodingRequired", "false");
    defaultProps.put("Logger.UserInfo", "false");
    defaultProps.put("Logger.ClientInfo", "false");
    defaultProps.put("Logger.LogApplicationName", "false");
    defaultProps.put("Logger.LogServerIP", "false");
  }
  
  @Override
  public String getLogImplementation() {
    return XDO_ESAPI_LOG_FACTORY;
  }
}
