package oracle.xdo.webservice.jrf;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.ess.EssRequestProcessor;
import oracle.xdo.server.LayoutManager;
import oracle.xdo.server.ReportException;
import oracle.xdo.server.Repository;
import oracle.xdo.server.RepositoryFactory;
import oracle.xdo.server.Scheduler;
import oracle.xdo.server.ServerException;
import oracle.xdo.server.ServerSession;
import oracle.xdo.server.impl.SchedulerImpl;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.init.ReInitializeService;
import oracle.xdo.servlet.init.ReInitializeServiceFactory;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.webservice.util.WSUtil;

/**
 * Implements the public report web service operations:
 * scheduling, template and report management, downloads and user authentication.
 */
public class PublicReportServiceImpl {

    private WSUtil util = new WSUtil();

    private oracle.xdo.webservice.PublicReportServiceImpl publicReportSvcImpl =
        new oracle.xdo.webservice.PublicReportServiceImpl();


    /**
     * @param scheduledJobID
     * @param jobGroupID
     * @return
     * @throws InvalidParametersException_Exception
     * @throws OperationFailedException_Exception
     * @description
     * The operation executes the process to resume scheduled report job into BIP repository.
     */
    public boolean executeResumeScheduledReport(String scheduledJobID,
                                                String jobGroupID) throws InvalidParametersException_Exception,
                                                                          OperationFailedException_Exception {
        /// jobID is empty then throw as invalid parameters
        if ((scheduledJobID == null) || scheduledJobID.equals("")) {
            Logger.log("PublicReportService::executeResumeScheduledReport Failure: Due to Invalid Empty Scheduled JobID",
                       5);

            throw new InvalidParametersException_Exception("PublicReportService::executeResumeScheduledReport Failure: Due to Invalid Empty Scheduled JobID");
        } else {
            /// Resume the scheduled job through the scheduler
            Scheduler s = (Scheduler)new SchedulerImpl();
            if (s == null) {
                Logger.log("PublicReportService::executeResumeScheduledReport Failure: Due to unable to define a Scheduler implementation object",
                           5);
                throw new OperationFailedException_Exception("PublicReportService::executeResumeScheduledReport Failure: Due to unable to define a Scheduler implementation object");
            } else {
                try {
                    s.resume(scheduledJobID, jobGroupID);
                } catch (Exception e) {
                    Logger.log(e, 5);
                    throw new OperationFailedException_Exception("PublicReportService::executeResumeScheduledReport Failure: resume job [" +
                                                                 scheduledJobID +
                                                                 "] from BIPServer",
                                                                 e);
                }
            }
        }

        /// Everything done correctly here
        return true;
    }


    /**
     * @param scheduledJobID
     * @param jobGroupID
     * @return
     * @throws InvalidParametersException_Exception
     * @throws OperationFailedException_Exception
     * @description This operation executes the process to delete scheduled report job from BI Repository
     */
    public boolean executeDeleteScheduledReport(String scheduledJobID,
                                                String jobGroupID) throws InvalidParametersException_Exception,
                                                                          OperationFailedException_Exception {
        /// jobID is empty then throw as invalid parameters
        if ((scheduledJobID == null) || scheduledJobID.equals("")) {
            Logger.log("PublicReportService::executeDeleteScheduledReport Failure: Due to Invalid Scheduled JobID: " +
                       scheduledJobID, 5);
            throw new InvalidParametersException_Exception("PublicReportService::executeDeleteScheduledReport Failure: Due to Invalid Scheduled JobID: " +
                                                           scheduledJobID);
        } else {
            Scheduler s = (Scheduler)new SchedulerImpl();
            if (s == null) {
                Logger.log("PublicReportService::executeDeleteScheduledReport Failure: Due to unable to define a Scheduler implementation object",
                           5);
                throw new OperationFailedException_Exception("PublicReportService::executeDeleteScheduledReport Failure: Due to unable to define a Scheduler implementation object");
            }
            try {
                s.unschedule(scheduledJobID, jobGroupID);
            } catch (Exception e) {
                Logger.log(e, 5);
                throw new OperationFailedException_Exception("PublicReportService::executeDeleteScheduledReport Failure: delete job [" +
                                                             scheduledJobID +
                                                             "] from BIPServer",
                                                             e);
            }
        }


        /// yes it done correctly here so return true
        return true;
    }


