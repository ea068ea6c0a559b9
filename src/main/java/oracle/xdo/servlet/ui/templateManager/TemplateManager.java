/*
 * Servlet that answers GET and POST the same way. It reads an action name from the HTTP session,
 * and when none is stored or it equals loadTempaltePage, it puts fixed report and template names
 * into the session and includes /template/MasterTemplates.jsp as UTF-8 HTML.
 */
package oracle.xdo.servlet.ui.templateManager;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class TemplateManager extends HttpServlet {
  public TemplateManager() {
  }

  public void init(ServletConfig conf) throws ServletException {
  }

  public void doGet(HttpServletRequest req,
                    HttpServletResponse res) throws ServletException,
                                                    IOException {
    // Delegating here makes GET requests follow exactly the POST path.
    doPost(req, res);
  }

  public void doPost(HttpServletRequest request,
                     HttpServletResponse response) throws ServletException,
                                                          IOException {
    // Passing true creates a session when the request has none, so the getAttribute call below
    // always has a session to read.
    HttpSession session = request.getSession(true);

    String action = (String)session.getAttribute("templateAciton");

    if (action == null || "loadTempaltePage".equals(action)) {
      session.setAttribute("reportName", "XYZ Company W2 Report");
      session.setAttribute("templateName", "Master Template 1");
      response.setContentType("text/html;charset=UTF-8");
      // Including writes the JSP output into this response, and the JSP can read the session
      // attributes set just above.
      request.getRequestDispatcher("/template/MasterTemplates.jsp").include(request,
                                                                            response);        
    } else if (action.equalsIgnoreCase("uploadTemplateFile") || action.equalsIgnoreCase("uploadTranslationFile")) {
      
    }


  }


}
