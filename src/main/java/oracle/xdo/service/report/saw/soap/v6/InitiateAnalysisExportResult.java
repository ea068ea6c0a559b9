/*
 * JAXB class for the initiateAnalysisExportResult element, wrapping one required
 * AnalysisExportResult.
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
@XmlRootElement(name = "initiateAnalysisExportResult")
public class InitiateAnalysisExportResult {

    // Java forbids a field named return, so the field is _return and @XmlElement maps it back to
    // the element name return. propOrder lists the field name, not the element name.
    @XmlElement(name = "return", required = true)
    protected AnalysisExportResult _return;

    public AnalysisExportResult getReturn() {
        return _return;
    }

    public void setReturn(AnalysisExportResult value) {
        this._return = value;
    }

}
