package oracle.xdo.dataengine;

/**
  XDO Property class that holds property names, values, constants
*/
public class XDOProperties
{
  public static final String RCS_ID="$Header";
    
  /**
     Property that indicates whether to include xsdhash value in the output xml
     while generating. Its default value is 'false'
   */
  public static final String INCLUDE_PARAMETERS="include_parameters";

  /**
    Property that indicates whether to generate output when there is
    a validation error. Default value is false.
  */
  public static final String ENFORCE_VALIDATION_STATUS="enforce_validation_status";

  /**
     Property that indicates whether to include <ROWSETS> tag while generating
     xml
  */
  public static final String INCLUDE_ROW_SET_TAG="include_rowsettag";

  /**
   * Property that indicates whether to include null elements in the output while
   * generating the XML. Default value is 'false'
   */
  public static final String INCLUDE_NULL_ELEMENT = "include_null_element";

  /**
     Property used to enable debug conditions. The value could be true/false. If
     it is true, then request data is serialized to a file during the execution
     of requests. This helps in debugging, reproducing requests. If this is false
     (default case), then no serialization would happen.
  */
  public static final String DEBUG_FLAG="debug_mode";

  /**
     Property used to enable trace execution. The value could be true/false. By
     default this would be false.
  */
  public static final String TRACE_FLAG="trace_mode";

  /**
  Property to specify whether to include includeInOutput property value
  in the XML element definitions or not. It could be values true or
  false. True means to include includeInOutput property while generating
  the datatemplate.xml element definitions. False means it would remove
  includeInOutput property from the XML element definitions. This property
  is valid only in case of template builder.
  */
  public static final String INCLUDE_IN_OUTPUT="include_in_output";

  /**
   * Parameter to define the case to use for the XML tag names
   * (ROW, elements). Possible values are 'lower', 'upper', and 'as_are'
   * (default)
   */
  public static final String XML_TAG_LOWER_CASE = "lower";
  /**
   * XML_TAG_LOWER_CASE and these two are the accepted values of the XML_TAG_CASE property. as_are
   * is the stated default.
   */
  public static final String XML_TAG_UPPER_CASE = "upper";
  public static final String XML_TAG_AS_ARE = "as_are";
  
  /**
  xml_tag_case property specifies what case to use for the xml tag. This includes the XML headings.The values
  could be lower/upper/no_change. Lower means all the xml tags including headers would be in lower case,upper
  means all the xml tags including headers would be in upper case, no_change means other than the headers,
  other xml tags would be in lower case but headers would be in upper case.
  //though it includes xml headers such as ROWSETS, it is implemented only for xml tags which correspond to 
  a sql query
  */
  public static final String XML_TAG_CASE="xml_tag_case";

  /**
     dbFetchSize is used to specify a database fetch size other than the
     default. This allows users to tune their environment.
  */
  public static final String DB_FETCH_SIZE="db_fetch_size";

  /**
   * SAS Compatible parameter to create XML File with Rowset and TYPE attribute
   * of ELEMENT as indicated in the schema file and NUMBER instead of INTEGER
   * and FLOAT
   */
  public static final String SAS_COMPITABLE="sas_compatible";

  /**
   *   Property SCALABLE_MODE to indicate report need to set XDO is scalable mode
   */
  public static final String SCALABLE_MODE_ON = "scalable_mode";

  /**
   *   Property ROWTAG_CHANGE to indicate ROWTag need to change
   */
  public static final String ROW_TAG_CHANGE = "rowtagchange";
  /**
   *  Property, if true, escapes xml reserved characters found in LOB data.
   *  If false, then as is.
   */
  public static final String ESCAPE_LOB_DATA="escape_lob_data";
  
  /**
   *   Property PLSQL_MODE to indicate whether to treat the plsql collection
   *   as simple or complex
   */
  public static final String PLSQL_MODE = "plsql_mode";
    
  /**
   * The key text "break_mode" differs from the constant name. A property setting must use the
   * string, not the name. Renaming the constant is harmless, but changing the text changes the key
   * every caller must supply.
   */
  public static final String BREAK_GROUPS = "break_mode";
  
