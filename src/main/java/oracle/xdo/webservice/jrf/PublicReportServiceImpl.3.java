package oracle.xdo.webservice.jrf;

import java.io.IOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.server.ReportException;
import oracle.xdo.server.ServerException;
import oracle.xdo.server.ServerSession;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.LayoutTemplate;
import oracle.xdo.servlet.data.ConnectionMap;
import oracle.xdo.servlet.data.DataSourceConnections;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.webservice.util.WSUtil;

/**
 * Web service facade that builds report definitions and wraps the shared webservice
 * implementation, rethrowing its exceptions as the service-specific _Exception types.
 */
public class PublicReportServiceImpl {

    private WSUtil util = new WSUtil();
    /**
     * Delegate for sample data, schema and template data; only the exception types differ from
     * what this class exposes.
     */
    private oracle.xdo.webservice.PublicReportServiceImpl publicReportSvcImpl = new oracle.xdo.webservice.PublicReportServiceImpl();

    /**
     * Builds a ReportDefinition from three sources: the server Report, the servlet ReportContext
     * and the catalog entry. A null or empty path is rejected with
     * InvalidParametersException_Exception; every lookup failure becomes
     * OperationFailedException_Exception.
     */
    public ReportDefinition generateReportDefinition(ServerSession sess,
                                                            String reportAbsPath) throws
                               OperationFailedException_Exception,
                               InvalidParametersException_Exception {
        if (reportAbsPath != null && !reportAbsPath.equals("")) {
            // The converted path is used for every later lookup and appears in every error
            // message.
            reportAbsPath =
                    util.convertReportAbsPath(reportAbsPath);

            oracle.xdo.server.Report report = null;
            try {
                report = sess.getReport(reportAbsPath);
            } catch (ReportException re) {
                Logger.log("PublicReportService::generateReportDefinition for reportAbsolutePath [" +
                              reportAbsPath +
                              "] Failure", re);
                throw new OperationFailedException_Exception("PublicReportService::generateReportDefinition for reportAbsolutePath [" +
                                                 reportAbsPath +
                                                 "] Failure: Due to " + re);
            }
            ReportDefinition reportDefn = new ReportDefinition();

            // Stays null when the report has no parameter names, so the definition carries no list
            // rather than an empty one.
            ArrayOfString arrParamNames = null;

            for (int i = 0;
                 report.getParameterNames() != null && i <
                 report.getParameterNames().length; i++) {
                if (arrParamNames == null) {
                    arrParamNames = new ArrayOfString();
                }
                arrParamNames.getItem().add(report.getParameterNames()[i]);
            }

            reportDefn.setParameterNames(arrParamNames);

            reportDefn.setDefaultOutputFormat(report.getDefaultOutputFormat());
            reportDefn.setDefaultTemplateId(report.getDefaultTemplateId());
            // Same rule as the parameter names: null rather than empty when there are no template
            // IDs.
            ArrayOfString arrTemplateIds = null;
            for (int j = 0;
                 report.getTemplateIds() != null && j <
                 report.getTemplateIds().length; j++) {
                if (arrTemplateIds == null) {
                    arrTemplateIds = new ArrayOfString();
                }
                arrTemplateIds.getItem().add(report.getTemplateIds()[j]);
            }
            reportDefn.setTemplateIds(arrTemplateIds);
            oracle.xdo.servlet.Report servletReport = null;
            try {
                servletReport =
                        oracle.xdo.servlet.ReportRepository.getReport(reportAbsPath);
            } catch (CreateException ce) {
                Logger.log("PublicReportService::generateReportDefinition for reportAbsolutePath [" +
                              reportAbsPath +
                              "] Failure", ce);
                throw new OperationFailedException_Exception("PublicReportService::generateReportDefinition for reportAbsolutePath [" +
                                                 reportAbsPath +
                                                 "] Failure: Due to " + ce);
            }
            oracle.xdo.servlet.ReportContext ctx =
                servletReport.getReportContext();
            XDOPrincipal user = (XDOPrincipal) oracle.xdo.servlet.GlobalUser.get(); // Fetch Login User Info
            // Only a null UI locale falls back to the report locale. An empty UI locale is kept,
            // so no translation is looked up.
            String uiLocale =
                user.getProperty("USER_UI_LOCALE"); // User's UI locale, falling back to the report locale
            if (uiLocale == null) {
                uiLocale =
                        user.getProperty("USER_REPORT_LOCALE");
            }
            oracle.xdo.servlet.ReportTranslation translation = null;
            if (uiLocale != null && uiLocale.length() > 0) {
                translation =
                        ctx.getTranslation(NLSUtils.getUILocale(uiLocale));
            }

            reportDefn.setReportName(util.getReportName(reportAbsPath));

            // Title and description come from the translation only when one was found for the
            // user's locale. Otherwise the untranslated values from the report context are used.
            if (translation != null) {
                reportDefn.setReportDescription(translation.getTranslation("desc"));
                reportDefn.setReportDefnTitle(translation.getTranslation("title"));
            } else {
                reportDefn.setReportDescription(ctx.getDescription());
                reportDefn.setReportDefnTitle(ctx.getTitle());
            }

            reportDefn.setReportType(ctx.getType());
            reportDefn.setDataModelURL(ctx.getDataModelURL());

            // Catalog report resource, used to read the available locales of each template
            oracle.xdo.servlet.resources.catalog.Report catalogReport = null;
            // The whole catalog entry is loaded because the per-template locales below are read
            // from it.
            try {
                CatalogService service =
                    GlobalContext.getCatalogService();
                catalogReport =
                        (oracle.xdo.servlet.resources.catalog.Report)service.get(reportAbsPath,
                                                                                 Load.Entire);
            } catch (IOException ioe) {
                Logger.log("PublicReportService::generateReportDefinition for reportAbsolutePath [" +
                              reportAbsPath +
                              "] Failure", ioe);
                throw new OperationFailedException_Exception("PublicReportService::generateReportDefinition for reportAbsolutePath [" +
                                                 reportAbsPath +
                                                 "] Failure: Due to " + ioe);
            } catch (Exception e) {
                Logger.log("PublicReportService::generateReportDefinition for reportAbsolutePath [" +
                              reportAbsPath +
                              "] Failure", e);
                throw new OperationFailedException_Exception("PublicReportService::generateReportDefinition for reportAbsolutePath [" +
                                                 reportAbsPath +
                                                 "] Failure: Due to " + e);
            }
            LayoutTemplate layout =
                null; //To get Layout from TemplateIDs for reading formats
            ArrayOfTemplateFormatsLabelValues listOfTempLabelVals =
                null;
            // The template loop runs only when there are template IDs, so no formats list is set
            // otherwise.
            if (report.getTemplateIds() != null &&
                report.getTemplateIds().length > 0) {
                listOfTempLabelVals =
                        new ArrayOfTemplateFormatsLabelValues();
                for (int i = 0; i < report.getTemplateIds().length; i++) {
                    // Entries in the formats list follow the order of getTemplateIds().
                    layout = ctx.getTemplate(report.getTemplateIds()[i]);

                    String[][] formats = layout.getFormats();
                    // A template without its own formats inherits the report-level output formats.
                    if (formats == null) {
                        formats = ctx.getOutputFormats();
                    }
                    TemplateFormatsLabelValues templLabelVals = null;
                    // When neither the template nor the report defines formats, a null entry is
                    // still added below, so positions keep matching the template IDs.
                    if (formats != null) {
                        templLabelVals =
                                new TemplateFormatsLabelValues();
                        ArrayOfTemplateFormatLabelValue arrVals =
                            new ArrayOfTemplateFormatLabelValue();
                        TemplateFormatLabelValue val = null;
                        for (int j = 0; j < formats.length; j++) {
                            val = new TemplateFormatLabelValue();
                            // Each format row is a label in column 0 and a value in column 1, for
                            // example a row of two strings gives one label/value pair.
                            val.setTemplateFormatLabel(formats[j][0]);
                            val.setTemplateFormatValue(formats[j][1]);
                            arrVals.getItem().add(val);
                        }
                        templLabelVals.setListOfTemplateFormatLabelValue(arrVals);
                        templLabelVals.setTemplateID(report.getTemplateIds()[i]);
                        templLabelVals.setTemplateURL(layout.getURL());
                        templLabelVals.setTemplateType(layout.getType());
                        ArrayOfString locales =
                            util.convertToArray(util.parseTemplateLocales(catalogReport,
                                                                  layout.getURL(),
                                                                  null));
                        // Available locales are set only when some were found for this template's
                        // URL.
                        if (locales != null) {
                            templLabelVals.setTemplateAvailableLocales(locales);
                        }
                    }
                    listOfTempLabelVals.getItem().add(templLabelVals);
                }
                reportDefn.setListOfTemplateFormatsLabelValues(listOfTempLabelVals);
            }
            // Report definition properties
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
            boolean isDedicated =
                "true".equals(ctx.getProperty("dedicated"));
            // A "critical" priority forces the report onto a dedicated setting even when
            // "dedicated" is not set.
            if (!isDedicated && "critical".equals(ctx.getProperty("priority"))) {
                isDedicated = true;
            }

            // Two columns unless the property holds a non-empty number, for example "3" gives 3.
            int parameterColumns = 2;
            if (ctx.getProperty("parameterColumns") == null ||
                ctx.getProperty("parameterColumns").equals("")) {
            } else {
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
            reportDefn.setIsDedicated(isDedicated);


            /**
             * To Get ParamNames & Parameters
             * */
            ArrayOfParamNameValue params = null;
            try {
                oracle.xdo.server.ParameterDefinition[] pd =
                    report.getParameterDefinitions();
                if (pd != null) {
                    // An empty definition array leaves params null, and no parameter data is
                    // returned at all.
                    if (pd.length > 0) {
                        params = new ArrayOfParamNameValue();
                    }
                    for (int i = 0; i < pd.length; i++) {
                        ParamNameValue paramNameVal =
                            new ParamNameValue();
                        paramNameVal.setName(pd[i].getName());
                        paramNameVal.setMultiValuesAllowed(pd[i].isMultiValued());
                        String[] LOVs = null;
                        try {
                            // Listing the available values can use data source connections, which
                            // the finally block releases whether or not this succeeds.
                            LOVs = pd[i].getAvailableValues(null);
                            ArrayOfString arrValues = new ArrayOfString();
                            for (int j = 0;
                                 LOVs != null && j < LOVs.length; j++) {
                                arrValues.getItem().add(LOVs[j]);
                            }
                            paramNameVal.setValues(arrValues);
                        } catch (ServerException se) {
                            Logger.log(se);
                            throw new OperationFailedException_Exception("PublicReportService::generateReportDefinition Failure: Due to getAvailableValues for Parameter [" +
                                                             pd[i].getName() +
                                                             "], " + se);
                        }
                        // Entries are added in getParameterDefinitions() order; the two loops
                        // below depend on that order.
                        params.getItem().add(paramNameVal);

                    }
                }
            } finally {
                // Runs on every exit from the try, including when getAvailableValues fails.
                oracle.xdo.servlet.data.ConnectionMap.releaseConnections((oracle.xdo.servlet.data.ConnectionMap)oracle.xdo.servlet.data.DataSourceConnections.get());
            }
            oracle.xdo.servlet.ParameterDefinition[] parameters =
                ctx.getParameterDefinitions();
            // Matches servlet parameter definitions to params by position only, never by name. The
            // loop stops at the shorter of the two lists, so extra entries on either side keep
            // their defaults.
            if (parameters != null && params != null &&
                params.getItem().size() != 0) {
                for (int i = 0;
                     i < parameters.length && i < params.getItem().size();
                     i++) {
                    // The UI type is decided by the concrete definition class; a definition
                    // matching none of these leaves the UI type unset.
                    if (parameters[i] instanceof
                        oracle.xdo.servlet.TextInputParameterDefinition) {
                        params.getItem().get(i).setUIType("Text");
                        params.getItem().get(i).setRefreshParamOnChange(parameters[i].isSubmitOnChange());
                        params.getItem().get(i).setFieldSize(((oracle.xdo.servlet.TextInputParameterDefinition) parameters[i]).getSize() +
                                                             "");
                    } else if (parameters[i] instanceof
                               oracle.xdo.servlet.SelectParameterDefinition) {
                        params.getItem().get(i).setUIType("Menu");
                        params.getItem().get(i).setRefreshParamOnChange(parameters[i].isSubmitOnChange());
                        params.getItem().get(i).setUseNullForAll(((oracle.xdo.servlet.SelectParameterDefinition) parameters[i]).useNullForAll());
                        // For menus this value replaces the multi-value flag set earlier from the
                        // server definition.
                        params.getItem().get(i).setMultiValuesAllowed(((oracle.xdo.servlet.SelectParameterDefinition) parameters[i]).isMultiple());
                    } else if (parameters[i] instanceof
                               oracle.xdo.servlet.DateParameterDefinition) {
                        params.getItem().get(i).setUIType("Date");
                        params.getItem().get(i).setFieldSize(((oracle.xdo.servlet.DateParameterDefinition) parameters[i]).getSize() +
                                                                    "");
                        params.getItem().get(i).setDateFormatString(((oracle.xdo.servlet.DateParameterDefinition) parameters[i]).getDateStyle());
                        params.getItem().get(i).setDateFrom(((oracle.xdo.servlet.DateParameterDefinition) parameters[i]).getMinValue());
                        params.getItem().get(i).setDateTo(((oracle.xdo.servlet.DateParameterDefinition) parameters[i]).getMaxValue());
                    } else if (parameters[i] instanceof
                               oracle.xdo.servlet.SearchLovParameterDefinition) {
                        params.getItem().get(i).setUIType("Search");
                    } else if (parameters[i] instanceof
                               oracle.xdo.servlet.HiddenParameterDefinition) {
                        params.getItem().get(i).setUIType("Hidden");
                    }
                }
            }

            // A request is needed only to resolve parameter labels, defaults and LOV labels below;
            // a null request is reported as an operation failure.
            oracle.xdo.server.ReportRequest reportRequest =
                sess.createReportRequest(reportAbsPath);
            if (reportRequest == null) {
                Logger.log("PublicReportServiceImpl::generateReportDefinition Failure: Due to unable to create ReportRequest for [" +
                              reportAbsPath + "]", 5);
                throw new OperationFailedException_Exception("PublicReportServiceImpl::generateReportDefinition Failure: Due to unable to create ReportRequest for [" +
                                                 reportAbsPath + "]");
            }

            //servlet version
            oracle.xdo.servlet.ReportRequest servletReportRequest =
                (oracle.xdo.servlet.ReportRequest)reportRequest;

            oracle.xdo.servlet.Parameter[] pms = null;

            try {
                // Resolving parameters may also open data source connections, so they are released
                // in the finally block whichever way this ends.
                pms = servletReport.getParameters(servletReportRequest);
            } catch (oracle.xdo.servlet.ReportException re) {
                Logger.log("PublicReportService::generateReportParametersDefinition for reportAbsolutePath [" +
                              reportAbsPath +
                              "] Failure", re);
                throw new OperationFailedException_Exception("PublicReportService::generateReportParametersDefinition for reportAbsolutePath [" +
                                                 reportAbsPath +
                                                 "] Failure: Due to " + re);
            } finally {
                ConnectionMap.releaseConnections((ConnectionMap)DataSourceConnections.get());
            }

            // Like the definition loop, this pairs resolved parameters with params by position and
            // stops at the shorter list.
            if (pms != null && params != null &&
                params.getItem().size() != 0) {
                for (int i = 0;
                     i < pms.length && i < params.getItem().size(); i++) {
                    params.getItem().get(i).setDataType(pms[i].getDataType());
                    params.getItem().get(i).setDefaultValue(pms[i].getDefaultValue());
                    // The select and input checks use the parameter's own flags; date and search
                    // parameters are recognised by class.
                    if (pms[i].isSelect()) {
                        oracle.xdo.servlet.SelectParameter sp =
                            (oracle.xdo.servlet.SelectParameter)pms[i];
                        String pPrompt =
                            sp.getPrompt();
                        boolean hasAll = sp.hasAll();
                        params.getItem().get(i).setLabel(pPrompt);
                        params.getItem().get(i).setSelectAll(hasAll);
                        params.getItem().get(i).setLovLabels(util.convertToArray(sp.getLabels()));
                    } else if (pms[i].isInput()) {
                        oracle.xdo.servlet.TextInputParameter tip =
                            (oracle.xdo.servlet.TextInputParameter)pms[i];
                        String pPrompt = tip.getPrompt();
                        params.getItem().get(i).setLabel(pPrompt);
                    } else if (pms[i] instanceof
                               oracle.xdo.servlet.DateParameter) {
                        oracle.xdo.servlet.DateParameter dp =
                            (oracle.xdo.servlet.DateParameter)pms[i];
                        String pPrompt = dp.getPrompt();
                        params.getItem().get(i).setLabel(pPrompt);
                    } else if (pms[i] instanceof
                               oracle.xdo.servlet.SearchLovParameter) {
                        oracle.xdo.servlet.SearchLovParameter sp =
                            (oracle.xdo.servlet.SearchLovParameter)pms[i];
                        String pPrompt = sp.getPrompt();
                        params.getItem().get(i).setLabel(pPrompt);
                        params.getItem().get(i).setLovLabels(util.convertToArray(sp.getLabels()));
                    }
                }
            }

            // The name/value list is attached only when it holds at least one parameter.
            if (params != null && params.getItem().size() != 0) {
                reportDefn.setReportParameterNameValues(params);
            }
            return reportDefn;

        } else {
            Logger.log("PublicReportService::generateReportDefinition Failure: Due to Empty ReportAbsolutePath",
                          5);
            throw new InvalidParametersException_Exception("PublicReportService::generateReportDefinition Failure: Due to Empty ReportAbsolutePath");
        }
    }


    /**
     * Passes the call to the shared implementation and keeps only the message of its exceptions;
     * the original cause is not chained.
     */
    public byte[] generateReportSampleData(ServerSession sess,
                                                     String reportAbsPath) throws OperationFailedException_Exception,
                                                                           InvalidParametersException_Exception {
        byte[] bytes = null;
        try {
            bytes =
                    publicReportSvcImpl.generateReportSampleData(sess, reportAbsPath);
        } catch (oracle.xdo.webservice.exception.OperationFailedException ofe) {
            throw new OperationFailedException_Exception(ofe.getMessage());
        } catch (oracle.xdo.webservice.exception.InvalidParametersException ipe) {
            throw new InvalidParametersException_Exception(ipe.getMessage());
        }
        return bytes;
    }

    /**
     * Same delegation and exception mapping as generateReportSampleData, with a locale passed
     * through unchanged.
     */
    public byte[] generateXDOSchema(ServerSession sess,
                              String reportAbsPath,
                              String locale) throws OperationFailedException_Exception,
                                                           InvalidParametersException_Exception {
        byte[] bytes = null;
        try {
            bytes =
                    publicReportSvcImpl.generateXDOSchema(sess, reportAbsPath, locale);
        } catch (oracle.xdo.webservice.exception.OperationFailedException ofe) {
            throw new OperationFailedException_Exception(ofe.getMessage());
        } catch (oracle.xdo.webservice.exception.InvalidParametersException ipe) {
            throw new InvalidParametersException_Exception(ipe.getMessage());
        }
        return bytes;
    }

    /**
     * Same delegation pattern, with an additional mapping from the shared AccessDeniedException to
     * AccessDeniedException_Exception.
     */
    public byte[] generateTemplateData(ServerSession sess,
                                                 String reportAbsolutePath,
                                                 String templateID,
                                                 String locale) throws AccessDeniedException_Exception,
                                                                           OperationFailedException_Exception,
                                                                           InvalidParametersException_Exception {
        byte[] bytes = null;
        try {
            bytes =
                    publicReportSvcImpl.generateTemplateData(sess, reportAbsolutePath, templateID, locale);
        } catch (oracle.xdo.webservice.exception.AccessDeniedException ade) {
            throw new AccessDeniedException_Exception(ade.getMessage());
        } catch (oracle.xdo.webservice.exception.OperationFailedException ofe) {
            throw new OperationFailedException_Exception(ofe.getMessage());
        } catch (oracle.xdo.webservice.exception.InvalidParametersException ipe) {
            throw new InvalidParametersException_Exception(ipe.getMessage());
        }
        return bytes;
    }
}
