package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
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
 *         &lt;element name="executionOptions" type="{urn://oracle.bi.webservices/private/v10}KPIExecutionOptions"/>
 *         &lt;element name="kpiRequestList" type="{urn://oracle.bi.webservices/private/v10}KPIRequestList"/>
 *         &lt;element name="kpiColumnList" type="{urn://oracle.bi.webservices/private/v10}KPIColumnList"/>
 *         &lt;element name="kpiVariableList" type="{urn://oracle.bi.webservices/private/v10}KPIVariableList"/>
 *         &lt;element name="sessionID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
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

    // The four list elements are required and not nillable, so a null one is left out of the
    // message and the request no longer matches the schema. Set all four before sending. They are
    // written in propOrder order, not field order.
    @XmlElement(required = true)
    protected KPIExecutionOptions executionOptions;
    @XmlElement(required = true)
    protected KPIRequestList kpiRequestList;
    @XmlElement(required = true)
    protected KPIColumnList kpiColumnList;
    @XmlElement(required = true)
    protected KPIVariableList kpiVariableList;
    // sessionID is optional (minOccurs 0), so it is wrapped in a JAXBElement. A null field omits
    // the element, while a JAXBElement with a nil value sends xsi:nil. The wrapper's name must be
    // sessionID in the namespace given here for the reference to match.
    @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
    protected JAXBElement<String> sessionID;

    /**
     * Gets the value of the executionOptions property.
     *
     * @return possible object is
     * {@link KPIExecutionOptions }
     */
    public KPIExecutionOptions getExecutionOptions() {
        return executionOptions;
    }

    /**
     * Sets the value of the executionOptions property.
     *
     * @param value allowed object is
     *              {@link KPIExecutionOptions }
     */
    public void setExecutionOptions(KPIExecutionOptions value) {
        this.executionOptions = value;
    }

    /**
     * Gets the value of the kpiRequestList property.
     *
     * @return possible object is
     * {@link KPIRequestList }
     */
    public KPIRequestList getKpiRequestList() {
        return kpiRequestList;
    }

    /**
     * Sets the value of the kpiRequestList property.
     *
     * @param value allowed object is
     *              {@link KPIRequestList }
     */
    public void setKpiRequestList(KPIRequestList value) {
        this.kpiRequestList = value;
    }

    /**
     * Gets the value of the kpiColumnList property.
     *
     * @return possible object is
     * {@link KPIColumnList }
     */
    public KPIColumnList getKpiColumnList() {
        return kpiColumnList;
    }

    /**
     * Sets the value of the kpiColumnList property.
     *
     * @param value allowed object is
     *              {@link KPIColumnList }
     */
    public void setKpiColumnList(KPIColumnList value) {
        this.kpiColumnList = value;
    }

    /**
     * Gets the value of the kpiVariableList property.
     *
     * @return possible object is
     * {@link KPIVariableList }
     */
    public KPIVariableList getKpiVariableList() {
        return kpiVariableList;
    }

    /**
     * Sets the value of the kpiVariableList property.
     *
     * @param value allowed object is
     *              {@link KPIVariableList }
     */
    public void setKpiVariableList(KPIVariableList value) {
        this.kpiVariableList = value;
    }

    /**
     * Gets the value of the sessionID property.
     *
     * @return possible object is
     * {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    public JAXBElement<String> getSessionID() {
        // Returns the wrapper itself, which is null when the element was absent; check it before
        // calling getValue().
        return sessionID;
    }

    /**
     * Sets the value of the sessionID property.
     *
     * @param value allowed object is
     *              {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    public void setSessionID(JAXBElement<String> value) {
        this.sessionID = value;
    }

}
