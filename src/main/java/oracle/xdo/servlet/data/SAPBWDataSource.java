/*
 * Holds connection settings for one OLAP source and opens BWConnection objects from them. The
 * private static getOlapConnection does the work for both callers: the instance getOlapConnection,
 * which uses the stored fields and wraps failures in DataException, and testConnection, which
 * opens a connection only to close it again. It pulls the ASHOST, CLIENT, SYSNR and LANG values
 * out of the url. It puts them, with the user, password and driver class, into a property sheet
 * and hands both to BWConnection. getConnection, getInitialContext and getConnectionInternally
 * return null here, and releaseConnection and closeContext do nothing.
 */
package oracle.xdo.servlet.data;

import com.sqribe.bwacc.BWConnection;
import com.sqribe.comutil.DefaultPropertySheet;
import com.sqribe.comutil.PropertySheet;

import java.sql.Connection;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.xdo.common.log.Logger;

public class SAPBWDataSource extends AbstractDataSource implements OLAPDataSource{

    /**
     * Driver class name used whenever the driver passed in is null or empty.
     */
    public static final String SAPBW_CLASS = "com.sqribe.bwacc.BWDataSource";
    protected String m_olapType;
    protected String m_name;
    protected String m_url;
    protected String m_username;
    protected String m_password;
    protected String m_driver;
    protected String m_newName;

    public SAPBWDataSource() {
    }
    
    /**
     * Uses the default driver class and otherwise behaves as the four-argument form.
     */
    public static void testConnection(String url, String username, String password) throws Exception
    {
        testConnection(SAPBW_CLASS, url, username, password);
    }

    /**
     * Succeeds only if a connection can be built. Any connection made is closed in finally, and on
     * failure url, username and driver are logged before the original exception is rethrown.
     */
    public static void testConnection(String inputDriver, String url, String username, String password) throws Exception
    {
        BWConnection cxt = null;
        try
        {
            cxt = (BWConnection) getOlapConnection(username, password, inputDriver, url);
        }
        catch(Exception e)
        {
            Logger.log(url, 4);
            Logger.log(username, 4);
            Logger.log(inputDriver, 4);
            Logger.log(e, 4);
            throw e;
        }
        finally
        {
            if (cxt != null)
                cxt.close();
        }
    }
    /**
     * Uses the values stored by the setters, so setUrl must be called first: a null url makes the
     * parsing below throw. That failure, like any other, is logged and rethrown wrapped in
     * DataException.
     */
    public Object getOlapConnection() throws DataException {
         try 
         {
             return getOlapConnection(m_username, m_password, m_driver, m_url);
         }
         catch (Exception e) 
         {
            Logger.log(m_url, 4);
            Logger.log(m_username, 4);
            Logger.log(m_driver, 4);
            Logger.log(e, 4);
            throw new DataException(e);
         }
    }

