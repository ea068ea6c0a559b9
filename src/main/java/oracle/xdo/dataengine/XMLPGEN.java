/*
 * Generates XML data from a parsed data model. setDataTemplate or setDataModel fills the shared
 * DataContext through a DataHandler, connections and parameters are attached, and then processXML
 * (one default connection, the whole group tree) or processMergedDataSet (an ordered list of named
 * data sets) writes the output. For SQL data sets, the first row seeds each element's old and new
 * values and every later row updates the new values; processGroup detects group breaks, and
 * writeGroup builds the finished group instance as tag strings in the group's StringList before it
 * is flushed to the buffered writer, an object reader-writer, an XML splitter or a binary table.
 * Non-SQL data sets use the same row loop through a DataSetStatement and RowSet, or stream their
 * own XML through processDataSet. Cancellation is cooperative: cancel sets mIsCancelled, and
 * checkCancelled, called between rows and before writes, cancels open statements and throws
 * XDOCancelException.
 */
package oracle.xdo.dataengine;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.common.formula2.FPContext;
import oracle.xdo.common.formula2.FPData;
import oracle.xdo.common.formula2.FPVariable;
import oracle.xdo.common.xml.XMLDataQueue;
import oracle.xdo.dataengine.common.ProcessTimeoutException;
import oracle.xdo.dataengine.common.Session;
import oracle.xdo.dataengine.common.XDOCancelException;
import oracle.xdo.dataengine.datasource.Constants;
import oracle.xdo.dataengine.datasource.DataSetStatement;
import oracle.xdo.dataengine.datasource.InParam;
import oracle.xdo.dataengine.datasource.NSQueryStatement;
import oracle.xdo.dataengine.datasource.UCMStatement;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.datasource.plugin.sql.JDBCSession;
import oracle.xdo.dataengine.datasource.plugin.sql.ResultSetCache;
import oracle.xdo.dataengine.definition.DataElementObject;
import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.diagnostic.ActualXplan;
import oracle.xdo.dataengine.diagnostic.AuditEvent;
import oracle.xdo.dataengine.diagnostic.DMdiagnostic;
import oracle.xdo.dataengine.diagnostic.DpSession;
import oracle.xdo.dataengine.diagnostic.ExceptionHandler;
import oracle.xdo.dataengine.diagnostic.XmlSizeTracker;
import oracle.xdo.dataengine.diagnostic.Xplan;
import oracle.xdo.dataengine.diagnostic.XplanUtil;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.diagnostic.log.LoggerSession;
import oracle.xdo.dataengine.dss.DSSStatement;
import oracle.xdo.dataengine.lob.LOBHandler;
import oracle.xdo.dataengine.lob.LOBList;
import oracle.xdo.dataengine.optimizer.CSVResultSet;
import oracle.xdo.dataengine.perf.StreamStringList;
import oracle.xdo.dataengine.perf.StringList;
import oracle.xdo.dataengine.queryparser.QueryBuilder;
import oracle.xdo.dataengine.querypruner.BusinessView;
import oracle.xdo.dataengine.rdg.RDGConnection;
import oracle.xdo.dataengine.structure.ObjectRW;
import oracle.xdo.dataengine.structure.StructureUtil;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.DataSetUtil;
import oracle.xdo.dataengine.util.IOUtil;
import oracle.xdo.dataengine.util.ParserUtil;
import oracle.xdo.dataengine.util.SQLUtil;
import oracle.xdo.dataengine.util.schema.DataSchema;
import oracle.xdo.dataengine.util.schema.DataType;
import oracle.xdo.dataengine.validation.DMValidator;
import oracle.xdo.dataengine.validation.QueryValidator;
import oracle.xdo.dataengine.validation.ValidationCode;
import oracle.xdo.dataengine.xmlchunking.ChunkUtil;
import oracle.xdo.dataengine.xmlprunner.TaskThread;
import oracle.xdo.delivery.wcc.WCCConnection;
import oracle.xdo.memoryguard.XDODataSizeLimitException;

/**
 *
 * The XML processing core class for parsing and producing XML output.
 * It takes XML (datasource descriptor), (potentially) a SQL query,
 * (potentially and optionally) JDBC connection information and parameters when
 * forming it's output.
 *
 */


public class XMLPGEN
{

    /**
     * Raw destination stream. writeXML, processMergedDataSet and setOutputStream assign it
     * directly, while openStream fills it only when it is still null. createDataSizeTracker and
     * createObjectReadWriter hand this stream on, so it must be set before those run.
     */
    protected OutputStream m_outputStream;

    /**
     * Optional stream for diagnostics. When set, both processing paths wrap it in a DIAGNOSTIC_OUT
     * element and copy log messages into it. When it is the same object as the output stream, the
     * data paths skip their own XML declaration, because one was already written.
     */
    protected OutputStream m_diagnosticOutputStream;

    /**
     * Buffered writer that takes all text written through writeToStream, the SQL generator and LOB
     * chunk reads. openStream creates it over the first stream it is given, and later openStream
     * calls with other streams keep this writer.
     */
    protected BufferedWriter m_outStream;

/**
 * Keeps the reference for currently active Data Source
 */

    private DataSource m_currentDataSource;

    /**
     * Set when parsing starts in parseDataModel, so the total time processXML logs includes the
     * parsing time.
     */
    long processStart;

/**
 * Save the connections autocommit modes, to be able to restore the autocommit
 * status when XMLPGEN is finished.
 */

    private Vector   m_connectionsCommitStatus = new Vector(1);


    /** row tag for currently processed data group (batch) */
    private String m_rowTag;

    /** row set tag for currently processed data group (batch) */
    private String m_rowSetTag;

    /**
     * Set by initProperties. When true, writeHeader leaves out the XML declaration, and
     * processMergedDataSet writes a schema before the data and the matching root end tag after it.
     */
    private boolean m_includeSchema = false;

/**
 * One LOB cache shared by every data source. setDataSourceLob creates it on the first LOB column,
 * and cleanup clears it.
 */
private LOBList loblist;

/**
   * Total rows processed in one data group (batch)
   */
  private int m_rowCount = 0;


  /**
   * Read only by writeHeader, which writes the XML declaration and version string only when this
   * is true and then sets it back to true.
   */
  private boolean mHeaderFlag = true;

  /**
   * When false, writeHeader and writeFooter leave out the root element. The data-structure paths
   * clear it so they can write their own structure tag around the output, and set it back
   * afterwards.
   */
  private boolean mRootTagFlag = true;

  /**
   * One query builder reused for every SQL rewrite in updateDataSourceQuery. Each use sets the SQL
   * and parses it before any clause is added.
   */
  private QueryBuilder mQureyBuilder = new QueryBuilder();
  /**
   * Created on the first SQL default group by writeDefaultGroup and bound to m_outStream at that
   * time. Later calls only change its row tags. cancelStatements also cancels it.
   */
  private SQLXmlGenerator mSqlXml;

    /**
     * -1 means the simple data sources have not been counted yet. getSimpleGrpCount counts them
     * once and caches the result.
     */
    private int m_simpleGrpCount = -1;


  /**
   * Passed as ptype by the merged path. Because 1 & 2 is 0, processNodeListSQL then names the row
   * set tag after the data set instead of using ROWSET.
   */
  private final static int s_MERGED = 1;
  /**
   * Passed as ptype by the single-node path. 2 & 2 is non-zero, so the row set tag becomes ROWSET,
   * or no tag at all when the template's own tags are kept.
   */
  private final static int s_SINGLE = 2;



    /**
     * Holds the parsed model, groups, data sources, triggers, parameters and attribute map. The
     * same instance is given to the DataHandler, so both work on one state.
     */
    protected DataContext m_dataContext
                 = new DataContext();

    /**
     * Field initializers run in declaration order, so m_dataContext already exists when this
     * handler is built over it.
     */
    protected DataHandler m_dh = new DataHandler(m_dataContext);

    /**
     * String-list mode handed to initGroupStringList and StringList.createStringList. Value 5
     * makes writeRowSetListToStream write to the binary table, and value 4 makes setOutputifStream
     * attach each group list to the writer.
     */
    protected int m_sList;

    /**
     * Created on first use in writeData for web service and VO cursor groups, then reused.
     */
    protected VOXMLProcessor voxmlProcessor = null;

    /**
     * Binary table writer. It exists only while writeGroupStructureToBin runs in binary mode.
     */
    protected XTTableBin m_XTbin;

    /**
     * Created at the start of both processing paths, before any group is written. Writers check
     * isStructurePoolList to decide whether a value goes into the structure pool or is written out
     * as XML text.
     */
    protected InteractiveProcessor m_IRProcessor=null;

    protected boolean mWriteSqlXMlParameters = false;
    /**
     * Comes from the data model properties after parsing. enableRuntimeDiagnostics and debug mode
     * force it on. It controls whether execution times and memory figures are recorded.
     */
    protected boolean mDiagnosticEnabled = false;
    /**
     * Created once by createDataSizeTracker. Every write reports its byte count here so the size
     * limit can be checked; both processing paths create it before writing anything.
     */
    protected XmlSizeTracker m_xmlSizeTracker;

    /**
     * Set only when processMergedDataSet turns SQL session tracing on, so its finally block turns
     * tracing off only if it was turned on.
     */
    protected boolean m_traceFlag=false;
    protected boolean m_debugEnabled=false;

    protected BusinessView mBusView = new BusinessView(this);
    /**
     * Set by cancelXMLPGEN. checkCancelled throws when it is set, and it is passed to exception
     * processing so a cancel can be reported apart from a failure.
     */
    private boolean  mIsCancelled=false;
    /**
     * Set at the end of each processing run's finally block. After that, cancelXMLPGEN does
     * nothing. It is checked again before the database session is killed, so a run that ends
     * during the wait is left alone.
     */
    private boolean mIsProcessFinished = false;
    private boolean mInitGroupsFlag=false;

    /**
     * Exists only in runtime mode 1. In that mode, text goes to this reader-writer instead of
     * m_outStream.
     */
    protected ObjectRW mObjectReadWriter;

    /**
     * String-list mode captured when processMergedDataSet starts. Interactive processing restores
     * it at the end, because initGroups can switch the mode while groups are written.
     */
    protected int mStringListModeCalled = 1;
    /**
     * Runtime mode captured before setNLSNumericCharacter can switch it to 1. Interactive
     * processing runs at the end only when this captured value is 3.
     */
    protected int mRuntimeModeCalled = 0;
    /**
     * Data processor session id from DpSession.createSession. It is passed to data sources, groups
     * and statements so they share session values.
     */
    protected String mDpSession = null;
    /**
     * When true, updateDataSourceQuery hands the query to QueryValidator, and query validation
     * runs once the merged run is finished.
     */
    protected boolean mValidateDM = false;
    /**
     * Set by initJDBCSession and left null when that fails, so every use checks for null first.
     */
    protected JDBCSession mJdbcSession = null;
    /**
     * Id returned by LoggerSession.init. A negative value makes initJDBCSession return without
     * doing anything.
     */
    protected long mProcessId = -1;
    /**
     * Set only when the run goes through submitXmlpRunnerTask. cancel sends the request to this
     * task instead of calling cancelXMLPGEN directly.
     */
    protected TaskThread mXmlpRunner = null;
    /**
     * Free-text marker updated at stage boundaries and exposed through getProcessingStage, so an
     * observer can tell where a run is.
     */
    protected String mProcessingStage = "";
    /**
     * Logger captured at construction. cancel sets it as the parent logger before logging, so
     * cancel messages are attributed to this run.
     */
    protected Logger mLogger = null;

    /**
     * Generation type writeXML passes to submitXmlpRunnerTask.
     */
    public static final int S_CONTROL_XML = 1;
    /**
     * Generation type processMergedDataSet() passes to submitXmlpRunnerTask.
     */
    public static final int  S_DATA_XML = 2;

    /**
     * Chunk queue taken from the session context's xml-chunk-queue entry. When XML splitting is
     * on, it is handed to the XML splitter.
     */
    protected XMLDataQueue mXmlChunkQ = null;

    /**
     * Stays F until a run succeeds and sets S; getStatus reports true only for S.
     */
    protected String mStatus ="F";

    /**
     * Created in processMergedDataSet. The finally block fills in per-data-set figures and calls
     * end on it.
     */
    protected AuditEvent mDataAuditEvent=null;

    /**
     * Time zone used when parameters are written and when Format prints its date settings.
     */
    protected TimeZone m_timeZone = null;

    /**
     * LoggerSession.init must come first: it returns the process id and sets up the session logger
     * that getLogger then captures.
     */
    public XMLPGEN()
  {
      mProcessId = LoggerSession.init();
      Logger.setModule(1);
      mLogger = LoggerSession.getLogger();
      Format.init();
  }

    /**
     * Template type 0. The parser writes into m_dataContext through m_dh, and the parser is
     * returned to the caller.
     */
    public DataTemplateParser setDataTemplate(
                  InputStream inputStream)
                     throws XDOException

    {
        DataTemplateParser parser;
        Logger.log("Template parsing started...",1);

        parser = new DataTemplateParser(inputStream,m_dataContext);

        parseDataModel(parser,0);
        Logger.log("Template parsing completed...",1);

        return parser;
    }

    /**
     * UTF-8 is a charset every Java platform must support, so the encoding branch only maps the
     * checked exception to XDO_ENCODING_ERROR.
     */
    public DataTemplateParser setDataTemplateAsString(String template)
                     throws XDOException

    {
        DataTemplateParser parser;
        try
        {
            parser = setDataTemplate(new ByteArrayInputStream(template.getBytes("UTF-8")));
        }
        catch(UnsupportedEncodingException uee)
        {
            Logger.log("Exception encounter while setting Data Template....",4);
            throw ExceptionHandler.createException(
                            2,
                            "XDO_ENCODING_ERROR");
        }
        return parser;
    }

    /**
     * Template type 1 with a DataModelParser. Any exception, an XDOException included, is wrapped
     * in a new XDOException.
     */
    public DataTemplateParser setDataModel(
                  InputStream inputStream)
                     throws XDOException

       {
           Logger.log("Start Datamodel parsing ..SessionId:" + getSessionID(),3);

           Logger.log("DataModel parsing started...",1);

           DataTemplateParser parser;
           try
           {
               parser =  new DataModelParser(inputStream,m_dataContext);
               parseDataModel(parser,1);
               Logger.log("DataModel parsing completed....",1);
           }
           catch(Exception e)
           {
               throw new XDOException(e);
           }
           return parser;
       }

       /**
        * The target type recorded here is read later by writeSchema: 1 for a data model, 0 for a
        * template.
        */
       protected void parseDataModel(DataTemplateParser parser,
                                         int templateType) throws XDOException
       {
           m_dataContext.m_dmd.setStartParsingTime();
           processStart = System.currentTimeMillis();
           m_dataContext.setTargetType(templateType);
           parser.setDataHandler(m_dh);
           // The flags below are read only after parsing, because parsing is what fills in the
           // data model properties.
           parser.templateParser();

           m_dataContext.m_dmd.setEndParsingTime();
           m_dataContext.m_dmd.setParsingMemroy();
           // Query optimization and multi-threaded execution are switched on in the handler only
           // when the parsed properties ask for them.
           mDiagnosticEnabled=m_dataContext.getDataModelProps().mEnableDiagnostic;
           if(getDataModelProps().isMOptimizeQueryExecutions())
               m_dh.setQueryOptimization();
           if(getDataModelProps().isMMultiThreadQryExecutions())
               m_dh.setQueryMultiThread();
       }

    /**
     * Stored as the default connection. processXML returns without output when none is set, so
     * this must be called first.
     */
    public void setConnection(Connection connection)
    {
        getDataModelProps().setDefaultConnection(connection);

    }

    /**
     * Single-connection run: registers the default connection, starts a JDBC session, runs
     * processData, and always cleans up in the finally block.
     */
    public void processXML(OutputStream outStream) throws XDOException,
                                                         SQLException
    {
        // Without a default connection nothing is written and no exception is raised; only a log
        // line is left.
        if(getDataModelProps().getDefaultConnection()==null)
        {
            Logger.log("There is no Database Connection.....",1);
            return;
        }
        try
        {
            checkCancelled();
            // The diagnostic stream gets its declaration and opening element here; the finally
            // block writes the matching closing element.
            if (getDiagnosticOutputStream() != null) {
                getDiagnosticOutputStream().write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n".getBytes("UTF-8"));
                getDiagnosticOutputStream().write(Constants.getBI_VER_STR(getDataModelProps().getDatamodelPath()).getBytes("UTF-8"));
                getDiagnosticOutputStream().write("<DIAGNOSTIC_OUT>\n".getBytes("UTF-8"));
            }
            Logger.log("Start process Data",1);
            // The buffered writer must exist before anything writes through writeToStream.
            openStream(outStream);

            // The session is created before the size tracker and other values are stored in it
            // under fixed keys.
            mDpSession=DpSession.createSession();

            Format.setup();
            createDataSizeTracker();
            if(getDataModelProps().getDefaultConnection() !=null)
            {
                printConnectionDetails(getDataModelProps().getDefaultConnection());
            }
            DpSession.putSessionValue("XML_DATA_SIZE_TACKER",m_xmlSizeTracker);
            DpSession.putSessionValue("DATAMODEL_PROPS",getDataModelProps());
            DpSession.putSessionValue("DM_DIAGNOSTICS",m_dataContext.getDMdiagnostic());
            m_IRProcessor = new InteractiveProcessor(this);

            // initialize JDBC session
            mProcessingStage ="Start initJDBCSession";

            // Registers the default connection under the key sqlQuery.<name>, so the connection
            // list that initJDBCSession walks includes it.
            ConnectionContext cc = new ConnectionDataSource(getDataModelProps().getMDefaultDataSourceName(),"sqlQuery");

            cc.setConnectionValue(getDataModelProps().getDefaultConnection());
            m_dataContext.getConnectionList().put("sqlQuery."+getDataModelProps().getMDefaultDataSourceName(), cc);

            // Runs after registration, so the session's module and action can be set on this
            // connection.
            initJDBCSession();
            mProcessingStage ="Start processData()";
            processData();

            Logger.log("Data Generation Completed...",3);
            Logger.log("Total Data Generation Time " + DEUtil.getFormattedTime(processStart, System.currentTimeMillis()), 3);

            // Status becomes S only when processData finishes without an exception.
            setStatus("S");
        }

        catch (Exception e)
        {
            setStatus("F");
            // The cancel flag tells exception processing whether the failure came from a cancel
            // request.
            throw ExceptionHandler.processExceptions(m_dataContext, e,mIsCancelled);
        }finally
        {
            // Each cleanup step has its own try block, so a failure in one step does not skip the
            // later ones.
            try
            {
                Logger.log("Calling cleanup from processXML...",1);
                cleanup();
            }catch(Exception e)
            {
                e.printStackTrace();
            }
            try{
                DpSession.removeSession();
            }catch(Exception e)
            {
                e.printStackTrace();
            }
            try{
                Format.cleanup();
            }catch(Exception e)
            {
                e.printStackTrace();
            }
            try{
                LoggerSession.flushLogStmt();
                if(isM_debugEnabled() && (getDiagnosticOutputStream() !=null))
                    LoggerSession.copyLogMsg(getDiagnosticOutputStream());
                if (getDiagnosticOutputStream() != null) {
                    getDiagnosticOutputStream().write("\n</DIAGNOSTIC_OUT>\n".getBytes("UTF-8"));
                }
            }catch(Exception e)
            {
                e.printStackTrace();
            }
            // Set last, so a cancel that arrives during cleanup is still handled, and one that
            // arrives afterwards is ignored.
            mIsProcessFinished = true;
        }
    }

    /**
     * Sets m_outputStream before choosing a path. With a process timeout enabled, generation runs
     * as a TaskThread task of type S_CONTROL_XML; otherwise processXML runs in the caller's
     * thread.
     */
    public void writeXML(OutputStream outStream) throws XDOException,
                                                         SQLException
    {
        m_outputStream = outStream;
        if (getDataModelProps().isMEnableProcessTimeout()) {
            submitXmlpRunnerTask(S_CONTROL_XML);
        } else {
            checkCancelled();
            processXML(outStream);
        }
    }

