/*
 * Produces the merged XML data for a report request by running a data-engine processor built from
 * the data model XML in m_dataModelXML, which setDataModelXML must supply before getReportXMLData
 * runs. getReportXMLData resolves the report, then either copies stored sample data straight to
 * the caller's stream or builds a processor. On the processor path it layers several Properties
 * sets onto it, binds request values and system parameters, optionally builds a semantic query
 * from an .xpt layout, and renders into the stream. Selecting '*' (All) for a parameter is
 * expanded through the select parameter's list of values. Nested finally blocks close the
 * processor, remove the data model session and the processor from the request, close the caller's
 * stream and delete temporary debug files.
 */
package oracle.xdo.servlet;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

import oracle.apps.fnd.i18n.util.NLSMapper;
import oracle.xdo.XDOException;
import oracle.xdo.common.diagnostic.Diagnostics;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.util.BiMap;
import oracle.xdo.common.xml.extractnodes.TemplateLoader;
import oracle.xdo.common.xml.extractnodes.XPathExtractNodes;
import oracle.xdo.dataengine.DataModelSessionContext;
import oracle.xdo.dataengine.Parameter;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.schema.DataSchema;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.bind.SQLBoundValue11;
import oracle.xdo.servlet.dataengine.DESessionUtil;
import oracle.xdo.servlet.dataengine.DataProcessor;
import oracle.xdo.servlet.dataengine.DataProcessorFactory;
import oracle.xdo.servlet.dataengine.XMLHelper;
import oracle.xdo.servlet.resources.catalog.BipFile;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.DataModel;
import oracle.xdo.servlet.resources.catalog.Exists;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.MobileResourceReport;
import oracle.xdo.servlet.security.FusionSecurityHandler;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.UserContextSaver;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.BusinessViewXMLParser;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xml.parser.v2.XMLDocument;

import org.xml.sax.InputSource;

/**
 * Report context whose data comes from the data-engine processor. It relies on m_dataModelXML,
 * m_valueSets, getParameterDefinition and getStringArray inherited from ReportContextImplV11 or
 * its ancestors.
 */
public class ReportModelContextImpl extends ReportContextImplV11
{
  /**
   * Returns an input stream on the report's sample data
   */
  private InputStream getSampleData(Report report) throws DataException
  {
    String dataModelPath = report.getReportContext().getDataModelURL();
    
    CatalogService service = GlobalContext.getCatalogService();
    DataModel dm = null;
    
    if (service.exists(dataModelPath, Exists.Object))
    {
      /**
       * Uisng new catalog
       */
      try
      {
        dm = (DataModel) service.get(dataModelPath, Load.DataModel, Load.SampleData, Load.Translation);
      }
      catch(Exception e) {
        throw new DataException(e);
      }
    }
    else if (".xdm".equals(dataModelPath))
    {
      try
      {
        /**
         * mobile application
         */
        MobileResourceReport app = (MobileResourceReport)service.get(report.getReportAbsPath(), Load.Entire);
        // The mobile report is loaded with Load.Entire, and the data model embedded in it is used.
        dm = app.getDataModel();
      }
      catch(Exception e) {
        throw new DataException(e);
      }
    }

    BipFile sampleDataFile = dm.getSampleXMLFile();

    if (sampleDataFile != null)
    {
      InputStream is = null;

      try
      {
        is = sampleDataFile.getInputStream();
      }
      catch(Exception e) {
        throw new DataException(e);
      }

      return is;
    }
    return null;
  }

