/*
 * Builds an XML description of a view-object group tree, as group and element tags in a
 * StringBuffer, and uses it to fetch data for a root data group. prepareViewObject resets the
 * buffer and writes <root>. When the group is listed for its data source in the data context's
 * m_effDataSourceMap, it adds that group, its column elements and, recursively, the qualifying
 * child groups. directStream prepares the data set statement once per data source and hands the
 * buffer to a VOWSStatement. It then either executes the statement directly or builds composite
 * SQL from view-object results and processes that as a SQL data source. The buffer is the state
 * shared between these steps, and directStream always rebuilds it first.
 */
package oracle.xdo.dataengine;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.datasource.DataSetStatement;
import oracle.xdo.dataengine.datasource.VOWSStatement;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.vows.VOWSCompositeSql;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;

/**
 * This class will take care of generating the view object Xml and
 * processing it for a view object related data group.
 */
public class VOXMLProcessor {
    protected XMLPGEN m_xmlpgen = null;
    protected StringBuffer m_vobusviewxml = null;
    public VOXMLProcessor(XMLPGEN xmlpgen) {
        m_xmlpgen = xmlpgen;
        m_vobusviewxml = new StringBuffer();
    }
    /**
     * Opens a group tag with escaped names and the effvo flag written as true or false; the caller
     * appends the matching </group> after the group's elements and children.
     */
    private void addGroup(DataGroup dg) {
            m_vobusviewxml.append("<group name=\"" +
                                 DEUtil.escapeText(dg.getName()) + "\"" + " source=\"" +
                                 DEUtil.escapeText(dg.getDataSource().getName()) + "\"" +
                                 " viewDefName=\"" + DEUtil.escapeText(dg.getM_viewDefName()) +
                                 "\"" + " viewObjName=\"" +
                                 DEUtil.escapeText(dg.getM_viewObjName()) + "\"" +
                                 " effvo=\"" + dg.isM_effvo() +
                                 "\">");
        
    }
    /**
     * Appends a self-closing element tag with the attribute's source, SQL expression, alias, type,
     * rounding and format mask, unless canSkipVOAttribute excludes it.
     */
    private void addElement(DataElement de){
        if(!canSkipVOAttribute(de)){
            m_vobusviewxml.append("<element name=\"" + de.getName() + "\"" +
                                  " value=\"" + DEUtil.escapeText(de.getColumnSource()) + "\"" +
                                  " sqlExpr=\"" + DEUtil.escapeText(de.getM_sqlExpr()) + "\"" +
                                  " alias=\"" +
                                  DEUtil.escapeText(de.getM_alias()) + "\"" +
                                  " dataType=\"" + DEUtil.escapeText(de.getSrcDataType()) + "\"" +
                                  " round=\"" + de.getRoundDecimals() + "\"" +
                                  " formatMask=\"" + de.getM_formatMask() + "\"" +
                                  "/>");
        }
    }
    public void prepareViewObject(DataGroup dg) {
        // A new buffer replaces any earlier contents; when the root group is not listed, the
        // result is just "<root>\n</root>".
        m_vobusviewxml = new StringBuffer();
        m_vobusviewxml.append("<root>\n");
        if (isViewObjectRelatedGroup(dg.getDataSource().getName(),dg)){
            addGroup(dg);
            DataElement de = null;
            Iterator it = dg.getColumnElementList();
            while (it.hasNext()) {
                de = (DataElement)it.next();
                addElement(de);
            }
            prepareChildViewObject(dg.getDataSource().getName(),dg.getGroupList());
            m_vobusviewxml.append("</group>");
        }
        m_vobusviewxml.append("</root>");
    }
    
    /**
     * Walks child groups depth first, checking each against the root data source's list. A group
     * that is not listed is skipped together with its whole subtree, because recursion happens
     * only inside the match.
     */
    public void prepareChildViewObject(String rootvoname,Iterator it){
        while (it.hasNext()) {
            DataGroup dg = (DataGroup)it.next();
            if (isViewObjectRelatedGroup(rootvoname,dg)){
                addGroup(dg);
                DataElement de = null;
                Iterator it2 = dg.getColumnElementList();
                while (it2.hasNext()) {
                    de = (DataElement)it2.next();
                    addElement(de);
                }
                prepareChildViewObject(rootvoname,dg.getGroupList());
                m_vobusviewxml.append("</group>");
            }
        }
    }

