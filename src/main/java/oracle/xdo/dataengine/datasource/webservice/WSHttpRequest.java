/*
 * Basic-authentication variant of the web service client: each public query builds the WSDL model
 * on first use through createModel and then delegates to the superclass. createModel fetches the
 * WSDL with HTTPClient and a Basic Authorization header built from m_wssuser and m_wsspwd. It
 * tries the address returned by WSUtil.createSecuredWsdl first and, if that attempt throws,
 * m_wsdlURL itself. The body becomes a WSDL Definition and then m_model, using a ConnectionConfig
 * that carries proxy, no-proxy list, timeout and a prompter returning the same credentials.
 * createHttpConnection stores m_hconn and m_response, which createModel reads and then closes and
 * stops.
 */
package oracle.xdo.dataengine.datasource.webservice;

import HTTPClient.AuthorizationInfo;
import HTTPClient.AuthorizationPrompter;
import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.ModuleException;
import HTTPClient.NVPair;
import HTTPClient.ProtocolNotSuppException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;

import oracle.webservices.ConnectionConfig;
import oracle.webservices.ConnectionConfigBean;
import oracle.webservices.mdds.MddsModelFactory;
import oracle.webservices.model.Model;
import oracle.webservices.model.Service;
import oracle.xdo.common.encoding.Base64Util;
import oracle.xdo.dataengine.diagnostic.log.Logger;

public class WSHttpRequest extends WSService 
{
  protected HTTPResponse  m_response = null;
  protected HTTPConnection  m_hconn = null;
  protected NVPair [] m_usrpwd;
  protected ConnectionConfig m_cc = null;

  public WSHttpRequest() 
  {
    // Passes mode 2, the same value WSFactory maps to this class.
    super(2);
  }

  /**
   * Return an array containing the names of available WSDL service names
   * eg. If there are two services defined under <wsdl:service></wsdl:service>
   * name="WebService1" and name="WebService2", then the array will contain
   * two elements containing the above two strings.
   * @return an arry containing the WSDL service names.
   * @throws WSClientException
   */
  public String[]  getServiceNames()
    throws  WSClientException
  {
    // Builds the model only while m_model is null; a failed attempt leaves it null, so the next
    // call tries again.
    if (m_model == null)
    {
      createModel();
    }
    return super.getServiceNames();
  }

  /**
   * Return an array of available WSDL service methods (functional names) for
   * the specified widget name
   * eg. if WebService1 is a widget name, and it has three service methods under 
   * wsdl:port, then the array will contain three elements containing the 
   * string names of the methods.
   * @param serviceName The widget name
   * @return an array contaiing the string names of the service methods for the widget 
   * @throws WSClientException
   */
  public String[]  getServiceMethods(String serviceName)
    throws WSClientException
  {
    if (m_model == null)
    {
      createModel();
    }
    return super.getServiceMethods(serviceName);
  }

  /**
   * Returns the default request SOAP message for the specified method
   * and widget name
   * @param serviceName The widget name
   * @param methodName The name of the service method
   * @return the default SOAP request.
   * @throws WSClientException
   */
  public String getSOAPRequest(String serviceName, String methodName)
    throws WSClientException
  {
    if (m_model == null)
    {
      createModel();
    }
    return super.getSOAPRequest(serviceName, methodName);
  }

  /**
   * Execute the HTTP POST to get the XML data.
   * @param serviceName The widget name
   * @param methodName The name of the service method
   * @param soapMessage The SOAP request.
   * @return The string containing the XML data.
   * @throws WSClientException
   */
  public String execute(String serviceName, String methodName, String soapMessage)
    throws WSClientException
  {
    if (m_model == null)
    {
      createModel();
    }
    return super.execute(serviceName, methodName, soapMessage);
  }

