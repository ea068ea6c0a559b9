/*
 * Runs an MDX query against an Essbase server and hands the result to an MdxDataReader.
 * executeQuery drives the sequence: it parses the application and cube from the from clause,
 * collects the PROPERTIES names for each axis, opens a cube view and performs the query, then
 * reads the slicer axis dimension names. The domain and server must be set through setEssDomain
 * and setOlapServer first. getApp caches the current application, and when it switches it closes
 * or clears the shared cube view, outline and cube. findCatalog walks applications through getApp,
 * so a catalog lookup can close the open view.
 */
package oracle.xdo.dataengine.essbase;

import com.essbase.api.base.EssException;
import com.essbase.api.base.IEssIterator;
import com.essbase.api.dataquery.IEssCubeView;
import com.essbase.api.dataquery.IEssMdAxis;
import com.essbase.api.dataquery.IEssMdDataSet;
import com.essbase.api.dataquery.IEssMdMember;
import com.essbase.api.dataquery.IEssOpMdxQuery;
import com.essbase.api.datasource.IEssCube;
import com.essbase.api.datasource.IEssOlapApplication;
import com.essbase.api.datasource.IEssOlapServer;
import com.essbase.api.domain.IEssDomain;
import com.essbase.api.metadata.IEssCubeOutline;

import java.util.ArrayList;
import java.util.StringTokenizer;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.diagnostic.log.Logger;

public class MdxQueryProcessor {
	/**
	 * getApp resets this to null when the application changes, along with the cube, outline and
	 * view.
	 */
	protected IEssIterator cubeDims = null;
	protected IEssCubeOutline cubeOutline = null;
	protected IEssOlapApplication app = null;
	protected IEssCube cube = null;
	protected IEssOlapServer olapSvr = null;
	protected IEssDomain dom = null;
	protected IEssCubeView cubeView = null;
	protected ArrayList<Object> m_essData = null;
	protected IEssMdDataSet m_mddata = null;
	/**
	 * Axes of the last data set, fetched lazily by getDimensionList; performMdxQuery sets this
	 * back to null so a new query's axes are read.
	 */
	protected IEssMdAxis[] m_axis = null;
	protected boolean m_Header = false;
	/**
	 * Index into the axes array that getDimensionList reads as the slicer axis.
	 */
	protected final int slicerAxis = 0;

	/**
	 * Set by findSelectedPropertiesII only when a properties list is followed by that axis name,
	 * and never cleared, so a list from an earlier query stays if the new query has none for that
	 * axis.
	 */
	protected ArrayList<String> columnPropertyNames;
	protected ArrayList<String> rowPropertyNames;
	protected ArrayList<String> pagePropertyNames;
	protected String mdxQuery;
	/**
	 * Application and cube names parsed from the query's from clause by findCatalogAndDatabase.
	 */
	protected String m_catalog = null;
	protected String m_database = null;

	/**
	 * Names of the dimensions on the slicer axis, handed to the data reader as its dimension
	 * items.
	 */
	protected String[] slicerDimension;
	protected MdxDataReader dataReader;

	public MdxQueryProcessor() {

	}

	/**
	 * Needs dom and olapSvr set; app and db name the application and cube opened on the server
	 * that olapSvr names.
	 */
	public void performMdxQuery(String app, String db, String mdxquery)
			throws Exception {
		boolean bDataLess = false;
		boolean bNeedCellAttributes = true;
		boolean bHideData = true;

		mdxQuery = mdxquery;
		Logger.log("MdxQueryProcessor.performMdxQuery.start", 1);

		// Ensure any previously opened cube views have been closed
		if (cubeView != null) {
			cubeView.close();
			cubeView = null;
		}

		// Open cube view
		cubeView = dom.openCubeView("Mdx Query", olapSvr.getName(), app, db);
		cubeView.updatePropertyValues();

		IEssOpMdxQuery op = cubeView.createIEssOpMdxQuery();

		// Data is requested rather than dataless, with cell attributes and the hide-data flag set,
		// and members are identified by name.
		op.setQuery(bDataLess,
				bHideData,
				mdxQuery,
				bNeedCellAttributes,
				IEssOpMdxQuery.EEssMemberIdentifierType.NAME);

		op.setXMLAMode(false);

		// Perform the operation
		cubeView.performOperation(op);

		// Get MDData set back from server
		m_mddata = cubeView.getMdDataSet();
		// Cleared so getDimensionList fetches the axes of this new data set instead of reusing the
		// previous query's axes.
		m_axis = null;

		Logger.log("MdxQueryProcessor.performMdxQuery.end", 1);

	}

