/*
 * Serves the listreportparameters action by writing a parameters element with one empty parameter
 * element per defined report parameter. execute sets the XML content type and delegates to
 * printParameters. The combined layouts-and-parameters action also calls printParameters, so that
 * method must open and close its own element and write nothing outside it.
 */
package oracle.xdo.servlet.resources.action;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLDecoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.util.HTMLUtil;

/**
 * Lists the parameters of the report named by _xdo as XML, the sibling of listreportlayouts:
 * &lt;parameters&gt;&lt;parameter name=".." prompt=".." datatype=".." hidden="true|false"/&gt;...
 */
public class ListReportParameters extends Action
{
  public ListReportParameters()
  {
    m_actionName = "listreportparameters";
  }

  public void execute(HttpServletRequest request, HttpServletResponse response) throws IOException
  {
    response.setContentType("text/xml;charset=UTF-8");
    PrintWriter out = response.getWriter();
    printParameters(request.getParameter("_xdo"), out);
    out.flush();
  }

  /**
   * A blank path, or a report that cannot be loaded (logged), gives an empty list.
   */
  static void printParameters(String resourcePath, PrintWriter out) throws IOException
  {
    out.print("<parameters>\n");
    if (resourcePath != null && resourcePath.trim().length() > 0)
    {
      // Trimmed and decoded as UTF-8, the same way the combined action decodes the path for its
      // catalog lookup.
      String currentPath = URLDecoder.decode(resourcePath.trim(), "UTF-8");
      try
      {
        // Any failure while loading the report or reading its context falls to the catch below,
        // including a null report. Parameters already printed stay in the output, and the closing
        // tag still follows.
        Report report = ReportRepository.getReport(currentPath);
        ParameterDefinition[] params = report.getReportContext().getParameterDefinitions();
        if (params != null)
        {
          for (ParameterDefinition p : params)
          {
            if (p == null) continue;
            // Each text value goes through attr, so a null becomes an empty attribute and the rest
            // is escaped by HTMLUtil.escape; hidden prints as true or false.
            out.print("<parameter name=\"" + attr(p.getName()) +
                      "\" prompt=\"" + attr(p.getPrompt()) +
                      "\" datatype=\"" + attr(p.getDataType()) +
                      "\" hidden=\"" + p.isHidden() + "\"/>\n");
          }
        }
      }
      catch (Exception e)
      {
        // The error is logged and swallowed, so the caller still gets a closed, possibly empty
        // list.
        Logger.log(ListReportParameters.class, e, 4);
      }
    }
    out.print("</parameters>\n");
  }

  /**
   * For example, a parameter without a prompt prints prompt="" instead of the text null.
   */
  private static String attr(String s)
  {
    return (s == null) ? "" : HTMLUtil.escape(s);
  }

  public String getName()
  {
    return m_actionName;
  }
}