    /**
     * @param scheduledJobID
     * @return
     * @throws InvalidParametersException_Exception
     * @throws OperationFailedException_Exception
     * @description
     *  This operation deletes the job history from scheduled report.
     */
    public boolean executeDeleteScheduledReportHistory(String scheduledJobID) throws InvalidParametersException_Exception,
                                                                                     OperationFailedException_Exception {
        /// jobID is empty then throw as invalid parameters
        if ((scheduledJobID == null) || scheduledJobID.equals("")) {
            Logger.log("PublicReportService::executeDeleteScheduledReportHistory Failure: Due to Invalid Scheduled JobID: " +
                       scheduledJobID, 5);
            throw new InvalidParametersException_Exception("PublicReportService::executeDeleteScheduledReportHistory Failure: Due to Invalid Scheduled JobID: " +
                                                           scheduledJobID);
        } else {
            Scheduler s = (Scheduler)new SchedulerImpl();
            if (s == null) {
                Logger.log("PublicReportService::executeDeleteScheduledReportHistory Failure: Due to unable to define a Scheduler implementation object",
                           5);
                throw new OperationFailedException_Exception("PublicReportService::executeDeleteScheduledReportHistory Failure: Due to unable to define a Scheduler implementation object");
            }
            try {
                s.deleteJobHistory(scheduledJobID);
            } catch (Exception e) {
                Logger.log(e, 5);
                throw new OperationFailedException_Exception("PublicReportService::executeDeleteScheduledReportHistory Failure: resume job [" +
                                                             scheduledJobID +
                                                             "] from BIPServer",
                                                             e);
            }
        }

        /// Yes finished correctly as operation so return true
        return true;
    }


    /**
     * @param reportName
     * @param folderAbsolutePathURL
     * @param templateFileName
     * @param templateData
     * @param XLIFFFileName
     * @param XLIFFData
     * @param updateFlag
     * @return
     * @throws InvalidParametersException_Exception
     * @throws OperationFailedException_Exception
     * @description
     * This operation creates new report object as repository catalog as new entry for new report with name specified in absolute path.
     */
    public String executeCreateReport(String reportName, String folderAbsolutePathURL,
                                      String templateFileName,
                                      byte[] templateData,
                                      String XLIFFFileName,
                                      byte[] XLIFFData, boolean updateFlag,
                                      ServerSession sess) throws InvalidParametersException_Exception,
                                                                 OperationFailedException_Exception {
        String sRet = null;
        try {
            sRet =
                    this.publicReportSvcImpl.executeCreateReport(reportName,
                                                                 folderAbsolutePathURL,
                                                                 templateFileName,
                                                                 templateData,
                                                                 XLIFFFileName,
                                                                 XLIFFData,
                                                                 updateFlag,
                                                                 sess);
        } catch (oracle.xdo.webservice.exception.InvalidParametersException ipe) {
            throw new InvalidParametersException_Exception(ipe.getMessage());
        } catch (oracle.xdo.webservice.exception.OperationFailedException ofe) {
            throw new OperationFailedException_Exception(ofe.getMessage());
        }

        return sRet;
    }

