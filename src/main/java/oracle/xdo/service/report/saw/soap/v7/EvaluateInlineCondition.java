package oracle.xdo.service.report.saw.soap.v7;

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
 *         &lt;element name="conditionXML" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="reportCustomizationParameters" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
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
    "conditionXML",
    "reportCustomizationParameters",
    "sessionID"
})
@XmlRootElement(name = "evaluateInlineCondition")
public class EvaluateInlineCondition {

    // Carried as a plain string, so any XML markup in it is escaped as text when marshalled, not
    // embedded as child elements.
    @XmlElement(required = true)
    protected String conditionXML;
    // Null until first read. minOccurs is zero, so an empty or null list writes no elements, and
    // each entry becomes one element in list order.
    protected List<String> reportCustomizationParameters;
    // Required and nillable: null is written as xsi:nil="true", so the element is never dropped.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    /**
     * Gets the value of the conditionXML property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getConditionXML() {
        return conditionXML;
    }

    /**
     * Sets the value of the conditionXML property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setConditionXML(String value) {
        this.conditionXML = value;
    }

    /**
     * Gets the value of the reportCustomizationParameters property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the reportCustomizationParameters property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReportCustomizationParameters().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getReportCustomizationParameters() {
        // Callers never get null. The returned list is the live field that the marshaller reads.
        if (reportCustomizationParameters == null) {
            reportCustomizationParameters = new ArrayList<String>();
        }
        return this.reportCustomizationParameters;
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
