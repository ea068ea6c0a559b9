/*
 * Handles HTTP GET by forwarding the same request and response to the /services path of this web
 * application; no other HTTP method is overridden here.
 */
package oracle.xdo.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AxisServlet extends HttpServlet {
    public AxisServlet()
    {
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
    { 
      request.getRequestDispatcher("/services").forward(request, response);
    }
}
