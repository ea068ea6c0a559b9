/*
 * Models one group in a hierarchical data tree: it holds the group's column, summary and
 * child-group elements, detects group breaks by comparing each column's old and new values, and
 * writes the finished row into a StringList whose layout is chosen by the mode given to
 * initGroupStringList. Summary elements accumulate inside their DataElement objects, and
 * addSummaryElementNodeList writes them and resets them. The dependent-summary table can snapshot
 * those running values with freezSumColValues and restore them with rollBackSumColValues. Tag and
 * XPath strings come from the trimmed name and the tag case, so setXMLTag must run before
 * initGroupProps and initXpath. For the structure-pool modes, initXpath must run on this group and
 * its children before initGroupStringList, because the row writers select datasets by m_xpath.
 */
package oracle.xdo.dataengine;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.definition.DataElementObject;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.perf.StringList;
import oracle.xdo.dataengine.perf.structure.InteractivePoolList;
import oracle.xdo.dataengine.perf.structure.InternalPoolList;
import oracle.xdo.dataengine.queryoptimizer.PCLinkDetail;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.memoryguard.XDODataSizeLimitException;

public class DataGroup
{
    public final static String                RCS_ID = "$Header: xdo/src/oracle/xdo/dataengine/DataGroup.java /st_bipublisher_dv55/1 2019/07/18 13:25:30 devuser Exp $";

    private String                          m_name;
    private DataSource                      m_ds;
    private List<DataGroup>                 m_groups;
    /**
     * Column elements, in the order they were added; their old values form each written row and
     * drive groupBreak.
     */
    private List                            m_columnElements;
    private List                            m_complexElements;
    private List                            m_summaryElements;
    private DataGroup                       m_parent;
    private String                          m_startTag;
    private String                          m_endTag;
    protected int                           m_summaryCount      = 0;
    protected int                           m_summaryElementCount   = 0;
    protected int                           m_summaryExpressionCount   = 0;
    protected int                           m_childGroupCount      = 0;
    protected boolean                       m_includeNullElement   = true;
    
    private String                          m_startRowSetTag;
    private String                          m_endRowSetTag;
    protected StringList                   m_rowSetList;
    /**
     * Child groups, column elements and summary elements together, in the order they were added;
     * complex elements are not added here.
     */
    private List                            m_childComponent;
    
    /**
     * Case mode passed to DEUtil.getStringCase when tag and XPath names are built.
     */
    private int                             m_tagCase;
    //list of summary columns to be maintained at group level
    private Hashtable                       m_dependentSumColList;
    /**
     * Mode passed to StringList.createStringList; addColumnElementNodeList uses it to choose the
     * row layout (5, 1, 6 or 7, with any other value taking the scalable-string path).
     */
    private int                             m_sList;
    /**
     * Stays -1 until setGroupType is called.
     */
    private int                             m_groupType=-1;
    private String                          m_sourceVoCoulmn="";
    //group break flag
    private boolean                  m_breakFlag = true;
    
    //group filter object
    private GroupFilter                     m_filter;
    //filter flag
    private boolean m_filterFlag            = false;
    //group label
    private String                          m_label;
    //group xpath
    private String                          m_xpath;
    //rowset xpath of the group
    private String                          m_gxpath;
    protected DataModelProps                    m_dataModelProps;
    protected String                        m_viewDefName="";
    protected String                        m_viewObjName="";
    protected boolean                       m_effvo= false;
    protected boolean                       m_effvoSynched   = false;
    private int                            m_numNodeList   =0;
    
    /**
     * Kept only through its getter and setter in this class.
     */
    boolean                                 m_rootGrpRowInserted= false;
    /*
    * parent-child link details
    */
    protected List<PCLinkDetail>            mPcLinks   = new ArrayList<PCLinkDetail>();
    
  
    /*
     * current row number
     */
    protected int                           mCurrentRownum=0;
    
    /**
     *  Constructor
     */
    public DataGroup(String name)
    {
        // The name is trimmed here, so every tag and XPath built from it uses the trimmed form; a
        // null name throws NullPointerException.
        m_name = name.trim();
        m_groups = new java.util.ArrayList<DataGroup>();
        m_columnElements = new java.util.ArrayList();
        m_complexElements = new java.util.ArrayList();
        m_summaryElements = new java.util.ArrayList();
        m_childComponent = new java.util.ArrayList();
    }

