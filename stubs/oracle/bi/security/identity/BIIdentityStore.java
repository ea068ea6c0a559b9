// Stand-in for the outside BI security services' identity store (oracle.bi.security.identity).
package oracle.bi.security.identity;

import java.util.List;

import oracle.bi.security.BISecurityException;
import oracle.bi.security.model.BIUserEntry;
import oracle.bi.security.model.basic.BasicSearchDescriptor;

public interface BIIdentityStore
{
  BIUserProfile getUserProfile(String name) throws BISecurityException;

  boolean userExists(String name) throws BISecurityException;

  List<BIUserEntry> searchUsers(BasicSearchDescriptor descriptor, Object options)
    throws BISecurityException;
}
