/*
 * Keeps the scheduler's Quartz settings in a Properties object that is read from and stored back
 * to "Scheduler/quartz-config.properties" through the global config provider. load must be called
 * first: it creates the Properties, fills it from the stored file or, when the file is not found,
 * from built-in defaults, and then adds class names for the instance id generator and connection
 * provider when those classes can be loaded. The typed getters and setters map onto fixed Quartz
 * keys, some switching between direct JDBC and JNDI data source settings, and write saves the
 * whole set back to the same path.
 */
package oracle.xdo.servlet.config.delivery;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.ResourceNotFoundException;

public class QuartzConfig {
    public static final String PROP_HEADER = "Quartz configuration properties";
    /**
     * Both constants are "myDS", so the JDBC and JNDI modes name the same data source, and every
     * org.quartz.dataSource key below is built with this name.
     */
    public static final String JDBC_DATASOURCE = "myDS";
    public static final String JNDI_DATASOURCE = "myDS";
    public static final String PROP_THREAD_COUNT = "org.quartz.threadPool.threadCount";
    public static final String PROP_THREAD_PRIORITY = "org.quartz.threadPool.threadPriority";
    public static final String PROP_JOB_STORE_CLASS = "org.quartz.jobStore.class";
    public static final String PROP_MISSFIRE_THRESHOLD = "org.quartz.jobStore.misfireThreshold";

    // Following props are needed if the jdbc is being used.
    public static final String PROP_DRIVER_CLASS = "org.quartz.dataSource."+JDBC_DATASOURCE+".driver";
    public static final String PROP_DRIVER_DELEGATE_CLASS = "org.quartz.jobStore.driverDelegateClass";
    public static final String PROP_JDBC_URL = "org.quartz.dataSource."+JDBC_DATASOURCE+".URL";
    public static final String PROP_USERNAME = "org.quartz.dataSource."+JDBC_DATASOURCE+".user";
    public static final String PROP_PASSWORD = "org.quartz.dataSource."+JDBC_DATASOURCE+".password";
    public static final String PROP_ENCRYPTED_PASSWORD = "org.quartz.dataSource."+JDBC_DATASOURCE+".encryptedPassword";
    public static final String PROP_MAX_CONNECTION = "org.quartz.dataSource."+JDBC_DATASOURCE+".maxConnections";
    public static final String PROP_IS_CLUSTERED = "org.quartz.jobStore.isClustered";
    public static final String PROP_JNDIURL = "org.quartz.dataSource."+JDBC_DATASOURCE+".jndiURL";
    public static final String PROP_DATASOURCE = "org.quartz.jobStore.dataSource";
    public static final String PROP_NON_TX_DATASOURCE = "org.quartz.jobStore.nonManagedTXDataSource";
    
    
    

    /**
     * load's defaults use the in-memory store. JobStoreTX manages its own JDBC transactions, while
     * JobStoreCMT works with container-managed ones and also reads the non-managed data source key
     * set by setNonManagedTXDataSource.
     */
    public static final String JOB_STORE_CLASS_ON_MEMORY = "org.quartz.simpl.RAMJobStore";
    public static final String JOB_STORE_CLASS_JDBC = "org.quartz.impl.jdbcjobstore.JobStoreTX";
    public static final String JOB_STORE_CLASS_JDBC_DS ="org.quartz.impl.jdbcjobstore.JobStoreCMT";

    /**
     * Some database names share a delegate: MySQL uses the standard one and Sybase the MSSQL one.
     */
    public static final String DRIVER_DELEGATE_CLASS_STD = "org.quartz.impl.jdbcjobstore.StdJDBCDelegate";
    public static final String DRIVER_DELEGATE_CLASS_ORACLE = "org.quartz.impl.jdbcjobstore.oracle.OracleDelegate";
    public static final String DRIVER_DELEGATE_CLASS_DB2V6 = "org.quartz.impl.jdbcjobstore.DB2v6Delegate";
    public static final String DRIVER_DELEGATE_CLASS_DB2V7 = "org.quartz.impl.jdbcjobstore.DB2v7Delegate";
    public static final String DRIVER_DELEGATE_CLASS_DB2V8 = "org.quartz.impl.jdbcjobstore.DB2v8Delegate";
    public static final String DRIVER_DELEGATE_CLASS_MSSQL = "org.quartz.impl.jdbcjobstore.MSSQLDelegate";
    public static final String DRIVER_DELEGATE_CLASS_MYSQL = "org.quartz.impl.jdbcjobstore.StdJDBCDelegate";
    public static final String DRIVER_DELEGATE_CLASS_SYBASE = "org.quartz.impl.jdbcjobstore.MSSQLDelegate";
    
