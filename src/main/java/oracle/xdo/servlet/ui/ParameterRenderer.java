package oracle.xdo.servlet.ui;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.ParameterDefinitionUtil;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.ConnectionMap;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataSourceConnections;
import oracle.xdo.servlet.data.bind.ReportParameterBoundValue;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.HTMLUtil;

/**
 * Renders parameters.
 *
 */
public class ParameterRenderer
{
  protected static final String PARAM_SECTION_ID = "xdo:parametersTable";
  protected static final String REPORT_FORM_NAME =
    "xdoRptForm";

  /**
   * <code>m_useParentWindow</code> is true if the parameters form is in the parent
   * window. For example, the parameters form is in the parent window
   * when a report is run in the report viewer within Springboard.
   * <code>m_useParentWindow</code> is false if it is in the current
   * window.
   */
  protected boolean m_useParentWindow = false;
  /**
   * init functions contains buffer that will be built-up based upon
   * requester functionality needed to perform on page load, i.e. date
   * picker needs to be rendered onload.
   */
  protected StringBuffer m_jsInitFunctions = new StringBuffer(2000);

  /**
   * The double quotes are part of the value, so it can be written directly as an HTML attribute
   * value. "return false" stops the default action.
   */
  protected String m_applyParameterChangeJSFunction = "\"applyParameterChange();return false;\"";

  /**
   * global functions buffer is used to return JS functions being
   * provided by the requester. Ie, if a parameters form is used when
   * running a jsp:include.
   */
  protected StringBuffer m_jsGlobalFunctions = new StringBuffer(1000);

  /**
   * Additional js functions for current form
   */
  protected StringBuilder m_jsRendererInitFunctions = new StringBuilder();

  public final static String GET_XML_PAGE_PARAMAS = "getXmlPageParams";

  /**
   * Default constructor.
   */
  public ParameterRenderer()
  {
    super();
  }

  /**
   * Called to set/reset window usage for multiple runs of parameters
   * renderers.
   *
   * @param state boolean state if parentWindow is to be used. When
   *              false, uses other window.
   */
  public void setUseParentWindow(boolean state)
  {
    m_useParentWindow = state;
  }

  /**
   * Called to get/reset window usage for multiple runs of parameters
   * renderers.
   *
   * @return boolean state to determine if render is presuming to use parent window
   */
  public boolean getUseParentWindow()
  {
    return m_useParentWindow;
  }

  /**
   * Called to obtain the custom JS functions that require
   * accompianment to report parameter jsp page entity. For example,
   * date calendar function can be driven with onLoad from here.
   *
   * @return String JavaScript handler, available for rendering directly to page.
   */
  public String getJsInitFunctions()
  {
    // This holds everything appended by every render call on this instance. Nothing in this class
    // clears the buffers, so a reused instance keeps its earlier scripts.
    return m_jsInitFunctions.toString();
  }


  /**
   * Render parameters found in IReportContext.
   *
   * @param out
   * @param request
   * @param ctx
   * @param req
   * @param currentUser
   * @param prop
   * @param isRepublish Rerender parameters
   * @throws IOException
   */
  public final void render(PrintWriter out, ReportRequest request, ReportContext ctx,
                           HttpServletRequest req, XDOPrincipal currentUser, Properties prop,
                           boolean isRepublish) throws IOException
  {
    ParameterDefinition[] params = ctx.getParameterDefinitions();
    render(params, out, request, ctx, req, currentUser, prop, isRepublish);
  }

