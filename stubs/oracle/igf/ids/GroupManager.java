// Stand-in for the outside identity directory library's group manager (oracle.igf.ids).
package oracle.igf.ids;

public interface GroupManager
{
  ResultSet<Group> searchGroups(SearchFilter filter, SearchOptions options) throws IDSException;
}
