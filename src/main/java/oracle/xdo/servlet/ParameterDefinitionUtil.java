/*
 * Builds the HTML and inline JavaScript for report parameter prompts. displayParameter wraps an
 * already rendered input (content) with a label, a required marker and an optional Apply button,
 * choosing a side-label or top-label layout from the report's display options. buildCascadeHandler
 * and getDateParamOnChangeFunc produce the onchange script text that parameter definitions embed
 * in their inputs, choosing between Apply-driven scripts and scripts that call
 * applyParameterChange. Layout flags such as mandatory, ENABLE_APPLY_BUTTON and START arrive
 * through a Properties object that the caller fills before each call. Names and prompts are
 * encoded with the ESAPI encoder for the HTML attribute or JavaScript context they land in.
 */
package oracle.xdo.servlet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.RendererUtil;
import oracle.xdo.servlet.util.HTMLUtil;
import oracle.xdo.servlet.util.Utils;

import org.owasp.esapi.ESAPI;

public final class ParameterDefinitionUtil {

    /**
     * Property keys shared with callers that fill the Properties passed to the display and handler
     * methods.
     */
    public static final String PROPERTY_USE_PARENT_WINDOW = "useParentWindow";
    public static final String PROPERTY_JS_INIT_FUNCTION = "jsInitFunction";
    public static final String PROPERTY_JS_GLOBAL_FUNCTION = "jsGlobalFunction";
    public static final String PROPERTY_JS_RENDERER_INIT_FUNCTION =
        "jsRendererInitFunction";
    public static final String PROPERTY_BASE_Z_INDEX = "baseZIndex";
    /**
     * Same text that displaySideLabelParam and displayTopLabelParam read as a literal key to
     * decide whether the content gets an Apply button beside it.
     */
    public static final String PROPERTY_ENABLE_APPLY = "ENABLE_APPLY_BUTTON";

    /**
     * Prompt length budget for trimmedPrompt: prompts longer than this value plus one are cut.
     */
    static final int PARAMETER_WIDTH_BUFFER = 25;

    /**
     * Output styles for buildCascadeHandler. AS_VAR puts the parameter name into the refresh and
     * list-type calls and wraps scripts on the non-Apply path in function(){...}. AS_FUNC leaves
     * those calls with empty parentheses and emits non-Apply scripts unwrapped.
     */
    static final int CASCADE_HANDLER_AS_VAR = 1;
    static final int CASCADE_HANDLER_AS_FUNC = 2;

    /**
     * Only static members are offered; the private constructor prevents instances.
     */
    private ParameterDefinitionUtil() {
        super();
    }


    /**
     * Chooses the layout from the report's prompt location: value 1 puts the label in its own row
     * above the content, and any other value puts it in a cell to the side. Both layouts read
     * mandatory, START and ENABLE_APPLY_BUTTON from prop, and the returned builder is the markup
     * to print.
     */
    static CharSequence displayParameter(ReportContext ctx,
                                         HttpServletRequest req, String name,
                                         String prompt, String content,
                                         boolean isRepublish,
                                         Properties prop) throws IOException {
        ReportDisplayOptions options = ctx.getDisplayOptions();
        // prompt location 1: label above the field
        if (options.getParameterPromptLocation() == 1) {
            return displayTopLabelParam(ctx, req, name, prompt, content,
                                        isRepublish, prop);
        } else {
            return displaySideLabelParam(ctx, req, name, prompt, content,
                                         isRepublish, prop);
        }
    }

    /**
     * Emits a spacer, then the label. It then closes the current cell and opens the content cell
     * without closing it, so the result only forms valid markup when printed inside a table row
     * whose label cell the caller opened and whose last cell the caller closes.
     */
    private static CharSequence displaySideLabelParam(ReportContext ctx,
                                                      HttpServletRequest req,
                                                      String name,
                                                      String prompt,
                                                      String content,
                                                      boolean isRepublish,
                                                      Properties prop) {

        // START supplies the alignment: here it is a class name on the content cell, and in the
        // top layout it is an align value.
        String alignStart = prop.getProperty("START");
        StringBuilder builder = new StringBuilder(200);
        builder.append("<div>");

        builder.append("<img src='" + Utils.getStaticContentPath(req.getContextPath(),
                                                           "/resource/blafplus/generic/spacer.gif") +
                       "' alt='' width='1' height='3' border='0'/>");

        builder.append("</div>");
        builder.append("<label for=\"" + ESAPI.encoder().encodeForHTMLAttribute(name) + "\">");

        // The flag is lowercased before the comparison, so TRUE or True also add the asterisk with
        // a localized Required tooltip.
        String mandatoryStr = prop.getProperty("mandatory", "false");
        if ("true".equals(mandatoryStr.toLowerCase())) {
            String requiredFieldStr =
                NLSUtils.getString(req, "DM_PARAM_REQUIRED", "Required");
            builder.append("<span class='required' style='margin:0px 3px;' title=\"" +
                           requiredFieldStr + "\">*</span>");
        }
        // The prompt is encoded twice for two contexts: attribute encoding for the title tooltip
        // and element escaping for the visible text.
        builder.append("<span class=\"prompt\" title='" +
                       ESAPI.encoder().encodeForHTMLAttribute(prompt) + "'>" + HTMLUtil.escapeHTMLElement(prompt) +
                       "</span>");
        builder.append("</label>");
        builder.append("</td>");
        builder.append("<td class='").append(alignStart).append("'>");

        builder.append("\n");

        // Here ENABLE_APPLY_BUTTON must be exactly lowercase true, while the top-label layout
        // accepts any case.
        if ("true".equals(prop.getProperty("ENABLE_APPLY_BUTTON"))) {
            builder.append(displayContentWithApply(req, content, isRepublish,
                                                   alignStart));
        } else {
            builder.append(content);
        }

        return builder;
    }

