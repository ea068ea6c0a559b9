package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Anonymous type with root element overrideAssessmentResult; propOrder lists the field name
 * _return, not the element name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "_return"
})
@XmlRootElement(name = "overrideAssessmentResult")
public class OverrideAssessmentResult {

    // return is a Java keyword, so the field is _return and the name attribute maps it back to the
    // "return" element.
    @XmlElement(name = "return", required = true)
    protected AssessmentOverrideStatus _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link AssessmentOverrideStatus }
     *     
     */
    public AssessmentOverrideStatus getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link AssessmentOverrideStatus }
     *     
     */
    public void setReturn(AssessmentOverrideStatus value) {
        this._return = value;
    }

}
