// Stand-in for the outside shared-services user (com.hyperion.css.common).
package com.hyperion.css.common;

import com.hyperion.css.CSSException;

public interface CSSUserIF
{
  CSSPrincipalIF getPrincipal();

  String getLoginName();

  String getToken();

  String[] getRolesList(CSSPrincipalIF principal, String appId, boolean inherited) throws CSSException;

  String[] getGroupsList(CSSPrincipalIF principal, String appId, boolean inherited) throws CSSException;
}
