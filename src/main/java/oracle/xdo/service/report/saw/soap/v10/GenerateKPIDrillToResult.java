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
 *         &lt;element name="return" type="{urn://oracle.bi.webservices/private/v10}ScorecardGenerateDrillToStatus"/>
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
@XmlRootElement(name = "generateKPIDrillToResult")
public class GenerateKPIDrillToResult {

    // Underscored because return is reserved in Java. name="return" restores the element name,
    // while propOrder refers to the field name _return.
    @XmlElement(name = "return", required = true)
    protected ScorecardGenerateDrillToStatus _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link ScorecardGenerateDrillToStatus }
     *     
     */
    public ScorecardGenerateDrillToStatus getReturn() {
        // Gives null if the response carried no return element, since the required flag is not
        // checked on unmarshal.
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link ScorecardGenerateDrillToStatus }
     *     
     */
    public void setReturn(ScorecardGenerateDrillToStatus value) {
        this._return = value;
    }

}
