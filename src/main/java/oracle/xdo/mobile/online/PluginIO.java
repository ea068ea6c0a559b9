/*
 * Servlet that lets an administrator upload, download and remove plugin files over HTTP. Both
 * doGet and doPost first require an admin principal and a valid session. They then dispatch on the
 * end of the request URI: get streams a stored file back, add parses an uploaded multipart body
 * and hands the file bytes to PluginFile.deploy, and delete asks PluginFile to remove a file. A
 * failure inside a handler is logged and turned into an XML error document, and a success produces
 * a small XML result document. All XML replies share their content type and cache headers through
 * initResponse.
 */
package oracle.xdo.mobile.online;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;

import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.io.IOUtil;
import oracle.xdo.common.log.Logger;
import oracle.xdo.service.client.scan.Message;
import oracle.xdo.service.client.scan.ScanException;
import oracle.xdo.service.util.ServletInputStreamAdaptor;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.resources.scan.ScanUtils;
import oracle.xdo.servlet.security.SecurityUtil;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;

/**
 * Adds, deletes and serves plugin files for administrators.
 */
public class PluginIO extends HttpServlet 
{
	private static final long serialVersionUID = 1L;

	/**
	 * Used as the response charset and to URL-decode the p parameter in addPlugin.
	 */
	final static String ENCODING = "UTF-8";
	/**
	 * URI suffixes that select the action. They are matched with endsWith, so any path ending in
	 * one of these words dispatches the same way.
	 */
	private static final String ADD_PLUGIN = "add";
	private static final String DELETE_PLUGIN = "delete";
	private static final String GET_PLUGIN = "get";

	/**
	 * Accepts the principal held by GlobalUser only when SecurityUtil reports it as an
	 * administrator.
	 */
	private boolean validateUser()
	{
		XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
		if ( !SecurityUtil.isAdmin( user )) {
			return false;
		}
		return true;
	}
	@Override
	public void doGet( HttpServletRequest request, HttpServletResponse response )
	throws ServletException,IOException
	{
		// The check runs before any dispatch, and the session is only checked once the admin test
		// passes. A rejected caller gets a ServletException, not the XML error document.
		if ( !validateUser() || ! AdminUtils.validateSession( request))
		{
			throw new ServletException( NLSUtils.getString(request, "DENY_NO_PRIVS", "Unauthorized Access: Either you do not have the privilege, or you have not signed in."));
		}
		
		String reqUri = request.getRequestURI();
		
		try {
			// Only the get suffix is handled on GET; any other URI falls through and leaves the
			// response body empty.
			if (reqUri.endsWith(GET_PLUGIN)) {
				this.getPlugin(request, response);
			} 
		} catch (Exception ex) {
			// Handler exceptions, including missing-parameter errors, are logged at level 5 and
			// reported as XML, so the client receives a parseable body.
			Logger.log(this, ex, 5);
			returnError(response, ex);
		}
	}
	
	@Override
	public void doPost( HttpServletRequest request, HttpServletResponse response )
	throws ServletException,IOException
	{
		if ( !validateUser() || ! AdminUtils.validateSession( request))
		{
			throw new ServletException( NLSUtils.getString(request, "DENY_NO_PRIVS", "Unauthorized Access: Either you do not have the privilege, or you have not signed in."));
		}

		String reqUri = request.getRequestURI();
		try {
			// Add and delete change stored files and are reachable only through POST; a URI
			// matching neither leaves the response empty.
			if (reqUri.endsWith(ADD_PLUGIN)) {
				this.addPlugin(request, response);
			} else if (reqUri.endsWith(DELETE_PLUGIN)) {
				this.deletePlugin(request, response);
			} 
		} catch (Exception ex) {
			Logger.log(this, ex, 5);
			returnError(response, ex);
		}
	}
	/**
	 * Expires is set to the same moment as Last-Modified, so the reply is already stale and
	 * clients should not serve it from cache.
	 */
	private void initResponse( HttpServletResponse response )
	{
		response.setContentType( "text/xml" );
		response.setCharacterEncoding( ENCODING );
		response.setDateHeader( "Last-Modified", System.currentTimeMillis() );
		response.setDateHeader( "Expires", System.currentTimeMillis() );
	}

