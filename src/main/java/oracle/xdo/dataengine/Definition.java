/*
 * Holds shared constants for the data engine and has no behaviour of its own. The constants cover
 * XML tag fragments and the XML header, numeric codes for formats and column data types, and date
 * masks. Most of the rest are string keys naming data source types and the properties each kind of
 * source reads. Several keys share one string value: "username", "password" and "timeout" each
 * appear in both the HTTP and the web service groups. So a value alone does not tell which group a
 * key came from.
 */
package oracle.xdo.dataengine;

/**
 * <p>
 * This class declares all the pre-defined static constants which shared by all
 * data engine implementers. <br>
 * </p>
 * 
 */
public final class Definition {
    public static final String RCS_ID = "$Header: xdo/src/oracle/xdo/dataengine/Definition.java /st_bipublisher_dv5/4 2019/06/14 14:35:45 jdoe Exp $";

    /* constants common to XSU */
    public static final String ROWSET_TAG = "LIST_";

    /**
     * Opening fragment of a start tag; together with STRAT_CLOSE_TAG an element name N becomes
     * <N>.
     */
    public static final String STRAT_OPEN_TAG = "<";

    public static final String STRAT_CLOSE_TAG = ">";

    /**
     * Combined with END_CLOSE_TAG, an element name N becomes </N>; END_CLOSE_TAG has the same
     * value as STRAT_CLOSE_TAG.
     */
    public static final String END_OPEN_TAG = "</";

    /**
     * Closes an empty element, so STRAT_OPEN_TAG + N + CLOSE_NULL_TAG yields <N/> with no separate
     * end tag.
     */
    public static final String CLOSE_NULL_TAG = "/>";

    public static final String END_CLOSE_TAG = ">";

    public static final int PARAMETER = 5;

    /**
     * eg: $5,392.25
     */
    public static final int CURRENCY_FORMAT = 1001;

    /**
     * format: YYYY-MM-DDTHH24:MI:SS
     */
    public static final int DATE_FORMAT = 1002;

    /**
     * data type: java.sql.Date
     */
    public static final int DATA_TYPE_DATE = 93;

    /**
     * data type: java.lang.Number
     */
    public static final int DATA_TYPE_NUMBER = 11;

    /**
     * data type: java.lang.String
     */
    public static final int DATA_TYPE_VARCHAR = 1;

    /**
     * data type : cursor
     */
    public static final int DATA_CURSOR_TYPE = -10;

    /* constant for ElementMap */
    public static final String TYPE_DATE = "DATE";

    /**
     * Textual type names, kept apart from the int type codes above; DATE, NUMBER, CHARACTER and
     * BOOLEAN are the four values declared.
     */
    public static final String TYPE_NUMBER = "NUMBER";

    public static final String TYPE_CHAR = "CHARACTER";

    public static final String TYPE_BOOLEAN = "BOOLEAN";

    // ///////////////////////////////////////////////////////////
    // XML Date Format Support /////
    // ///////////////////////////////////////////////////////////
    public static final String ConDateFormat = "YYYY-MM-DD";

    /**
     * Canonical date-time mask. The quoted "T" is a literal, FF3 gives three fraction digits, and
     * TZH:TZM gives the zone offset as hours:minutes. Format.applyFormatMask picks this mask when
     * its input has a T after the first character.
     */
    public static final String ConDateTimeFormat = "YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM";

    /**
     * Space-separated date-time mask with no fraction or zone. Format.applyFormatMask uses it for
     * input that has a colon but no T after the first character.
     */
    public static final String DateTimeFormat = "YYYY-MM-DD HH24:MI:SS";

    /**
     * Ends with a newline, so whatever is appended after it starts on its own line.
     */
    public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

    /**
     * Taken from java.sql.Types, so the value equals the code JDBC reports for BLOB columns. CLOB
     * and LONG below follow the same rule, with LONG mapped to LONGVARCHAR.
     */
    public static final int DATA_TYPE_BLOB = java.sql.Types.BLOB;

    public static final int DATA_TYPE_CLOB = java.sql.Types.CLOB;

    /**
     * A literal code, not drawn from java.sql.Types like its neighbours.
     */
    public static final int DATA_TYPE_BFILE = -13;

    public static final int DATA_TYPE_LONG = java.sql.Types.LONGVARCHAR;

    public static final String OUT_PARAMETER = "XDO_OUT_PARAMETER";

    // Data source type
    public static final String DS_WEBSERVICE = "webService";

    /**
     * Each DS_ value names a data source type; the set continues further down with DS_OLAP, DS_VO,
     * DS_QAS, DS_ANSWER, DS_DISCO and DS_DV.
     */
    public static final String DS_SQLQUERY = "sqlQuery";

    public static final String DS_SP = "storedProcedure";

    public static final String DS_HTTP = "http";

    public static final String DS_XML = "xml";

    public static final String DS_FILE = "file";

    public static final String DS_EXCEL = "excel";

    public static final String DS_LDAP = "ldap";

    // Begin LDAP properties
    public static final String QUERY_FILTER = "queryFilter";

    /**
     * LDAP property key for the query's attributes, read alongside QUERY_FILTER and SEARCH_BASE.
     */
    public static final String QUERY_SELECT = "queryAttributes";

    public static final String SEARCH_BASE = "searchBase";

    // End LDAP properties

    // Begin Olap properties
    public static final String OLAP_QUERY = "olapQuery";

