/*
 * Defines the shared key names and literal values used across the servlet layer, plus one small
 * shared lookup table. Almost every member is a public static final constant, mostly String keys
 * whose value is the exact text that has to be looked up. A few hold literal values instead:
 * format codes, security model names, XML configuration templates and two int defaults. The only
 * mutable state is a private static Hashtable; a static initializer fills it with directory, page
 * and mode defaults, and getProperty and setProperty read and overwrite it for the whole class
 * loader. Two nested enums supply a checksum algorithm name and one global user property key.
 */
package oracle.xdo.servlet;

import java.util.Hashtable;

/**
 * Every field and method of this class is static, and the public constructor makes an instance
 * that carries nothing. A String field set from a literal, or from a concatenation of literals, is
 * a constant variable under the Java language rules. Classes that read such a field get its text
 * fixed when they are built, so after a value changes here every reader must be rebuilt or it
 * keeps the old text. FUSION_FSCM_DB, FUSION_CRM_DB and FUSION_HCM_DB call toUpperCase, so they
 * are not constant variables and are read at run time.
 */
public class SystemProperties {
    /**
     * This is a prefix rather than a full key, and the trailing dot is what separates it from
     * whatever follows. For example, appending SYSUSER_USERNAME gives "SYSUSER.username". Dropping
     * the dot would turn that into "SYSUSERusername".
     */
    public static final String SYSUSER = "SYSUSER.";
    
    /**
     * Ends with an underscore, like a prefix. The SYS_ keys after it do not contain it in their
     * own text: SYS_USERNAME is "USER_NAME", not "XDO_USER_NAME". A name carrying both parts only
     * exists where a caller joins the two strings.
     */
    public static final String SYS_XDO = "XDO_";
    public static final String SYS_USERNAME = "USER_NAME";
    public static final String SYS_USERROLES = "USER_ROLES";
    public static final String SYS_USERUILOCALE = "USER_UI_LOCALE";
    public static final String SYS_USERUI_ORACLELANG = "USER_UI_ORACLE_LANG";
    public static final String SYS_USERREPORTLOCALE = "USER_REPORT_LOCALE";
    public static final String SYS_USERREPORT_ORACLELANG = "USER_REPORT_ORACLE_LANG";
    public static final String SYS_USERACCESSIBILITY_MODE = "USER_ACCESSIBILITY_MODE";
    public static final String SYS_USER_TIMEZONE_ID = "USER_TIME_ZONE_ID";
    /**
     * The identifier uses the digit 4, but the key text spells out "FOR". Matching has to use
     * "USER_SVG_FOR_HTML", not anything derived from the identifier.
     */
    public static final String SYS_USER_SVG_4_HTML = "USER_SVG_FOR_HTML";
    /**
     * There are three distinct strings about viewer height in this class: "USER_VIEWER_HEIGHT"
     * here, REPORT_VIEWER_HEIGHT ("REPORT_VIEWER_HEIGHT") and PARAM_VIEWER_HEIGHT
     * ("_xframeheight"). Changing one does not touch the others.
     */
    public static final String SYS_USER_VIEWER_HEIGHT = "USER_VIEWER_HEIGHT";
    /**
     * This key is "USER_MY_FAVORITE_LIMIT", which is different text from MY_FAVORITE_LIMIT
     * ("MY_FAVORITE_LIMIT") declared further down. The two name separate entries in any map keyed
     * by string.
     */
    public static final String SYS_USER_MY_FAVORITE_LIMIT = "USER_MY_FAVORITE_LIMIT";
    public static final String SYS_USER_MULTI_TAB_MODE = "USER_MULTI_TAB_MODE";
    public static final String SYS_USER_EMAIL = "USER_EMAIL_ADDRESS";
    public static final String SYS_USER_DEFAULT_PRINTER = "USER_DEFAULT_PRINTER";
    public static final String SYS_USER_BIPS_LOCALE = "USER_BIPS_LOCALE";
    public static final String SYS_USER_REPORT_TERRITORY = "USER_REPORT_TERRITORY";

    public static final String SYS_USER_TIME_FORMAT = "USER_TIME_FORMAT";
    public static final String SYS_USER_DATE_FORMAT = "USER_DATE_FORMAT";
    public static final String SYS_USER_NUMBER_FORMAT = "USER_NUMBER_FORMAT";
    public static final String SYS_USER_CURRENCY = "USER_CURRENCY";
    public static final String SYS_USER_GROUPING_SEPARATOR = "USER_GROUPING_SEPARATOR";
    public static final String SYS_USER_DECIMAL_SEPARATOR = "USER_DECIMAL_SEPARATOR";

    /**
     * Unlike the SYS_USER group above it, this key's text has no "USER_" start.
     */
    public static final String SYS_REQUEST_SENDER = "REQUEST_SENDER";    

    
    public static final String SYSUSER_USERNAME = "username";
    /**
     * Has the same text, "password", as REPOSITORY_PASSWORD. In a single map the two constants
     * name the same entry, so a value put under one is read back under the other.
     */
    public static final String SYSUSER_PASSWORD = "password";
    /**
     * Begins with "_xdo", which is the full text of PARAM_REPORT; MOST_RECENT and its two siblings
     * begin the same way. An equals comparison keeps all of them apart, but a startsWith("_xdo")
     * test would match every one.
     */
    public static final String PRINCIPAL = "_xdo_principal";

    // String key constants
    public static final String MAX_CACHED_REPORT = "CACHED_REPORT_LIMIT";
    /**
     * These cache and directory keys are plain upper-case words. None of them gets a default in
     * the static block, so getProperty returns null for them until setProperty stores a value.
     */
    public static final String CACHE_EXPIRATION = "CACHE_EXPIRATION";
    public static final String CACHE_SIZE_LIMIT = "CACHE_SIZE_LIMIT";
    public static final String CACHE_DIRECTORY = "CACHE_DIRECTORY";
    public static final String TEMPORARY_DIRECTORY = "TEMPORARY_DIRECTORY";

    public static final String DB_FETCH_SIZE = "DB_FETCH_SIZE";
    public static final String DB_FAILOVER_NUM_OF_RETRY = "DB_FAILOVER_NUM_OF_RETRY";
    public static final String DB_FAILOVER_RETRY_INTERVAL_SECONDS =
        "DB_FAILOVER_RETRY_INTERVAL_SECONDS";
    public static final String FS_CACHE_MAX_SIZE_IN_MEMORY =
        "FS_CACHE_MAX_SIZE_IN_MEMORY";
    
    // Default data source for current session
    public static final String SESSSION_DEFAULT_DATASOURCE = "_session_default_ds";

    public static final String GUEST_FOLDER = "GUEST_FOLDER";
    public static final String GUEST_FOLDER_NAME = "GUEST_FOLDER_NAME";
    public static final String ONLINE_TEMPLATE_BUILDER = "ONLINE_TEMPLATE_BUILDER";
    public static final String OUTPUT_FORMAT = "OUTPUT_FORMAT";
    public static final String DEBUG_LEVEL = "DEBUG_LEVEL";
    public static final String REPORT_SCALABLE_THRESHOLD = "REPORT_SCALABLE_THRESHOLD";
    public static final String REPORT_VIEWER_HEIGHT = "REPORT_VIEWER_HEIGHT";
    public static final String MY_FAVORITE_LIMIT = "MY_FAVORITE_LIMIT";
    public static final String MY_FAVORITE_REPORT_PATHS = "MY_FAVORITE_REPORT_PATHS";
    public static final String CSS_CONFIG_URL = "COMMON_SECURITY_SERVICE_CONFIG_URL";

    // Monitoring & Audit configurations
    public static final String MONITORING_ENABLED = "MONITORING_ENABLED";
    public static final String MONITORING_DEFAULT_HISTORY_SIZE = "MONITORING_DEFAULT_HISTORY_SIZE";
    public static final String REPORT_EVENT_MONITOR_MAX_INSTANCES = "REPORT_EVENT_MONITOR_MAX_INSTANCES";
    public static final String USER_EVENT_MONITOR_MAX_INSTANCES = "USER_EVENT_MONITOR_MAX_INSTANCES";
    public static final String AUDIT_ENABLED = "AUDIT_ENABLED";
    public static final String AUDIT_LEVEL = "AUDIT_LEVEL";
    public static final String AUDIT_JPS_INTEGRATION = "AUDIT_JPS_INTEGRATION";
    public static final String AUDIT_LOG_DIRECTORY = "AUDIT_LOG_DIRECTORY";
    public static final String AUDIT_FILTER_PRESET = "AUDIT_FILTER_PRESET";
    public static final String AUDIT_CUSTOM_EVENTS = "AUDIT_CUSTOM_EVENTS";
    public static final String AUDIT_SPECIAL_USERS = "AUDIT_SPECIAL_USERS";
    
    // cloud mode 
    public static final String CLOUD_ENABLED = "CLOUD_ENABLED";
    public static final String OPTIMIZE_BURST = "OPTIMIZE_BURST";
    
    /**
     * Lower-case literal. String.equals is case-sensitive, so a stored "TRUE" compares unequal to
     * this value unless equalsIgnoreCase or Boolean.parseBoolean is used instead.
     */
    public static final String CLOUD_ENABLED_VALUE_TRUE = "true";
    
    // Theme
    public static final String THEME = "THEME";
    public static final String THEME_MASTER_CSS_URL = "THEME_MASTER_CSS_URL";
    public static final String THEME_MASTER_IMAGE_URL_PREFIX  = "THEME_MASTER_IMAGE_URL_PREFIX";
    public static final String THEME_MASTER_IMAGE_PATH  = "THEME_MASTER_IMAGE_PATH";
    public static final String THEME_CUSTOM_MASTER_CSS_URL = "THEME_CUSTOM_MASTER_CSS_URL";
    public static final String THEME_CUSTOM_MASTER_IMAGE_URL_PREFIX  = "THEME_CUSTOM_MASTER_IMAGE_URL_PREFIX";
    public static final String THEME_CUSTOM_MASTER_IMAGE_PATH  = "THEME_CUSTOM_MASTER_IMAGE_PATH";
    
