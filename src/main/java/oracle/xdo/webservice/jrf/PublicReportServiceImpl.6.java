package oracle.xdo.webservice.jrf;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import oracle.xdo.common.log.Logger;
import oracle.xdo.server.Scheduler;
import oracle.xdo.server.SchedulerJobInfo;
import oracle.xdo.server.ServerException;
import oracle.xdo.server.impl.SchedulerImpl;
import oracle.xdo.webservice.util.WSUtil;

public class PublicReportServiceImpl {
    private WSUtil       util               = new WSUtil();

    private String       STATUS_COMPLETE    = "Completed";
    private String       STATUS_ERROR       = "Error";
    private String       STATUS_RUNNING     = "Running";
    private String       STATUS_SCHEDULED   = "Scheduled";
    private String       STATUS_SUSPENDED   = "Suspended";
    private String       STATUS_UNKNOWN     = "Unknown";

    /**
     * Enables a client application to obtain status information
     * for the list of jobsID provided
     *
    **/
    
    public JobStatusInfos generateListOfScheduledReportsStatus(List<String> scheduledJobIDs) throws InvalidParametersException_Exception, OperationFailedException_Exception {
        if (scheduledJobIDs == null || scheduledJobIDs.isEmpty()){
            Logger.log("PublicReportService::generateListOfScheduledReportsStatus Failure: Due to Invalid Scheduled JobID", 5);
            throw new InvalidParametersException_Exception("PublicReportService::generateListOfScheduledReportsStatus Failure: Due to empty list of Scheduled JobID");
        }

        Scheduler s = new SchedulerImpl();
        if (s == null) {
            Logger.log("PublicReportService::generateListOfScheduledReportsStatus Failure: Due to unable to define a Scheduler implementation object", 5);
            throw new OperationFailedException_Exception("PublicReportService::generateListOfScheduledReportsStatus Failure: Due to unable to define a Scheduler implementation object");
        }
        
        oracle.xdo.server.JobStatus[] status = null;
        try {
            status = s.getStatus(scheduledJobIDs.toArray(new String[0]));
        } catch (Exception e) {
            Logger.log(e, 5);
            throw new OperationFailedException_Exception("PublicReportService::generateListOfScheduledReportsStatus Failure: getStatus from xmlpserver", e);
        }
        
        if (status != null && status.length==scheduledJobIDs.size()){
            ArrayOfJobStatus jobStats = null;
            oracle.xdo.server.JobStatus stat = null;
            for (int i=0; i < status.length; i++) {
                if (jobStats==null){
                    jobStats = new ArrayOfJobStatus();
                }
                stat = status[i];
                if (stat == null) {
                    Logger.log("PublicReportService::generateListOfScheduledReportsStatus Failure: Unable to get status for JobID ["+scheduledJobIDs.get(i)+"]", 5);
                    throw new OperationFailedException_Exception("PublicReportService::generateListOfScheduledReportsStatus Failure: Unable to get status for JobID ["+scheduledJobIDs.get(i)+"]");
                }
                jobStats.getItem().add(convertJobStatus(stat));
            }
            JobStatusInfos infos = null;
            if (jobStats != null) {
                infos = new JobStatusInfos();    
                infos.setListOfJobStatusInfos(jobStats);
            }
            
            return infos;
        }
        
        Logger.log("PublicReportService::generateListOfScheduledReportsStatus Failure: Unable to find status for scheduled JobIDs", 5);
        throw new OperationFailedException_Exception("PublicReportService::generateListOfScheduledReportsStatus Failure: Unable to find status for scheduled JobIDs");
    }

    /**
     * Convert JobStatus to web service type.
     * 
     */
    public JobStatus convertJobStatus(oracle.xdo.server.JobStatus status) {
        if (status == null) return null;
        
        JobStatus jobStat = new JobStatus();
        jobStat.setJobID(status.getJobId());
        if (status.getStatus() == 3) {
            jobStat.setJobStatus(STATUS_COMPLETE);
        } else if (status.getStatus() == 5) {
            jobStat.setJobStatus(STATUS_ERROR);
        } else if (status.getStatus() == 2) {
            jobStat.setJobStatus(STATUS_RUNNING);
        } else if (status.getStatus() == 1) {
            jobStat.setJobStatus(STATUS_SCHEDULED);
        } else if (status.getStatus() == 4) {
            jobStat.setJobStatus(STATUS_SUSPENDED);
        } else if (status.getStatus() == 0) {
            jobStat.setJobStatus(STATUS_UNKNOWN);
        }
        jobStat.setMessage(jobStat.getMessage());
        return jobStat;
    }
    
