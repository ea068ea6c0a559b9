/*
 * JAXB-bound response element impersonateResult that carries a single session identifier; with
 * field access, JAXB marshals the sessionID field itself rather than going through the accessors.
 */
package oracle.xdo.service.report.saw.soap.v7;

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

    // required=true declares the element mandatory in the schema, but the setter itself still
    // accepts null.
    @XmlElement(required = true)
    protected String sessionID;

    public String getSessionID() {
        return sessionID;
    }
    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
