/*
 * Holds the settings for one data-model run and turns string key/value pairs into typed fields.
 * Defaults come from the field initializers. setProperties walks a Properties table and passes
 * each pair to setProperty, which matches the key without regard to case against a long else-if
 * chain, parses the value and writes the matching field, often through a setter that drops blank
 * or non-positive input. Unknown keys are logged and otherwise ignored. Size-like values accept
 * KB, MB or GB suffixes through convertToLong. Cache sizing is kept both in two int fields and in
 * a derived map that only setCacheProps rebuilds.
 */
package oracle.xdo.dataengine;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;

import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;

/**
 * Almost all state is per instance; mServerTmpDir is the one static field, so it is shared by
 * every instance in the class loader.
 */
public class DataModelProps
{
    public static final String RCS_ID =
        "$Header: xdo/src/oracle/xdo/dataengine/DataModelProps.java /st_bipublisher_dv55/3 2019/12/03 08:25:21 devuser Exp $";
    
    protected boolean mIncludeRowset = true;
    protected boolean mIncludeParameters = true;
    protected boolean mEnforceValidationStatus = Boolean.FALSE;
    protected boolean mIncludeNullElem = true;
    protected boolean mDebugFlag = false;
    public boolean mTagRowChange = false;
    /**
     * Default case code is 1; the xml_tag_case key replaces it with whatever DEUtil.getXMLTagCase
     * returns for the given text.
     */
    public int mXMLTagCase = 1;
    protected int mDbFetchSize = 100;
    protected int mStringList = 1; // 1 default; 2 scalable mode; 6, 7, 8 set from runtime modes 3, 1, 4
    protected boolean mEscapeLOBData = false;
    protected boolean mEnablePLSQL = false;
    protected boolean mBreakGroups = true;
    /**
     * Starts at the Java default of 0; only trace_mode=on changes it, to 1, and no key sets it
     * back.
     */
    protected int mTraceFlag;
    /**
     * Nothing in this class changes this from -1, so getMSampleDataMaxRows returns -1 unless
     * another class writes the protected field.
     */
    protected int mSampleDataMaxRows = -1;
    /**
     * Stays 0 unless include_schema is exactly 1, 2 or 3; other numbers leave it unchanged.
     */
    protected int mIncludeSchema = 0;
    protected boolean mOptimizerMode = false;
    protected boolean mBinaryMode = false;
    private Object mDefaultConnection = null;
    private Locale mLocale = new Locale("en","US");
    /**
     * Written from dataguard_mode only when that value is non-empty; a non-numeric value throws
     * NumberFormatException.
     */
    protected int mConnectionMode = 0;
    protected int mDefaultRuntimeMode = 0;
    protected String mBusinessViewXml = null;
    protected boolean mScalableMode = false;
    protected boolean mEnableDiagnostic = false;
    protected String mDatamodelPath = "_datamodel.xdm";
    /**
     * setXmlSize discards negative values, so this default survives until a limit of zero or more
     * is supplied.
     */
    protected long mXmlDataSizeLimit = -2147483648L;
    protected boolean mAutoDbFetch = false;
    /**
     * Static, so the first non-blank directory given to any instance is what every instance later
     * reads.
     */
    protected static String mServerTmpDir;
    protected boolean mSqlSessionTrace = false;
    /**
     * -1 until sample_xml_datasize_limit supplies a value of zero or more.
     */
    protected long mSampleXmlDataSizeLimit = -1L;
    protected int mSQLQueryTimeout = 0;
    protected boolean mHasTemplateElements=false;
    /**
     * Keys are the upper-cased element names and values keep the caller's case; entries accumulate
     * across calls.
     */
    protected Properties mTemplateElements = new Properties();
    protected boolean mSQLPruning = false;
    /**
     * Stored as given by processing_mode with no check against a fixed set of modes.
     */
    protected  String mProcessing_mode="offline";
    protected String mCallingModuleName = "";
    /**
     * setMWebserviceTimeout only accepts positive numbers, so this can never drop to zero or
     * below.
     */
    protected int mWebserviceTimeout = 1800;
    protected String mSQLSessionTraceName = null;
    /**
     * Holds one of off, xplan, xplan_and_data or xplan_sql_monitor_report; setProperty writes no
     * other value.
     */
    protected String mGenerateXplan = "off";
    protected String mGenerateSQLMonitorReport="off";
    protected String mNLSNumericChar = ",.";
    protected boolean mEstimateXmlDataSize = false;
    protected boolean mOptimizeLobReader = true;
    protected String mSchJobInfo = "";
    protected boolean mGenerateOutput = true;
    protected boolean mAllowDMLOperations = false;
    protected boolean mUnitTestCase = false;
    protected boolean mEnforceOnlineTimeout = false;
    /**
     * Both timeout limits stay 0 until a positive number is supplied; zero and negatives are
     * discarded by their setters.
     */
    protected int mOnlineTimeoutLimit = 0;
    protected int mOfflineTimeoutLimit = 0;
    protected boolean isCustomized = false;
    protected boolean mValidateDBPkgVariables = false;
    protected boolean mSuppressPlsqlExceptions = false;
    /**
     * Java runs field initializers in textual order, and mDefaultRuntimeMode is declared above, so
     * this starts at 0.
     */
    protected int mRunTimeMode = mDefaultRuntimeMode;
    protected int mOutputFormat = 1;
    protected boolean mCacheSqlRowset = false;
    protected int mNumRowsPerDataBlock = 1000;
    protected int mDataCacheChunkSize = 1024*1024;
    protected boolean mCloudEnabled = false;
    protected boolean mCSVProcessing = false;
    /**
     * The anonymous HashMap subclass fills itself in an instance initializer that reads the two
     * fields declared just above. With defaults 1048576 and 1000, DATA_CACHE_CHUNK_SIZE is
     * 1048576, ROWS_PER_DATA_BLOCK is 1000, and the link, index and LOB row counts are each 10000.
     * The values are boxed at that moment, so later field changes do not reach the map.
     */
    protected HashMap<String,Integer> mCacheProps = (new java.util.HashMap<String,Integer>(){
        {put("DATA_BLOCK_SIZE",1);
        put("DATA_CACHE_CHUNK_SIZE",mDataCacheChunkSize);
        put("ROWS_PER_DATA_BLOCK",mNumRowsPerDataBlock);
        put("ROWS_PER_LINK_BLOCK",mNumRowsPerDataBlock*10);
        put("INDEX_BLOCK_SIZE",1);
        put("ROWS_PER_INDEX_BLOCK",mNumRowsPerDataBlock*10);
        put("NUM_INDEX_COLUMN_PER_TABLE",10);
        put("ROWS_PER_LOB_BLOCK",mNumRowsPerDataBlock*10);}}
        );
    protected boolean mProcessOfflineOnly = false;
    protected boolean mValidateDM = false;
    protected boolean mIncludeOpenCloseTags = false;
    protected int mCsvMaxRowLimit = -1;
    protected String mGenerateOutputFormat = "xml";
    protected String mReportViewFormat = "xml";
    protected boolean mOptimizeQueryExecutions = false;
    protected int mNumQryOptmzdBinds = 3;
    protected boolean mMultiThreadQryExecutions = false;
    protected int mNumThreadsForQryExecution = 5;
    protected String mJdbcModuleName = null;
    protected boolean mKillJdbcSession = false;
    /**
     * Online and offline process timeouts start at 3600 and 28800; their setters accept only
     * positive replacements.
     */
    protected long mOnlineProcessTimeout = 3600L;
    protected long mOfflineProcessTimeout = 28800L;
    protected boolean mEnableProcessTimeout = false;
    protected String mDefaultDataSourceName = null;
    protected boolean mEnableXmlChunks = false;
    protected String mXmlChunkSplitKey = "";
    /**
     * -1 until xml_chunk_split_size supplies a value, which goes through convertToLong.
     */
    protected long mXmlChunkSplitSize = -1;
    protected String mXmlChunkRecoveryKey = "";
    protected String mXmlChunkDir = "";
    protected boolean mSkipExecUnprunedQry = false;
    protected boolean mEnableAuditEvents = true;
    protected String mReportRequestId = null;
    protected boolean mGenerateSqlIds = true;
    protected long mDataProcessorId = -1;
    protected long mMaxNumberOfDVDataSetRows = -1;
    protected boolean mExcludeTagsForLobColumns = false;
    protected boolean mEnableOptmznByCsvProcessing = false;
    protected boolean mEnableRdgLink  = false;
    protected boolean mOASEnv = false;
    