	/**
	 * Writes <result>true</result> after a delete. A write failure is only logged, so the caller
	 * never sees an exception from here.
	 */
	private void returnSuccessStatus( HttpServletResponse response )
	{
		XMLDocument doc = new XMLDocument();
		Element resultElem = doc.createElement("result");

		resultElem.appendChild(doc.createTextNode(Boolean.toString(true)));
		doc.appendChild(resultElem);
		
		initResponse( response );
		OutputStream os = null;
		try {
			os = response.getOutputStream();
			doc.print( os );
		} catch ( IOException e) {
			Logger.log( this, e, 5);
		} finally
		{
			IOUtil.closeOutputStream( os );
		}
	}

	/**
	 * Reply for a deploy, carrying both the status and the file name returned by
	 * PluginFile.deploy, as
	 * <result><status>true</status><pluginFileName>name</pluginFileName></result>.
	 */
	private void returnDeploySuccessStatus( HttpServletResponse response, String pluginId )
	{
		XMLDocument doc = new XMLDocument();
		Element resultElem = doc.createElement("result");

		Element statusElem = doc.createElement("status");
		statusElem.appendChild(doc.createTextNode(Boolean.toString(true)));
		resultElem.appendChild(statusElem);

		Element pluginIdElem = doc.createElement("pluginFileName");
		pluginIdElem.appendChild(doc.createTextNode(pluginId));
		resultElem.appendChild(pluginIdElem);

		doc.appendChild(resultElem);

		initResponse( response );
		OutputStream os = null;
		try {
			os = response.getOutputStream();
			doc.print( os );
		} catch ( IOException e) {
			Logger.log( this, e, 5);
		} finally
		{
			IOUtil.closeOutputStream( os );
		}
	}
	/**
	 * Writes an <error> element holding the exception message, with the same headers as a success
	 * reply. Write errors are logged, not rethrown.
	 */
	private void returnError( HttpServletResponse response, Exception ex )
	{
		OutputStream os = null;
		try {
			XMLDocument doc = new XMLDocument();
			Element errorElem = doc.createElement( "error" );
			
			// The message is included as CDATA.
			errorElem.appendChild( doc.createCDATASection( ex.getMessage() ));
			
			doc.appendChild( errorElem );
			initResponse( response );
			os = response.getOutputStream();
			doc.print( os );
		} catch ( IOException e) {
			Logger.log( this, e, 5);
		} finally
		{
			IOUtil.closeOutputStream( os );
		}
	}
	/**
	 * Reads the header lines of one multipart part, one readLine per line into a 2048-byte buffer,
	 * and drops the trailing CRLF of each line. It returns currentPath plus the bare file name
	 * when a filename= disposition was seen before the blank line that ends the headers. It
	 * returns an empty string for a part without a file, and null at the closing boundary or at
	 * end of stream.
	 */
	private String readMultiTypeHeader( ServletInputStream is, String boundary, String currentPath ) throws IOException{
		byte[] buf = new byte[ 2048 ];
		String line, fileName;
		int size, pos;
		File file;
		String path = "";
		
		// Every header line ends in CRLF, hence >= 2. A read of 0 or 1 bytes ends the loop and
		// yields an empty string below.
		while( (size = is.readLine( buf, 0, buf.length )) >= 2 )
		{
			line = new String(buf, 0, size-2, "utf-8");
			
			if( line.startsWith( "Content-Disposition:") && line.indexOf( "filename=" ) != -1 ){
				// Takes the text from just after filename=" to one character before the end of the
				// line, which assumes a quoted value at the end of the line; filename="a.js" gives
				// a.js.
				fileName = line.substring( line.indexOf( "filename=" ) + "filename=".length() + 1, line.length() - 1 );
				pos = fileName.indexOf( ':' );
				// A colon at index 1 plus backslashes marks a Windows path such as C:\dir\a.js,
				// which becomes /dir/a.js so that File.getName below can strip the folders.
				if( pos  == 1 && fileName.indexOf( '\\' ) != -1 ){
					fileName = fileName.replace( '\\', '/' );
					fileName = fileName.substring( pos + 1 );
				}
				file = new File( fileName );
				// Keeping only the last name element drops any directories the client sent.
				fileName = file.getName();
				path = currentPath + fileName;
			}else if( line.length() == 0) {
				return path;
			}else if( line.startsWith( boundary + "--" ) ){
				return null;
			}
		}
		
		if( size == -1 ){
			return null;
		}
		
		return "";
	}
	/**
	 * Copies the stream into the Plugins folder under the admin folder and closes both streams. An
	 * IOException ends the copy without any report.
	 */
	private void writePluginToFile( String pluginName, ByteArrayInputStream bais ) {
		String adminFolder = GlobalContext.getAdminFolder();
		
		FileOutputStream fos = null;
		try {
			File pluginDir = new File(adminFolder, "Plugins");
			File pluginFile = new File(pluginDir, pluginName);
			fos = new FileOutputStream( pluginFile );
			IOUtil.readWrite(bais, fos);
		} catch ( IOException e )
		{
			return;
		} finally {
			IOUtil.closeOutputStream(fos);
			IOUtil.closeInputStream(bais);
		}
	}

