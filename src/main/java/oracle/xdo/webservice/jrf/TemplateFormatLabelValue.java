/*
 * Named complex type bound by field access, with no root element, so it only appears nested inside
 * other beans; the label is written before the value, as propOrder sets, and the accessors only
 * read and replace the two strings.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One output format of a template: its label and value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TemplateFormatLabelValue", propOrder = {
    "templateFormatLabel",
    "templateFormatValue"
})
public class TemplateFormatLabelValue {

    protected String templateFormatLabel;
    protected String templateFormatValue;

    public String getTemplateFormatLabel() {
        return templateFormatLabel;
    }

    public void setTemplateFormatLabel(String value) {
        this.templateFormatLabel = value;
    }

    public String getTemplateFormatValue() {
        return templateFormatValue;
    }

    public void setTemplateFormatValue(String value) {
        this.templateFormatValue = value;
    }

}