    /**
     * The LDAP_PROVIDER_ keys keep the identifier text exactly, including the _ENC companion of
     * the admin password. The AUTH_LDAP_PROVIDER_ group further down is a separate set of names
     * that shares none of these strings.
     */
    public static final String LDAP_PROVIDER_URL = "LDAP_PROVIDER_URL";
    public static final String LDAP_PROVIDER_ADMIN_USERNAME =
        "LDAP_PROVIDER_ADMIN_USERNAME";
    public static final String LDAP_PROVIDER_ADMIN_PASSWORD =
        "LDAP_PROVIDER_ADMIN_PASSWORD";
    public static final String LDAP_PROVIDER_ADMIN_PASSWORD_ENC =
        "LDAP_PROVIDER_ADMIN_PASSWORD_ENC";
    public static final String LDAP_PROVIDER_USER_DN = "LDAP_PROVIDER_USER_DN";
    public static final String LDAP_PROVIDER_FACTORY = "LDAP_PROVIDER_FACTORY";
    public static final String LDAP_PROVIDER_GROUP_SEARCH =
        "LDAP_PROVIDER_GROUP_SEARCH";
    public static final String LDAP_PROVIDER_GROUP_SEARCH_ROOT =
        "LDAP_PROVIDER_GROUP_SEARCH_ROOT";
    public static final String LDAP_PROVIDER_GROUP_ATTR_NAME =
        "LDAP_PROVIDER_GROUP_ATTR_NAME";
    public static final String LDAP_PROVIDER_GROUP_ATTR_MEMBER =
        "LDAP_PROVIDER_GROUP_ATTR_MEMBER";
    public static final String LDAP_PROVIDER_GROUP_ATTR_MEMBER_OF =
        "LDAP_PROVIDER_GROUP_ATTR_MEMBER_OF";
    public static final String LDAP_PROVIDER_GROUP_ATTR_DESCRIPTION =
        "LDAP_PROVIDER_GROUP_ATTR_DESCRIPTION";
    public static final String LDAP_PROVIDER_GROUP_RETRIEVAL_PAGE_SIZE =
        "LDAP_PROVIDER_GROUP_RETRIEVAL_PAGE_SIZE";
    public static final String LDAP_PROVIDER_RDN = "LDAP_PROVIDER_RDN";

    public static final String LDAP_PROVIDER_AUTO_CACHE_CLEAR =
        "LDAP_PROVIDER_AUTO_CACHE_CLEAR";
    public static final String LDAP_PROVIDER_CACHE_CYCLE =
        "LDAP_PROVIDER_CACHE_CYCLE";
    public static final String LDAP_PROVIDER_CACHE_CYCLE_UNIT =
        "LDAP_PROVIDER_CACHE_CYCLE_UNIT";

    public static final String LDAP_PROVIDER_CUSTOM_BIND_VARIABLES =
        "LDAP_PROVIDER_CUSTOM_BIND_VARIABLES";
    
    public static final String LDAP_PROVIDER_DEFAULT_USER_GROUP =
        "LDAP_PROVIDER_DEFAULT_USER_GROUP";
    
    // Temporary file cleanup configurations
    public static final String TEMP_FILE_RETENTION_DAYS =
        "TEMP_FILE_RETENTION_DAYS";
    public static final String TEMP_FILE_CLEANUP_INTERVAL_HOURS =
        "TEMP_FILE_CLEANUP_INTERVAL_HOURS";

    /**
     * These are the only unit words defined in this class, all upper case. A case-sensitive
     * comparison against them rejects "day" or "Hour".
     */
    public static final String UNIT_DAY = "DAY";
    public static final String UNIT_HOUR = "HOUR";
    public static final String UNIT_MINUTE = "MINUTE";

    public static final String BI_SERVER_SECURITY_URL =
        "BI_SERVER_SECURITY_URL";
    public static final String BI_SERVER_SECURITY_DRIVER =
        "BI_SERVER_SECURITY_DRIVER";
    public static final String BI_SERVER_SECURITY_ADMIN_USERNAME =
        "BI_SERVER_SECURITY_ADMIN_USERNAME";
    public static final String BI_SERVER_SECURITY_ADMIN_PASSWORD =
        "BI_SERVER_SECURITY_ADMIN_PASSWORD";
    public static final String BI_SERVER_SECURITY_ADMIN_PASSWORD_ENC =
        "BI_SERVER_SECURITY_ADMIN_PASSWORD_ENC";

    public static final String ORACLE_DB_SECURITY_URL =
        "ORACLE_DB_SECURITY_URL";
    public static final String ORACLE_DB_SECURITY_DRIVER =
        "ORACLE_DB_SECURITY_DRIVER";
    public static final String ORACLE_DB_SECURITY_ADMIN_USERNAME =
        "ORACLE_DB_SECURITY_ADMIN_USERNAME";
    public static final String ORACLE_DB_SECURITY_ADMIN_PASSWORD =
        "ORACLE_DB_SECURITY_ADMIN_PASSWORD";
    public static final String ORACLE_DB_SECURITY_ADMIN_PASSWORD_ENC =
        "ORACLE_DB_SECURITY_ADMIN_PASSWORD_ENC";
    public static final String JPS_SECURITY_ADMIN_USERNAME = "JPS_SECURITY_ADMIN_USERNAME";
    public static final String JPS_SECURITY_ADMIN_PASSWORD = "JPS_SECURITY_ADMIN_PASSWORD";
    public static final String JPS_SECURITY_ADMIN_PASSWORD_ENC ="JPS_SECURITY_ADMIN_PASSWORD_ENC";
    public static final String JPS_CONTEXT = "JPS_CONTEXT";
    
    public static final String CSS_APP_ID = "CSS_APP_ID";
    public static final String CSS_TEMP_DIR = "CSS_TEMP_DIR";

    public static final String CSS_PARAM_TOKEN = "sso_token";
        
    public static final String SMTSP_SERVER = "SMTSP_SERVER";
    
    public static final String SMTSP_PORT = "SMTSP_PORT";

    /**
     * The Siebel_ key values are mixed case, for example "Siebel_Admin_Username", and the last one
     * ends in lower-case words. The model value itself is the upper-case "SIEBEL", which sits next
     * to the other model names under SECURITY_MODEL only by its text. Lookups in a case-sensitive
     * map must use the exact spelling.
     */
    public static final String Siebel_SECURITY_MODEL      ="SIEBEL";
    public static final String Siebel_ADMIN_USERNAME      ="Siebel_Admin_Username";
    public static final String Siebel_ADMIN_PASSWORD      ="Siebel_Admin_Password";
    public static final String Siebel_ADMIN_PASSWORD_ENC      ="Siebel_Admin_Password_Enc";
    public static final String Siebel_SHARED_FOLDER       ="Siebel_Shared_Folder";
    public static final String Siebel_REPORT_FOLDER       ="Siebel_Report_Folder";    
    public static final String Siebel_WEB_SERVICE_ENDPOINT="Siebel_Web_Service_Endpoint"; 
    public static final String Siebel_ENABLE_10G_REPORTPATH="Siebel_enable_10g_reportpath";

    //
    // SSO Model settings
    // - configurations for each SSO type
    //
    public static final String SSO_TYPE = "SSO_TYPE";
    /**
     * Three literal values that belong with SSO_TYPE by name. Two are short upper-case codes and
     * one is a full word; the tabs after the first two declarations lie outside the strings.
     */
    public static final String SSO_TYPE_ORACLE_SSO = "OSSO";	
    public static final String SSO_TYPE_ORACLE_ACCESS_MANAGER = "OAM";	
    public static final String SSO_TYPE_SITEMINDER = "SITEMINDER";

    /**
     * Mixed-case single tokens, of which "CGI_Variable" is the only one with an underscore. A
     * comparison that must match these needs the exact capitalisation shown.
     */
    public static final String SSO_KEY_TYPE_HEADER = "Header";
    public static final String SSO_KEY_TYPE_PARAMETER = "Parameter";
    public static final String SSO_KEY_TYPE_COOKIE = "Cookie";
    public static final String SSO_KEY_TYPE_CGIVAR = "CGI_Variable";
	
    public static final String SSO_KEY_USERNAME				= "SSO_KEY_USERNAME";
	public static final String SSO_KEY_USERNAME_TYPE			= "SSO_KEY_USERNAME_TYPE";
	public static final String SSO_KEY_LOCALE				= "SSO_KEY_LOCALE";
	public static final String SSO_KEY_LOCALE_TYPE			= "SSO_KEY_LOCALE_TYPE";
	/**
	 * SECURITY_MODEL is the key, and the eleven constants after it, through
	 * FUSION_SECURITY_OLD_MODEL, are literal model names. Each _OLD value extends its current
	 * counterpart by "_OLD". So startsWith("ORACLE_AS_JPS") matches both ORACLE_JPS_SECURITY_MODEL
	 * and ORACLE_JPS_SECURITY_OLD_MODEL, while equals tells them apart.
	 */
	public static final String SECURITY_MODEL = "SECURITY_MODEL";
	public static final String XDO_SECURITY_MODEL = "XDO";
	public static final String FND_SECURITY_MODEL = "FND";
	public static final String LDAP_SECURITY_MODEL = "LDAP";
	public static final String BI_SERVER_SECURITY_MODEL = "BI_SERVER";
	public static final String ORACLE_DB_SECURITY_MODEL = "ORACLE_DB";
	public static final String CSS_SECURITY_MODEL = "HYPERION_CSS";
	public static final String ORACLE_JPS_SECURITY_MODEL = "ORACLE_AS_JPS";
	public static final String FUSION_SECURITY_MODEL = "FUSION";
	public static final String PS_SECURITY_MODEL = "PEOPLESOFT_QAS";
	public static final String ORACLE_JPS_SECURITY_OLD_MODEL = "ORACLE_AS_JPS_OLD";
	public static final String FUSION_SECURITY_OLD_MODEL = "FUSION_OLD";
    public static final String ENABLE_SUPERUSER = "ENABLE_SUPERUSER";
    public static final String SUPERUSER_USERNAME = "SUPERUSER_USERNAME";
    public static final String SUPERUSER_PASSWORD = "SUPERUSER_PASSWORD";
    /**
     * These two keys use different wording ("SECURITY_MEM_CACHE_MAX_SIZE",
     * "MAX_CACHED_SECURITY_CONTEXT") and share no text with the SECURITY_CONTEXT_ cache-cycle keys
     * declared later.
     */
    public static final String SECURITY_MEM_CACHE_MAX_SIZE = "SECURITY_MEM_CACHE_MAX_SIZE";
    public static final String MAX_CACHED_SECURITY_CONTEXT = 
        "MAX_CACHED_SECURITY_CONTEXT";

