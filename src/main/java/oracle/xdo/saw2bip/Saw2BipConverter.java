/*
 * Converts an OBIEE dashboard page into BI Publisher catalog objects in two steps that share
 * instance state. createDataModel fetches the page's full presentation metadata and has a JBIPS
 * connection generate a data model with prompts. It keeps the returned prompt IDs in paramIds,
 * then renders the model once to XML and stores the result as the model's sample.xml. createReport
 * must follow on the same instance, because it reuses those prompt IDs to build a temporary
 * report, derive a BusinessView schema from it, and translate the dashboard page into an .xpt
 * layout inside a new report.
 */
package oracle.xdo.saw2bip;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.bi.nanserver.fwk.exception.BISvsException;
import oracle.bi.nanserver.svs.metadata.MetadataSvs;
import oracle.bi.nanserver.svs.metadata.MetadataSvsOpts;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardPage;
import oracle.bi.nanserver.svs.service.BISvsManager;
import oracle.xdo.XDOException;
import oracle.xdo.common.io.Cache;
import oracle.xdo.common.io.CacheInputStream;
import oracle.xdo.common.io.CacheOutputStream;
import oracle.xdo.common.log.Logger;
import oracle.xdo.das.DASConnection;
import oracle.xdo.das.DASDataSource;
import oracle.xdo.das.DASException;
import oracle.xdo.das.DASHelper;
import oracle.xdo.dataengine.Parameter;
import oracle.xdo.saw2bip.metadata.businessview.BusinessView;
import oracle.xdo.saw2bip.metadata.businessview.BusinessViewXML;
import oracle.xdo.saw2bip.metadata.layout.Layout;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.dataengine.DataProcessor;
import oracle.xdo.servlet.dataengine.DataProcessorFactory;
import oracle.xdo.servlet.resources.catalog.BipFile;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.DataModel;
import oracle.xdo.servlet.resources.catalog.Exists;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Update;
import oracle.xdo.servlet.resources.catalog.UpdateRequest;
import oracle.xdo.servlet.ui.NLSUtils;

public class Saw2BipConverter {
	/**
	 * Used only to pick localized error and description strings; the constructor falls back to
	 * English when the user's locale cannot be read.
	 */
	Locale uiLocale;

	/**
	 * Non-fatal exceptions reported by the layout translator; the list grows across createReport
	 * calls on the same instance and is never cleared.
	 */
	private List<Exception> handledExceptions =
		new ArrayList<Exception>();

	/**
	 * Prompt IDs from the last successful data model generation; stays null until createDataModel
	 * gets past that stage, and createReport passes it on unchanged.
	 */
	private String [] paramIds = null;

	/**
	 * Reads the current user's localization locale once; a BISvsException leaves English in place,
	 * so later messages always have a locale.
	 */
	Saw2BipConverter() {
		try {
			this.uiLocale =
				BISvsManager.getContextSvs().getCurUserLocaleL10N();
		}
		catch (BISvsException ex) {
			this.uiLocale = Locale.ENGLISH;
		}
	}

	/**
	 * toArray returns a new array, so callers cannot change the internal list through it.
	 */
	public Exception[] getHandledExceptions() {
		return handledExceptions.toArray(new Exception[0]);
	}