    /**
     * Joins to org.quartz.dataSource.myDS.connectionProvider.class; load sets it only when the
     * default provider class can be loaded.
     */
    public static final String PROP_CONNECTIONPROVIDER_CLASS = "org.quartz.dataSource."+JDBC_DATASOURCE+".connectionProvider"+".class";
    public static final String PROP_CONNECTIONPROVIDER_CLASS_DEFAULT_VALUE = "oracle.xdo.enterpriseScheduler.admin.quartz.CustomConnectionProvider";

    /**
     * Joins to org.quartz.scheduler.instanceIdGenerator.class; load adds it with the default class
     * name under the same condition.
     */
    public static final String PROP_QUARTZ_ID_GENERATOR_CLASS="org.quartz.scheduler.instanceIdGenerator"+".class";
    public static final String PROP_QUARTZ_GENERATOR_CLASS_DEFAULT_VALUE = "oracle.xdo.service.scheduling.impl.quartz.InstanceIdQuartzGenerator";


    /**
     * Null until load runs; setProperty, getProperty and removeProperty check it for null, write
     * does not.
     */
    private Properties prop;
    private List lines;

    public Properties getProperties() {
        return prop;
    }

    /**
     * Always replaces prop with a new Properties, so changes not saved by write are lost on
     * reload. On ResourceNotFoundException the defaults are only held in memory; nothing is stored
     * until write is called.
     */
    public void load() {
        ConfigProvider provider = GlobalContext.getConfigProvider();

        InputStream in = null;
        prop = new Properties();
        try {
            // Read quartz-config.properties
            in = provider.getConfigInputStream("Scheduler/quartz-config.properties");
            // On an IOException the error is logged and loading carries on with the Properties
            // created above, so the class name steps below still run.
            prop.load(in);
            in.close();
            in = null;
        } catch (IOException e) {
            Logger.log(e, 4);
        } catch (ResourceNotFoundException e) {
            Logger.log("Quartz config file was not found in the repository. "+
                "Creating a new config file with the default values : "+
                "Scheduler/quartz-config.properties", 1);
            // Defaults: three worker threads at priority 5, a misfire threshold of 60000 ms (one
            // minute) and the in-memory job store; driver, a URL with bracketed placeholders, a
            // connection limit and a delegate are written as well.
            prop.setProperty("org.quartz.scheduler.instanceName", "BIPublisherScheduler");
            prop.setProperty("org.quartz.scheduler.instanceId", "AUTO");
            prop.setProperty("org.quartz.threadPool.class", "org.quartz.simpl.SimpleThreadPool");
            prop.setProperty(PROP_THREAD_COUNT, "3");
            prop.setProperty(PROP_THREAD_PRIORITY, "5");
            prop.setProperty(PROP_MISSFIRE_THRESHOLD, "60000");

            prop.setProperty(PROP_JOB_STORE_CLASS, JOB_STORE_CLASS_ON_MEMORY);
            prop.setProperty(PROP_DRIVER_CLASS, "oracle.jdbc.OracleDriver");
            prop.setProperty(PROP_JDBC_URL, "jdbc:oracle:thin:@[host]:[port]:[SID]");
            prop.setProperty(PROP_MAX_CONNECTION, "5");
            prop.setProperty(PROP_DRIVER_DELEGATE_CLASS, DRIVER_DELEGATE_CLASS_ORACLE);
            prop.setProperty("org.quartz.jobStore.useProperties", "false");
            prop.setProperty(PROP_DATASOURCE, JDBC_DATASOURCE);
            prop.setProperty("org.quartz.jobStore.tablePrefix", "QRTZ_");
            prop.setProperty("org.quartz.jobStore.isClustered", "false");
        } finally {
            // Runs only when an exception skipped the close above.
            if (in != null) try { in.close(); } catch (Exception ignored) {}
        }
        in = null;

        // Add the instance id generator class if the loaded config does not define one.
        if (prop != null && !prop.containsKey(PROP_QUARTZ_ID_GENERATOR_CLASS)) {
            Class<?> customQuartzInstanceIdGeneratorClass = null;
            try {
                customQuartzInstanceIdGeneratorClass = Class.forName(PROP_QUARTZ_GENERATOR_CLASS_DEFAULT_VALUE);
            } catch (Throwable t) {
                ProcessorUtil.logEvent("QuartzConfig::load", "Error loading Quartz Config generator");
            }

            if (customQuartzInstanceIdGeneratorClass != null) {
                prop.setProperty(PROP_QUARTZ_ID_GENERATOR_CLASS, PROP_QUARTZ_GENERATOR_CLASS_DEFAULT_VALUE);
            } else {
                ProcessorUtil.logEvent("QuartzConfig::load", "Quartz config generator class not found");
            }
        }

        // Add the connection provider class if the loaded config does not define one.
        if (prop != null && !prop.containsKey(PROP_CONNECTIONPROVIDER_CLASS)) {
            Class<?> customConnectionProviderClass = null;
            try {
                customConnectionProviderClass = Class.forName(PROP_CONNECTIONPROVIDER_CLASS_DEFAULT_VALUE);
            } catch (Throwable t) {
                // ignored: the connection provider class is optional
            }
            if (customConnectionProviderClass != null) {
                prop.setProperty(PROP_CONNECTIONPROVIDER_CLASS, PROP_CONNECTIONPROVIDER_CLASS_DEFAULT_VALUE);
            } else {
                prop.remove(PROP_CONNECTIONPROVIDER_CLASS);
            }
        }

    }

