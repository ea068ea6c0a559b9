/*
 * Serves UI pages by mapping the request path, taken after the context path, to a JSP and
 * including that JSP's output with an HTML UTF-8 content type. init fills two fixed tables that
 * differ only in the page for /servlet/home. User agents containing both "ipad" and "apple", in
 * any case, use the second table. Every request first sets the session's _can_save flag to false,
 * and a path with no entry produces an empty response.
 */
package oracle.xdo.servlet.ui;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Dispatch servlet invocation to different out jsp pages.
 */
public class ServletDispatcher extends HttpServlet
{
    private static final long serialVersionUID = -4903537211803436902L;
    /**
     * Keys are paths relative to the context, and both tables are only read after init.
     */
    private Properties m_urlMapping = new Properties();
    private Properties m_ipadUrlMapping = new Properties();
    /**
     * {@inheritDoc}
     */
    @Override
    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);

        m_urlMapping.setProperty("/servlet/editor/report", "/editor/report.jsp");
        m_urlMapping.setProperty("/servlet/editor/report_mobile", "/editor/report_mobile.jsp");
        m_urlMapping.setProperty("/servlet/editor/layout", "/template/templates.jsp");
        m_urlMapping.setProperty("/servlet/viewer", "/catalog/viewer.jsp");
        m_urlMapping.setProperty("/servlet/catalog", "/catalog/navigator.jsp");
        // /servlet/catalog and /servlet/report both open the navigator page.
        m_urlMapping.setProperty("/servlet/report", "/catalog/navigator.jsp");
        m_urlMapping.setProperty("/servlet/home", "/home/home.jsp");

        m_ipadUrlMapping.setProperty("/servlet/editor/report", "/editor/report.jsp");
        m_ipadUrlMapping.setProperty("/servlet/editor/report_mobile", "/editor/report_mobile.jsp");
        m_ipadUrlMapping.setProperty("/servlet/editor/layout", "/template/templates.jsp");
        m_ipadUrlMapping.setProperty("/servlet/viewer", "/catalog/viewer.jsp");
        m_ipadUrlMapping.setProperty("/servlet/catalog", "/catalog/navigator.jsp");
        m_ipadUrlMapping.setProperty("/servlet/report", "/catalog/navigator.jsp");
        // This is the one entry that differs from m_urlMapping.
        m_ipadUrlMapping.setProperty("/servlet/home", "/home/home-ipad.jsp");
    }

    /**
     * {@inheritDoc}
     */
    public void service(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
    {
        HttpSession session = request.getSession();
        // ReportPathProvider returns this attribute as canSaveReport, so it reads false until
        // something sets it again after this request.
        session.setAttribute("_can_save", Boolean.FALSE);
        
        //get the request information
        String userAgent = request.getHeader("USER-AGENT");
        //handle the ipad user agent request
        if (null != userAgent){
           userAgent = userAgent.toLowerCase();
           // For example, a user agent containing "(iPad; ...) AppleWebKit" matches once
           // lowercased.
           if ((-1 != userAgent.indexOf("ipad")) && (-1 != userAgent.indexOf("apple"))){
              handleIpadRequest(request, response);
              return;
           }
        }
        String requestURI = request.getRequestURI();
        String ctxPath = request.getContextPath();
        //request the servlet path
        String path = request.getServletPath();
        // For context "/app" and URI "/app/servlet/home" the path is "/servlet/home". If the URI
        // does not start with the context path, the servlet path is used.
        if(requestURI.startsWith(ctxPath)){
            path = requestURI.substring(ctxPath.length());
        }
        if(path.length() > 0){
          String url = m_urlMapping.getProperty(path);
          if(url != null){
            response.setContentType("text/html;charset=UTF-8");
            // include adds the JSP output to this response rather than handing the response over
            // to the JSP.
            request.getRequestDispatcher(url).include(request, response);
          }
        }
    }
    /**
     * handle the ipad request, and we may need to refer to the same content but different urls.
     * @param request - the user request
     * @param response - the servlet response to user
     * @throws ServletException - the java servlet exception
     * @throws IOException - the java io exception
     */
    private void handleIpadRequest(HttpServletRequest request, 
                                   HttpServletResponse response)
        throws ServletException, IOException {
        String requestURI = request.getRequestURI();
        String ctxPath = request.getContextPath();
        // Unlike service, this cuts the path at the context path's length without checking that
        // the URI starts with it.
        String path = requestURI.substring(ctxPath.length());
        //handle the request by using the iPad specific url mappings
        if(path.length() > 0){
            String url = m_ipadUrlMapping.getProperty(path);
            if(url != null){
                response.setContentType("text/html;charset=UTF-8");
                request.getRequestDispatcher(url).include(request, response);
            }
        }        
    }
}
