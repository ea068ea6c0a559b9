// Stand-in for the outside JMX framework's global roles (oracle.as.jmx.framework); the project's MBeans
// only ask for NONE (no role needed), and the platform MBean server checks no roles.
package oracle.as.jmx.framework.annotations;

public enum GlobalSecurityRole
{
  NONE
}
