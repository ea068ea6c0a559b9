package oracle.xdo.service.report.saw.soap.v6;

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
 *         &lt;element name="return" type="{urn://oracle.bi.webservices/private/v6}KPICancelationStatus"/>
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
@XmlRootElement(name = "cancelKPIExecutionResult")
public class CancelKPIExecutionResult {

    // Named _return because return is a Java keyword. The name attribute maps it back to the
    // return element. It is required, but a missing element still leaves it null.
    @XmlElement(name = "return", required = true)
    protected KPICancelationStatus _return;

    /**
     * Gets the value of the return property.
     *
     * @return
     *     possible object is
     *     {@link KPICancelationStatus }
     *
     */
    public KPICancelationStatus getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     *
     * @param value
     *     allowed object is
     *     {@link KPICancelationStatus }
     *
     */
    public void setReturn(KPICancelationStatus value) {
        this._return = value;
    }

}
