/*
 * Maps a request path, taken relative to the web context, to a JSP and includes that JSP in the
 * response. iPad browsers get a separate mapping table. Both tables are filled once in init and
 * differ only for /servlet/home. A path with no entry produces no output.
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

public class MobileServletDispatcher extends HttpServlet
{
  /**
   * Keys are context-relative request paths; values are JSP paths handed to the request
   * dispatcher.
   */
  private Properties m_urlMapping;
  private Properties m_ipadUrlMapping;
  
  public MobileServletDispatcher()
  {
    m_urlMapping = new Properties();
    m_ipadUrlMapping = new Properties();
  }
  
  public void init(ServletConfig config) throws ServletException
  {
    // super.init must run first so the servlet config is stored before the mappings are set.
    super.init(config);
    
    // Mapping original URL to JSP
    m_urlMapping.setProperty("/servlet/editor/report", "/editor/report.jsp");
    m_urlMapping.setProperty("/servlet/editor/report_mobile", "/editor/report_mobile.jsp");
    m_urlMapping.setProperty("/servlet/editor/layout", "/template/templates.jsp");
    m_urlMapping.setProperty("/servlet/viewer", "/catalog/viewer.jsp");
    m_urlMapping.setProperty("/servlet/catalog", "/catalog/navigator.jsp");
    m_urlMapping.setProperty("/servlet/report", "/catalog/navigator.jsp");
    m_urlMapping.setProperty("/servlet/home", "/catalog/navigator.jsp");
    
    m_ipadUrlMapping.setProperty("/servlet/editor/report", "/editor/report.jsp");
    m_ipadUrlMapping.setProperty("/servlet/editor/report_mobile", "/editor/report_mobile.jsp");
    m_ipadUrlMapping.setProperty("/servlet/editor/layout", "/template/templates.jsp");
    m_ipadUrlMapping.setProperty("/servlet/viewer", "/catalog/viewer.jsp");
    m_ipadUrlMapping.setProperty("/servlet/catalog", "/catalog/navigator.jsp");
    m_ipadUrlMapping.setProperty("/servlet/report", "/catalog/navigator.jsp");
    m_ipadUrlMapping.setProperty("/servlet/home", "/home/home-ipad.jsp");
  }
  
  public void service(HttpServletRequest request, HttpServletResponse response) 
    throws ServletException, IOException
  {
    HttpSession session = request.getSession();
    // Sets the session attribute _can_save to false on every request, before any routing.
    session.setAttribute("_can_save", Boolean.FALSE);
    
    String userAgent = request.getHeader("USER-AGENT");
    if (userAgent != null) 
    {
      userAgent = userAgent.toLowerCase();
      // The match ignores case because the header was lowercased, and it needs both ipad and apple
      // in the string. A missing header falls through to the default table.
      if (userAgent.indexOf("ipad") != -1 && userAgent.indexOf("apple") != -1)
      {
        handleIpadRequest(request, response);
        return;
        
      }
    }
    
    String requestURI = request.getRequestURI();
    String ctxPath = request.getContextPath();
    
    // E.g. URI /ctx/servlet/viewer under context /ctx leaves /servlet/viewer, which maps to
    // /catalog/viewer.jsp.
    String s = requestURI.substring(ctxPath.length());
    
    if (s.length()>0)
    {
      String url = m_urlMapping.getProperty(s);
      if (url != null)
      {
        // The content type is set before the include because an included resource cannot change
        // response headers.
        response.setContentType("text/html;charset=UTF-8");
        request.getRequestDispatcher(url).include(request,response);
      }
    }
    
  }

  private void handleIpadRequest(HttpServletRequest request,  HttpServletResponse response)
  throws ServletException, IOException
  {
    String requestURI = request.getRequestURI();
    String ctxPath = request.getContextPath();
    
    String s = requestURI.substring(ctxPath.length());
    
    if (s.length()>0)
    {
      String url = m_ipadUrlMapping.getProperty(s);
      if (url != null)
      {
        response.setContentType("text/html;charset=UTF-8");
        request.getRequestDispatcher(url).include(request,response);
      }
    }
  }
}