    /**
     * This method allows a client application to
     * obtain the Scheduled Report information which provided by BIPServer setting
     *
     * Details:
     * 
     * It invokes xmlpserver oracle.xdo.server.Scheduler API, through
     * oracle.xdo.server.impl.SchedulerImpl implementation, to 
     * query/extract Scheduled Report information based on either external scheduling
     * UUID or owner of the Schedule Report (UserID).
     * 
     * If external scheduling UUID is not NULL or empty, view by filter is not 
     * considered in the server logic. Report information associated w/ the
     * UUID is searched and returned as return value. If external scheduling UUID
     * is NULL or empty String, then report information associated with UserID
     * is searched and returned. The viewByFilter indicates which subset of 
     * Report information is returned. Option of view by filter can be one of 
     * the following:
     *      Public Schedule, Private Schedule, ALL.
     * 
     * Parms: 
     * 
     *  scheduledJobID:      if not NULL or empty String, then search is 
     *                       only executed against ScheduledJobID and the
     *                       viewByFilter option is not considered
     *                       
     *  viewByFilter:        defines what subset of report information to be
     *                       returned. Option is:
     *                          Public Schedule, Private Schedule, ALL
     *                          
     *  userID               owner of the scheduled reports
     *
     **/
    
    public JobInfos generateScheduledReportInfo(String scheduledJobID, String viewByFilter, String userID) throws InvalidParametersException_Exception, OperationFailedException_Exception {

        Scheduler s = new SchedulerImpl();
        if (s == null) {
            Logger.log("PublicReportService::generateScheduledReportInfo Failure: Due to unable to define a Scheduler implementation object", 5);
            throw new OperationFailedException_Exception("PublicReportService::generateScheduledReportInfo Failure: Due to unable to define a Scheduler implementation object");
        }
        
        SchedulerJobInfo[] jobs = null;
        SchedulerJobInfo job = null;
        ArrayOfJobInfo jobInfos = null;
        
        // scheduled UUID is NULL or empty
        
        if (scheduledJobID == null || scheduledJobID.equals("")){           
            try {
                if (viewByFilter.equalsIgnoreCase("ALL")){
                    jobs = s.getScheduleJobInfoAll();
                } else if (viewByFilter.equalsIgnoreCase("Public Schedule")){
                    jobs = s.getScheduleJobInfo(null, null, userID, 1, 0, null, 
                                                true, true, false);
                } else {
                    jobs = s.getScheduleJobInfo(null, null, userID, 1, 0, null, 
                                                true, false, true);
                } 
                if (jobs == null || jobs.length==0){
                    return null;
                }
                
                jobInfos = new ArrayOfJobInfo();
                for (int i=0; i < jobs.length; i++ ){
                    jobInfos.getItem().add(convertJobInfo(jobs[i]));
                }
            } catch (Exception e) {
                Logger.log(e, 5);
                throw new OperationFailedException_Exception("PublicReportService::generateScheduledReportInfo Failure: Extract Scheduled Reports JobInfo view by"+viewByFilter, e);
            }
        } else {
            // scheduled UUID is specified --> search for scheduled report associated w/ the UUID.
            
            try {
                if (jobInfos==null){
                    jobInfos = new ArrayOfJobInfo();
                }
                job = s.getScheduleJobInfo(scheduledJobID);
                jobInfos.getItem().add(convertJobInfo(job));
            } catch (Exception e) {
                Logger.log(e, 5);
                throw new OperationFailedException_Exception("PublicReportService::generateScheduledReportInfo Failure: Extract Scheduled Report JobInfo ["+scheduledJobID+"] from BIPServer", e);
             }
        }
                
        JobInfos jobInfosRet = null;
        if (jobInfos != null){
            jobInfosRet = new JobInfos();
            jobInfosRet.setListOfJobInfos(jobInfos);
        }
        return jobInfosRet;
    }
    
