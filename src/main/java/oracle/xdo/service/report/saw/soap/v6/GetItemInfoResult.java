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
 *         &lt;element name="return" type="{com.garbeno.analytics.web/report/v6}ItemInfo"/>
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
@XmlRootElement(name = "getItemInfoResult")
public class GetItemInfoResult {

    // A required ItemInfo under the element name return, a Java keyword, which needs the
    // underscore field and the explicit name. A null value is omitted, not sent as nil.
    @XmlElement(name = "return", required = true)
    protected ItemInfo _return;

    /**
     * 
     * @return possible object is {@link ItemInfo }
     * 
     */
    public ItemInfo getReturn() {
        return _return;
    }

    /**
     * 
     * @param value
     *            allowed object is {@link ItemInfo }
     * 
     */
    public void setReturn(ItemInfo value) {
        this._return = value;
    }

}