  /**
   * Creates the WSDL model
   * @throws WSClientException
   */
  public void createModel()
    throws WSClientException
  {
    // Resets the inherited counters so a rebuilt model starts from zero.
    m_index_num = 0;
    m_attr_num = 0;
    Model  wsmodel = null;
    MddsModelFactory  modelFactory = null;
    Service[]  services = null;
    String wsdlstr = m_wsdlURL;
    URLConnection  uc = null;
    InputStream responseInputStream = null;
    boolean modelCreated = false;
    try
    {
      modelFactory = MddsModelFactory.newInstance();
      Logger.log("WSHttpRequest:http.proxyHost:"+System.getProperty("http.proxyHost")+":http.proxyPort:"+System.getProperty("http.proxyPort")+":https.proxyHost:"+System.getProperty("https.proxyHost")+":https.proxyPort:"+System.getProperty("https.proxyPort")+":https.nonProxyHosts:"+System.getProperty("https.nonProxyHosts"), 3);
      Logger.log("WSHttpRequest:creating URL with basic authorization..", 1);

        // Computed before the inner try so the fallback fetch always has the credential; for user
        // "u" and password "p" the text "u:p" encodes to "dTpw", which is sent as "Basic dTpw".
        String encodedUsrPwd = Base64Util.encode(m_wssuser + ":" +m_wsspwd, "UTF-8");
      try
      {
      try{
          String userNamePwd = m_wssuser + ":" +m_wsspwd;
          encodedUsrPwd = Base64Util.encode(userNamePwd, "UTF-8");
          wsdlstr = WSUtil.createSecuredWsdl(m_wsdlURL, encodedUsrPwd);
          Logger.log("WSHttpRequest:wsdlstr:"+m_wsdlURL, 3);
          m_response = createHttpConnection(wsdlstr, encodedUsrPwd);

      } catch (Exception e){
          // Any failure with the secured address, including a throw from createSecuredWsdl itself,
          // falls back to fetching m_wsdlURL with the same header; a failure here goes to the
          // outer handler.
          Logger.log(e, 5);
          wsdlstr = m_wsdlURL;
          Logger.log("WSHttpRequest:wsdlstr:"+wsdlstr, 3);
          m_response = createHttpConnection(m_wsdlURL, encodedUsrPwd);
      }

      if ( null == m_response ) {
        Logger.log("WSHttpRequest.createModel().response is null....", 5);
        throw new Exception("WSHttpRequest.createModel():wsdl" + m_wsdlURL+ ": null response !!!!!!");
      }
      Logger.log("WSHttpRequest.createModel().response.getStatusCode():" + m_response.getStatusCode(), 3);
      // Any status from 300 up counts as failure, so a 302 redirect is rejected as well as a 401
      // or 500; the reason line is put in the exception text.
      if (m_response.getStatusCode() >= 300)
      {
        Logger.log("WS HTTP response status code: " + m_response.getStatusCode(), 1);
        throw new Exception("WSHttpRequest.createModel():wsdl" + m_wsdlURL+ "response.getStatusCode():" + m_response.getStatusCode()+ ":HTTP Process Error: " + m_response.getReasonLine());
      }
      
      String data = new String(m_response.getData(), "UTF-8");
      
      responseInputStream = new ByteArrayInputStream(data.getBytes());
      // Create ConnectionConfig and set up the AutorizationProcessor
      AuthorizationPrompter ap = new SimpleAuthPrompt();
      m_cc = new ConnectionConfigBean();
      // The proxy comes from the HTTP connection when it has one, otherwise from the
      // https.proxyHost system property, which then needs a numeric https.proxyPort or parseInt
      // throws.
      if(m_hconn.getProxyHost() != null && !m_hconn.getProxyHost().equals("")){
        InetSocketAddress isa = new InetSocketAddress(m_hconn.getProxyHost(), m_hconn.getProxyPort());
        m_cc.setProxyAddress(isa);
      }else if(System.getProperty("https.proxyHost") != null && !System.getProperty("https.proxyHost").isEmpty()){
          InetSocketAddress isa = new InetSocketAddress(System.getProperty("https.proxyHost"),Integer.parseInt(System.getProperty("https.proxyPort")));
          m_cc.setProxyAddress(isa);
      }
      if(System.getProperty("https.nonProxyHosts") != null && !System.getProperty("https.nonProxyHosts").isEmpty()){
          m_cc.setDontProxyForList(getHostNames(System.getProperty("https.nonProxyHosts")));
      }
      m_cc.setAuthorizationPrompter(ap);
      // Copies the timeout that createHttpConnection set on the connection; it is always positive
      // there, either m_timeout or 300*60 = 18000.
      if ( m_hconn.getConnectionTimeout() > 0 ) {
         m_cc.setTimeout(m_hconn.getConnectionTimeout());
      }

      Logger.log("extracting wsdl definition...", 1);
      // wsdlstr is passed as the base location, so it is the secured address when the first fetch
      // succeeded and m_wsdlURL after the fallback.
      Definition def = WSUtil.readWSDL(responseInputStream, wsdlstr);
      Logger.log("creating model from wsdl definition with http connection.connConfig Details:"+getConnectionConfigDetails(), 1);
      // Set on the factory before createModelFromWSDL so the option applies to this build.
      modelFactory.setOption("oracle.j2ee.ws.mdds.preventXXE", Boolean.TRUE);
        m_model = modelFactory.createModelFromWSDL(def, m_cc);
      Logger.log("created model:"+ m_model, 1);
      services = m_model.getServices();
      if(services != null && services.length > 0)
        modelCreated = true;
      }
      catch (Exception  e)
      {
        Logger.log("Could not able to create wsdl definition.." + e, 4);
        modelCreated = false;
        // Every failure in the fetch or parse is wrapped as WSDLException, which the outer catch
        // wraps again, so callers always see WSClientException with code "MddsException".
        throw new WSDLException("OTHER_ERROR", "MalformedURLException", e);
      }
      Logger.log("Num of Services:"+services.length, 1);
    }
    catch (Exception  ex)
    {
      Logger.log(ex, 5);
      throw new WSClientException("MddsException", ex);
    }
    finally
    {
      // Each resource is closed in its own try, so a failure closing one is logged and the others
      // are still released; stopping m_hconn ends the connection opened by createHttpConnection.
      if ( null != m_response )
      {
        try
        {
          m_response.getInputStream().close();
        }
        catch (Exception e)
        {
          Logger.log(e, 4);
        }
      }
      if(responseInputStream != null){
        try{
          responseInputStream.close();
        }catch(Exception ex){
          Logger.log(ex, 4);
        }
      }
      if(m_hconn != null){
        try{
          m_hconn.stop();
        }catch(Exception ex){
          Logger.log(ex, 4);
        }
      }
    }
  }

