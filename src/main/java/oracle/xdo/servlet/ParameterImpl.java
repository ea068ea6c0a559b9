/*
 * Holds the shared state of a parameter value (name, default value, data type, visibility, select
 * and input flags, mandatory flag) and answers the Parameter accessors straight from protected
 * fields. Only name, data type and mandatory have setters, so subclasses or same-package code fill
 * the other fields directly.
 */
package oracle.xdo.servlet;

public abstract class ParameterImpl implements Parameter {
    protected String m_name;
    protected boolean m_submitOnChange;
    protected String m_defaultValue;
    protected String m_dataType;
    protected boolean m_isSelect;
    protected boolean m_isInput;
    protected boolean m_isDate;
    protected boolean m_isVisible;

    protected boolean m_mandatory;

    @Override
    public String getName()
    {
        return m_name;
    }

    /**
     * The setter is protected, so only subclasses and package code can rename a value.
     */
    protected void setName(String name){ m_name = name; }

    @Override
    public String getDefaultValue()
    {
        return m_defaultValue;
    }

    @Override
    public String getDataType()
    {
        return m_dataType;
    }

    protected void setDataType(String type){ m_dataType = type; }

    @Override
    public boolean isVisible()
    {
        return m_isVisible;
    }

    @Override
    public boolean isSelect()
    {
        return m_isSelect;
    }

    @Override
    public boolean isInput()
    {
        return m_isInput;
    }

    public void setMandatory(boolean mandatory) { m_mandatory = mandatory; }

    public boolean isMandatory() { return m_mandatory; }
}
