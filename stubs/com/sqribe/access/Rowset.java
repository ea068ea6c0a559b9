// Stand-in for the outside OLAP access library's result set (com.sqribe.access).
package com.sqribe.access;

public interface Rowset
{
  boolean next() throws DataAccessException;

  Row getRow() throws DataAccessException;

  void close();
}
