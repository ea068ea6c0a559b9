package oracle.xdo.dataengine.datasource.plugin.endeca;

/**
 * Connection settings for one Endeca data source, held as plain fields with getters and setters.
 * create fills everything except the credentials.
 */
public class EndecaConnection
{
  protected String m_username;
  protected String m_passoword;
  
  protected String m_endecaServer;
  protected String m_endecaPort;
  protected String m_endecaProtocol;
  protected String m_endecaURLSuffix;
  protected String m_version;
  /**
   * The timeout stays 0 until it is set, either by create or by setSessionTimeout.
   */
  protected int    m_sessionTimeout;
  protected String m_locale = "en_US";
  protected String m_xdousername;
  
  public void setLocale(String locale)
  {
    // A null or blank locale is ignored and the previous value, en_US by default, is kept.
    if(locale != null && locale.trim().length()>0)
       m_locale = locale;
  }
  public String getLocale()
  {
    return m_locale;
  }
  /**
   * @return the m_username
   */
  public String getUsername()
  {
    return m_username;
  }
  /**
   * @param username the username to set
   */
  public void setUsername(String username)
  {
    this.m_username = username;
  }
  /**
   * @return the m_password
   */
  public String getPassword()
  {
    return m_passoword;
  }
  /**
   * @param password the password to set
   */
  public void setPassoword(String password)
  {
    this.m_passoword = password;
  }
  /**
   * @return the m_endecaServer
   */
  public String getEndecaServer()
  {
    return m_endecaServer;
  }
  /**
   * @param endecaServer the endecaServer to set
   */
  public void setEndecaServer(String endecaServer)
  {
    this.m_endecaServer = endecaServer;
  }
  /**
   * @return the m_endecaPort
   */
  public String getEndecaPort()
  {
    return m_endecaPort;
  }
  /**
   * @param endecaPort the endecaPort to set
   */
  public void setEndecaPort(String endecaPort)
  {
    this.m_endecaPort = endecaPort;
  }
  /**
   * @return the m_endecaProtocol
   */
  public String getEndecaProtocol()
  {
    return m_endecaProtocol;
  }
  /**
   * @param endecaProtocol the endecaProtocol to set
   */
  public void setEndecaProtocol(String endecaProtocol)
  {
    this.m_endecaProtocol = endecaProtocol;
  }
  /**
   * @return the m_endecaURLSuffix
   */
  public String getEndecaURLSuffix()
  {
    return m_endecaURLSuffix;
  }
  /**
   * @param endecaURLSuffix the endecaURLSuffix to set
   */
  public void setEndecaURLSuffix(String endecaURLSuffix)
  {
    this.m_endecaURLSuffix = endecaURLSuffix;
  }
  /**
   * @return the m_version
   */
  public String getVersion()
  {
    return m_version;
  }
  /**
   * @param version the version to set
   */
  public void setVersion(String version)
  {
    this.m_version = version;
  }
  /**
   * @return the m_sessionTimeout
   */
  public int getSessionTimeout()
  {
    return m_sessionTimeout;
  }
  /**
   * @param sessionTimeout the sessionTimeout to set
   */
  public void setSessionTimeout(int sessionTimeout)
  {
    this.m_sessionTimeout = sessionTimeout;
  }
  /**
   * @return the m_xdousername
   */
  public String getXdousername()
  {
    return m_xdousername;
  }
  /**
   * @param xdousername the xdousername to set
   */
  public void setXdoUsername(String xdousername)
  {
    this.m_xdousername = xdousername;
  }
   /**
    * Unlike setLocale, this stores the locale as given, so a null or blank value replaces the
    * en_US default. Username and password are never set here; use the setters after create.
    */
   static public EndecaConnection create(String protocal, String server, String port, String urlSuffix, String ver, String locale, String xdouser, int timeout)
  {
    EndecaConnection ec = new EndecaConnection();
    ec.m_endecaServer = server;
    ec.m_endecaPort = port;
    ec.m_endecaProtocol = protocal;
    ec.m_endecaURLSuffix = urlSuffix;
    ec.m_version = ver;
    ec.m_sessionTimeout =timeout;  
    ec.m_locale = locale;
    ec.m_xdousername = xdouser;
    return ec;
  }
}
