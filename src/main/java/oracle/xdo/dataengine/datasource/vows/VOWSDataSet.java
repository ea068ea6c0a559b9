/*
 * Runs a view-object query through a web service reached by a provider URL, and either returns the
 * result or streams it as XML. Callers first set it up through setters: setConnection for the URL
 * and client policy, then setDataModleProps, setXmlTagNames, setParameter and the mode flags. They
 * then call execute or getViewObjectResults, which builds a VODataSource through
 * createVOServiceRequest, copies the parameters into m_inputs and fills m_voProps. It then returns
 * the service's result object, or writes XML to a temp file or to a writer the caller supplied. An
 * instance runs once until its executed flag is reset, and close deletes any temp file.
 */
package oracle.xdo.dataengine.datasource.vows;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.User;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.DataSet;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.diagnostic.DpSession;
import oracle.xdo.dataengine.diagnostic.XmlSizeTracker;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.IOUtil;
import oracle.xdo.service.report.vo.VODataSource;
import oracle.xdo.service.report.vo.VODataSourceImpl;

public class VOWSDataSet implements DataSet {

  protected String m_type;
  protected String m_provider;
  protected String m_uri;
  protected String m_voName;
  protected String m_appmoduleName;
  /**
   * Parameter values as strings, filled from m_params by populateUserInputs and passed to the
   * service as the query inputs.
   */
  protected Hashtable m_inputs = new Hashtable(16);
  /**
   * Raw parameter values from setParameter, not counting the names it handles itself; null values
   * are never stored.
   */
  protected Hashtable m_params= new Hashtable(16);
  protected DataModelProps m_dataModelProps;
  protected VODataSource m_VODataSource;
  /**
   * Options sent with each result request, keyed by the property names the service reads.
   */
  protected Hashtable m_voProps = new Hashtable(16);
  protected VOWSMetaData m_metaData = null;
  /**
   * Set after a run completes; while it is true, getViewObjectResults returns null without calling
   * the service.
   */
  protected boolean m_isVOExecuted = false;
  protected String m_xdoUserName = null;

  /**
   * Kept as the string "false" or "true" because it is passed on as a property value; setParameter
   * can only switch it to "true".
   */
  protected String m_fusionSecurityEnabled = "false";
  protected DataSource m_dataSource = null;
  protected String m_essApplSessionId = "";
  protected String m_voNameLevels = "";
  protected Hashtable m_rowsetNames = null;
  /**
   * Path of the temp file holding streamed XML, kept so that close can delete it; it stays null in
   * direct-stream and direct-result modes.
   */
  protected String m_tmpFileName = null;
  protected boolean m_lazy_load = false;
  protected boolean m_sql_execution = false;
  protected boolean m_direct_stream = false;
  protected StringBuffer m_xmlTagNames;
  /**
   * Writer owned by the caller and used only in direct-stream mode; this class writes to it but
   * never closes it.
   */
  private BufferedWriter m_bw;
  protected String m_name="Q1";
  protected int m_sql_query_timeout = -1;
  protected boolean m_effvo = false;
  /**
   * Timeout taken from the webservice_timeout parameter; -1, or any value up to 0, means the data
   * model timeout is used instead.
   */
  protected int m_wstimeout = -1;
  protected User mSessionUsr;
  protected String m_owsmPolicy;

  public VOWSDataSet() {
  }

  public void setType(String type) {
    m_type = type;
  }

  public void setName(String name)
  {
    if(name!=null)
      this.m_name = name;
  }

  public void init(String provider, String appmodule, String vo){
    this.m_provider = provider;
    this.m_appmoduleName = appmodule;
    this.m_voName = vo;
  }

  public void setDataModleProps(DataModelProps datamodelProps) {
    m_dataModelProps = datamodelProps;
  }
  public void setSortOrder (int colIdxs, int sortType){};
  public void setSortOrder(String columnName, int sortType){}

  public void setXmlTagNames(StringBuffer sb)
  {
    m_xmlTagNames = sb;
  }

  public RowSet execute() throws DataAccessException {
   // The streaming paths return null, so a RowSet comes back only when the direct-result branch
   // returns one.
   return (RowSet)getViewObjectResults();
  }

