package oracle.xdo.webservice;

/**
 * Holder for a report's attributes, returned by the catalog service and accepted back by
 * updateReportDefinition. Every setter stores its argument unchecked, and every getter returns the
 * stored reference, arrays included.
 */
public class ReportDefinition
{
  private String reportDefnTitle = null;
  private String reportDescription = null;
  private String reportType = null;
  private String reportName = null;
  private String reportDefaultOutputFormat = null;
  private String reportDefaultTemplateID = null;
  /**
   * Reached through setParameterNames and getParameterNames. Bean introspection sees those
   * accessor names, not this field's name.
   */
  private String[] paremeterNames = null;

  // Boolean properties with default value
  private boolean m_OnLine = false;
  /**
   * Together with m_OnLine, every flag reads false until its setter is called, so a caller-built
   * definition has every option off.
   */
  private boolean m_AutoRun = false;
  private boolean m_showControls = false;
  private boolean m_openLinkInNewWindow = false;
  private boolean m_diagnostics = false;
  private boolean m_cacheDocument = false;
  private boolean m_showReportLinks = false;

  /**
   * When unset, the priority is "normal". setPriority accepts any string, including null.
   */
  private String m_priority = "normal";
  /**
   * When unset, there are two parameter columns. setParameterColumns accepts any int, including
   * zero and negative values.
   */
  private int m_parameterColumns = 2;

  /**
   * These arrays stay null until set, and their getters then return null rather than an empty
   * array.
   */
  private String[] reportTemplateIDs = null;
  private TemplateFormatsLabelValues[] m_ListOfTemplateFormatsLabelValues = null;
  private ParamNameValue[] reportParameterNameValues = null;

  /**
   * Mutator of attribute reportDefnTitle
   * @param title - the title of the selected report
   */
  public void setReportDefnTitle(String title)
  {
    reportDefnTitle = title;
  }

  /**
   * Accessor of attribute reportDefnTitle
   */
  public String getReportDefnTitle()
  {
    return reportDefnTitle;
  }

  /**
   * Mutator of attribute reportDescription
   * @param desc - the description of the selected report
   */
  public void setReportDescription(String desc)
  {
    reportDescription = desc;
  }

  /**
   * Accessor of attribute reportDescription
   * @return reportDescription - the description of the selected report
   */
  public String getReportDescription()
  {
    return reportDescription;
  }

  /**
   * Mutator of attribute reportType
   * @param type - the type of the selected report
   */
  public void setReportType(String type)
  {
    reportType = type;
  }

  /**
   * Accessor of attribute reportType
   * @return reportType - the type of the selected report
   */
  public String getReportType()
  {
    return reportType;
  }

  /**
   * mutator of attribute reportName
   * @param name - the name of the selected report
   */
  public void setReportName(String name)
  {
    reportName = name;
  }

  /**
   * Accessor of attribute reportName
   * @return reportName - the name of the selected report
   */
  public String getReportName()
  {
    return reportName;
  }

  /**
   * Mutator of attribute reportDefaultOutputFormat
   * @param defaultOutputFormat - the default output format of the selected report
   */
  public void setDefaultOutputFormat(String defaultOutputFormat)
  {
    // The accessor property is defaultOutputFormat, while the field is reportDefaultOutputFormat;
    // renaming either side breaks the pairing differently.
    reportDefaultOutputFormat = defaultOutputFormat;
  }

  /**
   * Accessor of attribute reportDefaultOutputFormat
   * @return reportDefaultOutputFormat - the default output format of the selected report
   */
  public String getDefaultOutputFormat()
  {
    return reportDefaultOutputFormat;
  }

  /**
   * Mutator of attribute reportDefaultTemplateID
   * @param defaultTemplateID - the default template id of the selected report
   */
  public void setDefaultTemplateId(String defaultTemplateID)
  {
    // The accessor pair spells the property DefaultTemplateId, while the field uses ID.
    reportDefaultTemplateID = defaultTemplateID;
  }

  /**
   * Accessor of attribute defaultTemplateID
   * @return defaultTemplateID - the default template id of the selected report
   */
  public String getDefaultTemplateId()
  {
    return reportDefaultTemplateID;
  }

  /**
   * The name/value pairs are stored as given, with no copy or validation; null is accepted.
   */
  public void setReportParameterNameValues(ParamNameValue[] params)
  {
    reportParameterNameValues = params;
  }

  public ParamNameValue[] getReportParameterNameValues()
  {
    return reportParameterNameValues;
  }

  /**
   * Mutator of attribute List Of TemplateFormats Label Values
   */
  public void setListOfTemplateFormatsLabelValues(TemplateFormatsLabelValues[] templateLabelValues)
  {
    m_ListOfTemplateFormatsLabelValues = templateLabelValues;
  }