    /**
     * Builds a self-contained two-row table: the first row holds the label and the optional
     * asterisk, and the second row holds the content. Both rows are aligned by the START property,
     * so unlike the side layout this markup needs no surrounding cell.
     */
    private static CharSequence displayTopLabelParam(ReportContext ctx,
                                                     HttpServletRequest req,
                                                     String name,
                                                     String prompt,
                                                     String content,
                                                     boolean isRepublish,
                                                     Properties prop) {

        String alignStart = prop.getProperty("START");
        StringBuilder builder = new StringBuilder(200);
        builder.append("<table width='100%' border='0' cellspacing='0' cellpadding='0'>");
        builder.append("<tbody>");

        builder.append("<tr>");
        builder.append("<td align=\"" + alignStart +
                       "\" valign=\"top\" nowrap>");


        builder.append("\n");
        builder.append("<label for=\"" + ESAPI.encoder().encodeForHTMLAttribute(name) + "\">");

        String mandatoryStr = prop.getProperty("mandatory", "false");
        if ("true".equals(mandatoryStr.toLowerCase())) {
            // Unlike the side layout, the asterisk here carries no Required tooltip.
            builder.append("<span class='required' style=\"margin:0px 5px;\">*</span>");
        }
        builder.append("<span class=\"prompt\" title='" + ESAPI.encoder().encodeForHTMLAttribute(prompt) + "'>" +
                       HTMLUtil.escapeHTMLElement(prompt) + "</span>");
        builder.append("</label>");
        builder.append("</td>");
        builder.append("</tr>");

        builder.append("<tr>");
        builder.append("<td style='text-align: " + alignStart +
                       "; vertical-align: top; padding-top: 3px;' >");
        builder.append("\n");

        if ("true".equalsIgnoreCase(prop.getProperty("ENABLE_APPLY_BUTTON"))) {
            builder.append(displayContentWithApply(req, content, isRepublish,
                                                   alignStart));
        } else {
            builder.append(content);
        }
        builder.append("</td>");
        builder.append("</tr>");

        builder.append("</tbody>");
        builder.append("</table>");

        return builder;
    }

    /**
     * Places the content and the Apply button side by side in a one-row table, with the button
     * cell aligned to the bottom. isRepublish is passed on as the disable flag, so during
     * republish the button renders disabled.
     */
    private static CharSequence displayContentWithApply(HttpServletRequest req,
                                                        String content,
                                                        boolean isRepublish,
                                                        String alignStart) {

        StringBuilder builder = new StringBuilder(100);
        builder.append("<table cellspacing='0' cellpadding='0' border='0'><tbody><tr>");
        builder.append("<td class='apply'>");
        builder.append("<div style='float: left;'>");

        builder.append(content);

        builder.append("</div>");
        builder.append("</td>");
        builder.append("<td style='vertical-align: bottom;'>");
        builder.append("<div style='text-align: " + alignStart +
                       "; display: inline; padding-left: 5px; padding-right: 5px; width: 100px;'>");

        String applyButton = addApplyButton(req, isRepublish);
        builder.append(applyButton);
        builder.append("</div>");
        builder.append("</td>");
        builder.append("</tr></tbody></table>");

        return builder;
    }

    /**
     * Encodes for a JavaScript string literal; null passes through as null.
     */
    private static String jsString(String s) {
        return s == null ? null : ESAPI.encoder().encodeForJavaScript(s);
    }

    /**
     * The limit is 26 characters. A longer prompt keeps its first 23 characters plus three dots,
     * so a 30-character prompt becomes exactly 26 characters. Prompts of 26 characters or fewer
     * are returned unchanged, and a null prompt throws NullPointerException.
     */
    private static String trimmedPrompt(String prompt) {
        int limit = ParameterDefinitionUtil.PARAMETER_WIDTH_BUFFER + 1;
        if (prompt.length() > limit) {
            return prompt.substring(0, limit - 3) + "...";
        }
        return prompt;
    }

