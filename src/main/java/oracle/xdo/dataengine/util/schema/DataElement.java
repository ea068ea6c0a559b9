package oracle.xdo.dataengine.util.schema;

import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;

/**
 * One field of a schema: name, label, type, source value, and break and field order.
 */
public class DataElement {
    
    protected String            m_name;
    
    protected String            m_label;
    
    protected DataType          m_datatype;
    
    protected String            m_value;
    
    protected int               m_breakOrder;
    
    protected int               m_fieldOrder;
    
    
    
    
    
    /**
     * @return the m_name
     */
    public String getM_name() {
        return m_name;
    }

    
    /**
     * @param name the m_name to set
     */
    public void setM_name(String name) {
        m_name = name;
    }

    
    /**
     * @return the m_label
     */
    public String getM_label() {
        return m_label;
    }

    
    /**
     * @param label the m_label to set
     */
    public void setM_label(String label) {
        m_label = label;
    }

    
    /**
     * @return the m_datatype
     */
    public DataType getM_datatype() {
        return m_datatype;
    }

    
    /**
     * @param datatype the m_datatype to set
     */
    public void setM_datatype(DataType datatype) {
        m_datatype = datatype;
    }

    
    /**
     * @return the m_value
     */
    public String getM_value() {
        return m_value;
    }

    
    /**
     * @param value the m_value to set
     */
    public void setM_value(String value) {
        m_value = value;
    }

    
    /**
     * @return the m_breakOrder
     */
    public int getM_breakOrder() {
        return m_breakOrder;
    }

    
    /**
     * @param breakOrder the m_breakOrder to set
     */
    public void setM_breakOrder(int breakOrder) {
        m_breakOrder = breakOrder;
    }

    
    /**
     * @return the m_fieldOrder
     */
    public int getM_fieldOrder() {
        return m_fieldOrder;
    }

    
    /**
     * @param fieldOrder the m_fieldOrder to set
     */
    public void setM_fieldOrder(int fieldOrder) {
        m_fieldOrder = fieldOrder;
    }

    /**
     * The source argument is stored as m_value and written out as the "value" attribute.
     */
    public static DataElement createElements(String name, String label, DataType datatype, String source,int breakOrder,int fieldOrder){
        DataElement de = new DataElement();
        de.setM_breakOrder(breakOrder);
        de.setM_name(name);
        de.setM_value(source);
        de.setM_datatype(datatype);
        de.setM_label(label);
        de.setM_fieldOrder(fieldOrder);
        return de;
    }
    
    
    /**
     * Builds an "element" node. breakOrder is always written as "none" and m_breakOrder is never
     * emitted. fieldOrder is written in decimal, so 3 becomes "3".
     */
    public Element getElement(XMLDocument schemaDocument){
        Element e =   XDMSchema.createElement( schemaDocument,"element");
        e.setAttribute( "name",  m_name);
        e.setAttribute( "label",m_label);
        e.setAttribute("value",m_value);
        // The data type text comes from DataType.getDataTypeToString, not from the enum or field
        // directly.
        e.setAttribute("dataType",DataType.getDataTypeToString(m_datatype));
        e.setAttribute("breakOrder","none");
        e.setAttribute("fieldOrder",m_fieldOrder+"");
        return e;
    }
}
