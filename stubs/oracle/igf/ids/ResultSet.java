// Stand-in for the outside identity directory library's result pages (oracle.igf.ids).
package oracle.igf.ids;

public interface ResultSet<T>
{
  boolean hasMore() throws IDSException;

  T getNext() throws IDSException;
}
