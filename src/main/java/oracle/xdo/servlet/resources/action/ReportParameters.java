/*
 * Renders the parameter panel of a report or data model as an HTML fragment for one request.
 * execute chooses the source from request parameters: `_xdm` with a trigger name, otherwise
 * `_xdo`. It then gathers the parameter definitions, flags the parameter named by `changedParam`
 * while rendering, and appends the renderer's init script. The whole fragment is built in memory
 * and copied to the response only at the end, so a failure before that point sends just an escaped
 * error element. getParameterRenderer picks the renderer from `_xmode` or from the report context.
 */
package oracle.xdo.servlet.resources.action;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.HttpReportRequest;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.ParameterRenderer;
import oracle.xdo.servlet.ui.RendererUtil;
import oracle.xdo.servlet.ui.RootRenderer;
import oracle.xdo.servlet.util.HTMLUtil;
import oracle.xdo.servlet.util.IOUtil;

public class ReportParameters extends Action
{
  public ReportParameters()
  {
    // Action key returned by getName.
    m_actionName = "reportparameters";
  }

  @Override
  public void execute(HttpServletRequest request, HttpServletResponse response)
          throws IOException
  {
    response.setContentType("text/html;charset=UTF-8");
    OutputStream out = response.getOutputStream();
    // Collects the whole fragment before anything is written, so an exception during rendering
    // leaves the response holding only the error output.
    ByteArrayOutputStream bo = new ByteArrayOutputStream(5000);
    PrintWriter buffer = new PrintWriter(bo);

    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    HttpSession session = request.getSession();
    Locale uiLocale = NLSUtils.getCurrentLocale(request);
    
    try
    {
      //  get report
      Report report = null;
      ParameterDefinition[] params = null;
      
      String datamodelAbsPath = request.getParameter("_xdm");
      String triggerName = request.getParameter("_xdm_trigger");
      String reportAbsPath = request.getParameter("_xdo");
      String paramName = request.getParameter("changedParam");

      // `_xdm` takes precedence over `_xdo`; for a data model only the parameters of the named
      // event trigger are rendered, not the full definition list.
      if (datamodelAbsPath != null && datamodelAbsPath.trim().length() > 0)
      {
        report = ReportRepository.getDataModelFromCache(datamodelAbsPath);
        params = report.getReportContext().getEventTriggerparameters(triggerName);
      }
      else if (reportAbsPath != null && reportAbsPath.trim().length() > 0)                
      {
        
        // An `_xdo` path carrying the data model extension is loaded through the data model cache
        // instead of as a viewer-mode report in the UI locale.
        if (reportAbsPath.endsWith(ResourceType.DataModel.getExtension()))
        {
          report = ReportRepository.getDataModelFromCache(reportAbsPath);
        }
        else
        {
          report = ReportRepository.getReport(reportAbsPath, uiLocale, ReportRepository.Mode.Viewer);
        }
        
        params = report.getReportContext().getParameterDefinitions();
      }

      HttpReportRequest req = new HttpReportRequest(request);
      Properties prop = RootRenderer.getRenderingProperties(request, session, report.getReportContext(), user);

      String mode = request.getParameter("_xmode");
      ReportContext reportContext = report.getReportContext();
      // The changed flag is set only around the render call and reset right after, so it does not
      // stay on the context's definition for later renders.
      if (paramName != null){
        ParameterDefinition pd = reportContext.getParameterDefinition(paramName);
        pd.setIsChanged(true);
      }
      ParameterRenderer pr = getParameterRenderer(mode, reportContext);
      
      pr.render(params, buffer, req, reportContext, request, user, prop, false);
      
      if (paramName != null){
        reportContext.getParameterDefinition(paramName).setIsChanged(false);
      }
      
      // The script element is emitted only for a non-empty script, so a renderer without init
      // functions adds nothing after the markup.
      String script = pr.getJsInitFunctions();

      if ((script != null) && (script.length() > 0))
      {
        buffer.print("<script>");
        buffer.print(script);
        buffer.print("</script>");
      }

      buffer.flush();

      IOUtil.readWrite(new ByteArrayInputStream(bo.toByteArray()), out,
              true, false);

      out.flush();    
    }
    catch (CreateException ce)
    {
      // Both exception kinds are logged at level 4 and their message is returned to the caller
      // inside an error element.
      Logger.log(this, ce, 4);
      printError(ce, out);
    }
    catch (Exception e)
    {
      Logger.log(this, e, 4);
      printError(e, out);
    }
  }
  
  /**
   * Buffers an `<error>` element holding the HTML-escaped exception message, then copies it to the
   * response stream.
   */
  private void printError(Throwable t, OutputStream out) throws IOException
  {
    ByteArrayOutputStream bo = new ByteArrayOutputStream(1000);
    PrintWriter buffer = new PrintWriter(bo);
    
    buffer.print("<error>");
    buffer.print(HTMLUtil.escapeHTMLElement(t.getMessage()));
    buffer.print("</error>");

    buffer.flush();

    IOUtil.readWrite(new ByteArrayInputStream(bo.toByteArray()), out,
            true, false);

    out.flush();
  }
  
  private ParameterRenderer getParameterRenderer(String mode, ReportContext reportContext)
  {
    // Scheduler mode uses a plain ParameterRenderer bound to the parent window; every other mode
    // gets the renderer matching the parameter location stored in the report context.
    if ("sched".equals(mode))
    {
      ParameterRenderer pr = new ParameterRenderer();
      pr.setUseParentWindow(true);
      return pr;
    }
    else
    {
      int paramLocation = RendererUtil.getParamLocation(reportContext);
      return RendererUtil.getParameterRenderer(paramLocation);
    }
  }      

  public String getName()
  {
    return m_actionName;
  }
}
