/*
 * Response wrapper for the generateDrillToResult root element, carrying one
 * KPIGenerateDrillToStatus as the return child.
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
@XmlRootElement(name = "generateDrillToResult")
public class GenerateDrillToResult {

    // This class holds the KPI status type while GenerateKPIDrillToResult holds the scorecard one,
    // so check the field type rather than the class name.
    @XmlElement(name = "return", required = true)
    protected KPIGenerateDrillToStatus _return;

    public KPIGenerateDrillToStatus getReturn() {
        return _return;
    }

    public void setReturn(KPIGenerateDrillToStatus value) {
        this._return = value;
    }

}
