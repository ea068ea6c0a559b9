// Stand-in for the outside view-object framework (oracle.jbo.common): names of environment
// entries for reaching application modules.
package oracle.jbo.common;

public class JboEnvUtil {
  public static final String APPLICATION_NAME = "ApplicationName";
  public static final String APP_MODULE_CONFIG_NAME = "AppModuleConfigName";

  private JboEnvUtil() {
  }
}
