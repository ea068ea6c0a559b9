package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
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
 *         &lt;element name="report" type="{urn://oracle.bi.webservices/v10}ReportRef"/>
 *         &lt;element name="resolveViews" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="viewIds" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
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
@XmlType(name = "", propOrder = {
    "report",
    "resolveViews",
    "viewIds",
    "sessionID"
})
@XmlRootElement(name = "fillInDefaultFormats")
public class FillInDefaultFormats {

    // Required but not checked here; a null report is simply left out of the request.
    @XmlElement(required = true)
    protected ReportRef report;
    // Primitive, so it is always marshalled and is false unless set.
    protected boolean resolveViews;
    // Optional list; an empty list sends no viewIds elements.
    protected List<String> viewIds;
    // Unlike the non-nillable fields, a null here is written as an empty sessionID element with
    // xsi:nil="true". The element is therefore always present, as the schema's sequence demands.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    /**
     * Gets the value of the report property.
     * 
     * @return
     *     possible object is
     *     {@link ReportRef }
     *     
     */
    public ReportRef getReport() {
        return report;
    }

    /**
     * Sets the value of the report property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReportRef }
     *     
     */
    public void setReport(ReportRef value) {
        this.report = value;
    }

    /**
     * Gets the value of the resolveViews property.
     * 
     */
    public boolean isResolveViews() {
        return resolveViews;
    }

    /**
     * Sets the value of the resolveViews property.
     * 
     */
    public void setResolveViews(boolean value) {
        this.resolveViews = value;
    }

    /**
     * Gets the value of the viewIds property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the viewIds property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getViewIds().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getViewIds() {
        // Creates the list on first read so callers can add to it directly; this never returns
        // null.
        if (viewIds == null) {
            viewIds = new ArrayList<String>();
        }
        return this.viewIds;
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
        // Null means the sessionID is sent, or was received, as nil rather than left out.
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
