package oracle.xdo.servlet.data;

import java.sql.Connection;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Definition for a datasource which report dynamic data can be resolved.
 */
public interface DataSource {
    /**
     * Type name of a JDBC data source.
     */
    static final String TYPE_DATASOURCE_JDBC = "jdbc";//NOI18N

    /**
     * Type name of a JNDI data source.
     */
    static final String TYPE_DATASOURCE_JNDI = "jndi";//NOI18N

    /**
     * Type name of an OCI data source.
     */
     static final String TYPE_DATASOURCE_OCI = "oci";//NOI18N

    /**
     * Type name of a file data source.
     */
    static final String TYPE_DATASOURCE_FILE = "file";//NOI18N

    /**
     * Type name of an LDAP data source.
     */
    static final String TYPE_DATASOURCE_LDAP = "ldap";//NOI18N

    /**
     * Type name of an OLAP data source.
     */
    static final String TYPE_DATASOURCE_OLAP = "olap";//NOI18N

    /**
     * Type name of a SAW data source.
     */
    static final String TYPE_DATASOURCE_SAW = "saw";//NOI18N

	/**
     * Type name of a JBO data source.
     */
    static final String TYPE_DATASOURCE_JBO = "jbo";//NOI18N
	
    /**
     * Type name of a WSDL data source. DataSourceUtil creates a WSDLDataSource for it.
     */
    static final String TYPE_DATASOURCE_WSDL = "wsdl";//NOI18N

    /**
     * Type name of an HTTP data source. DataSourceUtil creates an HTTPDataSource for it.
     */
    static final String TYPE_DATASOURCE_HTTP = "http";//NOI18N
    
    /**
     * Type name that DataSourceUtil maps to UCMDataSource.
     */
    static final String TYPE_DATASOURCE_WCC = "wcc";//NOI18N

    /**
      * Refer to the type, jdbc or jndi or bidb.
      */
     static final String DYNAMIC_TYPE = "dyn_type";//NOI18N
     
     /**
      * Refer to the dynamic data source name.
      */
     static final String DYNAMIC_DATASOURCE_NAME = "dyn_datasource_name";//NOI18N
    
    /**
     * Refer to the member name of XDataModel holding data path definition.
     */
    static final String DYNAMIC_DATA_PATH = "dyn_data_path";//NOI18N
     
    /**
      * Refer to the member name of XDataModel holding jdbc driver class.
      */
     static final String DYNAMIC_JDBC_DRIVER_CLASS = "dyn_jdbc_dirver";//NOI18N

     /**
      * Refer to the member name of XDataModel holding jdbc url.
      */
     static final String DYNAMIC_JDBC_URL = "dyn_jdbc_url";//NOI18N

     /**
      * Refer to the member name of XDataModel holding jdbc username.
      */
     static final String DYNAMIC_JDBC_USERNAME = "dyn_jdbc_username";//NOI18N

     /**
      * Refer to the member name of XDataModel holding jdbc password.
      */
     static final String DYNAMIC_JDBC_PASSWORD = "dyn_jdbc_password";//NOI18N

     /**
      * Refer to the member name of XDataModel holding jndi url.
      */
     static final String DYNAMIC_JNDI_URL = "dyn_jdbc_url";//NOI18N
     
    /**
      * Refer to pl/sql block for pre-data processing.
      */
     static final String PRE_PROCESS_FUNC = "pre_process_func";//NOI18N

     /**
      * Refer to member name of XDataModel holding post-data processing.
      */
     static final String POST_PROCESS_FUNC = "post_process_func";//NOI18N

     /**
      * Key named "use_proxy_auth". Unlike the dynamic keys above, it has no "dyn_" prefix.
      */
     static final String USE_PROXY_AUTH = "use_proxy_auth";//NOI18N

    /**
     * return data source name.
     */
    public String getName();

    /**
     * set data source name.
     */
    public void setName(String name);

    /**
     * return data source new name.
     */
    public String getNewName();

    /**
     * set data source new name.
     */
    public void setNewName(String newName);

    /**
     * Set a single property to this data source. The name is the part following
     * set or get method. For example url is for setUrl.
     */
    public void setProperty(String name, String value);

    /**
     * Returns a connection for this data source.
     * @return A connection.
     */
    public Connection getConnection() throws DataException;
    
    /**
     * Returns a olap connection for this data source.
     * @return A connection.
     */
    public Object getOlapConnection() throws DataException;
    
    /**
     * Closes this olap connection for this data source.
     * @param conn connection object
     */
    public void closeOlapConnection(Object conn);
    
    /**
     * Closes this connection for this data source.
     * @param conn connection object
     */
    public void releaseConnection(Connection conn);

    /**
     * Return the corresponding InitialContext for this data source.
     */
    public InitialContext getInitialContext() throws NamingException;

    /**
     * Closes the provided initial context.
     */
    public void closeContext(InitialContext ctx) throws NamingException;

    /**
     * @return the type of this data source, one of the TYPE_DATASOURCE_ constants
     */
    public String getType();

}
