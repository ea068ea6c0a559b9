/*
 * Defines a dropdown list-of-values parameter and renders it as a browser widget. Prompt, labels
 * and values are held as bound values and resolved per request; getLabels and getValues flatten
 * them into parallel arrays that every renderer indexes by the same position. renderHTML picks one
 * of three paths: text fields with a popup dialog for a flex value set, a MultiChoiceList, or a
 * SingleChoiceList. Each path writes its JavaScript into the shared Properties under
 * "jsInitFunction" (the flex path also writes "jsGlobalFunction") and may briefly set "mandatory".
 * It then prints markup through ParameterDefinitionUtil.displayParameter. When a parameter this
 * list depends on has changed, rendering resets the current selection and writes it back into the
 * ReportRequest.
 */
package oracle.xdo.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.data.bind.FlexValueSetBoundValue;
import oracle.xdo.servlet.data.bind.SQLBoundValue11;
import oracle.xdo.servlet.data.bind.StringArrayBoundValue;
import oracle.xdo.servlet.data.bind.StringBoundValue;
import oracle.xdo.servlet.data.server.FlexSegment;
import oracle.xdo.servlet.dataengine.search.SearchRequest;
import oracle.xdo.servlet.dataengine.search.SearchRequestImpl;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.util.HTMLUtil;
import oracle.xdo.servlet.util.Utils;

/** Parameter definition for select (dropdown list).
 */
public class SelectParameterDefinition extends ParameterDefinition

{
    private static final long serialVersionUID = 2617624640686843786L;
    /**
     * Separates a label from its value inside one entry of the search dialog lists, e.g. "East;E".
     * It is also passed to the search dialog as its display delimiter and used to join labels in
     * the disabled republish view.
     */
    protected static final String MULTI_CHOICE_SELECTION_DELIMITER = ";";
	/** Delimiter between label/value pairs in the search dialog value lists. */
    private static final String LIST_DELIMITER_SYMBOL = "^^";

 
    /**
     * Only setPrompt assigns this here; while it is null, getPrompt returns an empty string and
     * never consults translations.
     */
    protected StringBoundValue m_promptBV;
    /**
     * Each element resolves to a string array at request time. getLabels concatenates them in
     * array order, so the flattened result must line up position by position with the flattened
     * m_values.
     */
    protected StringArrayBoundValue[] m_labels;
    /**
     * Resolved and concatenated by getValues. Position i of the result is the value submitted for
     * label i of getLabels.
     */
    protected StringArrayBoundValue[] m_values;
    /**
     * Chooses between the multi-choice and single-choice renderers and decides the UI type
     * reported by getUIType.
     */
    protected boolean m_isMultiple;
    /**
     * Only stored and returned by setUseNullForAll/useNullForAll; no rendering code in this class
     * reads it.
     */
    protected boolean m_nullForAll = false;

    /**
     * Upper bound on how many label/value pairs renderOptions writes into the widget's option
     * array; entries past it are left out of the rendered list.
     */
    private int m_numberOfRecords = 100;

	/** Constructor.
	 *  */
	public SelectParameterDefinition()

	    {
		// Every select definition starts as a MENU parameter type; the multiple flag is set
		// separately through setMultiple.
		m_paramType = ParamType.MENU;
	    }

	@Override
	public int getUIType()

	    {
		// Multi-selection maps to the select-multiple UI type; everything else is a plain select.
		return isMultiple()? ParameterDefinition.UITYPE_SELECT_MULTIPLE: ParameterDefinition.UITYPE_SELECT;
	    }
    

    /** Gets a parameter prompt.
     *  @param ctx The report context.
	 *  @return The prompt.
	 *  @exception DataException on error.
	 *  */
    public String getPrompt(ReportRequest request, ReportContext ctx)
	throws DataException

	{
	    // With no prompt bound value there is nothing to translate, so the empty string
	    // short-circuits the locale lookup.
	    if (m_promptBV == null)
		return "";
            // Locale resolution order: the "_xuil" request attribute first, then the
            // USER_UI_LOCALE property of the principal returned by GlobalUser, and otherwise no
            // locale.
            Locale locale = (Locale) request.getAttribute("_xuil");
            if (locale == null) // check request user's locale
            {
                XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
                String ulocale = user.getProperty("USER_UI_LOCALE");
                if (ulocale != null)
                    locale = NLSUtils.buildLocale(ulocale);
            }

            String prompt = null;
            // The untranslated prompt is used when no locale was found or it equals the inherited
            // default locale. For any other locale, a translation keyed by the parameter name is
            // tried first.
            if (locale == null || m_defautlLocale.equals(locale))
            {
                prompt = (String)m_promptBV.getValue(request, ctx, DataTypes.STRING);
            }
            else
            {
                ReportTranslation rt = ctx.getTranslation(locale);
                if (rt != null)
                    prompt = rt.getTranslation(m_name);
                // A missing translation catalog or a missing entry for this parameter falls back
                // to the untranslated bound value.
                if (prompt == null)
                    prompt = (String)m_promptBV.getValue(request, ctx, DataTypes.STRING);
            }
            
	    return prompt;
	}
    
	/** Sets a parameter prompt.
	    @param prompt The prompt.
	    */
	@Override
	public void setPrompt(String prompt)

	    {
		// Keeps the raw prompt string and also wraps it in a bound value, because getPrompt only
		// reads m_promptBV.
		m_prompt = prompt;
		m_promptBV = new StringBoundValue(prompt);
	    }

	/** Gets the LOV label for parameter definition
		@param ctx The report context.
		@return An array of LOV data.
		@exception DataException on error.
		*/
	@Override
	public String[] getLOVLabels(ReportRequest request, ReportContext ctx)
		throws DataException

		{
		// LOV labels are exactly the flattened label bound values; no "All" entry is added here.
		return getLabels(request, ctx);
		}
		
	/** Gets the LOV value for parameter definition
		@param ctx The report context.
		@return An array of LOV data.
		@exception DataException on error.
		*/
	@Override
	public String[] getLOVValues(ReportRequest request, ReportContext ctx)
		throws DataException

		{
		// LOV values are exactly the flattened value bound values, in the same order as
		// getLOVLabels.
		return getValues(request, ctx);
		}
    
	/** Renders the definition as a HTML parameter widget.
	 *  @param out The output stream.
	 *  @param ctx The report context.
	 *  @param req The httpServlet request.
	 *  @param currentUser The user.
	 *  @param prop Global properties.
	 *  @exception IOException on IO error.
	 *  */
	@Override
	public void renderHTML(PrintWriter out, ReportRequest request, ReportContext ctx,
		HttpServletRequest req, XDOPrincipal currentUser, Properties prop, boolean isRepublish)
		throws IOException

		{   
                    // A value set bound value is only looked up when both the context and this
                    // definition are the V11 variants. A DataException from that lookup is
                    // rethrown as an IOException carrying only its message.
                    BoundValue bv = null;
                    if (ctx instanceof ReportContextImplV11 && this instanceof SelectParameterDefinitionV11) {
                        try {
                            bv = ((ReportContextImplV11)ctx)
                                .getValueSetBoundValue(((SelectParameterDefinitionV11)this).m_valueSetId);
                        } catch (DataException e) {
                            e.printStackTrace();
                            throw new IOException(e.getMessage());
                        }
                    }                    
                    // A flex value set bound value takes precedence over the multiple flag. The
                    // range and value set id read from the V11 subclass decide the layout of the
                    // flex text fields.
                    if (bv != null && bv instanceof FlexValueSetBoundValue) {
                        renderFlexParameter(out, request, ctx, req, currentUser, prop, isRepublish, (FlexValueSetBoundValue)bv,
                             ((SelectParameterDefinitionV11)this).m_range, ((SelectParameterDefinitionV11)this).m_valueSetId);
                    } else
                    if (isMultiple()) {
                        renderMultiChoice(out, request, ctx, req, currentUser, prop, isRepublish);
                    } else {
                        renderSingleChoice(out, request, ctx, req, currentUser, prop, isRepublish);
                    }
		}


