// Stand-in for the outside shared-services provisioning API (com.hyperion.css).
package com.hyperion.css;

import java.util.Map;

import com.hyperion.css.common.CSSGroupIF;
import com.hyperion.css.common.CSSPrincipalIF;
import com.hyperion.css.common.CSSUserIF;

public interface CSSUserProvisioningAPIIF
{
  CSSGroupIF[] getAllProvisionedGroupsInApp(Map context, CSSPrincipalIF principal, String accessType,
                                            String viewType, String appId) throws CSSException;

  CSSGroupIF getGroupByIdentity(Map context, CSSPrincipalIF principal, String identity, String appId)
    throws CSSException;

  String[] getRolesForGroupInApplication(Map context, CSSPrincipalIF principal, String groupIdentity,
                                         String appId, boolean inherited) throws CSSException;

  CSSUserIF[] getUsers(Map context, CSSPrincipalIF principal, String name, String viewType,
                       String appId) throws CSSException;
}
