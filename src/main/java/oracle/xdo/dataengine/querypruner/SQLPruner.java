/*
 * Builds a narrowed SQL statement for an Oracle SQL data set by wrapping its query in an outer
 * SELECT that lists only the columns still needed. Template elements from the data model
 * properties, keyed by element path, drive the process. The createDependent*ForPrune methods add
 * link, summary and expression source columns to the data source's column map. prune then walks
 * the data set's groups and appends each kept column to the data source's pruned select buffer,
 * and getPrunedSql assembles the final text from that buffer. populateElmSeltdFromTmpltByGroup
 * must run before the selection checks, and prune sets m_ds, which getPrunedSql and the helpers
 * read.
 */
package oracle.xdo.dataengine.querypruner;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.xdo.common.formula2.FPVariable;
import oracle.xdo.dataengine.ConnectionSettings;
import oracle.xdo.dataengine.DataContext;
import oracle.xdo.dataengine.DataElement;
import oracle.xdo.dataengine.DataGroup;
import oracle.xdo.dataengine.DataHandler;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.QueryLink;
import oracle.xdo.dataengine.definition.DataElementObject;
import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.flex.DFFFlexField;
import oracle.xdo.dataengine.flex.FlexField;
import oracle.xdo.dataengine.util.DEUtil;

public class SQLPruner {
    protected DataContext m_dc;

    protected DataSource m_ds;
	/**
	 * Maps an upper-cased group path (a template key up to its last '/') to the template keys and
	 * values selected in that group; entries are only ever added.
	 */
	protected HashMap<String, HashMap<String,String>> m_ElmSeltdFromTmpltByGroup = new HashMap();

	/**
	 * With RUN_TIME, createDependentLinkColumnsForPrune first turns pruning off for every data set
	 * when no template elements were passed; PARSE_TIME skips that check.
	 */
	public static final int PARSE_TIME=1;
	public static final int RUN_TIME=2;

    public SQLPruner(DataContext dc) {
		m_dc = dc;
    }

    public void prune(DataSource ds) {
		// m_ds is stored here and read by pruneGroup, getPrunedSql and the helper checks, so prune
		// must run before getPrunedSql.
		m_ds = ds;
		// Groups are looked up by upper-cased data source name; the "report" group and groups
		// owned by a different data source are skipped.
		for(DataGroup dg : (List<DataGroup>)(List)m_dc.getM_dataSourceGroupsMap().get(ds.getName().toUpperCase())) {
			if(!dg.getName().equals("report") && dg.getDataSource().getName().equals(ds.getName())) {
				pruneGroup(dg,ds);
			}
		}

    }


	protected void pruneGroup(DataGroup dg, DataSource ds) {
		if(dg.getDataSource()!=null && dg.getDataSource().getDataSourceType() == DataSourceObject.Type.sqlQuery &&
				dg.getDataSource().getName().equals(m_ds.getName()) &&
				ConnectionSettings.isOracleDriver(dg.getDataSource().getConnection())
				) {
			String alias="";
			// The alias is set once per data source: the name cut to its first 20 characters,
			// escaped, made a valid XML name and prefixed with PRUNED_.
			if(dg.getDataSource().getMPrunedQueryName().isEmpty()) {
				alias = dg.getDataSource().getName();
				if(alias.length()>20){
					alias = alias.substring(0,20);
				}
				alias = DEUtil.getValidXMLColumnName(DEUtil.escapeText(alias));
					dg.getDataSource().setMPrunedQueryName("PRUNED_"+alias);
			}
			// A column is kept only if it is in the data source's column map (which
			// addColumnForPrun fills) and the group cannot prune it. Each kept column is appended
			// as its quoted column source followed by ",\n", and getPrunedSql later drops the
			// final comma.
			for(Iterator deit = dg.getColumnElementList();deit.hasNext();) {
				DataElement de = (DataElement)deit.next();
				// keep only data set columns that cannot be pruned
				if(dg.getDataSource().getColumnElementsMap().containsKey(de.getName().toUpperCase())
						&& !dg.canPruneElement(de)) {
					// DFF columns are kept only when hasDffElementSynched finds them in one of the
					// data source's flex fields.
					if(de.getName().startsWith("XDO_DFF_")){
						if (hasDffElementSynched(de)) {
							dg.getDataSource().getMPrunedQuerySelect().append("\""+de.getColumnSource()+"\""+",\n");
						}
					}
					else {
						dg.getDataSource().getMPrunedQuerySelect().append("\""+de.getColumnSource()+"\""+",\n");
					}
				}

			}
			// An empty buffer with no same-data-set descendant selections means nothing from this
			// query is needed, so pruning is switched off for it.
			if(dg.getDataSource().getMPrunedQuerySelect()!=null && dg.getDataSource().getMPrunedQuerySelect().toString().trim().isEmpty()) {
				if (!hasAnyChildGrpColumnsSelected(dg)) {
					dg.getDataSource().setMPrunedQueryName("");
					dg.getDataSource().setMSQLPruning(false);
					// The query is skipped outright only when pruning, template elements and the
					// skip-unpruned setting are all on; child groups are then checked for skipping
					// as well.
					if(m_dc.getDataModelProps().isMSQLPruning() && m_dc.getDataModelProps().isMHasTemplateElements() &&
						m_dc.getDataModelProps().isMSkipExecUnprunedQry()) {
						dg.getDataSource().setMSkipQueryExecution(true);
						m_dc.getDMdiagnostic().setSkippedFlag(dg.getDataSource().getName(),true);
						m_dc.getDMdiagnostic().setDataSetType(dg.getDataSource());
						Logger.log("Updating skip query execution flag to true for ds:"+dg.getDataSource().getName(),3);
						//setting in child data groups also
						updateChildGroupsFlag(dg);
					}
				}
			}
		}

	}

