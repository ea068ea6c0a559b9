/*
 * Describes a selectable report parameter backed by a value set and decides how it is drawn.
 * getUIType reconciles the stored display type with the multiple-selection flag. renderHTML then
 * either builds a fresh radio-button or checkbox definition, copies the shared fields into it, and
 * delegates to it, or falls back to the parent's menu and list rendering. getLabels and getValues
 * look the value set up in the report context by m_valueSetId, and a flex value set yields one
 * placeholder entry instead. getValues also caches the fetched values in the user context, and
 * getValue assembles a SelectParameter from these calls.
 */
package oracle.xdo.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.bind.FlexValueSetBoundValue;
import oracle.xdo.servlet.data.bind.SQLBoundValue11;
import oracle.xdo.servlet.data.bind.SQLQueryBoundValue;
import oracle.xdo.servlet.data.server.ValueSet;
import oracle.xdo.servlet.security.XDOPrincipal;

public class SelectParameterDefinitionV11 extends SelectParameterDefinition 
{
    private static final long serialVersionUID = -5410870518805466144L;
    
    /**
     * Key for both the bound value and the value set in the ReportContext; when it is null,
     * isSearchable answers false without asking the context.
     */
    protected String m_valueSetId;


    /**
     * Read and written only through getRange and setRange; no other code here uses it.
     */
    protected String m_range;

    public String getRange() {
        return m_range;
    }

    public void setRange(String m_range) {
        this.m_range = m_range;
    }


    public SelectParameterDefinitionV11()
    {
        super();
    }
    

    /**
     * Get the display UI Type. According to "isMultiple" and "ui display type".
     * The "ui display type" 's possible values are "menu" "checkboxes" and "radiobuttons".
     * 
     * @return int "ui display type"
     */
    public int getUIType()
    {
        final int uiType = m_uiType;
        final boolean isMultiple = isMultiple();

        // Checkboxes pair only with multiple selection; a single-select checkbox definition is
        // logged and downgraded to a plain single-select menu.
        if (uiType==ParameterDefinition.UITYPE_CHECK_BOX)
        {
           if (isMultiple)
           {//checkboxes & allow mulitple selection
             return ParameterDefinition.UITYPE_CHECK_BOX;  //isMultiple has higher priority
           }
           else
           {//checkboxes & allow single selection
             Logger.log(this, "Invalid definition: paremeter (" + getName()
                                 + ") is having checkboxes display type"
                                 + " but single selection"
                                 + "; Defaulting to menu.", 5);                                 
             return ParameterDefinition.UITYPE_SELECT;  //invalid defination, using menu to display
           }
        }
        else if (uiType==ParameterDefinition.UITYPE_RADION_BUTTON)
        {
            // Radio buttons pair only with single selection; with multiple selection the parameter
            // is logged and shown as a multi-select list instead.
            if (!isMultiple)
            {//radiobuttons & single: only radiobuttons is alowed to make single selection happen
                return ParameterDefinition.UITYPE_RADION_BUTTON;
            }
            else
            {//radioboxes && allow multiple: isMultiple is not allowed. log a warning and return the list box type
                Logger.log(this, "Invalid definition: paremeter (" + getName()
                                     + ") is having radiobutton display type"
                                     + " but multi selection"
                                     + "; Defaulting to menu.", 5);
                return ParameterDefinition.UITYPE_SELECT_MULTIPLE;  //invalid defination, using list box to display
            }
        }
        else    //menu display type
        {
           // Any other stored type, menu included, maps to a single or multiple select decided
           // solely by isMultiple.
           if(isMultiple)
           {
             return ParameterDefinition.UITYPE_SELECT_MULTIPLE;              
           }
           else
           {
             return ParameterDefinition.UITYPE_SELECT;
           }
        }        
    }



