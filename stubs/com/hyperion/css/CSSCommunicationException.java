// Stand-in for the outside shared-services security client's exception (com.hyperion.css).
package com.hyperion.css;

public class CSSCommunicationException extends CSSException
{
  public CSSCommunicationException(String message)
  {
    super(message);
  }
}
