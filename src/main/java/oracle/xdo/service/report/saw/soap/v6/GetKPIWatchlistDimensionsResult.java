package oracle.xdo.service.report.saw.soap.v6;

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
 *         &lt;element name="return" type="{com.garbeno.analytics.web/report/v6}KPIDimensionReferences"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "_return" })
@XmlRootElement(name = "getKPIWatchlistDimensionsResult")
public class GetKPIWatchlistDimensionsResult {

    @XmlElement(name = "return", required = true)
    protected KPIDimensionReferences _return;

    /**
     * 
     * @return possible object is {@link KPIDimensionReferences }
     * 
     */
    public KPIDimensionReferences getReturn() {
        return _return;
    }

    /**
     * 
     * @param value
     *            allowed object is {@link KPIDimensionReferences }
     * 
     */
    public void setReturn(KPIDimensionReferences value) {
        this._return = value;
    }

}