    public static final String FILE_UPLOAD_MAX_SIZE = "FILE_UPLOAD_MAX_SIZE";
    
    public static final String JSESSION_RESET_DISABLED = "JSESSION_RESET_DISABLED";
    public static final String X_UA_COMPATIBLE_MODE = "X_UA_COMPATIBLE_MODE";
    public static final String SINGLE_SIGN_OFF_URL = "SINGLE_SIGN_OFF_URL";
    public static final String NO_CACHE_MODE = "NO_CACHE_MODE";
    public static final String ALLOW_AUTH_GET = "ALLOW_AUTH_GET";
    public static final String HOSTED_HELP_URL = "HOSTED_HELP_URL";
    /*
     * the option to enable cloud mode help. Default help is
     * regular mode, but user has the option to enable cloud mode 
     * with this option
     */
    public static final  String HOSTED_HELP_CLOUD_MODE = "HOSTED_HELP_CLOUD_MODE";

    public static final String WEBDAV_HOST = "WEBDAV_HOST";

    public static final String WEBDAV_PORT = "WEBDAV_PORT";

    public static final String DELIVERY_SMTP_HOST = "DELIVERY_SMTP_HOST";
    
    public static final String DELIVERY_IPP_PRINTER_URI = "DELIVERY_IPP_PRINTER_URI";

    public static final String SCHEDULER_SAVE_OUTPUT = "SCHEDULER_SAVE_OUTPUT";
    
    public static final String SCHEDULER_EMAIL_FROM = "SCHEDULER_EMAIL_FROM";
    
    // Siebel Analytics specific propertie names
    public static final String SAS_PROPERTIES = "SAS_PROPERTIES";
    /**
     * Each SAW_ key keeps its identifier text. SAW_PASSWORD and SAW_PASSWORD_ENC follow the same X
     * and X_ENC pairing used by the LDAP, BI server, DISCO, CSS, ENDECA and other password keys in
     * this class.
     */
    public static final String SAW_MANUAL_CONFIGURATION = "SAW_MANUAL_CONFIGURATION";
    public static final String SAW_SERVER = "SAW_SERVER";
    public static final String SAW_PORT = "SAW_PORT";
    public static final String SAW_JBIPS_PORT = "SAW_JBIPS_PORT";
    public static final String SAW_PROTOCOL = "SAW_PROTOCOL";
    public static final String SAW_USERNAME = "SAW_USERNAME";
    public static final String SAW_PASSWORD = "SAW_PASSWORD";
    public static final String SAW_PASSWORD_ENC =  "SAW_PASSWORD_ENC";
    public static final String SAW_URL_SUFFIX = "SAW_URL_SUFFIX";
    public static final String SAW_VERSION = "SAW_VERSION";
    public static final String SAW_SESSION_TIMEOUT ="SAW_SESSION_TIMEOUT";

    public static final String SAW_SESSION_ID ="SAW_SESSION_ID";
    public static final String SAW_USER_HOME ="SAW_USER_HOME";

    public static final String SAW_ACCESS_MODE = "SAW_ACCESS_MODE";
    public static final String SAW_TENANT_ID = "SAW_TENANT_ID";
    public static final String SAW_AUTH_INIT_BLOCK_ONLY = "SAW_AUTH_INIT_BLOCK_ONLY";

    /**
     * These two keys start with "OBIPS_", a different prefix from the SAW_ keys just above. A
     * prefix scan for "SAW_" does not find them.
     */
    public static final String OBIPS_SESSION_ID = "OBIPS_SESSION_ID";
    public static final String OBIPS_SESSION_LOCALE = "OBIPS_SESSION_LOCALE";

    // Discoverer specific propertie names
    public static final String DISCO_SERVER = "DISCO_SERVER";
    public static final String DISCO_PORT = "DISCO_PORT";
    public static final String DISCO_PROTOCOL = "DISCO_PROTOCOL";
    public static final String DISCO_USERNAME = "DISCO_USERNAME";
    public static final String DISCO_PASSWORD = "DISCO_PASSWORD";
    public static final String DISCO_PASSWORD_ENC =  "DISCO_PASSWORD_ENC";
    public static final String DISCO_URL_SUFFIX = "DISCO_URL_SUFFIX";
    public static final String DISCO_FETCH_SIZE = "DISCO_FETCH_SIZE";
    public static final String DISCO_QUERY_WAIT_INTERVAL = "DISCO_QUERY_WAIT_INTERVAL";
    public static final String DISCO_LOV_LIMIT = "DISCO_LOV_LIMIT";
    public static final String DISCO_VERSION = "DISCO_VERSION";
    public static final String DISCO_SESSION_TIMEOUT ="DISCO_SESSION_TIMEOUT";
    
    // Hyperion specific properties names - CSS
    public static final String CSS_SERVER = "CSS_SERVER";
    public static final String CSS_PORT = "CSS_PORT";
    public static final String CSS_PROTOCOL = "CSS_PROTOCOL";
    public static final String CSS_USERNAME = "CSS_USERNAME";
    public static final String CSS_PASSWORD = "CSS_PASSWORD";
    public static final String CSS_PASSWORD_ENC =  "CSS_PASSWORD_ENC";
    public static final String CSS_URL_SUFFIX = "CSS_URL_SUFFIX";


    // Hyperion BIP specific property names
    // 1. Hyperion Workspace properties
    public static final String EPM_ORACLE_INSTANCE = "EPM_ORACLE_INSTANCE";
    /**
     * The HYPERION_WS_ keys keep their identifier text, except HYPERION_WS_BIP_APP_SERVER_TYPE,
     * whose key is "HYPERION_WS_BIP_SERVER_TYPE" without "APP_".
     */
    public static final String HYPERION_WS_CONNECT = "HYPERION_WS_CONNECT";
    public static final String HYPERION_WS_USERNAME = "HYPERION_WS_USERNAME";
    public static final String HYPERION_WS_PASSWORD = "HYPERION_WS_PASSWORD";
    public static final String HYPERION_WS_PASSWORD_ENC = "HYPERION_WS_PASSWORD_ENC"; 
    public static final String HYPERION_WS_JDBC_DRIVER = "HYPERION_WS_JDBC_DRIVER"; 
 
    // 2. JBIP specific properties
    public static final String HYPERION_WS_BIP_PORT = "HYPERION_WS_BIP_PORT";
    public static final String HYPERION_WS_BIP_URL = "HYPERION_WS_BIP_URL";
    public static final String HYPERION_WS_BIP_SSL_PORT = "HYPERION_WS_BIP_SSL_PORT";
    public static final String HYPERION_WS_BIP_SSL_URL  = "HYPERION_WS_BIP_SSL_URL";
    public static final String HYPERION_WS_BIP_APP_SERVER_TYPE = "HYPERION_WS_BIP_SERVER_TYPE";
    

    // use this to be compatible with old runtime
    public static final String HYPERION_WS_USE_CSS_SECURITY = "HYPERION_WS_USE_CSS_SECURITY";
                                                        
    // Fusion specific property names
    public static final String FUSION_DB_HOST = "FUSION_DB_HOST";
    public static final String FUSION_DB_PORT = "FUSION_DB_PORT";
    public static final String FUSION_DB_NAME = "FUSION_DB_NAME";
    /**
     * The DB_ part of these identifiers is not in the key text. The username and password keys are
     * "FUSION_USERNAME", "FUSION_PASSWORD" and "FUSION_PASSWORD_ENC", while host, port and name
     * keep "FUSION_DB_".
     */
    public static final String FUSION_DB_USERNAME = "FUSION_USERNAME";
    public static final String FUSION_DB_PASSWORD = "FUSION_PASSWORD";
    public static final String FUSION_DB_PASSWORD_ENC =  "FUSION_PASSWORD_ENC";

    /**
     * This is the base name. The per-pillar names below append an underscore and an upper-cased
     * pillar name to the same literal text.
     */
    public static final String FUSION_DEFAULT_DB = "ApplicationDB";
    public static final String FUSION_FSCM_PILLAR_NAME = "fscm";
    public static final String FUSION_CRM_PILLAR_NAME = "crm";
    public static final String FUSION_HCM_PILLAR_NAME = "hcm";
    public static final String FUSION_OBI_PILLAR_NAME = "obi";
    /**
     * Computed during class initialization: "ApplicationDB_" + "fscm".toUpperCase() gives
     * "ApplicationDB_FSCM", and the next two lines give "ApplicationDB_CRM" and
     * "ApplicationDB_HCM". toUpperCase uses the default locale, where the letter i is the ASCII
     * letter whose upper case varies. None of the pillar names contains an i, so the result is the
     * same under any locale. FUSION_OBI_PILLAR_NAME has no matching database constant.
     */
    public static final String FUSION_FSCM_DB = "ApplicationDB_"+FUSION_FSCM_PILLAR_NAME.toUpperCase();
    public static final String FUSION_CRM_DB = "ApplicationDB_"+FUSION_CRM_PILLAR_NAME.toUpperCase();
    public static final String FUSION_HCM_DB = "ApplicationDB_"+FUSION_HCM_PILLAR_NAME.toUpperCase();
    /**
     * Lower-case, hyphenated names, unlike the upper-case keys around them. Exact case and hyphens
     * are part of each key.
     */
    public static final String FUSION_APPL_SESSION_ID_KEY = "appl-session-id";
    public static final String FUSION_REQ_SUBMIT_USERID_KEY = "req-submit-userid";
    public static final String FUSION_APPL_PILLARNAME_KEY = "appl-pillar-name";
    public static final String FUSION_ESS_REQUEST_CONTEXT = "fusion-ess-request-context"; 
    public static final String FUSION_ESS_REQUEST_ENDPOINT_ADDRESS = "fusion-ess-request-endpoint"; 
    public static final String FUSION_CONTEXT_SUBJECT_USERNAME = "fusion-context-subject-username";
    public static final String IS_FUSION_APPLICATION_REQUEST = "is-fusion-application-request";
    /**
     * Two literal values that pair with one another by name. Like the model names, they are plain
     * text compared as given, not keys.
     */
    public static final String ESS_REQUEST_ORIGINATOR_FUSION = "FUSION_APPLICATION";
    public static final String ESS_REQUEST_ORIGINATOR_BIP = "BIPUBLISHER";
    