    /**
     * Convert xmlpserver oracle.xdo.server.SchedulerJobInfo Type
     * to JobInfo web service type
     * 
     */
    
    public JobInfo convertJobInfo(SchedulerJobInfo job){
        JobInfo jobInfo = new JobInfo();
        
        jobInfo.setBurstingOption(job.isBursting());
        Date startDt = job.getStartDate();
        if ( startDt != null) {
            jobInfo.setCreatedDate(util.convertToXMLGregorianCalendarFromDate(startDt));
        } else {
            jobInfo.setCreatedDate(null);
        }
        jobInfo.setDeliveryDescription(job.getDeliveryDescription());
        Date endDt = job.getEndDate();
        if ( endDt != null){
            jobInfo.setEndDate(util.convertToXMLGregorianCalendarFromDate(endDt));
        } else {
            jobInfo.setEndDate(null);
        }
        jobInfo.setJobGroup(job.getJobGroup());
        jobInfo.setJobID(job.getJobId());
        jobInfo.setJobName(job.getJobName());
        jobInfo.setLocale(job.getLocale());
        jobInfo.setReportName(job.getReportName());
        jobInfo.setReportURL(job.getReportURL());
        if (job.getRunType()=='O'){
            jobInfo.setRunType("Run Once Only");
        } else if (job.getRunType()=='R'){
            jobInfo.setRunType("Run Recurring");
        }
        jobInfo.setScheduleDescription(job.getScheduleDescription());
        if ( startDt != null) {
            jobInfo.setStartDate(util.convertToXMLGregorianCalendarFromDate(startDt));
        } else {
            jobInfo.setCreatedDate(null);
        }
        if (job.getStatus()=='C'){
            jobInfo.setStatus("Canceled");
        } else if (job.getStatus()=='G'){
            jobInfo.setStatus("Cancelling");
        } else if (job.getStatus()=='S'){
            jobInfo.setStatus("Done");
        } else if (job.getStatus()=='H'){
            jobInfo.setStatus("Scheduled");
        } else if (job.getStatus()=='P'){
            jobInfo.setStatus("Suspended");
        } else {
            jobInfo.setStatus("Unknown");
        }
        jobInfo.setUsername(job.getUsername());
        
        Properties p = job.getDeliveryParameters();
        if (p != null){
            
            Enumeration enProps = p.propertyNames();
            String key = "";
            EMailDeliveryOption emailOption = null;
            FaxDeliveryOption faxOption = null;
            FTPDeliveryOption ftpOption = null;
            LocalDeliveryOption localOption = null;
            PrintDeliveryOption printOption = null;;
            WebDAVDeliveryOption webOption = null;
            
            while (enProps.hasMoreElements()) { 
                key = (String) enProps.nextElement();
                if (key.startsWith("d_email")){
                    if (emailOption==null){
                        emailOption = new EMailDeliveryOption();
                    }
                    if (key.startsWith("d_emaild_from")){
                        emailOption.setEmailFrom(p.getProperty(key));
                    } else if (key.startsWith("d_emaild_to")){
                        emailOption.setEmailTo(p.getProperty(key));
                    } else if (key.startsWith("d_emaild_subject")){
                        emailOption.setEmailSubject(p.getProperty(key));
                    } else if (key.startsWith("d_emaild_cc")){
                        emailOption.setEmailCC(p.getProperty(key));
                    } else if (key.startsWith("d_emaild_bcc")){
                        emailOption.setEmailBCC(p.getProperty(key));
                    } else if (key.startsWith("d_emaild_replyto")){
                        emailOption.setEmailReplyTo(p.getProperty(key));
                    } else if (key.startsWith("d_emaild_body")){
                        emailOption.setEmailBody(p.getProperty(key));
                    }
                } else if (key.startsWith("d_fax")){
                    if (faxOption==null){
                        faxOption = new FaxDeliveryOption();
                    }
                    if (key.startsWith("d_faxd_server")){
                        faxOption.setFaxServer(p.getProperty(key));
                    } else if (key.startsWith("d_faxd_number")){
                        faxOption.setFaxNumber(p.getProperty(key));
                    }
                } else if (key.startsWith("d_printer")){
                    if (printOption==null){
                        printOption = new PrintDeliveryOption();
                    }
                    if (key.startsWith("d_printerd_p_name")){
                        printOption.setPrinterName(p.getProperty(key));
                    } else if (key.startsWith("d_printerd_copy")){
                        printOption.setPrintNumberOfCopy(p.getProperty(key));
                    } else if (key.startsWith("d_printerd_side")){
                        printOption.setPrintSide(p.getProperty(key));
                    } else if (key.startsWith("d_printerd_tray")){
                        printOption.setPrintTray(p.getProperty(key));
                    } else if (key.startsWith("d_printerd_pranges")){
                        printOption.setPrintRange(p.getProperty(key));
                    } 
                } else if (key.startsWith("d_ftp")){
                    if (ftpOption==null){
                        ftpOption = new FTPDeliveryOption();
                    }
                    if (key.startsWith("d_ftpd_server")){
                        ftpOption.setFtpServerName(p.getProperty(key));
                    } else if (key.startsWith("d_ftpd_username")){
                        ftpOption.setFtpUserName(p.getProperty(key));
                    } else if (key.startsWith("d_ftpd_password")){
                        ftpOption.setFtpUserPassword(p.getProperty(key));
                    } else if (key.startsWith("d_ftpd_to")){
                        ftpOption.setRemoteFile(p.getProperty(key));
                    } else if (key.startsWith("d_ftpsftp")){
                        ftpOption.setSftpOption((p.getProperty(key) != null && 
                                                 p.getProperty(key).equalsIgnoreCase("TRUE")) ? true : false);                    
                    } 
                } else if (key.startsWith("d_webdav")){
                    if (webOption==null){
                        webOption= new WebDAVDeliveryOption();
                    }
                    if (key.startsWith("d_webdavd_server")){
                        webOption.setServer(p.getProperty(key));
                    } else if (key.startsWith("d_webdavd_to")){
                        webOption.setRemoteFilePath(p.getProperty(key));
                    } else if (key.startsWith("d_webdavd_username")){
                        webOption.setUserName(p.getProperty(key));
                    } else if (key.startsWith("d_webdavd_password")){
                        webOption.setPassword(p.getProperty(key));
                    } else if (key.startsWith("d_webdavd_auth")){
                        webOption.setDeliveryAuthType(p.getProperty(key));
                    } 
                } else if (key.startsWith("d_local")){
                    if (localOption==null){
                        localOption = new LocalDeliveryOption();
                    }
                    if (key.startsWith("d_locald_to")){
                        localOption.setDestination(p.getProperty(key));
                    } 
                }
            } // while
            
            if (emailOption != null || faxOption != null || ftpOption != null || localOption != null || 
                printOption != null || webOption != null){
                
                DeliveryRequest deliveryParams = new DeliveryRequest();
                if (emailOption != null){
                    deliveryParams.setEmailOption(emailOption);
                }
                if (faxOption != null){
                    deliveryParams.setFaxOption(faxOption);
                }
                if (ftpOption != null){
                    deliveryParams.setFtpOption(ftpOption);
                }
                if (localOption != null){
                    deliveryParams.setLocalOption(localOption);
                }
                if (printOption != null){
                    deliveryParams.setPrintOption(printOption);
                }
                if (webOption != null){
                    deliveryParams.setWebDAVOption(webOption);
                }
                jobInfo.setDeliveryParameters(deliveryParams);
            }
            
        }

        Properties reportProp = job.getReportParameters();
        if ( reportProp != null) {
            Enumeration rProps = reportProp.propertyNames();
            String key = "";
            ParamNameValue paramNmVal = null;
            ArrayOfParamNameValue params = null;
            while (rProps.hasMoreElements()) { 
                if (params == null){
                   params = new ArrayOfParamNameValue();
                }
                key = (String) rProps.nextElement();
                paramNmVal = new ParamNameValue();
                paramNmVal.setName(key);
                paramNmVal.setValues(util.convertToArray(new String[] {reportProp.getProperty(key)}));
                params.getItem().add(paramNmVal);
            }
            if (params != null){
                jobInfo.setReportParameters(params);
            }
        }
        if (job.getScheduleParameters() != null) {
            jobInfo.setScheduleParameters(job.getScheduleParameters().toString());
        }
        return jobInfo;
        
    }
    
