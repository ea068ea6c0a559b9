// Stand-in for the outside identity directory library (oracle.igf.ids): a directory of users and
// groups. None is configured here (the security platform's identity store service is absent).
package oracle.igf.ids;

public interface IdentityDirectory
{
  UserManager getUserManager() throws IDSException;

  GroupManager getGroupManager() throws IDSException;
}
