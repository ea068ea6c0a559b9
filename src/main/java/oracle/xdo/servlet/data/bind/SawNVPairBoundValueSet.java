/*
 * Supplies list-of-values choices for a group of SAW report parameters that share one report path.
 * Each registerParameter call records a parameter's column mapping and multi-value flag, and
 * returns a bound value whose getValue funnels into getValueCommon. getValueCommon takes a
 * snapshot of the request's "saw.param." values; when that snapshot differs from the previous one,
 * it rebuilds m_nvPairs, the per-parameter array of choices, before answering with a value set.
 * Two loaders fill m_nvPairs: populateLOVData reads value sets from the report's SAWParameter once
 * per instance, and syncLOVData resolves values from SAW report XML fetched by loadFreshLOVData.
 * All bound values handed out by one instance share its fields.
 */
package oracle.xdo.servlet.data.bind;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.datasource.plugin.saw.SawLovDataHandler;
import oracle.xdo.dataengine.datasource.plugin.saw.SawValueSet;
import oracle.xdo.service.report.saw.SawLOVDataHandler;
import oracle.xdo.service.report.saw.SawTableDataHandler;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.report.saw.SawXMLUtil;
import oracle.xdo.service.report.saw.wrapper.SawCatalogService;
import oracle.xdo.service.report.saw.wrapper.SawSessionService;
import oracle.xdo.service.report.saw.wrapper.SawXmlViewService;
import oracle.xdo.service.util.XMLUtil;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.data.server.ValueSetImpl;
import oracle.xdo.servlet.dataengine.DEConnection;
import oracle.xdo.servlet.dataengine.saw.SAWParameter;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xml.parser.v2.XMLDocument;

/**
 * Holds the list-of-values data for a set of SAW report parameters and
 * hands out a bound value per registered parameter.  The LOV data is
 * reloaded whenever the "saw.param." request parameters change.
 **/
public class SawNVPairBoundValueSet {

  /**
   * Parameter names in registration order; both loaders walk this list to fill m_nvPairs, so only
   * names registered before a load get choices.
   */
  protected Vector m_parameterNames;
  /**
   * Maps each parameter name to the String[] of choices, which is returned as both the labels and
   * the values.
   */
  protected Hashtable m_nvPairs;
  /**
   * Maps each parameter name to its Boolean multi-value flag; getSawReportParameters reads a
   * request parameter only when it has an entry here.
   */
  protected Hashtable m_isMultiValue;
  protected Hashtable m_columnNameMapping;
  protected Hashtable m_columnFormulaMapping;
  protected String m_reportPath;
  protected String m_locale;
  /**
   * Selected "saw.param." values from the last getValueCommon call, null until the first call; a
   * change in them triggers a reload.
   */
  protected Hashtable m_lastReportParameters;
  /**
   * Parsed SAW report XML data; syncLOVData reuses it when m_cacheLOVData is set and this is not
   * null.
   */
  protected SawTableDataHandler m_tableDataHandler;
  protected boolean m_cacheLOVData;
  /**
   * Maps a key to a SawValueSet; populateLOVData fetches it only while it is null, so it is kept
   * for the life of the instance.
   */
  protected Hashtable m_lovData;

  public SawNVPairBoundValueSet(String reportPath, String locale, boolean cacheLOVData) {
    Logger.log("NEW SawNVPairBoundValueSet instance...", 1);
    m_parameterNames = new Vector();
    m_reportPath = reportPath;
    m_locale = locale;
    m_lastReportParameters = null;
    m_nvPairs = new Hashtable();
    m_isMultiValue = new Hashtable();
    m_columnNameMapping = new Hashtable();
    m_columnFormulaMapping = new Hashtable();
    m_tableDataHandler = null;
    m_cacheLOVData = cacheLOVData;
    m_lovData = null;
  }

 /**
  * Collects the current selections of registered parameters whose names start with "saw.param.",
  * reading an array for multi-value parameters and a single string otherwise. Selections that mean
  * "all" are left out: saw.param.p1=["*"] and saw.param.p2="" both give an empty table, while
  * ["A","B"] is kept as the array.
  */
 public Hashtable getSawReportParameters(ReportRequest request) {
  Hashtable reportParameters = new Hashtable();
  Logger.log("request hashcode is: " + request.hashCode(), 1);
  Enumeration parameters = request.getParameterNames();
  while (parameters.hasMoreElements()) {
    String parameter = (String)parameters.nextElement();
    if (parameter.startsWith("saw.param.")) {      
      // columnName is used only in the log line below.
      String columnName = (String)m_columnNameMapping.get(parameter);
      Boolean isMultiValue = (Boolean) m_isMultiValue.get(parameter);
      if (isMultiValue != null) {
        Logger.log("parameter is: " + parameter, 1);
        Object value = null;
        if (isMultiValue.booleanValue()) {
          value = request.getParameterValues(parameter);
        } else {
          value = request.getParameter(parameter);
        }
        if ((value != null) && (value instanceof String)) {
          if (value.equals("") || ((String)value).equals("*")) {
            value = null;
          }
        } else if ((value != null) && (value instanceof String[])) {
          String[] arrayValues = (String[])value;
          Logger.log("Selected values size is: " + arrayValues.length, 1);
          for (int i = 0; i < arrayValues.length; i++) {
            Logger.log("Selected value is: " + arrayValues[i], 1);
          }
          // A single "*" selection means all values.
          if ((arrayValues.length == 1) && (arrayValues[0].equals("*"))) {
            value = null;
          }
        }  
        if (value != null) {
          Logger.log("set saw parameter value: " + columnName + ", " + value, 1);
          reportParameters.put(parameter, value);
        }
      }
    }
  }
  return reportParameters;
 }
 
