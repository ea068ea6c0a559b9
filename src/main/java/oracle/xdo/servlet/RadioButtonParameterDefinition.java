package oracle.xdo.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Locale;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.data.bind.StringBoundValue;
import oracle.xdo.servlet.data.server.ValueSet;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;

/**
 * Represents a Radio Button in the report
 */
public class RadioButtonParameterDefinition extends ParameterDefinition
{
  private static final long serialVersionUID = -5858249767991691068L;
  private String m_valueSetId = null;
  private StringBoundValue m_promptBV;

  /**
   * Fixes the parameter type to radio buttons, so every instance reports RADIO_BUTTONS whatever is
   * loaded later.
   */
  public RadioButtonParameterDefinition()
  {
    m_paramType = ParameterDefinition.ParamType.RADIO_BUTTONS;
  }

  /**
   * Always reports not hidden. Visibility is carried separately through m_visible in getValue.
   */
  @Override
  public boolean isHidden()
  {
    return false;
  }

  /**
   * Retrieve the value of this Parameter object with values bound from within
   * the provided ReportRequest and ReportContext
   *
   * @param request   The report request object used to retrieve attribute data.
   * @param ctx       The report context object used to retrieve attribue data.
   * @returns An array of objects representing the value of this parameter.
   * @throws DataException if there is an error with binding
   */
  @Override
  public Parameter getValue(ReportRequest request, ReportContext ctx)
    throws DataException
  {
    // The value set is looked up once for labels and again for values. getValues also records the
    // list of values in the user context as a side effect. m_isMultiple is false because a radio
    // group allows only one selection.
    SelectParameter p = new SelectParameter();
    p.setName(m_name);
    p.setSubmitOnChange(m_submitOnChange);
    p.m_prompt = getPrompt(request, ctx);
    p.m_labels = getLabels(request, ctx);
    p.m_values = getValues(request, ctx);
    // The default shown is the current value held in the context under this parameter's name.
    p.m_defaultValue = ctx.getString(m_name, request);
    p.m_dataType = m_dataType;
    p.m_isVisible = m_visible;
    p.m_isMultiple = false;
    return p;
  }

  /**
   * Sets the name to be displayed for this Parameter.  The entry
   * provided can be a bind-substitution expression of the format #binding#
   *
   * @param prompt    The prompt to display.
   */
  @Override
  public void setPrompt(String prompt)
  {
    m_prompt = prompt;
    // getPrompt reads only the bound value. Setting m_prompt without this line would make
    // getPrompt return "".
    m_promptBV = new StringBoundValue(prompt);
  }

  /**
   * Sets the id of the entity that defines the value set for this Parameter.
   *
   * @param valueSetId  The id of the value set.
   */
  public void setValueSetId(String valueSetId)
  {
    m_valueSetId = valueSetId;
  }

  /**
   * Sets whether this Parameter has "All" option
   *
   */
  public void sethasAllOption(boolean hasAllOption)
  {
    m_allOption = hasAllOption;
  }

  /**
   * Retrieve the value to be displayed for this Parameter.  The entry
   * provided can be a bind-substitution expression of the format #binding#
   *
   * @param request   The report request object used to retrieve attribue data.
   * @param ctx       The report context object used to retrieve attribue data.
   * @returns The prompt value.
   * @throws DataException if there is an error while determining the value
   */
  public String getPrompt(ReportRequest request, ReportContext ctx)
    throws DataException
  {
    // A prompt that was never set gives an empty string, not null.
    if (m_promptBV == null)
    {
      return "";
    }

    // The locale comes from the request attribute first, then from the current user's
    // USER_UI_LOCALE property. If neither is present, the locale stays null and no translation is
    // tried.
    Locale locale = (Locale)request.getAttribute("_xuil");
    if (locale == null)
    {
      XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
      String uiLocale = user.getProperty("USER_UI_LOCALE");
      if (uiLocale != null)
      {
        locale = NLSUtils.buildLocale(uiLocale);
      }
    }

    String prompt = null;

    // A translation keyed by the parameter name is used only for a non-default locale. If that
    // lookup finds nothing, the bound prompt is used instead.
    if (locale != null && !m_defautlLocale.equals(locale))
    {
      ReportTranslation translation = ctx.getTranslation(locale);
      if (translation != null)
        prompt = translation.getTranslation(m_name);
      if (prompt == null)
      {
        prompt = (String)m_promptBV.getValue(request, ctx, DataTypes.STRING);
      }
    }
    else
    {
      prompt = (String) m_promptBV.getValue(request, ctx, DataTypes.STRING);
    }

    return prompt;
  }

