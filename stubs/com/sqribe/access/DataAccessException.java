// Stand-in for the outside OLAP access library's data access exception (com.sqribe.access).
package com.sqribe.access;

public class DataAccessException extends Exception
{
  public DataAccessException(String message)
  {
    super(message);
  }
}