  private HTTPResponse createHttpConnection(String wsdlstr, String wsspassword) throws WSClientException, MalformedURLException, ProtocolNotSuppException, IOException, ModuleException{
      URL url = new URL(wsdlstr);
      url = new URL(wsdlstr);   
      // Stored in m_hconn so createModel can read its proxy host and timeout and stop it
      // afterwards.
      m_hconn = new HTTPConnection(url);
      m_hconn.setAllowUserInteraction(false);
      // This static setter turns off user interaction as the default for HTTPConnection objects
      // created afterwards, not just for this one.
      HTTPConnection.setDefaultAllowUserInteraction(false);
      /*
       * User and Proxy information required to access to internet.
       */
      m_usrpwd = new NVPair[4];
      // All four pairs are sent as default headers on every request through this connection: the
      // Basic credential, then the user, the password and "basic" under the three proxy-named
      // keys.
      m_usrpwd[0] = new NVPair("Authorization","Basic "+wsspassword);
      m_usrpwd[1] = new NVPair("oracle.webservices.proxyUsername", m_wssuser);
      m_usrpwd[2] = new NVPair("oracle.webservices.proxyPassword", m_wsspwd);
      m_usrpwd[3] = new NVPair("oracle.webservices.proxyAuthType", "basic");
      m_hconn.setDefaultHeaders(m_usrpwd);
      if ( m_timeout > 0 ) {
         m_hconn.setConnectionTimeout(m_timeout);
      } else {
         m_hconn.setConnectionTimeout(300*60);
      }

      // Issues a GET for the path and query of the URL, e.g. "/svc?wsdl"; the result is also kept
      // in m_response for createModel.
      m_response = m_hconn.Get(url.getFile());
      return  m_response;
  }
  
  public static List<String>  getHostNames(String s)
  {
      // Empty tokens are dropped, so "a||b" gives ["a", "b"] and an empty string gives an empty
      // list.
      StringTokenizer st = new StringTokenizer(s, "|", false);
      List<String> hosts = new ArrayList<String>();
      while(st.hasMoreTokens())
      {
          String token = st.nextToken();
          hosts.add(token);
      }
      return  hosts;
  }

  /**
   * Reads m_cc, so it is only valid after createModel has created the ConnectionConfig.
   */
  protected String getConnectionConfigDetails(){
      StringBuffer sb = new StringBuffer();
      sb.append("proxyAddr:"+m_cc.getProxyAddress()).append(":noProxyList:"+m_cc.getDontProxyForList())
      .append(":wstimeout:"+m_cc.getTimeout())
      .append(":ap:"+m_cc.getAuthorizationPrompter());
      return sb.toString();
  }
  
  protected class SimpleAuthPrompt implements AuthorizationPrompter {

      public NVPair getUsernamePassword(AuthorizationInfo challenge, boolean forProxy) {
          // Returns the same credentials for every challenge, whether from the server or a proxy,
          // and never prompts.
          return new NVPair(m_wssuser, m_wsspwd);
      }
  }
}
