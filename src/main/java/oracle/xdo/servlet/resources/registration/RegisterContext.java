/*
 * Builds and holds, as a single static instance, the data source, data access object and
 * registration service, configured from servlet init parameters. init must run before
 * getDataSource or getRegisterService, which dereference the instance; destroy drops all three
 * objects and the instance, and a later init builds fresh ones. The data source is either
 * JNDI-based or a direct JDBC one, chosen by which parameters are present.
 */
package oracle.xdo.servlet.resources.registration;

import javax.servlet.ServletConfig;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.JDBCDataSource;
import oracle.xdo.servlet.data.JNDIDataSource;
import oracle.xdo.servlet.security.StaticOracleCrypto;

public final class RegisterContext
{
    /**
     * Shared by the static accessors and replaced on every init call.
     */
    private static RegisterContext instance = null;
    public static void init(ServletConfig config)
    {
        instance = new RegisterContext();
        instance.initialize(config);
    }
    public static void destroy()
    {
        instance.datasource = null;
        instance.dataAccess = null;
        instance.registerService = null;
        instance = null;
    }
    
    private RegisterContext()
    {
    }
    
    private DataSource datasource = null;
    private DataAccess dataAccess = null;
    private RegisterService registerService = null;
    
    
    /**
     * Reads connection parameters, picks the data source kind, then wires DataAccessImpl and
     * RegisterServiceImpl onto it; throws RuntimeException if neither a JNDI setup nor a complete
     * JDBC setup is given.
     */
    private void initialize(ServletConfig config)
    {
        String jdbcString = config.getInitParameter("jdbc");
        String jdbcLogin = config.getInitParameter("jdbcLogin");
        String jdbcPassword = config.getInitParameter("jdbcPassword");        
        String jdbcEncPassword = config.getInitParameter("jdbcEncPassword");
        String jndiString = config.getInitParameter("jndi");
        String driver = config.getInitParameter("driver");
        // The log line carries driver, URL, login and JNDI name but neither password parameter.
        if (Logger.isEnabled(1))
        {
            Logger.log(this, "Driver: " + driver + "; " +
                    "JDBC [url: " + jdbcString + ", login: " + jdbcLogin + "]; " +
                    "JNDI [url: " + jndiString + "]", 
                1);
        }
        // JNDI is used only when both the JNDI name and the driver are given
        if (jndiString == null || (jndiString = jndiString.trim()).length() <= 0 || 
            driver == null || (driver = driver.trim()).length() <= 0)
        {
        // The JDBC path needs a non-blank URL, a non-blank login and at least one of the encrypted
        // or plain passwords, each trimmed as it is checked.
        if (jdbcString == null || (jdbcString = jdbcString.trim()).length() <= 0 ||
            jdbcLogin == null || (jdbcLogin = jdbcLogin.trim()).length() <= 0 ||
            ((jdbcEncPassword == null || (jdbcEncPassword = jdbcEncPassword.trim()).length() <= 0) && 
              (jdbcPassword == null || (jdbcPassword = jdbcPassword.trim()).length() <= 0) ))
        {
            throw new RuntimeException("Unknown database connection");
        }
        // An encrypted password wins over a plain one: if both are set, jdbcPassword is
        // overwritten with the decrypted value.
        if (jdbcEncPassword != null && jdbcEncPassword.length() > 0)
        {
            jdbcPassword = StaticOracleCrypto.decrypt(jdbcEncPassword);
        }
        datasource = new JDBCDataSource();
        datasource.setProperty("url", jdbcString);
        datasource.setProperty("username", jdbcLogin);
        datasource.setProperty("password", jdbcPassword);
        // driver is passed as read here and can be null or untrimmed, because it is only trimmed
        // when a JNDI name is present.
        datasource.setProperty("driver", driver);
        }
        else
        {
        datasource = new JNDIDataSource();
        datasource.setProperty("jndiName", jndiString);
        datasource.setProperty("driver", driver);
        }
        
        // RegisterServiceImpl rejects null arguments, so both the data source and the data access
        // object must be built before this line.
        dataAccess = new DataAccessImpl();
        registerService = new RegisterServiceImpl(datasource, dataAccess);
    }
    
    public static DataSource getDataSource()
    {
        return instance.datasource;
    }
    
    public static RegisterService getRegisterService()
    {
        return instance.registerService;
    }

}
