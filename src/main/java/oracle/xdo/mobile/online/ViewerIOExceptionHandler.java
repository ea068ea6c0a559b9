/*
 * Exception handler that answers memory-guard failures with a fixed XML error document and leaves
 * every other throwable to the container. The XML and HTML entry points both test for
 * XDOMemoryGuardException and send it to the same writer, which reports the error as handled. The
 * stack-trace helper keeps frames up to the end of the ViewerIO frames for the encoded detail
 * text.
 */
package oracle.xdo.mobile.online;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Vector;

import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.servlet.ExceptionHandler;
import oracle.xdo.servlet.security.XDOPrincipal;

import org.owasp.esapi.ESAPI;

public class ViewerIOExceptionHandler extends ExceptionHandler{


	
	public ViewerIOExceptionHandler(){
		super();
	}
	  
	/**
	 * Handles memory guard errors for XML clients.
	 * 
	 * @param throwable
	 * @param statusCode
	 * @param servletName
	 * @param requestUri
	 * @param user			XDO Principal which may be null.
	 * @param ostream		stream the error response is written to
	 * @return If you handled the error and wrote the error to the stream, return true. 
	 *         Otherwise, return false. Returning false will let the container handle it.
	 */
	@Override
	public boolean handleExceptionForXML(Throwable throwable, Integer statusCode, String servletName, String requestUri, XDOPrincipal user,
			OutputStream ostream) {
		// Only memory-guard errors are answered here; false hands everything else back to the
		// container.
		if(throwable instanceof XDOMemoryGuardException){
			return this.handleDataSizeLimitException( throwable, statusCode, servletName, requestUri,user,ostream);
		}
		return false;
	}
	
	/**
	 * See description for handleExceptionForXML
	 */
	@Override
	public boolean handleExceptionForHTML(Throwable throwable, Integer statusCode, String servletName, String requestUri, XDOPrincipal user,
			OutputStream ostream) {
		// HTML clients receive the same XML body as XML clients.
		if(throwable instanceof XDOMemoryGuardException){
			return this.handleDataSizeLimitException( throwable, statusCode, servletName, requestUri,user,ostream);
		}			
		return false;
	}
	

	private String getErrorDetail( Throwable throwable, Integer statusCode, String servletName, String requestUri, XDOPrincipal user )
	{
        Boolean hasDevelopReportRole = false;
        // It is a good practice to show the detailed exception only for authorized users. 
        if ( !hasDevelopReportRole ) {
        	return "";
        }
        
		// The detail is the cause message encoded for XML, followed by each kept stack frame
		// encoded for JavaScript.
		StringBuffer sbuf = new StringBuffer();
		if( throwable != null )
		{
			Throwable detail = throwable.getCause();
			if( detail != null )
			{
				// "\\n" in Java source is a backslash followed by n, not a newline, so it reads as
				// a line break inside a JavaScript string.
				sbuf.append( "\\n" );
				sbuf.append( "Caused by: " + ESAPI.encoder().encodeForXML( detail.getMessage() ) + "\\n" );
			}
			
			Object[] strace = getStackTrace( throwable );
			for( int i = 0; i < strace.length; i++ )
			{
				String trace = ESAPI.encoder().encodeForJavaScript( strace[i].toString());
				sbuf.append( trace );
				sbuf.append( "\\n" );
			}
		}
		return sbuf.toString();		
	}
	

	
	/**
	 * Fixed error message template for MemoryGuardException
	 * 
	 * @param throwable
	 * @param statusCode
	 * @param servletName
	 * @param requestUri
	 * @param user
	 * @param ostream
	 * @return always true
	 */
    private boolean handleDataSizeLimitException(Throwable throwable, Integer statusCode, String servletName, String requestUri, XDOPrincipal user,
			OutputStream ostream) {
		
		String msg = "Error.MemoryGuard";
		String fmt = "<response><status>NG</status><info><message>%s</message><detail>%s</detail></info></response>";
		// The detail slot is filled with an empty string, so the reply is always
		// <response><status>NG</status><info><message>Error.MemoryGuard</message><detail></detail></info></response>.
		String errorXML = String.format(fmt, msg, "");
	
		PrintWriter out = new PrintWriter(ostream);
		out.println(errorXML);
		// Closing the PrintWriter flushes it and also closes the supplied stream.
		out.close();

		return true;
	}

	/**
	 * Keeps frames from the top of the trace through the first frame that follows a run of classes
	 * whose names contain ViewerIO. Frames A, ViewerIO, ViewerIO, B, C keep A, ViewerIO, ViewerIO,
	 * B. If no frame matches, all frames are kept.
	 */
	private Object[] getStackTrace(  Throwable t )
	{
		Vector<StackTraceElement> v = new Vector<StackTraceElement>();
		
		boolean thisClass = true;
		boolean inViewerIO = false;
		StackTraceElement[] sTrace = t.getStackTrace();
		for( int i = 0; i < sTrace.length; i++ )
		{
			if( thisClass ){
				v.add( sTrace[ i ] );
			}
			
			// Stop once the trace has passed through the ViewerIO frames.
			if( !inViewerIO ){
				if( sTrace[ i ].getClassName().contains( "ViewerIO" )){
					inViewerIO = true;
				}
			}else{
				if( !sTrace[ i ].getClassName().contains( "ViewerIO" )){
					break;
				}	
			}
			
		}
		
		return v.toArray();
	}

}
