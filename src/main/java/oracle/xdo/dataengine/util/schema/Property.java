/*
 * Represents one data-model property as a name and value and renders it as a "property" element.
 * db_fetch_size writes the integer value, 300 unless the int constructor supplied one. Other names
 * write the value constant lower-cased, so As_are becomes "as_are".
 */
package oracle.xdo.dataengine.util.schema;

import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;

public class Property {
    protected name m_name;
    protected value m_value;
    protected int m_intvalue = 300;
    /**
     * Leaves the integer at 300.
     */
    public Property(name propName, value propValue) {
        m_name = propName;
        m_value = propValue;
    }
    public Property(name propName,int intValue) {
        m_name = propName;
        m_intvalue = intValue;
    }

    public static enum name{
        include_parameters,
        include_null_Element,
        include_rowsettag,
        scalable_mode,
        xml_tag_case,
        db_fetch_size}

    public static enum value{
        True,
        False,
        On,
        Off,
        Upper,
        Lower,
        As_are}
        
    public Element createPropertyElement(XMLDocument schemaDocument) {
        Element child = XDMSchema.createElement(schemaDocument, "property");
        child.setAttribute("name", String.valueOf(m_name));
        if(m_name==name.db_fetch_size){
          child.setAttribute("value",String.valueOf(m_intvalue));
        }else{
              child.setAttribute("value", String.valueOf(m_value).toLowerCase());
        }
        return child;
    }
}
