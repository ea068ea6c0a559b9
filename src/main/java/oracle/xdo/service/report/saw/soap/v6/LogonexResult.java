package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper for logonexResult. It wraps an AuthResult instead of a bare session ID.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "_return"
})
@XmlRootElement(name = "logonexResult")
public class LogonexResult {

    // The field is named _return because return is a Java keyword. The name attribute keeps the
    // XML element as "return".
    @XmlElement(name = "return", required = true)
    protected AuthResult _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link AuthResult }
     *     
     */
    public AuthResult getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link AuthResult }
     *     
     */
    public void setReturn(AuthResult value) {
        this._return = value;
    }

}
