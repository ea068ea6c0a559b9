package oracle.xdo.servlet.ui.admin;

/**
 * This class contains all constants used in the Admin UIs.
 */
public class AdminConstants
{
  /**
   * Used for displaying password fields to the users.
   * Rather than actually display the user's password, show
   * this value.
   */
  public static final String PASSWORD_DISPLAY_VALUE = "******";
  
  /**
   * This HttpServletRequest attribute is used to transfer admin messages stored in
   * the session to the page to be displayed later when the page is loaded.
   */
  public static final String ADMIN_MSG_ATTRIBUTE = "_xdo_admin_message";
  
  /**
   * This HttpServletRequest attribute is used to transfer admin message type for
   * admin messages stored in the session to the page to be displayed later 
   * when it is loaded.
   */
  public static final String ADMIN_MSG_TYPE_ATTRIBUTE = "_xdo_admin_message_type";
  
  /**
   * Contains the name of the parameter to check for if the user has
   * confirmed an action like deleting.
   */
  public static final String DELETE_CONFIRM_PARAMETER = "DeleteConfirmYes";
    
  /**
   * Constant used to indicate that a home tab has no tab index.
   */
  public static final int HOME_TAB_INDEX = -1;
  
  /**
   * Constant used to indicate that the Reports tab has a tab index of 0
   */
  public static final int REPORTS_TAB_INDEX = 0;
  
  /**
   * Constant used to indicate that the Schedule tab has a tab index of 1
   */
  public static final int SCHEDULE_TAB_INDEX = 1;
  
  /**
   * Constant used to indicate that the Admin tab has a tab index of 2
   */
  public static final int ADMIN_TAB_INDEX = 2;
  
  /**
   * Constant used to indicate that the Data Center tab has a tab index of 3
   */
  public static final int DATACENTER_TAB_INDEX = 3;
  
  /**
   * The admin home URI
   */
  public static final String ADMIN_HOME = "/servlet/admin";
  
  /**
   * The admin root URI
   */
  public static final String ADMIN_ROOT = "/servlet/adm/";

  /**
   * The first parameter we should append to most admin urls
   */
  public static final String SESSION_TOKEN_PARAM_FIRST = "?_sTkn=";
  
  /**
   * How we append the session token so we can validate it later
   */
  public static final String SESSION_TOKEN_PARAM_SECOND = "&_sTkn=";
  
  /**
   * The first parameter need to put into admin urls for BIEE URLs  
   */
  public static final String BIEE_MODE_FIRST = "?_xmode=2";
  
  /**
   * The parameter need to put into admin urls for BIEE URLs
   */
  public static final String BIEE_MODE_SECOND = "&_xmode=2";  
  
  /**
   * The parameter need to put into admin urls for loading a page from the data model
   */
  public static final String FROM_DM_MODEL_PARAM = "&_xdm=true";    
  
  /**
   * The security configuration servlet.
   */
  public static final String SECURITY_CONFIG_PATH =
    "/servlet/adm/security/config";

  /**
   * The FND dbc file upload servlet.
   */
  public static final String UPLOAD_FND_DBC_PATH =
    "/servlet/adm/security/uploadfnddbc";

  /**
   * The PS WSS encryption file upload servlet.
   */
  public static final String UPLOAD_PS_WSS_ENCRYPT_KEY_PATH =
    "/servlet/adm/security/uploadPSWssEncryptPublicKey";

  /**
   * The user listing servlet.
   */
  public static final String USER_HOME_PATH =
    "/servlet/adm/security/userhome";

  /**
   * The update user servlet
   */
  public static final String UPDATE_USER_PATH =
    "/servlet/adm/security/updateuser?mode=UPDATE&user=";

  /**
   * The create user servlet
   */
  public static final String CREATE_USER_PATH =
    "/servlet/adm/security/updateuser?mode=CREATE";
    
  /**
   * The assign role servlet
   */
  public static final String ASSIGN_ROLES_PATH =
    "/servlet/adm/security/assignroles?user=";
    
  /**
   * The DBC file download servlet.
   */
  public static final String DOWNLOAD_FND_DBC_PATH =
    "/servlet/adm/security/downloadfnddbc";

  /**
   * The role listing servlet.
   */
  public static final String ROLE_HOME_PATH =
    "/servlet/adm/security/rolehome";

  /**
   * The update role servlet
   */
  public static final String UPDATE_ROLE_PATH =
    "/servlet/adm/security/updaterole?mode=UPDATE&role=";
  
