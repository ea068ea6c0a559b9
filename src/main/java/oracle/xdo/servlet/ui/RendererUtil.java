/*
 * Static helpers for viewer markup: fixed element ids, the choice of parameter renderer from the
 * display options' location code, button HTML with quote-escaped titles, and hidden inputs
 * carrying a report parameter's values. getParamLocation reads the code from a ReportContext, and
 * getParameterRenderer turns that code into a renderer.
 */
package oracle.xdo.servlet.ui;

import java.util.Properties;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportDisplayOptions;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.util.HTMLUtil;

/**
 * A renderer utility method 
 */
public final class RendererUtil 
{
  public static final String HTML_ID_PARAMETERS = "xdo:parameters";
  public static final String HTML_ID_PARAMETERS_CONTENT_CONTAINER = "xdo:parametersCtnr";
  public static final String HTML_ID_REPORT_LAYOUT_TABS = "tabs";
  public static final String HTML_ID_REPORT_CONTENT_PANE = "pane";
  public static final String HTML_ID_PARAMETER_COLUMN = "leftcol";
  public static final String HTML_ID_REPORT_PARAMERTER_LINK = "xdo:reportParamLink";
  public static final String HTML_ID_TOOL_BAR = "toolbar";
  public static final String HTML_ID_CANCEL_BUTTON = "cancelButton";
  
  /**
   * No instances are made outside this class, and addHiddenField creates one only as the source
   * object for Logger calls.
   */
  private RendererUtil() 
  {
  }
  
  public static final int getParamLocation(ReportContext ctx)
  {
    // The assert runs only with assertions enabled; otherwise a null ctx fails on the next line.
    assert ctx != null;
    ReportDisplayOptions displayOptions = ctx.getDisplayOptions();
    // Without display options the code is 0, which getParameterRenderer maps to the normal viewer
    // renderer.
    return (displayOptions != null)
            ? displayOptions.getParameterLocation() 
            : 0;
  }

  /**
   * Codes 3, 2 and 1 give the dialog, page and side renderers, and any other value, including 0,
   * gives the normal viewer renderer. Each call makes a new renderer.
   */
  public static final ParameterRenderer getParameterRenderer(int paramLocation)
  {
    if (paramLocation == 3)
    {
      return new DialogParameterRenderer();
    }
    else if (paramLocation == 2)
    {
      return new PageParameterRenderer();
    }
    else if (paramLocation == 1)
    {
      return new SideParameterRenderer();
    }
    else
    {
      return new NormalViewerParameterRenderer();
    }
  }
  
  public static StringBuilder renderButton(String text, 
                                           String onClickFunction) 
  {
    return renderButton(null, text, onClickFunction);
  }
  
  public static StringBuilder renderButton(String id, String text, 
                                           String onClickFunction) 
  {
    // Only the title attribute is quote-escaped; the label and the onclick script are appended as
    // given. A null or blank id adds no id attribute, and otherwise the id is trimmed, so " ok "
    // becomes id='ok'. The mouse handlers swap the CSS class to show hover and press states.
    StringBuilder builder = new StringBuilder(100);
    builder.append("<button title=\"")
           .append(escapeJSString(text)).append("\" ") 
           .append(id == null || (id = id.trim()).length() <= 0 
                   ? "" 
                   : "id='" +id+"' ")
           .append("class=\"button\" ")
           .append("onmouseover=\"this.className='button_mo'\" ")
           .append("onmouseout=\"this.className='button'\" ")
           .append("onMouseDown=\"this.className='button_md'\" ")
           .append("onMouseUp=\"this.className='button_mo'\" ")
           .append("onclick=\"")
           .append(onClickFunction).append("\" ")
           .append("type=\"button\">")
           .append(text)
           .append("</button>");
    return builder;
  }

