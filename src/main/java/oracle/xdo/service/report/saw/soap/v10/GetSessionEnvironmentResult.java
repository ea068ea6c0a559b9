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
@XmlRootElement(name = "getSessionEnvironmentResult")
public class GetSessionEnvironmentResult {

    // Maps to the "return" element, since return cannot be a Java field name. It is null after
    // unmarshalling when the response has no return element.
    @XmlElement(name = "return", required = true)
    protected SessionEnvironment _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link SessionEnvironment }
     *     
     */
    public SessionEnvironment getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link SessionEnvironment }
     *     
     */
    public void setReturn(SessionEnvironment value) {
        this._return = value;
    }

}