  // TODO Group parameters by section/group/panel
  /**
   * Render parameters
   *
   * @param params Parameters to render
   * @param out
   * @param request
   * @param ctx
   * @param req
   * @param currentUser
   * @param prop
   * @param isRepublish Rerender parameters
   * @throws IOException
   */
  public final void render(ParameterDefinition[] params, PrintWriter out, ReportRequest request,
                           ReportContext ctx,
                           HttpServletRequest req, XDOPrincipal currentUser, Properties prop,
                           boolean isRepublish) throws IOException
  {
    // The finally block releases the connections even when rendering throws, for example on the
    // IOException built from a DataException.
    try {
      preRender(out, request, ctx, req, currentUser, prop, isRepublish);
      if (params != null) {
        out.println("<table class=\"fieldText parameters\" summary=\"\" cellspacing=\"0\" role=\"presentation\" >");
        // Parameters read this flag in renderHTML. It is stored as "true" or "false".
        prop.setProperty("useParentWindow", Boolean.toString(m_useParentWindow));
        List<ParameterDefinition> parameters = getVisibleParameters(params);
        // The layout is chosen from the first visible parameter alone. After sorting, that
        // parameter has the lowest display row.
        if (isDisplayRowEnabled(parameters)) {
          renderByDisplayRow(parameters, out, request, ctx, req, currentUser, prop,
                             isRepublish);
        } else {
          renderByColumns(parameters, out, request, ctx, req, currentUser, prop,
                          isRepublish);
        }
        out.println("</table>");
        //Parameter is changed after a rendering
        if (parameters != null) {
          for (int i = 0; i < parameters.size(); i++) {
            ParameterDefinition pdef = parameters.get(i);
            // Only visible parameters have their changed flag cleared. Hidden ones keep theirs.
            pdef.setIsChanged(false);
          }
        }
        // A size mismatch means getVisibleParameters dropped entries. Null entries in params also
        // cause a mismatch, and they are skipped below.
        if (parameters.size() != params.length) { // in case there're hidden parameters
          StringBuilder sb = new StringBuilder(512);
          for (ParameterDefinition paramDef : params) {
            if (paramDef != null) {
              if (!paramDef.isVisible()) {
                // The field name is the parameter name with a "_params" prefix; for example, P1
                // becomes "_paramsP1".
                String name = "_params" + paramDef.getName();
                String value = null;
                try {
                  // A hidden menu parameter takes its bound default first. Failing that it takes
                  // "*" when it has an all option, and otherwise the first LOV value.
                  if (paramDef.getParamType() == ParameterDefinition.ParamType.MENU) {
                    BoundValue bv = ctx.getBoundValue(paramDef.getName());
                    if (bv != null && bv instanceof ReportParameterBoundValue) {
                      value = ((ReportParameterBoundValue)bv).getDefaultValue();
                    }
                    if (value == null) {
                      String[] values = paramDef.getLOVValues(request, ctx);
                      if (paramDef.hasAllOption()) {
                        value = "*";
                      } else if (values != null && values.length > 0) {
                        value = values[0];
                      }
                    }
                  } else {
                    value = ctx.getString(paramDef.getName(), request);
                  }
                } catch (DataException e) {
                  // Only the message is kept. The DataException is not attached as the cause.
                  throw new IOException("Parameter name: " + paramDef.getName() + " " +
                                        e.getMessage());
                }
                // With no value found, the hidden field posts "*".
                if (value == null) {
                  value = "*";
                }

                // The value is escaped again when it is written. The name is escaped here because
                // it is used for both the id and the name attributes.
                value = UIUtils.restoreSpecialCharacters(UIUtils.cleanXss(value));
                name =
                    HTMLUtil.escapeHTMLElement(UIUtils.restoreSpecialCharacters(UIUtils.cleanXss(name)));
                sb.append("<input id='").append(name).append("' name='").append(name).append("' type=\"hidden\" value='").append(HTMLUtil.escapeHTMLElement(value)).append("' />");
              }
            }
          }
          out.println(sb.toString());
        }
      }
      // at location 3, post content is rendered only when there are visible parameters
      if (RendererUtil.getParamLocation(ctx) != 3 ||
          ( (RendererUtil.getParamLocation(ctx) == 3) &&
            (!getVisibleParameters(params).isEmpty()) ) ) {
        postRender(out, request, ctx, req, currentUser, prop, isRepublish);
      }
      // This comes last so that the global functions collected by add() for every parameter are
      // included.
      renderJsGlobalFunctions(out, request, ctx, req, currentUser, prop, isRepublish);
    } finally {
      Logger.log("ParameterRenderer.render:release connection from connMap...",
                 1);
      ConnectionMap.releaseConnections((ConnectionMap)DataSourceConnections.get());
    }
  }

