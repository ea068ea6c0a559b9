/*
 * Enumerates privileges, each pairing a string name with a single-bit mask, a flag marking catalog
 * privileges, and a Type that defaults to SUPPORTED. Masks let callers OR privileges into one int,
 * as ReportPermission does, and a static map built at class load resolves a name string back to
 * its constant.
 */
package oracle.xdo.servlet.security;

import java.util.HashMap;
import java.util.Map;

public enum Privilege
{
  ADMINISTER("oracle.bi.publisher.administerServer", 1, false),
  DEVELOP_REPORT("oracle.bi.publisher.developReport", 2, false),
  DEVELOP_MODEL("oracle.bi.publisher.developDataModel", 4, false),
  RUN_REPORT_ONLINE("oracle.bi.publisher.runReportOnline", 8, true),
  SCHEDULE_REPORT("oracle.bi.publisher.scheduleReport", 16, true),
  ACCESS_REPORT_OUTPUT("oracle.bi.publisher.accessReportOutput", 32, true),
  EXCEL_ANALYZER("oracle.bi.publisher.accessExcelReportAnalyzer", 64, false),
  ONLINE_ANALYZER("oracle.bi.publisher.accessOnlineReportAnalyzer", 128, false),
  /**
   * Masks from here on are written as shifts; bits 15 through 27 are not assigned, so FULL_ACCESS
   * and ADMINISTER_TENANT sit at bits 28 and 29.
   */
  READ("oracle.bi.publisher.read", 1<<8, true),
  WRITE("oracle.bi.publisher.write", 1<<9, true),
  DELETE("oracle.bi.publisher.delete", 1<<10, true),
  TRAVERSE("oracle.bi.publisher.traverse", 1<<11, true),
  SET_OWNER("oracle.bi.publisher.setOwner", 1<<12, true, Type.BIEE),
  CHANGE_PERMISSIONS("oracle.bi.publisher.changePermissions", 1<<13, true, Type.BIEE),
  DEVELOP_LIGHTMODEL("oracle.bi.publisher.developLightDataModel", 1<<14, false),
  FULL_ACCESS("oracle.bi.publisher.fullControl", 1<<28, true, Type.BIEE),
  ADMINISTER_TENANT("oracle.bi.administerTenant", 1<<29, false, Type.BIEE);
  
  private String m_name;
  private int m_mask;
  private boolean m_isBICatalogPriv;
  private Type m_type;
  /**
   * Keyed by getName() and filled by the static block below, which runs after every constant has
   * been constructed.
   */
  private static final Map<String, Privilege> s_privileges = new HashMap<String, Privilege>(12);
  static
  {
    for (Privilege privilege: Privilege.values())
    {
      s_privileges.put(privilege.getName(), privilege);
    }
  }

  public enum Type {NOT_SUPPORTED, SUPPORTED, BIEE}

  Privilege(String name, int mask, boolean isBICatalogPrivilege)
  {
    this(name, mask, isBICatalogPrivilege, Type.SUPPORTED);
  }
  
  Privilege(String name, int mask, boolean isBICatalogPrivilege, Type type)
  {
    m_name = name;
    m_mask = mask;
    m_isBICatalogPriv = isBICatalogPrivilege;
    m_type = type;
  }
  
  public String getName()
  {
    return m_name;
  }

  public int getMask()
  {
    return m_mask;
  }

  public boolean isBICatalogPrivilege()
  {
    return m_isBICatalogPriv;
  }
  
  public Type getType()
  {
    return m_type;
  }
  
  /**
   * Returns null for any name that matches no constant, including null.
   */
  public static Privilege get(String name)
  {
    return s_privileges.get(name);
  }
}