    // PeopleSoft specific property names
    
    public static final String QAS_WSDL_URL = "QAS_WSDL_URL";
    public static final String QAS_WSS_POLICY = "QAS_WSS_POLICY";
    /**
     * The WSS_ part of these identifiers is missing from the key text.
     * QAS_WSS_OUTBOUND_ENC_KEY_ALIAS is stored as "QAS_OUTBOUND_ENC_KEY_ALIAS", and the signature
     * and inbound keys follow the same pattern. QAS_WSS_POLICY keeps "WSS" in its value.
     */
    public static final String  QAS_WSS_OUTBOUND_ENC_KEY_ALIAS = "QAS_OUTBOUND_ENC_KEY_ALIAS";
    public static final String  QAS_WSS_OUTBOUND_SIG_KEY_ALIAS = "QAS_OUTBOUND_SIG_KEY_ALIAS";
    public static final String QAS_WSS_OUTBOUND_SIG_KEY_PASSWORD = "QAS_OUTBOUND_SIG_KEY_PASSWORD";
    public static final String QAS_WSS_OUTBOUND_SIG_KEY_PASSWORD_ENC = "QAS_OUTBOUND_SIG_KEY_PASSWORD_ENC";
    public static final String QAS_WSS_INBOUND_KEY_ALIAS = "QAS_INBOUND_KEY_ALIAS";
    public static final String QAS_WSS_INBOUND_KEY_PASSWORD = "QAS_INBOUND_KEY_PASSWORD";
    public static final String QAS_WSS_INBOUND_KEY_PASSWORD_ENC = "QAS_INBOUND_KEY_PASSWORD_ENC";
    public static final String QAS_KEYSTORE_PASSWORD = "QAS_KEYSTORE_PASSWORD";
    public static final String QAS_KEYSTORE_PASSWORD_ENC = "QAS_KEYSTORE_PASSWORD_ENC";
    /**
     * Unlike the other QAS_ keys, this value is the standard JSSE system property name that the
     * JVM reads for its default trust store location. QAS_KEYSTORE_LOCATION on the next line is a
     * separate key with its own text.
     */
    public static final String QAS_KEYSTORE_LOCATION_JVM_PARAM = "javax.net.ssl.trustStore";
    public static final String QAS_KEYSTORE_LOCATION = "QAS_KEYSTORE_LOCATION";
    public static final String QAS_KEYSTORE_TYPE = "QAS_KEYSTORE_TYPE";  
    
    public static final String  QAS_USE_ORACLE_FMW = "QAS_USE_ORACLE_FMW";
    public static final String  QAS_QUERY_SERVICE = "QAS_QUERY_SERVICE";

    // EBS specific property names
    public static final String EBS_DBC_FILENAME = "EBS_DBC_FILENAME";
    public static final String EBS_APPS_CONTEXT = "EBS_APPS_CONTEXT";
    public static final String EBS_CURRENT_RESP = "EBS_CURRENT_RESP";
    public static final String EBS_CURRENT_ORG = "EBS_CURRENT_ORG";
    public static final String EBS_CURRENT_APP_NAME = "EBS_CURRENT_APP_NAME";
    public static final String EBS_USER_ID = "EBS_USER_ID";
    public static final String EBS_RESP_ID = "EBS_RESP_ID";
    public static final String EBS_RESP_APP_ID = "EBS_RESP_APP_ID";
    public static final String EBS_SECURITY_GROUP_ID = "EBS_SECURITY_GROUP_ID";
    /**
     * Holds a name containing spaces rather than an upper-case key. It only matches as the full
     * text, spaces included.
     */
    public static final String EBS_DEFAULT_DB = "Oracle E-Business Suite";

    // default key names for xdozdrv
    public static final String REPOSITORY_PASSWORD = "password";
    /**
     * Paired with REPOSITORY_PASSWORD through the "_enc" suffix, the same pattern as the
     * upper-case "_ENC" pairs elsewhere. Here both halves are lower case, so a lookup for
     * "PASSWORD_ENC" does not find this entry.
     */
    public static final String REPOSITORY_PASSWORD_ENC = "password_enc";

    public static final String REQUIRE_XMLP_ROLE_FOR_LOGIN = "REQUIRE_XMLP_ROLE_FOR_LOGIN";

    // These are the keys for the paths
    public static final String APPLICATION_ROOT_PATH = "APPLICATION_ROOT_PATH";
    
    /**
     * Unlike the DIR_ keys that follow, this key has no default in the static block.
     */
    public static final String APPLICATION_TEMP_DIR = "APPLICATION_TEMP_DIR";

	// These are the directory properties used by the servlet
    public static final String DIR_XDO = "xdo-servlet-xdo-dir";
    /**
     * DIR_ keys are hyphenated lower-case names, and the static block stores a default for each of
     * the eight. For example, getProperty(DIR_CACHE) returns "cache/" unless setProperty has
     * replaced it.
     */
    public static final String DIR_CACHE = "xdo-servlet-cache-dir";
    public static final String DIR_CS_CACHE = "xdo-servlet-cs-cache-dir";
    public static final String DIR_SYSTEM_TEMP = "xdo-servlet-temp-dir";
    public static final String DIR_SCHEDULER_TEMP = "xdo-servlet-scheduler-temp-dir";
    public static final String DIR_STYLE = "xdo-servlet-style-dir";
    public static final String DIR_JSLIB = "xdo-servlet-jslib-dir";
    public static final String DIR_JS = "xdo-servlet-js-dir";
                                 
    /**
     * The CURRENT_ part appears only in the key text, not in the identifiers. FOLDER_URL breaks
     * the pattern with the short key "_FURL". None of these keys has a default, so getProperty
     * returns null for them until they are set.
     */
    public static final String SERVER_NAME = "CURRENT_SERVER_NAME";
    public static final String SERVER_PORT = "CURRENT_SERVER_PORT";
    public static final String SERVER_SCHEME = "CURRENT_SERVER_SCHEME";
	public static final String SERVER_CONTEXT_PATH = "CURRENT_SERVER_CONTEXT_PATH";
	public static final String SERVER_URL = "CURRENT_SERVER_URL";
	public static final String FOLDER_URL = "_FURL";
    
    public static final String PAGE_TITLE = "PAGE_TITLE";
    public static final String PAGE_HEADER = "PAGE_HEADER";
    /**
     * Has a default of "false" from the static block, making it the only one of these three page
     * and mode keys whose default is not display text.
     */
    public static final String MOBILE_MODE = "MOBILE_MODE";

    // These are XDO servlet constants:
	public static final String SERVLET_CONFIG_FILE = "xmlp-server-config.xml";
	/**
	 * Most PARAM_ values are short codes starting with "_x" or "_". Some are plain words with no
	 * underscore, such as PARAM_TEMPLATE_FILENAME ("template"), PARAM_HIDE_HEADER ("hideHd"),
	 * PARAM_HTML_OUTPUT_CHARSET and PARAM_USER_NAME ("uid"). No single prefix test identifies
	 * every parameter name.
	 */
	public static final String PARAM_FRAME_REFRESH = "_xpf";
	public static final String PARAM_GETXML_REFRESH = "_xpr";
	public static final String PARAM_NUM_OF_RECORDSRETURN = "_xnum";
	public static final String PARAM_ACTION = "_xaction";
	/**
	 * PARAM_FORMAT "_xf" is a prefix of PARAM_FORMAT_ORG "_xfo". The same holds for PARAM_REPORT
	 * "_xdo" and PARAM_REPORTS "_xdos", for PARAM_DATAMODEL "_xdm" and "_xdm_trigger", for
	 * PARAM_CACHE_DISABLED "_xcache" and "_xcachedel", and for PARAM_TEMPLATE "_xt" with "_xtype",
	 * "_xtoken" and "_xtz". Only whole-string comparison keeps each pair apart.
	 */
	public static final String PARAM_FORMAT = "_xf";
	public static final String PARAM_FORMAT_ORG = "_xfo";
	public static final String PARAM_LOCALE = "_xl";
	public static final String PARAM_UI_LOCALE = "_xuil";
    public static final String PARAM_ENABLE_SVG = "_svg";

    public static final String PARAM_HTML_CHART_TYPE = "_htmlchrtype";

	public static final String PARAM_ACCESSIBLE = "_accessible";
	public static final String PARAM_MULTI_TAB = "_multiTab";
	public static final String PARAM_TEMPLATE = "_xt";
	public static final String PARAM_TEMPLATE_TYPE = "_xtype";
	public static final String PARAM_TEMPLATE_FILENAME = "template";
	public static final String PARAM_DATAMODEL = "_xdm";
	public static final String PARAM_DATAMODEL_TRIGGER = "_xdm_trigger"; // for trigger dm 
	public static final String PARAM_EXPORT = "_xpt";
    public static final String PARAM_REPORT = "_xdo";
    public static final String PARAM_MOBILE_REPORT = "_xma"; //report parameter for mobile mode
    public static final String PARAM_MOBILE_FROM = "_from"; //report path
    public static final String PARAM_REPORTS = "_xdos";
    public static final String PARAM_REPORT_PARAMS = "_params";
    public static final String PARAM_SEND = "_xsend";
	public static final String PARAM_SEND_STATUS = "_xsendmsg";
	public static final String PARAM_CACHE_DISABLED = "_xcache";
	public static final String PARAM_CACHE_REFRESH = "_xcachedel";
	public static final String PARAM_MODE = "_xmode";
	public static final String PARAM_HIDE_HEADER = "hideHd";
	public static final String PARAM_DISPLAY_SEND = "_xbsend";
	public static final String PARAM_DISPLAY_SCHEDULE = "_xbscheduler";
	public static final String PARAM_HIDE_ACTION_MENU = "_xhideamenu";
	public static final String PARAM_TOKEN = "_xtoken";
	public static final String PARAM_REPORT_INSTANCE_ID = "_xinstid";
	public static final String PARAM_ROW_TAG_CHANGE = "_xrowtagchange";
	public static final String PARAM_REPUBLISH = "_xrepub";
    public static final String PARAM_REPORT_REQUEST_ID = "_xreqid";
    public static final String PARAM_JOB_ID="_xjobid";
	public static final String PARAM_CHARACTER_ENCODING = "_xcenc";
	public static final String PARAM_TIMEZONE = "_xtz";   
	public static final String PARAM_CALENDAR = "_xcal";
	public static final String PARAM_HTML_OUTPUT_CHARSET = "html-output-charset";
    public static final String PARAM_VIEWER_HEIGHT = "_xframeheight";
    public static final String PARAM_VIEWER_WIDTH = "_xframewidth";
    public static final String PARAM_ANALYZER_MODE = "_xana";
    public static final String PARAM_REPORT_SET = "_report_set";
    /**
     * Despite the related identifier, "_xrs" shares no text with PARAM_REPORT_SET's "_report_set".
     */
    public static final String PARAM_REPORT_SET_SEPERATOR = "_xrs";
    public static final String PARAM_CANCEL = "_cancel"; 
    public static final String PARAM_ID = "_id"; 
    public static final String PARAM_GENERATION_STATUS = "_genstatus"; 
    public static final String PARAM_GET_XML = "_getxml"; 
    public static final String PARAM_GET_LOG = "_getlog"; 
    public static final String PARAM_FROM_SESSION_ID = "_fromsession"; 
    /**
     * Several names contain capitals, such as "_sTkn", "_xtabLv", "_multiTab", "_rToken", "_dFlag"
     * and "_ranDiag". Servlet request parameter names are case-sensitive, so the exact
     * capitalisation is part of each name.
     */
    public static final String PARAM_SESSION_TOKEN = "_sTkn";
    public static final String PARAM_TAB_LV = "_xtabLv";
    public static final String PARAM_RETURN_URL = "_return";
    public static final String PARAM_IFRAME_ID = "_iframe";
    public static final String PARAM_NAVIGATION_SCRIPT = "_script";
    public static final String PARAM_ESS_HEADER = "_display";  
    public static final String PARAM_DB_REFETCH = "_refetch";  

