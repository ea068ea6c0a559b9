/*
 * Downloads a WSDL over a raw socket, plain or TLS through the Socket helper, builds a web-service
 * model from it, and then posts SOAP requests by writing the HTTP/1.1 request line, headers and
 * envelope onto the socket by hand. createModel runs lazily from the lookup methods and from
 * execute. It calls createConnection to save the WSDL to a temp file, parses that file, and builds
 * a ConnectionConfig from the socket's SSL and proxy settings. execute resolves the port, SOAP
 * action and endpoint, then sendMessage sends the request, checks the status, streams the body to
 * a temp file and filters it by m_xpath. m_wsdlConn must be set before any of these calls, and
 * closeSocket releases the socket and the WSDL temp file after each round trip.
 */
package oracle.xdo.dataengine.datasource.webservice;

import HTTPClient.AuthorizationInfo;
import HTTPClient.AuthorizationPrompter;
import HTTPClient.NVPair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.net.ssl.TrustManager;
import javax.wsdl.Definition;
import javax.xml.soap.MimeHeader;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPMessage;

import oracle.webservices.ConnectionConfig;
import oracle.webservices.ConnectionConfigBean;
import oracle.webservices.mdds.MddsModelFactory;
import oracle.webservices.model.Operation;
import oracle.webservices.model.Port;
import oracle.webservices.model.Service;
import oracle.webservices.model.soap.SoapOperation;
import oracle.webservices.model.soap.SoapPort;
import oracle.xdo.XDOException;
import oracle.xdo.common.encoding.Base64Util;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.User;
import oracle.xdo.dataengine.datasource.http.ProxyHandler;
import oracle.xdo.dataengine.diagnostic.DpSession;
import oracle.xdo.dataengine.diagnostic.XmlSizeTracker;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.structure.ObjectRW;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.IOUtil;
import oracle.xdo.dataengine.util.SQLUtil;

/**
 * Generate a soap request for according to a certain service and operation name
 */

public class WSHttpSSLRequest extends WSService
{
    protected boolean m_proxy = false;
    protected String m_socketHost;
    /**
     * -1 means unset; getM_socketPort replaces it with 443 on first read.
     */
    protected int m_socketPort = -1;

    /**
     * Replaced by a fresh socket in createConnection and sendMessage, and set to null by
     * closeSocket. createConnectionConfig reads its SSL and proxy fields, so it must run while the
     * socket from createConnection is still open.
     */
    protected Socket m_socket = new Socket();
    protected URL m_url = null;
    protected ConnectionConfig m_cc = null;
    /**
     * Supplies the server, port, credentials, extra header tokens, certificates and system-proxy
     * flag for every request. Nearly every method dereferences it, so it must be set before use.
     */
    protected WSDLConnection m_wsdlConn = null;
    protected boolean m_ssl = false;
    protected DataModelProps m_datamodelProps;
    protected XmlSizeTracker m_xmlSizeTracker;
    protected String m_parentSession;
    protected boolean m_test = false;
    /**
     * Path of the temp file holding the downloaded WSDL. closeSocket deletes the file and clears
     * this field.
     */
    protected String m_wsdlFileName;
    /**
     * Its name and password replace the credential placeholders below wherever they appear in a
     * user name or header token.
     */
    protected User m_sessionUser;


    /**
     * Placeholder values compared literally against the configured user name and header tokens.
     */
    protected static final String s_userContext = "${usercontext}";
    protected static final String s_usernameContext = "${usernamecontext}";
    protected static final String s_userpwdContext = "${userpwdcontext}";

    public WSHttpSSLRequest()
    {
        super(3);
    }

    /**
     * Builds the model from the WSDL on the first call only; later calls reuse m_model.
     */
    public String[] getServiceNames() throws WSClientException
    {
        if (null == m_model)
        {
            createModel();
        }

        return super.getServiceNames();
    }

    public String[] getServiceMethods(String serviceName)
        throws WSClientException
    {
        if (null == m_model)
            createModel();

        return super.getServiceMethods(serviceName);
    }

