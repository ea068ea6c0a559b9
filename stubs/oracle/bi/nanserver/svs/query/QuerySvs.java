// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.query): the query service. No analytics
// server is configured here, so every query refuses.
package oracle.bi.nanserver.svs.query;

import java.util.List;

import oracle.bi.nanserver.fwk.exception.BISvsException;
import oracle.bi.nanserver.svs.metadata.rpd.DataType;
import oracle.bi.nanserver.svs.model.expression.Expression;

public class QuerySvs
{
  public List<Object> getColumnValidValues(String column, DataType type, String subjectArea, Expression filter,
                                           QuerySvsOpts opts) throws BISvsException
  {
    throw new BISvsException("No analytics server is configured; values of " + column + " cannot be queried");
  }

  public List<Object> getColumnValidValuesNext(String correlationId, DataType type) throws BISvsException
  {
    throw new BISvsException("No analytics server is configured; no query " + correlationId + " is open");
  }
}
