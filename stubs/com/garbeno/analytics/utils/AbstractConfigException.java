// Stand-in for the outside analytics web tier's configuration exception (com.garbeno.analytics.utils).
package com.garbeno.analytics.utils;

public class AbstractConfigException extends Exception
{
  public AbstractConfigException(Throwable cause)
  {
    super(cause);
  }
}
