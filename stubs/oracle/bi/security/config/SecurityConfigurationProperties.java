// Stand-in for the outside BI security configuration's property names (oracle.bi.security.config).
package oracle.bi.security.config;

public enum SecurityConfigurationProperties
{
  DEFAULT_SERVICE_INSTANCE_KEY
}
