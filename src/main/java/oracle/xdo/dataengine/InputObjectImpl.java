package oracle.xdo.dataengine;

import oracle.xdo.dataengine.definition.InputObject;
import oracle.xdo.dataengine.util.schema.DataType;

/**
 * Holds one input variable's name, type and value. Fields start unset, and setters store what they
 * are given without checks.
 */
public class InputObjectImpl
    implements InputObject {
    protected String m_name = null;
    protected DataType m_dataType;
    protected Object m_value = null;

    public InputObjectImpl() {
        super();
    }

    /**
     * Takes the variable name
     * @param name String
     */
    public void setName(String name) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    /**
     * Takes the datatype of variable
     * @param datatype DataType
     */
    public void setDataType(DataType datatype) {
        m_dataType = datatype;
    }

    public DataType getDataType() {
        return m_dataType;
    }

    public String getDataTypeToString() {
        return DataType.getDataTypeToString(m_dataType);
    }

    /**
     * Takes the value of the variable
     * @param value Object
     */
    public void setValue(Object value) {
        m_value = value;
    }

    public Object getValue() {
        return m_value;
    }


}
