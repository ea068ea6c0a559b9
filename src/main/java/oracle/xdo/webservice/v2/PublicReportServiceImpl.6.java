package oracle.xdo.webservice.v2;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.DataProcessor;
import oracle.xdo.server.Report;
import oracle.xdo.server.ReportException;
import oracle.xdo.server.ServerException;
import oracle.xdo.server.ServerSession;
import oracle.xdo.service.util.XMLUtil;
import oracle.xdo.servlet.APIRequest;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.DateParameter;
import oracle.xdo.servlet.DateParameterDefinition;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.HiddenParameterDefinition;
import oracle.xdo.servlet.LayoutTemplate;
import oracle.xdo.servlet.Parameter;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.ReportTranslation;
import oracle.xdo.servlet.SearchLovParameter;
import oracle.xdo.servlet.SearchLovParameterDefinition;
import oracle.xdo.servlet.SelectParameter;
import oracle.xdo.servlet.SelectParameterDefinition;
import oracle.xdo.servlet.TextInputParameter;
import oracle.xdo.servlet.TextInputParameterDefinition;
import oracle.xdo.servlet.data.ConnectionMap;
import oracle.xdo.servlet.data.DataSourceConnections;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.catalog.DataModel;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.webservice.TemplateFormatLabelValue;
import oracle.xdo.webservice.exception.AccessDeniedException;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;
import oracle.xdo.webservice.util.WSUtil;

/**
 * Web-service operations that describe a report (mobile app definition, sample data, XML schema,
 * template bytes), each keyed by a report absolute path.
 */
public class PublicReportServiceImpl {
    private WSUtil util = new WSUtil();

