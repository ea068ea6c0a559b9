// Stand-in for the outside security platform's action executor
// (oracle.security.jps.internal.api.runtime): runs an action as a subject.
package oracle.security.jps.internal.api.runtime;

import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

public interface ActionExecutor
{
  <T> T execute(PrivilegedExceptionAction<T> action) throws PrivilegedActionException;
}