	/**
	 * Create a data model from an OBIEE dashboard page. This method
	 * will create a data model in Oracle BI Publisher repository
	 * with query definition generated from OBIEE reports' metadata,
	 * as well as sample data XML downloaded from OBIEE server.
	 *
	 * @param dashboardPagePath
	 * path to the dashboard page in OBIEE catalog, e.g. /shared/path/page
	 * @param dataModelPath
	 * path for the new data model to be created in BI Publisher catalog,
	 * e.g. /shared/path/dm.xdm
	 */
	public void createDataModel(String dashboardPagePath,
			String dataModelPath)
	throws ConversionException {
		// check input parameters
		if (dashboardPagePath == null)
			throw new NullPointerException(
				"Dashbaord page path cannot be null.");
		if (dataModelPath == null)
			throw new NullPointerException(
				"Data model path cannot be null.");

		// check output folder
		String dataModelFolderPath =
			dataModelPath.substring(0,dataModelPath.lastIndexOf('/'));
		// The folder is the text before the last '/', e.g. /shared/path/dm.xdm gives /shared/path;
		// a path with no '/' makes substring throw StringIndexOutOfBoundsException before any
		// catalog call.
		if (!GlobalContext.getCatalogService()
			.exists(dataModelFolderPath, Exists.Object))
			throw new IllegalArgumentException(
					NLSUtils.getString(uiLocale,
					"ERROR_OUTPUT_FOLDER_NOT_FOUND",
					"Output folder does not exist."));
		// These argument checks sit outside the try blocks below, so they reach the caller
		// unwrapped rather than as ConversionException.
		if (GlobalContext.getCatalogService()
				.exists(dataModelPath, Exists.Object))
			throw new IllegalArgumentException(
					NLSUtils.getString(uiLocale,
							"ERROR_DATA_MODEL_ALREADY_EXISTS",
					"Data model already exists."));

		DashboardPage dashboardPage = null;
		// Each of the three stages wraps any failure in a ConversionException with its own
		// localized message and the original cause, so the caller can tell which stage failed; no
		// later stage runs after a failure.
		try {
			long t1 = System.currentTimeMillis();

			// get full metadata presentation tree
			// of OBIEE dashboard page
			dashboardPage = getDashboardPage(dashboardPagePath);

			long t2 = System.currentTimeMillis();
			Logger.log(String.format
					("Dashboard page metadata fetched. elapsed:%dms",
							t2-t1), 3);
		}
		catch (Exception ex) {
			String msg = NLSUtils.getString(uiLocale,
					"ERROR_DASHBOARD_PAGE_NOT_FOUND",
					"Failed to obtain dashboard page metadata.");
			throw new ConversionException(msg, ex);
		}

		// The description fills {0} with the dashboard page path. The field is assigned only after
		// generation succeeds, so a failure here leaves any value from an earlier call.
		try {
			long t1 = System.currentTimeMillis();

			// create the data model in BIP
			List<String> paramIds =
				createDataModel(dashboardPage, dataModelPath,
						NLSUtils.getString(uiLocale,
								"DATA_MODEL_ASSOCIATED_WITH",
								"Data model associated with {0}",
								new Object[]{dashboardPagePath}));
			// save promptID list into a member field
			this.paramIds = paramIds.toArray(new String[0]);

			long t2 = System.currentTimeMillis();
			Logger.log(String.format
					("BI Publisher data model created. elapsed:%dms",
							t2-t1), 3);
		}
		catch (Exception ex) {
			String msg = NLSUtils.getString(uiLocale,
			"ERROR_CANNOT_CREATE_DATA_MODEL",
			"Failed to create BI Publisher data model.");
			throw new ConversionException(msg, ex);
		}

		// Must run after the model exists in the catalog, because sample data is rendered from the
		// saved model and then attached to it.
		try {
			long t1 = System.currentTimeMillis();
			// get sample data of new data model
			Cache cache = fetchSampleData(dataModelPath, paramIds);
			saveSampleData(dataModelPath, cache);

			long t2 = System.currentTimeMillis();
			Logger.log(String.format
			("Sample data saved in BI Publisher data model. elapsed:%dms",
					t2-t1), 3);
		}
		catch (Exception ex) {
			String msg = NLSUtils.getString(uiLocale,
			"ERROR_CANNOT_ADD_SAMPLE_DATA",
			"Failed to add sample data to BI Publisher data model.");
			throw new ConversionException(msg, ex);
		}
	}