    /**
     * Bit 2 of type controls parameters. processDataSet passes 2, so parameters are written. The
     * merged path passes 1, and since 1 & 2 is 0 it skips them, because it has already written
     * them.
     */
    private void writeXMLDataStructure(OutputStream outStream,int type) throws XDOException,
                                                         SQLException
    {
        Logger.log("Start process Data Structure ..",1);
      try
      {
          checkCancelled();
          openStream(outStream);
          if(getDataModelProps().mIncludeParameters &&((type & 2)!=0))
              writeParameters();
          Logger.log("Writing Data ...",1);
          writeGroupStructure();
          writeFooter();
          Logger.log("Complete process Data Structure ..",1);
    }

    finally
    {
      // Cleanup runs even when group writing fails, so statements and the writer are released.
      cleanup();
    }
  }


    /**
     * Order of steps: parameter triggers, before-report triggers, flex expressions, header,
     * optional parameters, groups, footer, after-report triggers. An exception in an earlier step
     * means the after-report triggers never run.
     */
    private void processData() throws XDOException,
                                       SQLException
    {
        Logger.log("Process Data ...",1);

        try
        {

            // Trigger type 5 is the parameter trigger, as the log branch in executeTriggers shows.
            executeTriggers(5);
            checkCancelled();
            executeTriggers(DataTrigger.BEFORR_REPORT);
            checkCancelled();

            extractFlexExpression();
            writeHeader();
            if(getDataModelProps().mIncludeParameters)
                writeParameters();

            Logger.log("Writing Data ...",1);
            writeGroupStructure();
            writeFooter();

            executeTriggers(DataTrigger.AFTER_REPORT);

        }
        catch (XDOException e)
        {
            throw e;
        }
    }




    /**
     * Drives only the root group's direct children. Nested groups are written through writeGroup's
     * recursion.
     */
    private void writeGroupStructure() throws SQLException, XDOException {

        checkCancelled();
        // Group string lists and data source handlers must be set up before any data is fetched.
        initGroups();

        DataGroup rootGroup = m_dataContext.getRootGroup();
        // A model with no data groups is written as a flat table from its first data source.
        if (rootGroup == null) // no user DataGroups
        {
            writeDefaultGroup(null);
            return;
        }

        // create the summary column name list if any dependent columns are present
        rootGroup.createDependentSummaryColumnList();

            // Children are handled in model order. A data element at root level is written where
            // it appears among the groups.
            Iterator it = rootGroup.getChildComponent();
        // Start all the children of root group
        while (it.hasNext()) {
            Object comp = it.next();
            if (comp instanceof DataGroup) {
                DataGroup dg = (DataGroup) comp;
                // A simple group with no children, no summaries and no filter is written as a flat
                // row set by processSingleDataSource.
                if (isFlattenData(dg)) {
                   processSingleDataSource(dg.getDataSource());
                } else {
                    if (dg.getParent() != null) {
                        DataGroup parent = dg.getParent();
                        // Only groups whose parent is the report root are driven from here.
                        if (parent.getName().equalsIgnoreCase("report")) {
                            // The first top-level group adds the root row to the structure pool
                            // once; the flag keeps later groups from adding it again.
                            if(!m_dataContext.getRootGroup().isM_rootGrpRowInserted()) {

                                m_IRProcessor.selectRootTableName(m_dataContext.getRootGroup().getXpath(), false,true);
                                m_dataContext.getRootGroup().setM_rootGrpRowInserted(true);
                            }
                            if (getDataModelProps().mIncludeRowset) {
                                writeToStream(dg.getStartRowSetTag());
                            }
                            // Processor choice, in order: the CSV processor if it can be used and
                            // has not run, then query optimization, then RDG, else plain
                            // writeData. Each processor is guarded by isMProcessed, so it runs
                            // once for the whole model even though several groups reach this code.
                            if (m_dh.canUseCsvProcessor() && !m_dh.getCsvProcessor().isMProcessed()) {
                                m_dh.getCsvProcessor().init(this);
                                m_dh.getCsvProcessor().process(dg);
                            } else if (m_dh.canRunQueryOptimization()) {
                                if (m_dh.isOptimizeCSVProcessing()) {
                                    getDataModelProps().setMCSVProcessing(true);
                                    if (dg.getDataSource() != null) {
                                        dg.getDataSource().setOptimizateByCsvProcessing(true);
                                    }

                                    // The group's data source is marked above so processQuery
                                    // reuses its CSV result set instead of running the query
                                    // again.
                                    writeData(dg);
                                } else {
                                    if (!m_dataContext.getMQryProcessor().isMProcessed()) {
                                        m_dataContext.getMQryProcessor().init(this);
                                        m_dataContext.getMQryProcessor().process();
                                    }
                                }

                            } else if (m_dh.useRdgProcessor()) {
                                if (!m_dh.getRdgProcessor().isMProcessed()) {
                                    m_dh.getRdgProcessor().init(this);
                                    m_dh.getRdgProcessor().process();
                                }
                            } else if (m_dh.useRdgProcessor()) {
                                if (!m_dh.getRdgProcessor().isMProcessed()) {
                                    m_dh.getRdgProcessor().init(this);
                                    m_dh.getRdgProcessor().process();
                                }
                            } else {
                                writeData(dg);
                            }
                            if (getDataModelProps().mIncludeRowset) {
                                writeToStream(dg.getEndRowSetTag());
                            }
                        }
                    }
                }
            } else if (comp instanceof DataElement) {
                // Root-level expression elements are computed before they are written, so the
                // value is current.
                if(((DataElement) comp).getType() == DataElementObject.Type.Expr)
                    computeExprElement((DataElement) comp
                );
                // In structure-pool mode the root element goes into a column of the root row
                // instead of being written as XML text.
                if(m_IRProcessor.isStructurePoolList())
                {
                    m_IRProcessor.selectTableName(m_dataContext.getRootGroup().getXpath(),false);
                    m_IRProcessor.getStructurePool().setColumnName(((DataElement)comp).getName(),((DataElement)comp).getSrcDataType());
                    if(!m_dataContext.getRootGroup().isM_rootGrpRowInserted()) {
                        m_IRProcessor.getStructurePool().insertRow();
                        m_dataContext.getRootGroup().setM_rootGrpRowInserted(true);
                    }
                    m_IRProcessor.getStructurePool().setObject(m_IRProcessor.getStructurePool().getColumnByField(((DataElement)comp).getName()),
                                                               m_dh.getGlobalLevelElement((DataElement) comp,true));
                }
                else
                    writeToStream(m_dh.getGlobalLevelElement((DataElement) comp,false));
            }
        }
    }

    /**
     * Binary output supports only a root group and one data group; any other group count raises
     * IllegalArgumentException with the count. m_sList is set to 5 so writeRowSetListToStream
     * sends each finished row to the binary table.
     */
    private void writeGroupStructureToBin (OutputStream os)
        throws SQLException,IOException, XDOException {

        try {
            // Group count 2 is the root group plus one data group.
            if ((m_dataContext.getGroups().size()) != 2) {
                throw new IllegalArgumentException("Illegal Group For Binary Mode: " +
                                                   m_dataContext.getGroups().
                                                   size());
            }
            m_XTbin = new XTTableBin(os,false);
            m_sList = 5;

            Iterator it = m_dataContext.getRootGroup().getChildComponent();
            while (it.hasNext()) {
                checkCancelled();
                Object comp = it.next();
                if (comp instanceof DataGroup) {
                    DataGroup dg = (DataGroup) comp;
                    if (dg.getParent() != null) {
                       m_XTbin.initGroupStringList(dg);
                        m_XTbin.addTableColumn(dg);
                        writeData(dg);
                    }
                }
            }
            // The binary writer is closed after all groups, and cleanup runs even when a group
            // fails.
            m_XTbin.close();
        }
        finally {
            cleanup();
        }
    }

    /**
     * Corresponds to conventional data definition file.
     * Treated as a single data group. Prints results as a flat table
     * without any links.
     */
    private void writeDefaultGroup(DataSource datasource) throws SQLException,
                                                                 XDOException {

      // With no data source given, the first data source of the model is used.
      DataSource ds = null;
      if (datasource != null) {
         ds = datasource;
      }
      else {
         ds = m_dataContext.getDataSources().get(0);
      }

      // Non-SQL data sets do not use the SQL generator; they go through a temp file in
      // processDefaultXMLDataSource.
      if (ds.getDataSourceType() != DataSourceObject.Type.sqlQuery) {
         checkCancelled();
         processDefaultXMLDataSource(
             ds);
         return;
      }
      // Multi-parse data sets get substitution variables replaced (mode 1) and bind variables
      // extracted again before each generation.
      if (ds.m_multiParse) {
          m_dh.replaceSubstituteVariables(ds, 1);
          m_dh.extractSQLBindVariables(ds);
      }
      // The generator is built once and keeps the writer it was first given.
      if (null == mSqlXml) {
         checkCancelled();
         mSqlXml = new SQLXmlGenerator(m_dataContext,
                                       m_dh);
         mSqlXml.setOutput(m_outStream);
      }
      // Tags are set again on every call, because processNodeListSQL and processSingleDataSource
      // choose them per data set.
      mSqlXml.setRowTag(m_rowTag, m_rowSetTag);

         mSqlXml.writeSql2Xml(ds);

    }

    /**
     * Sends a group to the SQL, VO or web service, or generic data set path, based on its data
     * source type. A null group means the root group.
     */
    protected void writeData(DataGroup rootGroup) throws SQLException, XDOException {
        // writeGroupStructure passes real groups; null is for callers that want the model's root.
        if (rootGroup == null) {
        rootGroup = m_dataContext.getRootGroup();
        }
        DataSourceObject.Type type = rootGroup.getDataSource().getDataSourceType();
        if (type == DataSourceObject.Type.sqlQuery ||
        type == DataSourceObject.Type.refCursor) {
         // The CSV result set is built only the first time, when none exists yet. Link order-by
         // columns are added at the same moment.
         if(getDataModelProps().getMCSVProcessing() && rootGroup.getDataSource().getCsvResultSet() == null){
           Logger.log("Creating optimized CSV Resultset",3);

            CSVResultSet csvResultSet = new CSVResultSet(rootGroup,getDataHandler());
            rootGroup.getDataSource().setCsvResultSet(csvResultSet);

         // Runs only together with CSV result set creation, so it is applied once per data source.
         SQLUtil.addOrderByForLinks(rootGroup,getDataHandler());
         rootGroup.getDataSource().setOptimizateByCsvProcessing(true);
         }
            processSQLDataSource(rootGroup);
        }
       else if(rootGroup.getDataSource().getDataSourceSubType()
                      == DataSourceObject.Type.webService || rootGroup.getDataSource().getDataSourceSubType()
                                     == DataSourceObject.Type.voCursor){
        // One VOXMLProcessor serves every web service and VO cursor group.
        if (voxmlProcessor == null) {
            voxmlProcessor = new VOXMLProcessor(this);
        }
        checkCancelled();
        voxmlProcessor.process(rootGroup);
    }else {
      processNonSQLDataSource(rootGroup);
    }
 }
    /**
     * Row loop for one SQL group. It rewrites and binds the query, prepares a statement if needed,
     * executes it, maps metadata on the first run, then walks rows so that group breaks write
     * finished group instances.
     */
    protected void processSQLDataSource(DataGroup rootGroup) throws SQLException, XDOException
    {

        checkCancelled();
        DataSource ds;
        ds = rootGroup.getDataSource();
        if((getDataModelProps().mTraceFlag &  1)!=0)
        Logger.log(ds.getDataSourceType()+"   EXECUTE QUERY :" + ds.getName() + ": ",1);

        ResultSet rs;
       // Multi-parse data sets are rewritten on every execution: substitutions, the where,
       // order-by and trace clauses, bind extraction, then optional pruning.
       if(ds.m_multiParse)
        {
            mProcessingStage = "start processSQLDataSource:"+ds.getName();
            DiagnosticMessage.insertMessage("Start execute data set query:");
            //pass dpsession value to ds
            ds.setDpSession(mDpSession);
            m_dh.replaceSubstituteVariables(ds, 2);
            updateDataSourceQuery(ds,
                                  Boolean.valueOf(getDataModelProps().getGenerateSQLMonitorReport().equals("on")).booleanValue());
            m_dh.extractSQLBindVariables(ds);
            // Pruning needs both the model and the data set to allow it. The pruned SQL replaces
            // the substituted query.
            if(getDataModelProps().isMSQLPruning() && ds.isMSQLPruning()){
            m_dh.m_dc.getMQueryPruner().prune(ds);
            ds.setSubsSQLQuery(m_dh.m_dc.getMQueryPruner().getPrunedSql());
            }
        }
        checkCancelled();

        // A data set flagged to skip execution writes nothing and leaves its row counts as they
        // were.
        if (ds.isMSkipQueryExecution()) {
        Logger.log("Skipping dataset :"+ds.getName()+" query execution for un-pruned query.", 3);
        return;
        }
        String sqlQuery = ds.getSubsSQLQuery();
        // Both counters restart for each execution, so a child data set's count reflects only the
        // current parent row.
        m_rowCount = 0;
        ds.m_rowCount = 0;
        rs=null;

        // A statement is prepared only when there is none or the data set is flagged as parsed.
        // Otherwise the statement is reused and only the binds change, as when a child data set
        // runs once per parent row.
        if(ds.m_statement == null || ds.m_parsed){
        if (ds.m_statement != null)
          ds.m_statement.close();
            ds.m_parsed=false;
            if(ds.getDataSourceType()!=DataSourceObject.Type.storedProcedure){
            ds.setStatement(((Connection)ds.getConnection()).prepareStatement(sqlQuery));
            }
            else{
                ds.setcallForProcedure(((Connection)ds.getConnection()).prepareCall(sqlQuery));
            }

            // Automatic fetch sizing uses the per-data-set size computed by setDBFetcSize;
            // otherwise the model-wide fetch size applies.
            if(getDataModelProps().isDBFetchAuto()) {
            ds.m_statement.setFetchSize(ds.getMDBFetchSize());
            }
            else {
              ds.m_statement.setFetchSize(getDataModelProps().mDbFetchSize);
            }

            // A positive sample row limit caps the rows the driver returns.
            if(getDataModelProps().mSampleDataMaxRows > 0)
                ds.m_statement.setMaxRows(getDataModelProps().mSampleDataMaxRows);

            // A positive timeout on the data set wins over the model-wide value. For example, data
            // set 0 and model 600 gives 600.
            int timeout = ds.getSQLQueryTimeout() > 0 ? ds.getSQLQueryTimeout() : getDataModelProps().mSQLQueryTimeout;
            // For any driver type other than -9, the timeout goes through SQLUtil.setQueryTimeout,
            // whose return value is stored back and logged.
            if(ConnectionSettings.getDriverType(ds.getConnection())!= -9){
                timeout = SQLUtil.setQueryTimeout(ds.m_statement, timeout,m_dh.getDataContext().getDataModelProps());
            }
            ds.setSQLQueryTimeout(timeout);
            getDataContext().getDMdiagnostic().setDSsessionDetails(ds);
            getDataContext().getDMdiagnostic().setDataSourceRefName(ds.getName(),getDataContext().getDataSourceRefName(ds));
            Logger.log("DataSet Name:"+ds.getName()+": Type:"+ds.getDataSourceType()+": Data Source:"+getDataContext().getDataSourceRefName(ds), 3);
            Logger.log("DataSet Name:"+ds.getName()+": Driver Type:"+ds.getJdbcDriverType(), 3);
            Logger.log("DataSet Name:"+ds.getName()+": DB Fetch Size:"+ds.m_statement.getFetchSize(), 3);
            Logger.log("DataSet Name:"+ds.getName()+": SQL Query Timeout:"+timeout, 3);
            Logger.log("DataSet Name:"+ds.getName()+": SQL Query:"+ds.getName()+": "+ sqlQuery, 3);
        }
        // Stored procedures are run through a callable statement; everything else through
        // executeQuery.
        if(ds.getDataSourceType()!=DataSourceObject.Type.storedProcedure){
            checkCancelled();
            mProcessingStage = "start processQuery:"+ds.getName();
            rs = processQuery(ds);
        }else{
            checkCancelled();
            rs = processStoredProcedure(ds);
        }
        mProcessingStage ="start process result set for:"+ds.getName();
        // Column metadata is mapped only on the first execution; setMetaDataFlag then turns the
        // flag off for later runs.
        if (rootGroup.getDataSource().getMetaDataFlag())
            {
            ResultSetMetaData metaData =
            rs.getMetaData();
            updateMetaData(ds, metaData);
            ds.setMetaDataFlag();
            }

        // updateMetaData may have switched the type to refCursor after seeing one column of type
        // -10. The cursor is then taken out of the first row, and its own metadata is mapped.
        if(ds.getDataSourceType() == DataSourceObject.Type.refCursor){
            rs = getRefCursorResultSet(rs);
            updateMetaData(ds,rs.getMetaData());
        }

        // The first row only seeds old and new values; it is not passed to processGroup, so it
        // cannot cause a break. It is written when a later row breaks the group or when the final
        // writeGroup runs.
        if(rs.next())
        {
            m_dh.m_dc.m_dmd.setRowIncrement(ds.getName());
            updateFirstRow(ds, rs);
            m_rowCount++;
            ds.m_rowCount++;
            // Each later row sets new values and processGroup compares them with the old ones. If
            // a group breaks, the instance held in the old values is written.
            while (rs.next())
            {
                mProcessingStage = "start processing row:"+ds.m_rowCount;
                m_rowCount++;
                m_dh.m_dc.m_dmd.setRowIncrement(ds.getName());
                checkCancelled();
                updateColumnValue(ds, rs);
                m_currentDataSource = ds;

                processGroup(rootGroup);
                // Runs after processGroup, so the next row's break check compares against this
                // row.
                ds.updateDataColumnOldValues();
                ds.m_rowCount++;
                checkCancelled();
            }
            mProcessingStage ="end of processing rowset "+ds.getName();
        // writeGroup runs a child group's query only when its data source differs from both its
        // parent's and this current source.
        if (rootGroup.m_childGroupCount > 0)
            {
                m_currentDataSource = ds;
            }
            // After the last row, a top-level group writes its pending instance and flushes it.
            // For a nested group the flush is left to the parent's writeGroup.
            if (rootGroup.getParent().getName().equals("report"))
            {
                m_currentDataSource = ds;
                writeGroup(rootGroup);
                writeRowSetListToStream(rootGroup);
            }
        }
        // Only the result set is closed; the statement is kept on the data source so later
        // executions can reuse it.
        rs.close();

    }

    /**
     * Hands the whole table to ParameterList with no null or empty check.
     */
    public void setParameters(Hashtable paramterlist) {
        ParameterList.setParameters(paramterlist, m_dataContext);
    }
    /**
     * A null or empty list leaves the current parameters unchanged.
     */
    public void setParameters(List paramterlist) {
        if (paramterlist != null &&
            !paramterlist.isEmpty()) {
            ParameterList.setParameters(paramterlist, m_dataContext);
        }
    }

    public List getParameters() {
        return m_dataContext.getParameters();
    }

    /**
     * Runs every trigger of the given type in list order, refreshing its bind values first. A
     * trigger that reports false raises XDO_TRIGGER_STATUS_ERROR.
     */
    public void executeTriggers(int triggerType) throws SQLException,XDOException
    {
        if(triggerType==5)
            Logger.log("Executing PARAMETER triggers...",1);
        else if (triggerType==DataTrigger.BEFORR_REPORT)
            Logger.log("Executing BEFORE REPORT triggers...",1);
        else if (triggerType==DataTrigger.AFTER_REPORT)
            Logger.log("Executing AFTER REPORT triggers...",1);

        // true when no default package is set. In that case the parameter PL/SQL block is not
        // built.
        boolean flag=DEUtil.isNull(m_dataContext.getDefaultPackage());
        if((triggerType == 5) && !flag)
            m_dh.constructParameterPLSQLBlock();

        for (Iterator it = m_dataContext.getTriggersList().iterator(); it.hasNext(); )
        {
            DataTrigger trigger = (DataTrigger) it.next();
            // With no default package, the loop stops at the first trigger that is not a Groovy
            // event, so only the Groovy triggers before it are looked at.
            if(trigger.getEventType() != DataTrigger.GROOVY_EVENT && flag)
                break;
            if(trigger.getType() == triggerType)
            {
                // Bind values are resolved just before each trigger runs, so values set by earlier
                // triggers are seen.
                updateBindValues(trigger.getBindVariableList().iterator());
                Logger.log("Executing data trigger name..." +
                          trigger.getName(), 1);
                checkCancelled();
                boolean status=true;
                // Triggers are not evaluated on an RDG default connection; the status stays true,
                // so no error is raised.
                if(!(getDataModelProps().getDefaultConnection() instanceof RDGConnection)) {
                    status = trigger.evaluate((Connection)
                                getDataModelProps().getDefaultConnection(),
                                m_dataContext);
                }
                // A false status stops processing with the trigger's name in the error.
                if (!status)
                {

                    Logger.log("!!Error : trigger '" + trigger.getName()+ "' returns status as 'false'",1);

                    throw ExceptionHandler.createException(2,
                                                        "XDO_TRIGGER_STATUS_ERROR",
                                                        new String[]
                                                        {
                                                        trigger.getName()});
                }

           }

        }

    }

