/*
 * Unwraps the completeAnalysisExportResult reply into a single AnalysisExportResult, which is read
 * back through getReturn.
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
@XmlRootElement(name = "completeAnalysisExportResult")
public class CompleteAnalysisExportResult {

    // The field is named _return because return is a Java keyword; the annotation keeps the XML
    // element name as return.
    @XmlElement(name = "return", required = true)
    protected AnalysisExportResult _return;

    public AnalysisExportResult getReturn() {
        return _return;
    }

    public void setReturn(AnalysisExportResult value) {
        this._return = value;
    }

}