    /**
     * @param reportAbsPath
     * @param newReportDefn
     * @return
     * @throws InvalidParametersException_Exception
     * @throws OperationFailedException_Exception
     */
    public boolean executeUpdateReportDefinition(String reportAbsPath,
                                                 ReportDefinition newReportDefn,
                                                 ServerSession sess) throws InvalidParametersException_Exception,
                                                                            OperationFailedException_Exception {
        if ((reportAbsPath == null) || reportAbsPath.equals("")) {
            Logger.log("PublicReportService::executeUpdateReportDefinition Failure: Due to Empty ReportAbsolutePath",
                       5);
            throw new InvalidParametersException_Exception("PublicReportService::executeUpdateReportDefinition Failure: Due to Empty ReportAbsolutePath");
        } else {
            // normalize the report absolute path
            reportAbsPath = this.util.convertReportAbsPath(reportAbsPath);

            if (newReportDefn == null) {
                Logger.log("PublicReportService::executeUpdateReportDefinition Failure: Nothing to update for ReportDefinition",
                           5);
                throw new InvalidParametersException_Exception("PublicReportService::executeUpdateReportDefinition Failure: Nothing to update for ReportDefinition");
            }

            // start to retrieve report definition from server for updating
            oracle.xdo.server.ReportDefinition reportDefn = null;
            try {
                reportDefn = sess.getReportDefinition(reportAbsPath);
            } catch (ReportException re) {
                Logger.log("PublicReportService::executeUpdateReportDefinition Failure : Unable to retrieve ReportDefinition for report [" +
                           reportAbsPath + "] Due to ", re);
                throw new OperationFailedException_Exception("PublicReportService::executeUpdateReportDefinition Failure: Unable to retrieve ReportDefinition for report [" +
                                                             reportAbsPath +
                                                             "] Due to " +
                                                             re);
            }
            if (reportDefn == null) {
                Logger.log("PublicReportService::executeUpdateReportDefinition Failure: due to unable to extract ReportDefinition for report [" +
                           reportAbsPath + "]", 5);
                throw new OperationFailedException_Exception("PublicReportService::executeUpdateReportDefinition Failure: Due to unable to extract Report Definition for ReportAbsolutePath [" +
                                                             reportAbsPath +
                                                             "]");
            }

            // we got reportDefinition data so update those values.
            reportDefn.setDescription(newReportDefn.getReportDescription());
            reportDefn.setTitle(newReportDefn.getReportDefnTitle());
            reportDefn.setDefaultTemplateName(newReportDefn.getDefaultTemplateId());
            reportDefn.setReportProperty("online",
                                         ((newReportDefn.isOnLine()) ? "true"
                                                                     : "false"));
            reportDefn.setReportProperty("autoRun",
                                         ((newReportDefn.isAutoRun()) ?
                                          "true" : "false"));
            reportDefn.setReportProperty("showControls",
                                         ((newReportDefn.isShowControls()) ?
                                          "true" : "false"));
            reportDefn.setReportProperty("openLinkInNewWindow",
                                         ((newReportDefn.isOpenLinkInNewWindow()) ?
                                          "true" : "false"));
            reportDefn.setReportProperty("diagnostics",
                                         ((newReportDefn.isDiagnostics()) ?
                                          "true" : "false"));
            reportDefn.setReportProperty("cacheDocument",
                                         ((newReportDefn.isCacheDocument()) ?
                                          "true" : "false"));
            reportDefn.setReportProperty("showReportLinks",
                                         ((newReportDefn.isShowReportLinks()) ?
                                          "true" : "false"));
            reportDefn.setReportProperty("parameterColumns",
                                         newReportDefn.getParameterColumns() +
                                         "");
            reportDefn.setReportProperty("dedicated",
                                         ((newReportDefn.isShowReportLinks()) ?
                                          "true" : "false"));

            // check if any new template available or attached with definition
            // then loads and add those templates for process.
            LayoutManager layout = sess.getLayoutManager();
            if ((layout != null) &&
                (newReportDefn.getTemplateIds() != null) &&
                (newReportDefn.getTemplateIds().getItem() != null)) {
                oracle.xdo.server.LayoutTemplate template = null;
                ArrayOfTemplateFormatsLabelValues arrTemplateFmt = null;
                TemplateFormatsLabelValues templateFmt = null;
                arrTemplateFmt =
                        newReportDefn.getListOfTemplateFormatsLabelValues();
                for (int i = 0;
                     i < newReportDefn.getTemplateIds().getItem().size();
                     i++) {
                    template = layout.createTemplate();
                    templateFmt =
                            (TemplateFormatsLabelValues)arrTemplateFmt.getItem().get(i);
                    template.setName((String)newReportDefn.getTemplateIds().getItem().get(i));
                    if (templateFmt != null) {
                        template.setType(templateFmt.getTemplateType());
                        template.setURL(templateFmt.getTemplateURL());
                        String[][] formats =
                            new String[templateFmt.getListOfTemplateFormatLabelValue().getItem().size()][];
                        for (int j = 0;
                             ((templateFmt.getListOfTemplateFormatLabelValue() !=
                               null) &&
                              (templateFmt.getListOfTemplateFormatLabelValue().getItem() !=
                               null)) &&
                             (j <
                              templateFmt.getListOfTemplateFormatLabelValue().getItem().size());
                             j++) {
                            formats[j] = new String[2];
                            formats[j][0] =
                                    ((TemplateFormatLabelValue)templateFmt.getListOfTemplateFormatLabelValue().getItem().get(j)).getTemplateFormatLabel();
                            formats[j][1] =
                                    ((TemplateFormatLabelValue)templateFmt.getListOfTemplateFormatLabelValue().getItem().get(j)).getTemplateFormatValue();
                        }
                        template.setFormats(formats);
                    }
                    reportDefn.addLayoutTemplate(template);
                }
            }

            // now commit this new definition to repository for reflecting
            // changes to report.
            try {
                sess.commitReport(reportAbsPath, reportDefn);
            } catch (ServerException se) {
                Logger.log("PublicReportService::executeUpdateReportDefinition Failure: for creating new report as AbsolutePath[" +
                           reportAbsPath + "] due to " + se.getStackTrace(),
                           5);
                throw new OperationFailedException_Exception("PublicReportService::executeUpdateReportDefinition Failure: Due to unable to create new Report as AbsolutePath [" +
                                                             reportAbsPath +
                                                             "] due to " + se);
            }
        }

        return true;
    }

