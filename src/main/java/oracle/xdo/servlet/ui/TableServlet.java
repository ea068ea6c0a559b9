/*
 * Answers a paged table request. It reads the paging and sorting parameters, asks the subclass's
 * getNextEntries for that page, and writes each row's HTML into one buffer. The buffer is sent as
 * UTF-8 text/html only after all rows are built, so the response writer is not touched while rows
 * are still being produced. POST is handled exactly as GET.
 */
package oracle.xdo.servlet.ui;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Serves one "page" of rows of an HTML table: the subclass builds the rows, this class reads the
 * paging and sorting parameters of the request and writes the rows as an HTML fragment.
 * Parameters: start (first row, default 0), count (rows, default 25), sortColumn and sortOrder
 * (ascending/descending). The signed-in check is the SecurityFilter's.
 */
public abstract class TableServlet extends HttpServlet
{
  private static final long serialVersionUID = 1L;
  /**
   * Rows per page when count is missing, cannot be parsed or is negative.
   */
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
    int start = getInt(req, "start", 0);
    int count = getInt(req, "count", DEFAULT_COUNT);
    String sortColumn = req.getParameter("sortColumn");
    // sortColumn is passed on as given, possibly null; the subclass decides what it means.
    Constants.Sort sort = Constants.Sort.getEnum(req.getParameter("sortOrder"));

    StringBuilder out = new StringBuilder();
    for (HtmlNode row : getNextEntries(start, count, sortColumn, sort, req))
      row.write(out);
    resp.setContentType("text/html; charset=UTF-8");
    resp.getWriter().print(out);
  }

  public void doPost(HttpServletRequest req, HttpServletResponse resp)
    throws ServletException, IOException
  {
    doGet(req, resp);
  }

  /**
   * Parses a non-negative int parameter. A missing parameter makes getParameter return null and
   * trim throw a NullPointerException, which is caught like a NumberFormatException, so both give
   * the default. " 40 " gives 40, "0" gives 0, and "-5", "abc" and a value too large for an int
   * give the default.
   */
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