  /**
   * Retrieve the "labels" of this Parameter object with values bound from within
   * the provided ReportRequest and ReportContext.
   *
   * @param request   The report request object used to retrieve attribute data.
   * @param ctx       The report context object used to retrieve attribue data.
   * @returns An array of Strings representing the labels for this parameter's value set.
   * @throws DataException if there is an error with binding
   */
  public String[] getLabels(ReportRequest request, ReportContext ctx)
    throws DataException
  {
    // A missing value set is an error, not an empty list.
    ValueSet vs = ctx.getValueSet(m_valueSetId, request);
    if (vs == null)
      throw new DataException("Value set does not exist: " + m_valueSetId);
    return vs.getLabels();
  }

  /**
   * Retrieve the "values" of this Parameter object with  values bound from within
   * the provided ReportRequest and ReportContext
   *
   * @param request   The report request object used to retrieve attribute data.
   * @param ctx       The report context object used to retrieve attribue data.
   * @returns An array of Strings representing the values for this parameter's value set.
   * @throws DataException if there is an error with binding
   */
  public String[] getValues(ReportRequest request, ReportContext ctx)
    throws DataException
  {
    // A missing value set is an error here as well, before any values are recorded.
    ValueSet vs = ctx.getValueSet(m_valueSetId, request);
    if (vs == null)
      throw new DataException("Value set does not exist: " + m_valueSetId);
    String[] values = vs.getValues();

    // add LOV values into user context
    addLOVToUserContext(request, values);

    return values;
  }
  
  /**
   * Records the allowed values, and the value picked first, under this report path and parameter
   * name. Nothing is recorded when there is no user context or the list is null or empty.
   * Duplicate values collapse in the set. For example, values {"A","B"} with the All option give
   * the set {"A","B","*"} with first value "*"; without All the first value is "A".
   */
  private void addLOVToUserContext(ReportRequest request, String [] values) {
      UserContext userContext = request.getUserContext();

      if (userContext != null && values != null && values.length > 0)
      {
          HashSet<String> lov = new HashSet<>(values.length);
          for (int i = 0; i < values.length; i++)
          {
              lov.add(values[i]);
          }
          
          String absPath = request.getReportAbsPath();
          String name = getName();
          if (hasAllOption()) {
              lov.add("*");
              userContext.setLOVFirstValue(absPath, name, "*");
          } else {
              userContext.setLOVFirstValue(absPath, name, values[0]);
          }
          userContext.setLOV(absPath, name, lov);
      }
  }
  
  // Implement and abstract method of ParameterDefinition
  @Override
  public int getUIType()
  {
    return ParameterDefinition.UITYPE_RADION_BUTTON;
  }

  // Implement and abstract method of ParameterDefinition
  @Override
  public void renderHTML(PrintWriter out, ReportRequest request,
                         ReportContext ctx, HttpServletRequest req,
                         XDOPrincipal currentUser,
                         Properties prop, boolean isRepublish)
    throws IOException
  {
    // All lookups run before any output is built. A DataException becomes an IOException naming
    // the parameter, and nothing is printed.
    String name = super.getHtmlParameterId(prop);
    String currentValue;
    String prompt;
    String [] labelList;
    String [] valueList;

    try
    {
      currentValue = ctx.getString(getName(), request);
      prompt = getPrompt(request, ctx);
      labelList = getLabels(request, ctx);
      valueList = getValues(request, ctx);
    }
    catch (DataException e)
    {
      throw new IOException("Parameter name: " + getName() + " " + e.getMessage(), e);
    }

    StringBuilder sb = new StringBuilder(1000);
    // The wrapper div carries the parameter id, and the script from buildJsFunc finds the element
    // by that id.
    sb.append("<div id=\'").append(name).append("\' class=\'radioButtonParam\'>");

    StringBuilder prefix = renderPrefix(ctx, prop, isRepublish, req);
    // Closes the span and div that renderPrefix opens for each option.
    String suffix = "</span></div>";
    
    CharSequence options = this.renderOptions(name, req, prefix, suffix, labelList, valueList, currentValue);
    sb.append(options);
      
    sb.append("</div>");

    String jsFunc = this.buildJsFunc(name);

    // The caller reads this property to run the sizing script after rendering.
    prop.setProperty("jsRendererInitFunction", jsFunc);
      
    out.print(ParameterDefinitionUtil.displayParameter(ctx,
                                                       req,
                                                       name,
                                                       prompt,
                                                       sb.toString(),
                                                       isRepublish,
                                                       prop));

  }