    /**
     * All lower case with no underscore or prefix, unlike the PARAM_ and ATTR_ names around it.
     */
    public static final String ATTR_ERROR_HEADER = "errorheader";
	
    //  new parameters added for ESS execution  
    public static final String PARAM_FUSIONAPPS_REQUEST_ID = "fusionapps_request_id";
    public static final String PARAM_MOBILE_CONTEXT = "_xmc";
    /**
     * These are plain words, and "passwd" differs from the "password" text that SYSUSER_PASSWORD
     * and REPOSITORY_PASSWORD share. A value stored under one of those is not found under this
     * name.
     */
    public static final String PARAM_USER_NAME = "uid";
    public static final String PARAM_USER_PASSWORD = "passwd";
    public static final String PARAM_REPORT_URL_CHECKSUM = "_xcs";
    public static final String PARAM_ASYNCH_MODE = "_xasynch";
    public static final String PARAM_INTR_ASYNCH_MODE = "_xiasynch";
    public static final String PARAM_DIAGNOSTIC_FLAG = "_dFlag";
    public static final String PARAM_REQUEST_TOKEN = "_rToken";
    public static final String PARAM_ENABLE_INDEX = "_edIndex";
    public static final String PARAM_DOWNLOAD_INDEX = "_dIndex";
    public static final String PARAM_RANDIAG_FLAG = "_ranDiag";
    public static final String PARAM_TEMPLATE_NAME= "templateName";  
    /**
     * ATTR_ values use the same underscore style as the parameter names. "_cache" differs from
     * PARAM_CANCEL "_cancel" by two letters, and "_xdop" and "_xdoetextseq" begin with
     * PARAM_REPORT's "_xdo". They need whole-string comparison.
     */
    public static final String ATTR_CACHE = "_cache";
	public static final String ATTR_DYNAMIC_OUTPUT_PATH = "_xdop";
	public static final String ATTR_ETEXT_SEQUENCE_MAP = "_xdoetextseq";
    public static final String ATTR_USE_SAMPLE_DATA = "_xusesample";
    public static final String ATTR_USE_BINARY_DATA = "_xusebinary";
    public static final String ATTR_LAYOUT_STRING = "_xxptstring";
	public static final String ATTR_QUERY_SIGNATURE = "_xquerysig";
	public static final String ATTR_DATA_TYPES = "_xdatatypes";
	public static final String ATTR_PATH_HASH_MAP = "_xpathhashmap";
	public static final String ATTR_DATA_PARAMS = "_xdataparams";
	public static final String ATTR_FILTER_PATHS = "_xfilterpaths";
	public static final String ATTR_FILTER_VALUES = "_xfiltervalues";
	public static final String ATTR_SERVLET_REQUEST = "_xservreq";
	public static final String ATTR_LOGIN_OK = "_loginok";
    public static final String ATTR_USE_SEMANTIC_SINGLE_QUERY_MODE = "_xusesinglequerymode";

    /**
     * The only key in this class built from colon-separated parts.
     */
    public static final String PROCESS_TIME_STATS = "XDO:TIME:STATISTICS";

	/**
	 * Format codes are lower case, except FORMAT_FLASH, whose value "Flash" is capitalised. A
	 * case-sensitive comparison with "flash" therefore fails, while the other codes need their
	 * lower-case spelling.
	 */
	public static final String FORMAT_PDF = "pdf";
    public static final String FORMAT_PDFZ = "pdfz";
	public static final String FORMAT_HTML = "html";
    public static final String FORMAT_MHTML = "mhtml";
	public static final String FORMAT_RTF = "rtf";
	public static final String FORMAT_EXCEL = "excel";
	public static final String FORMAT_EXCEL2000 = "excel2000";
	public static final String FORMAT_XML = "xml";
	public static final String FORMAT_TEXT = "text";
	public static final String FORMAT_DATA = "data";
	public static final String FORMAT_TRANSFORMED_XML = "txml";
	public static final String FORMAT_PPT = "ppt";
	public static final String FORMAT_FLASH = "Flash";
	public static final String FORMAT_ANALYZE = "analyze";
    public static final String FORMAT_CSV = "csv";
	public static final String FORMAT_XSLFO = "xslfo";
	public static final String FORMAT_ESSDATA = "essdata";

	/**
	 * Display labels for thirteen of the seventeen format codes. pdfz, txml, xslfo and essdata
	 * have no label constant here. FORMAT_FLASH and FORMAT_FLASH_LABEL hold identical text, so
	 * that code cannot be told from its label by value.
	 */
	public static final String FORMAT_PDF_LABEL = "PDF";
	public static final String FORMAT_HTML_LABEL = "HTML";
    public static final String FORMAT_MHTML_LABEL = "MHTML";
	public static final String FORMAT_RTF_LABEL = "RTF";
	public static final String FORMAT_EXCEL_LABEL = "Excel";
	public static final String FORMAT_EXCEL2000_LABEL = "Excel2000";
	public static final String FORMAT_XML_LABEL = "XML";
	public static final String FORMAT_TEXT_LABEL = "Text";
	public static final String FORMAT_DATA_LABEL = "Data";
	public static final String FORMAT_PPT_LABEL = "PowerPoint";
	public static final String FORMAT_FLASH_LABEL = "Flash";
	public static final String FORMAT_ANALYZE_LABEL = "Interactive";
    public static final String FORMAT_CSV_LABEL = "CSV";

	/**
	 * Each path starts with a slash and has no trailing slash. Joining one to a context path that
	 * ends in a slash gives a double slash.
	 */
	public static final String URL_REPORT = "/servlet/report";
	public static final String URL_ADMIN = "/servlet/admin";
	public static final String URL_HOME = "/servlet/home";
    public static final String URL_DATACENTER = "/servlet/model";

	public static final String HTTP_PRINCIPAL	= "HTTP_PRINCIPAL";

	public static final String EMAIL_FROM_ADDRESS = "EMAIL_FROM_ADDRESS";
	
	public static final String NOTIFICATION_FROM_ADDRESS = "NOTIFICATION_FROM_ADDRESS";
	
    public static final String NOTIFICATION_SUCCESS_SUBJECT = "NOTIFICATION_SUCCESS_SUBJECT";
    
    public static final String NOTIFICATION_FAILURE_SUBJECT = "NOTIFICATION_FAILURE_SUBJECT";
    
    public static final String NOTIFICATION_WARNING_SUBJECT = "NOTIFICATION_WARNING_SUBJECT";
    
    public static final String NOTIFICATION_SKIPPED_SUBJECT = "NOTIFICATION_SKIPPED_SUBJECT";

	public static final String MAX_NUMBER_OF_DELIVERIES = "MAX_NUMBER_OF_DELIVERIES";

	public static final String HISTORY_NUMBER_OF_ROWS = "HISTORY_NUMBER_OF_ROWS";

	public static final String MONITOR_NUMBER_OF_ROWS = "MONITOR_NUMBER_OF_ROWS";

	public static final String COMPATIBLE_MODE_5_6_2 = "COMPATIBLE_MODE_5_6_2";

    /**
     * Whether to use XSLT for report generation.
     */
    public static final String USE_XSLT_FOR_REPORT_GENERATION = "xpt-report-gen-use-xslt";

    /**
     * Control whether to generate paginated BIP HTML for interactive reports.
     */
    public static final String USE_PAGENATED_HTML = "phtml-output";

	/**
	 * Plain file names without a directory part; any location comes from whatever path they are
	 * joined to.
	 */
	public static final String SAMPLE_XML_FILE = "sample.xml";
    
    public static final String SQL_MONITOR_LOG = "sql_monitor.xml";

	public static final String SAMPLE_ENCRYPTED_XML_FILE = "sample_bipencrypt.xml";

	public static final String XDM_SCHEMA_FILE = "xdm_schema.xsd";

	public static final String XDM_GROOVY_FILE = "xdm_script.groovy";

	public static final String TOPLINK_QUERY_TIMEOUT = "TOPLINK_QUERY_TIMEOUT";

	public static final String TOPLINK_SESSION_DELAY = "TOPLINK_SESSION_DELAY";

	public static final String TOPLINK_SESSION_TRY = "TOPLINK_SESSION_TRY";

	/**
	 * The text "xdo.server.config.dir" is the same name that both XML templates below contain
	 * inside "${...}". This class does not substitute that placeholder.
	 */
	public static final String JVM_CONFIG_DIR = "xdo.server.config.dir";
	 // the directory for MAT, native web app, Oracle Mobile HQ uses the same directory
    public static final String JVM_MOBILE_CONFIG_DIR = "mobile.server.config.dir";

