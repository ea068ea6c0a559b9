package oracle.xdo.servlet.resources;

import java.io.InputStream;
import java.io.OutputStream;

import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.security.DataSourceSecurityFilter;

/**
 * Utility interface for accessing the BI Publisher data source configuration
 *
 */
public interface DataSourceConfig {
  
  /**
   * Reads the persisted data source configuration. Failure is reported as
   * ResourceNotFoundException.
   */
  public InputStream getInputStream() throws ResourceNotFoundException;

  /**
   * Counterpart of getInputStream for writing the configuration back.
   */
  public OutputStream getOutputStream() throws ResourceNotFoundException;
  
  /**
   * Lookup by name. Each kind of source (file, LDAP, OLAP, JBO, web service, HTTP, UCM) has its
   * own getter, and most have a Secured variant below.
   */
  public DataSource getDataSource(String name);
  
  public DataSource getFileDataSource(String name);

  public DataSource getLdapDataSource(String name);
  
  public DataSource getOlapDataSource(String name);
  
  public DataSource getJboDataSource(String name);
  
  /* get WSDLDataSource from name
   * 
   */
  public DataSource getWSDLDataSource(String name);
  
  /**
   *get Http Data Source Object from DataSource Name
   *@param p_Name
   *@return
   */
  public DataSource getHTTPDataSource(String p_Name);
    /**
     * Get getUCMDataSource data source with the given name.
     * @param p_Name - data source name
     * @return 
     */
    public DataSource getUCMDataSource(String p_Name);
    
  /**
   * Get the secured data source with the given name.
   * 
   * @param name data source name
   * @return data source
   */
  public DataSource getSecuredDataSource(String name);
  
  /**
   * Array and name-array getters come in parallel plain and Secured forms; keep new kinds
   * consistent with both.
   */
  public DataSource[] getDataSources();

  public DataSource[] getSecuredDataSources();
  
  public DataSource[] getMyDataSources();

  public DataSource[] getMyOlapDataSources();
  
  /**
   * Get all web service data sources which are owned by current local BIP server.
   * @see #getMyDataSources()
   * @return
   */
  public DataSource[] getMyWSDLDataSources();
  
  /**
   * Get all data source (HTTP/DownStream BIP)which is owned by current local BIP server
   * @return
   */
  public DataSource[] getMyHTTPDataSources();

  /**
   * Get all data source (UCM/Content Connector)which is owned by current local BIP server
   * @return
   */
  public DataSource[] getMyUCMDataSources();
    

  /**
   * Tells whether the named data source belongs to the local server, as opposed to the set covered
   * by getDataSources.
   */
  public boolean isMyLocalDataSource(String name);
  
  public String[] getMyDataSourceNames();
  
  public String[] getDataSourceNames();
  
  public String[] getSecuredDataSourceNames();
  
  /**
   * Overloads differ only in how read access is given: none, a security filter, roles plus users,
   * or roles only.
   */
  public void addDataSource(String name, DataSource ds);
  
  public void addDataSource(String name, DataSource ds, DataSourceSecurityFilter filter);
  
  public void addDataSource(String name, DataSource ds, String[] roles, String[] users);
  
  public void addDataSource(String name, DataSource ds, String[] roles);
  
  /**
   * Add a local data source which belongs to current BIPublisher server.
   * 
   * Unlike DownStreamInstance data source, a local data source has no 
   * extra meta data for the upstream BI Publisher server.
   * 
   * @param name the name of the data source
   * @param ds the data source
   * @param roles the allowed role names for reading the data source
   */
  public void addLocalDataSource(String name, DataSource ds, String[] roles);
  
  /**
   * Removes the entry by name; access rules set through the add overloads are tied to that name.
   */
  public void removeDataSource(String name);
  
  /**
   * Role names allowed to read the named data source, matching the roles given when it was added.
   */
  public String[] getReadAllowedRoles(String name);
  
  /**
   * User names allowed to read the named data source.
   */
  public String[] getReadAllowedUsers(String name);
  
  public DataSource getSecuredFileDataSource(String name);
  
  public DataSource[] getSecuredFileDataSources();

  public String[] getFileDataSourceNames();


  public String[] getSecuredFileDataSourceNames();
  
  public DataSource getSecuredLdapDataSource(String name);

  public DataSource[] getSecuredLdapDataSources();
  
  public String[] getLdapDataSourceNames();


  public String[] getSecuredLdapDataSourceNames();
  
  public DataSource getSecuredJboDataSource(String name);

  public DataSource[] getSecuredJboDataSources();
  
  public String[] getJboDataSourceNames();


  public String[] getSecuredJboDataSourceNames();
  
  public DataSource getSecuredOlapDataSource(String name);
  
  /**
   * Get secured BIP web service data source from BIP config file data source.xml,
   * or BIP UI metadata folder.
   * @return
   */
  public DataSource[] getSecuredWSDLDataSources();
  
  /**
   * Get BIP web service data source from BIP config file data source.xml,
   * or BIP UI metadata folder.
   * @return
   */
  public DataSource[] getWSDLDataSources();
  
  /**
   * get named BIP web service data source from BIP config file data source.xml,
   * or BIP UI metadata folder.
   * @param name
   * @return BIP web service data source
   */
  public DataSource getSecuredWSDLDataSource(String name);
  
  /**
   * get BIP web service data source name from BIP config file data source.xml,
   * or BIP UI metadata folder.
   * @return
   */
  public String[] getWSDLDataSourceNames();
  
  /**
   * get secured http data source name array from data source configuration
   * @return secured http data source name array
   */
  public String[] getSecuredHTTPDataSourceNames();
  
  /**
   * get secured http data sources from data source configuration
   * @return secured http data source array
   */
  public DataSource[] getSecuredHTTPDataSources();
  
  /**
   * get all http data source name array from data source configuration
   * @return all http data source name array
   */
  public String[] getHTTPDataSourceNames();
  
  /**
   * get all http data sources from data source configuration
   * @return all http data source array
   */
  public DataSource[] getHTTPDataSources();

  public DataSource getSecuredHTTPDataSource(String name);
  /**
   * get secured ucm data source name array from data source configuration
   * @return secured ucm data source name array
   */
  public String[] getSecuredUCMDataSourceNames();
  
  /**
   * get secured ucm data sources from data source configuration
   * @return secured ucm data source array
   */
  public DataSource[] getSecuredUCMDataSources();
  
  
  /**
   * get all ucm data source name array from data source configuration
   * @return all ucm data source name array
   */
  public String[] getUCMDataSourceNames();
  
  /**
   * get all ucm data sources from data source configuration
   * @return all ucm data source array
   */
  public DataSource[] getUCMDataSources();

  public DataSource getSecuredUCMDataSource(String name);

  public String[] getSecuredWSDLDataSourceNames();
  
  public DataSource[] getSecuredOlapDataSources();
  
  public String[] getOlapDataSourceNames();
  
  public DataSource[] getOlapDataSources();
  
  public String[] getSecuredOlapDataSourceNames();
  
  /**
   * Grants or revokes read access for one role on the named data source.
   */
  public void setRoleReadAllowed(String name, String role, boolean allowed);
  /**
   * Grants or revokes read access for one user on the named data source.
   */
  public void setUserReadAllowed(String name, String user, boolean allowed);
  
}
