/*
 * Pairs one template format label with its value as two plain strings, set through the constructor
 * or the setters.
 */
package oracle.xdo.webservice.v11;

public class TemplateFormatLabelValue {

    public TemplateFormatLabelValue() {
    }

    public TemplateFormatLabelValue(String i_TemplateFormatLabel, String i_TemplateFormatValue) {
        m_TemplateFormatLabel = i_TemplateFormatLabel;
        m_TemplateFormatValue = i_TemplateFormatValue;
    }

    /**
     * Initializers run before any constructor body, so these nulls never overwrite the values from
     * the two-argument constructor.
     */
    private String    m_TemplateFormatLabel = null;
    private String    m_TemplateFormatValue = null;

    public void setTemplateFormatLabel(String aLabel) {
        m_TemplateFormatLabel = aLabel;
    }

    public String getTemplateFormatLabel() {
        return m_TemplateFormatLabel;
    }
    
    public String getTemplateFormatValue() {
        return m_TemplateFormatValue;
    }
    
    public void setTemplateFormatValue(String i_TemplateFormatvalue) {
        m_TemplateFormatValue = i_TemplateFormatvalue;
    }

}
