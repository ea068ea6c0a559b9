/*
 * Serializable description of one table column: its name, id, key flag, a StructureUtil data-type
 * code and a java.sql.Types code. setDataType turns a type name into the code through
 * convertStringToDataType, while the SQL type is set separately and defaults to VARCHAR.
 */
package oracle.xdo.dataengine.structure;

import java.io.Serializable;

public class TableColumn implements Serializable {
	private static final long serialVersionUID = 1L;
  protected String m_name;
  protected boolean m_isKey = false;
  /**
   * Defaults to string, the same code convertStringToDataType gives for null or unknown names.
   */
  protected int   m_dataType = StructureUtil.s_string;
  protected int   m_column_id ; 
  protected int   m_javaSqlDataType = java.sql.Types.VARCHAR;

  public TableColumn() {
  }

  public String getName() {
    return m_name;
  }

  public void setName(String m_name) {
    this.m_name = m_name;
  }
  public void setColumnId(int id) {
    m_column_id = id;
  }
  public int getColumnId() {
    return m_column_id ;
  }
  public void setDataType(String datatype) {
    m_dataType = convertStringToDataType(datatype);

  }
  public int getDataType(){
    return m_dataType;
  }

  public boolean isKey() {
    return m_isKey;
  }

  public void setIsKey(boolean m_isKey) {
    this.m_isKey = m_isKey;
  }

  /*
   * Maps a schema or SQL type name to a StructureUtil data type.
   * Null and unknown names map to string.
   */
  public static int convertStringToDataType(String type) {
    // The null check comes first, so the later equalsIgnoreCase calls never run on null; case is
    // ignored, so "XSD:DATE" also gives s_date.
    if ((type == null) || (type.equalsIgnoreCase("xsd:string")) || (type.equalsIgnoreCase("varchar"))) {
      return StructureUtil.s_string;
    } else if (type.equalsIgnoreCase("xsd:date")) {
      return StructureUtil.s_date;
    } else if (type.equalsIgnoreCase("xsd:integer") || type.equalsIgnoreCase("xsd:double") || 
               type.equalsIgnoreCase("xsd:float") || type.equalsIgnoreCase("xsd:long") || 
               type.equalsIgnoreCase("number")) {
      return StructureUtil.s_number;
    } else if (type.equalsIgnoreCase("xsd:clob")) {
      return StructureUtil.s_clob;
    }else if (type.equalsIgnoreCase("xsd:blob") || type.equalsIgnoreCase("xsd:base64Binary")) {
      return StructureUtil.s_blob;
    }else if (type.equalsIgnoreCase("xsd:xml") || type.equalsIgnoreCase("xdo:xml")) {
      return StructureUtil.s_xml;
    }
    // Any unmatched name, e.g. "xsd:boolean", falls back to s_string.
    return StructureUtil.s_string;
  }
  public int getM_javaSqlDataType() {
    return m_javaSqlDataType;
  }

  public void setM_javaSqlDataType(int m_javaSqlDataType) {
    this.m_javaSqlDataType = m_javaSqlDataType;
  }

}