  /**
   * Returns "" when either list is null or empty. Only the first min(labels, values) pairs are
   * rendered; for example, 3 labels and 2 values give 2 buttons.
   */
  private CharSequence renderOptions(String name,
                                     HttpServletRequest req,
                                     StringBuilder prefix,
                                     String suffix,
                                     String[] labelList,
                                     String[] valueList,
                                     String currentValue)
  {

    if (labelList != null && labelList.length != 0 && valueList != null &&
        valueList.length != 0)
    {
      StringBuilder sb = new StringBuilder(200);
      int len = Math.min(labelList.length, valueList.length);
      // A current value missing from the list, or "*" without the All option, is treated as no
      // selection, so the default option is checked.
      if (!found(currentValue,valueList,len)){
          currentValue = null;
      }
      
      // With no current value, the All option is checked if present. Otherwise the first value is
      // checked and the loop starts after it. With All, init stays 0, so every value is still
      // rendered unchecked.
      if (currentValue == null)
      {

          int init = 0;
          // Option ids are name_0, name_1 and so on; the All option uses name_all. Each label
          // points to its input through this id.
          String id = name + "_"+init;
          if (hasAllOption())
          {
              id = name + "_all";
              sb.append(prefix).append("checked=\'checked\' id=\"").append(id)
             .append("\" name=\"").append(name).append("\" value=\"").append("*")
             .append("\" /><label for=\"")
             .append(id).append("\">")
             .append(NLSUtils.getString(req,"REPORT_PARAMETER_ALL","All")).append("</label>").append(suffix);
          } else if (len > 0){
              String val = escapeMarkup(valueList[0]);
              sb.append(prefix).append("checked=\'checked\' id=\"").append(id)
              .append("\" name=\"").append(name).append("\" value=\"").append(val)
              .append("\" /><label for=\"")
              .append(id).append("\">").append(escapeMarkup(labelList[0])).append("</label>").append(suffix);
              
              init = 1;
          }

          for (int i = init; i < len; i++){
              String val = escapeMarkup(valueList[i]);
              id = name + "_"+i;
              sb.append(prefix).append("id=\"").append(id)
              .append("\" name=\"").append(name).append("\" value=\"").append(val)
              .append("\" /><label for=\"")
              .append(id).append("\">").append(escapeMarkup(labelList[i])).append("</label>").append(suffix);
          }
      } else {
          
        if (hasAllOption())
        {
            String id = name + "_all";
            // This branch runs only with a non-null current value, so equals is called on a real
            // string.
            String checked = currentValue.equals("*") ? "checked=\'checked\' ": "";

            sb.append(prefix).append(checked).append("id=\"").append(id)
             .append("\" name=\"").append(name).append("\" value=\"").append("*")
             .append("\" /><label for=\"")
             .append(id).append("\">")
             .append(NLSUtils.getString(req,"REPORT_PARAMETER_ALL","All")).append("</label>").append(suffix);
        }

        for (int i = 0; i < len; i++)
        {
          String checked = currentValue.equals(valueList[i]) ?
                           "checked=\'checked\' " : "";
          String val = escapeMarkup(valueList[i]);
          String id = name + "_"+i;
          sb.append(prefix).append(checked).append("id=\"").append(id)
            .append("\" name=\"").append(name).append("\" value=\"").append(val)
            .append("\" /><label for=\"")
            .append(id).append("\">").append(escapeMarkup(labelList[i])).append("</label>").append(suffix);
        }
      }

      return sb;
    }
    else
    {
      return "";
    }
  }

  /**
   * A null current value is never found. "*" counts only when the All option is on.
   */
  private boolean found(String currentValue, String[] valueList, int len){
      assert(valueList != null);
      assert(len>=0);
      
      if (currentValue != null){
          if (hasAllOption()){
              if (currentValue.equals("*")){
                  return true;
              }
          }
          for (int i = 0; i < len; i++)
          {
            if (currentValue.equals(valueList[i])){
                return true;
            }
          }
      }
      return false;
  }


  /**
   * Sets the group width to the widest child plus 25 pixels. For example, a widest child of 120
   * gives 145px.
   */
  private String buildJsFunc(String name)
  {

    StringBuilder builder = new StringBuilder();
    builder.append("var maxWidth = parseInt(ParameterUtil.getMaxChildrenWidth(\'").append(name).append("\')) + ")
           .append(25).append("; \n");
    builder.append("document.getElementById(\'").append(name).append("').style.width = maxWidth + \'px\';\n");
    return builder.toString();
  }

  /**
   * Returns an input tag left open. Each option appends its own id, name and value attributes and
   * then closes it. When republishing, the buttons are disabled and the IE8 click handler is left
   * out.
   */
  private StringBuilder renderPrefix(ReportContext ctx, Properties prop,
                                     boolean isRepublish, HttpServletRequest req)
  {
    StringBuilder prefixBuilder = new StringBuilder("<div><span><input type=\'radio\' class=\'radio\' ");
    if(isRepublish)
      prefixBuilder.append("disabled=\'disabled\' ");
    if(UIUtils.isIE8(req) && !isRepublish)
      prefixBuilder.append("onclick=\"radioClick(this);return false;\" ");
    prefixBuilder.append("onchange=\"").append(ParameterDefinitionUtil.buildCascadeHandler(this, ctx, prop, ParameterDefinitionUtil.CASCADE_HANDLER_AS_FUNC)).append("\" ");
    return prefixBuilder;
  }

  /**
   * Null gives null. Both quote characters are escaped, so the result fits in attribute values as
   * well as text.
   */
  private static String escapeMarkup(String s)
  {
    if (s == null)
      return null;
    StringBuilder sb = new StringBuilder(s.length() + 16);
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

}