    /**
     * Returns the Apply button markup with localized text. When disableButton is true it renders a
     * disabled button. Otherwise it renders a button with id reportViewApply whose click returns
     * the result of validateAndRun(), so a false result cancels the click's default action.
     */
    public static final String addApplyButton(HttpServletRequest req,
                                              boolean disableButton) {
        String applyText =
            NLSUtils.getString(req, "APPLY_PARAMETERS", "Apply");
        String applyId = "reportViewApply";
        StringBuilder builder = new StringBuilder(100);
        if (disableButton) {
            builder.append(RendererUtil.renderDisabledButton(applyText));
        } else {
            builder.append(RendererUtil.renderButton(applyId, applyText,
                                                     "return validateAndRun();"));
        }
        return builder.toString();
    }

    /**
     * Renders a button with the localized Cancel text whose click runs closeParam().
     */
    public static final String addCancelButton(HttpServletRequest req,
                                               boolean disableButton) {
        String cancelText =
            NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel");
        StringBuilder builder = new StringBuilder(100);

        String onClickFunction = "closeParam();";

        builder.append(RendererUtil.renderButton(cancelText, onClickFunction));
        return builder.toString();
    }

    /**
     * Creates JavaScript code to be associated with the onChange event
     * of a parameter HTML entry element.
     * @param param the paramDef.
     * @param ctx the report context
     * @param prop autoSubmit and other variables.
     * @param mode CASCADE_HANDLER_AS_VAR or CASCADE_HANDLER_AS_FUNC
     * @return a JavaScript code segment for onChange.
     */
    static final CharSequence buildCascadeHandler(ParameterDefinition param,
                                                  ReportContext ctx,
                                                  Properties prop, int mode) {
        // The Apply path is taken when the options show an Apply button or the parameter location
        // is 2 or 3. On that path the handler calls XDODataModel.refreshParameter or
        // onParameterChange; on the other path it calls applyParameterChange. Example: a text
        // parameter dept with submit-on-change on the Apply path, without getXmlPageParams, yields
        // onParameterChange('dept').
        ReportDisplayOptions options = ctx.getDisplayOptions();
        int parameterLocation = options.getParameterLocation();
        // The name is JavaScript-encoded once here and reused inside both the single and double
        // quotes that the branches emit.
        String jsName = jsString(param.getName());
        boolean isShowApply = options.showApply() ||
            (parameterLocation == 3) ||
            (parameterLocation == 2);
        if (isShowApply) {
            if (param.isSubmitOnChange()) {
                // parameters requested through getXmlPageParams refresh via the data model
                if ("true".equals(prop.getProperty("getXmlPageParams"))) {
                    // Text and search inputs get a plain call expression; other UI types get a
                    // function value.
                    if (param.getUIType() == ParameterDefinition.UITYPE_TEXT || param.getUIType() == ParameterDefinition.UITYPE_SEARCH_PARAM) {
                        return "XDODataModel.refreshParameter" +
                            (mode == CASCADE_HANDLER_AS_VAR ?
                             "('" + jsName + "');" : "()");
                    } else {
                        // With AS_VAR the wrapper passes the name and returns false; with AS_FUNC
                        // it becomes function() {XDODataModel.refreshParameter()}.
                        return "function() {XDODataModel.refreshParameter" +
                            (mode == CASCADE_HANDLER_AS_VAR ?
                             "(\"" + jsName + "\"); return false;" :
                             "()") + "}";
                    }
                }
                else if (param.getUIType() == ParameterDefinition.UITYPE_TEXT || param.getUIType() == ParameterDefinition.UITYPE_SEARCH_PARAM) {
                    return "onParameterChange('" + jsName + "')";
                } else if (param.getUIType() == ParameterDefinition.UITYPE_CHECK_BOX || param.getUIType() == ParameterDefinition.UITYPE_RADION_BUTTON ||
                           param.getUIType() == ParameterDefinition.UITYPE_DATE) {
                    return "onParameterChange('" + jsName + "')";
                } else {
                    return "function(){onParameterChange" +
                        (mode == CASCADE_HANDLER_AS_VAR ?
                         "(\"" + jsName + "\"); return false;" :
                         "()") + "}";
                }
            } else if (param.getUIType() == ParameterDefinition.UITYPE_DATE) {
                // Without submit-on-change, date inputs still get a range check on change, and any
                // other type gets the literal false. The cast requires every UITYPE_DATE parameter
                // to be a DateParameterDefinition.
                DateParameterDefinition dpd =
                    (DateParameterDefinition)param;
                return getDateParamOnChangeFunc(isShowApply, dpd);
            } else
                return "false";
        } else {
            // Example: a list parameter dept with submit-on-change and AS_VAR gives
            // function(){applyParameterChange(true,"dept");return false;}.
            boolean asVariable = mode == CASCADE_HANDLER_AS_VAR;
            StringBuilder builder = new StringBuilder(asVariable ? "function(){" : "");
            // With submit-on-change, true is passed as the first argument to applyParameterChange;
            // text and search inputs get no trailing return false.
            if (param.isSubmitOnChange()) {
                if (param.getUIType() == ParameterDefinition.UITYPE_TEXT || param.getUIType() == ParameterDefinition.UITYPE_SEARCH_PARAM) {
                    builder.append("applyParameterChange(true,'" +
                                   jsName + "')");
                } else
                    builder.append("applyParameterChange(true,\"" +
                                   jsName + "\");return false;");
            } else {
                if (param.getUIType() == ParameterDefinition.UITYPE_TEXT || param.getUIType() == ParameterDefinition.UITYPE_SEARCH_PARAM) {
                    builder.append("applyParameterChange('" + jsName +
                                   "')");
                } else if (param.getUIType() == ParameterDefinition.UITYPE_CHECK_BOX ||
                           param.getUIType() == ParameterDefinition.UITYPE_RADION_BUTTON) {
                    builder.append("applyParameterChange('" + jsName +
                                   "');");
                } else if (param.getUIType() == ParameterDefinition.UITYPE_DATE) {
                    // On this path isShowApply is false, so date inputs get the checkRangeAndRun
                    // variant.
                    DateParameterDefinition dpd =
                        (DateParameterDefinition)param;
                    builder.append(getDateParamOnChangeFunc(isShowApply,
                                                            dpd));
                } else {
                    builder.append("applyParameterChange('" + jsName +
                                   "');return false;");
                }
            }
            builder.append(asVariable ? "}" : "");
            return builder;
        }
    }

