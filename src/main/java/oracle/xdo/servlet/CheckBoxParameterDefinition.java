/*
 * Defines a report parameter shown as a group of HTML check boxes that always allows several
 * values. getValue packs the name, prompt, labels, values and current default into a
 * SelectParameter. renderHTML writes the markup: an optional All box with value "*", then one box
 * per label and value pair, checked from the request's current values. Both read the prompt,
 * labels and values through inherited lookups that can throw DataException, which renderHTML
 * rethrows as IOException. The rendered group also registers a script that widens the container to
 * fit its widest option.
 */
package oracle.xdo.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;

public class CheckBoxParameterDefinition extends SelectParameterDefinitionV11 {
    private static final long serialVersionUID = 9005230321334709913L;

    public CheckBoxParameterDefinition() {
        super();
        // The type is fixed at construction so that every instance reports itself as check boxes.
        m_paramType = ParamType.CHECK_BOXES;
    }
    
    @Override
    public Parameter getValue(ReportRequest request, ReportContext ctx) throws DataException {
        SelectParameter p= new SelectParameter();
        p.setName(m_name);
        p.setSubmitOnChange(m_submitOnChange);
        p.m_hasAll = m_allOption;
        p.m_prompt = getPrompt(request, ctx);
        p.m_labels = getLabels(request, ctx);
        p.m_values = getValues(request, ctx);
        // The default comes from the context's current value for this parameter name.
        p.m_defaultValue = ctx.getString(m_name, request);
        p.m_dataType = m_dataType;
        p.m_isVisible = m_visible;
        p.m_isMultiple = true;
        return p;
    }
    
    @Override
    public void setMultiple(boolean isMultiple) {
        // Check boxes always allow multiple selection.
    }
    
    @Override
    public boolean isMultiple() {
        return true;
    }
    
    @Override
    public int getUIType() {
        return ParameterDefinition.UITYPE_CHECK_BOX;
    }
    
