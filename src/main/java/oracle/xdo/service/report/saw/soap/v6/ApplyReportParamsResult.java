/*
 * Response body for applyReportParams, whose single return element is typed as Object.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "_return" })
@XmlRootElement(name = "applyReportParamsResult")
public class ApplyReportParamsResult {

    // With an Object field, JAXB maps the element as any type. The Java type found here after
    // unmarshalling depends on what the response contains, so callers must check it before
    // casting.
    @XmlElement(name = "return", required = true)
    protected Object _return;

    public Object getReturn() {
        return _return;
    }

    public void setReturn(Object value) {
        this._return = value;
    }

}
