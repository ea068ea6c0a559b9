package oracle.xdo.webservice.v2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.util.StorageManager;
import oracle.xdo.server.ReportException;
import oracle.xdo.server.ServerException;
import oracle.xdo.server.ServerSession;
import oracle.xdo.servlet.CoreProcessor;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.DocumentFormat;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.LayoutTemplate;
import oracle.xdo.servlet.Parameter;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportModelContextImpl;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.ReportTranslation;
import oracle.xdo.servlet.data.ConnectionMap;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataSourceConnections;
import oracle.xdo.servlet.dataengine.DataProcessorFactory;
import oracle.xdo.servlet.resources.catalog.DataModel;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.webservice.TemplateFormatLabelValue;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;
import oracle.xdo.webservice.util.WSConstants;
import oracle.xdo.webservice.util.WSUtil;

/**
 * PublicReportServiceImpl class implements the PublicReportService operations,
 * among them:
 * 
 *   1) getReportXMLData(ServerSession sess, ReportRequest bipReportRequest)
 *   2) generateReportDefinition(ServerSession sess, String reportAbsPath)
 *   
 */
public class PublicReportServiceImpl 
{
  private WSUtil util = new WSUtil();
  
  
  /* 
   1) getReportXMLData will do the following:
      a. Validate the request and its ReportAbsolutePath.
       1. If null or empty ==> invalid Parameters exception
       2. If no ReportModelContextImpl or data model path ==> invalid Parameters exception
       3. Else Continue.
      b. Allow only XML format 
      c. Call transformReportRequest to transform the request.
      d. Generate the XML data and return it as bytes, a chunk or a file id.
   */
  /**
   * The method generates reportXMLData for report absolute-path.
   * 
   * @param sess  Server Session
   * @param bipReportRequest ReportRequest contains reportAbsolutePath, format of report and locale.
   * @return ReportResponse contains reportId and byte-array of reportData.
   * @throws OperationFailedException,InvalidParametersException
   */
  public ReportResponse getReportXMLData(ServerSession sess, ReportRequest bipReportRequest) throws OperationFailedException,InvalidParametersException
  {
    if(Logger.isEnabled(1))
      Logger.log("PublicReportService::getReportXMLData BEGIN", 1);
     
    Long  startTm       = System.currentTimeMillis(); 
    Long  endTm         = null;
    Long  elapseTm      = null;

    if(bipReportRequest == null)
    {
      throw new InvalidParametersException("PublicReportService::getReportXMLData failed: due to EMPTY ReportRequest");
    }
    
    String reportAbsPath = bipReportRequest.getReportAbsolutePath();
     
    if(reportAbsPath == null || reportAbsPath.equals(""))
    {
      Logger.log("PublicReportService::getReportXMLData failed: due to EMPTY reportAbsolutePath", 5);
      throw new InvalidParametersException("PublicReportService::getReportXMLData failed: due to EMPTY Report Absolute Path");
    }

    if(Logger.isEnabled(1))
      Logger.log("ReportAbsPath = " + reportAbsPath, 1);

    ReportModelContextImpl     ctx         = null; 
    oracle.xdo.servlet.Report  report      = null;
    FileOutputStream        fout        = null;
    ByteArrayInputStream    stream      = null;
    ByteArrayOutputStream   baout       = null;
    FileOutputStream        os          = null;
    FileInputStream         fstream     = null;
    FileInputStream         chunkfstream= null;
    ReportResponse          reportResp  = new ReportResponse();       
 
    try
    {
      // always get the report model in order to retrieve the ReportContext 
      report = ReportRepository.getReportModel(reportAbsPath);

      /*  Get the ReportContext from Report */
      if(report.getReportContext() instanceof oracle.xdo.servlet.ReportModelContextImpl)
      {
        ctx = (ReportModelContextImpl)report.getReportContext();
      }
      
      if(ctx == null)
      {
        Logger.log("PublicReportService::getReportXMLData failed: due to Empty ReportModelContextImpl for AbsolutePath [" + reportAbsPath + "]", 5);
        throw new InvalidParametersException("PublicReportService::getReportXMLData failed: due to Empty ReportModelContextImpl for Absolute Path [" + reportAbsPath + "]");
      }
      
  
      /* get DataModel XML definition, which includes its SQL query etc... */
      oracle.xdo.servlet.resources.catalog.CatalogService  service = GlobalContext.getCatalogService();
      DataModel       model   = null;
      /* 
       * Semantic layer data model: the data model is loaded through
       * the catalog report at the given path.
       */
      if (DataProcessorFactory.isSemanticLayerDataModel(reportAbsPath))
      {
         oracle.xdo.servlet.resources.catalog.Report r = (oracle.xdo.servlet.resources.catalog.Report) 
              service.get(reportAbsPath, Load.Basic, Load.DataModel, Load.SkipReadOnly);
 
         model = r.getDataModel();
       }
       else
       {
       // if reportAbsPath is not a valid data model path, use the report's data model URL
        if (!util.isValidDataModelAbsPath(reportAbsPath))
        {
          reportAbsPath = report.getReportContext() != null ? report.getReportContext().getDataModelURL():null;
          if(reportAbsPath == null || reportAbsPath.equals(""))
          {
            Logger.log("PublicReportService::getReportXMLData failed: due to Invalid DataModel AbsolutePath [" + reportAbsPath + "]", 5);
            throw new InvalidParametersException("PublicReportService::getReportXMLData failed: due to Invalid DataModel Absolute Path [" + reportAbsPath + "]");
          }        
        }
        model = (DataModel)service.get(reportAbsPath, Load.Entire);
       }
      /* force XML even if the input ReportRequest asks for another Attributeformat */
      if(!DocumentFormat.XML.getFormat().equalsIgnoreCase(bipReportRequest.getAttributeFormat()))
      {
        bipReportRequest.setAttributeFormat(DocumentFormat.XML.getFormat()); 
      }
         
      /* fail early when no data model could be loaded */
      if(model == null)
      {
        Logger.log("PublicReportService::getReportXMLData failed: due to Empty DataModel object while loading from DataModel AbsolutePath extracting from [" + bipReportRequest.getReportAbsolutePath() + "]", 5);
        throw new OperationFailedException("PublicReportService::getReportXMLData failed: due to Empty DataModel object while loading from DataModel AbsolutePath extracting from ["+bipReportRequest.getReportAbsolutePath()+"]");
      }
        
        
      if(Logger.isEnabled(1))
        Logger.log("Default Report OutputFormat is XML", 1);  
      
      /* prepare necessary process informaton, such as reportRequest */  
      oracle.xdo.servlet.ReportRequest   reportRequest =  (oracle.xdo.servlet.ReportRequest) transformReportRequest(sess, bipReportRequest, null, ctx);

          /* Generate and return the report back based on the request */
          File file = StorageManager.getFile(WSConstants.WS_SCHEDULE_DATA_DIR, true);
          String fileId = WSConstants.WS_SCHEDULE_DATA_DIR + File.separator + file.getName();
          // Write the data to the requested output path if one is given,
          // otherwise into the shared temp directory
	   
          String rfileName = null;
          String s_tempDir = StorageManager.getSharedTempDirectory();
          if (bipReportRequest.getReportOutputPath()!=null && !bipReportRequest.getReportOutputPath().isEmpty())
  		  rfileName = bipReportRequest.getReportOutputPath();
          else
  		  rfileName = s_tempDir + File.separator + fileId;
          os = new FileOutputStream(rfileName);

       //get the XML data output
      CoreProcessor.generateDocument(reportRequest, ctx, null, os);
      // If the data is larger than the requested chunk size, return the
      // file id and only the first chunk of the data.
      reportResp.setReportContentType(DocumentFormat.XML.getHTTPContentType());
      fstream = new FileInputStream(rfileName);
      long filesz = fstream.getChannel().size();
                
      if ((bipReportRequest.getSizeOfDataChunkDownload()>=0) && (filesz > bipReportRequest.getSizeOfDataChunkDownload())) {
  		if (bipReportRequest.getReportOutputPath()==null || bipReportRequest.getReportOutputPath().isEmpty())
  		    reportResp.setReportFileID(fileId);
  		baout = new ByteArrayOutputStream();
                // read only the first chunk
                chunkfstream = new FileInputStream(rfileName);
                try {
                  IOUtil.readWriteForChunk(chunkfstream, baout, bipReportRequest.getSizeOfDataChunkDownload());
                }
                finally { 
                  // hand the bytes read so far to the response
                  reportResp.setReportBytes(baout.toByteArray());
                }
              }
              /*
               * An output path was given: return it as the file id
               */
              else if (bipReportRequest.getReportOutputPath()!=null && !bipReportRequest.getReportOutputPath().equals(""))
  		reportResp.setReportFileID(bipReportRequest.getReportOutputPath());
            else {
          // otherwise put the whole data into the response as bytes
                baout = new ByteArrayOutputStream();
                IOUtil.readWrite(fstream, baout, false, false);
      byte[] binarybytes = baout.toByteArray();
                reportResp.setReportBytes(binarybytes);
      // drop the local reference after use
      binarybytes=null;
            }
    }  // End of Try 
    catch(DataException de)
    {
      throw new OperationFailedException("PublicReportServiceImpl::generateReportXMLData Failure due to unable to access and " + de);
    }
    catch(CreateException ce)
    {
      throw new OperationFailedException("PublicReportServiceImpl::generateReportXMLData Failure due to unable to Access and " + ce);
    }
    catch(IOException ioe)
    {
      throw new OperationFailedException("PublicReportServiceImpl::getReportXMLData Failure due to " + ioe);
    }
    catch(XDOException xdoe)
    {
      throw new OperationFailedException("PublicReportServiceImpl::getReportXMLData Failure due to "  + xdoe);
    }
    finally
    {
      IOUtil.closeOutputStream(fout);
      IOUtil.closeInputStream(stream);
      IOUtil.closeOutputStream(baout);
      IOUtil.closeOutputStream(os);
      IOUtil.closeInputStream(fstream);
      IOUtil.closeInputStream(chunkfstream);
    } // End of Finally block
      
    endTm       = System.currentTimeMillis();
    elapseTm = endTm - startTm;
    if(Logger.isEnabled(1))
        Logger.log("PublicReportService::getReportXMLData FINISH and Return generated XMLData --- Time Elapse = "+elapseTm, 1);
    return reportResp;
       
  }  // end of method -- getReportXMLData()
  
