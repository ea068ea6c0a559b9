package oracle.xdo.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.data.bind.DateFunction;
import oracle.xdo.servlet.data.bind.StringBoundValue;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.util.HTMLUtil;
import oracle.xdo.servlet.util.ThemeUtils;

import org.owasp.esapi.ESAPI;

/**
 * A date parameter definition, rendered as a text box with a calendar pop-up.
 *
 * @see ParameterDefinition
 */
public class DateParameterDefinition extends ParameterDefinition
{
  /**
   * The serial  version UID.
   */
  private static final long serialVersionUID = -3192768028422727763L;
  /**
   * The date/time style.
   */
  protected String m_style;
  /**
   * The maximum value.
   */
  protected String m_maxValue;
  /**
   * The minimum value.
   */
  protected String m_minValue;
  /**
   * The size.
   */
  protected int m_size = 15;
  /**
   * The label.
   */
  protected StringBoundValue m_label;

  /**
   * Creates a date parameter definition object.
   */
  public DateParameterDefinition()
  {
    this.m_paramType = ParameterDefinition.ParamType.DATE;
  }

  /**
   * Gets the type of the UI.
   * @return  The UI type (calendar).
   */
  public int getUIType() {
    return ParameterDefinition.UITYPE_DATE;
  }

  /**
   * Indicates if the parameter definition is hidden.
   * @return The flag indicating the parameter definition is hidden.
   */
  public boolean isHidden()
  {
    return false;
  }

  /**
   * Gets the locale-specific label.
   * @param request The request object.
   * @param ctx     The report context.
   *
   * @return The locale-specific label.
   *
   * @throws DataException
   */
  public String getLabel(ReportRequest request, ReportContext ctx) throws DataException
  {
    // Returns an empty string, never null, when no prompt has been set.
    if(this.m_label == null)
      return "";

    // get locale
    Locale locale =
      (Locale)request.getAttribute("_xuil");
    // The locale stored on the request under "_xuil" takes precedence. Otherwise the current
    // user's USER_UI_LOCALE property is used. If neither is set, the locale stays null and the
    // bound prompt value is returned untranslated.
    if (locale == null)
    {
      XDOPrincipal user =
        (XDOPrincipal)GlobalUser.get();
      String uiLocale =
        user.getProperty("USER_UI_LOCALE");
      if (uiLocale != null)
        locale = NLSUtils.buildLocale(uiLocale);
    }

    // get value
    String label = null;
    // A translation is looked up only when the resolved locale differs from m_defautlLocale. The
    // default locale always reads the bound prompt value directly.
    if(locale != null && !this.m_defautlLocale.equals(locale))
    {
      ReportTranslation translation = ctx.getTranslation(locale);
      if (translation != null)
        // Get the value from the translation group.
        label = translation.getTranslation(this.m_name);

      // Falls back to the bound prompt value when there is no translation for the locale or it has
      // no entry for this parameter name.
      if (label == null)
        label = (String)this.m_label.getValue(request, ctx, DataTypes.STRING);
    }
    else
      label = (String)this.m_label.getValue(request, ctx, DataTypes.STRING);

    return label;
  }

  /**
   * Sets the prompt text.
   * @param label The prompt text.
   */
  public void setPrompt(String label)
  {
    // Keeps the raw prompt and its bound value in step; getLabel reads only m_label.
    this.m_prompt = label;
    this.m_label  = new StringBoundValue(label);
  }

  /**
   * Gets the value. The client can present this value.
   * @param request The request object.
   * @param ctx     The report context.
   *
   * @return The value.
   *
   * @throws DataException
   */
  public Parameter getValue(ReportRequest request, ReportContext ctx)
        throws DataException
  {
    // Builds a new DateParameter on every call. The prompt is resolved for the request's locale,
    // and the default value is read from the report context.
    DateParameter param = new DateParameter();
    param.m_name         = this.m_name;
    param.m_prompt       = this.getLabel(request, ctx);
    param.m_defaultValue = ctx.getString(this.m_name, request);
    param.m_size         = this.m_size;
    param.m_style        = this.m_style;
    param.m_isVisible    = this.m_visible;
    param.m_dataType     = this.m_dataType;
    param.m_maxValue     = m_maxValue;
    param.m_minValue     = m_minValue;
    return param;
  }

