/*
 * JAXB root element updateReportDefinitionResponse that holds one boolean result, bound through
 * its field in an anonymous inline schema type.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "updateReportDefinitionReturn"
})
@XmlRootElement(name = "updateReportDefinitionResponse")
public class UpdateReportDefinitionResponse {

    // Being primitive, it cannot be null; a missing element unmarshals as false.
    protected boolean updateReportDefinitionReturn;

    public boolean isUpdateReportDefinitionReturn() {
        return updateReportDefinitionReturn;
    }

    public void setUpdateReportDefinitionReturn(boolean value) {
        this.updateReportDefinitionReturn = value;
    }

}
