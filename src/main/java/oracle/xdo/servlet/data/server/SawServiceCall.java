/*
 * Fetches report data from a SAW XML view service and returns it as a one-entry data set. doFetch
 * reads user, locale, report path, row tag, dashboard prompt expression and input table from the
 * Command and passes them to getXMLForSawReport. That method borrows three pooled SAW services,
 * opens an impersonated session, fills in and runs the report, and reduces the result with a
 * row-set SAX handler. The session is logged off and the services returned to their pools in
 * finally blocks.
 */
package oracle.xdo.servlet.data.server;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.SawRowSetDataHandler;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.report.saw.SawXMLUtil;
import oracle.xdo.service.report.saw.soap.v3.ReportParams;
import oracle.xdo.service.report.saw.wrapper.SawCatalogService;
import oracle.xdo.service.report.saw.wrapper.SawSessionService;
import oracle.xdo.service.report.saw.wrapper.SawXmlViewService;
import oracle.xdo.service.util.XMLUtil;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.data.DataException;
import oracle.xml.parser.v2.XMLDocument;

/**
 * SAW XML View query engine.
 */
public class SawServiceCall extends AbstractDataCall {
	/**
	 * Names of the Command parameters read here; INPUT holds a Hashtable of input name to value,
	 * where a value may be a String[].
	 */
	public static final String USERNAME = "username";
	public static final String LOCALE = "locale";
	public static final String REPORT_PATH = "reportPath";
	public static final String INPUT = "input";
	public static final String DASHBOARD_PROMPTS = "_dashboardexpr";
	public static final String ROW_TAG = "rowTagname";

