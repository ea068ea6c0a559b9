/*
 * Writes one XML reply holding both the layout file names and the parameter list of a report.
 * execute looks the report up in the catalog service to fill the templates section, then passes
 * the same raw _xdo value to ListReportParameters.printParameters, which loads the report through
 * ReportRepository for the parameters section. The outer elements are always written, so a blank
 * path or a null report gives empty sections.
 */
package oracle.xdo.servlet.resources.action;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.util.HTMLUtil;

/**
 * Answers listreportlayouts and listreportparameters in one call for the report named by _xdo:
 * &lt;report&gt;&lt;templates&gt;...&lt;/templates&gt;&lt;parameters&gt;...&lt;/parameters&gt;&lt;/report&gt;
 */
public class ListReportLayoutsAndParameters extends Action
{
  public ListReportLayoutsAndParameters()
  {
    m_actionName = "listreportlayoutsandparameters";
  }

  public void execute(HttpServletRequest request, HttpServletResponse response) throws IOException
  {
    response.setContentType("text/xml;charset=UTF-8");
    PrintWriter out = response.getWriter();
    String resourcePath = request.getParameter("_xdo");

    out.print("<report>\n<templates>\n");
    if (resourcePath != null && resourcePath.trim().length() > 0)
    {
      // The path is trimmed and URL-decoded here before it becomes a catalog path; printParameters
      // gets the undecoded value because it decodes it again itself.
      String currentPath = CatalogServiceUtil.toCatalogServicePath(URLDecoder.decode(resourcePath.trim(), "UTF-8"));
      // A null result, or a report without layouts, leaves the templates section empty rather than
      // failing.
      Report r = (Report) GlobalContext.getCatalogService().get(currentPath, Load.Entire);
      List<Layout> layouts = (r != null) ? r.getLayouts() : null;
      if (layouts != null)
      {
        for (Layout l : layouts)
        {
          // Null entries are skipped, and file names are escaped because they go into element
          // text.
          if (l != null)
            out.print("<template>" + HTMLUtil.escape(l.getFilename()) + "</template>\n");
        }
      }
    }
    out.print("</templates>\n");
    ListReportParameters.printParameters(resourcePath, out);
    out.print("</report>\n");
    out.flush();
  }

  public String getName()
  {
    return m_actionName;
  }
}