	public static final String JVM_SCHEDULER_DATABASE_TYPE = "xdo.server.scheduler.database.type";

    public static final String JVM_BI_ORACLE_HOME = "oracle.bi.home.dir";


    /**
     * Dotted names. The *_KEY constants on the next two lines are plain upper-case words, while
     * the system map's keys below are dotted lower-case names.
     */
    public static final String CSF_MAP_NAME = "oracle.bi.publisher";
	public static final String TOPLINK_QUARTZ_PASSWORD_KEY = "TOPLINK_QUARTZ_PASSWORD_KEY";
	public static final String PKCS12_PASSWORD_KEY = "PKCS12_PASSWORD_KEY";

    public static final String CSF_SYSTEM_MAP_NAME = "oracle.bi.system";
    public static final String CSF_SYSTEM_MAP_KEY =  "system.user";
    public static final String CSF_SYSTEM_PASSWD_KEY =  "system.password";  
    public static final String CSF_JMS_AUTH_KEY =  "jms.queue.auth";  
    
    // most recent
    public static final String MOST_RECENT = "_xdo_most_recent";
    /**
     * Session-style names starting with "_xdo_". MOST_RECENT_DISPLAY_COUNT's key ends in "_limit"
     * rather than "_count".
     */
    public static final String MOST_RECENT_TIMESTAMP = "_xdo_most_recent_timestamp";
    public static final String MOST_RECENT_DISPLAY_COUNT = "_xdo_most_recent_limit";
    /**
     * These are int values, not keys: a default count of 9 and a per-line default of 2. Both are
     * constant variables, so readers get these numbers fixed when they are built.
     */
    public static final int MOST_RECENT_DEFAULT_DISPLAY_COUNT = 9;
    public static final int PARAM_PER_LINE_DEFAULT = 2;

    public static final String USE_NTLM = "USE_NTLM";
    public static final String APPL_SESSION_ID = "applSessionId";
    public static final String FUSION_APPS_MODE = "oracle.fusion.appsMode";


    public static final String REPORT_RUNTIME_PROPERTY = "report_runtime_property";
    
    /**
     * The enum has one constant, so getDefault and values()[0] return the same instance.
     */
    public enum REPORT_URL_CHECKSUM_HASH_TYPES {
        /**
         * "HmacSHA512" is the standard Java cryptography name for the HMAC algorithm over SHA-512,
         * in the exact case that javax.crypto.Mac.getInstance accepts.
         */
        HMAC_SHA512 ( "HmacSHA512");
        
        /**
         * Not final, but nothing in the enum reassigns it after the constructor, so each constant
         * keeps the name passed in its declaration.
         */
        private String algorithm = null;
        REPORT_URL_CHECKSUM_HASH_TYPES(String algo) {
            this.algorithm = algo;
        }
        
        /**
         * Returns the single constant directly rather than reading any stored setting, so changing
         * the default means changing this method.
         */
        public static REPORT_URL_CHECKSUM_HASH_TYPES getDefault() {
            return HMAC_SHA512;
        }
        
        public String getAlgorithm(){
            return algorithm;
        }
    };
    
    /**
     * Single-constant enum: XDO_SI_KEY.name() returns "XDO_SI_KEY", and values() has length one,
     * so a loop over it visits only that key.
     */
    public enum GLOBAL_USER_PROPERTIES {
        XDO_SI_KEY
    }
    
    /**
     * Shared by every caller in the class loader. The eleven defaults exceed the initial capacity
     * of 10, so the table grows during class initialization; capacity affects speed only, not
     * results. Hashtable methods are synchronized, so each get or put is atomic, but a get
     * followed by a put is not.
     */
    private static Hashtable<String, String> s_servletProperties =
            new Hashtable<String, String>(10);

	static {
		// Static initializers run in text order, and s_servletProperties is declared above this
		// block, so the table exists before these calls. With the field placed after the block,
		// setProperty would find it null and throw NullPointerException. Relative directories end
		// with a slash, for example "xdo/".
		setProperty(DIR_XDO, "xdo/");
		setProperty(DIR_SYSTEM_TEMP, "tmp/");
		setProperty(DIR_CACHE, "cache/");
		setProperty(DIR_CS_CACHE, "cs_cache/");
		setProperty(DIR_SCHEDULER_TEMP, "xdo_sched/");
		// These three defaults start with a slash and have no trailing slash, unlike the relative
		// defaults above them. Joining the two kinds needs different separators.
		setProperty(DIR_STYLE, "/xdo/styles");
		setProperty(DIR_JSLIB, "/xdo/jslib");
		setProperty(DIR_JS, "/js");
                  
		// Display text stored as defaults. A later setProperty on the same key replaces it for
		// every caller.
		setProperty(PAGE_TITLE, "Oracle Analytics Publisher");
		setProperty(PAGE_HEADER, "BI Publisher");
        // use "false" in all case, unless it is explicitly set
        setProperty(MOBILE_MODE, "false");
	}

    /**
     * Like the LDAP_PROVIDER_ group but with an "AUTH_" prefix. The group has a GUID key and no
     * group-search or cache keys.
     */
    public static final String AUTH_LDAP_PROVIDER_URL = "AUTH_LDAP_PROVIDER_URL";
    public static final String AUTH_LDAP_PROVIDER_ADMIN_USERNAME = "AUTH_LDAP_PROVIDER_ADMIN_USERNAME";
    public static final String AUTH_LDAP_PROVIDER_ADMIN_PASSWORD = "AUTH_LDAP_PROVIDER_ADMIN_PASSWORD";
    public static final String AUTH_LDAP_PROVIDER_USER_DN = "AUTH_LDAP_PROVIDER_USER_DN";
    public static final String AUTH_LDAP_PROVIDER_FACTORY = "AUTH_LDAP_PROVIDER_FACTORY";
    public static final String AUTH_LDAP_PROVIDER_RDN = "AUTH_LDAP_PROVIDER_RDN";
    public static final String AUTH_LDAP_PROVIDER_GUID = "AUTH_LDAP_PROVIDER_GUID";
    public static final String AUTH_LDAP_PROVIDER_ADMIN_PASSWORD_ENC = "AUTH_LDAP_PROVIDER_ADMIN_PASSWORD_ENC";

    
    // Endeca Properties Constants
    public static final String ENDECA_SERVER = "ENDECA_SERVER";
    public static final String ENDECA_PORT = "ENDECA_PORT";
    public static final String ENDECA_PROTOCOL = "ENDECA_PROTOCOL";
    public static final String ENDECA_USERNAME = "ENDECA_USERNAME";
    public static final String ENDECA_PASSWORD = "ENDECA_PASSWORD";
    public static final String ENDECA_PASSWORD_ENC = "ENDECA_PASSWORD_ENC";
    public static final String ENDECA_URL_SUFFIX = "ENDECA_URL_SUFFIX";
    public static final String ENDECA_FETCH_SIZE = "ENDECA_FETCH_SIZE";
    public static final String ENDECA_QUERY_WAIT_INTERVAL = "ENDECA_QUERY_WAIT_INTERVAL";
    public static final String ENDECA_LOV_LIMIT = "ENDECA_LOV_LIMIT";
    public static final String ENDECA_VERSION = "ENDECA_VERSION";
    public static final String ENDECA_SESSION_TIMEOUT ="ENDECA_SESSION_TIMEOUT";
    
    /**
     * Two distinct keys for the same idea: one dotted name with one prefix and one with "xdo."; a
     * check of one does not read the other.
     */
    public static final String MULTI_TENANT_ENABLED = "oracle.multitenant.enabled";
    
    public static final String  XDO_MULTI_TENANT_ENABLED = "xdo.multitenant.enabled";
    
    // prefix for local data source names
    public static final String  LOCAL_DATASOURCE_PREFIX = "_xdo_local." ;

    // whether use mobile app publish
    public static final String USE_MOBILE_APP_PUBLISHE  = "APPS_PUBLISH_ENABLE";

    
    // Fake Mobile URL
    public static final String  ORACLE_PUBLIC_CLOUD_SERVER = "MOBILE_APP_REMOTE_SERVER";

    // Mobile URL
    public static final String  ORACLE_MOBILE_PUBLISHER_SERVER = "ORACLE_MOBILE_PUBLISHER_SERVER";

    // Mobile App local publish folder
    public static final String  MOBILE_APP_DEFAULT_PUBLISH_FOLDER = "APPS_LIBRARY_FOLDER_LOCAL"; 
    // Mobile App remote  publish folder
    public static final String  MOBILE_APP_REMOTE_PUBLISH_FOLDER = "APPS_LIBRARY_FOLDER_REMOTE"; 

    // MapViewer URL. BISE connect with mapViewer by setting this parameter
    public static final String MAPVIEWER_URL = "MAPVIEWER_URL";
    
    // Mobile App Trial version
    public static final String  MOBILE_APP_TRIAL = "TRIAL";
    
    // whether allow loading metadata for cache at startup
    public static final  String BVCACHE_ALLOW_LOADING_AT_STARTUP = "BVCACHE_ALLOW_LOADING_AT_STARTUP";
    
    // comma sepearated list of subject areas for BI cache
    public static final String BVCACHE_LIST_OF_SUBJECT_AREAS = "BVCACHE_LIST_OF_SUBJECT_AREAS";
    
    // whether allow loading metadata for cache manually
    public static final  String BVCACHE_ALLOW_LOADING_MANUALLY = "BVCACHE_ALLOW_LOADING_MANUALLY";

    /**
     * This key keeps its identifier text, unlike some neighbours whose identifiers differ from
     * their keys.
     */
    public static final String BVCACHE_DEFAULT_BIEE_USERNAME = "BVCACHE_DEFAULT_BIEE_USERNAME";
    
    // whether use Dropbox as datasource
    public static final String USE_DROPBOX_AS_DATASOURCE = "DROPBOX_DATASOURCE_ENABLE";
    
    /**
     * The data-source switch above it is stored as "DROPBOX_DATASOURCE_ENABLE", not under the
     * identifier USE_DROPBOX_AS_DATASOURCE.
     */
    public static final String DROPBOX_APP_KEY = "DROPBOX_APP_KEY";
    
