/*
 * Serves view object data from an application module: it lists view object and view criteria
 * names, bind parameters and metadata, and runs a view object query whose rows are written out as
 * nested XML. Each public call builds a root application module through createAppModule, under a
 * static lock, and may attach an ApplSession when security is on; it does its work and then calls
 * releaseAppModule in a finally block. executeVOQuery registers a QueryResultsCache under a random
 * key in VOSessionCache and starts a VOExecutor thread on this instance. The row-set and
 * XML-writing methods push log lines, status, errors and XML chunks into that cache entry through
 * m_qkey. Callers poll the entry with getQueryStatus and streamVOResultXML and end it with
 * closeConnection. Instance fields such as m_AM, m_sb, m_rowCount, m_pList and m_exceptionMessage
 * carry state from one method to the next, so calls on one instance share them.
 */
package oracle.xdo.client.dataengine;

import java.security.AccessController;
import java.security.Principal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.security.auth.Subject;

import oracle.apps.fnd.applcore.common.ApplSession;
import oracle.jbo.ApplicationModule;
import oracle.jbo.ApplicationModuleHome;
import oracle.jbo.AttributeDef;
import oracle.jbo.NoDefException;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.Variable;
import oracle.jbo.VariableManager;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaManager;
import oracle.jbo.ViewLink;
import oracle.jbo.ViewObject;
import oracle.jbo.client.Configuration;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.DefObject;
import oracle.jbo.server.ViewDefImpl;
import oracle.jbo.server.ViewLinkDefImpl;
import oracle.jbo.server.ViewLinkImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowSetImpl;

public class VOServiceImpl implements VOService{
    
    /**
     * Root application module built by getConfigAppModule or getJNDIAppModule; every public entry
     * point passes it to releaseAppModule in a finally block, and executeVOQuery also stores the
     * current reference in the cache entry.
     */
    protected ApplicationModule m_AM = null;
    /**
     * Bind variables found by getBindParameters; createOutput emits the $voparameters and
     * $vocriterias entries only when this list is non-null, which happens after getParameters has
     * set both lists.
     */
    protected ParameterList m_pList = null;
    /**
     * Applied view criteria found by getBindParameters, each stored as (view definition name,
     * criteria name); it must be non-null whenever m_pList is, because createOutput reads both.
     */
    protected ParameterList m_critList = null;
    protected VOParameter m_param = null;
    protected PropertyList m_propList = null;
    protected VOProperty m_prop = null;
    protected ApplSession m_applSession = null;
    /**
     * Row cap read from max_sample_rows: -1 means no cap, and a positive value both sets the fetch
     * size in setBindParameters and stops the row loops once m_rowCount reaches it.
     */
    protected int m_maxSampleRows = -1;
    /**
     * Rows written so far, incremented by both the root loop and every child loop, so detail rows
     * count toward the same max_sample_rows cap as root rows.
     */
    protected int m_rowCount = 0;
    protected String m_tmpFileName = null;
    /**
     * Byte threshold at which buffered XML in m_sb is moved into the cache entry; a ChunkSize
     * property replaces it unless that property is "0" or empty.
     */
    protected int m_chunkSize=4096;
    /**
     * XML waiting to be flushed; writeToBuffer appends to it and the row loops hand it to
     * QueryResultsCache.addData and then start a new buffer.
     */
    protected StringBuffer m_sb = new StringBuffer();
    /**
     * Log buffer used whenever no query key is given; createOutput returns its contents as the log
     * message.
     */
    protected StringBuffer m_logMessage = new StringBuffer();
    protected VOStructure m_voDataStructure;
    /**
     * Key of the running asynchronous query, set by executeVOQuery before the thread starts; while
     * it is non-null the writers flush chunks and record errors into that key's cache entry.
     */
    protected QueryKey m_qkey;
    /**
     * Set from lazy_loading; when true, loadRootAMContents and loadAMContents also walk the nested
     * application modules.
     */
    private boolean m_layzloading = false;
    /**
     * Set from sql_execution; when true, getRowSet returns a composite view object definition
     * instead of rows, and setBindParameters collects a VODef for every view object it visits.
     */
    protected boolean m_sqlExecution = false;
    /**
     * Set from direct_stream; when true, getTagName takes tag names from the two maps below
     * instead of building them from the view name.
     */
    protected boolean m_directStream = false;
    protected boolean m_include_group_list = false;
    protected int m_xml_tag_case = 1;
    /**
     * Maps a group name to a map of element name to DataElement; getTagName reads it in
     * direct-stream mode, keyed by m_curGroupName.
     */
    protected HashMap<String,HashMap> m_ElmTagNamesMap = new HashMap<String,HashMap>();
    /**
     * Maps a group name to its XML tag; getTagName reads it for row tags and for the LIST_ wrapper
     * tags.
     */
    protected HashMap<String, String> m_grpTagNamesMap = new HashMap<String,String>();  //groupTagNames
    private String m_curGroupName = "";
    /**
     * When true, getTagName returns an empty string instead of a LIST_ wrapper tag, even if
     * include_group_list is on.
     */
    private boolean isRoot = false;
    /**
     * Maps a view definition name to its {bind name, value} pairs as set by setBindParameters;
     * bindChildVoVariables replays them on detail row sets that have the same definition.
     */
    private HashMap<String,List> m_voBindVariables = new HashMap<String,java.util.List>();
    /**
     * VODef entries (query, parent and binds) gathered by setBindParameters in SQL-execution mode;
     * createOutput appends all of them to the output list.
     */
    protected List<VODef> m_voDef = new ArrayList<VODef>();
    protected StringBuffer m_exceptionMessage = new StringBuffer();
    protected boolean m_effVo = false;
    protected String m_currentSource = "";
    protected long m_maxXmlDataSizeLimit = -1;          //Maximum XML data size limit in bytes
    /**
     * Query timeout read from sql_query_timeout; getRowSet applies it to the view object only when
     * it is greater than zero.
     */
    protected int m_sqlQueryTimeout = -1; 
    /**
     * Running UTF-8 byte count of everything passed to writeToBuffer, compared there against
     * m_maxXmlDataSizeLimit.
     */
    protected long m_currentXMLSize = 0;
    /**
     * Static, so createAppModule and releaseAppModule are serialized across all instances, not
     * just within one.
     */
    protected static Object m_lockObject = new Object();
    /**
     * Text that getMetaData puts in front of the exception string when metadata building fails.
     */
    protected  String mErrorStage = "";
    /**
     * JDBC connection taken from the module's transaction by getAMConnection and passed to
     * ApplSessionConnection, so that the session uses the module's own connection.
     */
    protected Connection m_conn;
    
    /**
     * Lists the module's view object names. In SQL-execution mode every name is returned;
     * otherwise a view object is kept only when it has no view links or is the source of its first
     * link, which leaves out detail objects of master-detail pairs. Errors are not thrown: they
     * set VO_ERROR to true and go into m_exceptionMessage.
     */
    public VOOutput getViewNames(String appModuleName,PropertyList props) throws Exception
    {
        HashMap map = new HashMap<String, String>();
        // Starts as "false"; the catch block changes it to "true", and createOutput copies the map
        // into the output.
        map.put("VO_ERROR", "false");
        // Reset so the output carries only this call's error text.
        m_exceptionMessage = new StringBuffer();
        Vector<String> vName = new Vector<String>();
        try
        {   
            writeToLog("VOServiceImpl.getViewNames()..",Level.FINEST);
            m_effVo = false;
            createAppModule(appModuleName,props,null);
            String[] vs = m_AM.getViewObjectNames(true,true);
            writeToLog("VOServiceImpl.m_AM.getViewObjectNames().vs:"+vs,Level.FINEST);
            if(vs != null) {
                writeToLog("VOServiceImpl.Number of viewObjects.vs.length:"+vs.length,Level.FINEST);
                // sql_execution is read inside createAppModule, so this branch follows the current
                // call's properties.
                if(m_sqlExecution) {
                    for(String s : vs)
                    {
                         vName.add(s);
                    }
                } else {
                    for(String s : vs)
                    {
                        ViewObject vos = m_AM.findViewObject(s);
                        //Get only Parent VO's only for MasterDetail VO
                        ViewLink[] vl = ((ViewObjectImpl)vos).getViewLinks();
                        // Only vl[0] is checked. For example, if the master Orders has a first
                        // link whose source is Orders, Orders is kept; if Lines has a first link
                        // whose source is Orders, Lines is dropped.
                        if(vl != null && vl.length > 0) {
                                ViewLinkImpl vld = (ViewLinkImpl)vl[0];
                                if(vld.getSource().getName().equals(s)){
                                    vName.add(vos.getName());
                                }
                        } else {
                            vName.add(vos.getName());
                        }
                    }
                }
            }
        } catch(Exception e) {
            m_exceptionMessage.append(VOUtil.getExceptionString(e));
            map.put("VO_ERROR", "true");
        } finally {
            // Runs even when createAppModule failed; releaseAppModule does nothing for a null
            // module.
            releaseAppModule(m_AM);
        }
        // Logs "null" instead of 0 when no names were collected.
        writeToLog("VOServiceImpl.getViewNames():Returning:"+(vName.size() == 0 ?"null": vName.size()),Level.FINEST);
       return createOutput(vName.toArray(new String[0]),null,null,map, null);
    }
    
