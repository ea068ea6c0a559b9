/*
 * JAXB root element createReportResponse with an anonymous type that holds one string result,
 * createReportReturn.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "createReportReturn"
})
@XmlRootElement(name = "createReportResponse")
public class CreateReportResponse {

    // required affects only the schema; a new instance holds null here until the setter is called.
    @XmlElement(required = true)
    protected String createReportReturn;


    public String getCreateReportReturn() {
        return createReportReturn;
    }

    public void setCreateReportReturn(String value) {
        this.createReportReturn = value;
    }

}
