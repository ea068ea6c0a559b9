/*
 * Renders report parameters inside a floating dialog instead of inline. preRender opens a hidden
 * container div and sets a baseZIndex property that stays in prop until postRender closes the div
 * and removes it. postRender queues scripts that show the parameter elements, and puts the
 * dialog-building script at the front of the inherited init-function buffer.
 * renderJsGlobalFunctions emits a script that declares the paramDialog variable as null and
 * defines showParam. Because of that declaration, the init script's null check builds the dialog
 * once, and later showParam calls draw it again.
 */
package oracle.xdo.servlet.ui;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.help.HelpUtil;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * Renders the parameters using a Float Dialog.
 *
 */
public final class DialogParameterRenderer extends ParameterRenderer
{
  /**
   * JavaScript global that holds the dialog; renderShowParamJs declares it, and the script built
   * by renderDialog assigns it.
   */
  private static final String JS_VAR_DIALOG = "paramDialog";

  protected void preRender(final PrintWriter out,
                           ReportRequest request,
                           ReportContext ctx,
                           final HttpServletRequest req,
                           XDOPrincipal currentUser,
                           Properties prop,
                           boolean isRepublish) throws IOException
  {
    // This property exists only while rendering; postRender removes it again.
    prop.setProperty("baseZIndex", "20");
    // The container stays hidden until the init script appended in postRender switches it to block
    // display.
    out.println("<div id='xdo:parametersCtnr' style='display: none;'>");
  }

  protected void postRender(final PrintWriter out,
                            ReportRequest request,
                            ReportContext ctx,
                            final HttpServletRequest req,
                            XDOPrincipal currentUser,
                            Properties prop,
                            boolean isRepublish) 
    throws IOException
  {
    out.println("</div>");

     // Add the function to show the parameters.
    m_jsInitFunctions.append(
                             UIUtils.renderJsElementDisplay("xdo:parameters",
                                                            UIUtils.DISPLAY_BLOCK));
    m_jsInitFunctions.append(
                             UIUtils.renderJsElementDisplay("xdo:parametersCtnr",
                                                            UIUtils.DISPLAY_BLOCK));
    
    final StringBuffer dialogScript = renderDialog(req, prop, isRepublish);
    // Inserting at index 0 makes the dialog creation run before the display calls appended just
    // above, and before any init code already in the buffer.
    m_jsInitFunctions.insert(0, dialogScript);

    // Remove the property used to create the dialog and render the parameters.
    prop.remove("baseZIndex");
  }