  /**
   * The create role servlet
   */
  public static final String CREATE_ROLE_PATH =
    "/servlet/adm/security/updaterole?mode=CREATE";
  
  /**
   * The parent roles servlet
   */
  public static final String PARENT_ROLES_PATH =
    "/servlet/adm/security/parentroles?role=";
  
  /**
   * The data source permissions servlet
   */
  public static final String DATA_SOURCE_PERMISSIONS_PATH =
    "/servlet/adm/security/datasource?role=";
    
  /**
   * The permissions servlet
   */
  public static final String PERMISSIONS_PATH =
    "/servlet/adm/security/permissions?role=";
  
  /**
   * The update pkcs12 servlet used to update the encryption keys.
   */
  public static final String UPDATE_PKCS12_PATH =
    "/servlet/adm/security/updatepkcs12";
    
  /*
   * The file data encryption servlet.
   */
  public static final String FILE_DATA_ENCRYPTION_PATH =
    "/servlet/adm/security/fileDataEncrypt";
    
  /*
   * The manage PGP keys
   */
  public static final String MANAGE_PGP_KEYS_PATH =
    "/servlet/adm/security/managepgpkeys";
    
  /**
   * The delivery configuration servlet
   */
  public static final String DELIVERY_CONFIG_PATH = 
    "/servlet/adm/delivery/config";

  /**
   * The server listing servlet.
   */
  public static final String SERVER_HOME_PATH =
    "/servlet/adm/delivery/serverhome?type=";

  /**
   * The update server servlet
   */
  public static final String UPDATE_SERVER_PATH =
    "/servlet/adm/delivery/updateserver?mode=UPDATE&type={0}&name={1}";

  /**
   * The create server servlet
   */
  public static final String CREATE_SERVER_PATH =
    "/servlet/adm/delivery/updateserver?mode=CREATE&type=";
    
  /**
   * The CUPS server listing servlet.
   */
  public static final String CUPS_SERVER_HOME_PATH =
    "/servlet/adm/delivery/cupsserverhome";

  /**
   * The update CUPS server servlet
   */
  public static final String UPDATE_CUPS_SERVER_PATH =
    "/servlet/adm/delivery/updatecupsserver?mode=UPDATE&name=";
  
  /**
   * The create CUPS server servlet
   */
  public static final String CREATE_CUPS_SERVER_PATH =
    "/servlet/adm/delivery/updatecupsserver?mode=CREATE";

  /**
   * The datasource listing servlet.
   */
  public static final String DATASOURCE_HOME_PATH =
    "/servlet/adm/datasource/connectionhome?type=";

  /**
   * The update datasource servlet
   */
  public static final String UPDATE_DATASOURCE_PATH =
    "/servlet/adm/datasource/updateconnection?mode=UPDATE&type={0}&name={1}";
    
  /**
   * The create datasource servlet
   */
  public static final String CREATE_DATASOURCE_PATH =
    "/servlet/adm/datasource/updateconnection?mode=CREATE&type=";
    
  /**
   * The update web services servlet
   */
  public static final String UPDATE_WS_PATH =
    "/servlet/adm/integration/updatews?type=";
    
  /**
   * The repository configuration servlet
   */
  public static final String REPOSITORY_CONFIG_PATH = 
    "/servlet/adm/config/repository";
 
  /**
   * The server configuration servlet
   */
  public static final String SERVER_CONFIG_PATH = 
    "/servlet/adm/config/serverconfig";
    
  /**
   * The scheduler configuration servlet
   */
  public static final String SCHEDULER_CONFIG_PATH = 
    "/servlet/adm/config/schedulerconfig"; 

  /**
   * The scheduler configuration servlet
   */
  public static final String SCHEDULER11g_CONFIG_PATH = 
    "/servlet/adm/config/schedulerconfig11g"; 

  /**
   * The scheduler diagnostics
   */
  public static final String SCHEDULER_DIAGNOSTICS_PATH = 
    "/servlet/adm/config/schedulerdiagnostics";

  /**
   * The report viewer configuration servlet
   */
  public static final String REPORTVIEWER_CONFIG_PATH = 
    "/servlet/adm/config/reportviewer";
  
  /**
   * The manage cache page
   */
  public static final String MANAGE_CACHE_PATH = 
    "/servlet/adm/config/managecache";
    
  /**
   * The manage job diagnostics log page
   */
  public static final String MANAGE_DIAG_LOG_PATH = 
    "/servlet/adm/config/managejobdiagnosticslog";
  
