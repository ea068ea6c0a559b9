/*
 * Response body for applyReportDefaults, carrying the report definition back as a single required
 * XML string.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "reportXml" })
@XmlRootElement(name = "applyReportDefaultsResult")
public class ApplyReportDefaultsResult {

    // The report XML is held as plain text, so any markup arrives as escaped string content, not
    // as parsed elements.
    @XmlElement(required = true)
    protected String reportXml;

    public String getReportXml() {
        return reportXml;
    }

    public void setReportXml(String value) {
        this.reportXml = value;
    }

}
