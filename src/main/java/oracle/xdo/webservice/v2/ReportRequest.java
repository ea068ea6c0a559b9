/*
 * Collects in one bean what a caller sends to run a report: which report, its parameter values,
 * the output attributes, data options and where the output goes. Setters store their arguments
 * unchecked and getters return them, so any defaults or conflicts between fields are settled by
 * the code that reads the request. ParamNameValues and MetaDataList resolve to this v2 package,
 * while the dynamic data source uses the fully qualified v1 type.
 */
package oracle.xdo.webservice.v2;

/**
 * A report run request of the v2 service: the report path, its parameters, the output
 * attributes, XDO properties, and optional inline data or a dynamic data source (the v1
 * BIPDataSource). A chunk size of -1 means the output is returned whole.
 */
public class ReportRequest {

  private String m_reportAbsolutePath = null;
  private ParamNameValues m_parameterNameValues = null;
  /**
   * The format, locale, template, time zone, calendar and UI locale attributes are free strings
   * that start null, and none is checked against a list of known values here.
   */
  private String m_attributeFormat = null;
  private String m_attributeLocale = null;
  private String m_attributeTemplate = null;
  private String m_attributeTimezone = null;
  private String m_attributeCalendar = null;
  private String m_attributeUILocale = null;
  private boolean m_flattenXML;
  /**
   * Inline data can arrive as bytes or as a string. Both fields can be set at once, and this bean
   * does not choose between them.
   */
  private byte[] m_reportData = null;
  private String m_reportRawData = null;
  /**
   * The setter stores any int, so a request whose chunk size is never set keeps -1, and values
   * such as 0 are passed on as given.
   */
  private int m_sizeOfDataChunkDownload = -1;
  /**
   * This flag and the flatten-XML flag both start false when they are not set.
   */
  private boolean m_byPassCache;
  private String m_reportOutputPath = null;
  private oracle.xdo.webservice.BIPDataSource m_dynamicDataSource = null;
  /**
   * XDO properties use the MetaDataList of this package and stay null when no properties are sent.
   */
  private MetaDataList m_XDOPropertyList = null;

  public String getReportAbsolutePath() {
    return m_reportAbsolutePath;
  }

  public void setReportAbsolutePath(String value) {
    m_reportAbsolutePath = value;
  }

  public ParamNameValues getParameterNameValues() {
    return m_parameterNameValues;
  }

  public void setParameterNameValues(ParamNameValues value) {
    m_parameterNameValues = value;
  }

  public String getAttributeFormat() {
    return m_attributeFormat;
  }

  public void setAttributeFormat(String value) {
    m_attributeFormat = value;
  }

  public String getAttributeLocale() {
    return m_attributeLocale;
  }

  public void setAttributeLocale(String value) {
    m_attributeLocale = value;
  }

  public String getAttributeTemplate() {
    return m_attributeTemplate;
  }

  public void setAttributeTemplate(String value) {
    m_attributeTemplate = value;
  }

  public String getAttributeTimezone() {
    return m_attributeTimezone;
  }

  public void setAttributeTimezone(String value) {
    m_attributeTimezone = value;
  }

  public String getAttributeCalendar() {
    return m_attributeCalendar;
  }

  public void setAttributeCalendar(String value) {
    m_attributeCalendar = value;
  }

  public String getAttributeUILocale() {
    return m_attributeUILocale;
  }

  public void setAttributeUILocale(String value) {
    m_attributeUILocale = value;
  }

  public boolean isFlattenXML() {
    return m_flattenXML;
  }

  public void setFlattenXML(boolean value) {
    m_flattenXML = value;
  }

  public byte[] getReportData() {
    return m_reportData;
  }

  public void setReportData(byte[] value) {
    m_reportData = value;
  }

  public String getReportRawData() {
    return m_reportRawData;
  }

  public void setReportRawData(String value) {
    m_reportRawData = value;
  }

  public int getSizeOfDataChunkDownload() {
    return m_sizeOfDataChunkDownload;
  }

  public void setSizeOfDataChunkDownload(int value) {
    m_sizeOfDataChunkDownload = value;
  }

  public boolean isByPassCache() {
    return m_byPassCache;
  }

  public void setByPassCache(boolean value) {
    m_byPassCache = value;
  }

  public String getReportOutputPath() {
    return m_reportOutputPath;
  }

  public void setReportOutputPath(String value) {
    m_reportOutputPath = value;
  }

  public oracle.xdo.webservice.BIPDataSource getDynamicDataSource() {
    return m_dynamicDataSource;
  }

  public void setDynamicDataSource(oracle.xdo.webservice.BIPDataSource value) {
    m_dynamicDataSource = value;
  }

  public MetaDataList getXDOPropertyList() {
    return m_XDOPropertyList;
  }

  public void setXDOPropertyList(MetaDataList value) {
    m_XDOPropertyList = value;
  }

}
