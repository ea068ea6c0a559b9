/*
 * JAXB wrapper for a createReport request: field access binds each field to a child element in the
 * propOrder sequence, and the accessors expose the fields unchanged to the code handling the call.
 * Template and XLIFF content travel as byte arrays next to their file names.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper of createReport.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "reportName",
    "folderAbsolutePathURL",
    "templateFileName",
    "templateData",
    "XLIFFFileName",
    "XLIFFData",
    "updateFlag"
})
@XmlRootElement(name = "createReport")
public class CreateReport {

    protected String reportName;
    protected String folderAbsolutePathURL;
    protected String templateFileName;
    // JAXB binds a byte array as base64 text; the array is stored and returned by reference, not
    // copied, so changes to it are shared.
    protected byte[] templateData;
    // Element name follows the field name exactly, with its upper-case start, because field access
    // takes names from the fields.
    protected String XLIFFFileName;
    protected byte[] XLIFFData;
    // Primitive, so a request without this element leaves it false.
    protected boolean updateFlag;

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String value) {
        this.reportName = value;
    }

    public String getFolderAbsolutePathURL() {
        return folderAbsolutePathURL;
    }

    public void setFolderAbsolutePathURL(String value) {
        this.folderAbsolutePathURL = value;
    }

    public String getTemplateFileName() {
        return templateFileName;
    }

    public void setTemplateFileName(String value) {
        this.templateFileName = value;
    }

    public byte[] getTemplateData() {
        return templateData;
    }

    public void setTemplateData(byte[] value) {
        this.templateData = value;
    }

    public String getXLIFFFileName() {
        return XLIFFFileName;
    }

    public void setXLIFFFileName(String value) {
        this.XLIFFFileName = value;
    }

    public byte[] getXLIFFData() {
        return XLIFFData;
    }

    public void setXLIFFData(byte[] value) {
        this.XLIFFData = value;
    }

    public boolean isUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(boolean value) {
        this.updateFlag = value;
    }

}
