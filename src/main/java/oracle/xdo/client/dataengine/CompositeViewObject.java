/*
 * Builds a composite view definition over the view objects described by a VOStructure tree, then
 * creates a view object from it. prepareViewObjects walks the tree and fills two maps keyed by
 * view definition name: mVoAttrMap holds each definition's (source, alias) pairs, and mVoLinkMap
 * holds one ViewLinkMap saying whether that definition is a top-level usage or is joined to a
 * parent usage. create then turns every recorded name into a view usage plus aliased row
 * attributes on a new ViewDefImpl, registers it, and instantiates it. m_currentVoSource is shared
 * by prepareViewObjects and addChild so that consecutive row sets with the same definition reuse
 * one link entry. The no-argument constructor leaves m_vsi, m_am and m_vos null.
 */
package oracle.xdo.client.dataengine;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;

import oracle.jbo.ApplicationModule;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewLink;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ViewDefImpl;
import oracle.jbo.server.ViewObjectImpl;

public class CompositeViewObject {
    
    /**
     * Supplies the application module, the VOStructure, the query key and the logger used by
     * addUsage.
     */
    protected VOServiceImpl m_vsi = null;
    protected String mQuery;
    protected ApplicationModule m_am = null;
    protected int m_counter = 1;
    protected String mCompVoName;
    /**
     * Full definition name of the first row set in the structure; it is set only on the first pass
     * of prepareViewObjects and becomes the base of the composite definition.
     */
    protected String mRootVoDefName;
    /**
     * Instance name of that same first row set; create and getCriteria look the root view object
     * up by it.
     */
    protected String mRootVoObjName;

    // HashMap the key contains the viewobj defName , will hold the all
    // the viewobjs included in the composite
    // with the value holding all the columns/attributes used in the voDef
    protected HashMap<String, Vector<String[]>> mVoAttrMap = new HashMap<String, Vector<String[]>>();
    // HashMap the key contains the viewobj defName , will hold the list of
    // viewobjs referenced from the composite one
    protected Map<String, Vector<ViewLinkMap>> mVoLinkMap = new HashMap<String, Vector<ViewLinkMap>>();
    protected VOStructure m_vos; //data structure describing the view objects
    protected String m_currentVoSource = ""; // tracks the current viewobj so we
                                                // dont keep on adding view
                                                // usages for the same VO
    protected Vector<String> m_viewObjNames = new Vector<String>();

    
    public CompositeViewObject(){}
    
    public CompositeViewObject(VOServiceImpl vs){
        m_vsi = vs;
        m_am = m_vsi.m_AM;
        m_vos = m_vsi.m_voDataStructure;
    }
    
    /**
     * Creates a composite view object
     * @param name - name given to the composite viewobject
     * @return the composite view object
     * @throws Exception
     */
    public ViewObject create(String name)  throws Exception{

        // prepareViewObjects must run before createCompositeViewDef because it is the only code
        // that fills mRootVoDefName and the two maps read below.
        this.mCompVoName = name;
        prepareViewObjects();

        ViewDefImpl compv =
            (ViewDefImpl)m_am.createCompositeViewDef(mCompVoName, mRootVoDefName);

        // ORs the value 1 into the select, from and where clause flag sets, leaving any other bits
        // already set unchanged.
        setSQLModeToDeclarative(compv);
        compv.setBindingStyle(2);
        
        // Names are visited in the order they were first met in the tree walk, so a parent's usage
        // is added before the usages that join to it; every name is expected to have an entry in
        // mVoLinkMap.
        for (String voname: m_viewObjNames){
            Vector<String[]> attrs = mVoAttrMap.get(voname);
            for (ViewLinkMap vl : mVoLinkMap.get(voname)) {
                addUsage(compv, vl, attrs);
            }
        }

        compv.setSelectAllAttributes(true);
        // Orders the composite's rows by its first selected column, ascending.
        compv.setOrderByClause("1 asc");
        // The composite takes its effective-dated setting from the root view object's definition.
        compv.setEffectiveDated(((ViewDefImpl)((ViewObjectImpl)m_am.findViewObject(mRootVoObjName)).getDef()).isEffectiveDated());
        // The definition is resolved and registered before createViewObject, which finds it by its
        // full name.
        compv.resolveDefObject();
        compv.registerDefObject();
       
        ViewObject compvo =
            m_am.createViewObject(null, compv.getFullName());
        
        return compvo;

    }


