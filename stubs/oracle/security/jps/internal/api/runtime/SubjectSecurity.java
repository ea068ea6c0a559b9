// Stand-in for the outside security platform's subject runtime
// (oracle.security.jps.internal.api.runtime): not configured here, so getInstance gives null and
// callers have no executor to run actions as another subject.
package oracle.security.jps.internal.api.runtime;

import javax.security.auth.Subject;

public abstract class SubjectSecurity
{
  public static SubjectSecurity getInstance()
  {
    return null;
  }

  public abstract ActionExecutor getActionExecutor(String userName);

  public abstract ActionExecutor getActionExecutor(Subject subject);
}
