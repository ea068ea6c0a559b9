/*
 * Response element isMemberResult that carries one boolean result.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "result"
})
@XmlRootElement(name = "isMemberResult")
public class IsMemberResult {

    // As a primitive boolean, this reads as false when the element is missing on unmarshal, and it
    // is always written on marshal.
    protected boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean value) {
        this.result = value;
    }

}
