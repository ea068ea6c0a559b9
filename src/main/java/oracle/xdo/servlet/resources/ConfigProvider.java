/*
 * Declares access to server configuration files and catalog resources, with the fixed paths of
 * each configuration file and timing values for file locks. Named getters return input or output
 * streams for the delivery, principal and policy configs, while getConfigInputStream and
 * getConfigOutputStream reach any config by path. Temporary resources are read and written either
 * plainly or under a FileLock got from getLock or from getSchedulerLock for the scheduler. Parsed
 * configs are returned as DataSourceConfig, CUPSConfig and PKIConfig objects.
 */
package oracle.xdo.servlet.resources;

import java.io.InputStream;
import java.io.OutputStream;

public interface ConfigProvider {
    String DELIVERY = "/Delivery/xdodelivery.cfg";
    String DELIVERY_DIR = "/Delivery";
    
    String CUPS_CONFIG = "/Delivery/cupsprinters.cfg";
    
    // PKI config
    String PKI_CONFIG = "/Security/pkiconfig.xml";
    
    String SECURITY_PRINCIPAL = "/Security/principals.xml";
    String SECURITY_POLICY = "/Security/security.xml";
    String DATASOURCE = "/DataSource/datasources.xml";
    String TRANSLATION = "/Translation";
    /**
     * A bare file name; CONFIGURATION_XDOCFG is the same name under "/Configuration".
     */
    String CONFIG_FILE = "xdo.cfg";
    String CONFIGURATION_XDOCFG = "/Configuration/xdo.cfg";
    
    // Configuration file for the BI Publisher Viewer.
    String CONFIGURATION_VIEWER = "/Configuration/viewer.cfg";

    String SERVER_PROPERTIES = "/Configuration/xmlp-server-config.xml";
    String PVOPROVIDER_PROPERTIES = "/Configuration/providers.xml";
    String ETEXT_SEQUENCE = "/Configuration/seqetext.cfg";

    String FND_SECURITY_DBC_DIR = "/Security/";
    String AUDIT_EVENT = "/Audit/component_events.xml";
    String JDBC_DEFAULT_VALUES = "/DataSource/jdbcdefaults.xml";
    String SSO_DEFAULT_VALUES = "/Security/ssodefaults.xml";
    String USERCONTEXT_MAPS = "/Security/usercontextmap.xml";

    String PS_WSS_ENCRYPTION_KEY = "/Security/qe_local.cer";

    String BIEE_XSD_DIR = "/bifoundation/web/schemas/";
    /**
     * Built from BIEE_XSD_DIR, so changing the directory moves this schema path too.
     */
    String BIEE_USERPREFS_XSD = BIEE_XSD_DIR + "userpreferences.xsd";

    String SCANNER_CONFIG = "/Configuration/scanner.xml";
    String IPG_LOCALE_FILE = "/Security/locales.xml";
    String TMP_LOCALE_FILE = "/Security/template_locales.xml";
    String CSS_REG_FILE_PATH  = "/Security/";
    String CSS_REG_PRODUCT_FILE = "bip.product";
    String CSS_REG_APPLICATION_FILE = "bip.instance";
    /**
     * Both full paths are joined from CSS_REG_FILE_PATH and the file names above, so they stay in
     * step with them.
     */
    String CSS_REG_PROD_FULL_PATH = CSS_REG_FILE_PATH + CSS_REG_PRODUCT_FILE;
    String CSS_REG_APPL_FULL_PATH = CSS_REG_FILE_PATH + CSS_REG_APPLICATION_FILE;
    String SCHEDULER = "/Scheduler/schedulers.xml";

    String SCHEDULER_JMS_CLUSTER_FILE_NAME = "jms_cluster_config.properties";
    String SCHEDULER_JMS_CLUSTER = "/Scheduler/" + SCHEDULER_JMS_CLUSTER_FILE_NAME;

    String BOOKBINDER = "/Scheduler/BookBinder/";

    String BOOKBINDER_TITLE_PAGE = "/Scheduler/Bookbinder/title-page.rtf";
    String BOOKBINDER_TOC = "/Scheduler/Bookbinder/toc-template.rtf";
    
    String FILE_DATA_ENC_FILE = "/Security/file_data_encrypt.properties";

    String RESOURCE_PATH = "/Resource";
    String WS_TOKEN_FOLDER_NAME = "wssession";
    /**
     * Suffix added to a name to form its lock file.
     */
    String LOCK_SUFFIX = ".lock";
    int LOCK_TIMEOUT_LIMIT = 60000;
    int LOCK_RETRY = 10;
    /**
     * Retry count and wait interval used when locking configuration files, separate from the
     * general LOCK_RETRY.
     */
    int CONFIG_LOCK_RETRY = 100;
    int CONFIG_LOCK_WAIT_INTERVAL = 300;
    int SCHEDULER_LOCK_WAIT_INTERVAL = 5;
    int SCHEDULER_LOCK_WAIT_LIMIT = 300000;//5min
    int SCHEDULER_LOCK_TIMEOUT = 120000;//2min

    long REFRESH_DATASOURCE_LIMIT = 30000; //30 sec

    InputStream getDeliveryConfig() throws ResourceNotFoundException;
    DataSourceConfig getDataSourceConfig();
    /**
     * The flag chooses whether the data source cache is refreshed before the config is returned.
     */
    DataSourceConfig getDataSourceConfig(boolean updateCache);
    InputStream getPrincipalConfig() throws ResourceNotFoundException;
    // Security policy config
    InputStream getPolicyConfig() throws ResourceNotFoundException;

    OutputStream getDeliveryConfigOutputStream() throws ResourceNotFoundException;
    OutputStream getPrincipalConfigOutputStream() throws ResourceNotFoundException;
    // Security policy config
    OutputStream getPolicyConfigOutputStream() throws ResourceNotFoundException;
    
    InputStream getConfigInputStream(String path) throws ResourceNotFoundException;
    OutputStream getConfigOutputStream(String path) throws ResourceNotFoundException;
    
    CUPSConfig getCUPSConfig();

    /**
     * @return Instance of PKIConfig which can be used to get PKI configuration details
     */
    PKIConfig getPKIConfig();
    
    public Resource getResource(String absPath);
    public boolean deleteResource(String absPath);
    public boolean writeResource(String absPath, InputStream inputStream);

    FileLock getLock(String lockFile);
    
    public InputStream getTempInputStream(String configPath);    
    /**
     * Overloads taking a FileLock run the read or write under a lock the caller already holds.
     */
    public InputStream getTempInputStream(String configPath, FileLock lock);
    public boolean writeTempResource(String tempPath, InputStream inputStream);
    public boolean writeTempResource(String tempPath, InputStream inputStream, FileLock lock);
    public boolean deleteTempResource(String tempPath);
    
    // Config lock for the scheduler
    FileLock getSchedulerLock(String lockFile);
    
    public ConfigResourceMgr getConfigResourceMgr();
}
