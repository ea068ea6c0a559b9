/*
 * Request element getDashboardPrompts sending a path and a session ID, in that order.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "path",
    "sessionID"
})
@XmlRootElement(name = "getDashboardPrompts")
public class GetDashboardPrompts {

    // Field access: JAXB uses this field directly, so any logic added to setPath is skipped during
    // unmarshalling.
    @XmlElement(required = true)
    protected String path;
    // A null session ID is written as a nil element because of nillable.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
