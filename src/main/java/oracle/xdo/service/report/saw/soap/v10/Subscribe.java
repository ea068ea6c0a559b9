package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, not the getters or setters. propOrder fixes the element order in the
 * request, so renaming a field also means updating propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"path", "customizationXml", "sessionID"})
@XmlRootElement(name = "subscribe")
public class Subscribe {

    @XmlElement(required = true)
    protected String path;
    // Nillable, so a null value is written as an explicit nil element rather than being left out
    // of the message.
    @XmlElement(required = true,nillable = true)
    protected String customizationXml;
    // Handled the same way as customizationXml: the element is always sent, and a missing session
    // shows up as nil.
    @XmlElement(required = true,nillable = true)
    protected String sessionID;

    /**
     * Gets the value of the path property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setPath(String value) {
        this.path = value;
    }

    /**
     * Gets the value of the customizationXml property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getCustomizationXml() {
        return customizationXml;
    }

    /**
     * Sets the value of the customizationXml property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setCustomizationXml(String value) {
        this.customizationXml = value;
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
