/*
 * Renders report parameters in the side column, one per row, inside a container that starts
 * hidden. preRender opens that container and postRender closes it, so the two must be paired
 * around the parameter output. postRender can add an apply button, then queues a script in
 * m_jsInitFunctions that shows the container and defers any renderer-specific init code with
 * setTimeout. renderJsGlobalFunctions adds showParam and closeParam, which both click the column
 * divider link.
 */
package oracle.xdo.servlet.ui;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.ParameterDefinitionUtil;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportDisplayOptions;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.Utils;

/**
 * This class will render parameters in the left side of the report pane.
 *
 * It will render each parameter on a separated line
 * 
 * And it does not support the display row feature.
 *
 */

public class SideParameterRenderer
  extends ParameterRenderer 
{
  public SideParameterRenderer()
  {
    super();
  }

  /**
   * Always returns 1
   */
  protected int getColumns(List<ParameterDefinition> parameters,
                        ReportRequest request,
                        ReportContext ctx,
                        HttpServletRequest req,
                        XDOPrincipal currentUser,
                        Properties prop)
    throws IOException
  {
    // The column count is fixed at 1 whatever the inputs, so the base renderer lays out each
    // parameter on its own row.
    return 1;
  }
  
  /**
   * Always returns false, since side param renderer does not
   * support display row feature.  
   */
  protected boolean isDisplayRowEnabled(List<ParameterDefinition> parameters)
  {
    // This override is what turns the display-row layout off for this renderer, whatever the
    // parameter definitions ask for.
    return false;
  }
  
  /**
   * Returns the list of visible parameters, sorted by display row
   * when the base renderer has display row enabled.
   */
  protected List<ParameterDefinition> getVisibleParameters(ParameterDefinition[] params)
  {
    // Only the visible subset is kept; hidden parameters never reach the layout.
    List<ParameterDefinition> list = ParameterDefinitionUtil.getVisibleParameters(params);
    if (list != null && list.size() > 0)
    {
      // This calls super on purpose: this class's own isDisplayRowEnabled always returns false, so
      // calling it would skip the sort even when the definitions carry display rows.
      if (super.isDisplayRowEnabled(list))
      {
        Collections.sort(list, ParameterDefinitionUtil.DISPLAY_ROW_COMPARATOR);
      }

      // The list is wrapped read-only, so callers cannot reorder or change the sorted result.
      return Collections.unmodifiableList(list);
    }

    // A null or empty result from the utility becomes an empty list, so callers never get null.
    return Collections.emptyList();
  }

  /**
   * Opens the hidden parameter container and prints a spacer.
   */
  protected void preRender(PrintWriter out,
                                    ReportRequest request,
                                    ReportContext ctx,
                                    HttpServletRequest req,
                                    XDOPrincipal currentUser,
                                    Properties prop, boolean isRepublish)
    throws IOException 
  {

    // The container starts with display none; the script that postRender queues switches it to
    // block once the page has loaded its init functions.
    out.println("<div id='xdo:parametersCtnr' style='display: none;'>");

    String context = req.getContextPath();
    // The 1-by-10px spacer image puts a small gap above the first parameter.
    out.println("<div><img src='"
                             +Utils.getStaticContentPath(context,"/resource/blafplus/generic/spacer.gif")
                             +"' alt='' width='1' height='10px' border='0'/></div>");     
  }

  protected void postRender(PrintWriter out,
                                    ReportRequest request,
                                    ReportContext ctx,
                                    HttpServletRequest req,
                                    XDOPrincipal currentUser,
                                    Properties prop, boolean isRepublish)
    throws IOException 
  {
    // The button appears only when this property equals "true", ignoring case; a missing property
    // gives null and no button.
    String showApplyButton = prop.getProperty("SHOW_APPLY_BUTON");
    if ("true".equalsIgnoreCase(showApplyButton))
    {
      out.println("<table border='0' cellspacing='0' cellpadding='0' class='fieldText parameters' role='presentation'><tbody>");
      out.println("<tr>");
      ReportDisplayOptions opts = ctx.getDisplayOptions();
     // The empty cell is added only when display options exist and the prompt location is 2; null
     // options skip it.
     if (opts != null && 2 == opts.getParameterPromptLocation())
      {
        out.println("<td>");//reserve an empty column before the apply button
        out.println("</td>");  
      }
      out.println("<td>");
      out.println(renderApply(req, prop,isRepublish));
      out.println("</td>");
      out.println("</tr>");
      out.println("</tbody></table>");
    }
    
    // This closes the container div opened in preRender.
    out.println("</div>");

    // The display switch is queued with the other init functions rather than written now, so the
    // container becomes visible only when those functions run.
    m_jsInitFunctions.append(UIUtils.renderJsElementDisplay("xdo:parametersCtnr",UIUtils.DISPLAY_BLOCK));

    // Renderer init code runs inside setTimeout with delay 0, so it runs after the current init
    // script, and therefore after the container has been set to display block.
    if (m_jsRendererInitFunctions != null && m_jsRendererInitFunctions.length() > 0)
    {
      m_jsInitFunctions.append("setTimeout(function(){").
                                                         append(m_jsRendererInitFunctions).
                                                        append("}, 0);");
    }
  }

  /**
   * START and END are inserted as the text-align and float values of the wrapper div, e.g. "left"
   * and "right" for left-to-right pages.
   */
  private String renderApply (HttpServletRequest req, Properties prop,
                              boolean isRepublish)
  {
    String align_start = prop.getProperty("START");
    String align_end = prop.getProperty("END");
    StringBuilder sb = new StringBuilder();
    sb.append("<div class='SideParamApplyButtonCtnr' style='text-align: ").append(align_start).
                                                                        append("; float: ").
                                                                        append(align_end).
                                                                        append("; '>");
    sb.append(ParameterDefinitionUtil.addApplyButton(req, isRepublish));
    sb.append("</div>"); 
    return sb.toString();
  }

  protected void renderJsGlobalFunctions(PrintWriter out,
                                         ReportRequest request,
                                         ReportContext ctx,
                                         HttpServletRequest req,
                                         XDOPrincipal currentUser,
                                         Properties prop, boolean isRepublish)
  {
    // The base global functions are written first, and this renderer's script block follows them.
    super.renderJsGlobalFunctions(out, request, ctx, req, currentUser, prop, isRepublish);

    out.print("<script language='JavaScript' type='text/javascript'>");
    // showParam opens or closes the side column by firing a click on the divider link; closeParam
    // is the same function, so both calls toggle the column.
    out.println("var showParam = function(){");
    out.println("    EventUtils.fireEvent('leftcol_dividerlink', 'click', 'MouseEvents');");
    out.println("}");
    out.println("var closeParam = showParam;");
    out.print("</script>");       
  }
}