    /**
     * For structure-pool modes this selects this group's dataset by m_xpath and registers each
     * child group's m_xpath as a child dataset. Any exception is printed and swallowed, and the
     * new list stays assigned.
     */
    public void initGroupStringList(int mode) {
        m_sList=mode;
        m_rowSetList = StringList.createStringList(mode);
        try{
        // Both XPaths used below must already exist, so initXpath has to run on this group and on
        // each child first.
        if(isStrcuturePoolList()){
          ((StructurePoolList)m_rowSetList).selectDataSet(m_xpath);
          if(m_groups !=null && m_groups.size() > 0){
            Iterator it = m_groups.iterator();
             while(it.hasNext()){
                DataGroup child = (DataGroup)it.next();
                ((StructurePoolList)m_rowSetList).setChildDataSet(m_xpath, child.m_xpath);
            }
          }
        }
        }catch(Exception e){
          e.printStackTrace();
        }
    }
    /**
     * With a tag case that leaves the text unchanged, the name "EMP" gives <EMP> and </EMP>, and
     * the rowset tags <LIST_EMP> and </LIST_EMP>; the setters add the angle brackets.
     */
    public void initGroupProps() {
        String name =
                DEUtil.getStringCase(m_name, m_tagCase);
        m_startTag = "<" + name + ">";
        m_endTag = "</" + name + ">";

        String rowsetTag = DEUtil.getStringCase("LIST_", m_tagCase) + name;
        setStartRowSetTag(rowsetTag);
        setEndRowSetTag(rowsetTag);
    }

    /**
     * The child is also recorded in m_childComponent. Its parent is not set here, and
     * m_childGroupCount changes only when setChildGroupCount is called.
     */
    public void addGroup(DataGroup group) {
        m_groups.add(group);
        m_childComponent.add(group);
    }

    public Iterator getGroupList() {
        return m_groups.iterator();
    }

    public Iterator getChildComponent() {
        return m_childComponent.iterator();
    }

    public void addColumnElement(DataElement element) {
        m_columnElements.add(element);
        m_childComponent.add(element);
    }

    public Iterator getColumnElementList() {
        return m_columnElements.iterator();
    }

    public void addSummaryElement(DataElement element) {
        m_summaryElements.add(element);
        m_childComponent.add(element);
    }

    public Iterator getSummaryElementList() {
        return m_summaryElements.iterator();
    }

    public void setDataSource(DataSource ds) {
        m_ds = ds;
    }

    public DataSource getDataSource() {
        return m_ds;
    }

    public void setParent(DataGroup parent) {
        m_parent = parent;
    }

    public DataGroup getParent() {
        return m_parent;
    }

