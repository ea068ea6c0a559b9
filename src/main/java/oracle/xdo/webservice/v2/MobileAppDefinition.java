/*
 * Groups in one bean what a mobile client needs to show and run one report: descriptive text,
 * where data and scheduling come from, display switches, and separate arrays for templates and
 * parameters. All members are plain get/set pairs with no checks, and arrays are stored and
 * returned by reference. Template entries are the MobileTemplateFormatsLabelValues of this
 * package, and parameter entries are the ParamNameValue of this v2 package, not the v11 one.
 */
package oracle.xdo.webservice.v2;

/**
 * Definition of a report for the mobile application: name, title, description, type, data
 * model, scheduler job, display flags, parameter layout, templates and their formats, and the
 * parameters with their values.
 */
public class MobileAppDefinition {

  /**
   * Text fields start null, so an absent name, title or URL reads as null rather than as an empty
   * string.
   */
  private String m_reportName = null;
  private String m_reportDefnTitle = null;
  private String m_reportDescription = null;
  private String m_reportType = null;
  private String m_dataModelURL = null;
  private String m_ESSPackageName = null;
  private String m_ESSJobName = null;
  /**
   * All display and behaviour flags start false, so a definition built without setting them has
   * every option off.
   */
  private boolean m_controledByExtApp;
  private boolean m_onLine;
  private boolean m_autoRun;
  private boolean m_showControls;
  private boolean m_openLinkInNewWindow;
  private boolean m_diagnostics;
  private boolean m_cacheDocument;
  private boolean m_showReportLinks;
  /**
   * This is the only field with a non-zero default, so a new bean reports 2. The setter accepts
   * any int unchanged, including 0 or a negative count.
   */
  private int m_parameterColumns = 2;
  private String m_defaultOutputFormat = null;
  /**
   * The default template id is free text, and nothing checks that it appears in the template id
   * array or in the template entries.
   */
  private String m_defaultTemplateId = null;
  /**
   * Template ids and template format entries are separate arrays that need not match in length or
   * order, and each entry also carries its own template id.
   */
  private String[] m_templateIds = null;
  private MobileTemplateFormatsLabelValues[] m_listOfTemplateFormatsLabelValues = null;
  /**
   * Parameter names and parameter name-value entries are also independent arrays, with no length
   * check between them.
   */
  private String[] m_parameterNames = null;
  private ParamNameValue[] m_reportParameterNameValues = null;

  public String getReportName() {
    return m_reportName;
  }

  public void setReportName(String value) {
    m_reportName = value;
  }

  public String getReportDefnTitle() {
    return m_reportDefnTitle;
  }

  public void setReportDefnTitle(String value) {
    m_reportDefnTitle = value;
  }

  public String getReportDescription() {
    return m_reportDescription;
  }

  public void setReportDescription(String value) {
    m_reportDescription = value;
  }

  public String getReportType() {
    return m_reportType;
  }

  public void setReportType(String value) {
    m_reportType = value;
  }

  public String getDataModelURL() {
    return m_dataModelURL;
  }

  public void setDataModelURL(String value) {
    m_dataModelURL = value;
  }

  public String getESSPackageName() {
    return m_ESSPackageName;
  }

  public void setESSPackageName(String value) {
    m_ESSPackageName = value;
  }

  public String getESSJobName() {
    return m_ESSJobName;
  }

  public void setESSJobName(String value) {
    m_ESSJobName = value;
  }

  public boolean isControledByExtApp() {
    return m_controledByExtApp;
  }

  public void setControledByExtApp(boolean value) {
    m_controledByExtApp = value;
  }

  public boolean isOnLine() {
    return m_onLine;
  }

  public void setOnLine(boolean value) {
    m_onLine = value;
  }

  public boolean isAutoRun() {
    return m_autoRun;
  }

  public void setAutoRun(boolean value) {
    m_autoRun = value;
  }

  public boolean isShowControls() {
    return m_showControls;
  }

  public void setShowControls(boolean value) {
    m_showControls = value;
  }

  public boolean isOpenLinkInNewWindow() {
    return m_openLinkInNewWindow;
  }

  public void setOpenLinkInNewWindow(boolean value) {
    m_openLinkInNewWindow = value;
  }

  public boolean isDiagnostics() {
    return m_diagnostics;
  }

  public void setDiagnostics(boolean value) {
    m_diagnostics = value;
  }

  public boolean isCacheDocument() {
    return m_cacheDocument;
  }

  public void setCacheDocument(boolean value) {
    m_cacheDocument = value;
  }

  public boolean isShowReportLinks() {
    return m_showReportLinks;
  }

  public void setShowReportLinks(boolean value) {
    m_showReportLinks = value;
  }

  public int getParameterColumns() {
    return m_parameterColumns;
  }

  public void setParameterColumns(int value) {
    m_parameterColumns = value;
  }

  public String getDefaultOutputFormat() {
    return m_defaultOutputFormat;
  }

  public void setDefaultOutputFormat(String value) {
    m_defaultOutputFormat = value;
  }

  public String getDefaultTemplateId() {
    return m_defaultTemplateId;
  }

  public void setDefaultTemplateId(String value) {
    m_defaultTemplateId = value;
  }

  public String[] getTemplateIds() {
    return m_templateIds;
  }

  public void setTemplateIds(String[] value) {
    m_templateIds = value;
  }

  public MobileTemplateFormatsLabelValues[] getListOfTemplateFormatsLabelValues() {
    return m_listOfTemplateFormatsLabelValues;
  }

  public void setListOfTemplateFormatsLabelValues(MobileTemplateFormatsLabelValues[] value) {
    m_listOfTemplateFormatsLabelValues = value;
  }

  public String[] getParameterNames() {
    return m_parameterNames;
  }

  public void setParameterNames(String[] value) {
    m_parameterNames = value;
  }

  public ParamNameValue[] getReportParameterNameValues() {
    return m_reportParameterNameValues;
  }

  public void setReportParameterNameValues(ParamNameValue[] value) {
    m_reportParameterNameValues = value;
  }

}
