/*
 * JAXB binding for one report definition as an XML complex type. Field access maps each of the
 * twenty protected fields straight to an element, and propOrder fixes the order they are written
 * in. JAXB rejects a mapped field that is left out of that list, so any new field must be added
 * there too. The getters and setters only read and write fields, with no validation or copying:
 * callers fill an instance for JAXB to marshal, or read one that JAXB has unmarshalled.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReportDefinition", propOrder = {
    "autoRun", 
    "cacheDocument", 
    "defaultOutputFormat", 
    "defaultTemplateId", 
    "diagnostics", 
    "listOfTemplateFormatsLabelValues", 
    "onLine", 
    "openLinkInNewWindow", 
    "parameterColumns", 
    "parameterNames", 
    "reportDefnTitle", 
    "reportDescription", 
    "reportName", 
    "reportParameterNameValues", 
    "reportType", 
    "showControls", 
    "showReportLinks", 
    "templateIds", 
    "isDedicated", 
    "dataModelURL"
})
public class ReportDefinition {

    // Primitive flags such as this one are always marshalled, and they read back as false when the
    // element is absent.
    protected boolean autoRun;
    protected boolean cacheDocument;
    // Required and nillable: a null string is written as an element marked xsi:nil rather than
    // dropped, and it unmarshals back to null.
    @XmlElement(required = true, nillable = true)
    protected String defaultOutputFormat;
    // Any string or null is accepted; nothing here checks it against templateIds.
    @XmlElement(required = true, nillable = true)
    protected String defaultTemplateId;
    protected boolean diagnostics;
    @XmlElement(required = true, nillable = true)
    protected ArrayOfTemplateFormatsLabelValues listOfTemplateFormatsLabelValues;
    protected boolean onLine;
    protected boolean openLinkInNewWindow;
    // No range check: any int is kept, and a missing element gives 0.
    protected int parameterColumns;
    @XmlElement(required = true, nillable = true)
    protected ArrayOfString parameterNames;
    @XmlElement(required = true, nillable = true)
    protected String reportDefnTitle;
    @XmlElement(required = true, nillable = true)
    protected String reportDescription;
    @XmlElement(required = true, nillable = true)
    protected String reportName;
    // Stored by reference like the other wrapper fields, and written as nil in the XML when null.
    @XmlElement(required = true, nillable = true)
    protected ArrayOfParamNameValue reportParameterNameValues;
    @XmlElement(required = true, nillable = true)
    protected String reportType;
    protected boolean showControls;
    protected boolean showReportLinks;
    @XmlElement(required = true, nillable = true)
    protected ArrayOfString templateIds;
    // Carries no annotation, so it maps to an optional element named isDedicated. With field
    // access, the getIsDedicated accessor name plays no part in binding.
    protected boolean isDedicated;
    // Also unannotated and not nillable, so a null URL is omitted from the XML instead of being
    // sent as nil.
    protected String dataModelURL;


	public boolean isAutoRun() {
        return autoRun;
    }

    public void setAutoRun(boolean value) {
        this.autoRun = value;
    }

    public boolean isCacheDocument() {
        return cacheDocument;
    }

    public void setCacheDocument(boolean value) {
        this.cacheDocument = value;
    }

    public String getDefaultOutputFormat() {
        return defaultOutputFormat;
    }

    public void setDefaultOutputFormat(String value) {
        this.defaultOutputFormat = value;
    }

    public String getDefaultTemplateId() {
        return defaultTemplateId;
    }

    public void setDefaultTemplateId(String value) {
        this.defaultTemplateId = value;
    }

    public boolean isDiagnostics() {
        return diagnostics;
    }

    public void setDiagnostics(boolean value) {
        this.diagnostics = value;
    }

    public ArrayOfTemplateFormatsLabelValues getListOfTemplateFormatsLabelValues() {
        return listOfTemplateFormatsLabelValues;
    }

    public void setListOfTemplateFormatsLabelValues(ArrayOfTemplateFormatsLabelValues value) {
        this.listOfTemplateFormatsLabelValues = value;
    }

    public boolean isOnLine() {
        return onLine;
    }

    public void setOnLine(boolean value) {
        this.onLine = value;
    }

    public boolean isOpenLinkInNewWindow() {
        return openLinkInNewWindow;
    }

    public void setOpenLinkInNewWindow(boolean value) {
        this.openLinkInNewWindow = value;
    }

    // Returns the stored count as is, including zero or negative values.
    public int getParameterColumns() {
        return parameterColumns;
    }

    public void setParameterColumns(int value) {
        this.parameterColumns = value;
    }

    public ArrayOfString getParameterNames() {
        return parameterNames;
    }

    public void setParameterNames(ArrayOfString value) {
        this.parameterNames = value;
    }

    public String getReportDefnTitle() {
        return reportDefnTitle;
    }

    public void setReportDefnTitle(String value) {
        this.reportDefnTitle = value;
    }

    public String getReportDescription() {
        return reportDescription;
    }

    public void setReportDescription(String value) {
        this.reportDescription = value;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String value) {
        this.reportName = value;
    }

    public ArrayOfParamNameValue getReportParameterNameValues() {
        return reportParameterNameValues;
    }

    public void setReportParameterNameValues(ArrayOfParamNameValue value) {
        this.reportParameterNameValues = value;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String value) {
        this.reportType = value;
    }

    public boolean isShowControls() {
        return showControls;
    }

    public void setShowControls(boolean value) {
        this.showControls = value;
    }

    public boolean isShowReportLinks() {
        return showReportLinks;
    }

    public void setShowReportLinks(boolean value) {
        this.showReportLinks = value;
    }

    public ArrayOfString getTemplateIds() {
        return templateIds;
    }

    public void setTemplateIds(ArrayOfString value) {
        this.templateIds = value;
    }

    public boolean getIsDedicated() {
        return isDedicated;
    }

    public void setIsDedicated(boolean value) {
        this.isDedicated = value;
    }
	
	public String getDataModelURL() {
        return dataModelURL;
    }

    public void setDataModelURL(String value) {
        this.dataModelURL = value;
    }

}
