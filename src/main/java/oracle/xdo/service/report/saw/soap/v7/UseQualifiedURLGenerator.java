/*
 * Models the request that sets a qualified URL generator, passing a context string and a session
 * ID as child elements in that order.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "context",
    "sessionID"
})
@XmlRootElement(name = "useQualifiedURLGenerator")
public class UseQualifiedURLGenerator {

    // Both fields are required and nillable, so a null value is written as an explicitly nil
    // element instead of being dropped from the request.
    @XmlElement(required = true, nillable = true)
    protected String context;
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    public String getContext() {
        return context;
    }

    public void setContext(String value) {
        this.context = value;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
