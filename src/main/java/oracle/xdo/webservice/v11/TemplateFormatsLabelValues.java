package oracle.xdo.webservice.v11;

/**
 * Describes one template: its ID, URL, type and locales, plus the list of format label and value
 * pairs. All fields start null, and setters store what they receive unchanged.
 */
public class TemplateFormatsLabelValues {

   private ArrayOfTemplateFormatLabelValue m_listOfTemplateFormatLabelValue = null;
   private String  m_templateID = null;
   private String m_templateURL = null;
   private String m_templateType = null;
   private ArrayOfString m_templateLocales = null;
    
    /*
     * Sets the Template Format Label Value
     *
     */
    public void setListOfTemplateFormatLabelValue(ArrayOfTemplateFormatLabelValue aTemplates) {
        // Keeps the list reference, so edits to the list after this call show here.
        m_listOfTemplateFormatLabelValue = aTemplates;
    }
    
    /*
     * Get the Template Format Label Value
     *
     */
    public ArrayOfTemplateFormatLabelValue getListOfTemplateFormatLabelValue() {
        return m_listOfTemplateFormatLabelValue;
    }
    
    
    /*
     * Sets the Template ID
     *
     */
    public void setTemplateID(String i_templateID) {
        m_templateID = i_templateID;
    }
    
        /*
     * Get the Template ID
     *
     */
    public String getTemplateID() {
        return m_templateID;
    }
    
        /*
     * Sets the Template URL
     *
     */
    public void setTemplateURL(String i_templateURL) {
        m_templateURL = i_templateURL;
    }

    
     /*
     * Get the Template URL
     *
     */
    public String getTemplateURL() {
        return m_templateURL;
    }
    
        /* 
      * Sets the Template Type : RTF, FO, PDF etc.
      *
      */
    public void setTemplateType(String aTemplateType) {
        m_templateType = aTemplateType;
    }

    /*
     * Get the Template Type : RTF, FO, PDF etc.
     *
     */
    public String getTemplateType() {
        return m_templateType;
    }
    
    /*
     * Set the Template Available Locales
     *
     */
    public void setTemplateAvailableLocales(ArrayOfString aLocales) {
        // Null until set. Nothing here checks that each entry is a locale.
        m_templateLocales = aLocales;
    }
    
    /*
     * Get the Template Available Locales
     *
     */
    public ArrayOfString getTemplateAvailableLocales() {
        return m_templateLocales;
    }
}