    /**
     * Builds a date range check call. The min and max limits, when set, are formatted with the
     * parameter's date style and then HTML-escaped, while the pattern and the name are
     * JavaScript-encoded. With showApply the call is Widgets.checkDateParamRange(this, pattern,
     * min, max, name); otherwise it is checkRangeAndRun, which also receives this.value.
     */
    public static String getDateParamOnChangeFunc(boolean showApply,
                                                  DateParameterDefinition dfd) {
        String minVal = null;
        String maxVal = null;
        String datePattern = dfd.getDateStyle();

        // An unset limit stays null when it reaches the escaping below.
        if (dfd.getMinValue() != null) {
            minVal = dfd.getDateValue(dfd.getMinValue(), datePattern);
        }
        if (dfd.getMaxValue() != null) {
            maxVal = dfd.getDateValue(dfd.getMaxValue(), datePattern);
        }
        StringBuffer sb = new StringBuffer();
        if (showApply) {
            sb.append("Widgets.checkDateParamRange(this, '" + jsString(datePattern) +
                      "',");
            sb.append("'" + HTMLUtil.escapeHTMLElement(minVal) + "', ");
            sb.append("'" + HTMLUtil.escapeHTMLElement(maxVal) + "', ");
            sb.append("'" + jsString(dfd.getName()) + "'); ");
        } else {
            sb.append("checkRangeAndRun(this, this.value, '" + jsString(datePattern) +
                      "',");
            sb.append("'" + HTMLUtil.escapeHTMLElement(minVal) + "', ");
            sb.append("'" + HTMLUtil.escapeHTMLElement(maxVal) + "', ");
            sb.append("'" + jsString(dfd.getName()) + "'); ");
        }
        return sb.toString();
    }

    /**
     * Returns the non-null visible definitions in array order in a new mutable list. A null or
     * empty array gives Collections.emptyList(), which is immutable, so callers must not add to
     * the result in that case.
     */
    public static List<ParameterDefinition> getVisibleParameters(ParameterDefinition[] params) {
        if (params != null && params.length > 0) {
            List<ParameterDefinition> list =
                new ArrayList<ParameterDefinition>();

            for (int i = 0; i < params.length; i++) {
                if (params[i] != null && params[i].isVisible()) {
                    list.add(params[i]);
                }
            }
            return list;
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Orders definitions by ascending display row number. Rows 3 and 1 compare as 3 - 1 = 2, so
     * the row-1 parameter sorts first. Equal rows compare as 0, and a stable sort keeps their
     * existing order.
     */
    public static final Comparator<ParameterDefinition> DISPLAY_ROW_COMPARATOR =
        new Comparator<ParameterDefinition>() {
        @Override
        public int compare(ParameterDefinition o1, ParameterDefinition o2) {
            return o1.getDisplayRowNumber() - o2.getDisplayRowNumber();
        }
    };

}
