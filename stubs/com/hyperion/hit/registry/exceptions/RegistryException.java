// Stand-in for the outside shared-services component registry (com.hyperion.hit.registry.exceptions): its
// exception.
package com.hyperion.hit.registry.exceptions;

public class RegistryException extends Exception
{
  public RegistryException(String message)
  {
    super(message);
  }
}
