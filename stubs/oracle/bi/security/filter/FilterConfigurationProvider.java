// Stand-in for the outside BI security filter's configuration hook (oracle.bi.security.filter): what
// the filter asks the application. There is no such filter here; an application answers the
// questions it overrides, and by default no login is asked for.
package oracle.bi.security.filter;

import javax.security.auth.callback.CallbackHandler;
import javax.servlet.http.HttpServletRequest;

public interface FilterConfigurationProvider
{
  CallbackHandler getCallbackHandler(HttpServletRequest request);

  RequestAnalyser getRequestAnalyserInstance();

  default boolean requiresLogin(HttpServletRequest request)
  {
    return false;
  }

  default boolean requiresRESTLogin(HttpServletRequest request)
  {
    return false;
  }
}
