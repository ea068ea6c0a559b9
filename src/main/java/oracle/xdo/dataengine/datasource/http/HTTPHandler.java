/*
 * Fetches report data over HTTP and writes it to the file or stream named in the ParameterHandler.
 * execute reads all its inputs from that handler. When HTTP_CONNECTION is an HTTPConnection with
 * the oac flag, it configures a RestApi, runs it and closes it. Otherwise it builds a connection
 * from the HTTPClient library with timeouts, an optional proxy, default auth headers and GET or
 * POST parameters taken from name/value pairs. A status of 300 or more fails; otherwise the body
 * is streamed to the temp file by readInputStream or read whole and written by getXML. cancel
 * reaches only the RestApi kept in the request field, and every successful path returns an empty
 * string.
 */
package oracle.xdo.dataengine.datasource.http;

import HTTPClient.CookieModule;
import HTTPClient.HTTPResponse;
import HTTPClient.NVPair;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.common.encoding.Base64Util;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.DataRequest;
import oracle.xdo.dataengine.User;
import oracle.xdo.dataengine.datasource.ParameterHandler;
import oracle.xdo.dataengine.datasource.webservice.WSDataParser;
import oracle.xdo.dataengine.diagnostic.ExceptionHandler;
import oracle.xdo.dataengine.diagnostic.XmlSizeTracker;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.SQLUtil;
import oracle.xdo.servlet.util.IOUtil;

public class HTTPHandler implements DataRequest {
    
    /**
     * Connection timeout in milliseconds, passed to setConnectionTimeout on every client
     * connection.
     */
    static final int TIMEOUT = 18000; // 18 seconds
    /**
     * Read timeout in milliseconds, used when the "timeout" parameter is missing or empty.
     */
    static final int sProcessTimeOut = 600000; // 10 minutes
    
    protected ParameterHandler m_ph;
    protected DataModelProps m_props;
    protected XmlSizeTracker m_xmlSizeTracker;
    
    //rest
    protected RestApi request = null;
    
    /**
     * Creates a new HTTPHandler object.
     */
    public HTTPHandler() {
        super();
    }
    