  /**
   * Renders the parameter definition to HTML.
   * @param out          The HTML writer.
   * @param request      The report request object.
   * @param ctx          The report context.
   * @param req          The servlet request object.
   * @param currentUser  The current uesr.
   * @param prop                 A collection of property to render the HTML.
   * @param isRepublish  The republish option. Render an republish HTML if <code>true</code>.
   */
  public void renderHTML(PrintWriter out, ReportRequest request,
                         ReportContext ctx, HttpServletRequest req,
                         XDOPrincipal currentUser, Properties prop,
                         boolean isRepublish) throws IOException
  {
    /* This function's function is to add HTML to the output stream
       to create the desired visual effect of a calendar pop-up.*/
    String paramCaption;
    String paramValue;

    try
    {
      // calculate caption
      paramCaption = this.getLabel(request, ctx);
      // caluclate value
      paramValue   = ctx.getString(this.getName(), request);
    }
    catch(DataException de)
    {
      // renderHTML declares only IOException, so the data failure is wrapped, with the parameter
      // name added to the message.
      throw new IOException("Parameter name: "+this.getName()+" "+de.getMessage(), de);
    }

    // The escaped name prefixes every element id and script name below, so the input, anchor and
    // calendar stay linked.
    String  paramName = "_params"+HTMLUtil.escapeHTMLElement(this.getName());
    StringBuilder buf = new StringBuilder(1000); // String buffer.

    //------------------------
    // Date picker pop-up window
    //------------------------

    // append javascript date picker init function
    String calendarName       = paramName +"Calendar";
    // The calendar object lives on window under a derived name. For example, a parameter "P_FROM"
    // gives window['_paramsP_FROMCalendar'] and the anchor "_paramsP_FROMAnchor".
    String calendarJsObjName = "window['"+calendarName +"']";
    String anchorName         = paramName +"Anchor";

    // Global JavaScript declaration of the calendar object.
    prop.setProperty("jsGlobalFunction", "window['"+calendarName+"'] = null;\n");
    //Init function - initialize the calendar date picker object.
    StringBuilder sbInit = new StringBuilder(1000);
    sbInit.append(calendarJsObjName).append(" = new ").append("CalendarPopup('").append(calendarName).append("');\n");
    sbInit.append(calendarJsObjName).append(".showNavigationDropdowns();\n");
    sbInit.append(calendarJsObjName).append(".setCssPrefix('XDO');\n"); // Use XDO css prefix
    sbInit.append(calendarJsObjName).append(".setContextPath('").append(req.getContextPath()).append("');\n"); // define context path
    sbInit.append(calendarJsObjName).append(".setImageDir('").append(req.getContextPath())
    .append("/resource/blafplus/Calendar');\n");// image path overwrite
    
    String datePattern=getDateStyle();
    String beginDate="";
    String endDate="";
    
    boolean timezonetoken=false;
    // A z or Z token means the pattern carries a time zone. Only then are the zone name and GMT
    // offset passed to select() further down.
    if(datePattern!=null && (datePattern.indexOf('z')!= -1 || datePattern.indexOf('Z')!= -1)) {
      timezonetoken=true;
    }
    String formattedDefaultDate=null;
    if(datePattern!=null) {
      // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
      // failing. For example, month 13 becomes January of the next year.
      SimpleDateFormat sdf =new SimpleDateFormat(datePattern);
      String str =getMinValue();
      try{
        // A null or blank minimum means no lower bound. A value containing "{$" is evaluated as a
        // formula. Any other value is parsed and reformatted, so the calendar receives it in
        // exactly the display pattern.
        if(str!=null && (str=str.trim()).length()>0) {
          if(str.contains("{$")) {
            beginDate=getDateValue(str, datePattern);
          } else {
            beginDate=sdf.format(sdf.parse(str));
          }
          if(beginDate!=null && !beginDate.isEmpty()) {
            // The minimum is passed both as a disabled-date bound and as the calendar start date,
            // each with the pattern so the script can parse it.
            sbInit.append(calendarJsObjName).append(".addDisabledDates(null, '").append(beginDate).append("', '").append(datePattern).append("');\n");
            sbInit.append(calendarJsObjName).append(".setStartDate('").append(beginDate).append("', '").append(datePattern).append("');\n");
          }
        }
      } catch (ParseException pe) {
        // A minimum that does not match the pattern is only logged. Rendering continues with
        // beginDate left empty, meaning no lower bound.
        Logger.log(this, "start date: "+str+", date pattern: "+datePattern, 4);
        Logger.log(this,pe,4);
      }
      
      str =getMaxValue();
      try{
        // The maximum follows the same rules as the minimum. On a parse failure endDate stays
        // empty.
        if(str!=null && (str=str.trim()).length()>0) {
          if(str.contains("{$")) {
            endDate=getDateValue(str, datePattern);
          } else {
            endDate=sdf.format(sdf.parse(str));
          }
          if(endDate!=null && !endDate.isEmpty()) {
            sbInit.append(calendarJsObjName).append(".addDisabledDates('").append(endDate).append("', null, '").append(datePattern).append("');\n");
            sbInit.append(calendarJsObjName).append(".setEndDate('").append(endDate).append("', '").append(datePattern).append("');\n");
          }
        }
      } catch (ParseException pe) {
        Logger.log(this, "end date: "+str+", date pattern: "+datePattern, 4);
        Logger.log(this,pe,4);
      }
      try{
        // paramValue is trimmed in place here, so the value attribute below also gets the trimmed
        // text. If it does not parse, formattedDefaultDate stays null and the picker opens without
        // a preselected date.
        if(paramValue!=null && (paramValue=paramValue.trim()).length()>0) {
          formattedDefaultDate=sdf.format(sdf.parse(paramValue));
        }
      } catch (ParseException pe) {
        Logger.log(this, "value date: "+paramValue+", date pattern: "+datePattern, 4);
        Logger.log(this,pe,4);
      }
    }

    // replace jsInitFunction
    prop.setProperty("jsInitFunction", sbInit.toString());

    // text box input to show date
    buf.append("<input id=\"").append(paramName)
       .append("\" name=\"").append(HTMLUtil.escapeHTMLElement(paramName)).append("\" type=\"text\" class=\"inputbox\"");
    if (isMandatory()) {
      buf.append(" required ");
    }
    // An empty beginDate or endDate means that bound is not set.
    buf.append(" data-begindate=\""+beginDate+"\"");
    buf.append(" data-enddate=\""+endDate+"\"");
    buf.append(" data-datepattern=\""+datePattern+"\"");
    buf.append(" data-paramtype=\"date\" ");
    buf.append(" aria-label=\"");
    buf.append(HTMLUtil.escapeHTMLElement(paramCaption))
        .append("\"");

    if (isRepublish) {
      buf.append(" disabled");
    }

    // cascade trigger
    CharSequence onchangeFunc = ParameterDefinitionUtil.buildCascadeHandler(this, ctx, prop, ParameterDefinitionUtil.CASCADE_HANDLER_AS_FUNC);
    buf.append(" onchange=\"")
       .append("return ").append(onchangeFunc)
       .append("\" ");
    // A null value still produces an empty value attribute.
    if (paramValue != null)
    {
      buf.append(" value=\"").append(ESAPI.encoder().encodeForHTMLAttribute(paramValue)).append("\"");
    }
    else
    {
      buf.append(" value=\"\"");
    }
    // A size of zero or less falls back to 15, the same as the field default.
    if(this.getSize()>0)
      buf.append(" size=\"").append(HTMLUtil.escapeHTMLElement(this.getSize() + ""))
         .append("\"");
    else
      buf.append(" size=\"15\"");
    buf.append("/>");

    // Anchor pointing to the calendar pop-up.
    // This clicked anchor will pop up the Date Picker.
    if (isRepublish)
    {
      // In republish mode there is no clickable anchor, only a span with the disabled calendar
      // icon.
      buf.append("<span name='").append(anchorName).append("' ")
         .append("id='").append(anchorName).append("'>");
      buf.append("<img src='").append(ThemeUtils.getImageURL(req.getContextPath(), "generic/spacer.gif"))
        .append("' class=\"imgSpacer5\" alt=''/>");
      buf.append("<img src='").append(ThemeUtils.getImageURL(req.getContextPath(), "timedate_dis.png"))
        .append("' style=\"border:0px; vertical-align: middle;\" ")
        .append(" alt='").append(HTMLUtil.escapeHTMLElement(NLSUtils.getString(req, "EDITOR_DATE", "Date"))).append("'/>");
      buf.append("</span>");
    }
    else
    {
      buf.append("<a href='#' ");
      buf.append("name='").append(anchorName).append("' ")
         .append("id='").append(anchorName).append("' ");
      buf.append("onClick=\"")
         .append(calendarJsObjName).append(".select(document.getElementById('").append(paramName).append("'), ");
      buf.append("'").append(anchorName).append("', ");
      buf.append("'").append(datePattern).append("' ");
      // The fourth select() argument is the current value normalized to the pattern, or null.
      if (formattedDefaultDate != null)
      {
        buf.append(", '")
           .append(formattedDefaultDate)
           .append("' ");
      }
      else
      {
        buf.append(", null ");
      }
      String reportTimeZone=null;
      // Uses the raw offset of the JVM default zone, so daylight saving is not reflected. For
      // example, -12600000 ms gives offseth -3, offsetm 30 and "GMT-03:30"; +19800000 ms gives
      // "GMT+05:30".
      int offset=TimeZone.getDefault().getRawOffset();
      int offseth=offset/3600000;
      int offsetm=Math.abs((offset-offseth*1000*3600)/(60*1000));
      String offsetHr=null;
      if((offseth >=0)&&(offseth<10))
          offsetHr="0"+offseth;
      else if((offseth < 0)&&(offseth>-10))
          offsetHr="-0"+Math.abs(offseth);
      else
          offsetHr=Integer.toString(offseth);
      String offsetMin=(offsetm==0?":00":":"+offsetm);
      reportTimeZone="GMT"+(offseth>=0?"+":"") +offsetHr+offsetMin;
      String reportTZDisplay=java.util.TimeZone.getDefault().getDisplayName();
      if(reportTimeZone!=null && !reportTimeZone.equals("")) {
        // Without a time zone token in the pattern the zone arguments are null. Both branches pass
        // true as the last argument.
        if(timezonetoken){
           buf.append(", '"+reportTZDisplay+"', '"+reportTimeZone +"', null, true");
        } else {
      buf.append(", null, null, null, true");
        }
      } else {
        buf.append(", null, null, null, true");
      }
      buf.append("); return false;\">");
      
      buf.append("<img src='").append(ThemeUtils.getImageURL(req.getContextPath(), "generic/spacer.gif"))
        .append("' class=\"imgSpacer5\"/ alt=''>");
      buf.append("<img src='").append(ThemeUtils.getImageURL(req.getContextPath(), "timedate_ena.png"))
        .append("' style=\"border:0px; vertical-align: middle;\" ");
      buf.append(" onmouseover=\"this.src='").append(ThemeUtils.getImageURL(req.getContextPath(), "timedate_ovr.png")).append("'\"");
      buf.append(" onmousedown=\"this.src='").append(ThemeUtils.getImageURL(req.getContextPath(),  "timedate_dwn.png")).append("'\"");
      buf.append(" onmouseout =\"this.src='").append(ThemeUtils.getImageURL(req.getContextPath(),  "timedate_ena.png")).append("'\"");
      buf.append(" alt='").append(HTMLUtil.escapeHTMLElement(NLSUtils.getString(req, "EDITOR_DATE", "Date"))).append("'/>");

      buf.append("</a>");
    }

    // This div's area will hold date picker, and will be displayed on the screen
    // when we click a date picker anchor.
    buf.append("<div id='").append(calendarName)
    .append("' STYLE='position:absolute; visibility:hidden; background-color:white;'></div>");

    // The flag is set only for this displayParameter call and removed right after, so it does not
    // carry over if prop is reused.
    if(this.isMandatory())
      prop.setProperty("mandatory", "true");

    out.print(ParameterDefinitionUtil.displayParameter(ctx, req, anchorName, paramCaption, buf.toString(), isRepublish , prop));
    prop.remove("mandatory");
  }
  
