/*
 * Models one node in a tree of named row sets: a depth level, a parent link, ordered children, a
 * list of data elements, view names and start and end tag strings. addChild sets the child's
 * parent, then appends the child and its current name to two parallel lists. A name changed after
 * adding is therefore not reflected by getChildNames. get(level) walks down through the newest
 * child at each depth, which is how VOUtil.getRowSetNames finds where to attach a deeper entry.
 */
package oracle.xdo.client.dataengine;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class VORowSet {
    protected String m_name;
    protected String m_viewDefname;
    protected String m_viewObjName;
    /**
     * Roots are level 1; get compares this value along the newest-child chain, so each child is
     * expected to sit one level below its parent.
     */
    protected int m_level = 1;
    protected VORowSet m_parent = null;
    protected List<VORowSet> m_child = new ArrayList<VORowSet>();
    /**
     * Names captured at addChild time, kept in the same order as m_child.
     */
    protected Vector m_childNames = new Vector();
    protected List<DataElement> m_element = new ArrayList<DataElement>();
    protected String startTag;
    protected String endTag;
    
    public String getM_name() {
        return m_name;
    }

    public void setM_name(String m_name) {
        this.m_name = m_name;
    }

    public int getM_level() {
        return m_level;
    }

    public void setM_level(int m_level) {
        this.m_level = m_level;
    }

    public VORowSet getM_parent() {
        return m_parent;
    }

    public void setM_parent(VORowSet m_parent) {
        this.m_parent = m_parent;
    }
    
    public void addChild(VORowSet r)
    {
        r.setM_parent(this);
        m_child.add(r);
        m_childNames.add(r.getM_name());
    }
    
    public int getNumChild()
    {
        return m_child.size();
    }
    
    public String[] getChildNames()
    {
        return (String[])(m_childNames.toArray(new String[0]));
    }
    
    /**
     * Example: root R (level 1) has newest child B (2), whose newest child is C (3). get(3) starts
     * at B, steps to C on the first pass because B is not level 3, keeps C on the second pass and
     * stops when the count reaches 3. A node with no child where the walk needs one makes
     * m_child.get(-1) throw IndexOutOfBoundsException.
     */
    public VORowSet get(int level)
    {
        VORowSet rset;
        if(level == 1)
            return this;
        rset = m_child.get(m_child.size() - 1);
        for(int lt = 1;;lt++)
        {
            rset =  rset.m_level == level?rset:rset.m_child.get(rset.m_child.size() - 1);
            if(lt + 1 >= level)
                break;
        }

        return rset;
    }
    /**
     * Reads only the given parent, never this node; an order at or beyond the child count yields
     * null.
     */
    public VORowSet getChildRowSet(VORowSet parent, int order)
    {
        if(order < parent.getNumChild())
            return parent.m_child.get(order);
        else
            return null;
    }
    public String getM_viewDefname() {
        return m_viewDefname;
    }

    public void setM_viewDefname(String m_viewDefname) {
        this.m_viewDefname = m_viewDefname;
    }

    public List<DataElement> getM_element() {
        return m_element;
    }

    public void setM_element(List<DataElement> m_element) {
        this.m_element = m_element;
    }

    /**
     * @return the startTag
     */
    public String getStartTag() {
        return startTag;
    }

    /**
     * @param startTag the startTag to set
     */
    public void setStartTag(String startTag) {
        this.startTag = startTag;
    }

    /**
     * @return the endTag
     */
    public String getEndTag() {
        return endTag;
    }

    /**
     * @param endTag the endTag to set
     */
    public void setEndTag(String endTag) {
        this.endTag = endTag;
    }

    /**
     * @return the m_viewObjName
     */
    public String getM_viewObjName() {
        return m_viewObjName;
    }

    /**
     * @param m_viewObjName the m_viewObjName to set
     */
    public void setM_viewObjName(String m_viewObjName) {
        this.m_viewObjName = m_viewObjName;
    }
}
