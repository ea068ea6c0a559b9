package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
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
 *         &lt;element name="executionOptions" type="{urn://oracle.bi.webservices/v7}KPIExecutionOptions"/>
 *         &lt;element name="kpiRequestList" type="{urn://oracle.bi.webservices/v7}KPIRequestList"/>
 *         &lt;element name="kpiColumnList" type="{urn://oracle.bi.webservices/v7}KPIColumnList"/>
 *         &lt;element name="kpiVariableList" type="{urn://oracle.bi.webservices/v7}KPIVariableList"/>
 *         &lt;element ref="{urn://oracle.bi.webservices/private/v7}sessionID"/>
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
    "executionOptions",
    "kpiRequestList",
    "kpiColumnList",
    "kpiVariableList",
    "sessionID"
})
@XmlRootElement(name = "executeKPI")
public class ExecuteKPI {

    // The four list elements are required by the schema and are written in propOrder order before
    // sessionID. Each must be set before the request is marshalled.
    @XmlElement(required = true)
    protected KPIExecutionOptions executionOptions;
    @XmlElement(required = true)
    protected KPIRequestList kpiRequestList;
    @XmlElement(required = true)
    protected KPIColumnList kpiColumnList;
    @XmlElement(required = true)
    protected KPIVariableList kpiVariableList;
    // Unlike the plain-string sessionID in the other requests, this refers to a global element in
    // the private namespace, so the value is wrapped in a JAXBElement that carries that element's
    // name. A null wrapper leaves the element out; nil is expressed through the wrapper's own nil
    // flag.
    @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v7", type = JAXBElement.class)
    protected JAXBElement<String> sessionID;

    /**
     * Gets the value of the executionOptions property.
     * 
     * @return
     *     possible object is
     *     {@link KPIExecutionOptions }
     *     
     */
    public KPIExecutionOptions getExecutionOptions() {
        return executionOptions;
    }

    /**
     * Sets the value of the executionOptions property.
     * 
     * @param value
     *     allowed object is
     *     {@link KPIExecutionOptions }
     *     
     */
    public void setExecutionOptions(KPIExecutionOptions value) {
        this.executionOptions = value;
    }

    /**
     * Gets the value of the kpiRequestList property.
     * 
     * @return
     *     possible object is
     *     {@link KPIRequestList }
     *     
     */
    public KPIRequestList getKpiRequestList() {
        return kpiRequestList;
    }

    /**
     * Sets the value of the kpiRequestList property.
     * 
     * @param value
     *     allowed object is
     *     {@link KPIRequestList }
     *     
     */
    public void setKpiRequestList(KPIRequestList value) {
        this.kpiRequestList = value;
    }

    /**
     * Gets the value of the kpiColumnList property.
     * 
     * @return
     *     possible object is
     *     {@link KPIColumnList }
     *     
     */
    public KPIColumnList getKpiColumnList() {
        return kpiColumnList;
    }

    /**
     * Sets the value of the kpiColumnList property.
     * 
     * @param value
     *     allowed object is
     *     {@link KPIColumnList }
     *     
     */
    public void setKpiColumnList(KPIColumnList value) {
        this.kpiColumnList = value;
    }

    /**
     * Gets the value of the kpiVariableList property.
     * 
     * @return
     *     possible object is
     *     {@link KPIVariableList }
     *     
     */
    public KPIVariableList getKpiVariableList() {
        return kpiVariableList;
    }

    /**
     * Sets the value of the kpiVariableList property.
     * 
     * @param value
     *     allowed object is
     *     {@link KPIVariableList }
     *     
     */
    public void setKpiVariableList(KPIVariableList value) {
        this.kpiVariableList = value;
    }

    /**
     * Gets the value of the sessionID property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getSessionID() {
        // Returns the wrapper itself. The string is its getValue(), which can be null when the
        // element was nil.
        return sessionID;
    }

    /**
     * Sets the value of the sessionID property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setSessionID(JAXBElement<String> value) {
        // The wrapper's QName must be sessionID in the private namespace to match the element
        // reference above.
        this.sessionID = value;
    }

}
