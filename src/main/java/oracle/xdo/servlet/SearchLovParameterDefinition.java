/*
 * Defines a search-style list-of-values parameter whose labels and values come from a value set,
 * looked up by id in the ReportContext. getPrompt localises the prompt for the user's UI locale.
 * getValue builds a SearchLovParameter snapshot for a request. getValues also records the allowed
 * values in the user context. renderHTML hands its settings to a SelectParameterDefinitionV11 and
 * lets that class render the control.
 */
package oracle.xdo.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.data.bind.StringArrayBoundValue;
import oracle.xdo.servlet.data.bind.StringBoundValue;
import oracle.xdo.servlet.data.server.ValueSet;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;

public class SearchLovParameterDefinition extends ParameterDefinition {
    protected boolean m_useParentWindow = false;

    protected StringBoundValue m_promptBV;
    protected StringArrayBoundValue[] m_labels;
    protected StringArrayBoundValue[] m_values;
    protected boolean m_isMultiple;

    public SearchLovParameterDefinition() {
        m_paramType = ParamType.SEARCH;
    }

    protected boolean m_hasAll = true;
    protected boolean m_nullForAll = false;
    protected String m_valueSetId;
    protected boolean m_lovSearchAllowed;
    
    public int getUIType() {
        return ParameterDefinition.UITYPE_SEARCH;
    }
    
    public boolean isLovSearchAllowed() {
        return m_lovSearchAllowed;
    }
    
    public void setLovSearchAllowed(boolean searchAllowed) {
        m_lovSearchAllowed = searchAllowed;
    }

    /**
     * Returns "" when no prompt was set. The locale comes from the _xuil request attribute; if
     * that is missing, it comes from the current user's USER_UI_LOCALE property. A translation
     * keyed by the parameter name is tried only when the locale differs from the default locale.
     * The bound prompt value is used otherwise, or when no translation is found.
     */
    public String getPrompt(ReportRequest request, ReportContext ctx)
        throws DataException {
        if (m_promptBV == null)
            return "";
        Locale locale = (Locale)request.getAttribute("_xuil");
        if (locale == null) {
            XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
            String uiLocale = user.getProperty("USER_UI_LOCALE");
            if (uiLocale != null)
                locale = NLSUtils.buildLocale(uiLocale);
        }
        String prompt = null;
        if (locale != null && !m_defautlLocale.equals(locale)) {
            ReportTranslation translation = ctx.getTranslation(locale);
            if (translation != null)
                prompt = translation.getTranslation(m_name);
            if (prompt == null)
                prompt = (String)m_promptBV.getValue(request, ctx, DataTypes.STRING);
        } else 
            prompt = (String)m_promptBV.getValue(request, ctx, DataTypes.STRING);
        return prompt;
    }

    /**
     * Keeps both forms: the raw text, which renderHTML passes on, and the bound value, which
     * getPrompt evaluates.
     */
    public void setPrompt(String prompt) {
        m_prompt = prompt;
        m_promptBV = new StringBoundValue(prompt);
    }

    /**
     * Wraps each label in its own StringArrayBoundValue, in Vector order. setValues does the same
     * for values.
     */
    public void setLabels(Vector labels) {
        String[] labels2 = (String[]) labels.toArray(new String[0]);
        m_labels = new StringArrayBoundValue[labels.size()];
        for (int i=0; i<labels2.length; i++) 
            m_labels[i] = new StringArrayBoundValue(labels2[i]);
    }

    public void setValues(Vector values) {
        String[] values2 = (String[]) values.toArray(new String[0]);
        m_values = new StringArrayBoundValue[values.size()];
        for (int i=0; i<values2.length; i++) 
            m_values[i] = new StringArrayBoundValue(values2[i]);
    }

    public boolean isMultiple() {
        return m_isMultiple;
    }
    
    public boolean isHidden() { return false;} 

    public void setMultiple(boolean isMultiple) {
        m_isMultiple = isMultiple;
    }

    public boolean hasAll() {
        return m_hasAll;
    }

    public void setAll(boolean hasAll) {
        m_hasAll = hasAll;
    }