    /**
     * Builds a MobileAppDefinition from two views of the same path: the session Report (template
     * ids, parameter values) and the repository Report (context, catalog object, parameter UI). A
     * null or empty path throws InvalidParametersException. Lookup failures are wrapped in
     * OperationFailedException.
     */
    public MobileAppDefinition generateMobileAppDefinition(ServerSession sess, 
                                                 String reportAbsPath) 
    throws OperationFailedException, InvalidParametersException {
        
        if(reportAbsPath == null || reportAbsPath.equals("")) {
           Logger.log("PublicReportService::generateReportDefinition Failure: Due to Empty ReportAbsolutePath", 5);
           throw new InvalidParametersException("PublicReportService::generateReportDefinition Failure: Due to Empty ReportAbsolutePath");
        }
        
        // Every later lookup, name and log message uses the converted path, not the caller's
        // string.
        String convertedReportPathValue = util.convertReportAbsPath(reportAbsPath);
        reportAbsPath = convertedReportPathValue;

        Report report = null;

        try {
            report = sess.getReport(reportAbsPath);
        } catch (ReportException re) {
            Logger.log("PublicReportService::generateReportDefinition for reportAbsolutePath ["+reportAbsPath+"] Failure", re);
            throw new OperationFailedException("PublicReportService::generateReportDefinition for reportAbsolutePath ["+reportAbsPath+"] Failure: Due to " + re);
        }

        MobileAppDefinition reportDefn =
            new MobileAppDefinition();

        oracle.xdo.servlet.Report servletReport =
            null;
        try {
            servletReport = ReportRepository.getReport(reportAbsPath);
        } catch (CreateException ce) {
            Logger.log("PublicReportService::generateReportDefinition for reportAbsolutePath ["+reportAbsPath+"] Failure", ce);
            throw new OperationFailedException("PublicReportService::generateReportDefinition for reportAbsolutePath ["+reportAbsPath+"] Failure: Due to " + ce);

        }

        ReportContext ctx =
            servletReport.getReportContext();

        // Internationalization and Multilingual Support
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        // The UI locale falls back to the report locale. A translation is looked up only for a
        // non-empty value. Without one, the catalog description and context title are used instead
        // of the translated "desc" and "title".
        String uiLocale = user.getProperty("USER_UI_LOCALE");
        if (uiLocale == null) {
          uiLocale = user.getProperty("USER_REPORT_LOCALE");
        }
        ReportTranslation translation = null;
        if (uiLocale != null &&
            uiLocale.length() > 0) {
          translation =
              ctx.getTranslation(NLSUtils.getUILocale(uiLocale));
        }

        reportDefn.setReportName(util.getReportName(reportAbsPath));

        oracle.xdo.servlet.resources.catalog.Report catalogReport =
            null;
        try {
            catalogReport =
                    servletReport.getCatalogObject();
            if (translation != null) {
              reportDefn.setReportDescription(translation.getTranslation("desc"));
              reportDefn.setReportDefnTitle(translation.getTranslation("title"));
            } else {
              reportDefn.setReportDescription(catalogReport.getDescription());
              reportDefn.setReportDefnTitle(ctx.getTitle());
            }
            reportDefn.setReportType(ctx.getType());
            reportDefn.setDataModelURL(ctx.getDataModelURL());
            // Matched ignoring case, so "TRUE" counts. The flags further down match only the exact
            // lowercase "true".
            reportDefn.setControledByExtApp("true".equalsIgnoreCase(ctx.getProperty("controledByExtApp")));
                                
            // preload the template list of the catalog report
            util.getAllTemplateList(catalogReport);

        } catch (IOException ioe) {
            Logger.log("PublicReportService::generateReportDefinition for reportAbsolutePath ["+reportAbsPath+"] Failure", ioe);
            throw new OperationFailedException("PublicReportService::generateReportDefinition for reportAbsolutePath ["+reportAbsPath+"] Failure: Due to " + ioe);
        } catch (Exception e) {
            Logger.log("PublicReportService::generateReportDefinition for reportAbsolutePath ["+reportAbsPath+"] Failure", e);
            throw new OperationFailedException("PublicReportService::generateReportDefinition for reportAbsolutePath ["+reportAbsPath+"] Failure: Due to " + e);
        }
        
        // ESS job and package names are copied only when the catalog object was obtained.
        if (catalogReport != null) {
            reportDefn.setESSJobName(catalogReport.getEssJobName());
            reportDefn.setESSPackageName(catalogReport.getEssPackageName());
        }
        
        LayoutTemplate layout = null;

        MobileTemplateFormatsLabelValues[] listOfTempLabelVals = null;

        // listOfTempLabelVals runs parallel to report.getTemplateIds(). An entry stays null when
        // neither the layout nor the context supplies output formats.
        if (report.getTemplateIds() != null &&
            report.getTemplateIds().length > 0) {
            listOfTempLabelVals =
                    new MobileTemplateFormatsLabelValues[report.getTemplateIds().length];

            for (int i = 0; i < report.getTemplateIds().length; i++) {
                layout =
                        ctx.getTemplate(report.getTemplateIds()[i]);
                
                String[][] formats =
                    layout.getFormats();
                if (formats == null) {
                    formats =
                            ctx.getOutputFormats();
                }
                MobileTemplateFormatsLabelValues tempLabelVals =
                    null;
                if (formats != null) {
                    tempLabelVals =
                            new MobileTemplateFormatsLabelValues();

                    TemplateFormatLabelValue[] vals =
                        new TemplateFormatLabelValue[formats.length];
                    // Each format row supplies its first two columns to TemplateFormatLabelValue,
                    // so every row needs at least two entries.
                    for (int j = 0; j < formats.length; j++) {
                        vals[j] =
                                new TemplateFormatLabelValue(formats[j][0], formats[j][1]);
                    }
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
                    tempLabelVals.setTemplateDeviceType(layout.getDeviceType());
                    // An empty template locale is passed on as null so that extractTemplateLocales
                    // gets no empty default.
                    String defaultLocale = (layout.getLocale() != null && !layout.getLocale().equals("")) ? layout.getLocale() : null;
                    String[] locales = util.extractTemplateLocales(catalogReport, layout.getURL(), defaultLocale);
                    Logger.log("Template's locale = " + layout.getLocale(), 1);
                    // Available locales are set only when extraction returns a non-null array.
                    if (locales != null)
                        tempLabelVals.setTemplateAvailableLocales(locales);
                }
                listOfTempLabelVals[i] =
                        tempLabelVals;

            }
            reportDefn.setListOfTemplateFormatsLabelValues(listOfTempLabelVals);
        }

        // A missing property, or any value other than exactly "true", gives false.
        boolean isOnline =
            "true".equals(ctx.getProperty("online"));
        boolean isAutoRun =
            "true".equals(ctx.getProperty("autoRun"));
        boolean isShowControls =
            "true".equals(ctx.getProperty("showControls"));
        boolean isOpenLinkInNewWindow =
            "true".equals(ctx.getProperty("openLinkInNewWindow"));
        boolean isDiagnostics =
            "true".equals(ctx.getProperty("diagnostics"));
        boolean isCacheDocument =
            "true".equals(ctx.getProperty("cacheDocument"));
        boolean isShowReportLinks =
            "true".equals(ctx.getProperty("showReportLinks"));
        // The column count defaults to 2 when the property is missing or empty. A non-numeric
        // value such as "two" makes Integer.parseInt throw NumberFormatException, which is not
        // caught here.
        int parameterColumns = 2;
        if (ctx.getProperty("parameterColumns") != null &&
            !ctx.getProperty("parameterColumns").equals("")) {
            parameterColumns =
                    Integer.parseInt(ctx.getProperty("parameterColumns"));
        }
        reportDefn.setOnLine(isOnline);
        reportDefn.setAutoRun(isAutoRun);
        reportDefn.setShowControls(isShowControls);
        reportDefn.setOpenLinkInNewWindow(isOpenLinkInNewWindow);
        reportDefn.setDiagnostics(isDiagnostics);
        reportDefn.setCacheDocument(isCacheDocument);
        reportDefn.setShowReportLinks(isShowReportLinks);
        reportDefn.setParameterColumns(parameterColumns);
        
        ParamNameValue[] params =
            null;
        
        ConnectionMap cMap =
            null;
        // The finally block releases the map from DataSourceConnections.get() even when
        // getAvailableValues fails. The lookup's OperationFailedException still reaches the
        // caller.
        try {
            // ESProxyLookupDef to get parameter's LOV values if exists
            oracle.xdo.server.ParameterDefinition[] pd =
                report.getParameterDefinitions();
            // params stays null when there are no definitions. With zero length the loop does not
            // run, so the null array is never indexed.
            if (pd != null) {
                if (pd.length > 0)
                    params =
                            new ParamNameValue[pd.length];

                for (int i = 0; i < pd.length; i++) {
                    params[i] =
                            new ParamNameValue();
                    params[i].setName(pd[i].getName());
                    params[i].setMultiValuesAllowed(pd[i].isMultiValued());
                    try {
                        // This multi-value flag is overwritten later for select parameters by
                        // SelectParameterDefinition.isMultiple().
                        params[i].setValues(pd[i].getAvailableValues(null));
                    } catch (ServerException se) {
                        Logger.log(se);
                        throw new OperationFailedException("PublicReportService::generateReportDefinition Failure: Due to getAvailableValues for Parameter ["+pd[i].getName()+"], " + se);
                    }
                }
            }
        }finally {
            cMap =
                    (ConnectionMap)DataSourceConnections.get();
            ConnectionMap.releaseConnections(cMap);
        }


        // An empty name array is sent as null, the same as a missing one. The template names below
        // follow the same rule.
        reportDefn.setParameterNames(ctx.getParameterNames() != null &&
                                                     ctx.getParameterNames().length >
                                                     0 ? ctx.getParameterNames() :
                                                     null);

        reportDefn.setDefaultOutputFormat(ctx.getDefaultOutputFormat());
        reportDefn.setDefaultTemplateId(ctx.getDefaultTemplate() !=
                                    null ? ctx.getDefaultTemplate().getName() :
                                    null);

        reportDefn.setTemplateIds(ctx.getTemplateNames() != null &&
                                                  ctx.getTemplateNames().length >
                                                  0 ? ctx.getTemplateNames() :
                                                  null);

        ParameterDefinition[] parameters =
            ctx.getParameterDefinitions();

        /************ Setting UI Type attribute for each parameter  STARTS ************/
        if (parameters != null && params != null && params.length != 0 ) { 
           // Pairs ctx.getParameterDefinitions() with the report's parameter definitions by
           // position, so both arrays must list parameters in the same order. The loop stops at
           // the shorter length, and params entries past that keep no UI type.
           for (int i = 0; (i < parameters.length) && ( i < params.length ); i++ ) {
                if (parameters[i] instanceof TextInputParameterDefinition) {
                    params[i].setUIType("Text"); 
                    params[i].setRefreshParamOnChange(parameters[i].isSubmitOnChange());  
                    params[i].setFieldSize(((TextInputParameterDefinition)parameters[i]).getSize()+"");  
                } else if (parameters[i] instanceof SelectParameterDefinition) {
                    params[i].setUIType("Menu");  
                    params[i].setRefreshParamOnChange(parameters[i].isSubmitOnChange());
                    params[i].setUseNullForAll(((SelectParameterDefinition)parameters[i]).useNullForAll()); 
                    params[i].setMultiValuesAllowed(((SelectParameterDefinition)parameters[i]).isMultiple());
                } else if (parameters[i] instanceof DateParameterDefinition) {
                    params[i].setUIType("Date"); 
                    params[i].setDateFormatString(((DateParameterDefinition)parameters[i]).getSize()+"");  
                    params[i].setDateFormatString(((DateParameterDefinition)parameters[i]).getDateStyle());
                    params[i].setDateFrom(((DateParameterDefinition)parameters[i]).getMinValue());
                    params[i].setDateTo(((DateParameterDefinition)parameters[i]).getMaxValue());
                } else if (parameters[i] instanceof SearchLovParameterDefinition) {
                    params[i].setUIType("Search"); 
                } else if (parameters[i] instanceof HiddenParameterDefinition) {
                    params[i].setUIType("Hidden");
                }
            }
        }
        /************ Setting UI Type attribute for each parameter  ENDS   ************/
        
        /************ Setting selectAll, label, & LOV label for each parameter  STARTS ************/
        Parameter[] pms =
            null;
        // A separate request is needed to resolve parameter prompts, labels and defaults. A null
        // request aborts with OperationFailedException.
        oracle.xdo.server.ReportRequest reportRequest                              =
                                    sess.createReportRequest(reportAbsPath);
        if (reportRequest == null) {
            Logger.log("PublicReportServiceImpl::generateReportDefinition Failure: Due to unable to create ReportRequest for ["+reportAbsPath+"]", 5);
            throw new OperationFailedException("PublicReportServiceImpl::generateReportDefinition Failure: Due to unable to create ReportRequest for ["+reportAbsPath+"]");
        }

        // The cast requires sess.createReportRequest to return a servlet ReportRequest, otherwise
        // a ClassCastException is thrown here. servletReport.getParameters needs that type.
        oracle.xdo.servlet.ReportRequest servletReportRequest                     =
                        (oracle.xdo.servlet.ReportRequest)reportRequest;
        try {
            pms =
                    servletReport.getParameters(servletReportRequest);
        } catch (oracle.xdo.servlet.ReportException re) {
            Logger.log("PublicReportService::generateReportParametersDefinition Failure",re);
            throw new OperationFailedException("PublicReportService::generateReportParametersDefinition Failure: Due to " + re);
        }finally {
            // Releases connections again, because getParameters may bind a new map after the first
            // release.
            cMap =
                    (ConnectionMap)DataSourceConnections.get();
            ConnectionMap.releaseConnections(cMap);
        }
        
        // Pairs pms with params by position, as above. Select and input are tested through
        // isSelect/isInput before the date and search instanceof checks. Any other parameter kind
        // keeps only its data type and default value.
        if (pms != null && params != null && params.length != 0 ) { 
           for (int i = 0; (i < pms.length) && ( i < params.length ); i++ ) {
               params[i].setDataType(pms[i].getDataType());
               params[i].setDefaultValue(pms[i].getDefaultValue()); 
               if (pms[i].isSelect()) {
                   SelectParameter sp = (SelectParameter)pms[i];
                   String pPrompt = sp.getPrompt();
                   boolean hasAll = sp.hasAll();
                   params[i].setLabel(pPrompt);
                   params[i].setSelectAll(hasAll);
                   params[i].setLovLabels(sp.getLabels());
               } else if (pms[i].isInput()) {
                   TextInputParameter tip = (TextInputParameter)pms[i];
                   String pPrompt = tip.getPrompt();
                   params[i].setLabel(pPrompt);
               } else if (pms[i] instanceof DateParameter) {
                   DateParameter dp = (DateParameter)pms[i];
                   String pPrompt = dp.getPrompt();
                   params[i].setLabel(pPrompt);
               } else if (pms[i] instanceof SearchLovParameter) {
                   SearchLovParameter sp = (SearchLovParameter)pms[i];
                   String pPrompt = sp.getPrompt();
                   params[i].setLabel(pPrompt);
                   params[i].setLovLabels(sp.getLabels());
               }
           }
       }
        /************ Setting selectAll, label, & LOV label for each parameter  ENDS ************/
       
        if(params != null && params.length != 0 )
           reportDefn.setReportParameterNameValues(params);  // setting actual value for reportParameterNameValues

        return reportDefn;
    }
    
    
    /*************************************************************************
     * 
     * Generate sample data of the data model of the given report as a byte array.
     * 
     * @param sess
     * @param reportAbsPath
     * @return
     * @throws OperationFailedException
     * @throws InvalidParametersException
     *************************************************************************/
    public byte[] generateReportSampleData(ServerSession sess, 
                                                    String reportAbsPath) 
    throws OperationFailedException, InvalidParametersException {
        
        if(reportAbsPath == null || reportAbsPath.equals("")) {
            Logger.log("PublicReportServiceImpl::generateReportSampleData Failure: Due to Empty ReportAbsolutePath", 5);
            
            throw new InvalidParametersException("PublicReportServiceImpl::generateReportSampleData Failure: Due to Empty ReportAbsolutePath");
        }
        
        String convertedReportPathValue = util.convertReportAbsPath(reportAbsPath);
        reportAbsPath = convertedReportPathValue;
        
        oracle.xdo.servlet.Report servletReport =
            null;
        try {
            servletReport = ReportRepository.getReport(reportAbsPath);
        } catch (CreateException ce) {
            Logger.log("PublicReportServiceImpl::generateReportSampleData for reportAbsolutePath ["+reportAbsPath+"] Failure", ce);
            throw new OperationFailedException("PublicReportServiceImpl::generateReportSampleData for reportAbsolutePath ["+reportAbsPath+"] Failure: Due to " + ce);
        }
        
        // Start and end times surround model loading and sample generation for the timing log.
        long startTime = System.currentTimeMillis();
        Logger.log("PublicReportServiceImpl: get sample data for report called...",
                   1);
        APIRequest request =
            new APIRequest();
        request.setReportAbsPath(reportAbsPath);
        request.setAttribute("_xf", "xml");
        ByteArrayOutputStream baos =
            null;

        ReportContext ctx =
            servletReport.getReportContext();
        String dataModelURL =
            null;
        // A report without a data model URL is rejected. The URL gets the same path conversion as
        // the report path.
        dataModelURL = ctx.getDataModelURL();
        
        Logger.log("PublicReportServiceImpl::generateReportSampleData dataModelURL = " + dataModelURL, 1);
        if (dataModelURL ==
            null) {

            throw new OperationFailedException("PublicReportServiceImpl::generateReportSampleData Failure: Couldn't get DataModelURL for Report ["+reportAbsPath+"]");
        }

        dataModelURL = util.convertReportAbsPath(dataModelURL);

        oracle.xdo.servlet.resources.catalog.CatalogService service =
            GlobalContext.getCatalogService();
        DataModel model = null;
        // An IOException is only logged at level 4. model then stays null and is still handed to
        // processSampleData.
        try {
            model = (DataModel)service.get(dataModelURL, Load.Entire);
        } catch (IOException e) {
        	Logger.log("PublicReportServiceImpl::generateReportSampleData for reportAbsolutePath ["+reportAbsPath+"] Failure: due to "+e, 4);
        }
        baos = util.processSampleData(model);
        // Closing a ByteArrayOutputStream has no effect on its contents, so toByteArray below
        // still returns the data.
        IOUtil.closeOutputStream(baos);

        long endTime = System.currentTimeMillis();
        Logger.log("SampleData generation time is: " +
                XMLUtil.getFormattedTime(startTime, endTime), 1);

        return baos != null ? baos.toByteArray() : null;
    }
    