  private void renderByDisplayRow(List<ParameterDefinition> parameters,
                                  PrintWriter out, ReportRequest request, ReportContext ctx,
                                  HttpServletRequest req, XDOPrincipal currentUser,
                                  Properties prop,
                                  boolean isRepublish) throws IOException
  {
    assert (parameters != null);
    int size = parameters.size();
    if (size > 0) {
      String alignEnd = prop.getProperty("END");

      // A new row starts whenever the display row number changes. This relies on the sorted order,
      // so rows 1,1,2 give two table rows and no row is repeated.
      int currRowNumber = parameters.get(0).getDisplayRowNumber();
      //post, pre render parameter index
      int curr = 0;
      out.println("<tr>");
      for (Iterator<ParameterDefinition> iter = parameters.iterator();
           iter.hasNext(); ) {
        ParameterDefinition parameter = iter.next();
        int rowNumber = parameter.getDisplayRowNumber();
        if (currRowNumber != rowNumber) {
          out.println("</tr>");
          out.println("<tr>");
          currRowNumber = rowNumber;
        }
        out.println(renderTd(alignEnd));
        // curr is the index in the sorted visible list and is passed to the per-parameter hooks.
        preAddParameter(parameters, curr, out, request, ctx, req, currentUser, prop,
                        isRepublish);
        add(parameter, out, request, ctx, req, currentUser, prop, isRepublish);
        postAddParameter(parameters, curr, out, request, ctx, req, currentUser, prop,
                         isRepublish);
        out.println("</td>");
        curr++;
      }
      out.println("</tr>");
    }
  }

  private void renderByColumns(List<ParameterDefinition> parameters,
                               PrintWriter out, ReportRequest request, ReportContext ctx,
                               HttpServletRequest req, XDOPrincipal currentUser,
                               Properties prop,
                               boolean isRepublish) throws IOException
  {
    String alignEnd = prop.getProperty("END");

    ParameterDefinition p;

    int columns =
      getColumns(parameters, request, ctx, req, currentUser, prop);
    // This guards against overrides of getColumns that return less than 1. Such a result falls
    // back to 2 columns.
    int cols = (columns < 1) ? 2 : columns;

    int k = -1;
    int len = parameters.size();
    // Full rows are written first. With 7 parameters and 3 columns, indexes 0-2 and 3-5 fill two
    // rows, k ends at 5, and index 6 goes to the remainder row.
    for (int i = 0; i + cols <= len; i += cols) {
      out.println("<tr>");
      for (int j = 0; j < cols; j++) {
        k = i + j;
        p = parameters.get(k);

        out.println(renderTd(alignEnd));
        preAddParameter(parameters, k, out, request, ctx, req, currentUser, prop,
                        isRepublish);
        add(p, out, request, ctx, req, currentUser, prop, isRepublish);
        postAddParameter(parameters, k, out, request, ctx, req, currentUser, prop,
                         isRepublish);
        out.println("</td>");
      }
      out.println("</tr>");
    }

    // If there are fewer parameters than columns, k stays -1 and the remainder row starts at 0. An
    // empty list gives k == size - 1, so no row is written.
    if (k != parameters.size() - 1) {
      out.println("<tr>");
      for (int j = k + 1, len1 = parameters.size(); j < len1; j++) {
        p = parameters.get(j);

        out.println(renderTd(alignEnd));
        preAddParameter(parameters, j, out, request, ctx, req, currentUser, prop,
                        isRepublish);
        add(p, out, request, ctx, req, currentUser, prop, isRepublish);
        postAddParameter(parameters, j, out, request, ctx, req, currentUser, prop,
                         isRepublish);
        out.println("</td>");
      }
      out.println("</tr>");
    }
  }

  private String renderTd(String alignEnd)
  {
    // alignEnd is used as a CSS class name. A missing property gives the class "null".
    return "<td class='" + alignEnd + "'>";
  }