    public String getSOAPRequest(String serviceName, String methodName)
        throws WSClientException
    {
        if (null == m_model)
        {
            createModel();
        }

        return super.getSOAPRequest(serviceName, methodName);
    }

    /**
     * Builds the POST request line and headers, without the blank line that ends the header block.
     * sendMessage adds Content-Length and that blank line after this text. Host comes from
     * m_wsdlConn, not from the endpoint, and the endpoint is written as the request target exactly
     * as given. soapAction is not written here; any SOAPAction header comes from the message's own
     * MIME headers.
     */
    private String addHeaders(SOAPMessage message, String endpoint,
                              String soapAction)
    {
        MimeHeaders headers = message.getMimeHeaders();

        StringBuffer sb = new StringBuffer();
        // Add first-line, viz, POST {endpoint} HTTP/1.1
        // e.g. POST /soap/services/RootService HTTP/1.1
        sb.append("POST " + endpoint + " HTTP/1.1\r\n");
        sb.append("User-Agent: BIP-agent\r\n");
        sb.append("Connection: keep-alive\r\n");
        sb.append("Host: " + getM_wsdlConn ().m_server + ":" + getM_wsdlConn().m_port + "\r\n");
       // Header tokens are name/value pairs, and each one falls into one of three cases. If the
       // name is ${usercontext}, a header named after the session user, carrying the session
       // password, is written. If the value is ${usernamecontext}, the token's name is written
       // with the session user name. Any other token is written literally. The first two cases
       // need m_sessionUser to be set.
       if(getM_wsdlConn().getM_headerToken() != null && getM_wsdlConn().getM_headerToken().size() > 0)
       {
           for (String[] nvPair : getM_wsdlConn().getM_headerToken()) {
            if (( nvPair[0]).equals(s_userContext)){
                sb.append(m_sessionUser.getMUserName()+ ": "+m_sessionUser.getMPassword() + "\r\n");
            }else if ((nvPair[1]).equals(s_usernameContext)){
                sb.append(nvPair[0]+ ": "+m_sessionUser.getMUserName() + "\r\n");
            } else {
                sb.append(nvPair[0] + ": " + nvPair[1] + "\r\n");
            }
        }
       }
        // Write remaining headers

        boolean hasAuth = false;
        // Copies the SAAJ message's MIME headers, such as Content-Type, into the block.
        Iterator it = headers.getAllHeaders();
        while (it.hasNext())
        {
            MimeHeader header = (MimeHeader)it.next();
            String[] values = headers.getHeader(header.getName());
            {
             // A header with several values is joined with commas and no spaces. For example,
             // values {"a","b"} produce "Name: a,b".
             if (values.length == 1)
                 sb.append(header.getName() + ": " + header.getValue() + "\r\n");
               else
             {
               StringBuffer concat = new StringBuffer();
               int i = 0;
               while (i < values.length)
               {
                 if (i != 0)
                   concat.append(',');
                 concat.append(values[i]);
                 i++;
               }
               sb.append(header.getName() + ": " + concat.toString() + "\r\n");
             }
             if ("Authorization".equals(header.getName()))
                 hasAuth = true;
          }

        }

        return sb.toString();
    }

    /**
    * Read a byte[] buffer from a stream and write content into output stream
    * (a file stream) if needed.
    * @param tmpfile
    * @param in
    * @return
    * @throws Exception
    */
    protected String readInputStream(String tmpfile, InputStream in,
                                     boolean data) throws Exception
    {
        OutputStream out = null;
        StringBuffer error = new StringBuffer();
        int len = -1;
        long datasize = 0;

        try
        {
            if (data)
                out = new FileOutputStream(tmpfile);

            byte buf[] = new byte[32768];

            while ((len = in.read(buf, 0, buf.length)) != - 1)
            {
                if (data)
                {
                    out.write(buf, 0, len);
                    out.flush();
                    error.append(new String(buf, 0, len));
                } else
                {
                    error.append(new String(buf, 0, len));
                }
                datasize += len;

            }
        } catch (IOException e)
        {
            Logger.log(e, 5);
        } finally
        {
            Logger.log("InputStream data size:" + datasize, 1);
            IOUtil.closeInputStream(in);
            if (data && out != null)
            {
                out.flush();
                IOUtil.closeOutputStream(out);
            }

        }

        return error.toString();
    }


