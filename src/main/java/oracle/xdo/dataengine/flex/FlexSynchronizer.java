/*
 * Adds flexfield groups and columns to a data model already held by a DataHandler, which must be
 * set before any method runs. synchronize starts the DFF and EFF passes only when the data context
 * has entries for them; the protected helpers find groups, create groups and elements wired into
 * the parent, data source and context maps, and remove columns. lastElmSychOrder is shared by
 * every element this instance creates, so column indexes keep rising across calls.
 */
package oracle.xdo.dataengine.flex;

import java.util.HashMap;
import java.util.Iterator;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataElement;
import oracle.xdo.dataengine.DataGroup;
import oracle.xdo.dataengine.DataHandler;
import oracle.xdo.dataengine.DataMTypes;
import oracle.xdo.dataengine.DataSource;

public class FlexSynchronizer {
    protected HashMap m_dsSynchd = new HashMap();
    protected HashMap m_groupsSynchd = new HashMap();

    protected DataHandler m_dh;
    /**
     * Starts at -1 and is incremented before use, so created elements get column indexes 0, 1, 2
     * and so on.
     */
    protected  int lastElmSychOrder = -1;

    public FlexSynchronizer() {
        
    }

    public FlexSynchronizer(DataHandler dh) {
        m_dh = dh;
    }

    /**
     * Each pass runs on a new synchronizer built on the same handler, so it does not share this
     * instance's counter or maps.
     */
    public void synchronize() throws XDOException{

        if (m_dh.getDataContext().getDffsList().size() > 0) {
            new DFFSynchronizer(m_dh).synchronizeDff();
        }
        
        if (m_dh.getDataContext().getM_effDataSourceMap().size() > 0) {
            new EFFSynchronizer(m_dh).synchronizeEff();
        }
    }

    /**
     * Depth-first search of dg and its descendants for an exact, case-sensitive name; returns the
     * first match, or null when no group in the subtree has that name.
     */
    protected DataGroup getGroup(String name, DataGroup dg) {
        DataGroup gp = null;
        if(dg.getName().equals(name)) {
            gp = dg;
            return dg;
        }
        Iterator it = dg.getGroupList();
        while (it.hasNext()) {
            DataGroup childGroup = (DataGroup)it.next();
            gp = getGroup(name, childGroup);
            if (gp != null && gp.getName().equals(name))
                break;
        }
        return gp;
    }

    /**
     * The element's column source is value, and it is added to both the group's data source and
     * the group itself.
     */
    protected DataElement createNewElement(String name, String value, 
                                           String label, String datatype, DataGroup dg) {
        DataElement de = new DataElement(name);
        de.init(m_dh.getDataContext().getDataModelProps().mXMLTagCase, 
                          m_dh.getDataContext().getDataModelProps().isIncludeOpenCloseTags());
        de.setColumnSource(value);
        de.setLabel(label);
        de.setDataType(DataMTypes.getDataType(datatype));
        DataSource ds = dg.getDataSource();
                    
        lastElmSychOrder++;
        de.setColumnIndex(lastElmSychOrder);
        ds.addColumnElement(de);
        dg.addColumnElement(de);

        de.setEXPath(dg.getXpath() + "/" + de.getName());

        // Registered twice, upper-cased: group G_1 with element Acct and source acct_seg gives
        // keys G_1.ACCT and G_1.ACCT_SEG, both mapping to the same element.
        m_dh.getDataContext().getAttributes().put((dg.getName() + "."  + de.getName()).toUpperCase(), de);
        m_dh.getDataContext().getAttributes().put((dg.getName() + "."  + 
                                                   de.getColumnSource()).toUpperCase(), de);
        
        return de;
    }

    public DataHandler getDataHandler() {
        return m_dh;
    }

    public void setDataHnadler(DataHandler dh) {
        m_dh = dh;
    }

    /**
     * Records the group and its data source by name, keeping the first one seen for each name;
     * groups without a data source are not recorded.
     */
    protected void synchUpGroups(DataGroup dg) {
        if (dg == null) {
            return;
        }
        if (dg.getDataSource() != null) {
            if(!m_dsSynchd.containsKey(dg.getDataSource().getName())) {
                m_dsSynchd.put(dg.getDataSource().getName(), dg.getDataSource());
            }
            
            if(!m_groupsSynchd.containsKey(dg.getName())) {
                m_groupsSynchd.put(dg.getName(), dg);
            }

        }
    }
    
    
    /**
     * Looks only at direct children, case-insensitively; gp is reset after each mismatch so the
     * result is null when nothing matches.
     */
    protected DataGroup getFlexGroup(String name, DataGroup dg) {
        DataGroup gp = null;
        Iterator it = dg.getGroupList();
        while (it.hasNext()) {
            gp = (DataGroup)it.next();
            if (gp != null && gp.getName().equalsIgnoreCase(name)) {
                break;
            }
        
            gp = null;
        }
        return gp;
    }
    
    /**
     * The new group shares the parent's data source and model properties, is added as the parent's
     * child, and is appended to the context group list.
     */
    protected DataGroup createFlexGroup(String name, String label, DataGroup parent) {
        DataGroup gp = new DataGroup(name);
        gp.setXMLTag(m_dh.getDataContext().getDataModelProps().mXMLTagCase);
        gp.setLabel(label);
        gp.setDataModelProps(m_dh.getDataContext().getDataModelProps());
        gp.initGroupProps();

        if (!m_dh.getDataContext().getDataModelProps().isMIncludeNullElem())
            gp.setMIncludeNullElem(false);
        gp.setDataSource(parent.getDataSource());
        
        gp.setParent(parent);
        parent.addGroup(gp);
        parent.setChildGroupCount();
        gp.initXpath(m_dh.getDataContext().getDataModelProps().isMincludeRowset());
        m_dh.getDataContext().getGroups().add(gp);
        return gp;
    }
        
    /**
     * Removes only the first column whose name matches exactly, and only from the group's column
     * list.
     */
    protected void removeColumnFromGroup(DataGroup dg, String name) {
        Iterator it = dg.getColumnElementList();
        while (it.hasNext()) {
            DataElement de = (DataElement)it.next();
            if (de.getName().equals(name)) {
                it.remove();
                break;
            }
        }
    }
}
