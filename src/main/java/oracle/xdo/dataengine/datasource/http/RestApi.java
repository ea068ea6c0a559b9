/*
 * Sends one REST request over a raw socket and turns the reply into XML for the data engine.
 * Setters supply the connection, endpoint, output stream, data model props, size tracker, session
 * user and dataset name before execute() runs. execute() encodes basic credentials, opens the
 * socket through createConnection(), and builds the request text with writeToSocket(), which calls
 * getRequestParams() and may rewrite mEndpoint. It then sends the request, reads the status,
 * spools the body to a temp file and hands that file to writeOutputStream(), which copies XML or
 * converts JSON or CSV by content type. cancel() closes the socket, stops the JSON converter and
 * deletes the temp file.
 */
package oracle.xdo.dataengine.datasource.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.HashMap;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.common.encoding.Base64Util;
import oracle.xdo.common.net.URLEncoder;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.User;
import oracle.xdo.dataengine.datasource.webservice.Socket;
import oracle.xdo.dataengine.datasource.webservice.SocketResponse;
import oracle.xdo.dataengine.diagnostic.DpSession;
import oracle.xdo.dataengine.diagnostic.XmlSizeTracker;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.structure.ObjectRW;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.IOUtil;

/**
 * Makes an http connection using given Connection object. Request Method: GET
 * or POST. Header token names and values are sent in the request header. Other
 * api request parameters are put in the url query string (GET) or the request
 * body (POST). The endpoint is the resource path on the connection's server.
 */
public class RestApi {
	public static final String HTTP_CONNECTION = "HTTP_CONNECTION";
	/**
	 * Also used as the DpSession key under which writeToStream looks up the run-time
	 * DataModelProps.
	 */
	public static final String DATAMODEL_PROPS = "DATAMODEL_PROPS";
	public static final String OUTPUT_STREAM = "OUTPUT_STREAM";
	public static final String PARENT_SESSION = "PARENT_SESSION";
	public static final String XML_DATA_SIZE_TRACKER = "XML_DATA_SIZE_TRACKER";
	public static final String ENDPOINT = "ENDPOINT";
	public static final String DATASET_NAME = "DATASET_NAME";
	public static final String SESSION_USER= "SESSION_USER";
	
	/**
	 * Placeholder values that stand for the session user. They are matched against the
	 * connection's username, header token values and request parameters, and replaced by
	 * mSessionUser's name or its name and password.
	 */
	protected static final String s_userContext = "${usercontext}";
	protected static final String s_usernameContext = "${usernamecontext}";
	protected static final String s_userpwdContext = "${userpwdcontext}";
	protected HTTPConnection mConn;
	protected int mDestPort;
	protected Socket mSocket;
	protected SocketResponse mResponse;
	/**
	 * Socket timeout in milliseconds: 10 * 60 * 1000 = 600000 ms, ten minutes. It is also passed
	 * to getStatusCode while waiting for the reply.
	 */
	protected int mTimeout = 10 * 60 * 1000;
	/**
	 * Base64 of user:password, set by encodeUsrPwd. It stays null when the connection lacks a
	 * username or password, and then no Authorization header is written.
	 */
	protected String mEncodedUsrPwd;
	protected String mRequestMethod = "GET";
	protected String mEndpoint;
	/**
	 * Path of the temp file holding the response body; deleted in execute()'s finally block and by
	 * cancel().
	 */
	protected String mResOutputFile;
	protected DataModelProps mDataModelProps;
	protected XmlSizeTracker mXmlSizeTracker;
	protected String mParentSession;
	/**
	 * When true, execute() does not record its exception in the parent session.
	 */
	protected boolean mTest = false;
	protected OutputStream mOutputStream;
	/**
	 * Name/value pairs sent with the request; each entry is an array with the name at index 0 and
	 * the value at index 1.
	 */
	protected Vector<String[]> mRequestParams = new Vector<String[]>();
	protected String mDatasetName;
	protected User mSessionUser;
	/**
	 * Kept as a field so cancel() can stop a JSON conversion that is in progress.
	 */
	protected Json2XmlConvertor jsonConvertor;

	

