// Stand-in for the outside shared-services security client (com.hyperion.css). No shared-services
// instance is configured here, so getting one is refused and the project's own security model signs
// users in.
package com.hyperion.css;

import java.util.Map;

public abstract class CSSSystem
{
  public static CSSSystem getInstance(Map context, String instanceLocation) throws CSSException
  {
    throw new CSSException("Shared services security is not configured");
  }

  public abstract CSSAPIIF getCSSAPI();
}