  /**
   * Registering the same name twice adds it twice to m_parameterNames and overwrites its mappings.
   */
  public BoundValue registerParameter(
    String paramName, String columnName, String columnFormula, boolean isMultiValue) {

    m_parameterNames.addElement(paramName);
    m_isMultiValue.put(paramName, new Boolean(isMultiValue));
    m_columnNameMapping.put(paramName, columnName);
    m_columnFormulaMapping.put(paramName, columnFormula);
    return new SawNVPairBoundValue(paramName);
  }

  /**
   * Returns true only when both tables are non-null, have the same size and every new key maps to
   * an equal old value. A null table on either side gives false, so the first call, made while
   * m_lastReportParameters is still null, always counts as a change.
   */
  public boolean containsSameParameters(Hashtable newParameters, Hashtable oldParameters) {
    if (oldParameters != null && newParameters != null) {
      if (newParameters.size() != oldParameters.size()) {
        return false;
      } else {
        Enumeration keys = newParameters.keys();
        while (keys.hasMoreElements()) {
          String parameterName = (String)keys.nextElement();
          Object newValue = newParameters.get(parameterName);
          Object oldValue = oldParameters.get(parameterName);
          if (oldValue == null)
            return false;
          if (newValue.equals(oldValue) == false)
          {
            return false;
          }
        }
      }
      return true;
    }
    return false;
  }


  /**
   * Replaces m_tableDataHandler with a new handler before fetching. It then borrows pooled SAW
   * session, catalog and XML view services, impersonates the current user under m_locale, loads
   * the report document from m_reportPath and fetches that document's XML data.
   */
  public void loadFreshLOVData() throws Exception {

    m_tableDataHandler = new SawTableDataHandler(false); 
    SawXmlViewService sawXMLViewService = SawUtil.getPooledSawXMLViewService();
    SawSessionService sawSessionService = SawUtil.getPooledSawSessionService();
    SawCatalogService sawCatalogService = SawUtil.getPooledSawCatalogService();
    String username = ((XDOPrincipal)GlobalUser.get()).getName();
    String sessionID = null;
    String lovData;
    try {
      sessionID = SawUtil.impersonate(username, m_locale, sawSessionService);
      XMLDocument reportDoc = 
        SawXMLUtil.getSAWReportDocumentFromPath(sawCatalogService, m_reportPath, sessionID);
      lovData = 
        SawXMLUtil.getSAWReportXMLData(sawXMLViewService, reportDoc, sessionID);
    } finally {
      // The nested finally logs off the impersonated session when one was opened, and it still
      // returns all three services to the pool if logoff throws.
      try {
        if (sessionID != null) {
          sawSessionService.logoff(sessionID);
        }
      } finally {
        SawUtil.releaseFromPool(sawSessionService);
        SawUtil.releaseFromPool(sawCatalogService);
        SawUtil.releaseFromPool(sawXMLViewService);
      }
    }
    // Parsing runs after the services are released; it needs only the fetched string.
    XMLUtil.parseDataWithSAXParser(lovData, m_tableDataHandler);
  }


