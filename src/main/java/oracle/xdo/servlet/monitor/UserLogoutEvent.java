/*
 * Monitor event for a user logout, keyed by the lowercased user name. occurred and errored run the
 * inherited handling, then write one logout audit record through AuditUtil with success true or
 * false.
 */
package oracle.xdo.servlet.monitor;

import oracle.xdo.servlet.monitor.audit.AuditUtil;

public class UserLogoutEvent extends AbstractOccurrence implements UserSessionEvent {

  public final static String NAME  = "logout";
  public final static String DESCR = "user logout";
  private final static String[] ATTRNAMES = new String[] {"userName"};

  public UserLogoutEvent(String username) {
    // Lowercasing makes "ADMIN" and "admin" the same user. A null name throws NullPointerException
    // here.
    super(null, username.toLowerCase());
    setAttribute("userName", username.toLowerCase());
  }

  public void occurred() {
    super.occurred();
    logAuditEvent(true);
  }

  public void errored() {
    super.errored();
    logAuditEvent(false);
  }

  public String getUserName() {
    return getStringAttribute("userName");
  }

  public String[] getAttributeNames() {
    return ATTRNAMES;
  }

  private void logAuditEvent(boolean status) {
      AuditUtil.logUserLogout(status, getUserName(), getErrorMessage(), "");
  }
}