  public Object getViewObjectResults() throws DataAccessException {
    OutputStream outputStream = null;
    Object result = null;
    // Skips the service when this instance has already run or no provider URL was set; both cases
    // return null.
    if (isM_isVOExecuted() || ! createNewVOService()) return null;
    // Only the complex type is executed; any other type falls through to the final return null.
    if (m_type.equals("complex")) {
      try {
        Logger.log("VOWSDataSet:execute ", 1);
        
        m_VODataSource = createVOServiceRequest("v1");
        // Metadata is fetched only for plain streaming and only while none is cached; the
        // direct-result, direct-stream and effvo modes skip it.
        if ((!m_sql_execution) && (!m_direct_stream) && (! m_effvo) && m_metaData == null)
          m_metaData = (VOWSMetaData)m_VODataSource.getMetaData(m_voName);

        // Parameters must be in m_inputs before getResults or getViewObjectResults reads them.
        populateUserInputs();

        Logger.log("VOWSDataSet:execute webservice call", 1);
        m_voProps.put("max_sample_rows",String.valueOf(m_dataModelProps.getMSampleDataMaxRows()));
        m_voProps.put("fusion_security_enabled", m_fusionSecurityEnabled);
        m_voProps.put("ess_applsession_id", m_essApplSessionId);
        m_voProps.put("xdo_user_name", m_xdoUserName);
        m_voProps.put("lazy_loading", String.valueOf(m_lazy_load));
        m_voProps.put("sql_execution", String.valueOf(m_sql_execution));
        m_voProps.put("direct_stream", String.valueOf(m_direct_stream));


        // The size limit is passed only when the session holds a size tracker with tracking turned
        // on.
        if(((XmlSizeTracker)DpSession.getSessionValue("XML_DATA_SIZE_TACKER"))!= null &&
           ((XmlSizeTracker)DpSession.getSessionValue("XML_DATA_SIZE_TACKER")).isTrackDataSize())
        {
            m_voProps.put("xml_data_size_limit",
                          String.valueOf(((XmlSizeTracker)DpSession.getSessionValue("XML_DATA_SIZE_TACKER"))
                                         .getM_fileSizeLimit()));
        }

        m_voProps.put("vo_name_levels",m_xmlTagNames.toString());
        m_voProps.put("xml_tag_case", m_dataModelProps.mXMLTagCase);
        m_voProps.put("include_group_list", m_dataModelProps.isMIncludeRowset());
        m_voProps.put("sql_query_timeout",m_dataModelProps.getSQLQueryTimeout());
        m_voProps.put("effvo", String.valueOf(m_effvo));
        m_voProps.put("generate_output", m_dataModelProps.isMGenerateOutput());
        
        BufferedWriter bw = null;
        File tmpFile = null;
        // In sql_execution or effvo mode the service returns the result object directly, and
        // nothing is written to a file or writer.
        if (m_sql_execution || m_effvo) {
          result = m_VODataSource.getViewObjectResults(m_voName, m_inputs, m_voProps, null);
          m_isVOExecuted = true;
          return result;
        }
        // Plain streaming writes to a new temp file whose name is kept for close; direct streaming
        // reuses the writer from setBufferedWriter.
        if (!m_direct_stream) {
          m_tmpFileName = DEUtil.getXDOTempFile();
          tmpFile = new File(m_tmpFileName);
          outputStream = new FileOutputStream(m_tmpFileName);
          bw = IOUtil.getBufferedWriter(outputStream);
        }
        else
          bw = m_bw;
        
        try
        {
          m_VODataSource.getResults(m_voName, m_inputs, m_voProps, bw);
        }
        finally
        {
          // Closes the temp file stream even when getResults throws; outputStream is set only on
          // the temp-file path.
          if (outputStream != null) {
            try {
              outputStream.flush();
              outputStream.close(); 
            }
            catch (Exception e) {}
          }
        }

        // result is still null here, because the streamed XML is in the temp file or in the
        // caller's writer.
        m_isVOExecuted = true;
        return result;
      } catch (XDOException e) {
        throw new DataAccessException(e);
      } catch (FileNotFoundException e) {
        throw new DataAccessException(e);
      } finally {
        // Runs on every exit, including the early direct-result return, so the service connection
        // is closed after each run; errors while closing are ignored.
        try {
          if (outputStream != null) {
            outputStream.flush();
            outputStream.close();
          }
          m_VODataSource.close();
        } catch (Exception ex) {}
      }
    }
    return null;
  }

  private void populateUserInputs() {
    // Copies each non-null parameter into m_inputs in its String.valueOf form, so an Integer 5
    // becomes "5"; an existing input with the same name is overwritten.
    if (m_params != null && m_params.size() > 0)
    {
      Logger.log("VOWSDataSet: populateUserInputs.", 1);;
      Enumeration keys = m_params.keys();
      while (keys.hasMoreElements()) //iterate over m_params
      {
        String name = (String)keys.nextElement();
        if (m_params.containsKey(name))
        {
          if (m_params.get(name) != null)
          {
            Object value = m_params.get(name);
            m_inputs.put(name, String.valueOf(value));
            Logger.log("Param: " + name + " :value: " + String.valueOf(value),
                       1);;
          }
        }
      }
    }
  }

  public void execute(OutputStream os) throws DataAccessException {
  }
  
  public void close() {
    try {
      if (m_VODataSource != null) m_VODataSource.close();
    } catch (Exception e) {}
    try {
      // Deletes the temp file from the last streamed run; each step catches its own errors, so a
      // failure in one still lets the other run.
      if (m_tmpFileName != null) (new File(m_tmpFileName)).delete();
    } catch (Exception e) {}
  }

