// Stand-in for the outside security platform's subject helper (oracle.security.jps.util): reads the
// principals of a JAAS subject.
package oracle.security.jps.util;

import java.security.Principal;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.Subject;

import oracle.security.jps.principals.JpsPrincipalType;
import oracle.security.jps.service.policystore.ApplicationRole;

public class SubjectUtil
{
  private SubjectUtil()
  {
  }

  /** The name of the subject's first principal that is not a role, or null. */
  public static String getUserName(Subject subject)
  {
    if (subject == null)
      return null;
    for (Principal p : subject.getPrincipals())
    {
      if (!(p instanceof ApplicationRole))
        return p.getName();
    }
    return null;
  }

  public static Set<Principal> getJpsPrincipals(Subject subject, JpsPrincipalType type)
  {
    Set<Principal> result = new LinkedHashSet<Principal>();
    if (subject != null)
      result.addAll(subject.getPrincipals(type.getPrincipalClass()));
    return result;
  }
}