    /**
     * Fetch the wsdl over a socket and store it in a temporary file.
     * @throws WSClientException
     */

    private void createConnection(String wsdlstr, String encodedUsrPwd,String method) throws WSClientException, XDOException, MalformedURLException, IOException, NoSuchAlgorithmException, KeyManagementException
    {
        m_url = new URL(wsdlstr);
        m_socket = Socket.createSocket(getM_wsdlConn().isM_useSystemProxy() , m_url.getProtocol(),
                m_url.getHost(), m_url.getPort(), this.m_timeout, getM_wsdlConn().getM_certificates());


          // sendString
          String requestText  = writeToSocket(encodedUsrPwd);
           m_socket.getOutputStream().write(requestText.getBytes());
            m_socket.getOutputStream().flush();
            InputStream in = m_socket.getInputStream();
            SocketResponse response = new SocketResponse();
            try
            {
                int status = response.getStatusCode(in, this.m_timeout, 100);
                // Any status above 200 counts as failure. For example, a 302 redirect is not
                // followed: its body becomes the XDOException message.
                if (status > 200)
                {
                    response.parseInput(in, SocketResponse.Type.BODY);
                    throw new XDOException(new String(response.getResponseBody()));

                }
                response.parseInput(in, SocketResponse.Type.BODY);
               m_wsdlFileName = DEUtil.getXDOTempFile("xdm-tmp-");
                OutputStream out = new FileOutputStream(m_wsdlFileName);
                out.write(response.mBody);
                out.flush();
                out.close();
            }
             catch (Exception e)
            {
                // An XDOException, such as the one carrying the error body above, is rethrown
                // unchanged so its message survives; any other exception is wrapped in a new one.
                if (e instanceof XDOException)
                {
                   throw (XDOException)e;
                }
               throw new XDOException(e);
            }

    }
    /**
     * Resets the inherited m_index_num and m_attr_num counters, downloads the WSDL and builds
     * m_model and m_cc from it. Any failure is rethrown as WSClientException, and the socket and
     * WSDL temp file are always released.
     */
    public void createModel() throws WSClientException
    {

        m_index_num = 0;
        m_attr_num = 0;
        MddsModelFactory modelFactory = null;
        Service[] services = null;
        String wsdlstr = m_wsdlURL;
        InputStream in = null;
        InputStream responseFileInputStream = null;
        boolean modelCreated = false;
        String encodedUsrPwd = null;
        try
        {
            modelFactory = MddsModelFactory.newInstance();
            Logger.log("WSHttpSSLRequest:creating URL with basic authorization..", 1);
            // Credentials are used only when both the user name and password are non-null.
            // Placeholder names are first resolved to the session user. Then "user:password" is
            // Base64-encoded as UTF-8 and passed with m_wsdlURL to WSUtil.createSecuredWsdl to
            // build the URL actually connected to.
            if (getM_wsdlConn().getUsername() != null && getM_wsdlConn().getPassword() != null)
            {
                String[] usrpwd = getUserCnxt(getM_wsdlConn().getUsername(), getM_wsdlConn().getPassword());
                encodedUsrPwd = Base64Util.encode(usrpwd[0] + ":" + usrpwd[1], "UTF-8");
                wsdlstr = WSUtil.createSecuredWsdl(m_wsdlURL , encodedUsrPwd);
                Logger.log("WSHttpSSLRequest:wsdlstr:" + m_wsdlURL, 3);
            }
            createConnection(wsdlstr,encodedUsrPwd,"GET");
           // The temp file only exists after createConnection succeeds. This stream is closed in
           // the finally block before closeSocket deletes the file.
           responseFileInputStream = new FileInputStream(m_wsdlFileName);

            Logger.log("extracting wsdl definition...", 1);
            Definition def = WSUtil.readWSDL(responseFileInputStream,wsdlstr);

            // The factory option is set before the model is built from the parsed definition.
            modelFactory.setOption("oracle.j2ee.ws.mdds.preventXXE", Boolean.TRUE);
            // Must run before the finally block's closeSocket, because it reads the SSL context,
            // socket factory and proxy fields of the socket that fetched the WSDL.
            m_cc = createConnectionConfig();
            m_model = modelFactory.createModelFromWSDL(def, m_cc);
            Logger.log("created model:" + m_model, 1);
            services = m_model.getServices();
            if(services != null && services.length > 0)
            {
                modelCreated = true;
            }
            Logger.log("Num of Services:" + services.length, 1);
        } catch (Exception e)
        {
            Logger.log("Could not able to create wsdl definition.." + e,
                       4);
            modelCreated = false;
            // Outside test mode, only the first exception is recorded in the parent session under
            // DATAPROCESSOR_EXCEPTION; later failures do not overwrite it.
            if(!isM_test())
            {
                if(m_parentSession != null)
                {
                    Object ooo =
                    DpSession.getSessionValue(m_parentSession,"DATAPROCESSOR_EXCEPTION");
                    if(ooo == null )
                    {
                        DpSession.putSessionValue(m_parentSession,"DATAPROCESSOR_EXCEPTION",
                                                          e);
                    }
                }
            }
            throw new WSClientException(e);
        } finally
        {
            if (null != in)
            {
                try
                {
                    in.close();
                } catch (Exception e)
                {
                    Logger.log(e, 4);
                }

            }
            if (null != responseFileInputStream)
                {
                    try
                    {
                        responseFileInputStream.close();
                    } catch (Exception e)
                    {
                        Logger.log(e, 4);
                    }

                }

            // Also deletes the WSDL temp file and sets m_socket to null, so each later request
            // opens its own socket.
            closeSocket();

        }

    }