    /**
     * Each key is applied by setProperty in the table's iteration order, which Hashtable does not
     * define. Keys whose outcome depends on order, such as scalable_mode and runtime_mode, can
     * therefore end differently from run to run.
     */
    public void setProperties(Properties props)
    {
        Logger.log("Setting datamodel properties", 1);

        // keys() enumerates only entries stored directly in this table, not those reachable
        // through a Properties defaults chain.
        Enumeration<Object> e = props.keys();
        String key;
        String val;
        while(e.hasMoreElements())
        {
            // Keys are cast to String, so a non-String key throws ClassCastException and stops the
            // loop partway.
            key = (String) e.nextElement();
            if (props.get(key) instanceof String) {
                val = (String) props.get(key);
            } else {
                // Non-String values become text through String.valueOf, so a null value arrives as
                // the string null.
                val = String.valueOf(props.get(key));
            }

            setProperty(key, val);

        }
    }

    public void setLocale(Locale value)
    {
       mLocale = value;
    }

    /**
     * Only the first branch whose condition holds runs. Several branches test the value as well as
     * the key; when such a value does not match, the key falls through the remaining branches,
     * none of which match, so the field keeps its current value. A null property throws
     * NullPointerException at the log or the first comparison.
     */
    public void setProperty(String property, String value)
    {
        // The server temp directory is the one setting kept out of the log; the check uses the
        // untrimmed key.
        if(!property.equalsIgnoreCase("server_temp_dir")){
            Logger.log(property+"="+ value, 1);
        }

        // Only this branch trims the key and value before comparing; all later branches compare
        // them exactly as passed.
        if (property.trim().equalsIgnoreCase("scalable_mode"))
        {
            if (value.trim().equalsIgnoreCase("on"))
            {
               // Sets the string-list mode straight to 2, so when runtime_mode was applied earlier
               // this overrides it, and a later runtime_mode recomputes it.
               mStringList = 2;
               mScalableMode = true;
            }
            else
            {
               // Turning scalable mode off leaves mStringList as it was; only setStringList
               // recomputes it from the flag.
               mScalableMode = false;
            }

        }
        else if (property.equalsIgnoreCase("include_parameters") &&
            value.equalsIgnoreCase("false"))
        {
            // Reached only for the value false; any other value leaves parameters included.
            mIncludeParameters = false;
        }
        else if (property.equalsIgnoreCase("enforce_validation_status") &&
            value.equalsIgnoreCase("true"))
        {
            mEnforceValidationStatus = Boolean.TRUE;
        }

        else if (property.equalsIgnoreCase("debug_mode") &&
            value.equalsIgnoreCase("on"))
        {
            mDebugFlag = true;
        }
        else if (property.equalsIgnoreCase("include_rowsettag") &&
            value.equalsIgnoreCase("false"))
        {
            mIncludeRowset = false;
        }
        else if (property.equalsIgnoreCase("db_fetch_size"))
        {
            // No range check is made; a non-numeric value throws NumberFormatException out of
            // setProperty.
            setMDbFetchSize(Integer.parseInt(value));
        }
        else if (property.equalsIgnoreCase("include_null_element") &&
            value.equalsIgnoreCase("false"))
        {
            mIncludeNullElem = false;
        }
        else if (property.equalsIgnoreCase("xml_tag_case"))
        {
            mXMLTagCase = DEUtil.getXMLTagCase(value);
        }
        else if (property.equalsIgnoreCase("rowtagchange") &&
            value.equalsIgnoreCase("true"))
        {
            mTagRowChange = true;
        }
        else if (property.equalsIgnoreCase("escape_lob_data") &&
            value.equalsIgnoreCase("true"))
        {
            mEscapeLOBData = true;
        }

        else if (property.equalsIgnoreCase("trace_mode") &&
            value.equalsIgnoreCase("on"))
        {
            // Like the other on/true-only branches here, no value can switch this back off through
            // setProperty.
            mTraceFlag = 1;
        }
        else if (property.equalsIgnoreCase("plsql_mode") &&
            value.equalsIgnoreCase("on"))
        {
            mEnablePLSQL = true;
        }
        else if (property.equalsIgnoreCase("break_mode") &&
            value.equalsIgnoreCase("off"))
        {
            mBreakGroups = false;
        }
        else if((property.equalsIgnoreCase("include_schema")) && Integer.parseInt(value) == 2)
        {
            // Each include_schema test parses the value again, so a non-numeric value throws
            // NumberFormatException, and numbers other than 1 to 3 fall through unchanged.
            mIncludeSchema = 2;
        }
        else if ((property.equalsIgnoreCase("include_schema")) && Integer.parseInt(value) == 1)
        {
                mIncludeSchema = 1;
        }
        else if (property.equalsIgnoreCase("include_schema") && Integer.parseInt(value) == 3)
        {
            mIncludeSchema = 3;
        }
        else if (property.equalsIgnoreCase("optimizer_mode") &&
            value.equalsIgnoreCase("on"))
        {
            mOptimizerMode = true;
        }
        else if (property.equalsIgnoreCase("dataguard_mode"))
        {
            if (value != null && value.length() != 0)
            {
                mConnectionMode = Integer.parseInt(value);
            }
        }
        else if (property.equalsIgnoreCase("runtime_mode"))
        {
            // setStringList runs first and maps the mode, for example 3 gives mStringList 6; then
            // the raw mode is stored for getRunTimeMode.
            setStringList(Integer.parseInt(value));
            mRunTimeMode = Integer.parseInt(value);

        }
        else if(property.equalsIgnoreCase("BUSINESS_VIEW_XML"))
        {
            mBusinessViewXml = value;

        }
        else if(property.equalsIgnoreCase("datamodel_path"))
        {
            // Stored after passing through DEUtil.getValidXMLColumnName, so getDatamodelPath can
            // differ from the text given.
            setDatamodelPath(DEUtil.getValidXMLColumnName(value));
        }
        else if(property.equalsIgnoreCase("xml_datasize_limit"))
        {
            // For example 2 MB converts to 2097152; an empty value converts to -1, which
            // setXmlSize then ignores.
            setXmlSize(convertToLong(value));
        }
        else if(property.equalsIgnoreCase("db_fetch_size_auto"))
        {
             // Boolean.valueOf is true only for true in any case, so any other text, null
             // included, turns this flag off.
             mAutoDbFetch = Boolean.valueOf(value);
        }
        else if(property.equalsIgnoreCase("enable_diagnostic"))
        {
             mEnableDiagnostic = Boolean.valueOf(value);;

        }
        else if(mServerTmpDir == null && property.equalsIgnoreCase("server_temp_dir") && value != null &&
            !value.trim().equals(""))
        {

            // Accepted only while no directory is set yet; once set, later server_temp_dir keys
            // fall through and are ignored.
            mServerTmpDir = value;
        }
        else if(!mSqlSessionTrace && property.equalsIgnoreCase("sql_session_trace") && value != null &&
            value.trim().equalsIgnoreCase("on"))
        {
            // Once on, this stays on for the instance; off and other values never reach this
            // branch.
            mSqlSessionTrace = true;
        }
        else if(property.equalsIgnoreCase("sample_xml_datasize_limit"))
        {
            setSampleXmlSize(convertToLong(value));
        }
        else if(property.equalsIgnoreCase("generate_output_format"))
        {
            // setMGenerateOutputFormat keeps only exact lowercase xml, csv or json, so CSV in
            // capitals is dropped.
            setMGenerateOutputFormat(value);
        }
        
        else if(property.equalsIgnoreCase("report_view_format"))
        {
            setMReportViewFormat(value);
        }
        else if(property.equalsIgnoreCase("sql_query_timeout"))
        {
            // Parsed with no range check; non-numeric text throws NumberFormatException.
            setSQLQueryTimeout(Integer.parseInt(value));
        }
        else if(property.equalsIgnoreCase("template_elements"))
        {
            createTemplateProperties(value);
            // The map keeps entries from earlier calls, so the flag turns true once any call has
            // added an element; a blank value leaves it unchanged.
            if(mTemplateElements.size() > 0){
                mHasTemplateElements=true;
            }

        }
        else if(property.equalsIgnoreCase("sql_pruning"))
          {
          mSQLPruning= Boolean.valueOf(value);
          }
        else if(property.equalsIgnoreCase("processing_mode"))
          {
          this.mProcessing_mode= value;
          }
        else if(property.equalsIgnoreCase("CALLING_MODULE_NAME"))
        {
            mCallingModuleName = value;
        }
        else if(property.equalsIgnoreCase("webservice_timeout"))
        {
             // Non-positive timeouts are discarded by the setter, keeping the previous value.
             this.setMWebserviceTimeout(Integer.parseInt(value));
        }
        else if(property.equalsIgnoreCase("sql_session_trace_name"))
        {
            if(value != null && !value.trim().isEmpty()){
                // Blank names are ignored, leaving the getter to fall back to the datamodel path.
                mSQLSessionTraceName = value;
            }
        }
        else if(property.equalsIgnoreCase("generate_xplan"))
        {
            // on is accepted as another spelling of xplan_and_data; unrecognised values leave the
            // previous setting.
            if(value.equalsIgnoreCase("on") || value.equalsIgnoreCase("xplan_and_data")){
                this.mGenerateXplan = "xplan_and_data";
            }else if(value.equalsIgnoreCase("xplan")){
                this.mGenerateXplan = "xplan";
            }else if(value.equalsIgnoreCase("xplan_sql_monitor_report")){
                this.mGenerateXplan = "xplan_sql_monitor_report";
            }
        }
        else if(property.equalsIgnoreCase("generate_sql_monior_report") && value.equalsIgnoreCase("on"))
        {
            // Only on is honoured; any other value leaves the report setting as it was.
            this.mGenerateSQLMonitorReport = "on";
        }
        else if(property.equalsIgnoreCase("xdo_nls_numeric_characters"))
        {
            if(value != null && !value.trim().isEmpty()){
                // Stored trimmed; blank input keeps the previous characters.
                mNLSNumericChar = value.trim();
            }
        }
        else if(property.equalsIgnoreCase("estimate_xml_data_size") && value.equalsIgnoreCase("on"))
        {
            mEstimateXmlDataSize = true;
        }
        else if(property.equalsIgnoreCase("optimize_lob_readers"))
        {
            // Accepts on/true and off/false in any case; other text leaves the current setting.
            if(value.equalsIgnoreCase("off") || value.equalsIgnoreCase("false"))
                mOptimizeLobReader = false;
            else if(value.equalsIgnoreCase("on") || value.equalsIgnoreCase("true"))
                mOptimizeLobReader = true;
        }
        else if(property.equalsIgnoreCase("sch_job_info") && value != null && !value.trim().equals(""))
        {
            mSchJobInfo = value;
            // Also handed to the static Logger, so it affects logging beyond this instance.
            Logger.setSchJobInfo(mSchJobInfo);
        }
        
        else if(property.equalsIgnoreCase("allow_dml_operations"))
        {
            mAllowDMLOperations = Boolean.valueOf(value);
        }
        
        else if(property.equalsIgnoreCase("unit_testcase") && value.equalsIgnoreCase("true"))
        {
            // Only true sets this; no value clears it through setProperty.
            setMUnitTestCase(true);
        }
        
        else if(property.equalsIgnoreCase("enforce_custom_report_sql_timeout")&& value.equalsIgnoreCase("true"))
        {
            setEnforceOnlineTimeout(true);
        }
        
        else if(property.equalsIgnoreCase("max_online_sql_timeout_limit"))
        {
            // The setter discards zero and negatives, but non-numeric text still throws here
            // before the setter is reached.
            setOnlineTimeoutLimit(Integer.parseInt(value));
        }
        
        else if(property.equalsIgnoreCase("max_offline_sql_timeout_limit"))
        {
            setOfflineTimeoutLimit(Integer.parseInt(value));
        }
        
        else if (property.equalsIgnoreCase("customized")) {
            // Unlike the on-only branches, any value other than true clears this flag.
            setCustomized(value.equalsIgnoreCase("true"));
        }
        
        else if (property.equalsIgnoreCase("validate_dbpkg_variables")) {
            setValidateDBPkgVariables(Boolean.valueOf(value));
        }
        else if (property.equalsIgnoreCase("suppress_plsql_exception")) {
            setMSuppressPlsqlExceptions(Boolean.valueOf(value));
        }
        else if (property.equalsIgnoreCase("DATA_CACHE_CHUNK_SIZE")) {
            // Each cache key rebuilds the map with the other dimension's current value. Setting
            // ROWS_PER_DATA_BLOCK=500 after DATA_CACHE_CHUNK_SIZE=2097152 yields a chunk of
            // 2097152 and link, index and LOB row counts of 5000.
            setCacheProps(Integer.parseInt(value),mNumRowsPerDataBlock);
        }
        else if (property.equalsIgnoreCase("ROWS_PER_DATA_BLOCK")) {
            setCacheProps(mDataCacheChunkSize,Integer.parseInt(value));
        }else if (property.equalsIgnoreCase("process_offline_only")) {
            setProcessOfflineOnly(Boolean.valueOf(value));
        }
        else if (property.equalsIgnoreCase("validate_datamodel")) {
            setMValidateDM(Boolean.valueOf(value));
        }else if (property.equalsIgnoreCase("include_open_close_tags")) {
            setIncludeOpenCloseTags(Boolean.valueOf(value));
        }else if (property.equalsIgnoreCase("csv_max_row_limit")) {
            // These string setters catch parse failures themselves, so bad numbers keep the old
            // value instead of throwing from setProperty.
            setMCsvMaxRowLimit(value);
        }else if (property.equalsIgnoreCase("optimize_query_executions")) {
            setMOptimizeQueryExecutions(Boolean.valueOf(value));
        }else if (property.equalsIgnoreCase("num_binds_for_query_optimization")) {
            setMNumQryOptmzdBinds(value);
        }else if (property.equalsIgnoreCase("num_thread_for_query_execution")) {
            setMNumThreadsForQryExecution(value);
        }else if (property.equalsIgnoreCase("multithread_query_executions")) {
            setMMultiThreadQryExecutions(Boolean.valueOf(value));
        }else if (property.equalsIgnoreCase("module")) {
            setMJdbcModuleName(value);
        }
        else if (property.equalsIgnoreCase("xdo_kill_jdbc_session")) {
            setMKillJdbcSession(Boolean.valueOf(value));
        }
        else if (property.equalsIgnoreCase("enable_dm_process_timeout")) {
            setMEnableProcessTimeout(Boolean.valueOf(value));
        }
        else if (property.equalsIgnoreCase("dm_online_process_timeout")) {
            // Goes through convertToLong, so a suffix such as 1KB means 1024; blank input gives
            // -1, which the setter ignores.
            setMOnlineProcessTimeout(convertToLong(value));
        }
        else if (property.equalsIgnoreCase("dm_offline_process_timeout")) {
            setMOfflineProcessTimeout(convertToLong(value));
        }
        else if (property.equalsIgnoreCase("default_datasource_name")) {
            setMDefaultDataSourceName(value);
        }
        else if (property.equalsIgnoreCase("xml_chunk_split_key")) {
            if( value != null && !value.trim().isEmpty() ){
                // Blank keys are skipped and stored values are trimmed, the same for each xml
                // chunk setting below.
                setMXmlChunkSplitKey(value.trim());
            }
        }
        else if (property.equalsIgnoreCase("xml_chunk_recovery_key")) {
            if( value != null && !value.trim().isEmpty() ){
                setMXmlChunkRecoveryKey(value.trim());
            }
        }
        else if (property.equalsIgnoreCase("xml_chunk_split_size")) {
            if( value != null && !value.trim().isEmpty() ){
                // The split size goes through convertToLong, so 10MB becomes 10485760.
                setMXmlChunkSplitSize(value.trim());
            }
        }
        else if (property.equalsIgnoreCase("enable_xml_chunks")) {
            if( value != null && !value.trim().isEmpty() ){
                setMEnableXmlChunks(Boolean.valueOf(value.trim()));
            }
        }
        else if (property.equalsIgnoreCase("xml_chunk_dir")) {
            if( value != null && !value.trim().isEmpty() ){
                setMXmlChunkDir(value.trim());
            }
        }
        else if (property.equalsIgnoreCase("skip_unpruned_query_exec")) {
            if( value != null && !value.trim().isEmpty() ){
                setMSkipExecUnprunedQry(Boolean.valueOf(value.trim()));
            }
        }
        else if (property.equalsIgnoreCase("report_request_id")) {
            if( value != null && !value.trim().isEmpty() ){
                // Blank ids are skipped; a non-blank id is stored without trimming.
                setReportRequestId(value);
            }
        }
        else if (property.equalsIgnoreCase("enable_audit_events")) {
            if( value != null && !value.trim().isEmpty() ){
                setMEnableAuditEvents(Boolean.valueOf(value));
            }
        }
        else if (property.equalsIgnoreCase("generate_sql_ids")) {
            if( value != null && !value.trim().isEmpty() ){
                setMGenerateSqlIds(Boolean.valueOf(value));
            }
        }
        else if (property.equalsIgnoreCase("dv_dataset_rows_limit")) {
            if( value != null && !value.trim().isEmpty() ){
                // Parsed with convertToLong, so a suffixed row limit such as 2KB becomes 2048
                // rows.
                setMMaxNumberOfDVDataSetRows(convertToLong(value));
            }
        }
        else if (property.equalsIgnoreCase("exclude_tags_for_lob")) {
            // This and the flags below follow Boolean.valueOf, so any value other than true clears
            // them.
            setMExcludeTagsForLobColumns(Boolean.valueOf(value));
        }
        else if (property.equalsIgnoreCase("csv_processing")) {
            setMCSVProcessing(Boolean.valueOf(value));
        }
        else if (property.equalsIgnoreCase("cloud_enabled")) {
            setMCloudEnabled(Boolean.valueOf(value));
        }
        
        else if (property.equalsIgnoreCase("enable_optmzn_csv_processing")) {
            setMEnableOptmznByCsvProcessing(Boolean.valueOf(value));
        }
        
        else if (property.equalsIgnoreCase("enable_rdg_link")) {
            setMEnableRdgLink(Boolean.valueOf(value));
        }
        
        else if (property.equalsIgnoreCase("oas_env")) {
            setMOASEnv(Boolean.valueOf(value));
        }
        
        
    }

