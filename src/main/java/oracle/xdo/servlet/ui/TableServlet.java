package oracle.xdo.servlet.ui;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.servlet.ui.admin.AdminUtils;

/**
 * Serves one "page" of rows of an HTML table: the subclass builds the rows, this class reads the
 * paging and sorting parameters of the request and writes the rows as an HTML fragment.
 * Parameters: start (first row, default 0), count (rows, default 25), sortColumn, sortOrder
 * (ascending/descending) and direction ("previous" pages backwards).
 */
public abstract class TableServlet extends HttpServlet
{
  private static final long serialVersionUID = 1L;
  private static final int DEFAULT_COUNT = 25;

  public abstract Collection<HtmlNode> getNextEntries(int startingIndex, int numberOfEntries,
                                                      String sortColumn,
                                                      Constants.Sort sortOption,
                                                      HttpServletRequest request);

  public abstract Collection<HtmlNode> getPreviousEntries(int startingIndex, int numberOfEntries,
                                                          String sortColumn,
                                                          Constants.Sort sortOption,
                                                          HttpServletRequest request);

  public void doGet(HttpServletRequest req, HttpServletResponse resp)
    throws ServletException, IOException
  {
    if (!AdminUtils.validateSession(req))
    {
      resp.sendError(HttpServletResponse.SC_FORBIDDEN);
      return;
    }
    int start = getInt(req, "start", 0);
    int count = getInt(req, "count", DEFAULT_COUNT);
    String sortColumn = req.getParameter("sortColumn");
    Constants.Sort sort = Constants.Sort.getEnum(req.getParameter("sortOrder"));

    Collection<HtmlNode> rows = "previous".equals(req.getParameter("direction")) ?
      getPreviousEntries(start, count, sortColumn, sort, req) :
      getNextEntries(start, count, sortColumn, sort, req);

    StringBuilder out = new StringBuilder();
    for (HtmlNode row : rows)
      row.write(out);
    resp.setContentType("text/html; charset=UTF-8");
    resp.getWriter().print(out);
  }

  public void doPost(HttpServletRequest req, HttpServletResponse resp)
    throws ServletException, IOException
  {
    doGet(req, resp);
  }

  private static int getInt(HttpServletRequest req, String name, int defaultValue)
  {
    try
    {
      int value = Integer.parseInt(req.getParameter(name).trim());
      return (value < 0) ? defaultValue : value;
    }
    catch (RuntimeException e)
    {
      return defaultValue;
    }
  }
}