    /**
     * used for adding view usages and attributes to the expression builder
     * @param compositeView
     * @param volinkmap
     * @param attrs
     */
    public void addUsage(ViewDefImpl compositeView,
                         ViewLinkMap volinkmap, Vector<String[]> attrs) throws Exception{

        // Keeps the last attribute pair tried so the log can name the attribute being added when
        // the failure happened; it starts as two nulls.
        String expLogAttrb[] = new String[2]; //for logging purpose in the exception block.
        try{
            // A null childQueryName marks an entry that createViewLink filled with no child, so
            // the view object is added as a standalone usage; otherwise it is added under the
            // child usage name, joined through the view link to the usage named queryName.
            if (volinkmap.childQueryName == null) {

                compositeView.addViewUsage(volinkmap.queryName,
                                           volinkmap.viewObj.getDefFullName());
                for (String[] attr : attrs) {
                    expLogAttrb = attr;
                    // Child marker pairs that prepareViewObjects appends as {childDefName, ""}
                    // have an empty alias, so they never become row attributes; the same holds for
                    // data elements without an alias.
                    if (attr[1] != null && !attr[1].equals("")) { //only attributes with an alias are added
                        compositeView.addRowAttribute(attr[1], volinkmap.queryName,
                                                      attr[0]);
                    }
                }

                if (volinkmap.viewUsageCriteria != null) {
                    compositeView.addApplyViewCriteriaNames(volinkmap.queryName,
                                                            volinkmap.viewUsageCriteria);
                }

               }else {
                compositeView.addViewUsage(volinkmap.childQueryName,
                                           volinkmap.childViewObjDefName,
                                           volinkmap.viewLink.getDefFullName(),
                                           null, volinkmap.queryName);

                for (String[] attr : attrs) {
                    expLogAttrb = attr;
                    if (attr[1] != null && !attr[1].equals("")) { //only attributes with an alias are added
                        compositeView.addRowAttribute(attr[1], volinkmap.childQueryName,
                                                      attr[0]);

                    }

                }
                if (volinkmap.viewUsageCriteria != null) {
                    compositeView.addApplyViewCriteriaNames(volinkmap.childQueryName,
                                                            volinkmap.viewUsageCriteria);
                }    

            } 
        }catch (Exception e){
            // Guards the log line against a null pair having been taken from attrs.
            if (expLogAttrb == null){expLogAttrb= new String[2];}
            m_vsi.writeToLog("Exception while addUsage:volinkmap.queryName"+volinkmap.queryName+
                                    ":volinkmap.viewObj.getDefFullName():"+volinkmap.viewObj.getDefFullName()+
                                    ":volinkmap.childQueryName:"+volinkmap.childQueryName+
                                    ":volinkmap.childViewObjDefName:"+volinkmap.childViewObjDefName+
                                    ":expLogAttrb[0]:"+expLogAttrb[0]+
                                    ":expLogAttrb[1]:"+expLogAttrb[1], 
                             Level.SEVERE, m_vsi.m_qkey);
             // The original exception is kept as the cause after the details are logged.
             throw new Exception(e);

        }
    }


    /**
     * Each of the three clause flags is read and written back with bit 1 added.
     */
    private void setSQLModeToDeclarative(ViewDefImpl v) {
        v.setSelectClauseFlags(v.getSelectClauseFlags() | 1);
        v.setFromClauseFlags(v.getFromClauseFlags() | 1);
        v.setWhereClauseFlags(v.getWhereClauseFlags() | 1);
    }


