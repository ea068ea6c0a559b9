/*
 * JAXB root element updateTemplateForReportResponse that wraps a single boolean result, bound by
 * its field in an anonymous inline type.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "updateTemplateForReportReturn"
})
@XmlRootElement(name = "updateTemplateForReportResponse")
public class UpdateTemplateForReportResponse {

    // Primitive, so never null: it is always marshalled, and it is false when the element is
    // missing on unmarshal.
    protected boolean updateTemplateForReportReturn;

    public boolean isUpdateTemplateForReportReturn() {
        return updateTemplateForReportReturn;
    }

    public void setUpdateTemplateForReportReturn(boolean value) {
        this.updateTemplateForReportReturn = value;
    }

}