    public Object getDefaultConnection()
    {
        return mDefaultConnection;
    }

    public void setDefaultConnection(Object connection)
    {
        mDefaultConnection = connection;
    }
    
    public boolean isMIncludeRowset()
    {
        return mIncludeRowset;
    }
    public boolean enforceValidationStatus()
    {
        return mEnforceValidationStatus;
    }

    public boolean isMIncludeParameters()
    {
        return mIncludeParameters;
    }

    public int getMSampleDataMaxRows()
    {
        return mSampleDataMaxRows;
    }
    
    /**
     * Runtime mode 2 only sets binary mode and leaves mStringList untouched. Modes 3, 1 and 4 map
     * to 6, 7 and 8. Any other mode falls back to 2 when scalable mode is on, otherwise 1.
     */
    public void setStringList(int runtimeMode)
    {
        if(runtimeMode == 2)
        {
            // mBinaryMode is set here but never cleared by this method, so a later mode change
            // keeps binary mode on.
            mBinaryMode = true;
        }else if(runtimeMode == 3)
        {
            mStringList = 6;
        }else if(runtimeMode == 1)
        {
            mStringList = 7;
        }else if(runtimeMode == 4)
        {
            mStringList = 8;
        }else if(mScalableMode)
        {
            mStringList = 2;
        }else
        {
            mStringList = 1;
        }
    }
    public String getBusinessViewXml()
    {
        return mBusinessViewXml;
    }

