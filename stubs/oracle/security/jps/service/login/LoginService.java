// Stand-in for the outside security platform's login service (oracle.security.jps.service.login);
// not configured here (JpsContext gives none).
package oracle.security.jps.service.login;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

public interface LoginService
{
  LoginContext getLoginContext(Subject subject, CallbackHandler handler) throws LoginException;
}
