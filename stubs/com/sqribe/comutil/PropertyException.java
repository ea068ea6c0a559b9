// Stand-in for the outside OLAP access library's property exception (com.sqribe.comutil).
package com.sqribe.comutil;

public class PropertyException extends Exception
{
  public PropertyException(String message)
  {
    super(message);
  }
}