    /*************************************************************************
     * 
     * Generate XSD of the data model of the given report as a byte array.
     * 
     * @param sess
     * @param reportAbsPath
     * @param locale
     * @return
     * @throws OperationFailedException
     * @throws InvalidParametersException
     *************************************************************************/
    public byte[] generateXDOSchema(ServerSession sess,
                                    String reportAbsPath,
                                    java.lang.String locale) 
    throws OperationFailedException, InvalidParametersException {
        
        if(reportAbsPath == null || reportAbsPath.equals("")) {
            Logger.log("PublicReportServiceImpl::generateXDOSchema Failure: Due to Empty ReportAbsolutePath", 5);
            throw new InvalidParametersException("PublicReportServiceImpl::generateXDOSchema Failure: Due to Empty ReportAbsolutePath");
        }
        
        String convertedReportPathValue = util.convertReportAbsPath(reportAbsPath);
        reportAbsPath = convertedReportPathValue;
        
        oracle.xdo.servlet.Report servletReport =
            null;
        try {
            servletReport = ReportRepository.getReport(reportAbsPath);
        } catch (CreateException ce) {
            Logger.log("PublicReportServiceImpl::generateXDOSchema Failure", ce);
            throw new OperationFailedException("PublicReportServiceImpl::generateXDOSchema Failure: Due to " + ce);
        }

        ReportContext ctx =
            servletReport.getReportContext();
        String dataModelURL =
            null;
        dataModelURL = ctx.getDataModelURL();
        Logger.log("PublicReportServiceImpl::generateXDOSchem dataModelURL = " +
                   dataModelURL, 1);
        if (dataModelURL == null) {
            throw new OperationFailedException("PublicReportServiceImpl::generateXDOSchema Failure: Couldn't get DataModelURL for Report ["+reportAbsPath+"]");
        }

        dataModelURL = util.convertReportAbsPath(dataModelURL);

        oracle.xdo.servlet.resources.catalog.CatalogService service =
            GlobalContext.getCatalogService();
        DataModel model = null;
        // An IOException here is only logged, and the method goes on with whatever model holds.
        try {
            model = (DataModel)service.get(dataModelURL, Load.Entire);
            
        } catch (IOException e) {
            Logger.log(e, 4);
        }

        DataProcessor dp =
            new DataProcessor();
        InputStream dataModelIS =
            model.getInputStream();
        ByteArrayOutputStream baos =
            new ByteArrayOutputStream();
        try {
            dp.setDataModel(dataModelIS);
            dp.setOutput(baos);
            dp.writeXMLSchema(3);
        } catch (XDOException xdoe) {
            Logger.log("PublicReportServiceImpl::generateXDOSchema Failure", xdoe);
            throw new OperationFailedException("PublicReportServiceImpl::generateXDOSchema Failure: Due to " + xdoe);
        } catch (Exception ge) {
            Logger.log("PublicReportServiceImpl::generateXDOSchema Failure",  ge);
            throw new OperationFailedException("PublicReportServiceImpl::generateXDOSchema Failure: Due to " + ge);
        } finally {
            // Both streams are closed before the bytes are read. That is valid because closing a
            // ByteArrayOutputStream keeps its buffer. A close failure throws and replaces any
            // exception from the try block.
            try {
                if (dataModelIS != null)
                    dataModelIS.close();
                if (baos != null)
                    baos.close();
            } catch (IOException fioe) {
                Logger.log("PublicReportServiceImpl::generateXDOSchema Failure", fioe);
                throw new OperationFailedException("PublicReportServiceImpl::generateXDOSchema Failure: Due to " + fioe);
            }
        }
        return baos != null ? baos.toByteArray() : null;
    }

