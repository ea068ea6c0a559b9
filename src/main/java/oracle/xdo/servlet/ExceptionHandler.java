/*
 * Gives hooks for turning an exception during a request into an XML, HTML or JSON response written
 * to a stream, with the status code, servlet name, request URI and user available. Each default
 * returns false and writes nothing, so a subclass overrides only the formats it serves.
 */
package oracle.xdo.servlet;

import java.io.OutputStream;

import oracle.xdo.servlet.security.XDOPrincipal;

public abstract class ExceptionHandler {
    public boolean handleExceptionForXML(Throwable throwable, Integer statusCode,
                                          String servletName, String requestUri,
                                          XDOPrincipal user,
                                          OutputStream ostream){ return false;}

    public boolean handleExceptionForHTML(Throwable throwable, Integer statusCode,
                                          String servletName, String requestUri,
                                          XDOPrincipal user, 
                                          OutputStream ostream){ return false;}

    public boolean handleExceptionForJSON(Throwable throwable, Integer statusCode, 
                                          String servletName, String requestUri, 
                                          XDOPrincipal user, 
                                          OutputStream ostream){ return false;}
}
