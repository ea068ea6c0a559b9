/*
 * Groups an array of label and value pairs with a template's ID, URL, type and locale strings in
 * one mutable bean. Only the pair array is copied when it is set; the locale array and the strings
 * are stored as given.
 */
package oracle.xdo.webservice;

public class TemplateFormatsLabelValues {

  private TemplateFormatLabelValue[] m_listOfTemplateFormatLabelValue = null;

  private String m_templateID = null;

  private String m_templateURL = null;

  private String m_templateType = null;

  private String[] m_templateLocales = null;

  public TemplateFormatsLabelValues() {
    super();
  }


  /**
   * Copies the element references into a new array of the same length, so later writes to the
   * caller's slots do not show here, though the pair objects themselves are shared. A null or
   * zero-length argument is skipped and leaves any earlier list in place.
   */
  public void setListOfTemplateFormatLabelValue(TemplateFormatLabelValue[] aTemplates) {
    if(aTemplates != null && aTemplates.length > 0){
      m_listOfTemplateFormatLabelValue = new TemplateFormatLabelValue[aTemplates.length];
      for(int i = 0; i < aTemplates.length; i++)
        m_listOfTemplateFormatLabelValue[i] = aTemplates[i];

    }
  }

  /**
   * Returns the internal array itself, not a copy; it is null until a non-empty array has been
   * set.
   */
  public TemplateFormatLabelValue[] getListOfTemplateFormatLabelValue() {
    return m_listOfTemplateFormatLabelValue;
  }


  public void setTemplateID(String templateID) {
    this.m_templateID = templateID;
  }

  public String getTemplateID() {
    return m_templateID;
  }

  public void setTemplateURL(String templateURL) {
    this.m_templateURL = templateURL;
  }

  public String getTemplateURL() {
    return m_templateURL;
  }

  public void setTemplateType(String templateType) {
    this.m_templateType = templateType;
  }

  public String getTemplateType() {
    return m_templateType;
  }

  public void setTemplateAvailableLocales(String[] aLocales) {
    this.m_templateLocales = aLocales;
  }

  public String[] getTemplateAvailableLocales() {
    return m_templateLocales;
  }

}