 /**
   * Gets the merged XML for this report model/bean/instance with the
   * specified parameters
   * @param request the report request
   * @param out the OutputStream to write the merged XML
   *
   */
  @Override
  public void getReportXMLData(ReportRequest request, OutputStream out) throws DataException, XDOMemoryGuardException
  {
    // The start time is taken before the report lookup, so the logged processing time covers the
    // whole call, including parameter binding and rendering.
    long startTime = System.currentTimeMillis();
    Report r = null;
    String rpath = request.getReportAbsPath();

    try
    {
      // .xdo and .xma paths are reports and come from the report cache, while .xdm paths are bare
      // data models. Any other suffix leaves r null.
      if (rpath.endsWith(".xdo") || rpath.endsWith(".xma"))
        r = ReportRepository.getReportFromCache(rpath);
      else if (rpath.endsWith(".xdm"))
        r = ReportRepository.getReportModel(rpath);

    }
    catch (CreateException ce)
    {
      Logger.log("Failed to load " + rpath, 4);
      throw new DataException( "CreateException" + ce );
    }

    // One data model session is opened per call. The semantic-check failure, the sample-data
    // return and both finally blocks of the main path each remove it, so it does not outlive the
    // request.
    DataModelSessionContext dmsc = DataModelSessionContext.createSession(request.getReportAbsPath());
    DataProcessor dp = null;

    boolean isSemantic = false;

    try {
      // The result decides whether the sample-data shortcut below may be taken. The check runs
      // before any processor exists, so a failure here only needs to remove the session.
      isSemantic = DataProcessorFactory.isSemanticLayerDataModel(rpath);
    }
    catch (XDOException e) {
      Logger.log("Failed to check if this request is against Semantic Layer: " + " " + rpath, 4);
      dmsc.removeSession();
      throw new DataException(e);
    }

    // Only the presence of _xusesample matters; its value is not examined. The sample stream is
    // copied to out and the method returns without building a processor, so no parameters are
    // bound and no query runs.
    if (request.getAttribute("_xusesample") != null 
        && !isSemantic /* semantic data will be pulled out through semantic query */
        )
    {
      InputStream is = null;
      try
      {
        is = getSampleData(r);
        IOUtil.readWrite(is, out);
      }
      catch(Exception e) {
        Logger.log("Failed to load sample Data from:" + rpath, 4);
        throw new DataException(e);
      }
      finally
      {
        IOUtil.closeInputStream(is);
        dmsc.removeSession();
      }

      return;
    }
    // The data model XML is wrapped in two separate streams because the processor factory and the
    // schema check each consume one. Both are closed in the outer finally.
    InputStream dmIs = null, busDmIs = null;
    String tempOutFileName = null;
    FileOutputStream tempOut = null, tempDbugOut = null;
    String logMode = "0";

    try
    {
      // When _getlog is '1' (debug mode), data is rendered into a temporary file instead of out.
      // The outer finally then copies the diagnostic file into out, and an exception during
      // processing is not rethrown. Any other value, or no parameter, means normal mode '0'.
      logMode = (request.getParameter("_getlog") == null)?"0":request.getParameter("_getlog");
      //check if debug information is to be collected
      if ("1".equals(logMode) )
      {
         // The temporary file name comes from the factory, and the outer finally closes and
         // deletes the file.
         tempOutFileName = DataProcessorFactory.getDbugTmpFile();
         tempOut = new FileOutputStream(tempOutFileName);
      }

      if (Logger.isEnabled(3))
        Logger.log(this, "ReportModelContextImpl- Invoking dataengine dataprocessor..", 3);

      // The data model text is encoded as UTF-8. setDataModelXML must have been called, or this
      // line throws and the exception is wrapped in DataException by the outer catch.
      dmIs = new ByteArrayInputStream(m_dataModelXML.getBytes("UTF-8"));

      dp = DataProcessorFactory.getProcessor(dmIs, logMode, request);
      
      boolean isIgnoreDMValidationErrorChecked = false;
      // ignoreDMValidationError is read from the report's properties and compared without regard
      // to case, so 'TRUE' also counts.
      if (r.getReportContext() != null) {
        isIgnoreDMValidationErrorChecked = 
            "true".equalsIgnoreCase(r.getReportContext().getProperty("ignoreDMValidationError"));
      }
      
      // An invalid data model stops the run only for .xdo and .xma reports that lack the ignore
      // flag. An invalid bare .xdm data model without the flag goes on to render, and neither
      // branch runs for it.
      if ((rpath.endsWith(".xdo") || rpath.endsWith(".xma"))
          && dp.isInvalidDM()
          && !isIgnoreDMValidationErrorChecked) {
        throw oracle.xdo.dataengine.diagnostic.ExceptionHandler.createException(2,
                                                 "XDO_DMVALIDATION_STATUS_ERROR");
      } else if (dp.isInvalidDM() && isIgnoreDMValidationErrorChecked) {
        Logger.log(this, "Error in data model validation and ignore data model validation error property is checked so rendering the report.",
                   3);
      }
      
      // The output type is set before the processor is registered on the request. Both finally
      // blocks remove the processor from the request again.
      dp.setOutputType(DataProcessor.OutputType.DATA_XML);

      request.add(dp);
      // This copy has its newlines stripped and an XML declaration prepended, and it is read only
      // by the schema check, not by the processor.
      busDmIs = new ByteArrayInputStream(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + m_dataModelXML.replace("\n", "")).getBytes("UTF-8"));
      boolean isNotStructure = DataSchema.isNonStructureExists(busDmIs);

      // Defaults are built first. The bursting flag below then replaces any xml_datasize_limit
      // that createDefaultProperties set from the offline or online limit, and it does so even
      // when the bursting limit is not positive.
      Properties props = createDefaultProperties(request, r.getReportContext(), logMode);
      
      //when the request asks for it, use the bursting report data size limit from the config
      if("true".equals(request.getAttribute("USE_BURSTING_REPORT_MAX_DATA_SIZE"))) {
        props.setProperty("xml_datasize_limit", String.valueOf((MemoryGuard.getMemoryGuard().getMaxDataSizeForBurstingReport())));
      }

      // A business view is derived from the sample data only when the schema check and binary data
      // mode both hold. A null result leaves BUSINESS_VIEW_XML unset.
      if (isNotStructure && ReportHelper.isBinaryDataMode(request, r.getReportContext()))
      {
        String businessView = getBusinessViewFromSampleData(r);
        if (businessView != null)
        {
          props.setProperty("BUSINESS_VIEW_XML", businessView);
        }
      }
      
      // Explain-plan settings are written into props before setConfig, so they reach the processor
      // together with the defaults.
      generateSqlMonitoring(request, r.getReportContext(), props, dp);
      
      // This is the first of several setConfig calls, each given its own Properties object:
      // defaults here, then CSV format, chunking and, inside setSqlPruningColumns, template
      // elements.
      dp.setConfig(props);

      // restore user context 
      String tzId = 
        UserContextSaver.getUserContextSaver().getReportTimeZoneId();
      
      // A report time zone saved in the user context is applied to the processor.
      // TimeZone.getTimeZone returns GMT for an id it does not recognise, and any exception while
      // setting the zone is only logged, so the run continues.
      if (tzId != null) {
        try {
          Logger.log(this, 
                     "Setting timeZoneId:" + tzId ,
                     1);
          TimeZone tz =
            TimeZone.getTimeZone(tzId);
          dp.setTimeZone(tz);
        } catch (Exception ex) {
          Logger.log(this, ex, 
                     4);
        }
      }
      
      try
      {
        // _xnum caps the rows fetched, and '*' means no cap. For '100', setMaxRows(100) runs. For
        // 'abc', parseInt throws and numOfRecords is cleared, so setMaxSampleDataSize is skipped
        // later. For '*', numOfRecords stays non-null, so setMaxSampleDataSize still runs after
        // binding.
        String numOfRecords = request.getParameter("_xnum");
        if (numOfRecords != null && !"*".equals(numOfRecords))
        {
          try
          {
            dp.setMaxRows(Integer.parseInt(numOfRecords));
          }
          catch (Exception ex)
          {
            numOfRecords = null;
          }
        }
        
        // Only the presence of a diagnostics object is checked, and that presence is recorded as a
        // value in the data model session.
        Object diagnosticObject = Diagnostics.get();
        if( diagnosticObject != null )
        {
          dmsc.putSessionValue( "datamodel-diagnostic-Object" , "true");
        }
          
        // dynamic datasource
        String dynType = (String)request.getAttribute("dyn_type");
        String dynamicDatasourceName = (String)request.getAttribute("dyn_datasource_name");
        String driver = (String)request.getAttribute("dyn_jdbc_dirver");
        String url = (String)request.getAttribute("dyn_jdbc_url");
        String username = (String)request.getAttribute("dyn_jdbc_username");
        String password = (String)request.getAttribute("dyn_jdbc_password");
        String preproc = (String)request.getAttribute("pre_process_func");
        String postproc = (String)request.getAttribute("post_process_func");
        String useproxy = (String)request.getAttribute("use_proxy_auth");
        // Dynamic data sources come from request attributes. Type 'jdbc' passes driver, URL and
        // credentials with code 1. Type 'jndi' passes only the URL with code 2, with driver and
        // credentials as null. Any other type, including none, sets no dynamic source.
        if ("jdbc".equals(dynType))
          dp.setDynamicDataSource(dynamicDatasourceName, 1, driver, url, username, password, preproc, postproc, useproxy);
        else if ("jndi".equals(dynType))
          dp.setDynamicDataSource(dynamicDatasourceName, 2, null, url, null, null, preproc, postproc, useproxy);

        // The server's data source configuration is set on every processor run, after any dynamic
        // source.
        dp.setDataSourceConfig(GlobalContext.getConfigProvider().getDataSourceConfig());

        // setSqlPruningColumns checks pruning again and also needs the SQLPRUNING_REPORT_TEMPLATES
        // attribute before it does any work.
        if (dp.isSqlPruningEnabled())
          setSqlPruningColumns(request, r.getReportContext(), dp);

        Properties csvprop = new Properties();
        // _xfo takes precedence over _xf as the view format when both are present.
        String viewFormat = (String)(request.getAttribute("_xfo") == null ? request.getAttribute("_xf") : request.getAttribute("_xfo"));
        // CSV output needs three conditions: the generate_csv_output server property is 'true'
        // (ignoring case), the view format is exactly 'csv', and the processor can generate CSV.
        // The choice is also written to request parameter XDO_DM_OUTPUT_FORMAT, which
        // bindDataProcessorParameters reads further down, so this step must come before binding.
        if(((MemoryGuard.getMemoryGuard().getDataModelProperties().getProperty("generate_csv_output")).
          equalsIgnoreCase("true")) && (viewFormat != null && viewFormat.equals("csv")) && (dp.canGenerateCSV())) {
            csvprop.setProperty("report_view_format", viewFormat);
            request.setAttribute("DP_GENERATE_CSV_OUTPUT", "true");
            request.setParameter("XDO_DM_OUTPUT_FORMAT", "csv");
            // A CSV row limit is passed only when the configured maximum is positive. Zero or less
            // leaves out csv_max_row_limit.
            if(MemoryGuard.getMemoryGuard().getMaxRowsForCSVOutput() > 0) {
              csvprop.setProperty("csv_max_row_limit", 
                                   String.valueOf(MemoryGuard.getMemoryGuard().getMaxRowsForCSVOutput()));
            }
          }
        else {
           // Every non-CSV case records 'xml' as XDO_DM_OUTPUT_FORMAT, even for a view format such
           // as 'pdf'. report_view_format keeps the real view format, or 'xml' when none was
           // given.
           csvprop.setProperty("report_view_format", (viewFormat == null)? "xml":viewFormat);
           request.setParameter("XDO_DM_OUTPUT_FORMAT", "xml");
        }
        dp.setConfig(csvprop);
        // ---------Bursting Logic-----------------------------------------------------------------------------------------------------------
        // Setting chunk properties for dataprocessor
        // Setting enable XML chunks flag
        // Setting Chunk Properties only when its explicitly requested from servlet and chunking is enabled
        // This is case with Bursting Processing Mode
        Properties chnkProps = new Properties();
        // Getting xmlChunkSplitKey from Servlet
        String chnkSpltKey  = (String)((request.getAttribute("XML_CHUNK_SPLIT_KEY") != null)? request.getAttribute("XML_CHUNK_SPLIT_KEY") : "");
        String enableChunks = request.getAttribute("ENABLE_XML_CHUNKS") != null ? String.valueOf(request.getAttribute("ENABLE_XML_CHUNKS")) : "false";
        
        // XML chunks are always disabled
        enableChunks = "false";
  
        if(enableChunks.equals("true") && !(chnkSpltKey.isEmpty()) && "OFFLINE".equals(request.getAttribute("PROCESSING_MODE"))) {
          chnkProps.setProperty("enable_xml_chunks", "true");
          chnkProps.setProperty("xml_chunk_split_key", chnkSpltKey);
          chnkProps.setProperty("xml_chunk_recovery_key", (String)request.getAttribute("XML_CHUNK_RECOVERY_KEY"));
          chnkProps.setProperty("xml_chunk_dir", (String)request.getAttribute("XML_CHUNK_DIR"));
          chnkProps.setProperty("xml_datasize_limit", String.valueOf((MemoryGuard.getMemoryGuard().getMaxDataSizeForBurstingReport())));
          dmsc.putSessionValue("xml-chunk-queue", (request.getAttribute("XML_CHUNK_QUEUE")));
        }
        else {
          chnkProps.setProperty("enable_xml_chunks", "false");
        }
        dp.setConfig(chnkProps);       

        // end bursting logic

        bindDataProcessorParameters(dp, request, r, dmsc);

        if (numOfRecords != null)
          setMaxSampleDataSize(dp, request);

        // Query construction runs after parameter binding, so the filter parameters that
        // constructQuery appends are added to the already bound list.
        if (dp.needQueryConstruction())
        {
          constructQuery(dp, request, r);
        }

        /* This should be called when creating connection in lazy mode.
           It's very important for parallel execution */
        if (dp.canExecuteQueryInMultiThread())
          dp.createMTConnections();

        // In debug mode the data goes to the temporary file, and out later receives the diagnostic
        // file instead. A null out skips rendering and only logs a message.
        if ("1".equals(logMode))
          dp.render(tempOut);
        else
          if(out == null)
            Logger.log(this,
                     "%%%%%%%%%%%%%%% out is NULL",
                     5);
          else
            dp.render(out);

        if ( Logger.isEnabled(3) )
        {
          long endTime = System.currentTimeMillis();
          Logger.log(this,
                     "ReportModelContextImpl- Data processing time: " + DEUtil.getFormattedTime(startTime, endTime),
                     3);
          Logger.log(this, "ReportModelContextImpl- End of dataengine dataprocessor..", 3);
        }
      }
      catch(Exception e) {
        //even dp throws exception, still need to copy the debug msgs into dbugOut.
        //throw exception only if debug logs need not to be obtained, or else it will make
        //log collection meaningless.
        if ("1".equals(logMode))
        {
        }
        else
        {
            // need to throw XDOMemoryGuardException so that bursting processor can handle it 
            // and set process state to Data Retrieval Error
            if(e instanceof XDOMemoryGuardException) {
               // A memory guard exception is rethrown with its own type, and the outer handler
               // lets it through unchanged as well, so the caller can tell a data size limit apart
               // from other data errors.
               throw (XDOMemoryGuardException) e;
            }
            else {
               throw new DataException(e);
            }
          
        }
      }
      finally {
        // The inner finally releases the processor and the session before request attributes are
        // written. It sets dmsc to null so that the outer finally does not remove the session a
        // second time.
        if (dp != null)
        {
          dp.close();
        }
        if (dmsc != null)
        {
          dmsc.removeSession();  
          dmsc = null;
        }

        // After a semantic query is built, the converted layout, data types and query signature
        // are kept on the request. On a later run, constructQuery reads _xxptstring and
        // _xdatatypes back instead of reloading the layout and the business view.
        if (dp.needQueryConstruction())
        {
          request.setAttribute("_xxptstring", oracle.xdo.common.io.IOUtil.read(dp.getConvertedLayout()));
          request.setAttribute("_xdatatypes", dp.getConvertedDataTypeMap());
          request.setAttribute("_xquerysig", dp.getQuerySignature());
        }
        request.populateDynamicParameters();

        // Setting dp to null here means the outer finally's close and removeDP calls are skipped
        // on this path, because the inner finally has already done them.
        if ( dp != null )
        {
          request.removeDP(dp);
          dp = null;

        }
      }
    }
    catch( XDOMemoryGuardException e ) {
      // Rethrown unchanged. Every other exception type caught below is wrapped in DataException.
      throw e;
    }
    catch(XDOException e) {
      throw new DataException(e);
    }
    catch(UnsupportedEncodingException e) {
      throw new DataException(e);
    }
    catch(IOException e) {
      throw new DataException(e);
    }
    catch ( Exception e )
    {
      throw new DataException(e);
    }
    finally {
      // In debug mode the diagnostic file is copied into out, then the diagnostic stream stored on
      // the request is closed and the diagnostic file is deleted. copyDebugMsgs also closes out.
      if ("1".equals(logMode))
      {
        copyDebugMsgs(out, request);
        tempDbugOut = (FileOutputStream)request.getAttribute("DIAGNOSTIC_OUTPUT_STREAM");
        if (tempDbugOut != null)
        {
          IOUtil.closeOutputStream(tempDbugOut);
          tempDbugOut = null;
        }
        String outFile = (String)request.getAttribute("DIAGNOSTIC_FILE");
        if (outFile != null && !outFile.isEmpty())
           new File(outFile).delete();
      }

      // The caller's stream is closed here whenever it is non-null, so callers cannot write to it
      // after this method returns.
      if (out != null)  IOUtil.closeOutputStream(out);
      

      // Make sure that datasource is released
      if (dp != null)
        dp.close();

      // make sure that dp is removed from request
      // Just in case if new RunReport request is made in same session,
      // request wont have any relation with previous dps.
      if (dp != null)
      {
        request.removeDP(dp);
      }
      dp = null;

      if (dmsc != null)
      {
        dmsc.removeSession();  
        dmsc = null;
      }

      if (dmIs != null)
        IOUtil.closeInputStream(dmIs);

      if (busDmIs != null)
        IOUtil.closeInputStream(busDmIs);



      //always cleanup
      if (tempOut != null)
      {
        IOUtil.closeOutputStream(tempOut);
        tempOut = null;
        
      }
      //always cleanup
      if (tempOutFileName != null)
      {
        try
        {
          new File(tempOutFileName).delete();
        }
        catch(Exception e){}
      }
    }
  }

  /**
   * Builds the semantic-layer query from an .xpt layout and a map of field data types. The layout
   * comes from the cached _xxptstring attribute if present, otherwise from the template named by
   * _xt, which must end in .xpt; with neither, a DataException is thrown. The type map comes from
   * _xdatatypes, or is parsed from the business view of the default template. Request filters then
   * become extra processor parameters. Every stream opened here is closed in finally.
   */
  private void constructQuery(DataProcessor dp, ReportRequest request, Report r)
    throws DataException, XDOException, IOException
  {
    InputStream layoutIs = null;
    InputStream dataTypeMapIs = null;
    InputStream convertedTemplateIs = null;
    try
    {
      String layoutName = (String) request.getAttribute("_xt");
      String layoutStr = null;
      if (request.getAttribute("_xxptstring") != null)
      {
        layoutStr = (String) request.getAttribute("_xxptstring");
      }

      Map dataTypeMap = null;
      if (request.getAttribute("_xdatatypes") != null)
      {
        dataTypeMap = (Map) request.getAttribute("_xdatatypes");
      }   

      /*
       * pass on the single query mode, so that components using the same
       * data set share their queries instead of producing duplicated ones.
       */
      Map parsingProperties = new HashMap();
      // The attribute value is passed through as a String. Without the attribute, the properties
      // map stays empty.
      if (request.getAttribute("_xusesinglequerymode") != null)
      {
         parsingProperties.put("share-queries-between-components", (String)request.getAttribute("_xusesinglequerymode"));
      } 

      if (layoutStr != null)
      {
        layoutIs = new ByteArrayInputStream(((String)request.getAttribute("_xxptstring")).getBytes(Charset.forName("UTF-8")));
      }
      else if (layoutName != null)
      {
         LayoutTemplate layout = r.getReportContext().getTemplate(layoutName);       
               
         // The check uses the file name suffix only.
         if (!layout.getFileName().endsWith(".xpt"))
         {
         	throw new DataException("Currently the semantic data source only supports xpt templates.");
         }
         
        layoutIs = ReportHelper.getLayoutXML(request.getReportAbsPath(), layout.getFileName(), null);
      }
      else
      {
        throw new DataException("Cannot execute the semantic data query. No layout information available. ");
      }

      if (dataTypeMap == null)
      {
        // The business view is taken from the report's default template, not from the _xt layout.
        dataTypeMapIs = ReportHelper.getBusinessViewXML(request.getReportAbsPath(), r.getReportContext().getDefaultTemplate().getFileName(), null);
        dataTypeMap = BusinessViewXMLParser.parse(dataTypeMapIs);
      }
    
      dp.constructQuery(layoutIs, dataTypeMap, parsingProperties);

      convertedTemplateIs = dp.getConvertedLayout();
      
      if (request.getAttribute("_xfilterpaths") != null && 
          request.getAttribute("_xfiltervalues") != null)
      {
        // _xpathhashmap is optional. Without it, no filter can be turned into a parameter.
        BiMap<String, String> pathHashMap = (request.getAttribute("_xpathhashmap") == null) ? null :
                                             (BiMap)request.getAttribute("_xpathhashmap");
        Map<String, String> typeMap = dp.getConvertedDataTypeMap();

        String[] paths = (String[])request.getAttribute("_xfilterpaths");
        String[] values = (String[])request.getAttribute("_xfiltervalues");

        List ps = dp.getParameters();

        // Paths and values are paired by index, so _xfiltervalues must have at least as many
        // entries as _xfilterpaths.
        int len = paths.length;
        for (int i = 0; i < len; i++)
        {
           String path = paths[i];
           // A filter becomes a parameter only when its path has no entry in the converted type
           // map and _xpathhashmap maps it to a name. The parameter takes the mapped name and the
           // split filter value.
           if ((typeMap.get(path) == null) && (pathHashMap != null) && (pathHashMap.getValue(path) != null))
           {
             Parameter p = new Parameter();
             p.setName(pathHashMap.getValue(path));
             p.setValue(extractFilterValues(values[i]));
             ps.add(p);
           }
        }
        // The processor's own parameter list, with the new filters appended, is set back on the
        // processor.
        dp.setParameters(ps);
      }

    }
    finally
    {
      IOUtil.closeInputStream(layoutIs);
      IOUtil.closeInputStream(dataTypeMapIs);
      IOUtil.closeInputStream(convertedTemplateIs);
    }
  }

  /**
   * Splits a filter value on '|'. 'A|B' becomes the array {"A","B"}, and 'A' returns the original
   * string. String.split drops trailing empty strings, so 'A|' also gives one element and the
   * unchanged string 'A|' is returned, while '|A' gives two elements {"", "A"}.
   */
  static Object extractFilterValues(String value)
  {
    String[] values = value.split("\\|");
    return (values.length == 1) ? value : ((Object) values);
  }

  /**
   * Get BusinessView from sample data xml
   * @return businessView in string format
   */
  private String getBusinessViewFromSampleData(Report report)
  {
    // Reads the sample data, lets XMLHelper.removeDuplication build a document from it, and prints
    // the document to a string. Any exception is logged and yields null, which the caller treats
    // as no business view.
    InputStream is = null;
    String result = null;
    try
    {
      is = getSampleData(report);
      InputSource source = new InputSource(is);
      XMLHelper helper = new XMLHelper();
      XMLDocument doc = helper.removeDuplication(source);
      StringWriter writer = new StringWriter();
      doc.print(writer);
      // The regex removes each line feed and carriage return separately, so CRLF pairs disappear
      // as well.
      result = writer.getBuffer().toString().replaceAll("\n|\r","");
    }
    catch( Exception ex)
    {
      Logger.log( this, ex, 5 );
    }
    finally
    {
      if (is != null)
        IOUtil.closeInputStream(is);
    }
    return result;
  }

  /**
   * Builds the base processor configuration from request attributes, the report context and the
   * server settings held by MemoryGuard: request sender, module path, request id, binary mode,
   * data model path, processing mode and size limits, cloud and DML flags, customization,
   * validation and optional optimisation switches.
   */
  protected Properties createDefaultProperties(ReportRequest request,
          ReportContext ctx, String logMode) {
    Properties props = new Properties();
    
    if (request.getAttribute("REQUEST_SENDER") != null)
      props.setProperty("REQUEST_SENDER", (String)request.getAttribute("REQUEST_SENDER"));
    
    props.setProperty("module", request.getReportAbsPath());
    
    //report processing request id
    String reportRequestId = (String)request.getAttribute("_xreqid"); 
    // An empty _xreqid is treated the same as a missing one.
    if (reportRequestId != null && !reportRequestId.equals("")) {
      props.setProperty("report_request_id", reportRequestId);
    }

    // Boolean.valueOf accepts only 'true', in any case. Any other string leaves runtime_mode
    // unset.
    if (request.getAttribute("_xusebinary") != null &&
      Boolean.valueOf((String)request.getAttribute("_xusebinary")))
    {
      props.setProperty("runtime_mode", String.valueOf(3));
    }
    
    // The context's data model URL is preferred. A null or empty URL falls back to the request's
    // report path, for example for a bare .xdm request.
    if (ctx.getDataModelURL() != null && !ctx.getDataModelURL().isEmpty()) 
      props.setProperty("datamodel_path", ctx.getDataModelURL());
    else if (request.getReportAbsPath() != null)
      props.setProperty("datamodel_path", request.getReportAbsPath());
    
    //the processing mode decides the xml data size limit for the report generation
    if("OFFLINE".equals(request.getAttribute("PROCESSING_MODE"))) {
      props.setProperty("processing_mode", "offline");
      //setting offline xml data size limit
      if(MemoryGuard.getMemoryGuard().getMaxDataSizeForOfflineReport() > 0)
        props.setProperty("xml_datasize_limit", String.valueOf((MemoryGuard.getMemoryGuard().getMaxDataSizeForOfflineReport())));
    }
    else {
      props.setProperty("processing_mode", "online");
      if(MemoryGuard.getMemoryGuard().getMaxDataSizeForOnlineReport() > 0)
        props.setProperty("xml_datasize_limit", String.valueOf((MemoryGuard.getMemoryGuard().getMaxDataSizeForOnlineReport())));
    }
    if (isCloudEnabled()) {
      props.setProperty("cloud_enabled", "true");
    }
    else {
      props.setProperty("cloud_enabled", "false");      
    }
    // The property is copied only when it equals 'true' ignoring case, and its original spelling
    // is kept in the copy.
    if(MemoryGuard.getMemoryGuard().getDataModelProperties().getProperty("allow_dml_operations").equalsIgnoreCase("true")) {
      props.setProperty("allow_dml_operations", (MemoryGuard.getMemoryGuard().getDataModelProperties().getProperty("allow_dml_operations")));
    }
    
    boolean isCustomized = DESessionUtil.isCustomized(request.getReportAbsPath());
    props.setProperty("customized", String.valueOf(isCustomized));
    
    
    // Validation is on in two cases. The first is when validate_datamodel is 'true' and either the
    // request comes with _dmUI=true or it is an ONLINE run with _getlog=1. The second is an
    // OFFLINE run whose XDO_DM_DEBUG_FLAG attribute is 'on'. Because && binds tighter than ||,
    // this second case ignores the server property.
    if( ((MemoryGuard.getMemoryGuard().getDataModelProperties().getProperty("validate_datamodel"))!=null) && (((MemoryGuard.getMemoryGuard().getDataModelProperties().getProperty("validate_datamodel")).
      equals("true")) && (((request.getParameter("_dmUI")!=null) && (request.getParameter("_dmUI").equals("true"))) 
        || (("ONLINE".equals(request.getAttribute("PROCESSING_MODE"))) && (logMode.equals("1"))))) 
          || ("OFFLINE".equals(request.getAttribute("PROCESSING_MODE"))) 
                 && request.getAttribute("XDO_DM_DEBUG_FLAG") != null 
                 && ((String)request.getAttribute("XDO_DM_DEBUG_FLAG")).equals("on")) {
      props.setProperty("validate_datamodel", "true");
    } 
    else {
      props.setProperty("validate_datamodel", "false");
    }
    
    /* setting bursting xml data size limit
     */
    if(MemoryGuard.getMemoryGuard().getMaxDataSizeForBurstingReport() > 0)
      props.setProperty("bursting_datasize_limit", String.valueOf(MemoryGuard.getMemoryGuard().getMaxDataSizeForBurstingReport()));
      

    if ((MemoryGuard.getMemoryGuard().getDataModelProperties().getProperty("enable_optmzn_csv_processing")!= null) &&
      (MemoryGuard.getMemoryGuard().getDataModelProperties().getProperty(
              "enable_optmzn_csv_processing").equals("true"))) {
      // Setting this attribute to server optimization not to involve if property is not defined 
      // or this is not the case of CSV
      props.setProperty("enable_optmzn_csv_processing", "true");
    }

    if ((MemoryGuard.getMemoryGuard().getDataModelProperties().getProperty("enable_rdg_link") != null) 
            && (MemoryGuard.getMemoryGuard().getDataModelProperties().getProperty(
              "enable_rdg_link").equals("true"))) {
      // Setting this attribute to true to enable rdg link if server setting sets the value 
      // else do not request for the rdg links explicitly.
      props.setProperty("enable_rdg_link", "true");
    }

    if (GlobalContext.isOASEnv()){
        props.setProperty("oas_env", "true");
    }
    return props;
  }

  /**
   * Must be called before getReportXMLData, which encodes this text as the processor's data model.
   * Nothing is validated here.
   */
  public void setDataModelXML(String dataModelXML) throws DataException
  {
    m_dataModelXML = dataModelXML;
  }

  /**
   * Resolves an 'All' selection. For a select parameter that does not use null for All, it returns
   * the full list of values. For unknown or non-select parameters, or when loading the values
   * fails (which is logged), it returns an empty array, and callers bind null in that case.
   */
  protected String[] handleAllCondition(String parameterName, ReportRequest request)
  {
    ParameterDefinition pd = getParameterDefinition(parameterName);

    if ((pd != null) && (pd instanceof SelectParameterDefinition))
    {
      try
      {
        SelectParameterDefinition spd = (SelectParameterDefinition)pd;

        if (!spd.useNullForAll())
        {
          return spd.getValues(request, this);
        }
      }
      catch(DataException e) {
        Logger.log(this, "Select: " + e.getMessage(), 4);
        Logger.log(this, e, 4);
      }
    }
    return new String[0];
  }

  /**
   * Converts the raw strings into a typed value using the parameter's definition, the optional
   * date pattern and the UI locale, then stores the value on the data-engine parameter.
   */
  protected void setBindVariables(Parameter p, String[] values, String id, final String extraFormat, final Locale puiLocale)
  {
    ParameterDefinition pdef = getParameterDefinition(id);
    
    p.setValue(oracle.xdo.servlet.dataengine.Parameter.convertStringToObject(id, pdef, values, extraFormat, puiLocale));
  }
  
  /**
   * Appends each report parameter whose name is not yet in deParameters, comparing names without
   * case, so existing data-engine parameters win. For report parameters A and b against an
   * existing B, only A is appended. Because deParameters grows while looping, a later case-variant
   * duplicate in reportParameters is skipped too. A null reportParameters does nothing.
   */
  protected static void createParameterIfNotExist(List reportParameters,
          List deParameters) {
    if (reportParameters != null) {
      Iterator it = reportParameters.iterator();
      while (it.hasNext()) {
        Parameter repoParam = (Parameter)it.next();
        boolean createParamflag = true;
        Iterator it2 = deParameters.iterator();
        while (it2.hasNext()) {
          Parameter deParam = (Parameter)it2.next();
          if (deParam.getName().equalsIgnoreCase(repoParam.getName())) {
            createParamflag = false;
            break;
          }
        }
        if (createParamflag) {
          deParameters.add(repoParam);
        }
      }
    }
  }
  /**
   * Bind parameters to DataProcessor from request.
   */
  private void bindDataProcessorParameters(DataProcessor dp,
          ReportRequest request, Report r, DataModelSessionContext dmsc)
    throws XDOException, DataException {
    // The processor's list is cast to ArrayList and changed in place. Report parameters are merged
    // in first, request values are then bound to every entry, and fixed system parameters are
    // appended before setParameters hands the list back.
    List<Parameter> paras = (ArrayList)dp.getParameters();
    HashMap<String, Parameter> paramMap = new HashMap<String, Parameter>();
  
    Object pVector =
       DESessionUtil.createReportParameters(r, dmsc);
    // DESessionUtil returns the report parameters as a Vector. They are copied into a list and
    // merged only when the copy is non-empty.
    if (pVector != null) {
      List<oracle.xdo.servlet.dataengine.Parameter> pList = null;
      if (pVector != null) {
      pList = new ArrayList<oracle.xdo.servlet.dataengine.Parameter>((Vector)pVector);
      }
      if (pList != null && !pList.isEmpty()) {
         createParameterIfNotExist(pList, paras);
      }
    }
    Iterator<Parameter> it = paras.iterator();
    while (it.hasNext()) {
        Parameter p = it.next();
        
        String id = p.getName();
        // Keys are upper-cased names. They are used at the end to avoid appending
        // XDO_DM_OUTPUT_FORMAT a second time.
        paramMap.put(id.toUpperCase(), p);
        String[] values = getStringArray(id, request);

        /* getStringArray takes out much SQL tags and loses meanings,
           which is NOT good for DataEngine SQL parameters.
         */
        if ((id.toUpperCase().equals("XDO_NLS_NUMERIC_CHAR") && request.getParameterValues(id) != null)

           || (id.toUpperCase().equals("XDO_ESTIMATE_XML_DATA_SIZE") && request.getParameterValues(id) != null)

           || (id.toUpperCase().equals("XDO_GEN_SQL_EXPLAIN_PLAN") && request.getParameterValues(id) != null)
           
           || (id.toUpperCase().equals("XDO_DM_DEBUG_FLAG") && request.getParameterValues(id) != null)

           || (id.toUpperCase().equals("XDO_SAVE_XPLAN") && request.getParameterValues(id) != null)

           || (id.toUpperCase().equals("XDO_CACHE_SQLROWSET") && request.getParameterValues(id) != null)

           || (id.toUpperCase().equals("XDO_DM_OUTPUT_FORMAT") && request.getParameterValues(id) != null)

           || id.toUpperCase().equals("XDO_OPTIMIZE_IO") && request.getParameterValues(id) != null

           || id.toUpperCase().equals("XDO_DM_VALIDATE") && request.getParameterValues(id) != null
           )
          {
            // For the listed system parameters, the raw request values replace the processed ones,
            // but only when the request actually carries that parameter.
            values = request.getParameterValues(id);
          }

        String extraFormat = null;
        /*
         * Mobile (.xma) requests send date values, which are read
         * without the time part: yyyy-MM-dd
         */

        if ("DATE".equals(p.getDataType())
          && request.getReportAbsPath() != null
          && request.getReportAbsPath().endsWith(".xma")
          && request.getParameterValues(id) != null) {
          // For .xma requests, DATE parameters with a request value are parsed with a date-only
          // pattern that has no time fields.
          extraFormat = "yyyy-MM-dd";
        }

        Locale uiLocale = null;

        // The UI locale attribute may be absent, in which case null is passed to the conversion.
        uiLocale = (Locale)request.getAttribute("_xuil");

        // A parameter with no request value is skipped and keeps whatever value it already had.
        if (values == null)
        {
          if (Logger.isEnabled(1))
             Logger.log(this, "Values not found for parameter " + id, 1);

          continue;
        }
        else
        {
          // An empty value array is bound as one empty string rather than skipped.
          if ((values != null) && (values.length == 0))
          {
            values = new String[] {""};
          }
        }

        if (values.length == 1)
        {
            String dvalue = values[0];
            // A lone '*' means All. The list of values from handleAllCondition is bound, or null
            // when that list is empty.
            if ("*".equals(dvalue))
            {
              // selected 'All'
              if (Logger.isEnabled(1))
                 Logger.log(this, "ALL is selected for parameter " + id, 1);

              String[] lov = handleAllCondition(id, request);
              if (lov.length > 0)
              {
                setBindVariables(p, lov, id, extraFormat, uiLocale);
              }
              else
              {
                p.setValue(null);
              }
            }
            else
            {
              setBindVariables(p, values, id,  extraFormat, uiLocale);
            }
        }
        else if (values.length > 1)
        {
          if (Logger.isEnabled(1))
              Logger.log(this, "Multiple values selected for parameter " + id, 1);
          /**
           * Select all occurance of "ALL", and build the parameters
           */
          boolean isAll = false;
          // With several values, any '*' among them turns the whole selection into All. For
          // {"A","*","C"}, the entries "A" and "C" are ignored.
          for(int k = 0; k < values.length; k++)
          {
            if ("*".equals(values[k]))
            {
              isAll = true;
              break;
            }
          }
          if (isAll)
          {
            String[] lov = handleAllCondition(id, request);

            if (lov.length > 0)
              setBindVariables(p, lov, id, extraFormat, uiLocale);
            else
            {
              p.setValue(null);

              if (Logger.isEnabled(1))
                  Logger.log(this, "NULL selected for parameter " + id, 1);
            }
          }
          else
          {
            setBindVariables(p, values, id,  extraFormat, uiLocale);
          }
        }
    }
            /*
               If a request id is given, add it as a bind value in the parameter list.
            */
      String requestId = request.getParameter("fusionapps_request_id");
      // The request id is bound as a string parameter only when the request carries it. It is
      // appended without checking for an existing parameter of that name.
      if( requestId != null )
      {
        Parameter requestIdParam = new Parameter();
        requestIdParam.setDataType(Parameter.STRING);
        requestIdParam.setName("fusionapps_request_id");
        requestIdParam.setValue(requestId);
        paras.add(requestIdParam);
    }
   // The current principal must be set, because getName and getRolenames are called on it
   // directly.
   XDOPrincipal user = (XDOPrincipal)GlobalUser.get();

   // add user name
    Parameter param = null;
    param = createStringParam("XDO_USER_NAME", user.getName());
   paras.add(param);

    // add user roles
   StringBuilder builder = new StringBuilder();
    String[] roles = user.getRolenames();
    if (roles != null && roles.length > 0) {
      for (String role: roles)
        builder.append(role).append(", ");
      // Roles are joined as 'A, B, '. deleteCharAt(length-2) removes only the last comma, so
      // {"A","B"} gives 'A, B ' with a trailing space. No roles gives an empty string.
      builder.deleteCharAt(builder.length()-2);
    }
    Parameter userRolesParam =
      createStringParam("XDO_USER_ROLES", builder.toString());
    paras.add(userRolesParam);
    
    // add UI locale
   String uiLocale = user.getProperty("USER_UI_LOCALE");
    Parameter uiLocaleParam = createStringParam("XDO_USER_UI_LOCALE", uiLocale);
   paras.add(uiLocaleParam);
     
    // add UI Oracle lang
    String value = user.getProperty("USER_UI_ORACLE_LANG");    
    // When the user has no UI Oracle language, or only blanks, it is derived from the language
    // part of the UI locale: for 'fr_FR' the text before '_' is 'fr'. A locale without '_', or one
    // starting with '_', is passed whole.
    if ((value == null || (value = value.trim()).length() == 0) && 
        uiLocale != null) {
     int idx = uiLocale.indexOf("_");
      value = NLSMapper.getLanguage(14,  13,
                                    idx>0 ? uiLocale.substring(0, idx) : uiLocale);
    }
    Parameter uiOracleLangParam = 
      createStringParam("XDO_USER_UI_ORACLE_LANG", value);
   paras.add(uiOracleLangParam);
  
    // add report locale
    String reportLocale = (String)request.getAttribute("_xl");
    Parameter reportLocaleParam = 
      createStringParam("XDO_USER_REPORT_LOCALE", reportLocale);
   paras.add(reportLocaleParam);
  
    // add report Oracle lang
     String reportOracleLang = user.getProperty("USER_REPORT_ORACLE_LANG");
    // The report Oracle language uses the same derivation, based on the _xl report locale
    // attribute.
    if ((reportOracleLang == null || 
         (reportOracleLang = reportOracleLang.trim()).length() == 0)  
        && reportLocale != null) {
      int idx = reportLocale.indexOf("_");
      reportOracleLang = NLSMapper.getLanguage(14,  13,
                                               idx>0 ? reportLocale.substring(0, idx) : reportLocale);
    }
    Parameter reportOracleLangParam = 
      createStringParam("XDO_USER_REPORT_ORACLE_LANG", reportOracleLang);
  paras.add(reportOracleLangParam);
  
      
    String expr = request.getParameter("_dashboardexpr");
    Parameter sawExpParam = new Parameter();
    sawExpParam.setName("XDO_DASHBOARD_EXPR");    
    sawExpParam.setDataType(Parameter.STRING);
    // XDO_DASHBOARD_EXPR is always appended, but it gets a value only when _dashboardexpr is
    // non-blank.
    if (null != expr && expr.trim().length() > 0)  {
      if (Logger.isEnabled(1)) {  
          Logger.log(this, "_dashboardexpr = "+expr, 1);
        }        
      String dec = expr;
      try {
        sawExpParam.setValue(dec);
      }catch(Exception e) {
        Logger.log(this, e, 4);
        throw new DataException(e);
      }
    }
    paras.add(sawExpParam);

    Parameter fusionSecurityParam = new Parameter();
    fusionSecurityParam.setDataType(Parameter.STRING);
    fusionSecurityParam.setName("FUSION_SECURITY_ENABLED");
    fusionSecurityParam.setValue("false");
    
    // The flag is 'true' only when the installed security handler is a FusionSecurityHandler.
    if(SecurityHandler.getHandler() instanceof FusionSecurityHandler) {
      fusionSecurityParam.setValue("true");
    }
    paras.add(fusionSecurityParam);
 
    Parameter essSessionParam = new Parameter();
    essSessionParam.setDataType(Parameter.STRING);
    essSessionParam.setName("FUSION_ESS_APPLSESSION_ID");
  
    Object currentUser=GlobalUser.get();
    String applSessionId="";
    // applSessionId stays empty unless the current principal has a non-empty property of that
    // name.
    if((((XDOPrincipal)currentUser)!=null) 
        && (((XDOPrincipal)currentUser).getProperty("applSessionId")!=null)
        && !((XDOPrincipal)currentUser).getProperty("applSessionId").equals("")){
       applSessionId=((XDOPrincipal)currentUser).getProperty("applSessionId");
        }
    essSessionParam.setValue(applSessionId);
    paras.add(essSessionParam);

    // The following diagnostic switches are appended only for the values they recognise. For
    // example, XDO_GEN_SQL_EXPLAIN_PLAN='foo' is not appended here.
    String sampleXmlSize = request.getParameter("MAX_SAMPLE_XML_DATA_SIZE_LIMIT");
    if(sampleXmlSize != null) {
      Parameter sampleXmlSizeParam = new Parameter();
      sampleXmlSizeParam.setDataType(Parameter.STRING);
      sampleXmlSizeParam.setName("MAX_SAMPLE_XML_DATA_SIZE_LIMIT");
      sampleXmlSizeParam.setValue(sampleXmlSize);
      paras.add(sampleXmlSizeParam);
    }

    String estXmlSize = request.getParameter("XDO_ESTIMATE_XML_DATA_SIZE");
    if(estXmlSize != null && estXmlSize.equals("on")) {
      Parameter estXmlSizeParam = new Parameter();
      estXmlSizeParam.setDataType(Parameter.STRING);
      estXmlSizeParam.setName("XDO_ESTIMATE_XML_DATA_SIZE");
      estXmlSizeParam.setValue(estXmlSize);
      paras.add(estXmlSizeParam);
    }

    String genXplan = request.getParameter("XDO_GEN_SQL_EXPLAIN_PLAN");
    if(genXplan != null && (
                           genXplan.equals("on")
                           || genXplan.equals("xplan")
                           || genXplan.equals("xplan_and_data")
                           || genXplan.equals("xplan_sql_monitor_report")
                           || genXplan.equals("save_xplan")
                           )
                           ) 
    {
      Parameter genXplanParam = new Parameter();
      genXplanParam.setDataType(Parameter.STRING);
      genXplanParam.setName("XDO_GEN_SQL_EXPLAIN_PLAN");
      genXplanParam.setValue(genXplan);
      paras.add(genXplanParam);
    }

    String validateDm = request.getParameter("XDO_DM_VALIDATE");
    if(validateDm != null && validateDm.equals("true")) {
      Parameter valDmParam = new Parameter();
      valDmParam.setDataType(Parameter.STRING);
      valDmParam.setName("XDO_DM_VALIDATE");
      valDmParam.setValue("true");
      paras.add(valDmParam);
    }
    String dmDebugFlg = request.getParameter("XDO_DM_DEBUG_FLAG");
    if(dmDebugFlg != null && dmDebugFlg.equals("on")) {
      Parameter dmDebugFlgParam = new Parameter();
      dmDebugFlgParam.setDataType(Parameter.STRING);
      dmDebugFlgParam.setName("XDO_DM_DEBUG_FLAG");
      dmDebugFlgParam.setValue(dmDebugFlg);
      paras.add(dmDebugFlgParam);
    }

  // This receives the 'csv' or 'xml' value that getReportXMLData wrote into the request before
  // binding. The parameter returned by getDEParameter is typed and filled, and it is appended only
  // when paramMap shows no parameter of that upper-cased name in the list during binding.
  String sql2csvFlg = request.getParameter("XDO_DM_OUTPUT_FORMAT");
  if(sql2csvFlg != null && (sql2csvFlg.equals("csv") || sql2csvFlg.equals("xml"))) {
    Parameter sql2csvFlgParam = oracle.xdo.servlet.dataengine.Parameter.getDEParameter("XDO_DM_OUTPUT_FORMAT", paras);
    sql2csvFlgParam.setDataType(Parameter.STRING);
    sql2csvFlgParam.setValue(sql2csvFlg);
    if (!paramMap.containsKey("XDO_DM_OUTPUT_FORMAT")) {
      paras.add(sql2csvFlgParam);
    }
  }
    dp.setParameters(paras);
  }
  
  /**
   * Builds a STRING-typed parameter. A null value is stored as given.
   */
  private static Parameter createStringParam(String name, String value) {
    Parameter param = new Parameter();
    
    param.setDataType(Parameter.STRING);
    param.setName(name);    
    param.setValue(value);
    return param;
  }

  /**
   * Collects the XPath node names that each pruning template uses, matched against the processor's
   * business view, and passes them as template_elements. Null template entries are skipped. The
   * first failure is logged and clears every collected name, and no template_elements config is
   * set for it. When names are found, they are also stored in the REPORT_TEMPLATE_ELEMENTS request
   * attribute.
   */
  protected void setSqlPruningColumns(ReportRequest request, ReportContext ctx, DataProcessor dp) throws DataException, XDOException
  {
    boolean successFlag = true;
    Properties props = new Properties();
    InputStream busDmIs = null;
    HashMap map = new HashMap();
    if (dp.isSqlPruningEnabled() && (request.getAttribute("SQLPRUNING_REPORT_TEMPLATES") != null))
    {
      List<LayoutTemplate> templateNames = (List)request.getAttribute("SQLPRUNING_REPORT_TEMPLATES");
      if (templateNames != null && templateNames.size() > 0)
      {
        try 
        {
          busDmIs = dp.getBusinessView();

          if (busDmIs == null)
          {
            successFlag = false;
            throw new XDOException("BusinessView is null");
          }

          Properties templateProps = new Properties();

          // The template loader takes the server temp directory from the data model properties.
          templateProps.setProperty("system-temp-dir", MemoryGuard.getMemoryGuard().getDataModelProperties().getProperty("server_temp_dir"));

          TemplateLoader tl = new TemplateLoader(templateProps, null);      

          String[] nodesBV = tl.loadBusinessView(busDmIs);

          for (LayoutTemplate layout : templateNames)
          {
            if (layout != null)
            {
              InputStream in = null;
              try
              {
                in = getTemplateInputStream(layout);

                Logger.log(layout.getType() +  ":" + in, 1);

                String[] el = XPathExtractNodes.extractNodeNames(in, layout.getType(), templateProps, nodesBV);

                for (String xpath : el)
                {
                  // Using the path as both key and value removes duplicates across templates.
                  // map.values().toString() later renders them like '[a, b]', in hash order.
                  map.put(xpath,xpath);
                }
              }
              catch (Exception e)
              {
                successFlag = false;
                throw e;
              }
              finally
              {
                 try
                 {
                   if (in != null) in.close();
                 }
                 catch (Exception e)
                 {
                 }
              }               
            }
          }
        }
        catch (Exception e)
        {
          Logger.log(e, 4);
        }
        finally
        {
          try
          {
            if (busDmIs != null) busDmIs.close();
          }
          catch (Exception e)
          {
          }
        }

        if (!successFlag)
        {
          map = new HashMap();
        }

        if (map.size() > 0)
          request.setAttribute("REPORT_TEMPLATE_ELEMENTS", map.values().toString());


        // If no names were collected but REPORT_TEMPLATE_ELEMENTS is already on the request from
        // earlier, that earlier value is still passed to the processor.
        if (successFlag  && request.getAttribute("REPORT_TEMPLATE_ELEMENTS") != null)
        {
          props.setProperty("template_elements", String.valueOf(request.getAttribute("REPORT_TEMPLATE_ELEMENTS")));
          dp.setConfig(props);
        }
      }
    }
  }

  /**
   * Opens the default template of the catalog layout. Throws DataException when the template has
   * no catalog layout. The caller closes the stream.
   */
  protected InputStream getTemplateInputStream(LayoutTemplate template) throws DataException
  {
    Layout layout = template.getCatalogLayout();
    if (layout == null)
    {
      throw new DataException("Layout not found: " + template.getFileName());
    }
 
    return layout.getDefaultTemplate().getInputStream();
  }


  protected void generateSqlMonitoring( ReportRequest request, ReportContext ctx,
                                           Properties props, DataProcessor dp )
        throws DataException{
      // Offline runs read XDO_GEN_SQL_EXPLAIN_PLAN from request attributes, and online runs read
      // it from request parameters. A blank or missing value, or any other processing mode, sets
      // neither generate_xplan nor the list-of-values explain-plan data.
      if ("OFFLINE".equals(request.getAttribute("PROCESSING_MODE")) 
          && request.getAttribute("XDO_GEN_SQL_EXPLAIN_PLAN") != null
          && !((String) request.getAttribute("XDO_GEN_SQL_EXPLAIN_PLAN")).trim().isEmpty()
          ) {
        props.setProperty("generate_xplan", (String) request.getAttribute("XDO_GEN_SQL_EXPLAIN_PLAN"));
        setLovsForXPlan(request, ctx, dp);
      }
      else
        if ("ONLINE".equals(request.getAttribute("PROCESSING_MODE"))
            && request.getParameter("XDO_GEN_SQL_EXPLAIN_PLAN") != null
            && !request.getParameter("XDO_GEN_SQL_EXPLAIN_PLAN").trim().isEmpty()
            ) 
        {
          props.setProperty("generate_xplan", request.getParameter("XDO_GEN_SQL_EXPLAIN_PLAN"));
          setLovsForXPlan(request, ctx, dp);
        }
  } 


  /**
   * Copies the file named by DIAGNOSTIC_FILE into out, flushing after each block. An IOException
   * only prints a stack trace. Both streams are closed in finally.
   */
  protected void copyDebugMsgs(OutputStream out, ReportRequest request) throws DataException
  {
    FileInputStream in = null;
    try
    {
      in = new FileInputStream((String)request.getAttribute("DIAGNOSTIC_FILE"));
      byte[] buf = new byte[1024*10]; //10K
      int len = -1;
      while((len = in.read(buf, 0 ,buf.length)) != -1)
      {
        out.write(buf, 0, len);    
        out.flush();                    
      }
      out.flush();
    }
    catch(IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      IOUtil.closeOutputStream(out);
      IOUtil.closeInputStream(in);
    }
  }


  protected void setLovsForXPlan(ReportRequest req, ReportContext ctx, DataProcessor dp)
  {
      // Collects, from the inherited m_valueSets, each SQL list of values whose data source equals
      // the context's default data source and that has an explain-plan SQL id. The three lists
      // stay aligned by index: id, data set and query.
      List<String> lovSqlId  = new ArrayList<String>();
      List<String> lovSqlQuery  = new ArrayList<String>();
      List<String> lovName = new ArrayList<String>();

      BoundValue bv;
      Enumeration<BoundValue> e = m_valueSets.elements();
      while ( e.hasMoreElements() )
    {
      bv = e.nextElement();
      if (bv instanceof SQLBoundValue11 && ctx.getDefaultDataSourceName() != null &&
        ((SQLBoundValue11)bv).getDataSourceName().equals(ctx.getDefaultDataSourceName())
           && ((SQLBoundValue11)bv).getM_sqlXplanId() != null
       ) {
         lovSqlId.add(((SQLBoundValue11)bv).getM_sqlXplanId());
         // for dataset name
         lovName.add(((SQLBoundValue11)bv).getDataSetId());
         // for sql query
         lovSqlQuery.add(((SQLBoundValue11)bv).getQuery());
      }
    }

      // The lists go into the processor's context object only when at least one list of values
      // matched.
      if (lovSqlId.size() > 0) {
        dp.getContextObject().put("lov_xplan_sql_id", lovSqlId);
        dp.getContextObject().put("lov_xplan_sql_query", lovSqlQuery);
        dp.getContextObject().put("lov_xplan_ds_name", lovName);

      }
  }

  /**
   * Returns true when CSS is enabled, or when the CLOUD_ENABLED runtime property is exactly
   * 'true'; this comparison is case-sensitive.
   */
  private static boolean isCloudEnabled() {
    String cloudEnabled = MemoryGuard.getMemoryGuard().getRuntimeProperty("CLOUD_ENABLED");
    return GlobalContext.isCssEnabled() ||
           cloudEnabled != null && cloudEnabled.equals("true");
  }
}