    /**
     * Stores prop into a byte buffer first, with PROP_HEADER and a date as comment lines, then
     * hands the bytes to the provider under the path load reads. load must have run, since prop is
     * used without a null check; an IOException is logged, not thrown.
     */
    public void write() {
        ConfigProvider provider = GlobalContext.getConfigProvider();
        try {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        prop.store(out, PROP_HEADER);
        out.close();
        ByteArrayInputStream is = new ByteArrayInputStream(out.toByteArray());
        provider.writeResource("Scheduler/quartz-config.properties", is);
        is.close();
        } catch (IOException e) {
            Logger.log(e, 4);
        }
    }

    /**
     * These three do nothing, or return null, before load. Properties rejects a null name or value
     * with a NullPointerException.
     */
    public void setProperty(String name, String value) {
        if (prop != null)
            prop.setProperty(name, value);
    }
    public String getProperty(String name) {
        if (prop != null)
            return prop.getProperty(name);
        return null;
    }
    public void removeProperty(String name) {
        if (prop != null)
            prop.remove(name);
    }

    public void setDriverClass(String driverClass) {
        setProperty(PROP_DRIVER_CLASS, driverClass);
    }

    public String getDriverClass() {
        return getProperty(PROP_DRIVER_CLASS);
    }

    public void setJdbcUrl(String jdbcUrl) {
        setProperty(PROP_JDBC_URL, jdbcUrl);
    }

    public String getJdbcUrl() {
        return getProperty(PROP_JDBC_URL);
    }

    public void setUsername(String username) {
        setProperty(PROP_USERNAME, username);
    }

    public String getUsername() {
        return getProperty(PROP_USERNAME);
    }

    public void setEncryptedPassword(String password) {
        setProperty(PROP_ENCRYPTED_PASSWORD, password);
    }

    public String getEncryptedPassword() {
        return getProperty(PROP_ENCRYPTED_PASSWORD);
    }