    /**
     * Returns the names of every view criteria defined on voName. If voName is not in the module,
     * vo is null and the resulting NullPointerException is caught like any other error, setting
     * VO_ERROR to true.
     */
    public VOOutput getViewCriteriaNames(String appModuleName,String voName, PropertyList props) throws Exception 
    {
        HashMap map = new HashMap<String, String>();
        map.put("VO_ERROR", "false");
        m_exceptionMessage = new StringBuffer();
        Vector<String> vName = new Vector<String>();
        try
        {
            writeToLog("VOServiceImpl.getViewCriteriaNames()..",Level.FINEST);
            createAppModule(appModuleName,props,null);
            ViewObject vo = m_AM.findViewObject(voName);
            ViewCriteriaManager vom = vo.getViewCriteriaManager();
            String[] voCriterianames = vom.getAllViewCriteriaNames();
            for(String s: voCriterianames)
            {
                vName.add(s);
            }
        } catch(Exception e) {            
            map.put("VO_ERROR", "true");
            m_exceptionMessage.append(VOUtil.getExceptionString(e));
        } finally {
            releaseAppModule(m_AM);
        }
        writeToLog("VOServiceImpl.getViewCriteriaNames():Returning:"+vName.size(),Level.FINEST);
        return createOutput(null,vName.toArray(new String[0]),null,map, null);
    }
    
    /**
     * Fills m_pList and m_critList with the bind variables and applied criteria of voName and of
     * the view objects linked below it; the result reaches the caller only through the
     * $voparameters and $vocriterias entries that createOutput builds from those lists.
     */
    public VOOutput getParameters(String appModuleName,String voName, PropertyList props) throws Exception
    {
        writeToLog("VOServiceImpl.getParameters()..",Level.FINEST);
        HashMap map = new HashMap<String, String>();
        map.put("VO_ERROR", "false");
        m_exceptionMessage = new StringBuffer();
        try
        {
            m_pList = new ParameterList();
            m_critList = new ParameterList();
            // Reset because checkEffVO does nothing once the flag is already true, so a value left
            // over from an earlier call would otherwise stay.
            m_effVo = false;
            createAppModule(appModuleName,props,null);
            
            // Runs before getInputParams because that method's recursion into linked objects
            // depends on m_effVo.
            checkEffVO(voName);
            
            getInputParams(voName);
        } catch(Exception e) {
            map.put("VO_ERROR", "true");
            m_exceptionMessage.append(VOUtil.getExceptionString(e));
        } finally {
            releaseAppModule(m_AM);
        }
        writeToLog("VOServiceImpl.getParameters():Returning:"+m_pList.getM_list().size(),Level.FINEST);
        return createOutput(null,null,null,map, null);
    }
    
    /**
     * Builds the metadata XML for one view object through VOMetaData, passing this instance, the
     * module, the view and the datasource_name property. It fails early with an explicit message
     * when the view is missing, and it reports the effective-VO flag in the map as XDO_VO_EFF_.
     */
    public VOOutput getMetaData(String appModuleName, String voName, PropertyList props) throws Exception 
    {
        writeToLog("VOServiceImpl.getMetaData()..",Level.FINEST);
        HashMap map = new HashMap<String, String>();
        map.put("VO_ERROR", "false");
        m_exceptionMessage = new StringBuffer();
        String mdata = null;
        try
        {
            m_effVo = false;
            createAppModule(appModuleName,props,null);
            ViewObject vo = m_AM.findViewObject(voName);
            if (vo == null) {
                writeToLog(voName+" : The view name is invalid or not found in the application module..", 
                            Level.SEVERE);
                throw new Exception(voName+" : The view name is invalid or not found in the application module..");
            }
            //Set the value of XDO_VO_EFF_ property based on checkEffVO().
            checkEffVO(voName);
            // The flag is stored as the string "true" or "false" so that createOutput can copy it
            // into the key/value map.
            map.put("XDO_VO_EFF_", String.valueOf(m_effVo));
            String dsname = getPropertyValue("datasource_name",props);
            mdata = VOMetaData.getMetatdata(this, m_AM, vo, dsname); 
        } catch(Exception e) {
            map.put("VO_ERROR", "true");
            m_exceptionMessage.append(mErrorStage+"\n"+VOUtil.getExceptionString(e));
        } finally {
            releaseAppModule(m_AM);
        }
        writeToLog("VOServiceImpl.getMetaData():Returning:"+mdata,Level.FINEST);
        return createOutput(null,null,mdata,map, null);
    }
    
    /**
     * Linear scan that returns the value of the first property whose name matches exactly, case
     * included. It returns null when props is null or empty or when no name matches; for example,
     * the names "ChunkSize" and "chunksize" are different.
     */
    protected String getPropertyValue(String name,PropertyList props) {
        String value = null;
        if(props != null && props.getM_list().size() > 0) {
            Iterator it = props.getM_list().iterator();
            VOProperty vop;
            while(it.hasNext()) {
                vop = (VOProperty)it.next();
                if(vop.getM_name() != null && vop.getM_name().equals(name )) {
                    value = vop.getM_value();
                    break;
                }
            }
        }
        return value;
    }
    
    /**
     * Overload without a query key, so log lines go to m_logMessage and no cache entry is updated.
     */
    protected RowSet getRowSet(String appModuleName,String voName,ParameterList params,PropertyList props) throws Exception
    { 
       return getRowSet(appModuleName,voName,params,props,null);
    }
    
