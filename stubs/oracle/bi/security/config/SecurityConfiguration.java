// Stand-in for the outside BI security configuration (oracle.bi.security.config).
package oracle.bi.security.config;

public interface SecurityConfiguration
{
  boolean isMultipleServiceInstanceEnabled();

  String getPropertyValueWithDefault(SecurityConfigurationProperties property, String defaultValue);
}
