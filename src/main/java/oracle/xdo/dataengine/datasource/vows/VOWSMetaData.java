/*
 * Describes the shape of a view object's result as a tree whose list m_dataColumns holds
 * VOWSColumn leaves and nested VOWSMetaData groups in document order. The positional accessors
 * take a 1-based index and answer only for the kind of entry at that position. Otherwise they
 * return null, or 10 for the type lookups, while getNestedMetaData returns the child groups.
 * parseData builds such a tree from structure XML through VOWSStructureSaxParser, and
 * printMetaData logs every leaf depth-first. getTestMetaData parses a fixed sample document.
 */
package oracle.xdo.dataengine.datasource.vows;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.xdo.dataengine.DataMTypes;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.diagnostic.log.Logger;

/**
 * Class representing the metadata interface
 */
public class VOWSMetaData implements MetaData{
  /**
   * Group name; getColumnName returns it for a nested group, and getM_label falls back to it.
   */
  protected String m_name;
  protected String m_viewDefName;
  protected String m_viewObjName;
  protected String m_source;
  protected String m_label;
  protected boolean m_effVo;
  /**
   * Mixed list of VOWSColumn and VOWSMetaData entries; getColumns returns this same list, so
   * changes a caller makes to it appear here.
   */
  protected List m_dataColumns = new ArrayList();

  public List getColumns() {
    return m_dataColumns;
  }

  public int getColumnCount() {
    // Counts direct children only, so a nested group counts as one entry however many columns it
    // holds.
    return m_dataColumns.size();
  }

  public int getColumnType(int column) {
    // Indices are 1-based, so column 1 reads list entry 0; an index outside the list makes the
    // list throw IndexOutOfBoundsException.
    if(m_dataColumns.get(column-1) instanceof VOWSColumn){
      return DataMTypes.getDataType(((VOWSColumn)m_dataColumns.get(column-1)).getM_dataType());
    }
    // An entry that is a nested group has no data type and reports 10.
    return 10;
  }

  public MetaData getNestedMetaData(int column){
    // Returns the child group at that position, or null when the entry is a plain column.
    if(m_dataColumns.get(column-1) instanceof VOWSMetaData){
      return (VOWSMetaData)m_dataColumns.get(column-1);
    }
    return null;
  }

  public String getColumnValue(int column){
    // Only columns carry a value; a group position yields null.
    if(m_dataColumns.get(column-1) instanceof VOWSColumn){
      return ((VOWSColumn)m_dataColumns.get(column-1)).getM_value();
    }
    return null;
  }

  public String getColumnLabel(int column){
    if(m_dataColumns.get(column-1) instanceof VOWSColumn){
      return ((VOWSColumn)m_dataColumns.get(column-1)).getM_label();
    }
    return null;
  }

  public int getColumnType(String column){
    for(int i=0; i<m_dataColumns.size(); i++){
      // Searches only the direct children, not nested groups, and the first column whose name
      // matches wins.
      if(m_dataColumns.get(i) instanceof VOWSColumn &&
      ((VOWSColumn)m_dataColumns.get(i)).getM_name().equals(column)){
        return DataMTypes.getDataType(((VOWSColumn)m_dataColumns.get(i)).getM_dataType());
      }
    }
    // No matching column gives the same 10 as a group position in the index-based lookup.
    return 10;
  }

  public String getColumnName(int column) {
    if(m_dataColumns.get(column-1) instanceof VOWSColumn){
      return ((VOWSColumn)m_dataColumns.get(column-1)).getM_name();
    }
    // Any entry that is not a column is cast to VOWSMetaData, so a group reports its own name.
    return ((VOWSMetaData)m_dataColumns.get(column-1)).m_name;
  }

  public String getSqlExpr(int column){
    // The SQL expression here and the alias below exist only on columns; a group position yields
    // null for both.
    if(m_dataColumns.get(column-1) instanceof VOWSColumn){
      return ((VOWSColumn)m_dataColumns.get(column-1)).getM_sqlExpr();
    }
    return null;
  }

  public String getAlias(int column){
    if(m_dataColumns.get(column-1) instanceof VOWSColumn){
      return ((VOWSColumn)m_dataColumns.get(column-1)).getM_alias();
    }
    return null;
  }

  /**
   * Any exception from parsing is printed and turned into a null return, so callers must check for
   * null.
   */
  public static VOWSMetaData parseData(String xml, String format) {
    try {
      VOWSStructureSaxParser parser = new VOWSStructureSaxParser();
      return parser.getMetaData(xml);
    }catch(Exception e){
      e.printStackTrace();
    }
    return null;
  }
  public static void printMetaData(VOWSMetaData vmd){
    // Recurses into each nested group where it is met, so leaves are logged depth-first in
    // document order.
    Iterator it = vmd.m_dataColumns.iterator();
    while (it.hasNext() ) {
      Object o = it.next();
      if (o instanceof VOWSColumn) {
        VOWSColumn col = (VOWSColumn) o;
        Logger.log("Name:" + col.getM_name() + ":dataType:" + col.getM_dataType() +
                   ":type:"+col.getM_type(),1);
      } else if (o instanceof VOWSMetaData){
        printMetaData((VOWSMetaData)o);
      }
    }
  }