  /**
   * Declare extra content to render before parameters
   *
   * @param out
   * @param request
   * @param ctx
   * @param req
   * @param currentUser
   * @param prop
   * @param isRepublish Rerender parameters
   * @throws IOException
   */
  protected void preRender(PrintWriter out, ReportRequest request, ReportContext ctx,
                           HttpServletRequest req, XDOPrincipal currentUser, Properties prop,
                           boolean isRepublish) throws IOException
  {
    //Nothing to do but may be subclass can do something.
  }

  /**
   * Declare extra content to render after parameters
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
  protected void postRender(PrintWriter out, ReportRequest request, ReportContext ctx,
                            HttpServletRequest req, XDOPrincipal currentUser,
                            Properties prop,
                            boolean isRepublish) throws IOException
  {
    //Nothing to do but may be subclass can do something.
  }

  /**
   * Declare extra content to render before a particular parameter
   *
   * @param parameters
   * @param parameterIndex  Parameter to be added index
   * @param out
   * @param request
   * @param ctx
   * @param req
   * @param currentUser
   * @param prop
   * @param isRepublish
   * @throws IOException
   */
  protected void preAddParameter(List<ParameterDefinition> parameters, int parameterIndex,
                                 PrintWriter out, ReportRequest request, ReportContext ctx,
                                 HttpServletRequest req, XDOPrincipal currentUser,
                                 Properties prop,
                                 boolean isRepublish) throws IOException
  {
    //Nothing to do but may be subclass can do something.
  }

  /**
   * Declare extra content to render after a particular parameter(usually for HTML end tag)
   *
   * @param parameters
   * @param parameterIndex  Parameter to be added index
   * @param out
   * @param request
   * @param ctx
   * @param req
   * @param currentUser
   * @param prop
   * @param isRepublish
   * @throws IOException
   */
  protected void postAddParameter(List<ParameterDefinition> parameters, int parameterIndex,
                                  PrintWriter out, ReportRequest request, ReportContext ctx,
                                  HttpServletRequest req, XDOPrincipal currentUser,
                                  Properties prop,
                                  boolean isRepublish) throws IOException
  {
    //Nothing to do but may be subclass can do something.
  }

  /**
   * Get the count of the maximum columns from parameterDefs.That's it would returns 4 if there exists two parameter at display row 1st, five params three in the row of display row 2nd,
   * seven params four in the row of display row 3rd and ten params six in the row of display row 4th.
   *
   * @param parameterDefs The parameter definitions which should be sorted by DisplayRow Number.
   * @return the count of the maximum columns
   */
  private int countColumns(List<ParameterDefinition> parameterDefs)
  {
    // This is called only when isDisplayRowEnabled holds, which means the list is not empty.
    // Collections.max would throw on an empty map.
    assert (parameterDefs != null);
    Map<Integer, Integer> map = new HashMap<Integer, Integer>();
    for (ParameterDefinition paramDef : parameterDefs) {
      int rowNumber = paramDef.getDisplayRowNumber();
      Integer count = map.get(rowNumber);
      if (count == null) {
        map.put(rowNumber, 1);
      } else {
        map.put(rowNumber, count + 1);
      }
    }
    // Example: display rows 1,1,2,2,2 give counts {1=2, 2=3}, so the result is 3.
    int max = Collections.max(map.values());
    return (max > 0) ? max : 1;
  }

  /**
   * Get the count of the columns
   *
   * @param parameters
   * @param request
   * @param ctx
   * @param req
   * @param currentUser
   * @param prop
   * @return  the count of the columns
   * @throws IOException
   */
  protected int getColumns(List<ParameterDefinition> parameters, ReportRequest request, ReportContext ctx,
                           HttpServletRequest req, XDOPrincipal currentUser, Properties prop) throws IOException
  {
    int result = 0;
    if (isDisplayRowEnabled(parameters)) {
      //Return count of the number of columns
      return countColumns(parameters);
    } else {
      // The context's column count is used only when it is positive. Otherwise the default of 1
      // applies.
      if (ctx != null && (result = ctx.getNumOfColumns()) > 0) {
        return result;
      }
    }
    //Return a default.
    return 1;
  }

