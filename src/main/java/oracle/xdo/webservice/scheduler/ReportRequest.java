/*
 * Plain bean, with no framework annotations, whose fields carry a v1 report request: the report's
 * absolute path, parameter values held in a ParamNameValues, five output attribute strings, inline
 * data as bytes or raw text, and a dynamic data source. Setters store arguments by reference, and
 * nothing here checks which data form is set.
 */
package oracle.xdo.webservice.scheduler;

import oracle.xdo.webservice.ParamNameValues;

/**
 * The report request of a v1 schedule request, as the v1 schedule service reads it: report
 * path, parameters, output attributes, and optional inline data or a dynamic data source.
 */
public class ReportRequest {

  private String m_reportAbsolutePath = null;
  /**
   * ParamNameValues comes from the base package through the import; the field starts null.
   */
  private ParamNameValues m_parameterNameValues = null;
  /**
   * The five attribute fields are free strings with no defaults here; each stays null until set.
   */
  private String m_attributeFormat = null;
  private String m_attributeLocale = null;
  private String m_attributeTemplate = null;
  private String m_attributeTimezone = null;
  private String m_attributeCalendar = null;
  /**
   * Bytes and raw text are separate fields with independent setters, so both may be set; this
   * class does not choose between them.
   */
  private byte[] m_reportData = null;
  private String m_reportRawData = null;
  /**
   * Fully qualified because this package has its own BIPDataSource, which the simple name here
   * would mean instead.
   */
  private oracle.xdo.webservice.BIPDataSource m_dynamicDataSource = null;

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

  public oracle.xdo.webservice.BIPDataSource getDynamicDataSource() {
    return m_dynamicDataSource;
  }

  public void setDynamicDataSource(oracle.xdo.webservice.BIPDataSource value) {
    m_dynamicDataSource = value;
  }

}