    public static final String SECURITY_CONTEXT_ENABLE_AUTO_CACHE_CLEAR = "SECURITY_CONTEXT_ENABLE_AUTO_CACHE_CLEAR";
    public static final String SECURITY_CONTEXT_CACHE_CYCLE = "SECURITY_CONTEXT_CACHE_CYCLE";
    public static final String SECURITY_CONTEXT_CACHE_CYCLE_UNIT = "SECURITY_CONTEXT_CACHE_CYCLE_UNIT";

    /**
     * Separate size-limit keys for the online, offline and bursting cases.
     * USE_BURSTING_REPORT_MAX_DATA_SIZE further down is yet another key, so each must be set on
     * its own.
     */
    public static final String ONLINE_REPORT_MAX_DATA_SIZE = "ONLINE_REPORT_MAX_DATA_SIZE";

    public static final String OFFLINE_REPORT_MAX_DATA_SIZE = "OFFLINE_REPORT_MAX_DATA_SIZE";

    public static final String BURSTING_REPORT_MAX_DATA_SIZE = "BURSTING_REPORT_MAX_DATA_SIZE";

    public static final String FREE_MEMORY_THRESHOLD = "FREE_MEMORY_THRESHOLD";

    public static final String MAX_DATA_SIZE_UNDER_FREE_MEMORY_THRESHOLD = "MAX_DATA_SIZE_UNDER_FREE_MEMORY_THRESHOLD";

    public static final String MINIMUM_SECOND_RUN_GARBAGE_COLLECTION = "MINIMUM_SECOND_RUN_GARBAGE_COLLECTION";

    public static final String WAIT_SECOND_FOR_FREE_MEMORY = "WAIT_SECOND_FOR_FREE_MEMORY";

    public static final String MEMORY_GOVERNOR_MODE = "MEMORY_GOVERNOR_MODE";

    public static final String ONLINE_REPORT_TIMEOUT = "ONLINE_REPORT_TIMEOUT";

    public static final String PROCESS_TIMEOUT = "PROCESS_TIMEOUT";

    public static final String MAX_WEBSERVICE_DATA_CHUNK_SIZE = "MAX_WEBSERVICE_DATA_CHUNK_SIZE";
    public static final String MAX_WEBSERVICE_DATA_SIZE = "MAX_WEBSERVICE_DATA_SIZE";

    public static final String NUMBER_OF_THREADS_PER_CPU = "NUMBER_OF_THREADS_PER_CPU";
    
    public static final String MAX_ROWS_FOR_CSV_OUTPUT = "MAX_ROWS_FOR_CSV_OUTPUT";

    public static final String USE_BURSTING_REPORT_MAX_DATA_SIZE = "USE_BURSTING_REPORT_MAX_DATA_SIZE";

    public static final String X_FRAME_OPTIONS = "X_FRAME_OPTIONS";

    public static final String FRAME_ANCESTORS = "FRAME_ANCESTORS";

    public static final String XML_DATA_SIZE_LIMIT = "XML_DATA_SIZE_LIMIT";

    public static final String DB_FETCH_SIZE_AUTO = "DB_FETCH_SIZE_AUTO";
    

    public static final String ENABLE_DATAMODEL_DIAGNOSTIC = "ENABLE_DATAMODEL_DIAGNOSTIC";

    public static final String DATAMODEL_SCALABLE_MODE = "DATAMODEL_SCALABLE_MODE";

    public static final String ENABLE_SQL_SESSION_TRACE = "ENABLE_SQL_SESSION_TRACE";
    
    public static final String ENABLE_SQL_PRUNING = "ENABLE_SQL_PRUNING";

    public static final String PROCESSING_MODE = "PROCESSING_MODE";
    /**
     * Literal values that sit next to PROCESSING_MODE, in upper case. Comparisons must match case
     * exactly.
     */
    public static final String ONLINE = "ONLINE";
    public static final String OFFLINE = "OFFLINE";

    public static final String MAX_SAMPLE_XML_DATA_SIZE_LIMIT = "MAX_SAMPLE_XML_DATA_SIZE_LIMIT";

    public static final String SQL_QUERY_TIMEOUT = "SQL_QUERY_TIMEOUT";

    public static final String WEBSERVICE_TIMEOUT = "WEBSERVICE_TIMEOUT";
    
    public static final String ENABLE_DATA_ENCRYPTION = "ENABLE_DATA_ENCRYPTION";
    
    public static final String BIP_DATA_ENC_KEY = "BIP_DATA_ENC_KEY";
    
    public static final String DATA_ENCRYPTION_PASSWORD = "DATA_ENCRYPTION_PASSWORD";
    
    public static final String FA_TRUSTED_SOURCE = "FATrustedSource";
    
    public static final String EXTERNAL_JVM_ENABLED = "EXTERNAL_JVM_ENABLED";
    
    public static final String EXTERNAL_JVM_MAX_HEAPSIZE = "EXTERNAL_JVM_MAX_HEAPSIZE";

    public static final String DFF_ENABLED = "DFF_ENABLED";

    public static final String REPORT_TEMPLATE_ELEMENTS = "REPORT_TEMPLATE_ELEMENTS";
    
    public static final String SQLPRUNING_REPORT_TEMPLATES = "SQLPRUNING_REPORT_TEMPLATES";
    
    public static final String CALLING_MODULE_NAME = "CALLING_MODULE_NAME";
    
    /**
     * The two values below, "file" and "saw", are the same words used as resource element names in
     * the two XML templates at the end of this class.
     */
    public static final String SERVER_RESORUCE_TYPE = "xdo.server.resource.type";

    public static final String FILE_RESOURCE_TYPE = "file";
    public static final String SAW_RESOURCE_TYPE = "saw";    
    
    /**
     * Lower-case values with underscores, unlike the upper-case keys around them.
     */
    public static final String GENERATE_XPLAN = "generate_xplan";    
    public static final String XPLAN = "xplan";    
    public static final String XPLAN_AND_DATA = "xplan_and_data";    
    public static final String XPLAN_SQL_MONITOR_REPORT = "xplan_sql_monitor_report"; 
    public static final String SAVE_XPLAN = "save_xplan";
    
    /**
     * Lower-case switch words, which differ from CLOUD_ENABLED_VALUE_TRUE's "true". A check
     * against one of these does not accept the other.
     */
    public static final String PROP_ON = "on";
    public static final String PROP_OFF = "off";    
    public static final String SCH_JOB_INFO = "sch_job_info";
    
    public static final String DIAGNOSTIC_OUTPUT_STREAM = "DIAGNOSTIC_OUTPUT_STREAM";
    public static final String DIAGNOSTIC_FILE = "DIAGNOSTIC_FILE";
    public static final String ENABLE_DM_SQL_MONITOR_LOG="ENABLE_DM_SQL_MONITOR_LOG";
    public static final String ENABLE_REPORT_DIAGNOSTIC = "ENABLE_REPORT_DIAGNOSTIC";  //to enable diag for dfferent level
    public static final String ENABLE_ALL_DIAGNOSTIC = "ENABLE_ALL_DIAGNOSTIC";
    
    public static final String DATA_CACHE_CHUNK_SIZE = "DATA_CACHE_CHUNK_SIZE";
    public static final String ROWS_PER_DATA_BLOCK = "ROWS_PER_DATA_BLOCK";
    
    //For HCM PII VPD
    public static final String ENABLE_HCM_PII_VPD = "ENABLE_HCM_PII_VPD";
    
    //For Data Model validation
    public static final String VALIDATE_DATAMODEL = "VALIDATE_DATAMODEL";
    
    public static final String ENABLE_DSS = "ENABLE_DSS";
    
    public static final String DP_GENERATE_CSV_OUTPUT = "DP_GENERATE_CSV_OUTPUT";
    
    /**
     * The key starts with "X-" followed by underscores, so it does not match the identifier and
     * mixes hyphen and underscore.
     */
    public static final String X_VALIDATE_DATAMODEL_DEBUG = "X-VALIDATE_DATAMODEL_DEBUG";
    
    //For xml chunks
    public static final String ENABLE_XML_CHUNKS = "ENABLE_XML_CHUNKS";
    public static final String XML_CHUNK_SPLIT_KEY = "XML_CHUNK_SPLIT_KEY";
    public static final String XML_CHUNK_RECOVERY_KEY = "XML_CHUNK_RECOVERY_KEY";
    public static final String XML_CHUNK_SPLIT_SIZE = "XML_CHUNK_SPLIT_SIZE";
    public static final String XML_CHUNK_DIR = "XML_CHUNK_DIR";
    public static final String XML_CHUNK_QUEUE = "XML_CHUNK_QUEUE";
    public static final String XML_CHUNK_BV = "XML_CHUNK_BV";  
    
    /**
     * A dotted lower-case name, unlike the upper-case BICS_-style identifier. BICS_CONFIG_PATH is
     * likewise dotted.
     */
    public static final String BICS_DOMAIN_HOME = "domain.home";
    
    public static final String NUM_THREADS_FOR_QRY_EXECUTION = "NUM_THREADS_FOR_QRY_EXECUTION";
    public static final String NUM_BINDS_FOR_QRY_OPTIMIZATION = "NUM_BINDS_FOR_QRY_OPTIMIZATION";
    public static final String XDO_KILL_JDBC_SESSION = "XDO_KILL_JDBC_SESSION";
    
    //For execution timeout for Data Model
    public static final String DATAMODEL_ONLINE_PROCESS_TIMEOUT = "DM_ONLINE_PROCESS_TIMEOUT";
    public static final String DATAMODEL_OFFLINE_PROCESS_TIMEOUT = "DM_OFFLINE_PROCESS_TIMEOUT";
    public static final String ENABLE_DATAMODEL_PROCESS_TIMEOUT = "ENABLE_DATAMODEL_PROCESS_TIMEOUT";
    
    public static final String BICS_CONFIG_PATH = "oracle.bi.config.dir";
    
    /**
     * This key is hyphenated, so a lookup with underscores does not find it.
     */
    public static final String USE_NEW_ADMIN_TOP = "XDO-USE-NEW-ADMIN-TOP";
    
    //Pdf - A and U output for accessibility
    public static final String FORCE_PDFUA_OUTPUT = "force-pdfua-output";
    
    // Report URL Checksum
    public static final String REPORT_URL_CHECKSUM_ENC_TYPE =
            "server.REPORT_URL_CHECKSUM_ENC_TYPE";