	/**
	 * Create a report from an OBIEE dashboard page. This method
	 * generates a report with data model already generated by
	 * createDataModel.
	 *
	 * @param dashboardPagePath
	 * path to the dashboard page in OBIEE catalog, e.g. /shared/path/page
	 * @param dataModelPath
	 * path for the data model in BI Publisher catalog,
	 * e.g. /shared/path/dm.xdm
	 * @param reportPath
	 * path for the new report to be created in BI Publisher catalog,
	 * e.g. /shared/path/report.xdo
	 */
	public void createReport(String dashboardPagePath,
			String dataModelPath, String reportPath)
	throws ConversionException {
		// check input parameters
		if (dashboardPagePath == null)
			throw new NullPointerException(
				"Dashbaord page path cannot be null.");
		if (dataModelPath == null)
			throw new NullPointerException(
				"Data model path cannot be null.");
		if (reportPath == null)
			throw new NullPointerException(
				"Report path cannot be null.");

		// check output folder
		String reportFolderPath =
			reportPath.substring(0,reportPath.lastIndexOf('/'));
		// Same derivation as for data models, e.g. /shared/path/report.xdo gives /shared/path.
		if (!GlobalContext.getCatalogService()
				.exists(reportFolderPath, Exists.Object)) {
			throw new IllegalArgumentException(
					NLSUtils.getString(uiLocale,
							"ERROR_OUTPUT_FOLDER_NOT_FOUND",
							"Output folder does not exist."));
		}
		if (GlobalContext.getCatalogService()
				.exists(reportPath, Exists.Object)) {
			throw new IllegalArgumentException(
					NLSUtils.getString(uiLocale,
							"ERROR_REPORT_ALREADY_EXISTS",
					"Report already exists."));
		}

		DashboardPage dashboardPage = null;
		BusinessView businessView = null;

		try {
			long t1 = System.currentTimeMillis();

			// get full metadata presentation tree
			// of OBIEE dashboard page
			dashboardPage = getDashboardPage(dashboardPagePath);

			long t2 = System.currentTimeMillis();
			Logger.log(String.format
					("Dashboard page metadata fetched. elapsed:%dms",
							t2-t1), 3);
		}
		catch (Exception ex) {
			String msg = NLSUtils.getString(uiLocale,
					"ERROR_DASHBOARD_PAGE_NOT_FOUND",
					"Failed to obtain dashboard page metadata.");
			throw new ConversionException(msg, ex);
		}

		// Reads this.paramIds, so createDataModel must have run earlier on this instance for the
		// same data model path; otherwise the IDs are null or come from another model.
		try {
			long t1 = System.currentTimeMillis();

			businessView = getBusinessView(dataModelPath, paramIds);

			long t2 = System.currentTimeMillis();
			Logger.log(String.format
					("BusinessView XML for the data model fetched. elapsed:%dms",
							t2-t1), 3);
		}
		catch (Exception ex) {
			String msg = NLSUtils.getString(uiLocale,
			"ERROR_CANNOT_OBTAIN_BUSINESS_VIEW",
			"Failed to obtain BusinessView XML.");
			throw new ConversionException(msg, ex);
		}

		try {
			long t1 = System.currentTimeMillis();

			// The layout locale comes from getCurUserLocale with a US fallback, separate from
			// uiLocale, which only drives messages.
			Locale layoutLocale = null;
			try {
				layoutLocale = BISvsManager
				.getContextSvs().getCurUserLocale();
			}
			catch (BISvsException ex) {
				layoutLocale = Locale.US;
			}

			BipReport bipReport = new BipReport();
			bipReport.setDataModel(dataModelPath, paramIds);
			bipReport.setDescription(
					NLSUtils.getString(uiLocale,
					"REPORT_ASSOCIATED_WITH",
					"Report associated with {0}",
					new Object[]{dashboardPagePath}));

			// The display name names both the .xpt file and the layout entry, e.g. Sales gives
			// Sales.xpt; a null name gives Untitled.xpt.
			String layoutName = dashboardPage.getDisplayName();
			if (layoutName == null)
				layoutName = "Untitled";
			String fileName =  layoutName + ".xpt";

			BipXPTTemplate xptTemplate =
				new BipXPTTemplate(fileName, layoutLocale, businessView);

			Layout layout = xptTemplate.getLayout();

			// new a layout translator
			MetadataObjDefnTranslator translator =
				new MetadataObjDefnTranslator(
						layout.getBusinessView(), layoutLocale);
			// The translator fills the template's page from the dashboard page using the
			// template's own BusinessView; problems it reports as handled are copied into
			// handledExceptions instead of aborting.
			translator.translate(layout.getPage(), dashboardPage);
			for (Exception ex : translator.getHandledExceptions())
				handledExceptions.add(ex);

			BipLayout bipLayout = new BipLayout(fileName, xptTemplate);
			bipReport.addLayout(layoutName, bipLayout);
			// Written only after translation and layout setup finish, so an exception in those
			// steps leaves nothing at reportPath.
			BipReport.writeReport(bipReport, reportPath);

			long t2 = System.currentTimeMillis();
			Logger.log(String.format
					("BI Publisher report created. elapsed:%dms",
							t2-t1), 3);
		}
		catch (Exception ex) {
			String msg = NLSUtils.getString(uiLocale,
			"ERROR_CANNOT_TRANSLATE_DASHBOARD_PAGE",
			"Failed to translate Dashboard metadata to BI Publisher layout.");
			throw new ConversionException(msg, ex);
		}
	}

