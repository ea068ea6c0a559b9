/*
 * Turns memory-guard failures into an XML error response. Both public handlers pass only
 * XDOMemoryGuardException to handleDataSizeLimitException, which writes a response with status NG,
 * a fixed message key and the encoded exception message, then closes the stream. Any other
 * throwable makes them return false, so it is not handled here. getErrorDetail builds role-gated
 * cause and stack text, trimmed by getStackTrace.
 */
package oracle.xdo.online;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Vector;

import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.servlet.ExceptionHandler;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.XDOPrincipal;

import org.owasp.esapi.ESAPI;

public class ViewerIOExceptionHandler extends ExceptionHandler {

    public ViewerIOExceptionHandler() {
        super();
    }

    public boolean handleExceptionForXML(Throwable throwable, Integer statusCode, String servletName, String requestUri, XDOPrincipal user, OutputStream ostream) {
        if (throwable instanceof XDOMemoryGuardException) {
            return handleDataSizeLimitException(throwable, statusCode, servletName, requestUri, user, ostream);
        }
        return false;
    }

    public boolean handleExceptionForHTML(Throwable throwable, Integer statusCode, String servletName, String requestUri, XDOPrincipal user, OutputStream ostream) {
        if (throwable instanceof XDOMemoryGuardException) {
            return handleDataSizeLimitException(throwable, statusCode, servletName, requestUri, user, ostream);
        }
        return false;
    }

    private String getErrorDetail(Throwable throwable, Integer statusCode, String servletName, String requestUri, XDOPrincipal user) {

        // A null user counts as lacking the DEVELOP_REPORT role, so the detail is then an empty
        // string.
        Boolean hasDevelopReportRole = user == null ? new Boolean(false).booleanValue() : user.hasRole(Privilege.DEVELOP_REPORT.getName());
        StringBuffer sbuf = new StringBuffer();

        if (!hasDevelopReportRole) {
            return "";
        }
        else if (throwable != null) {
            Throwable detail = throwable.getCause();
            if (detail != null) {
                // The "\\n" literal is a backslash followed by n, not a newline. The cause message
                // is XML-encoded, while each stack frame is JavaScript-encoded.
                sbuf.append("\\n");
                sbuf.append("Caused by: " + ESAPI.encoder().encodeForXML(detail.getMessage()) + "\\n");
            }
            Object[] strace = getStackTrace(throwable);
            for (int i = 0; i < strace.length; i++) {
                String trace = ESAPI.encoder().encodeForJavaScript(strace[i].toString());
                sbuf.append(trace);
                sbuf.append("\\n");
            }
            
        }
        return sbuf.toString();
    }
    
    private boolean handleDataSizeLimitException(Throwable throwable, Integer statusCode, String servletName, String requestUri, XDOPrincipal user, OutputStream ostream) {
        
        String msg = "Error.MemoryGuard";
        String fmt = "<response>"
                + "<status>NG</status>"
                + "<info>"
                + "<message>%s</message>"
                + "<detail>%s</detail>"
                + "</info>"
                + "</response>";
        // Only the exception message is encoded; msg is a fixed key inserted as is.
        String errorXML = String.format(fmt, msg, ESAPI.encoder().encodeForXML(throwable.getMessage()));
        PrintWriter out = new PrintWriter(ostream);
        out.println(errorXML);
        // Closing the PrintWriter flushes the response and also closes ostream, so nothing more
        // can be written to it afterwards.
        out.close();
        return true;
    }

    // Filter out/only use the stack trace related to this class. The actual stack is too long
    private Object[] getStackTrace(Throwable t) {

        // Every frame is kept, since thisClass never changes, until the first run of frames whose
        // class name contains ViewerIO ends; the frame that ends the run has already been added.
        // For frames A, ViewerIOa, ViewerIOb, B, C the result is A, ViewerIOa, ViewerIOb, B. With
        // no such frame, the whole trace is returned.
        Vector v = new Vector();
        boolean thisClass = true;
        boolean inViewerIO = false;
        StackTraceElement[] sTrace = t.getStackTrace();
        for (int i = 0; i < sTrace.length; i++) {

            if (thisClass) {
                v.add(sTrace[i]);
            }
            if (inViewerIO == false) {
                if (sTrace[i].getClassName().contains("ViewerIO")) {
                    inViewerIO = true;
                }
            } else {
                if (sTrace[i].getClassName().contains("ViewerIO")) {
                    continue;
                } else {
                    break;
                }
            }
        }
        return v.toArray();
    }
}
