/*
 * Bean of eight strings and one flag describing a JDBC connection; every string starts null and is
 * stored as given, without checks. Bean property names follow the accessors: getJDBCURL yields the
 * property JDBCURL, because a name whose first two letters are upper case keeps its case.
 * getDataSourceName yields dataSourceName.
 */
package oracle.xdo.webservice;

/**
 * A JDBC connection given with a request instead of the report's data source: driver, URL,
 * credentials, pre/post-process functions and whether to use proxy authentication.
 */
public class JDBCDataSource {

  private String m_dataSourceName = null;
  private String m_JDBCDriverClass = null;
  private String m_JDBCDriverType = null;
  private String m_JDBCURL = null;
  private String m_JDBCUserName = null;
  private String m_JDBCPassword = null;
  private String m_preProcessFunc = null;
  private String m_postProcessFunc = null;
  /**
   * Primitive, so it is false until setUseProxyAuth is called. isUseProxyAuth is the boolean
   * getter form that bean introspection expects for the property useProxyAuth.
   */
  private boolean m_useProxyAuth;

  public String getDataSourceName() {
    return m_dataSourceName;
  }

  public void setDataSourceName(String value) {
    m_dataSourceName = value;
  }

  public String getJDBCDriverClass() {
    return m_JDBCDriverClass;
  }

  public void setJDBCDriverClass(String value) {
    m_JDBCDriverClass = value;
  }

  public String getJDBCDriverType() {
    return m_JDBCDriverType;
  }

  public void setJDBCDriverType(String value) {
    m_JDBCDriverType = value;
  }

  public String getJDBCURL() {
    return m_JDBCURL;
  }

  public void setJDBCURL(String value) {
    m_JDBCURL = value;
  }

  public String getJDBCUserName() {
    return m_JDBCUserName;
  }

  public void setJDBCUserName(String value) {
    m_JDBCUserName = value;
  }

  public String getJDBCPassword() {
    return m_JDBCPassword;
  }

  public void setJDBCPassword(String value) {
    m_JDBCPassword = value;
  }

  public String getPreProcessFunc() {
    return m_preProcessFunc;
  }

  public void setPreProcessFunc(String value) {
    m_preProcessFunc = value;
  }

  public String getPostProcessFunc() {
    return m_postProcessFunc;
  }

  public void setPostProcessFunc(String value) {
    m_postProcessFunc = value;
  }

  public boolean isUseProxyAuth() {
    return m_useProxyAuth;
  }

  public void setUseProxyAuth(boolean value) {
    m_useProxyAuth = value;
  }

}
