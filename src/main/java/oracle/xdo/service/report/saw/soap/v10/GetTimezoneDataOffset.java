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
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "reportRef",
    "columnids",
    "sessionID"
})
@XmlRootElement(name = "getTimezoneDataOffset")
public class GetTimezoneDataOffset {

    // Order on the wire is reportRef, columnids, sessionID.
    @XmlElement(required = true)
    protected ReportRef reportRef;
    // Marked required, yet a null or empty list writes no columnids elements. Nothing here
    // enforces at least one entry.
    @XmlElement(required = true)
    protected List<String> columnids;
    // Nillable, so a null value goes out as xsi:nil rather than being dropped.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    /**
     * Gets the value of the reportRef property.
     * 
     * @return
     *     possible object is
     *     {@link ReportRef }
     *     
     */
    public ReportRef getReportRef() {
        return reportRef;
    }

    /**
     * Sets the value of the reportRef property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReportRef }
     *     
     */
    public void setReportRef(ReportRef value) {
        this.reportRef = value;
    }

    /**
     * Gets the value of the columnids property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the columnids property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getColumnids().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getColumnids() {
        // Never null. Add ids through this list, since there is no setter.
        if (columnids == null) {
            columnids = new ArrayList<String>();
        }
        return this.columnids;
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
