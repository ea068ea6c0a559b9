// Stand-in for the outside security platform's login module factory
// (oracle.security.jps.internal.api.jaas.module): its login modules are not configured here, so
// getting the factory is refused and the project's own security model signs users in.
package oracle.security.jps.internal.api.jaas.module;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import oracle.security.jps.JpsException;

public abstract class JpsLoginModuleFactory
{
  public static JpsLoginModuleFactory getLoginModuleFactory() throws JpsException
  {
    throw new JpsException("JPS login modules are not configured");
  }

  public abstract LoginContext getLoginContext(JpsLoginModuleType type, Subject subject,
                                               CallbackHandler handler) throws LoginException;
}
