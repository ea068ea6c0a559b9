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
@XmlRootElement(name = "getSessionEnvironmentResult")
public class GetSessionEnvironmentResult {

    // _return maps to the XML element return, a reserved word in Java. It is not nillable: null is
    // omitted on output, and a missing element leaves getReturn returning null.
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
