/*
 * JAXB root element scheduleReport that wraps a single ScheduleRequest object, bound through its
 * field in an anonymous inline type.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "scheduleRequest"
})
@XmlRootElement(name = "scheduleReport")
public class ScheduleReport {

    // Required in the schema; the setter stores the given object reference without a copy or a
    // null check.
    @XmlElement(required = true)
    protected ScheduleRequest scheduleRequest;

    public ScheduleRequest getScheduleRequest() {
        return scheduleRequest;
    }

    public void setScheduleRequest(ScheduleRequest value) {
        this.scheduleRequest = value;
    }

}