  /**
   * The manage config resources page
   */
  public static final String MANAGE_CONFIG_RESOURCES_PATH = 
    "/servlet/adm/config/manageconfigresources";
    
  /**
   * Following this link deletes a configuration resource, since it sets deleteConfigFile=Y. {0}
   * takes the file name and {1} the file type; both must be substituted before the string is used.
   */
  public static final String DELETE_CONFIG_FILE = 
    "/servlet/adm/config/manageconfigresources?deleteConfigFile=Y&fileName={0}&fileType={1}";

  /**
   * The XDO config page
   */
  public static final String XDO_CONFIG_PATH = 
    "/servlet/adm/config/xdocfg";
    
  /**
   * The font mapping servlet
   */
  public static final String FONT_HOME_PATH =
    "/servlet/adm/config/fonthome";

  /**
   * The update font mapping servlet
   */
  public static final String UPDATE_FONT_PATH =
    "/servlet/adm/config/updatefont?mode=UPDATE&type={0}&baseFont={1}&style={2}&weight={3}";
    
  /**
   * The create font mapping servlet
   */
  public static final String CREATE_FONT_PATH =
    "/servlet/adm/config/updatefont?mode=CREATE&type=";
    
  /**
   * The upload font servlet
   */
  public static final String UPLOAD_FONT_PATH =
    "/servlet/adm/config/updatefont?mode=UPLOAD";
    
  /**
   * The delete font servlet
   */
  public static final String DELETE_FONT_PATH =
    "/servlet/adm/config/fonthome?deleteFontMapping=Y&type={0}&baseFont={1}&style={2}&weight={3}";
    
   /**
   * The delete custom fonts servlet
   */
  public static final String DELETE_CUSTOM_FONTS =
    "/servlet/adm/config/fonthome?deleteCustomFonts=Y&fileName={0}";
  
  /**
   * The delete PGP keys Servlet
   */
  public static final String DELETE_PGP_KEYS =
    "/servlet/adm/security/managepgpkeys?deletePGPKey=Y&keyId={0}";
    
  /**
   * The PGP test file download servlet
   */
  public static final String DOWNLOAD_PGP_TEST_FILE =
    "/servlet/adm/security/managepgpkeys?downloadPGPTestFile=Y&keyId={0}";
    
  /**
   * The Oracle public key download servlet
   */
  public static final String DOWNLOAD_ORACLE_PUBLIC_KEY =
    "/servlet/adm/security/managepgpkeys?downloadPublicKey=Y";    
    
  /**
   * Relative form of DOWNLOAD_ORACLE_PUBLIC_KEY with no leading slash, so it resolves against the
   * current page's directory. From ".../security/updatepkcs12" it reaches
   * ".../security/managepgpkeys?downloadPublicKey=Y".
   */
  public static final String DESTINATION_URL_DOWNLOAD_ORACLE_PUBLIC_KEY =
    "managepgpkeys?downloadPublicKey=Y";
    
  /**
   * The Oracle public key download servlet in Ascii format
   */    
  public static final String DESTINATION_URL_DOWNLOAD_ORACLE_PUBLIC_KEY_ASCII =
  "managepgpkeys?downloadPublicKeyAscii=Y";  
    
  /**
   * The currency format home servlet
   */
  public static final String CURRENCY_FORMAT_HOME_PATH = 
    "/servlet/adm/config/currencyformat";
  
  /**
   * The update currency format servlet
   */
  public static final String UPDATE_CURRENCY_FORMAT_PATH =
    "/servlet/adm/config/updatecurrency?mode=UPDATE&currencyCode={0}";
  
  /**
   * The create currency format servlet
   */
  public static final String CREATE_CURRENCY_FORMAT_PATH =
    "/servlet/adm/config/updatecurrency?mode=CREATE";
  
  /**
   * The delete currency format servlet
   */
  public static final String DELETE_CURRENCY_FORMAT_PATH = 
    "/servlet/adm/config/currencyformat?deleteCurrencyFormat=Y&currencyCode={0}";

  
  /**
   * Scheduler listing page, kept under /servlet/adm/scheduler rather than /servlet/adm/config.
   */
  public static final String SCHEDULER_SOURCE_HOME_PATH = 
    "/servlet/adm/scheduler/schedulerhome"; 
  
  /**
   * Unlike the other update paths, this one carries no mode parameter and no query string.
   */
  public static final String ADD_SCHEDULER_PATH = 
    "/servlet/adm/scheduler/updatescheduler"; 
  
  /**
   * The name of the document repository type for Oracle File repository
   */
  public static final String FILE_REP_TYPE = "file";
  
