/*
 * Serves as the error page servlet: it reads the error details the servlet container stores on the
 * request, picks a response format from the Accept header, and hands the error to a handler class
 * looked up by servlet name in a static map. doGet gathers these inputs and handleException calls
 * the handler's HTML, XML or JSON method. handleDefault writes a localized HTML page and logs the
 * error when no handler exists, or when the handler returns false or throws.
 */
package oracle.xdo.servlet;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;

import org.owasp.esapi.ESAPI;

public class ServletExceptionHandler extends HttpServlet
{
    private static final long serialVersionUID = 1L;
    static final String ENCODING = "UTF-8";
    /**
     * Maps the failing servlet's name to the handler class to create. It is filled once at class
     * load and only read afterwards. A name not in the map, including the empty name used when the
     * container gives none, goes straight to the default page.
     */
    static HashMap<String, Class> handlers = new HashMap<String, Class>();
    static {
        // Only the exact value "true" turns on mobile mode. The choice is fixed when the class
        // loads, so changing the property later has no effect.
        boolean mobileMode =
            SystemProperties.getProperty("MOBILE_MODE") != null && "true".equals(SystemProperties.getProperty("MOBILE_MODE"));
        if ( mobileMode ) {
           // Both servlet names share one handler class; only its package differs between the two
           // modes.
           handlers.put("viewer-io", oracle.xdo.mobile.online.ViewerIOExceptionHandler.class);
           handlers.put("designer-io", oracle.xdo.mobile.online.ViewerIOExceptionHandler.class);
        } else {
           handlers.put("viewer-io", oracle.xdo.online.ViewerIOExceptionHandler.class);
           handlers.put("designer-io", oracle.xdo.online.ViewerIOExceptionHandler.class);
        }
    }

    @Override
    public void doGet(HttpServletRequest request,
                   HttpServletResponse response)
    throws  ServletException, IOException
    {
        // With no Accept header the content type is text/html.
        String accept = request.getHeader("Accept");
        // Content type and encoding are set before anything is written, since once the response is
        // committed they no longer take effect.
        String contentType = createResponseContentType(accept);
        // Determine the type of response
        response.setContentType(contentType);
        response.setCharacterEncoding(ENCODING);
        // Passing true creates a session when none exists. The principal attribute may still be
        // absent, which leaves user null for the handler.
        HttpSession session = request.getSession(true);

        XDOPrincipal user = null;
        if (session != null) {
            user = (XDOPrincipal)session.getAttribute("_xdo_principal");
        }

        // Error details set by the container
        Throwable throwable = (Throwable)request.getAttribute("javax.servlet.error.exception");
        Integer statusCode = (Integer)request.getAttribute("javax.servlet.error.status_code");
        String servletName = (String)request.getAttribute("javax.servlet.error.servlet_name");
        // The empty name matches no key in handlers, so the default page is written.
        if (servletName == null) {
            servletName = "";
        }

        String requestUri = (String)request.getAttribute("javax.servlet.error.request_uri");
        if (requestUri == null) {
                requestUri = "Unknown";
        }

        handleException(throwable, statusCode, servletName, requestUri, user, response.getOutputStream(), request, contentType);
    }


    @Override
    public void doPost(HttpServletRequest request,
                   HttpServletResponse response)
    throws  ServletException, IOException
    {
        // Errors reached by POST get exactly the same handling as GET.
        doGet(request, response);
    }


    private String createResponseContentType(String acceptHeader) {

        String contentType = "text/html";
        if (acceptHeader == null) {
            return contentType;
        }
        String[] acceptTypes = acceptHeader.split(",");
        int len = acceptTypes.length;
        String type = null;
        for (int i = 0; i < len; i++) {
            type = acceptTypes[i].trim();
            if ("*/*".equals(type) || "text/html".equals(type)) {
                //contentType is text/html by default
                break;
            }else if ("text/xml".equals(type)) {
                contentType = type;
                break;
            } else  if ("application/json".equals(type)) {
                contentType = type;
                break;
            }
        }
        return contentType;
    }

