/*
 * Carries the boolean answer of isReportExist as the one child of the isReportExistResponse root
 * element. The type has an empty name, so it is anonymous and defined inline under that root.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper of isReportExist.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "isReportExistReturn"
})
@XmlRootElement(name = "isReportExistResponse")
public class IsReportExistResponse {

    // Because this is a primitive, a response that lacks the element reads as false rather than
    // null.
    protected boolean isReportExistReturn;

    public boolean isIsReportExistReturn() {
        return isReportExistReturn;
    }

    public void setIsReportExistReturn(boolean value) {
        this.isReportExistReturn = value;
    }

}
