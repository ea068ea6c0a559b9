/*
 * Mutable holder for a named input: a name, a DataType and an untyped value, each with its own
 * setter and getter.
 */
package oracle.xdo.dataengine.definition;

import oracle.xdo.dataengine.util.schema.DataType;

public interface InputObject {

    public void setName(String name);

    public String getName();

    public void setDataType(DataType dataType);

    public DataType getDataType();

    public String getDataTypeToString();

    public void setValue(Object object);

    public Object getValue();


}