     /**
      * Walks the top-level row sets in list order, recording attributes and link entries, and
      * recurses into children through addChild. For each child whose definition differs from the
      * current one, it appends a marker pair to the parent's attributes and fills a link entry
      * that joins the child to the parent.
      */
     public void prepareViewObjects() {
        
        List<VORowSet> vors = m_vos.getM_list();
        Iterator it = vors.iterator();
        VORowSet vr = null;

        
        while (it.hasNext()) {
            vr = (VORowSet)it.next();

            // A definition name is registered once; later row sets with the same definition share
            // and extend the same attribute vector.
            if (!mVoAttrMap.containsKey(vr.getM_viewDefname())) {
                m_viewObjNames.add(vr.getM_viewDefname());
                Vector<String[]> attrbv = new Vector<String[]>();
                mVoAttrMap.put(vr.getM_viewDefname(), attrbv);
            }

            // Only the first row set processed sets the root names.
            if (mRootVoDefName == null) {
                mRootVoObjName = vr.getM_viewObjName();
                mRootVoDefName =m_am.findViewObject(vr.getM_viewObjName()).getDefFullName();
            }
           
            if (vr.getM_element().size() > 0) {
                // Link entries are created only when the definition changes; for example, a list
                // of two row sets that both use definition A gives A one link entry, and the
                // second row set only appends its attributes.
                if (!(m_currentVoSource.equals(vr.getM_viewDefname()))) {
                    createViewLinkMap(vr);
                    createViewLink(vr,null);
                }
                addAttrbs(vr);
            }

            // Updated even when the row set has no data elements, so its children are compared
            // against this definition.
            m_currentVoSource = vr.getM_viewDefname();
           
            for (VORowSet child : vr.m_child) {
                
                // For the first child this compares against vr's definition; after an earlier
                // child's subtree has been walked, m_currentVoSource holds the last definition
                // visited there instead.
                if (!(m_currentVoSource.equals(child.getM_viewDefname()))) {
                    //put also the attr for the child voobj_id
                    mVoAttrMap.get(vr.getM_viewDefname()).add(new String[] {child.getM_viewDefname(),
                                          ""});
                    
                    createViewLinkMap(child);
                   
                    // Fills the child's link entry with vr's query name and the view link that
                    // leads to the child's definition.
                    createViewLink(vr, child);
                }
              
                addChild(child);
            }
        }


        //if the data structure has only 1 node and doesnt contain child information
        //the hashmap holding viewlink node has no entry for it,
        //fill the viewlink hashmap with the only one voobj name present in the VODef list
        if (m_viewObjNames.size() == 1 && !mVoLinkMap.containsKey(m_viewObjNames.get(0))){
               
           VORowSet vrs = m_vos.getM_list().get(0);
           createViewLinkMap(vrs);
           createViewLink(vrs, null);
        
        }

        
    }

    

    /**
     * Does the same recording as the top-level loop, but for a nested row set, and recurses once
     * per tree level. It makes no standalone link here because the caller has already filled this
     * row set's entry as a child of its parent.
     */
    public void addChild(VORowSet vr) {
       
        if (!mVoAttrMap.containsKey(vr.getM_viewDefname())) {
            m_viewObjNames.add(vr.getM_viewDefname());
            Vector<String[]> attrbv = new Vector<String[]>();
            mVoAttrMap.put(vr.getM_viewDefname(), attrbv);
        }


        if (vr.getM_element().size() > 0) {
            if (!(m_currentVoSource.equals(vr.getM_viewDefname()))) {
                createViewLinkMap(vr);
            }
            addAttrbs(vr);
        }

        m_currentVoSource = vr.getM_viewDefname();
      
        for (VORowSet child : vr.m_child) {
          
            if (!(m_currentVoSource.equals(child.getM_viewDefname()))) {
                mVoAttrMap.get(vr.getM_viewDefname()).add(new String[] {child.getM_viewDefname(),
                                      ""});

              
                createViewLinkMap(child);
                createViewLink(vr, child);
            }
            addChild(child);
        }
    }

    /**
     * Creates at most one ViewLinkMap per definition name; later calls do nothing. A definition
     * that is reached again therefore keeps one entry, and createViewLink overwrites its fields.
     */
    protected void createViewLinkMap(VORowSet vr) {
        if (!mVoLinkMap.containsKey(vr.getM_viewDefname())) {
            ViewLinkMap vl = new ViewLinkMap();
            Vector<ViewLinkMap> v = new Vector();
            v.add(vl);
            mVoLinkMap.put(vr.getM_viewDefname(), v);
        }

    }