    public void renderHTML(PrintWriter        out,
                           ReportRequest      request,
                           ReportContext      ctx,
                           HttpServletRequest req,
                           XDOPrincipal       currentUser,
                           Properties         prop,
                           boolean            isRepublish) throws IOException
    {
        // Dispatches on the reconciled type rather than m_uiType, so an inconsistent definition
        // renders as the fallback control chosen in getUIType.
        int uiType = getUIType();

        if (uiType==ParameterDefinition.UITYPE_CHECK_BOX)
        {
            renderCheckBoxes(out, request, ctx, req, currentUser, prop, isRepublish);
        }
        else if (uiType==ParameterDefinition.UITYPE_RADION_BUTTON )
        {
            renderRadioButton(out, request, ctx, req, currentUser, prop, isRepublish);
        }
        else // menu or list box
        {
            // UITYPE_SELECT and UITYPE_SELECT_MULTIPLE are both drawn by the parent class.
            super.renderHTML(out, request, ctx, req, currentUser, prop, isRepublish);
        }
    }


    //init the common sections of ParameterDefinition
    private void initParameterDefinition(ParameterDefinition paramDef)
    {
      // Copies only the fields every ParameterDefinition shares; each render helper sets its
      // type-specific options, such as the all option and value set id, after this call.
      paramDef.setDataType(getDataType());
      paramDef.setDisplayRowNumber(getDisplayRowNumber());
      paramDef.setName(getName());
      paramDef.setPrompt(getPrompt());
      paramDef.setSourceType(getSourceType());
      paramDef.setSubmitOnChange(isSubmitOnChange());
      paramDef.setVisible(isVisible());

    }

    private void renderRadioButton(PrintWriter        out,
                                   ReportRequest      request,
                                   ReportContext      ctx,
                                   HttpServletRequest req,
                                   XDOPrincipal       currentUser,
                                   Properties         prop,
                                   boolean            isRepublish)
                                   throws IOException
    {

        // A new delegate is built on every render call, so no state from an earlier render carries
        // over.
        RadioButtonParameterDefinition radioButtons = new RadioButtonParameterDefinition();
        initParameterDefinition(radioButtons);

        // The delegate fetches its options through the same value set id; unlike the checkbox
        // path, the radio path passes no record count or null-for-all flag.
        radioButtons.setValueSetId(getValueSetId());
        radioButtons.sethasAllOption(hasAll());

        radioButtons.renderHTML(out, request,ctx,req,currentUser,prop, isRepublish);
    }

    
    private void renderCheckBoxes(PrintWriter        out,
                                  ReportRequest      request,
                                  ReportContext      ctx,
                                  HttpServletRequest req,
                                  XDOPrincipal       currentUser,
                                  Properties         prop,
                                  boolean            isRepublish)
                                  throws IOException
    {
        // Built fresh for each render, like the radio-button delegate.
        CheckBoxParameterDefinition checkBoxes = new CheckBoxParameterDefinition();
        
        initParameterDefinition(checkBoxes);
        
        checkBoxes.setAll(hasAll());
        checkBoxes.setNumberOfRecords(getNumberOfRecords());
        checkBoxes.setUseNullForAll(useNullForAll());        
        checkBoxes.setValueSetId(getValueSetId());
        
        checkBoxes.renderHTML(out,request,ctx,req,currentUser,prop, isRepublish);
    }


    /**
     * @see oracle.xdo.servlet.SelectParameterDefinition#getLabels(oracle.xdo.servlet.ReportRequest, oracle.xdo.servlet.ReportContext)
     **/
    public String[] getLabels(ReportRequest request, ReportContext ctx)
           throws DataException
    {
        // Only a ReportContextImplV11 is asked for the bound value here; with any other context bv
        // stays null and the value set lookup below is used.
        BoundValue bv = null;
        if (ctx instanceof ReportContextImplV11)
        {
            bv = ((ReportContextImplV11)ctx).getValueSetBoundValue(m_valueSetId);
        }

        // if the bound value is of type FlexObject, then this is really not a list of values
        // just return an array of size 1
        if (bv != null && bv instanceof FlexValueSetBoundValue)
        {
           // A flex value set is not a list, so one empty label is returned to pair with the
           // single "*" value that getValues returns.
           String[] labels = new String[1];
           labels[0] = "";
           return labels;
        }

        ValueSet vs = ctx.getValueSet(m_valueSetId, request);

        // A missing value set raises a DataException naming the id instead of returning null or an
        // empty array.
        if (vs == null)
            throw new DataException("Value set does not exist: " + m_valueSetId);

        return vs.getLabels();
    }


