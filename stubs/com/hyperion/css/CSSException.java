// Stand-in for the outside shared-services security client's exception (com.hyperion.css).
package com.hyperion.css;

public class CSSException extends Exception
{
  public CSSException(String message)
  {
    super(message);
  }
}
