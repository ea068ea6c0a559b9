/*
 * Declares what a connection to a multidimensional data source offers. Metadata can be streamed as
 * XML to a caller's OutputStream or returned as lists and objects, member and data queries run
 * from specs or XML query text, and XDM files are built from query texts or dashboard prompts.
 * Every method except getApplications declares DASException.
 */
package oracle.xdo.das;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.bi.nanserver.svs.metadata.dashboard.DashboardPage;
import oracle.xdo.das.metadata.CubeObject;
import oracle.xdo.das.metadata.DimensionAttribute;
import oracle.xdo.das.metadata.HierarchyObject;
import oracle.xdo.das.metadata.Table;
import oracle.xdo.das.query.DataQueryResult;
import oracle.xdo.das.query.DataQuerySpec;
import oracle.xdo.das.query.MemberQueryResult;
import oracle.xdo.das.query.MemberQuerySpec;

public interface DASConnection {
	/**
	 * Pairs an internal name with a display name; getCubeObjects and getDimensionAttributesXML use
	 * it.
	 */
	public static class NodeObject {
		public String mName;
		public String mDisplayName;
	}
	
	/**
	 * Chooses whether executeDataQuery returns flat XML or OLAP objects.
	 */
	public static enum QutputType {
		flatXML, olapObject 
	}
	
	public void getAppCubeOnlyXML(OutputStream xmlStream) throws DASException;
	public void getAllMetadataXML(OutputStream xmlStream) throws DASException;
	public void getAppMetadataXML(OutputStream xmlStream, String applicationName) throws DASException;
	public void getCubeMetadataXML(OutputStream xmlStream, String applicationName, String cubeName) throws DASException;
	/**
	 * Unlike the other calls, which take a dimension name string, this one takes the dimension as
	 * a NodeObject.
	 */
	public void getDimensionAttributesXML(OutputStream xmlStream, String applicationName, String cubeName, NodeObject dimObj) throws DASException;
	public void getHierarchiesXML(OutputStream xmlStream, String applicationName, String cubeName, String dimName) throws DASException;
	
	//
	// Metadata
	//
	public ArrayList<String> getApplications();
	public ArrayList<String> getCubes(String application) throws DASException;
	public ArrayList<NodeObject> getCubeObjects(String application) throws DASException;
	public CubeObject getCubeObject(String application, String cube) throws DASException;
	public ArrayList<DimensionAttribute> getDimensionAttributes(String app, String cube, String dim) throws DASException;
	public ArrayList<HierarchyObject> getHierarchies(String app, String cube, String dim) throws DASException;
	public ArrayList<Table> getChildTables(String app, String cube, String hierarchy) throws DASException;
	
	public String[] getUDAs(String app, String cube, String dim) throws DASException;
	public HashMap<String, String[]> getAttributeValues(String app, String cube, String dim) throws DASException;
	
	public void getFilterdSelectionXML(OutputStream out, String app, String cube, String dim, String field, String value) throws DASException;
	
	//
	// Data
	//
	public MemberQueryResult executeMemberQuery(MemberQuerySpec spec, String sPrompts) throws DASException;
	/**
	 * One overload runs a built DataQuerySpec with prompts; the other takes XML query text and has
	 * no prompt argument.
	 */
	public DataQueryResult executeDataQuery(DataQuerySpec spec, QutputType outputType, int pageSize, String sPrompts) throws DASException;
	public DataQueryResult executeDataQuery(String xmlQry, QutputType outputType, int pageSize) throws DASException;
	
	/**
	 * Both variants write an XDM to fileName; the ToFile form also takes a selected dashboard.
	 */
	public void createXDMToFile(String[] qryTexts, String xdmType, String selectedDashboard, String fileName) throws DASException;
	public void createXDM(String[] qryTexts, String xdmType, String fileName) throws DASException;
		
	/**
	 * The prompt-based variants either locate the dashboard page by name or take a DashboardPage
	 * object directly.
	 */
	public ArrayList<String> createXDMWPromptsToFile(String connectionName, String selectedDashboardName, String selectedPageName, String fileName) throws DASException;
	public ArrayList<String> createXDMWPrompts(DashboardPage page, String connectionName, String referencedCubeName) throws DASException;
}