    public String getM_socketHost()
    {
        return m_socketHost;
    }

    public void setM_socketHost(String socketHost)
    {
        this.m_socketHost = socketHost;
    }

    public int getM_socketPort()
    {
        if(m_socketPort == -1)
        {
            m_socketPort = 443;
        }
        return m_socketPort;
    }

    public void setM_socketPort(int socketPort)
    {
        this.m_socketPort = socketPort;
    }

    /**
     * Splits on '|' and drops empty tokens. For example, "a||b" gives [a, b], and an empty string
     * gives an empty list.
     */
    public static List<String> getHostNames(String s)
    {
        StringTokenizer st = new StringTokenizer(s, "|", false);
        List<String> hosts = new ArrayList<String>();
        while (st.hasMoreTokens())
        {
             String token = st.nextToken();
             hosts.add(token);
        }
        return hosts;
    }

    /**
     * Reads m_cc, so it needs a model built by createModel first; before that m_cc is null.
     */
    protected String getConnectionConfigDetails()
    {
        StringBuffer sb = new StringBuffer();

        sb.append("proxyAddr:" + m_cc.getProxyAddress() + ":noProxyList:" +
                  m_cc.getDontProxyForList() + ":wstimeout:" +
                  m_cc.getTimeout() + ":ap:" +
                  m_cc.getAuthorizationPrompter());

        return sb.toString();
    }