  //TRUE and FALSE strings
  public static final String TRUE = "true";
  /**
   * Two spellings of a boolean setting are defined, true/false and on/off. All four are lower-case
   * literals.
   */
  public static final String FALSE = "false";
  public static final String ON = "on";
  public static final String OFF = "off";

  /**
     Templates could be constructed with the data from different
     sources viz., *.XDO, *.foc, etc, and also there are different
     version of each templates. The variations of these templates
     are differentiated with the ids, using the mapping of int to
     string values in ReportProcessor.java. If there is no mapping available,
     then it would consider it as a template type 1, namely used for non xdo
     applications
  */
  public static final int TEMPLATE_TYPE = 1;


  /**
     XDOParameters defines DataModel object constants that identifies
     different scenarios and Cache Size
     
     Property to specify whether to generate schema in the XML, designed
     as true or false. Default value is true.
  */
  public static final String INCLUDE_SCHEMA = "include_schema";

  /**
   * These int constants form separate groups that reuse the same numbers. NONE and DATA_TEMPLATE
   * are 0, DATA_MODEL and SIMPLE_OBJECT are 1, and COMPLEX_OBJECT and DATA_FILE are 2. Compare a
   * value only with constants meant for the same setting.
   */
  public static final int NONE = 0;
  public static final int DATA_TEMPLATE = 0;
  public static final int DATA_MODEL = 1;
  public static final int SIMPLE_OBJECT = 1;
  public static final int COMPLEX_OBJECT = 2;
  /**
   * SCALABLE_STRING_LIST (0) and ADVANCED_SCALABLE_STRING_LIST (1) pick between two list kinds.
   * They overlap numerically with the data model constants above.
   */
  public static final int SCALABLE_STRING_LIST = 0;
  public static final int ADVANCED_SCALABLE_STRING_LIST = 1;
  /**
   * A size rather than a code like its neighbours, so it takes part in no comparison with them.
   */
  public static final int CACHE_SIZE = 10000;
  public static final int DATA_FILE = 2;

  /**
   * Parameter to define the database optimizer mode on the JDBC connection
   * for fixing/overriding the database load in some of the complex SQL's
   * used in the Report. Possible values are 'choose'(if specified will not set
   * the default optimizer mode)/'rule'. By default the database optimizer_mode
   * is set as 'choose' on each JDBC connection created during Report
   * submission if the parameter is passed from the triggers.
   * */
 
  public static final String OPTIMIZER_MODE = "optimizer_mode";
  
  /**
   * Parameter to overwrite the MAA used for DG mode
   */
  public static final String DATAGUARD_MODE = "dataguard_mode";
  
  /**
   * Stage names of data model processing. The text of this one and of
   * BEFORE_DATA_MODEL_POST_TRIGGER has a hyphen before TRIGGER where the constant name has an
   * underscore. Code that compares stage text must use the hyphenated form.
   */
  public static final String BEFORE_DATA_MODEL_PRE_TRIGGER ="BEFORE_DATA_MODEL_PRE-TRIGGER";
  public static final String AFTER_PRE_TRIGGER ="AFTER_PRE_TRIGGER";
  public static final String FETCHING_DATA ="FETCHING_DATA";
  public static final String DATA_FETCHED ="DATA_FETCHED";
  public static final String BEFORE_DATA_MODEL_POST_TRIGGER ="BEFORE_DATA_MODEL_POST-TRIGGER";
  public static final String AFTER_POST_TRIGGER ="AFTER_POST_TRIGGER";
  public static final String DATA_MODEL_PROCESSING_COMPLETED ="DATA_MODEL_PROCESSING_COMPLETED";
  
  /**
     Runtime mode variable is used to identify the runtime of data engine
     whether in internal mode or external mode or so on
     
     Default mode is external
     Internal mode means data engine is working under data model processor.
     Binary mode means data engine used under binary xml generation.
     External mode means data engine is used as it is independently.
   */
  public static final String RUNTIME_MODE  = "runtime_mode";
  /**
   * Codes for the RUNTIME_MODE property run from 0 to 4 with no repeats. DEFAULT_MODE and
   * EXTERNAL_MODE are distinct values and do not compare equal.
   */
  public static final int DEFAULT_MODE = 0;
  public static final int INTERNAL_MODE = 1;
  /**
     Binary mode indicates runtime mode is used for binary xml or not
   */
  public static final int BINARY_MODE = 2;
  /**
   * INTERACTIVE_MODE (3) is a runtime mode and is unrelated to the INTERACTIVE output format code
   * (6).
   */
  public static final int INTERACTIVE_MODE = 3;
  public static final int EXTERNAL_MODE = 4;
    
