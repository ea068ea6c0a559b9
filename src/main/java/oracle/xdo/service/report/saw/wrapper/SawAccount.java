/*
 * Describes a user, group or role account by GUID, name, display name and numeric type, and
 * defines the numeric search modes and account type codes used with it.
 */
package oracle.xdo.service.report.saw.wrapper;

public interface SawAccount
{
  /**
   * The FIND_ search modes are eight distinct values from 0 to 7, covering users, groups, both,
   * and pattern-matching variants that add roles and everything.
   */
  public static final int FIND_USER                              = 0;
  public static final int FIND_GROUP                             = 1;
  public static final int FIND_GROUP_AND_USER                    = 2;
  public static final int FIND_USER_AS_PATTERN                   = 3;
  public static final int FIND_GROUP_AS_PATTERN                  = 4;
  public static final int FIND_GROUP_AND_USER_AS_PATTERN         = 5;
  public static final int FIND_ROLES_AS_PATTERN                  = 6;
  public static final int FIND_EVERYTHING_AS_PATTERN             = 7;
  /**
   * The account type codes are 0, 1, 2 and 4, with 3 not defined here, so code that handles these
   * values should not treat them as a contiguous range.
   */
  public static final int ACCOUNT_TYPE_USER                      = 0;
  public static final int ACCOUNT_TYPE_CATALOG_GROUP             = 1;
  public static final int ACCOUNT_TYPE_INVALID                   = 2;
  public static final int ACCOUNT_TYPE_ROLE                      = 4;

  public String  getGuid();
  public int     getAccountType();
  public String  getName();
  public String  getDisplayName();

  public void    setAccountType(int accountType);
  public void    setGuid(String xGuid);
  public void    setName(String xName);
  public void    setDisplayName(String xDisplayName);

  // get raw object
  public Object getRawObject();

}
