/*
 * JAXB-bound root element carrying the single session identifier string returned by an impersonate
 * call; with field access, the protected field rather than the getter is what gets marshalled.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sessionID"
})
@XmlRootElement(name = "impersonateResult")
public class ImpersonateResult {

    // required=true only marks the element as mandatory in the schema; the setter still accepts
    // null.
    @XmlElement(required = true)
    protected String sessionID;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
