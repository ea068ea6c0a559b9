package oracle.xdo.service.report.endeca.v3.manage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for nodeInfo complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="nodeInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="protocol" type="{http://www.endeca.com/endeca-server/types/1/0}protocol" minOccurs="0"/>
 *         &lt;element name="hostname" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="nodePort" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nodeInfo", namespace = "http://www.endeca.com/endeca-server/types/1/0", propOrder = {
    "protocol",
    "hostname",
    "nodePort"
})
public class NodeInfo {

    // Optional in the schema (minOccurs 0). A null value means no protocol element is present.
    protected Protocol protocol;
    // hostname is the only required element of this type.
    @XmlElement(required = true)
    protected String hostname;
    // An Integer rather than an int, so an omitted nodePort stays null instead of reading as 0.
    // Unboxing it without a null check throws NullPointerException.
    protected Integer nodePort;

    /**
     * Gets the value of the protocol property.
     *
     * @return possible object is
     *         {@link Protocol }
     *
     */
    public Protocol getProtocol() {
        return protocol;
    }

    /**
     * Sets the value of the protocol property.
     *
     * @param value allowed object is
     *              {@link Protocol }
     *
     */
    public void setProtocol(Protocol value) {
        this.protocol = value;
    }

    /**
     * Gets the value of the hostname property.
     *
     * @return possible object is
     *         {@link String }
     *
     */
    public String getHostname() {
        return hostname;
    }

    /**
     * Sets the value of the hostname property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setHostname(String value) {
        this.hostname = value;
    }

    /**
     * Gets the value of the nodePort property.
     *
     * @return possible object is
     *         {@link Integer }
     *
     */
    public Integer getNodePort() {
        // May return null when the node omits its port.
        return nodePort;
    }

    /**
     * Sets the value of the nodePort property.
     *
     * @param value allowed object is
     *              {@link Integer }
     *
     */
    public void setNodePort(Integer value) {
        this.nodePort = value;
    }

}
