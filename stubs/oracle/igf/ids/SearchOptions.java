// Stand-in for the outside identity directory library's search options (oracle.igf.ids); no directory is
// configured here, so the page size is not used.
package oracle.igf.ids;

public class SearchOptions
{
  public void setPageSize(int pageSize)
  {
  }
}
