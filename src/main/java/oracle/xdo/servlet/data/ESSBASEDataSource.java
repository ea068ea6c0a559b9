/*
 * Opens and closes Essbase OLAP connections for a configured data source, picking a JDBC-style
 * connection or a 3-tier connection from the URL. The instance getOlapConnection passes the stored
 * username, password, driver and URL to a static helper, which sends URLs starting with "http" to
 * an EssbaseConnection and everything else through a shared property sheet and openConnection.
 * That sheet and m_dataSource are static, so they are filled and used under a class-wide lock.
 * Callers hand the returned object back to closeOlapConnection, which closes either kind, while
 * the plain JDBC methods return null.
 */
package oracle.xdo.servlet.data;

import com.sqribe.comutil.DefaultPropertySheet;
import com.sqribe.comutil.PropertyException;
import com.sqribe.comutil.PropertySheet;

import java.sql.Connection;
import java.util.Locale;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.essbase.EssbaseConnection;
import oracle.xdo.essjdbcacc.EssJdbcConnection;
import oracle.xdo.essjdbcacc.EssJdbcDataSource;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;

public class ESSBASEDataSource extends AbstractDataSource implements OLAPDataSource
{
    /**
     * Driver name that selects the JDBC-style path; it is also the default when no driver is set
     * for a non-http URL.
     */
    public static final String ESSBASE_CLASS = "oracle.xdo.essjdbcacc.EssJdbcDataSource";
    
    /**
     * Driver name for the 3-tier path, forced for any URL that begins with "http" whatever driver
     * was configured.
     */
    public static final String ESSBASE_3TIER_CLASS = "oracle.xdo.dataengine.essbase.EssbaseConnection";
    
    /**
     * Created once from ESSBASE_CLASS on the first JDBC-style open and then shared by every
     * instance; user, password and locale are overwritten on each open, so it holds only the
     * latest caller's values.
     */
    protected static PropertySheet m_propertySheet ;
    /**
     * Replaced by a new data source on every JDBC-style open, so it refers only to the most recent
     * one.
     */
    protected static EssJdbcDataSource m_dataSource = null;
    public static void testConnection(String url, String username,
                                      String password ) throws Exception {
        testConnection(ESSBASE_CLASS, url, username, password);   
    }
    /**
     * The driver argument is only written to the log; the class actually used is chosen from the
     * URL prefix. A normal return means a connection opened, and it is closed again in the finally
     * block.
     */
    public static void testConnection(String driver, String url, String username,
                                      String password ) throws Exception {
        Object conn = null;
        try{
            // url must not be null, since startsWith is called on it directly.
            if(url.startsWith("http")){
                conn = (EssbaseConnection)getOlapConnection(username, password , ESSBASE_3TIER_CLASS, url);
            } else {
                conn = (EssJdbcConnection)getOlapConnection(username, password , ESSBASE_CLASS, url);
            }    
        }catch(PropertyException e){
            Logger.log(url, 4);
            Logger.log(username, 4);
            Logger.log(driver, 4);
            Logger.log(e, 4);
            throw e;
        }catch( Exception e ) {
            Logger.log(url, 4);
            Logger.log(username, 4);
            Logger.log(driver, 4);
            Logger.log(e, 4);
            throw e;
        } finally {
            // conn stays null when opening threw, so only a connection that really opened is
            // closed here.
            if( conn != null ) {
                if( conn instanceof EssbaseConnection ) { 
                     ((EssbaseConnection)conn).close(); 
                } else {
                     ((EssJdbcConnection)conn).close(); 
                }
            }            
        }
    }
    
   
    
