/*
 * Request for deleting the item at path under a given session; JAXB writes path before sessionID
 * inside a deleteIBot element.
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
@XmlRootElement(name = "deleteIBot")
public class DeleteIBot {

    @XmlElement(required = true)
    protected String path;
    // Nillable, so a null session goes out as an explicit nil element while path has no such
    // allowance.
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
