/*
 * Adapts a SawAccessControlToken to the AccessControl interface: each permission check returns the
 * token's matching flag, and the account name, display name, GUID and type come from the token's
 * account, giving null or UNKNOWN when the token has no account. hasAccessPrivilege maps a
 * Privilege constant onto one of these checks.
 */
package oracle.xdo.servlet.security;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.wrapper.SawAccessControlToken;
import oracle.xdo.service.report.saw.wrapper.SawAccount;

public class SawAccessControl implements AccessControl
{

  private SawAccessControlToken token = null;  
  
  public  SawAccessControl(SawAccessControlToken token)
  {
    this.token = token;    
  }
  
  public boolean isReadable()
  {
    return token.isReadable();
  }


  public boolean isTraversable()
  {
    return token.isTraversable();
  }


  public boolean isWritable()
  {
    return token.isWritable();
  }

  
  public boolean isDeletable()
  {
    return token.isDeletable();
  }
  
  
  public boolean allowRunReport()
  {
    return token.isAllowRunReport();
 }
  
  
  public boolean allowScheduleReport()
  {
    return token.isAllowScheduleReport();
  }


  public boolean allowViewReport()
  {
    return token.isAllowViewReportOutput();
  }
  
  public boolean isAllowToAssign()
  {
    return token.isAllowToAssign();
  }
  
  public boolean isAllowToTakeOwnership()
  {
    return token.isAllowToTakeOwnership();
  }


  public boolean isFullPermission()
  {
    return token.isFullPermission();
  }

  
  public String getAccountName()
  {
    SawAccount account = token.getAccount();
    return (account != null) ? account.getName() : null;
  }
  
  
  public String getDisplayName()
  {
    SawAccount account = token.getAccount();
    return (account != null) ? account.getDisplayName() : null;
  }


  /**
   * Maps the account's numeric type onto AccessControlType; any code other than the four compared
   * here is logged at level 5 and reported as UNKNOWN.
   */
  public Constants.AccessControlType getType()
  {
    
    SawAccount account = token.getAccount();

    if(account!=null)
    {
      // account types: 0 user, 1 group, 2 invalid, 4 application role
      int type = account.getAccountType();
      if(type==SawAccount.ACCOUNT_TYPE_USER)
        return Constants.AccessControlType.USER;
      else if(type==SawAccount.ACCOUNT_TYPE_CATALOG_GROUP)
        return Constants.AccessControlType.GROUP;
      else if(type==SawAccount.ACCOUNT_TYPE_INVALID)
        return Constants.AccessControlType.INVALID;
      else if(type==SawAccount.ACCOUNT_TYPE_ROLE)
        return Constants.AccessControlType.ROLE;
      else{
        Logger.log(this, "Unsupported type: " + type, 5);
        return Constants.AccessControlType.UNKNOWN;
      }
    }
    else
    {
      return Constants.AccessControlType.UNKNOWN;
    }
  }
  
  public String getGuid()
  {
    SawAccount account = token.getAccount();
    return (account != null) ? account.getGuid() : null;
  }
  
  

  /**
   * Answers false when the token is null and for any privilege with no branch, such as ADMINISTER,
   * DEVELOP_REPORT or ADMINISTER_TENANT; CHANGE_PERMISSIONS maps to the assign check and SET_OWNER
   * to the ownership check.
   */
  @Override
  public boolean hasAccessPrivilege(Privilege p)
  {
    if(token!=null)
    {
      // Compares by identity, which works because each enum constant exists once; a null p matches
      // no branch.
      if(Privilege.READ == p)
        return this.isReadable();
      else if(Privilege.WRITE == p)
        return this.isWritable();
      else if(Privilege.DELETE == p)
        return this.isDeletable();
      else if(Privilege.TRAVERSE == p)
        return this.isTraversable();
      else if(Privilege.RUN_REPORT_ONLINE == p)
        return this.allowRunReport();
      else if(Privilege.SCHEDULE_REPORT == p)
        return this.allowScheduleReport();
      else if(Privilege.ACCESS_REPORT_OUTPUT == p)
        return this.allowViewReport();
      else if(Privilege.CHANGE_PERMISSIONS == p)
        return this.isAllowToAssign();
      else if(Privilege.SET_OWNER == p)
        return this.isAllowToTakeOwnership();
      else if(Privilege.FULL_ACCESS == p)
        return this.isFullPermission();
  
    }
    return false;
  }

}
