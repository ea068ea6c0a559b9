/*
 * Fetches user preferences, permissions, account details and an account's tenant ID from the
 * security service.
 */
package oracle.xdo.service.report.saw.wrapper;

import java.rmi.RemoteException;
import java.util.List;

public interface  SawSecurityService
        extends SawService
{

  String getUserPreferences(String localeID)
    throws RemoteException;

  /**
   * Takes several ACLs and one account and returns Integer permission values, one call for the
   * whole list.
   */
  public List<Integer> getPermissions(List<SawACL> acls, SawAccount account, String localeID)
    throws RemoteException;

  public List<SawAccount> getAccounts(List<SawAccount> accounts, String localeID)
    throws RemoteException;

  public String getAccountTenantID(SawAccount account, String localeID)
    throws RemoteException;

}