	/**
	 * Returns a key only when the "cache" parameter is Boolean true, and null otherwise. The key
	 * is the report path, user and locale followed by each input name and value in input name
	 * order, e.g. path, "joe", "en-US", "P1", "A", "P2", "[B, C]", so the reports run for
	 * different users never share an entry.
	 */
	public DataSetKey createKey(Command command) throws DataException {
		Boolean bool = null;
		if ((bool = (Boolean) command.getParameter("cache")) != null
				&& bool.booleanValue()) {
			String reportPath = (String) command.getParameter(REPORT_PATH);
			Hashtable inputParameters = (Hashtable) command
					.getParameter(INPUT);

			Vector v = new Vector(15);
			v.addElement(reportPath);
			v.addElement((String) command.getParameter(USERNAME));
			v.addElement((String) command.getParameter(LOCALE));
			if (inputParameters != null) {
				// TreeMap needs the input names to be mutually comparable, and sorting makes the
				// key independent of Hashtable iteration order.
				Iterator it = new TreeMap(inputParameters).entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry e = (Map.Entry) it.next();
					v.addElement(String.valueOf(e.getKey()));
					// A multi-value input holds a String[], keyed by its values, not its identity.
					v.addElement(e.getValue() instanceof String[] ? Arrays
							.toString((String[]) e.getValue()) : String.valueOf(e.getValue()));
				}
			}
			return new MultiStringKey((String[]) v
					.toArray(new String[0]));
		}
		return null;
	}

	public DataSet doFetch(Command command) throws DataException {
		long startTime = System.currentTimeMillis();

		String username = (String) command.getParameter(USERNAME);
		String locale = (String) command.getParameter(LOCALE);
		String reportPath = (String) command.getParameter(REPORT_PATH);
		String rowTagName = (String) command.getParameter(ROW_TAG);
		String dashboardPrompts = (String) command
				.getParameter(DASHBOARD_PROMPTS);

		Hashtable inputParameters = (Hashtable) command.getParameter(INPUT);
		try {
			DefaultDataSet dataSet = new DefaultDataSet(1);
			Logger.log("Making saw call...", 1);
			Logger.log("username: " + username, 1);
			Logger.log("locale: " + locale, 1);
			Logger.log("reportPath: " + reportPath, 1);
			Logger.log("dashboard prompts: " + dashboardPrompts, 1);

			String xml = getXMLForSawReport(username, locale, reportPath,
					dashboardPrompts, inputParameters, rowTagName);

			// The single result goes to the position and key the command declares for output 0.
			dataSet.set(command.getOutDataPosition(0),
					command.getOutDataKey(0), xml);

			long timeSpent = System.currentTimeMillis() - startTime;
			dataSet.setTimestampInMillis(System.currentTimeMillis());
			dataSet.setTimeCostInMillis(timeSpent);
			return dataSet;
		} catch (Exception e) {
			// Any failure, including a SAW or parse error, is logged at level 4 and rethrown
			// wrapped in DataException.
			Logger.log(e, 4);
			throw new DataException(e);
		}
	}

	/**
	 * Runs the SAW report as the given user and returns its row set data.
	 */
	public String getXMLForSawReport(String username, String locale,
			String reportPath, String dashboardPrompts,
			Hashtable userInputValues, String rowTagName) throws Exception {
		// All three services are taken from their pools before the try, and each is released in
		// the inner finally whatever happens.
		SawCatalogService sawCatalogService = SawUtil
				.getPooledSawCatalogService();
		SawSessionService sawSessionService = SawUtil
				.getPooledSawSessionService();
		SawXmlViewService sawXMLViewService = SawUtil
				.getPooledSawXMLViewService();

		String sessionID = null;
		try {
			// impersonate to get session ID
			sessionID = SawUtil.impersonate(username, locale,
					sawSessionService);

			// get the report document
			XMLDocument reportDoc = SawXMLUtil.getSAWReportDocumentFromPath(
					sawCatalogService, reportPath, sessionID);

			// The report is filled in two passes: applying the user values yields a further vector
			// of parameters, which is then applied to the same document.
			Logger.log("User input values are: " + userInputValues, 1);

			// apply prompt values to report document
			Vector newParameters = SawXMLUtil.applySAWReportValues(reportDoc,
					userInputValues);

			// apply any changes
			SawXMLUtil.applySAWReportValues(reportDoc, newParameters);

			// Without dashboard prompts no report parameters are sent; otherwise the whole
			// expression becomes a single filter expression.
			Object pars = (dashboardPrompts == null) ? null : createParameters(dashboardPrompts);
			String returnData = SawXMLUtil.getSAWReportXMLData(sawXMLViewService,
					reportDoc, pars, sessionID);

			Logger.log("SAW XML Result is: " + returnData, 1);

			SawRowSetDataHandler rowSetDataHandler = new SawRowSetDataHandler(
					rowTagName);

			// The raw SAW XML is parsed with SAX into the handler built from rowTagName, and the
			// handler's transformed output, not the raw XML, is returned.
			XMLUtil.parseDataWithSAXParser(returnData, rowSetDataHandler);

			return rowSetDataHandler.getTransformedData();
		} finally {
			try {
				// sessionID stays null when impersonation fails, and then there is no session to
				// log off.
				if (sessionID != null) {
					Logger.log(
							"Log off with session ID: "
									+ SawUtil.sessionIdForLog(sessionID), 1);

					sawSessionService.logoff(sessionID);
				}
			} finally {
				// The nested finally returns the services to their pools even when logoff throws.
				SawUtil.releaseFromPool(sawSessionService);
				SawUtil.releaseFromPool(sawCatalogService);
				SawUtil.releaseFromPool(sawXMLViewService);
			}
		}
	}
	
	private Object createParameters(String expr) {
		// An unset SAW_VERSION counts as the default version, which uses the v3 SOAP ReportParams;
		// any other version string selects the v4 class. Both carry the expression as their only
		// filter expression.
		String version = GlobalContext.getProperty("SAW_VERSION");
		if(version == null) version = SawUtil.DEFAULT_SAW_VERSION;
		
		if(SawUtil.DEFAULT_SAW_VERSION.equals(version) ) {
			ReportParams pars = new ReportParams();
			pars.setFilterExpressions( new String[]{expr} );			
			return pars;
		}
		oracle.xdo.service.report.saw.soap.v4.ReportParams pars = new oracle.xdo.service.report.saw.soap.v4.ReportParams();
		pars.setFilterExpressions( new String[]{expr} );			
		return pars;
		
	}
}