  /**
     Property that indicates whether to enable traversing the dom
     and processing at the same time. This is to enable testing for
     huge amount of data in a template/business view
  */
  public static final String BUSINESS_VIEW_XML="BUSINESS_VIEW_XML";

  /**
   *  String indicates whether to send data generation
   *  engine statistics to output Xml
   */
  public static final String ENABLE_DIAGNOSTIC = "enable_diagnostic";
  
  /**
     Instance variable indicates lazy loading of ViewObjects
  */
  public static final String VO_LAZY_LOAD_FLAG = "lazy_load";
  
  public static final String VO_DIRECT_STREAM = "direct_stream";
  /**
    Instance variable indicates sql execution, bc4j execution
    etc
  */
  public static final String VO_SQL_EXEC = "sql_execution";
  /**
   * VO_SQL_EXEC and this key name the two execution kinds described above, SQL and BC4J.
   */
  public static final String VO_BC4J_EXEC = "bc4j_execution";

  /**
   * Property to specify data model path. 
   * In case of dependent parameters
   * existing list of values code handles by constructing...
   * it should have dependent parameter code.
   * Thought of introducing following propertity to specify
   * base URL of data model
   */
  public static final String DATAMODEL_PATH ="datamodel_path" ;


  /**
   * Property to specify Xml Data size limit for
   * XDO Property
   */
  public static final String XML_DATASIZE_LIMIT = "xml_datasize_limit";

  /**
   * Property to automatically set db Fetch Size
   * Values 'Yes' to enable automatic db Fetch size selection on/off
   */
  public static final String DB_FETCH_SIZE_AUTO = "db_fetch_size_auto";

  /**
   * Property to specify Server Temp directory
   */
  public static final String SERVER_TEMP_DIR = "server_temp_dir";

  /**
   *  Property to enable XDO SQL session tracing
   */
  public static final String ENABLE_SQL_SESSION_TRACE = "sql_session_trace";

  /**
   * Property to specify sample Xml Data size limit for
   * XDO Property
   */
  public static final String MAX_SAMPLE_XML_DATA_SIZE_LIMIT = "sample_xml_datasize_limit";


  /**
     Property to specify SQL query timeout, internally this is set to
     StatementProperty's queryTimeout
  */
   public static final String SQL_QUERY_TIMEOUT = "sql_query_timeout";
   /**
    * Property to define, what the XML Template tags(Template
    * 
    * Possible values are 'all'(includes all the elements - data model 
    * elements and template elements,Default behaviour)/'template'(includes
    * only template elements which includes the query columns also)
    */
   public static final String REPORT_TEMPLATE_ELEMENTS = "template_elements";

  /**
  DFF prefix for Calculated items
  */
  public static final String DFF_PREFIX="XDO_DFF_";
    /**
     *  EFF prefix for Calculated items
     */
  public static final String EFF_PREFIX = "XDO_VO_";
 
  /*
   * ********************************************************************
   *
   *         OUTPUT FORMAT RELATED Constants
   *
   * ********************************************************************
   */
  /*
   * Parameter to define what output format is desired.
   * When more than one output format is applicable,
   * please prefer csv instead of xml
   *         XML (Existing standard xml)
   *         BINARY_XML (Pluggable binary xml)
   *         BINARY_OBJECT (Internal unpublished binary)
   *         CSV (CSV data only, no metadata attached)
   *         
   */
  public static final String OUTPUT_FORMAT = "output_format";
  /*
   * Output format value Constants, names should match with the one in
   * OUTPUT_FORMAT
   */
   
  public static final int XML = 1;
  /**
   * Output format codes run from 1 to 6 in the order listed; none of them is 0. The string values
   * further down cover XML through JSON. INTERACTIVE has no string form in this class.
   */
  public static final int BINARY_XML = 2;
  public static final int BINARY_OBJECT = 3;
  public static final int CSV = 4;
  public static final int JSON = 5;
  public static final int INTERACTIVE = 6;
  /*
   * ********************************************************************
   *
   *        Diagnostic Related Constants
   *
   * ********************************************************************
   */
  
