// Stand-in for the outside SAP BW access library's connection (com.sqribe.bwacc). No SAP BW server is
// configured here, so connecting refuses.
package com.sqribe.bwacc;

import com.sqribe.access.DataAccessException;
import com.sqribe.access.Rowset;
import com.sqribe.comutil.PropertySheet;

public class BWConnection
{
  public BWConnection(String url, PropertySheet properties) throws DataAccessException
  {
    throw new DataAccessException("No SAP BW server is configured: " + url);
  }

  public Rowset execute(String query, Object arg1, Object arg2) throws DataAccessException
  {
    throw new DataAccessException("Not connected to an SAP BW server");
  }

  public BWDimensionVariables parseMDXQuery(String query) throws DataAccessException
  {
    throw new DataAccessException("Not connected to an SAP BW server");
  }

  public void close()
  {
  }
}