    /**
     * Matches by group name against the groups listed for voname, so the map must hold a list for
     * that name.
     */
    protected boolean isViewObjectRelatedGroup(String voname,DataGroup group) {
        List<DataGroup> dgs = m_xmlpgen.getDataContext().m_effDataSourceMap.get(voname);
        for(DataGroup dg : dgs) {
            if(group.getName().equals(dg.getName())){
                return true;
            }
        }
        return false;
    }

    public void process(DataGroup rootGroup)
            throws XDOException,SQLException{
        // Nothing is done unless the group is an effective view object or one of the two
        // parameters is true; when effvo is false, both parameters must be non-null Booleans
        // because they are unboxed.
        if ( !rootGroup.isM_effvo() && !(Boolean) rootGroup.getDataSource().getParameter("sql_execution") && !(Boolean) rootGroup.getDataSource().getParameter("direct_stream")) {
            return;
        }
        directStream(rootGroup); 
    }
    
    public void directStream(DataGroup rootGroup) throws XDOException, SQLException {
        prepareViewObject(rootGroup);
        DataSource ds = rootGroup.getDataSource();
        // The data source's row count is reset to 0 before each run.
        ds.m_rowCount = 0;
        try {
            // Setup runs only while m_parsed is false; setting it to true means later calls reuse
            // the statement and only refresh bind and parameter values.
            if (!ds.m_parsed) {
                ds.setDataSetStatement(DataSetStatement.createDataSetStatement(ds));
                ds.m_parsed = true;
                ds.getDataSetStatement().setDataSetProperties(m_xmlpgen.getDataModelProps());
			    ds.getDataSetStatement().getDSFilterCondition(ds);
                m_xmlpgen.getDataHandler().extractBindVariables(ds, null);
                ds.getDataSetStatement().setSelectMode(1);
                if(ds.getDataSetStatement() instanceof VOWSStatement){
                    Logger.log("VO Prepared Attributes:\n" +m_vobusviewxml,1);
                    ((VOWSStatement)ds.getDataSetStatement()).setXmlTagNames(m_vobusviewxml);
                    ((VOWSStatement)ds.getDataSetStatement()).setBufferedWriter(m_xmlpgen.m_outStream);
                    ((VOWSStatement)ds.getDataSetStatement()).setEffVo(rootGroup.isM_effvo());
                    ((VOWSStatement)ds.getDataSetStatement()).setM_user(m_xmlpgen.getDataHandler().getDataContext().getMSessionUser());
                }
               
            }
            // Bind and parameter values are refreshed on every call, including runs that reuse a
            // prepared statement.
            m_xmlpgen.updateBindValues(ds.getBindVariableList());
            m_xmlpgen.updateParameterValues(ds.getBindParameters());
            // The statement executes directly only when the group is not effvo and sql_execution
            // is false, which after process means direct_stream was true.
            if (!rootGroup.isM_effvo() && !(Boolean) rootGroup.getDataSource().getParameter("sql_execution")) {
                ds.getDataSetStatement().execute();
            } else {
                boolean createSampleData = false;
                Object results = null;
                // After creating the SQL bypass the execution of the select 
                // statement. But it needs to create empty sample data. 
                if (rootGroup.isM_effvo() &&
                    m_xmlpgen.getDataModelProps().getMTemplateElements().size() == 0) {
                  createSampleData = true;
                  m_xmlpgen.getDataModelProps().setMIncludeNullElem(true);
                } else {
                    results = ((VOWSStatement)ds.getDataSetStatement()).getViewObjectResults();
                }
                // The composite SQL built from the results or sample flag is then processed as an
                // ordinary SQL data source for the root group.
                VOWSCompositeSql compSql = new VOWSCompositeSql(m_xmlpgen.getDataContext());
                compSql.create(results, rootGroup,createSampleData);
                m_xmlpgen.processSQLDataSource(rootGroup);
            }
        } catch (DataAccessException e) {
            throw new XDOException(e);
        }
    }
    public boolean canSkipVOAttribute(DataElement de)
    {
        // With no template elements declared, every attribute is kept. Otherwise the element's
        // EXPath is upper-cased before lookup, so "/data/g1/name" matches a template entry
        // "/DATA/G1/NAME" and the attribute is kept.
        if (m_xmlpgen.getDataModelProps().getMTemplateElements().size() == 0) {
            return false;
        }
        if (m_xmlpgen.getDataModelProps().getMTemplateElements().getProperty(de.getEXPath().toUpperCase()) !=
            null) {
            return false;
        }
        // Template elements are declared but none of them refers to this attribute,
        // so the VO attribute is skipped.
        return true;
    }
}