    /**
     * Execute an operation on a service with the given
     * input message.
     *
     * @param serviceName
     * @param methodName
     * @param message
     * @return
     * @throws WSClientException
     */
    public String execute(String serviceName, String methodName,
                          String message) throws WSClientException
    {
        Port targetPort = null;
        Operation targetOper = null;
        Service targetService = null;
        String returnString = null;
        // Stays empty when the operation has no SoapOperation extension, so an empty SOAP action
        // is sent.
        String soapAction = "";
        String url = null;

        if (null == m_model)
        {
            createModel();
        } // if

        if (null != m_model)
        {
            // Find the named service, pick its port and the target operation.

            targetService = getTargetService(serviceName);
            if (targetService != null)
            {
                Port[] ports = targetService.getPorts();
                targetPort = findPort(ports);
            }
            if (targetPort != null)
                targetOper = getTargetOperation(targetService,targetPort,methodName);
        } // if model

        // Reached when the model could not be built, or the service or a suitable port was not
        // found.
        if (targetPort == null)
            throw new WSClientException("Unable to find SOAP port");
        Logger.log("WSHttpSSLRequest::generateNewRequest: Target Port = " +
                   targetPort.getName() + ", binding name = " +
                   targetPort.getBindingName());

        if (targetOper != null)
        {
            // Get the operation element name....
            SoapOperation soapOper =
                (SoapOperation)targetOper.getExtension(SoapOperation.EXTENSION_TYPE);
            if (soapOper != null)
            {
                soapAction = soapOper.getSoapAction();
                Logger.log("WSHttpSSLRequest::generateNewRequest: Operation Name =" +
                           soapAction, 1);
            }

            SoapPort soapPort =
                (SoapPort)targetPort.getExtension(SoapPort.EXTENSION_TYPE);
            if (soapPort != null)
            {
                url = soapPort.getAddressUrl();
            }

            Logger.log("WSHttpSSLRequest::generateNewRequest:url:" + url +
                       ":Found target operation = " +
                       targetOper.getOperationName(), 1);
        }


        // If no operation matched, url is still null when it is passed on as the endpoint.
        sendMessage(message, soapAction, url,
                    getM_wsdlConn().getUsername(),getM_wsdlConn().getPassword() );
        return returnString;
    } // public String execute