    // Oracle EBS Flex Value Set 
    private void renderFlexParameter(PrintWriter out, ReportRequest request, ReportContext ctx,
                                HttpServletRequest req, XDOPrincipal user, Properties prop, boolean isRepublish,
                                FlexValueSetBoundValue fbv, String range, String valueSetId)
            throws IOException {
        // All data lookups happen up front. A DataException is turned into an IOException whose
        // message starts with the parameter name, so the caller can tell which parameter failed.
        String prompt;
        String name;
        String defualtValue;
        try {
            prompt = getPrompt(request, ctx);
            name = super.getHtmlParameterId(prop);
            defualtValue = ctx.getString(getName(), request);
        } catch (DataException de) {
            de.printStackTrace();
            throw new IOException("Parameter name: " + getName() + " " + de.getMessage(),
                      de);
        }
        // The current value is written inside a double-quoted HTML attribute, so quotes, angle
        // brackets and ampersands are turned into entities first.
        defualtValue = escapeAttributeValue(defualtValue);
        // Element names derive from the HTML parameter id. For id "P1": div id "xdoP1_div", dialog
        // variable "xdoP1_div_OBJ" and dialog window id "xdoP1_div_FW" inside
        // renderFlexJavaScript.
        String divId = "xdo" + name + "_div";
        String ctxPath = req.getContextPath();
        // In republish mode the flex branch prints nothing at all, not even a disabled field.
        if (!isRepublish) {
            StringBuffer sb = new StringBuffer(1000);
            // A null range counts as "false", the no-range layout. The "high" and "low" matches
            // ignore case, and any other string also falls through to the no-range branch.
            if (range == null) {
                range = "false";
            }
            if (range.equalsIgnoreCase("high")) {
                // This hidden input's id is the value set id plus "_high", and its value is the id
                // of the visible text field. The generated openFlexDialogBox and
                // flexValuesetCallback scripts use it to find the high field by value set id
                // alone.
                sb.append("<input type =\"hidden\" id=\"").append(valueSetId).append("_high\" " +
                          "value=\"" + name + "\" />");


                sb.append(" <input id=\"").append(name).append("\" name=\"").append(name)
                          .append("\" type=\"text\" class=\"inputbox\"");
                sb.append(" value=\"" + defualtValue + "\"");

                // The onchange handler is built as a function call so that editing the text field
                // by hand also triggers the cascade to dependent parameters.
                CharSequence cascadeHandler =
                    ParameterDefinitionUtil.buildCascadeHandler(this, ctx, prop, ParameterDefinitionUtil.CASCADE_HANDLER_AS_FUNC);
                sb.append(" onchange=\"").append(cascadeHandler).append("\"");
                sb.append(" size=\"20\"");
                    sb.append("/>");

                    // The link passes the dialog object created by the init script, plus the value
                    // set id and range, to openFlexDialogBox defined in the global script.
                    sb.append("<a id=\"" + divId + "_Link_high\" class=\"imageButton1L\" " +
                              "href=\"javascript:openFlexDialogBox(" + divId + "_OBJ, '" +
                              valueSetId + "', '" + range + "')\">");

                    // The same ellipses image is used for the pressed, normal, hover and leave
                    // states, so the button does not change appearance on interaction.
                    sb.append("<img border=\"0\" onmousedown=\"this.src='" + Utils.getStaticContentPath(ctxPath,
                                  "/resource/EBSFlex/ellipses.png") +
                              "'\"");

                    sb.append(" onmouseout=\"this.src='" + Utils.getStaticContentPath(ctxPath,
                                  "/resource/EBSFlex/ellipses.png") +
                              "'\"");

                    // The prompt is written unescaped into both title and alt, prefixed with
                    // "FlexParam:".
                    sb.append(" title=\"FlexParam:" + prompt + "\"");

                    sb.append(" alt=\"FlexParam:" + prompt + "\"");

                    sb.append(" onmouseover=\"this.src='" + Utils.getStaticContentPath(ctxPath,
                                  "/resource/EBSFlex/ellipses.png") +
                              "'\"");

                    sb.append(" src=\"" + Utils.getStaticContentPath(ctxPath,
                                  "/resource/EBSFlex/ellipses.png") +
                              "\"");

                    sb.append(" style=\"vertical-align: text-bottom;\"/>");
                    sb.append("</a>");
            } else if (range.equalsIgnoreCase("low")) {
                    // Mirror of the high branch. The hidden input ending in "_low" lets the dialog
                    // scripts locate the low text field from the value set id.
                    sb.append("<input type =\"hidden\" id=\"").append(valueSetId).append("_low\" " +
                              "value=\"" + name + "\" />");

                sb.append("  <input id=\"").append(name).append("\" name=\"").append(name)
                          .append("\" type=\"text\" class=\"inputbox\"");
                sb.append(" value=\"" + defualtValue + "\"");


                CharSequence cascadeHandler =
                    ParameterDefinitionUtil.buildCascadeHandler(this, ctx, prop, ParameterDefinitionUtil.CASCADE_HANDLER_AS_FUNC);
                sb.append(" onchange=\"").append(cascadeHandler).append("\"");
                sb.append(" size=\"20\"");
                    sb.append("/>");

                    // The link id ends in "_Link_low". Apart from that suffix, the link and image
                    // markup match the high branch.
                    sb.append("<a id=\"" + divId + "_Link_low\" class=\"imageButton1L\" " +
                              "href=\"javascript:openFlexDialogBox(" + divId + "_OBJ, '" +
                              valueSetId + "', '" + range + "')\">");
                    sb.append("<img border=\"0\" onmousedown=\"this.src='" + Utils.getStaticContentPath(ctxPath,
                                  "/resource/EBSFlex/ellipses.png") +
                              "'\"");

                    sb.append(" onmouseout=\"this.src='" + Utils.getStaticContentPath(ctxPath,
                                  "/resource/EBSFlex/ellipses.png") +
                              "'\"");

                    sb.append(" title=\"FlexParam:" + prompt + "\"");

                    sb.append(" alt=\"FlexParam:" + prompt + "\"");

                    sb.append(" onmouseover=\"this.src='" + req.getContextPath() +
                              "/resource/EBSFlex/ellipses.png'\"");

                    sb.append(" src=\"" + Utils.getStaticContentPath(ctxPath,
                                  "/resource/EBSFlex/ellipses.png") +
                              "\"");

                    sb.append(" style=\"vertical-align: text-bottom;\"/>");
                    sb.append("</a>");
            } else {
                    // Without a range, the hidden input uses the bare value set id as its id,
                    // which is the lookup the scripts perform when range is 'false'.
                    sb.append("<input type =\"hidden\" id=\"").append(valueSetId).append("\" " +
                              "value=\"" + name + "\" />");
                sb.append(" <input id=\"").append(name).append("\" name=\"").append(name)
                          .append("\" type=\"text\" class=\"inputbox\"");
                sb.append(" value=\"" + defualtValue + "\"");


                CharSequence cascadeHandler =
                    ParameterDefinitionUtil.buildCascadeHandler(this, ctx, prop, ParameterDefinitionUtil.CASCADE_HANDLER_AS_FUNC);
                sb.append(" onchange=\"").append(cascadeHandler).append("\"");
                sb.append(" size=\"20\"");
                    sb.append("/>");

                    // No-range link id ends in "_Link"; the range argument passed to the dialog is
                    // the normalized string, e.g. "false" when the definition had none.
                    sb.append("<a id=\"" + divId + "_Link\" class=\"imageButton1L\" " +
                              "href=\"javascript:openFlexDialogBox(" + divId + "_OBJ, '" +
                              valueSetId + "', '" + range + "')\">");

                    sb.append("<img border=\"0\" onmousedown=\"this.src='" + Utils.getStaticContentPath(ctxPath,
                                  "/resource/EBSFlex/ellipses.png") +
                              "'\"");

                    sb.append(" onmouseout=\"this.src='" + Utils.getStaticContentPath(ctxPath,
                                  "/resource/EBSFlex/ellipses.png") +
                              "'\"");

                    sb.append(" title=\"FlexParam:" + prompt + "\"");

                    sb.append(" alt=\"FlexParam:" + prompt + "\"");

                    sb.append(" onmouseover=\"this.src='" + Utils.getStaticContentPath(ctxPath,
                                  "/resource/EBSFlex/ellipses.png") +
                              "'\"");

                    sb.append(" src=\"" + Utils.getStaticContentPath(ctxPath,
                                  "/resource/EBSFlex/ellipses.png") +
                              "\"");

                    sb.append(" style=\"vertical-align: text-bottom;\"/>");
                    sb.append("</a>");
            }

            // The dialog scripts are stored in prop before prop is handed to displayParameter, so
            // both the init and global functions are in place when the parameter markup is
            // printed.
            renderFlexJavaScript(req, out, request, ctx, prop, fbv, divId, range, valueSetId, name, prompt);
            out.print(ParameterDefinitionUtil.displayParameter(ctx, req, name, prompt,
                                                               sb.toString(), isRepublish, prop));
           
        }

    }