  /**
   * The name of the document repository type for Oracle XDB repository
   */
  public static final String XDB_REP_TYPE = "XDB";

  /**
   * The name of the document repository type for Oracle SAW repository
   */
  public static final String SAW_REP_TYPE = "saw";
  
  /**
   * The name of the document repository type for Oracle MDS repository
   */
  public static final String MDS_REP_TYPE = "mds";

  /**
   * The default url suffix for a SAW server to be appended to host url
   */
  public static final String SAW_DEFAULT_URL_SUFFIX = 
    "analytics/saw.dll";
  /**
   * Web-service counterpart of SAW_DEFAULT_URL_SUFFIX: the same "saw.dll" name, under
   * "analytics-ws" instead of "analytics".
   */
  public static final String SAW_DEFAULT_WS_URL_SUFFIX = "analytics-ws/saw.dll";
    
  /**
   * These four are key names, not values. The defaults for the suffix and the time-out are
   * BI_SEARCH_DEFAULT_URL_SUFFIX and BI_SEARCH_DEFAULT_TIME_OUT_MILLIS below.
   */
  public static final String BI_SEARCH_URL = "biSearchUrl";
  public static final String BI_SEARCH_URL_SUFFIX = "biSearchUrlSuffix";
  public static final String BI_SEARCH_GROUP_NAME = "biSearchGroupName";
  public static final String BI_SEARCH_TIME_OUT = "biSearchTimeOut";
  public static final String BI_SEARCH_DEFAULT_URL_SUFFIX = "rest/BISearchQueryService/search";
  /**
   * In milliseconds, so 6000 is six seconds.
   */
  public static final int BI_SEARCH_DEFAULT_TIME_OUT_MILLIS = 6000;
  
  /**
   * The default session timeout for a SAW server, in minutes
   */
  public static final int SAW_DEFAULT_SESSION_TIMEOUT_MINUTES = 90;
  public static final String SAW_SERVER_URL = "127.0.0.1";
  public static final String SAW_PORT = "9710";

  /**
   * "${oracle.home}" is kept literally in the string and must be expanded before the value is
   * usable as a file path.
   */
  public static final String BIP_REPOSITORY_DIR = "${oracle.home}/oraclebi/user_projects/domains/BIDomain/config/bipublisher/repository";
  /**
   * One retry by default. SAW_RETRY_SLEEP_MILLIS below is 60000 ms, which is one minute.
   */
  public static final int SAW_DEFAULT_RETRIES = 1;
  public static final int SAW_RETRY_SLEEP_MILLIS = 60000;
  public static final String SAW_TCP_MODE = "tcp";
  public static final String SAW_MTOM_MODE = "mtom";
  /**
   * This is the same string as SAW_TCP_MODE, so changing that constant changes the default too.
   */
  public static final String SAW_DEFAULT_MODE = SAW_TCP_MODE;
  public static final int SAW_DEFAULT_MAX_SESSION = 1000;
  public static final int SAW_DEFAULT_MAX_CONCURRENT_USAGE = 1;
  public static final boolean SAW_DEFAULT_KEEPALIVE = false;
  
  public static final String INIT_SOURCE = "source";

  /**
   * Six retries with a ten-second interval add up to 60 seconds of waiting.
   */
  public static final int DB_FAILOVER_NUM_OF_RETRY = 6;
  public static final int DB_FAILOVER_RETRY_INTERVAL_SECONDS = 10;
  
  /**
   * Each version records whether MTOM is on: v3 to v5 off, v6 onward on. Only v10 is not
   * deprecated. Constants are ordered by declaration, so inserting one mid-list shifts ordinal()
   * and compareTo for every constant that follows.
   */
  public enum Version {
    @Deprecated
    v3(false),
    @Deprecated
    v4(false),
    @Deprecated
    v5(false),
    @Deprecated
    v6(true),
    @Deprecated
    v7(true),
    v10(true);
    
    /**
     * The constructor always overwrites this, so the initial false has no effect.
     */
    private boolean mtomEnable = false;
    
    private Version(boolean mtomL) {
      mtomEnable = mtomL;
    }
    
    public boolean isMtomEnable() {
      return mtomEnable;
    }
  }
  
  /**
   * The only version, v1, has security disabled.
   */
  public enum EndecaVersion {
    v1(false);
    
    private boolean mSecurityEnabled = false;
    
    private EndecaVersion(boolean security) {
      mSecurityEnabled = security;
    }
    
    public boolean isSecurityEnabled() {
      return mSecurityEnabled;
    }
  }
}
