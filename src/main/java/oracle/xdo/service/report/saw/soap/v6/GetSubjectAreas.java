/*
 * Carries the request that lists subject areas, which sends nothing but the session ID.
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
@XmlRootElement(name = "getSubjectAreas")
public class GetSubjectAreas {

    // Required and nillable, so a null session ID is written as an element marked nil instead of
    // being omitted.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    
    public String getSessionID() {
        return sessionID;
    }

    
    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
