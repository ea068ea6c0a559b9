/*
 * A servlet that adds nothing to HttpServlet beyond an empty constructor.
 */
package oracle.xdo.servlet.ui;

import javax.servlet.http.HttpServlet;

public class SearchServlet extends HttpServlet {

    public SearchServlet()
    {
    }
}
