/*
 * Response wrapper for overrideAssessment, exposing one AssessmentOverrideStatus read from the
 * reply's return element.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "_return"
})
@XmlRootElement(name = "overrideAssessmentResult")
public class OverrideAssessmentResult {

    // Named _return because return is a Java keyword. The annotation maps it back to the XML
    // element name return, and getReturn and setReturn give access.
    @XmlElement(name = "return", required = true)
    protected AssessmentOverrideStatus _return;

    public AssessmentOverrideStatus getReturn() {
        return _return;
    }

    public void setReturn(AssessmentOverrideStatus value) {
        this._return = value;
    }

}