    /**
     * In structure-pool mode parameters become a root row in the pool; otherwise they are written
     * as XML text. Either way, Format then prints its date settings.
     */
    private void writeParameters() throws XDOException
    {

         // The root table is selected before parameters are added as columns of its row.
         if(m_IRProcessor.isStructurePoolList())
         {
            m_IRProcessor.selectRootTableName(m_dataContext.getRootGroup().getXpath(),true,true);
            ParameterList.parametersToStringList(m_dataContext,m_IRProcessor.getStructurePool(), m_timeZone);
         }
         else
             writeToStream(ParameterList.parametersToXml(m_dataContext, m_timeZone));

        Format.printFormatDatePropertiesInfo(m_timeZone);
    }

    /**
     * Writes parameters straight to a byte stream. In runtime mode 1 they go to the object
     * reader-writer instead.
     */
    private void writeParameters(OutputStream os) throws IOException, XDOException
    {
        if(getDataModelProps().getRunTimeMode() == 1)
            mObjectReadWriter.write(ParameterList.parametersToXml(m_dataContext, m_timeZone));
        else
        writeToOutputStream(os,ParameterList.parametersToXml(m_dataContext, m_timeZone).getBytes("UTF-8"));

        Format.printFormatDatePropertiesInfo(m_timeZone);
    }


