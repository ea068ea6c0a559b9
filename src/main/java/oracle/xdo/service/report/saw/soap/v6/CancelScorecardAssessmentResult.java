package oracle.xdo.service.report.saw.soap.v6;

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
 *         &lt;element name="return" type="{urn://oracle.bi.webservices/private/v6}ScorecardCancelationStatus"/>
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
@XmlRootElement(name = "cancelScorecardAssessmentResult")
public class CancelScorecardAssessmentResult {

    // The underscore avoids the reserved word return, and the name attribute restores it on the
    // wire. It is required, but a response lacking the element leaves it null.
    @XmlElement(name = "return", required = true)
    protected ScorecardCancelationStatus _return;

    /**
     * Gets the value of the return property.
     *
     * @return
     *     possible object is
     *     {@link ScorecardCancelationStatus }
     *
     */
    public ScorecardCancelationStatus getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     *
     * @param value
     *     allowed object is
     *     {@link ScorecardCancelationStatus }
     *
     */
    public void setReturn(ScorecardCancelationStatus value) {
        this._return = value;
    }

}
