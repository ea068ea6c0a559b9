/*
 * Wraps one FolderPermission.Permission as a read-only row that exposes its path and one boolean
 * per privilege, each true when the permission holds that privilege's action name.
 */
package oracle.xdo.servlet.ui.admin.security;

import java.io.Serializable;

import oracle.xdo.servlet.security.FolderPermission;
import oracle.xdo.servlet.security.Privilege;

/**
 * This class represents a report folder in the tree of folder permissions being
 * editted and all the permissions on that report-folder
 */
public class FolderPermissionRowBean implements Serializable {
  private static final long serialVersionUID = 12808355948910082L;

  /**
   * Only the package-private constructor sets this field, and a null permission makes every getter
   * throw NullPointerException.
   */
  private FolderPermission.Permission m_permission = null;

  FolderPermissionRowBean(FolderPermission.Permission permission) {
    m_permission = permission;
  }

  public String getPath() {
    return m_permission.getPath();
  }

  public boolean isSchedule() {
    // Each getter matches by the privilege's name string, so the result depends on the action
    // names stored in the permission.
    return m_permission.hasAction(Privilege.SCHEDULE_REPORT.getName());
  }

  public boolean isView() {
    return m_permission.hasAction(Privilege.ACCESS_REPORT_OUTPUT.getName());
  }

  public boolean isEdit() {
    return m_permission.hasAction(Privilege.DEVELOP_REPORT.getName());
  }

  public boolean isEditDM() {
    return m_permission.hasAction(Privilege.DEVELOP_MODEL.getName());
  }

  public boolean isRunReportOnline() {
    return m_permission.hasAction(Privilege.RUN_REPORT_ONLINE.getName());
  }

  public boolean isExcelAnalyzer() {
    return m_permission.hasAction(Privilege.EXCEL_ANALYZER.getName());
  }

  public boolean isOnlineAnalyzer() {
    return m_permission.hasAction(Privilege.ONLINE_ANALYZER.getName());
  }

}