    /**
     * Creates a new handler through its no-argument constructor on each call, then calls the
     * method for the chosen content type. Any exception while looking up, creating or running the
     * handler is logged at level 4 and counts as not handled, so the default page is still
     * written.
     */
    private void handleException (Throwable throwable, Integer statusCode,
                                  String servletName, String requestUri,
                                  XDOPrincipal user, OutputStream ostream,
                                  HttpServletRequest request, String contentType)
    {
        boolean handled = false;
        try {
            Class<ExceptionHandler> handlerClass = handlers.get(servletName);
            if (handlerClass != null) {
                ExceptionHandler impl = handlerClass.newInstance();
                if ("text/html".equals(contentType)) {
                    handled = impl.handleExceptionForHTML (throwable, statusCode, servletName,
                                                     requestUri, user, ostream);
                } else if ("text/xml".equals(contentType)) {
                    handled = impl.handleExceptionForXML (throwable, statusCode, servletName,
                                                     requestUri, user, ostream);
                } else if ("application/json".equals(contentType)) {
                    handled = impl.handleExceptionForJSON (throwable, statusCode, servletName,
                                                     requestUri, user, ostream);
                }
            }
        } catch (Exception ex) {
            Logger.log(ex, 4);
        }

        if (!handled) {
            handleDefault(throwable, statusCode, servletName, requestUri, ostream, request);
        }
    }

    /**
     * Writes a minimal HTML page. All localized text and request-derived values go through ESAPI's
     * HTML encoder before printing, while the surrounding tags are written as literals.
     */
    private void handleDefault (Throwable throwable, Integer statusCode,
                                String servletName, String requestUri, OutputStream ostream, HttpServletRequest request)
    {
        PrintWriter writer = new PrintWriter(ostream);
        String status = "";
        if (statusCode != null)
        {
            // When the container supplied no status, the page title stays empty.
            status = NLSUtils.getString(request, "HTTP_STATUS", "HTTP Status {0}", new String[]{statusCode.toString()});
            writer.println();
        }
        writer.println("<!DOCTYPE html>");
        // The locale's underscore form becomes a language tag, so en_US gives lang="en-US".
        writer.println("<html lang=\"" + NLSUtils.getCurrentLocale(request).toString().replace("_", "-") + "\">");
          writer.println("<head>");
            writer.println("<meta charset=\"UTF-8\"/>");
            writer.println("<title>" + ESAPI.encoder().encodeForHTML(status) + "</title>");
          writer.println("</head>");
          writer.println("<body>");
            writer.println("<h2>"+ESAPI.encoder().encodeForHTML(NLSUtils.getString(request, "ERROR_INFO", "Error information"))+"</h2>");
            writer.println(ESAPI.encoder().encodeForHTML(NLSUtils.getString(request, "SERVLET_NAME", "Servlet Name: {0}",
                                                            new String[]{(servletName != null ? servletName : "")}))+ "</br></br>");

            writer.println(ESAPI.encoder().encodeForHTML(NLSUtils.getString(request, "REQUEST_URI", "Request URI: {0}",
                                                            new String[]{ (requestUri != null ? requestUri : "")}))+ "<br><br>");

            if ( throwable != null) {
                // With the fallback pattern, status 500, servlet viewer-io, URI /x and an
                // IllegalStateException with message boom give "ServletException: HTTP Status:
                // 500, Servlet name: viewer-io, Request URI: /x, Exception Msg: boom, Exception
                // Type: java.lang.IllegalStateException". Any null part becomes an empty string.
                String strDetails = NLSUtils.getString(request, "SERVLET_EXCEPTION_DETAILS", "ServletException: HTTP Status: {0}, Servlet name: {1}, Request URI: {2}, Exception Msg: {3}, Exception Type: {4}",
                                                            new String[]{ (statusCode != null ? statusCode.toString() : "" ),
                                                            (servletName != null ? servletName : ""),
                                                            (requestUri != null ? requestUri : ""),
                                                            (throwable.getMessage() != null ? throwable.getMessage() : ""),
                                                            (throwable.getClass().getName() != null ? throwable.getClass().getName() : ""),
                                                          });


                // The details and the stack trace go only to the log; the page just points the
                // reader there.
                Logger.log(strDetails, 4);
                Logger.log(this, throwable, 4);
                writer.println(ESAPI.encoder().encodeForHTML(NLSUtils.getString(request, "LOG_FILE_DETAILS", "Inspect the log file for complete details of this incident.")));
           }
          writer.println("</body>");
        writer.println("</html>");
        // Closing the writer flushes the page and also closes the response output stream beneath
        // it.
        writer.close();
    }

}
