package oracle.xdo.servlet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

import javax.servlet.http.HttpServletResponse;

/**
 * An interface that the server-side engine uses to send processed data to a
 * destination. Data can be written through getOutputStream(), read back
 * through getInputStream(), or filled into an HTTP servlet response.
 */
public interface ReportResponse
{
    public String getContentType();

    public void setContentType( String type );

    public void setHeader( String header, String value );

    public Iterator<String> getHeaderNames();

    public String getHeader( String header );

    public OutputStream getOutputStream() throws IOException;

    public InputStream getInputStream() throws IOException;

    public void setRedirect( String redirectUri );

    public String getRedirect();

    /**
     * Declared to throw any Exception, so callers must handle every failure that occurs while
     * filling the servlet response.
     */
    public void fill( HttpServletResponse resp  ) throws Exception;

    /**
     * Releases whatever the response holds once the caller is done with it.
     */
    public void close();
    
    /**
     * Returns the Exception held by this response, if any.
     * 
     * @return 
     */
    public Exception getException();
    
    /**
     * Sets StatusMessage
     * @param statusMessage
     */
    public void setStatusMessage(String statusMessage);
    
    /**
     * Gets StatusMessage
     * @return statusMessage
     */
    public String getStatusMessage();
}
