package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "_return"
})
@XmlRootElement(name = "getScorecardKPIDimensionsResult")
public class GetScorecardKPIDimensionsResult {

    // The field is called _return because return is a Java keyword, and the name attribute maps it
    // to the element "return". It may be null, since required is not checked on unmarshal.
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