  public static final String SQL_PRUNING_ON = "sql_pruning";
  
  /*
   * ********************************************************************
   *
   *         XDO Input data processing constants
   *
   * ********************************************************************
   */

  /* input data processing mode, online means input data are
   * processed along with data model execution. and data are 
   * submitted to data model via read methods only.
   * while Offline means input data are 
   * processed before data model execution. and data are 
   * submitted to data model via field objects.
   */
  public static final String PROCESSING_MODE="processing_mode";
  /**
   * The two values of PROCESSING_MODE. With online, input is read through read methods during data
   * model execution. With offline, input is prepared beforehand as field objects.
   */
  public static final String ONLINE = "online";
  public static final String OFFLINE = "offline";
  
  /**
   * To pass calling module name info
   */
   public static final String CALLING_MODULE_NAME = "CALLING_MODULE_NAME";

/**
 * Number of seconds to wait for a response from the host.
 * For  ViewObject Caching and JDBC connection timeout 
 */
public static final String VIEWOBJECT_TIMEOUT = "webservice_timeout";
/**
 * Number of seconds to wait for a response from the host.
 * For Webservice connection timeout 
 */
public static final String WEBSERVICE_TIMEOUT = "webservice_timeout";

/*
 * Parameter to specify the unique name for SQL session tracing
 * */
public static final String SQL_SESSION_TRACE_NAME = "sql_session_trace_name";

/*
 * Parameter to specify an external procedure URL which will generate 
 * xplan using the module sessionid, module id XDOMONITOR and 
 * externalURLToGenerateXPlan is called
 * */
public static final String GENERATE_XPLAN = "generate_xplan";

/*
 * Parameter to specify an external procedure URL which will generate 
 * xplan + data + sql monitor report using the module sessionid, module 
 * id XDOMONITOR and externalURLToGenerateXPlanSqlMonitorRpt is called
 * */
public static final String GENERATE_SQL_MONITOR_REPORT = "generate_sql_monior_report";

public static final String XDO_NLS_NUMERIC_CHARACTERS = "xdo_nls_numeric_characters";

/*
 * ********************************************************************
 *         
 *         Constants related with runtime property - xplan
 *         
 *         Below listed constants are used to identify if runtime property
 *         (xplan) is passed in request and accordingly appropriate action will be taken
 *         
 * ********************************************************************
 */   
public static final String XPLAN = "xplan";

/**
 * Like XPLAN, these identify xplan-related runtime properties passed in a request.
 */
public static final String XPLAN_AND_DATA = "xplan_and_data";

public static final String XPLAN_SQL_MONITOR_REPORT = "xplan_sql_monitor_report";

public static final String SAVE_XPLAN = "save_xplan";

public static final String ESTIMATE_XML_DATA_SIZE = "estimate_xml_data_size";

public static final String OPTIMIZE_LOB_READERS = "optimize_lob_readers";

public static final String SCH_JOB_INFO = "sch_job_info";

/**
 * The key text "allow_dml_operations" differs from the constant name, and callers must pass the
 * text.
 */
public static final String ALLOW_DB_MODIFICATIONS = "allow_dml_operations";

public static final String LOV_XPLAN_SQL_ID = "lov_xplan_sql_id";

public static final String LOV_XPLAN_SQL_QUERY = "lov_xplan_sql_query";

/**
 * The key text ends in "ds_name", not "sql_name" as the constant name suggests.
 */
public static final String LOV_XPLAN_SQL_NAME = "lov_xplan_ds_name";

public static final String UNIT_TESTCASE = "unit_testcase";

public static final String ENFORCE_CUSTOM_REPORT_SQL_TIMEOUT = "enforce_custom_report_sql_timeout";

/**
 * This constant enables the SQL Timeout limit for Online reports.
 */
public static final String MAX_ONLINE_SQL_TIMEOUT_LIMIT = "max_online_sql_timeout_limit";
/**
 * This constant enables the SQL Timeout limit for Offline reports.
 */
public static final String MAX_OFFLINE_SQL_TIMEOUT_LIMIT = "max_offline_sql_timeout_limit";

/**
 * Multitenant customization logs are enabled
 */
public static final String CUSTOMIZED = "customized";

/**
 * set to validate all the variables use din PL/SQL procedure results in valid results.
 * If OFF (default), then data fetching will be interrupted only on known errors like missing variables and unbound variables. 
 * set ON, if you get strict validation of all the variables used in the procedure. this takes time to verify to each variable in
 * the code. for example, you have found XDO_VO_X variable is invalid from a later code that it references to another variable, which is not valid, then you will see XDO_VO_X is invalid variable in the log files.
 *
 */
public static final String VALIDATE_DBPKG_VARIABLES = "validate_dbpkg_variables";

/**
 * Default is False. Set it to TRUE to suppress the Exceptions from PL/SQL data procedure. Note that
 * the data fetching from remianing queries judt continue. 
 */
public static final String SUPPRESS_PLSQL_EXCEPTION = "suppress_plsql_exception";

/**
 * disable a report to run in online (pdf, print, email) and expect only offline
 * processing (xls, except data). Default is false. set to true to enable offline only.
 */
public static final String PROCESS_OFFLINE_ONLY= "process_offline_only";

/** data cache query chunk size */
public static final String DATA_CACHE_CHUNK_SIZE = "DATA_CACHE_CHUNK_SIZE";

/** data block size etc for cache tables */
public static final String DATA_BLOCK_SIZE = "DATA_BLOCK_SIZE";
/**
 * These cache-table sizing keys are upper-case strings, unlike most keys in this class. The exact
 * text identifies each setting.
 */
public static final String ROWS_PER_DATA_BLOCK = "ROWS_PER_DATA_BLOCK";
public static final String INDEX_BLOCK_SIZE = "INDEX_BLOCK_SIZE";
public static final String ROWS_PER_INDEX_BLOCK = "ROWS_PER_INDEX_BLOCK";
public static final String NUM_INDEX_COLUMN_PER_TABLE = "NUM_INDEX_COLUMN_PER_TABLE";
public static final String ROWS_PER_LOB_BLOCK = "ROWS_PER_LOB_BLOCK";
/** LINK Setting */
public static final String ROWS_PER_LINK_BLOCK = "ROWS_PER_LINK_BLOCK";

/** Enable VPD PII access on HCM columns */
public static final String ENABLE_HCM_PII_VPD = "ENABLE_HCM_PII_VPD";

/**
 * Validate data model for XDOExceptions
 */
public static final String VALIDATE_DATAMODEL = "validate_datamodel";

/**
 * Data Model Diagnostic service. report service = XDO_DM_DSS
 *  
 */
public static final String ENABLE_DSS = "enable_dss";

/**
 * Indiates to include of exclude the open and close tags of the element in the XML
 * output data
 */
public static final String INCLUDE_OPNE_CLOSE_TAGS = "include_open_close_tags";

/*
 *  Parameter to specify if csv output needs to be generated after report output generation.
 *  Possible values are 'yes'(Default behaviour)/'no'(Will not generate any csv output)
 */
public static final String DP_GENERATE_CSV_OUTPUT = "generate_csv_output";

/*
 * ********************************************************************
 * Constants for limiting in CSV output.
 * 
 * ********************************************************************
 */
public static final String CSV_MAX_ROW_LIMIT = "csv_max_row_limit";

public static final String GENERATE_OUTPUT_FORMAT = "generate_output_format";
public static final String REPORT_VIEW_FORMAT = "report_view_format";

/** Output format values */
public static final String XML_OUTPUT = "xml";
/**
 * String forms matching the names of the XML to JSON integer codes above. They are lower case with
 * underscores, for example "binary_xml" for BINARY_XML (2).
 */
public static final String BINARY_XML_OUTPUT = "binary_xml";
public static final String BINARY_OBJECT_OUTPUT = "binary_object";
public static final String CSV_OUTPUT = "csv";
public static final String JSON_OUTPUT = "json";

/*
 * 
 *         Query optimization related keys used in multithreaded query execution
 *         and bind optimization. 
 *         GenericEngine Service class name for Query execution Optimization.
 *         
 */

public static final String XDO_QRY_OPTIMZD_BIND = "XDO_QRY_OPTIMZD_BIND_";
/**
 * Keys for multithreaded execution and bind optimization. Some key texts differ from the constant
 * names: the thread-count key is "num_thread_for_query_execution", and the bind-count key is
 * "num_binds_for_query_optimization".
 */
public static final String OPTIMIZE_QUERY_EXECUTIONS = "optimize_query_executions";
public static final String MUTLITHREAD_QUERY_EXECUTIONS = "multithread_query_executions";
public static final String NUM_BINDS_FOR_QRY_OPTIMIZATION = "num_binds_for_query_optimization";
public static final String NUM_THREADS_FOR_QRY_EXECUTION = "num_thread_for_query_execution";

/**
 * Module name to set the JDBC connection for due to any HUNG issues in any of the services
 * called from XDO implementation.
 *
 */
public static final String JDBC_MODULE_NAME = "module";
/*
 * Kill JDBC Session if the running thread is interrupted by the webservice timeout and DB level sql_timeout.
 * */
public static final String XDO_KILL_JDBC_SESSION = "xdo_kill_jdbc_session";


/**
 * Datamodel online process timeout constant
 */
public static final String DATAMODEL_ONLINE_PROCESS_TIMEOUT = "dm_online_process_timeout";
/**
 * Datamodel offline process timeout constant
 */
public static final String DATAMODEL_OFFLINE_PROCESS_TIMEOUT = "dm_offline_process_timeout";
/**
 * Datamodel process timeout enable property for configuration
 */
public static final String ENABLE_DATAMODEL_PROCESS_TIMEOUT = "enable_dm_process_timeout";

/*This is used  for ACTIVE_CONNECTIONS metric registration name*/
public static final String DEFAULT_DATASOURCE_NAME = "default_datasource_name";

public static final String BURSTING_DATASIZE_LIMIT = "bursting_datasize_limit";

/**
 * XML chunks properties, for burst enablement of xml chunks
 */
public static final String ENABLE_XML_CHUNKS = "enable_xml_chunks";
/**
 * Settings that go with ENABLE_XML_CHUNKS: the split key, recovery key, split size, directory and
 * queue for XML chunks.
 */
public static final String XML_CHUNK_SPLIT_KEY = "xml_chunk_split_key";
public static final String XML_CHUNK_RECOVERY_KEY = "xml_chunk_recovery_key";
public static final String XML_CHUNK_SPLIT_SIZE = "xml_chunk_split_size";
public static final String XML_CHUNK_DIR = "xml_chunk_dir";
public static final String XML_CHUNK_QUEUE = "xml_chunk_queue";

/** Enable the optimization to avoid query execution for unpruned query */
public static final String SKIP_UNPRUNED_QUERY_EXEC = "skip_unpruned_query_exec";

/**
 * Invoke the XDO Audit service. Default is no.
 */
public static final String ENABLE_AUDIT_EVENTS = "enable_audit_events";

public static final String REPORT_REQUEST_ID = "report_request_id";

/** Generate SQL ID and Session details as part of data StatementListiner log file. 
 */
public static final String GENERATE_SQL_IDS = "generate_sql_ids";
/** Overwrite OAS property config/oracle.ebs.xdo.DVConsoleDataEngine to
 * to add number of record to limit.
 */
public static final String DV_DATASET_ROWS_LIMIT = "dv_dataset_rows_limit";

/** Settings to excldue the LOB data from being included in the data file */
public static final String EXCLUDE_TAGS_FOR_LOB = "exclude_tags_for_lob";

/** Enable the OAC WEb services for OICSC */
public static final String ENABLE_OAC_WS = "enable_oac_ws";
/** Enable OAC HTTP Interface */
public static final String ENABLE_OAC_HTTP = "enable_oac_http";
/** DC go with cloud = yes. on-preomise = no. default is null (no action) */
public static final String CLOUD_ENABLED = "cloud_enabled";

/** property credential for csv processing message */
public static final String CSV_PROCESSING = "csv_processing";

/**Enable Optimization by treating LOvs as lOV data Only if All Lovs data sets are
* bigger .... csv */
public static final String ENABLE_OPTIMZN_BY_CSV_PROCESSING = "enable_optmzn_csv_processing";

/** Enable or disable RDG LINK table */
public static final String ENABLE_RDG_LINK = "enable_rdg_link";

/** OAS Env storaed in datodel data template - /DataTemplate/@env */
public static final String OAS_ENV = "oas_env";

}
