package oracle.xdo.dataengine.datasource.vows;

import com.oracle.xmlns.oxp.service.voservice.types.ViewDef;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.xdo.dataengine.DataContext;
import oracle.xdo.dataengine.DataElement;
import oracle.xdo.dataengine.DataGroup;
import oracle.xdo.dataengine.DataMTypes;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.Parameter;
import oracle.xdo.dataengine.QueryLink;
import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.util.SQLUtil;

/** 
 * VOWSCompositeSql class
 * Handles the following tasks
 * 1. if createSampleData == false, it creates a composite query based on resolved view definition and do nesessry processing.
 * 2. If createSampleData == true, it creates a dummy query.
 */

public class VOWSCompositeSql extends DataSource {
	protected DataSource m_ds = null;
	protected DataContext m_dc = null;
	protected StringBuffer m_sb = new StringBuffer();
	protected String m_compSqlQueryName;
	protected boolean m_createSampleData = false;
	
	public VOWSCompositeSql(DataContext dc){
		this.m_dc = dc;
	}
	
	
	/**
	 * create composite SQL
	 * process the data based on createSample flag
	 * create a dummy datasource if it is a sample xml run
	 * else creates a datasource based on resolved view object def.
	 */
	public DataSource create(Object obj, DataGroup dg, boolean createSampleData){
		this.m_createSampleData = createSampleData;
		
		// handle the SAMPLE XML flag here and create DataSource using a dummy SQL
		if(this.m_createSampleData){
			// the dummy query is named after the group
			m_compSqlQueryName = "CompVO_"+dg.getName()+"_Dummy";
			// For group EMP with string NAME and double SAL, the query CompVO_EMP_Dummy becomes
			// this line plus ", to_char(null) AS NAME, to_number(null) AS SAL FROM DUAL".
			m_sb.append(" SELECT 'This is dummy data for sample xml' as COMPVODEF_COL \n");
		} else {
			// Only the first key of the map is used; an empty map leaves the buffer empty and
			// create returns null.
			Iterator it = ((HashMap)obj).keySet().iterator();
			//Right now, we support single view object at a time.
			if (it.hasNext()) {
				m_compSqlQueryName = (String)it.next();
				ViewDef viewdef = (ViewDef)((HashMap)obj).get(m_compSqlQueryName);
				m_sb.append(viewdef.getMQuery());
				viewdef = new ViewDef();
			}
		}
		if(m_sb.length() > 0) {
			m_ds = new DataSource(m_compSqlQueryName);

			m_ds.setDataSourceRef(m_dc.getDefaultDataSourceRef());
			m_ds.setDataSourceType(DataSourceObject.Type.sqlQuery);
			
			m_dc.getDMdiagnostic().addDataSet(m_compSqlQueryName, DataSourceObject.Type.sqlQuery.name());
			
			// mark the data source as complex
			m_ds.setType("complex");
			m_ds.setSQLQueryTimeout(m_dc.getDataModelProps().getSQLQueryTimeout());
			// Fetch size is based on the original data source's column count.
			m_ds.setMDBFetchSize(SQLUtil.getDBFetchSize(dg.getDataSource().getColumnElements().size(), m_dc.getMTotalNumOfElements()));
			
			m_dc.getDataSources().add(m_ds);
			
			// Must run before setSQLQuery, because in sample mode it appends the column list and
			// FROM DUAL to the buffer.
			prepareViewObjectColumns(dg);
			// copyLinks wraps the query set here and reads links from the group's original data
			// source, so both must run before resetViewObjectTypeToSQL repoints the groups to
			// m_ds.
			m_ds.setSQLQuery( m_sb.toString() );
			//Copy the links from the original DS to this SQL DS.
			copyLinks(dg);
			//Point all groups of the view object to this SQL DS
			resetViewObjectTypeToSQL(dg);
			
			m_ds.setConnection(m_dc.getDataModelProps().getDefaultConnection());
			
			// Bind variables are read from the unwrapped query; names already present in the
			// attributes, compared in upper case, are skipped.
			List<String> params = SQLUtil.extractSQLBindVariables(m_sb.toString());
			if(params.size() > 0){
				for (String param : params) {
                   if (!m_dc.getAttributes().containsKey(param.toUpperCase())) {
                        	Parameter parameter = new Parameter();
                            parameter.setName(param);
                            parameter.setLabel(param);
                            //For VO, parameter type will always be XSD:STRING
                            String dataType = "xsd:string";
                            m_dc.getDMdiagnostic().addElement("Parameters", dataType);
                            parameter.setDataType(DataMTypes.getDataType(dataType));
                            m_dc.getParameters().add(parameter);
                            // Each parameter is registered under both NAME and PARAM.NAME, in
                            // upper case.
                            m_dc.getAttributes().put(parameter.getName().toUpperCase(), parameter);
                            m_dc.getAttributes().put("PARAM." + parameter.getName().toUpperCase(), parameter);
                        }
				}
			}
		}
		return m_ds;
	}
	
	
	public void prepareViewObjectColumns(DataGroup dg){
		if(isViewObjectRelatedGroup(dg.getDataSource().getName(), dg))
		{
			Iterator it = dg.getColumnElementList();
			while(it.hasNext()){
				DataElement de = (DataElement)it.next();
				m_ds.addColumnElement(de);
				//Since it is sample data, we don't want all the props
				//To be added, so using only the name with columnValue
				//This is will be a SQL Query with very limit clause
				if(m_createSampleData){
					m_sb.append(createColumnVal(de) + de.getColumnSource());
				}
			}
			
			prepareChildViewObjectColumns(dg.getDataSource().getName(), dg.getGroupList());
			if(m_createSampleData){
				m_sb.append(" FROM DUAL ");
				// Null elements are kept so the sample XML shows every column even though all
				// values are null.
				dg.setMIncludeNullElem(true);
			} 
		}
	}

	
	
