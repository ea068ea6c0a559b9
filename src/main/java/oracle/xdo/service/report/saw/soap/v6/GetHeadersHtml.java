package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="pageID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="sessionID" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "pageID", "sessionID" })
@XmlRootElement(name = "getHeadersHtml")
public class GetHeadersHtml {

    // pageID is required and not nillable. A null value is silently omitted when marshalling
    // rather than written as nil, and the request then no longer matches the schema.
    @XmlElement(required = true)
    protected String pageID;
    // Unlike pageID, a null sessionID is kept as an xsi:nil element. propOrder requires pageID to
    // come before it on the wire.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    /**
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPageID() {
        return pageID;
    }

    /**
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setPageID(String value) {
        this.pageID = value;
    }

    /**
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSessionID() {
        return sessionID;
    }

    /**
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