  /**
   * Sets the date/time style.
   * @param style The date/time style.
   */
  public void setDateStyle(String style) {
    this.m_style=style;
  }
  /**
   * Gets the date/time style.
   * @return The date/time style.
   */
  public String getDateStyle() {
    return this.m_style;
  }

  /**
   * Gets the size.
   * @return The size.
   */
  public int getSize()
  {
    return m_size;
  }

  /**
   * Sets the size.
   * @param size The size.
   */
  public void setSize(int size)
  {
    this.m_size = size;
  }

  /**
   * Sets the maximum value.
   * @param maxValue The maximum value.
   */
  public void setMaxValue(String maxValue) {
    this.m_maxValue  = maxValue;
  }

  /**
   * Gets the maximum value
   * @return The maximum value.
   */
  public String getMaxValue() {
    return m_maxValue;
  }

  /**
   * Sets the minimum value.
   * @param minValue The minimum value.
   */
  public void setMinValue(String minValue) {
    this.m_minValue = minValue;
  }

  /**
   * Gets the minimum value.
   * @return The minimum value.
   */
  public String getMinValue(){
    return m_minValue;
  }

  /**
   * Gets the date/time value using the format.
   * @param dateString  The date.
   * @param dateFormat  The format.
   * @return  The converted date/time display value.
   */
  public String getDateValue(String dateString, String dateFormat) {
    String val = dateString;
    // Input without "{$" is returned unchanged. Otherwise only the text between the first "{$" and
    // the first "$}" is evaluated, and text around it is dropped; for example "a{$F$}b" evaluates
    // "F".
    if(dateString.contains("{$")) {
      String formula;
      // If "$}" is missing, indexOf returns -1 and substring throws
      // StringIndexOutOfBoundsException.
      formula = dateString.substring(dateString.indexOf("{$")+"{$".length(), dateString.indexOf("$}"));
      DateFunction df = new DateFunction(formula, dateFormat);
      val = df.getValue();
    }
    return val;
  }
}
