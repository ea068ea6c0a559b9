/*
 * Holds one report parameter's settings and mirrors several of them into the inherited
 * ParameterImpl state. The setters for label, multi-value, type, select-all, default value and
 * parameter name each also call the matching superclass setter; the other setters only store their
 * field. getParameterObjects takes a query and a connection context, opens an EndecaDataSet on
 * them and closes it again.
 */
package oracle.xdo.dataengine.datasource.plugin.endeca;

import java.util.Hashtable;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.ConnectionContext;
import oracle.xdo.dataengine.ParameterImpl;
import oracle.xdo.dataengine.definition.ParameterObject;
import oracle.xdo.dataengine.definition.ValueSetObject;

public class EndecaParameter extends ParameterImpl{
    protected String m_name;
    protected String m_label;
    protected String m_description;
    protected String m_operation;
    protected String m_sql_expr;
    protected boolean m_isMultiValue;
    protected String m_type;
    /**
     * Starts as an empty table, so getM_lovValues returns a non-null table until setM_lovValues
     * replaces it, possibly with null.
     */
    protected Hashtable m_lovValues = new Hashtable();
    protected boolean m_hasAll;
    protected Object m_value;
    protected Object m_default_value;
    protected String m_subjectArea;
    protected String m_exprType;
    protected String m_dataColummName;
    protected String m_rowColumnName;
    protected String m_xdoParamName;
    protected final static String s_endeca_param_prefix = "endeca.param.";

    public String getM_name() {
        return m_name;
    }


    public void setM_name(String m_name) {
        this.m_name = m_name;
    }


    public String getM_label() {
        return m_label;
    }


    /**
     * Keeps the label in two places: this field, read by getM_label, and the superclass label set
     * through setLabel.
     */
    public void setM_label(String m_label) {
        this.m_label = m_label;
        super.setLabel(m_label);
    }


    public String getM_description() {
        return m_description;
    }


    public void setM_description(String m_description) {
        this.m_description = m_description;
    }


    public String getM_operation() {
        return m_operation;
    }


    public void setM_operation(String m_operation) {
        this.m_operation = m_operation;
    }


    public String getM_sql_expr() {
        return m_sql_expr;
    }


    public void setM_sql_expr(String m_sql_expr) {
        this.m_sql_expr = m_sql_expr;
    }


    public boolean isM_isMultiValue() {
        return m_isMultiValue;
    }


    /**
     * Also sets the superclass multiple-selection flag, so both places hold the same value after
     * this call.
     */
    public void setM_isMultiValue(boolean m_isMultiValue) {
        this.m_isMultiValue = m_isMultiValue;
        super.setMultiple(m_isMultiValue);
    }


    public String getM_type() {
        return m_type;
    }


    /**
     * Chooses the superclass parameter type from the text. Only the exact, case-sensitive value
     * comboBox gives a list-of-values parameter with LovType.SAW; any other value, such as
     * combobox, gives a text input. A null argument throws NullPointerException in equals, before
     * any superclass state changes.
     */
    public void setM_type(String m_type) {
        this.m_type = m_type;
        if (m_type.equals("comboBox")) {
            super.setLovType(ValueSetObject.LovType.SAW);
            super.setParameterType(ParameterObject.ParameterType.LOV);
        } else {
            super.setParameterType(ParameterObject.ParameterType.TEXT_INPUT);
        }
    }


    public Hashtable getM_lovValues() {
        return m_lovValues;
    }


    public void setM_lovValues(Hashtable m_lovValues) {
        this.m_lovValues = m_lovValues;
    }


    public boolean isM_hasAll() {
        return m_hasAll;
    }


    /**
     * Mirrors the flag into the superclass select-all setting.
     */
    public void setM_hasAll(boolean m_hasAll) {
        this.m_hasAll = m_hasAll;
        super.setIsSelectAll(m_hasAll);
    }


    public Object getM_value() {
        return m_value;
    }


    public void setM_value(Object m_value) {
        this.m_value = m_value;
    }


    public Object getM_default_value() {
        return m_default_value;
    }


    /**
     * The field keeps the object as given, while the superclass receives its String.valueOf text.
     * For example, an Integer 5 becomes "5", and a null default becomes the four-letter text null
     * there.
     */
    public void setM_default_value(Object m_default_value) {
        this.m_default_value = m_default_value;
        super.setDefaultValue(String.valueOf(m_default_value));
    }


    public String getM_subjectArea() {
        return m_subjectArea;
    }


    public void setM_subjectArea(String m_subjectArea) {
        this.m_subjectArea = m_subjectArea;
    }


    public String getM_exprType() {
        return m_exprType;
    }


    public void setM_exprType(String m_exprType) {
        this.m_exprType = m_exprType;
    }


    public String getM_dataColummName() {
        return m_dataColummName;
    }


    public void setM_dataColummName(String m_dataColummName) {
        this.m_dataColummName = m_dataColummName;
    }


    public String getM_rowColumnName() {
        return m_rowColumnName;
    }


    public void setM_rowColumnName(String m_rowColumnName) {
        this.m_rowColumnName = m_rowColumnName;
    }


    public String getM_xdoParamName() {
        return m_xdoParamName;
    }


    /**
     * Sets the superclass name first and then the field, so both end up holding the same value.
     */
    public void setM_xdoParamName(String m_xdoParamName) {
        super.setName(m_xdoParamName);
        this.m_xdoParamName = m_xdoParamName;
    }

    @Override
    public ParameterObject[] getParameterObjects(String query,
                                                 ConnectionContext conn) throws XDOException {
        // The connection value must be an EndecaConnection. Any other type throws
        // ClassCastException here, outside the try, so that exception is not wrapped in
        // XDOException.
        EndecaConnection eConn = (EndecaConnection)conn.getConnectionValue();
        Vector reportParams = new Vector();
        EndecaDataSet sds = new EndecaDataSet();
        // The data set is set up as a complex source with the query and the connection before open
        // is called. Any exception from these calls is wrapped in XDOException, and the finally
        // block closes the data set whether open succeeded or not.
        try {
            sds.setDataSourceType("complex");
            sds.setMdexQuery(query);
            sds.setConnection(eConn);
            sds.open();
        } catch (Exception e) {
            throw new XDOException(e);
        } finally {
            sds.close();
        }
        return ((ParameterObject[])reportParams.toArray(new ParameterObject[0]));
    }
}