	/**
	 * Turns lazy loading off and asks for presentation metadata so the whole tree is loaded at
	 * once; if the path names another kind of object, the cast throws ClassCastException.
	 */
	private static DashboardPage getDashboardPage(
			String dashboardPagePath)
	throws BISvsException {
		DashboardPage dashboardPage = null;

		// fetch metadata tree of dashboard page
		MetadataSvs mdSvs = BISvsManager.getMetadataSvs();
		MetadataSvsOpts mdOpts = new MetadataSvsOpts();
		mdOpts.lazy = false;
		mdOpts.populatePresentationMetadata = true;
		dashboardPage = (DashboardPage)
			mdSvs.getMetadataObjDefn(dashboardPagePath, mdOpts);
		return dashboardPage;
	}

	/**
	 * Uses the JBIPS data source type with no connection object set, and returns the prompt names
	 * that createXDMWPrompts gives for the new model.
	 */
	private static List<String> createDataModel(
			DashboardPage dashboardPage, String dataModelPath,
			String description)
	throws DASException {
		List<String> promptNames = null;

		// create data source which can get connection to JBIPS
		DASDataSource.ConnectionSetting connSetting =
			new DASDataSource.ConnectionSetting();
		connSetting.mType = DASDataSource.Type.JBIPS;
		connSetting.mConnection = null;
		DASDataSource ds = DASHelper.createDataSource(connSetting);
		DASConnection jbipsConn = ds.getDefaultConnection();
		// generate the data model with its prompts
		promptNames =
			jbipsConn.createXDMWPrompts(
					dashboardPage, dataModelPath, description);
		return promptNames;
	}

	/**
	 * Renders the model through a temporary report: writeReport with a null target returns the
	 * path of a report bound to the model and prompt IDs, and a data processor renders it as
	 * DATA_XML into an in-memory Cache.
	 */
	private static Cache fetchSampleData(
			String dataModelPath, String[] paramIds)
	throws Exception {
		BipReport bipReport = new BipReport();
		bipReport.setDataModel(dataModelPath, paramIds);
		String tmpReportPath = BipReport.writeReport(bipReport, null);

		Cache cache = new Cache();
		CacheOutputStream cos = null;
		try {
			cos = new CacheOutputStream(cache);

			DataProcessor dp =
				DataProcessorFactory.getProcessor(tmpReportPath, null);
			dp.setDataSourceConfig(GlobalContext.getConfigProvider()
					.getDataSourceConfig());
			dp.setOutputType(DataProcessor.OutputType.DATA_XML);

			// Appends a string parameter named XDO_DASHBOARD_EXPR, with no value set, to the
			// processor's own parameters before rendering.
			List<Parameter> paras = (ArrayList<Parameter>) dp.getParameters();
			Parameter sawExpParam = new Parameter();
			sawExpParam.setName("XDO_DASHBOARD_EXPR");
			sawExpParam.setDataType(Parameter.STRING);
			paras.add(sawExpParam);
			dp.setParameters(paras);

			dp.render(cos);
		}
		finally {
			// Close errors are swallowed so they cannot replace an exception thrown by render.
			try {if (cos != null) cos.close();}
			catch (Exception ex) {}
		}

		return cache;
	}

