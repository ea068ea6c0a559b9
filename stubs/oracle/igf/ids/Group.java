// Stand-in for the outside identity directory library's group (oracle.igf.ids).
package oracle.igf.ids;

public interface Group
{
  String getName() throws IDSException;
}
