package oracle.xdo.webservice.v2;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.semantic.Connection;
import oracle.xdo.semantic.Cube;
import oracle.xdo.server.Item;
import oracle.xdo.server.Report;
import oracle.xdo.server.ReportException;
import oracle.xdo.server.ServerException;
import oracle.xdo.server.ServerSession;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.DateParameter;
import oracle.xdo.servlet.DateParameterDefinition;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.HiddenParameterDefinition;
import oracle.xdo.servlet.LayoutTemplate;
import oracle.xdo.servlet.Parameter;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.SearchLovParameter;
import oracle.xdo.servlet.SearchLovParameterDefinition;
import oracle.xdo.servlet.SelectParameter;
import oracle.xdo.servlet.SelectParameterDefinition;
import oracle.xdo.servlet.TextInputParameter;
import oracle.xdo.servlet.TextInputParameterDefinition;
import oracle.xdo.servlet.data.ConnectionMap;
import oracle.xdo.servlet.data.DataSourceConnections;
import oracle.xdo.servlet.dataengine.SemanticCatalogUtil;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.template.RTFProcessor;
import oracle.xdo.webservice.ItemData;
import oracle.xdo.webservice.exception.AccessDeniedException;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;
import oracle.xdo.webservice.util.WSUtil;

public class PublicReportServiceImpl {

    private WSUtil util = new WSUtil();

    /**
     * Generate list of locales available of given template within a report
     */
    public String[] generateTemplateAvailableLocales(ServerSession sess,
            String reportAbsolutePath, String templateID)
                         throws AccessDeniedException, OperationFailedException,
                         InvalidParametersException {
      oracle.xdo.servlet.Report servletReport = null;
      try {
        servletReport = ReportRepository.getReport(reportAbsolutePath);
      } catch (CreateException ce) {
        Logger.log("PublicReportServiceImpl::generateTemplateAvailableLocales for reportAbsolutePath [" +
                   reportAbsolutePath + "] Failure", ce);
        throw new OperationFailedException("PublicReportServiceImpl::generateTemplateAvailableLocales for reportAbsolutePath [" +
                   reportAbsolutePath + "] Failure: Due to " + ce);
      }
      ReportContext ctx = servletReport.getReportContext();
      LayoutTemplate layout = null;
      if (templateID != null && !"".equals(templateID)) {
        layout = ctx.getTemplate(templateID);
      } else {
        layout = ctx.getDefaultTemplate();
      }
      oracle.xdo.servlet.resources.catalog.Report r = null;
      r = servletReport.getCatalogObject();
      if (layout != null) {
        String defaultLocale =
          (layout.getLocale() != null && !layout.getLocale().equals("")) ?
            layout.getLocale() : null;
        String[] locales =
          util.extractTemplateLocales(r, layout.getURL(), defaultLocale);
        Logger.log("Template's locale = " + layout.getLocale(),
                   1);
        return locales;
      }
      return null;
    }

    /**
     * Generate list of XLIFF files available for the given RTF template inside given report
     */
    public String[] generateTemplateAvailableXLIFFs(ServerSession sess,
                                    String reportAbsolutePath, String templateID)
                         throws AccessDeniedException, OperationFailedException,
                         InvalidParametersException {
      oracle.xdo.servlet.Report servletReport = null;
      try {
        servletReport = ReportRepository.getReport(reportAbsolutePath);
      } catch (CreateException ce) {
        Logger.log("PublicReportServiceImpl::generateTemplateAvailableXLIFFs for reportAbsolutePath [" +
                   reportAbsolutePath + "] Failure", ce);
        throw new OperationFailedException("PublicReportServiceImpl::generateTemplateAvailableXLIFFs for reportAbsolutePath [" +
                   reportAbsolutePath + "] Failure: Due to " + ce);
      }
      ReportContext ctx = servletReport.getReportContext();
      LayoutTemplate layout = null;
      if (templateID != null && !"".equals(templateID)) {
        layout = ctx.getTemplate(templateID);
      } else {
        layout = ctx.getDefaultTemplate();
      }
      oracle.xdo.servlet.resources.catalog.Report r = null;
      r = servletReport.getCatalogObject();
      if (layout != null) {
        String[] locales =
          util.extractTemplateXLIFFs(r, layout.getURL());
        Logger.log("Template's locale = " + layout.getLocale(),
                   1);
        return locales;
      }
      return null;
    }

