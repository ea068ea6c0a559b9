package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="path" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="enable" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="sessionID" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "path",
        "enable",
        "sessionID"
})
@XmlRootElement(name = "enableIBot")
public class EnableIBot {

    // Mandatory and written first. A null path leaves the element out of the request.
    @XmlElement(required = true)
    protected String path;
    // Primitive, so enable is always sent. Unless setEnable(true) is called, the request carries
    // false.
    protected boolean enable;
    // Required and nillable, so the element is always present. A null becomes an empty sessionID
    // element marked xsi:nil.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    /**
     * Gets the value of the path property.
     *
     * @return possible object is {@link String }
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     *
     * @param value allowed object is {@link String }
     */
    public void setPath(String value) {
        this.path = value;
    }

    /**
     * Gets the value of the enable property.
     */
    public boolean isEnable() {
        return enable;
    }

    /**
     * Sets the value of the enable property.
     */
    public void setEnable(boolean value) {
        this.enable = value;
    }

    /**
     * Gets the value of the sessionID property.
     *
     * @return possible object is {@link String }
     */
    public String getSessionID() {
        // Null may mean unset or an explicit xsi:nil. Both read the same here.
        return sessionID;
    }

    /**
     * Sets the value of the sessionID property.
     *
     * @param value allowed object is {@link String }
     */
    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