  public static String renderDisabledButton(String text) 
  {
    // The disabled attribute and an onclick that returns false keep the button inert, and
    // button_dis styles it.
    return new StringBuilder()
           .append("<button title=\"")
           .append(escapeJSString(text)).append("\" ")
           .append("class=\"button_dis\" ")
           .append("onclick=\"return false;\" ")
           .append("disabled ")
           .append("type=\"button\">")
           .append(text)
           .append("</button>")
           .toString();
  }

  /**
   * Escapes single and double quotes with a backslash.
   */
  public static String escapeJSString(String str)
  {
    if(str == null)
      return "";

    // Each quote gets a backslash, so It's "x" becomes It\'s \"x\". Backslashes themselves are
    // left as they are.
    StringBuffer sbuf = new StringBuffer();
    int length = str.length();
    for(int i=0; i<length; i++)
    {
      char ch = str.charAt(i);
      if(ch == '\'')
        sbuf.append("\\'");
      else if(ch == '\"')
        sbuf.append("\\\"");
      else
        sbuf.append(ch);
    }
    return sbuf.toString();
  }

  static CharSequence addHiddenField(ReportRequest request, 
                                         ReportContext ctx, Properties prop,
                                         ParameterDefinition param)
  {
    // A missing argument is logged when logging at that level is enabled, and it yields no markup.
    if (request == null || ctx == null || param == null)
    {
      if (Logger.isEnabled(1))
      {
        Logger.log(new RendererUtil(), "either request: " + request +
          " or ctx: " + ctx + " or param: " + param + " is null", 
          1);
      }

      return "";
    }

    String paramName = param.getName();
    String [] paramValues = null;
    String paramValue = null;

    try
    {
        // A text-input parameter is read as one string and any other type as an array. On a
        // DataException the failure is logged and paramValues stays null, so the result is empty.
        if(param.getParamType() == 
                    ParameterDefinition.ParamType.TEXT_INPUT) {
            paramValues = new String[] { 
                ctx.getString(paramName, request) };
        } else {
            paramValues = ctx.getStringArray(paramName, request);
        }
    }
    catch (DataException e)
    {
      RendererUtil util = new RendererUtil();
      Logger.log(util, "report: " + request.getReportAbsPath() + 
        ", param name: " + paramName, 4);
      Logger.log(util, e, 4);
    }
    StringBuffer hiddenFldStr = null;
    if(param.isHidden()) {
      for (int i = 0; paramValues != null && i < paramValues.length; i++)
      {
        if (hiddenFldStr == null)
        {
          hiddenFldStr = new StringBuffer();
        }

        // Values are trimmed and blanks are skipped. Each remaining value becomes its own hidden
        // input named "_params" plus the parameter name, with the value HTML-escaped. For name
        // dept and values " 10", "" and "20", two inputs named _paramsdept carry 10 and 20.
        paramValue = (paramValues[i] == null)?"":paramValues[i].trim();
        
        if (paramValue.length() > 0)
        {
          hiddenFldStr.append("<input type=\"hidden\" value=\"")
              .append(HTMLUtil.escapeHTMLElement(paramValue))
              .append("\" name=\"")
              .append("_params")
              .append(paramName)
              .append("\">");
        }
      }
      return (hiddenFldStr != null)?hiddenFldStr.toString():"";
    }
    // Parameters that are not hidden go through the same loop and markup.
    for (int i = 0; paramValues != null && i < paramValues.length; i++)
    {
      if (hiddenFldStr == null)
      {
        hiddenFldStr = new StringBuffer();
      }
      
      paramValue = (paramValues[i] == null)?"":paramValues[i].trim();
      
      if (paramValue.length() > 0)
      {
        hiddenFldStr.append("<input type=\"hidden\" value=\"")
                    .append(HTMLUtil.escapeHTMLElement(paramValue))
                    .append("\" name=\"")
                    .append("_params")
                    .append(paramName)
                    .append("\">");
      }
    }

    // The result is empty when there are no values or all of them are blank.
    return (hiddenFldStr != null)?hiddenFldStr.toString():"";
  }  
 
}
