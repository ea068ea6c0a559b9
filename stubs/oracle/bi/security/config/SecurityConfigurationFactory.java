// Stand-in for the outside BI security configuration (oracle.bi.security.config): nothing is configured
// here, so the configuration has no multiple service instances and every property is its default.
package oracle.bi.security.config;

public class SecurityConfigurationFactory
{
  private SecurityConfigurationFactory()
  {
  }

  public static SecurityConfiguration getSecurityConfigurationInstance()
  {
    return new SecurityConfiguration()
    {
      public boolean isMultipleServiceInstanceEnabled()
      {
        return false;
      }

      public String getPropertyValueWithDefault(SecurityConfigurationProperties property,
                                                String defaultValue)
      {
        return defaultValue;
      }
    };
  }
}
