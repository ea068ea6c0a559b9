/*
 * Abstract base for a report parameter definition that stores the parameter's name, default value,
 * date format, list-of-values settings, data type, label, multi-select and "all" options, and
 * refresh flags, each behind a plain getter and setter. Subclasses supply getParameterObjects to
 * build parameter definitions for a data model, and the static createParameterObjects picks the
 * source by data source type.
 */
package oracle.xdo.dataengine;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.datasource.plugin.saw.SawParameter;
import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.definition.ParameterObject;
import oracle.xdo.dataengine.definition.ValueSetObject;
import oracle.xdo.dataengine.util.schema.DataType;

public abstract class ParameterImpl implements ParameterObject {

  protected String m_name;
  protected String m_default;
  protected String m_dateformat;
  protected String m_lovName;
  protected DataType m_dataType;
  protected String m_label;
  protected boolean m_multiple = false;
  protected boolean m_all = false;
  /**
   * Starts as an empty string rather than null, so getAllValue returns a non-null value until
   * setAllValue is given null.
   */
  protected String m_allValue = "";
  protected ParameterType m_parameterType;
  protected ValueSetObject.LovType m_lovType;
  protected Object m_lovSource;
  protected boolean m_selectAll = false;
  protected boolean m_refreshParams = false;

  /**
   * This base returns null and the matching setter does nothing, so a parameter object is only
   * available if a subclass overrides both.
   */
  public Object getParameterObject() {
    return null;
  }

  public void setParameterObject() {
  }

  public String getName() {
    return m_name;
  };

  public void setName(String name) {
    m_name = name;
  } 
  
  public String getDefaultValue() {
    return m_default;
  }

  public void setDefaultValue(String defaultValue) {
    m_default = defaultValue;
  }

  public String getDateFormat() {
    return m_dateformat;
  }
  
  public void setDateFormat(String dateformat) {
    m_dateformat = dateformat;
  }
  
  public String getLovName() {
    return m_lovName;
  }

  public void setLovName(String lovName) {
    m_lovName = lovName;
  } 
  
  public DataType getDataType() {
    return m_dataType;
  }

  public String getDataTypeToString() {
    return DataType.getDataTypeToString(m_dataType);
  }

  public void setDataType(DataType dataType) {
    m_dataType = dataType;
  }
  
  public String getLabel() {
    // Falls back to the name when no label was set, so a parameter always shows some caption
    // unless the name is also null.
    return m_label==null?m_name:m_label;
  }

  public void setLabel(String label) {
    m_label = label;
  }
  
  public boolean isMultiple() {
    return m_multiple;
  }

  public void setMultiple(boolean multiple) {
    m_multiple = multiple;
  }

  public boolean isAll() {
    return m_all;
  }

  public void setAll(boolean all) {
    m_all = all;
  }

  public String getAllValue() {
    return m_allValue;
  }

  public void setAllValue(String allValue) {
    m_allValue = allValue;
  }

  public String getParameterType() {
    // String concatenation turns an unset type into the text "null" instead of returning null, so
    // callers never receive a null reference here.
    return m_parameterType + "";
  }

  public void setParameterType(ParameterType type) {
    m_parameterType = type;
  }

  public void setLovType(ValueSetObject.LovType type) {
    m_lovType = type;
  }

  public ValueSetObject.LovType getLovType() {
    return m_lovType;
  }

  public void setLovSource(Object value) {
    m_lovSource = value;
  }

  public Object getLovSource() {
    return m_lovSource;
  }

  public void setIsSelectAll(boolean flag) {
    m_selectAll = flag;
  }
  
  public boolean isSelectAll() {
    return m_selectAll;
  } 
  
  public void setRefreshParams(boolean flag) {
	m_refreshParams = flag;
  }
  
  public boolean isRefreshParams() {
	  return m_refreshParams;
  }
  
  /**
   * Each subclass resolves the parameter definitions of the named data model through the given
   * connection context, and may fail with XDOException.
   */
  public abstract ParameterObject[] getParameterObjects(String dataModelName,
                                                        ConnectionContext ctx) throws XDOException;

  /**
   * Three outcomes: QasQuery sources give null, answer sources build their list through a fresh
   * SawParameter, and every other type gives an empty array, so callers must handle null and empty
   * as separate results.
   */
  public static ParameterObject[] createParameterObjects(DataSourceObject.Type dataSourceType,
                                              String dataModelURL,
                                              ConnectionContext ctx) 
  throws XDOException {
    if (dataSourceType == DataSourceObject.Type.QasQuery) {
      return null;  
    } else if (dataSourceType == DataSourceObject.Type.answer) {
      return new SawParameter().getParameterObjects(dataModelURL, ctx);
    } else {
      return new ParameterObject[0];  
    }   
  }
}