    /**
     * Replaces the five HTML-special characters with entities and copies everything else, e.g.
     * a"b<c becomes a&quot;b&lt;c. A null input is returned unchanged as null.
     */
    private static String escapeAttributeValue(String value) {
        if (value == null)
            return null;
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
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

    /**
     * Builds the flex value set dialog scripts and stores them in the
     * "jsInitFunction" and "jsGlobalFunction" properties.
     *
     * @throws IOException if the flex structure cannot be read
     */
    protected void renderFlexJavaScript(HttpServletRequest req, PrintWriter out,
                                        ReportRequest request, ReportContext ctx,
                                        Properties prop, FlexValueSetBoundValue fbv,
                                        String divId, String range, String valueSetId,
                                        String name, String prompt) throws IOException {
        // sb collects the dialog construction script (jsInitFunction) and sb1 the helper functions
        // it refers to (jsGlobalFunction). Any failure while reading the flex structure,
        // description or delimiter, including a failed cast of ctx, becomes an IOException with
        // the original message.
        StringBuffer sb = new StringBuffer();
        Vector<FlexSegment> v = new Vector<FlexSegment>();
        String description = "";
        String seperator = "";

        try {
            v = fbv.getFlexStructure(request, (ReportContextImplV11)ctx);
            description = fbv.getFlexDescription(request, (ReportContextImplV11)ctx);
            seperator = fbv.getFlexSegmentDelimeter(request, ctx);

        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e.getMessage());
        }

        // support z value for dialog box div layer
        int zIndex = getSearchDialogZIndex(prop) > 0 ? getSearchDialogZIndex(prop) : 40;

        sb.append("");
        String windowOBJ = divId + "_OBJ";
        String windowId = divId + "_FW";


        // pass zIndex value to FloatDialog constructor
        sb.append(windowOBJ + " = new window.parent.FloatDialog({id:\"" + windowId + "\"," +
                  " title:\"" + description + "\"," + " width:700, height:400, " +
                  "zIndex: " + zIndex +
                  ", canResize:false});");
        //adding button
        sb.append(windowOBJ +
                  ".addButton('OK',flexValuesetCallback,'flexDialogBox_ok_button');");
        sb.append(windowOBJ +
                  ".addButton('Cancel'," + windowOBJ + ".hideEvt,'flexDialogBox_cancel_button');");
        sb.append(windowOBJ + ".create(); ");
        StringBuffer flexInnerHTML = new StringBuffer();
        StringBuffer segments = new StringBuffer(100);

        // The dialog markup uses only single quotes because the whole block is embedded later in a
        // double-quoted JavaScript string passed to setInnerHTML.
        flexInnerHTML.append("<div class='fieldText'>  <table cellpadding='1px' cellspacing='10px' height='30px'>");
        flexInnerHTML.append("   <tbody>");
        flexInnerHTML.append(" <tr>");
        flexInnerHTML.append(" <td width = '150px'>&nbsp;</td>");

        // Range layouts get an extra Low/High header row cell pair; the first blank cell lines up
        // with the segment name column.
        if (!range.equalsIgnoreCase("false")) {
            flexInnerHTML.append(" <td width = '100px'>Low</td>");
            flexInnerHTML.append(" <td width = '100px'>High</td>");

        }
        flexInnerHTML.append(" \t\t  </tr>");
        // One table row per flex segment, in the order returned by getFlexStructure.
        Iterator<FlexSegment> iterator = v.iterator();
        while (iterator.hasNext()) {
            FlexSegment segment = iterator.next();
            flexInnerHTML.append(" \t\t  <tr>");
            flexInnerHTML.append(" <td width = '150px'>" + segment.getSegmentName() +
                                 ":&nbsp;</td>");
            segments.append(segment.getSegmentName() + ",");
            StringBuffer segmentLovHTML = new StringBuffer();

            // Option values are the property keys and option text the property values. Keys are
            // sorted as strings, so "10" comes before "2".
            java.util.Properties segmentProps = segment.getLovValues();
            ArrayList<String> segmentLov =
                new ArrayList<String>(segmentProps.stringPropertyNames());
            java.util.Collections.sort(segmentLov);
            Iterator<String> iterator2 = segmentLov.iterator();
            while (iterator2.hasNext()) {
                String strSegment = iterator2.next();
                segmentLovHTML.append("<option value='" + strSegment + "'>" +
                                      segmentProps.getProperty(strSegment) +
                                      "</option>");

            }

            // Without a range each segment has one select with id windowId_segment. With a range
            // it has two, windowId_low_segment and windowId_high_segment, sharing the same option
            // markup.
            if (range.equalsIgnoreCase("false")) {

                flexInnerHTML.append(" <td width = '100px' height='6px'> <select class='choicebox' id='" +
                                     windowId + "_" + segment.getSegmentName() +
                                     "'>");
                flexInnerHTML.append(segmentLovHTML);
                flexInnerHTML.append("</select></td>");
            } else {

                flexInnerHTML.append(" <td width = '100px' height='6px'> <select class='choicebox' id='" +
                                     windowId + "_low_" + segment.getSegmentName() +
                                     "'>");
                flexInnerHTML.append(segmentLovHTML);
                flexInnerHTML.append("</select></td>");

                flexInnerHTML.append(" <td width = '100px' height='6px'> <select class='choicebox' id='" +
                                     windowId + "_high_" + segment.getSegmentName() +
                                     "'>");
                flexInnerHTML.append(segmentLovHTML);
                flexInnerHTML.append("</select></td>");
            }


        }
        // Every segment name is followed by a comma, and "dummy" closes the list. Segments A and B
        // give "A,B,dummy", so the string never ends in a comma, even with no segments.
        segments.append("dummy");
        flexInnerHTML.append(" </tbody>");
        flexInnerHTML.append(" </table></div>");
        // keep the segment names in hidden
        flexInnerHTML.append("<input type='hidden' id='" + windowId + "_segments' value ='" + segments.toString()+ "' />");

        // keep the segment delimeter in hidden
        flexInnerHTML.append("<input type='hidden' id='" + windowId +"_seperator' value ='" + seperator +
                   "' />");

        // keep the segment range in hidden
        flexInnerHTML.append("<input type='hidden' id='" + windowId +"_range' value ='" +range+"' />");


        // keep the flex value set id in hidden
        flexInnerHTML.append("<input type='hidden' id='" + windowId +
                   "_valueSetId' value ='" +
                   valueSetId+"' />");


        // The dialog body is injected only after create() has been queued above, so the order of
        // statements in sb matters.
        sb.append(windowOBJ + ".setInnerHTML(\"" + flexInnerHTML + "\");");


        StringBuffer sb1 = new StringBuffer();
        // openFlexDialogBox draws the dialog and then collects the current text field values into
        // lovValues. It reads the hidden inputs, whose values are the text field ids, and hands
        // the values to setFlexLOVValues for prefilling.
        sb1.append("eval(window.openFlexDialogBox = function(winId, valueSetId, range){ ");
        sb1.append("winId.draw();");

        sb1.append("\t  var lovValues = {\t\"valueSetId\": \"\"," +
                   "\"range\":\"\"," + "\"flex_low\":\"\"," +
                   "\"flex_no_range\":\"\"," + "\"flex_high\":\"\"," + "};");
        sb1.append("eval(lovValues);");
        sb1.append("lovValues.range=range;");
        // With range 'false' only the single field is read. Otherwise both the high and low fields
        // are read, each only if its hidden input and target field exist.
        sb1.append("if(range == 'false'){");
        sb1.append("var temp = document.getElementById(valueSetId); ");
        sb1.append("if(temp){");
        sb1.append(" if(document.getElementById(temp.value)){");
        sb1.append("lovValues.flex_no_range = document.getElementById(temp.value).value;");
        sb1.append("}");
        sb1.append("}");
        sb1.append("}else{");
        sb1.append("var temp_high = document.getElementById(valueSetId+'_high'); ");
        sb1.append("if(temp_high){");
        sb1.append("if(document.getElementById(temp_high.value)){");
        sb1.append("lovValues.flex_high = document.getElementById(temp_high.value).value;");
        sb1.append("}");
        sb1.append(" var link = document.getElementById('xdo'+document.getElementById(valueSetId+'_low').value+'_div_Link_low'" +
                  "); if(link) {}");
        sb1.append("}");

        sb1.append("var temp_low = document.getElementById(valueSetId+'_low'); ");
        sb1.append("if(temp_low){");
        sb1.append("if(document.getElementById(temp_low.value)){");
        sb1.append("lovValues.flex_low = document.getElementById(temp_low.value).value;");
        sb1.append("}");
        sb1.append(" var link = document.getElementById('xdo'+document.getElementById(valueSetId+'_high').value+'_div_Link_high'" +
                  "); if(link) {}");
        sb1.append("}");
        sb1.append("} winId.setFlexLOVValues(lovValues);");
        sb1.append("});");
        // The OK callback is the reverse path: it takes the values chosen in the dialog and writes
        // them into the text fields located through the same hidden inputs.
        sb1.append("var flexValuesetCallback = function(event, winObj ){");
        sb1.append("var lovValues = winObj.getFlexLOVValues(); ");
        //check the type of LOV
        sb1.append("if(lovValues.range == 'false'){");
        //put the LOV values to the textbox
        sb1.append("var temp = document.getElementById(lovValues.valueSetId);");
        sb1.append("if(temp){");
        sb1.append(" if(document.getElementById(temp.value)){");
        sb1.append("document.getElementById(temp.value).value=lovValues.flex_no_range;");
        sb1.append("}");
        sb1.append("}");
        sb1.append("}else{");


        // Range mode writes the high and low fields independently, and each write is skipped if
        // its field is absent from the page.
        sb1.append("var temp_high = document.getElementById(lovValues.valueSetId+'_high'); ");
        sb1.append("if(temp_high){");
        sb1.append("if(document.getElementById(temp_high.value)){");
        sb1.append("document.getElementById(temp_high.value).value=lovValues.flex_high;");
        sb1.append("}");
        sb1.append("}");

        sb1.append("var temp_low = document.getElementById(lovValues.valueSetId+'_low'); ");
        sb1.append("if(temp_low){");
        sb1.append("if(document.getElementById(temp_low.value)){");
        sb1.append("document.getElementById(temp_low.value).value=lovValues.flex_low;");
        sb1.append("}");
        sb1.append("}");
        sb1.append("}");

        // The cascade handler is appended as the last statement of the callback, so dependent
        // parameters refresh after the fields hold their new values.
        CharSequence cascadeHandler =
            ParameterDefinitionUtil.buildCascadeHandler(this, ctx, prop, ParameterDefinitionUtil.CASCADE_HANDLER_AS_FUNC);
        sb1.append(cascadeHandler);
        sb1.append("};");
        // Both properties are overwritten, so a flex parameter's scripts replace whatever an
        // earlier parameter left in the same Properties object.
        prop.setProperty("jsGlobalFunction", sb1.toString());
        prop.setProperty("jsInitFunction", sb.toString());
    }