    /**
     * Send a request message now.
     * @param msg
     * @param soapAction
     */
    public void sendMessage(String msg, String soapAction, String endpoint, String user, String pwd)
        throws WSClientException
    {
        String datafile = null;
        String encodedUsrPwd = null;
        InputStream socketIn = null;
        OutputStream socketOut = null;
        StringBuffer logBuffer = new StringBuffer();
        try
        {
            Logger.log("Send message timeout:" +this.m_timeout,3);
            // The calculated timeout is multiplied by 1000 and stored back into m_timeout. For
            // example, 30 becomes 30000, and that value is passed to the socket and to the status
            // read.
            m_timeout = SQLUtil.calculateQueryTimeout(this.m_timeout,m_datamodelProps);
            m_timeout *= 1000;
            Logger.log("Calculated query timeout:" +m_timeout,3);
            // Resolves placeholder names to the session user. A null user or password gives two
            // nulls.
            String[] usrpwd = getUserCnxt(user,pwd);
            // Create a SOAP message packet using the SAAJ capability.
            SOAPMessage request =
                WSUtil.createSOAPMessage(msg, soapAction, 2,
                                         usrpwd[0], usrpwd[1]);
            // WS-Security headers and the Basic credential string are added only when both the
            // user and password are non-empty. Otherwise encodedUsrPwd stays null when it is
            // passed to createSecuredWsdl.
            if (usrpwd[0] != null && !usrpwd[0].isEmpty() && usrpwd[1] != null && !usrpwd[1].isEmpty())
            {
                request = WSUtil.injectSecurityHeaders(request, usrpwd[0], usrpwd[1], m_bUseWSS2002);
                encodedUsrPwd = Base64Util.encode(usrpwd[0] + ":" + usrpwd[1], "UTF-8");
            }
            String urlStr = WSUtil.createSecuredWsdl(endpoint, encodedUsrPwd);
            URL url = new URL(urlStr);
            m_socket = Socket.createSocket(getM_wsdlConn().isM_useSystemProxy() , url.getProtocol(),
                    url.getHost(), url.getPort(), this.m_timeout, getM_wsdlConn().getM_certificates());
            // send saop
            // Send request & get input stream (multipart)
            String hdrs = addHeaders(request, endpoint, soapAction);

            socketIn = m_socket.getInputStream();
            socketOut = m_socket.getOutputStream();
            try
            {

              if (hdrs != null)
              {
                logBuffer.append(hdrs);
                socketOut.write(hdrs.getBytes("UTF-8"));
              }
              if (request != null)
              {
                ByteArrayOutputStream byp = new ByteArrayOutputStream();
                request.writeTo(byp);
                if (byp.size() > 0)
                {
                  // Content-Length counts the bytes of the serialized envelope; for example, a
                  // 412-byte envelope yields "Content-Length: 412".
                  socketOut.write(("Content-Length: " + byp.size() + "\r\n").getBytes("UTF-8"));
                  logBuffer.append("Content-Length: " + byp.size() + "\r\n");
                  socketOut.write("\r\n".getBytes("UTF-8"));
                  logBuffer.append("\r\n");
                  socketOut.write(byp.toByteArray());
                  logBuffer.append(new String(byp.toByteArray(), 0, byp.size()));
                }
              }
              // The logged copy passes through removeLoggingPassword first; the bytes sent on the
              // socket do not.
              Logger.log("Sending soap request:" + removeLoggingPassword(logBuffer.toString()), 3);
              socketOut.flush();
             }
             catch(Throwable e)
             {
               throw e;
             }
             Logger.log("WSHtttpSSLConnection sent request waiting for response.", 3);
            long t1 = System.currentTimeMillis();
            SocketResponse response = new SocketResponse();
            int status = response.getStatusCode(socketIn, m_timeout, 100);
            Logger.log("Response from WSHtttpSSLConnection call:" + status + ":Total resp time:" + (System.currentTimeMillis() - t1) + "ms", 3);
            // The error body goes through writeErrorLog, which stores the extracted fault text in
            // the parent session. The catch block below then finds that value already set and does
            // not replace it with the wrapper exception.
            if(status > 200)
            {
                response.parseInput(socketIn, SocketResponse.Type.BODY);
                String exMsg = writeErrorLog(new String(response.mBody));
                throw new XDOException(exMsg);

            }
            // The body is streamed straight into the temp file instead of being held in memory.
            // The file is deleted in the finally block after filtering.
            datafile = DEUtil.getXDOTempFile("xdm-tmp-");
            OutputStream out = new FileOutputStream(datafile);
            response.parseInput(socketIn, SocketResponse.Type.BODY,out);
            out.flush();
            out.close();
            Logger.log("Calling filterXpath:xpath:" + m_xpath, 3);
            WSUtil.filterXpathBySaxParser(datafile, this, m_xpath);


        } catch (Exception e)
        {
            if(!isM_test())
            {
                if(m_parentSession != null)
                {
                    Object ooo =
                    DpSession.getSessionValue(m_parentSession,"DATAPROCESSOR_EXCEPTION");
                    if(ooo == null )
                    {
                        DpSession.putSessionValue(m_parentSession,"DATAPROCESSOR_EXCEPTION",
                                                          e);
                    }
                }
            }
            throw new WSClientException(e);
        }finally
        {
         // Releases the request socket and any leftover WSDL temp file. Errors while deleting the
         // data file are ignored.
         closeSocket();
         try
         {
             if(datafile != null)
             {
                                      new File(datafile).delete();
                                      datafile = null;

             }
         }
         catch(Exception ex)
         {

         }
        }
    }

    public WSDLConnection getM_wsdlConn()
    {
        return m_wsdlConn;
    }

    /**
     * Casts the argument, so anything other than a WSDLConnection fails with a ClassCastException.
     */
    public void setM_wsdlConn(Object wsdlConn)
    {
        this.m_wsdlConn = (WSDLConnection)wsdlConn;
    }


    /**
     * Ignores null or empty strings. Otherwise it records the string's UTF-8 byte length with the
     * size tracker and, when output generation is enabled, writes the string out. The runtime mode
     * is read from the session-level DATAMODEL_PROPS, not from m_datamodelProps. Mode 1 writes
     * through the session's OBJECT_RW object; any other mode writes UTF-8 bytes to the inherited
     * m_output.
     */
    public void writeToStream(String str) throws XDOException, IOException
    {
        if (null != str && !str.equals(""))
        {
            getM_xmlSizeTracker().setM_xmlStrSize(str.getBytes("UTF-8").length);

            if(getM_datamodelProps().isMGenerateOutput())
            {
                if (((DataModelProps)DpSession.getSessionValue("DATAMODEL_PROPS")).getRunTimeMode() ==
                            1)
                {

                    ((ObjectRW)DpSession.getSessionValue("OBJECT_RW")).write(str);
                } else {
                    (super.m_output).write(str.getBytes("UTF-8"));
                }
            }
        }

    }