  public void open() {}

  public void setConnection(Object connection) {
    // Expects a HashMap; the provider URL it holds decides whether createNewVOService allows a
    // run.
    m_uri = (String)((HashMap)connection).get("provider_url");
    m_owsmPolicy = (String)((HashMap)connection).get("owsm_client_policy");
  }

  public void setFetchSize(int rows) {}

  public void setParameter (int parameterIndex, Object x) {}
  public void setParameter (String name, Object x) {
    // XDO_USER_NAME, FUSION_SECURITY_ENABLED, FUSION_ESS_APPLSESSION_ID and webservice_timeout set
    // fields; every other name goes into m_params for populateUserInputs.
    if (name.equals("XDO_USER_NAME"))
        m_xdoUserName = (String)x;
    else if(name.equals("FUSION_SECURITY_ENABLED")) {
        if(x!= null && ((String)x).equals("true"))
            m_fusionSecurityEnabled = "true";
    }
    else if (name.equals("FUSION_ESS_APPLSESSION_ID")) {
      if (x != null && !((String)x).equals(""))
        m_essApplSessionId = (String)x;
    }
    else if (name.equals("webservice_timeout")) {
      // An empty string or the literal "null" keeps the current timeout; any other text goes
      // through Integer.parseInt, which throws NumberFormatException for non-numeric input.
      if (x != null && !((String)x).equals("") && !((String)x).equals("null"))
          m_wstimeout = Integer.parseInt((String)x);
    }
    else
    {
      if (null != x)
        m_params.put(name,x);
    }
  }


  public boolean createNewVOService() {
    if (m_uri == null || m_uri.length() <=0) return false;
    else return true;
  }

  public void setDataSource(DataSource ds) {
    this.m_dataSource = ds;
  }
 

  public boolean isM_isVOExecuted() {
    return m_isVOExecuted;
  }

  public void setM_isVOExecuted(boolean m_isVOExecuted) {
    this.m_isVOExecuted = m_isVOExecuted;
  }

  protected VODataSource createVOServiceRequest(String version) 
    throws XDOException {
    VODataSource vod = null;
    Properties env = new Properties();
    env.put("version", version);
    env.put("url", m_uri);
    env.put("applicationModuleName", m_appmoduleName);
    env.put("xdo_user_name", m_xdoUserName);
    env.put("fusion_security_enabled", m_fusionSecurityEnabled);
    env.put("ess_applsession_id", m_essApplSessionId);
    env.put("lazy_loading", String.valueOf(m_lazy_load));
    env.put("sql_execution", String.valueOf(m_sql_execution));
    env.put("direct_stream", String.valueOf(m_direct_stream));
    env.put("datasource_name", m_name);
    // A positive parameter timeout wins, then a positive data-model timeout, and otherwise no
    // timeout property is sent; for example, m_wstimeout of -1 with a model timeout of 300 sends
    // "300".
    if (m_wstimeout > 0)
      env.put("webservice_timeout", String.valueOf(m_wstimeout));
    else if (m_dataModelProps.getMWebserviceTimeout() > 0)
    	env.put("webservice_timeout", String.valueOf(m_dataModelProps.getMWebserviceTimeout()));
    if (m_owsmPolicy != null) {
      env.put("owsm_client_policy", m_owsmPolicy);
    }
    // The service is created for the session user given to setMSessionUsr, which may still be
    // null.
    vod = VODataSourceImpl.createService(env, mSessionUsr);
    return vod;
  }

  public boolean isM_lazy_load() {
    return m_lazy_load;
  }

  public void setM_lazy_load(boolean m_lazy_load) {
    this.m_lazy_load = m_lazy_load;
  }

  public boolean isM_sql_execution() {
    return m_sql_execution;
  }

  public void setM_sql_execution(boolean m_sql_execution) {
    this.m_sql_execution = m_sql_execution;
  }

  public boolean isM_direct_stream() {
    return m_direct_stream;
  }

  public void setM_direct_stream(boolean m_direct_stream) {
    this.m_direct_stream = m_direct_stream;
  }

  public void setBufferedWriter(BufferedWriter bw) {
    m_bw = bw;
  }

  public boolean isM_effvo() {
    return m_effvo;
  }

  public void setM_effvo(boolean m_effvo) {
    this.m_effvo = m_effvo;
  }

  public int getM_wstimeout() {
    return m_wstimeout;
  }

  public void setM_wstimeout(int m_wstimeout) {
    this.m_wstimeout = m_wstimeout;
  }

  public User getMSessionUsr() {
    return mSessionUsr;
  }

  public void setMSessionUsr(User mSessionUsr) {
    this.mSessionUsr = mSessionUsr;
  }

  public String getM_owsmPolicy() {
    return m_owsmPolicy;
  }

  public void setM_owsmPolicy(String m_owsmPolicy) {
    this.m_owsmPolicy = m_owsmPolicy;
  }
}
