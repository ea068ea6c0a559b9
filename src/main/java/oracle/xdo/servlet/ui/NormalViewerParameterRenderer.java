package oracle.xdo.servlet.ui;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * Used for published reports in an I-frame.
 *
 * Springboard uses the parent page for rendering Report Viewer
 * parameters.
 *
 */
public class NormalViewerParameterRenderer extends ParameterRenderer
{
  /**
   * Parameters apply button should be visible
   */
  private boolean showApplyButton = false;

  /**
   * Read whether the apply button should be shown
   *
   * @param out
   * @param request
   * @param ctx
   * @param req
   * @param currentUser
   * @param prop
   * @param isRepublish
   * @throws IOException
   */
  @Override
  protected void preRender(PrintWriter out, ReportRequest request, ReportContext ctx,
                           HttpServletRequest req, XDOPrincipal currentUser, Properties prop,
                           boolean isRepublish) throws IOException
  {
    // Only the text "true", in any case, shows the button. A missing property leaves it hidden.
    // render calls this before any parameter is added, so preAddParameter always sees the final
    // flag.
    showApplyButton = "true".equalsIgnoreCase(prop.getProperty("SHOW_APPLY_BUTON"));
  }

  @Override
  protected void preAddParameter(List<ParameterDefinition> parameters, int currentIndex,
                                 PrintWriter out,
                                 ReportRequest request, ReportContext ctx,
                                 HttpServletRequest req, XDOPrincipal currentUser,
                                 Properties prop,
                                 boolean isRepublish) throws IOException
  {
    // Only the last visible parameter gets "true". Every other index writes "false" explicitly so
    // an earlier value does not linger in the shared Properties. For example, with 3 parameters
    // and the flag on, only index 2 enables the button.
    prop.setProperty("ENABLE_APPLY_BUTTON",
                     (currentIndex == parameters.size() - 1 && showApplyButton ? "true" : "false"));
  }

  @Override
  protected void postRender(PrintWriter out, ReportRequest request, ReportContext ctx,
                            HttpServletRequest req, XDOPrincipal currentUser, Properties prop,
                            boolean isRepublish) throws IOException
  {
    // This runs only when render calls postRender. At location 3 with no visible parameters, these
    // renderer init functions are dropped.
    if (m_jsRendererInitFunctions != null && m_jsRendererInitFunctions.length() > 0) {
      m_jsInitFunctions.append(m_jsRendererInitFunctions);
    }
  }

  /**
   * Append js functions
   *
   * @param out
   * @param request
   * @param ctx
   * @param req
   * @param currentUser
   * @param prop
   * @param isRepublish
   */
  @Override
  protected void renderJsGlobalFunctions(PrintWriter out, ReportRequest request, ReportContext ctx,
                                         HttpServletRequest req, XDOPrincipal currentUser,
                                         Properties prop,
                                         boolean isRepublish)
  {
    super.renderJsGlobalFunctions(out, request, ctx, req, currentUser, prop, isRepublish);
    out.print("<script language='JavaScript' type='text/javascript'>");

    // The script runs as soon as it is parsed, so an element with id 'toolbar' must already be in
    // the page. Otherwise the style lines fail.
    out.println("var toolbar = document.getElementById('toolbar');");
    out.println("toolbar.style.overflow = 'auto';");
    out.println("toolbar.style.maxHeight = '33%';");
    // Vars
    out.println("var showParam = function(){");
    out.println("  toggleParamRegion();");
    out.println("}");

    // Both names call the same toggle, so either one flips the parameter region between shown and
    // hidden.
    out.println("var closeParam = showParam;");
    out.print("</script>");
  }
}