	/**
	 * Resolves the port, opens the socket and refuses the server when the socket reports it can
	 * retry. A blank or non-numeric port leaves mDestPort as it was (0 on a fresh instance). Any
	 * value below 1 falls back to 443 for https, in any letter case, or 80 otherwise; e.g.
	 * protocol HTTPS with port "" gives 443. mConn must be set first.
	 */
	public void createConnection() throws XDOException {
		try {
			mDestPort = Integer.parseInt(mConn.getM_port());
		} catch (NumberFormatException nfe) {
		}
		if (mConn.getM_protocol().toLowerCase().equals("https")) {
			if (mDestPort < 1)
				mDestPort = 443;
		} else if (mDestPort < 1)
			mDestPort = 80;
		try {
			Logger.log("Conn details:" + "protocol"
					+ mConn.getM_protocol() + ":" + "server:" + mConn.getM_server()
					+ ":port:" + mDestPort + ":timeout:"
					+ mTimeout, 3);
		
			mSocket = Socket.createSocket(mConn.isM_useSystemProxy(),
					 mConn.getM_protocol(),
					 mConn.getM_server(), mDestPort, mTimeout,
					 mConn.getM_certificates());
			
			// canRetry() is read here as an untrusted server certificate, and the connection is
			// rejected rather than retried.
			if (mSocket.canRetry()) {
				Logger.log("Server certificate is not trusted:" + mConn.getM_server(), 3);
				throw new XDOException("Server certificate is not trusted: "
						+ mConn.getM_server());
			}
		} catch (XDOException e) {
			// XDOException passes through unchanged; any other failure is wrapped.
			throw e;
		} catch (Exception e) {
			throw new XDOException(e);
		}

	}

	/**
	 * Picks username and password from the connection object and encodes them
	 * for basic authentication.
	 */
	protected void encodeUsrPwd() {
		// Both values must be non-null. A placeholder username is swapped for the session user by
		// getUserCnxt before encoding; e.g. user "a" and password "b" encode the string "a:b".
		if ((this.mConn.getUsername() != null)
				&& this.mConn.getPassword() != null) {
			
			String[] usrpwd = this.getUserCnxt(mConn.getUsername(), mConn.getPassword());
			mEncodedUsrPwd = Base64Util.encode(usrpwd[0] + ":"
					+ usrpwd[1], "UTF-8");
		}
	}

	

	/**
	 * Builds the complete HTTP/1.1 request text and returns it without sending it. For GET,
	 * parameters join the endpoint with "&" when it already holds a "?", else with "?"; e.g.
	 * endpoint /items?x=1 and params a=2 give "GET /items?x=1&a=2 HTTP/1.1".
	 */
	protected String writeToSocket() throws Exception {
		Logger.log("Conn details:" + "method" + mRequestMethod + ":" + "url-endpoint:"
				+ mEndpoint, 3);
		// Must run before the request line is built, because it substitutes {name} placeholders
		// into mEndpoint.
		String params = getRequestParams();
		// GET passes the parameters in the query string, POST in the request body.
		StringBuffer sb = new StringBuffer();
		if (mRequestMethod.equalsIgnoreCase("GET")) {
			if (params.isEmpty())
				sb.append(mRequestMethod + " " + mEndpoint + " HTTP/1.1\r\n");
			else if (mEndpoint.contains("?"))
				sb.append(mRequestMethod + " " + mEndpoint + "&" + params
						+ " HTTP/1.1\r\n");
			else
				sb.append(mRequestMethod + " " + mEndpoint + "?" + params
					+ " HTTP/1.1\r\n");
		}else if (mRequestMethod.equalsIgnoreCase("POST")) {
			sb.append(mRequestMethod + " " + mEndpoint + " HTTP/1.1\r\n");
			sb.append("Content-type: application/x-www-form-urlencoded\r\n");
		}
		sb.append("User-Agent: BIP-agent\r\n");
		sb.append("Connection: keep-alive\r\n");
		sb.append("Host: " + mConn.getM_server() + ":" + mDestPort
				+ "\r\n");
		// Append header token name and values
		if (mConn.getM_headerToken() != null
				&& mConn.getM_headerToken().size() > 0) {
			for (String[] nvPair : mConn.getM_headerToken()) {
				// A header value equal to ${usernamecontext} sends the session user's name, and
				// ${usercontext} sends name:password. Any other value, including null, is written
				// as given. mSessionUser must be set when a placeholder appears.
				if ((nvPair[1] != null) && (nvPair[1].equals(s_usernameContext))) {
					sb.append(nvPair[0] + ": " + getMSessionUser().getMUserName() + "\r\n");
				}else if ((nvPair[1] != null)&& (nvPair[1].equals(s_userContext))) {
					sb.append(nvPair[0] + ": " + getMSessionUser().getMUserName()+":"+ getMSessionUser().getMPassword()+ "\r\n");
				} else {
					sb.append(nvPair[0] + ": " + nvPair[1] + "\r\n");
				}
			}
		}
		if (mEncodedUsrPwd != null && !mEncodedUsrPwd.isEmpty()) {
			sb.append("Authorization: Basic " + mEncodedUsrPwd + "\r\n");
		}
		// Content-Length counts UTF-8 bytes of the parameters, e.g. "q=é" is 4 bytes though only 3
		// characters.
		if (!params.isEmpty() && mRequestMethod.equalsIgnoreCase("POST"))
			sb.append("Content-Length: "
					+ params.getBytes("UTF-8").length + "\r\n");
		// A blank line ends the headers; a POST body follows it.
		sb.append("\r\n");
		if (!params.isEmpty() && mRequestMethod.equalsIgnoreCase("POST"))
			sb.append(params + "\r\n");
			
		// The request may carry credentials, so only its size is logged.
		Logger.log("WriteToSocket: request length " + sb.length(), 3);
		return sb.toString();
	}