    /**
     * @return the mDbFetchSize
     */
    public int getMDbFetchSize() {
        return mDbFetchSize;
    }

    /**
     * @param mDbFetchSize the mDbFetchSize to set
     */
    public void setMDbFetchSize(int mDbFetchSize) {
        this.mDbFetchSize = mDbFetchSize;
    }

    /**
     * @return the mEscapeLOBData
     */
    public boolean isMEscapeLOBData() {
        return mEscapeLOBData;
    }

    /**
     * @param mEscapeLOBData the mEscapeLOBData to set
     */
    public void setMEscapeLOBData(boolean mEscapeLOBData) {
        this.mEscapeLOBData = mEscapeLOBData;
    }

    public String getDatamodelPath()
    {
        return mDatamodelPath;
    }

    public void setDatamodelPath(String mDatamodelPath)
    {
        this.mDatamodelPath = mDatamodelPath;
    }

    /**
     * Returns -1 for null or empty input. Otherwise it parses the number before a trailing GB, MB
     * or KB (any case, after trimming) and scales it by powers of 1024. Unsuffixed text is parsed
     * as plain bytes. Whitespace-only or non-numeric text throws NumberFormatException.
     */
    protected long convertToLong(String val)
    {
        if (val == null || val.isEmpty()) {
            return -1L;
        }

        long xmlsize = -1L;
        if (val.toUpperCase().trim().endsWith("GB"))
        {
            // The number is cut at the first occurrence of the suffix and trimmed. For example 3
            // gb gives 3 times 1073741824, which is 3221225472.
            xmlsize = Long.parseLong(val.substring(0,
                                                   val.toUpperCase().
                                                   indexOf("GB")).trim()) *
                1024 * 1024 * 1024;
        }
        else if (val.toUpperCase().trim().endsWith("MB"))
        {
            xmlsize = Long.parseLong(val.substring(0,
                                                   val.toUpperCase().
                                                   indexOf("MB")).trim()) *
                1024 * 1024;
        }
        else if (val.toUpperCase().trim().endsWith("KB"))
        {
            xmlsize = Long.parseLong(val.substring(0,
                                                   val.toUpperCase().
                                                   indexOf("KB")).trim()) *
                1024;
        }
        else
        {
            // Plain values pass through unscaled, so 5000 stays 5000 and -5 stays -5 for the
            // caller to filter.
            xmlsize = Long.parseLong(val.trim());
        }

        return xmlsize;
    }
    protected void setXmlSize(long val)
    {
        // Negative input, including the -1 returned for empty text, leaves the current limit in
        // place.
        if (val < 0) return;
        setXmlDataSizeLimit(val);
    }
    
