package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "_return"
})
@XmlRootElement(name = "getScorecardViewDimensionsResult")
public class GetScorecardViewDimensionsResult {

    // This has the same shape as the KPI dimensions result but its own root element name. _return
    // avoids the keyword return, and a missing element leaves it null for callers to check.
    @XmlElement(name = "return", required = true)
    protected ScorecardDimensionReferences _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link ScorecardDimensionReferences }
     *     
     */
    public ScorecardDimensionReferences getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link ScorecardDimensionReferences }
     *     
     */
    public void setReturn(ScorecardDimensionReferences value) {
        this._return = value;
    }

}
