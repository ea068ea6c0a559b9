package oracle.xdo.dataengine.util.schema;

import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;

/**
 * Joins a column of a parent group to a column of a child query. Each field maps to one attribute
 * of a "link" element.
 */
public class DataLink {

    protected String m_name;
    
    protected String m_parentGroup;
    
    protected String m_parentColumn;
    
    protected String m_childQuery;
    
    protected String m_childColumn;
    
    protected String m_childColAlias;
    
    
    
    
    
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
     * @return the m_parentGroup
     */
    public String getM_parentGroup() {
        return m_parentGroup;
    }
    
    
    /**
     * @param group the m_parentGroup to set
     */
    public void setM_parentGroup(String group) {
        m_parentGroup = group;
    }
    
    
    /**
     * @return the m_parentColumn
     */
    public String getM_parentColumn() {
        return m_parentColumn;
    }
    
    
    /**
     * @param column the m_parentColumn to set
     */
    public void setM_parentColumn(String column) {
        m_parentColumn = column;
    }
    
    
    /**
     * @return the m_childQuery
     */
    public String getM_childQuery() {
        return m_childQuery;
    }
    
    
    /**
     * @param query the m_childQuery to set
     */
    public void setM_childQuery(String query) {
        m_childQuery = query;
    }
    
    
    /**
     * @return the m_childColumn
     */
    public String getM_childColumn() {
        return m_childColumn;
    }
    
    
    /**
     * @param column the m_childColumn to set
     */
    public void setM_childColumn(String column) {
        m_childColumn = column;
    }
    
    
    /**
     * @return the m_childColAlias
     */
    public String getM_childColAlias() {
        return m_childColAlias;
    }
    
    
    /**
     * @param colAlias the m_childColAlias to set
     */
    public void setM_childColAlias(String colAlias) {
        m_childColAlias = colAlias;
    }
    
    /**
     * Argument names differ from the stored fields: parentGroupColumn becomes m_parentColumn, and
     * childDataSetName becomes m_childQuery.
     */
    public static DataLink createLink(String name, String parentGroup, String parentGroupColumn, String childDataSetName, String childColumnName ,String childColAlias){
        DataLink dl = new DataLink();
        dl.setM_name(name);
        dl.setM_parentGroup(parentGroup);
        dl.setM_parentColumn(parentGroupColumn);
        dl.setM_childQuery(childDataSetName);
        dl.setM_childColumn(childColumnName);
        dl.setM_childColAlias(childColAlias);
        return dl;
    }
     /**
     * Builds the link element of the schema document.
     */
    public Element getLinkElement(XMLDocument schemaDocument){
        // All six attributes are always set, including fields never assigned.
        Element e =   XDMSchema.createElement( schemaDocument,"link");
        e.setAttribute("name",m_name);
        e.setAttribute("parentGroup",m_parentGroup);
        e.setAttribute("parentColumn",m_parentColumn);
        e.setAttribute("childQuery",m_childQuery);
        e.setAttribute("childColumn",m_childColumn);
        // The attribute name is "childColumnAlias", not the field name "childColAlias".
        e.setAttribute("childColumnAlias",m_childColAlias);
        return e;
        
    }
}