    protected String m_olapType;
    protected String m_name;
    protected String m_url;
    protected String m_username;
    protected String m_password;
    protected String m_driver;
    protected InitialContext m_initContext = null;
    protected String m_newName;
    /**
     * Any failure is logged with the configured URL, username and driver and wrapped in a
     * DataException.
     */
    public Object getOlapConnection() throws DataException {
    	try{
	        return getOlapConnection(m_username, m_password, m_driver , m_url);
     	}catch(PropertyException e){
            Logger.log(m_url, 4);
            Logger.log(m_username, 4);
            Logger.log(m_driver, 4);
            Logger.log(e, 4);
            throw new DataException(e);
        }
        catch( Exception e ) {
            Logger.log(m_url, 4);
            Logger.log(m_username, 4);
            Logger.log(m_driver, 4);
            Logger.log(e, 4);
            throw new DataException(e);
        }
    }
    private static Object getOlapConnection(String username, String password , String driver, String url) throws Exception {
        EssJdbcConnection conn = null;
        EssbaseConnection tier3conn = null;
        // http URLs always go through the 3-tier connection
        if(url.startsWith("http")){
            driver = ESSBASE_3TIER_CLASS;
        } else {
            if(driver == null || "".equals(driver))
                driver = ESSBASE_CLASS;
        }
        try {
	        
	        if( driver!=null && driver.equals(ESSBASE_CLASS)  ) {
                // The lock keeps one request's credentials, locale and data source from being
                // mixed with another's, because the sheet and data source are static.
                synchronized (ESSBASEDataSource.class) {
                if (m_propertySheet == null) 
                {
                    Logger.log("initiate DefaultPropertySheet with:" + driver, 1);
	                m_propertySheet = new DefaultPropertySheet(driver);
                }
	           
                if( m_propertySheet != null ) {
                    m_propertySheet.setProperty("user", username);
                    m_propertySheet.setProperty("password", password);
                    
                    // The cast assumes the current global user is an XDOPrincipal; its UI locale
                    // decides the language of the session.
                    String currentUserLang = ( (XDOPrincipal) GlobalUser.get()).getProperty("USER_UI_LOCALE");
                    Locale loc = NLSUtils.buildLocale(currentUserLang);
                    // When no locale can be built, the sheet keeps whatever locale an earlier open
                    // left on it.
                    if(loc!=null)
                        m_propertySheet.setLocale(loc);
                    m_dataSource = new EssJdbcDataSource("Ess", "BIP Olap DataSource", url);
                    m_dataSource.setTmpDirectory(TemporaryStorage.getTempDirectory());
	                // Opening happens inside the lock, because openConnection copies the shared
	                // sheet, which another thread could otherwise be rewriting.
	                conn = openConnection(m_dataSource);
                }
                }
            } 
            else {
                // The 3-tier path signs in by asking for the Essbase domain with the credentials
                // and URL.
                tier3conn = new EssbaseConnection();
                tier3conn.getEssDomain(username, password , url);
            }
        } catch(PropertyException e){
            Logger.log(url, 4);
            Logger.log(username, 4);
            Logger.log(driver, 4);
            Logger.log(e, 4);
            throw e;
        }
        catch( Exception e ) {
            Logger.log(url, 4);
            Logger.log(username, 4);
            Logger.log(driver, 4);
            Logger.log(e, 4);
            throw e;
        }
        // The 3-tier connection is returned when one was created, otherwise the JDBC-style one.
        return (tier3conn != null ? tier3conn : (Object)conn );
    }
    
    /**
     * Copies the shared sheet into the data source's own sheet and then opens it; returns null
     * when the shared sheet has not been created yet.
     */
    public static EssJdbcConnection openConnection(EssJdbcDataSource dataSource) throws Exception {
    	EssJdbcConnection conn = null;
    	if( m_propertySheet != null ) 
        {
                 try {
                     dataSource.getPropertySheet().copy(m_propertySheet);
                     conn = (EssJdbcConnection)(Object)dataSource.open();    
                 }catch(Exception e ){
                      throw e;
                 }
        }
        return conn;
    }
    
    public void closeContext(InitialContext context) throws NamingException {
        return;                          
    }
    
        /**
         * Accepts either connection type; null and objects of any other type are ignored.
         */
        public void closeOlapConnection(Object conn) {
            if( conn instanceof EssJdbcConnection ){
                EssJdbcConnection olapConn = (EssJdbcConnection)conn;
            	olapConn.close();
            }   
            else if( conn instanceof EssbaseConnection){
            	EssbaseConnection olapConn = (EssbaseConnection)conn;
                olapConn.close();
            }        
        }
        public Connection getConnection() throws DataException {
            return null;
            
        }
        
        public String getDriver() {
            return m_driver;
        }
        
        public InitialContext getInitialContext() throws NamingException {
            return null;
        }
            
        public String getName() {
            return m_name;
        }
        
        public String getNewName() {
            return m_newName;
        }


        public String getOlapType() {
            return m_olapType;
        }

        public String getPassword() {
            return m_password;
        }
        
        public String getType() {
            return "olap";    
        }
        
        public String getUrl() {
            return m_url;                    
        }
        public String getUsername() {
            return m_username;
        }
        /**
         * Case-sensitive exact match on "ESSBASE"; a null sdkType throws.
         */
        public boolean isEssbase(String sdkType){
            if(sdkType.equals("ESSBASE"))
            	return true;
            return false;
        }
        public void releaseConnection(Connection conn) {
        }
        
        /**
         * These setters ignore null, so a null never clears an earlier value, and they trim
         * whitespace; setNewName stores its value as given and setOlapType does not trim.
         */
        public void setDriver(String driver) {
            if(driver!=null)
            m_driver = driver.trim();
        }
        
        public void setName(String name) {
            if(name != null)
            m_name = name.trim();    
        }
        public void setNewName(String name) {
            m_newName= name;
        }
        
        public void setOlapType(String olapType) {
            if(olapType != null)
            m_olapType = olapType;    
        }
        
        public void setPassword(String password) {
            if(password!=null)
            m_password = password.trim();            
        }
        
        public void setUrl(String url) {
            if(url!=null)
            m_url = url.trim();
        }
        public void setUsername(String username) {
            if(username!=null)
            m_username = username.trim();                        
        }

    protected Connection getConnectionInternally() throws DataException {
        return null;
    }
}
