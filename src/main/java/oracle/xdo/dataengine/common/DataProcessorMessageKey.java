/*
 * Holds the message texts for the data processor, one public static String field per key.
 * DataProcessorMessage.getMsg finds each text by reflecting on the field whose name equals the
 * key, so the field names here act as the lookup keys. They must stay public and match the
 * constants there exactly, and renaming one makes getMsg return null for it. Texts containing {0}
 * or {1} carry positional placeholders that are returned unfilled, so whoever reports the message
 * must substitute them, and embedded \n sequences split a message over lines.
 */
package oracle.xdo.dataengine.common;

/**
 * Holds data processor message texts, one field per message key.
 */
public class DataProcessorMessageKey {
    /**
     * {0} stands for the limit in seconds, so substituting 60 makes the text read "exceeds the
     * limit 60 sec.".
     */
    public static final String XDO_SQL_TIMEOUT_EXCEPTION =
        "SQL query execution time exceeds the limit {0} sec. Stopped processing.";
    public static final String XDO_SQL_SYNTAX_EXCEPTION =
        "SQL query is either incomplete or invalid.";
    public static final String XDO_BIND_VALUES_EXCEPTION =
        "Number of bind values for parameter exceeds limit. Stopped processing.";
    public static final String XDO_INVALID_DATAMODEL_EXCEPTION =
        "Could not able to parse datamodel xml, it is either corrupted or not valid";
    public static final String XDO_DATA_SIZE_LIMIT_EXCEPTION =
        "Data size exceeds specified limit";
    public static final String XDO_WEBSERVICE_TIMEOUT_EXCEPTION =
        "Webservice connection or read time exceeds specified limit";
    public static final String XDO_HTTP_TIMEOUT_EXCEPTION =
        "Http connection error or read time exceeds specified time limit or process error";
    public static final String XDO_SQL_ORA_EXCEPTION =
        "SQL or ORA exceptions caused due to invalid sql, database package state or some database exceptions";
    /**
     * Worded as a general unexpected error; the \n puts the advice to rerun with debug enabled on
     * its own line.
     */
    public static final String XDO_NULL_POINTER_EXCEPTION =
        "Unexpected error occurred while processing \n Submit process with debug flag enabled and contact system administrator to analyze exception details";
    public static final String XDO_INVALID_CONNECTION_EXCEPTION =
        "Connection is either null or invalid";
    public static final String XDO_INVALID_PLSQL_CALL =
        "Invalid PLSQL function call.  \n Only global level PLSQL function calls are allowed. Please check PLSQL function definition";
    public static final String XDO_UNEXPECTED_ERROR =
        "System encountered unexpected error during data processing. Please contact system adminitrator to enable debug log and submit report. \nAnayze debug log for detailed error details";
    public static final String XDO_USER_CANCEL_REQUEST =
        "User requested cancel operation.";
    public static final String XDO_SQL_INJECTION =
        "SQLInjection Error: DML / DDL Operations not allowed";
    public static final String XDO_ENCODING_ERROR =
        "Unable to parse datamodel due to invalid encoding or xml parser error";
    /**
     * {0} sits where the failing trigger is named, so filling it with beforeReport gives "Trigger
     * beforeReport return with status false".
     */
    public static final String XDO_TRIGGER_STATUS_ERROR =
        "Trigger {0} return with status false. stopped processing";
    public static final String XDO_GROUP_FILTER_ERROR =
        "Exceptions encountered while executing group filters.";
    public static final String XDO_FILE_STATUS_ERROR =
        "File does not exist or it is not readble.";
    /**
     * The text labels {0} as seconds, unlike ProcessTimeoutException, whose own message reports
     * milliseconds.
     */
    public static final String XDO_PROCESS_TIMEOUT_ERROR =
        "Execution wait time exceeds specified timeout limit {0} (seconds)";
    public static final String XDO_HTTP_PROCESS_ERROR =
        "HTTP Process error, no response returned";
    /**
     * The \n puts the list of supported delimiters on a second line; the list is descriptive only,
     * and no delimiter check happens in this class.
     */
    public static final String XDO_UNKNOWN_DELIMITER_ERROR =
        "Unknown delimiter in csv file \nThe following delimiters only supported: comma(,), pipe(|),tab( ), semicolon(;)";
    public static final String XDO_EXCEL_TBLHDR_ERROR =
        "Excel table header is null or invalid";
    public static final String XDO_UNKNOWN_FILETYPE_ERROR =
        "Invalid file type or file type not supported.";
    public static final String XDO_ESSBASE_EXECUTION_ERROR =
        "Unknown exception occurred while executing essbase query";
    public static final String XDO_SAW_SESSION_ERROR =
        "Saw Session is null or invalid. Unable to create saw session";
    public static final String XDO_SAW_DECODE_PROMPT_ERROR =
        "Unsupported decode exception";
    public static final String XDO_PLSQL_PARAM_ERROR =
        "Invalid datamodel parameters \nPlease check parameters defined in datamodel must match PL/SQL package parameters.";
    public static final String XDO_CSV_PARSER_ERROR =
        "Error while parsing CSV file ...\n CSV File is either corrupted or having invalid data.";
    public static final String XDO_SAW_PARAM_ERROR =
        "Saw Parameter / prompt name cannot be null";
    /**
     * The 32kb figure is part of the wording only; no size is checked here.
     */
    public static final String XDO_PARAM_VALUE_SIZE_ERROR = 
        "Number of parameter values size exceeds the limit of 32kb";
    public static final String XDO_CREATE_BUSVIEW_ERROR = 
        "Unknown excpetion occurred while creating business view xml.";
    public static final String XDO_DEFAULT_CONNECTION_EXCEPTION =
        "Default connection source is required. Connection is either null or invalid";
    public static final String XDO_INVALID_OUTPUT_EXCEPTION =
        "Output stream is not set or corrupted.";
    public static final String XDO_NULL_BUSVIEW_ERROR =
        "Business view is null or not set.";
    public static final String XDO_SERVER_OFFLINE =
        "Server is taken offline to process scheduled reports. Please contact system administrator to run this report.";
    /**
     * {0} follows the final period with no space, so any detail substituted there is joined
     * directly to the sentence.
     */
    public static final String XDO_DMVALIDATION_ERROR =
        "Datamodel validations failed. Pleaes make sure all errors are corrected before running the report.{0}";
    public static final String XDO_DMVALIDATION_STATUS_ERROR =
        "Datamodel has not been validated or has an invalid status. Please make sure all validation errors are corrected before running the report. ";
    /**
     * {0} is the row count and {1} the limit, in that order: 1200 and 1000 give "Number of CSV
     * rows 1200 exceeds specified limit of 1000".
     */
    public static final String XDO_CSV_ROW_LIMIT_EXCEPTION =
        "Number of CSV rows {0} exceeds specified limit of {1}";
    public static final String XDO_RECOVERABLE_EXCEPTION = 
        "Database in shutdown or patching status - no operations are permitted. Retry after some time.";
    public static final String XDO_SEARCH_QUERY_TIMEOUT =
        "SQL query time exceeds the limit. Stopped processing.";
    public static final String XDO_SEARCH_EXCEEDS_LIMIT =
        "Search results exceeds the limit. Add more filters to limit data fetch size.";
    public static final String XDO_SEARCH_WILD_CHARS =
        "Search based on wild chars such as %,*, space, & etc,. are not supported";
    /**
     * Shorter than XDO_SQL_SYNTAX_EXCEPTION, which also mentions invalid queries, so the two keys
     * return different texts.
     */
    public static final String XDO_SEARCH_QUERY_SYNTAX = "SQL query is incomplete";
    /**
     * The 3 is wording only; this class enforces no minimum.
     */
    public static final String XDO_SEARCH_MIN_CHARS = "Search requires a minimum of 3 characters";
    public static final String XDO_SEARCH_MISSING_CRITERIA = "Search criteria is missing. Enter some criteria to filter results";
    /**
     * Names the property allow_dml_operations = true literally, so the user can find and remove it
     * from the data model.
     */
    public static final String XDO_DM_INVALID_PROPERTY = "Datamodel has invalid property allow_dml_operations = true. Please remove property";
    public static final String XDO_DV_ROW_LIMIT_EXCEPTION = "The number of rows exceeds DV data row limits";
    public static final String XDO_RDG_ROW_LIMIT_EXCEPTION = "The number of rows exceeds Remote Data Gateway row limits";
  /**
   * Instances carry no state; the texts are read through the static fields, so no instance is
   * needed for a lookup.
   */
  public DataProcessorMessageKey() {
    super();
  }
}