    protected void setSampleXmlSize(long val)
    {
        if (val < 0) return;
        setSampleXmlDataSizeLimit(val);
    }
    public long getXmlDataSizeLimit()
    {
        
        return mXmlDataSizeLimit;
    }

    public void setXmlDataSizeLimit(long mXmlDataSizeLimit)
    {
        this.mXmlDataSizeLimit = mXmlDataSizeLimit;
    }

    public boolean isDBFetchAuto()
    {
        return mAutoDbFetch;
    }

    
    /**
     * Static, so callers need no instance; it returns null until some instance sets a directory.
     */
    public static String getServerTmpDir()
    {
        return mServerTmpDir;
    }

    public void setServerTmpDir(String serverTmpDir)
    {
         // Rejects null, empty or the literal text null. It overwrites only when the current
         // directory is null or empty, so the first valid directory wins across all instances.
         if(!(serverTmpDir == null || serverTmpDir.equals("") || serverTmpDir.equals("null")) && (mServerTmpDir == null || mServerTmpDir.equals(""))){
            mServerTmpDir = serverTmpDir;
        }
    }

    public boolean isMScalableMode()
    {
        return mScalableMode;
    }

    public void setMScalableMode(boolean scalableMode)
    {
        this.mScalableMode = scalableMode;
    }

    public boolean isMSqlSessionTrace()
    {
        return mSqlSessionTrace;
    }

    public void setMSqlSessionTrace(boolean mSqlSessionTrace)
    {
        this.mSqlSessionTrace = mSqlSessionTrace;
    }
    public long getSampleXmlDataSizeLimit()
    {
        return mSampleXmlDataSizeLimit;
    }

    public void setSampleXmlDataSizeLimit(long mSampleXmlDataSizeLimit)
    {
        this.mSampleXmlDataSizeLimit = mSampleXmlDataSizeLimit;
    }

