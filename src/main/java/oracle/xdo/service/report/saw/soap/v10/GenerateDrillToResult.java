package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{urn://oracle.bi.webservices/private/v10}KPIGenerateDrillToStatus"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "_return"
})
@XmlRootElement(name = "generateDrillToResult")
public class GenerateDrillToResult {

    // return is a Java keyword, hence the underscore; the annotation keeps the XML name return.
    @XmlElement(name = "return", required = true)
    protected KPIGenerateDrillToStatus _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link KPIGenerateDrillToStatus }
     *     
     */
    public KPIGenerateDrillToStatus getReturn() {
        // Null when the required return element was absent from the response.
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link KPIGenerateDrillToStatus }
     *     
     */
    public void setReturn(KPIGenerateDrillToStatus value) {
        // Stores the given status object itself; later changes to it show up here.
        this._return = value;
    }

}