	/** Renders the definition as a single choice HTML parameter widget.
	 *  @param out The output stream.
	 *  @param request The report request.
	 *  @exception IOException on IO error.
	 *  */
	private void renderSingleChoice (
            final PrintWriter out
            , final ReportRequest request
            , final ReportContext ctx
            , final HttpServletRequest req
            , final XDOPrincipal user
            , final Properties prop
            , final boolean isRepublish) throws IOException

        {            
            // Single-choice rendering resolves everything inside one try block, so any
            // DataException aborts rendering as an IOException naming the parameter.
            boolean isSearchable = false;
            // The id is HTML-escaped once here and reused in element ids, the JavaScript config
            // and the search handler name.
            String name = HTMLUtil.escapeHTMLElement(super.getHtmlParameterId(prop));
            String currentValue, prompt, initValues = null, availValues = null;
            String[] labelList, valueList;
            try {
                prompt = getPrompt(request, ctx);
                currentValue = ctx.getString(getName(), request);
                // The stored value goes through UIUtils.restoreSpecialCharacters before it is
                // compared with LOV values, so comparisons use the restored form.
                currentValue = UIUtils.restoreSpecialCharacters(currentValue);

                labelList = getLabels(request, ctx);
                valueList = getValues(request, ctx);

                // If any parameter this one depends on has changed, the stale selection is
                // discarded: "*" when the All option exists, otherwise the first LOV value. The
                // first-value case is also written into the request. This parameter is then marked
                // changed so its own dependents cascade. Only the first changed dependency is
                // acted on because of the break.
                List<String> dependentList = getDependentParameters(request, req, ctx);
                Logger.log("Dependent parameters list for "+name+" = "+dependentList.toString(), 1);
                ParameterDefinition pd1 = null;
                if (!dependentList.isEmpty()) {
                     for(String s : dependentList){
                         pd1 = ctx.getParameterDefinition(s);
                         if (pd1 != null && pd1.isChanged()){
                             currentValue = null;
                             ParameterDefinition pd2 = ctx.getParameterDefinition(this.getName());
                             pd2.setIsChanged(true);
                             // With an empty LOV the selection stays null after a dependency
                             // change, and nothing is written to the request.
                             if (valueList != null && valueList.length > 0) {
                                 if (currentValue == null) {
                                     if (hasAll()) {
                                         currentValue = "*";                                         
                                      }else{
                                         currentValue = valueList[0];
                                         request.setParameter(getName(), valueList[0]);
                                      }
                                 }
                             }
                             break;
                         }
                     }
                }
                // The base class always answers false, so the search handler is only generated for
                // subclasses that override isSearchable.
                isSearchable = isSearchable(ctx);    


                int nextIndex = 0;
                // Only lists of 1000 or more labels take this path. If the current value is not
                // found, slot 0 of both arrays is overwritten with it. The label comes from the
                // request field "xdo:xdo:_params"+name+"_div_input", or is the value itself when
                // that field is absent.
                if (labelList.length >= 1000 && currentValue != null) {
                   boolean exist = this.valuleOutOfList(currentValue, valueList);
                   if (!exist) {
                      String currentLabel = request.getParameter("xdo:xdo:_params" +
                                                         this.getName() + "_div_input");
                      currentLabel = (currentLabel != null) ? currentLabel : currentValue;
                      labelList[nextIndex] = currentLabel;
                      valueList[nextIndex]     = currentValue;
                      nextIndex++ ;

                    }
                }
                // The search dialog strings are computed from a one-element set, or from an empty
                // set when there is no current value.
                Set<String> values = new HashSet<String>();
                if (currentValue != null)
                    values.add(currentValue);
                initValues = this.getInitialValues(values, labelList, valueList);
                availValues = this.getAvailableValues(values, labelList, valueList);
           
            } catch (DataException e) {
                throw new IOException("Parameter name: " + getName() + " " + e.getMessage(),
                                      e);
            }

           // "mandatory" is set only for the duration of displayParameter and removed at the end
           // of the method, so it does not leak to the next parameter sharing prop.
           if (isMandatory())
               prop.setProperty("mandatory", "true");
                if (!isRepublish) {
                    StringBuilder sb = new StringBuilder(1000);
                    // For id "P1": divId is "xdo:P1_div" and inputFieldId "xdo:xdo:P1_div_input".
                    // The input id also keys the search dialog instance.
                    String divId = "xdo:" + name + "_div";
                    String inputFieldId = "xdo:" + divId + "_input";
                    CharSequence searchHandler = "";
                    String searchHandlerFunc = "";
                    // The search function "srh"+name is emitted ahead of the widget constructor,
                    // so the name passed as searchFunction is already defined when the list is
                    // built.
                    if (isSearchable) {
                        searchHandlerFunc = "srh" + name;
                        searchHandler =
                                buildSearchHandler(searchHandlerFunc, request, ctx, req, user, inputFieldId, name, prompt,
                                                   prop, initValues, availValues);
                        sb.append("\n").append(searchHandler).append("\n");
                    }
                    sb.append(" new SingleChoiceList({");
                    sb.append("id: '").append(divId).append("', ");
                    sb.append("pName: '").append(name).append("', ");
                    // renderSelectOption produces a single ['label', 'value'] pair or the literal
                    // false when the current value is not in the list.
                    sb.append("selectedOption: ").append(renderSelectOption(req, Collections.singleton(currentValue),
                                                                            valueList, labelList, false)).append(", ");
                    CharSequence cascadeParamFunc =
                            ParameterDefinitionUtil.buildCascadeHandler(this, ctx, prop, ParameterDefinitionUtil.CASCADE_HANDLER_AS_VAR);
                    sb.append("changeHandler: ").append(cascadeParamFunc).append(", ");
                    if (searchHandlerFunc != null && searchHandlerFunc.length() > 0)
                        sb.append("searchFunction: ").append(searchHandlerFunc).append(", ");
                    sb.append("options: [");
                    // The All entry is prepended with a localized label and the value "*",
                    // matching what getIndex and the dependency reset treat as All.
                    if (hasAll())
                        sb.append("['").append(NLSUtils.getString(req, "REPORT_PARAMETER_ALL",
                                                 "All")).append("', '*'],");
                    // At most m_numberOfRecords options follow the optional All entry; the final
                    // "]," closes the options array before the mandatory flag.
                    sb.append(renderOptions(labelList, valueList));
                    sb.append("],");
                    sb.append("mandatory:" + isMandatory());
                    sb.append("});\n");                    
                    prop.setProperty("jsInitFunction", sb.toString());
                    String content = "<div id='"+divId+"' class='widgetSingleChoiceContainer'></div>";
                    out.print(ParameterDefinitionUtil.displayParameter(ctx, req, inputFieldId, prompt,content,isRepublish, prop));
                } else {
                   // Republish mode shows a disabled select holding only the current label, and no
                   // script is registered.
                   String disabledChoice = renderDisabledChoice(name, labelList, valueList, Collections.singleton(currentValue));
                   out.print(ParameterDefinitionUtil.displayParameter(ctx, req, name, prompt, disabledChoice, isRepublish, prop));                   
               }
            prop.remove("mandatory");
        }

