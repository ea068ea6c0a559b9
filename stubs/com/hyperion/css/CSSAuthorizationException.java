// Stand-in for the outside shared-services security client's exception (com.hyperion.css).
package com.hyperion.css;

public class CSSAuthorizationException extends CSSException
{
  public CSSAuthorizationException(String message)
  {
    super(message);
  }
}