    /*************************************************************************
     * 
     * Get Template Data
     * 
     * @param sess
     * @param reportAbsolutePath
     * @param templateID
     * @param locale
     * @throws AccessDeniedException
     * @throws OperationFailedException
     * @throws InvalidParametersException
     * @return
     *************************************************************************/
    public byte[] generateTemplateData(ServerSession sess,
                                       String reportAbsolutePath,
                                       String templateID,
                                       String locale) 
    throws AccessDeniedException, OperationFailedException, InvalidParametersException {       
        
        Report report = null;

        try {
            report = sess.getReport(reportAbsolutePath);
        } catch (ReportException re) {
            Logger.log("PublicReportService::generateTemplateData Failure", re);
            throw new OperationFailedException("PublicReportService::generateTemplateData Failure: Due to " + re);
        }
        
        Locale loc = null;
        if(locale != null && !locale.isEmpty())
          loc = ResourceServiceUtil.toLocale(locale);
        
        InputStream is = report.getTemplateContent(templateID, loc);
        byte[] retBytes =null;
        if(is !=null){
          // The stream is closed whether or not reading succeeds. A read failure is printed and
          // rethrown as OperationFailedException.
          try{
             retBytes = util.inputStreamToBytes(is);
            }catch(IOException ioe){
             ioe.printStackTrace();
             throw new OperationFailedException(ioe);
            }finally{
                IOUtil.closeInputStream(is);
            }
        }
        return retBytes;
    }

}