	/**
	 * Runs one request end to end. Credentials are encoded before writeToSocket reads them, and
	 * the socket is created before its streams are used. On failure, the exception is stored under
	 * DATAPROCESSOR_EXCEPTION in the parent session unless mTest is set or one is already stored,
	 * then rethrown as an XDOException.
	 */
	protected void execute() throws XDOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			encodeUsrPwd();
			createConnection();
			String s = writeToSocket();
			long t1 = System.currentTimeMillis();
			mSocket.getOutputStream().write(s.getBytes());
			mSocket.getOutputStream().flush();
			Logger.log("Get response input stream",
					3);
			in = mSocket.getInputStream();
			mResponse = new SocketResponse();
			Logger.log("Get response status code",
					3);
			// The status is read from the same stream the body is later parsed from, so this call
			// must come before parseInput.
			int status = mResponse.getStatusCode(in, mTimeout, 100);
			
			Logger.log("Time to get response back:"
					+ (System.currentTimeMillis() - t1) + "ms",
					3);
			// A status above 200 reads the whole body into memory and throws it as the message.
			// Statuses of 200 and below go on to be spooled.
			if (status > 200){
				Logger.log("Process response error", 3);
				mResponse.parseInput(in, SocketResponse.Type.BODY);
				throw new XDOException(new String(mResponse.getResponseBody()));
			}
			long t2 = System.currentTimeMillis();
			Logger.log("Process response output", 3);
			// The body is spooled to a temp file first so the converters and copy() can reread it
			// by path.
			mResOutputFile = DEUtil.getXDOTempFile("xdm-tmp-");
			out = new FileOutputStream(mResOutputFile);
			mResponse.parseInput(in, SocketResponse.Type.BODY, out);
			out.flush();
			out.close();
			Logger.log("Time to get read http response:"
					+ (System.currentTimeMillis() - t2) + "ms",
					3);
			// Runs only after out is closed, so the temp file is complete.
			writeOutputStream();
		} catch (Exception ex) {
			// Only the first failure recorded for the parent session is kept; later failures do
			// not overwrite it.
			if (!mTest && mParentSession != null && DpSession.getSessionValue(mParentSession, "DATAPROCESSOR_EXCEPTION") == null)
				DpSession.putSessionValue(mParentSession, "DATAPROCESSOR_EXCEPTION", ex);
			if(ex instanceof XDOException)
				throw (XDOException)ex;
			throw new XDOException(ex);
		} finally {
			// These clean-up steps run on success and on failure; a failed delete is ignored.
			if (mSocket != null)
				mSocket.close();
			try {
				if (mResOutputFile != null)
					(new File(mResOutputFile)).delete();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Writes the spooled body only when the stored status-code is exactly 200, otherwise it
	 * returns without output. Content types are matched by substring in this order: "/json" or
	 * "+json", then "/xml", then "/csv", "/plain" or "/canonical", then "/html", which throws. A
	 * missing or empty type is treated as text/xml, and any other type writes nothing; e.g.
	 * application/vnd.api+json goes to the JSON converter.
	 */
	protected void writeOutputStream() throws Exception {
		if (mResponse.getProperty("status-code") == null ||  (((Integer) mResponse.getProperty("status-code")).intValue() != 200)) return;
		
		// xml is copied as is; json and csv/plain/canonical text are converted to xml.
		Logger.log("writeOutputStream(): content-type:" + mResponse.getProperty("content-type"), 3);
		Logger.log("Supported content-type are xml,csv andjson only", 3);
		
		if (mResponse.getProperty("content-type") == null || ((String)mResponse.getProperty("content-type")).isEmpty()){
			Logger.log("Response content type is null. setting to default xml", 3);
			mResponse.setProperty("content-type", "text/xml");
		}
		if (((String)mResponse.getProperty("content-type")).toLowerCase().contains("/json")||
				((String)mResponse.getProperty("content-type")).toLowerCase().contains("+json")){
			InputStream in = null;
			try {
				Logger.log("Call Json2XmlConvertor.", 3);
				
				long fsize = 0;
				long t1 = System.currentTimeMillis();
				fsize = (new File(mResOutputFile)).length();
				in = new FileInputStream(mResOutputFile);
				jsonConvertor = HTTPUtil.convertJson2Xml(in, mOutputStream, mDatasetName, mResponse.getEncoding());
				jsonConvertor.setDmProps(mDataModelProps);
				jsonConvertor.process(false);
				
				// The size tracker gets the raw response file size in bytes, not the size of the
				// XML produced.
				getMXmlSizeTracker().setM_xmlStrSize(fsize);
				Logger.log("Time to convert Json2XmlConvertor:" + (System.currentTimeMillis() - t1), 3);

			} finally {
				if (in != null)
					in.close();
				// Flushed even when conversion fails; the stream is not closed here, so its owner
				// must close it.
				mOutputStream.flush();
			}
		} else if (((String)mResponse.getProperty("content-type")).toLowerCase().contains("/xml")){
			Logger.log("Call copy http response to output stream().", 3);
			copy(mResOutputFile);
		}else if (mResponse.getProperty("content-type")!= null &&(((String)mResponse.getProperty("content-type")).toLowerCase().contains("/csv")||
				((String)mResponse.getProperty("content-type")).toLowerCase().contains("/plain") || ((String)mResponse.getProperty("content-type")).toLowerCase().contains("/canonical"))){
			InputStream in = null;
			try {
				Logger.log("Call convertCsv2Xml.", 3);
				long fsize = 0;
				long t1 = System.currentTimeMillis();
				fsize = (new File(mResOutputFile)).length();
				in = new FileInputStream(mResOutputFile);
			
				HTTPUtil.convertCsv2Xml(in, mOutputStream, mDatasetName, mDataModelProps);
				getMXmlSizeTracker().setM_xmlStrSize(fsize);
				Logger.log("Time to convert convertCsv2Xml:" + (System.currentTimeMillis() - t1), 3);

			} finally {
				if (in != null)
					in.close();
				mOutputStream.flush();
			}
			
		}else if (((String)mResponse.getProperty("content-type")).toLowerCase().contains("/html")){
			Logger.log("Unsupported content-type:" + mResponse.getProperty("content-type"), 3);
			throw new XDOException("Unsupported content-type:" + mResponse.getProperty("content-type"));
		}
	}

	public HTTPConnection getConnection() {
		return mConn;
	}

	/**
	 * Throws ClassCastException unless conn is an HTTPConnection.
	 */
	public void setConnection(Object conn) {
		this.mConn = ((HTTPConnection) conn);
	}
	
	

	public int getTimeout() {
		return mTimeout;
	}

	public void setTimeout(int mTimeout) {
		this.mTimeout = mTimeout;
	}

	public String getMRequestMethod() {
		return mRequestMethod;
	}

	public void setMRequestMethod(String mRequestMethod) {
		this.mRequestMethod = mRequestMethod;
	}

	public DataModelProps getMDataModelProps() {
		return mDataModelProps;
	}

	public void setMDataModelProps(DataModelProps mDataModelProps) {
		this.mDataModelProps = mDataModelProps;
	}

	public XmlSizeTracker getMXmlSizeTracker() {
		return mXmlSizeTracker;
	}

	public void setMXmlSizeTracker(XmlSizeTracker mXmlSizeTracker) {
		this.mXmlSizeTracker = mXmlSizeTracker;
	}

	public String getMParentSession() {
		return mParentSession;
	}

	public void setMParentSession(String parentSession) {
		this.mParentSession = parentSession;
	}

	public boolean isMTest() {
		return mTest;
	}

	public void setMTest(boolean mTest) {
		this.mTest = mTest;
	}

	public void close() {
		if (mSocket != null)
			mSocket.close();
	}

	public OutputStream getMOutputStream() {
		return mOutputStream;
	}

	public void setMOutputStream(OutputStream outputStream) {
		this.mOutputStream = outputStream;
	}

	public String getMEndpoint() {
		return mEndpoint;
	}

	/**
	 * Ensures a leading slash, e.g. "api/v1" becomes "/api/v1"; a null endpoint throws
	 * NullPointerException.
	 */
	public void setMEndpoint(String endpoint) {
		if (endpoint.startsWith("/"))
			this.mEndpoint = endpoint;
		else
			this.mEndpoint = "/" + endpoint;

	}

	/**
	 * Decodes the temp file with the response encoding and passes it to writeToStream in chunks of
	 * up to 1M characters, so the whole body is never held in memory at once.
	 */
	protected void copy(String tmpfile) throws XDOException {
		InputStream in = null;
		try {
			in = new FileInputStream(tmpfile);
			Reader reader = new InputStreamReader(in, mResponse.getEncoding());
			char[] buf = new char[1024 * 1024];
			boolean chkXmlInstr = true;
			int len = -1;
			String text = null;
			while ((len = reader.read(buf, 0, buf.length)) != -1) {
				text = new String(buf, 0, len);
				// The XML declaration is stripped once, from the first 1M-character chunk that contains
				// "<?xml ". Later chunks are written as read.
				if (chkXmlInstr && text.indexOf("<?xml ") > -1) {
					text = DEUtil.removeInstruction(text);
					chkXmlInstr = false;
				}
				writeToStream(text);
			}
			mOutputStream.flush();
		} catch (IOException ex) {
			Logger.log(ex, 5);
			throw new XDOException(ex);
		} finally {
			if (in != null)
				IOUtil.closeInputStream(in);
		}
	}

	/**
	 * Ignores null or empty text, and gives the size tracker each chunk's UTF-8 byte length. Text
	 * is dropped when the data model does not generate output. Otherwise it goes to the session's
	 * OBJECT_RW writer when the session's DataModelProps run-time mode is 1, or else to
	 * mOutputStream as UTF-8. The mode comes from DpSession, not from mDataModelProps.
	 */
	public void writeToStream(String str) throws XDOException, IOException {
		if (str == null || str.equals(""))
			return;

		getMXmlSizeTracker().setM_xmlStrSize(
				str.getBytes("UTF-8").length);
		if (getMDataModelProps().isMGenerateOutput()) {
			if ((( DataModelProps)DpSession.getSessionValue(DATAMODEL_PROPS)).getRunTimeMode() == 1) {
				( ( ObjectRW ) DpSession.getSessionValue( "OBJECT_RW" ) ).write( str );
			} else {
				mOutputStream.write(str.getBytes("UTF-8"));
			}
		}
	}

	/**
	 * Returns the URL-encoded parameter string, or "" when nothing remains, and as a side effect
	 * rewrites matched placeholders in mEndpoint. Names match case-insensitively; e.g. endpoint
	 * /users/{Id}/orders with the pair (id, 7) becomes /users/7/orders, and id is not sent as a
	 * parameter.
	 */
	protected String getRequestParams() {
		//The endpoint may contain {variable-name} placeholders whose values
		//are supplied as request parameters. Parameters matching a placeholder
		//are substituted into the endpoint; the rest are sent as name=value pairs.
		String endpoint = mEndpoint;
		HashMap<String, String> restVariables = new HashMap<String, String>();
		// Each pass takes the text between the first "{" and the next "}", then cuts the endpoint
		// after that "}". So /a/{x}/b/{y} yields x, then y; a "{" with no closing "}" ends the
		// loop.
		while(endpoint.indexOf("{") > -1 && endpoint.indexOf("}", endpoint.indexOf("{") + 1) > -1){
			String vname = endpoint.substring(endpoint.indexOf("{")+1,endpoint.indexOf("}", endpoint.indexOf("{") + 1));
			endpoint = endpoint.substring(endpoint.indexOf("}", endpoint.indexOf("{") + 1)+1);
			// The key is upper-cased for matching, while the value keeps the endpoint's own
			// spelling so replace() finds the exact placeholder.
			restVariables.put(vname.toUpperCase(), vname);
		}
		
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < mRequestParams.size(); i++) {
			String[] pair = mRequestParams.get(i);
			// XDO_USER_NAME is never sent, and process-inputstream is sent only when its value is
			// "true".
			if (pair[0].equals("XDO_USER_NAME") || (pair[0].equals("process-inputstream") && !pair[1].equals("true")))//ignore
				continue;
			
			// A parameter named ${usercontext} is sent as sessionName=sessionPassword. A value of
			// ${usernamecontext} sends the session user's name under the given parameter name.
			if (pair[0].equals(s_userContext)) {
				sb.append(URLEncoder.encode(mSessionUser.getMUserName(), "UTF-8") + "="
						+ URLEncoder.encode(mSessionUser.getMPassword(), "UTF-8") + "&");
			} else if (pair[1].equals(s_usernameContext)) {
				sb.append(URLEncoder.encode(pair[0], "UTF-8") + "=" + URLEncoder.encode(mSessionUser.getMUserName(), "UTF-8") + "&");
			} else if(restVariables.containsKey(pair[0].toUpperCase())){
				mEndpoint = mEndpoint.replace("{"+restVariables.get(pair[0].toUpperCase())+"}", URLEncoder.encode(pair[1], "UTF-8"));
			} else {
				sb.append(URLEncoder.encode(pair[0], "UTF-8") + "=" + URLEncoder.encode(pair[1], "UTF-8") + "&");
			}

		}
		// Drops the trailing "&", e.g. "a=1&b=2&" becomes "a=1&b=2".
		if (sb.length() > 0)
			sb.setLength(sb.length()-1);
		return sb.toString();
	}

	public String getMDatasetName() {
		return mDatasetName;
	}

	public void setMDatasetName(String mDatasetName) {
		this.mDatasetName = mDatasetName;
	}

	public User getMSessionUser() {
		return mSessionUser;
	}

	public void setMSessionUser(User sessionUser) {
		this.mSessionUser = sessionUser;
	}
	
	/**
	 * Returns [name, password], with both entries null when either input is null. Either
	 * placeholder as the username selects the session user's name and password, and the given
	 * password is then unused.
	 */
	private String[] getUserCnxt(String user, String pwd){
		String[] usrpwd = new String[2];
		if (user == null || pwd == null)
			return usrpwd;
		
		if (user.equals(s_usernameContext) || user.equals(s_userContext)) {
			usrpwd[0] = mSessionUser.getMUserName();
			usrpwd[1] = mSessionUser.getMPassword(); 
		}  else {
			usrpwd[0]= user;
			usrpwd[1] = pwd; 
		}
		return usrpwd;
	}
	
	/**
	 * Closes the socket, cancels and drops the JSON converter, and deletes the temp file. Errors
	 * from the last two steps are ignored.
	 */
	public void cancel(){
		if (mSocket != null)
			close();
		try{
			if (jsonConvertor != null){
				jsonConvertor.cancel();
				jsonConvertor = null;
			}
		} catch (Exception ex){}
		
		try {
			if (mResOutputFile != null)
				(new File(mResOutputFile)).delete();
		} catch (Exception e) {
		}
	}

}