    /**
     * Initiates data request through HTTP.
     *
     * @param ph, ParameterHandler, http parameters
     * @return String
     */
    @Override
    public String execute(ParameterHandler ph) throws XDOException {
        // Kept so getXML and readInputStream can later look up temp_data_file and the size
        // tracker.
        m_ph = ph;
        String m_xdo_user_name = null;
        // Stays true unless a "process-inputstream" pair carries a value other than "true".
        boolean m_processInputStream = true;
        String urlStr = (String) ph.getParameter("url");
        String httpMethod = (String) ph.getParameter("method");
        // Expected to be a Vector of String arrays; the REST path skips it when null, but the
        // client path enumerates it without a null check.
        Vector pairs = (Vector) ph.getParameter("HTTP_NVPAIRS");
        String realm = (String) ph.getParameter("realm");
        String username = (String) ph.getParameter("username");
        String password = (String) ph.getParameter("password");
        String timeout = (String) ph.getParameter("timeout");
        String proxyHost = (String)ph.getParameter("host");
        String proxyPort = (String)ph.getParameter("port");
        
        Object mHttpCon = ph.getParameter("HTTP_CONNECTION");
        m_props = (DataModelProps)ph.getParameter("DATAMODEL_PROPS");
        m_xmlSizeTracker = (XmlSizeTracker)ph.getParameter("XML_DATA_SIZE_TRACKER");
        
        Logger.log("HTTPHandler.execute()..", 3);
        
        HTTPResponse response = null;
        // The call is static, so the handler it sets applies to every HTTPClient connection in the
        // process, not just this one.
        CookieModule.setCookiePolicyHandler(null);
    	try {
    		
        	// The REST path is taken only when the parameter is present and its oac flag is set; a
        	// value of any other type fails the cast and is wrapped by the outer catch.
        	if(mHttpCon != null && ((HTTPConnection)mHttpCon).isOac()) {
        		//RESTAPI
        		try {
            		request = new RestApi();
            		request.setConnection(mHttpCon);
            		request.setMRequestMethod(httpMethod);
            		request.setMDataModelProps(m_props);
            		request.setMXmlSizeTracker(m_xmlSizeTracker);
            		request.setMEndpoint((String) ph.getParameter("ENDPOINT"));
            		request.setMOutputStream((OutputStream) ph.getParameter("OUTPUT_STREAM"));
            		request.setMParentSession((String) ph.getParameter("PARENT_SESSION"));
            		request.setMDatasetName((String) ph.getParameter("DATASET_NAME"));
            		request.setMSessionUser((User) ph.getParameter("SESSION_USER"));
            		// The query timeout is taken as seconds and converted to milliseconds, so 300
            		// becomes 300000.
            		int m_timeout = SQLUtil.calculateQueryTimeout(m_props.getSQLQueryTimeout(), m_props);
            		request.setTimeout(m_timeout * 1000);
            		request.setMTest(false);
                    
					if (pairs != null){
                        request.mRequestParams.addAll(pairs);
                    }
                    request.execute();
                    Logger.log("Rest API execution successful", 3);
                    
                  // RestApi writes its result to OUTPUT_STREAM, so nothing is returned here.
                  return "";
          } catch (Exception e) {
              throw new XDOException(e);
          } finally{
        	// Runs whether execute succeeded or not; an exception from the inner catch is wrapped
        	// again by the outer catch below.
        	request.close();
          }
        	} else {
        	//HTTP Client
            URL url = new URL(urlStr);
            
            Logger.log("HTTPHandler.execute().HTTP_URL:" + urlStr, 1);
            Logger.log("HTTPHandler.execute().PROXY_HOST:" + proxyHost, 1);
            Logger.log("HTTPHandler.execute().PROXY_PORT:" + proxyPort, 1);
            Logger.log("HTTPHandler.execute().HTTP_REALM:" + realm, 1);
            Logger.log("HTTPHandler.execute().user:" + username, 1);
            Logger.log("HTTPHandler.execute().HTTP_TIMEOUT:" + timeout, 1);
            
            // Fully qualified to tell the library class apart from this package's HTTPConnection.
            HTTPClient.HTTPConnection conn = new HTTPClient.HTTPConnection(url);
            conn.setConnectionTimeout(TIMEOUT);
            if (timeout != null && timeout.length() > 0) {
                // The value is used as milliseconds here, not minutes; non-numeric text throws
                // NumberFormatException, which the outer catch wraps.
                conn.setTimeout(Integer.parseInt(timeout));
            }else {
                conn.setTimeout(sProcessTimeOut);
            }
            // A proxy is set only when both host and port are non-empty, and the port must parse
            // as an integer.
            if (proxyHost != null && proxyHost.length() > 0 && proxyPort != null && proxyPort.length() > 0) {
                conn.setCurrentProxy(proxyHost, Integer.parseInt(proxyPort));
            }

            Enumeration e = pairs.elements();
            Vector httpParameters = new Vector(10);
            while (e.hasMoreElements()) {
                String[] pair = (String[]) e.nextElement();
                // Pairs without exactly two entries are dropped silently.
                if (pair.length != 2) {
                    continue;
                }
                // XDO_USER_NAME and process-inputstream are control entries and are not sent as
                // parameters; a repeated XDO_USER_NAME keeps the last value, and a
                // process-inputstream whose value is "true" falls through and is sent like any
                // other pair.
                if (pair[0].equals("XDO_USER_NAME")) {
                    m_xdo_user_name  = pair[1];   
                } else if (pair[0].equals("process-inputstream") && !pair[1].equals("true")) {
                    m_processInputStream = false;  
                }
                else {
                    NVPair nvPair = new NVPair(pair[0], pair[1]);
                    httpParameters.add(nvPair);
                    Logger.log("HTTPHandler.execute().HTTP_NVPAIRS:" + nvPair.toString(), 1);
                }
            }
            
            Vector basicAuthParams = new Vector(10);
            if (m_xdo_user_name != null && ! m_xdo_user_name.isEmpty()) {
                // Sent as the default header "xdo_user_name" on every request from this
                // connection.
                basicAuthParams.add( new NVPair("XDO_USER_NAME".toLowerCase(), m_xdo_user_name));         
            }
          
            // Credentials are used only when both username and password are non-empty.
            if (username != null && username.length() > 0 && password != null
                && password.length() > 0) {
                    // With a realm, the library also gets basic and digest credentials for
                    // challenges; without one, only the default headers below carry the
                    // credentials.
                    if (realm == null || realm.equals("")) {
                    }else{
                        conn.addBasicAuthorization(realm, username, password);
                        conn.addDigestAuthorization(realm, username, password);
                    }
                    Logger.log("HTTPHandler.execute().adding basic authorization..", 3);
                    // For example, username "u" and password "p" encode "u:p" to "dTpw", giving
                    // the header "Basic dTpw".
                    String  encodedUsrPwd = Base64Util.encode(username+":"+password, "UTF-8");
                    basicAuthParams.add( new NVPair("Authorization", "Basic "+encodedUsrPwd) );
                    basicAuthParams.add( new NVPair("oracle.webservices.proxyUsername", username) );
                    basicAuthParams.add( new NVPair("oracle.webservices.proxyPassword", password) );
                    basicAuthParams.add( new NVPair("oracle.webservices.proxyAuthType", "basic") );
            }
            if ( basicAuthParams.size() > 0 )
            {
                // Default headers go on every request made through conn; nothing is set when no
                // user name or credentials were given.
                conn.setDefaultHeaders((NVPair[] ) basicAuthParams.toArray( new NVPair[0] ));
            }
            Logger.log("HTTPHandler.execute().submit request by:" + httpMethod, 3);
            // Any method other than POST, in any letter case, including a null method, is sent as
            // GET.
            if ("POST".equalsIgnoreCase(httpMethod)) {
                if (httpParameters.size() == 0) {
                    response = conn.Post(url.getFile(), url.getQuery());
                } else {
                    response = conn.Post(url.getFile(),
                            (NVPair[]) httpParameters.toArray(new NVPair[0]));
                }
            } else { // GET METHOD
                if (httpParameters.size() == 0) {
                    response = conn.Get(url.getFile());
                } else {
                    response = conn.Get(url.getFile(),
                            (NVPair[]) httpParameters.toArray(new NVPair[0]));
                }
            }

            Logger.log("HTTPHandler.execute().response.getStatusCode():" + response.getStatusCode(),
                       3);

            // Every status of 300 or more, redirects included, becomes XDO_HTTP_PROCESS_ERROR; the
            // reason line is only logged.
            if (response.getStatusCode() >= 300) {
                Logger.log("HTTP response status code: " + response.getStatusCode(),
                           1);
                Logger.log("HTTP Process Error: " + response.getReasonLine(),
                           4);
                throw ExceptionHandler.createException(1, "XDO_HTTP_PROCESS_ERROR");
            }
            
            if(m_processInputStream){
                Logger.log("Reading inputstream !!!....", 1);
                readInputStream(response);
                
                return "";
            }else{
                Logger.log("Reading response data !!!....", 1);
                // The body is decoded as UTF-8 whatever charset the response declares.
                String data = new String(response.getData(), "UTF-8");
                Logger.log("HTTPHandler.execute().response.data:" + data.getBytes().length, 1);
                if (data != null) {
                    ((XmlSizeTracker)ph.getParameter("XML_DATA_SIZE_TACKER")).setM_xmlStrSize(data.getBytes("UTF-8").length);   
                }
                // Writes the text to the temp file, wrapping it as one row when WSDataParser
                // cannot parse it.
                getXML(data);
            }
            return "";
        }
    	} catch (Exception e) {
            Logger.log(e, 4);
            // Every failure is rethrown through ExceptionHandler with code 1, including
            // XDOExceptions raised above.
            throw ExceptionHandler.createException(1, e);
        } finally {
            if (response != null)
                try {
                    // Errors on close are only logged, so they cannot replace the result or the
                    // exception already thrown.
                    response.getInputStream().close();
                }
                catch (Exception e) {
                      Logger.log(e, 4);
                }
        }
    }
    
