/*
 * Holds the session environment sent back in reply to the session environment request, bound by
 * JAXB to one return element.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "_return"
})
@XmlRootElement(name = "getSessionEnvironmentResult")
public class GetSessionEnvironmentResult {

    // Named _return because return is a Java keyword; the name attribute maps it to the return
    // element.
    @XmlElement(name = "return", required = true)
    protected SessionEnvironment _return;

    
    public SessionEnvironment getReturn() {
        return _return;
    }

    
    public void setReturn(SessionEnvironment value) {
        this._return = value;
    }

}
