/*
 * Runs a report on a remote report server through its web services and returns the result as XML
 * or as a RowSet. open() builds the catalog, session and XML-view service clients from the
 * SawConnection and gets a session ID by impersonation. getResultSet then loads and caches the
 * report definition, applies user parameter values, any dashboard filter and the query timeout,
 * and calls getSAWReportXMLData. It reads the data back from temporary storage, and
 * convertXmlToSawVersion reshapes it by data-source type. execute either wraps the XML in a RowSet
 * or writes it out. Session ID, cached definition, parameter vector and metadata are shared state;
 * open must run before any fetch, or the fetch throws XDO_SAW_SESSION_ERROR, and close logs the
 * session off.
 */
package oracle.xdo.dataengine.datasource.plugin.saw;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.DataSet;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.datasource.xml.XMLDataSource;
import oracle.xdo.dataengine.diagnostic.DpSession;
import oracle.xdo.dataengine.diagnostic.ExceptionHandler;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.structure.ObjectRW;
import oracle.xdo.service.report.saw.SawRowSetDataHandler;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.report.saw.SawXMLUtil;
import oracle.xdo.service.report.saw.soap.v10.ReportParams;
import oracle.xdo.service.report.saw.wrapper.SawCatalogService;
import oracle.xdo.service.report.saw.wrapper.SawServiceFactory;
import oracle.xdo.service.report.saw.wrapper.SawSessionService;
import oracle.xdo.service.report.saw.wrapper.SawXmlViewService;
import oracle.xdo.service.util.XMLUtil;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xml.parser.v2.XMLDocument;

import org.apache.commons.io.IOUtils;

/**
 * The SawDataSet creates a connection to the SAW server, retrieves the result for the specified report and then, depending on user-specified options, enriches the report xml data with the metadata information and returns the result to the requester in an xml format.
 */
public class SawDataSet implements DataSet
{

    /**
     * Catalog path of the report, set by setReportName or setParameter(String, Object);
     * getSawReportDefn loads the definition from it.
     */
    protected String m_reportName;
    /**
     * Parsed column metadata, filled lazily by populateMetaData or by convertXmlToRowset from
     * m_metadataStr, and edited in place by updateDEElementName.
     */
    protected SawMetaData m_reportMetaData;
    protected SawConnection m_connection;
    /**
     * Set by open(); while null, getResultSet and getSAWParameters throw XDO_SAW_SESSION_ERROR.
     */
    protected String m_sessionID;
    /**
     * Definition document, loaded once while null; when parameters exist, getResultSet replaces it
     * with a fresh parse of m_sawReportDefStr before setting values.
     */
    protected XMLDocument m_sawReportXMLDef;
    /**
     * Text of the definition as first loaded, kept unchanged so each run starts from the same
     * template.
     */
    protected String m_sawReportDefStr;
    protected SawCatalogService m_sawCatalogService = null;
    protected SawSessionService  m_sawSessionService = null;
    protected SawXmlViewService m_sawXMLViewService = null;
    
    /**
     * Holds SawParameter objects; an empty vector means the parameters have not been fetched yet.
     */
    protected Vector m_reportParams = new Vector();

    /**
     * Makes initDataSetIfNecessary run open() only on its first call.
     */
    protected boolean m_iscalledFirstTime = false;

    /**
     * User-supplied values keyed by the parameter's xdo name, matched in
     * updateReportParamWithUserInputs.
     */
    protected Hashtable m_userInputValues = new Hashtable();
    protected String m_dashboardPrompts = null;
    /**
     * "simple" selects the SAX row transform; any other value selects SawDataSAXParser, which also
     * captures metadata.
     */
    protected String m_dataSourceType = "simple";
    protected String m_rowTagName = "ROW";
    protected String m_metadataStr = null;    
    /**
     * Format that both execute methods pass to getResultSet: "metadata", "data", or any other
     * value, which getSAWReportXMLData treats as both.
     */
    protected String m_returnDataFormat = "both";
    /**
     * Row limit sent to the server and to SawDataSAXParser.
     */
    protected int m_numSampleDataRows = 10000;
    protected int m_xmlTagCase = 1;
    protected String m_ccSchema = null;
    /**
     * Sent as SAW_QUERY_TIMEOUT in the execution properties; zero or a negative value leaves it
     * out.
     */
    protected int m_querytimeout = 90; // only applied when positive

    public static final String SAW_QUERY_TIMEOUT = "SAW_QUERY_TIMEOUT";

