package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p/>
 * <p/>
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{urn://oracle.bi.webservices/private/v10}ReplicationLogXml"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "_return"
})
@XmlRootElement(name = "exportReplicationLogAsXmlResult")
public class ExportReplicationLogAsXmlResult {

    // The element is named return, a Java keyword, so it binds to _return, and propOrder uses that
    // field name. A response missing the element leaves this null, because required is not checked
    // when reading.
    @XmlElement(name = "return", required = true)
    protected ReplicationLogXml _return;

    /**
     * Gets the value of the return property.
     *
     * @return possible object is
     * {@link ReplicationLogXml }
     */
    public ReplicationLogXml getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     *
     * @param value allowed object is
     *              {@link ReplicationLogXml }
     */
    public void setReturn(ReplicationLogXml value) {
        this._return = value;
    }

}