  /**
   * Accessor of attribute List Of TemplateFormats Label Values
   */
  public TemplateFormatsLabelValues[] getListOfTemplateFormatsLabelValues()
  {
    return m_ListOfTemplateFormatsLabelValues;
  }

  /**
   * Mutator of attribute parameter names
   * @param paramNms - the parameter names of the selected report
   */
  public void setParameterNames(String[] paramNms)
  {
    paremeterNames = paramNms;
  }

  /**
   * Accessor of attribute reportParametersNames
   * @return parameterNames[] - the parameter names of the selected report
   */
  public String[] getParameterNames()
  {
    return paremeterNames;
  }

  /**
   * Mutator of attribute template ids for the report
   * @param templateIds - the template ids of the selected report
   */
  public void setTemplateIds(String[] templateIds)
  {
    // Template IDs are stored as given; nothing here keeps them consistent with the default
    // template ID.
    reportTemplateIDs = templateIds;
  }

  /**
   * Accessor of attribute template ids for the report
   * @return templateIds[] - the template ids of the selected report
   */
  public String[] getTemplateIds()
  {
    return reportTemplateIDs;
  }

  /**
     * Accessor of attribute boolean AutoRun
     * @return Boolean - whether report should be run automatically
     */
    public boolean isAutoRun()
    {
      return m_AutoRun;
    }

    /**
     * Mutator of attribute boolean AutoRun
     * @param autoRun
     */
    public void setAutoRun(boolean autoRun)
    {
      this.m_AutoRun = autoRun;
    }

    /**
     * Accessor of attribute Online
     * @return Boolean - whether report is "onLine"
     */
    public boolean isOnLine() {
      return m_OnLine;
    }

    /**
     * Mutator of the attribute online
     * @param online - whether the report is "onLine"
     */
    public void setOnLine(boolean online) {
      this.m_OnLine = online;
    }

    /**
     * Accessor of attribute ShowControls
     * @return Boolean - whether controls should be displayed
     */
    public boolean isShowControls() {
      return m_showControls;
    }

    /**
     * Mutator of attribute showControls
     * @param showControls - whether the controls will be displayed
     */
    public void setShowControls(boolean showControls) {
      this.m_showControls = showControls;
    }

    /**
     * Accessor of attribute OpenLinkInNewWindow
     * @return Boolean - whether link should be opened in a new window
     */
    public boolean isOpenLinkInNewWindow() {
      return m_openLinkInNewWindow;
    }

    /**
     * Mutator of attribute openLinkInNewWindow
     * @param openLinkInNewWindow
     */
    public void setOpenLinkInNewWindow(boolean openLinkInNewWindow) {
      this.m_openLinkInNewWindow = openLinkInNewWindow;
    }

    /**
     * Accessor of attribute Diagnostics
     * @return Boolean - whether running diagnostics
     */
    public boolean isDiagnostics() {
      return m_diagnostics;
    }

    /**
     * Mutator of attribute diagnostics
     * @param diagnostics
     */
    public void setDiagnostics(boolean diagnostics) {
      this.m_diagnostics = diagnostics;
    }

    /**
     * Accessor of attribute cacheDocument
     * @return Boolean - whether the report is cached
     */
    public boolean isCacheDocument() {
      return m_cacheDocument;
    }

    /**
     * Mutator of attribute cacheDocument;
     * @param cacheDocument
     */
    public void setCacheDocument(boolean cacheDocument) {
      this.m_cacheDocument = cacheDocument;
    }

    /**
     * Accessor of attribute showReportLinks
     * @return Boolean - whether to display the report links
     */
    public boolean isShowReportLinks() {
      return m_showReportLinks;
    }

    /**
     * Mutator of attribute showReportLinks
     * @param showReportLinks
     */
    public void setShowReportLinks(boolean showReportLinks) {
      this.m_showReportLinks = showReportLinks;
    }

    /**
     * Accessor of attribute parameterColumns
     * @return int - number of parameter columns for the report
     */
    public int getParameterColumns() {
      return m_parameterColumns;
    }

    /**
     * Mutator of attribute parameterColumns
     * @param parameterColumns
     */
    public void setParameterColumns(int parameterColumns) {
      this.m_parameterColumns = parameterColumns;
    }

    /**
     * Accessor of attribute priority
     * @return String - the priority of the report
     */
    public String getPriority() {
      return m_priority;
    }

    /**
     * Mutator of attribute priority
     * @param priority
     */
    public void setPriority(String priority) {
      this.m_priority = priority;
    }
}