    public void setValueSetId(String id)
    {
        m_valueSetId = id;
    }

    protected boolean isSearchable(ReportContext ctx)
    throws DataException
    {
        // A null context or value set id short-circuits to false.
        if (ctx == null || m_valueSetId == null)
            return false;

        BoundValue bv = ctx.getValueSetBoundValue(m_valueSetId);

        // Only the two SQL-backed bound value types count as searchable; flex and other bound
        // values do not.
        return bv != null && (bv instanceof SQLBoundValue11 || bv instanceof SQLQueryBoundValue);
    }

    /**
     * @see oracle.xdo.servlet.SelectParameterDefinition#getValues(oracle.xdo.servlet.ReportRequest, oracle.xdo.servlet.ReportContext)
     **/
    public String[] getValues(ReportRequest request, ReportContext ctx)
        throws DataException
    {
        BoundValue bv = null;
        if (ctx instanceof ReportContextImplV11)
        {
            bv = ((ReportContextImplV11)ctx).getValueSetBoundValue(m_valueSetId);
        }

        // if the bound value is of type FlexObject, then this is really not a list of values
        // just return an array of size 1
        if (bv != null && bv instanceof FlexValueSetBoundValue)
        {
            String[] allValues = new String[1];
            allValues[0] = "*";
            return allValues;
        }

        // Stored on the request as the string "true" or "false" before the value set is fetched,
        // so it is already present when getValueSet runs with this request.
        request.setAttribute("submitOnChange", m_submitOnChange?"true":"false");
        ValueSet vs = ctx.getValueSet(m_valueSetId, request);

        if (vs == null)
            throw new DataException("Value set does not exist: " + m_valueSetId);

        String[] values = vs.getValues();
        
        // Side effect: each successful call records these values as the user's list of values for
        // this report and parameter.
        addLOVToUserContext(request, values);
        
        return values;
    }
    
    private void addLOVToUserContext(ReportRequest request, String[] values)
    {
        UserContext userContext = request.getUserContext();
        
        // With no user context or an empty value set, nothing is stored for this call.
        if (userContext!=null && values!=null && values.length>0)
        {
            // A set collapses duplicate values and keeps no order, which is why the first value is
            // recorded separately below.
            HashSet<String> lov = new HashSet<>(values.length); 
           
            for (int i=0; i<values.length; i++)
            {
              lov.add(values[i]);
            }
            
            // With the all option, "*" joins the allowed values and is the first value: values {A,
            // B} give the set {A, B, *} with first value "*"; without it the first value is
            // values[0], here "A".
            if (m_allOption)
            {
                lov.add("*");
               //with the "All" option, "*" is the first value
                userContext.setLOVFirstValue(request.getReportAbsPath(), m_name, "*");
            }
            else
            {
                userContext.setLOVFirstValue(request.getReportAbsPath(), m_name, values[0]); 
            }
            
            // Keyed by the report's absolute path and the parameter name.
            userContext.setLOV(request.getReportAbsPath(), m_name, lov);  
                                   
        }
    }
    
        /**
     * Return a value object for this parameter using the value from the
     * ReportContext (assuming values have been set)
     */
    public Parameter getValue(ReportRequest request, ReportContext ctx)
        throws DataException
    {
        // getLabels and getValues each run once here, so building a value also triggers the list
        // caching done in getValues.
        SelectParameter p = new SelectParameter();

        p.setName(this.m_name);
        p.setSubmitOnChange(this.m_submitOnChange);
        p.m_hasAll = this.m_allOption;
        p.m_prompt = this.getPrompt(request, ctx);
        p.m_labels = this.getLabels(request, ctx);
        p.m_values = this.getValues(request, ctx);
        // The default is read from the context by parameter name, whether or not it appears among
        // the fetched values.
        p.m_defaultValue = ctx.getString(this.m_name, request);

        p.m_dataType = this.m_dataType;
        p.m_isVisible = this.m_visible;
        p.m_isMultiple = this.m_isMultiple;

        return p;
    }
    
    public String getValueSetId()
    {
        return m_valueSetId;
    }
}