  /** 
   *   2) generateReportDefinition will do the following:
   
     a)  Validate the reportAbsolutePath Parameter.
         1. If null or blank ==> invalid Parameters exception
     b) load the report and build its ReportDefinition
  */
  public ReportDefinition generateReportDefinition(ServerSession sess, String reportAbsPath) throws OperationFailedException,InvalidParametersException
  {

    // a. Validate the reportAbsolutePath Parameter
    if(reportAbsPath == null || reportAbsPath.equals(""))
    {
      Logger.log("PublicReportService::generateReportDefinition Failure: Due to Empty ReportAbsolutePath", 1);
      throw new InvalidParametersException("PublicReportService::generateReportDefinition Failure: Due to Empty ReportAbsolutePath");
    }

    // b. Normalize the reportAbsolutePath Parameter
    reportAbsPath = util.convertReportAbsPath(reportAbsPath);
    oracle.xdo.server.Report report = null;
    try
    {
      report = sess.getReport(reportAbsPath);
    }
    catch(ReportException re)
    {
      Logger.log("PublicReportService::generateReportDefinition for reportAbsolutePath ["+reportAbsPath+"] Failure", re);
      throw new OperationFailedException("PublicReportService::generateReportDefinition for reportAbsolutePath ["+reportAbsPath+"] Failure: Due to " + re);
    }

    ReportDefinition reportDefn = new ReportDefinition();

    oracle.xdo.servlet.Report servletReport = null;
 
    try {
      servletReport = oracle.xdo.servlet.ReportRepository.getReport(reportAbsPath);
        
    }
    catch(CreateException ce)
    {
      Logger.log("PublicReportService::generateReportDefinition for reportAbsolutePath ["+reportAbsPath+"] Failure", ce);
    throw new OperationFailedException("PublicReportService::generateReportDefinition for reportAbsolutePath ["+reportAbsPath+"] Failure: Due to " + ce);
    }
      
 
    ReportContext ctx = servletReport.getReportContext();
     
     // support report translation and get reportDescription/reportDefnTitle
    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
 
    String uiLocale = user.getProperty("USER_UI_LOCALE");
    if (uiLocale == null) {
     uiLocale = user.getProperty("USER_REPORT_LOCALE");
    }

    ReportTranslation translation = null;
    if (uiLocale != null && uiLocale.length() > 0) {
      translation = ctx.getTranslation(NLSUtils.getUILocale(uiLocale));
    }  

    reportDefn.setReportName(util.getReportName(reportAbsPath));   

    oracle.xdo.servlet.resources.catalog.Report r = null;
    try
    {
      r = servletReport.getCatalogObject();
      if(translation != null) {
        reportDefn.setReportDescription(translation.getTranslation("desc"));
        reportDefn.setReportDefnTitle(translation.getTranslation("title")); 			
      }
      else {
        reportDefn.setReportDescription(r.getDescription());
        reportDefn.setReportDefnTitle(ctx.getTitle()) ;      
      }      
      reportDefn.setReportType(ctx.getType());
      reportDefn.setDataModelURL(ctx.getDataModelURL());
      reportDefn.setControledByExtApp("true".equalsIgnoreCase(ctx.getProperty("controledByExtApp")) ? true : false);

      util.getAllTemplateList(r);
    }
    catch(IOException ioe)
    {
      Logger.log("PublicReportService::generateReportDefinition for reportAbsolutePath ["+reportAbsPath+"] Failure", ioe);
      throw new OperationFailedException("PublicReportService::generateReportDefinition for reportAbsolutePath ["+reportAbsPath+"] Failure: Due to " + ioe);
    }
    catch(Exception e)
    {
      Logger.log("PublicReportService::generateReportDefinition for reportAbsolutePath ["+reportAbsPath+"] Failure", e);
      throw new OperationFailedException("PublicReportService::generateReportDefinition for reportAbsolutePath ["+reportAbsPath+"] Failure: Due to " + e);
    }

    if (r != null) {
      reportDefn.setESSJobName(r.getEssJobName());
      reportDefn.setESSPackageName(r.getEssPackageName());
    }
      
    
    
 
    LayoutTemplate layout = null;
    TemplateFormatsLabelValues[] listOfTempLabelVals  = null; // One template has multiple formats
    /* 
     * retrieve all the templates associated with the reportAbsoluePath along 
     * with these templates output formats label, value pairs
     */
    if(report.getTemplateIds() != null && report.getTemplateIds().length > 0)
    {
      // one TemplateFormatsLabelValues object per template
      listOfTempLabelVals = new TemplateFormatsLabelValues[report.getTemplateIds().length];
      for(int i = 0; i < report.getTemplateIds().length ; i++)
      {
        layout = ctx.getTemplate(report.getTemplateIds()[i]);

        // get contexts output formats as default template formats/label-pair
        String[][] formats = layout.getFormats();
        if(formats == null)
          formats = ctx.getOutputFormats();
   
        TemplateFormatsLabelValues tempLabelVals = null;
        if(formats != null)
        {
          tempLabelVals = new TemplateFormatsLabelValues();   
            
          //get template formats/label pairs
          TemplateFormatLabelValue[] vals = new TemplateFormatLabelValue[formats.length];
          
          for(int j = 0; j < formats.length; j++)
          {
            vals[j] = new TemplateFormatLabelValue(formats[j][0], formats[j][1]);
          } // end of formats loop

          tempLabelVals.setListOfTemplateFormatLabelValue(vals);
          tempLabelVals.setTemplateID(report.getTemplateIds()[i]);
          tempLabelVals.setTemplateURL(layout.getURL());
          tempLabelVals.setTemplateType(layout.getType());
          tempLabelVals.setDefault(layout.isDefault()); 
          tempLabelVals.setApplyStyleTemplate(!layout.isMasterTemplateDisabled());
          tempLabelVals.setActive(layout.isVisible());   
          tempLabelVals.setViewOnline(layout.isTabDisplay());
         
          tempLabelVals.setTemplateDefaultLocale(layout.getLocale()); 
          tempLabelVals.setTemplateBaseLocale(layout.getBaseLocale());

          String defaultLocale = layout.getLocale() != null && !layout.getLocale().equals("")? 
layout.getLocale(): null;
          String[] locales = util.extractTemplateLocales(r, layout.getURL(), defaultLocale);
          Logger.log("Template's locale = " + layout.getLocale(), 1);

          if(locales != null)
            tempLabelVals.setTemplateAvailableLocales(locales);

        } // end of if formats != null
        
        listOfTempLabelVals[i] = tempLabelVals;
      } // end of template loop 
    
      reportDefn.setListOfTemplateFormatsLabelValues(listOfTempLabelVals);
    }

    


    // a. get Report's Attributes values and set up onto ReportDefinition
    boolean isOnline = "true".equals(ctx.getProperty("online")) ? true : false;
    boolean isAutoRun = "true".equals(ctx.getProperty("autoRun")) ? true : false;
    boolean isShowControls = "true".equals(ctx.getProperty("showControls")) ? true : false;
    boolean isOpenLinkInNewWindow = "true".equals(ctx.getProperty("openLinkInNewWindow")) ? true : false;
    boolean isDiagnostics = "true".equals(ctx.getProperty("diagnostics")) ? true : false;
    boolean isCacheDocument = "true".equals(ctx.getProperty("cacheDocument")) ? true : false;
    boolean isShowReportLinks = "true".equals(ctx.getProperty("showReportLinks")) ? true : false;
    int parameterColumns = 2;
    
    if(ctx.getProperty("parameterColumns") != null && !ctx.getProperty("parameterColumns").equals(""))
      parameterColumns = Integer.parseInt(ctx.getProperty("parameterColumns"));
    
    reportDefn.setOnLine(isOnline);
    reportDefn.setAutoRun(isAutoRun);
    reportDefn.setShowControls(isShowControls);
    reportDefn.setOpenLinkInNewWindow(isOpenLinkInNewWindow);
    reportDefn.setDiagnostics(isDiagnostics);
    reportDefn.setCacheDocument(isCacheDocument);
    reportDefn.setShowReportLinks(isShowReportLinks);
    reportDefn.setParameterColumns(parameterColumns);
    
   
    // b. get Report's ParameterDefinitions values
    ParamNameValue[] params =  null;

    try
    {
      oracle.xdo.server.ParameterDefinition[] pd = report.getParameterDefinitions();
      if(pd != null)
      {
        if(pd.length > 0)
          params = new ParamNameValue[pd.length];
 
        for(int i = 0; i < pd.length; i++)
        {
          params[i] = new ParamNameValue();
          params[i].setName(pd[i].getName());
          params[i].setMultiValuesAllowed(pd[i].isMultiValued());
          try 
          { 
            params[i].setValues(pd[i].getAvailableValues( null));
          } 
          catch(ServerException se)
          {
            Logger.log(se);
            throw new OperationFailedException("PublicReportService::generateReportDefinition Failure: Due to getAvailableValues for Parameter [" + pd[i].getName() + "], " + se);
          }
        } // end of for 
      } // end of if != null
    } // end of Try
    finally
    {
      ConnectionMap.releaseConnections((ConnectionMap) DataSourceConnections.get());
    } // end of finally
     
    reportDefn.setParameterNames(ctx.getParameterNames() != null && ctx.getParameterNames().length > 0 ? ctx.getParameterNames() : null);
    reportDefn.setDefaultOutputFormat(ctx.getDefaultOutputFormat());
    reportDefn.setDefaultTemplateId(ctx.getDefaultTemplate() != null ? ctx.getDefaultTemplate().getName() : null);
    reportDefn.setTemplateIds(ctx.getTemplateNames() != null && ctx.getTemplateNames().length > 0? ctx.getTemplateNames() : null);


    /* b.
    a) Get the ParameterDefinition from ReportContext 
    b) then get the params[] 
       1. get and set the ui-type   
       2. get and set the ui-size   
       supported uitypes are Text, Menu, Date, Search, Hidden
    */ 
    ParameterDefinition[] parameters = null;
    parameters = ctx.getParameterDefinitions();

    if(parameters != null &&  params != null && params.length != 0)
    {
      for(int i = 0; i < parameters.length && i < params.length; i++)
      {
        // get and set the ui-type and size as well
        if (parameters[i] instanceof oracle.xdo.servlet.TextInputParameterDefinition)
        {
          params[i].setUIType("Text");
          params[i].setRefreshParamOnChange(parameters[i].isSubmitOnChange());         
          params[i].setFieldSize(((oracle.xdo.servlet.TextInputParameterDefinition)parameters[i]).getSize()+"");
        }
        else if (parameters[i] instanceof oracle.xdo.servlet.SelectParameterDefinition)
        {
          params[i].setUIType("Menu");
          params[i].setRefreshParamOnChange(parameters[i].isSubmitOnChange());       
          params[i].setUseNullForAll(((oracle.xdo.servlet.SelectParameterDefinition)parameters[i]).useNullForAll()); 
          params[i].setMultiValuesAllowed(((oracle.xdo.servlet.SelectParameterDefinition)parameters[i]).isMultiple());
        }
        else if(parameters[i] instanceof oracle.xdo.servlet.DateParameterDefinition)
        {
          params[i].setUIType("Date");
          params[i].setDateFormatString(((oracle.xdo.servlet.DateParameterDefinition)parameters[i]).getSize()+"");
          
          params[i].setDateFormatString(((oracle.xdo.servlet.DateParameterDefinition)parameters[i]).getDateStyle());
          params[i].setDateFrom(((oracle.xdo.servlet.DateParameterDefinition)parameters[i]).getMinValue()); 
          params[i].setDateTo(((oracle.xdo.servlet.DateParameterDefinition)parameters[i]).getMaxValue()); 
        }
        else if (parameters[i] instanceof oracle.xdo.servlet.SearchLovParameterDefinition)
        {
          params[i].setUIType("Search"); 
        }
        else if (parameters[i] instanceof oracle.xdo.servlet.HiddenParameterDefinition)
        {
          params[i].setUIType("Hidden");
        }
         
      } // end of for loop
    } // End if

    // get the user-friendly names (label) for all params
    // Step 1) create oracle.xdo.server.ReportRequest
    oracle.xdo.server.ReportRequest reportRequest = sess.createReportRequest(reportAbsPath);

    if(reportRequest == null)
    {
      Logger.log("PublicReportServiceImpl::generateReportDefinition Failure: Due to unable to create ReportRequest for [" + reportAbsPath + "]", 5);
      throw new OperationFailedException("PublicReportServiceImpl::generateReportDefinition Failure: Due to unable to create ReportRequest for [" + reportAbsPath + "]");
    }

    oracle.xdo.servlet.ReportRequest servletRequest = (oracle.xdo.servlet.ReportRequest)reportRequest;
    Parameter[] pms =  null;
 
    try
    {
      pms = servletReport.getParameters(servletRequest);
    }
    catch(oracle.xdo.servlet.ReportException re)
    {
      Logger.log("PublicReportService::generateReportParametersDefinition Failure", re);
      throw new OperationFailedException("PublicReportService::generateReportParametersDefinition Failure: Due to " + re);
    }
    finally
    {
      ConnectionMap.releaseConnections((ConnectionMap) DataSourceConnections.get());
    }     
         
    // Step 2) set params' label and value 
    if(pms != null &&  params != null && params.length != 0)
    {
      oracle.xdo.servlet.SelectParameter sp = null;
      oracle.xdo.servlet.SearchLovParameter searchSp = null;
      oracle.xdo.servlet.TextInputParameter tip = null; 
      oracle.xdo.servlet.DateParameter dp = null;
      String pPrompt = null;
      boolean hasAll =  false;
      for(int i = 0; i < pms.length && i < params.length; i++)
      {
        params[i].setDataType(pms[i].getDataType());
        params[i].setDefaultValue(pms[i]. getDefaultValue());
        
        // get parameter's label 
        if(pms[i].isSelect())
        {
          sp = (oracle.xdo.servlet.SelectParameter)pms[i];
          pPrompt = sp.getPrompt();
          hasAll =  sp.hasAll();
          
          params[i].setLabel(pPrompt);
          params[i].setSelectAll(hasAll);
          params[i].setLovLabels(sp.getLabels());
        }
        else if(pms[i].isInput())
        {
          tip = (oracle.xdo.servlet.TextInputParameter)pms[i];
          pPrompt = tip.getPrompt();
          
          params[i].setLabel(pPrompt);
        }
        else if(pms[i] instanceof oracle.xdo.servlet.DateParameter)
        {
          dp = (oracle.xdo.servlet.DateParameter)pms[i];
          pPrompt = dp.getPrompt();  
          params[i].setLabel(pPrompt);
        }
        else if(pms[i] instanceof oracle.xdo.servlet.SearchLovParameter)
        {
          searchSp = (oracle.xdo.servlet.SearchLovParameter)pms[i]; 
          pPrompt = searchSp.getPrompt();
          params[i].setLabel(pPrompt); 
          params[i].setLovLabels(searchSp.getLabels());
        }
      } // End of for loop 
    } // End If
     
    if(params != null && params.length != 0)
      reportDefn.setReportParameterNameValues(params);
    
    return reportDefn;
  } // end of method -- generateReportDefinition
}
