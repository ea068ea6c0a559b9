/*
 * Describes one template inside a mobile report definition as a bean of plain get/set pairs: its
 * identity and location, device targeting, format choices, locale data and four flags. No value is
 * checked or derived, arrays are kept by reference, and the flags start false.
 */
package oracle.xdo.webservice.v2;

/**
 * A template of a mobile report definition: id, URL, type and device type, its output
 * formats, locales, and the default, style-template, active and view-online flags.
 */
public class MobileTemplateFormatsLabelValues {

  private String m_templateID = null;
  private String m_templateURL = null;
  private String m_templateType = null;
  private String m_templateDeviceType = null;
  /**
   * The format entries use the fully qualified oracle.xdo.webservice.TemplateFormatLabelValue, not
   * the TemplateFormatLabelValue of this v2 package. Dropping the qualifier would switch the
   * element type to the v2 class and change this member's type.
   */
  private oracle.xdo.webservice.TemplateFormatLabelValue[] m_listOfTemplateFormatLabelValue = null;
  /**
   * The default and base locales are plain strings, and nothing checks that either one appears in
   * the available-locales array, which may be null.
   */
  private String[] m_templateAvailableLocales = null;
  private String m_templateDefaultLocale = null;
  private String m_templateBaseLocale = null;
  /**
   * This default flag is separate from the default template id held by MobileAppDefinition, and
   * this code does not keep the two in step.
   */
  private boolean m_default;
  private boolean m_applyStyleTemplate;
  private boolean m_active;
  private boolean m_viewOnline;

  public String getTemplateID() {
    return m_templateID;
  }

  public void setTemplateID(String value) {
    m_templateID = value;
  }

  public String getTemplateURL() {
    return m_templateURL;
  }

  public void setTemplateURL(String value) {
    m_templateURL = value;
  }

  public String getTemplateType() {
    return m_templateType;
  }

  public void setTemplateType(String value) {
    m_templateType = value;
  }

  public String getTemplateDeviceType() {
    return m_templateDeviceType;
  }

  public void setTemplateDeviceType(String value) {
    m_templateDeviceType = value;
  }

  public oracle.xdo.webservice.TemplateFormatLabelValue[] getListOfTemplateFormatLabelValue() {
    return m_listOfTemplateFormatLabelValue;
  }

  public void setListOfTemplateFormatLabelValue(oracle.xdo.webservice.TemplateFormatLabelValue[] value) {
    m_listOfTemplateFormatLabelValue = value;
  }

  public String[] getTemplateAvailableLocales() {
    return m_templateAvailableLocales;
  }

  public void setTemplateAvailableLocales(String[] value) {
    m_templateAvailableLocales = value;
  }

  public String getTemplateDefaultLocale() {
    return m_templateDefaultLocale;
  }

  public void setTemplateDefaultLocale(String value) {
    m_templateDefaultLocale = value;
  }

  public String getTemplateBaseLocale() {
    return m_templateBaseLocale;
  }

  public void setTemplateBaseLocale(String value) {
    m_templateBaseLocale = value;
  }

  public boolean isDefault() {
    return m_default;
  }

  public void setDefault(boolean value) {
    m_default = value;
  }

  public boolean isApplyStyleTemplate() {
    return m_applyStyleTemplate;
  }

  public void setApplyStyleTemplate(boolean value) {
    m_applyStyleTemplate = value;
  }

  public boolean isActive() {
    return m_active;
  }

  public void setActive(boolean value) {
    m_active = value;
  }

  public boolean isViewOnline() {
    return m_viewOnline;
  }

  public void setViewOnline(boolean value) {
    m_viewOnline = value;
  }

}
