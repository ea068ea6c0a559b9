package oracle.xdo.webservice.v11;

/**
 * A report definition encapsulates definition of a report.
 *
 */
public class ReportDefinition {
    /**
     * Plain holder filled through setters. Strings and lists start null, flags start false, and
     * the parameter column count starts at 2. No setter checks or copies its argument, so a getter
     * returns whatever object was last passed in, or null.
     */
    private String           reportDefnTitle           = null;
    private String           reportDescription         = null;
    private String           reportType                = null;
    private String           reportName                = null;
    private String           reportDefaultOutputFormat = null;
    private String           reportDefaultTemplateID   = null;

    /**
     * Read and written only through setParameterNames and getParameterNames. The field spelling
     * differs from the accessor names.
     */
    private ArrayOfString    paremeterNames            = null;
    private boolean          m_OnLine                  = false;
    private boolean          m_AutoRun                 = false;
    private boolean          m_showControls            = false;
    private boolean          m_openLinkInNewWindow     = false;
    private boolean          m_diagnostics             = false;
    private boolean          m_cacheDocument           = false;
    private boolean          m_showReportLinks         = false;
    /**
     * Stays 2 until setParameterColumns is called, and that setter takes any int, zero and
     * negative values included.
     */
    private int              m_parameterColumns        = 2;
    /**
     * Holds every template ID. Nothing here ties reportDefaultTemplateID to an entry in this list.
     */
    private ArrayOfString    reportTemplateIDs         = null;
    private ArrayOfTemplateFormatsLabelValues m_ListOfTemplateFormatsLabelValues = null;
    /**
     * Parameter values, kept apart from paremeterNames. No code here keeps the two lists in step.
     */
    private ArrayOfParamNameValue              reportParameterNameValues = null;

    /**
     * Sets report title
     * @param title The report title
     */
    public void setReportDefnTitle(String title) {
      this.reportDefnTitle = title;
    }

    /**
     * Gets report title
     * @return  The report title
     */
    public String getReportDefnTitle() {
        return this.reportDefnTitle;
    }

    /**
     * Sets Report Description
     * @param desc The report description
     */
    public void setReportDescription(String desc) {
      this.reportDescription = desc;
    }

    /**
     * Gets Report Description
     * @return  The report description
     */
    public String getReportDescription() {
        return this.reportDescription;
    }

    /**
     * Sets the report type
     * @param type
     */
    public void setReportType(String type) {
        reportType = type;
    }

    /**
     * Gets the report type
     * @return
     */
    public String getReportType() {
        return reportType;
    }

    /**
     * Sets the report name.
     * @param name The name of the report
     */
    public void setReportName(String name) {
        this.reportName = name;
    }

    /**
     * Gets the report name
     * @return  The name of the report
     */
    public String getReportName() {
        return this.reportName;
    }

    /**
     * Sets default report output format.
     * @param defaultOutputFormat
     */
    public void setDefaultOutputFormat(String defaultOutputFormat) {
        // Stored as given, with no check against the formats in the template list.
        this.reportDefaultOutputFormat = defaultOutputFormat;
    }

    /**
     * Gets default report output format
     * @return
     */
    public String getDefaultOutputFormat() {
        return this.reportDefaultOutputFormat;
    }

    /**
     * Sets default TemplateId
     * @param defaultTemplateID
     */
    public void setDefaultTemplateId(String defaultTemplateID) {
        // Not checked against getTemplateIds, so any string, or null, is kept.
        this.reportDefaultTemplateID = defaultTemplateID;
    }

    /**
     * Gets default TemplateId
     * @return
     */
    public String getDefaultTemplateId() {
        return this.reportDefaultTemplateID;
    }

    /**
     * Sets the report parameter names and values
     * @param params An object of type ArrayOfParamNameValue.
     */
    public void setReportParameterNameValues(
      ArrayOfParamNameValue params) {
        this.reportParameterNameValues = params;
    }

    /**
     * Gets the report parameter names and values
     * @return An object of type ArrayOfParamNameValue
     */
    public ArrayOfParamNameValue getReportParameterNameValues() {
        return this.reportParameterNameValues;
    }

    /**
     * Stores the reference as given. Passing null clears the earlier value.
     */
    public void setListOfTemplateFormatsLabelValues(ArrayOfTemplateFormatsLabelValues templateLabelValues) {
      this.m_ListOfTemplateFormatsLabelValues = templateLabelValues;
    }

    public ArrayOfTemplateFormatsLabelValues getListOfTemplateFormatsLabelValues() {
      return m_ListOfTemplateFormatsLabelValues;
    }

    /**
     * Names only. The values go through setReportParameterNameValues.
     */
    public void setParameterNames(ArrayOfString paramNms) {
        this.paremeterNames = paramNms;
    }

    public ArrayOfString getParameterNames() {
        return this.paremeterNames;
    }

    public void setTemplateIds(ArrayOfString templateIds) {
        this.reportTemplateIDs = templateIds;
    }

    public ArrayOfString getTemplateIds() {
        return this.reportTemplateIDs;
    }

    public boolean isAutoRun() {
      return this.m_AutoRun;
    }

    public void setAutoRun(boolean autoRun) {
      this.m_AutoRun = autoRun;
    }

    public boolean isOnLine() {
      return this.m_OnLine;
    }

    public void setOnLine(boolean online) {
      this.m_OnLine = online;
    }

    public boolean isShowControls() {
        return m_showControls;
    }

    public void setShowControls(boolean showControls) {
        m_showControls = showControls;
    }

    public boolean isOpenLinkInNewWindow() {
        return m_openLinkInNewWindow;
    }

    public void setOpenLinkInNewWindow(boolean openLinkInNewWindow) {
        m_openLinkInNewWindow = openLinkInNewWindow;
    }

    public boolean isDiagnostics() {
        return m_diagnostics;
    }

    public void setDiagnostics(boolean diagnostics) {
        m_diagnostics = diagnostics;
    }

    public boolean isCacheDocument() {
        return m_cacheDocument;
    }

    public void setCacheDocument(boolean cacheDocument) {
        m_cacheDocument = cacheDocument;
    }

    public boolean isShowReportLinks() {
        return m_showReportLinks;
    }

    public void setShowReportLinks(boolean showReportLinks) {
        m_showReportLinks = showReportLinks;
    }

    public int getParameterColumns() {
        return m_parameterColumns;
    }

    /**
     * No range check. The value is stored exactly as passed.
     */
    public void setParameterColumns(int parameterColumns) {
        m_parameterColumns = parameterColumns;
    }
}
