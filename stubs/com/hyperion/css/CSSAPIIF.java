// Stand-in for the outside shared-services security API (com.hyperion.css).
package com.hyperion.css;

import java.util.Map;

import com.hyperion.css.common.CSSUserIF;

public interface CSSAPIIF
{
  CSSUserIF authenticate(Map context) throws CSSException;

  CSSUserProvisioningAPIIF getUserProvisioningAPI(Map context) throws CSSException;
}
