/*
 * Holds the settings for one HTTP or REST data-source endpoint: address parts, credentials, realm,
 * a timeout string, a certificate list, a flag that selects the REST path, extra header tokens and
 * a system-proxy flag. The address parts are only combined on demand by getConnection. In this
 * document, HTTPHandler.execute reads the flag to choose RestApi over the plain HTTP client, and
 * HTTPUtil.testConnection reads the timeout string. All state is plain mutable fields with no
 * synchronization.
 */
package oracle.xdo.dataengine.datasource.http;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class  HTTPConnection{
  
	//protocol://server:port/
	protected String m_protocol; 
	protected String m_server; 
	protected String m_port; 
	protected String m_username; 
	protected String m_password; 
	protected String m_realm;
	/**
	 * Kept as text; HTTPUtil.testConnection parses it as whole minutes, so "5" becomes 300000 ms,
	 * and it falls back to 600000 ms when the text is empty or not a number.
	 */
	protected String m_timeoutInMin;
	protected Vector<String> m_certificates = new Vector<String>();
	
	protected boolean m_oac = false;
	/**
	 * Each entry is a String array; this list object is kept for the life of the connection and
	 * only grows through the setter below.
	 */
	protected List<String[]> m_headerToken = new ArrayList<String[]>();
	
	protected boolean m_useSystemProxy = false;
	
	public HTTPConnection (String protocol, String server,String port, String username, String password, String realm,String timeout) {

		m_protocol = protocol;
		m_server = server;
		m_port = port;
		m_username = username;
		m_password = password;
		m_realm = realm;
		m_timeoutInMin = timeout;
	}

	public String getConnection() {
		String host = m_protocol + "://" + m_server + ":" + m_port + "/";
		return host;
	}

	public String getPassword() {
		return m_password;
	}

	public String getUsername() {
		return m_username;
	}
	
	public String getRelam() {
		return m_realm;
	}
	public String getM_timeoutInMinutes() {
		return m_timeoutInMin;
	}

	public void setM_timeoutInMinutes(String m_timeout) {
		this.m_timeoutInMin = m_timeout;
	}

	/**
	 * Returns the field itself, so changes made by the caller change this connection.
	 */
	public Vector<String> getM_certificates() {
		return m_certificates;
	}

	public void setM_certificates(Vector<String> m_certificates) {
		this.m_certificates = m_certificates;
	}

	public boolean isOac() {
		return m_oac;
	}

	public void setOac(boolean oac) {
		this.m_oac = oac;
	}

	public List<String[]> getM_headerToken() {
		return m_headerToken;
	}

	public void setM_headerToken(List<String[]> headerToken) {
		// Appends rather than replaces, so existing tokens stay; a null or empty list is ignored,
		// and the list cannot be cleared through this method.
		if(headerToken != null && headerToken.size() > 0)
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
