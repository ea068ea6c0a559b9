/*
 * JAXB root element customizeReportResponse with an anonymous type whose only content is the
 * string result of a customize request.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "customizeReportReturn"
})
@XmlRootElement(name = "customizeReportResponse")
public class CustomizeReportResponse {

    // Marked required in the schema, but nothing here enforces it: a new instance holds null until
    // setCustomizeReportReturn is called.
    @XmlElement(required = true)
    protected String customizeReportReturn;

    public String getCustomizeReportReturn() {
        return customizeReportReturn;
    }

    public void setCustomizeReportReturn(String value) {
        this.customizeReportReturn = value;
    }

}