    public DataModelProps getM_datamodelProps()
    {
        return m_datamodelProps;
    }

    public void setM_datamodelProps(DataModelProps m_datamodelProps)
    {
        this.m_datamodelProps = m_datamodelProps;
    }

    public XmlSizeTracker getM_xmlSizeTracker()
    {
        return m_xmlSizeTracker;
    }

    public void setM_xmlSizeTracker(XmlSizeTracker m_xmlSizeTracker)
    {
        this.m_xmlSizeTracker = m_xmlSizeTracker;
    }

    public String getM_parentSession()
    {
        return m_parentSession;
    }

    public void setM_parentSession(String m_parentSession)
    {
        this.m_parentSession = m_parentSession;
    }

    public boolean isM_test()
    {
        return m_test;
    }

    public void setM_test(boolean m_test)
    {
        this.m_test = m_test;
    }

    /**
     * Answers authentication challenges from the HTTP client with the configured credentials,
     * placeholders resolved. It gives the same answer for proxy and server challenges, and returns
     * two nulls when no user or password is configured.
     */
    protected class SimpleAuthPrompt implements AuthorizationPrompter
    {
        /**
        * Returns the authorization given the relevent info.
        */
        public NVPair getUsernamePassword(AuthorizationInfo challenge,
                                          boolean forProxy)
        {
               String[] usrpwd = getUserCnxt(getM_wsdlConn().getUsername() , getM_wsdlConn().getPassword());
               return new NVPair(usrpwd[0], usrpwd[1]);
        }
    }// Class SimpleAuthPrompt
    public User getM_sessionUser()
    {
        return m_sessionUser;
    }

