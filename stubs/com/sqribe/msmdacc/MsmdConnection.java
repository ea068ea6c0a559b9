// Stand-in for the outside Microsoft OLAP access library's connection (com.sqribe.msmdacc). Only
// MsmdDataSource.open would make one, and it refuses; no server is configured here.
package com.sqribe.msmdacc;

import com.sqribe.access.DataAccessException;
import com.sqribe.access.Rowset;

public abstract class MsmdConnection
{
  public abstract Rowset execute(String query) throws DataAccessException;

  public abstract MsmdDimensionVariables parseMDXQuery(String query) throws DataAccessException;

  public abstract void close() throws DataAccessException;
}