    /**
     * Keys are found case-insensitively by searching an uppercased copy, but values are cut from
     * the original url, so they keep their case. Each value runs from just after its key to the
     * next space or to the end of the string. For example ASHOST=bwhost CLIENT=100 SYSNR=00
     * LANG=EN gives ashost bwhost (substring 7 to 13), client 100, sysnr 00 and language EN, the
     * last ending at the string's end since no space follows it.
     */
    private static Object getOlapConnection(String username, String password, String inputDriver,
            String url) throws Exception {

        if (inputDriver == null || inputDriver.equals(""))
        {
            inputDriver = SAPBW_CLASS ;      
        }
        
        // A null url throws NullPointerException here, outside the try below, so this method does
        // not log it.
        String connString = url.toUpperCase();
        //find the value of the ashost in the connection string         
        String ashost = null;
        int ashostStartIndex = connString.indexOf("ASHOST=");
        // When the key is missing the start index is -1, so this search begins at index 6; the
        // start index check below then discards the result.
        int ashostEndIndex = connString.indexOf(" ", ashostStartIndex + "ASHOST=".length());
        // No space after the key means the value is the last one and runs to the end of the url.
        if(ashostEndIndex < 0){
            ashostEndIndex =  connString.length();
        }
        // A key that is not found leaves ashost null, and that null is still set as the property
        // below.
        if(ashostStartIndex >= 0 && ashostEndIndex >= 0 && ashostEndIndex > ashostStartIndex){
             ashost = url.substring(ashostStartIndex+"ASHOST=".length(), ashostEndIndex);
        }
        
        //find the value of the CLIENT variable in the connection string
        String client = null;
        int clientStartIndex = connString.indexOf("CLIENT=");
        // Same scheme as ASHOST: a missing key leaves client null, and the same holds for sysnr
        // and language below.
        int clientEndIndex = connString.indexOf(" ", clientStartIndex + "CLIENT=".length());
        if(clientEndIndex < 0) {
            clientEndIndex = connString.length();
        }
        if(clientStartIndex >=0 && clientEndIndex >=0 && (clientEndIndex > clientStartIndex)){
           client = url.substring(clientStartIndex + "CLIENT=".length(), clientEndIndex);
        }

        //find the value of the sysnr in the connection string
        String sysnr = null;
        int sysnrStartIndex = connString.indexOf("SYSNR=");
        int sysnrEndIndex = connString.indexOf(" ", sysnrStartIndex + "SYSNR=".length());
        if(sysnrEndIndex < 0){
            sysnrEndIndex = connString.length();
        }
        if(sysnrStartIndex >= 0 && sysnrEndIndex >=0 && sysnrEndIndex> sysnrStartIndex){
            sysnr = url.substring(sysnrStartIndex + "SYSNR=".length(), sysnrEndIndex);
        }
        
        //find the value of the language in the connection string
        String language = null;
        int languageStartIndex = connString.indexOf("LANG=");
        int languageEndIndex = connString.indexOf(" ", languageStartIndex + "LANG=".length());
        if(languageEndIndex < 0){
            languageEndIndex = connString.length();
        }
        if(languageStartIndex >=0 && languageEndIndex >=0 && languageEndIndex > languageStartIndex){
            language = url.substring(languageStartIndex + "LANG=".length(), languageEndIndex);
        }
        
        BWConnection cxt = null;
        try 
        {
            // The property sheet is created for the chosen driver class; trace is always set to 0,
            // and the full url is passed to BWConnection alongside the parsed parts.
            PropertySheet propertySheet = new DefaultPropertySheet(inputDriver);
            propertySheet.setProperty("logon.ashost", ashost);
            propertySheet.setProperty("user", username);
            propertySheet.setProperty("password", password);
            propertySheet.setProperty("logon.client", client);
            propertySheet.setProperty("logon.sysnr", sysnr);
            propertySheet.setProperty("logon.language", language);
            propertySheet.setProperty("logon.trace", "0");
            cxt = new BWConnection(url, propertySheet);
        }
        catch (Exception e) 
        {
            // Logs each parsed value before rethrowing the original exception unchanged.
            Logger.log("url:" + url, 4);
            Logger.log("username:" + username, 4);
            Logger.log("ashost:" + ashost, 4);
            Logger.log("driverInput:" + inputDriver, 4);
            Logger.log("client:" + client, 4);
            Logger.log("sysnr:" + sysnr, 4);
            Logger.log(e, 4);
            throw e;
        }
        
        return cxt;
    }

     public void closeContext(InitialContext context) throws NamingException {
         
     }
 
     /**
      * Closes only BWConnection instances; null or any other object is ignored.
      */
     public void closeOlapConnection(Object conn) {
         BWConnection cxt = null;
         if (conn instanceof BWConnection) 
         {
             cxt = (BWConnection)conn;
             cxt.close();
         }
     }
     
    /**
     * No JDBC connection is offered; connections come from getOlapConnection.
     */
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

    public void releaseConnection(Connection conn) {
    }

    /**
     * Setters here trim input and ignore null, so a null argument keeps the previous value.
     * setOlapType stores without trimming, and setNewName stores whatever it is given, null
     * included.
     */
    public void setDriver(String driver) {
        if (driver != null)
            m_driver = driver.trim();
    }

    public void setName(String string) {
        if(string != null)
        {
            m_name = string.trim();
        }    
    }

    public void setNewName(String newname) {
        m_newName = newname;
    }

    public void setOlapType(String olapType) {
        if(olapType != null)
        {
            m_olapType = olapType;
        }    

    }

    public void setPassword(String password) {
        if(password!=null)
            m_password=password.trim();
    }

    public void setUrl(String url) {
        if(url != null)
            m_url = url.trim();
    }

    public void setUsername(String username) {
        if(username != null)
            m_username=username.trim();
    }

    protected Connection getConnectionInternally() throws DataException {
        return null;
    }

}