    public void setPassword(String password) {
        setProperty(PROP_PASSWORD, password);
    }

    public String getPassword() {
        return getProperty(PROP_PASSWORD);
    }

    /**
     * Numbers are stored as decimal text, so 5 becomes "5".
     */
    public void setMaxConnection(int maxConnection) {
        setProperty(PROP_MAX_CONNECTION, Integer.toString(maxConnection));
    }

    /**
     * Integer.parseInt throws NumberFormatException when the key is missing (null) or holds
     * non-numeric text; the thread count and priority getters behave the same.
     */
    public int getMaxConnection() {
        return Integer.parseInt(getProperty(PROP_MAX_CONNECTION));
    }

    public void setJobStoreClass(String jobStoreClass) {
        setProperty(PROP_JOB_STORE_CLASS, jobStoreClass);
    }
    
    public String getJndiUrl() {
        return getProperty(PROP_JNDIURL);
    }
    
    public void setJndiUrl(String jndiurl) {
        setProperty(PROP_JNDIURL, jndiurl);
    }
    
    public String getDataSource() {
        return getProperty(PROP_DATASOURCE);
    }
    
    /**
     * Selects a direct JDBC connection: points the job store at myDS and drops the JNDI URL,
     * leaving driver, URL, user, password and connection limit as they are.
     */
    public void setJDBCDataSource() {
        setProperty(PROP_DATASOURCE, QuartzConfig.JNDI_DATASOURCE);
        removeProperty(QuartzConfig.PROP_JNDIURL);
    }
    
    /**
     * The opposite of setJDBCDataSource: the data source name is the same myDS, but the driver,
     * URL, user, both password forms and the connection limit are removed, so only a JNDI URL set
     * through setJndiUrl describes the connection.
     */
    public void setJNDIDataSource() {
        setProperty(PROP_DATASOURCE, QuartzConfig.JNDI_DATASOURCE);
        removeProperty(QuartzConfig.PROP_DRIVER_CLASS);
        removeProperty(QuartzConfig.PROP_JDBC_URL);
        removeProperty(QuartzConfig.PROP_USERNAME);
        removeProperty(QuartzConfig.PROP_PASSWORD);
        removeProperty(QuartzConfig.PROP_ENCRYPTED_PASSWORD);
        removeProperty(QuartzConfig.PROP_MAX_CONNECTION);
    }

    /**
     * Uses the same myDS name as the main data source key.
     */
    public void setNonManagedTXDataSource() {
        setProperty(PROP_NON_TX_DATASOURCE, QuartzConfig.JNDI_DATASOURCE);
    }

    public String getJobStoreClass() {
        return getProperty(PROP_JOB_STORE_CLASS);
    }
    
    public void setThreadCount(int threadCount) {
        setProperty(PROP_THREAD_COUNT, Integer.toString(threadCount));
    }

    public int getThreadCount() {
        return Integer.parseInt(getProperty(PROP_THREAD_COUNT));
    }

    public void setThreadPriority(int threadPriority) {
        setProperty(PROP_THREAD_PRIORITY, Integer.toString(threadPriority));
    }

    public int getThreadPriority() {
        return Integer.parseInt(getProperty(PROP_THREAD_PRIORITY));
    }

    public void setClustered(boolean isClustered) {
        setProperty(PROP_IS_CLUSTERED, Boolean.toString(isClustered));
    }

    /**
     * Boolean.valueOf gives true only for "true" in any letter case, so a missing or unknown value
     * reads as not clustered.
     */
    public boolean isClustered() {
        return Boolean.valueOf(getProperty(PROP_IS_CLUSTERED));
    }

    public void setDriverDelegateClass(String driverDelegateClass) {
        setProperty(PROP_DRIVER_DELEGATE_CLASS, driverDelegateClass);
    }

    public String getDriverDelegateClass() {
        return getProperty(PROP_DRIVER_DELEGATE_CLASS);
    }

    public void removeDriverDelegateClass() {
        removeProperty(PROP_DRIVER_DELEGATE_CLASS);
    }
}
