package oracle.xdo.servlet;

/**
 * Runtime parameter for a searchable list of values. Instances built by
 * SearchLovParameterDefinition.getValue have the defaults below overwritten.
 */
public class SearchLovParameter extends ParameterImpl {
    protected String m_prompt;
    protected String[] m_labels;
    protected String[] m_values;

    protected boolean m_isMultiple;
    /**
     * Defaults to true here, while the definition's flag defaults to false; getValue copies the
     * definition's value over.
     */
    protected boolean m_lovSearchAllowed = true; 

    public SearchLovParameter() {
        // Marks this as not a select parameter, unlike SelectParameter.
        m_isSelect = false;
    }

    protected boolean m_hasAll = true;

    protected String m_valueSetId;
    
    public void setValueSetId(String id) {
        m_valueSetId = id;
    }
    
    public String getValueSetId() {
        return m_valueSetId;
    }
    
    /** Returns prompt for this parameter
     *  @return a string prompt for this parameter
     */
    public String getPrompt() {
        return m_prompt;
    }

    /** Returns list of labels for values of this parameter
     *  @return a list of labels for this parameter
     */
    public String[] getLabels() {
        return m_labels;
    }

    /** Returns list of values of this parameter
     *  @return a list of values of this parameter
     */
    public String[] getValues() {
        return m_values;
    }

    /** Returns true if this parameter takes multiple values 
     *  @return  true if this parameter takes multiple values
     */
    public boolean isMultiple() {
        return m_isMultiple;
    }

    /** Sets this parameter to accept multiple values or not;
     *  @param isMultiple true if the parameter accept multiple values
     */
    protected void setMultiple(boolean isMultiple) {
        m_isMultiple = isMultiple;
    }

    /** Returns true if 'All' is on value list of this parameter.
     *  @return true if 'All' is on value list of this parameter
     */
    public boolean hasAll() {
        return m_hasAll;
    }

    /** Sets 'All' on value list of this parameter.
     *  @param hasAll true: set 'All' on value list; false: turn off 'All' 
     */
    protected void setAll(boolean hasAll) {
        m_hasAll = hasAll;
    }

    /**
     * Returns true if this parameter is submit-on-change
     * @return true if attribute should be updated on the server when changed
     */
    public boolean isSubmitOnChange() {
        return m_submitOnChange;
    }

    /**
     * Sets this parameter to be submit-on-change
     * @param submitOnChange true if attribute should be updated on the server when changed
     */
    protected void setSubmitOnChange(boolean submitOnChange) {
        m_submitOnChange = submitOnChange;
    }

    /**
     * Same UI type as SearchLovParameterDefinition.getUIType.
     */
    public int getUIType() {
        return ParameterDefinition.UITYPE_SEARCH;
    }

    public boolean isHidden() { return false;} 
    
    public boolean isLovSearchAllowed() {
        return m_lovSearchAllowed;
    }
}