    /**
     * Reads the request properties into fields, builds the module, applies the FNDDS__ criteria,
     * and then takes one of two paths. In effective-VO or SQL-execution mode it records a
     * composite view object definition and returns null. Otherwise it sets binds across the
     * view-link tree, runs the query and returns the root row set. With a query key, success and
     * failure are both reported in the cache entry.
     */
    protected RowSet getRowSet(String appModuleName,String voName,ParameterList params,PropertyList props,QueryKey qKey) throws Exception
    { 
       boolean applSessionReqd = false;
       String voBusView = null;
        try {
                writeToLog("VOServiceImpl.getRowSet().Start...",Level.INFO,qKey);
                // Property parsing is skipped entirely when props is null or empty, so the fields
                // keep their current values and m_voDataStructure is not replaced.
                if(props != null && props.getM_list().size() > 0) {
                    // Integer.valueOf throws NumberFormatException on non-numeric text; the outer
                    // catch reports it and wraps it.
                    m_maxSampleRows =  (getPropertyValue("max_sample_rows",props) == null ? -1 : 
                                    (Integer.valueOf(getPropertyValue("max_sample_rows",props)).intValue()));
                    String chunkSize = getPropertyValue("ChunkSize",props);
                    // Both "0" and "" leave m_chunkSize at its current value, 4096 by default.
                    if(chunkSize != null && !chunkSize.equals("0") && !chunkSize.equals("")) {
                        m_chunkSize = Integer.valueOf(getPropertyValue("ChunkSize",props));
                    }
                    
                    //Business View
                    voBusView = getPropertyValue("vo_name_levels",props);
                    new VOBusinessViewParser();
                    
                    // The structure parsed from vo_name_levels drives the XML writers and names
                    // the composite view object below.
                    m_voDataStructure = VOBusinessViewParser.getViewObjectStructure(voBusView);
                    // Boolean.valueOf returns false for null or any text other than "true" in any
                    // case, so a missing property means security is off.
                    applSessionReqd = Boolean.valueOf(getPropertyValue("fusion_security_enabled",props)).booleanValue();
                    if(getPropertyValue("include_group_list",props) != null) {
                        m_include_group_list = Boolean.valueOf(getPropertyValue("include_group_list",props)).booleanValue();
                    }
                    //XML Tag Case
                    if(getPropertyValue("xml_tag_case",props) != null && !getPropertyValue("xml_tag_case",props).equals("") 
                                    && !getPropertyValue("xml_tag_case",props).equals("null"))  { 
                        // The literal text "null" is treated as absent, in the same way as an
                        // empty value.
                        m_xml_tag_case = Integer.valueOf(getPropertyValue("xml_tag_case",props)).intValue();
                    }
                    if(getPropertyValue("sql_execution",props) != null)  { 
                        m_sqlExecution = Boolean.valueOf(getPropertyValue("sql_execution",props)).booleanValue();
                    }
                    //Direct Streaming
                    if(getPropertyValue("direct_stream",props) != null)  { 
                        m_directStream = Boolean.valueOf(getPropertyValue("direct_stream",props)).booleanValue();
                    }
                    //Effective VO Support
                    if(getPropertyValue("effvo",props) != null) {
                        m_effVo = Boolean.valueOf(getPropertyValue("effvo",props)).booleanValue();
                    }
                    
                    //Query Timeout for DB
                    if(getPropertyValue("sql_query_timeout",props) != null && !getPropertyValue("sql_query_timeout",props).equals("") 
                                    && !getPropertyValue("sql_query_timeout",props).equals("null"))  { 
                        m_sqlQueryTimeout = Integer.valueOf(getPropertyValue("sql_query_timeout",props));
                    }
                    
                    //Size Limit on XML data
                    if(getPropertyValue("xml_data_size_limit",props) != null && !getPropertyValue("xml_data_size_limit",props).equals("") 
                                    && !getPropertyValue("xml_data_size_limit",props).equals("null"))  { 
                        // Parsed as a long byte count; any positive value makes writeToBuffer
                        // enforce the limit.
                        m_maxXmlDataSizeLimit = Long.valueOf(getPropertyValue("xml_data_size_limit",props));
                    }
                }
                writeToLog("VOServiceImpl.getRowSet().fusion_security_enabled:"+applSessionReqd,Level.INFO,qKey);
                writeToLog("VOServiceImpl.getRowSet().ChunkSize:"+m_chunkSize,Level.INFO,qKey);
                writeToLog("VOServiceImpl.getRowSet().max_sample_rows:"+m_maxSampleRows,Level.INFO,qKey);
                writeToLog("VOServiceImpl.getRowSet().vo_name_levels:"+voBusView,Level.INFO,qKey);
                writeToLog("VOServiceImpl.getRowSet().include_group_list:"+m_include_group_list,Level.INFO,qKey);
                writeToLog("VOServiceImpl.getRowSet().xml_tag_case:"+m_xml_tag_case,Level.INFO,qKey);
                writeToLog("VOServiceImpl.getRowSet().direct_stream:"+m_directStream,Level.FINEST,qKey);
                writeToLog("VOServiceImpl.getRowSet().sql_execution:"+m_sqlExecution,Level.FINEST,qKey);
                writeToLog("VOServiceImpl.getRowSet().effvo:"+m_effVo,Level.FINEST,qKey);
                // Properties are parsed before the module is created; createAppModule reads
                // lazy_loading and sql_execution again on its own.
                createAppModule(appModuleName,props,qKey);
                
                if(qKey != null) {
                    VOSessionCache.getQueryDetails(qKey.getKey());
                }
                
                // findViewObject may return null for an unknown name, in which case the createVPD
                // call below fails and the catch block reports the error.
                ViewObject vo = m_AM.findViewObject(voName);
                //Set the VPD FNDDS__ view criteria before execution
                createVPD(vo,qKey);
                
                // No rows are fetched on this path. The composite view object is named from the
                // first structure level and voName: a first level "Hdr" and voName "OrdersVO" give
                // "CompVO_Hdr_OrdersVO". The structure must have at least one level, or get(0)
                // throws.
                if(m_effVo || m_sqlExecution) {
                    ViewObject compvo = new CompositeViewObject(this).create("CompVO_"+m_voDataStructure.getM_list().get(0).getM_name()+"_"+voName);
                    if(qKey != null) {
                        writeToLog("VOServiceImpl.getRowSet().compvo.getQuery():"+compvo.getQuery(),Level.FINEST,qKey);
                        QueryResultsCache qrc1 = VOSessionCache.getQueryDetails(qKey.getKey());
                        VODef vdef = new VODef();
                        vdef.setM_name(compvo.getDefName());
                        vdef.setM_query(compvo.getQuery());
                        // The composite definition and query are added to the cached results;
                        // createOutput later copies them into the output list.
                        qrc1.getM_qr().getM_voDef().add(vdef);
                        // Status, finished and end-of-data are all set at once, because there is
                        // no row data to stream for this query.
                        qrc1.getM_qs().setStatus("ResultsReady");
                        qrc1.getM_qr().setIsFinished(true);
                        qrc1.setM_eof(true);
                    }
                    return null;
                }
                
                // Walks the view-link tree from vo, setting where-clause parameters from params
                // and storing each definition's pairs for bindChildVoVariables.
                setBindParameters(params,vo,qKey,null,null);
                if(m_voDataStructure != null && !m_voDataStructure.equals("")) {
                    new EffVOMetaData(m_AM).prepareViewObjects(m_voDataStructure);
                }
                writeToLog("VOServiceImpl.getRowSet().ExecuteQuery....",Level.FINEST,qKey);
                //Query Timeout for DB
                if(m_sqlQueryTimeout > 0) {
                    // Applied only for a positive timeout; otherwise the view object keeps its own
                    // setting.
                    vo.setQueryTimeOut(m_sqlQueryTimeout);
                }
                vo.executeQuery();
                writeToLog("VOServiceImpl.getRowSet().Query...."+vo.getQuery(),Level.FINEST,qKey);
                RowSet rs = vo.getRowSet();
               
                if(qKey != null) {
                    QueryResultsCache qrc1 = VOSessionCache.getQueryDetails(qKey.getKey());
                    // ResultsReady here means only that the query ran; XML chunks are added later
                    // by the row-processing methods.
                    qrc1.getM_qs().setStatus("ResultsReady");
                }
                
                writeToLog("VOServiceImpl.getRowSet().query executed..",Level.FINEST,qKey);
                writeToLog("VOServiceImpl.getRowSet().End...",Level.INFO,qKey);
                return rs;
        } catch (Exception e) {
            // Marks the entry finished and at end of data so that pollers stop waiting, then
            // rethrows the error wrapped in a new Exception.
            if(qKey != null) {
                String expString = VOUtil.getExceptionString(e);
                QueryResultsCache qrc = VOSessionCache.getQueryDetails(qKey.getKey());
                qrc.setM_exception(expString);
                qrc.getM_qs().setStatus("ResultsReady");
                qrc.setM_eof(true);
                qrc.getM_qr().setIsFinished(true);
            } 
            throw new Exception(e);
        }
    }
    
    /**
     * Applies every view criteria whose name starts with FNDDS__ to vo, then recurses into the
     * destination of each of its view links. A destination is skipped when its name equals vo's
     * name, so a view object is not processed again through a link to itself.
     */
    protected void createVPD(ViewObject vo,QueryKey qKey) {
        //Get the VPD Info from View Criteria Object
        ViewCriteriaManager vom = vo.getViewCriteriaManager();
        String[] criterias = vom.getAllViewCriteriaNames();
        if(criterias != null) {
            for(int i=0;i< criterias.length;i++) {
                if(criterias[i].startsWith("FNDDS__")) {
                    writeToLog("VOServiceImpl.createVPD().criteria:"+criterias[i],Level.FINEST,qKey); 
                    ViewCriteria vc = vo.createViewCriteria();
                    vc.setName(criterias[i]);
                    vo.applyViewCriteria(vc);
                }
              }
          }
        
        if (vo.getViewLinkNames() != null && vo.getViewLinkNames().length > 0) {
                for (int i = 0; i < vo.getViewLinkNames().length; i++) {
                    ViewLink vl = m_AM.findViewLink(vo.getViewLinkNames()[i]);
                    if (vl != null) {
                        ViewObject destVo = vl.getDestination();
                        if (!destVo.getName().equals(vo.getName())) {
                            createVPD(destVo,qKey);                                             
                        }
                    }
                }
            }
    }
    
    /**
     * Runs getRowSet for voName without a query key and releases the module in finally. m_AM must
     * already be set, because findViewObject is called on it before getRowSet builds a new module.
     */
    private String getResultXML(String appModuleName,String voName,ParameterList params, PropertyList props) throws Exception
    {
        String result = null;
        try
        {
          StringBuffer sb = new StringBuffer();
          m_AM.findViewObject(voName);
          getRowSet(appModuleName,voName,params,props);
          result = sb.toString();
       } catch(Exception e) {
            writeToLog(e.getMessage(),Level.SEVERE);
            throw new Exception(e);
        } finally {
            releaseAppModule(m_AM);
        }
       return result;
    }
    
