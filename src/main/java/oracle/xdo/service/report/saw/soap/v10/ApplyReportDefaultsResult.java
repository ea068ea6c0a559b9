/*
 * Reply element applyReportDefaultsResult, whose only child is one required string, reportXml.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "reportXml"
})
@XmlRootElement(name = "applyReportDefaultsResult")
public class ApplyReportDefaultsResult {

    // Held as plain text, so any XML it contains is escaped when marshalled instead of being
    // embedded as child elements.
    @XmlElement(required = true)
    protected String reportXml;

    public String getReportXml() {
        return reportXml;
    }

    public void setReportXml(String value) {
        this.reportXml = value;
    }

}