  /**
   * Builds the JavaScript that creates the dialog on first use, moves the toolbar element into its
   * body and, unless republishing, draws it. The script is logged at level 1 and returned for
   * postRender to prepend.
   */
  private StringBuffer renderDialog(HttpServletRequest req, final Properties prop, boolean isRepublish)
  {
    assert (req != null);
    assert (prop != null);
    
    String helpFile = null;

    try
    {
      // Any failure to resolve the help target leaves helpURL as an empty string instead of
      // stopping the rendering.
      helpFile = HelpUtil.getHelpFileTarget(req, "report_viewer");
    }
    catch (Exception e)
    {
      helpFile = "";
    }
    
    final StringBuffer buffer = new StringBuffer(1024);
    final String id = "xdo:paramDialog";
    
    // Create the floating dialog
    buffer.append("if(").append(JS_VAR_DIALOG).append(" == null){\n");
    buffer.append(JS_VAR_DIALOG).append(" = new FloatDialog({");
    buffer.append("id: '").append(id).append("', ");
    buffer.append("title: '").append(NLSUtils.getString(req, "EDITOR_JS_PARAMS", "Parameters")).append("', ");
    buffer.append("width: 800, ");
    buffer.append("height: 500, ");
    buffer.append("pdfTop: true, ");
    buffer.append("canResize: true, ");
    // Text direction comes from the START property and defaults to left when it is not set.
    buffer.append("dir: '").append(prop.getProperty("START", "left")).append("', ");
    buffer.append("helpURL: '").append(helpFile).append("' ");
    buffer.append("});\n");

    // In republish mode the dialog gets only a Cancel button; otherwise OK hides the dialog and
    // returns the result of run().
    if ( ! isRepublish )
    {
      buffer.append(JS_VAR_DIALOG).append(".addButton(RES_OK, function(){").append(JS_VAR_DIALOG).append(".hide(); return run(); });\n");
    }

    buffer.append(JS_VAR_DIALOG).append(".addButton(RES_CANCEL);\n");
    
    buffer.append(JS_VAR_DIALOG).append(".create();\n");
    buffer.append("}\n");

    // Add the dialog contents to the generated HTML frame

    buffer.append("var dialogBody = document.getElementById('").append(id).append("_dialogBody');\n");

    // Move the toolbar to the body of the dialog
    buffer.append("if (dialogBody){\n");

    // Let the dialog body scroll

    buffer.append("  dialogBody.parentNode.style.overflow = 'auto';\n");


    // The toolbar is moved only if it exists and is not already inside the dialog body, so a
    // second run does not clear the body again. The body's existing children are removed before
    // the toolbar is appended.
    buffer.append("var toolbarElem = document.getElementById('toolbar');");
    buffer.append("if(toolbarElem != null && toolbarElem.parentNode != dialogBody){");
    buffer.append("toolbarElem.parentNode.removeChild(toolbarElem);");
    buffer.append("while(dialogBody.firstChild != null){\n");
    buffer.append("dialogBody.removeChild(dialogBody.firstChild);\n");
    buffer.append("}\n");
    buffer.append("dialogBody.appendChild(toolbarElem);\n");
    buffer.append("}");
    buffer.append("}\n");

    // Republish output creates the dialog but does not draw it; a later showParam call draws it.
    if ( ! isRepublish )
    {
      buffer.append(JS_VAR_DIALOG).append(".draw();\n");
      
      if(( m_jsRendererInitFunctions!=null ) && ( m_jsRendererInitFunctions.length()>0 ))
      {
        // Run the renderer init functions after the dialog is drawn.
        buffer.append("setTimeout(function(){").append(m_jsRendererInitFunctions).append("}, 0);");
        buffer.append("\n");
      }
    }

    if (Logger.isEnabled(1))
    {
      Logger.log(this, "renderDialog: " + buffer.toString(), 1);
    }
    
    return buffer;
  }

  /**
   * Writes a single script block: any collected global functions, followed by the paramDialog
   * declaration and showParam.
   */
  protected void renderJsGlobalFunctions(PrintWriter out, 
                                         ReportRequest request,
                                         ReportContext ctx,
                                         final HttpServletRequest req,
                                         XDOPrincipal currentUser,
                                         Properties prop,
                                         boolean isRepublish)
  {
    out.print("<script language='JavaScript' type='text/javascript'>");
         
    if(( m_jsGlobalFunctions != null ) && ( m_jsGlobalFunctions.length() > 0 ))
    {
      out.println(m_jsGlobalFunctions.toString());
    }     

    out.println(renderShowParamJs(request, ctx, req, currentUser, prop, isRepublish));
    
    out.print("</script>");
  }

  // renders the code to show the dialog 
  private String renderShowParamJs(ReportRequest request, ReportContext ctx,
                                   final HttpServletRequest req,
                                   XDOPrincipal currentUser,
                                   Properties prop,
                                   boolean isRepublish)
  {
    StringBuilder builder = new StringBuilder(50);
    // Declaring the variable null here lets the init script's null test create the dialog only
    // once. showParam calls draw on the variable directly, so it needs that script to have run
    // first.
    builder.append("var ").append(JS_VAR_DIALOG).append(" = null;\n");
    builder.append("var showParam = function(){\n");
    builder.append(JS_VAR_DIALOG).append(".draw();\n");
    builder.append("}\n");
    return builder.toString();
  }
}
