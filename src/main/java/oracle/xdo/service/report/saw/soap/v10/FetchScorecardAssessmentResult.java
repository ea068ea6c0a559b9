package oracle.xdo.service.report.saw.soap.v10;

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
 *         &lt;element name="return" type="{urn://oracle.bi.webservices/private/v10}scorecardExecutionStatus"/>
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
    "_return"
})
@XmlRootElement(name = "fetchScorecardAssessmentResult")
public class FetchScorecardAssessmentResult {

    // The field has a leading underscore because return is a Java keyword. The name attribute
    // keeps the XML element named return, and propOrder must list the field name, not the element
    // name.
    @XmlElement(name = "return", required = true)
    protected ScorecardExecutionStatus _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link ScorecardExecutionStatus }
     *     
     */
    public ScorecardExecutionStatus getReturn() {
        // Null if the response lacked the required element, since nothing here rejects that case.
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link ScorecardExecutionStatus }
     *     
     */
    public void setReturn(ScorecardExecutionStatus value) {
        this._return = value;
    }

}
