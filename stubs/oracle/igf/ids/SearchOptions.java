// Stand-in for the outside identity directory library's search options (oracle.igf.ids): the page size.
package oracle.igf.ids;

public class SearchOptions
{
  private int m_pageSize;

  public void setPageSize(int pageSize)
  {
    m_pageSize = pageSize;
  }
}