    // This method provides a comprehensive list of report parameters
    // with all the information required to build the UI
    public ParamNameValues generateReportParametersDefinition(ServerSession sess,
                                                            ReportRequest bipReportRequest)
                      throws OperationFailedException,
                             InvalidParametersException {
      Logger.log("PublicReportService::generateReportParametersDefinition BEGIN",
                 1);
      String reportAbsPath = bipReportRequest.getReportAbsolutePath();
      // Validate report absolute path
      if (reportAbsPath == null || reportAbsPath.equals("")) {
        Logger.log("PublicReportService::generateReportParametersDefinition failed: due to EMPTY Report Absolute Path",
                   5);
        throw new InvalidParametersException("PublicReportService::generateReportParametersDefinition failed: due to EMPTY Report Absolute Path");
      } else {
        reportAbsPath = util.convertReportAbsPath(reportAbsPath);
      }
      Logger.log("ReportAbsPath = " + reportAbsPath, 1);
      Report report = null;
      oracle.xdo.servlet.Report ser;
      try {
        report = sess.getReport(reportAbsPath);
        ser = null;
      } catch (ReportException re) {
        Logger.log(re);
        throw new OperationFailedException("PublicReportService::generateReportParametersDefinition Failure: Due to " +
                                           re);
      }
      try {
        ser = ReportRepository.getReport(reportAbsPath);
      } catch (CreateException ce) {
        Logger.log("PublicReportService::generateReportParametersDefinition Failure",
                   ce);
        throw new OperationFailedException("PublicReportService::generateReportParametersDefinition Failure: Due to " +
                                           ce);
      }

      ReportContext ctx = ser.getReportContext();

      oracle.xdo.server.ReportRequest reportRequest =
        this.transformReportRequest(sess, bipReportRequest, report, ctx);

      oracle.xdo.servlet.ReportRequest servletReportRequest =
        (oracle.xdo.servlet.ReportRequest)reportRequest;

      ParamNameValue[] params = null;
      oracle.xdo.server.ParameterDefinition[] pd =
        report.getParameterDefinitions();
      try {
        if (pd != null) {
          if (pd.length > 0) {
            params = new ParamNameValue[pd.length];
          }
          for (int i = 0; i < pd.length; i++) {
            params[i] = new ParamNameValue();
            params[i].setName(pd[i].getName());
            params[i].setMultiValuesAllowed(pd[i].isMultiValued());
            try {
              params[i].setValues(pd[i].getAvailableValues(reportRequest));
            } catch (ServerException se) {
              Logger.log(se);
              throw new OperationFailedException("PublicReportService::generateReportParametersDefinition Failure: Due to getAvailableValues for Parameter [" +
                                                 pd[i].getName() + "], " + se);
            }
          }
        }
      } finally {
        ConnectionMap.releaseConnections((ConnectionMap)DataSourceConnections.get());
      }

      //Get parameter definition within context using servlet parameter object
      ParameterDefinition[] parameters = ctx.getParameterDefinitions();
      if (parameters != null && params != null && params.length != 0) {
        int i = 0;
        for (i = 0; i < parameters.length && i < params.length; i++) {
          if (parameters[i] instanceof TextInputParameterDefinition) {
            params[i].setUIType("Text");
            params[i].setRefreshParamOnChange(parameters[i].isSubmitOnChange());
            params[i].setFieldSize(((TextInputParameterDefinition)parameters[i]).getSize() +
                                   "");
          } else if (parameters[i] instanceof SelectParameterDefinition) {
            params[i].setUIType("Menu");
            params[i].setRefreshParamOnChange(parameters[i].isSubmitOnChange());
            params[i].setUseNullForAll(((SelectParameterDefinition)parameters[i]).useNullForAll());
            params[i].setMultiValuesAllowed(((SelectParameterDefinition)parameters[i]).isMultiple());
          } else if (parameters[i] instanceof DateParameterDefinition) {
            params[i].setUIType("Date");
            params[i].setDateFormatString(((DateParameterDefinition)parameters[i]).getSize() +
                                          "");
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

      //Get parameter instances from report
      Parameter[] pms = null;
      try {
        pms = ser.getParameters(servletReportRequest);
      } catch (oracle.xdo.servlet.ReportException re) {
        Logger.log("PublicReportService::generateReportParametersDefinition Failure",
                   re);
        throw new OperationFailedException("PublicReportService::generateReportParametersDefinition Failure: Due to " +
                                           re);
      } finally {
        ConnectionMap.releaseConnections((ConnectionMap)DataSourceConnections.get());
      }

      if (pms != null && params != null && params.length != 0) {
        int i = 0;
        for (i = 0; i < pms.length && i < params.length; i++) {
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

      //Wrap the collected parameters, if any
      ParamNameValues paramRets = null;
      if (params != null && params.length > 0) {
         paramRets = new ParamNameValues();
        paramRets.setListOfParamNameValues(params);
      }

        return paramRets;
    }

  public ParamNameValue[] generateTemplateParametersDefinition(ServerSession sess,
                               String reportAbsPath, String templateId)
                  throws OperationFailedException, InvalidParametersException {
    Logger.log("PublicReportService::generateTemplateParametersDefinition BEGIN",
               1);
    //Validate report absolute path
    if (reportAbsPath == null || reportAbsPath.equals("")) {
      Logger.log("PublicReportService::generateTemplateParametersDefinition failed: due to EMPTY Report Absolute Path",
                 5);
      throw new InvalidParametersException("PublicReportService::generateTemplateParametersDefinition failed: due to EMPTY Report Absolute Path");
    } else {
      reportAbsPath = util.convertReportAbsPath(reportAbsPath);
    }
    Report report = null;
    try {
      report = sess.getReport(reportAbsPath);
    } catch (ReportException re) {
      Logger.log(re);
      throw new OperationFailedException("PublicReportService::generateTemplateParametersDefinition Failure: Due to " +
                                         re);
    }

    ParamNameValue[] retParams = null;
    //find out if any template parametes are used
    if (templateId == null || templateId.equals("")) {
      templateId = report.getDefaultTemplateId();
    }

    if (templateId != null && !templateId.equals("")) {

      InputStream is = null;
      is = report.getTemplateContent(templateId, null);
      RTFProcessor p = new RTFProcessor(is);
      try {
        Vector template_params_in_order =
          p.getUserParametersInOriginalOrder();
        Hashtable template_params = p.getUserParameters();
        Hashtable paramType = p.getUserParameterType ();
        /* template_params holds key/value with key=paramName and value = default Value within template RTF */
        Hashtable paramLOV = p.getUserParameterLOV ();
        if (template_params_in_order != null &&
            !template_params_in_order.isEmpty()) {
          retParams = new ParamNameValue[template_params.size()];
          String defaultVal = null;
          for (int i = 0; i < template_params_in_order.size(); i++) {
            String paramName = (String)template_params_in_order.get(i);
            retParams[i] = new ParamNameValue();
            retParams[i].setName(paramName);
            retParams[i].setTemplateParam(true);
            defaultVal = null;
            if (template_params.containsKey (paramName)) {
              defaultVal = (String)template_params.get (paramName);
              retParams[i].setDefaultValue (defaultVal != null && !defaultVal.equals ("") ? defaultVal : null);
            }
            if (paramType.containsKey (paramName)) {
              String type = (String)paramType.get (paramName);
              retParams[i].setDataType (type);
            }
            if (paramLOV.containsKey (paramName)) {
              String lov[] = (String[]) paramLOV.get (paramName);
              retParams[i].setValues (lov);
            }
          }
        }
      } catch (Exception e) {
        Logger.log("PublicReportServiceImpl::generateTemplateParametersDefinition failure: due to " +
                   e, e);
        throw new OperationFailedException("PublicReportService::generateTemplateParametersDefinition Failure: Due to " +
                                           e);
      } finally {
        IOUtil.closeInputStream(is);
      }
    }

    return retParams;
  }

  //This method provides a list of objects presented in the catalogs for a given Folder Absolute Path folderAbsPath stored inside Catalog Root
  //(start with "/")
  public CatalogContents generateListOfItems(ServerSession sess,
                                             String folderAbsPath) throws OperationFailedException,
                                            InvalidParametersException {
    //Validate folder path
    if (folderAbsPath != null && !folderAbsPath.equals("") &&
        !folderAbsPath.equalsIgnoreCase("$HOME") &&
        !sess.exists(folderAbsPath)) {
      Logger.log("PublicReportService::generateListOfItems Failure: Due to Folder Path [" +
                 folderAbsPath + "] doesn't exist!", 5);
      throw new InvalidParametersException("PublicReportService::generateListOfItems Failure: Due to Folder Path [" +
                                           folderAbsPath +
                                           "] doesn't exist!");
    }
    Item[] children = sess.listFolderChildren(folderAbsPath);
    ItemData[] itemDts = null;
    if (children.length > 0) {
      itemDts = new ItemData[children.length];
    }
    for (int i = 0; i < children.length; i++) {
      itemDts[i] = new ItemData();
      itemDts[i].setDisplayName(children[i].getDisplayName());
      itemDts[i].setAbsolutePath(children[i].getAbsolutePath());
      itemDts[i].setCreationDate(new Date(children[i].getCreationDate()));
      itemDts[i].setLastModified(new Date(children[i].lastModified()));
      itemDts[i].setParentAbsolutePath(children[i].getParentPath());
      itemDts[i].setFileName(children[i].getFileName());
      itemDts[i].setLastModifier(children[i].getLastModifier());
      itemDts[i].setOwner(children[i].getOwner());
      itemDts[i].setDescription(children[i].getDescription());
      switch (children[i].getType()) {
      case 1:
        itemDts[i].setType("Folder");
        break;
      case 2:
        itemDts[i].setType("Report");
        break;
      case 7:
        itemDts[i].setType("DataModel");
        break;
      case 50:
        itemDts[i].setType("StyleLayout");
        break;
      case 51:
        itemDts[i].setType("SubLayout");
        break;
      default:
        //any other item type
        itemDts[i].setType("Unknown");
      }
    }

    CatalogContents cats = null;

    if (itemDts != null && itemDts.length > 0) {
      cats = new CatalogContents();
      cats.setCatalogContents(itemDts);
    }

    return cats;
  }

  /**
   * Generate a list of Subject Area names for a given connection name
   */
  public String[] generateListOfSubjectArea(ServerSession see,
                                                       String connectionName)
                  throws OperationFailedException, InvalidParametersException {
    if (connectionName == null || connectionName.equals("")) {
      throw new InvalidParametersException("ReportService::getListOfSubjectAreaInSession has empty connectionName [" +
                                           connectionName + "]");
    }
    List<Connection> list = SemanticCatalogUtil.getAvailableConnections();
    ArrayList names = null;
    String subjectArea = null;
    for (Connection c : list) {
      if (names == null) {
        names = new ArrayList();
      }
      List<Cube> cubes = null;
      try {
        cubes = c.getCubes();
      } catch (XDOException xdoe) {
        Logger.log("PublicReportService::generateListOfSubjectArea Failed due to unable to get datasource for connection [" +
                   connectionName + "], " + xdoe, 5);
        throw new OperationFailedException("PublicReportService::generateListOfSubjectArea Failed due to unable to get datasource for connection [" +
                                           connectionName + "], " + xdoe);
      }
      String connName = c.getName();
      if (!connectionName.equals(connName)) {
        continue;
      }
      for (Cube cube : cubes) {
        subjectArea = cube.getCubeName();
        names.add(subjectArea);
      }
      break;
    }
    if (names != null && !names.isEmpty()) {
      return (String[])names.toArray(new String[0]);
    }
    return null;
  }

  public boolean hasReportAccess(ServerSession sess,
                                 String reportAbsolutePath) throws InvalidParametersException {
    if (!sess.exists(reportAbsolutePath)) {
      throw new InvalidParametersException("PublicReportService::hasReportAccess failure: due to non-existing report [" +
                                           reportAbsolutePath + "]");
    }
    try {
      sess.getReport(reportAbsolutePath);
      return true;
    } catch (ReportException re) {
      Logger.log("PublicReportService::hasReportAccess Returns: user[" +
                 GlobalUser.get() + "] has no access to run report[" +
                 reportAbsolutePath + "] due to " + re.getStackTrace(),
                 1);
      return false;
    } catch (Exception ge) {
      Logger.log("PublicReportService::hasReportAccess Returns: user[" +
                 GlobalUser.get() + "] has no access to run report[" +
                 reportAbsolutePath + "] due to " + ge.getStackTrace(),
                 1);
      return false;
    }
  }

  public String executeCreateReport(String reportName, 
                                    String folderAbsolutePathURL, 
                                    String templateFileName, 
                                    byte[] templateData,
                                    String XLIFFFileName,
                                    byte[] XLIFFData,
                                    boolean updateFlag,
                                    ServerSession sess) 
                              throws InvalidParametersException,
                                     OperationFailedException {
    return executeCreateReportWithDataModel(reportName, folderAbsolutePathURL, null, templateFileName,
                                          templateData, XLIFFFileName, XLIFFData, updateFlag, sess);
  }
  
  public String executeCreateReport(String reportName,
                                  String folderAbsolutePathURL,
                                  String templateFileName,
                                  InputStream templateDataStream,
                                  String XLIFFFileName,
                                  InputStream XLIFFDataStream,
                                  boolean updateFlag, ServerSession sess) 
                              throws InvalidParametersException,
                                     OperationFailedException {
    return executeCreateReportWithDataModel(reportName, folderAbsolutePathURL, null, templateFileName,
                                            null, XLIFFFileName, null, templateDataStream, XLIFFDataStream,
                                            updateFlag, sess);
  }

  public String executeCreateReportWithDataModel(String reportName, 
                                    String folderAbsolutePathURL,
                                    String dataModelURL,
                                    String templateFileName, 
                                    byte[] templateData,
                                    String XLIFFFileName,
                                    byte[] XLIFFData,
                                    boolean updateFlag,
                                    ServerSession sess) 
                              throws InvalidParametersException,
                                     OperationFailedException {
    return executeCreateReportWithDataModel(reportName, folderAbsolutePathURL, 
                                            dataModelURL, templateFileName,
                                          templateData, XLIFFFileName, XLIFFData, 
                                          null, null, updateFlag, sess);  
  }
}
