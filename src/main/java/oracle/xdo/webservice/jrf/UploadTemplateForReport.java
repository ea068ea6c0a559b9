/*
 * Binds the uploadTemplateForReport element by field access, carrying the target report path,
 * template name, template type, locale and template bytes in that propOrder order. It differs from
 * the update request by the extra type field, placed between name and locale. The accessors only
 * read and replace fields.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper of uploadTemplateForReport.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "reportAbsolutePath",
    "templateName",
    "templateType",
    "locale",
    "templateData"
})
@XmlRootElement(name = "uploadTemplateForReport")
public class UploadTemplateForReport {

    protected String reportAbsolutePath;
    protected String templateName;
    // Plain text; nothing here restricts it to a set of template types.
    protected String templateType;
    protected String locale;
    // Written as base64; the array is kept by reference, not copied.
    protected byte[] templateData;

    public String getReportAbsolutePath() {
        return reportAbsolutePath;
    }

    public void setReportAbsolutePath(String value) {
        this.reportAbsolutePath = value;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String value) {
        this.templateName = value;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String value) {
        this.templateType = value;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String value) {
        this.locale = value;
    }

    public byte[] getTemplateData() {
        return templateData;
    }

    public void setTemplateData(byte[] value) {
        this.templateData = value;
    }

}