    /**
     * @param folderAbsolutePath
     * @return
     * @throws InvalidParametersException_Exception
     * @throws OperationFailedException_Exception
     */
    public String executeCreateReportFolder(String folderAbsolutePath,
                                            ServerSession sess) throws InvalidParametersException_Exception,
                                                                       OperationFailedException_Exception {
        String sRet = null;
        try {
            sRet =
                    this.publicReportSvcImpl.executeCreateReportFolder(folderAbsolutePath,
                                                                       sess);
        } catch (oracle.xdo.webservice.exception.InvalidParametersException ipe) {
            throw new InvalidParametersException_Exception(ipe.getMessage());
        } catch (oracle.xdo.webservice.exception.OperationFailedException ofe) {
            throw new OperationFailedException_Exception(ofe.getMessage());
        }
        return sRet;
    }

    /**
     * @param reportAbsolutePath
     * @param templateName
     * @param templateType
     * @param locale
     * @param templateData
     * @return
     * @throws InvalidParametersException_Exception
     * @throws AccessDeniedException_Exception
     * @throws OperationFailedException_Exception
     */
    public boolean executeUploadTemplateForReport(String reportAbsolutePath,
                                                  String templateName,
                                                  String templateType,
                                                  String locale,
                                                  byte[] templateData,
                                                  ServerSession sess) throws AccessDeniedException_Exception,
                                                                             InvalidParametersException_Exception,
                                                                             OperationFailedException_Exception {
        boolean bRet = true;
        try {
            bRet =
                    this.publicReportSvcImpl.executeUploadTemplateForReport(reportAbsolutePath,
                                                                            templateName,
                                                                            templateType,
                                                                            locale,
                                                                            templateData,
                                                                            sess);
        } catch (oracle.xdo.webservice.exception.AccessDeniedException ace) {
            throw new AccessDeniedException_Exception(ace.getMessage());
        } catch (oracle.xdo.webservice.exception.InvalidParametersException ipe) {
            throw new InvalidParametersException_Exception(ipe.getMessage());
        } catch (oracle.xdo.webservice.exception.OperationFailedException ofe) {
            throw new OperationFailedException_Exception(ofe.getMessage());
        }
        return bRet;
    }

