/*
 * Carries the two arguments of removeTemplateForReport as children of its root element, with the
 * report path before the template file name as propOrder fixes. The empty type name makes the type
 * anonymous and inline under that root. Either field may be null, and nothing here checks that the
 * file belongs to the report.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper of removeTemplateForReport.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "reportAbsolutePath",
    "templateFileName"
})
@XmlRootElement(name = "removeTemplateForReport")
public class RemoveTemplateForReport {

    protected String reportAbsolutePath;
    protected String templateFileName;

    public String getReportAbsolutePath() {
        return reportAbsolutePath;
    }

    public void setReportAbsolutePath(String value) {
        this.reportAbsolutePath = value;
    }

    public String getTemplateFileName() {
        return templateFileName;
    }

    public void setTemplateFileName(String value) {
        this.templateFileName = value;
    }

}
