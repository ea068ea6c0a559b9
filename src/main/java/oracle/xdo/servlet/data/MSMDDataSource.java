/*
 * Opens connections to an OLAP server through the MsmdDataSource access classes, and stores the
 * name, URL, credentials, driver and OLAP type used to do so. Instance calls to getOlapConnection
 * and the static testConnection both go to one synchronized static helper. That helper fills a
 * shared property sheet with the credentials, loads the native access library from the admin
 * folder, then hands a new MsmdDataSource to openConnection. The property sheet and the last data
 * source are static, so every instance shares them, and the lock keeps one caller's credentials in
 * place until its connection opens. The JDBC methods return null or do nothing.
 */
package oracle.xdo.servlet.data;

import com.sqribe.access.DataAccessException;
import com.sqribe.comutil.DefaultPropertySheet;
import com.sqribe.comutil.PropertySheet;
import com.sqribe.msmdacc.MsmdConnection;
import com.sqribe.msmdacc.MsmdDataSource;

import java.sql.Connection;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;

public class MSMDDataSource extends AbstractDataSource implements OLAPDataSource {
  public static final String MSMD_CLASS = "com.sqribe.msmdacc.MsmdDataSource";
  /**
   * Created once from the first driver class seen and reused by every later call; later calls only
   * replace its user and password properties.
   */
  protected static PropertySheet m_propertySheet; 
  /**
   * Replaced by a new data source on each connection request.
   */
  protected static MsmdDataSource m_dataSource = null;
  /**
   * The 64-bit file is picked instead when the JVM reports a 64-bit data model; both are looked up
   * under the admin DataSource folder.
   */
  private static String m_msmdDllFileName = "msmdacc.dll";
  private static String m_msmdDll64FileName = "msmdacc64.dll";
  protected String m_olapType;
  protected String m_name;
  protected String m_url;
  protected String m_username;
  protected String m_password;
  protected String m_driver;
  protected String m_newName;

  public MSMDDataSource() {
  }
  
  public static void testConnection(String url, String username, 
                                    String password) throws Exception {
    // Passes the default driver class, the same one the helper falls back to when no driver is
    // given.
    testConnection(MSMDDataSource.MSMD_CLASS , url, username, password);                       
  }

  /**
   * Opens a connection only to prove it can, and the finally block closes it again; a failure is
   * logged with the URL, user and driver, then rethrown unchanged.
   */
  public static void testConnection(String driverInput, String url, String username, 
                                    String password) throws Exception {
    MsmdConnection connection = null;
    try {
      connection = 
          (MsmdConnection)getOlapConnection(username, password, driverInput, url);
    } catch (Exception e) {
      Logger.log(url,Logger.EXCEPTION);
      Logger.log(username,Logger.EXCEPTION);
      Logger.log(driverInput,Logger.EXCEPTION);
      Logger.log(e,Logger.EXCEPTION);
      throw e;
    } finally {
      if (connection != null)
        connection.close();
    }
  }

  /**
   * Reads the stored fields, so the setters must run first; any failure is wrapped in a
   * DataException. The caller owns the returned connection and hands it back through
   * closeOlapConnection.
   */
  public Object getOlapConnection() throws DataException {
      try {
          return getOlapConnection(m_username, m_password, m_driver, m_url);
      } catch( Exception e ) {
          Logger.log( m_url, Logger.EXCEPTION );
          Logger.log( m_username, Logger.EXCEPTION );
          Logger.log( m_driver, Logger.EXCEPTION );
          Logger.log( e, Logger.EXCEPTION );
          throw new DataException(e);
      }
  }

  private static synchronized Object getOlapConnection(String username, String password, String driverInput, String url)
      throws Exception {

    // A null or empty driver falls back to MSMD_CLASS, but the driver only matters on the call
    // that first creates the property sheet.
    if (driverInput == null || "".equals(driverInput))
      driverInput = MSMDDataSource.MSMD_CLASS;

    MsmdConnection connection = null;

    if (m_propertySheet == null) {
      m_propertySheet = new DefaultPropertySheet(driverInput);
    }


    try {
    if(m_propertySheet!=null){
      // The credentials go on the shared sheet, not on the data source, and openConnection copies
      // them across; this shared step is why the method is synchronized.
      m_propertySheet.setProperty("user", username);
      m_propertySheet.setProperty("password", password);
      m_dataSource = new MsmdDataSource("Msmd", "BIP Olap DataSource", url);
      // Load the native access library matching the JVM's data model
      String name = System.getProperty("sun.arch.data.model").equals("64") ? m_msmdDll64FileName : m_msmdDllFileName;
      String lddFileName= GlobalContext.getAdminFolder() + "/DataSource/" + name;  
      // System.load takes a full file path, so the library is read from the admin folder rather
      // than from the library search path.
      System.load( lddFileName );
      connection = openConnection(m_dataSource);
    }
    }catch (Exception e ) {
        Logger.log( url, Logger.EXCEPTION );
        Logger.log( username, Logger.EXCEPTION );
        Logger.log( driverInput, Logger.EXCEPTION );
        Logger.log( e, Logger.EXCEPTION );
        throw e;
      }
   
    return connection;
  }

  /**
   * Copies the shared sheet into the data source's own sheet before open so the credentials set by
   * the helper apply. When no shared sheet exists it returns null without opening anything. Copy
   * and open failures are logged and rethrown.
   */
  public static MsmdConnection openConnection(MsmdDataSource dataSource) throws Exception{
    MsmdConnection connection = null;
    
    if (m_propertySheet != null) {
      try{
        dataSource.getPropertySheet().copy(m_propertySheet);
      }catch(Exception e) {
        Logger.log(e,Logger.EXCEPTION);
        throw e;
      }

      try{
        connection = (MsmdConnection)dataSource.open();
      }catch (Exception e ){
      Logger.log(e,Logger.EXCEPTION);
      throw e;
    }
    }
    return connection;
  }

  public void closeContext(InitialContext context) throws NamingException {
  }

  /**
   * Anything that is not an MsmdConnection, null included, is ignored; close failures are logged,
   * not thrown.
   */
  public void closeOlapConnection(Object conn) {
      if (conn instanceof MsmdConnection) {
          MsmdConnection connection = (MsmdConnection) conn;
          try {
              connection.close();
          } catch (DataAccessException e) {
              Logger.log(e, Logger.EXCEPTION);
              e.printStackTrace();
          }
      }
  }

  /**
   * OLAP connections come only from getOlapConnection; this JDBC entry point returns null.
   */
  public Connection getConnection() throws DataException {
	  return null;
  }

  protected Connection getConnectionInternally() throws DataException {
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

  /**
   * Reports "olap" whatever m_olapType holds.
   */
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
   * Null keeps the previous value and other values are trimmed. Name, password, URL and username
   * follow the same rule, while setOlapType does not trim and setNewName stores null too.
   */
  public void setDriver(String inDriver) {
    if (inDriver != null) {
      m_driver = inDriver.trim();
    }
  }

  public void setName(String inName) {
    if (inName != null) {
      m_name = inName.trim();
    }
  }

  public void setNewName(String newName) {
    m_newName =  newName;
  }

  public void setOlapType(String inType) {
    if (inType != null) {
      m_olapType = inType;
    }
  }

  public void setPassword(String inPassword) {
    if (inPassword != null) {
      m_password = inPassword.trim();
    }
  }

  public void setUrl(String inUrl) {
    if (inUrl != null) {
      m_url = inUrl.trim();
    }
  }

  public void setUsername(String inUsername) {
    if (inUsername != null) {
      m_username = inUsername.trim();
    }
  }
}