    public int getSQLQueryTimeout()
    {
        return mSQLQueryTimeout;
    }

    public void setSQLQueryTimeout(int mSQLQueryTimeout)
    {
        this.mSQLQueryTimeout = mSQLQueryTimeout;
    }

    public boolean isMHasTemplateElements()
    {
        return mHasTemplateElements;
    }

    public void setMHasTemplateElements(boolean mHasTemplateElements)
    {
        this.mHasTemplateElements = mHasTemplateElements;
    }

    public Properties getMTemplateElements()
    {
        return mTemplateElements;
    }

    public void setMTemplateElements(Properties mTemplateElements)
    {
        this.mTemplateElements = mTemplateElements;
    }
    /**
     * Null, blank or the literal text null is ignored, leaving the map as it was.
     */
    protected void createTemplateProperties(String value){
        if(value == null || value.trim().isEmpty() || value.trim().equalsIgnoreCase("null"))
        {
            return;
        }
        value = value.trim();
        // When the list starts with a bracket or brace, the first and last characters are both
        // dropped before splitting.
        if(value.startsWith("[") || value.startsWith("{")){
            value = value.substring(1,value.length()-1);
        }
        StringTokenizer st = new StringTokenizer(value,",");
        while(st.hasMoreTokens()){
        String token = st.nextToken();
        if(token != null && !token.trim().isEmpty()){
        // For example [ item1 , Item2 ] becomes keys ITEM1 and ITEM2 with values item1 and Item2;
        // a name repeated in another case replaces the earlier entry.
        mTemplateElements.put(token.trim().toUpperCase(),token.trim());
        }
        }
    }

    public boolean isMIncludeNullElem()
    {
        return mIncludeNullElem;
    }

    public void setMIncludeNullElem(boolean mIncludeNullElem)
    {
        this.mIncludeNullElem = mIncludeNullElem;
    }

    public boolean isMincludeRowset() {
        return mIncludeRowset;
    }

    public boolean isMSQLPruning()
    {
        return mSQLPruning;
    }

    public String getMProcessing_mode()
    {
        return mProcessing_mode;
    }

    public void setMProcessing_mode(String processing_mode)
    {
        this.mProcessing_mode = processing_mode;
    }

    public String getMCallingModuleName()
    {
        return mCallingModuleName;
    }

    public void setMCallingModuleName(String callingModuleName)
    {
        this.mCallingModuleName = callingModuleName;
    }

    public int getMWebserviceTimeout()
    {
        return mWebserviceTimeout;
    }
    public void setMWebserviceTimeout(int webserviceTimeout)
    {
        // Zero and negative values are ignored, keeping the previous timeout, which starts at
        // 1800.
        if(webserviceTimeout > 0){
            mWebserviceTimeout = webserviceTimeout;
        }
    }
    public String getMSQLSessionTraceName()
    {
        // With no trace name set, the datamodel path serves as the name, which defaults to
        // _datamodel.xdm.
        return mSQLSessionTraceName == null?getDatamodelPath():mSQLSessionTraceName;
    }

    public void setMSQLSessionTraceName(String mSQLSessionTraceName)
    {
        this.mSQLSessionTraceName = mSQLSessionTraceName;
    }

    public int getTraceFlag()
    {
        return mTraceFlag;
    }

    public String getMGenerateXplan()
    {
        return mGenerateXplan;
    }

    public void setMGenerateXplan(String mGenerateXplan)
    {
        this.mGenerateXplan = mGenerateXplan;
    }
    
    public String getGenerateSQLMonitorReport(){
        return mGenerateSQLMonitorReport;
    }

    public void setGenerateSQLMonitorReport(String generateSQLMonitorReport){
        this.mGenerateSQLMonitorReport = generateSQLMonitorReport;
    }
    public String getMNLSNumericChar()
    {
        return mNLSNumericChar;
    }

    public void setMNLSNumericChar(String nLSNumericChar)
    {
        this.mNLSNumericChar = nLSNumericChar;
    }

    public boolean isEstimateXmlDataSize()
    {
        return mEstimateXmlDataSize;
    }

    public void setEstimateXmlDataSize(boolean estimateXmlDataSize)
    {
        this.mEstimateXmlDataSize = estimateXmlDataSize;
    }

    public boolean isMOptimizeLobReader()
    {
        return mOptimizeLobReader;
    }

    public void setMOptimizeLobReader(boolean optimizeLobReader)
    {
        mOptimizeLobReader = optimizeLobReader;
    }

    public String getMSchJobInfo()
    {
        return mSchJobInfo;
    }

    public void setMSchJobInfo(String schJobInfo)
    {
        this.mSchJobInfo = schJobInfo;
    }

    public boolean isMDebugFlag()
    {
        return mDebugFlag;
    }

    public void setMDebugFlag(boolean debugFlag)
    {
        this.mDebugFlag = debugFlag;
    }
    public boolean isMGenerateOutput()
    {
        return mGenerateOutput;
    }

    public void setMGenerateOutput(boolean generateOutput)
    {
        this.mGenerateOutput = generateOutput;
    }
    public boolean isMAllowDMLOperations()
    {
        return mAllowDMLOperations;
    }

    public void setMAllowDMLOperations(boolean mAllowDMLOperations)
    {
        this.mAllowDMLOperations = mAllowDMLOperations;
    }

    public boolean isMUnitTestCase()
    {
        return mUnitTestCase;
    }

    public void setMUnitTestCase(boolean mUnitTestCase)
    {
        this.mUnitTestCase = mUnitTestCase;
    }

    public boolean isEnforceOnlineTimeout()
    {
        return mEnforceOnlineTimeout;
    }

    public void setEnforceOnlineTimeout(boolean mEnforceOnlineTimeout)
    {
        this.mEnforceOnlineTimeout = mEnforceOnlineTimeout;
    }

    public int getOnlineTimeoutLimit()
    {
        return mOnlineTimeoutLimit;
    }

    public void setOnlineTimeoutLimit(int mOnlineTimeoutLimit)
    {
        // Values of zero or less are silently dropped, so the limit can only move between positive
        // values once set.
        if(mOnlineTimeoutLimit > 0)
            this.mOnlineTimeoutLimit = mOnlineTimeoutLimit;
    }
    
    public int getOfflineTimeoutLimit()
    {
        return mOfflineTimeoutLimit;
    }

    public void setOfflineTimeoutLimit(int mOfflineTimeoutLimit)
    {
        // Same rule as the online limit: only positive values replace the current one.
        if(mOfflineTimeoutLimit > 0)
            this.mOfflineTimeoutLimit = mOfflineTimeoutLimit;
    }

