package oracle.xdo.servlet.resources.action;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.init.ReInitializeService;
import oracle.xdo.servlet.init.ReInitializeServiceFactory;

import org.owasp.esapi.ESAPI;

/**
 * ActionServlet.java
  {@link #service(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse) service} method handles
  ajax requests for the page.
 */
public class ActionServlet extends HttpServlet {
  /** 
   * Control actions are setup in Action.java.
   * @throws ServletException
   */
  @Override
  public void init() throws ServletException {
    // Registering with the reinitialize service is optional and is skipped when the factory
    // returns no service.
    ReInitializeService reinitService = ReInitializeServiceFactory.getInstance().getService();
    if (reinitService != null)
      reinitService.add(this);

    // Builds the registry before any request reaches service(), which relies on it for every
    // lookup.
    Action.init();
  }

  /** 
   * Delegates ajax requests to the appropriate listener.
   * 
   * @param request the servlet request HttpServletRequest
   * @param response the servlet response HttpServletResponse
   * @throws ServletException
   * @throws IOException
   */
  @Override
  public void service(HttpServletRequest request,
                      HttpServletResponse response) throws ServletException,
                                                           IOException 
  {
    // Must run before getParameter, because the request encoding has no effect on parameters once
    // they have been read.
    request.setCharacterEncoding("UTF-8");
    response.setContentType("text/xml; charset=UTF-8");
    response.setDateHeader("Expires", 0);  //prevents caching at the proxy server
    
    String cmd = request.getParameter("action");
    Action action = Action.getAction(cmd);
    if (Logger.isEnabled(1)) 
      Logger.log(this, "Action: " + cmd, 1);
    // A missing or unknown action gets an empty response body; the miss is only logged.
    if (action != null) {
      try { 
        action.execute(request, response);
      }
      catch (Exception e) {
        Logger.log(e, "An error occurred while processing action: " + cmd, 5);
        e.printStackTrace(System.out);
        PrintWriter out = response.getWriter();
        // The message is XML-encoded so that it cannot break the error element; any output the
        // action already wrote comes before it.
        out.print("<error>" + ESAPI.encoder().encodeForXML(e.getMessage()) + "</error>");
        out.flush();
      }
    }
    else {
      Logger.log(this, "Action not found: " + cmd, 5);
    }
  }


}