	/**
	 * The _path parameter names the plugin. A false result from PluginFile.delete becomes an XML
	 * error reply rather than an exception.
	 */
	private void deletePlugin( HttpServletRequest request, HttpServletResponse response ) throws Exception
	{
		String jsFilePath = request.getParameter("_path");
		if ( jsFilePath == null || "".equals(jsFilePath)) {
			throw new Exception(NLSUtils.getString(request, "PLUGIN_FILE_PATH_REQUIRED", "Please provide Plugin file name"));
		}
		
		PluginFile pluginFile = new PluginFile(jsFilePath);
		if (pluginFile.delete()) { 
			returnSuccessStatus(response);
		} else {
			returnError(response, new Exception(NLSUtils.getString(request, "FAILED_TO_DELETE_PLUGIN", "Failed to delete plugin file.")));
		}
	}
	
	/**
	 * Chosen by extension: .js is sent as JavaScript, .xmp as a zip archive, and anything else as
	 * generic binary.
	 */
	private String getContentType( String resourcePath )
	{
		if( resourcePath.endsWith( ".js") ){
			return "text/javascript";
		}else if( resourcePath.endsWith( ".xmp") ){
			return "application/zip";
		}
		
		return "application/octet-stream";
	}
	/**
	 * Buffers the whole file in memory so that Content-Length can be set before any body bytes go
	 * out. The file is sent as an attachment named after the requested path.
	 */
	private void setOutputStream( HttpServletRequest request, HttpServletResponse response, String resourcePath, InputStream is )
	throws IOException
	{
		ByteArrayOutputStream baos = null;
		
		response.setContentType( getContentType( resourcePath ));
		try {
			baos = new ByteArrayOutputStream();            
			int cnt = 0;
			byte[] dat = new byte[ 8192 ];
			
			// Reads continue on zero-length reads; only -1 ends the copy.
			while(( cnt = is.read( dat )) >= 0 ) {
				baos.write( dat, 0, cnt );
			}
		} catch ( IOException e ) {
		} finally {
			IOUtil.closeOutputStream( baos );
		}

		response.setCharacterEncoding( ENCODING );
		response.setContentLength( baos.size() );
		response.setHeader( "Content-Disposition", "attachment; filename=\"" + resourcePath + "\"");
		OutputStream os = null;
		try {
			os = response.getOutputStream();
			os.write( baos.toByteArray() );
			os.flush();
		} catch ( IOException e) {
			return;
		} finally {
			IOUtil.closeOutputStream( os );
		}
	}

	private void getPlugin( HttpServletRequest request, HttpServletResponse response )
	throws Exception
	{
		String jsFilePath = request.getParameter("_path");
		if ( jsFilePath == null || "".equals(jsFilePath)) {
			throw new Exception(NLSUtils.getString(request, "PLUGIN_FILE_PATH_REQUIRED", "Please provide Plugin file name"));
		}

		PluginFile pluginFile = new PluginFile(jsFilePath);
        File file = pluginFile.pluginFile;

		// File.canRead is false for a missing file too, so both cases report the privilege message
		// instead of reaching FileInputStream.
		if ( !file.canRead()) {
			throw new Exception(NLSUtils.getString(request, "NAVIGATOR_OBJECT_NO_PRIVILEGE", "You do not have privilege to access this object"));
		}
        
		InputStream is = null;
		try {
			is = new FileInputStream( file );
			// Errors while streaming are logged and reported here and never reach the handler in
			// doGet.
			setOutputStream( request, response, jsFilePath, is );
		} catch ( Exception ex ) {
			Logger.log( this, ex, 5 );
			returnError( response, ex );
		} finally {
			IOUtil.closeInputStream( is );
		}
	}
	

