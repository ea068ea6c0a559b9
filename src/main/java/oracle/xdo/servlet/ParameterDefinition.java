/*
 * Abstract, serializable base for report parameter definitions. It holds the shared state (name,
 * prompt, data and UI type codes, visibility, scope, mandatory and source flags) behind plain
 * accessors, while subclasses supply isHidden, getValue and renderHTML. ParamType links each UI
 * type code to a display label and a translation key. setCommonAttributes fills the common fields
 * from a positional string array. escapeJSString prepares text for JavaScript string literals, and
 * the list-of-values methods default to empty results.
 */
package oracle.xdo.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Locale;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;

public abstract class ParameterDefinition implements Serializable {

  private static final long serialVersionUID = -7652032477246142435L;

  /**
   * Each constant pairs a UITYPE_ code with an English label and an NLS key.
   * UITYPE_SELECT_MULTIPLE and UITYPE_UNKNOWN have no constant here.
   */
  public enum ParamType
  {
      HIDDEN(UITYPE_HIDDEN, "Hidden", "PARAM_TYPE_HIDDEN"),
      MENU(UITYPE_SELECT, "Menu", "PARAM_TYPE_SELECT"),
      SEARCH(UITYPE_SEARCH, "Search", "PARAM_TYPE_LOV_SEARCH"),
      DATE(UITYPE_DATE, "Date", "PARAM_TYPE_DATE"),
      RADIO_BUTTONS(UITYPE_RADION_BUTTON, "Radio Buttons", "PARAM_TYPE_RADIO_BUTTONS"),
      CHECK_BOXES(UITYPE_CHECK_BOX, "Check Boxes", "PARAM_TYPE_CHECK_BOXES"),
      TEXT_INPUT(UITYPE_TEXT, "Text", "PARAM_TYPE_TEXT"),
      DSS(UITYPE_SEARCH_PARAM, "DSS", "PARAM_TYPE_DSS"),
      POV(UITYPE_POV, "POV", "PARAM_TYPE_POV");

      private int m_uiType;
      private String m_uiTypeLabel;
      private String m_uiTypeLabelTransKey;

      ParamType(int uiType, String label, String transKey)
      {
          m_uiType = uiType;
          m_uiTypeLabel = label;
          m_uiTypeLabelTransKey = transKey;
      }

      public String getUITypeLabel()
      {
          return m_uiTypeLabel;
      }

      /**
       * Looks up the translation key for the request and falls back to the English label, so a
       * missing translation still yields readable text.
       */
      public String getUITypeLabel(HttpServletRequest request)
      {
          return NLSUtils.getString(request, m_uiTypeLabelTransKey, m_uiTypeLabel);
      }
  }

  /**
   * Short data-type codes; the separate "xsd:" codes below are another set of strings, and neither
   * set is converted to the other in this class.
   */
  public static final String DATATYPE_STRING = "str";
  public static final String DATATYPE_INTEGER = "int";
  public static final String DATATYPE_FLOAT = "flo";
  public static final String DATATYPE_DATE = "dat";
  public static final String DATATYPE_BOOLEAN = "boo";
 
  /**
   * UI type codes stored in m_uiType and referenced by ParamType. The values are not in
   * declaration order, and UITYPE_UNKNOWN lies far outside the 0 to 9 range used by the others.
   */
  public static final int UITYPE_DATE = 2;
  public static final int UITYPE_HIDDEN = 3;
  public static final int UITYPE_SEARCH = 5;
  public static final int UITYPE_RADION_BUTTON = 6;
  public static final int UITYPE_CHECK_BOX = 7;
  public static final int UITYPE_SELECT = 1;
  public static final int UITYPE_SELECT_MULTIPLE = 4;
  public static final int UITYPE_TEXT = 0;
  public static final int UITYPE_POV = 8;
  public static final int UITYPE_SEARCH_PARAM = 9;
  public static final int UITYPE_UNKNOWN = -1000;
  
  protected String m_name;
  protected String m_prompt = "";
  protected boolean m_submitOnChange;
  protected String m_dataType;
  protected int m_uiType;
  /**
   * Set only through setScope, which compares the scope string exactly.
   */
  protected boolean m_isScopeSession;
  protected boolean m_visible = true;
  protected boolean m_allOption = false;
  protected boolean m_isChanged = false;
  /**
   * Starts at 0 and is normally filled from the fifth positional attribute in setCommonAttributes.
   */
  protected int m_displayRowNum = 0;
  protected ParamType m_paramType;
  /**
   * Captured from the JVM default locale when the instance is created, not when it is used.
   */
  protected Locale m_defautlLocale = Locale.getDefault(); 
  // flag to indicate if a parameter is an acutal Oracle Reports request parameter
  protected boolean m_isMappedReportsSetParameter = false;
  
  public static final int SOURCETYPE_REPORT = 0;
  public static final int SOURCETYPE_DATAMODEL = 1;
  
  /**
   * Stays -1 until setSourceType is called, and -1 matches neither SOURCETYPE_ constant.
   */
  private int m_sourceType = -1;

  public static final String DATATYPE_XSD_STRING = "xsd:string";
  public static final String DATATYPE_XSD_INTEGER = "xsd:integer";
  public static final String DATATYPE_XSD_FLOAT = "xsd:float";
  public static final String DATATYPE_XSD_DOUBLE = "xsd:double";
  public static final String DATATYPE_XSD_DATE = "xsd:date";
  public static final String DATATYPE_XSD_BOOLEAN = "xsd:boolean";

  protected boolean m_mandatory = false;

