// Stand-in for the outside security platform's login module kinds
// (oracle.security.jps.internal.api.jaas.module).
package oracle.security.jps.internal.api.jaas.module;

public enum JpsLoginModuleType
{
  USER_AUTHENTICATION,
  USER_ASSERTION
}