	/**
	 * Walks the group tree depth first and takes columns only from groups listed for the root view
	 * object.
	 */
	public void prepareChildViewObjectColumns(String rootvoname, Iterator it){
		while(it.hasNext()){
			DataGroup dg = (DataGroup)it.next();
			if(isViewObjectRelatedGroup(rootvoname, dg)){
				Iterator it2 = dg.getColumnElementList();
				while(it2.hasNext()){
					DataElement de = (DataElement)it2.next();
					m_ds.addColumnElement(de);
					//Since it is sample data, we don't want all the props
					//To be added, so using only the name with columnValue
					//This is will be a SQL Query with very limit clause
					if(m_createSampleData){
						m_sb.append(createColumnVal(de) + de.getColumnSource());
					}
				}
				prepareChildViewObjectColumns(rootvoname, dg.getGroupList());
				if(m_createSampleData){
					dg.setMIncludeNullElem(true);
				}
			}
		}
	}

	
	
	public void resetViewObjectTypeToSQL(DataGroup dg){
		String rootvoname = dg.getDataSource().getName();
		if(isViewObjectRelatedGroup(rootvoname, dg))
		{
			resetChildViewObjectTypeToSQL(rootvoname, dg.getGroupList());
			dg.setDataSource(this.m_ds);
		}
	}
	
	
	
	public void resetChildViewObjectTypeToSQL(String rootvoname, Iterator it){
		while(it.hasNext()){
			DataGroup dg = (DataGroup)it.next();
			if(isViewObjectRelatedGroup(rootvoname, dg)){
				// Children are repointed before their parent.
				resetChildViewObjectTypeToSQL(rootvoname, dg.getGroupList());
				dg.setDataSource(this.m_ds);
			}
		}
	}
	
	

	protected boolean isViewObjectRelatedGroup(String voname, DataGroup group)
	{
		// Groups match by name only, against the list mapped under the view object name.
		List<DataGroup> dgs = m_dc.getM_effDataSourceMap().get(voname);
		for(DataGroup dg : dgs) {
			if(group.getName().equals(dg.getName())){
				return true;
			}
		}
		return false;
	}
	
	
	
	protected void copyLinks(DataGroup dg){
		DataSource ds = dg.getDataSource();
		//if the original data source has links, wrap the existing query with "select * from"
		if(ds.getDataSourceLink().size() > 0){
			// The wrap is applied once, before any link is copied.
			m_ds.setSQLQuery("SELECT * FROM ( \n" + m_ds.getSQLQuery() + " \n)");
		}
		for(QueryLink ql :  (List<QueryLink>)ds.getDataSourceLink()){
			// Only links whose child is the original query are renamed to m_ds, but every link is
			// attached to m_ds.
			if(ql.getChildQuery().equals(ds.getName())){
				ql.setChildQuery(m_ds.getName());
			}
			m_ds.setDataSourceLink(ql);
		}
	}
	
	//In order to introspect VO's, we don't need the data, so using dummy clause.
	private String createColumnVal(DataElement de) {
		
		// Returns a fragment ending in " AS " so the caller appends the column source as the
		// alias; unlisted types get an untyped null.
		if(de.getSrcDataType().equals("xsd:string")){
			return "\n"+", to_char(null) "+ " AS ";
		} else if(de.getSrcDataType().equals("xsd:date")){
			return "\n"+", to_date(null) "+ " AS ";
		} else if(de.getSrcDataType().equals("xsd:double") ||
				de.getSrcDataType().equals("xsd:integer") ||
				de.getSrcDataType().equals("xsd:long") ||
				de.getSrcDataType().equals("xsd:float")){
			return "\n"+", to_number(null) "+ " AS ";
		}
		return "\n"+", null "+ " AS ";
	}
}