    public boolean isCustomized() {
        return isCustomized;
    }

    public void setCustomized(boolean customized) {
        isCustomized = customized;
    } 

    public boolean isValidateDBPkgVariables() {
        return mValidateDBPkgVariables;
    }

    public void setValidateDBPkgVariables(boolean mValidateDBPkgVariables) {
        this.mValidateDBPkgVariables = mValidateDBPkgVariables;
    }

    public boolean isMSuppressPlsqlExceptions() {
        return mSuppressPlsqlExceptions;
    }

    public void setMSuppressPlsqlExceptions(boolean mSuppressPlsqlExceptions) {
        this.mSuppressPlsqlExceptions = mSuppressPlsqlExceptions;
    }

    public int getRunTimeMode()
    {
        return mRunTimeMode;
    }

    public int getMOutputFormat()
    {
        return mOutputFormat;
    }

    public void setMOutputFormat(int mOutputFormat)
    {
        this.mOutputFormat = mOutputFormat;
    }
    
    public boolean isMCacheSqlRowset()
    {
        return mCacheSqlRowset;
    }

    public void setMCacheSqlRowset(boolean cacheSqlRowset)
    {
        this.mCacheSqlRowset = cacheSqlRowset;
    }

    public int getStringList()
    {
        return mStringList;
    }
    /**
     * Returns the live map, so a caller's edits change it. setCacheProps swaps in a new map, so a
     * map fetched earlier does not see later sizing.
     */
    public HashMap<String,Integer> getCacheProps()
    {
        return mCacheProps;
    }

    public void setMCacheProps(HashMap<String,Integer> cacheProps)
    {
        this.mCacheProps = cacheProps;
    }
    /**
     * Changes only the field; the map keeps its old row counts until setCacheProps runs, though a
     * later DATA_CACHE_CHUNK_SIZE key will pick up this row count.
     */
    public void setNumRowsPerDataBlock(int rows){
        this.mNumRowsPerDataBlock = rows;
    }
    /**
     * Stores both dimensions first, because the anonymous map built next reads the fields, not the
     * parameters.
     */
    public void setCacheProps(final int dataCacheSize,final int numrows){
        mDataCacheChunkSize = dataCacheSize;
        mNumRowsPerDataBlock = numrows;
        // With 2097152 and 500, DATA_CACHE_CHUNK_SIZE is 2097152, ROWS_PER_DATA_BLOCK is 500, and
        // the link, index and LOB row counts are each 5000.
        mCacheProps = (new java.util.HashMap<String,Integer>(){
        {put("DATA_BLOCK_SIZE",1);
        put("DATA_CACHE_CHUNK_SIZE",mDataCacheChunkSize);
        put("ROWS_PER_DATA_BLOCK",mNumRowsPerDataBlock);
        put("ROWS_PER_LINK_BLOCK",mNumRowsPerDataBlock*10);
        put("INDEX_BLOCK_SIZE",1);
        put("ROWS_PER_INDEX_BLOCK",mNumRowsPerDataBlock*10);
        put("NUM_INDEX_COLUMN_PER_TABLE",10);
        put("ROWS_PER_LOB_BLOCK",mNumRowsPerDataBlock*10);}}
        );
    }
    public int getMDataCacheChunkSize(){
        return this.mDataCacheChunkSize;
    }

    public boolean isProcessOfflineOnly()
    {
        return mProcessOfflineOnly;
    }

    public void setProcessOfflineOnly(boolean flag)
    {
        this.mProcessOfflineOnly = flag;
    }
    
    public boolean isMValidateDM()
    {
        return mValidateDM;
    }

    public void setMValidateDM(boolean validateDM)
    {
        mValidateDM = validateDM;
    }

    public boolean isIncludeOpenCloseTags()
    {
        return mIncludeOpenCloseTags;
    }

    public void setIncludeOpenCloseTags(boolean includeOpenCloseTags)
    {
        mIncludeOpenCloseTags = includeOpenCloseTags;
    }

    public int getMCsvMaxRowLimit()
    {
        return mCsvMaxRowLimit;
    }

    public void setMCsvMaxRowLimit(String rowlimit)
    {
        try{
            mCsvMaxRowLimit = Integer.parseInt(rowlimit);
        }catch(Exception e){
            // A parse failure is printed to standard error and the previous limit, -1 by default,
            // is kept.
            e.printStackTrace();
        }
    }

    public String getMGenerateOutputFormat()
    {
        return mGenerateOutputFormat;
    }
    public void setMGenerateOutputFormat(String outformat)
    {
        if(outformat == null){
            return;
        }
        else if(outformat.equals("xml") || outformat.equals("csv") || outformat.equals("json")){
            mGenerateOutputFormat = outformat;
        }
    }
    
    public String getMReportViewFormat()
    {
        return mReportViewFormat;
    }
    
    public void setMReportViewFormat(String viewFormat)
    {
        // Any non-empty text is accepted with no check against known formats.
        if(viewFormat == null || viewFormat.equals("")){
            return;
        }
        else{
            mReportViewFormat = viewFormat;
        }
    }
    
    public boolean isMOptimizeQueryExecutions()
    {
        return mOptimizeQueryExecutions;
    }

    public void setMOptimizeQueryExecutions(boolean flag)
    {
        this.mOptimizeQueryExecutions = flag;
    }
    public int getMTraceFlag()
    {
        return  mTraceFlag;
    }
    
    public int getMNumQryOptmzdBinds()
    {
        return mNumQryOptmzdBinds;
    }

    public void setMNumQryOptmzdBinds(String numbinds)
    {
        try{
            mNumQryOptmzdBinds = Integer.parseInt(numbinds);
        }catch(Exception e){
            // A bad number is logged at level 4 and the previous count, 3 by default, is kept.
            Logger.log(e,4);
        }
        
    }

    public boolean isMMultiThreadQryExecutions()
    {
        return mMultiThreadQryExecutions;
    }

    public void setMMultiThreadQryExecutions(boolean flag)
    {
        this.mMultiThreadQryExecutions = flag;
    }

    public int getMNumThreadsForQryExecution()
    {
        return mNumThreadsForQryExecution;
    }

    public void setMNumThreadsForQryExecution(String numThrds)
    {
        try{
            mNumThreadsForQryExecution = Integer.parseInt(numThrds);
        }catch(Exception e){
            // A bad number is logged and the previous thread count, 5 by default, is kept.
            Logger.log(e,4);
        }
    }    
    public int getMXMLTagCase()
    {
        return mXMLTagCase;
    }   