    /**
     * This method allows a client application to
     * obtain the Scheduled Report History information which provided by BIPServer setting
     *
     * Details:
     * 
     * It invokes xmlpserver oracle.xdo.server.Scheduler API, through
     * oracle.xdo.server.impl.SchedulerImpl implementation, to 
     * query/extract Scheduled Report History information based on either external scheduling
     * UUID or owner of the Schedule Report (UserID).
     * 
     * If external scheduling UUID is not NULL or empty, view by filter is not 
     * considered in the server logic. Report History information associated w/ the
     * UUID is searched and returned as return value. If external scheduling UUID
     * is NULL or empty String, then report information associated with UserID
     * is searched and returned. The viewByFilter indicates which subset of 
     * Report History information is returned. Option of view by filter can be one of 
     * the following:
     *      Public History, Private History, ALL.
     * 
     * Parms: 
     * 
     *  scheduledJobID:      if not NULL or empty String, then search is 
     *                       only executed against ScheduledJobID and the
     *                       viewByFilter option is not considered
     *                       
     *  viewByFilter:        defines what subset of report information to be
     *                       returned. Option is:
     *                          Public History, Private History, ALL
     *                          
     *  userID               owner of the scheduled reports
     *
     **/

    public JobHistoryInfos generateScheduledReportHistoryInfo(String scheduledJobID, 
                                                              String userID, 
                                                              String viewByFilter,
                                                              boolean bDownloadReport 
        ) throws InvalidParametersException_Exception, OperationFailedException_Exception{

        Scheduler s = new SchedulerImpl();
        if (s == null) {
            Logger.log("PublicReportService::generateScheduledReportHistoryInfo Failure: Due to unable to define a Scheduler implementation object", 5);
            throw new OperationFailedException_Exception("PublicReportService::generateScheduledReportHistoryInfo Failure: Due to unable to define a Scheduler implementation object");
        }
        oracle.xdo.server.JobHistoryInfo[] jobHistory = null;
        ArrayOfJobHistoryInfo historyInfo_array = null;
        // scheduled UUID is NULL or empty
            
        if (scheduledJobID == null || scheduledJobID.equals("")){           
            try {
                if (viewByFilter.equalsIgnoreCase("ALL")){
                    jobHistory = s.getJobHistoryInfoAll();
                } else if (viewByFilter.equalsIgnoreCase("Public History")){
                    jobHistory = s.getJobHistoryInfo(null, userID, null, null, 1, 0, null, 
                                                true, true, false);
                } else {
                    jobHistory = s.getJobHistoryInfo(null, userID, null, null, 1, 0, null, 
                                                true, false, true);
                } 
                if (jobHistory == null || jobHistory.length==0){
                    return null;
                }
                
                historyInfo_array = new ArrayOfJobHistoryInfo();
                for (int i=0; i < jobHistory.length; i++ ){
                    historyInfo_array.getItem().add(convertJobHistoryInfo(jobHistory[i], bDownloadReport));
                }
            } catch (Exception e) {
                Logger.log(e, 5);
                throw new OperationFailedException_Exception("PublicReportService::generateScheduledReportHistoryInfo Failure: Extract Scheduled Report Job History Info from BIPServer view by "+viewByFilter, e);
            }
        } else {
            
            // scheduled UUID is specified --> search for scheduled report associated w/ the UUID.
            
            try {
                jobHistory = s.getJobHistoryInfo(scheduledJobID);
                historyInfo_array = new ArrayOfJobHistoryInfo();
                for (int i=0; i < jobHistory.length; i++ ){
                    historyInfo_array.getItem().add(convertJobHistoryInfo(jobHistory[i], bDownloadReport));
                }
            } catch (Exception e) {
                Logger.log(e, 5);
                throw new OperationFailedException_Exception("PublicReportService::generateScheduledReportHistoryInfo Failure: Extract Scheduled Report Job History Info ["+scheduledJobID+"] from BIPServer", e);
            }
        }
        
        JobHistoryInfos jobHistoryInfosRet = null;
        if (historyInfo_array != null){
            jobHistoryInfosRet = new JobHistoryInfos();
            jobHistoryInfosRet.setListOfJobHistoryInfos(historyInfo_array);
        }
        return jobHistoryInfosRet;
    }
    