    public SawDataSet()
    {
    }

    public void setDataSourceType(String type)
    {
        // A null or empty type keeps the current value, "simple" by default.
        if (type != null && !type.equals(""))
        {
            m_dataSourceType = type;
        }
    }

    public void setNumSampleDataRows(int rows)
    {
        // Zero or negative counts are ignored, so the default of 10000 or the last positive value
        // stays.
        if (rows > 0)
        {
            m_numSampleDataRows = rows;
        }
    }

    /**
    * execute method from DataSet object
    */
    public RowSet execute() throws DataAccessException
    {
        try
        {            
            // Fetches in m_returnDataFormat, reshapes the XML, then wraps it in a RowSet; any
            // failure is printed and rethrown as a DataAccessException.
            Logger.log("SawDataSet: execute.", 1);

            String xmlRs = getResultSet(m_returnDataFormat);
            xmlRs = convertXmlToSawVersion(xmlRs);
            return convertXmlToRowset(xmlRs);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw (DataAccessException) ExceptionHandler.createException(1, e);
        }
    }

    /**
     * Converts the input XML into the SAW version.
     *
     * @param returnData
     * @return result xml. For "simple", the rows are transformed by a SAX handler. Otherwise the
     * data is parsed with SawDataSAXParser and its metadata is kept.
     * @throws XDOException
     */
    public String convertXmlToSawVersion(String returnData) throws XDOException
    {
        try
        {
            // The simple branch leaves m_metadataStr untouched, so metadata is only available here
            // if populateMetaData or an earlier non-simple run set it.
            if (m_dataSourceType.equals("simple"))
            {
                // Rows are renamed to m_rowTagName and tags cased by m_xmlTagCase; the handler's
                // output replaces the input XML.
                SawRowSetDataHandler rowSetDataHandler =
                    new SawRowSetDataHandler(m_rowTagName, false, m_xmlTagCase);
                XMLUtil.parseDataWithSAXParser(returnData, rowSetDataHandler);
                return rowSetDataHandler.getTransformedData();
            }
            else
            {
                SawDataSAXParser sds = new SawDataSAXParser();
                // Caps how many data rows the parser keeps, matching the limit sent to the server.
                sds.setNumSampleDataRows(m_numSampleDataRows);
                sds.parseData(returnData);
                // Keeping the metadata text lets convertXmlToRowset build m_reportMetaData later
                // while it is still null.
                m_metadataStr = sds.getMetaData();
                return sds.getDataInfo();
            }
        }
        catch (Exception e)
        {
            throw ExceptionHandler.createException(2, e);
        }
    }

    public void setDashboardPrompt(Object value)
    {
        // The value must be a String; null or empty input is ignored and the earlier prompt stays.
        if (value != null && ((String) value).length() > 0)
        {
            m_dashboardPrompts = (String) value;
        }
    }
    
    public void setRowTagName(String name)
    {
        // Stored as given, including null, and used only by the simple transform.
        m_rowTagName = name;
    }

    /**
    * Execute this and write to the OutputStream
    *
    * @throws DataAccessException
    */
    public void execute(OutputStream os) throws DataAccessException
    {
        // Same fetch and reshape as execute(), but the XML is emitted instead of wrapped; a null
        // result writes nothing.
        Logger.log("Executing Answer result set for outputstream", 1);
        try
        {
            String xmlRs = getResultSet(m_returnDataFormat);

            xmlRs = convertXmlToSawVersion(xmlRs);
            if (xmlRs != null)
            {
                // When the DATAMODEL_PROPS session value reports run-time mode 1, the XML goes to
                // the session's ObjectRW instead of the stream; otherwise it is written to os as
                // UTF-8 bytes.
                if (((DataModelProps) DpSession.getSessionValue("DATAMODEL_PROPS")).getRunTimeMode() == 1)
                {
                    ((ObjectRW) DpSession.getSessionValue("OBJECT_RW")).write(xmlRs);
                }
                else
                {
                    os.write(xmlRs.getBytes("UTF-8"));
                }
            }
        }
        catch (Exception e)
        {
            // The error is logged at level 4 and recorded with ExceptionHandler before being
            // rethrown.
            Logger.log("Exception raised while returning rowset:" + e, 4);
            ExceptionHandler.setException(e);
            throw (DataAccessException) ExceptionHandler.createException(1, e);
        }
    }

