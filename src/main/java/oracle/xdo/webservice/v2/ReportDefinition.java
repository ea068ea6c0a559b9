/*
 * A mutable holder for a report's descriptive strings, its parameter and template lists, and its
 * display flags. Each is set and read through a plain accessor pair with no validation. Several
 * accessors have names that differ from their fields, so the accessor is the reliable way to find
 * a field. Every array is stored and returned by reference, and nothing keeps the separate
 * parameter-name list in step with the ParamNameValue array. All boolean flags start false and the
 * parameter column count starts at 2.
 */
package oracle.xdo.webservice.v2;

public class ReportDefinition {
    private String reportDefnTitle = null;

    private String reportDescription = null;

    private String reportType = null;

    private String reportName = null;

    private String reportDefaultOutputFormat = null;

    private String reportDefaultTemplateID = null;

    /**
     * Reached only through setParameterNames and getParameterNames, and independent of
     * reportParameterNameValues, so updating one list leaves the other unchanged and possibly out
     * of step.
     */
    private String[] paremeterNames = null;

    private String dataModelURL = null;

    private String essPackageName = null;

    private String essJobName = null;

    private boolean m_OnLine = false;

    private boolean m_AutoRun=false;

    private boolean m_showControls=false;

    private boolean m_openLinkInNewWindow=false;

    private boolean m_diagnostics=false;

    private boolean m_cacheDocument=false;

    private boolean m_showReportLinks=false;

    private boolean m_controledByExtApp=false;

    /**
     * Stays 2 unless setParameterColumns is called; the setter takes any int, including zero or a
     * negative number, without checking it.
     */
    private int m_parameterColumns=2;

    private String[] reportTemplateIDs = null;

    /**
     * Filled only by setListOfTemplateFormatsLabelValues and kept as the caller's array, null by
     * default.
     */
    private TemplateFormatsLabelValues[] m_ListOfTemplateFormatsLabelValues=null;

    /**
     * Null until setReportParameterNameValues runs; the array is kept as given, so its elements
     * are the caller's own ParamNameValue objects.
     */
    private ParamNameValue[] reportParameterNameValues = null;


    public void setReportDefnTitle(String title)
    {
        reportDefnTitle = title;
    }

    public String getReportDefnTitle()
    {
        return reportDefnTitle;
    }

    public void setReportDescription(String desc)
    {
        reportDescription = desc;
    }

    public String getReportDescription()
    {
        return reportDescription ;
    }

    public void setReportType(String type)
    {
        reportType = type;
    }

    public String getReportType()
    {
        return reportType ;
    }

    public void setReportName(String name)
    {
        reportName = name;
    }

    public String getReportName()
    {
        return reportName ;
    }

    /**
     * Writes the field reportDefaultOutputFormat, so this accessor pair and its field differ in
     * name.
     */
    public void setDefaultOutputFormat(String defaultOutputFormat)
    {
        reportDefaultOutputFormat = defaultOutputFormat;
    }

    public String getDefaultOutputFormat()
    {
        return reportDefaultOutputFormat ;
    }

    /**
     * Writes reportDefaultTemplateID; no check is made that this id also appears in the array set
     * through setTemplateIds.
     */
    public void setDefaultTemplateId(String defaultTemplateID)
    {
        reportDefaultTemplateID = defaultTemplateID;
    }

    public String getDefaultTemplateId()
    {
        return reportDefaultTemplateID ;
    }

    /**
     * Stores the caller's array itself, so later edits to its slots or to the ParamNameValue
     * objects in it show through getReportParameterNameValues.
     */
    public void setReportParameterNameValues(
        ParamNameValue[] params)
    {
        reportParameterNameValues = params;
    }

    public ParamNameValue[] getReportParameterNameValues()
    {
        return reportParameterNameValues;
    }

    public void setListOfTemplateFormatsLabelValues(
        TemplateFormatsLabelValues[] templateLabelValues)
    {
        m_ListOfTemplateFormatsLabelValues=templateLabelValues;
    }

    public TemplateFormatsLabelValues[] getListOfTemplateFormatsLabelValues()
    {
        return m_ListOfTemplateFormatsLabelValues;
    }

    public void setParameterNames(String[] paramNms)
    {
        paremeterNames = paramNms;
    }

    public String[] getParameterNames()
    {
        return paremeterNames;
    }

    /**
     * Writes the field reportTemplateIDs by reference, with no check against the default template
     * id.
     */
    public void setTemplateIds(String[] templateIds)
    {
        reportTemplateIDs = templateIds;
    }

    public String[] getTemplateIds()
    {
        return reportTemplateIDs;
    }

    public boolean isAutoRun()
    {
        return m_AutoRun;
    }

    public void setAutoRun(boolean autoRun)
    {
        m_AutoRun = autoRun;
    }

    public String getDataModelURL()
    {
        return dataModelURL;
    }

    /**
     * The string is stored exactly as given, with no parsing or format check of the URL.
     */
    public void setDataModelURL(String dm_url)
    {
        dataModelURL = dm_url;
    }

    public String getESSPackageName()
    {
        return essPackageName;
    }

    public void setESSPackageName(String essPkgname)
    {
        essPackageName = essPkgname;
    }

    public String getESSJobName()
    {
        return essJobName;
    }

    public void setESSJobName(String essJobname)
    {
        essJobName = essJobname;
    }

    public boolean isOnLine()
    {
        return m_OnLine;
    }

    public void setOnLine(boolean online)
    {
        m_OnLine = online;
    }

    public boolean isShowControls()
    {
        return m_showControls;
    }

    public void setShowControls(boolean showControls)
    {
        m_showControls = showControls;
    }

    public boolean isOpenLinkInNewWindow()
    {
        return m_openLinkInNewWindow;
    }

    public void setOpenLinkInNewWindow(boolean openLinkInNewWindow)
    {
        m_openLinkInNewWindow = openLinkInNewWindow;
    }

    public boolean isDiagnostics()
    {
        return m_diagnostics;
    }

    public void setDiagnostics(boolean diagnostics)
    {
        m_diagnostics = diagnostics;
    }

    public boolean isCacheDocument()
    {
        return m_cacheDocument;
    }

    public void setCacheDocument(boolean cacheDocument)
    {
        m_cacheDocument = cacheDocument;
    }

    public boolean isShowReportLinks()
    {
        return m_showReportLinks;
    }

    public void setShowReportLinks(boolean showReportLinks)
    {
        m_showReportLinks = showReportLinks;
    }

    public boolean isControledByExtApp()
    {
        return  m_controledByExtApp;
    }

    /**
     * Defaults to false like every other flag here and changes only through this setter.
     */
    public void setControledByExtApp(boolean controledByExtApp)
    {
        m_controledByExtApp = controledByExtApp;
    }

    public int getParameterColumns()
    {
        return m_parameterColumns;
    }

    /**
     * Replaces the starting value of 2 with whatever int is passed, with no range check.
     */
    public void setParameterColumns(int parameterColumns)
    {
        m_parameterColumns = parameterColumns;
    }
}