    /**
     * Converting xmlpserver oracle.xdo.server.JobHistoryInfo to web service type
     * 
     */
    public JobHistoryInfo convertJobHistoryInfo(oracle.xdo.server.JobHistoryInfo jobHistory, boolean bReturnBinary) 
        throws ServerException, IOException{
        
        JobHistoryInfo historyInfo = new JobHistoryInfo();
            
        {
            if (jobHistory.getDateCreated() != null){
                historyInfo.setCreatedDate(util.convertToXMLGregorianCalendarFromDate(jobHistory.getDateCreated()));
            } else {
                historyInfo.setCreatedDate(null);
            }
            historyInfo.setDocumentDataAvailable(jobHistory.isDocumentDataAvailable())   ;
            historyInfo.setDocumentDataContentType(jobHistory.getDocumentDataContentType());
            historyInfo.setJobID(jobHistory.getJobId());
            historyInfo.setJobMessage(jobHistory.getMessage().toString());
            historyInfo.setJobName(jobHistory.geJobName());
            historyInfo.setOutputID(jobHistory.getOutputId());
            historyInfo.setReportName(jobHistory.getReportName());
            historyInfo.setReportURL(jobHistory.getReportURL());
            historyInfo.setUsername(jobHistory.getUsername());
            historyInfo.setReportDataAvailable(jobHistory.isXMLDataAvailable());
            historyInfo.setReportDataContentType(jobHistory.getXMLDataContentType());
            if (jobHistory.getOutputParameters() != null){
                historyInfo.setStatusDetail(jobHistory.getOutputParameters().toString());
            }
            if (jobHistory.getStatus() == 3){
                historyInfo.setStatus(STATUS_COMPLETE);
            } else if (jobHistory.getStatus() == 5){
                historyInfo.setStatus(STATUS_ERROR);
            } else if (jobHistory.getStatus() == 2){
                historyInfo.setStatus(STATUS_RUNNING);
            } else if (jobHistory.getStatus() == 1){
                historyInfo.setStatus(STATUS_SCHEDULED);
            } else if (jobHistory.getStatus() == 4){
                historyInfo.setStatus(STATUS_SUSPENDED);
            } else if (jobHistory.getStatus() == 0){
                historyInfo.setStatus(STATUS_UNKNOWN);
            }
            if ( bReturnBinary) {
                InputStream is_document = jobHistory.getDocumentOutput();
                if (is_document != null) {
                    byte[] theBytes = this.inputStreamToBytes(is_document);
                    historyInfo.setDocumentOutput(theBytes);
                }

                InputStream is_xmldata = jobHistory.getXMLData();
                if (is_xmldata != null) {
                    byte[] xmlBytes = this.inputStreamToBytes(is_xmldata);
                    historyInfo.setReportData(xmlBytes);
                }
            }
        }
        return historyInfo;
    }