    /**
     * Hyphenated names in header style. DSS_X_SHARED_SECRET holds "X-BI-SYSTEM-USER", so its
     * identifier and value differ.
     */
    public static final String DSS_X_BI_REMOTE_USER = "X-BI-REMOTE-USER";
    public static final String DSS_X_SI_KEY = "X-BI-SERVICE-INSTANCE-KEY";
    public static final String DSS_X_SHARED_SECRET = "X-BI-SYSTEM-USER";

    // dss prefix
    public static final String DSS_URL_PREFIX = "DSS_URL_PREFIX";
    public static final String DSS_ENABLE_FLAG = "DSS_ENABLED";
    public static final String DSS_USER_NAME = "DSS_USER_NAME";
    public static final String DSS_PASSWORD = "DSS_PASSWORD";
    public static final String DSS_REST_VERSION = "DSS_REST_VERSION";

    // service instance (LCM) flags read by IPValidationUtil: validate data source host addresses,
    // and allow class E addresses
    public static final String OA_CONNECTION_VALIDATION_FLAG_NAME = "OA_CONNECTION_VALIDATION";
    public static final String OA_CLASS_E_CONNECTION_VALIDATION_FLAG_NAME =
      "OA_CLASS_E_CONNECTION_VALIDATION";
    
    public static final String  XDO_RETRY = "XDO_RETRY";

    public static final String USE_SCHEDULER_LOCAL_DIR = "USE_SCHEDULER_LOCAL_DIR";
    
    /**
     * This key has no "server." prefix, while REPORT_URL_CHECKSUM_SECRET_KEY,
     * REPORT_URL_CHECKSUM_ENABLE_FOR_ALL and REPORT_URL_CHECKSUM_ENC_TYPE all begin with
     * "server.". They are separate entries.
     */
    public static final String REPORT_URL_CHECKSUM="REPORT_URL_CHECKSUM";
    // secret key for report url checksum generation
    public static final String REPORT_URL_CHECKSUM_SECRET_KEY =
        "server.REPORT_URL_CHECKSUM_SECRET_KEY";

    // Enable-disable check for BIP report url.
    public static final String REPORT_URL_CHECKSUM_ENABLE_FOR_ALL =
        "server.REPORT_URL_CHECKSUM_ENABLE_FOR_ALL";

	/**
	 * A constant XML document whose resource and config sections each hold a file element with the
	 * same repository path. The path contains a literal "${xdo.server.config.dir}" placeholder,
	 * and because the string is built only from literals, it is a constant variable.
	 */
	public static final String SERVER_CONFIG_FILE_RESOURCE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<xmlpConfig xmlns=\"http://xmlns.oracle.com/oxp/xmlp\">\n"
			+ "  <resource>\n"
			+ "    <file path=\"${xdo.server.config.dir}/repository\"/>\n"
			+ "  </resource>\n" + "  <config>\n"
			+ "    <file path=\"${xdo.server.config.dir}/repository\"/>\n"
			+ "  </config>\n" + "</xmlpConfig>";

	/**
	 * A constant XML document whose resource section holds a saw element with connection, init and
	 * search settings fixed as literals, while its config section keeps the file element used by
	 * SERVER_CONFIG_FILE_RESOURCE. Changing any of these literals changes every document built
	 * from this constant.
	 */
	public static final String SERVER_CONFIG_SAW_RESOURCE = 
			"<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>"+"\n"
		    + "<xmlpConfig xmlns=\"http://xmlns.oracle.com/oxp/xmlp\">"+"\n"
			+ "   <resource>"+"\n"
			+ "      <saw path=\"/\">"+"\n"
			+ "         <connection>"+"\n"			
			+ "           <version>v10</version>"+"\n"
			+ "           <sessionTimeOut>90</sessionTimeOut>"+"\n"
			+ "         </connection>"+"\n"
			+ "         <init>"+"\n"
			+ "           <source>${xdo.server.config.dir}/repository</source>"+"\n"			
			+ "         </init>"+"\n"
			+ "         <biSearch>"+"\n"
			+ "           <biSearchUrl>http://localhost:9704/bisearch/</biSearchUrl>"+"\n"
			+ "           <biSearchTimeOut>6000</biSearchTimeOut>"+"\n"
			+ "           <biSearchGroupName>bisearch_ws</biSearchGroupName>"+"\n"		
			+ "           <biSearchUrlSuffix>rest/BISearchQueryService/search</biSearchUrlSuffix>"+"\n"	
			+ "         </biSearch>"+"\n"								
			+ "      </saw>"+"\n"
		    + "   </resource>"+"\n"
			+ "   <config>"+"\n"
			+ "      <file path=\"${xdo.server.config.dir}/repository\"/>"+"\n"
			+ "   </config>"+"\n" 
			+ "</xmlpConfig>";
	
	/**
	 * Two dotted names, the second extending the first with ".xdocfg". A startsWith test on the
	 * first also matches the second.
	 */
	public static final String JUNIT_MODE = "xdo.server.junit.mode";
	
	public static final String JUNIT_MODE_XDOCFG = "xdo.server.junit.mode.xdocfg";

	public static final String ENDPOINT_BIANALYTICS = "BIANALYTICS";

	public static final String ENDPOINT_BISERVER = "OBIS";

	public static final String ENDPOINT_BISEARCH_QUERY_SERVICE = "BISEARCH_QUERY_SERVICE";
	
	public static final String ENDPOINT_BISEARCH_CONTEXTROOT_PROP = "contextRoot";
		
	public static final String BI_SEARCH_GROUP_NAME = "BI_SEARCH_GROUP_NAME";
    
	public static final String BI_SEARCH_TIMEOUT = "BI_SEARCH_TIMEOUT";
	
	/**
	 * Dotted name, in the same form as BICS_CONFIG_PATH and MULTI_TENANT_ENABLED.
	 */
	public static final String BI_12C_FLAG = "oracle.bi.12c";
	
    public static final String ALLOW_DB_MODIFICATIONS = "ALLOW_DB_MODIFICATIONS";
    
    public static final String ENFORCE_CUSTOM_REPORT_SQL_TIMEOUT = "ENFORCE_CUSTOM_REPORT_SQL_TIMEOUT";
    
    public static final String MAX_ONLINE_REPORT_SQL_TIMEOUT_LIMIT ="MAX_ONLINE_REPORT_SQL_TIMEOUT_LIMIT";
    
    public static final String MAX_OFFLINE_REPORT_SQL_TIMEOUT_LIMIT ="MAX_OFFLINE_REPORT_SQL_TIMEOUT_LIMIT";
    
    public static final String CUSTOM_REPORT = "CUSTOM_REPORT";
    
    public static final String VALIDATE_DBPKG_VARIABLES = "VALIDATE_DBPKG_VARIABLES";
    
    public static final String SUPPRESS_PLSQL_EXCEPTION = "SUPPRESS_PLSQL_EXCEPTION";
    
    /**
     * The key text is "PROCESS_OFFLINE_ONLY", without the "REPORTS_" of the identifier.
     */
    public static final String PROCESS_REPORTS_OFFLINE_ONLY = "PROCESS_OFFLINE_ONLY";
    
    public static final String FA_CRED_STORE_MAP_NAME = "FA_CRED_STORE_MAP_NAME";
    
    /**
     * A short lower-case literal value rather than an upper-case key.
     */
    public static final String DEFAULT_SERVICE_INSTANCE_KEY = "ssi";
    
    public static final String ENABLE_DM_AUDIT_EVENTS = "ENABLE_DM_AUDIT_EVENTS";
    
    public static final String GENERATE_DM_SQL_IDS = "GENERATE_DM_SQL_IDS";
    
    //Jdbc timeout for Data Model execution
    public static final String JDBC_CONN_TIMEOUT = "JDBC_CONN_TIMEOUT";
    public static final String JDBC_CONN_READ_TIMEOUT = "JDBC_CONN_READ_TIMEOUT";

    /**
     * Camel-case and hyphenated lower-case values, unlike the upper-case CHUNKING_ keys after
     * them.
     */
    public static final String ASYNC_THREAD_POOL_NAME = "asynchronousThreadPool";
    public static final String ASYNC_PARAMETER_RENDERING = "async-parameter-rendering"; 
    public static final String CHUNKING_INDEX = "CHUNKING_INDEX";
    public static final String CHUNKING_POS = "CHUNKING_POS";
    
    public static final String WEBSERVICE_SESSION_STORE = "WEBSERVICE_SESSION_STORE";
    /**
     * A long constant, the only long in this class. The shown code does not define its unit.
     */
    public static final long INIT_THREAD_TIMEOUT = 500;
    

    // dv properties
    // limit for the row on the dataset
    public static final String DV_DATASET_ROWS_LIMIT = "DV_DATASET_ROWS_LIMIT";
    
    //Size of data chunk file if report output needs to be split.
    public static final String DATA_CHUNK_SPLIT_SIZE="DATA_CHUNK_SPLIT_SIZE";
    
    public static final String ENABLE_DATA_CHUNKING="ENABLE_DATA_CHUNKING";
    
    public static final String NATIVE_JPS_MODE = "NATIVE_JPS_MODE";
    
    public static final String ENABLE_OAC_WS = "ENABLE_OAC_WS";
    
    public static final String ENABLE_OAC_HTTP = "ENABLE_OAC_HTTP";
    
    public static final String ENABLE_RDG = "ENABLE_RDG";
    
    public static final String ENABLE_OPTIMZN_BY_CSV_PROCESSING = "ENABLE_OPTIMZN_BY_CSV_PROCSSING";
    
    public static final String ENABLE_RDG_LINK = "ENABLE_RDG_LINK";
    
    public static final String DISABLE_JNDI_DATA_SOURCE="DISABLE_JNDI_DATA_SOURCE";

    /**
     * Holds no state; every member is reached through the class name whether or not an instance
     * exists.
     */
    public SystemProperties() {
    }

    /**
     * Looks the name up in the shared table and returns null when it was never set. Only the
     * eleven defaults from the static block, plus values stored by setProperty, are present.
     * Hashtable throws NullPointerException when name is null.
     */
    public static String getProperty(String name) {
        return s_servletProperties.get(name);
    }

    /**
     * Overwrites any earlier value for the same name, including a static-block default, for all
     * callers. Hashtable throws NullPointerException when either name or value is null, so there
     * is no way to clear an entry through this method.
     */
    public static void setProperty(String name, String value) {
        s_servletProperties.put(name, value);
    }

}