	/**
	 * get the part of the query following the first "from"
	 */
	private String getQueryFromInfo(String query) {
		// The match ignores case, and the four characters of "from" are skipped; with no "from",
		// fromLoc is -1 and everything after the first three characters is returned.
		int fromLoc = query.toLowerCase().indexOf("from");
		return query.substring(fromLoc + 4);
	}

	/**
	 * The catalog is the text before the first dot, and the database runs from after the dot to
	 * the first newline, or to the first space if there is no newline. For "from
	 * [Sample].[Basic]\nwhere ..." this gives catalog "Sample" and database "Basic" once brackets
	 * are removed.
	 */
	public void findCatalogAndDatabase(String mdxQuery) throws EssException {

		String fromInfo = getQueryFromInfo(mdxQuery);

		fromInfo = fromInfo.trim();
		int dbloc = fromInfo.indexOf(".");
		m_catalog = (dbloc != -1) ? fromInfo.substring(0, dbloc).trim() : null;

		int dbendloc = fromInfo.indexOf("\n");
		if (dbendloc == -1)
			dbendloc = fromInfo.indexOf(" ");
		m_database = (dbendloc == -1) ? fromInfo.substring(dbloc + 1).trim()
				: fromInfo.substring(dbloc + 1, dbendloc).trim();

		if (m_catalog != null)
			m_catalog = MdxQueryUtil.removeBrackets(m_catalog);
		if (m_database != null)
			m_database = MdxQueryUtil.removeBrackets(m_database);
		// With no dot, the whole text is taken as the database, and its application is searched
		// for across the server with findCatalog.
		if (m_catalog == null && m_database != null)
			m_catalog = findCatalog(m_database);

		return;
	}

