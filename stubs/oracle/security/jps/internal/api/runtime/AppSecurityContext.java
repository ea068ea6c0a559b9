// Stand-in for the outside security platform's application security context
// (oracle.security.jps.internal.api.runtime): the application id of the current thread and the
// JpsContext of this JVM.
package oracle.security.jps.internal.api.runtime;

import oracle.security.jps.JpsContext;
import oracle.security.jps.JpsContextFactory;

public class AppSecurityContext
{
  private static final ThreadLocal<String> s_applicationId = new ThreadLocal<String>();

  private AppSecurityContext()
  {
  }

  public static JpsContext getServiceContext()
  {
    return JpsContextFactory.getContextFactory().getContext();
  }

  public static void setApplicationID(String applicationId)
  {
    s_applicationId.set(applicationId);
  }

  public static String getApplicationID()
  {
    return s_applicationId.get();
  }
}