  /**
   * Rebuilds m_nvPairs from SAW table data, reloading that data unless caching is on and data is
   * already held. The resolver receives the registration list, both column mappings and the last
   * user selections, which are null before any getValueCommon call. Each parameter's choices are
   * the filtered data for its column formula. Any failure is logged and rethrown as a
   * DataException.
   */
  public void syncLOVData() throws DataException {

    Logger.log("SawNVPairBoundValueSet syncLOVData called with instance: " + hashCode(), 4);
    try {
      SawLOVDataHandler lovDataHandler;
      if (m_cacheLOVData && m_tableDataHandler != null) {
        Logger.log("using cached lov data handler", 1);
      } else {
        Logger.log("refreshing LOV Data", 1);
        loadFreshLOVData();
      }
      lovDataHandler = new SawLOVDataHandler();
      lovDataHandler.setTableDataHandler(m_tableDataHandler);
      lovDataHandler.setParameterNames(m_parameterNames);
      lovDataHandler.setColumnNameMapping(m_columnNameMapping);
      lovDataHandler.setColumnFormulaMapping(m_columnFormulaMapping);
      lovDataHandler.setUserInputParameters(m_lastReportParameters);
      lovDataHandler.resolveLOVValues();
      // The map is cleared only after resolveLOVValues succeeds, so a failure before this point
      // leaves the previous choices in place.
      m_nvPairs.clear();
      for (int i=0; i<m_parameterNames.size(); i++) {
        String parameter = (String)m_parameterNames.elementAt(i);
        String columnFormula = (String)m_columnFormulaMapping.get(parameter);
        Logger.log("Set LOV Values for: "+ parameter, 1);
        Logger.log("column formula: '"+columnFormula+"'", 1);
        Vector lovValues = lovDataHandler.getFilteredDataForColumn(columnFormula);
        Logger.log("lov values count: " +lovValues.size(), 1);
        String[] valuesArray = new String[lovValues.size()];
        lovValues.toArray(valuesArray);
        m_nvPairs.put(parameter, valuesArray);
      }
    } catch (Exception e) {
      Logger.log("SawNVPairBoundValueSet SyncLOVData Error: " + e.getMessage(), 1);
      Logger.log(e);
      throw new DataException(e);
    }
  }

  /**
   * Fetches m_lovData once, from the SAWParameter bound under m_reportPath in the context, then
   * rebuilds m_nvPairs for every registered parameter from its matching value set. Because
   * m_lovData is kept, later calls with new selections rebuild the arrays from the same data.
   */
  public void populateLOVData(ReportRequest request, ReportContext ctx)
    throws XDOException {
    if (m_lovData == null) {
      Vector sawParams = 
        ((SAWParameter)ctx.getBoundValue(m_reportPath)).getM_reportParameters();
      m_lovData = SawLovDataHandler.getLovData(m_reportPath,
                                               DEConnection.getSawDataSource(), 
                                               sawParams);        
    }
      m_nvPairs.clear();
      for (int i=0; i<m_parameterNames.size(); i++) {
        String parameter = (String)m_parameterNames.elementAt(i);
        String columnFormula = (String)m_columnFormulaMapping.get(parameter);
        Logger.log("Set LOV Values for: "+ parameter, 1);
        Logger.log("column formula: '"+columnFormula+"'", 1);
        // getSawValueSet returns null when no value set matches, and the call on that null result
        // throws. getValueCommon catches the exception, which leaves m_nvPairs without entries for
        // this parameter and any later ones.
        Hashtable lovValues = 
              ((SawValueSet)getSawValueSet(parameter)).getM_lovData();
        Logger.log("lov values count: " +lovValues.size(), 1);
        String[] valuesArray = new String[lovValues.size()];
        // The array order follows the Hashtable's value iteration, not the order in which the
        // values were stored.
        lovValues.values().toArray(valuesArray);
        m_nvPairs.put(parameter, valuesArray);
      }
  }
    
    /**
     * Searches m_lovData linearly for the value set whose encoded parameter name equals
     * parameterName, and returns the first match it meets.
     */
    private Object getSawValueSet(String parameterName) {
        Enumeration keys = m_lovData.keys();
        while (keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            SawValueSet sv = (SawValueSet)m_lovData.get(key);
           if (sv.getM_encodedXdoParamName().equals(parameterName)){
                return sv;    
           } 
        }
        return null;
    }
  /**
   * Reloads only when the selections differ from the last snapshot. The snapshot is stored before
   * the reload, so a failed reload is not retried until the selections change again. Only
   * DataTypes.VALUESET is served, using the same array for labels and values; for a parameter
   * missing from m_nvPairs that array is null.
   */
  public Object getValueCommon(String parameterName, ReportRequest request,
                               ReportContext ctx, int type)
    throws DataException {
    Hashtable newParameters = getSawReportParameters(request);
    if (containsSameParameters(newParameters, m_lastReportParameters) == false) {
      m_lastReportParameters = newParameters;
        try {
            populateLOVData(request, ctx);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    Logger.log("SawNVPairBoundValueSet getValue called!!!!", 1);

    if (type == DataTypes.VALUESET) {
        String[] values = (String[])m_nvPairs.get(parameterName);
            ValueSetImpl valueSet=new ValueSetImpl();
            valueSet.setLabels(values);
            valueSet.setValues(values);
            return valueSet;
    }
    else {
      throw new DataException("Invalid data type requested.");
    }
  }


    class SawNVPairBoundValue implements BoundValue {

    protected String m_parameterName;

    public SawNVPairBoundValue(String parameterName) {
      m_parameterName = parameterName;
    }

    /**
     * Reads the current principal only for logging, then delegates using the name captured at
     * registration.
     */
    public Object getValue(ReportRequest request, ReportContext ctx, int type)
    throws DataException {
      XDOPrincipal principalUser = (XDOPrincipal)GlobalUser.get();
      Logger.log("SawNVPairBoundValueSet user: "  + principalUser.getName(),
                 1);
      return getValueCommon(m_parameterName, request, ctx, type);
    }
  }
}