	public String getPrunedSql() {
		// The pruned form is used only when an alias is set, pruning is on and the buffer is
		// non-empty. For example, a buffer of "\"A\",\n\"B\",\n" and alias PRUNED_X give SELECT
		// "A",\n"B" FROM (<query> )  PRUNED_X.
		if (!m_ds.getMPrunedQueryName().equals("") && m_ds.isMSQLPruning() &&
			!m_ds.getMPrunedQuerySelect().toString().trim().isEmpty()) {
			return "SELECT "+m_ds.getMPrunedQuerySelect().toString().substring(0,
										m_ds.getMPrunedQuerySelect().toString().lastIndexOf(","))+
										" FROM ("+m_ds.getSubsSQLQuery()+" )  "+m_ds.getMPrunedQueryName();
		} else {
			return m_ds.getSubsSQLQuery();
		}
	}

	public void createDependentLinkColumnsForPrune(int mode) {
			// Runs before the template check below, so an empty template set disables pruning on
			// every data set.
			if(mode==RUN_TIME && m_dc.getDataModelProps().isMSQLPruning()) {
				// disable sql pruning if no template elements are passed
				updateDataSetsPruneFlag();
			}

			if(m_dc.getDataModelProps().isMSQLPruning() && !m_dc.getDataModelProps().getMTemplateElements().isEmpty()) {
				// Must be filled before checkAtLeast1ElemSelected reads it.
				populateElmSeltdFromTmpltByGroup();
				for(QueryLink ql:m_dc.getLinks()){
					// For each link whose parent column, written "QUERY.COLUMN" and upper-cased,
					// is a data element, and whose parent group or any descendant group has a
					// selected element, that parent column is kept in the parent query's select
					// list.
					if(m_dc.getAttributes().containsKey((ql.getParentQuery()+"."+ql.getParentColumn()).toUpperCase())
								&& m_dc.getAttributes().get((ql.getParentQuery()+"."+ql.getParentColumn()).toUpperCase()) instanceof DataElement
										&&
								checkAtLeast1ElemSelected(m_dc.getDataGroup(ql.getParentQuery()))) {
						DataElement de = (DataElement)m_dc.getAttributes().get((ql.getParentQuery()+
								"."+ql.getParentColumn()).toUpperCase());
						addColumnForPrun(de,m_dc.getM_groupsMap().get(ql.getParentQuery().toUpperCase()),true);
					}
				}
			}

	}

	public void createDependentSummaryColumnsForPrune(DataElement de, DataGroup dg) {
			// Applies only when the summary element's own path is a template element; its column
			// source names the element being summarized, and that element is kept.
			if(m_dc.getDataModelProps().isMSQLPruning() && !m_dc.getDataModelProps().getMTemplateElements().isEmpty()
				&& m_dc.getDataModelProps().getMTemplateElements().getProperty(de.getEXPath())!=null &&
				m_dc.getAttributes().containsKey(de.getColumnSource().toUpperCase())
				&& m_dc.getAttributes().get(de.getColumnSource().toUpperCase()) instanceof DataElement) {

				DataElement sum = (DataElement)m_dc.getAttributes().get(de.getColumnSource().toUpperCase());
				addColumnForPrun(sum,m_dc.getM_groupsMap().get(sum.getM_groupName().toUpperCase()),true);
				}
	}

	public void createDependentExprColumnsForPrune(DataElement de, DataGroup dg, DataHandler dh) {
			// Every formula variable that names a data element keeps that element's column.
			FPVariable[] parameters = de.getFPVariables();
			if (parameters != null) {
				for (int i = 0; i < parameters.length; i++) {

					if(m_dc.getAttributes().containsKey(parameters[i].getName().toUpperCase()) &&
							m_dc.getAttributes().get(parameters[i].getName().toUpperCase()) instanceof DataElement) {
						DataElement expr = (DataElement)m_dc.getAttributes().get(parameters[i].getName().toUpperCase());
						addColumnForPrun(expr,m_dc.getM_groupsMap().get(expr.getM_groupName().toUpperCase()),true);
					}
				}
			}

	}



