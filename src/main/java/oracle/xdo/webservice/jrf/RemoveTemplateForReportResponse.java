/*
 * JAXB root element removeTemplateForReportResponse that wraps a single boolean result. The empty
 * type name makes its schema type anonymous, defined inline in the element.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "removeTemplateForReportReturn"
})
@XmlRootElement(name = "removeTemplateForReportResponse")
public class RemoveTemplateForReportResponse {

    // Primitive, so an absent element leaves it false.
    protected boolean removeTemplateForReportReturn;

    public boolean isRemoveTemplateForReportReturn() {
        return removeTemplateForReportReturn;
    }

    public void setRemoveTemplateForReportReturn(boolean value) {
        this.removeTemplateForReportReturn = value;
    }

}