    /**
     * Callers always call createViewLinkMap for the same key first, so the vector exists. With
     * child null, the entry stored under vr's definition describes vr as a standalone usage; with
     * a child, the entry stored under the child's definition describes the child joined from vr's
     * usage.
     */
    protected void createViewLink(VORowSet vr, VORowSet child) {
        Vector<ViewLinkMap> v = null;
        if (child != null) {
            v = mVoLinkMap.get(child.getM_viewDefname());
        } else {
            v = mVoLinkMap.get(vr.getM_viewDefname());
        }
        // Only one ViewLinkMap is ever added per vector, so this is always that single entry.
        ViewLinkMap vlmap = v.get(v.size() - 1);

        vlmap.queryName = vr.getM_name();

        vlmap.viewObj = m_am.findViewObject(vr.getM_viewObjName());
        // These are the parent's applied criteria; in the child case they are replaced just below
        // by the child's criteria, so the criteria always belong to the usage being added.
        vlmap.viewUsageCriteria =
                vlmap.viewObj.getViewCriteriaManager().getApplyViewCriteriaNames();
        if (child != null) {

            vlmap.childQueryName = child.getM_name();
            vlmap.childViewObjDefName =
                    m_am.findViewObject(child.getM_viewObjName()).getDefFullName();
            vlmap.viewLink =
                    getViewLink(vlmap.viewObj.getViewLinkNames(), child.getM_viewDefname());
            vlmap.viewUsageCriteria =
                    m_am.findViewObject(child.getM_viewObjName()).getViewCriteriaManager().getApplyViewCriteriaNames();
        }
    }

    /**
     * Method to add attributes from the data structure to the vector holding the attributes for each VO
     */
    protected void addAttrbs(VORowSet vr) {
        // A null alias is stored as an empty string, which addUsage treats as no alias, so that
        // source gets no row attribute.
        for (DataElement de : vr.getM_element()) {
            
                mVoAttrMap.get(vr.getM_viewDefname()).add(new String[] {de.getSource(),
                                                                     de.getAlias()==null?"":de.getAlias()});
           
        }
    }
    

    /**
     * Returns the first link whose destination definition name equals childVoObjName. If none
     * matches, the loop leaves vl at the last link it examined. It returns null only when the name
     * array is null or empty.
     */
    protected ViewLink getViewLink(String[] viewLinkNames, String childVoObjName) {
        boolean found = false;
        ViewObject d1 = null;
        ViewLink vl = null;

        if (viewLinkNames != null && viewLinkNames.length > 0) {
            for (int i = 0; i < viewLinkNames.length; i++) {
                vl = m_am.findViewLink(viewLinkNames[i]);
                d1 = vl.getDestination();

                if (d1.getDefName().equals(childVoObjName)) {
                    found = true;
                    break;
                }

            }

        }

        return vl;

    }

    /**
     * Searches the root view object's criteria for one with this exact name and returns null when
     * there is none; mRootVoObjName must already be set by prepareViewObjects.
     */
    protected ViewCriteria getCriteria(String name) {

        ViewCriteria vc = null;
        ViewObject vo = m_am.findViewObject(mRootVoObjName);
        ViewCriteria[] vcs = vo.getViewCriteriaManager().getAllViewCriterias();
        if (vcs != null && vcs.length > 0) {
            for (ViewCriteria c : vcs) {
                if (c.getName().equals(name)) {
                    vc = c;
                    break;
                }

            }
        }
        return vc;
    }

    public void setVOStructure(VOStructure vos){
        m_vos = vos;
    }


    /**
     * Describes how one view definition enters the composite. queryName is the usage name of the
     * row set itself, or of its parent when linked. The child fields, including the view link, are
     * set only for linked entries, and a null childQueryName marks a standalone usage.
     */
    protected class ViewLinkMap {

        protected ViewObject viewObj;
        protected String queryName;
        protected String childViewObjDefName;
        protected ViewLink viewLink;
        protected String childQueryName;
        protected String viewUsageCriteria[];


        protected ViewLinkMap() {
        }
    }

}