    public void setM_sessionUser(User sessionUser)
    {
        this.m_sessionUser = sessionUser;
    }
    /**
     * Each step has its own try, so a failure closing the socket does not prevent deleting the
     * WSDL temp file. m_socket is set to null only when close returns normally.
     */
    public void closeSocket()
    {
        try
        {
            if(m_socket != null)
            m_socket.close();
            m_socket = null;
        }
        catch(Exception e)
        {
        }
       try
       {
            if(m_wsdlFileName != null)
            {
                new File(m_wsdlFileName).delete();
                m_wsdlFileName = null;
            }
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Extracts the text between "</faultcode><faultstring>" and "</faultstring>". For example,
     * "<faultcode>x</faultcode><faultstring>Bad input</faultstring>" yields "Bad input". Without
     * that marker the whole body is used. Unlike the catch blocks, outside test mode it overwrites
     * any exception already stored in the parent session.
     */
    protected String writeErrorLog(String errMsg)
    {
        String outMsg = errMsg;
        Logger.log("WSHttpSSLRequest:writeErrorLog().errMsg:" + errMsg, 3);
        if(errMsg.indexOf("</faultcode><faultstring>") > -1)
        {
            outMsg =
                errMsg.substring(errMsg.indexOf("</faultcode><faultstring>") + "</faultcode><faultstring>".length(),
                                 errMsg.indexOf("</faultstring>"));
        }
        if(!isM_test() && m_parentSession != null)
        {
            DpSession.putSessionValue(m_parentSession,"DATAPROCESSOR_EXCEPTION",
                                              new XDOException(outMsg));

        }

        return outMsg;


    }

    public void close()
    {
        closeSocket();
    }
    /**
     * Builds the complete GET request for the WSDL, ending with the blank line. The request target
     * is m_wsdlConn's endpoint URL. Header tokens are written literally, with none of the
     * placeholder substitution done in addHeaders. The Basic Authorization header is added only
     * when the user name, password and encoded string are all non-empty.
     */
    protected String writeToSocket(String encodedUsrPwd)
    {
       StringBuffer sb = new StringBuffer();
        sb.append("GET " + getM_wsdlConn().getEndPointUrl() + " HTTP/1.1\r\n");
        sb.append("User-Agent: BIP-agent\r\n");
        sb.append("Connection: keep-alive\r\n");
        sb.append("SOAPAction: \"\"\r\n");
        sb.append("Host: " + getM_wsdlConn ().m_server + ":" + getM_wsdlConn().m_port + "\r\n");
        if(getM_wsdlConn().getM_headerToken() != null && getM_wsdlConn().getM_headerToken().size() > 0)
        {
            for (String[] nvPair : getM_wsdlConn().getM_headerToken()) {
                sb.append(nvPair[0] + ": " + nvPair[1] + "\r\n");
            }
        }
        if (getM_wsdlConn().getUsername() != null && !getM_wsdlConn().getUsername().isEmpty() &&
            getM_wsdlConn().getPassword() != null && !getM_wsdlConn().getPassword().isEmpty() &&
            encodedUsrPwd != null && !encodedUsrPwd.isEmpty())
        {
            sb.append("Authorization: Basic " + encodedUsrPwd + "\r\n");
        }
        sb.append("\r\n");
        return sb.toString();

    }
    /**
     * Copies the open socket's settings into the config used by the model factory. With an SSL
     * context, it uses that context's socket factory and the socket's trust manager; otherwise it
     * uses the plain socket factory. It adds the non-proxy host list when there is one, and the
     * proxy address and credentials when the socket goes through a proxy.
     */
    protected ConnectionConfig createConnectionConfig()
    {
         ConnectionConfig cc= new ConnectionConfigBean();
            AuthorizationPrompter ap = new SimpleAuthPrompt();

            cc.setAuthorizationPrompter(ap);
            cc.setTimeout(this.m_timeout);
            if(m_socket.getSslContext() != null)
            {
            cc.setSSLSocketFactory(m_socket.getSslContext().getSocketFactory());
              cc.setTrustManagers(new TrustManager[] { m_socket.mTrustMgrCertificate });
            }
            else
            {
            cc.setSocketFactory(m_socket.mSocketFactory);
            }
            if(ProxyHandler.getNonProxyHosts().size() > 0)
            {
                cc.setDontProxyForList(ProxyHandler.getNonProxyHosts());
            }

            if(m_socket.mProxy)
            {
                InetSocketAddress isa =
                    new InetSocketAddress(m_socket.mProxyHost, m_socket.mProxyPort);
                cc.setProxyAddress(isa);
                if(m_socket.mProxyUsername != null && m_socket.mProxyPassword != null)
                {
              cc.setProxyUsername(m_socket.mProxyUsername);
              cc.setProxyPass(m_socket.mProxyPassword);
                }
            }
            Logger.log("ConnectionConfigDetails:NonProxyList:" +
                       ProxyHandler.getNonProxyHosts().size() + ":proxyAddres:" +
                       cc.getProxyAddress() + ":timeout:" +
                       cc.getTimeout(), 3);

            return cc;

    }
    /**
     * Returns {user, password}. If either input is null, both entries are null. If the user is
     * either placeholder, the session user's name and password are used and pwd is ignored.
     */
    private String[] getUserCnxt(String user,String pwd)
    {
        String[] usrpwd = new String[2];
        if(user == null || pwd == null)
        {
          return usrpwd;
        }
     if(user.equals(s_usernameContext) || user.equals(s_userContext))
     {
         usrpwd[0] = m_sessionUser.getMUserName();
         usrpwd[1] = m_sessionUser.getMPassword();
     }
     else
     {
         usrpwd[0] = user;
         usrpwd[1] = pwd;
     }

        return usrpwd;
    }

    /**
     * When m_socket is already null, nothing happens, so the WSDL temp file is not deleted on this
     * path.
     */
    public void cancel()
    {
       if(this.m_socket != null)
       {
        closeSocket(); 
       }      
    }
}