    public void setM_name(String m_name) {
        this.m_name = m_name;
    }

    public String getM_name() {
        return m_name;
    }

    public void setM_label(String m_label) {
        this.m_label = m_label;
    }

    public String getM_label() {
        // Falls back to the name when the label is null or empty, as happens for the sample groups
        // that declare label="".
        if (m_label==null || m_label.equals(""))
            return m_name;
        return m_label;
    }

    public void setM_effVo(boolean m_effVo) {
        this.m_effVo = m_effVo;
    }

    public boolean isM_effVo() {
        return m_effVo;
    }

    public void setM_viewDefName(String m_viewDefName) {
        this.m_viewDefName = m_viewDefName;
    }

    public String getM_viewDefName() {
        return m_viewDefName;
    }

    public void setM_viewObjName(String m_viewObjName) {
        this.m_viewObjName = m_viewObjName;
    }

    public String getM_viewObjName() {
        return m_viewObjName;
    }


    /**
     * Builds a sample tree: a top group with two columns, then a nested cursor group whose own
     * columns are followed by further levels of groups; the result is null if parsing fails.
     */
    public static VOWSMetaData getTestMetaData(){
        VOWSMetaData testMetaData = null;
        String testXml =
                "<group name=\"XDO_VO_EFF_1A4\" source=\"Q1\" viewDefName=\"DeptViewObj\" label=\"DeptViewObj\" viewObjName=\"DeptViewObj2\" effvo=\"true\" >\n" +
                "<element name=\"XDO_VO_EFF_DEPARTMENT_ID\" value=\"XDO_VO_EFF_5E3\" sqlExpr=\"DepartmentId\" alias=\"DEPARTMENT_ID\" colSrc=\"DEPARTMENT_ID\" label=\"DepartmentId\" dataType=\"xsd:integer\" />\n" +
                "<element name=\"XDO_VO_EFF_DEPARTMENT_NAME\" value=\"XDO_VO_EFF_5C0\" sqlExpr=\"DepartmentName\" alias=\"DEPARTMENT_NAME\" colSrc=\"DEPARTMENT_NAME\" label=\"DepartmentName\" dataType=\"xsd:string\" />\n" +
                "<group name=\"XDO_VO_EFF_524\" sourceType=\"xdo:cursor\" source=\"Q1.${cur.EFFEmployeeVO2}\" viewDefName=\"EFFEmployeeVO\" viewObjName=\"EFFEmployeeVO2\" label=\"EFFEmployeeVO\" >\n" +
                "<element name=\"XDO_VO_EFF_EMPLOYEE_ID\" value=\"XDO_VO_EFF_5D1\" sqlExpr=\"EmployeeId\" alias=\"EMPLOYEE_ID\" colSrc=\"EMPLOYEE_ID\" label=\"EmployeeId\" dataType=\"xsd:integer\" />\n" +
                "<element name=\"XDO_VO_EFF_HIRE_DATE\" value=\"XDO_VO_EFF_78F\" sqlExpr=\"HireDate\" alias=\"HIRE_DATE\" colSrc=\"HIRE_DATE\" label=\"HireDate\" dataType=\"xsd:date\" />\n" +
                "<element name=\"XDO_VO_EFF_MANAGER_ID\" value=\"XDO_VO_EFF_540\" sqlExpr=\"ManagerId\" alias=\"MANAGER_ID\" colSrc=\"MANAGER_ID\" label=\"ManagerId\" dataType=\"xsd:integer\" />\n" +
                "<element name=\"XDO_VO_EFF_DEPARTMENT_ID_1\" value=\"XDO_VO_EFF_42B\" sqlExpr=\"DepartmentId\" alias=\"DEPARTMENT_ID\" colSrc=\"DEPARTMENT_ID\" label=\"DepartmentId\" dataType=\"xsd:integer\" />\n" +
                "<group name=\"XDO_VO_EFF_68A\" sourceType=\"xdo:cursor\" source=\"Q1.${cur.EFFEmployeeVO._ROOT_ROOT}\" viewDefName=\"EFFEmployeeVO\" viewObjName=\"EFFEmployeeVO2\" label=\"\" >\n" +
                "<group name=\"XDO_VO_EFF_423\" sourceType=\"xdo:cursor\" source=\"Q1.${cur.EFFEmployeeVO.ROOT_ROOT_NAMES}\" viewDefName=\"EFFEmployeeVO\" viewObjName=\"EFFEmployeeVO2\" label=\"\" >\n" +
                "<element name=\"XDO_VO_EFF_FIRST_NAME\" value=\"XDO_VO_EFF_580\" sqlExpr=\"FirstName\" alias=\"FIRST_NAME\" colSrc=\"FIRST_NAME\" label=\"FirstName\" dataType=\"xsd:string\" />\n" +
                "<element name=\"XDO_VO_EFF_LAST_NAME\" value=\"XDO_VO_EFF_608\" sqlExpr=\"LastName\" alias=\"LAST_NAME\" colSrc=\"LAST_NAME\" label=\"LastName\" dataType=\"xsd:string\" />\n" +
                "</group>\n" +
                "</group>\n" +
                "<group name=\"XDO_VO_EFF_694\" sourceType=\"xdo:cursor\" source=\"Q1.${cur.EFFEmployeeVO._ROOT_NAMES}\" viewDefName=\"EFFEmployeeVO\" viewObjName=\"EFFEmployeeVO2\" label=\"\" >\n" +
                "<group name=\"XDO_VO_EFF_446\" sourceType=\"xdo:cursor\" source=\"Q1.${cur.EFFEmployeeVO.ROOT_NAMES_MAIL}\" viewDefName=\"EFFEmployeeVO\" viewObjName=\"EFFEmployeeVO2\" label=\"\" >\n" +
                "<element name=\"XDO_VO_EFF_EMAIL\" value=\"XDO_VO_EFF_5DD\" sqlExpr=\"Email\" alias=\"EMAIL\" colSrc=\"EMAIL\" label=\"Email\" dataType=\"xsd:string\" />\n" +
                "<group name=\"XDO_VO_EFF_80C\" sourceType=\"xdo:cursor\" source=\"Q1.${cur.EFFEmployeeVO.NAMES_MAIL_CONTACT}\" viewDefName=\"EFFEmployeeVO\" viewObjName=\"EFFEmployeeVO2\" label=\"\" >\n" +
                "<element name=\"XDO_VO_EFF_PHONE_NUMBER\" value=\"XDO_VO_EFF_62D\" sqlExpr=\"PhoneNumber\" alias=\"PHONE_NUMBER\" colSrc=\"PHONE_NUMBER\" label=\"PhoneNumber\" dataType=\"xsd:string\" />\n" +
                "</group>\n" +
                "</group>\n" +
                "</group>\n" +
                "<group name=\"XDO_VO_EFF_64B\" sourceType=\"xdo:cursor\" source=\"Q1.${cur.EFFEmployeeVO._ROOT_JOB}\" viewDefName=\"EFFEmployeeVO\" viewObjName=\"EFFEmployeeVO2\" label=\"\" >\n" +
                "<group name=\"XDO_VO_EFF_53B\" sourceType=\"xdo:cursor\" source=\"Q1.${cur.EFFEmployeeVO.ROOT_JOB_DETAILS}\" viewDefName=\"EFFEmployeeVO\" viewObjName=\"EFFEmployeeVO2\" label=\"\" >\n" +
                "<element name=\"XDO_VO_EFF_JOB_ID\" value=\"XDO_VO_EFF_53C\" sqlExpr=\"JobId\" alias=\"JOB_ID\" colSrc=\"JOB_ID\" label=\"JobId\" dataType=\"xsd:string\" />\n" +
                "<element name=\"XDO_VO_EFF_JOB_TITLE\" value=\"XDO_VO_EFF_6BA\" sqlExpr=\"JobTitle\" alias=\"JOB_TITLE\" colSrc=\"JOB_TITLE\" label=\"JobTitle\" dataType=\"xsd:string\" />\n" +
                "<group name=\"XDO_VO_EFF_3B5\" sourceType=\"xdo:cursor\" source=\"Q1.${cur.EFFEmployeeVO.JOB_DETAILS_SALARY}\" viewDefName=\"EFFEmployeeVO\" viewObjName=\"EFFEmployeeVO2\" label=\"\" >\n" +
                "<element name=\"XDO_VO_EFF_SALARY\" value=\"XDO_VO_EFF_788\" sqlExpr=\"Salary\" alias=\"SALARY\" colSrc=\"SALARY\" label=\"Salary\" dataType=\"xsd:integer\" />\n" +
                "<element name=\"XDO_VO_EFF_COMMISSION_PCT\" value=\"XDO_VO_EFF_481\" sqlExpr=\"CommissionPct\" alias=\"COMMISSION_PCT\" colSrc=\"COMMISSION_PCT\" label=\"CommissionPct\" dataType=\"xsd:integer\" />\n" +
                "<element name=\"XDO_VO_EFF_MIN_SALARY\" value=\"XDO_VO_EFF_76B\" sqlExpr=\"MinSalary\" alias=\"MIN_SALARY\" colSrc=\"MIN_SALARY\" label=\"MinSalary\" dataType=\"xsd:integer\" />\n" +
                "<element name=\"XDO_VO_EFF_MAX_SALARY\" value=\"XDO_VO_EFF_65B\" sqlExpr=\"MaxSalary\" alias=\"MAX_SALARY\" colSrc=\"MAX_SALARY\" label=\"MaxSalary\" dataType=\"xsd:integer\" />\n" +
                "</group>\n" +
                "</group>\n" +
                "</group>\n" +
                "</group>\n" +
                "</group>";
        testMetaData = VOWSMetaData.parseData(
          testXml, "structure");
        return testMetaData;
    }

}