    /**
    * Retrieves metadata information from answers
    *
    * @throws XDOException
    */
    public void populateMetaData() throws XDOException
    {
        //Retrieve the data from answers
        if (m_reportMetaData == null)
        {
            // Runs only while m_reportMetaData is null; the "metadata" format maps to
            // SAWRowset.schema, so only the schema is fetched.
            String returnData = getResultSet("metadata");

            SawDataSAXParser sds = new SawDataSAXParser();
            sds.parseData(returnData);
            m_metadataStr = sds.getMetaData();
            try
            {
                // The metadata text is parsed as UTF-8 bytes into SawMetaData; failures are
                // recorded and rethrown.
                m_reportMetaData = SawMetaData.getMetaData(
                        new ByteArrayInputStream(m_metadataStr.getBytes("UTF-8")));
            }
            catch (Exception e)
            {
                ExceptionHandler.setException(e);
                throw ExceptionHandler.createException(2, e);
            }
        }
    }

    public void updateDEElementName(String sawColumnName, String deElmName)
    {
        // Does nothing until metadata is loaded.
        if (m_reportMetaData != null)
        {
            int count = m_reportMetaData.getColumnCount();

            for (int i = 0; i < count; i++)
            {
                // Column indexes are 1-based, so index i maps to column i+1; names are compared
                // exactly and only the first match is updated.
                SawColumn sc = m_reportMetaData.getSawColumn(i + 1); // 1-based
                String colName = sc.getM_name();
                sc.getM_label();

                if (colName.equals(sawColumnName))
                {
                    sc.setM_deElementName(deElmName);
                    break;
                }
            }
        }
    }

    public String getResultSet(String returnFormat) throws XDOException
    {
        String returnData = null;
        String dataKey = null;
        BufferedInputStream bis = null;
        Logger.log("User input values are: " + m_userInputValues, 1);
        try
        {
            // open() must have produced a session; otherwise no server call is made.
            if (m_sessionID == null)
            {
                throw ExceptionHandler.createException(2,
                    "XDO_SAW_SESSION_ERROR");
            }
            // Loads the definition only on the first call for this data set.
            getSawReportDefn();
           
            if (m_reportParams != null && m_reportParams.size() > 0)
            {
                // apply the user input values to the parameters first
                updateReportParamWithUserInputs();
                // Re-parsing the stored text discards values set into the document by a previous
                // run, so the new values start from the original definition.
                m_sawReportXMLDef = SawDEUtil.createXMLDocument(m_sawReportDefStr);
                SawParameterParser.setParameterValues(
                    m_sawReportXMLDef,
                    m_reportParams, 
                    m_connection.getVersion());
            }
            
            Map execProps = new HashMap();
            // For example, the default 90 is sent under SAW_QUERY_TIMEOUT, while 0 leaves the map
            // empty.
            if (m_querytimeout > 0)
            {
                execProps.put(SAW_QUERY_TIMEOUT, m_querytimeout);
            }

            // A prompt is URL-decoded, then wrapped in ReportParams as its single filter
            // expression; with no prompt, null is passed.
            Object pars = 
                  (getDashboardPrompts() == null) ? null : createFilterExpressions(getDashboardPrompts());
    
            returnData =
                getSAWReportXMLData(
                    m_sawXMLViewService,
                    m_sawReportXMLDef,
                    pars,
                    m_sessionID,
                    returnFormat,
                    m_numSampleDataRows,
                    execProps);
        
            // The service returns a temporary storage key, not the data; the stored file is read
            // fully and its text replaces returnData, while a null result is returned as null.
            if (returnData != null)
            {
                // the returned value is the temporary storage key of the data
                dataKey = returnData;
                bis =
                    new BufferedInputStream(
                        new FileInputStream(TemporaryStorage.getFile(dataKey)));
                returnData = IOUtils.toString(bis); //convert buffer to string
            }
        }
        catch (Exception e)
        {
            throw ExceptionHandler.createException(2, e);
        }
        finally
        {
            // Runs even when reading fails: the stream is closed quietly and the storage entry is
            // released only when a key was received.
            IOUtils.closeQuietly(bis);
            if (dataKey != null)
                TemporaryStorage.close(dataKey);
        }

        return returnData;
    }    