    /**
     * Opening the FileOutputStream truncates temp_data_file first, so the file holds only this
     * response; for the unparseable text "abc" the file gets "<ROWSET> <ROW>abc</ROW></ROWSET>".
     */
    private void getXML(String data) throws XDOException{
        OutputStream out = null;
        try {
            out = new FileOutputStream( (String) m_ph.getParameter("temp_data_file") );
            if(data != null && !data.equals("")){
				// The parse only tests the text; its result is discarded and only success or
				// failure decides whether to wrap.
				WSDataParser wsd = new WSDataParser();
				try{
					wsd.parseData(data);
				}catch(Exception e){
					// not parseable as is, wrap it as a single row
					data="<ROWSET> <ROW>"+data+"</ROW></ROWSET>";
				}
			} 
			out.write(data.getBytes("UTF-8"));
			out.flush();
        } catch (IOException e) {
            throw new XDOException(e);
        } finally {
            IOUtil.closeOutputStream(out);
        }
    }
    
    /**
     * Copies the response body to the temp file in 10 KB blocks and reports each block's length to
     * the size tracker. IOExceptions reach the caller.
     */
    protected void readInputStream(HTTPResponse response) throws Exception {
        InputStream in = null;
        OutputStream out = null;
        long datasize = 0;
        try {
            out = new FileOutputStream((String)m_ph.getParameter("temp_data_file"));
            
            in = response.getInputStream();

            // Each read takes at most 10240 bytes, so a 25000-byte body arrives in three or more
            // blocks.
            byte buf[] = new byte[10240]; // 10K
            int len = -1;

            while ((len = in.read(buf, 0, buf.length)) != -1) {
                out.write(buf, 0, len);
                out.flush();
                if(len > 0){
                    ((XmlSizeTracker)m_ph.getParameter("XML_DATA_SIZE_TACKER")).setM_xmlStrSize(len);
                }
                // Used only for the log line in finally, which runs on failure as well.
                datasize += len;
            }
            out.flush();
        }finally {
            Logger.log("InputStream data size:" + datasize, 1);
            IOUtil.closeOutputStream(out);
            IOUtil.closeInputStream(in);
        }
    }
    
	/**
	 * request is set only by the REST path of execute, so before that, or after a client-path run
	 * on a new handler, cancel does nothing.
	 */
	@Override
	public void cancel() {
		if(request != null) {
			request.cancel();
		}
	}
}