    @Override
    public void renderHTML(PrintWriter out, ReportRequest request, ReportContext ctx,
                           HttpServletRequest req, XDOPrincipal currentUser, Properties prop
                           ,boolean isRepublish) throws IOException {
        HashSet<String> currentValues = null;
        String name = super.getHtmlParameterId(prop);
        String prompt;
        String[] labelList;
        String[] valueList;
        try {
            prompt = getPrompt(request, ctx);
            // Current selections are read as an array; null entries are dropped so they never
            // match an option.
            String[]  defaultList = ctx.getStringArray(this.getName(), request);
            if (defaultList != null) {
                currentValues = new HashSet<String>(defaultList.length);
                for (int i = 0; i < defaultList.length; i++) {
                    if (defaultList[i] != null)
                        currentValues.add(defaultList[i]);
                }
            }
            labelList = getLabels(request, ctx);
            valueList = getValues(request, ctx);
        } catch (DataException e) {
            throw new IOException("Parameter name: " + this.getName() + " " + e.getMessage(), e);
        }
        StringBuilder sb = new StringBuilder(1000);
        sb.append("<div id='").append(name).append("' class='checkboxParam'>");
        // differ from radio button, checkbox param has on change event from the beginning.
        StringBuilder prefix = new StringBuilder("<div><span><input type='checkbox' class='checkbox' ");
        // For republished reports the disabled attribute goes into the shared prefix, so the All
        // box and every option get it.
        if (isRepublish)
            prefix.append("disabled='disabled' ");
        // replaceFirst puts "();" after the first occurrence of applyParameterChange, turning that
        // name into a call inside the onclick code.
        String cascadeFunc = ParameterDefinitionUtil.buildCascadeHandler(this, ctx, prop, ParameterDefinitionUtil.CASCADE_HANDLER_AS_FUNC) + "";
        if (cascadeFunc != null && (cascadeFunc.indexOf("applyParameterChange") >= 0)) {
            cascadeFunc = cascadeFunc.replaceFirst("applyParameterChange", "applyParameterChange();");
        }
        String suffix = "</span></div>";
        // Only pairs up to the shorter list are rendered; e.g. 3 labels and 2 values give 2 boxes.
        int len = Math.min(labelList.length, valueList.length);
        
        // All counts as selected when "*" is a current value or every value is; then all options
        // render checked. Example: values {A,B} with current {B,A} checks All and both boxes.
        boolean hasAllValue = (currentValues != null && (currentValues.contains("*") || 
                               currentValues.containsAll(Arrays.asList(valueList))));
        // "All" option: clicking on All should check/uncheck all underlying checkboxes
        String allOptId = null;
        if (hasAll()) {
            allOptId = name + "_all";
            // The All option submits "*" as its value
            String onCheckAllFunc = "ParameterUtil.checkAllCheckboxes('" + name + "', this.checked);";
            // The cascade handler runs only when All becomes checked, not when it is cleared.
            String cascadeFuncForAll = "if (this.checked) {" + cascadeFunc + ";}";
            sb.append(prefix)
              .append(hasAllValue ? "checked='checked' ": "")
              .append("name=\"")
              .append(name)
              .append("\" ")
              .append("id=\"")
              .append(allOptId)
              .append("\" ")
              .append("onclick=\"")
              .append(onCheckAllFunc)
              .append(cascadeFuncForAll)
              .append("\" ")
              .append("value=\"*\" />")
              .append("<span>")
              .append(NLSUtils.getString(req, "REPORT_PARAMETER_ALL", "All"))
              .append("</span>")
              .append(suffix);
        }
        // Options start from a copy of the prefix, so their onclick code is kept out of the All
        // box markup already written.
        StringBuilder optPrefix = new StringBuilder(prefix);
        if (hasAll()) {
            // beware of the first encountered double quote in the code below, which marks
            // end of the "onclick=" attribute value, because js function will be rendered as
            // onclick="...func()"
            optPrefix.append("onclick=\"");
            // unchecking an option also unchecks the 'All' option
            optPrefix.append("var allOpt = document.getElementById('").append(allOptId).append("'); ");
            optPrefix.append("if(allOpt != null && this.checked == false){");
            optPrefix.append("allOpt.checked = false;");
            optPrefix.append("}");
            // The cascade handler runs after the All box update, on every click of an option.
            if (cascadeFunc != null && cascadeFunc.length() > 0)
                optPrefix.append(cascadeFunc).append(";");
            optPrefix.append("\" ");
        } else if (cascadeFunc != null && cascadeFunc.length() > 0)
            optPrefix.append("onclick=\"").append(cascadeFunc).append(";\" ");
        for (int i=0; i < len; i++) {
            // An option is checked when its own value is current, or when All is selected.
            boolean toCheck = ((currentValues != null && 
                               currentValues.contains(valueList[i])) 
                               || hasAllValue);
            sb.append(optPrefix)
              .append(toCheck ? "checked='checked' ": "")
              .append("name=\"")
              .append(name)
              .append("\" ")
              .append("value=\"")
              .append(escapeHtml(valueList[i]))
              .append("\" />")
              .append("<span>")
              .append(escapeHtml(labelList[i]))
              .append("</span>")
              .append(suffix);
        }
        sb.append("</div>");
        String jsFunc = buildJsFunc(name);
        // The width script is stored under jsRendererInitFunction in the shared properties, which
        // are then passed to displayParameter.
        prop.setProperty("jsRendererInitFunction", jsFunc);
        out.print(ParameterDefinitionUtil.displayParameter(ctx, req, name, prompt, sb.toString(), isRepublish, prop));
    }
    
    /**
     * Replaces the five HTML-significant characters with entities so values and labels stay inside
     * their quoted attribute or text; e.g. a "b" becomes a &quot;b&quot;. Null stays null.
     */
    private static String escapeHtml(String s) {
        if (s == null)
            return null;
        StringBuilder b = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '"': b.append("&quot;"); break;
                case '\'': b.append("&#39;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }
    
    /**
     * Example for name p1: the script sets p1's width in pixels to the widest child width, parsed
     * as an integer, plus 25.
     */
    private String buildJsFunc(String name) {
        final int EXTRA_WIDTH = 25;
        StringBuilder builder = new StringBuilder();
        builder.append("var maxWidth = parseInt(ParameterUtil.getMaxChildrenWidth('")
               .append(name)
               .append("')) + ").append(EXTRA_WIDTH).append("; \n");
        
        builder.append("document.getElementById('").append(name).append("').style.width = maxWidth + 'px';\n");
        return builder.toString();
    }
}
