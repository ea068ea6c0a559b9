/*
 * Holds the single value returned when a scorecard view's dimensions are requested, bound by JAXB
 * to one return element.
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
@XmlRootElement(name = "getScorecardViewDimensionsResult")
public class GetScorecardViewDimensionsResult {

    // Named _return because return is a Java keyword; the name attribute restores the return
    // element name.
    @XmlElement(name = "return", required = true)
    protected ScorecardDimensionReferences _return;

    
    public ScorecardDimensionReferences getReturn() {
        return _return;
    }

    
    public void setReturn(ScorecardDimensionReferences value) {
        this._return = value;
    }

}
