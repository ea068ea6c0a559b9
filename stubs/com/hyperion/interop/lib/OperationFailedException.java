// Stand-in for the outside shared-services lifecycle client (com.hyperion.interop.lib): its exception.
package com.hyperion.interop.lib;

public class OperationFailedException extends Exception
{
  public OperationFailedException(String message)
  {
    super(message);
  }
}
