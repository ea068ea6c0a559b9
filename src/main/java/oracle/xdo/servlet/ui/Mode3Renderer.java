package oracle.xdo.servlet.ui;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.HttpReportRequest;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.config.paramvo.PVOProvider;
import oracle.xdo.servlet.config.paramvo.ProviderConfigHandler;
import oracle.xdo.servlet.security.XDOPrincipal;

import org.owasp.esapi.ESAPI;

/**
 * Mode 3 renders the Mode 2 viewer with the parameters hidden.
 */
public class Mode3Renderer
  extends Mode2Renderer
{

  /**
   * Creates new Mode3Renderer
   */
  public Mode3Renderer()
  {
    // With this flag set, showParameters is false in both parameter renderers. The only exception
    // is renderPvoParameters when MODE is null.
    m_hideParameters = true;
  } // Mode3Renderer


  /**
   * This method renders PVO parameters.
   *
   * @param out - PrintWriter
   * @param request - HttpReportRequest
   * @param servletReq - HttpServletRequest
   * @param ctx : ReportContext
   * @param currentUser - XDOPrincipal
   * @param prop - Properties
   */
  protected void renderPvoParameters(PrintWriter out, HttpReportRequest request,
    HttpServletRequest servletReq, ReportContext ctx, XDOPrincipal currentUser,
    Properties prop)
  {
    if(Logger.isEnabled(1))
      Logger.log(this, "rendering PVO parameters", 1);

    // output a tag to make maincontent bookmark work
    out.print("<a id=\"maincontent\" name=\"maincontent\"></a>");

    // tool tip pane
    out.print("<div>");
    this.addDHTML(out, servletReq, prop);
    out.print("</div>");

    // render control
    if("true".equals(prop.getProperty("SHOW_CONTROL")))
    {
      out.print("<div id=\"p_region\">");

      String mode = prop.getProperty("MODE");
      // A null MODE shows the parameters. Otherwise they show only when the second character is
      // not '0' and m_hideParameters is clear, which never holds in this class. When they are
      // hidden, the footer below is still printed if MODE has fewer than three characters or its
      // third character is '1'.
      boolean showParameters = (mode == null) ||
        (((mode.length() <= 1) || mode.charAt(1) != '0') && !m_hideParameters);

      if(showParameters)
      {
        String providerName = ctx.getProducerName();
        if(providerName != null && providerName.length()>0)
        {
          PVOProvider provider =
            ProviderConfigHandler.getPVOProvider(providerName);
          if(provider != null)
          {
            String providerUri = provider.getUri();
            if(providerUri != null && providerUri.length()>0)
            {
              // The provider URI is loaded into an iframe of fixed 100px height.
              out.print("<iframe id='pvoFrame' " +
                "src='"+ providerUri +"' " +
                "height='100px' width='100%' " +
                "frameborder='0'></iframe>");
            }
            else
            {
              if(Logger.isEnabled(5))
                Logger.log(this,
                  "Provider URI for " + providerName +
                  " is undefined", 5);
            }
          }
          else
          {
            if(Logger.isEnabled(5))
              Logger.log(this,
                "Provider (" + providerName + ") is not found",
                5);
          }
        }
        else
        {
          if(Logger.isEnabled(5))
            Logger.log(this,
              "Provider name (" + providerName + ") is empty.",
              5);
        }
      }

      // form open
      StringBuilder sb = new StringBuilder(256);
      // The viewer page script looks this form up by the name xdoRptForm and reads its _xdo field.
      sb.append("<form id=\"").append("xdoRptForm").
      append("\" name=\"").append("xdoRptForm").
      append("\" method=\"POST\" action=\"").
      append(prop.getProperty("REQUEST_URL")).
      append("\" target=\"_self\" class=\"noSpaceForm\">");
      out.print(sb.toString());

      // add hidden fields
      addHiddenFields(out, request, ctx, prop);

      // mode is non-null here whenever showParameters is false
      if(showParameters || (mode.length() < 3) ||
        (mode.length() > 2 && mode.charAt(2) == '1'))
      {
        // print footer
        addFooter(out, request, servletReq, ctx, currentUser, prop);
      }

      // form close
      out.println("</form>");

      // close p_region
      out.println("</div>");
    }
    // if SHOW_CONTROL is set to false
    else
    {
      // control pane hidden
      out.print("<div id=\"p_region\" style=\"display:none\">");

      // form open
      StringBuffer sb = new StringBuffer(1000);
      // The form and hidden fields are still written when controls are hidden, so the page keeps
      // an xdoRptForm to submit.
      sb.append("<form id=\"").append("xdoRptForm").
      append("\" name=\"").append("xdoRptForm").
      append("\" method=\"POST\" action=\"").
      append(prop.getProperty("REQUEST_URL")).
      append("\" target=\"_self\" class=\"noSpaceForm\">");
      out.println(sb.toString());

      // add hidden fields
      addHiddenFields(out, request, ctx, prop);

      // print footer
      addFooter(out, request, servletReq, ctx, currentUser, prop);

      // form close
      out.println("</form>");

      out.print("</div>");
    }

  } // renderPvoParameters


  /**
   * This method renders parameters.
   *
   * @param out - PrintWriter
   * @param request - HttpReportRequest
   * @param servletReq - HttpServletRequest
   * @param ctx : ReportContext
   * @param currentUser - XDOPrincipal
   * @param prop - Properties
   */
  protected void renderBipParameters(PrintWriter out, HttpReportRequest request,
                            HttpServletRequest servletReq, ReportContext ctx,
                            XDOPrincipal currentUser, Properties prop)
    throws IOException
  {
    // Only the exact string "true" shows the control pane.
    boolean showControls = "true".equals(prop.getProperty("SHOW_CONTROL"));

    // output a tag to make maincontent bookmark work
    out.print("<a id=\"maincontent\" name=\"maincontent\"></a>");

    // tool tip pane
    out.print("<div>");
    addDHTML(out, servletReq, prop);
    out.print("</div>");

    // report parameters pane
    // parameter pane
    if (showControls)
    {
      // render control
      out.print("<div id=\"p_region\">");
      // form open
      StringBuffer sb = new StringBuffer(1000);
      sb.append("<form id=\"").append("xdoRptForm").
         append("\" name=\"").append("xdoRptForm").
         append("\" method=\"POST\" action=\"").
         append(prop.getProperty("REQUEST_URL")).
         append("\" target=\"_self\" class=\"noSpaceForm\">");

      out.println(sb.toString());

      // add hidden fields
      addHiddenFields(out, request, ctx, prop);
      String mode = prop.getProperty("MODE");
      if (mode != null)
      {
        // In this class, m_hideParameters makes this false for every non-null MODE.
        boolean showParameters =
          ((mode.length() <= 1) || mode.charAt(1) != '0') &&
          !m_hideParameters;

        if (showParameters)
        {
          out.print("<div id=\"xdo:parameters\" class='xdoParameters'>");
          out.print("</div>");
          addFooter(out, request, servletReq, ctx, currentUser, prop);
        }
        else if ((mode.length() < 3) ||
          (mode.length() > 2 && mode.charAt(2) == '1'))
        {
          // print footer
          addFooter(out, request, servletReq, ctx, currentUser, prop);
        }
      }
      else
      {
        out.print("<div id=\"xdo:parameters\" class='xdoParameters'>");
        out.print("</div>");
        addFooter(out, request, servletReq, ctx, currentUser, prop);
      }
      // form close
      out.println("</form>");
      out.print("</div>");
    }
    else
    {
      out.print("<div id=\"p_region\" style=\"display:none\">");
      // form open
      StringBuffer sb = new StringBuffer(1000);
      sb.append("<form id=\"").append("xdoRptForm").
         append("\" name=\"").append("xdoRptForm").
         append("\" method=\"POST\" action=\"").
         append(prop.getProperty("REQUEST_URL")).
         append("\" target=\"_self\" class=\"noSpaceForm\">");
      out.println(sb.toString());

      // add hidden fields
      addHiddenFields(out, request, ctx, prop);

      // With controls hidden, the footer is always printed.
      addFooter(out, request, servletReq, ctx, currentUser, prop);


      // form close
      out.println("</form>");
      out.print("</div>");
    }


  } // renderBipParameters


  /**
   * This method adds the hidden fields to the viewer HTML page.
   *
   * @param out - PrintWriter
   * @param request - ReportRequest
   * @param ctx : ReportContext
   * @param prop - Properties
   */
  protected void addHiddenFields(PrintWriter out, ReportRequest request,
    ReportContext ctx, Properties prop)
  {

    // check for re-publish option
    String republishId = request.getParameter("_xrepub");
    // The property is consulted only when the request parameter is null. An empty request value is
    // kept, and no field is then written.
    if(republishId == null)
      republishId =  prop.getProperty("_xrepub");

    if((republishId != null) && (republishId.length()>0))
    {
      out.print("<input type=\"hidden\" name=\"_xrepub\" value=\"" +
        UIUtils.cleanXss(republishId) + "\">");
    }

    // secure token
    HttpReportRequest hreq = (HttpReportRequest)request;
    // The request passed in must be an HttpReportRequest, or this cast throws.
    String sessionToken = hreq.getSessionToken();
    // The token field is written only for a non-empty token.
    if(sessionToken != null && !sessionToken.isEmpty())
    {
      out.print("<input type=\"hidden\" value=\"" +
        ESAPI.encoder().encodeForHTMLAttribute(sessionToken) +
        "\" name=\"" + "_sTkn" + "\">");
    }
    // asynch flag
    String asynchURLFlag = request.getParameter("_xasynch");
    // _xasynch is carried forward only when it is "false", compared without regard to case.
    if("false".equalsIgnoreCase(asynchURLFlag))
    {
      out.print("<input type=\"hidden\" value=\"false\" " +
        "name=\"_xasynch\">");
    }
    out.print("<input type=\"hidden\" value=\"\" name=\"_xpf\">");

    out.print("<input type=\"hidden\" value=\"\" name=\"_xpt\">");

    out.print("<input type=\"hidden\" value=\"false\" " +
      "id=\"_dFlag\" name=\"_dFlag\">");

    out.print("<input type=\"hidden\" value=\"0\" " +
      "id=\"_edIndex\" name=\"_edIndex\">");

    out.print("<input type=\"hidden\" value=\"0\" " +
      "id=\"_dIndex\" name=\"_dIndex\">");

    // download token
    out.print("<input type=\"hidden\" value=\"\" " +
      "id=\"_rToken\" name=\"_rToken\">");

    // run diagnostic
    out.print("<input type=\"hidden\" value=\"false\" " +
      "id=\"_ranDiag\" name=\"_ranDiag\">");

    // report path
    out.print("<input type=\"hidden\" value=\"" +
      UIUtils.cleanXss(request.getReportAbsPath())  + "\" name=\"" +
      "_xdo" + "\">");

    // The mode and locale fields are written only when their properties are set; an empty value
    // still produces a field.
    String mode = prop.getProperty("MODE");

    // mode
    if((mode != null))
    {
      out.print("<input type=\"hidden\" value=\"" + UIUtils.cleanXss(mode) +
        "\" name=\"" + "_xmode" + "\">");
    }

    // locale
    String localStr = prop.getProperty("REPORT_LOCALE");
    if((localStr != null))
    {
      out.print("<input type=\"hidden\" value=\"" +
        UIUtils.cleanXss(localStr) +
        "\" name=\"" +  "_xl" + "\">");
    }

    // add hidden parameter fields
    ParameterDefinition[] params = ctx.getParameterDefinitions();
    // A null parameter array writes no parameter fields. Each definition adds whatever markup
    // RendererUtil returns for it.
    if(params != null)
    {
      for (int i=0; i<params.length; i++)
      {
        // get hidden field for the parameter definition
        String hiddenField = RendererUtil.addHiddenField(request, ctx,
          prop, params[i]).toString();

        // add hidden field
        out.print(hiddenField);
      }
    } // if params

  } // addHiddenFields

} // Mode3Renderer
