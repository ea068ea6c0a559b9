package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds the anonymous content type of the upgradeXMLResult element. FIELD access means JAXB reads
 * and writes the fields directly, so the getter and setter below take no part in marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"_return"})
@XmlRootElement(name = "upgradeXMLResult")
public class UpgradeXMLResult {

    // The field name carries a leading underscore because return is a Java keyword. The XML
    // element name comes only from the name attribute here. required marks the element as required
    // in the schema, but the field is still null until it is set or read from a response.
    @XmlElement(name = "return", required = true)
    protected String _return;

    /**
     * Gets the value of the return property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getReturn() {
        return this._return;
    }

    /**
     * Sets the value of the return property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setReturn(String value) {
        this._return = value;
    }

}
