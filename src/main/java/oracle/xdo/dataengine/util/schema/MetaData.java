/*
 * Holds one data group's description and, via getStructure, renders it as a "group" element with
 * one child per data element. The description is its name, label, data set, elements, filter
 * expression and type, and parent group name, and createMetadata fills it in.
 */
package oracle.xdo.dataengine.util.schema;

import java.util.Iterator;
import java.util.List;

import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;

public class MetaData {
    
    protected String m_groupName;
    protected DataSet m_ds;
  
    protected String m_label;
    protected String m_GroupFilterExpr;
   
    protected List<DataElement> m_de;
    protected String m_filterType;
    /**
     * Parent is kept only as a group name, not a reference.
     */
    protected String m_parent;
    
    public MetaData() {
    }
    
    
    public String getM_groupName() {
        return m_groupName;
    }

    public void setM_groupName(String m_groupName) {
        this.m_groupName = m_groupName;
    }

    public DataSet getM_ds() {
        return m_ds;
    }

    public void setM_ds(DataSet m_ds) {
        this.m_ds = m_ds;
    }

    public String getM_label() {
        return m_label;
    }

    public void setM_label(String m_label) {
        this.m_label = m_label;
    }

    public List<DataElement> getM_de() {
        return m_de;
    }

    public void setM_de(List<DataElement> m_de) {
        this.m_de = m_de;
    }

    public String getM_GroupFilterExpr() {
        return m_GroupFilterExpr;
    }

    public void setM_GroupFilterExpr(String m_GroupFilterExpr) {
        this.m_GroupFilterExpr = m_GroupFilterExpr;
    }

    public String getM_filterType() {
        return m_filterType;
    }

    public void setM_filterType(String m_filterType) {
        this.m_filterType = m_filterType;
    }
    
    /**
     * Plain assignment of each argument. The element list is stored as the same list object, and
     * its raw type is accepted into the typed field.
     */
    public static MetaData createMetadata(String groupName, String label, DataSet ds, List groupElements, 
                                            String groupFilter, String filterType, String parentGroupName) {
        MetaData md = new MetaData();
        md.setM_groupName(groupName);
        md.setM_label(label);
        md.setM_ds(ds);
        md.setM_de(groupElements);
        md.setM_GroupFilterExpr(groupFilter);
        md.setM_filterType(filterType);
        md.setM_parent(parentGroupName);
        return md;
    }
    
    /**
     * Only name, label, data set name and the elements are written; filter expression, filter type
     * and parent are not. m_ds and m_de must be set, since both are dereferenced.
     */
    public Element getStructure(XMLDocument schemaDocument) {
        Element e = XDMSchema.createElement(schemaDocument, "group");
        e.setAttribute("name",m_groupName);
        e.setAttribute("label",m_label);
        e.setAttribute("source",m_ds.getName());
        
        for (Iterator it = m_de.iterator(); it.hasNext();) {
            DataElement de = (DataElement) it.next();
            e.appendChild(de.getElement(schemaDocument));
        }

        return e;
    }


    public String getM_parent() {
        return m_parent;
    }

    public void setM_parent(String m_parent) {
        this.m_parent = m_parent;
    }
    
  
}