	/**
	 * Spools the request body to a temporary file, rejects it above 100 MB, runs the content
	 * scanner, then re-reads the spooled copy as multipart and deploys the first part that has a
	 * file name. The URL-decoded p parameter supplies the plugin name as the text before its last
	 * dot, so p=myPlugin.js gives myPlugin; a name without a dot throws, and the catch reports
	 * that as XML.
	 */
	private void addPlugin( HttpServletRequest request, HttpServletResponse response ) 
	throws Exception
	{
		
		File tempFile = null;
		InputStream tempInputStream = null;
		ServletInputStream inputStreamAdaptor = null;
		
		String pluginPath = request.getParameter("p");
		
		try {
			if (pluginPath != null && pluginPath.trim().length() > 0) {
						
				pluginPath = URLDecoder.decode(pluginPath.trim(), ENCODING);
		
				ServletInputStream is = request.getInputStream();
			    tempFile = TemporaryStorage.getFile( is );
			    // 100 * 1024 * 1024 is 104857600 bytes.
			    if( tempFile.length() > 100 * 1024 * 1024 )
			    {
			    	throw new Exception( NLSUtils.getString(request, "JS_FILE_SIZE_TOO_LARGE", "Plugin js File is too large.") );
			    }
			    Message message = ScanUtils.scan( tempFile );
			    // code type 1 means the scan found nothing
			    if ( message != null && message.getCodeType() != Message.CODETYPE_GOOD )
			    {
			    	// The log gets the scanner's log message, while the ScanException carries the
			    	// message meant for the user.
			    	Logger.log( this, message.getCode() + ": " + message.getLogMessage(), 4 );
			    	throw new ScanException( message.getCode() + ": " + message.getMessage() );
			    }
			    tempInputStream = new FileInputStream( tempFile );
			    // The adaptor presents the spooled file as a ServletInputStream, so
			    // readMultiTypeHeader and its readLine work on it.
			    inputStreamAdaptor = new ServletInputStreamAdaptor( tempInputStream );
			    
			    String contentType = request.getHeader("content-type");
			    // Boundary lines in the body are the header's boundary value with two leading
			    // dashes; boundary=XYZ gives --XYZ.
			    String boundary = "--" + contentType.substring( contentType.indexOf("boundary=") + "boundary=".length() );
	
			    String resPath = null;
			    StringBuffer sbuf = null;
			    byte[] buf = new byte[ 2048 ];
			    int size = 0;
			    
			    // A part without a file name returns an empty path and is skipped. Null at the
			    // closing boundary or at end of stream ends the loop without writing a reply.
			    while( (resPath = this.readMultiTypeHeader( inputStreamAdaptor, boundary, "" )) != null ){
			    	if( resPath.length() > 0 ){
			    		sbuf = new StringBuffer();
			    		while( (size = inputStreamAdaptor.readLine( buf, 0, buf.length )) > 0 ){
			    			// ISO-8859-1 maps each byte to one char, so the bytes survive the trip
			    			// through String and back in getBytes below.
			    			String line = new String(buf, 0, size, "iso-8859-1");
			    			if (line.startsWith( boundary )) break;
			    			sbuf.append( line );
			    		}
			    		
			    		// The CRLF that precedes the boundary delimiter is still attached to the
			    		// last data line.
			    		String data = sbuf.toString();
						data = data.substring( 0, data.length() - 2 ); // truncate CRLF
	
						String pluginName = pluginPath.substring( 0, pluginPath.lastIndexOf("."));
						String pluginFileName = PluginFile.deploy( pluginName, data.getBytes( "iso-8859-1" ) );
						
						returnDeploySuccessStatus(response, pluginFileName);
			    		// Only the first part that carries a file is deployed.
			    		break;
			    	}
			    }
			    		    
			} else {
				returnError(response, new Exception(NLSUtils.getString(request, "PLUGIN_FILE_PATH_REQUIRED", "Please provide Plugin file name")));
			}
		} catch (Exception ex) {
			returnError(response, ex);
		} finally {
			// The spooled file's stream is closed on every path, including when p is missing and
			// it is still null.
			IOUtil.closeInputStream( tempInputStream );
		}

	}
}