    public String getName() {
        return m_name;
    }

    
    /**
     * Returns true at once when there are no child groups or the break flag is set. Otherwise it
     * stops at the first column element that changed: old "10" and new "20" differ, so this is a
     * break; old null and new "A" is a break; old "A" and new null also counts, because equals
     * returns false. When both values are null, a LOB element still forces a break.
     */
    public boolean groupBreak() {

        boolean flag = false;
        if (m_groups.isEmpty() || isBreakGroup()) 
            return true;
        
        for(Iterator it = m_columnElements.iterator(); it.hasNext(); ) {
            DataElement de = (DataElement)it.next();
            if (de.getOldValue() != null) {
                if (!de.getOldValue().equals(de.getNewValue())) {
                    flag = true;
                    break;
                }
            } else if ((de.getOldValue() == null) && (de.getNewValue() != null)) {
                flag = true;
                break;
            }else{
                if (de.isLobObject()) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * The row writers below read getOldValue, so whether they run before or after this call
     * decides which row's values get written.
     */
    public void updateOldValue() {
        for(Iterator it = m_columnElements.iterator(); it.hasNext(); )
            ((DataElement)it.next()).updateOldValue();
    }

    /**
     * Only columns with a positive m_summaryCount push their value into their dependent summary
     * columns.
     */
    public void updateSummaryColumns() {
        DataElement de;

        for(Iterator it = m_columnElements.iterator(); it.hasNext(); ) {
            de = (DataElement)it.next();
            if (de.m_summaryCount > 0)
                de.updateGroupColumn();
        }
    }

    /**
     * Mode 5 writes bare values, mode 1 writes tag and value triples, modes 6 and 7 fill a
     * structured row, and any other mode builds one concatenated string per row.
     */
    public void addColumnElementNodeList(StringList rowList)throws XDOException {

        if(((m_sList == 5))) {
            addXTTableStringList(rowList);
        }else if((m_sList == 1)) {
            addStringPoolNodeList(rowList);
        }else if(isStrcuturePoolList()){
             addStructurePoolNodeList(rowList);
        }else{
            addScalableStringNodeList(rowList);
        }
        
    }
 //scalableStringData
        private void addScalableStringNodeList(StringList rowList)throws XDOException {
            ArrayList lobList = new ArrayList();
            DataElement de;
            StringBuffer sb = new StringBuffer();
            try {
                for (Iterator it = m_columnElements.iterator(); it.hasNext();) {
                    de = (DataElement)it.next();
                    if (!canSkipElement(de) && de.getOldValue() != null) {
                        // date values get the format mask applied
                        if (de.getDataType() == DataMTypes.DATATYPE_DATETIME)
                            sb.append(de.getStartNameTag()).append(DEUtil.escapeText(Format.applyFormatMask(de.getM_formatMask(),
                                                                                                            de.getOldValue()))).append(de.getEndNameTag());
                        else
                            sb.append(de.getStartNameTag()).append(DEUtil.escapeText(de.getOldValue())).append(de.getEndNameTag());
                    } else if (de.m_OldLobLength != 0L) {
                        // the lob may be added to the template elements, so the skip check is repeated
                        addClobToTemplateElements(de);
                        if (!canSkipElement(de) && de.getDataType() == DataMTypes.DATATYPE_CLOB) {
                            lobList.add(de);
                            continue;
                        }
                        if (!canSkipElement(de) && de.getDataType() == DataMTypes.DATATYPE_BLOB)
                            lobList.add(de);
                    } else if (!canSkipElement(de) && m_includeNullElement)
                        sb.append(de.getEndAndCloseNameTag());
                }
                // Added even when empty, so every row produces at least one entry.
                rowList.add(sb.toString());
                if (lobList.size() > 0) {
                    DataElement tmDe;
                    for (Iterator it = lobList.iterator(); it.hasNext();) {
                         tmDe = (DataElement)it.next();
                       if (!canSkipElement(tmDe)) {    
                         rowList.add(tmDe.getStartNameTag());
                         rowList.add(m_ds.m_loblist.readLobPointers(tmDe));
                         rowList.add(tmDe.getEndNameTag());
                       }  
                    }
                }
            } catch (Exception e) {
                Logger.log(e, 4);
                if ( e instanceof XDODataSizeLimitException )
                        throw (XDODataSizeLimitException)e;
            }
        }
   //stringpooldata
       private void addStringPoolNodeList(StringList rowList)throws XDOException {
            ArrayList<DataElement> lobList = new ArrayList<DataElement> ();
            DataElement de;
            try {
                for (Iterator it = m_columnElements.iterator(); it.hasNext();) {
                    de = (DataElement)it.next();
                    if (!canSkipElement(de) && de.getOldValue() != null) {
                        if(de.getDataType()== DataMTypes.DATATYPE_DATETIME)
                            rowList.add(de.getStartNameTag(), DEUtil.escapeText(Format.applyFormatMask(de.getM_formatMask(), de.getOldValue())), de.getEndNameTag());
                        else
                            rowList.add(de.getStartNameTag(), DEUtil.escapeText(de.getOldValue()), de.getEndNameTag());
                    }else if(de.m_OldLobLength != 0L) {
                                addClobToTemplateElements(de);
                                if (!canSkipElement(de) && de.getDataType() == DataMTypes.DATATYPE_CLOB) {
                                    lobList.add(de);
                                    continue;
                                }
                                if (!canSkipElement(de) && de.getDataType() == DataMTypes.DATATYPE_BLOB)
                                    lobList.add(de);
                    } else if (!canSkipElement(de) && m_includeNullElement)
                        rowList.add(de.getEndAndCloseNameTag());
                }
                if (lobList.size() > 0) {
                    DataElement tmDe;
                    for (Iterator it = lobList.iterator(); it.hasNext();) {
                         tmDe = (DataElement)it.next();
                         if (!canSkipElement(tmDe)) {    
                             rowList.add(tmDe.getStartNameTag());
                             rowList.add(m_ds.m_loblist.readLobPointers(tmDe));
                             rowList.add(tmDe.getEndNameTag());
                         }               
                    }
                }
            } catch (XDODataSizeLimitException e) {
                // Rethrown unchanged so the size limit stops processing; other exceptions are only
                // logged.
                throw e;
            }catch (Exception e) {
                Logger.log(e);
            }
        }
  //xTT data      
        private void addXTTableStringList(StringList rowList)throws XDODataSizeLimitException {
            DataElement de;
            try {
                for (Iterator it = m_columnElements.iterator(); it.hasNext();) {
                    de = (DataElement)it.next();
                    String str="";
                    if(de.getDataType()== DataMTypes.DATATYPE_DATETIME){
                        str = de.getOldValue()!=null ? DEUtil.escapeText(Format.applyFormatMask(de.getM_formatMask(), de.getOldValue())): "";
                    }else{
                        str = de.getOldValue()!=null ? de.getOldValue() : "";
                    }
                    rowList.add( str);
                }
            } catch (XDODataSizeLimitException e) {
                    // A new size-limit exception is thrown in place of the caught one.
                    throw new XDODataSizeLimitException();
                }catch (Exception e) {
                Logger.log(e);
            }
        }
    /*
     * Methods for Summary Elements
     */
    public void addSummaryElementNodeList(StringList rowList) {

        DataElement de = null;
        try {
            for (Iterator it = m_summaryElements.iterator(); it.hasNext();) {
                de = (DataElement)it.next();
                if (de.getType() == DataElementObject.Type.Summary) {
                    if (de.getAggrSubType() == DataElementObject.AggrType.Average) {
                        // Average is numeric total over row count, e.g. 30 over 4 rows gives 7.5
                        // before rounding; with zero rows an empty value is written, which avoids
                        // dividing by zero.
                        if (de.m_rowCount != 0)
                            addElementValueToStringList(de, rowList, 
                                                        String.valueOf(Format.formatCanonicalNumber((de.m_numericValue / de.m_rowCount), 
                                                                                        de.getRoundDecimals())));
                        else
                            addElementValueToStringList(de, rowList, "");
                    } else if (de.getAggrSubType() == DataElementObject.AggrType.Count) {
                   
                        addElementValueToStringList(de, rowList, 
                                                    String.valueOf(de.m_rowCount));
                    }else if((de.getAggrSubType() ==DataElementObject.AggrType.First) ||
                                (de.getAggrSubType() ==DataElementObject.AggrType.Last)){
                                    // A null value makes addElementValueToStringList write the
                                    // element's current value.
                                    addElementValueToStringList(de, rowList,null);
                    }else if((de.getAggrSubType() ==DataElementObject.AggrType.Min)||
                                (de.getAggrSubType() ==DataElementObject.AggrType.Max)){
                                    // Min and Max use the numeric total only for numeric, non-date
                                    // columns; otherwise the current value is written.
                                    if((de.getDataType() != DataMTypes.DATATYPE_DATETIME) && de.m_isNumeric){
                                         addElementValueToStringList(de, rowList, 
                                                     String.valueOf(Format.formatCanonicalNumber(de.m_numericValue, 
                                                                                     de.getRoundDecimals())));
                                    } else
                                        addElementValueToStringList(de, rowList,null);
                    }else {
                        // Any other aggregate subtype writes the accumulated numeric value,
                        // rounded as configured.
                        addElementValueToStringList(de, rowList, 
                                                    String.valueOf(Format.formatCanonicalNumber(de.m_numericValue, 
                                                                                    de.getRoundDecimals())));
                    }
                    de.updateSummaryGroupColumn();
                    resetElementValue(de);
                    // Clearing the flag comes after the reset.
                    if(de.getAggrSubType() ==DataElementObject.AggrType.First)
                            de.m_isFirst=false;
                } else if (de.getType() == DataElementObject.Type.Format) {
                    // Currency-format elements are written but neither updated nor reset, so their
                    // numeric value carries on past the group break.
                    if (de.getAggrSubType() == DataElementObject.AggrType.curr) {  
                        addElementValueToStringList(de, rowList, 
                                                        Format.formatCurrency(de.m_currencyCode, 
                                                                              de.m_numericValue));
                      }
                }else if((de.getType() == DataElementObject.Type.Plsql) || (de.getType() == DataElementObject.Type.Expr)){
                                    // PL/SQL and expression elements write their current value and
                                    // are then reset like summaries.
                                    addElementValueToStringList(de, rowList,null);
                                    de.updateSummaryGroupColumn();
                                    resetElementValue(de);
                }
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * In structure modes it selects this group's dataset and sets the column by name, writing the
     * "$null" marker when both the value and the current value are null, the current value when
     * only the value is null, and the value otherwise. In text modes a null value writes the
     * escaped current value, or an empty string; a non-null value is written through
     * String.valueOf without escaping.
     */
    private void addElementValueToStringList(DataElement de, StringList rowList,Object value)throws XDOException {
        if(isStrcuturePoolList()){
           StructurePoolList strRowList=(StructurePoolList)rowList;
           strRowList.selectDataSet(m_xpath);
           strRowList.setColumnName(de.getName(),de.getSrcDataType());
             if(value == null && de.getCurrentValue() == null)
                  strRowList.setObject(strRowList.getColumnByField(de.getName()),"$null");
             else if(value == null && de.getCurrentValue() != null)
                  strRowList.setObject(strRowList.getColumnByField(de.getName()),de.getCurrentValue());
             else
                  strRowList.setObject(strRowList.getColumnByField(de.getName()),value);
        }else if(value==null){
          if(de.getCurrentValue()==null)
            rowList.add( de.getStartNameTag(), "", de.getEndNameTag());
          else
            rowList.add( de.getStartNameTag(), DEUtil.escapeText(de.getCurrentValue()), de.getEndNameTag());
        }else {
          rowList.add( de.getStartNameTag(), String.valueOf(value), de.getEndNameTag());
        }
    }

    
    /**
     * Reset is skipped only when m_reset equals "report" in any case, e.g. "Report", so such
     * totals run across every group; a null or any other reset value clears the total, the value
     * and the row count.
     */
    public void resetElementValue(DataElement de) {

        if ((de.m_reset == null) || !(de.m_reset.equalsIgnoreCase("report"))) {
            de.m_numericValue = 0;
            de.setValue(null);
            de.m_rowCount = 0;
        }
    }

    /**
     * Builds a table whose keys are every summary element that depends on this group: group
     * elements of each column element, group elements of summary elements that have group columns,
     * and, through recursion, every key of each child group's table. Each key gets a fresh default
     * state, so rebuilding discards any earlier snapshot.
     */
    public void createDependentSummaryColumnList() {

        DataElement de;
        DataElement summaryElement;
        m_dependentSumColList = new java.util.Hashtable();
        for (Iterator it = m_columnElements.iterator(); it.hasNext();) {
            de = (DataElement)it.next();
            for (Iterator itSum = de.getGroupElementList(); itSum.hasNext();) {
                summaryElement = (DataElement)itSum.next();
                m_dependentSumColList.put(summaryElement, new ElementState());
            }
        }

        for (Iterator it = m_summaryElements.iterator(); it.hasNext();) {
            de = (DataElement)it.next();
            if (de.m_groupColumns.size() > 0) {

                for (Iterator itSum = de.getGroupElementList(); itSum.hasNext();) {
                    summaryElement = (DataElement)itSum.next();
                    m_dependentSumColList.put(summaryElement, new ElementState());
                }

            }

        }
        DataGroup childGroup;
        Object key;
        for (Iterator it = getGroupList(); it.hasNext();) {
            childGroup = (DataGroup)it.next();
            // The child table must be built before its keys are copied; this recursion rebuilds
            // the whole subtree.
            childGroup.createDependentSummaryColumnList();
            Enumeration e = childGroup.m_dependentSumColList.keys();
            while (e.hasMoreElements()) {
                key = e.nextElement();
                m_dependentSumColList.put(key, new ElementState());
            }
        }

    }

    /**
     * Snapshots the current string value, numeric value and row count of every dependent summary
     * element; does nothing until the table has been built.
     */
    protected void freezSumColValues() {
        if (m_dependentSumColList != null) {
            Enumeration e = m_dependentSumColList.keys();
            while (e.hasMoreElements()) {
                DataElement dDs = (DataElement)e.nextElement();
                ElementState currentState = new ElementState();
                currentState.stringValue = dDs.getCurrentValue();
                currentState.numeriValue = dDs.m_numericValue;
                currentState.rowCount = dDs.m_rowCount;
                m_dependentSumColList.put(dDs, currentState);
            }
        }
    }

    /**
     * Restores each dependent element to its stored state. Before any freeze the stored states are
     * the defaults (null, 0.0, 0), so a rollback then clears the running values.
     */
    protected void rollBackSumColValues() {
        if (m_dependentSumColList != null) {
            Enumeration e = m_dependentSumColList.keys();
            while (e.hasMoreElements()) {
                DataElement dDs = (DataElement)e.nextElement();

                ElementState lastState =
                    (ElementState)m_dependentSumColList.get(dDs);
                dDs.setValue(lastState.stringValue);
                dDs.m_numericValue = lastState.numeriValue;
                dDs.m_rowCount = lastState.rowCount;

            }
        }
    }

    
    public GroupFilter getFilter() {
        return m_filter;
    }

    /**
     * The flag turns true even when a null filter is passed.
     */
    protected void setFilter(GroupFilter mfilter) {
        this.m_filter = mfilter;
        m_filterFlag=true;
    }

    
    protected Iterator getComplexElementList() {
        return m_complexElements.iterator();
    }
    
    protected void addComplexElement(DataElement de) {
         m_complexElements.add(de);
    }
    protected boolean isGroupFilter() {
        return m_filterFlag;
    }

    /**
     * One stored snapshot of a summary element's running values, kept per key in
     * m_dependentSumColList.
     */
    private class ElementState {
        public String stringValue = null;
        public double numeriValue = 0.0d;
        public int rowCount = 0;
    }

    /**
     * Logs the stored snapshots at level 1; requires createDependentSummaryColumnList to have run,
     * since the table is read without a null check.
     */
    public void writeGroupSummaryState() {
        Logger.log("Group: freez " + getName(), 1);
        Enumeration e = m_dependentSumColList.keys();
        while (e.hasMoreElements()) {
            DataElement dDs = (DataElement)e.nextElement();
            Logger.log("Element: " + dDs.getName(), 1);
            ElementState lastState =
                (ElementState)m_dependentSumColList.get(dDs);
            Logger.log(lastState.stringValue, 1);
            Logger.log(lastState.numeriValue + "..", 1);
            Logger.log(lastState.rowCount + "..", 1);
        }

    }

    /**
     * Logs the live values rather than the snapshots, under the same precondition.
     */
    public void writeGroupcurrentState() {
        Logger.log("Group: rollback " + getName(), 1);
        Enumeration e = m_dependentSumColList.keys();
        while (e.hasMoreElements()) {
            DataElement dDs = (DataElement)e.nextElement();
            Logger.log("Element: " + dDs.getName(), 1);

            Logger.log(dDs.getCurrentValue(), 1);
            Logger.log(dDs.m_numericValue + "..", 1);
            Logger.log(dDs.m_rowCount + "..", 1);
        }

    }

    /**
     * A null or empty label falls back to the group name.
     */
    public String getLabel() {
        return (m_label==null||m_label.equals("")?m_name:m_label);
    }

    public void setLabel(String label) {
        this.m_label = label;
    }

    public int getGroupType() {
        return m_groupType;
    }

    public void setGroupType(int groupType) {
        this.m_groupType = groupType;
    }


    public String getSourceVoCoulmn() {
        return m_sourceVoCoulmn;
    }

    public void setSourceVoCoulmn(String m_source_vo) {
        this.m_sourceVoCoulmn = m_source_vo;
    }

    public boolean isM_includeNullElement() {
        return m_includeNullElement;
    }

    public void setM_includeNullElement(boolean m_includeNullElement) {
        this.m_includeNullElement = m_includeNullElement;
    }

    public String getM_viewDefName() {
        return m_viewDefName;
    }

    public void setM_viewDefName(String m_viewDefName) {
        this.m_viewDefName = m_viewDefName;
    }

    public String getM_viewObjName() {
        return m_viewObjName;
    }

    public void setM_viewObjName(String m_viewObjName) {
        this.m_viewObjName = m_viewObjName;
    }

    public boolean isM_effvo() {
        return m_effvo;
    }

    public void setM_effvo(boolean m_effvo) {
        this.m_effvo = m_effvo;
    }

    public boolean isM_effvoSynched() {
        return m_effvoSynched;
    }

    public void setM_effvoSynched(boolean m_effvoSynched) {
        this.m_effvoSynched = m_effvoSynched;
    }

    public List<PCLinkDetail> getMPcLinks() {
        return mPcLinks;
    }

    public void setMPcLinks(List<PCLinkDetail> mPcLinks) {
        this.mPcLinks = mPcLinks;
    }

    public int getMCurrentRownum() {
        return mCurrentRownum;
    }

    public void setMCurrentRownum(int mCurrentRownum) {
        this.mCurrentRownum = mCurrentRownum;
    }    
    
    /**
    *
    *Sets the tag case used for the XML names
    */
    public void setXMLTag(int tagCase) {
        m_tagCase = tagCase;
    }

    public boolean isBreakGroup() {
        return m_breakFlag;
    }

    public void setBreakGroup(boolean mBreakFlag) {
        this.m_breakFlag = mBreakFlag;
    }

    /**
     * Cleans up the filter and swaps in a fresh row list of the given mode; unlike
     * initGroupStringList it neither records the mode nor selects datasets.
     */
    public void cleanup(int mode) throws SQLException {
        if (m_filter != null)
            m_filter.cleanup();
        m_rowSetList  = StringList.createStringList(mode);
    }

    
    public int getChildGroupCount() {
        return m_childGroupCount;
    }

    protected Hashtable getDependentSumColList() {
        return m_dependentSumColList;
    }

    
    

/*--------------------------------------------------*/

    public void setStartRowSetTag(String sRowSetTag) {
        // Only angle brackets are added; the caller supplies the already-cased name.
        m_startRowSetTag = "<" + sRowSetTag + ">";
    }

    public void setEndRowSetTag(String eRowSetTag) {
        m_endRowSetTag = "</" + eRowSetTag + ">";
    }

    public String getStartRowSetTag() {
        return m_startRowSetTag;
    }

    public String getEndRowSetTag() {
        return m_endRowSetTag;
    }

    public String getStartTag() {
        return m_startTag;
    }

    public String getEndTag() {
        return m_endTag;
    }
    
/* rpt structure */    
    public void addStructurePoolNodeList(StringList srowList)throws XDODataSizeLimitException, XDOException {
        
        StructurePoolList rowList=null;
        if(srowList instanceof InteractivePoolList) 
                       rowList=(InteractivePoolList)srowList;
         else
                      rowList=(InternalPoolList)srowList;
        
        ArrayList<DataElement> lobList = new ArrayList<DataElement>();
        DataElement de;
        rowList.selectDataSet(m_xpath);
        rowList.insertRow();
        try {
            for (Iterator it = m_columnElements.iterator(); it.hasNext();) {
                de = (DataElement)it.next();
                // The column name is registered for every element, including skipped ones, before
                // any value is set.
                rowList.setColumnName(de.getName(),de.getSrcDataType());

                if (!canSkipElement(de)) {
                    if (de.getOldValue() != null) {
                        if(de.getDataType()==DataMTypes.DATATYPE_DATETIME)
                            rowList.setObject(rowList.getColumnByField(de.getName()), DEUtil.escapeText(Format.applyFormatMask(de.getM_formatMask(), de.getOldValue())));
                        else
                        rowList.setObject(rowList.getColumnByField(de.getName()),
                                          de.getOldValue());
                    } else if (de.m_OldLobLength == 0) {
                        if (m_includeNullElement) {
                            rowList.setObject(rowList.getColumnByField(de.getName()),"$null");
                        }
                    }
                    else if(de.m_OldLobLength  != 0 ) {
                        // Adding the element to the template set can make canSkipElement false,
                        // which is why it is checked again.
                        addClobToTemplateElements(de);
                        if ((!canSkipElement(de)) && (de.getDataType()  == DataMTypes.DATATYPE_CLOB)) {
                            lobList.add(de);
                            continue;
                        }else if ((!canSkipElement(de)) && (de.getDataType() == DataMTypes.DATATYPE_BLOB)) {
                             lobList.add(de);
                        }
                    }
                } else if(de.m_OldLobLength  != 0 ) {
                    addClobToTemplateElements(de);
                    if ((!canSkipElement(de)) && (de.getDataType()  == DataMTypes.DATATYPE_CLOB)) {
                        lobList.add(de);
                        continue;
                    }else if ((!canSkipElement(de)) && (de.getDataType() == DataMTypes.DATATYPE_BLOB)) {
                         lobList.add(de);
                    }
                }
            }
            
            if(lobList!=null)
    		{
            if (lobList.size() > 0) {
                DataElement tmDe;
                for (Iterator it = lobList.iterator(); it.hasNext();) {
                     tmDe = (DataElement)it.next();
                     if (!canSkipElement(tmDe)) {   
                        rowList.setObject(rowList.getColumnByField(tmDe.getName()), m_ds.m_loblist.readLobPointers(tmDe));
                     }  
                }
            }
            }
        } catch (Exception e) {
            Logger.log(e);
            // Only the size-limit exception propagates; any other exception is logged and the row
            // keeps whatever columns were set.
            if ( e instanceof XDODataSizeLimitException )
                    throw (XDODataSizeLimitException)e;
        }
    }
    
    public String getXpath() {
        return m_xpath;
    }

    /**
     * Only modes 6 and 7 use the structured row pool.
     */
    public boolean isStrcuturePoolList(){
       return (m_sList == 6 ||
                                   m_sList == 7);
   }

    /**
     * Needs the parent's XPath already built; the root gets its path through setXpath. With parent
     * "/DATA", name "EMP" and an unchanging tag case, false gives "/DATA/EMP" and true gives
     * "/DATA/LIST_EMP/EMP", also storing "/DATA/LIST_EMP" as the rowset path.
     */
    public void initXpath(boolean flag){
        String name =DEUtil.getStringCase(m_name, m_tagCase);
        if(!flag)
                m_xpath=getParent().m_xpath+"/"+ name;
          else{
            String rowsetTag = DEUtil.getStringCase("LIST_", m_tagCase) + name;
            m_gxpath = getParent().m_xpath+"/"+rowsetTag ;
            m_xpath=m_gxpath+"/"+name;
          }
    }

    protected void setXpath(String xpath) {
        this.m_xpath = xpath;
    }

    public void setDataModelProps(DataModelProps dataModelProps) {
        this.m_dataModelProps = dataModelProps;
    }

    /**
     * An element is kept when a data source is set with SQL pruning off, when there are no
     * template elements, or when its upper-cased EXPath is a template key; only otherwise may it
     * be skipped. With no data source the pruning setting is not consulted.
     */
    public boolean canSkipElement(DataElement de) {
        if (m_ds != null && !m_ds.isMSQLPruning())
            return false;
        if ((!m_dataModelProps.isMHasTemplateElements()))
                    return false;
        if (m_dataModelProps.getMTemplateElements().getProperty(de.getEXPath().toUpperCase()) != null)
            return false;
        
        return true;
    }

    /**
     * Same template test as canSkipElement, but it ignores the data source's pruning setting.
     */
    public boolean canPruneElement(DataElement de) {
        if ((!m_dataModelProps.isMHasTemplateElements()))
                    return false;
        if (m_dataModelProps.getMTemplateElements().getProperty(de.getEXPath().toUpperCase()) != null)
            return false;
        
        return true;
    }

    /**
     * Runs at most once per element, because the flag is set even when nothing matched. If the
     * upper-cased path is not yet a key, it looks for a template value containing that path as a
     * substring and, on the first match, adds the path as a key mapped to itself, so the element
     * stops being skippable.
     */
    public void addClobToTemplateElements(DataElement de) {
        if(!de.isM_lobAddedRptTemplate() && m_dataModelProps.getMTemplateElements().getProperty(de.getEXPath().toUpperCase())==null){
          Enumeration<?> e =      m_dataModelProps.getMTemplateElements().propertyNames();
            while (e.hasMoreElements()) {
                String key = (String)e.nextElement();
                String value =m_dataModelProps.getMTemplateElements().getProperty(key);
                if (value.contains(de.getEXPath().toUpperCase())) {                    
                    m_dataModelProps.getMTemplateElements().put(de.getEXPath().toUpperCase(),de.getEXPath().toUpperCase() );
                    break;
                }
            }
            de.setM_lobAddedRptTemplate(true);
        }
    }
    
    public List<DataGroup> getChildGroups() {
        return this.m_groups;
    }

    public boolean isMIncludeNullElem() {
        return m_includeNullElement;
    }

    public void setMIncludeNullElem(boolean include_null_elem) {
        m_includeNullElement = include_null_elem;
    }

    /**
     * Records the child count at call time; groups added later are not counted until this is
     * called again.
     */
    public void setChildGroupCount() {
        this.m_childGroupCount = m_groups.size();
    }

    public boolean isM_rootGrpRowInserted() {
        return m_rootGrpRowInserted;
    }

    public void setM_rootGrpRowInserted(boolean m_rootGrpRowInserted) {
        this.m_rootGrpRowInserted = m_rootGrpRowInserted;
    }
   
    public StringList getStringList(){
       return m_rowSetList;
    }
    
    /*
     * getters
     */
        
    public int getSummaryCount(){
            return m_summaryCount;
    }

    public int getSummaryElementCount(){
            return m_summaryElementCount;
    }
     /**
      * Returns the live column list, so changes to it affect groupBreak and every row writer.
      */
     public List getDataElementsList() {
         return m_columnElements;
     }
}