    /**
     * Returns JavaScript literal text. With values [E,W], labels [East,West] and current E, single
     * mode gives ['East', 'E'] and multi mode [['East', 'E']]. Unmatched values are skipped; "*"
     * under the All option gets the localized All label.
     */
    private CharSequence renderSelectOption(HttpServletRequest req, Set<String> currentValues, String[] valueList,
                                            String[] labelList, boolean isMultiSelect) throws IOException {
        if (currentValues != null && currentValues.size() > 0) {
            StringBuilder sb = new StringBuilder();
            if (isMultiSelect)
                sb.append("[");
            for (String currentValue : currentValues) {
                int index = Integer.MIN_VALUE;
                // getIndex returns Integer.MIN_VALUE when not found and -1 for All. The assignment
                // inside the condition captures the index for the length check and the branch
                // below.
                if (currentValue != null && (index = getIndex(valueList, currentValue)) > Integer.MIN_VALUE &&
                            (labelList.length > index || index == -1)) {
                    if (index == -1) {
                        sb.append("['").append(NLSUtils.getString(req, "REPORT_PARAMETER_ALL",
                                                        "All")).append("', '").append(currentValue).append("'],");
                    } else {
                        sb.append("['").append(escapeJSString(labelList[index])).append("', '").append(escapeJSString(currentValue)).append("'],");
                    }
                }
            }
            // Each pair was written with a trailing comma, so the last one is trimmed before the
            // array is closed.
            if (sb.length() > 0 && sb.charAt(sb.length() - 1) == ',')
                sb.deleteCharAt(sb.length() - 1);
            if (isMultiSelect) {
                // In multi mode, when nothing matched (only "[" written) and the list submits on
                // change, one entry is preselected: All if available, otherwise the first
                // label/value pair.
                if (sb.length() < 2 && valueList != null && valueList.length > 0 && isSubmitOnChange()) {
                    if (hasAll())
                        sb.append("['").append(NLSUtils.getString(req, "REPORT_PARAMETER_ALL","All")).append("', '*']");
                    else
                        sb.append("['").append(escapeJSString(labelList[0])).append("', '").append(escapeJSString(valueList[0])).append(
                                "']");
            }
            sb.append("]");
            }
            // Both an empty buffer and a bare "[]" collapse to the literal false, so the widget
            // receives false instead of an empty selection.
            return ((sb.length() == 0) || (sb.length() == 2 && "[]".equals(sb.toString())) ? "false" : sb);
        }
        return "false";
    }

    /**
     * Builds a disabled select with a single selected option whose text is the matching labels
     * joined by ";", e.g. "East;West", and whose value is empty. With no matching label the select
     * has no options.
     */
    private String renderDisabledChoice(String name, String[] labelList, String[] valueList,
                                        Set<String> currentValues) {
        StringBuilder sb = new StringBuilder(100);
        sb.append("<select id=\"").append(name).append("\" name=\"").append(name)
            .append("\" class=\"choicebox\" disabled>");
        List<String> currentLabels = getCurrentLabel(currentValues, labelList, valueList);
        if (currentLabels != null && currentLabels.size() > 0) {
            sb.append("<option selected value=\"\">");
            for (String currLabel : currentLabels) {
                sb.append(escapeAttributeValue(currLabel)).append(";");
            }
            if (currentLabels.size() > 0)
                sb.delete(sb.length() - ";".length(), sb.length());
            sb.append("</option>");
        }
        sb.append("</select>");
        return sb.toString();
    }