	/**
	 * return list of essbase catalogs
	 */
	public String[] getCatalogs() {
		try {
			IEssIterator olapApps = olapSvr.getApplications();
			String[] applications = new String[olapApps.getCount()];
			for (int appCnt = 0; appCnt < olapApps.getCount(); appCnt++) {
				IEssOlapApplication app = (IEssOlapApplication) olapApps
						.getAt(appCnt);
				String appName = app.getName();
				applications[appCnt] = appName;
			}
			return applications;
		} catch (EssException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * return cubes in a particular catalog
	 */
	public String[] getCubes(String catalogName) {
		try {
			// getApp may switch the cached application, which closes the current cube view.
			IEssOlapApplication olapApp = getApp(catalogName);
			IEssIterator appCubes = olapApp.getCubes();
			String[] cubes = new String[appCubes.getCount()];
			for (int cubeCnt = 0; cubeCnt < appCubes.getCount(); cubeCnt++) {
				IEssCube cube = (IEssCube) appCubes.getAt(cubeCnt);
				String cubeName = cube.getName();
				cubes[cubeCnt] = cubeName;
			}
			return cubes;
		} catch (EssException e) {
			e.printStackTrace();
			return null;
		}
	}

	public IEssOlapApplication getApp(String catalogName) throws EssException {

		// If the application is the same, ignoring case, it is reused without touching the open
		// view or outline.
		if (app != null && app.getName().equalsIgnoreCase(catalogName))
			return app;

		// Resources tied to the old application are closed or cleared before it is replaced, and
		// the fields are nulled afterwards so none of them refers to the old application.
		if (cubeView != null) {
			cubeView.close();
		}

		if (cubeOutline != null)
			cubeOutline.close();

		if (cube != null) {
			cube.clearActive();
		}

		if (app != null) {
			app.clearClientCache();
		}

		app = olapSvr.getApplication(catalogName);

		cube = null;
		cubeOutline = null;
		cubeView = null;
		cubeDims = null;

		return app;
	}

	/**
	 * search for catalog containing specified database
	 */
	public String findCatalog(String database) throws EssException {
		String[] catalogs = null;
		String[] cubes = null;

		// Returns the first application, in server order, that holds a cube whose name matches
		// ignoring case, or null if none does; each getCubes call switches the cached application
		// through getApp.
		catalogs = this.getCatalogs();
		for (int cnt = 0; cnt < catalogs.length; cnt++) {
			cubes = this.getCubes(catalogs[cnt].toString());
			for (int cnt2 = 0; cnt2 < cubes.length; cnt2++) {
				if (cubes[cnt2].equalsIgnoreCase(database))
					return catalogs[cnt].toString();
			}
		}

		return null;
	}

	/**
	 * collect the PROPERTIES names given for the columns, rows and pages axes
	 * of the query
	 * 
	 * @param mdxquery
	 */
	public void findSelectedPropertiesII(String mdxquery) {
		ArrayList<String> memberProperties = null;

		// Newlines and tabs become spaces and the text is lowercased, so matching of "properties",
		// " on" and axis names ignores case and line layout, and the stored names are lowercase.
		String work = mdxquery.replace('\n', ' ');
		work = work.replace('\t', ' ');
		String workI = work.toLowerCase();
		String properties = "properties";
		int propLoc;

		StringTokenizer st;
		String tokenValue, property;

		// Get list of user selected properties
		memberProperties = new ArrayList<String>();
		// Each pass handles one PROPERTIES list. For "properties gen_number, level_number on
		// columns", the first name ends at the comma. The next token, "level_number", is not an
		// axis name, so the inner loop re-enters at it. The second name ends at " on", and the
		// token "columns" assigns both names to columnPropertyNames.
		outer: while ((propLoc = workI.indexOf(properties)) != -1) {
			String workII = workI.substring(propLoc);
			// Skips "properties" and the space after it.
			int startLoc = properties.length() + 1;
			while (true) {
				int endCommaLoc, endONLoc, endLoc, newLoc;
				endCommaLoc = workII.indexOf(",");
				endONLoc = workII.indexOf(" on");
				// A list item ends at whichever comes first, the next comma or " on"; when no
				// comma is left, " on" ends it.
				if (endCommaLoc == -1 || endONLoc < endCommaLoc) {
					endLoc = endONLoc;
					newLoc = endLoc + 3;
				} else {
					endLoc = endCommaLoc;
					newLoc = endLoc + 1;
				}
				property = workII.substring(startLoc, endLoc);
				property = property.trim();
				memberProperties.add(property);

				st = new StringTokenizer(workII.substring(newLoc), " ");
				// workI moves past the consumed text so the outer search finds the next PROPERTIES
				// keyword.
				workI = workII.substring(newLoc);

				tokenValue = st.nextToken();

				// A list followed directly by "from" is assigned to no axis, and its names stay in
				// memberProperties as the next list is collected.
				if (tokenValue.equals("from")) {
					continue outer;
				}
				// axis(0), axis(1) and axis(2) are accepted as the positional forms of columns,
				// rows and pages.
				if (!(tokenValue.startsWith("columns") || tokenValue
						.startsWith("axis(0)"))) {
					if (tokenValue.startsWith("rows")
							|| tokenValue.startsWith("axis(1)")) {
						rowPropertyNames = memberProperties;

						tokenValue = st.nextToken();
						memberProperties = new ArrayList<String>();
						continue outer;
					}
					if (tokenValue.startsWith("pages")
							|| tokenValue.startsWith("axis(2)")) {
						pagePropertyNames = memberProperties;

						tokenValue = st.nextToken();
						memberProperties = new ArrayList<String>();
						continue outer;
					}
					// next property of the same list
					workII = workI;
					startLoc = 0;
					continue;
				}
				break;
			}
			columnPropertyNames = memberProperties;
			tokenValue = st.nextToken();
			memberProperties = new ArrayList<String>();

		} // end while

	}

	public IEssMdDataSet getMDData() throws Exception {

		return m_mddata;
	}

	public MdxDataReader executeQuery(String mdxQuery) throws XDOException {
		try {

			Logger.log("MdxQueryProcessor.executeQuery.start", 1);

			// Order matters here: parsing sets m_catalog and m_database, and a catalog lookup may
			// close the cube view, before performMdxQuery opens a new one; getDimensionList then
			// needs the data set that the query stored.
			findCatalogAndDatabase(mdxQuery);

			findSelectedPropertiesII(mdxQuery);

			performMdxQuery(m_catalog, m_database, mdxQuery);

			getDimensionList();

			dataReader = new MdxDataReader();
			dataReader.m_mddata = m_mddata;
			dataReader.cubeView = cubeView;
			dataReader.dimItems = slicerDimension;

			Logger.log("MdxQueryProcessor.executeQuery.end", 1);

		} catch (EssException es) {

			// Server errors with this native code get a hint about placing the from clause on its
			// own line; all other failures keep only their message.
			if (es.getNativeCode() == 1030011)
				throw new XDOException(
						"Insure 'From clause' is on separate line' "
								+ es.getMessage());
			else
				throw new XDOException(es.getMessage());

		} catch (Exception e) {
			throw new XDOException(e.getMessage());
		} finally {
			// Runs whether the query succeeded or failed.
			closeCubeView();

		}
		return dataReader;

	}

	/**
	 * Close failures are logged rather than thrown, so this can run from the finally block without
	 * replacing the original error.
	 */
	public void closeCubeView() {
		try {
			if (cubeView != null)
				cubeView.close();
		} catch (EssException e) {
			Logger.log(e, 4);
		}
	}

	/**
	 * Fills slicerDimension with the dimension names on the slicer axis; executeQuery uses only
	 * that field and ignores the returned list.
	 */
	private String[] getDimensionList() throws EssException {
		String[] foundDim;
		IEssMdMember[] mem = null;
		if (m_axis == null)
			m_axis = m_mddata.getAllAxes();
		mem = m_axis[slicerAxis].getAllDimensions();

		slicerDimension = new String[mem.length];
		for (int cnt = 0; cnt < mem.length; cnt++) {
			slicerDimension[cnt] = mem[cnt].getName();
		}

		foundDim = getListQueriedDimensions(slicerDimension, mem.length);
		return foundDim;
	}

	/**
	 * Attempt to refine slicer dimension list: keep the slicer dimensions
	 * that are named in the query before the "from " clause
	 */
	private String[] getListQueriedDimensions(String[] slicerdim,
			int maxNbrItems) throws EssException {
		// Only the text before the first "from " is searched, lowercased and with newlines and
		// tabs as spaces, so a dimension counts as queried when its name appears as a substring of
		// the select part. Returns null when there is no "from "; result slots that are not
		// written stay null.
		String wkquery = mdxQuery.toLowerCase();
		wkquery = wkquery.replace('\n', ' ');
		wkquery = wkquery.replace('\t', ' ');
		int loc = -1, slicerCnt = 0;
		String selectedDimension[] = new String[maxNbrItems];

		loc = wkquery.indexOf("from ");
		if (loc == -1)
			return null;

		wkquery = wkquery.substring(0, loc);

		for (int cnt = 0; cnt < slicerdim.length; cnt++) {
			String wkValue = slicerdim[cnt].toLowerCase();
			if (wkquery.indexOf(wkValue) != -1) {
				selectedDimension[slicerCnt] = slicerdim[cnt];
			}
		}
		return selectedDimension;
	}

	/**
	 * Must be called before executeQuery, since performMdxQuery opens its cube views through this
	 * domain.
	 */
	public void setEssDomain(IEssDomain domain) {
		dom = domain;
	}

	public void setOlapServer(IEssOlapServer olapsrvr) {
		olapSvr = olapsrvr;
	}

}
