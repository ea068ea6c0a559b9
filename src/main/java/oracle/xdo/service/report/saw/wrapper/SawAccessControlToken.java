/*
 * Describes one access control entry: the account it applies to and its permissions, given both as
 * one integer mask and as separate readable and settable flags, plus the wrapped object.
 */
package oracle.xdo.service.report.saw.wrapper;

public interface SawAccessControlToken
{
  public SawAccount getAccount();
  /**
   * The mask and the boolean flags are both exposed, and this interface fixes no mapping between
   * them, so code should not assume a bit layout unless the implementation it uses defines one.
   */
  public int        getPermissionMask();

  // the individual properties
  public boolean isReadable();
  public void    setReadable(boolean xReadable);

  public boolean isTraversable();
  public void    setTraversable(boolean xTraversable);

  public boolean isWritable();
  public void    setWritable(boolean xWritable);

  public boolean isDeletable();
  public void    setDeletable(boolean xDeletable);

  public boolean isAllowToAssign();
  public void    setAllowToAssign(boolean xAllowToAssign);

  public boolean isAllowToTakeOwnership();
  public void    setAllowToTakeOwnership(boolean xAllowToTakeOwnership);

  public boolean isAllowRunReport();
  public void    setAllowRunReport(boolean xAllowRunReport);

  public boolean isAllowScheduleReport();
  public void    setAllowScheduleReport(boolean xAllowScheduleReport);

  public boolean isAllowViewReportOutput();
  public void    setAllowViewReportOutput(boolean xAllowViewReportOutput);

  public boolean isFullPermission();
  public void    setFullPermission(boolean xFullPermission);
  
  // get raw object
  public Object getRawObject();

}
