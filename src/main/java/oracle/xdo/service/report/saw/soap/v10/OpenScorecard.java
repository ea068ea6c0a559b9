package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The type is anonymous and the root element name openScorecard is what appears on the wire.
 * propOrder fixes path, readWrite, then sessionID.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "path",
    "readWrite",
    "sessionID"
})
@XmlRootElement(name = "openScorecard")
public class OpenScorecard {

    @XmlElement(required = true)
    protected String path;
    // Primitive, so it is always written and defaults to false when the caller never sets it.
    protected boolean readWrite;
    // Required and nillable: a null sessionID is still sent, as an empty element marked xsi:nil,
    // rather than being dropped.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    /**
     * Gets the value of the path property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPath(String value) {
        this.path = value;
    }

    /**
     * Gets the value of the readWrite property.
     * 
     */
    public boolean isReadWrite() {
        return readWrite;
    }

    /**
     * Sets the value of the readWrite property.
     * 
     */
    public void setReadWrite(boolean value) {
        this.readWrite = value;
    }

    /**
     * Gets the value of the sessionID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionID() {
        return sessionID;
    }

    /**
     * Sets the value of the sessionID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