    public void close()
    {
        // Logoff errors are printed and swallowed, and m_sessionID keeps its value afterwards.
        if (m_sessionID != null)
        {
            try
            {
                m_sawSessionService.logoff(m_sessionID);
                Logger.log("SawDataSet: close session "+ SawUtil.sessionIdForLog(m_sessionID), 1);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    protected boolean initDataSetIfNecessary() throws XDOException
    {
        // Errors from open() are logged inside open, and definition errors are printed here; the
        // flag is set either way, so no later call retries, and the method returns true in both
        // branches.
        if (!m_iscalledFirstTime)
        {
            open();
            // load the report definition
            try
            {
                getSawReportDefn();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            m_iscalledFirstTime = true;
            return m_iscalledFirstTime;
        }
        return m_iscalledFirstTime;
    }


    public void open()
    {
        // Does nothing when a session already exists.
        if (m_sessionID == null)
        {
            try
            {
              // Service clients are created before impersonation because the session service
              // performs it.
              initSawServices();
              // Impersonates the connection's xdo user and locale using the connection's username
              // and password.
              m_sessionID = SawUtil.impersonate(m_connection.getXdousername(),m_connection.getLocale(), m_sawSessionService,
                  m_connection.getUsername(),m_connection.getPassword());
              Logger.log("SawDataSet:getSession "+SawUtil.sessionIdForLog(m_sessionID), 1);

            } catch (Exception e) 
            {
                e.printStackTrace();
                Logger.log(e,4);
                // On failure the session stays null, and the problem shows up later as
                // XDO_SAW_SESSION_ERROR in getResultSet.
                m_sessionID = null;
            }
        }
    }


    public RowSet convertXmlToRowset(String xmlData) throws DataAccessException
    {
        RowSet rs = null;

        try
        {
            // The XML string is fed to XMLDataSource as UTF-8 bytes, with an empty bind-variable
            // list as its filter.
            InputStream in = new ByteArrayInputStream(xmlData.getBytes("UTF-8"));

            XMLDataSource xmlDataSource = new XMLDataSource();
            ArrayList bindVariables = new ArrayList();

            xmlDataSource.setXmlData(in);
            xmlDataSource.setFilter(bindVariables);

            SawRowSet srs = new SawRowSet();

            // Metadata order: the loaded m_reportMetaData first, else the text saved by
            // convertXmlToSawVersion, parsed and cached; with neither, the row set has no
            // metadata.
            if (m_reportMetaData != null)
                srs.setMetaData(m_reportMetaData);
            else 
            {
                if (m_metadataStr != null)
                {
                    m_reportMetaData = SawMetaData.getMetaData(new ByteArrayInputStream(m_metadataStr.getBytes("UTF-8")));
                    srs.setMetaData(m_reportMetaData);
                }
            }
            srs.setRowSet(xmlDataSource.execute());
            rs = srs;

        }
        catch (Exception e)
        {
            throw (DataAccessException) ExceptionHandler.createException(1, e);
        }

        return rs;
    }

    public void setConnection(Object connection)
    {
        // The argument must be a SawConnection, or the cast throws ClassCastException.
        m_connection = (SawConnection) connection;
    }

    public String getMetaDataStr()
    {
        return m_metadataStr;
    }
    
    public void setSortOrder(int colIdxs, int sortType)
    {}

    public void setSortOrder(String columnName, int sortType)
    {}

    /**
    *
    * This is used to set the name of report
    */
    public void setParameter(String name, Object x)
    {
        // The parameter name is ignored and x's string form becomes the report name, so a null x
        // throws NullPointerException.
        setReportName(x.toString());
    }

    /**
     * 
     * Fetch size is not used.
     */
    public void setFetchSize(int rows)
    {}

    /**
    *
    * Ignored.
    */
    public void setParameter(int parameterIndex, Object x)
    {
    }

    /**
    *
    * set the name of the report to be fired at the SAW server.
    */
    public void setReportName(String name)
    {
        m_reportName = name;
    }

    public Vector getSAWParameters() throws XDOException
    {

        // Parameters are read from the definition only when none are held; a non-empty vector from
        // setSAWParameters is returned as is.
        if (m_reportParams == null || m_reportParams.size() == 0)
        {
            // Opens a session if needed; a failed open surfaces as XDO_SAW_SESSION_ERROR.
            open();
            if (m_sessionID == null)
            {
                throw ExceptionHandler.createException(2,
                    "XDO_SAW_SESSION_ERROR");
            }
            getSawReportDefn();
            m_reportParams = SawParameterParser.getSAWReportParameters(m_sawReportXMLDef
                                ,m_connection.getVersion());
        
        }
        return m_reportParams;
    }

    public void setSAWParameters(Vector params)
    {
        // Replaces the whole list; null or empty makes getResultSet skip the parameter step.
        m_reportParams = params;
    }

    private  void getSawReportDefn() throws XDOException
    {
        try
        {
            // Loaded from the catalog only while null, using the current session and m_reportName.
            if (m_sawReportXMLDef == null)
            {                  
                m_sawReportXMLDef =
                        SawXMLUtil.getSAWReportDocumentFromPath(
                            m_sawCatalogService,m_reportName, m_sessionID);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The document is printed as UTF-8, then decoded with the document's declared
                // encoding to build m_sawReportDefStr; any error becomes an XDOException.
                m_sawReportXMLDef.print(baos, "UTF-8");                
                baos.flush();
                baos.close(); 
                m_sawReportDefStr = baos.toString(m_sawReportXMLDef.getEncoding());
            }                
        }
        catch (Exception e)
        {
            throw new XDOException(e);
        }

    }

    public void setReportParameterValue(String name, Object value)
    {
        // Null names or values are ignored; a repeated name replaces its earlier value.
        if (name != null && value != null)
        {
            m_userInputValues.put(name, value);
        }
    }

    private void initSawServices() throws Exception
    {
        // Each client is built only while null, all from the same server, port, protocol, URL
        // suffix and version, differing only in the service implementation name.
        if (m_sawCatalogService == null)
        {
          m_sawCatalogService = createNewSawCatalogService(
              m_connection.getSawServer(),
              m_connection.getSawPort(),
              m_connection.getSawProtocol(),
              m_connection.getSawURLSuffix(),
              m_connection.getVersion());
          
          Logger.log("sawCatalogService:"+m_sawCatalogService, 1);
        }

        if (m_sawSessionService == null)
        {
            m_sawSessionService = createNewSawSessionService(m_connection.getSawServer(),
                m_connection.getSawPort(), 
                m_connection.getSawProtocol(), 
                m_connection.getSawURLSuffix(), 
                m_connection.getVersion());
         
            Logger.log("sawSessionService:"+ m_sawSessionService,1);
        }

        if (m_sawXMLViewService == null)
        { 
            m_sawXMLViewService = createNewSawXMLViewService(m_connection.getSawServer(),
                    m_connection.getSawPort(), 
                    m_connection.getSawProtocol(), 
                    m_connection.getSawURLSuffix(), 
                    m_connection.getVersion());

            Logger.log("sawXMLViewService:"+ m_sawXMLViewService,1);
        }
    }

    public static SawCatalogService createNewSawCatalogService(String serverName, String port, 
                                String protocol, 
                                String urlSuffix, 
                                String version) throws Exception
    {
      // The endpoint is built for the catalog service implementation, and the factory picks the
      // client for the given version.
      String soapEndpoint = SawUtil.getSawServerEndpoint(serverName,port,protocol,urlSuffix,
          SawUtil.SOAP_CATALOG_SERVICE_IMPL);
      return SawServiceFactory.getInstance().createCatalogService(version,soapEndpoint);
    }

    public static SawXmlViewService createNewSawXMLViewService(String serverName, String port, 
                                String protocol, 
                                String urlSuffix, 
                                String version) throws Exception
    {
      String soapEndpoint = SawUtil.getSawServerEndpoint(serverName,port,protocol,urlSuffix,
          SawUtil.SOAP_XMLVIEW_SERVICE_IMPL);
      return SawServiceFactory.getInstance().createXmlViewService(version,soapEndpoint);
    
    }

    public static SawSessionService createNewSawSessionService(String serverName,  String port, 
                            String protocol, 
                            String urlSuffix, 
                            String version) throws Exception
    {
        String soapEndpoint = SawUtil.getSawServerEndpoint(serverName,port,protocol,
                                urlSuffix,SawUtil.SOAP_SESSION_SERVICE_IMPL);
        
        return  SawServiceFactory.getInstance().createSessionService(version, soapEndpoint);
    }

    private Object createFilterExpressions(String expr)
    {
        // The expression becomes the only filter in a new ReportParams.
        ReportParams pars = new ReportParams();
        pars.getFilterExpressions().add(expr);
        return pars;
    }

    public String getDashboardPrompts() throws Exception
    {
        // Null or blank prompts give null, so getResultSet sends no filter.
        if (m_dashboardPrompts != null && m_dashboardPrompts.trim().length() > 0)
        {
            Logger.log("XDO_DASHBOARD_EXPR = " + m_dashboardPrompts, 3);
            String dec = m_dashboardPrompts;
            try
            {
              // The trimmed prompt is URL-decoded as UTF-8; for example "a%3Db+c" becomes "a=b c".
              dec = URLDecoder.decode(m_dashboardPrompts.trim(), "UTF-8");
            }
            catch (Exception e)
            {
              Logger.log("UnsupportedDecodingException:"+e, 4);
              // A decoding failure is logged and rethrown as XDO_SAW_DECODE_PROMPT_ERROR.
              throw ExceptionHandler.createException(1, 
                "XDO_SAW_DECODE_PROMPT_ERROR");
            }

            Logger.log("Decoded URL expression:" + dec, 3);
            return dec;
        }
        else
        {
            return null;
        }
    }

    public static String getSAWReportXMLData(SawXmlViewService xmlViewService, XMLDocument reportXML, Object params,
        String sessionID, String returnFormat, int maxRows) throws Exception
    {
        // Calls the full version with null execution properties.
        return getSAWReportXMLData(xmlViewService, reportXML, params, sessionID, returnFormat, maxRows, null);
    }

    public static String getSAWReportXMLData(SawXmlViewService xmlViewService, XMLDocument reportXML, Object params,
        String sessionID, String returnFormat, int maxRows, Object execProps) throws Exception
    {
        long t1 = System.currentTimeMillis();
        // Checked before any serialization or service call.
        if (sessionID == null)
        {
            throw ExceptionHandler.createException(1, "XDO_SAW_SESSION_ERROR");
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        reportXML.print(baos, "UTF-8");
        baos.flush();
        baos.close();
        // The definition is serialized and handed to the XML-view service to obtain a report
        // reference for the query.
        Object reportRef = xmlViewService.createReportRefForXML(baos.toString(reportXML.getEncoding()));
        String returnData = null;
        String format = null;
        // Format mapping: "metadata" gives SAWRowset.schema, "data" gives SAWRowset.data, and any
        // other value, such as "both", gives SAWRowset.both; a null returnFormat throws
        // NullPointerException.
        if (returnFormat.equals("metadata"))
        {
            format = "SAWRowset.schema";
        }
        else if (returnFormat.equals("data"))
        {
            format = "SAWRowset.data";
        }
        else
        {
            format = "SAWRowset.both";
        }
        Logger.log("SawDataSet: execute webservice call.", 3);
        returnData = (String)xmlViewService.getXMLQueryResults(reportRef, format, true, 
            params, sessionID, maxRows, execProps);
        // Logs time from method entry, so serialization and reference creation count toward it.
        Logger.log("Time to execute ws call:" + (System.currentTimeMillis() - t1) + "ms",
            3);
        Logger.log("Report data size: " + returnData.length(), 3);
        return returnData;
    }

    private void printXMLDef()
    {
        try
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            m_sawReportXMLDef.print(baos, "UTF-8");
            
            baos.flush();
            baos.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void updateReportParamWithUserInputs()
    {
        // Every parameter is reset on each run: it gets the user value for its xdo name, or null
        // when none was given, so values from an earlier run do not carry over.
        for (int i = 0; i < m_reportParams.size(); i++)
        {
            SawParameter sp = (SawParameter) m_reportParams.get(i);
            if (m_userInputValues.containsKey(sp.getM_xdoParamName()))
            {
                sp.setM_value(m_userInputValues.get(sp.getM_xdoParamName()));
            }
            else
            {
                sp.setM_value(null);
            }
        }
    }

    public String getM_returnDataFormat()
    {
        return m_returnDataFormat;
    }

    public void setM_returnDataFormat(String m_returnDataFormat)
    {
        // No check is made; a value other than "metadata" or "data" fetches both.
        this.m_returnDataFormat = m_returnDataFormat;
    }

    public void setXMLTagCase(int property)
    {
        // Only the simple transform reads this case setting.
        m_xmlTagCase = property;
    }

    public String getM_ccSchema()
    {
        return m_ccSchema;
    }

    public void setM_ccSchema(String m_ccSchema)
    {
        this.m_ccSchema = m_ccSchema;
    }

    public SawMetaData getM_reportMetaData()
    {
        return m_reportMetaData;
    }

    public void setM_reportMetaData(SawMetaData m_reportMetaData)
    {
        this.m_reportMetaData = m_reportMetaData;
    }

    public String getSessionID()
    {
        return m_sessionID;
    }

    public int getQueryTimeout()
    {
        return m_querytimeout;
    }

    public void setQueryTimeout(int m_querytimeout)
    {
        // Any value is stored; zero or negative stops the timeout being sent.
        this.m_querytimeout = m_querytimeout;
    }
}
