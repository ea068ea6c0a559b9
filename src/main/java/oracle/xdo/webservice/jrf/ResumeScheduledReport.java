/*
 * JAXB root element resumeScheduledReport, a request wrapper that holds one scheduled job ID
 * string in an anonymous inline schema type.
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
@XmlRootElement(name = "resumeScheduledReport")
public class ResumeScheduledReport {

    // Marked required in the schema, but the setter accepts any string, including null.
    @XmlElement(required = true)
    protected String scheduledJobID;

    public String getScheduledJobID() {
        return scheduledJobID;
    }

    public void setScheduledJobID(String value) {
        this.scheduledJobID = value;
    }

}
