/*
 * A plain pair of strings for one format choice, both starting null.
 * MobileTemplateFormatsLabelValues in this package does not use this class but the v1 type of the
 * same name.
 */
package oracle.xdo.webservice.v2;

/**
 * One output format of a template: its label and value.
 */
public class TemplateFormatLabelValue {

  private String m_templateFormatLabel = null;
  private String m_templateFormatValue = null;

  public String getTemplateFormatLabel() {
    return m_templateFormatLabel;
  }

  public void setTemplateFormatLabel(String value) {
    m_templateFormatLabel = value;
  }

  public String getTemplateFormatValue() {
    return m_templateFormatValue;
  }

  public void setTemplateFormatValue(String value) {
    m_templateFormatValue = value;
  }

}