  protected static final String ON_CHANGE_FUNCTION_NAME = "onParameterChange";
  protected static final String APPLY_PARMETER_CHANGE_FUNCTION = "applyParameterChange";
  /**
   * Concatenated at class load into "applyParameterChange(true);return false;".
   */
  protected static final String SUBMIT_APPLY_PARMETER_CHANGE_FUNCTION = APPLY_PARMETER_CHANGE_FUNCTION + "(true);return false;";
  protected static final String ON_CHANGE_FUNCTION_NAME_FOR_DM = "XDODataModel.refreshParameter";
  protected static final String GET_XML_PAGE_PARAMAS = "getXmlPageParams";

  protected StringBuffer m_jsInitFunctions = new StringBuffer();

  public String getName() {
    return m_name;
  }

  public void setName(String name) {
    m_name = name;
  }

  public String getPrompt() {
    return m_prompt;
  }

  public void setPrompt(String prompt) {
    m_prompt = prompt;
  }
  
  public void setDisplayRowNumber(int n){
    m_displayRowNum = n;
  }

  public int getDisplayRowNumber(){
      return m_displayRowNum;
  }

  public boolean isSubmitOnChange() {
    return m_submitOnChange;
  }
 
  public boolean isVisible() {
    return m_visible;
  }
  
  public boolean isChanged() {
    return m_isChanged;
  }

  public void setSubmitOnChange(boolean submitOnChange) {
    m_submitOnChange = submitOnChange;
  }
 
  public void setVisible(boolean visible) {
    m_visible = visible;
  }

  public void setIsChanged(boolean isChanged) {
      m_isChanged = isChanged;
  }
  
  public String getDataType() {
    return m_dataType;
  }
 
  public void setDataType(String type) {
    m_dataType = type;
  }
  
  public int getUIType() {
    return m_uiType;
  }

  public void setUIType(int type) {
    m_uiType = type;
  }
  
  /**
   * Only the exact, case-sensitive string "session" sets session scope; null, "Session" or any
   * other value clears it.
   */
  public void setScope(String scope) {
    m_isScopeSession = "session".equals(scope);
  }
  
  public boolean isSession() {
    return m_isScopeSession;
  }
  
  public abstract boolean isHidden();
  
  public abstract Parameter getValue(ReportRequest request, ReportContext ctx) throws DataException;
  
  public abstract void renderHTML(PrintWriter out,
                                  ReportRequest request,
                                  ReportContext ctx,
                                  HttpServletRequest req,
                                  XDOPrincipal currentUser,
                                  Properties prop,
                                  boolean isRepublish) throws IOException;
  
  public void setAsReportMappedParameter(){
    m_isMappedReportsSetParameter = true; 
  }
  
  public boolean isMappedParameter(){
    return m_isMappedReportsSetParameter;
  }
  
  public int getSourceType(){
    return m_sourceType;
  }
  
  public void setSourceType(int type){
      m_sourceType = type;
  }
  
  public boolean hasAllOption(){
    return  m_allOption;
  }
  
  public ParamType getParamType(){
    return m_paramType;
  }
  
  /**
   * Both list-of-values methods return empty arrays rather than null for parameters without a
   * list, so callers can iterate without checks.
   */
  public String[] getLOVLabels(ReportRequest request,
                               ReportContext ctx) throws DataException  {
     return new String[0];
  }

  public String[] getLOVValues(ReportRequest request,
                               ReportContext ctx) throws DataException  {
      return new String[0];
  }
  
  /**
   * Single-valued by default; only a subclass can report otherwise.
   */
  public boolean isMultiValued(){
      return false;
  }

  /**
   * Backslash-escapes single quotes, double quotes and backslashes and passes every other
   * character through; for example it's becomes it\'s and a\b becomes a\\b. Null gives "".
   */
  protected String escapeJSString(String str)
  {
    if(str==null) {
       return "";
    }
    StringBuffer sbuf = new StringBuffer();
    for(int i=0,length=str.length(); i< length; i++)
    {
      char ch = str.charAt(i);
      if ((ch == '\''))
      {
        sbuf.append("\\'");
      }
      else if(ch == '"'){
        sbuf.append("\\\"");
      }
      else if(ch == '\\'){
        sbuf.append("\\\\");
      }
      else{
        sbuf.append(ch);
      }
    }
    return sbuf.toString();
  }

  /**
   * Return the id attribute of the HTML representing this parameter.
   *
   * @param prop
   * @return the id attribute of this parameter
   */
  protected final String getHtmlParameterId(Properties prop){
    return "_params"+getName();
  }

  public boolean isMandatory() {
      return m_mandatory;
  }

  public void setMandatory(boolean mandatory) {
      this.m_mandatory = mandatory;
  }
  
  /**
   * Positional layout: [0] name, [2] data type, [3] visibility, optional [4] row number and [5]
   * mandatory; [1] is not read here. At least four elements are required, and a null at [2] or [3]
   * keeps the current value.
   */
  public void setCommonAttributes(String[] attrs){
      setName(attrs[0]);
      if(attrs[2]!=null){
          setDataType(attrs[2]);
        }
        if(attrs[3]!=null){
          // Boolean.parseBoolean treats anything but "true" (ignoring case) as false, so "yes"
          // hides the parameter.
          setVisible(Boolean.parseBoolean(attrs[3]));
        }

        if((attrs.length > 4) && (attrs[4] != null))
        {
            try
            {
                // The value is trimmed first, so " 3 " gives 3. A value like "x" is logged and
                // leaves the row number unchanged.
                setDisplayRowNumber(Integer.parseInt(attrs[4].trim()));
            }
            catch (NumberFormatException nfe)
            {
                Logger.log(this, nfe, 4);
            }
        }

        if((attrs.length > 5) && (attrs[5] != null))
        {
            // Any value other than "true" in any case, such as "TRUE", clears the mandatory flag.
            setMandatory("true".equalsIgnoreCase(attrs[5]));
        }
  }
}
