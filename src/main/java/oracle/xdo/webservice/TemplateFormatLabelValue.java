/*
 * Holds one label string and one value string as a mutable bean. Both start null, and they can be
 * set together through the two-argument constructor or one at a time through the setters.
 */
package oracle.xdo.webservice;

public class TemplateFormatLabelValue {
    public TemplateFormatLabelValue(){
        super();
    }

    public TemplateFormatLabelValue(String label, String value) {
        super();
        // Both strings are stored as given with no check, so a null or empty label or value is
        // kept as it is.
        this.m_TemplateFormatLabel = label;
        this.m_TemplateFormatValue = value;
    }

    private String m_TemplateFormatLabel = null;

    private String m_TemplateFormatValue = null;

    public void setTemplateFormatLabel(String aLabel) {
        this.m_TemplateFormatLabel = aLabel;
    }

    public String getTemplateFormatLabel() {
        return m_TemplateFormatLabel;
    }

    public String getTemplateFormatValue() {
        return m_TemplateFormatValue;
    }

    public void setTemplateFormatValue(String value) {
        m_TemplateFormatValue = value;
    }
    
}
