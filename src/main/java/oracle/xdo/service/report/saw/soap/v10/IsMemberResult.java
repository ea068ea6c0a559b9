/*
 * Root element wrapping the Boolean answer of a membership check.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "_return"
})
@XmlRootElement(name = "isMemberResult")
public class IsMemberResult {

    // Mapped as a nillable Boolean, so a nil return element unmarshals to null, which is distinct
    // from true or false; callers need a null check before unboxing.
    @XmlElement(name = "return", required = true, type = Boolean.class, nillable = true)
    protected Boolean _return;

    public Boolean isReturn() {
        return _return;
    }

    public void setReturn(Boolean value) {
        this._return = value;
    }

}