    /**
     * Writes up to min(labels, values, m_numberOfRecords) pairs as JavaScript arrays, escaped for
     * single-quoted strings. With 150 pairs and the default limit, only the first 100 appear.
     * Surplus entries in the longer array are ignored.
     */
    private CharSequence renderOptions(String[] labelList, String[] valueList) {
        assert labelList != null;
        assert valueList != null;
        int len = Math.min(labelList.length, valueList.length);
        len = len <= m_numberOfRecords ? len :   m_numberOfRecords;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < len; i++) {
            builder.append("['").append(escapeJSString(labelList[i])).append("', '").append(escapeJSString(valueList[i])).append("'],");
        }
        if (builder.length() > 0)
            builder = builder.deleteCharAt(builder.length() - 1);
        return builder;
    }
    
    /**
     * First matching position wins when values repeat. "*" is recognized as All only when the All
     * option is on; otherwise it is looked up like any other value.
     */
    private int getIndex(String[] valueList, String currentValue) {
        assert valueList != null;
        if (currentValue != null) {
            if (hasAll() && "*".equals(currentValue))
                return -1;
            else if (valueList.length > 0) {
                for (int i = 0; i < valueList.length; i++) {
                    if (currentValue.equals(valueList[i]))
                        return i;
                }
            }
        }
        return Integer.MIN_VALUE;
    }
    
	/** Gets the parameter LOV labels.
	 *  @param ctx The report context.
	 *  @return The labels. Empty list if none.
	 *  @exception DataException on error.
	 *  */
	public String[] getLabels(ReportRequest request, ReportContext ctx)
	    throws DataException

	    {
		// Flattens every label bound value in order. Two bound values resolving to [a,b] and [c]
		// give [a,b,c]. An unset or empty field gives a new empty array, never null.
		String[] list;
		if (m_labels == null || m_labels.length == 0)
			return new String[0];
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < m_labels.length; i++)
		    {
			list = (String[])m_labels[i].getValue(request, ctx, DataTypes.STRINGARRAY);
			for (int j = 0; j < list.length; j++)
			    labels.add(list[j]);
		    }
		return labels.toArray(new String[labels.size()]);
	    }

	/** Sets the LOV labels.
	 *  @param labels Labels.
	 *  */
	public void setLabels(Vector<String> labels)

	    {
		// Each string becomes its own StringArrayBoundValue, one per vector element. A null or
		// empty vector leaves a zero-length array, so getLabels returns empty rather than failing.
		String[] list;
		if (labels != null && labels.size() > 0)
		    {
			list = labels.toArray(new String[labels.size()]);
			m_labels = new StringArrayBoundValue[labels.size()];
		for (int i = 0; i < list.length; i++)
			    m_labels[i] = new StringArrayBoundValue(list[i]);
		    }
		else
		    m_labels = new StringArrayBoundValue[0];
	    }

	/** Gets all the LOV values.
	 *  @param ctx The report context.
	 *  @return The values. Empty list if none.
	 *  @exception DataException on error.
	 *  */
	public String[] getValues(ReportRequest request, ReportContext ctx)
	    throws DataException
	    {
		// Same flattening as getLabels, applied to m_values; the two results are expected to match
		// in length and order.
		String[] list;
		if (m_values == null || m_values.length == 0)
			return new String[0];
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < m_values.length; i++)
		    {
			list = (String[])m_values[i].getValue(request, ctx, DataTypes.STRINGARRAY);
			for (int j = 0; j < list.length; j++)
			    values.add(list[j]);
		    }
		return values.toArray(new String[values.size()]);
	    }

	/** Sets all the LOV values.
	 *  @param values Values.
	 *  */
	public void setValues(Vector<String> values)

	    {
		// Mirror of setLabels for values; null or empty input yields a zero-length array rather
		// than null.
		String[] list;
		if (values != null && values.size() > 0)
		    {
			list = values.toArray(new String[values.size()]);
			m_values = new StringArrayBoundValue[values.size()];
		for (int i = 0; i < list.length; i++)
			    m_values[i] = new StringArrayBoundValue(list[i]);
		    }
		else
		    m_values = new StringArrayBoundValue[0];
	    }
	
	/** Checks a multiple parameters.
	 *  @return <code>true<code> if multiple; <code>false</code> if single.
	 *  */
	public boolean isMultiple()

	    {
		return m_isMultiple;
	    }
	
	/**
	 * Select parameters are not hidden
	 * @see ParameterDefinition#isHidden
	 */
	@Override
	public boolean isHidden()
	{
		// Always false for select parameters, whatever the inherited setting.
		return false;
	}
	
	/** Sets a multiple parameters (true/false).
	 *  @param isMultiple true/false.
	 *  */
	public void setMultiple(boolean isMultiple)

	    {
		m_isMultiple = isMultiple;
	    }

	/** Checks for "All" option.
	 *  @return <code>true</code> if has All; <code>false</code> if none.
	 *  */
	public boolean hasAll()

	    {
		// Backed by the inherited m_allOption; it decides whether "*" is treated as All by
		// getIndex, the renderers and the dependency reset.
		return m_allOption;
	    }

	/** Sets the "All" option (true/false).
	 *  @param hasAll true/false.
	 *  */
	public void setAll(boolean hasAll)

	    {
		m_allOption = hasAll;
	    }

	/** Checks if selecting "All" options needs to pass null value to data engine. 
	 *  @return <code>true</code> if pass null value; <code>false</code> if pass "All" value.
	 */
	public boolean useNullForAll()

	{
		return m_nullForAll;
	}

	/** Sets option to pass null value to data engine when "All" option is selected. 
	 *  @param nullForAll true/false.
	 */
	public void setUseNullForAll(boolean nullForAll)

	{
		m_nullForAll = nullForAll;
	}

	/**
	 * Gets a parameter value.
	 * @param ctx A report context.
	 * @return A parameter instance.
	 * @exception DataException on error.
	 *  */
	@Override
	public Parameter getValue(ReportRequest request, ReportContext ctx)

	    throws DataException

	    {
		// Builds a detached SelectParameter snapshot. The prompt, labels and values are resolved
		// now for this request and context, and the default value is the context's current string
		// for the parameter name.
		SelectParameter p = new SelectParameter();
		p.setName(m_name);
        p.setSubmitOnChange(m_submitOnChange);
		p.m_hasAll = m_allOption;
		p.m_prompt = getPrompt(request, ctx);
		p.m_labels = getLabels(request, ctx);
		p.m_values = getValues(request, ctx);
		p.m_defaultValue = ctx.getString(m_name, request);
		p.m_isMultiple = m_isMultiple;
		return p;
	    }

    /** The number of records in the menu.
     */
    public final int getNumberOfRecords() {
        // Read by renderOptions on every render, so changing it affects the next rendered option
        // list.
        return m_numberOfRecords;
    }

    /** Set the number of records in the menu.
     */
    public final void setNumberOfRecords(int numberOfRecords) {
        m_numberOfRecords = numberOfRecords;
    }

    protected boolean isSearchable(ReportContext ctx) throws DataException {
        // Base answer is always false; subclasses that support searching override it to enable
        // buildSearchHandler.
        return false;
    }
    
    /**
     * Render multiple choice parameter for browser
     * @param out
     * @param request
     * @param ctx
     * @param req
     * @param user
     * @param prop
     * @param isRepublish
     * @throws IOException
     */
    private void renderMultiChoice (PrintWriter out, ReportRequest request, ReportContext ctx,
                                    HttpServletRequest req, XDOPrincipal user, Properties prop, 
                                    boolean isRepublish) throws IOException
    
        {   
            // Multi-choice rendering follows the same steps as single choice, but works on a set
            // of current values and on user-entered labels matched back to those values.
            Set<String> currentValues = null;
            Map<String, String> currentLabelsAndValues = null;
            String prompt, name;
            String[] labelList, valueList;
            boolean isSearchable = false;
            String initValues = "", availValues = "";
            name = super.getHtmlParameterId(prop);          
            try {
                prompt = getPrompt(request, ctx);
                // WARNING: This piece requires more investigation.
                // If page cache is turned on, we might need to update m_labels and m_values prior to calling this method to avoid
                // problem with values from different sources.                                
                currentValues  = getCurrentValues(ctx, request);
                // getCurrentValues drops nulls and keeps order; rewriteCurrentValues then restores
                // special characters into a new ordered set.
                currentValues = rewriteCurrentValues(currentValues);             
                // Labels typed in the input field are paired with current values by position; the
                // result is null when the field is missing or there are no values.
                currentLabelsAndValues = getCurrentLabels(request,currentValues);
                labelList = getLabels(request, ctx);
                valueList = getValues(request, ctx);
                List<String> dependentList = getDependentParameters(request, req, ctx);
                Logger.log("Dependent parameters list for "+name+" = "+dependentList.toString(), 1);
                ParameterDefinition pd1 = null;
                // On a changed dependency both the selection and its labels are cleared. "*" is
                // re-added when this definition, fetched again from the context, reports
                // hasAllOption. If the selection is still empty, it is filled with "*" or the
                // first value and written into the request. The first changed dependency ends the
                // loop.
                if (!dependentList.isEmpty()) {
                     for(String s : dependentList){
                         pd1 = ctx.getParameterDefinition(s);
                         if (pd1 != null && pd1.isChanged()){
                             //current values should be removed
                             if(currentValues != null){
                               currentValues.clear();
                             }
                             if(currentLabelsAndValues != null){
                               currentLabelsAndValues.clear();
                             }
                             ParameterDefinition pd2 = ctx.getParameterDefinition(this.getName());
                             pd2.setIsChanged(true);
                             if(pd2.hasAllOption()){
                             if(currentValues != null){
                               currentValues.add("*");
                             }
                             if(currentLabelsAndValues != null){
                               currentLabelsAndValues.put("*", "All");
                             }
                            }
                            //set the first value and label
                            if (valueList != null && valueList.length > 0) {
                                if (currentValues == null || currentValues.isEmpty()) {                                     
                                     currentValues = new HashSet<String>();
                                     if(hasAll()){
                                         currentValues.add("*");
                                         request.setParameter(getName(), "*");
                                     }else{
                                         currentValues.add(valueList[0]);
                                         request.setParameter(getName(), valueList[0]);
                                     }
                                }
                                if (currentLabelsAndValues == null || currentLabelsAndValues.isEmpty()){
                                    currentLabelsAndValues = new HashMap<String,String>();
                                    if(hasAll()){
                                        currentLabelsAndValues.put("All", "*");
                                    } else {
                                        currentLabelsAndValues.put(labelList[0], valueList[0]);
                                    }
                                }
                            }
                            break;
                         }
                     }
                } 
              isSearchable = isSearchable(ctx);
              int nextIndex = 0;
              // Sorted positions in valueList of the values that have typed labels; used below to
              // avoid overwriting slots that hold a current selection.
              Integer[] addIndex = getIndices(currentLabelsAndValues,valueList);
              // For lists of 1000+ labels, each selected value missing from the list is written
              // into the first slot not listed in addIndex. With addIndex [0,2], slot 0 is skipped
              // and the value lands in slot 1. A null entry in addIndex means the value goes
              // straight into nextIndex.
              if(labelList.length >= 1000 && currentValues != null && currentValues.size() > 0) {

                  for(String currentValue : currentValues) {            
                     boolean exist = this.valuleOutOfList(currentValue, valueList);
                     if(!exist) {
                         for(int i=0; i < addIndex.length; i++) {
                             
                             if(addIndex != null) {
                                 if(addIndex[i] != null) {
                                     if(isElementExist(nextIndex,addIndex)){
                                         nextIndex++;
                                         continue;
                                     }
                                 }
                                
                                     String currentLabel = currentValue;
                                     if(currentLabelsAndValues != null && currentLabelsAndValues.containsKey(currentValue)) {
                                         currentLabel = currentLabelsAndValues.get(currentValue);
                                     }
                                     labelList[nextIndex] = currentLabel;
                                     valueList[nextIndex]  = currentValue;
                                     nextIndex++ ;
                                     break;
                                 }
                             }
                         }
                     }
                }
                // Both search dialog strings are computed from the possibly rewritten arrays, so
                // values injected above also appear in the dialog.
                initValues = this.getInitialValues(currentValues, labelList, valueList);
                availValues = this.getAvailableValues(currentValues, labelList, valueList);
           
            } catch (DataException e) {
                throw new IOException("Parameter name: " + getName() + " " + 
                 e.getMessage(), e);
            }
            if (!isRepublish) {               
                    StringBuilder sb = new StringBuilder(1000);
                    String divId = "xdo:" + name + "_div";
                    String inputFieldId = "xdo:" + divId + "_input";
                    CharSequence searchHandler = "";
                    String searchHandlerId = "";
                    if (isSearchable) {                        
                       searchHandlerId = "srh" + name;
                       searchHandler = buildSearchHandler(searchHandlerId, request, ctx, req, user, inputFieldId, name, prompt, prop,             
                                     initValues, availValues);                    
                    }               
                    // The search handler text is appended even when empty, leaving only blank
                    // lines in that case.
                    sb.append("\n").append(searchHandler).append("\n");
                    // MultiChoiceList takes positional arguments: div id, name, options,
                    // selection, context path, false, cascade handler, true, the negated All flag,
                    // an optional search function and the mandatory flag. The order must match the
                    // client constructor.
                    sb.append(" new MultiChoiceList('" + divId + "', '" + name + "'");
                    sb.append(", [");
                    sb.append(renderOptions(labelList, valueList));
                    sb.append("]");
                    sb.append(", ").append(renderSelectOption(req, currentValues, valueList, labelList, true));
                    sb.append(", '").append(prop.getProperty("CTX_PATH")).append("'");
                    sb.append(", false");
                    CharSequence cascadeParamFunc = ParameterDefinitionUtil.buildCascadeHandler(this, ctx, prop,
                                                                                                1);
                    sb.append(", ").append(cascadeParamFunc);
                    sb.append(", true");
                    sb.append(", ").append(Boolean.toString(!hasAll()));
                    if (searchHandlerId != null && searchHandlerId.length() > 0)
                        sb.append(", ").append(searchHandlerId);
                    sb.append("," + isMandatory());
                    sb.append(");\n");
                    prop.setProperty("jsInitFunction", sb.toString());
                    // Unlike single choice, "mandatory" is only set and cleared in the
                    // non-republish branch.
                    if(this.isMandatory())
                       prop.setProperty("mandatory","true");
                    String content = "<div id='"+divId+"' class='widgetMultipleChoiceContainer'></div>";                    
                    out.print(ParameterDefinitionUtil.displayParameter(ctx, req, inputFieldId, prompt,content, 
                                                                        isRepublish, prop));
                    prop.remove("mandatory");
                                        
            } else {
                // Republish shows the disabled select with all matching labels joined by ";".
                String disabledChoices = renderDisabledChoice(name, labelList, valueList, currentValues); 
                out.print(ParameterDefinitionUtil.displayParameter(ctx, req, name, prompt, disabledChoices, isRepublish, prop));
            }                   
        }

    /**
     * With one current value, returns the label of the first matching position. With several, or
     * with none, scans the whole list and collects every matching label in list order. Empty
     * arrays give an empty list.
     */
    private List<String> getCurrentLabel(Set<String> currentValues, String[] labelList, String[] valueList) {
        assert currentValues != null;
        assert labelList != null;
        assert valueList != null;
        int len = Math.min(labelList.length, valueList.length);
        if (len > 0) {
            if (currentValues.size() == 1) {
                for (int i = 0; i < len; i++) {   
                    if (currentValues.contains(valueList[i]))
                        return Collections.singletonList(labelList[i]);
                }
            } else { 
                List<String> currLabels = new ArrayList<String>();
                for (int i = 0; i < len; i++) { 
                    if (currentValues.contains(valueList[i])) 
                        currLabels.add(labelList[i]);
                }
                return currLabels;
            }            
         }
        return Collections.emptyList();
    }
    
    /**
     * Reads the context's string array for this parameter, skipping null elements and duplicates
     * while keeping first-seen order. No values gives an empty mutable set, never null.
     */
    private Set<String> getCurrentValues(ReportContext ctx, ReportRequest request) throws DataException {
            String[] defaultList = ctx.getStringArray(getName(), request);            
            if (defaultList != null && defaultList.length > 0) {
                Set<String> set = new LinkedHashSet<String>(defaultList.length);
                for(int i = 0; i < defaultList.length; i++) {
                     if (defaultList[i] != null) {
                         set.add(defaultList[i]);
                     }

                 }
                return set;
             }
             return new HashSet<String>();
    }
    
    /**
     * Generates a JavaScript function that, on first call, creates a search dialog keyed by
     * inputFieldId. Later calls reuse it through SearchDialog.getMember, refresh its initial and
     * available values, and draw it. Returning false cancels the triggering event.
     */
    private CharSequence buildSearchHandler(String functionName, ReportRequest request, ReportContext ctx,
                                     HttpServletRequest req, XDOPrincipal user, String inputFieldId,
                                     String name, String prompt, Properties prop, String initValues,
                                     String availValues) throws IOException {
        assert functionName != null;
        assert request != null;
        assert ctx != null;
        assert req != null;
        assert user != null;
        assert inputFieldId != null;
        assert name != null;
        assert prompt != null;
        assert prop != null;
        // Only "true" in any letter case enables the parent-window prefix; anything else,
        // including a missing property, keeps the current window.
        boolean useParentWindow = Boolean.parseBoolean(prop.getProperty("useParentWindow", "false"));
        String pParent = useParentWindow == true ? "window.parent." : "";        
        ParameterDefinition[] paramDefs = ctx.getParameterDefinitions();  
        StringBuilder builder = new StringBuilder(100);
        builder.append("var ").append(functionName).append(" = function(list){ ");
        builder.append("var dialogLovSearch = ").append(pParent).append("SearchDialog.getMember('").append(inputFieldId).append("');");
          builder.append("if (dialogLovSearch  == null){");
           // The search URL targets lovParam.jsp with the URI-encoded report path, the parameter
           // name and the user's search settings.
           builder.append("var lovSearchUrl = function(searchValue, searchOption, matchCase, event, multiSelect){\n");       
            builder.append("var parameterName = '").append(getName()).append("';\n");
            builder.append("var url = xdo.constants.CONTEXT_PATH + '/lovParam.jsp?' + ")
                   .append("'_xdo=' + encodeURIComponent('").append(escapeJSString(ctx.getReportAbsPath())).append("') + ")
                   .append("'&paramValue=' + searchValue + ")
                   .append("'&paramName=' + parameterName + ")
                   .append("'&searchOption=' + searchOption +")
                   .append("'&matchCase=' + matchCase + ")
                   .append("'&multiSelect=' + multiSelect;\n");
                   // Every parameter of the report, not just the dependencies, is registered under
                   // its "_params" name. getParameterValues can then append their current page
                   // values, so the server-side search sees the same context as the page.
                   if (paramDefs != null && paramDefs.length > 0) {
                       builder.append("var dependentParams = new Array();\n");
                       for(ParameterDefinition paramDef : paramDefs) {
                           builder.append("dependentParams['").append("_params")
                                   .append(paramDef.getName()).append("'] = 1;\n");
                       }                            
                       builder.append("var dependentValues = getParameterValues(dependentParams, true);\n");
                       builder.append("if(dependentValues && dependentValues.length > 0){\n");
                       builder.append("  url += (dependentValues.charAt[0] == '&')? dependentValues : '&' + dependentValues;\n");
                       builder.append("}\n");
                   }               
            builder.append("return url;\n");
            builder.append("};\n");
            // A missing or invalid base z-index yields -1, and then the zIndex option is left out
            // so the dialog keeps its own default.
            int zIndex = this.getSearchDialogZIndex(prop);
            // When the dialog closes, its selection is pushed into the list widget passed to the
            // handler; returning false cancels the event that triggered the close.
            String closeActionJS =  "closeAction: function(a, b){list.setSelection(a, b); return false;}, ";
            String escapedName = escapeJSString(inputFieldId);
            builder.append("dialogLovSearch = ").append(pParent).append("SearchDialog.init({")
                   .append("id: '").append(escapedName).append("', ")
                   .append("searchUrl: lovSearchUrl, ")
                   .append("reportPath: '").append(escapeJSString(request.getReportAbsPath())).append("', ")
                   .append("paramName: '").append(escapedName).append("', ")
                   .append("paramPrompt: '").append(escapeJSString(prompt)).append("', ")                                          
                   .append("multiSelect: ").append(isMultiple()).append(", ")
                   .append(closeActionJS) 
                   .append("displayDelimiter: '").append(MULTI_CHOICE_SELECTION_DELIMITER).append("'")
                   .append(zIndex > 0 ? (", zIndex: " + zIndex) : "")
                   .append("});");
          builder.append("}");
          builder.append("if(dialogLovSearch){")
                 .append("dialogLovSearch.setInitValues('").append(escapeJSString(initValues)).append("');")
                 .append("dialogLovSearch.setAvailableValues('").append(escapeJSString(availValues)).append("');")
                 .append("dialogLovSearch.draw();")
               .append("}");
            builder.append("return false; ");
        builder.append("};");
        return builder;
    }

    /**
     * Parses "baseZIndex" and adds 3, e.g. "20" gives 23. A missing property gives -1. An
     * unparsable one is logged and also gives -1, so callers must treat values of 0 or below as
     * "not set".
     */
    private int getSearchDialogZIndex(Properties prop) {
        assert prop != null;
        String value = prop.getProperty("baseZIndex");        
        if (value != null) {
            try {
                int baseZIndex = Integer.parseInt(value);
                return (baseZIndex + 3);
            } catch (NumberFormatException e) {
                Logger.log(this, "Invalid z index: " + value, 4);
                return -1;
            }            
        }
        return -1;
    }

    /**
     * Gets the names of the parameters the value set query depends on.
     * 
     * @return the dependent parameter names, empty if none
     */
    protected List<String> getDependentParameters(ReportRequest request,HttpServletRequest req,
                                                  ReportContext ctx) throws IOException {                
                // The wrapper supplies "_xdo" and "paramName" when the real request lacks them, so
                // the search request can identify the report and this parameter.
                MyHttpServletRequestWrapper myRequest = new MyHttpServletRequestWrapper(req,ctx,this);

        // Check if the report has a value set bound value for this parameter.
        BoundValue bv = null;
        try {
            if (ctx instanceof ReportContextImplV11 && this instanceof SelectParameterDefinitionV11)
                bv =
                    ((ReportContextImplV11)ctx).getValueSetBoundValue(((SelectParameterDefinitionV11)this).m_valueSetId);
        } catch (DataException ecx) {
            // A failed value set lookup is only logged; the method then behaves as if there were
            // no bound value and returns no dependencies.
            Logger.log(this, ecx.getMessage(), 4);
        }

         try {
                SearchRequest searchRequest = null;
                // Only SQL-backed value sets produce a search request, so other LOV sources always
                // report no dependencies.
                if (bv != null && bv instanceof SQLBoundValue11)                
                    searchRequest = SearchRequestImpl.initSearchRequest(myRequest, SearchRequest.SearchType.SQL);
                List<String> queryParams = null;
                if (searchRequest != null && (queryParams = searchRequest.getValueSetParameters()) != null) {
                    return queryParams;
                }
            } catch (XDOException e) {
                throw new IOException(e);
            }
         // Callers only iterate the result, so the shared immutable empty list is enough when
         // nothing depends.
         return Collections.emptyList();      
    }

    /**
     * Request view that falls back to report-derived values for "_xdo" and "paramName" when the
     * HTTP request does not carry them.
     */
    private static final class MyHttpServletRequestWrapper extends HttpServletRequestWrapper {
        private ReportContext context = null;
        private SelectParameterDefinition param = null;

        public MyHttpServletRequestWrapper(HttpServletRequest request, ReportContext context,
                                           SelectParameterDefinition param) {
            super(request);
            this.context = context;
            this.param = param;
        }

        @Override
        public String getParameter(String name) {
            // Real request parameters always take precedence; the fallbacks apply only when the
            // container returns null.
            String value = super.getParameter(name);
            if (value == null) {
                if ("_xdo".equals(name)) {
                    return this.context.getReportAbsPath();
                } else if ("paramName".equals(name)) {
                    return this.param.getName();
                }
            }
            return value;
        }
    }

    /**
     * Returns true when currVal is "*" or equals an entry at positions 0 through length-3. The "*"
     * test sits inside the loop, so with fewer than three values the result is false even for "*".
     */
    private boolean valuleOutOfList(String currVal, String[] valueList) {
        boolean exists = false;
        for(int i = 0; i < valueList.length-2; i++) {
            if(currVal.equals("*"))
            {
                return true;
            }
            if(currVal.equals(valueList[i])) {
                return true;
            }
         }
        return exists;
    }

    /**
     * Collects the positions in valueList of each key in the map, scanning positions 0 through
     * length-3. The j bound keeps writes within the array size. Keys {W,E} against [E,N,W,S,x,y]
     * give [2,0], sorted to [0,2]. With no map, the result is a one-element array holding null.
     */
    private Integer[] getIndices(Map<String, String> currentLabelsValues,String[] valueList) {
        Integer[] index = new Integer[1];
        int valCount = 0;
        if(currentLabelsValues != null && currentLabelsValues.size() > 0) {
            valCount = currentLabelsValues.size();
            index = new Integer[valCount];
            int j = 0;
            Iterator<Map.Entry<String, String>> entries = currentLabelsValues.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, String> entry = entries.next();
                String currentValue = entry.getKey();
                for(int i = 0; i < valueList.length-2; i++) {
                    if(valueList[i].equals(currentValue) && index != null && j < currentLabelsValues.size()) {                       
                        index[j++] = i;
                    }
                }
            }
        }
        sort(index);
        return index;
    }

    /**
     * Exchange sort in ascending order. Pairs involving a null slot are never swapped, so nulls
     * stay where they were written.
     */
    private void sort(Integer[] index) {
        for (int i = 0; i  < index.length; i++) {
            for (int j = i + 1; j < index.length; j++) {
                if (index[i] != null && index[j] != null) {
                    if (index[i].intValue() > index[j].intValue()) {
                        Integer temp = index[i];
                        index[i] = index[j];
                        index[j] = temp;
                    }
                }
            }
        }
    }

    /**
     * Reads the typed label field, restores special characters in place, and splits only its first
     * value on ";". Labels are then paired with current values in set order: "East;West" with
     * {E,W} gives E→East and W→West. Values beyond the number of labels get no entry.
     */
    private Map<String, String> getCurrentLabels(ReportRequest request, Set<String> currentValues) {
        String[] defaultList = request.getParameterValues("xdo:xdo:_params" +
                                                       getName() + "_div_input");
        if (defaultList != null && defaultList.length > 0 && currentValues != null && currentValues.size() > 0)      
        {       
            for(int in =0; in <defaultList.length; in++) {
                defaultList[in] = UIUtils.restoreSpecialCharacters(defaultList[in]);
            }
            String[] labels = defaultList[0].split(";");
            int length = labels.length;
            if(labels != null && length > 0) {
                Map<String,String> labelsMap = new HashMap<String,String>();
                int index = 0;
                for(String currentValue : currentValues){
                    if(index <= (length-1)) {
                        labelsMap.put(currentValue, labels[index++]);
                    }
                }
                return labelsMap;
            }
        } 
        return null;
    }

    /**
     * Builds the dialog's preselected list. Values {E,W} against labels [East,West,North] and
     * values [E,W,N] give "East;E^^West;W". A "*" replaces everything gathered so far with the
     * full list; a value not in the list adds nothing, though a separator can still follow.
     */
    private String getInitialValues(Set<String> values, String[] labelList, String[] valueList) {
        String initVal = "";
        Iterator ite = values.iterator();
        while(ite.hasNext()) {
            String val = (String)ite.next();
            if("*".equals(val)) {
                initVal = getAllValues(labelList, valueList) ;
                continue;
            }
            for(int i=0; i < labelList.length; i++) {
                if(val != null && val.equals(valueList[i])) {
                    initVal +=   labelList[i] +MULTI_CHOICE_SELECTION_DELIMITER+ valueList[i];
                    break;
                }
            }
            if(ite.hasNext()) {
                initVal += LIST_DELIMITER_SYMBOL;
            }
        }
   
        return initVal;
    }
  
    /**
     * Works on copies so the caller's arrays are untouched. Each selected position is marked with
     * "0", and the remaining pairs are joined with "^^". With E selected in the example above, the
     * result is "West;W^^North;N". Any "*" in the selection gives an empty string.
     */
    private String getAvailableValues(Set<String> values, String[] labelList, String[] valueList) {      
          String availLabVal = "";
          String[] newLabelList = new String[labelList.length];
          String[] newValueList = new String[valueList.length];
          for(int i=0; i < labelList.length ; i++) {
              newLabelList[i] = labelList[i];
              newValueList[i]  = valueList[i];  
          }
          boolean all = false;
          int j=0;
          if(values != null) {
              Iterator ite = values.iterator();
              while(ite.hasNext()) {
                  String sel = (String)ite.next();
                  if("*".equals(sel)) {
                      all = true;
                      break;
                  }
                  else {                       
                      j = getIndexOfSelValue(sel, valueList);
                      if(j != -1) {
                          newLabelList[j] = "0"; // mark as selected
                          newValueList[j] = "0";
                      }
                  }
             }
          }
        if(!all) {
            for(int i=0; i < newLabelList.length; i++) {
                if( !"0".equals(newLabelList[i])) {
                    availLabVal += newLabelList[i] +MULTI_CHOICE_SELECTION_DELIMITER + newValueList[i];
                    if(i < (newLabelList.length - 1)) {
                        availLabVal += LIST_DELIMITER_SYMBOL;
                    }
                }
            }
        }
            return availLabVal;
       }

      /**
       * Returns the last position holding sel, or -1 when absent, so a repeated value marks only
       * its final occurrence.
       */
      private int getIndexOfSelValue(String sel, String[] valList) {
          int index = -1;
          for(int i = 0; i < valList.length; i++) {
              if(sel.equals(valList[i])) {
                  index = i; 
              }
          }
          return index;
      }
      /**
       * Joins every label/value pair as label;value with "^^" between entries; empty arrays give
       * an empty string.
       */
      private String getAllValues(String[] labels, String[] values) {
          String val = "";
          for(int j=0; j < labels.length; j++) {
             val +=  labels[j]+ MULTI_CHOICE_SELECTION_DELIMITER +  values[j];
              if(j < (labels.length - 1)) {
                  val += LIST_DELIMITER_SYMBOL;
             }
          }
         return val;
      }

    /**
     * Produces a new ordered set and leaves the input unchanged. Two stored values that restore to
     * the same text collapse into one entry.
     */
    public Set<String>  rewriteCurrentValues(Set<String> currentValues) {
        Set<String> newSet = new LinkedHashSet<String>();
        Iterator<String> itr = currentValues.iterator();
        while(itr.hasNext()){
            String val = itr.next();
            val = UIUtils.restoreSpecialCharacters(val);
            newSet.add(val);
        }
        return newSet;
    }
    /**
     * Linear membership test of i against the non-null entries of arr; used to skip slots already
     * holding a current selection.
     */
    private boolean isElementExist(int i,Integer[] arr) {
        boolean exist = false;
        for(int index= 0; index < arr.length; index++){
            if(arr[index] != null) {
                if(i == arr[index]){
                    exist = true;
                    break;
                }
            }
        }
       return exist;
      }
}
