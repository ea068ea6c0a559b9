/*
 * Wraps the parameter table in a hidden container and lets the page switch between that container
 * and the report's tabs and pane. The base render calls preRender to open the container, then
 * writes the table, then calls postRender, which adds the OK and Cancel buttons and closes the
 * container. After that, renderJsGlobalFunctions emits the showParam and closeParam scripts that
 * the buttons and the init code call. The isRepublish flag decides where the collected renderer
 * init script goes: on a first render it is queued to run on load, and on a republish it is placed
 * inside showParam.
 */
package oracle.xdo.servlet.ui;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.Utils;

public final class PageParameterRenderer extends ParameterRenderer
{
  @Override
  protected void preRender(PrintWriter out, ReportRequest request, ReportContext ctx,
                           HttpServletRequest req, XDOPrincipal currentUser, Properties prop,
                           boolean isRepublish) throws IOException
  {
    // The container starts hidden, so the parameters appear only once showParam() runs.
    out.println("<div id='xdo:parametersCtnr' style='display: none;'>");
  }

  @Override
  protected void postRender(PrintWriter out, ReportRequest request, ReportContext ctx,
                            HttpServletRequest req, XDOPrincipal currentUser, Properties prop,
                            boolean isRepublish) throws IOException
  {
    out.println(renderButtons(request, ctx, req, prop, isRepublish));
    out.println("</div>");
    //Show parameters on load
    if (!isRepublish) {
      // On a first render the panel opens on page load; the renderer init functions are appended
      // after showParam() so they follow it in the init string.
      m_jsInitFunctions.append("showParam();");
      if (m_jsRendererInitFunctions != null && m_jsRendererInitFunctions.length() > 0) {
        m_jsInitFunctions.append(m_jsRendererInitFunctions);
      }
    }
  }

  /**
   * Render buton section
   *
   * @param request
   * @param ctx
   * @param req
   * @param prop
   * @param isRepublish
   * @return
   */
  private CharSequence renderButtons(ReportRequest request, ReportContext ctx,
                                     HttpServletRequest req,
                                     Properties prop, boolean isRepublish) throws IOException
  {
    StringBuilder builder = new StringBuilder();
    String contextPath = req.getContextPath();

    String alignStart = prop.getProperty("START");
    String alignEnd = prop.getProperty("END");

    // The START and END properties are used directly as the container's text-align and float
    // values.
    builder.append("<div class='PageParamApplyButtonCtnr' style='text-align: ").append(alignStart).
      append("; float: ").
      append(alignEnd).
      append("'>");

    String applyText = NLSUtils.getString(req, "OK_BUTTON", "OK");
    // On republish OK is rendered disabled; otherwise it hides the panel and returns run()'s
    // result from the click handler.
    if (isRepublish) {
      builder.append(RendererUtil.renderDisabledButton(applyText));
    } else {
      String onClickFunction = "closeParam();\n return run();";
      builder.append(RendererUtil.renderButton(applyText, onClickFunction));
    }
    builder.append("<img src='" +
                   Utils.getStaticContentPath(contextPath,
                                              "/resource/blafplus/generic/spacer.gif") +
                   "' alt='' width='2px' height='1' border='0'/>");
    String cancelText = NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel");
    // Cancel only hides the panel and does not call run().
    String onClickFunction = "closeParam();";
    builder.append(RendererUtil.renderButton("cancelButton", cancelText, onClickFunction));
    builder.append("</div>");

    return builder;
  }

  /**
   * Append js function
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

    out.println("<script language='JavaScript' type='text/javascript'>");
    // Vars
    out.println("var showParam = function(){");
    out.println(UIUtils.renderJsElementDisplay("xdo:parametersCtnr", UIUtils.DISPLAY_BLOCK));
    out.println(UIUtils.renderJsElementDisplay("tabs", UIUtils.DISPLAY_NONE));
    out.println(UIUtils.renderJsElementDisplay("pane", UIUtils.DISPLAY_NONE));
    out.println("var toolbarParent = document.getElementById('toolbar').parentNode;");
    out.println("toolbarParent.style.overflow = 'auto';");
    out.println("toolbarParent.style.backgroundColor = 'white';");
    // Resetting the scroll position makes the panel open at its top.
    out.println("toolbarParent.scrollTop = 0;");
    //If republish, parameters are already visible.
    if (isRepublish && m_jsRendererInitFunctions != null && m_jsRendererInitFunctions.length() >
        0) {
      out.println(m_jsRendererInitFunctions.toString());
    }
    out.println("}");

    // closeParam undoes showParam: it hides the container, shows tabs and pane again, and clears
    // the inline overflow and background so the page's own styles apply.
    out.println("var closeParam = function(){");
    out.println(UIUtils.renderJsElementDisplay("xdo:parametersCtnr", UIUtils.DISPLAY_NONE));
    out.println(UIUtils.renderJsElementDisplay("tabs", UIUtils.DISPLAY_BLOCK));
    out.println(UIUtils.renderJsElementDisplay("pane", UIUtils.DISPLAY_BLOCK));
    out.println("var toolbarParent = document.getElementById('toolbar').parentNode;");
    out.println("toolbarParent.style.overflow = '';");
    out.println("toolbarParent.style.backgroundColor = '';");
    out.println("toolbarParent.scrollTop = 0;");
    out.println("}");
    out.println("</script>");
  }

}
