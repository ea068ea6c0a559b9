/*
 * Writes OLAP metadata to a caller's stream as UTF-8 XML, nesting Metadata, Applications,
 * Application, Cubes, Cube, Dimensions, Dimension, Attribute, Hierarchies, Hierarchy and
 * Generation elements. Each public get...XML method wraps the stream in a PrintWriter, writes its
 * part of the tree through the private print helpers, and flushes without closing the stream. The
 * helpers get their data only through the lookup methods (getApplications, getCubeObjects,
 * getCubeObject, getChildTables, getDimensionAttributes, getHierarchies), which return null in
 * this class, so a class that overrides them decides what is written. Element nesting depends on
 * the order of the helper calls and on when each buffered tag is printed.
 */
package oracle.xdo.das.impl;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.bi.nanserver.svs.metadata.dashboard.DashboardPage;
import oracle.xdo.common.log.Logger;
import oracle.xdo.das.DASConnection;
import oracle.xdo.das.DASDataSource;
import oracle.xdo.das.DASException;
import oracle.xdo.das.metadata.CubeObject;
import oracle.xdo.das.metadata.DimensionAttribute;
import oracle.xdo.das.metadata.Generation;
import oracle.xdo.das.metadata.HierarchyObject;
import oracle.xdo.das.metadata.Table;
import oracle.xdo.das.query.DataQueryResult;
import oracle.xdo.das.query.DataQuerySpec;
import oracle.xdo.das.query.MemberQueryResult;
import oracle.xdo.das.query.MemberQuerySpec;

public class DASConnectionImp implements DASConnection {
	/**
	 * Source of the connection setting used in the Metadata header and for the folder flag, and of
	 * the default application name.
	 */
	protected DASDataSource mOlapDataSource;
	
	public DASConnectionImp(DASDataSource olapDataSource) {
		mOlapDataSource = olapDataSource;
	}
	
	/**
	 * Opens the root element, e.g. type OBIEE gives <Metadata type="OBIEE" connection="..."> from
	 * the enum name and the connection string; each public writer that calls this also ends with
	 * printOLAPEnding.
	 */
	protected void printOLAPBeginning(PrintWriter out) {
		StringBuffer buffer = new StringBuffer();
		DASDataSource.ConnectionSetting connSetting = mOlapDataSource.getConnectionSetting();
		buffer.append("<Metadata type=\"");
		buffer.append(connSetting.mType.name());
		buffer.append("\" connection=\"");
		buffer.append(connSetting.mConnection);
		buffer.append("\">\n");
		
		out.print(buffer.toString());
		buffer.setLength(0);
	}
	
