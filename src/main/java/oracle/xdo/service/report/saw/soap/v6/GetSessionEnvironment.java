/*
 * Carries the request for a session's environment, whose only content is the session ID.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sessionID"
})
@XmlRootElement(name = "getSessionEnvironment")
public class GetSessionEnvironment {

    // Required and nillable, so a null session ID is still written, as an element marked nil,
    // rather than dropped.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    
    public String getSessionID() {
        return sessionID;
    }

    
    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
