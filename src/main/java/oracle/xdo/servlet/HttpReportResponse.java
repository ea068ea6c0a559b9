/*
 * Buffers a report's output in a temporary file and later copies it, with its content type and
 * headers, into a servlet response. Callers write through getOutputStream, which creates the temp
 * file on first use. fill then replays the file, and close releases the streams and hands the file
 * back to TemporaryStorage. In fill, a stored exception is rethrown first, then a redirect, then a
 * status message takes precedence over the buffered body.
 */
package oracle.xdo.servlet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import oracle.xdo.servlet.util.IOUtil;

public class HttpReportResponse implements ReportResponse {
  /**
   * Headers wait here until fill; one value per name, and a later setHeader replaces the earlier
   * one.
   */
  private Map<String, String> headerMap = new HashMap<String, String>();
  private OutputStream out;
  private InputStream in;

  private String redirect;
  private String contentType;

  private File tempFile;

  // error 
  private Exception exception;

  // HTTP message body
  private String statusMessage = null;
  
  /**
   * Created on first use and shared by getOutputStream and getInputStream, so both work on the
   * same file.
   */
  private File getTempFile() throws IOException {
    if (tempFile == null) {
      tempFile = TemporaryStorage.getFile();
    }
    return tempFile;
  }

  public OutputStream getOutputStream() throws IOException {
    if (out == null) {
      out = new FileOutputStream(getTempFile());
    }
    return out;
  }

  public InputStream getInputStream() throws IOException {
    if (in == null) {
      in = new FileInputStream(getTempFile());
    }
    return in;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public void setHeader(String name, String value) {
    headerMap.put(name, value);
  }

  public String getHeader(String name) {
    return headerMap.get(name);
  }

  public Iterator<String> getHeaderNames() {
    return headerMap.keySet().iterator();
  }

  public String getContentType() {
    return contentType;
  }

  public String getRedirect() {
    return redirect;
  }

  public void setRedirect(String redirect) {
    this.redirect = redirect;
  }

  /**
   * A null response makes this a no-op; otherwise exactly one of the redirect, the status message
   * or the file body is sent.
   */
  public void fill(HttpServletResponse response) throws Exception {
    if (response == null) {
      return;
    }
    if (getException() != null) {
      throw getException();
    }
    if (getRedirect() != null) {
      response.sendRedirect(getRedirect());
    } else if (getStatusMessage() != null) {
        // getBytes uses the platform default charset; the message is cleared after sending, so a
        // second fill sends the body instead.
        response.getOutputStream().write(getStatusMessage().getBytes());
        setStatusMessage(null);
     } else {
      response.setContentType(getContentType());
      
      Iterator<String> iter = getHeaderNames();
      while (iter.hasNext()) {
        String name = iter.next();
        response.setHeader(name, getHeader(name));
      }

      // copy the content
      InputStream in = new FileInputStream(tempFile);
      try {
          
        OutputStream responseOut = response.getOutputStream();
        // Copies in 16 KB chunks until read returns -1 at end of file; the response stream is left
        // open.
        byte buf[] = new byte[16384];
        int byteRead = -1;
        while ((byteRead = in.read(buf, 0, buf.length)) > -1) {
          responseOut.write(buf, 0, byteRead);
        }
      } finally {
        IOUtil.closeInputStream(in);
      }
    }
  }

  /**
   * Each resource is nulled after release, so a second call, such as the one from finalize, does
   * nothing more.
   */
  public void close() {
    if (out != null) {
      IOUtil.closeOutputStream(out);
      out = null;
    }
    if (in != null) {
      IOUtil.closeInputStream(in);
      in = null;
    }
    // cleanup
    if (tempFile != null) {
      TemporaryStorage.close(tempFile);
      tempFile = null;
    }
  }

  protected void finalize() throws Throwable {
    super.finalize();
    close();
  }

  public synchronized Exception getException() {
    return exception;
  }

  public synchronized void setException(Exception exception) {
    this.exception = exception;
  }

  public synchronized void setStatusMessage(String message) {
    statusMessage = message;
  }

  public synchronized String getStatusMessage() {
    return statusMessage;
  }
}
