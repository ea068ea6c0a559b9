/*
 * Holds the three settings read from the render request's JSON metadata part: template type,
 * output format and locale.
 */
package oracle.xdo.webservice.rest.v1.services;

import java.util.Objects;

public class ReportMetadata {

    private String templateType;
    private String outputFormat;
    private String locale;

    public ReportMetadata() {
        super();
    }

    public String getTemplateType() {
        return templateType;
    }

    /**
     * Each setter throws NullPointerException with its message on null; Gson's default reflective
     * binding sets the fields directly, so a JSON part without a key leaves that field null.
     */
    public void setTemplateType(String templateType) {
        this.templateType =
                Objects.requireNonNull(templateType, "TemplateType must not be null");
    }

    public String getOutputFormat() {
        return outputFormat;
    }

    public void setOutputFormat(String outputFormat) {
        this.outputFormat =
                Objects.requireNonNull(outputFormat, "OutputFormat must not be null");
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = Objects.requireNonNull(locale, "Locale must be not null");
    }
}