  /**
   * Is the parameters displayed by displayRow
   *
   * @param parameters
   * @return true if the parameters displayed by displayRow
   */
  protected boolean isDisplayRowEnabled(List<ParameterDefinition> parameters)
  {
    if (parameters != null && parameters.size() > 0) {
      ParameterDefinition paramDef = parameters.get(0);
      // Only the first parameter is checked. A row number above 0 switches the whole list to
      // display-row layout.
      return paramDef != null && paramDef.getDisplayRowNumber() > 0;
    }
    return false;
  }

  /**
   * Add a parameter to the output writer.
   *
   * @see #render(PrintWriter, ReportRequest, ReportContext, HttpServletRequest, XDOPrincipal, Properties, boolean)
   */
  protected final void add(ParameterDefinition p, PrintWriter out, ReportRequest request,
                           ReportContext ctx,
                           HttpServletRequest req, XDOPrincipal currentUser,
                           Properties prop,
                           boolean isRepublish) throws IOException
  {
    if (p != null) {
      p.renderHTML(out, request, ctx, req, currentUser, prop, isRepublish);

      // renderHTML passes per-parameter scripts through these keys. Each key is removed after it
      // is read so the next parameter does not append it again.
      String jsInitFunc = prop.getProperty("jsInitFunction", "");
      if (jsInitFunc != null && jsInitFunc.length() > 0) {
        // A space separates consecutive functions in the buffer.
        m_jsInitFunctions.append(jsInitFunc).append(" ");
      }

      //remove, so it can be reset by next element
      prop.remove("jsInitFunction");

      String jsGlobalFunc =
        prop.getProperty("jsGlobalFunction", "");
      if (jsGlobalFunc != null && jsGlobalFunc.length() > 0) {
        m_jsGlobalFunctions.append(jsGlobalFunc).append(" ");
      }

      //remove, so it can be reset by next element
      prop.remove("jsGlobalFunction");
      String jsRendererFunc =
        prop.getProperty("jsRendererInitFunction", "");
      if (jsRendererFunc != null && jsRendererFunc.length() > 0) {
        m_jsRendererInitFunctions.append(jsRendererFunc).append(" ");
      }
      //remove, so it can be reset by next element
      prop.remove("jsRendererInitFunction");
    }
  }

  /**
   * Get visible ParameterDefinitions from the parameters.
   * This method will return ParameterDefinitions ordered by DisplayRow Number.If get visible ParameterDefinitions is empty, the method will return an empty list.
   *
   * @param params  ParameterDefinitions
   * @return
   */
  protected List<ParameterDefinition> getVisibleParameters(ParameterDefinition[] params)
  {
    // The list is sorted only when display rows are in use. Without them, the order from
    // ParameterDefinitionUtil is kept.
    List<ParameterDefinition> list = ParameterDefinitionUtil.getVisibleParameters(params);
    if (list != null) {
      if (isDisplayRowEnabled(list)) {
        //Sort for DisplayRow order.
        Collections.sort(list, ParameterDefinitionUtil.DISPLAY_ROW_COMPARATOR);
      }
      // Callers and hooks get a read-only list. A null result from the util becomes an empty list.
      return Collections.unmodifiableList(list);
    }
    return Collections.emptyList();
  }

  /**
   * Render global JavaScript functions
   *
   * @param out
   * @param request
   * @param ctx
   * @param req
   * @param currentUser
   * @param prop
   * @param isRepublish
   */
  protected void renderJsGlobalFunctions(PrintWriter out, ReportRequest request,
                                         ReportContext ctx,
                                         HttpServletRequest req, XDOPrincipal currentUser,
                                         Properties prop,
                                         boolean isRepublish)
  {
    // A script block is written even when there are no global functions.
    out.print("<script language='JavaScript' type='text/javascript'>");
    if (m_jsGlobalFunctions != null && m_jsGlobalFunctions.length() > 0) {
      out.println(m_jsGlobalFunctions.toString());
    }
    out.print("</script>");
  }
}
