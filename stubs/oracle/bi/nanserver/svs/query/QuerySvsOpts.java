// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.query): the options of a query.
package oracle.bi.nanserver.svs.query;

public class QuerySvsOpts
{
  public int maxRowsPerPage;
}