	public void addColumnForPrun(DataElement de,DataGroup dg,boolean addToTemplateElm) {
		// Only plain (Type.None) elements of SQL data sets are handled. The element's path is
		// added to the template elements under its upper-cased key, the element is marked as
		// added, and it is registered in the column map under its upper-cased name, which
		// pruneGroup checks.
		if(dg.getDataSource()!=null && dg.getDataSource().getDataSourceType() == DataSourceObject.Type.sqlQuery &&
			de.getType() == DataElementObject.Type.None) {
				if(addToTemplateElm) {
					m_dc.getDataModelProps().getMTemplateElements().setProperty(de.getEXPath().toUpperCase(),de.getEXPath());
				}
				de.setM_columnAddedSelList(true);
				dg.getDataSource().getColumnElementsMap().put(de.getName().toUpperCase(),de);
		}
	}

	/**
	 * Depth-first search that stops at the first group, this one or a descendant, whose path has
	 * selected elements; a null group gives false.
	 */
	protected boolean checkAtLeast1ElemSelected(DataGroup dg) {
		boolean flag=false;
		if(dg!=null){
			if(m_ElmSeltdFromTmpltByGroup.containsKey(dg.getXpath().toUpperCase()))
				 return true;

			for (Iterator iterator = dg.getChildGroups().iterator(); iterator.hasNext();) {
				DataGroup child = (DataGroup)iterator.next();
				if(flag = checkAtLeast1ElemSelected(child)) break;
			}
		}

		return flag;
	}

	protected void populateElmSeltdFromTmpltByGroup() {
		Enumeration keys = m_dc.getDataModelProps().getMTemplateElements().propertyNames();

		while(keys.hasMoreElements()) {
			String key = (String)keys.nextElement();
			// Keys without '/' are ignored; for example "/DATA/G_1/NAME" is filed under
			// "/DATA/G_1".
			if(key.lastIndexOf("/")>-1) {
				if(!m_ElmSeltdFromTmpltByGroup.containsKey(key.substring(0,key.lastIndexOf("/")).toUpperCase()))
					m_ElmSeltdFromTmpltByGroup.put(key.substring(0,key.lastIndexOf("/")).
							toUpperCase(),new HashMap());
					m_ElmSeltdFromTmpltByGroup.get(key.substring(0,key.lastIndexOf("/")).toUpperCase())
									.put(key,m_dc.getDataModelProps().getMTemplateElements().getProperty(key));

			}
		}
	}

	protected void updateDataSetsPruneFlag() {
		if(m_dc.getDataModelProps().getMTemplateElements().isEmpty()) {
			for(DataSource ds:m_dc.getDataSources()) {
				if(ds.isMSQLPruning()) {
					ds.setMSQLPruning(false);
					Logger.log("Turning off pruning for dataset:"+ds.getName()+". as no template elements passed.",1);
				}
			}
		}
	}

	protected boolean hasAnyChildGrpColumnsSelected(DataGroup dg) {
		boolean flag=false;
			// Unlike checkAtLeast1ElemSelected, recursion stops at any group whose data source is
			// not the same object as m_ds, and such a group counts as having no selections.
			if(dg!=null && dg.getDataSource()!=null && dg.getDataSource()==m_ds){
					if(m_ElmSeltdFromTmpltByGroup.containsKey(dg.getXpath().toUpperCase()))
										 return true;
					for (Iterator iterator = dg.getChildGroups().iterator(); iterator.hasNext();) {
						DataGroup child = (DataGroup)iterator.next();
					if(flag = hasAnyChildGrpColumnsSelected(child)) break;
					}
			}
		return flag;
	}

	protected boolean hasDffElementSynched(DataElement de) {
		boolean flag  = false;
		// Returns true as soon as any DFF of m_ds maps both the element's name and its column
		// source.
		for(FlexField ff: (List<FlexField>)m_ds.getDFFList()) {
			if(((DFFFlexField)ff).getFlexXmlElemMap().containsKey(de.getName()) &&
					((DFFFlexField)ff).getFlexValueElemMap().containsKey(de.getColumnSource())) {
				return true;
			}
		}

		return flag;
	}

	protected void updateChildGroupsFlag(DataGroup dg) {
			boolean flag =false;
			// Only direct children are checked. A child with no selections in itself or its
			// same-data-set descendants, including any child that belongs to another data source,
			// has its query marked to be skipped.
			for (Iterator iterator = dg.getChildGroups().iterator(); iterator.hasNext();) {
				DataGroup child = (DataGroup)iterator.next();
				flag = hasAnyChildGrpColumnsSelected(child);
				if(!flag) {
					child.getDataSource().setMSkipQueryExecution(true);
					m_dc.getDMdiagnostic().setSkippedFlag(child.getDataSource().getName(),true);
					m_dc.getDMdiagnostic().setDataSetType(child.getDataSource());
					Logger.log("Updating skip query execution flag to true for child ds:"+
					child.getDataSource().getName(),3);
				}
			}
	}
}