    public byte[] inputStreamToBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(256);
        byte[] b = new byte[256];
        int len = 0;

        while ((len = in.read(b)) != -1) {
         out.write(b, 0, len);
        }
       
        out.flush();
        in.close();
        out.close();
     
        return out.toByteArray();
     }

    /**
     * Enables a client application to suspend
     * the scheduled report for the given jobID 
     *
    **/
    public boolean executeSuspendScheduledReport(String scheduledJobID, String jobGroupID) throws InvalidParametersException_Exception, OperationFailedException_Exception {
        if (scheduledJobID == null || scheduledJobID.equals(""))            {
            Logger.log("PublicReportService::executeSuspendScheduledReport Failure: Due to Invalid Scheduled JobID", 5);
            throw new InvalidParametersException_Exception("PublicReportService::executeSuspendScheduledReport Failure: Due to Invalid Scheduled JobID");
        }
     
        Scheduler s = new SchedulerImpl();
        if (s == null) {
            Logger.log("PublicReportService::executeSuspendScheduledReport Failure: Due to unable to define a Scheduler implementation object", 5);
            throw new OperationFailedException_Exception("PublicReportService::executeSuspendScheduledReport Failure: Due to unable to define a Scheduler implementation object");
        }
        
        try {
            s.suspend(scheduledJobID, jobGroupID);
           return true;                    
        } catch (Exception e) {
            Logger.log(e, 5);
            throw new OperationFailedException_Exception("PublicReportService::executeSuspendScheduledReport Failure: suspend job ["+scheduledJobID+"] from BIPServer", e);
        }
    }
}
