/*
 * Walks a VOStructure depth first and collects, for each view object instance name, the source
 * columns of its data elements. It then passes the names and the column lists, in first-seen
 * order, to the application module's prepareViewObjects and returns the root view object's query.
 * The same vector objects are stored in m_viewAttrbs and m_viewAttrbsInOrder, so appending through
 * the map also fills the ordered list.
 */
package oracle.xdo.client.dataengine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.jbo.ApplicationModule;
import oracle.jbo.LocaleContext;

/**
 * Prepares the view objects described by a VOStructure (the root and all its children)
 * and returns the query of the root view object.
 *
 */
public class EffVOMetaData {
    
    protected String mQuery;
    protected LocaleContext m_lc = null;
    protected ApplicationModule m_am = null;
    protected String m_currentVoSource = "";
    protected Vector<String> m_viewObjNames = new Vector<String>();
    /**
     * Keyed by instance name rather than by definition name; each value is the same vector held at
     * the matching position of m_viewAttrbsInOrder.
     */
    protected HashMap<String, Vector<String>> m_viewAttrbs = new HashMap<String, Vector<String>>();
    protected List<Vector<String>> m_viewAttrbsInOrder= new ArrayList<Vector<String>>();
    
    public EffVOMetaData(ApplicationModule am){
        
        m_am = am;
       
    }

    public String getMQuery() {
        return mQuery;
    }

    public void setMQuery(String mQuery) {
        this.mQuery = mQuery;
    }


    /**
     * The row set's instance name must already have been registered, or the map lookup returns
     * null.
     */
    protected void addAttrbs(VORowSet vr) {
        for (DataElement de : vr.getM_element()) {
                m_viewAttrbs.get(vr.getM_viewObjName()).add(de.getSource());
        }
    }
    
    /**
     * Registers each row set on first sight, appends its source columns, and recurses into its
     * children, so name i and attribute row i always describe the same view object. The
     * structure's list must be non-empty, because its first entry is taken as the root whose query
     * is returned.
     */
    public String prepareViewObjects(VOStructure vos) {
        
        String query = null;
        List<VORowSet> vors = vos.getM_list();
        Iterator it = vors.iterator();
        VORowSet vr = null;
        
        while (it.hasNext()) {
            vr = (VORowSet)it.next();

            // A name seen a second time adds no new entry; its columns go into the existing
            // vector, so duplicates of a column can appear.
            if (!m_viewAttrbs.containsKey(vr.getM_viewObjName())) {
                m_viewObjNames.add(vr.getM_viewObjName());
                Vector<String> attrbv = new Vector<String>();
                m_viewAttrbs.put(vr.getM_viewObjName(), attrbv);
                m_viewAttrbsInOrder.add(attrbv);
            }
            
            
            if (vr.getM_element().size() > 0) {
                addAttrbs(vr);
            }

            m_currentVoSource = vr.getM_viewDefname();
            
            for (VORowSet child : vr.m_child) {
                addChild(child);
            }
        }
       
        // The attribute lists are passed as a two-dimensional array whose row order matches the
        // name array, and the session's locale context is passed as well.
        m_am.prepareViewObjects(m_viewObjNames.toArray(new String[0]), VOUtil.to2DimStringArray(m_viewAttrbsInOrder), 
                                    m_am.getSession().getLocaleContext());
        
        // The query is read only after prepareViewObjects, so it reflects the columns just
        // supplied.
        query = m_am.findViewObject(vos.getM_list().get(0).getM_viewObjName()).getQuery();
        System.out.println(query);
        return query;
    }
    
    /**
     * Same registration and column gathering as the top-level loop, repeated for each nested row
     * set at every depth.
     */
    public void addChild(VORowSet vr) {
        
        if (!m_viewAttrbs.containsKey(vr.getM_viewObjName())) {
            m_viewObjNames.add(vr.getM_viewObjName());
            Vector<String> attrbv = new Vector<String>();
            m_viewAttrbs.put(vr.getM_viewObjName(), attrbv);
            m_viewAttrbsInOrder.add(attrbv);
        }


        if (vr.getM_element().size() > 0) {
            addAttrbs(vr);
        }
      
        
            for (VORowSet child : vr.m_child) {
                m_currentVoSource = child.getM_viewDefname();
                addChild(child);
            }
    }

}