    public static final String DS_OLAP = "olap";

    // End Olap properties

    public static final String DS_VO = "viewObject";

    public static final String DS_QAS = "QasQuery";

    // Web service properties
    public static final String WS_OPERATION = "operation";

    public static final String WS_WSDL = "wsdl";

    public static final String WS_INPUTS = "wsdl_inputs";

    // Http properties
    public static final String HTTP_METHOD = "method";

    public static final String HTTP_URL = "url";

    /**
     * Same string as WS_PASSWORD; likewise HTTP_USERNAME matches WS_USERNAME and HTTP_TIMEOUT
     * matches WS_TIMEOUT.
     */
    public static final String HTTP_PASSWORD = "password";

    public static final String HTTP_USERNAME = "username";

    /**
     * Unlike the other HTTP keys, this value is upper case and equals its constant name.
     */
    public static final String HTTP_NVPAIRS = "HTTP_NVPAIRS";

    public static final String HTTP_TIMEOUT = "timeout";

    // Proxy Related
    public static final String PROXY_HOST = "host";

    /**
     * PROXY_HOST and PROXY_PORT use the generic values "host" and "port".
     */
    public static final String PROXY_PORT = "port";

    public static final String XML_EXPRESSION_PATH = "expressionPath";

    // Realm
    public static final String HTTP_REALM = "realm";

    public static final String DATA_STRUCTURE_TYPE = "DATA-STRUCTURE";

    /**
     * Mode flags: MERGE_MODE is 0 and STRUCTURE_MODE is 1, so an int holding zero reads as merge
     * mode.
     */
    public static final int STRUCTURE_MODE = 1;

    public static final int MERGE_MODE = 0;

    public static final String DS_ANSWER = "answer";

    public static final String DS_DISCO = "disco";

    public static final String VO_NAME = "vo_name";

    public static final String WS_COMPLEX = "complex";

    public static final String WS_SERVICE = "service";

    public static final String WS_SECURITY = "security";

    public static final String WS_OPTION = "option";

    /**
     * Same key string as HTTP_TIMEOUT.
     */
    public static final String WS_TIMEOUT = "timeout";

    public static final String WS_SOAP_MSG = "soapRequest";

    public static final String WS_USERNAME = "username";

    public static final String WS_PASSWORD = "password";

    public static final String WS_XPATH = "xpath";

    public static final String QAS_Query = "QasName";

    public static final String QAS_Connection = "QasConnectedQuery";

    public static final String QAS_Owner = "QasOwnerType";

    public static final String EXCEL_SHEET = "ExcelSheet";

    public static final String EXCEL_TABLE = "ExcelTable";

    public static final String EXCEL_FILE = "ExcelFile";

    public static final String Groovy = "Groovy";

    // VO constant
    public static final String VO_PROVIDER = "provider";

    public static final String VO_TYPE = "vo_type";

    public static final String VO_APPMODULE = "appModule";

    /**
     * Carries an xdo: namespace prefix, unlike the other VO keys.
     */
    public static final String VO_CURSOR = "xdo:cursor";

    // CSV
    public static final String DATA_CSV_DELIMITER = "delimiter";

    /**
     * CSV settings: the delimiter and header keys configure how a CSV source is read, and CSV_FILE
     * names its file.
     */
    public static final String DATA_CSV_HEADER = "header";

    public static final String CSV_FILE = "CsvFile";

    // VO property
    public static final String VO_LAZY_LOAD_FLAG = "lazy_load";

    public static final String VO_DIRECT_STREAM = "direct_stream";

    public static final String VO_SQL_EXEC = "sql_execution";

    public static final String WS_WSDL_PROTECTED = "wsdl_protected";

    public static final String WS_AUTH_TYPE = "authType";

    /**
     * Values for the WS_AUTH_TYPE key: NONE, OWSM_SECURITY, HTTP_SECURITY and HTTP_SSL_SECURITY.
     */
    public static final String NO_SECURITY = "NONE";

    public static final String OWSM_SECURITY = "OWSM_SECURITY";

    public static final String HTTP_SECURITY = "HTTP_SECURITY";

    public static final String HTTP_SSL_SECURITY = "HTTP_SSL_SECURITY";

    public static final String EXCEL_TIMEZONE = "timezone";

    public static final String EXCEL_START_ROWID = "start_rownum";

    public static final String TEMP_DATA_FILE = "temp_data_file";

    // UCM document properties
    public static final String UCM_DOCUMENT_COL = "ucmDocumentID";

    /**
     * Paired with UCM_DOCUMENT_COL for UCM document properties.
     */
    public static final String UCM_DOC_CONTENT_TYPE = "contentType";

    // Data Visualization data source constant
    public static final String DS_DV = "dv";

    /**
     * Keys describing a DV data source: name, namespace, owner GUID and type, the type taking one
     * of the reserved values below.
     */
    public static final String DV_DSS_NAME = "dssName";

    public static final String DV_DSS_NAMESPACE = "namespace";

    public static final String DV_DSS_OWNER_GUID = "owner-guid";

    public static final String DV_DSS_TYPE = "dss-type";

    // Reserved DSS types
    public static final String DV_DSS_DATASET = "DATASET";

    public static final String DV_DSS_DATAFLOW = "DATAFLOW";

    public static final String DV_DSS_SEQUENCE = "SEQUENCE";
}
