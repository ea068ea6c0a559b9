/*
 * JAXB root element submitReportResponse that carries a single string result in an anonymous
 * inline schema type.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "submitReportReturn"
})
@XmlRootElement(name = "submitReportResponse")
public class SubmitReportResponse {

    // Required but not nillable: a null value is not sent as xsi:nil, and the setter does not
    // reject it.
    @XmlElement(required = true)
    protected String submitReportReturn;

    public String getSubmitReportReturn() {
        return submitReportReturn;
    }

    public void setSubmitReportReturn(String value) {
        this.submitReportReturn = value;
    }

}