	protected void printOLAPEnding(PrintWriter out) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("</Metadata>\n");
		out.println(buffer.toString());
		buffer.setLength(0);
	}
	
	/**
	 * Opens an Application element with the given name; callers pair it with printAppEnding after
	 * writing that application's cubes.
	 */
	protected void printAppBeginning(PrintWriter out, String app) {
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("<Application name=\"");
		buffer.append(app);
		buffer.append("\">\n");
		
		out.print(buffer.toString());
		buffer.setLength(0);
	}
	
	protected void printAppEnding(PrintWriter out) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("</Application>\n");
		
		out.println(buffer.toString());
		buffer.setLength(0);		
	}
	
	/**
	 * Lookups that feed the XML writers; here they return null, and only printChildTableXML treats
	 * a null result as empty.
	 */
	public ArrayList<String> getApplications() {
		return null;
	}
	
	public ArrayList<String> getCubes(String app) throws DASException {
		return null;
	}
	
	public ArrayList<NodeObject> getCubeObjects(String app) throws DASException {
		return null;
	}
	
	public CubeObject getCubeObject(String app, String cube) throws DASException {
		return null;
	}


	public ArrayList<DimensionAttribute> getDimensionAttributes(String app,
			String cube, String dim) throws DASException {
		return null;
	}
	
	public ArrayList<HierarchyObject> getHierarchies(String app, String cube, String dim) throws DASException {
		return null;
	}
	
	public ArrayList<Table> getChildTables(String app, String cube, String dim) throws DASException {
		return null;
	}
	
	public String[] getUDAs(String app, String cube, String dim) throws DASException {
		return null;
	}
	
	public HashMap<String, String[]> getAttributeValues(String app,
			String cube, String dim) throws DASException {
		return null;
	}
	
	/**
	 * Writes a light tree of applications and their cube names only, with no dimensions or
	 * measures; e.g. two applications give <Applications count="2"> followed by one Application
	 * element each.
	 */
	public void getAppCubeOnlyXML(OutputStream outStream) throws DASException {
		try {
			// UTF-8 is fixed here; an UnsupportedEncodingException from the writer is logged at
			// level 4 and rethrown wrapped in DASException.
			PrintWriter out = new PrintWriter(new OutputStreamWriter(outStream, "UTF-8"));
			printOLAPBeginning(out);
			
			ArrayList<String> apps = getApplications();
			int totalApps = apps.size();
			
			StringBuffer buffer = new StringBuffer();
			buffer.append("<Applications count=\"");
			buffer.append(totalApps);
			buffer.append("\">\n");
			
			out.println(buffer.toString());
			buffer.setLength(0);
			
			for (int iApp = 0; iApp < totalApps; iApp++) {
				String curApp = apps.get(iApp);
				printCubeOnlyXML(out,curApp);
			} // for (int iApp = 0; iApp < totalApps; iApp++)
			
			buffer.append("</Applications>\n");
			out.println(buffer.toString());
			buffer.setLength(0);
			
			printOLAPEnding(out);
			
			// The OutputStreamWriter buffers, so without this flush the XML may never reach
			// outStream; the stream itself is left open for the caller.
			out.flush();
		} catch (java.io.UnsupportedEncodingException e) {
			String msg = "Failure on constructing JBIPS:getAppCubeOnlyXML().";
			Logger.log(this ,msg, 4);
			throw new DASException(msg, e);
		}
	}
	
	/**
	 * Cube entries are gathered in the buffer and printed together with the closing Cubes tag;
	 * name and displayName come straight from each NodeObject, with no getCubeObject lookup per
	 * cube.
	 */
	private void printCubeOnlyXML(PrintWriter out, String app) throws DASException {
		printAppBeginning(out, app);
		
		ArrayList<NodeObject> cubes = getCubeObjects(app);
		int totalCubes = cubes.size();
		
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("<Cubes count=\"");
		buffer.append(totalCubes);
		buffer.append("\">\n");

		out.println(buffer.toString());
		buffer.setLength(0);
		
		for (int iCube = 0; iCube < totalCubes; iCube++) {
			NodeObject cube = cubes.get(iCube);
			buffer.append("<Cube name=\"");         
			buffer.append(cube.mName);
			buffer.append("\" displayName=\"");
			buffer.append(cube.mDisplayName);
			buffer.append("\"/>\n");
		} // for (int iCube = 0; iCube < totalCubes; iCube++) {
		
		buffer.append("</Cubes>\n");
		out.println(buffer.toString());
		buffer.setLength(0);
		
		printAppEnding(out);

		// The buffer is empty at this point, so this prints only a line break after the
		// Application element.
		out.println(buffer.toString());
		buffer.setLength(0);
	}
	
	/**
	 * Same frame as getAppCubeOnlyXML, but each application is written in full through
	 * printAppMetadataXML, down to dimensions, attributes, hierarchies and generations.
	 */
	public void getAllMetadataXML(OutputStream outStream) throws DASException {
		try {
			PrintWriter out = new PrintWriter(new OutputStreamWriter(outStream, "UTF-8"));
			printOLAPBeginning(out);
			
			ArrayList<String> apps = getApplications();
			int totalApps = apps.size();
			
			StringBuffer buffer = new StringBuffer();
			buffer.append("<Applications count=\"");
			buffer.append(totalApps);
			buffer.append("\">\n");
			
			out.println(buffer.toString());
			buffer.setLength(0);
			
			for (int iApp = 0; iApp < totalApps; iApp++) {
				String curApp = apps.get(iApp);
				printAppMetadataXML(out,curApp);
			} // for (int iApp = 0; iApp < totalApps; iApp++)
			
			buffer.append("</Applications>\n");
			out.println(buffer.toString());
			buffer.setLength(0);
			
			printOLAPEnding(out);
			
			out.flush();
		} catch (java.io.UnsupportedEncodingException e) {
			String msg = "Failure on constructing JBIPS:getAllMetadataXML().";
			Logger.log(this ,msg, 4);
			throw new DASException(msg, e);
		}
	}	
	
	/**
	 * A null application name is replaced by the data source's default name; any other value
	 * passes through unchanged.
	 */
	private String getDefaultAppName(String app) {
		if (app == null) {
			app = mOlapDataSource.getDefaultName();
		} // if (app == null)
		
		return app;
	}
	
	/**
	 * Writes one application inside the Metadata root, without an Applications wrapper or count.
	 */
	public void getAppMetadataXML(OutputStream outStream, String app)
			throws DASException {
		try {
			PrintWriter out = new PrintWriter(new OutputStreamWriter(outStream, "UTF-8"));
			printOLAPBeginning(out);
			
			app = getDefaultAppName(app);
			printAppMetadataXML(out,app);
			
			printOLAPEnding(out);
			
			out.flush();
		} catch (java.io.UnsupportedEncodingException e) {
			String msg = "Failure on constructing JBIPS:getAppMetadataXML().";
			Logger.log(this ,msg, 4);
			throw new DASException(msg, e);
		}
	}

	/**
	 * Each cube NodeObject goes to the NodeObject overload of printCubeMetadataXML, so cubes here
	 * carry both name and displayName.
	 */
	private void printAppMetadataXML(PrintWriter out, String app) throws DASException {
		printAppBeginning(out, app);
		
		//Get Cube infomation
		ArrayList<NodeObject> cubeObjs = getCubeObjects(app);
		int totalCubes = cubeObjs.size();
		
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("<Cubes count=\"");
		buffer.append(totalCubes);
		buffer.append("\">\n");

		out.println(buffer.toString());
		buffer.setLength(0);
		
		for (int iCube = 0; iCube < totalCubes; iCube++) {
			NodeObject curCubeObj = cubeObjs.get(iCube);
			printCubeMetadataXML(out, app, curCubeObj);
		} // for (int iCube = 0; iCube < totalCubes; iCube++)
		
		buffer.append("</Cubes>\n");
		out.println(buffer.toString());
		buffer.setLength(0);
		
		printAppEnding(out);
		out.println(buffer.toString());
		buffer.setLength(0);
	}	
	
	/**
	 * Writes one cube wrapped in Metadata and Application; it uses the String overload, so the
	 * Cube element has no displayName attribute.
	 */
	public void getCubeMetadataXML(OutputStream outStream, String app, String cube)
			throws DASException {
		try {
			PrintWriter out = new PrintWriter(new OutputStreamWriter(outStream, "UTF-8"));
			printOLAPBeginning(out);
			
			app = getDefaultAppName(app);
			
			printAppBeginning(out, app);
			printCubeMetadataXML(out, app, cube);
			printAppEnding(out);
			
			printOLAPEnding(out);
			
			out.flush();
		} catch (java.io.UnsupportedEncodingException e) {
			String msg = "Failure on constructing JBIPS:getCubeMetadataXML().";
			Logger.log(this ,msg, 4);
			throw new DASException(msg, e);
		}
	}

	/**
	 * The Cube opening tag stays in the buffer until the first print: with dimensions it goes out
	 * together with the Dimensions tag, before the dimension elements; with none it goes out at
	 * the end with the measures and the closing tag. The closing Dimensions tag is likewise held
	 * and printed after all dimensions, so the order is always Cube, Dimensions, Measures, closing
	 * Cube.
	 */
	private void printCubeMetadataXML(PrintWriter out, String app, String cube) throws DASException {
	    StringBuffer buffer = new StringBuffer();
	    
		buffer.append("<Cube name=\"");
		buffer.append(cube);
		buffer.append("\">\n");
		
		// The cube's details come from getCubeObject, which supplies both the dimension and the
		// measure lists.
		CubeObject cubeObj = getCubeObject(app, cube);
		
		ArrayList<NodeObject> dimensions = cubeObj.getDimensionObjects();
		int totalDims = dimensions.size();
		
		ArrayList<NodeObject> measures = cubeObj.getMeasureObjects();
		int totalMeasures = measures.size();
		
		//Print dimensions
		if (totalDims > 0) {
			// Zero dimensions omits the Dimensions element entirely; the same holds for Measures
			// below.
			buffer.append("<Dimensions count=\"");
			buffer.append(totalDims);
			buffer.append("\">\n");
			
			out.println(buffer.toString());
			buffer.setLength(0);
			
			for (int iDim = 0; iDim < totalDims; iDim++) {
				NodeObject curDim = dimensions.get(iDim);
				printDimensionAttributesXML(out, app, cube, curDim);
			} // for (int iDim = 0; iDim < totalDims; iDim++)
			
			buffer.append("</Dimensions>\n");
		} // if (totalDims > 0)
		
		//Print measures
		if (totalMeasures > 0) {
			// Measures need no further lookup; each name is the NodeObject's string form as
			// produced by StringBuffer.append(Object), that is its toString().
			buffer.append("<Measures count=\"");
			buffer.append(totalMeasures);
			buffer.append("\">\n");
			
			for (int iMeasure = 0; iMeasure < totalMeasures; iMeasure++) {
				buffer.append("<Measure name=\"");
				buffer.append(measures.get(iMeasure));
				buffer.append("\"/>\n");					
			}
			buffer.append("</Measures>\n");
		}

		//Cube end.
		buffer.append("</Cube>\n");
		out.println(buffer.toString());
		buffer.setLength(0);
	}		
	
	/**
	 * Same as the String overload, except name and displayName come from the NodeObject and its
	 * mName is the key passed to getCubeObject and the dimension writers.
	 */
	private void printCubeMetadataXML(PrintWriter out, String app, NodeObject cube) throws DASException {
	    StringBuffer buffer = new StringBuffer();
	    
		buffer.append("<Cube name=\"");
		buffer.append(cube.mName);
		buffer.append("\" displayName=\"");
		buffer.append(cube.mDisplayName);
		buffer.append("\">\n");
		
		CubeObject cubeObj = getCubeObject(app, cube.mName);
		
		ArrayList<NodeObject> dimensions = cubeObj.getDimensionObjects();
		int totalDims = dimensions.size();
		
		ArrayList<NodeObject> measures = cubeObj.getMeasureObjects();
		int totalMeasures = measures.size();
		
		//Print dimensions
		if (totalDims > 0) {
			buffer.append("<Dimensions count=\"");
			buffer.append(totalDims);
			buffer.append("\">\n");
			
			out.println(buffer.toString());
			buffer.setLength(0);
			
			for (int iDim = 0; iDim < totalDims; iDim++) {
				NodeObject curDim = dimensions.get(iDim);
				printDimensionAttributesXML(out, app, cube.mName, curDim);
			} // for (int iDim = 0; iDim < totalDims; iDim++)
			
			buffer.append("</Dimensions>\n");
		} // if (totalDims > 0)
		
		//Print measures
		if (totalMeasures > 0) {
			buffer.append("<Measures count=\"");
			buffer.append(totalMeasures);
			buffer.append("\">\n");
			
			for (int iMeasure = 0; iMeasure < totalMeasures; iMeasure++) {
				buffer.append("<Measure name=\"");
				buffer.append(measures.get(iMeasure));
				buffer.append("\"/>\n");					
			}
			buffer.append("</Measures>\n");
		}

		//Cube end.
		buffer.append("</Cube>\n");
		out.println(buffer.toString());
		buffer.setLength(0);
	}		
	
	/**
	 * Writes a bare Dimension fragment with no Metadata or Application around it; a null app falls
	 * back to the default name.
	 */
	public void getDimensionAttributesXML(OutputStream outStream, String app,
			String cube, NodeObject dim) throws DASException {
		try {
			PrintWriter out = new PrintWriter(new OutputStreamWriter(outStream, "UTF-8"));
			
			app = getDefaultAppName(app);
			
			printDimensionAttributesXML(out, app, cube, dim);
			
			out.flush();
		} catch (java.io.UnsupportedEncodingException e) {
			String msg = "Failure on constructing JBIPS:getDimensionAttributesXML().";
			Logger.log(this ,msg, 4);
			throw new DASException(msg, e);
		}
	}
	

	/**
	 * Writes each child table of dim as a nested Dimension element with folder="true" and recurses
	 * into that table's own children, so the output mirrors the table tree; a null list ends the
	 * recursion at that level.
	 */
	private void printChildTableXML(PrintWriter out, 
									String app, 
									String cube, 
									DASConnection.NodeObject dim) throws DASException {
		StringBuffer buffer = new StringBuffer();
		ArrayList<Table> childTbls = getChildTables(app, cube, dim.mName);

		if (childTbls == null) {
			return;
		}
		//print child tables, recursing into their own child tables
		for (int iTbl = 0; iTbl < childTbls.size(); iTbl++) {
			Table tbl = childTbls.get(iTbl);
			String tblName = tbl.getName();
			String tblDisplayName = tbl.getDisplayName();
			// The NodeObject carries the table's name into the recursive call, whose
			// getChildTables lookup uses mName.
			NodeObject tblObj = new NodeObject();
			tblObj.mName = tblName;
			tblObj.mDisplayName = tblDisplayName;
			
			buffer.append("<Dimension name=\"");
			buffer.append(tblName);
			buffer.append("\" displayName=\"");
			buffer.append(tbl.getDisplayName());
			buffer.append("\" folder=\"true\">\n");
			
			out.print(buffer.toString());
			buffer.setLength(0);
			
			// The recursive call prints all nested tables before this table's closing tag is
			// appended, which keeps them inside it.
			printChildTableXML(out, app, cube, tblObj);

			// The closing tag waits in the buffer and goes out with the next table's opening tag
			// or with the final print below; e.g. tables A and B print A's opening tag, A's
			// children, A's closing tag together with B's opening tag, B's children, then B's
			// closing tag.
			buffer.append("</Dimension>\n");
		}// for (int iTbl = 0; iTbl < childTbls.size(); iTbl++)
		out.print(buffer.toString());
		buffer.setLength(0);
}

	
	/**
	 * Writes one Dimension element in a fixed order: opening tag, nested child tables, Attribute
	 * elements, hierarchies, closing tag; reordering the calls below changes the XML structure.
	 */
	private void printDimensionAttributesXML(PrintWriter out, String app,
			String cube, NodeObject dim) throws DASException {
		
	    DASDataSource.ConnectionSetting connSetting = mOlapDataSource.getConnectionSetting();
		// The folder flag is true only for OBIEE and JBIPS connections; any other type, such as
		// ESSBASE or HFM, writes folder="false".
		boolean isFolder = false;
		if (connSetting.mType == DASDataSource.Type.OBIEE || 
			connSetting.mType == DASDataSource.Type.JBIPS) {
			isFolder = true;
		}
		
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("<Dimension name=\"");
		buffer.append(dim.mName);
		buffer.append("\" displayName=\"");
		buffer.append(dim.mDisplayName);
		buffer.append("\" folder=\"");
		if (isFolder) {
			buffer.append("true\">\n");
		} else {
			buffer.append("false\">\n");			
		}
		
		out.print(buffer.toString());
		buffer.setLength(0);
		
		//Process the child tables
		printChildTableXML(out, app, cube, dim);

		//print dimension attributes
		ArrayList<DimensionAttribute> dimAttrs = getDimensionAttributes(app, cube, dim.mName);
		// Attributes are gathered in the buffer and printed at once; each gives name, displayName,
		// the type's enum name and isAggregatable as true or false.
		for (int iDimAttr = 0; iDimAttr < dimAttrs.size(); iDimAttr++) {
			DimensionAttribute dimAttr = dimAttrs.get(iDimAttr);
			
			String dimAttrName = dimAttr.getName();
			buffer.append("<Attribute name=\"");
			buffer.append(dimAttrName);
			buffer.append("\" displayName=\"");
			buffer.append(dimAttr.getDisplayName());
			buffer.append("\" type=\"");
			buffer.append(dimAttr.getType().name());
			buffer.append("\" isAggregatable=\"");
			if (dimAttr.isAggregatable()) {
				buffer.append("true");
			} else {
				buffer.append("false");
			}
			buffer.append("\"/>\n");
		}// for (int iDimAttr = 0; iDimAttr < dimAttrs.size(); iDimAttr++)
		out.println(buffer.toString());
		buffer.setLength(0);		
		
		// Hierarchies follow the attributes and stay inside this Dimension, since its closing tag
		// is printed only afterwards.
		printHierarchiesXML(out, app, cube, dim.mName);
		
		buffer.append("</Dimension>\n");
		out.println(buffer.toString());
		buffer.setLength(0);
	} // private void printDimensionAttributesXML(
	
	/**
	 * Writes the Hierarchies fragment for one dimension, without a Metadata root; a dimension with
	 * no hierarchies writes nothing.
	 */
	public void getHierarchiesXML(OutputStream outStream, String app,
			String cube, String dim) throws DASException {
		try {
			PrintWriter out = new PrintWriter(new OutputStreamWriter(outStream, "UTF-8"));
			
			app = getDefaultAppName(app);
			
			printHierarchiesXML(out, app, cube, dim);
			out.flush();
		} catch (java.io.UnsupportedEncodingException e) {
			String msg = "Get UnsupportedEncodingException on calling JBIPS:getHierarchiesXML().";
			Logger.log(this ,msg, 4);
			throw new DASException(msg, e);
		}
	}

	/**
	 * An empty hierarchy list writes nothing. Otherwise the Hierarchies opening tag goes out with
	 * the first Hierarchy tag, and each closing Hierarchy tag waits in the buffer until the next
	 * Hierarchy tag or the final closing Hierarchies tag, so each hierarchy's generations land
	 * inside it.
	 */
	private void printHierarchiesXML(PrintWriter out, 
									 String app, 
									 String cube, 
									 String dim) throws DASException {
		//print hierarchies
		ArrayList<HierarchyObject> hiers = getHierarchies(app, cube, dim);
		int totalHiers = hiers.size();
		
		if (totalHiers == 0) {
			return;
		}
		
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("<Hierarchies count=\"");
		buffer.append(totalHiers);
		buffer.append("\">\n");

		for (int iHier = 0; iHier < totalHiers; iHier++) {
			buffer.append("<Hierarchy name=\"");
			buffer.append(hiers.get(iHier).getName());
			buffer.append("\" displayName=\"");
			buffer.append(hiers.get(iHier).getDisplayName());
			buffer.append("\">\n");
			
			out.println(buffer.toString());
			buffer.setLength(0);
			
			//Print generations for each hierarchy
			printHierarchyGenerationsXML(out, app, cube, dim, hiers.get(iHier));
			
			buffer.append("</Hierarchy>\n");
		}

		buffer.append("</Hierarchies>\n");
		out.println(buffer.toString());
		buffer.setLength(0);
}

	/**
	 * Writes one Generation element per generation, giving its name and mGenNum, with no wrapping
	 * element; an empty list writes nothing.
	 */
	private void printHierarchyGenerationsXML(PrintWriter out, 
			 								  String app, 
			 								  String cube, 
			 								  String dim,
			 								  HierarchyObject hierObj) {
		ArrayList<Generation> gens = hierObj.getGenerations();
		
		if (gens.size() == 0) {
			return;
		}
		
		StringBuffer buffer = new StringBuffer();
		for (int iGen = 0; iGen < gens.size(); iGen++) {
			Generation gen = gens.get(iGen);
			buffer.append("<Generation name=\"");
			buffer.append(gen.mName);
			buffer.append("\" number=\"");
			buffer.append(gen.mGenNum);
		    buffer.append("\"/>\n");
		} // for (int iGen = 0; iGen < gens.size(); iGen++)

		out.println(buffer.toString());
		buffer.setLength(0);		
	}
	
	/**
	 * Query and XDM operations from here on return null or do nothing in this class.
	 */
	public void getFilterdSelectionXML(OutputStream outStream, String app, String cube, String dim, String type, String topNode) throws DASException {
		
	}
	
	public MemberQueryResult executeMemberQuery(MemberQuerySpec querySpec, String aliasTable) throws DASException {
		return null;
	}
	
	public DataQueryResult executeDataQuery(DataQuerySpec querySpec, DASConnection.QutputType type, int fetchSize, String aliasTable) throws DASException {
		return null;
	}
	
	public DataQueryResult executeDataQuery(String reportPath, DASConnection.QutputType type, int fetchSize) throws DASException {
		return null;
	}
	
	@Override
	public void createXDMToFile(String[] reportPaths, String name, String descr, String XDMFile)
			throws DASException {
		
	}	
	
	public ArrayList<String> createXDMWPromptsToFile(String dashboardPagePath, String name, String descr, String XDMFile)
			throws DASException {
		return null;
	}
	
	public void createXDM(String[] reportPaths,
			String catalogPath, 
			String descr)
					throws DASException {
		
	}
	
	public ArrayList<String> createXDMWPrompts(DashboardPage dashboardPage,
			String catalogPath, 
			String descr)
					throws DASException {
		return null;
	}


}
