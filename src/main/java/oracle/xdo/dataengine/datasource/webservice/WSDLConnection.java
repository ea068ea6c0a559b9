/*
 * Holds the connection settings for a WSDL-described web service and builds the WSDL address from
 * protocol, server, optional port and endpoint path. The constructor, setEndPointUrl and
 * getWSDLUrl all keep the endpoint path starting with a slash, so getWSDLUrl never joins host and
 * path without a separator. Most other members are plain accessors. The header token list is the
 * exception, because its setter appends instead of replacing.
 */
package oracle.xdo.dataengine.datasource.webservice;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class WSDLConnection {
  protected String m_protocol;
  protected String m_server;
  protected String m_port;
  protected String m_endPointUrl;
  protected String m_username;
  protected String m_password;
  protected String m_complexType;
  protected String m_WSSecurity;
  protected String m_timeOut;
  protected String m_wsdl_protected;
  protected String m_authType;
  /**
   * Starts empty rather than null so callers of getM_certificates can iterate without a check;
   * setM_certificates replaces the reference with whatever is passed, including null.
   */
  protected Vector<String> m_certificates = new Vector<String>();
  protected boolean m_oacWS = false;
  protected List<String[]> m_headerToken = new ArrayList<String[]>();
  protected boolean m_useSystemProxy = false;

  public WSDLConnection(String protocol, String server, String port, String endPointUrl, 
                        String username, String password, String complexType, String WSSecurity,
                        String timeOut, String wsdl_protected, String authType) { 
    this.m_protocol = protocol; 
    this.m_server = server;
    this.m_port = port; 
    this.m_endPointUrl = endPointUrl;
    // Adds a leading slash when it is missing, e.g. "svc?wsdl" becomes "/svc?wsdl"; a null
    // endPointUrl throws NullPointerException here.
    if(!m_endPointUrl.startsWith("/"))
        m_endPointUrl = "/"+m_endPointUrl;
    this.m_username = username;
    this.m_password = password;
    this.m_complexType = complexType;
    this.m_WSSecurity = WSSecurity;
    this.m_timeOut = timeOut;
    this.m_wsdl_protected = wsdl_protected;
    this.m_authType = authType;
  }

  /**
   * Return fully constructed WSDL URL. WSDL url is provided as WSDLConnection object is created.
   * @return WSDL URL
   */
  public String getWSDLUrl()
  {
    String host = "";
    // Applies the leading-slash rule again because m_endPointUrl is protected and can be assigned
    // directly without going through setEndPointUrl.
    if(!m_endPointUrl.startsWith("/"))
        m_endPointUrl = "/"+m_endPointUrl;
    if(Integer.parseInt(m_port) > 0)
      host = m_protocol+"://"+m_server+":"+m_port+m_endPointUrl;
    else
      host = m_protocol+"://"+m_server+m_endPointUrl;
    return host;
  }
  public String getPassword()
  {
    return this.m_password;
  }
  public String getUsername()
  {
    return this.m_username;
  }
  public String getComplexType()
  {
    return this.m_complexType;
  }
  public String getWSSecurity()
  {
    return m_WSSecurity;
  }
  public String getTimeOut()
  {
    return m_timeOut;
  }
  
  public boolean isWsdlProtected()
  {
      // True only when the stored text is "true" in any letter case; null or any other text gives
      // false.
      return Boolean.valueOf(this.m_wsdl_protected);
  }
  
  public String getM_authType() {
      return m_authType;
  }

  public void setM_authType(String authType) {
      this.m_authType = authType;
  }

  public void setEndPointUrl(String endPointUrl)
  {
      this.m_endPointUrl = endPointUrl;
      if(!m_endPointUrl.startsWith("/"))
          m_endPointUrl = "/"+m_endPointUrl;
  }

  public String getEndPointUrl() {
      return this.m_endPointUrl;
  }

  public Vector<String> getM_certificates() {
      return m_certificates;
  }

  public void setM_certificates(Vector<String> certificates) {
      this.m_certificates = certificates;
  }

  public boolean isOacWS() {
      return m_oacWS;
  }

  public void setOacWS(boolean oacWS) {
      this.m_oacWS = oacWS;
  }

  /**
   * Returns the live list, so changes made by the caller are seen by this connection.
   */
  public List<String[]> getM_headerToken() {
      return m_headerToken;
  }

  public void setM_headerToken(List<String[]> headerToken) {
      // Appends to the existing tokens instead of replacing them, so calling twice with the same
      // list stores duplicates; null or empty input leaves the list unchanged.
      if (headerToken != null && headerToken.size() > 0)
          m_headerToken.addAll(headerToken);
  }

  public boolean isM_useSystemProxy() {
      return m_useSystemProxy;
  }

  public void setM_useSystemProxy(boolean useSystemProxy) {
      this.m_useSystemProxy = useSystemProxy;
  }

  public String getM_protocol() {
      return m_protocol;
  }

  public void setM_protocol(String protocol) {
      this.m_protocol = protocol;
  }

  public String getM_server() {
      return m_server;
  }

  public void setM_server(String server) {
      this.m_server = server;
  }

  public String getM_port() {
      return m_port;
  }

  public void setM_port(String port) {
      this.m_port = port;
  }

  public String getM_username() {
      return m_username;
  }

  public void setM_username(String username) {
      this.m_username = username;
  }

  public String getM_password() {
      return m_password;
  }

  public void setM_password(String password) {
      this.m_password = password;
  }
}
