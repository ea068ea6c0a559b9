/*
 * JAXB wrapper for an isReportExist request carrying only the report's absolute path, passed
 * through unchanged and null if the element is missing.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper of isReportExist.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "reportAbsolutePath"
})
@XmlRootElement(name = "isReportExist")
public class IsReportExist {

    protected String reportAbsolutePath;

    public String getReportAbsolutePath() {
        return reportAbsolutePath;
    }

    public void setReportAbsolutePath(String value) {
        this.reportAbsolutePath = value;
    }

}
