/*
 * Response element initiateAnalysisExportResult that wraps one AnalysisExportResult under the XML
 * element name "return".
 */
package oracle.xdo.service.report.saw.soap.v7;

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

    // The field is named _return because return is a Java keyword. The annotation maps it back to
    // the element "return", while propOrder refers to it by its field name.
    @XmlElement(name = "return", required = true)
    protected AnalysisExportResult _return;

    public AnalysisExportResult getReturn() {
        return _return;
    }

    public void setReturn(AnalysisExportResult value) {
        this._return = value;
    }

}
