/*
 * Models a request that sends an XML string together with a session ID, both bound by field and
 * written in that order.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "xml",
    "sessionID"
})
@XmlRootElement(name = "upgradeXML")
public class UpgradeXML {

    @XmlElement(required = true)
    protected String xml;
    // Required yet nillable, so a null session ID is still written as an element marked nil rather
    // than being omitted.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    public String getXml() {
        return xml;
    }

    public void setXml(String value) {
        this.xml = value;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
