package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"xml", "sessionID"})
@XmlRootElement(name = "upgradeXML")
public class UpgradeXML {

    // Carried as a plain string, so the XML is escaped as text inside the message rather than
    // embedded as elements.
    @XmlElement(required = true)
    protected String xml;
    // Nillable, so a null session is sent as an explicit nil element instead of being dropped.
    @XmlElement(required = true,nillable = true)
    protected String sessionID;

    /**
     * Gets the value of the xml property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getXml() {
        return xml;
    }

    /**
     * Sets the value of the xml property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setXml(String value) {
        this.xml = value;
    }

    /**
     * Gets the value of the sessionID property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSessionID() {
        return sessionID;
    }

    /**
     * Sets the value of the sessionID property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSessionID(String value) {
        this.sessionID = value;
    }
}