    /**
     * @param reportAbsolutePath
     * @param templateName
     * @param locale
     * @param templateData
     * @return
     * @throws AccessDeniedException_Exception
     * @throws InvalidParametersException_Exception
     * @throws OperationFailedException_Exception
     */
    public boolean executeUpdateTemplateForReport(String reportAbsolutePath,
                                                  String templateName,
                                                  String locale,
                                                  byte[] templateData,
                                                  ServerSession sess) throws AccessDeniedException_Exception,
                                                                             InvalidParametersException_Exception,
                                                                             OperationFailedException_Exception {
        boolean bRet = true;

        try {
            bRet =
                    this.publicReportSvcImpl.executeUpdateTemplateForReport(reportAbsolutePath,
                                                                            templateName,
                                                                            locale,
                                                                            templateData,
                                                                            sess);
        } catch (oracle.xdo.webservice.exception.AccessDeniedException ade) {
            throw new AccessDeniedException_Exception(ade.getMessage());
        } catch (oracle.xdo.webservice.exception.InvalidParametersException ipe) {
            throw new InvalidParametersException_Exception(ipe.getMessage());
        } catch (oracle.xdo.webservice.exception.OperationFailedException ofe) {
            throw new OperationFailedException_Exception(ofe.getMessage());
        }

        return bRet;
    }

    /**
     * @param reportAbsolutePath
     * @param templateFileName
     * @return
     * @throws InvalidParametersException_Exception
     * @throws OperationFailedException_Exception
     */
    public boolean executeRemoveTemplateForReport(String reportAbsolutePath,
                                                  String templateFileName,
                                                  ServerSession sess) throws InvalidParametersException_Exception,
                                                                             OperationFailedException_Exception {
        boolean bRet = true;

        try {
            bRet =
                    this.publicReportSvcImpl.executeRemoveTemplateForReport(reportAbsolutePath,
                                                                            templateFileName,
                                                                            sess);
        } catch (oracle.xdo.webservice.exception.InvalidParametersException ipe) {
            throw new InvalidParametersException_Exception(ipe.getMessage());
        } catch (oracle.xdo.webservice.exception.OperationFailedException ofe) {
            throw new OperationFailedException_Exception(ofe.getMessage());
        }

        return bRet;
    }


    /**
     * @param objectAbsolutePathURL
     * @param objectType
     * @param objectZippedData
     * @return
     * @throws InvalidParametersException_Exception
     * @throws OperationFailedException_Exception
     */
    public String uploadReportObject(String objectAbsolutePathURL,
                                     String objectType,
                                     byte[] objectZippedData,
                                     ServerSession sess) throws InvalidParametersException_Exception,
                                                                OperationFailedException_Exception {
        String sRet = null;
        try {
            sRet =
                    this.publicReportSvcImpl.uploadReportObject(objectAbsolutePathURL,
                                                                objectType,
                                                                objectZippedData,
                                                                sess);

        } catch (oracle.xdo.webservice.exception.InvalidParametersException ipe) {
            throw new InvalidParametersException_Exception(ipe.getMessage());
        } catch (oracle.xdo.webservice.exception.OperationFailedException ofe) {
            throw new OperationFailedException_Exception(ofe.getMessage());
        }
        return sRet;

    }

    /**
     * @param reportAbsolutePath
     * @throws InvalidParametersException_Exception
     * @throws OperationFailedException_Exception
     */
    public boolean executeDeleteReport(String reportAbsolutePath,
                                       ServerSession sess) throws InvalidParametersException_Exception,
                                                                  OperationFailedException_Exception {
        boolean bRet = true;
        try {
            bRet =
                    this.publicReportSvcImpl.executeDeleteReport(reportAbsolutePath,
                                                                 sess);
        } catch (oracle.xdo.webservice.exception.InvalidParametersException ipe) {
            throw new InvalidParametersException_Exception(ipe.getMessage());
        } catch (oracle.xdo.webservice.exception.OperationFailedException ofe) {
            throw new OperationFailedException_Exception(ofe.getMessage(),
                                                         ofe);
        }
        return bRet;
    }

    /**
     * @param folderAbsolutePath
     * @return
     * @throws InvalidParametersException_Exception
     * @throws OperationFailedException_Exception
     */
    public boolean executeDeleteFolder(String folderAbsolutePath,
                                       ServerSession sess) throws InvalidParametersException_Exception,
                                                                  OperationFailedException_Exception {
        boolean bRet = true;

        try {
            bRet =
                    this.publicReportSvcImpl.executeDeleteFolder(folderAbsolutePath,
                                                                 sess);
        } catch (oracle.xdo.webservice.exception.InvalidParametersException ipe) {
            throw new InvalidParametersException_Exception(ipe.getMessage());
        } catch (oracle.xdo.webservice.exception.OperationFailedException ofe) {
            throw new OperationFailedException_Exception(ofe.getMessage());
        }
        return bRet;
    }