    public String getMJdbcModuleName()
    {
        return mJdbcModuleName;
    }

    public void setMJdbcModuleName(String mJdbcModuleName)
    {
        this.mJdbcModuleName = mJdbcModuleName;
    }
    
    public boolean isMKillJdbcSession()
    {
        return mKillJdbcSession;
    }
    
    public void setMKillJdbcSession(boolean killJdbcSession)
    {
        mKillJdbcSession = killJdbcSession;
    }

    public long getMOnlineProcessTimeout()
    {
        return mOnlineProcessTimeout;
    }

    public void setMOnlineProcessTimeout(long onlineProcessTimeout)
    {
        // Only positive values replace the timeout, so -1 from an empty property keeps 3600.
        if(onlineProcessTimeout > 0)
            mOnlineProcessTimeout = onlineProcessTimeout;
    }
    public long getMOfflineProcessTimeout()
    {
        return mOfflineProcessTimeout;
    }      

    public void setMOfflineProcessTimeout(long offlineProcessTimeout)
    {
        // Only positive values replace the timeout, so the 28800 default survives zero, negative
        // or empty input.
        if(offlineProcessTimeout > 0)
            mOfflineProcessTimeout = offlineProcessTimeout;
    }

    public boolean isMEnableProcessTimeout()
    {
        return mEnableProcessTimeout;
    }

    public void setMEnableProcessTimeout(boolean enableProcessTimeout)
    {
        this.mEnableProcessTimeout = enableProcessTimeout;
    }

	public String getMDefaultDataSourceName() {
		return mDefaultDataSourceName;
	}

	public void setMDefaultDataSourceName(String defaultDataSourceName) {
		this.mDefaultDataSourceName = defaultDataSourceName;
	}

	public String getMXmlChunkSplitKey() {
		return mXmlChunkSplitKey;
	}

	public void setMXmlChunkSplitKey(String xmlChunkSplitKey) {
		this.mXmlChunkSplitKey = xmlChunkSplitKey;
	}

	public long getMXmlChunkSplitSize() {
		return mXmlChunkSplitSize;
	}

	public void setMXmlChunkSplitSize(String xmlChunkSplitSize) {
		// Runs the text through convertToLong, so suffixes apply and empty text stores -1.
		this.mXmlChunkSplitSize = convertToLong(xmlChunkSplitSize);
	}

	public String getMXmlChunkRecoveryKey() {
		return mXmlChunkRecoveryKey;
	}

	public void setMXmlChunkRecoveryKey(String xmlChunkRecoveryKey) {
		this.mXmlChunkRecoveryKey = xmlChunkRecoveryKey;
	}

	public boolean isMEnableXmlChunks() {
		return mEnableXmlChunks;
	}

	public void setMEnableXmlChunks(boolean enableXmlChunks) {
		this.mEnableXmlChunks = enableXmlChunks;
	}

	public String getMXmlChunkDir() {
		return mXmlChunkDir;
	}

	public void setMXmlChunkDir(String xmlChunkDir) {
		// Blank directories are ignored; a non-blank value is stored exactly as given.
		if(xmlChunkDir != null && !xmlChunkDir.trim().isEmpty()){
			this.mXmlChunkDir = xmlChunkDir;
		}
	}

	public boolean isMSkipExecUnprunedQry() {
		return mSkipExecUnprunedQry;
	}

	public void setMSkipExecUnprunedQry(boolean mSkipExecUnprunedQry) {
		this.mSkipExecUnprunedQry = mSkipExecUnprunedQry;
	}

	public String getReportRequestId() {
		return mReportRequestId;
	}

	public void setReportRequestId(String id) {
		// Blank ids are ignored, so a request id, once set, cannot be cleared here.
		if(id != null && !id.trim().isEmpty()){
			this.mReportRequestId = id;
		}
	}

	public boolean isMEnableAuditEvents() {
		return mEnableAuditEvents;
	}

	public void setMEnableAuditEvents(boolean mEnableAuditEvents) {
		this.mEnableAuditEvents = mEnableAuditEvents;
	}

	public boolean isMGenerateSqlIds() {
		return mGenerateSqlIds;
	}

	public void setMGenerateSqlIds(boolean generateSqlIds) {
		this.mGenerateSqlIds = generateSqlIds;
	}

	public long getDataProcessorId() {
		return mDataProcessorId;
	}

	/**
	 * No key in setProperty maps to this; it changes only through direct calls and starts at -1.
	 */
	public void setDataProcessorId(long dataProcessId) {
		this.mDataProcessorId = dataProcessId;
	}

	public long getMMaxNumberOfDVDataSetRows() {
		return mMaxNumberOfDVDataSetRows;
	}

	public void setMMaxNumberOfDVDataSetRows(long maxNumberOfDVDataSetRows) {
		// No bound is checked here; -1, the default, is stored like any other value.
		this.mMaxNumberOfDVDataSetRows = maxNumberOfDVDataSetRows;
	}

    public boolean isMExcludeTagsForLobColumns()
    {
        return mExcludeTagsForLobColumns;
    }

    public void setMExcludeTagsForLobColumns(boolean mExcludeTagsForLobColumns)
    {
        this.mExcludeTagsForLobColumns = mExcludeTagsForLobColumns;
    }

    public void setMCloudEnabled(boolean flag)
    {
        // Set from the cloud_enabled key through Boolean.valueOf, so text other than true clears
        // it.
        mCloudEnabled = flag;
    }

    public boolean getMCloudEnabled()
    {
        return mCloudEnabled;
    }    
    public void setMCSVProcessing(boolean flag)
    {
        // Written by the csv_processing key under the same Boolean.valueOf rule.
        mCSVProcessing = flag;
    }

    public boolean getMCSVProcessing()
    {
        return mCSVProcessing;
    }
    public boolean isMEnableOptmznByCsvProcessing()
    {
        return mEnableOptmznByCsvProcessing;
    }

    public void setMEnableOptmznByCsvProcessing(boolean flag)
    {
        // Written by enable_optmzn_csv_processing; only true in any case enables it.
        mEnableOptmznByCsvProcessing = flag;
    }

    public boolean isMEnableRdgLink()
    {
        return mEnableRdgLink;
    }

    public void setMEnableRdgLink(boolean link)
    {
        // Written by enable_rdg_link; any other text, null included, leaves it false.
        this.mEnableRdgLink = link;
    }

    public boolean isMOASEnv()
    {
        return mOASEnv;
    }

    public void setMOASEnv(boolean mOASEnv)
    {
        // Written by oas_env through Boolean.valueOf, so only true in any case sets it.
        this.mOASEnv = mOASEnv;
    }

}