    /**
     * This flag is only passed to the select definition in renderHTML.
     */
    public boolean useNullForAll() {
        return m_nullForAll;
    }

    public void setUseNullForAll(boolean nullForAll) {
        m_nullForAll = nullForAll;
    }

    /**
     * Throws DataException naming the id when the value set cannot be resolved for this request.
     */
    public String[] getLabels(ReportRequest request, ReportContext ctx)
        throws DataException {
        ValueSet vs = ctx.getValueSet(m_valueSetId, request);
        if (vs == null)
            throw new DataException("Value set does not exist: " + m_valueSetId);
        return vs.getLabels();
    }

    public void setValueSetId(String id) {
        m_valueSetId = id;
    }

    public String getValueSetId() {
        return m_valueSetId;
    }


    /**
     * Besides returning the value set's values, this records them in the user context through
     * addLOVToUserContext.
     */
    public String[] getValues(ReportRequest request, ReportContext ctx)
        throws DataException {
        ValueSet vs = ctx.getValueSet(m_valueSetId, request);
        if (vs == null)
            throw new DataException("Value set does not exist: " + m_valueSetId);
        String[] values = vs.getValues();
        addLOVToUserContext(request, values);
        return values;
    }

    /**
     * Adds LOV values to user context object.
     *
     * @param request report request
     *
     * @param values  current LOV values
     *
     */
    private void addLOVToUserContext(ReportRequest request, String[] values) {
        // The entries are keyed by report path and parameter name. For example, values {"10","20"}
        // with hasAll store {"10","20","*"} with first value "*"; without hasAll, the first value
        // is "10". Nothing is recorded for a null or empty list, or when the request has no user
        // context.
        UserContext userContext = request.getUserContext();
        if (userContext != null) {
            if (values != null && values.length > 0) {
                HashSet lov = new HashSet();
                for (int i=0; i<values.length; i++) {
                    lov.add(values[i]);
                }
                // If 'All' is included in the value set
                if (m_hasAll) {
                    lov.add("*");
                    userContext.setLOVFirstValue(request.getReportAbsPath(), m_name, "*");
                } else {
                    userContext.setLOVFirstValue(request.getReportAbsPath(), m_name, values[0]);
                }
                userContext.setLOV(request.getReportAbsPath(), m_name, lov);
            } 
        }
    }

    /**
     * The default value is read from the context by parameter name, and the prompt is localised
     * through getPrompt, which can throw DataException.
     */
    public Parameter getValue(ReportRequest request, ReportContext ctx)
        throws DataException {
        SearchLovParameter p = new SearchLovParameter();
        p.setName(m_name);
        p.setValueSetId(m_valueSetId);
        p.setSubmitOnChange(m_submitOnChange);
        p.m_hasAll = m_hasAll;
        p.m_prompt = getPrompt(request, ctx);
        p.m_defaultValue = ctx.getString(m_name, request);
        p.m_dataType = m_dataType;
        p.m_isVisible = m_visible;
        p.m_isMultiple = m_isMultiple;
        p.m_lovSearchAllowed = m_lovSearchAllowed;
        return p;
    }

    /**
     * The select definition receives the raw prompt, the value set id and each flag, and it does
     * all of the rendering.
     */
    public void renderHTML(PrintWriter out, ReportRequest request,
                           ReportContext ctx, HttpServletRequest req,
                           XDOPrincipal currentUser, Properties prop,
                           boolean isRepublish) throws IOException {

        SelectParameterDefinitionV11 sp = new SelectParameterDefinitionV11();
        sp.setPrompt(m_prompt);
        sp.setValueSetId(m_valueSetId);
        sp.setUseNullForAll(m_nullForAll);
        sp.setMultiple(m_isMultiple);
        sp.setAll(m_hasAll);
        sp.setSubmitOnChange(m_submitOnChange);
        sp.setName(getName());
        sp.setDataType(getDataType());
        sp.setVisible(isVisible());
        
        sp.renderHTML(out, request, ctx, req, currentUser, prop , isRepublish);    
        
    }    
}