    /**
     * @param reportAbsolutePath
     * @return
     * @throws InvalidParametersException_Exception
     * @throws OperationFailedException_Exception
     */
    public byte[] executeDownloadReport(String reportAbsolutePath,
                                        ServerSession sess) throws InvalidParametersException_Exception,
                                                                   OperationFailedException_Exception {
        byte[] bytes =
            executeDownloadReport(reportAbsolutePath, Long.valueOf(-1),
                                  sess);
        return bytes;
    }

    /**
     * @param reportAbsolutePath
     * @param lastModifiedDate
     * @return null if the catalog object was not modified after lastModifiedDate
     * @throws InvalidParametersException_Exception
     * @throws OperationFailedException_Exception
     */
    public byte[] executeDownloadReport(String reportAbsolutePath,
                                        Long lastModifiedDate,
                                        ServerSession sess) throws InvalidParametersException_Exception,
                                                                   OperationFailedException_Exception {
        byte[] bytes = null;
        try {
            if (lastModifiedDate > 0) {
                CatalogObject catObj =
                    GlobalContext.getCatalogService().get(reportAbsolutePath,
                                                          Load.Entire);
                if (catObj != null &&
                    catObj.getLastModifiedDate() <= lastModifiedDate.longValue()) {
                    return null;
                }
            }
            bytes = publicReportSvcImpl.executeDownloadReport(reportAbsolutePath,
                                                              sess);
        } catch (oracle.xdo.webservice.exception.InvalidParametersException ipe) {
            throw new InvalidParametersException_Exception(ipe.getMessage());
        } catch (oracle.xdo.webservice.exception.OperationFailedException ofe) {
            throw new OperationFailedException_Exception(ofe.getMessage());
        } catch (IOException ie) {
            throw new OperationFailedException_Exception(ie.getMessage());
        }
        return bytes;
    }


    /**
     * @param orignalReportPath
     * @param overrideExists
     * @return
     * @throws OperationFailedException_Exception
     * @desc This API creates a customized cut of the report.
     */
    public String executeCustomizeReport(String orignalReportPath,
                                         boolean overrideExists,
                                         ServerSession sess) throws OperationFailedException_Exception {
        String sRet = null;
        try {
            sRet =
                    this.publicReportSvcImpl.executeCustomizeReport(orignalReportPath,
                                                                    overrideExists,
                                                                    sess);
        } catch (oracle.xdo.webservice.exception.OperationFailedException ofe) {
            throw new OperationFailedException_Exception(ofe.getMessage());
        }
        return sRet;
    }

    /**
     * @param orignalReportPath
     * @return
     * @throws OperationFailedException_Exception
     * @desc This API returns true if a customized report exists for the report,
     * false otherwise.
     */
    public boolean executeCustomizedReportExists(String orignalReportPath,
                                                 ServerSession sess) throws OperationFailedException_Exception {
        boolean sRet = false;
        try {
            sRet =
                    this.publicReportSvcImpl.executeCustomizedReportExists(orignalReportPath,
                                                                           sess);
        } catch (oracle.xdo.webservice.exception.OperationFailedException ofe) {
            throw new OperationFailedException_Exception(ofe.getMessage());
        }
        return sRet;

    }

    /**
     * Request is XML submit request file using Java stream object
     *
     * @param submitReportData
     * @param propParams
     * @return the result of scheduling the request.
     */
    public String executiveSubmitReport(byte[] submitReportData,
                                        java.util.Properties propParams) throws SchedulingException_Exception {
        String status = null;
        ByteArrayInputStream submitReportStream = null;

        submitReportStream =
                new ByteArrayInputStream(submitReportData);
        EssRequestProcessor essProc = new EssRequestProcessor();
        try {
            status = essProc.scheduleRequest(submitReportStream, propParams);
        } catch (oracle.xdo.service.scheduling.SchedulingException scheduleEx) {
            Logger.log(scheduleEx, 4);
            throw new SchedulingException_Exception(scheduleEx);
        }

        return status;
    }

