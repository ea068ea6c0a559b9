/*
 * Root element wrapping the AnalysisExportResult returned when an analysis export is started.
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
@XmlRootElement(name = "initiateAnalysisExportResult")
public class InitiateAnalysisExportResult {

    // The field is called _return because return is a Java keyword, and the name attribute maps it
    // back to the return element; required=true is only a schema rule, so the getter can still
    // yield null.
    @XmlElement(name = "return", required = true)
    protected AnalysisExportResult _return;

    public AnalysisExportResult getReturn() {
        return _return;
    }

    public void setReturn(AnalysisExportResult value) {
        this._return = value;
    }

}
