/*
 * Holds a view definition's name, query text, parent name and a list of bind attributes, filled
 * through setters and add.
 */
package oracle.xdo.client.dataengine;

import java.util.ArrayList;
import java.util.List;

public class VODef {

    
    protected String m_name;
    protected String m_query;
    protected String m_parent;
    protected List<VOBindAttribute> m_bindAttribute;

    public VODef() {
        // Created here so add never meets a null list.
        m_bindAttribute = new ArrayList<VOBindAttribute>();
    }

    public String getM_name() {
        return m_name;
    }

    public void setM_name(String m_name) {
        this.m_name = m_name;
    }

    public String getM_query() {
        return m_query;
    }

    public void setM_query(String m_query) {
        this.m_query = m_query;
    }

    public String getM_parent() {
        return m_parent;
    }

    public void setM_parent(String m_parent) {
        this.m_parent = m_parent;
    }

    /**
     * Returns the stored list itself, so items a caller adds to it are seen by this object too.
     */
    public List<VOBindAttribute> getM_bindParameter() {
        return m_bindAttribute;
    }

    public void add(VOBindAttribute vop) {
        m_bindAttribute.add(vop);
    }

}
