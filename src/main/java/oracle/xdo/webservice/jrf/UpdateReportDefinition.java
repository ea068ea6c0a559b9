/*
 * Binds the updateReportDefinition element by field access: the path of the report to change, then
 * its replacement definition, in propOrder order. The accessors only read and replace the fields,
 * without checking either.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper of updateReportDefinition.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "reportAbsPath",
    "newReportDefn"
})
@XmlRootElement(name = "updateReportDefinition")
public class UpdateReportDefinition {

    protected String reportAbsPath;
    // Held by reference, so later changes to the given definition show in this request.
    protected ReportDefinition newReportDefn;

    public String getReportAbsPath() {
        return reportAbsPath;
    }

    public void setReportAbsPath(String value) {
        this.reportAbsPath = value;
    }

    public ReportDefinition getNewReportDefn() {
        return newReportDefn;
    }

    public void setNewReportDefn(ReportDefinition value) {
        this.newReportDefn = value;
    }

}
