/*
 * Gathers the parts of a view object structure: a list of row sets, data elements by name, and row
 * sets grouped by view definition name. addViewDef keeps two views of that grouping in step. The
 * ordered list holds the first row set seen for each definition name, and the map holds every row
 * set added under each name.
 */
package oracle.xdo.client.dataengine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class VOStructure {
    protected ArrayList m_list;
    protected HashMap<String, DataElement> m_attrb;
    protected ArrayList<VORowSet> m_viewDefListInOrder;
    protected HashMap<String,List<VORowSet>> m_viewDefListMap;
    
    public VOStructure()
    {
        m_list = new ArrayList();
        m_attrb = new HashMap<>();
        m_viewDefListInOrder =  new ArrayList<>();
        m_viewDefListMap = new HashMap<>();
    }

    public ArrayList<VORowSet> getM_list() {
        return m_list;
    }

    public void setM_list(ArrayList<VORowSet> m_list) {
        this.m_list = m_list;
    }

    public HashMap<String, DataElement> getM_attrb() {
        return m_attrb;
    }

    public void setM_attrb(HashMap<String, DataElement> m_attrb) {
        this.m_attrb = m_attrb;
    }

    public ArrayList getM_viewDefList() {
        return m_viewDefListInOrder;
    }

    /**
     * Replaces only the ordered list; the map keeps its existing groups.
     */
    public void setM_viewDefList(ArrayList  m_viewDefList) {
        this.m_viewDefListInOrder = m_viewDefList;
    }

    /**
     * Example: adding A1 and A2 with definition name X, then B1 with Y, leaves the ordered list as
     * [A1, B1] and the map as X to [A1, A2] and Y to [B1]. The lookup is a linear scan that
     * compares names with equals.
     */
    public void addViewDef(VORowSet r) {
        boolean found = false;
        Iterator it = m_viewDefListInOrder.iterator();
        while(it.hasNext()) {
            String key = ((VORowSet)it.next()).getM_viewDefname();
            if(key.equals(r.getM_viewDefname())) {
                found = true;
                break;
            }
        }
        
        if(!found)
        {
            m_viewDefListInOrder.add(r);
            List<VORowSet> vors = new ArrayList<VORowSet>();
            vors.add(r);
            m_viewDefListMap.put(r.getM_viewDefname(),vors);
        } else {
            // After setM_viewDefList the map can lack a name that the list has, so a group is
            // created here on demand.
            List<VORowSet> vors = m_viewDefListMap.get(r.getM_viewDefname());
            if(vors == null) {
                vors = new ArrayList<VORowSet>();
                m_viewDefListMap.put(r.getM_viewDefname(), vors);
            }
            vors.add(r);
        }
    }
}