    /**
     * This method authenticates the current principal
     * and returns ServerSession
     * @return
     * @throws AccessDeniedException_Exception
     */
    public ServerSession authenticateUser() throws AccessDeniedException_Exception {
        Logger.log("PublicReportWSSService::authenticateUser Service BEGIN",
                   1);
        Long startTm = System.currentTimeMillis();

        if (!GlobalContext.isInitilized()) {
            if (Logger.isEnabled(2)) {
                Logger.log(this, "Application not yet initialize",
                           2);
                Logger.log(this, "Re-initialization start",
                           2);
            }
            ReInitializeService service =
                ReInitializeServiceFactory.getInstance().getService();
            service.reinit();
            if (!GlobalContext.isInitilized()) {
                throw new RuntimeException("Server not initialized. Please make sure analytics services are running.");
            }
            if (Logger.isEnabled(2)) {
                Logger.log(this, "Re-initialization completed",
                           2);
            }
        }

        ServerSession sess = null;
        Repository repository =
            RepositoryFactory.getInstance().getRepository();
        String username = extractPrincipal();
        try {
            if ((repository != null) && (username != null) &&
                !username.equals("")) {
                Logger.log("PublicReportWSSService::authenticateUser - principal ---",
                           1);
                sess =
                        repository.impersonate(this.util.getAdminUsername(),
                                               this.util.getAdminPassword(),
                                               username);
            }

            Long endTm = System.currentTimeMillis();
            Long elapseTm = endTm - startTm;
            Logger.log("PublicReportWSSService::authenticateUser successfully for user [" +
                       username + "] END --- Elapse Time = " +
                       elapseTm.intValue(), 1);
            Logger.log("ServerSession = " + sess, 1);
        } catch (SecurityException se) {
            /** authentication failure: throw a new Access denied exception here.
             */
            se.printStackTrace();
            throw new AccessDeniedException_Exception(se.getLocalizedMessage());
        }

        return sess;
    }


    /**
     * Authenticates the current principal, using the application parameters
     * when they can be translated.
     */
    public ServerSession authenticateUser(String appParams) throws AccessDeniedException_Exception {
        Logger.log("PublicReportWSSService::authenticateUser Service BEGIN with App Params",
                   1);
        Long startTm = System.currentTimeMillis();

        if (!GlobalContext.isInitilized()) {
            if (Logger.isEnabled(2)) {
                Logger.log(this, "Application not yet initialize",
                           2);
                Logger.log(this, "Re-initialization start",
                           2);
            }
            ReInitializeService service =
                ReInitializeServiceFactory.getInstance().getService();
            service.reinit();

            if (!GlobalContext.isInitilized()) {
                throw new RuntimeException("Server not initialized. Please make sure analytics services are running.");
            }
            if (Logger.isEnabled(2)) {
                Logger.log(this, "Re-initialization completed",
                           2);
            }
        }


        ServerSession sess = null;
        Repository repository =
            RepositoryFactory.getInstance().getRepository();
        String username = extractPrincipal();
        java.util.Properties props =
            this.translateAppParams(appParams);
        try {
            if ((repository != null) && (username != null) &&
                !username.equals("") && (props != null)) {
                Logger.log("PublicReportWSSService::authenticateUser - principal with appParams [" +
                           props + "] ---", 1);
                sess = repository.impersonate(username, props);
            } else if ((repository != null) && (username != null) &&
                       !username.equals("")) {
                Logger.log("PublicReportWSSService::authenticateUser - principal without appParams [" +
                           props + "] ---", 1);
                sess =
                        repository.impersonate(this.util.getAdminUsername(),
                                               this.util.getAdminPassword(),
                                               username);
            }

            Long endTm = System.currentTimeMillis();
            Long elapseTm = endTm - startTm;
            Logger.log("PublicReportWSSService::authenticateUser successfully for user [" +
                       username + "] END --- Elapse Time = " +
                       elapseTm.intValue(), 1);
            Logger.log("ServerSession = " + sess, 1);
        } catch (SecurityException se) {
            /** authentication failure: throw a new Access denied exception here.
             */
            se.printStackTrace();
            throw new AccessDeniedException_Exception(se.getLocalizedMessage());
        }

        return sess;
    }
}
