package oracle.xdo.servlet;

/**
 * Runtime parameter for a fixed list of values.
 */
public class SelectParameter extends ParameterImpl {
    protected String m_prompt;
    protected String[] m_labels;
    protected String[] m_values;

    protected boolean m_isMultiple;

    /**
     * Create an instance of SelectParameter.
     */
    public SelectParameter() {
        // Marks this as a select parameter, unlike SearchLovParameter.
        m_isSelect = true;
    }

    /**
     * 'All' is on the list by default.
     */
    protected boolean m_hasAll = true;

    public String getPrompt() {
        return m_prompt;
    }

    public String[] getLabels() {
        return m_labels;
    }

    public String[] getValues() {
        return m_values;
    }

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

    public int getUIType() {
        // The UI type depends on the multiple flag: 4 when several values are allowed, 1
        // otherwise.
        return isMultiple() ? 4 : 1;
    }
    
    public boolean isHidden() { return false;} 

}
