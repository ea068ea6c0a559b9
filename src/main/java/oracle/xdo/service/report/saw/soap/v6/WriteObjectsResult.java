/*
 * JAXB root element for the writeObjects response, holding zero or more error entries and bound
 * through field access.
 */
package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "errorInfo"
})
@XmlRootElement(name = "writeObjectsResult")
public class WriteObjectsResult {

    protected List<ErrorInfo> errorInfo;

    // Creates the list on first call, so callers never see null. There is no setter: entries are
    // added to the returned live list, and an empty list means no errors came back.
    public List<ErrorInfo> getErrorInfo() {
        if (errorInfo == null) {
            errorInfo = new ArrayList<ErrorInfo>();
        }
        return this.errorInfo;
    }

}