    /**
     * Reads the session-related properties, then, under the static lock, creates the root module
     * from the configuration. When fusion_security_enabled is true it requires a JAAS Subject and,
     * if the ApplSessionUtil class can be loaded, it attaches to or creates an ApplSession on the
     * module's connection. Last, it loads the module's contents. Any failure releases the module
     * and is rethrown as an Exception that carries only the formatted message.
     */
    protected void createAppModule(String appModuleName, PropertyList props,QueryKey qKey) throws Exception
    {
        writeToLog("VOServiceImpl.createAppModule()...",Level.FINEST,qKey);
        String essApplSessionId = getPropertyValue("ess_applsession_id",props);
        // The literal "null" and the empty string are both normalized to null, so the
        // create-session branch is taken for them.
        if (essApplSessionId != null && (essApplSessionId.equals("null") || essApplSessionId.equals("")))
            essApplSessionId = null;
        boolean fusionSecurityEnabled = Boolean.valueOf(getPropertyValue("fusion_security_enabled",props)).booleanValue();
        String xdoUserName = getPropertyValue("xdo_user_name",props);
        //Lazy loading of the child application modules.
        if(getPropertyValue("lazy_loading",props) != null) {
            m_layzloading = Boolean.valueOf(getPropertyValue("lazy_loading",props)).booleanValue();
        }
        if(getPropertyValue("sql_execution",props) != null) {
            m_sqlExecution = Boolean.valueOf(getPropertyValue("sql_execution",props)).booleanValue();
        }
        writeToLog("VOServiceImpl.createAppModule().properties.xdoUserName:"+xdoUserName,Level.FINEST,qKey);
        writeToLog("VOServiceImpl.createAppModule().properties.fusionSecurityEnabled:"+fusionSecurityEnabled,Level.FINEST,qKey);
        writeToLog("VOServiceImpl.createAppModule().properties.essApplSessionId:"+essApplSessionId,Level.FINEST,qKey);
        writeToLog("VOServiceImpl.createAppModule().properties.appModuleName:"+appModuleName,Level.FINEST,qKey);
        writeToLog("VOServiceImpl.createAppModule().properties.lazyLoading:"+m_layzloading,Level.FINEST,qKey);
        writeToLog("VOServiceImpl.getRowSet().sql_execution:"+m_sqlExecution,Level.FINEST,qKey);

        //Lock
        synchronized(m_lockObject) {
            try
            {   //Creates the Application Module from the configuration.
                // Always configuration mode here; the JNDI path is reached only by calling
                // createApplicationModule with another mode.
                this.createApplicationModule(VOUtil.s_CONFIG_APP_MODULE, appModuleName, props,qKey);
                boolean isFusionApplication = false;
                if (fusionSecurityEnabled)   {
                    writeToLog("VOServiceImpl.createAppModule().ApplSession required create subject...", Level.FINEST,qKey);
                    // Takes the Subject bound to the calling thread's access context; null means
                    // no authenticated caller, which ends the call with a security error.
                    Subject subject = Subject.getSubject(AccessController.getContext());
                    if (subject == null) {
                        writeToLog("Security Error: Webservice could not able to validate User. Please contact system administartor", 
                                    Level.SEVERE,qKey);
                        throw new Exception("Security Error: Webservice could not able to validate User. Please contact system administartor");
                    }
                    writeToLog("VOServiceImpl.createAppModule().Numof principals:"+subject.getPrincipals().size(),Level.FINEST,qKey);
                    Principal p = null;
                    
                    for(Iterator it = subject.getPrincipals().iterator(); it.hasNext();) {
                        p = (Principal)it.next();
                        writeToLog("VOServiceImpl.createAppModule().Subject Prinicpal:"+p.getName(),Level.FINEST,qKey);
                    }
                      
                    //Check for Fusion Application or Fusion Middleware
                    try {
                        // Only checks that the class can be loaded; if it cannot, the exception is
                        // printed, isFusionApplication stays false, and ApplSession setup is
                        // skipped without failing the call.
                        Class.forName("oracle.apps.fnd.applcore.common.ApplSessionUtil");
                        isFusionApplication = true;
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    if(isFusionApplication) {
                        // getAMConnection must run first because both ApplSessionConnection calls
                        // take m_conn. A non-blank ESS session id is attached to; otherwise a new
                        // session context is created for xdo_user_name.
                        try 
                        {
                            //Get the AM connection and pass it to ApplSessionConnection so that
                            //the connection is returned to the same AM pool.
                            getAMConnection(qKey);
                            
                            //Get the ESS ApplSession and Attach to it
                            if(essApplSessionId != null && !essApplSessionId.trim().isEmpty()) {
                                writeToLog("VOServiceImpl.createAppModule().Attaching ESS ApplSessionId....", Level.FINEST,qKey);
                                ApplSessionConnection appConn = new ApplSessionConnection(qKey,m_logMessage);
                                m_applSession = (ApplSession)appConn.attachEssApplSession(m_conn, subject, essApplSessionId); 
                            } else  {   //if essApplSessionId is null then create ApplSession
                                writeToLog("VOServiceImpl.createAppModule().Creating ApplSessionId....", Level.FINEST,qKey);
                                ApplSessionConnection appConn = new ApplSessionConnection(qKey,m_logMessage);
                                m_applSession = (ApplSession)appConn.createApplSessionContext(m_conn, subject, xdoUserName);
                            }
                            if (m_applSession == null) {
                                writeToLog("Security Error: Could not create applSession. Please contact system administartor",Level.SEVERE,qKey);
                                throw new Exception("Security Error: Webservice could not able to validate User. Please contact system administartor");
                            }
                            
                            System.out.println("Setting up ApplSession NLS details ...");
                            ApplSessionConnection.printSessionAttributes(m_applSession);
                            writeToLog("NLS_LANG:" + m_applSession.getNLSLang(),Level.FINEST,qKey);
                            // When the session has no NLS_LANG, the FND$SECURITY namespace gets
                            // NLS_LANG set to US.
                            if (m_applSession.getNLSLang() == null)  {
                                m_applSession.setNamespaceAttribute("FND$SECURITY", "NLS_LANG", "US");
                            }
                            String currentUserName = m_applSession.getUserName();
                            writeToLog("VOServiceImpl.createAppModule().Current UserName:"+currentUserName+":SessionId:"+m_applSession.getSessionID(),Level.FINEST,qKey);  
                        }
                        catch(Exception ex) {
                            String exs = VOUtil.getExceptionString(ex);    
                            writeToLog(exs,Level.SEVERE,qKey);    
                            throw new Exception(exs);  
                        }
                    } 
                }
                //AM Loading
                if (m_AM != null)
                    loadRootAMContents(qKey);

            } catch (Exception e) {
                // Releases the module built so far before rethrowing, so that a failed setup does
                // not keep it checked out; callers also release m_AM in their own finally blocks.
                e.printStackTrace();
                String msg1 = VOUtil.getExceptionString(e);
                if (m_AM != null)        
                    releaseAppModule(m_AM);        
                writeToLog(msg1, Level.SEVERE);
                throw new Exception(msg1);        
            }
        }
    }
    
    /**
     * Runs three steps, each inside its own try so that a failure in one does not stop the next:
     * it disconnects the transaction if it is connected, returns the root module to the
     * configuration with the remove flag true, and then calls remove on it. Setting am to null
     * clears only the parameter; the m_AM field keeps its reference.
     */
    public void releaseAppModule(ApplicationModule am) {
        synchronized(m_lockObject) {
            try
            {
               writeToLog("VOServiceImpl.releaseAppModule()..",Level.INFO);
                if (am != null && am.getTransaction() != null &&
                          am.getTransaction().isConnected()) {
                    writeToLog("VOServiceImpl.releaseAppModule().getTransaction().disconnect()...",
                                Level.INFO);
                    am.getTransaction().disconnect();
                } 
            }catch(Exception e) {e.printStackTrace();}
            
            try {
                 if (am != null) {
                      writeToLog("VOServiceImpl.Configuration.releaseRootApplicationModule()..",Level.INFO);
                      Configuration.releaseRootApplicationModule(am, true);
                  }
            } catch(Exception e){e.printStackTrace();}
            try {
                 if (am != null) {
                       am.remove();
                       writeToLog("VOServiceImpl.releaseAppModule().AM.remove()..",Level.INFO);
                       am = null;
                 }
            } catch(Exception e){e.printStackTrace();}
        }
    }  
    
    /**
     * Writes one row's elements: for each DataElement it writes the start tag, the XML-escaped
     * value of the attribute named by its source, and the end tag. It also records the row set's
     * definition name in m_currentSource, which the child loops compare against.
     */
    protected void writeRow(VORowSet vr,Row r) throws Exception {
        m_currentSource = vr.getM_viewDefname();
        // Every piece goes through writeToBuffer, so the XML size limit is checked element by
        // element.
        for(DataElement de : vr.getM_element()){
            writeToBuffer(de.getStartTag());
            writeToBuffer(VOUtil.escapeText(r.getAttribute(de.getSource())));
            writeToBuffer(de.getEndTag()+"\n");
        }
    }
    
    /**
     * Drives XML output for the root row set. Each root row is written once for every top-level
     * VORowSet in the structure. Each child entry either names another view definition, in which
     * case the matching detail row set is found and processChildVo recurses, or names the current
     * source, in which case writeGroup writes a nested group from the same row. The buffer is
     * flushed to the cache in chunks, and end-of-data is set in finally.
     */
    protected void processRowSetByStructure(String rowSetName,RowSet rs) throws Exception {
        RowSet childRs = null;
        try
        {
            while (rs.hasNext()) {
                    Row r = rs.next();
                    Iterator it;
                    List<VORowSet> vors = m_voDataStructure.getM_list();
                    it = vors.iterator();
                    VORowSet vr = null;
                    while(it.hasNext()){
                        
                        vr = (VORowSet)it.next(); 
                        writeToBuffer(vr.getStartTag()+"\n");
                        writeRow(vr,r);
                        
                        Iterator childIt = vr.m_child.iterator();
                        
                        while(childIt.hasNext()){
                            VORowSet child = (VORowSet)childIt.next();
                            // m_currentSource holds the definition name most recently written by
                            // writeRow, which a recursive call for an earlier child may have
                            // changed.
                            if (!m_currentSource.equals(child.getM_viewDefname())){
                                    childRs = null;
                                    // Only attributes that hold a view row set, such as a view
                                    // link accessor, are treated as details; any other child entry
                                    // that names a different source is skipped.
                                    if (r.getAttribute(child.getM_viewDefname()) instanceof ViewRowSetImpl){
                                        // Making r current ensures that getDetailRowSets returns
                                        // the detail rows of this particular master row.
                                        rs.setCurrentRow(r);
                                        for (int detailIndex=0; detailIndex<rs.getDetailRowSets().length;detailIndex++){
                                            // The detail row set is matched by its view object's
                                            // definition name; the first match is used.
                                            if (rs.getDetailRowSets()[detailIndex].getViewObject().getDefName().equals(child.getM_viewDefname())){
                                                childRs=rs.getDetailRowSets()[detailIndex];
                                                break;
                                            }
                                        }                                            
                                        if (childRs != null){
                                            // Detail row sets receive the bind values stored for
                                            // their definition and are executed before their rows
                                            // are read.
                                            bindChildVoVariables(childRs,m_qkey);
                                            processChildVo(childRs,child);                                                
                                        }
                                    }
                            } else {
                                writeGroup(rs,child,r);
                            }
                            
                            //Writing  data after processing each element group.
                            if(m_qkey != null) {
                                // Measured in bytes of the default charset. With the default 4096,
                                // a buffer of 4100 bytes is flushed after this child, while 4000
                                // bytes waits for the next check.
                                if(m_sb.toString().getBytes().length >= m_chunkSize) {
                                    QueryResultsCache qrc = VOSessionCache.getQueryDetails(m_qkey.getKey());
                                    qrc.addData(m_sb.toString());
                                    m_sb = new StringBuffer();
                                }
                            } 
                        }
                        writeToBuffer(vr.getEndTag()+"\n");  
                     }
                    m_rowCount++;
                    // The count includes rows written by child loops. For example, with a cap of
                    // 10 and one root row that has 9 detail rows, the counter reaches 9 inside
                    // processChildVo and then 10 here, so the loop stops after that first root
                    // row.
                    if(m_maxSampleRows > 0 && m_rowCount >= m_maxSampleRows) {
                        break;    
                    }
              }
              
              //Writing the final data to results
              if(m_qkey != null) {
                  // Whatever is left, however small, is flushed as the last chunk, and end-of-data
                  // is set.
                  if(m_sb.toString().length() > 0) {
                     QueryResultsCache qrc = VOSessionCache.getQueryDetails(m_qkey.getKey());
                     qrc.addData(m_sb.toString());
                     m_sb = new StringBuffer();
                     
                     //End of process.
                     qrc.setM_eof(true);
                  }
              }
           } catch(Exception e) {
                // Records the error and marks the entry finished and at end of data before
                // rethrowing, so that pollers see the failure.
                if(m_qkey != null) {
                   QueryResultsCache qrs = VOSessionCache.getQueryDetails(m_qkey.getKey());
                   if (e != null)
                       qrs.setM_exception(VOUtil.getExceptionString(e));
                   qrs.getM_qr().setIsFinished(true);
                   qrs.setM_eof(true);
                }
                writeToLog(e.getMessage(),Level.SEVERE);
                throw new Exception(e);
            } finally {
                // The root row set is closed on success and on failure; errors while closing are
                // ignored.
                try {
                    if(rs != null) {
                        rs.closeRowSet();
                    }
                } catch(Exception e) {} 
                // End-of-data is set on every exit, so pollers stop even when no data was written.
                if(m_qkey != null) {
                   QueryResultsCache qr = VOSessionCache.getQueryDetails(m_qkey.getKey());
                   if (qr != null) {
                       qr.setM_eof(true);
                   }
                }
            }
    }

    /**
     * Writes every row of a detail row set under the single structure node vr, using the same
     * child dispatch and chunk flushing as the root loop. A null vr writes nothing, but its rows
     * still count toward the cap. On error it records the exception and end-of-data but does not
     * mark the results finished, and rethrows; the caller's catch wraps the error again.
     */
    protected void processChildVo(RowSet rs,VORowSet vr) throws Exception {
        try
        {
       RowSet childRs;
           while (rs.hasNext()) {
                    Row r = rs.next();
                        if (vr != null){
                        writeToBuffer(vr.getStartTag()+"\n");
                        writeRow(vr,r);
                        Iterator childIt = vr.m_child.iterator();
                        childRs = null;
                        while(childIt.hasNext()){
                            VORowSet child = (VORowSet)childIt.next();
                            if (!m_currentSource.equals(child.getM_viewDefname())){
                                    childRs = null;
                                    if (r.getAttribute(child.getM_viewDefname()) instanceof ViewRowSetImpl){
                                        rs.setCurrentRow(r);
                                        for (int detailIndex=0; detailIndex<rs.getDetailRowSets().length;detailIndex++){
                                            if (rs.getDetailRowSets()[detailIndex].getViewObject().getDefName().equals(child.getM_viewDefname())){
                                                childRs=rs.getDetailRowSets()[detailIndex];
                                                break;
                                            }
                                        }                                            
                                        if (childRs != null){
                                            bindChildVoVariables(childRs,m_qkey);
                                            processChildVo(childRs,child);                                                
                                        }
                                    }
                            } else {
                                writeGroup(rs,child,r);
                            }
                            //Writing  data after processing each element group.
                            if(m_qkey != null) {
                               if(m_sb.toString().getBytes().length >= m_chunkSize) {
                                   QueryResultsCache qrc = VOSessionCache.getQueryDetails(m_qkey.getKey());
                                   qrc.addData(m_sb.toString());
                                   m_sb = new StringBuffer();
                               }
                            } 
                        }
                        writeToBuffer(vr.getEndTag()+"\n");
                }
            m_rowCount++;
            if(m_maxSampleRows > 0 && m_rowCount >= m_maxSampleRows) {
              // This break ends only this detail loop; the caller checks the shared counter again
              // after its own row.
              break;   
            }
         } 
      } catch(Exception e) {
          if(m_qkey != null) {
             QueryResultsCache qrc = VOSessionCache.getQueryDetails(m_qkey.getKey());
             if (e != null)
                 qrc.setM_exception(VOUtil.getExceptionString(e));
             qrc.setM_eof(true);
          }
         writeToLog(e.getMessage(),Level.SEVERE);
        throw new Exception(e); 
    }
    }
    
    /**
     * Writes a nested group for the same row r, used when a structure node's source equals the
     * current source: start tag, elements, children and then the end tag. The end tag is appended
     * straight to m_sb, so its bytes are not added to m_currentXMLSize.
     */
    protected void writeGroup (RowSet rs,VORowSet vr, Row r) throws Exception{
        RowSet childRs;
        try
        {
        if (vr != null){
            writeToBuffer(vr.getStartTag()+"\n");
            writeRow(vr,r);
            Iterator childIt = vr.m_child.iterator();
            
            while(childIt.hasNext()){
                // Reset for each child so that a detail row set found for an earlier child is not
                // reused.
                childRs=null;
                VORowSet child = (VORowSet)childIt.next();
                
                if (!m_currentSource.equals(child.getM_viewDefname())){
                    if (r.getAttribute(child.getM_viewDefname()) instanceof ViewRowSetImpl){
                        rs.setCurrentRow(r);
                        for (int detailIndex=0; detailIndex<rs.getDetailRowSets().length;detailIndex++){
                            if (rs.getDetailRowSets()[detailIndex].getViewObject().getDefName().equals(child.getM_viewDefname())){
                                childRs=rs.getDetailRowSets()[detailIndex];
                                break;
                            }
                        }
                        if (childRs != null){
                            bindChildVoVariables(childRs,m_qkey);
                            processChildVo(childRs, child);
                        }
                    }
                }else{
                    writeGroup(rs,child,r);
                }
                
                //Writing  data after processing each element group.
                if(m_qkey != null) {
                    if(m_sb.toString().getBytes().length >= m_chunkSize) {
                        QueryResultsCache qrc = VOSessionCache.getQueryDetails(m_qkey.getKey());
                        qrc.addData(m_sb.toString());
                        m_sb = new StringBuffer();
                    }
                } 
            }
            m_sb.append(vr.getEndTag()+"\n");
        }
      } catch(Exception e) {
          if(m_qkey != null) {
             QueryResultsCache qrc = VOSessionCache.getQueryDetails(m_qkey.getKey());
             if (e != null)
                 qrc.setM_exception(VOUtil.getExceptionString(e));
             qrc.setM_eof(true);
          }
         writeToLog(e.getMessage(),Level.SEVERE);
        throw new Exception(e); 
    }
    }

    /**
     * Collects parameters for voName and, unless SQL execution is on without the effective-VO
     * flag, for every view object reached through its view links, skipping links back to itself.
     * For example, with sql_execution true and effvo false, only the top view object is read.
     */
    private void getInputParams(String voName) throws Exception
    {
        writeToLog("VOServiceImpl.getInputParams()..:"+voName,Level.FINEST);
        
        ViewObject vo = m_AM.findViewObject(voName);
        if (vo == null) {
            writeToLog(voName+" :The view name is invalid or not found in the application module..", Level.FINEST);
            throw new Exception(voName+" :The view name is invalid or not found in the application module..");
        }
        getBindParameters(vo);
        if((!m_sqlExecution || m_effVo)) {
            if (vo.getViewLinkNames() != null && vo.getViewLinkNames().length > 0) {
                for (int i = 0; i < vo.getViewLinkNames().length; i++) {
                    ViewLink vl = m_AM.findViewLink(vo.getViewLinkNames()[i]);
                    if (vl != null) {
                        ViewObject destVo = vl.getDestination();
                        if (!destVo.getName().equals(voName)) {
                            getInputParams(destVo.getName());                                             
                        }
                    }
                }
            }
        }
    }
    
    /**
     * First registers the view object's applied criteria names on its definition, when that
     * definition is a ViewDefImpl. It then adds each bind variable to m_pList as a (name, default
     * value) pair and each applied criteria to m_critList as a (definition name, criteria name)
     * pair. m_pList and m_critList must be non-null, as getParameters makes them.
     */
    private void getBindParameters(ViewObject vo) {
        String vcnames[] = vo.getViewCriteriaManager().getApplyViewCriteriaNames();
        if (vcnames != null && vcnames.length > 0) {
            if(((ViewObjectImpl)vo).getDef() instanceof ViewDefImpl) {
                ((ViewDefImpl)((ViewObjectImpl)vo).getDef()).addApplyViewCriteriaNames(vo.getDefName(), vcnames);
            }
        }
        
        List vars = getVariables(vo);
        if (vars != null && vars.size() > 0) {
           String[] var;
           VOParameter p;
           for(int i =0; i<vars.size(); i++) {
               var = (String[])vars.get(i);
               p = new VOParameter();
               p.setM_name(var[0]);
               p.setM_value(var[1]);
               m_pList.add(p);
               writeToLog("VOServiceImpl.getBindParameters().Bind Var:"+var[0],Level.FINEST);
               
           }
        }
        
        String[] vcrit = vo.getViewCriteriaManager().getApplyViewCriteriaNames();
        
        if (vcrit != null && vcrit.length > 0) {
            VOParameter p;
            for(int i=0 ; i< vcrit.length;i++) {
               p = new VOParameter();
               p.setM_name(vo.getDefName());
               p.setM_value(vcrit[i]);
               m_critList.add(p);
               writeToLog("VOServiceImpl.getBindParameters().View Criteria:"+vcrit[i],Level.FINEST);
            }
        }
    }
    
    /**
     * Recursively prepares vo and every view object below it through view links, passing each as
     * parent to its destinations. In SQL-execution mode it records a VODef per object, with the
     * query, the parent and the binds. When the caller passed parameters, it sets each bind
     * variable from them and stores the pairs for later detail row sets. The VODefs are added
     * depth first, each parent before its children.
     */
    private void setBindParameters(ParameterList params,ViewObject vo,QueryKey qKey,ViewObject parent,DefObject vLink) throws Exception {
        //Max Rows Count for View Object
        if(m_maxSampleRows > 0) {
            // The row cap is also applied as the fetch size of every view object in the tree.
            vo.setMaxFetchSize(m_maxSampleRows);
        }
        List<String[]> vars = getVariables(vo);
        writeToLog("VOServiceImpl.setBindParameters().vo.getDefName():"+vo.getDefName(),Level.FINEST,qKey);
        writeToLog("VOServiceImpl.setBindParameters().VOQuery:"+vo.getQuery()+":"+vars.size(),Level.FINEST,qKey);
        writeToLog("VOServiceImpl.setBindParameters().VOWhereClause:"+vo.getWhereClause(),Level.FINEST,qKey);
        VODef def = new VODef();
        //Collect the parameters value in case of SQL Execution
        if(m_sqlExecution) {
            def.setM_name(vo.getDefName());
            def.setM_query(vo.getQuery());
            
            // For a child object, the parent's definition name and the binds parsed from the
            // link's association clause record how its rows join to the parent.
            if(parent != null) {
                def.setM_parent(parent.getDefName());
                createBinds(((ViewLinkDefImpl)(vLink)).getAssociationClause(),parent,def);
            }
            
            if(vars != null && vars.size() > 0) {   
                  VOBindAttribute vob;
                  // Each variable is recorded with its default value, as type "param" and with
                  // itself as source.
                  for(String[] var : vars) {
                      vob = new VOBindAttribute();
                      vob.setM_name(var[0]);
                      vob.setM_value(var[1]);
                      vob.setM_type("param");
                      vob.setM_source(var[0]);
                      def.getM_bindParameter().add(vob);
                  }
            }
        }
        
        // Runs only when the object has bind variables and the caller passed at least one
        // parameter.
        if(vars.size() > 0 && params != null && params.getM_list().size() > 0) {
            ViewCriteria vc = vo.createViewCriteria();
            vc.createViewCriteriaRow();
            List viewObjectBindVars = new ArrayList();
            if(vars != null && vars.size() > 0) {
                   Object value;
                   String[] var;
                   for(int i=0; i< vars.size(); i++) {
                       var = vars.get(i);
                       String bindName = var[0];
                       // A variable with no matching parameter name is set to null rather than
                       // keeping its default.
                       value = getBindValue(params,bindName);
                       vo.setNamedWhereClauseParam(bindName,value); 
                       Object[] adata = new Object[] {bindName, value};
                       viewObjectBindVars.add(adata);
                   }
                }
            //setParameters  by Hierarchy Leveling
            m_voBindVariables.put(vo.getDefName(), viewObjectBindVars);
        }
        if(m_sqlExecution) {
            m_voDef.add(def);
        }
        if (vo.getViewLinkNames() != null && vo.getViewLinkNames().length > 0) {
            for (int i = 0; i < vo.getViewLinkNames().length; i++) {
                ViewLink vl = m_AM.findViewLink(vo.getViewLinkNames()[i]);
                if (vl != null) {
                    ViewObject destVo = vl.getDestination();
                    if (!destVo.getName().equals(vo.getName())) {
                        setBindParameters(params,destVo,qKey,vo,((ViewLinkImpl)vl).getDef());                                             
                    }
                }
            }
        }
    }
 
    /**
     * Returns the value of the first parameter whose non-empty name equals pname, or null. For
     * example, with parameters [P_ID=5], "P_ID" gives "5" and "P_X" gives null.
     */
    private Object getBindValue(ParameterList params, String pname) {
        Object value = null;
        if(params != null && params.getM_list().size() > 0) {
            String name;
            VOParameter p;
            for(int i=0;i<params.getM_list().size();i++) {
                p = (VOParameter)params.getM_list().get(i);
                name = p.getM_name();
                if( name != null && !name.equals("") && name.equals(pname)) {
                    value = p.getM_value();
                    break;
                }
            }
        }
        return value;
    }
    
    /**
     * Starts an asynchronous query and returns its key at once. The cache entry is registered
     * before the work starts so that status and log calls made with the key have an entry to write
     * to. VOExecutor.init runs on the calling thread; the query runs on a new thread. The caller
     * reads progress with getQueryStatus, reads data and errors with streamVOResultXML, and ends
     * the query with closeConnection.
     */
    public QueryKey executeVOQuery(String appModuleName,String voName, ParameterList params,PropertyList props) throws SQLException, 
                                                                                                                       NamingException,Exception
    { 
       QueryKey qkey = new QueryKey();
       qkey.setKey(VOUtil.getRandomPrefix());
       
       QueryResultsCache qrc = new QueryResultsCache();
       // Captures whatever module m_AM references at this point, before VOExecutor builds a new
       // one.
       qrc.setM_AM(m_AM);
       qrc.setM_key(qkey);
       qrc.setM_qs(new QueryStatus());
       qrc.setM_qr(new QueryResults());
       
       
       VOSessionCache.putQueryDetails(qkey,qrc);
       RowSet rs = null;
       try
       {
           writeToLog("VOServiceImpl.executeVOQuery()..",Level.FINEST,qkey); 
           VOExecutor voex = new VOExecutor(this);
           voex.init(appModuleName,voName,params, props,qkey); 
           
           Thread th = new Thread(voex); 
           // Set before the thread starts so that the writers running in it flush into this key's
           // entry.
           m_qkey = qkey;
           th.start();
        }
       catch(Exception e)
       {
            // If init fails, the entry is marked Failed, finished and at end of data instead of
            // the error being thrown; the caller still gets the key and reads the error from
            // streamVOResultXML.
            releaseAppModule(qrc.getM_AM());
            String excString = VOUtil.getExceptionString(e);
            qrc.setM_exception(excString);
            qrc.getM_qs().setStatus("Failed");
            qrc.getM_qr().setIsFinished(true);
            qrc.setM_eof(true);
        }
        writeToLog("VOServiceImpl.executeVOQuery().Returning:"+qkey,Level.FINEST);
        return qkey;
      } 
    
    /**
     * Returns the live QueryStatus object of the cache entry for the key.
     */
    public QueryStatus getQueryStatus(QueryKey key) throws SQLException, NamingException,Exception {
         QueryResultsCache qr = VOSessionCache.getQueryDetails(key.getKey());
         return qr.getM_qs();
    }
    
    /**
     * Returns the data, log and exception collected so far for a running or finished query;
     * VO_ERROR is "true" only when the entry holds non-empty exception text.
     */
    public VOOutput streamVOResultXML(QueryKey key) throws SQLException, 
                                                          NamingException,Exception {
        HashMap map = new HashMap<String, String>();
        map.put("VO_ERROR", "false");
        QueryResultsCache qrc = VOSessionCache.getQueryDetails(key.getKey());
        if (qrc.getM_exception() != null && !qrc.getM_exception().isEmpty())
        {
            map.put("VO_ERROR", "true");
        }
        return createOutput(null,null,null,map, qrc);
     }
    
    /**
     * Ends an asynchronous query: it marks the entry finished and at end of data, cleans it up,
     * releases its stored module, and in finally removes the key from the cache whether or not the
     * earlier steps succeeded.
     */
    public void closeConnection(QueryKey key) throws SQLException, NamingException,Exception
    {
        QueryResultsCache qr = null;
        try
        {
            writeToLog("VOServiceImpl.closeConnection()..",Level.FINEST);
            qr = VOSessionCache.getQueryDetails(key.getKey());
            qr.getM_qr().setIsFinished(true);
            qr.setM_eof(true);
            qr.cleanup();
        } finally {
            try
            {
                if(qr != null && qr.getM_AM() != null)
                {
                    releaseAppModule(qr.getM_AM());
                }
            } catch(Exception e){e.printStackTrace();}
            qr = null;
            writeToLog("VOServiceImpl.closeConnection().removeCache()...",Level.INFO);
            VOSessionCache.removeCache(key.getKey());
        }
    }
   
    /**
     * Removes each "where"-kind variable on the view object's variable manager for which
     * hasViewDefVariableNamed returns false.
     */
    protected void clearWhereState(ViewObject vo)
    {
        VariableManager viewInstanceVarMgr;
        Variable[] viewInstanceVars = null;
        //Clear the where clause parameters not defined on the view definition
        viewInstanceVarMgr = vo.ensureVariableManager();
        if (viewInstanceVarMgr != null)
        {
            viewInstanceVars =  viewInstanceVarMgr.getVariablesOfKind("where");
            if (viewInstanceVars != null)
            {
                for (Variable v : viewInstanceVars)
                {
                    if (!hasViewDefVariableNamed(vo, v.getName()))
                    {
                        writeToLog("VOServiceImpl.clearWhereState().." +  v.getName(), Level.FINEST);
                        vo.removeNamedWhereClauseParam(v.getName());
                    }
                }
            }
        }
    }
    
    
    /**
     * Returns true when findVariable finds the name; NoDefException, or a null manager, gives
     * false.
     */
    private boolean hasViewDefVariableNamed(ViewObject vo, String name)
      {
        boolean ret =       false;
        VariableManager viewDefVarMgr = vo.ensureVariableManager();
        if (viewDefVarMgr != null) {
          try {
            ret = viewDefVarMgr.findVariable(name) != null;
          } catch (NoDefException localNoDefException) {
          }
        }
        return ret;
      }

    /**
     * Logs to m_logMessage when no query key is given.
     */
    protected void writeToLog(String msg, Level level) {
        writeToLog(msg,level,null,m_logMessage);
    }
    
    protected void writeToLog(String msg, Level level, QueryKey key) {
        writeToLog(msg,level,key,m_logMessage);
    }
    
    /**
     * Static so that other classes can log with their own buffer. With a key the message goes to
     * that cache entry's log, otherwise to logBuffer; each message ends with a newline.
     */
    public static  void writeToLog(String msg, Level level, QueryKey key, StringBuffer logBuffer) {
            if(key != null) {
                QueryResultsCache qrc = VOSessionCache.getQueryDetails(key.getKey());
                qrc.logMsg(msg+"\n");
            } else {
                logBuffer.append(msg+"\n");
            }
    } 
    
    /**
     * Creates the Application Module: mode 1 uses the configuration,
     * any other mode looks it up through JNDI.
     * @param mode
     * @param appModuleName
     * @param props
     * @param qKey
     * @throws Exception
     */
      protected void createApplicationModule(int mode, String appModuleName, PropertyList props,QueryKey qKey) throws Exception
      {       
        // s_CONFIG_APP_MODULE selects the configuration path; any other mode uses JNDI.
        if (mode == VOUtil.s_CONFIG_APP_MODULE)
            getConfigAppModule(appModuleName,props,qKey);        
        else          
            getJNDIAppModule(appModuleName,props,qKey);
      }
      
      protected void getConfigAppModule(String appModuleName, PropertyList props,QueryKey qKey) throws Exception
      {      
        // The configuration name is the text after the last dot plus "Local": "a.b.OrderAM" gives
        // "OrderAMLocal", and a name without a dot gives the whole name plus "Local", because
        // lastIndexOf returns -1.
        String beanName = appModuleName.substring(appModuleName.lastIndexOf(".") + 1) + "Local";
        writeToLog("VOServiceImpl.getConfigAppModule().applicationModule:" + appModuleName + ":BeanName:" + beanName,Level.FINEST,qKey);
        // props and qKey serve only the logging here.
        m_AM = (ApplicationModule)Configuration.createRootApplicationModule(appModuleName,beanName);
        writeToLog("VOServiceImpl.getConfigAppModule().Created ApplicationModule.." + appModuleName + ":" + m_AM,Level.INFO,qKey);
      }
      
      /**
       * Looks up the module's home through an InitialContext that uses the jbo context factory on
       * the LOCAL platform, creates the module, and connects its transaction. A non-blank
       * db_connect_string is used together with db_connect_string_user and db_connect_string_pwd;
       * otherwise the transaction connects to the data source named in dbName.
       */
      protected void getJNDIAppModule(String appModuleName, PropertyList props,QueryKey qKey) throws Exception
      {
       Hashtable env = new Hashtable();
       String dbName = "java:comp/env/jdbc/ApplicationDBDS";
       env.put("java.naming.factory.initial", "oracle.jbo.common.JboInitialContextFactory");
       env.put("DeployPlatform", "LOCAL");        
       InitialContext initialCtx = new InitialContext(env);
       // The lookup is done once inside this log call and again on the next line.
       writeToLog("VOServiceImpl.getJNDIAppModule().intCtx:" + initialCtx.lookup(appModuleName),Level.INFO,qKey);      
       ApplicationModuleHome home = null;
       home = (ApplicationModuleHome)initialCtx.lookup(appModuleName);
       writeToLog("home:"+home,Level.INFO,qKey);
       Object amObject = home.create();
       writeToLog("VOServiceImpl.getJNDIAppModule().Object:" + amObject,Level.INFO,qKey);
       m_AM = (ApplicationModule)amObject;
       writeToLog("VOServiceImpl.getJNDIAppModule().genericAM:" + m_AM,Level.INFO,qKey);
       writeToLog("VOServiceImpl.getJNDIAppModule().Created ApplicationModule.." + appModuleName + ":" + m_AM,Level.INFO,qKey);
       String connTestString = getPropertyValue("db_connect_string",props);
       if(connTestString != null && !connTestString.trim().isEmpty())
       {
            m_AM.getTransaction().connect(connTestString,getPropertyValue("db_connect_string_user",props),getPropertyValue("db_connect_string_pwd",props));
            
       }
       else
       {
       m_AM.getTransaction().connectToDataSource(null, dbName, null, null, false);
       }
       writeToLog("VOServiceImpl.getJNDIAppModule().1.connected to datasource.." + dbName,Level.FINEST,qKey);
      }
    
      /**
       * Loads the root ApplicationModule contents. Both view objects and view link objects.
       */
      protected void loadRootAMContents(QueryKey qKey) {
          // The root module is loaded first; the loop below covers its nested modules when lazy
          // loading is on.
          loadAMContents(m_AM,qKey);
          // loadAMContents on m_AM already walks the nested modules when lazy loading is on, so
          // these modules are visited a second time here.
          if(m_layzloading) {
             //Load the nested application modules
              String appModules[] = m_AM.getApplicationModuleNames(true, true); 
              if(appModules != null && appModules.length > 0) {
                  for(int i=0;i<appModules.length;i++) {
                      writeToLog("VOServiceImpl.loadRootAMContents():appModuleName:"+appModules[i],Level.FINEST,qKey);
                      ApplicationModule AM = m_AM.findApplicationModule(appModules[i]);
                      if(AM != null) {
                          loadAMContents(AM,qKey);
                      }
                  }
              }
          }
      }
      
      /**
       * Looks up every view object and view link of the module and reads each link's destination
       * and source. When lazy loading is on, it recurses into nested modules. Every listed link
       * name must be found, or the NullPointerException on a null link ends the load.
       */
      protected void loadAMContents(ApplicationModule AM, QueryKey qKey) {
          //Load the view objects
          String voNames[] = AM.getViewObjectNames(true, true);
          // Sized from the name array, so a module with no view objects gives an empty loop.
          ViewObject vos[] = new ViewObject[voNames.length];
          writeToLog("VOServiceImpl.loadAMContents():Number of view objects:"+voNames.length,Level.FINEST,qKey);
          for(int i=0;i< voNames.length;i++) {
              vos[i] = AM.findViewObject(voNames[i]); 
              ViewDefImpl vimp = null;
              if(((ViewObjectImpl)vos[i]).getDef() instanceof ViewDefImpl) {
                  vimp = (ViewDefImpl)((ViewObjectImpl)vos[i]).getDef();
              }
          }
               
          String vlNames [] = AM.getViewLinkNames(true, true);
          writeToLog("VOServiceImpl.loadAMContents():Number of view links:"+vlNames.length,Level.FINEST,qKey);
          ViewLink vls[] = new ViewLink[vlNames.length];
          for(int i=0;i< vlNames.length;i++) {
              vls[i] = AM.findViewLink(vlNames[i]);
              vls[i].getDestination();
              vls[i].getSource();
          }
          
          if(m_layzloading) {
             //Load the nested application modules
              String appModules[] = AM.getApplicationModuleNames(true, true); 
              if(appModules != null && appModules.length > 0) {
                  ApplicationModule nestedAM = null;
                  for(int i=0;i<appModules.length;i++) {
                      writeToLog("VOServiceImpl.loadNestedAMContents():appModuleName:"+appModules[i],Level.FINEST,qKey);
                      nestedAM = AM.findApplicationModule(appModules[i]);
                      if(nestedAM != null) {
                          loadAMContents(nestedAM,qKey);
                      }
                  }
              }
          }
      }
      
      /**
       * Returns one {name, default} string pair per variable, in the manager's order, with "" when
       * a variable has no default. For example, a variable P_ORG with default 204 gives
       * {"P_ORG","204"}. The list is never null and is empty when there is no variable manager.
       */
      private List getVariables(ViewObject vo) {
          List<String[]> l = new ArrayList<String[]>();
          VariableManager vom = vo.ensureVariableManager();
          if(vom != null) {
              Variable[] vars = vom.getVariables();
              for(int i=0;i<vars.length;i++) {
                  String[] var = new String[2];
                  var[0] = vars[i].getName();
                  var[1] = "";
                  if(vars[i].getDefaultValue() != null) {
                      var[1] = String.valueOf((Object)vars[i].getDefaultValue());
                  }
                  l.add(var);
              }
          }
          return l;
      }
      
      /**
       * Builds open or close tags. Without direct streaming the group flag is ignored: name "Emp"
       * gives "<EmpRow>" for an open row tag and "</Emp>" for a closing non-row tag. With direct
       * streaming, element tags come from the DataElement mapped under m_curGroupName, row tags
       * come from the group tag map, and group-list tags become "<LIST_" plus the mapped tag only
       * when include_group_list is on and isRoot is false; otherwise the result is "" and no
       * wrapper is written.
       */
      protected String getTagName(String name, boolean open, boolean row, boolean group) {
          if(!m_directStream) {
              if(open) {
                  if(row) {
                      return "<"+name+"Row>";
                  } else {
                      return "<"+name+">";
                  }
              } else {
                  if(row) {
                      return "</"+name+"Row>";
                  } else {
                      return "</"+name+">";
                  }
              }
          }
          if(!group) {
                  DataElement de = (DataElement)this.m_ElmTagNamesMap.get(m_curGroupName).get(name);
                  if(open) {
                      return de.getStartTag();
                  } else {
                      return de.getEndTag();
                  }
          } else if(row) {
              if(open) {
                  return "<"+m_grpTagNamesMap.get(m_curGroupName)+">";
              } else {
                  return "</"+m_grpTagNamesMap.get(m_curGroupName)+">";
              }
          } else {
              if(m_include_group_list && !isRoot){
                  if(open) {
                      return "<LIST_"+m_grpTagNamesMap.get(m_curGroupName)+">";
                  } else {
                    return "</LIST_"+m_grpTagNamesMap.get(m_curGroupName)+">";
                  }
              } else {
                  return "";
              }
          }
      }
      
      
      /**
       * Replays the pairs stored by setBindParameters for the row set's definition and executes
       * the row set if it has not run yet; a definition with no stored pairs is left as it is.
       */
      protected void bindChildVoVariables(RowSet rs,QueryKey qKey) {
          String voname = rs.getViewObject().getDefName();
          List<Object[]> l = null;
          if(m_voBindVariables.containsKey(voname)) {
              l = m_voBindVariables.get(voname);
              for(Object[] obj : l) {
                  rs.setNamedWhereClauseParam(String.valueOf(obj[0]),obj[1]);
              }
              if(l != null && l.size() > 0) {
                  if(!rs.isExecuted()) {
                      rs.executeQuery();
                  }
              }
          }
      }
      
      /**
       * Turns a view link association clause into "bind" attributes on def. The name joins the
       * column, the condition and spaces, so column DEPT_ID with condition "=" gives "DEPT_ID = ".
       * The value is the bind value, and the source is the query column of the parent attribute
       * whose name equals that bind value.
       */
      protected void createBinds(String clause,ViewObject vo,VODef def) {
          if(clause != null && !clause.isEmpty()) {
              List<Bind> binds = VOUtil.populateBinds(clause);
              if(binds != null && binds.size() > 0) {
                  for(Bind bind: binds) {
                      VOBindAttribute vob = new VOBindAttribute();
                      vob.setM_name(bind.getColumnName()+" "+bind.condition+" ");
                      vob.setM_value(bind.getBindValue());
                      vob.setM_type("bind");
                      AttributeDef adef = vo.getAttributeDef(vo.getAttributeIndexOf(bind.getBindValue()));
                      vob.setM_source(adef.getColumnNameForQuery());
                      def.getM_bindParameter().add(vob);
                  }
              }
          }
      }
      
      /**
       * Assembles a VOOutput. Its list holds, in order: $voparameters and $vocriterias when
       * m_pList is set, then every VODef in m_voDef, then the VODefs held in the cache results.
       * When a cache entry is given, its log and exception replace the instance's log and
       * m_exceptionMessage, and its data becomes the results, with the finished flag copied from
       * the entry.
       */
      public VOOutput createOutput(String[] vonames, String[] vcnames, String metadata, HashMap map, QueryResultsCache qrc) {
         VOOutput vout = new VOOutput();
         Iterator it = null;
         List<String> vName = new ArrayList<String>();
         if(vonames != null) {
            for(String name :vonames) {
                vName.add(name);
            }
         }
         vout.setVoNames(vName);
         List<String> vc = new ArrayList<String>();
         if(vcnames != null) {
            for(String name :vcnames) {
                vc.add(name);
            }
         }
         vout.setVoCriteriaNames(vc);
         
         // m_critList is read without its own null check; getParameters always sets it together
         // with m_pList.
         if(m_pList != null) {
             VODef vodef = new VODef();
             vodef.setM_name("$voparameters");
             
             VOBindAttribute vob;
             for(VOParameter p: this.m_pList.m_list) {
                 vob = new VOBindAttribute();
                 vob.setM_name(p.getM_name());
                 vob.setM_value(p.getM_value());
                 vodef.getM_bindParameter().add(vob);
             }
             vout.getM_list().add(vodef);
             
             //View Criteria
             VODef voc = new VODef();
             voc.setM_name("$vocriterias");
             vob = null;
             for(VOParameter p: this.m_critList.m_list) {
                 vob = new VOBindAttribute();
                 vob.setM_name(p.getM_name());
                 vob.setM_value(p.getM_value());
                 voc.getM_bindParameter().add(vob);
             }
             vout.getM_list().add(voc);
         }
         
         if(metadata != null) {
            vout.setVoMetaDataXml(metadata);
         }
         vout.setVoException(m_exceptionMessage.toString()); 
         vout.setVoLogMessage(m_logMessage.toString());
         
        // Every key/value pair of the map, such as VO_ERROR or XDO_VO_EFF_, is copied into the
        // output's map.
        if(map != null) {
            it = map.keySet().iterator();
            String key;
            while(it.hasNext()) {
                 key = (String)it.next();
                 vout.getVoMaps().getKeyVal().put(key,map.get(key));
             }
         }
        
        //Add the Query Data
        for(VODef vodef: m_voDef) {
            vout.getM_list().add(vodef);
        }
        
        //Add the QueryResults Data
        if(qrc != null) {
            vout.setVoLogMessage(qrc.getLogMsg());
            vout.setVoException(qrc.getM_exception());
            // The finished flag is taken from the entry's own QueryResults, because the data
            // object returned by getData is a separate object.
            QueryResults qr = qrc.getData();
            qr.setIsFinished(qrc.getM_qr().isFinished());
            vout.setMQr(qr);
            
            //EffectiveVO .Add the Query EffectiveVO
            for(VODef vodef: qr.getM_voDef()) {
                vout.getM_list().add(vodef);
            }
        }
        return vout;
     }
     
     
     /**
      * Sets m_effVo to true when voName, or any view object reached through its view links, has
      * the property FND_ACFF_EFF_CROSS_CATEGORY_SEARCH_VO equal to "Y" in any case. Each call
      * first checks the flag, so the search stops once one match is found. An unknown name leaves
      * the flag unchanged.
      */
     private void checkEffVO(String voName) throws Exception {
          if(!m_effVo) {
          
              ViewObject vo = m_AM.findViewObject(voName);
              if (vo != null && 
                      vo.getProperty("FND_ACFF_EFF_CROSS_CATEGORY_SEARCH_VO") != null && 
                      ((String)vo.getProperty("FND_ACFF_EFF_CROSS_CATEGORY_SEARCH_VO")).equalsIgnoreCase("Y")) { 
                  m_effVo = true;
                  return;
              }
              if (vo != null && vo.getViewLinkNames() != null && vo.getViewLinkNames().length > 0) {
                  for (int i = 0; i < vo.getViewLinkNames().length; i++) {
                      ViewLink vl = m_AM.findViewLink(vo.getViewLinkNames()[i]);
                      if (vl != null) {
                          ViewObject destVo = vl.getDestination();
                          if (!destVo.getName().equals(voName)) {
                              checkEffVO(destVo.getName());                                             
                          }
                      }
                  }
              }
          }
      }
    
    /**
     * Checks the size limit before appending: with a limit of 1000, a current count of 990 and 20
     * new bytes, the count becomes 1010 and the exception is thrown without appending the data,
     * although the count keeps the added bytes. A limit of zero or less disables the check.
     */
    private void  writeToBuffer(String data) throws Exception {
        if(m_maxXmlDataSizeLimit > 0) {
            m_currentXMLSize += data.getBytes("UTF-8").length;
            if(m_currentXMLSize > m_maxXmlDataSizeLimit) {              
                throw new Exception("oracle.xdo.client.dataengine.VOServiceImpl: XML data size (" + m_currentXMLSize 
                                        + " bytes) exceeds the maximum limit (" + m_maxXmlDataSizeLimit 
                                            + " bytes). Stopped processing.");
            }
        }
        m_sb.append(data);
    }
    
    public void setVOWSStructure(VOStructure structure) {
        // getRowSet replaces this structure with one parsed from vo_name_levels whenever it is
        // given non-empty properties.
        this.m_voDataStructure = structure;
    }
    
    /**
     * Testing connection leak while getting appmodule.
     * @param appModuleName
     */
    public void testConnectionLeak(String appModuleName) {
        try
        {
            // Builds a configuration module with no properties; getConfigAppModule uses props only
            // to pass it along.
            getConfigAppModule(appModuleName,null,null);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Gets the AM connection so that it can be passed to ApplSessionConnection and
     * returned to the same AM pool.
     * @param qKey
     */
    public void getAMConnection(QueryKey qKey) {
        DBTransaction trans = 
            (DBTransaction)m_AM.getTransaction();
        // A statement is created from the module's DBTransaction only to reach its JDBC
        // connection. The statement is closed and the connection is kept in m_conn; on
        // SQLException m_conn keeps its previous value.
        Statement stmt = trans.createStatement(0);
        Connection conn = null;

        try {
            m_conn = stmt.getConnection();
            writeToLog("getAMConnection().Connection Obj:"+m_conn,Level.FINEST,qKey);
            stmt.close();
            stmt = null;
        } catch (SQLException e) {
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                }
            }
        }
    }

}
