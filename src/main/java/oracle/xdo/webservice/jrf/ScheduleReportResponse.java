/*
 * JAXB root element scheduleReportResponse that carries one string result under an anonymous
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
    "scheduleReportReturn"
})
@XmlRootElement(name = "scheduleReportResponse")
public class ScheduleReportResponse {

    // Not nillable, so a null value is not written as xsi:nil; nothing here rejects null, and the
    // setter takes any string.
    @XmlElement(required = true)
    protected String scheduleReportReturn;

    public String getScheduleReportReturn() {
        return scheduleReportReturn;
    }

    public void setScheduleReportReturn(String value) {
        this.scheduleReportReturn = value;
    }

}
