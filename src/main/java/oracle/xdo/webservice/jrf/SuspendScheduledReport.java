/*
 * JAXB root element suspendScheduledReport, a request wrapper that carries one scheduled job ID
 * string in an anonymous inline type.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "scheduledJobID"
})
@XmlRootElement(name = "suspendScheduledReport")
public class SuspendScheduledReport {

    // Required in the schema, but the setter checks neither the format nor null.
    @XmlElement(required = true)
    protected String scheduledJobID;

    public String getScheduledJobID() {
        return scheduledJobID;
    }

    public void setScheduledJobID(String value) {
        this.scheduledJobID = value;
    }

}
