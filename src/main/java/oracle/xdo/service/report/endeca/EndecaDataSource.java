/*
 * Contract for a data source that opens a service for a URI, path suffix and user, returns query
 * column metadata as string arrays, streams query results to an output stream, lists data sources
 * and drops its connection.
 */
package oracle.xdo.service.report.endeca;

import java.io.OutputStream;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import oracle.xdo.XDOException;

public interface EndecaDataSource {
  public void createService(String uri, String uriSuffix, String xdouserName) throws XDOException;
  
  public List<String[]> getMetaData(String mdexQuery, Vector params, Hashtable props) throws XDOException;
  
  public void getResults(String mdexQuery, Vector params, Hashtable props,OutputStream outStream) throws XDOException;
  
  public void close();
  
  public List<String> listDataSource(String uri, String uriSuffix, String xdouserName) throws XDOException;
}
