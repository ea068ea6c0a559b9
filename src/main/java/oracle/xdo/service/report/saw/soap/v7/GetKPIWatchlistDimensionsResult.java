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
@XmlRootElement(name = "getKPIWatchlistDimensionsResult")
public class GetKPIWatchlistDimensionsResult {

    // The field is named _return because return is a Java keyword; the annotation restores the XML
    // name. A missing element leaves it null, so getReturn may return null.
    @XmlElement(name = "return", required = true)
    protected KPIDimensionReferences _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link KPIDimensionReferences }
     *     
     */
    public KPIDimensionReferences getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link KPIDimensionReferences }
     *     
     */
    public void setReturn(KPIDimensionReferences value) {
        this._return = value;
    }

}
