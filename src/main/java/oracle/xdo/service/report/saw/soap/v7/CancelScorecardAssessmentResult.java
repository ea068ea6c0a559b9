package oracle.xdo.service.report.saw.soap.v7;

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
 *         &lt;element name="return" type="{urn://oracle.bi.webservices/private/v7}ScorecardCancelationStatus"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "_return"
})
@XmlRootElement(name = "cancelScorecardAssessmentResult")
public class CancelScorecardAssessmentResult {

    // The Java keyword return cannot name a field, hence _return with name = "return". propOrder
    // refers to the field name, so renaming the field means updating propOrder too.
    @XmlElement(name = "return", required = true)
    protected ScorecardCancelationStatus _return;

    /**
     * Gets the value of the return property.
     * 
     * @return possible object is {@link ScorecardCancelationStatus }
     * 
     */
    public ScorecardCancelationStatus getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value allowed object is {@link ScorecardCancelationStatus }
     * 
     */
    public void setReturn(ScorecardCancelationStatus value) {
        this._return = value;
    }

}
