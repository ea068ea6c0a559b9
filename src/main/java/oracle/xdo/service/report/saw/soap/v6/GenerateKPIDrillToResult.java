/*
 * Response wrapper for the generateKPIDrillToResult root element, whose return child is a
 * ScorecardGenerateDrillToStatus.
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
@XmlRootElement(name = "generateKPIDrillToResult")
public class GenerateKPIDrillToResult {

    // Left null, the required return element is omitted rather than written as nil, since nillable
    // is not set.
    @XmlElement(name = "return", required = true)
    protected ScorecardGenerateDrillToStatus _return;

    public ScorecardGenerateDrillToStatus getReturn() {
        return _return;
    }

    public void setReturn(ScorecardGenerateDrillToStatus value) {
        this._return = value;
    }

}