    /**
     * Writes the declaration and version string unless a schema was requested, then the root start
     * tag, with case following mXMLTagCase.
     */
    private void writeHeader() throws XDOException
    {

        // Only writeHeader reads this flag.
        if (mHeaderFlag)
        {

            if (!m_includeSchema) {

            writeToStream("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            writeToStream(Constants.getBI_VER_STR(getDataModelProps().getDatamodelPath()));
            }

           }
        if (mRootTagFlag)
        {
            // The root start tag is written when no row set tag is set, or when parameters are
            // included. writeFooter uses the same condition, so the tags balance.
            if (DEUtil.isNull(m_rowSetTag) || getDataModelProps().mIncludeParameters)
            {
                String header =
                    DEUtil.getStringCase(DEUtil.
                                         startXmlTag(getRootTagName()),
                                         getDataModelProps().mXMLTagCase);
                writeToStream(header);
            }
        }
        // Sets the flag back so a later writeHeader writes the declaration again.
        mHeaderFlag = true;

    }

    /**
     * Closes the root element under the same condition writeHeader used to open it.
     */
    private void writeFooter() throws XDOException  {
        if (mRootTagFlag)
        {
            if (DEUtil.isNull(m_rowSetTag) ||
                getDataModelProps().mIncludeParameters)
            {
                String footer =
                    DEUtil.getStringCase(DEUtil.
                                         endXmlTag(getRootTagName()),
                                         getDataModelProps().mXMLTagCase);
                writeToStream(footer);
            }
        }
   }




    /**
     * Only the first stream is ever wrapped. Later calls with another stream keep writing to the
     * first writer.
     */
    private void openStream(OutputStream outStream)
    {
        if (m_outStream == null)
        {
          m_outStream = IOUtil.getBufferedWriter(outStream);
        }

        if (m_outputStream == null)
        {
            m_outputStream = outStream;
        }
    }

    /**
     * Only flushes the buffered writer; the underlying stream stays open for the caller.
     */
    private void closeStream()
    {
        IOUtil.flushStream(m_outStream);
  }


    public void writeToStream(String xmlString) throws XDOException
    {
        writeToStream(xmlString,false,null);
    }

    /**
     * Writes one line of text, adding a newline, to the object reader-writer in runtime mode 1, to
     * the XML splitter when splitting is on, or to the buffered writer. Nothing is written when
     * output generation is off.
     */
    public void writeToStream(String xmlString, boolean isStringList,DataGroup dg) throws XDOException
    {
         try
         {
             checkCancelled();
             // Size is counted as the UTF-8 byte length plus the newline; string-list content is
             // not counted here.
             if(!isStringList)
                 m_xmlSizeTracker.setM_xmlStrSize((xmlString+"\n").getBytes("UTF-8").length);
             // With output generation off, the size is still counted above, so size limits apply
             // even when no data is written.
             if(getDataModelProps().isMGenerateOutput())
             {
                 if(getDataModelProps().getRunTimeMode() == 1)
                     mObjectReadWriter.write(xmlString + "\n");
                 else {
                     if (getDataContext().isMCanSplitXml()) {

                       getDataContext().getMXmlSplitter().write(dg,xmlString+"\n",false);
                     } else {

                         m_outStream.write(xmlString + "\n");
                     }
                 }
             }
     }
     catch (IOException e)
     {
         // Write errors are logged and not rethrown, so generation goes on after a failed write.
         Logger.log(e,4);
         }
     }

    /**
     * Reads the current row's new values. LOB columns go into the LOB cache, elements are read by
     * column index according to their type, and extra result-set columns without an element are
     * stored on their DataColumn.
     */
    public void updateColumnValue(DataSource ds, ResultSet rset) throws SQLException,XDOException
    {
        try {
        // LOB columns are written into the shared cache first, so later output can reference them
        // by pointer.
        if(ds.m_hasLobColumns)
        {
           Iterator it = ds.getLobElementList();
                  while (it.hasNext()) {
                     DataElement de = (DataElement) it.next();
                     if(de.getDataType() == DataMTypes.DATATYPE_CLOB) {
                       loblist.writeCharLob(
                       m_dh.m_dc.getDataGroup(de.m_groupName),
                       de,
                       LOBHandler.getCharacterStream(rset, de.getColumnIndex()),
                       ds.getConnection(),
                       rset);
                     }
                     else {
                       loblist.writeByteLob(
                       m_dh.m_dc.getDataGroup(de.m_groupName),
                       de,
                       rset.getBinaryStream(de.getColumnIndex()),
                       rset);
                     }

                }
              }

           Iterator it= ds.getColumnElementList();
           while (it.hasNext())
           {
               DataElement de=(DataElement)it.next();
               // Flexfield elements named XDO_DFF_ are read only when updateMetaData found them in
               // the result set.
               if (de.getName().startsWith("XDO_DFF_")
                   && !de.isResultSetDffElm()) {
                   continue;
               }
               // Datetimes are stored in canonical timestamp form. Unknown types take the bind
               // value named by their column source. LOB elements are skipped here because they
               // were handled above.
               if (de.getDataType() == DataMTypes.DATATYPE_DATETIME)
               {
                   de.setNewValue(Format.formatToCanonicalTimestamp(rset.getTimestamp(de.getColumnIndex())));
               } else if (de.getDataType() == DataMTypes.DATATYPE_UNKNOWN) {
                   de.setNewValue((String) m_dh.getBindValue(de.getColumnSource()));
               }
               else if (de.getDataType() == DataMTypes.DATATYPE_CLOB ||
                        de.getDataType() == DataMTypes.DATATYPE_BLOB) {

               }
               else
                {
                   de.setNewValue(rset.getString(de.getColumnIndex()));
                }
            }

           // DataColumns hold result-set columns that no element maps to; their values are still
           // needed for links and filters.
           it= ds.getDataColumnList();

           while (it.hasNext())
           {
               DataColumn dc=(DataColumn)it.next();
               // Column types 5 and 6 are not read as strings.
               if (dc.dataType == 5 ||
                   dc.dataType == 6) {}
               else {
               dc.value= rset.getString(dc.columnIndex);
               }
           }



    }
    catch (Throwable e) {
      throw  e;
           }
    }

    /**
     * Like updateColumnValue, but it sets old and new values to the same row, so comparing the
     * first row against itself finds no break.
     */
    public void updateFirstRow(DataSource ds,
                               ResultSet rset)
          throws SQLException,XDOException
    {

       try
       {
           // for each lob in the datasource

           if (ds.m_hasLobColumns) {
              Iterator it = ds.getLobElementList();

                  while (it.hasNext()) {
                     DataElement de = (DataElement) it.next();

                     if(de.getDataType() == DataMTypes.DATATYPE_CLOB) {
                         loblist.writeCharLob(
                         m_dh.m_dc.getDataGroup(de.getM_groupName()),
                         de,
                         LOBHandler.getCharacterStream(rset, de.getColumnIndex()),
                         ds.getConnection(),
                         rset);
                         }
                       else {
                         loblist.writeByteLob(
                         m_dh.m_dc.getDataGroup(de.getM_groupName()),
                         de,
                         rset.getBinaryStream(de.getColumnIndex()),
                         rset);
                       }

                          // Copying the current LOB pointer and length into the old slots keeps
                          // the first row's LOB from counting as a change.
                          de.m_OldLobLength = de.m_lobLength;
                          de.m_OldLobPointer = de.m_lobPointer;
                    }


             }
           // Same type rules as updateColumnValue, applied to both the old and the new value.
           Iterator it= ds.getColumnElementList();
           while (it.hasNext())
           {
               DataElement de=(DataElement)it.next();
               if (de.getName().startsWith("XDO_DFF_")
                   && !de.isResultSetDffElm()) {
                   continue;
               }
               if (de.getDataType() == DataMTypes.DATATYPE_DATETIME)
               {
                   de.setOldValue(Format.formatToCanonicalTimestamp(rset.getTimestamp(de.getColumnIndex())));
                   de.setNewValue(Format.formatToCanonicalTimestamp(rset.getTimestamp(de.getColumnIndex())));
               } else if (de.getDataType() == DataMTypes.DATATYPE_UNKNOWN) {
                   de.setOldValue((String) m_dh.getBindValue(de.getColumnSource()));
                   de.setNewValue((String) m_dh.getBindValue(de.getColumnSource()));
               }
               else if (de.getDataType() == DataMTypes.DATATYPE_CLOB ||
                        de.getDataType() == DataMTypes.DATATYPE_BLOB) {}
                else
                {
                   de.setOldValue(rset.getString(de.getColumnIndex()));
                   de.setNewValue(rset.getString(de.getColumnIndex()));
                  }
            }
            // DataColumns get only their old value on the first row.
            it= ds.getDataColumnList();
           while (it.hasNext())
           {
               DataColumn dc=(DataColumn)it.next();
               if (dc.dataType == 5 ||
                   dc.dataType == 6) {}
               else {
               dc.oldvalue= rset.getString(dc.columnIndex);

                 }
            }
      }
      catch (Throwable e) {
          throw  e;
      }
   }
    /**
     * Maps result-set columns to elements by case-insensitive column source and sets each
     * element's index and type. LOB columns are registered, and unmatched columns become
     * DataColumns. Errors are logged and not thrown, so the mapping can be partial.
     */
    public void updateMetaData(DataSource ds,
                               ResultSetMetaData metaData)
    {
        try
        {
            int colCnt = metaData.getColumnCount();
            // A single column of type -10 marks the data set as a ref cursor. Mapping stops here,
            // and processSQLDataSource maps the inner cursor instead.
            if(colCnt==1 && metaData.getColumnType(1)==-10) // for Oracle ref cursor
            {
                ds.setDataSourceType(DataSourceObject.Type.refCursor);
                return;
            }

            for (int i = 0; i < colCnt; i++)
            {
                String colName = metaData.getColumnName(i + 1);
                Iterator it;
                boolean flag = false;
                // The inner loop does not stop at the first match, so every element with this
                // column source gets the index and type.
                for (it =ds.getColumnElementList(); it.hasNext(); )
                {
                    DataElement de = (DataElement) it.next();
                    if (de.getColumnSource().equalsIgnoreCase(colName))
                    {
                        if(de.getName().startsWith("XDO_DFF_")) {
                            de.setResultSetDffElm(true);
                        }
                        de.setColumnIndex(i+1);
                        de.setDataType(DataMTypes.convertJDBCType2DE(
                             metaData.getColumnType(i+1),ds.getJdbcDriverType()));
                        flag = true;
                        if(de.getDataType() == DataMTypes.DATATYPE_CLOB || de.getDataType() ==DataMTypes.DATATYPE_BLOB)
                        {
                          de.setLobType();
                          de.setLobObject(true);
                          ds.addLob(de);
                          setDataSourceLob(ds);
                        }
                    }
                }
                // Columns no element claims are stored under their upper-case name in the
                // attribute map, so they can be looked up later.
                if (!flag) //This is greedy. there is room for optimization
                {
                    DataColumn dc = new DataColumn();
                    dc.columnName=colName;
                    dc.dataType= DataMTypes.convertJDBCType2DE(
                             metaData.getColumnType(i+1),ds.getJdbcDriverType());
                    dc.dstaSource=ds;
                    dc.columnIndex=(i+1);
                   ds.setDataColumn(dc);
                   m_dataContext.getAttributes().put(colName.toUpperCase(),dc);
                   m_dataContext.getAttributes().put(dc.columnName.toUpperCase(),dc);
                }
            }

        }
        catch (Exception e)
        {
            Logger.log(e,4);
        }
    }

    /**
     * Walks down from a group until one reports a break. Only child groups that read from the same
     * data source are visited, because child groups with their own queries are run from
     * writeGroup.
     */
    private void processGroup(DataGroup dg) throws SQLException,XDOException{

        if(dg.groupBreak())
        {
            writeGroup(dg);
            // A top-level group writes its finished instance to the stream right away and starts a
            // new list, so only one instance is held in memory at a time.
            if(dg.getParent().getName().equalsIgnoreCase("report"))
            {
               writeRowSetListToStream(dg);
               dg.initGroupStringList(getM_sList());
            }
        }
        else {
            // With no break here, the child groups on the same row are checked in turn.
            Iterator it = dg.getGroupList();
            while(it.hasNext()) {
                DataGroup dgt = (DataGroup)it.next();
                if(dgt.getDataSource() == dg.getDataSource())
                    processGroup(dgt);
            }
        }
    }

    /**
     * Builds one finished instance of a group as tag strings in its m_rowSetList: start tag,
     * columns, summaries, each child's rows, summary elements, and an end tag, or nothing if the
     * group filter rejects the instance.
     */
    public void writeGroup(DataGroup dg) throws SQLException,XDOException
    {
    int startIndex;
    if (dg.getParent() != null &&
        dg.getParent().getDataSource() !=
        dg.getDataSource() &&
        m_currentDataSource
        != dg.getDataSource())
    {
        // A child group with its own data source runs its query now, while the parent's values for
        // this instance are current.
        writeData(dg);
                if(dg.getDataSource().m_rowCount == 0) {
                    // When splitting is on, an empty child still adds its start and end tags to
                    // the parent, so the split output keeps the element.
                    if (getDataContext().isMCanSplitXml() && dg.getParent()!=null) {
                        dg.getParent().m_rowSetList.add(
                            dg.getStartTag());
                        dg.getParent().m_rowSetList.add(dg.getEndTag());
                    }
                    return;
                }

    }
        // Add the start tag to rowSetList so that later filter condition can remove them as well.

        startIndex = dg.m_rowSetList.size();
        // The start index is taken before the start tag is added, so a failed filter also removes
        // the start tag. Binary mode writes no tags.
        if(!getDataModelProps().mBinaryMode) {
        dg.m_rowSetList.add(dg.getStartTag());
    }
        // Column values come from the old values, which hold the instance that just finished.
        dg.addColumnElementNodeList(dg.m_rowSetList);
        if(dg.m_summaryCount > 0)
        {
          dg.updateSummaryColumns();
        }

        // Each child is written recursively and added to this group only when its data source
        // returned rows, optionally wrapped in row set tags.
        for (Iterator it = dg.getGroupList(); it.hasNext(); )
        {
            DataGroup dgt = (DataGroup) it.next();
            writeGroup(dgt);
            if(dgt.getDataSource().m_rowCount > 0) {
                if(getDataModelProps().mIncludeRowset)
                {
                dg.m_rowSetList.add(dgt.getStartRowSetTag());
                }
                dg.m_rowSetList.addAll(dgt.m_rowSetList);
                if(getDataModelProps().mIncludeRowset)
                {
                dg.m_rowSetList.add(dgt.getEndRowSetTag());
                }
            }
            // Each child's list is reset so the next instance of this group starts with empty
            // children.
            dgt.initGroupStringList(getM_sList());
       }

        //Check sum column count and process summary columns and summary expression value
        if(dg.m_summaryElementCount > 0)
        {
            // Summary expressions are computed before summary elements are added, so they use the
            // final totals.
            if(dg.m_summaryExpressionCount >0)
                setSummaryExpressionValue(dg);

         dg.addSummaryElementNodeList(dg.m_rowSetList);
        }
        // A passing filter closes the instance with its end tag. A failing one removes everything
        // added since the start index and rolls back the summary values.
        if(groupFilter(dg))
           {
                if(!getDataModelProps().mBinaryMode){
            dg.m_rowSetList.add(dg.getEndTag());
                }
        }
        else {
            // filterList removes at the start index again and again. For example, size 10 and
            // start 4 means six removals, leaving 4 entries.
            filterList(dg.m_rowSetList,startIndex,dg.m_rowSetList.size());
            dg.rollBackSumColValues();
        }
            // Old values move forward whether or not the filter passed, so the next break check
            // uses this instance.
            dg.updateOldValue();
        // Filtered groups freeze their sums so a later rollback returns to these totals.
        if(dg.isGroupFilter())
            dg.freezSumColValues();
        freezChildSumColValues(dg);
    }

    /**
     * The summaries this instance reset or rolled back are what a filtered group below it rolls
     * back to, not the totals frozen before the reset.
     */
    private void freezChildSumColValues(DataGroup dg)
    {
        // Goes down the whole group tree, freezing every filtered group at any depth.
        for (Iterator it = dg.getGroupList(); it.hasNext(); )
        {
            DataGroup child = (DataGroup) it.next();
            if (child.isGroupFilter())
                child.freezSumColValues();
            freezChildSumColValues(child);
        }
    }
    /**
     * A group with no filter always passes.
     */
    protected boolean groupFilter(DataGroup dg)
        throws XDOException
    {
       // An XDOException from filter evaluation is logged with the group name and replaced by
       // XDO_GROUP_FILTER_ERROR.
       if(dg.isGroupFilter())
       {
            try
        {
              return dg.getFilter().evaluate(dg,(Connection)getDataModelProps().getDefaultConnection(),m_dh);
            }
            catch (XDOException e)
        {
              Logger.log("Error while execute groupfilter "+dg.getName(),1);
            throw ExceptionHandler.createException(2,
                              "XDO_GROUP_FILTER_ERROR");

          }
        }
       // No filter on the group, so the instance is kept.
       return true;
    }

    /**
     * Closes data source statements, group string lists and triggers, in that order. An exception
     * from any close ends the sweep and is logged.
     */
    private void closeAllStatements()
  {
    try
    {
      for(Iterator it = m_dataContext.getDataSources().iterator(); it.hasNext();)
      {
        DataSource ds = (DataSource)it.next();
                  ds.cleanup();
              }
              for(Iterator it = m_dataContext.getGroups().iterator(); it.hasNext();)
              {
                  DataGroup dg = (DataGroup)it.next();
                  dg.cleanup(getM_sList());
              }
              for(Iterator it = m_dataContext.getTriggersList().iterator(); it.hasNext();)
              {
                  DataTrigger trigger = (DataTrigger)it.next();
                  trigger.close();
              }
    }
    catch (SQLException e)
    {
       Logger.log(e,4);
    }
    catch (DataAccessException e)
    {
        Logger.log(e,4);
    }
  }


    /**
     * write to stream for each group after group execution.
     */
    protected void writeRowSetListToStream(DataGroup dg) throws XDOException {
        StringList list = dg.m_rowSetList;
        // Binary mode converts the whole list into one table row, counting each string's byte
        // length toward the size limit.
        if(m_sList == 5)
      {
            String[] strs = new String[list.size()];
            for (int i=0;i<list.size();i++)
            {
                strs[i]=list.get(i);
                if(strs[i]!=null)
                    trackXmlSize(strs[i].getBytes().length);

            }
        writeXTTableToStream(strs);
      }
      else if(!m_IRProcessor.isStructurePoolList())
      {
        // In text mode each non-empty entry is written as one line. Structure-pool mode writes
        // nothing here, because its values went into the pool.
        int size = list.size();
          String val = "";
          for (int i = 0; i < size; i++) {
              val = list.get(i);
              if (val != null && !val.isEmpty()) {
                  // Entries that start with a dollar sign are LOB placeholders that
                  // writeLobToStream resolves.
                  if (val.charAt(0) == '$') {
                      writeLobToStream(dg, val);
                  }
                  else {
                      writeToStream(val, true, dg);

                  }


              }
          }
      }
  }

    /**
     * Resolves one LOB placeholder of the form ${xdo.clob.<pointer>:<escape>} or
     * ${xdo.blob.<pointer>:<escape>}. Both prefixes are 11 characters long, so searchStr's length
     * works for either.
     */
    protected void writeLobToStream(DataGroup dg,String lobStr) throws XDOException {
     String searchStr = "${xdo.clob.";
        int startIndex = -1,endIndex = -1,xmlToScape=0;
        long lobPointer = 0,lobLength = 0;
        // Text without either prefix is written as it stands.
        if (lobStr.indexOf(searchStr) > -1 || lobStr.indexOf("${xdo.blob.") > -1){
            if(lobStr.indexOf(searchStr) > -1 )
                startIndex = lobStr.indexOf(searchStr);
            else if(lobStr.indexOf("${xdo.blob.") > -1)
                startIndex = lobStr.indexOf("${xdo.blob.");
        endIndex = lobStr.indexOf("}");
        // Inline XML right after the prefix is written without the closing brace. For example,
        // ${xdo.clob.<a/>} writes <a/>.
        if(lobStr.substring(startIndex + searchStr.length()).charAt(0) == '<')
            writeToStream(lobStr.substring(startIndex + searchStr.length(),lobStr.length() - 1),false,dg);
        else {
            // For ${xdo.clob.1200:1}, the pointer is 1200 and the escape mode is 1. The LOB is
            // then streamed in chunks from the cache into the writer.
            lobPointer = Long.valueOf(lobStr.substring(startIndex + searchStr.length(),lobStr.indexOf(":")));
            xmlToScape = Integer.valueOf(lobStr.substring(lobStr.indexOf(":") + 1, lobStr.indexOf("}")));
            loblist.readLobChunks(m_dataContext, dg,lobPointer, xmlToScape,m_outStream);
        }
      }
        else writeToStream(lobStr,false,dg);

    }

    /**
     * Adds one row to the binary table and then checks the size limit, which may throw. Write
     * errors are only logged.
     */
    private void writeXTTableToStream(String[] strs)
        throws XDODataSizeLimitException
    {
        try {
            m_XTbin.insertRowData(strs);
            // false is passed to the size check here.
            m_xmlSizeTracker.checkXmlSize(false);
    }
    catch (IOException e)
    {
        Logger.log(e,4);
        }
  }

    /**
     * Each removal shifts later entries down, so removing at fromIndex (toIndex minus fromIndex)
     * times clears the whole range.
     */
    protected void filterList(StringList list,int fromIndex,int toIndex)
        throws XDOException
    {
        for(int i=fromIndex; i< toIndex;i++ )
        {
            list.remove(fromIndex);
        }
    }

    /**
     * The data set is first written to a temp file wrapped in a tag named after the data set, then
     * copied into the main stream. Any failure is logged and passed on to the caller.
     */
    private void processDefaultXMLDataSource(DataSource ds) throws XDOException
    {

        try
        {
        // The temp file path comes from DEUtil. The file is deleted after it has been copied into
        // the writer.
        String tmpFileName = DEUtil.getXDOTempFile();
        File tempFile = null;
        FileOutputStream tempOut = null;
        tempFile = new File(tmpFileName);
        tempOut = new FileOutputStream(tempFile);



            String dsHeader = DEUtil.
                                               startXmlTag(DEUtil.getValidXmlTagName(
                                                          ds.getName()));
            String dsFooter = DEUtil.
                                               endXmlTag(DEUtil.getValidXmlTagName(
                                                        ds.getName()));
            writeToOutputStream(tempOut,dsHeader.getBytes());
            Logger.log("Process Data Set :" + ds.getName(), 3);
            Logger.log("DataSet Name:"+ds.getName()+": Type:"+ds.getDataSourceType()+": Data Source:"+getDataContext().getDataSourceRefName(ds), 3);
        processDataSet(ds,tempOut);
            writeToOutputStream(tempOut,dsFooter.getBytes());
        if(tempOut != null)
            IOUtil.closeOutputStream(tempOut);
            InputStream fin = null;
            try
            {
              fin = new FileInputStream(tempFile);
        // Copies the finished XML from the temp file into the buffered writer.
        IOUtil.copyXmlFile(fin,m_outStream);
            }
            finally
            {
              if(fin != null) fin.close();
            }
            // A failed delete is only logged; processing goes on.
            boolean s = tempFile.delete();
            if(!s)
            {
                Logger.log("Warring!!!! Got Error deleting tmp file:", 3);
            }
        }
        catch (Exception e)
         {
             Logger.log(e,4);
             // XDOExceptions pass through unchanged; anything else is wrapped in one.
             throw e instanceof XDOException ? (XDOException) e : new XDOException(e);
        }

  }
    /**
     * Row loop for non-SQL data sets through a RowSet. It uses the same seed, break and flush
     * pattern as processSQLDataSource. For a web service data set, it keeps running the query
     * until one execution returns no rows.
     */
    private boolean processNonSQLDataSource(DataGroup rootGroup) throws XDOException,SQLException
    {
      boolean processedFlag = false;

      checkCancelled();
      DataSource ds = rootGroup.getDataSource();

      m_rowCount = 0;
      ds.m_rowCount = 0;
      try
      {
        // The statement is created and set up only once per data source; m_parsed marks that this
        // has been done.
        if(!ds.m_parsed)
        {
          Logger.log("processNonSQLDataSource: GroupName :" + rootGroup.getName(),3);
          Logger.log("DataSet Name:"+ds.getName()+": Type:"+ds.getDataSourceType()+": Data Source:"+getDataContext().getDataSourceRefName(ds), 3);
          ds.setDataSetStatement(DataSetStatement.createDataSetStatement(ds));
          ds.m_parsed=true;
          ds.getDataSetStatement().setDataSetProperties(getDataModelProps());
          //pass the dpsession value to ds
          ds.getDataSetStatement().setDpSession(mDpSession);
          ds.getDataSetStatement().setMSessUser(m_dh.getDataContext().getMSessionUser());
          ds.getDataSetStatement().getDSFilterCondition(ds);
          m_dh.extractBindVariables(ds,null);
          if(ds.getDataSetStatement() instanceof DSSStatement)
              ((DSSStatement)ds.getDataSetStatement()).setDataContext(getDataContext());
          getDataContext().getDMdiagnostic().setDSsessionDetails(ds);
          getDataContext().getDMdiagnostic().setDataSourceRefName(ds.getName(),getDataContext().getDataSourceRefName(ds));

        }
        // Binds and parameters are refreshed on every execution, so a child data set sees the
        // parent's current values.
        updateBindValues(ds.getBindVariableList());
          updateParameterValues(ds.getBindParameters());

          ds.getDataSetStatement().setSelectMode(1);

          // UCM statements need their column names, attachment id, connection and content type
          // before they run.
          if(ds.getDataSourceType() == DataSourceObject.Type.ucm)
                processUCMDataSource(ds,rootGroup);

          long s1=System.currentTimeMillis();
          // Timing covers only the execute call, and the execution count goes up each time.
          RowSet rs = ds.getDataSetStatement().execute();
          ds.incrementExecutions();
          getDataContext().getDMdiagnostic().setExecutionTime(ds.getName(),System.currentTimeMillis()-s1);
          // For UCM the metadata comes from the statement, not the row set.
          if (ds.getMetaDataFlag())
          {
              MetaData md;

               if(ds.getDataSourceType() == DataSourceObject.Type.ucm)
                    md = ((UCMStatement) ds.getDataSetStatement()).getmUCMetaData();
                else
                    md = rs.getMetaData();
              ds.getDataSetStatement().updateMetaData(ds,md);
              ds.setMetaDataFlag();
          }
          // A UCM row set is processed even when next returned false.
          if(rs!=null && rs.next() ||
              ds.getDataSourceType() == DataSourceObject.Type.ucm && rs!=null )
          {
              m_dh.m_dc.m_dmd.setRowIncrement(ds.getName());
              updateNonSqlFirstRow(ds, rs);
              m_rowCount++;
              ds.m_rowCount++;
              // For UCM with no further row, the column values are read once more through
              // updateNonSqlColumnValue.
              if(ds.getDataSourceType() == DataSourceObject.Type.ucm && !rs.next()){
                updateNonSqlColumnValue(ds, rs);
              }
              while (rs.next())
              {
                  checkCancelled();
                  m_dh.m_dc.m_dmd.setRowIncrement(ds.getName());
                  m_rowCount++;
                  updateNonSqlColumnValue(ds, rs);
                  m_currentDataSource = ds;
                  processGroup(rootGroup);
                  ds.updateDataColumnOldValues();
                  ds.m_rowCount++;
                 }
               // As in the SQL path, a top-level group writes and flushes its pending instance
               // after the last row.
               if (rootGroup.getParent().getName().equals("report"))
               {
                 m_currentDataSource = ds;
                 writeGroup(rootGroup);
                 writeRowSetListToStream(rootGroup);
                   }

               // Only a web service execution that returned rows asks for another round.
               if(rootGroup.getDataSource().
                             getDataSourceSubType() ==
                         DataSourceObject.Type.webService) {
                   processedFlag = true;
               }

              }
               if(rs != null) rs.close();

             // Each round resets the group list and runs again until an execution returns no rows,
             // at which point the flag comes back false.
             if(rootGroup.getDataSource().
                            getDataSourceSubType() ==
                        DataSourceObject.Type.webService) {

                 while(processedFlag)
                    {
                            rootGroup.initGroupStringList(getM_sList());
                       processedFlag = processNonSQLDataSource(rootGroup);
                    }
             }
         return processedFlag;



      }
      catch (DataAccessException e)
      {
          processedFlag = false;
          throw new XDOException(e);
      }

    }

    /**
     * Reads values by column source name instead of index. An error on one column is logged and
     * does not stop the row.
     */
    protected void updateNonSqlFirstRow(DataSource ds,
                               RowSet rset)
          throws XDOException
    {

       Iterator it= ds.getColumnElementList();
       while (it.hasNext())
       {
         checkCancelled();
         DataElement de=(DataElement)it.next();
         try {
           // Elements whose isXmlType value is 20 are not read as strings.
           if(de.isXmlType() != 20) {
             de.setOldValue(rset.getString(de.getColumnSource()));
             de.setNewValue(rset.getString(de.getColumnSource()));
           }
         } catch ( DataAccessException e ) {
             Logger.log(e, 4);
         }
        }
         // LOB elements keep the row's raw object instead of a string value.
         if(ds.m_hasLobColumns) {
            it = ds.getLobElementList();
            while(it.hasNext()) {
                DataElement lob = (DataElement) it.next();
                try {
                 lob.setComplexValue(rset.getObject(lob.getColumnSource()));
                } catch ( DataAccessException e ) {
                  Logger.log(e, 4);
                }
            }
         }

   }
   /**
    * Same as updateNonSqlFirstRow, but only new values change.
    */
   protected void updateNonSqlColumnValue(DataSource ds, RowSet rset) throws XDOException
   {
     Iterator it= ds.getColumnElementList();
             while (it.hasNext())
             {
               checkCancelled();
               DataElement de=(DataElement)it.next();
               try {
                 if(de.isXmlType() != 20)
                   de.setNewValue(rset.getString(de.getColumnSource()));
               } catch ( DataAccessException e ) {
                 Logger.log(e,4);
               }

             }
      if(ds.m_hasLobColumns) {
            it = ds.getLobElementList();
            while(it.hasNext()) {
                DataElement lob = (DataElement) it.next();
              try {
                 lob.setComplexValue(rset.getObject(lob.getColumnSource()));
                } catch ( DataAccessException e ) {
                  Logger.log(e,4);
                }
             }
     }
  }



    /**
     * Sets each bind attribute from the handler's current bind value.
     */
    void updateBindValues(Iterator list) throws XDOException
    {
        while( list.hasNext())
        {
            BindAttribute attribute = (BindAttribute)list.next();

            // XDO_OUT_PARAMETER is left alone so a value set by the statement is not overwritten.
            if(!attribute.getName().equals("XDO_OUT_PARAMETER"))
                attribute.setValue(m_dh.getBindValue(attribute.getName()));
        }
    }

    /**
     * Fills in input parameters from their source. A source starting with a colon names a bind
     * variable directly; any other source is treated as an element reference, and its second part
     * names the bind variable.
     */
    protected void updateParameterValues(List parameters) throws XDOException
    {
        InParam para;
        for(int i=0;i<parameters.size();i++)
        {
            para = (InParam)parameters.get(i);
          // Parameters with no source keep their current value.
          if(para.getSource()!=null) {
                String[] paramType=m_dh.getBindParamTypeFormat(para.getSource());
                if(paramType!=null) {
                    para.setDatatype(paramType[0]);
                  para.setDateFormat(paramType[1]);
              }
                // For example, :P_DEPT binds the value of P_DEPT.
                if(para.getSource().startsWith(":")) {
              para.setValue(
                  m_dh.getBindValue(para.getSource().substring(1)));
                }
                else {
                    try {
                        // If the reference cannot be resolved, the error is logged and the
                        // parameter keeps its old value.
                        String[]type=ParserUtil.resolveElementRef(para.getSource());
                        para.setValue(m_dh.getBindValue(type[1]));
                    }
                    catch (XDOException e) {
                      Logger.log(e, 4);
                    }
                }
          }
        }
    }

    /**
     * Moves the outer result set to its first row and returns the cursor in column 1. On failure
     * it logs and returns null.
     */
    private ResultSet getRefCursorResultSet(ResultSet rset){
        ResultSet rs = null;
        try{
            rset.next();
            // Column 1 holds the ref cursor.
            rs = (ResultSet)rset.getObject(1);
        }catch(Exception e){
            Logger.log(e, 4);
        }

        return rs;
    }


    /**
     * Runs a data set that writes its own XML. A fresh statement is created on every call, given
     * the output stream and select mode 0, bound, and executed. Timing is recorded, and any
     * failure is wrapped in an XDOException.
     */
    protected void processDataSet(DataSource ds,OutputStream outfile) throws XDOException {

        DiagnosticMessage.insertMessage("Start process data set:"+ds.getName());
        mProcessingStage = "Start of processDataSet "+ds.getName();

        Logger.log("DataSet Name:"+ds.getName()+": Type:"+ds.getDataSourceType(), 3);

        // Built on every call instead of cached on the data source, unlike
        // processNonSQLDataSource.
        DataSetStatement dsStatement = DataSetStatement.createDataSetStatement(ds);
        try
        {

            checkCancelled();
            // The statement writes its rows straight to this stream.
            dsStatement.setOutput(outfile);
            dsStatement.setSelectMode(0);
            dsStatement.setDataSetProperties(getDataModelProps());
            //pass dpsession to ds
            dsStatement.setDpSession(mDpSession);
            dsStatement.setMSessUser(m_dh.getDataContext().getMSessionUser());

            // Bind variables are extracted and then given their values before execution.
            m_dh.extractBindVariables(ds,null);
            updateBindValues(ds.getBindVariableList());
            updateParameterValues(ds.getBindParameters());
            mProcessingStage = "Start of dsStatement.execute()";
            long s1=System.currentTimeMillis();
            dsStatement.execute();
            getDataContext().getDMdiagnostic().setDSsessionDetails(ds);
            getDataContext().getDMdiagnostic().setDataSourceRefName(ds.getName(),getDataContext().getDataSourceRefName(ds));
            getDataContext().getDMdiagnostic().setExecutionTime(ds.getName(),System.currentTimeMillis()-s1);

        }
        catch (Exception e)
        {
            Logger.log(e, 4);
            throw ExceptionHandler.createException(
              2, e);
        }
        DiagnosticMessage.insertMessage("End process data set:"+ds.getName());


    }

    /**
     * Runs an ordered list of named data sets. With one entry, that data set is written alone;
     * with several, a root element holds each in turn. A data-structure entry writes the whole
     * group tree, and an xplan request writes only a plan. Setup, triggers, audit, tracing and
     * diagnostics wrap the data.
     */
    public void processMergedDataSet(OutputStream out) throws XDOException,SQLException
    {

       mProcessingStage = "Start processMergedDataSet";
       getDataModelProps().setDataProcessorId(mProcessId);
           checkCancelled();

           // Captured before setNLSNumericCharacter can change the runtime mode or later code the
           // string-list mode.
           mStringListModeCalled = getDataModelProps().mStringList;
           mRuntimeModeCalled = getDataModelProps().getRunTimeMode();
           m_outputStream = out;
           // This path always records diagnostics, whatever the model's setting.
           enableRuntimeDiagnostics();
           // The session must exist before the tracker, audit event and properties are stored in
           // it.
           mDpSession = DpSession.createSession();
           DiagnosticMessage.insertMessage("Entered Process Merged Dataset");
           Format.setup();

           Logger.log("Start  Datamodel processing ..SessionId:" + getSessionID() ,3);
           // Applies PARAM.* overrides to the properties, which decide the runtime mode, output
           // format and splitting used below.
           setNLSNumericCharacter();
           StructureUtil.init(getDataModelProps());
           if(getDataModelProps().getDefaultConnection() !=null)
           {
               printConnectionDetails(getDataModelProps().getDefaultConnection());
           }


           // initializing the xplan util object

           mProcessingStage ="Start XplanUtil.initXplan";


           // Plan and chunk setup run before the tracker is created, and the splitter is handed
           // the chunk queue.
           XplanUtil.initXplan(this);
           ChunkUtil.initXmlChunk(this,1);
           if (getDataContext().isMCanSplitXml()) {
               getDataContext().getMXmlSplitter().setMXmlChunkQ(mXmlChunkQ);
           }
           // The tracker must exist before the object reader-writer and any write.
           createDataSizeTracker();
           // Created only in runtime mode 1, over m_outputStream.
           createObjectReadWriter();
           mDataAuditEvent = AuditEvent.creatDataEvent(getDataModelProps());
           mDataAuditEvent.start();

           DpSession.putSessionValue("XML_DATA_SIZE_TACKER",m_xmlSizeTracker);
           DpSession.putSessionValue("DATAMODEL_PROPS",getDataModelProps());
           DpSession.putSessionValue("AUDIT_EVENTS",mDataAuditEvent);
           DpSession.putSessionValue("DM_DIAGNOSTICS",m_dataContext.getDMdiagnostic());
           // Fetch sizes are worked out per data set before any statement is prepared.
           if(getDataModelProps().isDBFetchAuto())
               setDBFetcSize();

           long processingStartTime = System.currentTimeMillis();
           boolean processInteractiveMode=false;
           Xplan xplan=null;
           try{


               m_dataContext.m_dmd.setStartTime();
               getDataHandler().updateExcludeTagsFlag();

               // Input and mandatory parameter checks throw before any query runs.
               DataSetUtil.validateDataSetInputParams(this);
               DataSetUtil.validateMandatoryParams(this);

               if(getDataModelProps().isMValidateDM() &&
                  getDataContext().getMDMVersion() > 2.0 &&
                  DMValidator.isDMValidationReqd(this, 1)) {
                   if(getDataContext().getMDMValidationStatus() == 'E') {
                   }
               }
                if(isM_debugEnabled() && getDataModelProps().isMValidateDM() &&
                 getDataHandler().canValidateOrGenerateXplan(false,true))
                 setValidationFlag(true);

              if (getDataModelProps().isMValidateDM()) {
                 mProcessingStage="Start DMValidator.validate";
                 String[] results = DMValidator.validate(this,ValidationCode.ValidationType.RUNTIME,2);
                 if (results[0].equals("true")) {
                }
            }

            //opening plsql connection
              getFPContext().setConnection((Connection)getDataModelProps().getDefaultConnection());

            DiagnosticMessage.insertMessage("Number of output nodes..:" + getNodeListCount());

            // A model with no output nodes is rejected before any connection is used.
            if (getNodeListCount() == 0)
            {
                Logger.log("Missing or Invalid nodes in merged data sets....:size:" + getNodeListCount(), 4);
                throw ExceptionHandler.createException(
                    2,
                    "XDO_INVALID_DATAMODEL_EXCEPTION");
            }

               // A model marked offline-only cannot run in online mode.
               if(getDataModelProps().isProcessOfflineOnly() && getDataModelProps().getMProcessing_mode().equals("online"))
               throw ExceptionHandler.createException(
                       2,
                       "XDO_SERVER_OFFLINE");

                // The JDBC session is started before triggers and flex sync use the connection.
                mProcessingStage = "Start initJDBCSession";
                initJDBCSession();
                // Flexfield synchronization runs only when the model has descriptive or extensible
                // flexfields.
                if(m_dataContext.getDffsList().size()>0 || m_dataContext.getM_effDataSourceMap().size()>0){
                  Logger.log("FlexExecutor.synchronize...:",3);
                    m_dh.getFlexExecutor().synchronize(m_dh);
                }

            /*RDG Optimization*/
            m_dh.setRdgOptimization();

               // The string-list mode from the properties is in force until initGroups may change
               // it.
               setStringList(getDataModelProps().mStringList);
            m_IRProcessor = new InteractiveProcessor(this);


            // The schema opens a root element that writeSchemaFooter closes after the data.
            if (m_includeSchema) {
                writeSchema(out);
            }
           // With tracing off, the property is cleared so the finally block does not try to turn
           // tracing off.
           if(getDataModelProps().isMSqlSessionTrace() &&
            getDataModelProps().getDefaultConnection() != null) {
            mProcessingStage ="Start SQLUtil.setTraceOn";
            String traceFileName=SQLUtil.setTraceOn((Connection)getDataModelProps().getDefaultConnection(),
                         getDataModelProps().getMSQLSessionTraceName());
            m_traceFlag = true;
            m_dataContext.m_dmd.setMSqlTraceFileName(traceFileName);
        }
        else {
               getDataModelProps().setMSqlSessionTrace(false);
        }

            // Link columns needed for pruning are set up before triggers and queries run.
            mProcessingStage = "Start QueryPruner.createDependentLinkColumnsForPrune";
         m_dh.m_dc.getMQueryPruner().createDependentLinkColumnsForPrune(
                            2);
             long s1=System.currentTimeMillis();
             DiagnosticMessage.insertMessage("Before Pre-Trigger processing..");
             mProcessingStage = "Start pre-trigger execution";
              // Parameter and before-report triggers run before the interactive decision, because
              // they can change parameter values.
              executeTriggers(5);

              executeTriggers(DataTrigger.BEFORR_REPORT);
             mProcessingStage = "Start extractFlexExpression";
              extractFlexExpression();
             if(isDiagnosticEnabled() && m_dataContext.getTriggersList().size()>0)
         m_dh.m_dc.m_dmd.setExecutionTime("Triggers",System.currentTimeMillis()-s1);

            // In interactive mode the output is sent to the interactive processor's own stream.
            processInteractiveMode=m_IRProcessor.canProcessInteractive(out);

            if(processInteractiveMode) {
             out = m_IRProcessor.getIROut();
            }
            mProcessingStage ="Start initStructurePool";
            // In structure-pool mode empty elements are left out.
            m_IRProcessor.initStructurePool(out);
            if(m_IRProcessor.isStructurePoolList())
                setProperty("include_null_element","false");


                    // An xplan request writes only an execution plan; no data set is processed in
                    // this branch.
                    if(getDataModelProps().getMGenerateXplan().equals("xplan")) {
                        mProcessingStage ="Start xplan.generate()";
                        xplan = new Xplan(this);
                        xplan.setConnection((Connection)getDataModelProps().getDefaultConnection());
                        xplan.generate();
                        xplan.close();

            }
            else if(getNodeListCount() == 1)
            {


                String[] data;
                // Entry layout: index 0 is the data set name, 1 its xpath, and 2 whether the
                // template's own tags are kept.
                data = (String[]) m_dataContext.getMergedDataSet().get(0);

            boolean retainXmlTags = Boolean.valueOf(data[2]).booleanValue();
                mProcessingStage ="Start getNodeListCount() == 1 processDataSet()";
                // process all data sources here
                if(getDataContext().isMExcludeTagForLOB()) {
                  Logger.log("Initialize LOBWriter() with exclude tags", 3);
                  getDataHandler().getLOBWriter().init(this);
                  getDataHandler().getLOBWriter().setOutput(out);
                  getDataHandler().getLOBWriter().process();
                  Logger.log("End of LOBWriter() with exclude tags", 3);
                }
                else {
                  processDataSet(out, data[0], retainXmlTags);
                }

            }
            else
            {
                // Several entries are written in list order into one root element. The same temp
                // file name is reused for every entry, and the finally block deletes the file.
                mProcessingStage = "Start processing multiple-node list";
                String tmpFileName = DEUtil.getXDOTempFile();
                File tempFile = null;
                FileOutputStream tempOut = null;
                FileInputStream tempIn = null;
                try
                {

              // The interactive processor gets its headers, root tag and parameters before the
              // text output does.
              m_IRProcessor.writeHeaders();
              m_IRProcessor.OpenRootTag();
              m_IRProcessor.writeParameters();
                    // The declaration is left out for the structure pool, for schema output, and
                    // when the diagnostic stream is the output stream and already has one.
                    if(!m_IRProcessor.isStructurePoolList() && !m_includeSchema 
                       && (getDiagnosticOutputStream() == null 
                           || getDiagnosticOutputStream() != getOutputStream()))
                    {
                        writeToOutputStream(out, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n".getBytes());
                        writeToOutputStream(out,Constants.getBI_VER_STR(getDataModelProps().getDatamodelPath()).getBytes("UTF-8"));
                    }
                    // The root start tag is written only when the model names a root.
                    if(!m_IRProcessor.isStructurePoolList() && !DEUtil.isNull(getRootTagName()))
                    {
                        writeToOutputStream(out,DEUtil.getStringCase(DEUtil.startXmlTag(getRootTagName()),getDataModelProps().mXMLTagCase).getBytes());
                    }
                    if(!m_IRProcessor.isStructurePoolList() && getDataModelProps().mIncludeParameters)
                        writeParameters(out);

                    Enumeration e = m_dataContext.getMergedDataSet().elements();
                    while (e.hasMoreElements())
                    {
                        checkCancelled();
                        // A new temp stream is opened for each entry.
                        tempFile = new File(tmpFileName);
                        tempOut = new FileOutputStream(tempFile);
                        OutputStream os = null;


                       String[] data = (String[]) e.nextElement();
                       String key = data[0];
                       String xpath = data[1];

                       // In runtime mode 1, buffered objects are flushed before each new data set.
                       if (getDataModelProps().getRunTimeMode() == 1) {
                         mObjectReadWriter.flush();
                       }

                       // The key data-structure writes the full group tree. Any other key names a
                       // data set.
                       if(!"data-structure".equalsIgnoreCase(key))
                        {
                        for(Iterator it =  m_dataContext.getDataSources().iterator(); it.hasNext();)
                        {
                            DataSource ds = (DataSource) it.next();
                            checkCancelled();

                            mProcessingStage = "Start processing ds["+ds.getName()+"]";

                            // The first data set whose name matches, ignoring case, is processed,
                            // and then the search stops.
                            if(ds.getName().equalsIgnoreCase(key))
                            {
                                DiagnosticMessage.insertMessage("Start process data set:"+ds.getName());
                                    String dsHeader = DEUtil.startXmlTag(DEUtil.getValidXmlTagName(ds.getName()));
                                    String dsFooter = DEUtil.endXmlTag(DEUtil.getValidXmlTagName(ds.getName()));
                                // An entry with an xpath writes to the temp stream; one without
                                // writes straight to the output.
                                if(!DEUtil.isNull(xpath))
                                {
                                  os = tempOut;
                                }
                                else
                                    os = out;
                        // Non-standard SQL queries write their own row sets, named after the data
                        // set in merged mode.
                        if (ds.getDataSourceType() == DataSourceObject.Type.sqlQuery &&
                            ds.getDataSourceSubType() == DataSourceObject.Type.nsQuery) {
                            processNSQuery(ds, os,s_MERGED);
                        } else {

                            // Plain SQL data sets go through the default group generator, with the
                            // row set tag named after the data set.
                            if (ds.getDataSourceType() ==
                                DataSourceObject.Type.sqlQuery) {
                                processNodeListSQL(ds, os, s_MERGED,
                                                   false);
                            } else {
                               // Other data set types get a wrapper element named after the data
                               // set around their output.
                               if(getDataModelProps().getRunTimeMode() == 1)
                                   mObjectReadWriter.write(dsHeader);
                               else
                                   writeToOutputStream(out,dsHeader.getBytes());

                                processDataSet(ds, os);

                               if(getDataModelProps().getRunTimeMode() == 1)
                                   mObjectReadWriter.write(dsFooter);
                               else
                                   writeToOutputStream(out,dsFooter.getBytes());

                            }

                        }
                    DiagnosticMessage.insertMessage("End process data set:"+ds.getName());
                    // Stops at the first match, so a data set with a duplicate name is never
                    // processed.
                    break;
                }
            }

              }
              else {
                       // The header and root flags are cleared so writeXMLDataStructure does not
                       // add root tags; the structure tag is written around it instead.
                       mHeaderFlag = false;
                       mRootTagFlag = false;

              // The structure tag is written only when one is set and output is text.
              if(!m_IRProcessor.isStructurePoolList() && !DEUtil.isNull(getStructureTagName()))
                  writeToOutputStream(out,DEUtil.getStringCase(DEUtil.startXmlTag(getStructureTagName()),getDataModelProps().mXMLTagCase).getBytes());
                       mProcessingStage = "Start processing writeXMLDataStructure";
              writeXMLDataStructure(out,1);
              m_IRProcessor.commit();
              if(!m_IRProcessor.isStructurePoolList() && !DEUtil.isNull(getStructureTagName()))
                  writeToOutputStream(out,DEUtil.getStringCase(DEUtil.endXmlTag(getStructureTagName()),getDataModelProps().mXMLTagCase).getBytes());
                    }
                        // The temp streams are closed after each entry, before the next one reuses
                        // the file name.
                        if(tempOut != null)
                            IOUtil.closeOutputStream(tempOut);
                        if(tempIn != null)
                            IOUtil.closeInputStream(tempIn);
                }

            // The interactive root tag closes first, then the text root tag, which is the reverse
            // of the order they were opened.
            m_IRProcessor.closeRootTag();
            if(!m_IRProcessor.isStructurePoolList() && !DEUtil.isNull(getRootTagName()))
              writeToOutputStream(out,DEUtil.getStringCase(DEUtil.endXmlTag(getRootTagName()),getDataModelProps().mXMLTagCase).getBytes());
                    out.flush();
                    // Puts the root flag back after a data-structure entry cleared it.
                    mRootTagFlag=true;
                    }
                    catch (Exception e)
                      {
                        Logger.log(e, 4);
                        throw e;
                  }
                  finally
                  {
                        // Always closes the temp streams and deletes the temp file, whether or not
                        // the data sets succeeded.
                        if (tmpFileName != null)
            {
                            try
                {
                                if(tempOut != null)
                                    IOUtil.closeOutputStream(tempOut);
                                if(tempIn != null)
                                    IOUtil.closeInputStream(tempIn);
                            }
                            catch (Exception e)
                            {
                                Logger.log(e, 4);
              }
                            if (tempFile != null)
                            {
                                boolean s = tempFile.delete();
                  if(!s){
                  Logger.log("Warring!!!! Got Error deleting tmp file:", 3);
                                }
                            }
                        }
                }
            }

            mProcessingStage = "Start execute post-trigger";
            s1=System.currentTimeMillis();
            DiagnosticMessage.insertMessage("Before Post-Trigger processing..");
             // After-report triggers run only after all data has been written.
             executeTriggers(DataTrigger.AFTER_REPORT);
            if(isDiagnosticEnabled())
         m_dh.m_dc.m_dmd.setExecutionTime("Triggers",System.currentTimeMillis()-s1);

            // Closes the root element that writeSchema opened.
            if(!m_IRProcessor.isStructurePoolList() && m_includeSchema)
                writeSchemaFooter(out);


      if(getDataModelProps().getRunTimeMode() == 1)
          mObjectReadWriter.flush();
            // Interactive processing runs only when the caller's runtime mode was 3, using the
            // string-list mode captured at the start.
            if(processInteractiveMode && mRuntimeModeCalled == 3)
            {
                checkCancelled();
                mProcessingStage = "Start m_IRProcessor.process()";
                getDataModelProps().mStringList = mStringListModeCalled;
                setStringList(getDataModelProps().mStringList);
                m_IRProcessor.process();
            }
            mProcessingStage = "Start Data Generation Completed";
            setStatus("S");
            Logger.log("Data Generation Completed...",3);
                  Logger.log("Total Data Generation Time: "+DEUtil.getFormattedTime(processingStartTime,System.currentTimeMillis()), 3);
                  Logger.log("Total Estimated XML Data size: "+m_xmlSizeTracker.getEstimatedDataSize(), 3);
            // In estimate mode a size limit breach is recorded during writing and thrown only
            // here, after all output.
            if(getDataModelProps().isEstimateXmlDataSize() && m_xmlSizeTracker.hasException())
      {
                throw m_xmlSizeTracker.getException();
            }
            LoggerSession.flushLogStmt();
          }
          catch (Exception e)
          {
              // The failure is recorded on the audit event before being turned into the exception
              // the caller sees.
              setStatus("F");
              mDataAuditEvent.setMException(e);
              throw ExceptionHandler.processExceptions(m_dataContext, e,mIsCancelled);
          }
          finally
          {
              m_dataContext.m_dmd.setStopTime();

              DiagnosticMessage.insertMessage("Dataprocessor completed..");
              // The splitter's queue is closed on every exit path, so whatever reads from it is
              // not left waiting.
              if (getDataContext().isMCanSplitXml()
                  && getDataContext().getMXmlSplitter() != null) {
                  getDataContext().getMXmlSplitter().closeQ();
              }
                // Actual plans are produced only for runs that were not cancelled and hit no
                // recoverable exception, because they depend on the queries having run.
                if(!mIsCancelled && !m_dataContext.isMXDORecoverableException() && getDataModelProps().getMGenerateXplan().equals("xplan_sql_monitor_report"))
                 {
                     long planStartTime=System.currentTimeMillis();
                     mProcessingStage ="Start generate ActualXplan";
                     xplan = new ActualXplan(this);
                     xplan.setConnection((Connection)getDataModelProps().getDefaultConnection());
                     xplan.generate();
                     Logger.log("Total Xplan Generation Time: "+DEUtil.getFormattedTime(planStartTime,System.currentTimeMillis()), 3);
                     m_dataContext.m_dmd.setXplanGenTime(System.currentTimeMillis()-planStartTime);
                 }
                else if(!mIsCancelled && !m_dataContext.isMXDORecoverableException() && getDataModelProps().getMGenerateXplan().equals("xplan_and_data"))
                     {
                         long planStartTime=System.currentTimeMillis();
                         mProcessingStage ="Start generate XplanAndData";
                         xplan = new Xplan(this);
                         xplan.setConnection((Connection)getDataModelProps().getDefaultConnection());
                         xplan.generate();
                         Logger.log("Total Xplan Generation Time: "+DEUtil.getFormattedTime(planStartTime,System.currentTimeMillis()), 3);
                         m_dataContext.m_dmd.setXplanGenTime(System.currentTimeMillis()-planStartTime);
                     }
                // Any plan object created in this call is closed, whichever branch created it.
                try{
                    if(xplan != null)
                        xplan.close();
                 }catch(Exception e)
                 {
                     e.printStackTrace();
                 }

                // Query validation runs after data generation, when validation was switched on.
                if(!mIsCancelled && mValidateDM && !m_dataContext.isMXDORecoverableException())
                {
                    long valStartTime= System.currentTimeMillis();
                    mProcessingStage = "Start DMValidator.validate";
                    LoggerSession.flushLogStmt();
                     DMValidator.validate(this,ValidationCode.ValidationType.QUERY,2);
                    Logger.log("Total Datamodel Validation Time: "+DEUtil.getFormattedTime(valStartTime,System.currentTimeMillis()), 3);
                    m_dataContext.m_dmd.setDMValidationTime(System.currentTimeMillis()-valStartTime);

                }



              try
              {
                  // Tracing is turned off only if this run turned it on and the connection still
                  // exists.
                  if(m_traceFlag && getDataModelProps().
                     isMSqlSessionTrace() &&
                     getDataModelProps().getDefaultConnection() !=null) {
                  SQLUtil.setTraceOff(
                        (Connection)
                            getDataModelProps().getDefaultConnection());
                      m_traceFlag=false;
                  }
              }catch(Exception e)
              {
                  e.printStackTrace();
              }
              try
              {
                  // Connections recorded when connections were set get autocommit turned back on.
                  if(!m_connectionsCommitStatus.isEmpty())
                  {
                      Enumeration e = m_connectionsCommitStatus.elements();
                      while (e.hasMoreElements())
                      {
                          ((Connection) e.nextElement()).setAutoCommit(true);
                      }
                  }
              } catch (Exception e)
                {
                    e.printStackTrace();
                }
                // A size limit failure while closing the interactive processor is rethrown once
                // the remaining cleanup below has run.
                XDODataSizeLimitException closeLimitEx = null;
                try {
                   if(m_IRProcessor != null)
                          m_IRProcessor.close();
               }
               catch (XDODataSizeLimitException e)
               {
                   Logger.log("XMLPGEN:"+e.getMessage(),5);
                  closeLimitEx = e;
               }

               catch (Exception e)
                 {
                     e.printStackTrace();
                 }
                 finally
                 {
                     //Setting the dataprocessor information for auditing
                      if(mDataAuditEvent != null)
                     {

                         // The audit event gets per-data-set names, types, SQL ids, timings, row
                         // counts and the estimated XML size.
                         mDataAuditEvent.setDataProcessorId();
                         mDataAuditEvent.setDataSetNames(m_dataContext.getDMdiagnostic().getDataSetNames());
                         mDataAuditEvent.setDataSetTypes(m_dataContext.getDMdiagnostic().getDataSetTypes());
                         mDataAuditEvent.setSQLIDs(m_dataContext.getDMdiagnostic().getSQLIDs());
                         mDataAuditEvent.setPerQueryExecutionTime(m_dataContext.getDMdiagnostic().getPerQueryExecutionTime());
                         mDataAuditEvent.setPerDataSetRowsProcessed(m_dataContext.getDMdiagnostic().getPerDataSetRowsProcessed());
                          mDataAuditEvent.setNumtimesDataSetExecuted(m_dataContext.getDMdiagnostic().getNumTimesDataSetExecuted());
                         mDataAuditEvent.setDataModelParsingTime(m_dataContext.getDMdiagnostic().getDataModelParsingTime());
                         mDataAuditEvent.setDMValidationTime(m_dataContext.getDMdiagnostic().getDMValidationTime());
                         mDataAuditEvent.setXplanGenerationTime(m_dataContext.getDMdiagnostic().getXplanTime());
                         mDataAuditEvent.setTotalQueryExecutionTime(m_dataContext.getDMdiagnostic().getTotalQueryExecutionTime());
                         mDataAuditEvent.setXmlSizeGenerated(m_xmlSizeTracker.getEstimatedDataSize());
                     }
                  // Diagnostic details are logged only when diagnostics are on.
                  if(isDiagnosticEnabled()) {
                    m_dataContext.m_dmd.setProcessingMemroy();
                      Logger.log(DMdiagnostic.printDMdiagnosticDetails(m_dataContext,m_xmlSizeTracker),3);
                  }
                 }
                    // Each remaining cleanup step has its own try block, so one failure does not
                    // skip the rest.
                    try
                {
                    DpSession.removeSession();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                try
                {
                    Format.cleanup();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                // Copies debug log messages and closes the log and diagnostic elements opened by
                // processMergedDataSet().
                try
                {
                    LoggerSession.flushLogStmt();
                    if(isM_debugEnabled()){
                        LoggerSession.copyLogMsg(getDiagnosticOutputStream(),false,true);
                    }
                    if (getDiagnosticOutputStream() != null)
                    {
                        getDiagnosticOutputStream().
                          write("\n]]> \n</DATA_PROCESSOR_LOG> \n</DIAGNOSTIC_OUT>\n".getBytes("UTF-8"));
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                mDataAuditEvent.end();
                mProcessingStage = "End of processMergedDataSet";
                mIsProcessFinished = true;
                // A size limit error from closing the interactive processor surfaces only after
                // all cleanup has run.
                if (closeLimitEx != null)
                    throw closeLimitEx;
          }
    }

    /**
     * Writes one SQL data set through the default group generator with tags chosen by ptype.
     * Keeping the template's tags in single mode drops both wrappers. After the data set is
     * written it is cleaned up and the writer is flushed.
     */
    private void processNodeListSQL(DataSource ds, OutputStream outfile,
                                     int ptype,
                                     boolean retainDataTemplateXMLTags) throws SQLException, XDOException
    {
        openStream(outfile);

        DEUtil.getStringCase(ds.getName(),getDataModelProps().mXMLTagCase);

        // Row set tag: none when template tags are kept in single mode, ROWSET for s_SINGLE,
        // otherwise the data set's valid tag name.
        if(retainDataTemplateXMLTags && (ptype == s_SINGLE))
            setRowsetTag(null);
        else if((ptype & 2) != 0)
            setRowsetTag("ROWSET");
        else
            setRowsetTag(DEUtil.getValidXmlTagName(ds.getName()));
        // Row tag: none when template tags are kept, the upper-case name plus _ROW when tag row
        // change is on, else ROW. A data set whose valid tag name is emp gets the row tag EMP_ROW.
        if(retainDataTemplateXMLTags && (ptype == s_SINGLE))
            setRowTag(null);
                else if(getDataModelProps().mTagRowChange)
            setRowTag(DEUtil.getValidXmlTagName(ds.getName()).toUpperCase()+"_ROW");
                else
                    setRowTag("ROW");

      checkCancelled();
      // writeDefaultGroup runs the query and writes the rows with the tags set above.
      writeDefaultGroup(ds);
      getDataContext().getDMdiagnostic().setDSsessionDetails(ds);
        try
        {
            // The statement is released after each node, and a DataAccessException is wrapped in
            // an XDOException.
            ds.cleanup();
      }catch(DataAccessException de)
      {
      throw new XDOException(de);
    }
    closeStream();
    }

    /**
     * Chooses flat tags for one data set. If it is the model's only simple data set, it gets
     * ROWSET and ROW; otherwise the tags are named after the data set.
     */
    void processSingleDataSource(DataSource ds) throws SQLException,XDOException {

        // getSimpleGrpCount counts simple data sources ignoring case, while this check compares
        // the type with exact case.
        if (ds.getType().equals("simple") && getSimpleGrpCount() == 1)
        {
            setRowsetTag("ROWSET");
            if (getDataModelProps().mTagRowChange)
            setRowTag(DEUtil.getValidXmlTagName(ds.getName()).toUpperCase() + "_ROW");
              else
                  setRowTag("ROW");
        }
        else
        {
            setRowsetTag(DEUtil.getValidXmlTagName(ds.getName()));
            setRowTag(DEUtil.getValidXmlTagName(ds.getName()).toUpperCase() + "_ROW");
        }
        writeDefaultGroup(ds);

    }

    /**
     * Writes the single-node case. Binary mode goes to the binary table; otherwise the declaration
     * is written, then the group structure for data-structure, or the data set with the matching
     * name. If no name matches, only the declaration is written.
     */
    private void processDataSet(OutputStream outfile, String name, boolean retainXmlTags) throws XDOException,
                                                                                                 SQLException
    {
        try
        {

            // Binary mode writes no XML declaration or tags.
            if(getDataModelProps().mBinaryMode) {
                // binary output through XTTableBin
                writeGroupStructureToBin(outfile);
                return;
            }
            Iterator it = m_dataContext.getDataSources().iterator();

            m_IRProcessor.writeHeaders();

            // Same declaration rules as the merged path. Split output also gets a comment marking
            // scalable mode.
            if(!m_IRProcessor.isStructurePoolList() && !m_includeSchema 
               && (getDiagnosticOutputStream() == null 
                   || getDiagnosticOutputStream() != getOutputStream()))
            {
                writeToOutputStream(outfile,"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n".getBytes());
                writeToOutputStream(outfile,Constants.getBI_VER_STR(getDataModelProps().getDatamodelPath()).getBytes("UTF-8"));
                if (m_dataContext.isMCanSplitXml()) {
                    writeToOutputStream(outfile,"<!-- xml processed by scalable mode = on, Output type=XML Data Chunks =true -->\n".getBytes("UTF-8"));
                }
            }

           // Header and root flags are cleared while the structure is written and set back
           // afterwards, so the structure tag is the outer element.
           if("data-structure".equalsIgnoreCase(name))
            {
              if(!m_IRProcessor.isStructurePoolList() && !DEUtil.isNull(getStructureTagName()))
                  writeToOutputStream(outfile,DEUtil.getStringCase(DEUtil.startXmlTag(getStructureTagName()),getDataModelProps().mXMLTagCase).getBytes());
                            // Clearing these flags stops writeXMLDataStructure from writing the
                            // root tags around the structure.
                            mHeaderFlag = false;
                            mRootTagFlag = false;

               writeXMLDataStructure(outfile,2);
              m_IRProcessor.commit();
              if (getDataContext().isMCanSplitXml()) {
                  getDataContext().getMXmlSplitter().writeEndTags();
              }
              if(!m_IRProcessor.isStructurePoolList() && !DEUtil.isNull(getStructureTagName()))
                  writeToOutputStream(outfile,DEUtil.getStringCase(DEUtil.endXmlTag(getStructureTagName()),m_dataContext.getDataModelProps().mXMLTagCase).getBytes());

                            mRootTagFlag = true;
                            mHeaderFlag = true;
                            return;
                        }

            // The first data set whose name matches, ignoring case, is written, and the method
            // then returns.
            for(;it.hasNext();)
            {
                   DataSource ds = (DataSource)it.next();
                   if(ds.getName().equalsIgnoreCase(name))
                   {
                       Logger.log("Process Data Set :" + ds.getName(),1);
                       // A structure tag, when set, takes the place of the root tag as the
                       // wrapper.
                       String xmltagToWrite = getStructureTagName() == null ?getRootTagName() :
                                              getStructureTagName();

                       // Kept template tags wrap the data set in the model's own element and put
                       // the parameters inside it.
                       if(retainXmlTags) {
                         writeToOutputStream(outfile,DEUtil.getStringCase(DEUtil.startXmlTag(xmltagToWrite),getDataModelProps().mXMLTagCase).getBytes());
                         if(m_dataContext.getDataModelProps().mIncludeParameters) {
                           writeParameters(outfile);
                       }
                       }

                       // Non-standard queries get a ROWSET wrapper in single mode.
                       if(ds.getDataSourceType() ==DataSourceObject.Type.sqlQuery
                           && ds.getDataSourceSubType() == DataSourceObject.Type.nsQuery)
                       {
                           processNSQuery(ds, outfile,s_SINGLE);
                       }
                       else                                 {
                          if(ds.getDataSourceType() == DataSourceObject.Type.sqlQuery ) {
                              processNodeListSQL(ds, outfile, s_SINGLE,retainXmlTags);
                          }
                          else
                              processDataSet(ds, outfile);
                        }
                       if(retainXmlTags) {
                         writeToOutputStream(outfile,DEUtil.getStringCase(DEUtil.endXmlTag(xmltagToWrite),m_dataContext.getDataModelProps().mXMLTagCase).getBytes());
                       }

                        // Returns after the first match, so no other data set is written.
                        return;
                   }
            }
        }
        catch (IOException e)
        {
            Logger.log(e,4);
              throw ExceptionHandler.createException(
                2, e);
        }
    }



    /**
     * Schema levels 1, 2 and 3 all turn schema output on; any other value leaves the current
     * setting.
     */
    public void initProperties()
    {
           if (getDataModelProps().mIncludeSchema == 2
            || getDataModelProps().mIncludeSchema == 3
            || getDataModelProps().mIncludeSchema == 1)
        {
            m_includeSchema = true;
        }
    }

    /**
     * Evaluates an expression element's formula. Each formula variable first gets the current bind
     * value of the same name, passed as text.
     */
    private String getExprResult(DataElement de) throws XDOException
    {
        DpSession.putSessionValue("PROCESSING_STAGE", "Executing expression:" +de.getColumnSource());
        final FPVariable[] parameters = de.getFPVariables();
        if(parameters!=null) {
            for(int i = 0; i < parameters.length; i++) {
                // Values go through BindAttribute.toString, so each variable gets its value as
                // text.
                final Object result = m_dh.getBindValue(parameters[i].getName());
                String value = BindAttribute.toString(result);
                parameters[i].setValue(FPData.createFromString(value));
            }
        }
        // The result type is 50 for xsd:integer elements and 2 for every other type.
        final int type=de.getSrcDataType().equalsIgnoreCase("xsd:integer")?50:2;
        return FormulaExpression.executeExpression(de.getFormula(),getFPContext(), type);
    }

    /**
     * Recomputes every summary element of the group through computeExprElement.
     */
    public void setSummaryExpressionValue(DataGroup dg) throws XDOException
    {
        DataElement de;
        for (Iterator it1 = dg.getSummaryElementList(); it1.hasNext(); )
        {
            de = (DataElement) it1.next();
            computeExprElement(de);

        }
    }

    /**
     * Expression and PL/SQL elements store their result as the old value and then update the
     * formula column; other element types are left alone.
     */
    private void computeExprElement(DataElement de) throws XDOException
    {
        String exprValue;
         if(de.getType() == DataElementObject.Type.Expr)
         {
             exprValue = getExprResult(de);
             de.setOldValue(exprValue);
           de.updateFormulaColumn();
          }else if(de.getType() == DataElementObject.Type.Plsql){
              de.setOldValue(m_dh.getDataElementValue(de));
              de.updateFormulaColumn();
            }
    }

    /**
     * Executes a prepared query with fresh binds, unless a CSV result set already holds the rows.
     * It sets the JDBC session action once per data set, then wraps the result in the row cache or
     * the CSV result set when those are on.
     */
    private ResultSet processQuery(DataSource ds) throws SQLException,XDOException{
        ResultSet rs = null;
        ResultSet rsc = null;
        long s1 =System.currentTimeMillis();
        // Type 0 binds every variable, starting with the first.
        bindAllVariables(ds,0);
        // The action is set only once per data set, and never for RDG data sets.
        if(mJdbcSession != null && !ds.isMSqlSesnExecuted() && !ds.isRdg()){
        String action = mJdbcSession.updateSQLAction(ds.getConnection(),
                                          ds.getName(),
                                          getDataModelProps().getDatamodelPath());
        ds.setMSqlSesnAction(action);
        ds.setMSqlSesnExecuted(true);
        getDataContext().getDMdiagnostic().setDSsessionDetails(ds);
        }
        // When the CSV result set already has rows, the query is not run again and rs stays null
        // until the CSV set replaces it below.
        if (ds.getCsvResultSet() == null || ds.getCsvResultSet().getResultSet() == null) {
        rs = ds.m_statement.executeQuery();
        }
        // SQL ids are looked up once per data set, after its first execution, and only when an
        // action was recorded.
        if(getDataModelProps().isMGenerateSqlIds()  && mJdbcSession != null && ds.isMSqlSesnExecuted() && ds.getMSqlSesnDetails() == null && !ds.getMSqlSesnAction().isEmpty() && !ds.isRdg()){
        ds.setMSqlSesnDetails(mJdbcSession.getSqlId(ds.getName(),ds.getDataSourceRef() != null && !ds.getDataSourceRef().isEmpty()?ds.getDataSourceRef() : getDataContext().getDefaultDataSourceRef(),
        ds.getMSqlSesnAction()));
        getDataContext().getDMdiagnostic().setDSsessionDetails(ds);
        }

        // The cache wraps the live result set and stands in for it from here on.
        if(getDataModelProps().isMCacheSqlRowset()){
             rsc = ds.createResultSetCache();
             ((ResultSetCache)rsc).set(ds,rs,getDataModelProps());
             rs = rsc;
        }

       // Executions and timing are counted only when the query actually ran.
       if (ds.getCsvResultSet() == null || ds.getCsvResultSet().getResultSet() == null) {
        ds.incrementExecutions();
        if(isDiagnosticEnabled())
            m_dh.m_dc.m_dmd.setExecutionTime(ds.getName(),System.currentTimeMillis()-s1);
      }
       // The first call stores the live result set inside the CSV result set; later calls return
       // the stored CSV set.
       if(getDataModelProps().
          getMCSVProcessing()) {
            if(ds.getCsvResultSet().getResultSet() == null){
              ds.getCsvResultSet().setResultSet(rs);

              rs = ds.getCsvResultSet();
            }
            else {
              rs = ds.getCsvResultSet();
            }
    }
        return rs;



    }

    /**
     * Runs a procedure whose first parameter returns a ref cursor, and returns that cursor as the
     * result set. Connections from other drivers go through processQuery instead.
     */
    private ResultSet processStoredProcedure(DataSource ds) throws SQLException,XDOException{
        ResultSet rs = null;
       // Class.toString starts with class and a space, so a match at index 0 is impossible. For
       // example, class oracle.jdbc.driver.T4CConnection gives index 6, which takes the procedure
       // path.
       if(ds.getConnection().getClass().toString().indexOf("oracle.jdbc")<= 0)
           return processQuery(ds);


        // Type 1 skips the first bind variable, because position 1 is registered as the out cursor
        // below.
        bindAllVariables(ds,1);
        // -10 is the Oracle ref cursor type
        ((CallableStatement)ds.m_statement).registerOutParameter(1,
                -10);
        ds.m_statement.execute();
        rs = (ResultSet)
                  ((CallableStatement)ds.m_statement).getObject(1);
        return rs;

    }


    /**
     * Binds each variable by index, converting by declared type. A datetime with a format becomes
     * a date object. A numeric string becomes a Long, Double or BigDecimal on the BI driver
     * according to its source type, and a BigDecimal on any other driver.
     */
    public void bindAllVariables(DataSource ds,int type)
                                                throws SQLException,XDOException
    {
        Object value;

        Iterator it = ds.getBindVariableList();
        BindAttribute attr;
         // Type 1 is the stored procedure case, whose first bind is the output cursor.
         if(type==1)
            it.next();

        while (it.hasNext()) {
            attr = (BindAttribute) it.next();
            value = m_dh.getBindValue(attr);

            if(value instanceof String && ((String)value).length() == 0){
              // bind null value instead of blank string
              value=null;
            }
            // Conversion needs a non-null value, and for dates a data format as well.
            if(value !=null &&
               !DEUtil.isNull(attr.getDataFormat()) &&
                         attr.getDataType() == DataMTypes.DATATYPE_DATETIME) {
                value =  Format.getDateObject(attr.getDataFormat(),
                                (String) value);
            }else if (value != null && attr.getDataType() == DataMTypes.DATATYPE_NUMBER && value instanceof String){
                 // For example, 42 with source type Integer is bound as a Long on the BI driver,
                 // but as a BigDecimal on other drivers.
                 if(ds.getJdbcDriverType() == ConnectionSettings.BI_DRIVER){
                            if(attr.getSourceDataType() == DataType.Integer || attr.getSourceDataType() == DataType.Long){                             
                                value = new Long((String)value);
                            }else if(attr.getSourceDataType() == DataType.Float || attr.getSourceDataType() == DataType.Double){
                                value = new Double((String)value);
                            }else{
                                value = new BigDecimal((String)value);
                            }
                        }else {
                            value = new BigDecimal((String)value);
                        }
            }
            // Binds are logged on the first execution, while the metadata flag is still set, or
            // when trace bit 1 is on.
            if(ds.getMetaDataFlag() || (getDataModelProps().mTraceFlag & 1) !=0 ){
            Logger.log("Bind Variables ...", 1);
                Logger.log("    " + attr.getIndex() + ": "
                      + attr.getName()+":"+value, 1);
         }

            // A null value is bound through setString with null.
            if(value==null)
                ds.m_statement.setString(attr.getIndex(),null);
             else
            ds.m_statement.setObject(attr.getIndex(),value);
        }
    }


    /**
     * Same as the two-argument form with no actual-plan tracing.
     */
    public void updateDataSourceQuery(DataSource ds) throws XDOException
  {
        updateDataSourceQuery(ds,false);
  }
    /**
     * Rewrites the data set's substituted SQL: a sample row limit for Oracle root data sets, or a
     * link filter for child data sets. It also adds order-by columns, then a trace comment and an
     * optional SQL monitor id for Oracle connections.
     */
    public void updateDataSourceQuery(DataSource ds, boolean actualplan) throws XDOException
      {


              // In validation mode the validator rewrites and marks the query instead, and no
              // other clause is added here.
              if(mValidateDM)
              {
                  QueryValidator qv = new QueryValidator(this,2);
                  qv.updateDataSourceQuery(ds,actualplan);
                  ds.setMValidated(true);
                   return;
              }

       mQureyBuilder.setSql(ds.getSubsSQLQuery());
       String condition="";
       String orderby="";
       mQureyBuilder.parse();
        // For example, a sample limit of 100 on an Oracle root data set gives the condition ROWNUM
        // <=  100.
        if(ConnectionSettings.isOracleDriver(ds.getConnection())
          && getDataHandler().getDataSourceRootGroup(ds) !=null &&
          getDataModelProps().getMSampleDataMaxRows() > 0){
             condition= "ROWNUM <=  "+getDataModelProps().getMSampleDataMaxRows();
      }

     // Child data sets get their link filter as the condition, which replaces any sample limit.
     // This is skipped in CSV processing.
     if(!getDataModelProps().getMCSVProcessing() && getDataHandler().getDataSourceRootGroup(ds) ==null){
         condition = LinkUtil.getSQLFilterCondition(ds.getDataSourceLink(),m_dh);
     }
        if(!"".equals(condition))
               mQureyBuilder.setWhereClause(condition);
         // The order-by text from SQLUtil loses its last character before it is used.
         orderby = SQLUtil.getOrderByColumns(ds);
        // An empty order-by adds no clause.
        if(!"".equals(orderby))
        mQureyBuilder.setOrderClause(orderby.substring(0,orderby.length()-1));

        // Connections from other drivers get the rewritten query without trace or monitor
        // comments.
        if(!ConnectionSettings.isOracleDriver(ds.getConnection())) {
            ds.setSubsSQLQuery(mQureyBuilder.getFinalQuery());
        }
        else {
        mQureyBuilder.addQueryTrace(getDataModelProps().getDatamodelPath(),
                         ds.getName());
        // In actual-plan mode a monitor id made from the model path and data set name is embedded,
        // so the plan can be found later.
        if(actualplan) {
            ds.setMDmSqlMonitorId(Xplan.getSqlMonitorId(getDataModelProps()
                              .getDatamodelPath(),ds.getName()));
            mQureyBuilder.addSQLMonitorTrace(ds.getMDmSqlMonitorId());
        }
        ds.setSubsSQLQuery(mQureyBuilder.getFinalQuery());
        }

  }

    /**
     * The commit status vector is passed along so the merged run's finally block can turn
     * autocommit back on.
     */
    public void setConnectionsReference(ConnectionContext[] cc)throws DataAccessException
    {
        ConnectionSettings.setConnectionsReference(cc,m_dataContext,m_connectionsCommitStatus);
    }

    /**
     * Sets the JDBC connection list that is used in processing
     * data module sql queries.
     *
     * @param connections the database connections to use
     */
    public void setConnections(Hashtable connections) {
       // The commit status vector is passed along so autocommit can be restored after processing.
       ConnectionSettings.setConnections(connections,m_dataContext,m_connectionsCommitStatus);
    }

    /**
     * Attaches the shared LOB cache to a data source, creating it on first use with the configured
     * chunk size, the model properties and the size tracker.
     */
    protected void setDataSourceLob(DataSource ds)
    {
        // Only the first LOB data source creates the cache; later ones share it.
        if(loblist== null) {
            loblist= new LOBList(getDataModelProps().getCacheProps().get("DATA_CACHE_CHUNK_SIZE"));
        loblist.setMDatamodelProps(getDataModelProps());
        loblist.setM_xmlSizeTracker(m_xmlSizeTracker);
        }
        ds.setLobList(loblist);
    }

    /**
     * The handler reads flexfield expressions into the context before the header is written.
     */
    public void extractFlexExpression() throws XDOException
    {
        m_dh.getFlexExpression();
    }

    /**
     * The limit caps driver rows and adds a ROWNUM condition for Oracle root data sets.
     */
    public void setMaxRows(int maxRows) {
        getDataModelProps().mSampleDataMaxRows = maxRows;
    }


    public void setProperties(Properties props) {
        getDataModelProps().setProperties(props);
    }

    /**
     * Goes to the data model properties, where later property reads pick it up.
     */
    public void setProperty(String property, String value) {
       getDataModelProps().setProperty(property, value);
    }


    /**
     * null means no row element, as used when template tags are kept.
     */
    public void setRowTag(String rowTag) {
        m_rowTag = rowTag;
    }


    public void setRowsetTag(String rowSetTag) {
        m_rowSetTag = rowSetTag;
    }

    /**
     * Each call wraps the stream in a new buffered writer.
     */
    public void writeSchema(OutputStream outStream) throws XDOException,
    SQLException {
        BufferedWriter bw = IOUtil.getBufferedWriter(outStream);
        writeSchema(bw);
    }


    /**
     * Writes the declaration, opens a root element that writeSchemaFooter closes, and writes the
     * schema at the requested level.
     */
    private void writeSchema(BufferedWriter outStream) throws XDOException,SQLException {
        try {
            outStream.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
          outStream.write(Constants.getBI_VER_STR(getDataModelProps().getDatamodelPath()));
            outStream.write("<root>");
            DataSchema xmlSchema = DataSchema.createSchema(getDataModelProps().mIncludeSchema);
            // Data models, target type 1, and templates are set up differently.
            if(m_dataContext.getTargetType() == 1) {
                xmlSchema.init(1);
            }else {
                xmlSchema.init(0);
            }
            xmlSchema.setXMLPGEN(this);
            xmlSchema.writeSchema(outStream);
            return;
        }
        catch (Exception e) {
          throw   ExceptionHandler.createException(2,
                                                 e);
        }
    }

    /**
     * Closes the root element and flushes, so the bytes reach the caller's stream.
     */
    public void writeSchemaFooter(OutputStream outStream) throws XDOException,
        SQLException {
        BufferedWriter bw = IOUtil.getBufferedWriter(outStream);
        writeSchemaFooter(bw);
    }

    /**
     * Flushing here matters because this writer is separate from m_outStream.
     */
    private void writeSchemaFooter(BufferedWriter outStream) throws XDOException,SQLException {
        try {
            outStream.write("</root>");
            outStream.flush();
        return;
        }
        catch (Exception e) {
            throw   ExceptionHandler.createException(2,
             e);
    }


    }


/**
 * A group counts as flat only if its data source is of type simple with exact case, and it has no
 * child groups, no summary elements and no filter.
 */
private boolean isFlattenData(DataGroup dg) {
        boolean flag = true;
        if(!dg.getDataSource().getType().equals("simple"))
            flag = false;
        else {
            if(dg.getChildGroupCount() > 0 || dg.m_summaryElementCount > 0 ||
               dg.isGroupFilter())
                flag = false;
        }
        return flag;
    }

    /**
     * Counts data sources of type simple, ignoring case, the first time it is called; later calls
     * return the cached count.
     */
    public int getSimpleGrpCount() {
        if(m_simpleGrpCount == -1)
        {
            m_simpleGrpCount = 0;
            for (Iterator it = m_dataContext.getDataSources().iterator(); it.hasNext(); )
            {
                DataSource ds = (DataSource) it.next();
                if (ds.getType().equalsIgnoreCase("simple"))
                    m_simpleGrpCount++;
            }
        }
        return m_simpleGrpCount;
    }

    /**
     * Prepares every group before data is fetched: it sets the string-list mode, gives each group
     * a fresh list, attaches the writer in streaming mode, and passes properties, handler and
     * session to each data source.
     */
    public void initGroups() {
        DataGroup dg;
        mInitGroupsFlag=true;
        // In optimizer mode, stream mode 4 is used unless the model sets a filter.
        if(getDataModelProps().mOptimizerMode)
            setStringList(m_dataContext.isFilterSet()
                      ? getDataModelProps().mStringList
                          : 4);
        else
            setStringList(getDataModelProps().mStringList);
        // Groups get their string list after the mode is set, so they use the mode chosen above.
        Iterator it = m_dataContext.getGroups().iterator();
        while (it.hasNext()) {
            dg = (DataGroup) it.next();
            dg.initGroupStringList(getM_sList());
            setOutputifStream(dg);
            dg.setDataModelProps(m_dataContext.getDataModelProps());

            if (dg.getDataSource() != null) {
                dg.getDataSource().setDataHandler(m_dh);
                //pass the dpsession value
                dg.getDataSource().setDpSession(mDpSession);

            }
        }

    }

    public String getRootTagName() {
        return m_dataContext.getRootName();
    }

    public String getStructureTagName() {
        return m_dataContext.getStructureTag();
    }

    /**
     * Order of steps: query processor, statements, writer flush, LOB cache, then string-list
     * cleanup for the current mode.
     */
    public void cleanup() throws SQLException {

        // The query processor is closed only when query optimization could run and a processor
        // exists.
        if(m_dh.canRunQueryOptimization() && m_dataContext.getMQryProcessor()!=null)
            m_dataContext.getMQryProcessor().close();
        closeAllStatements();
        closeStream();

        if(loblist != null)
            loblist.clearLOB();

        // A string list of the current mode is created just to run that mode's cleanup.
        StringList sl = StringList.createStringList(getM_sList());
        sl.cleanup();
    }

    public Object getDefaultConnection()
    {
        return getDataModelProps().getDefaultConnection();
    }

    public DataModelProps getDataModelProps()
    {
        return m_dataContext.getDataModelProps();
    }

    public int getNodeListCount() {
        return m_dataContext.getMergedDataSet().size();
    }

    public DataContext getDataContext()
    {
        return m_dataContext;
    }



    public DataHandler getDataHandler()
    {
        return m_dh;
    }
    public FPContext getFPContext(){
        return getDataContext().getFPContext();
   }

    /**
     * Order follows the connection map's value order.
     */
    public ConnectionContext[] getDMConnectionReference()
   {
    return
      m_dataContext.getConnectionList().values().toArray(new ConnectionContext[0]);
}

    /**
     * Mode 4 group lists write straight to the buffered writer.
     */
    private void setOutputifStream(DataGroup dg) {
        if(getM_sList() == 4)
      {
      ((StreamStringList)dg.m_rowSetList).putSessionStreamValue(m_outStream);
    }
  }

    /**
     * Can be called while a run is in progress. It first restores the run's logging context so its
     * messages are attributed to this process.
     */
    public void cancel()
    {
        Logger.setProcessInfo(mProcessId);
        Logger.setSchJobInfo(getDataModelProps().getMSchJobInfo());
        Logger.setParent(mLogger);
        Logger.log("XMLPGEN.cancel() invoked .",3);
        // A run under the timeout task is cancelled through the task; otherwise cancelXMLPGEN is
        // called directly.
        if (mXmlpRunner != null)
            mXmlpRunner.cancel();
        else
            cancelXMLPGEN();
        Logger.log("XMLPGEN.cancel() control return back successfully..",3);
    }


    /**
     * Sets the cancel flag, tells the splitter, and cancels open statements. If session killing is
     * on, it waits and, if the run has still not finished, kills the database session of the first
     * connection in the list.
     */
    public void cancelXMLPGEN() {
        // A finished run ignores cancel requests.
        if (!mIsProcessFinished) {
            mIsCancelled = true;
            if (getDataContext().isMCanSplitXml() && getDataContext().getMXmlSplitter() != null)
                getDataContext().getMXmlSplitter().setMCancel(mIsCancelled);
                // Statement cancels are sent right away; checkCancelled in the running thread then
                // throws.
                cancelStatements();
                Logger.log("cancelXMLPGEN() sent statement.cancel() message to database..", 3);
                if (!mIsProcessFinished) {
                // Killing needs the property, a JDBC session and handler approval.
                if (getDataModelProps().isMKillJdbcSession() && mJdbcSession != null && m_dh.canValidateOrGenerateXplan(true,true)) {
                    mJdbcSession.wait30Seconds();
                    if (!mIsProcessFinished) {
                        Logger.log("XMLPGEN.cancel() kill jdbc sessions..", 3);
                        // The session killed belongs to the first entry in the connection map's
                        // value order.
                        mJdbcSession.cancelDBSession(
                                                      m_dataContext.getConnectionList().values().toArray(new ConnectionContext[0])[0].
                                                     getConnectionName());
                    }
                }
            }
        }
        Logger.log("cancelXMLPGEN() control return back successfully..", 3);
    }

    /**
     * Returns the current mode, which initGroups may have changed.
     */
    public int getM_sList() {
        return m_sList;
    }

    /**
     * Affects only string lists created after this call.
     */
    public void setStringList(int sList) {
        m_sList = sList;
    }


    protected String getSessionID()
    {
         return Session.getSessionID();
    }

    /**
     * null is passed on to parameter formatting as it is.
     */
    public void setTimeZone(TimeZone timeZone) {
        m_timeZone = timeZone;
    }

    public TimeZone getTimeZone() {
        return m_timeZone;
    }
    /**
     * Writes a non-standard query's rows straight to the stream inside a wrapper: ROWSET in single
     * mode, the data set's name in merged mode. The statement is parsed once, rebound and
     * executed, then cleaned up in the finally block.
     */
    protected void processNSQuery(DataSource ds,OutputStream outstream,int ptype) throws XDOException,SQLException
    {
        DiagnosticMessage.insertMessage("Start Process Non-Standard Query");
        String name ;
        checkCancelled();
        Logger.log("XMLPGEN:processNSQuery."+ds.getName(),3);
        printConnectionDetails(ds.getConnection());
        openStream(outstream);

        name = DEUtil.getStringCase(ds.getName(),getDataModelProps().mXMLTagCase);
        ds.m_rowCount = 0;
        ds.setMAllowDMLOperations(getDataModelProps().isMAllowDMLOperations());
        long s1=System.currentTimeMillis();

        if(isDiagnosticEnabled()) {
            m_dh.m_dc.m_dmd.addDataSet(ds.getName(),ds.getDataSourceType().name());
        }
        try
        {
        getDataContext().getDMdiagnostic().setDSsessionDetails(ds);
            // Single mode also writes parameters inside the ROWSET wrapper.
            if(ptype == s_SINGLE)
            {

                if(getDataModelProps().getRunTimeMode() == 1) {
                    mObjectReadWriter.write(DEUtil.getStringCase(DEUtil.startXmlTag("ROWSET")+"\n",getDataModelProps().mXMLTagCase));
                    if(getDataModelProps().mIncludeParameters) {
                        mObjectReadWriter.write(ParameterList.parametersToXml(m_dataContext, m_timeZone) + "\n");
                    }
                }
                else {
                    writeToOutputStream(outstream,
                                        DEUtil.getStringCase(DEUtil.startXmlTag("ROWSET") +
                                                             "\n",
                                                             getDataModelProps().
                                                          mXMLTagCase).
                                        getBytes());
                    if (getDataModelProps().mIncludeParameters) {
                        writeParameters(outstream);
                    }
                }
                // Row elements are called ROW unless the data set names its own tag.
                if(ds.getXmlTagName() == null)
                    ds.setXmlTagName("ROW");
            }
            else
            {
                if(getDataModelProps().getRunTimeMode() == 1)
                    mObjectReadWriter.write(DEUtil.getStringCase(DEUtil.startXmlTag(name)+"\n",getDataModelProps().mXMLTagCase));
                else {
                    writeToOutputStream(outstream,
                                        DEUtil.getStringCase(DEUtil.startXmlTag(name) +
                                                             "\n",
                                                             getDataModelProps().
                                                          mXMLTagCase).
                                        getBytes());
                }
                if(ds.getXmlTagName() == null)
                    ds.setXmlTagName("ROW");
            }
            // The statement is built and set up only on the first call for this data set.
            if(!ds.m_parsed){
              m_dh.replaceSubstituteVariables(ds, 1);
                ds.setDataSetStatement(DataSetStatement.createDataSetStatement(ds));
                ds.getDataSetStatement().setDataSetProperties(getDataModelProps());
                // pass the dpsession value to ds
                ds.getDataSetStatement().setDpSession(mDpSession);
                ds.getDataSetStatement().setMSessUser(m_dh.getDataContext().getMSessionUser());
                ds.getDataSetStatement().getDSFilterCondition(ds);
                ds.m_parsed=true;
                DiagnosticMessage.insertMessage("FETCHING_DATA");
                ((NSQueryStatement)ds.getDataSetStatement()).setMDiagnostic(
                  m_dh.m_dc.
                  m_dmd);
            }
            // Binds and parameters are refreshed before every execution.
            updateBindValues(ds.getBindVariableList());
            updateParameterValues(ds.getBindParameters());
            ds.getDataSetStatement().setSelectMode(1);
            // The statement writes its rows to this stream between the wrapper tags.
            ds.getDataSetStatement().setOutput(outstream);
            checkCancelled();
            ds.getDataSetStatement().execute();
            if(ptype == s_SINGLE)
            {

                if(getDataModelProps().getRunTimeMode() == 1) {
                    mObjectReadWriter.write(DEUtil.getStringCase(DEUtil.endXmlTag("ROWSET")+"\n",getDataModelProps().mXMLTagCase));
                }
                else {
                    writeToOutputStream(outstream,
                                        DEUtil.getStringCase(DEUtil.endXmlTag("ROWSET") +
                                                             "\n",
                                                             getDataModelProps().
                                                          mXMLTagCase).
                                        getBytes());
                }
            }
            else
            {
                if(getDataModelProps().getRunTimeMode() == 1) {
                    mObjectReadWriter.write(DEUtil.getStringCase(DEUtil.endXmlTag(name)+"\n",getDataModelProps().mXMLTagCase));
                }
                else {
                        writeToOutputStream(outstream,
                                            DEUtil.getStringCase(DEUtil.endXmlTag(name) +
                                                                 "\n",
                                                                 getDataModelProps().
                                                              mXMLTagCase).
                                            getBytes());
                    }
            }
        }
        catch (DataAccessException e)
        {
            Logger.log(e, 4);
            throw ExceptionHandler.createException(
              2, e);
        }
        catch (IOException e)
         {
             Logger.log(e, 4);
             throw ExceptionHandler.createException(
                 2, e);
         }
                finally
                {
                    DiagnosticMessage.insertMessage("End Process Non-Standard Query");
                    try
                    {
                      // The statement is released after each call, even on failure.
                      ds.cleanup();
                    }
                    catch(DataAccessException de)
                    {
                        throw new XDOException(de);
                    }
                    if(isDiagnosticEnabled())
                    {
                        m_dh.m_dc.m_dmd.setExecutionTime(ds.getName(),System.currentTimeMillis()-s1);
                    }
                }
    }

    public boolean isDiagnosticEnabled() {
        return mDiagnosticEnabled;
    }
    public void setDiagnosticEnabled(boolean flag)
    {
        mDiagnosticEnabled = flag;
    }
    public LOBList getLobList() {
        return loblist;
    }
    /**
     * Works out the XML size limit and builds the tracker once. A non-empty, numeric
     * PARAM.MAX_SAMPLE_XML_DATA_SIZE_LIMIT wins; otherwise the model limit is used; with neither,
     * the limit is -1.
     */
    private void createDataSizeTracker()
    {
       // Later calls keep the first tracker, so processXML and processMergedDataSet share it
       // within one instance.
       if(m_xmlSizeTracker != null)
           return;
       long xmldatasize=-1;

       // A non-numeric parameter such as abc is logged, and the model limit is used instead.
       if (m_dataContext.getAttributes().containsKey("PARAM.MAX_SAMPLE_XML_DATA_SIZE_LIMIT")) {
                  Parameter p =  (Parameter) m_dataContext.getAttributes().get("PARAM.MAX_SAMPLE_XML_DATA_SIZE_LIMIT");
                  if(p.getValue()!=null && !p.getValue().equals("")){
                      try {
                          xmldatasize = Long.parseLong(String.valueOf(p.getValue()));

                      }
                      catch (Exception e) {
                          Logger.log("Exception occured while converting string to integer for parameter:MAX_SAMPLE_XML_DATA_SIZE_LIMIT\n"+e, 5);
                        xmldatasize = getDataModelProps().getXmlDataSizeLimit();
                  }
                  } else
                      xmldatasize = getDataModelProps().getXmlDataSizeLimit();
              }else if(getDataModelProps().getXmlDataSizeLimit() > 0){
              xmldatasize = getDataModelProps().getXmlDataSizeLimit();
          }
          // The tracker also gets the output stream and string-list mode.
          m_xmlSizeTracker = XmlSizeTracker.createDataSizeTracker(xmldatasize,getDataModelProps().isEstimateXmlDataSize(),
                                                                          m_outputStream,
                                                                          getDataModelProps().mStringList);
              m_xmlSizeTracker.setMProps(getDataModelProps());
    }
    /**
     * Counts bytes only when the tracker is tracking size.
     */
    private void trackXmlSize(long xmlsize)
        throws XDODataSizeLimitException
    {
        if(m_xmlSizeTracker.isTrackDataSize()) {
       m_xmlSizeTracker.setM_xmlStrSize(xmlsize);
    }
    }
    /**
     * Replaces a fetch size of 1 on each SQL data set with one computed from its element count and
     * the model's total. It records every SQL data set's fetch size and timeout in diagnostics.
     */
    protected void setDBFetcSize() {
        Iterator it = m_dataContext.getGroups().iterator();
         while (it.hasNext()) {
             DataGroup dg = (DataGroup) it.next();
             if(dg.getDataSource() == null )
                 continue;
             if(dg.getDataSource().getDataSourceType() == DataSourceObject.Type.sqlQuery )
             {
                 // Data sets whose fetch size is anything but 1 keep it.
                 if(dg.getDataSource().getMDBFetchSize() == 1)
                 {
                     // A model with one data set, or CSV output the model can produce, passes true
                     // as the third argument.
                     if(m_dataContext.getDataSources().size() == 1 || 
                        (getDataModelProps().getMGenerateOutputFormat().equals("csv") && m_dataContext.isMCanGenerateCSV()))
                         dg.getDataSource().setMDBFetchSize(SQLUtil.getDBFetchSize(dg.getDataSource().m_columnElements.size(),m_dataContext.getMTotalNumOfElements(),true));
                     else
                         dg.getDataSource().setMDBFetchSize(SQLUtil.getDBFetchSize(dg.getDataSource().m_columnElements.size(),m_dataContext.getMTotalNumOfElements()));

                 }
                 m_dataContext.m_dmd.setDBFetchSize(dg.getDataSource().getName(), dg.getDataSource().getMDBFetchSize());
                 // A positive data set timeout wins over the model value, as in
                 // processSQLDataSource.
                 int timeout = dg.getDataSource().getSQLQueryTimeout() > 0 ? dg.getDataSource().getSQLQueryTimeout() : getDataModelProps().mSQLQueryTimeout;
                 m_dataContext.m_dmd.setQueryTimeout(dg.getDataSource().getName(), SQLUtil.calculateQueryTimeout(timeout,getDataModelProps()));
             }
         }
    }
    /**
     * Created once, only in runtime mode 1, and stored in the session so other components can find
     * it.
     */
    protected void createObjectReadWriter() {
        if(getDataModelProps().getRunTimeMode() == 1 && mObjectReadWriter == null) {
            mObjectReadWriter = new ObjectRW();
            mObjectReadWriter.createTmpFiles(true,true,false);
            mObjectReadWriter.setMOutputFormatType(getDataModelProps().getMOutputFormat());
            mObjectReadWriter.setM_outStream(m_outputStream);
            DpSession.putSessionValue("OBJECT_RW",mObjectReadWriter);
    }
    }


    /**
     * Returns true when any data set can be pruned.
     */
    protected boolean canPruneQueries() {
    boolean flag = false;
    for(DataSource ds: m_dataContext.getDataSources()) {
        // && binds tighter than ||, so a view object data set returns true even with pruning off,
        // while a SQL data set needs pruning on and no sub-child type.
        if(getDataModelProps().isMSQLPruning() &&
          ds.getDataSourceType() ==
               DataSourceObject.Type.sqlQuery &&
               ds.getDataSourceSubChildType()
               == DataSourceObject.Type.None ||
      ds.getDataSourceType() ==
               DataSourceObject.Type.viewObject) {
        flag = true;
        break;
    }

        }
    return flag;

    }
    /**
     * May still be null before a run starts.
     */
    public OutputStream getOutputStream()
    {
        return m_outputStream;
  }
    public void setOutputStream(OutputStream out )
    {
         m_outputStream = out;
   }

    public XmlSizeTracker getXmlSizeTracker() {
        return m_xmlSizeTracker;
    }
    /**
     * null means no diagnostic output.
     */
    public OutputStream getDiagnosticOutputStream() {
        return m_diagnosticOutputStream;
    }
    public void setDiagnosticOutputStream(OutputStream diagnosticOutputStream) {
        m_diagnosticOutputStream = diagnosticOutputStream;
    }

    /**
     * Applies per-run overrides from PARAM.* attributes to the properties: numeric characters,
     * optimized IO, row caching, cache chunk size, LOB readers and CSV output. It also adjusts the
     * runtime mode for query optimization and offline runs, and turns diagnostics on under debug.
     */
    public void setNLSNumericCharacter()
  {

      String nlsChar = getDataModelProps().getMNLSNumericChar();

      // A non-empty parameter value replaces the model's numeric characters.
      if (m_dataContext.getAttributes().containsKey("PARAM.XDO_NLS_NUMERIC_CHAR")) {
                 Parameter p =  (Parameter) m_dataContext.getAttributes().get("PARAM.XDO_NLS_NUMERIC_CHAR");
                 if(p.getValue()!=null && !p.getValue().equals(""))
                     nlsChar =  String.valueOf(p.getValue());
             }
     Format.setNlsNumericCharacter(nlsChar);
     // A value of true switches to runtime mode 1.
     if (m_dataContext.getAttributes().containsKey("PARAM.XDO_OPTIMIZE_IO")) {
             Parameter p =  (Parameter) m_dataContext.getAttributes().get("PARAM.XDO_OPTIMIZE_IO");
             if(p.getValue()!=null && p.getValue().equals("true"))
                 getDataModelProps().setProperty("runtime_mode", String.valueOf(1));
         }
     // Only true turns on the SQL row cache.
     if (m_dataContext.getAttributes().containsKey("PARAM.XDO_CACHE_SQLROWSET")) {
                  Parameter p =  (Parameter) m_dataContext.getAttributes().get("PARAM.XDO_CACHE_SQLROWSET");
                  if(p.getValue()!=null && p.getValue().equals("true"))
                      getDataModelProps().setMCacheSqlRowset(true);
              }

     // The size goes through convertToLong before it is stored; a bad value is printed and
     // ignored.
     if (m_dataContext.getAttributes().containsKey("PARAM.XDO_DM_DATA_CACHE_CHUNK_SIZE")) {
                  Parameter p =  (Parameter) m_dataContext.getAttributes().get("PARAM.XDO_DM_DATA_CACHE_CHUNK_SIZE");
                  if(p.getValue()!=null && !p.getValue().equals("")) {
                      try {
                          long cache = getDataModelProps().convertToLong((String)p.getValue());
                         getDataModelProps().setProperty("DATA_CACHE_CHUNK_SIZE", cache+"");
                      }
                      catch (Exception e) {
                          e.printStackTrace();
                          }

                  }
              }
     // Any non-empty value is passed through as it is.
     if (m_dataContext.getAttributes().containsKey("PARAM.XDO_DM_OPTIMIZE_LOB_READERS")) {
                 Parameter p =  (Parameter) m_dataContext.getAttributes().get("PARAM.XDO_DM_OPTIMIZE_LOB_READERS");
                 if(p.getValue()!=null && !p.getValue().equals("")) {
                 try {
                        getDataModelProps().setProperty("optimize_lob_readers", String.valueOf(p.getValue()));
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                 }
       }

       // CSV output sets output format 4 and runtime mode 1, and turns off pruning and XML chunks.
       if (m_dataContext.getAttributes().containsKey("PARAM.XDO_DM_OUTPUT_FORMAT")) {
         Parameter p =  (Parameter) m_dataContext.getAttributes().get("PARAM.XDO_DM_OUTPUT_FORMAT");
         if(p.getValue()!=null && !p.getValue().equals("") && p.getValue().equals("csv")) {
             getDataModelProps().setMOutputFormat(4);
             getDataModelProps().setProperty("runtime_mode", String.valueOf(1));
             getDataModelProps().setProperty("sql_pruning", "false");
             Logger.log("Disable xml chunking for csv output.", 3);
             getDataModelProps().setProperty("enable_xml_chunks", "false");
         }

       }
     // With optimization on and not yet in mode 1, runtime mode 3 first sets output format 6, then
     // the mode becomes 1.
     if(getDataModelProps().isMOptimizeQueryExecutions()){
           // Optimization is skipped when CSV processing handles it.
           if(m_dh.canRunQueryOptimization() && !m_dh.isOptimizeCSVProcessing() && getDataModelProps().getRunTimeMode() !=1){
               if(getDataModelProps().getRunTimeMode() == 3)
                   getDataModelProps().setMOutputFormat(6);
               getDataModelProps().setProperty("runtime_mode", String.valueOf(1));
           }
       }
     else
         m_dh.m_dc.setMCanRunQueryOptimization(false);        
     // Offline runs turn on scalable mode unless in runtime mode 1 or string-list mode 2. The
     // debug parameter is read only for offline runs.
     if(getDataModelProps().getMProcessing_mode().equals("offline")) {
         if(getDataModelProps().getRunTimeMode() !=1 && getDataModelProps().mStringList != 2)
             getDataModelProps().setProperty("scalable_mode","on");
     // Only the value on turns debug on.
     if (m_dataContext.getAttributes().containsKey("PARAM.XDO_DM_DEBUG_FLAG")) {
             Parameter p =  (Parameter) m_dataContext.getAttributes().get("PARAM.XDO_DM_DEBUG_FLAG");
             if(p.getValue()!=null && !p.getValue().equals("") && p.getValue().equals("on")) {
                 getDataModelProps().setMDebugFlag(true);
                 setM_debugEnabled(true);
             }
         }
     }
     // Debug implies diagnostics.
     if(isM_debugEnabled() && !isDiagnosticEnabled()) {
       m_dh.getDataContext().m_dmd.enableDiagnostic();
           mDiagnosticEnabled = true;
       }

  }
    public boolean isM_debugEnabled() {
        return m_debugEnabled;
  }

    /**
     * Turning debug on also turns on debug logging and diagnostics; turning it off leaves both as
     * they were.
     */
    public void setM_debugEnabled(boolean m_debugEnabled) {
        this.m_debugEnabled = m_debugEnabled;
        if(this.m_debugEnabled) {
          LoggerSession.enableDebug();
          if(!isDiagnosticEnabled()) {
          m_dh.getDataContext().m_dmd.enableDiagnostic();
              mDiagnosticEnabled = true;
          }
      }
    }
    /**
     * Releases the business view, formats, logger session and session. Each step has its own try
     * block, so one failure does not stop the rest.
     */
    public void close()  {
        try
        {
            mBusView.close();
        }catch(Exception e)
        {
            e.printStackTrace();
        }
      try{
        Format.cleanup();
    }catch(Exception e)
    {
        e.printStackTrace();
    }
    try
    {
        LoggerSession.close();
    }catch(Exception e)
    {
        e.printStackTrace();
    }
    try
    {
        oracle.xdo.common.log.Logger.log("XMLPGEN.close():remove session..",3);
        Session.removeSession();
    }catch(Exception e)
    {
        e.printStackTrace();
    }
  }

    /**
     * Writes raw bytes, sending them to the splitter when splitting is on. The size is counted
     * before the output check, so a size limit can throw even when output generation is off.
     */
    public void writeToOutputStream(OutputStream out, byte[] xmlString)throws XDODataSizeLimitException
  {
        try
        {
            // May throw the declared size limit exception before any byte is written.
            m_xmlSizeTracker.setM_xmlStrSize(xmlString.length);
            if(getDataModelProps().isMGenerateOutput())
            {
                // The splitter ignores the given stream and writes through its own.
                if (getDataContext().isMCanSplitXml()) {
                    getDataContext().getMXmlSplitter().write(xmlString);

                }
                else {
                    out.write(xmlString);
                }

            }
        }
        catch (IOException e)
        {
            Logger.log(e,4);

        }
    }

    public void setServerTmpDir(String s) {
        getDataModelProps().setServerTmpDir(s);
      }

    public InputStream getBusinessView()  throws XDOException {
        return mBusView.getBusinessView();
      }

    /**
     * Called at stage boundaries and on every row and write. Once cancelled, each call cancels
     * statements again and throws.
     */
    public void checkCancelled()
    throws XDOException{
        if(mIsCancelled)
        {
            Logger.log("checkCancelled().Cancel invoked...",3);
            DiagnosticMessage.insertMessage("Dataprocessor cancelled..");
            cancelStatements();
            Logger.log("Cancel invoked.. Process stopped.",3);

            throw new XDOCancelException();
    }
  }

    /**
     * Sends cancel to the structure pool, every trigger and every data source, then the SQL
     * generator. Errors are swallowed so one failed cancel does not block the rest.
     */
    private void cancelStatements() {
         // The structure pool is cancelled only when it is in use.
         if(m_IRProcessor != null && m_IRProcessor.isStructurePoolList()) {
          Logger.log("XMLPGEN.cancelStatements() cancel structurepool list", 3);
             try {
                m_IRProcessor.cancel();
             }catch(Exception e){

             }
         }
            if (m_dataContext != null) {

               DEUtil.isNull(m_dataContext.
                                                  getDefaultPackage());
               for (Iterator it = m_dataContext.getTriggersList().iterator();
                    it.hasNext(); ) {
                   DataTrigger trigger = (DataTrigger) it.next();
                   try {
                       Logger.log("XMLPGEN.cancelStatements() cancel trigger: "+trigger.getName(), 3);
                       trigger.cancel();
                   } catch (Exception e) {

                   }
               }
               // Each data source is marked cancelled before its query is cancelled.
               for (Iterator it = m_dataContext.getDataSources().iterator();
                    it.hasNext(); ) {
                   DataSource ds = (DataSource) it.next();
                   ds.setMCancel(mIsCancelled);
                   try {
                       Logger.log("XMLPGEN.cancelStatements() cancel datasource:"+ds.getName(), 3);
                       ds.cancelQuery();
                   } catch (Exception e) {

                   }
               }
           }
           // The generator exists only after a SQL default group has been written.
           if (mSqlXml !=null) {
               try {
               Logger.log("XMLPGEN.cancelStatements() cancel mSqlXml", 3);
                  mSqlXml.cancel();
               } catch (Exception e) {
               }
           }
      }

    /**
     * Sets up a UCM statement before it runs. The column names come from the root group's
     * elements, the attachment id from the element named by the ucmDocumentID parameter, and the
     * connection and content type are filled only if the statement has none.
     */
    private void processUCMDataSource(DataSource ds, DataGroup rootGroup)
    {
        DiagnosticMessage.insertMessage("processUCMDataSource");
        UCMStatement ucmstmt = (UCMStatement) ds.getDataSetStatement();
        List<String> metadataColNames = new ArrayList<String>();
        Iterator colNames = rootGroup.getColumnElementList();
        int i = 0;
        while (colNames.hasNext()) {
            DataElement colName = (DataElement) colNames.next();
            if(colName != null)
            {
                metadataColNames.add(colName.getColumnSource());
            }
            i++;
        }

        // Metadata names are set only when at least one element has a column source.
        if((metadataColNames!=null)&&(metadataColNames.size()>0)){
            String[] mCloNames = new String[metadataColNames.size()];
            mCloNames = metadataColNames.toArray(mCloNames);
        ucmstmt.setmUCMetaData(mCloNames);
      }
        // The attachment id is that element's old value, the value from the parent's current row.
        DataElement de =
        (DataElement)
            m_dataContext.getAttributes().get(ds.getParameter("ucmDocumentID"));
        if(de != null)
            ucmstmt.setAttachmentId(de.getOldValue());
        String dataSrcRef = ds.getDataSourceRef();
        // A connection set earlier on the statement is kept.
        if(dataSrcRef != null && ucmstmt.getConnection() == null)
        {
        ucmstmt.setConnection((WCCConnection)ds.getConnection());

        }
        // A content type set earlier on the statement is kept.
        String contentType = (String)ds.getParameter("contentType");
        if(contentType != null && ucmstmt.getContentType() == null)
            ucmstmt.setContentType(contentType);

    }

    /**
     * Logs details only for JDBC connections; any failure is ignored.
     */
    protected void printConnectionDetails(Object obj){
        try {
            if(obj !=null && obj instanceof Connection){
                SQLUtil.printConnectionDetails((Connection)obj);
        }
        } catch (Exception e) {
            // ignored, only used for logging

        }
    }



    public boolean isMInitGroupsFlag() {
        return mInitGroupsFlag;
  }

    public void setMInitGroupsFlag(boolean mInitGroupsFlag) {
        this.mInitGroupsFlag = mInitGroupsFlag;
  }

    public int getMStringListModeCalled() {
        return mStringListModeCalled;
    }

    public void setMStringListModeCalled(int mStringListModeCalled) {
        this.mStringListModeCalled = mStringListModeCalled;
    }

    public int getMRuntimeModeCalled() {
        return mRuntimeModeCalled;
    }

    public void setMRuntimeModeCalled(int mRuntimeModeCalled) {
        this.mRuntimeModeCalled = mRuntimeModeCalled;
    }

    public String getDpSession() {
        return mDpSession;
    }
    protected void setValidationFlag(boolean flag) {
       mValidateDM = flag;
    }

    /**
     * CSV output needs both the output format and the handler's approval.
     */
    protected boolean canGenerateCSV() {
        return getDataModelProps().getMGenerateOutputFormat().equals("csv") && m_dh.canGenerateCSVOutput();
    }
    /**
     * Returns false in every case.
     */
    public boolean isInValidDM(){
        return false; //not enabling the flag.
    }
    /**
     * Sets up the query processor and adds each of its multi-thread connections to the connection
     * list, keyed by type and name.
     */
    public void createMTConnections() throws XDOException {
        if(m_dataContext.getMQryProcessor()!=null){
            m_dataContext.getMQryProcessor().init(this);
            for(ConnectionContext cc : m_dataContext.getMQryProcessor().getMTConnList().values()){
                 m_dataContext.getConnectionList().put(cc.getConnectionType()+'.'+cc.getConnectionName(), cc);
            }
       }

    }


    /**
     * Starts a JDBC session and writes module and action names to every registered connection. Any
     * failure leaves mJdbcSession null.
     */
    public void initJDBCSession() {

        // A negative process id means logger initialization gave no id, so no session is started.
        if(mProcessId < 0)
            return;
        if(m_dh.canValidateOrGenerateXplan(true,true)) {
            Logger.log("Init JDBCSession.", 1);
            try {
                mJdbcSession = new JDBCSession(this);
                mJdbcSession.updateDBAction(
                         m_dataContext.getConnectionList
                             ().values().toArray
                     (new ConnectionContext[0]),
                     getDataModelProps().getMJdbcModuleName(),mProcessId,getDataModelProps().getMSchJobInfo());
                m_dataContext.getDMdiagnostic().setMJdbcModuleName(mJdbcSession.getMDBModuleName());
                m_dataContext.getDMdiagnostic().setMJdbcActionName(mJdbcSession.getMDBActionName());
                Logger.log("Updated JDBCSession action", 1);
            } catch (Exception e) {
                mJdbcSession =null;
            }


        }
     }
    /**
     * Public entry that reads the output stream set earlier. It picks up the chunk queue, opens
     * the diagnostic output, then runs directly or under the timeout task. Synchronized so one
     * instance runs one merged generation at a time.
     */
    public synchronized void processMergedDataSet() throws XDOException, SQLException {
        try
        {
            // Only the first queue in the session's vector is used.
            if(DataModelSessionContext.get("xml-chunk-queue")!=null) {

                mXmlChunkQ = (XMLDataQueue)((Vector)DataModelSessionContext.get("xml-chunk-queue")).get(0);
                    }

            // The diagnostic stream gets its declaration and opening tags here, and the log writer
            // is pointed at it; processMergedDataSet(out) closes them.
            if(getDiagnosticOutputStream() != null)
            {
                getDiagnosticOutputStream()
                    .write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n".
                           getBytes("UTF-8"));
                getDiagnosticOutputStream().write(Constants.
                                                  getBI_VER_STR(getDataModelProps().getDatamodelPath()).
                                                  getBytes("UTF-8"));
                getDiagnosticOutputStream().
                    write("<DIAGNOSTIC_OUT>\n".getBytes("UTF-8"));
                if(isM_debugEnabled())
                    LoggerSession.copyLogMsg(getDiagnosticOutputStream(),true,false);
                 LoggerSession.getLogger().setOutputStream(getDiagnosticOutputStream());
                }
            }
            catch (Exception ioe)
                {
                    ioe.printStackTrace();
                }
                // Timeout mode runs the work as a TaskThread task of type S_DATA_XML.
                if(getDataModelProps().isMEnableProcessTimeout())
                    submitXmlpRunnerTask(S_DATA_XML);
                else processMergedDataSet(getOutputStream());

    }

    /**
     * Runs generation in a TaskThread bounded by the online or offline timeout and waits for it to
     * finish. A timed-out task becomes ProcessTimeoutException; otherwise any exception from the
     * task is rethrown.
     */
    protected void submitXmlpRunnerTask(int genType) throws XDOException, SQLException {
        // Online runs use the online timeout; every other mode uses the offline one.
        long timeout =  getDataModelProps().getMProcessing_mode().equals("online")
                        ? getDataModelProps().getMOnlineProcessTimeout()
                        : getDataModelProps().getMOfflineProcessTimeout();

        mXmlpRunner = new TaskThread();
        try {
            Logger.log("Submitting xmlpgen in executor service.",3);
            mXmlpRunner.init(this, timeout,genType);
            mXmlpRunner.execute();
            mXmlpRunner.getResult();
            // A task cancelled by its timeout is reported with the time used and the limit.
            if (mXmlpRunner.isMCacnelProcessTask()) {
                Logger.log("mXmlpRunner cancel processTask true.", 1);
                throw new ProcessTimeoutException(mXmlpRunner.getProcessedTime(), mXmlpRunner.getProcessTimeout());
            }
            // An exception raised inside the task is rethrown in the caller's thread.
            if (mXmlpRunner.getException() != null) {
                throw mXmlpRunner.createException(mXmlpRunner.getException());
            }
        } finally {
            Logger.log("Xmlprunner completed . Terminate executor service.",3);
            // The executor is shut down on every exit path.
            mXmlpRunner.shutdown();
        }
      }

    public String getProcessingStage() {
        return mProcessingStage;
    }

    public Logger getLogger() {
        return mLogger;
    }

    public boolean isProcessFinished() {
        return mIsProcessFinished;
    }

    public XMLDataQueue getXmlChunkQ() {
        return mXmlChunkQ;
    }

    /**
     * true only after a run sets status S.
     */
    public boolean getStatus() {
        return mStatus.equals("S");
    }

    public void setStatus(String s) {
        mStatus = s;
    }
    public BusinessView getBusinessViewObject() throws XDOException {
        return mBusView;
    }
    /**
     * Turns diagnostics on in the properties, the diagnostics object and this instance together.
     */
    private void enableRuntimeDiagnostics() {
       getDataContext().getDataModelProps().setProperty("enable_diagnostic","true");
        getDataContext().getDMdiagnostic().enableDiagnostic();
        setDiagnosticEnabled(true);
    }

    public JDBCSession getJDBCSession() {
        return mJdbcSession;
    }
    public long getProcessId() {
        return mProcessId;
    }

}
