package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.activation.DataHandler;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="archive" type="{http://www.w3.org/2001/XMLSchema}base64Binary" xmlMimeType="application/obipsarchive"/>
 *         &lt;element name="tenantID" type="{urn://oracle.bi.webservices/private/v10}tenantIDType" maxOccurs="unbounded"/>
 *         &lt;element name="sessionID" type="{urn://oracle.bi.webservices/private/v10}sessionIDType" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "archive",
    "tenantID",
    "sessionID"
})
@XmlRootElement(name = "restoreTenant")
public class RestoreTenant {

    // Required by the schema, but a null archive is not rejected here. JAXB leaves it out when
    // marshalling, so set it before sending.
    @XmlElement(required = true)
    @XmlMimeType("application/obipsarchive")
    protected DataHandler archive;
    // Each list entry becomes one tenantID element. An empty list writes none, although the schema
    // expects at least one.
    @XmlElement(required = true)
    protected List<String> tenantID;
    // Because this field is nillable, a null sessionID is written as an xsi:nil element instead of
    // being omitted.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    /**
     * Gets the value of the archive property.
     * 
     * @return
     *     possible object is
     *     {@link DataHandler }
     *     
     */
    public DataHandler getArchive() {
        return archive;
    }

    /**
     * Sets the value of the archive property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataHandler }
     *     
     */
    public void setArchive(DataHandler value) {
        this.archive = value;
    }

    /**
     * Gets the value of the tenantID property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the tenantID property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTenantID().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getTenantID() {
        // Created on first access so callers never get null. Items added to the returned list are
        // marshalled with this object.
        if (tenantID == null) {
            tenantID = new ArrayList<String>();
        }
        return this.tenantID;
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
