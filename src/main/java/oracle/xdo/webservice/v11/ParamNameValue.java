/*
 * Carries one parameter between the service and its clients as a bean with no logic, where each
 * setter stores its argument unchecked and each getter returns it. String fields start null and
 * boolean flags start false, so a flag that was never set reads the same as one set to false. The
 * lists use the ArrayOfString of this package.
 */
package oracle.xdo.webservice.v11;

/**
 * A report or template parameter: its name and values, the list-of-values labels, and how the
 * parameter is shown (data type, UI type, default, label, field size, date format and range,
 * select-all, null-for-all, refresh on change, multi-value, template parameter).
 */
public class ParamNameValue {

  private String m_name = null;
  /**
   * Values and list-of-values labels are two separate lists, and nothing here checks that they
   * have the same length or that the labels line up with the values by position.
   */
  private ArrayOfString m_values = null;
  private ArrayOfString m_lovLabels = null;
  /**
   * Defaults to false. The flag is only stored and is never compared with how many entries the
   * values list holds.
   */
  private boolean m_multiValuesAllowed;
  private String m_dataType = null;
  private String m_UIType = null;
  private String m_defaultValue = null;
  private String m_label = null;
  /**
   * Field size and the date bounds are kept as text and nothing here parses them, so a size that
   * is not a number or a date that does not match the format string passes through unchanged.
   */
  private String m_fieldSize = null;
  private String m_dateFormatString = null;
  private String m_dateFrom = null;
  private String m_dateTo = null;
  /**
   * These four flags, like the multi-value flag, read false when the caller never sets them.
   */
  private boolean m_selectAll;
  private boolean m_useNullForAll;
  private boolean m_refreshParamOnChange;
  private boolean m_templateParam;

  public String getName() {
    return m_name;
  }

  public void setName(String value) {
    m_name = value;
  }

  public ArrayOfString getValues() {
    return m_values;
  }

  public void setValues(ArrayOfString value) {
    m_values = value;
  }

  public ArrayOfString getLovLabels() {
    return m_lovLabels;
  }

  public void setLovLabels(ArrayOfString value) {
    m_lovLabels = value;
  }

  public boolean isMultiValuesAllowed() {
    return m_multiValuesAllowed;
  }

  public void setMultiValuesAllowed(boolean value) {
    m_multiValuesAllowed = value;
  }

  public String getDataType() {
    return m_dataType;
  }

  public void setDataType(String value) {
    m_dataType = value;
  }

  public String getUIType() {
    return m_UIType;
  }

  public void setUIType(String value) {
    m_UIType = value;
  }

  public String getDefaultValue() {
    return m_defaultValue;
  }

  public void setDefaultValue(String value) {
    m_defaultValue = value;
  }

  public String getLabel() {
    return m_label;
  }

  public void setLabel(String value) {
    m_label = value;
  }

  public String getFieldSize() {
    return m_fieldSize;
  }

  public void setFieldSize(String value) {
    m_fieldSize = value;
  }

  public String getDateFormatString() {
    return m_dateFormatString;
  }

  public void setDateFormatString(String value) {
    m_dateFormatString = value;
  }

  public String getDateFrom() {
    return m_dateFrom;
  }

  public void setDateFrom(String value) {
    m_dateFrom = value;
  }

  public String getDateTo() {
    return m_dateTo;
  }

  public void setDateTo(String value) {
    m_dateTo = value;
  }

  public boolean isSelectAll() {
    return m_selectAll;
  }

  public void setSelectAll(boolean value) {
    m_selectAll = value;
  }

  public boolean isUseNullForAll() {
    return m_useNullForAll;
  }

  public void setUseNullForAll(boolean value) {
    m_useNullForAll = value;
  }

  public boolean isRefreshParamOnChange() {
    return m_refreshParamOnChange;
  }

  public void setRefreshParamOnChange(boolean value) {
    m_refreshParamOnChange = value;
  }

  public boolean isTemplateParam() {
    return m_templateParam;
  }

  public void setTemplateParam(boolean value) {
    m_templateParam = value;
  }

}
