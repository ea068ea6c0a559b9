// Stand-in for the outside identity directory library's user (oracle.igf.ids).
package oracle.igf.ids;

import java.security.Principal;

public interface User
{
  Principal getPrincipal() throws IDSException;

  String getAttributeValue(String name) throws IDSException;

  ResultSet<Group> getMemberOfGroups(int levels, SearchFilter filter, SearchOptions options)
    throws IDSException;
}