	/**
	 * Loads the model with basic detail, then sends an Add update carrying a new XML file named
	 * sample.xml whose content streams from the cache; the stream is closed only after the update
	 * returns.
	 */
	private static void saveSampleData(
			String dataModelPath, Cache cache)
	throws IOException {
		CacheInputStream cis = null;
		try {
			cis = new CacheInputStream(cache);

			DataModel dataModel = (DataModel) GlobalContext
					.getCatalogService().get(dataModelPath, Load.Basic);
			BipFile sampleDataFile = BipObjectFactory
					.getInstance().createFile(ResourceType.XML);
			sampleDataFile.setFilename("sample.xml");
			sampleDataFile.setInputStream(cis);

			UpdateRequest req = BipObjectFactory
					.getInstance().createUpdateObject();
			req.setUpdate(Update.Add);
			req.setBipObjects(sampleDataFile);

			GlobalContext.getCatalogService().update(dataModel, req);
		}
		finally {
			try {if (cis != null) cis.close();}
			catch (Exception ex) {}
		}
	}

	/**
	 * Derives the model's schema in four in-memory passes: serialize a report bound to the model,
	 * save it as a temporary catalog report, render that report as DESCRIPTIVE_XML_SCHEMA, and
	 * parse the bytes with BusinessViewXML.read.
	 */
	private static BusinessView getBusinessView(
			String dataModelPath, String[] paramIds)
	throws IOException, XDOException {
		BusinessView businessView = null;

		OutputStream ros = null;
		try {
			ros = new ByteArrayOutputStream();

			BipReport bipReport = new BipReport();
			bipReport.setDataModel(dataModelPath, paramIds);
			bipReport.write(ros);
		}
		finally {
			// Closing a ByteArrayOutputStream leaves its buffer intact, so toByteArray still works
			// after this block.
			try {if (ros != null) ros.close();}
			catch (Exception ex) {}
		}

		String tempReportPath = null;
		InputStream ris = null;
		try {
			ris = new ByteArrayInputStream(
					((ByteArrayOutputStream) ros).toByteArray());
			// create a temporary report
			Report report = BipObjectFactory.getInstance()
					.createReport(null);
			report.setInputStream(ris);
			// The processor needs a catalog path, so the bytes are saved as a new report and its
			// absolute path is read back after create.
			GlobalContext.getCatalogService().create(report);

			tempReportPath = report.getAbsolutePath();
		}
		finally {
			try {if (ris != null) ris.close();}
			catch (Exception ex) {}
		}

		OutputStream bos = null;
		try {
			bos = new ByteArrayOutputStream();
			// use the report to create data processor
			DataProcessor dp =
				DataProcessorFactory.getProcessor(tempReportPath,	null);
			dp.setDataSourceConfig(GlobalContext.getConfigProvider()
					.getDataSourceConfig());
			dp.setOutputType(
					DataProcessor.OutputType.DESCRIPTIVE_XML_SCHEMA);
			dp.render(bos);
		}
		finally {
			try {if (bos != null) bos.close();}
			catch (Exception ex) {}
		}

		InputStream bis = null;
		try {
			bis = new ByteArrayInputStream(
					((ByteArrayOutputStream) bos).toByteArray());
			businessView = BusinessViewXML.read(bis);
		}
		finally {
			try {if (bis != null) bis.close();}
			catch (Exception ex) {}
		}

		return businessView;
	}
}
