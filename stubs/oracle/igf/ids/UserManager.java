// Stand-in for the outside identity directory library's user manager (oracle.igf.ids).
package oracle.igf.ids;

public interface UserManager
{
  User searchUser(String attribute, String value, SearchOptions options) throws IDSException;

  User authenticateUser(String name, char[] password, ReadOptions options) throws IDSException;
}
