/*
 * Exposes scheduler operations as web service calls. Requests are validated and converted, then
 * forwarded to a shared RequestProcessor, and the scheduler's job, output and delivery records are
 * turned into the service beans JobInfo, JobOutput, JobOutputDelivery, JobDetail and JobStatus.
 * Scheduling builds one Properties bag step by step: user and option flags, template parameters,
 * JSON-encoded report parameters, inline or dynamic data, bursting keys, a CONTROL_XML delivery
 * document and notification settings. That bag is submitted with either a repeat count and
 * interval or a cron expression. Reads of document or XML data first require an administrator, the
 * job owner or a shared job, and deliveryDocument sends one document stream to many channels,
 * rewinding it between recipients.
 */
package oracle.xdo.webservice.v2.scheduler;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.util.FormatUtil;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;
import oracle.xdo.enterpriseScheduler.util.StorageManager;
import oracle.xdo.enterpriseScheduler.webservice.RequestProcessor;
import oracle.xdo.generator.util.W3CDTF;
import oracle.xdo.server.Report;
import oracle.xdo.server.ReportException;
import oracle.xdo.server.ServerSession;
import oracle.xdo.service.delivery.DeliveryConfigLoader;
import oracle.xdo.service.delivery.DeliveryException;
import oracle.xdo.service.delivery.DeliveryService;
import oracle.xdo.service.delivery.DeliveryStatus;
import oracle.xdo.service.scheduling.Recurrence;
import oracle.xdo.service.scheduling.SchedulingException;
import oracle.xdo.servlet.BurstingDefinition;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.HiddenParameterDefinition;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.SelectParameterDefinition;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.data.bind.ReportParameterBoundValue;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.scheduler.DataHandler;
import oracle.xdo.servlet.scheduler.DataHandlerFactory;
import oracle.xdo.servlet.scheduler.DataList;
import oracle.xdo.servlet.scheduler.OutputInfo;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.scheduler.toplink.XmlpSchedDelivery;
import oracle.xdo.servlet.scheduler.toplink.XmlpSchedJobInfo;
import oracle.xdo.servlet.scheduler.toplink.XmlpSchedOutput;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityUtil;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.servlet.util.XMLUtils;
import oracle.xdo.template.RTFProcessor;
import oracle.xdo.webservice.BIPDataSource;
import oracle.xdo.webservice.FTPDeliveryOption;
import oracle.xdo.webservice.FaxDeliveryOption;
import oracle.xdo.webservice.FileDataSource;
import oracle.xdo.webservice.LocalDeliveryOption;
import oracle.xdo.webservice.WebDAVDeliveryOption;
import oracle.xdo.webservice.exception.AccessDeniedException;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;
import oracle.xdo.webservice.util.WSConstants;
import oracle.xdo.webservice.util.WSUtil;
import oracle.xdo.webservice.v2.ParamNameValue;
import oracle.xdo.webservice.v2.ParamNameValues;
import oracle.xdo.webservice.v2.ReportRequest;

import org.apache.axis.MessageContext;

/**
 * 
 * Implementation of the scheduler web service operations.
 * 
 */

public class ScheduleServiceImpl
{
  /**
   * Processor created in the constructor and used by most operations here; nothing in this class
   * reassigns it.
   */
  RequestProcessor requestProc  = null;
  /**
   * Helper for translating job type, status and run type codes, looking up the delivery service
   * and server names, checking delivery content types, converting report paths and creating parent
   * directories of download files.
   */
  private WSUtil util = new WSUtil();
  
  public ScheduleServiceImpl()
  {
    // Each service instance builds its own processor; no other place in this class creates one.
    requestProc  = new RequestProcessor();
  }
  
  /* get info of a job instance in report history
   * 
   * @param int jobInstanceID
   * @throws InvalidParametersException
   * @throws OperationFailedException 
   * @return JobInfo */
   
  public JobInfo getReportHistoryInfo(int jobInstanceID) throws 
    InvalidParametersException, 
    OperationFailedException
  {
    // Processor failures become OperationFailedException; a null or empty result is not an error
    // here and simply leads to a null return.
    DataList dl = null;
    try {
      dl = requestProc.getReportHistoryInfo(jobInstanceID);
    } catch (ProcessingException pe) {
      Logger.log(pe, 5);
      throw new OperationFailedException(
            "ScheduleServiceImpl::getReportHistoryInfo failure due to: " + 
            pe.getLocalizedMessage());
    }
      
    // Only the first record is used; when dl is null or empty, transformJobInfo receives null and
    // returns null, so callers must expect a null JobInfo for an unknown id.
    XmlpSchedJobInfo jobInfo = (dl == null || dl.isEmpty() ? 
                                      null : (XmlpSchedJobInfo)dl.get(0));
    JobInfo newJobInfo = transformJobInfo(jobInfo);
    return newJobInfo;    
  }
  
  /* get report detail of a specific scheduled job
   * 
   * @param String scheduledJobID
   * @throws InvalidParametersException
   * @throws OperationFailedException 
   * @return JobDetail */
   
  public JobDetail getScheduledReportDetail(String scheduledJobID) throws
    InvalidParametersException,
    OperationFailedException
  {
    // The id goes through three checks in turn: not empty, then numeric and non-negative, then
    // known to the scheduler. Each failure is logged and reported as InvalidParametersException,
    // so convertJobDetail only ever sees an existing job.
    if (scheduledJobID == null ||
        "".equals(scheduledJobID))
    {    
      Logger.log("ScheduleService::getScheduledJobInfo failure due to empty " +
                 "jobInstanceID", 5);
      throw new InvalidParametersException(
                "ScheduleService::getScheduledJobInfo failure due to " +
                "empty jobInstanceID");
    }
    
    try {
      // new Integer parses the id: "42" passes, "-1" fails the sign test, and "4x2" or a value
      // beyond the int range throws NumberFormatException, which is caught below and reported the
      // same way. The InvalidParametersException thrown inside is not a NumberFormatException, so
      // it passes through that catch untouched.
      if (new Integer(scheduledJobID).intValue() < 0)
      {
        Logger.log("ScheduleService::getScheduledJobInfo failure due to " +
            "invalid jobInstanceID [" + scheduledJobID + "]", 5);
        throw new InvalidParametersException(
            "ScheduleService::getScheduledJobInfo failure due to invalid " +
            "jobInstanceID [" + scheduledJobID + "]");        
      }
    } catch(NumberFormatException ex) {
        Logger.log(ex, 5);
        throw new InvalidParametersException(
            "ScheduleService::getScheduledJobInfo failure due to invalid " +
            "jobInstanceID [" + scheduledJobID + "]");        
    }
        
    oracle.xdo.servlet.scheduler.JobInfo jobDetail = null;
    try {
      // The processor returns the job's stored parameters as a servlet-side JobInfo; null means no
      // job has that id, which is handled just below.
      jobDetail = requestProc.getJobParameters(scheduledJobID);      
    } catch (ProcessingException pe) {
      Logger.log(pe, 5);
      throw new OperationFailedException(
            "ScheduleServiceImpl::getScheduledReportDetail failure due to: " + 
            pe.getLocalizedMessage());
    }
    
    if (jobDetail == null)
    {   
      Logger.log("ScheduleService::getScheduledJobInfo failure due to empty " +
                 "jobDetail for jobInstanceID [" + scheduledJobID + "]",  
                 5);
      // An id that parses correctly but matches no job is reported as an invalid parameter, not as
      // an operation failure.
      throw new InvalidParametersException(
                "ScheduleService::getScheduledJobInfo failure due to " +
                "invalid jobInstanceID [" + scheduledJobID + "]");
    }
    
    JobDetail retDetail = convertJobDetail(jobDetail);
    return retDetail;
  }
  
  /* get infos of a list of job instances based on job fillter properties in report history
   * 
   * @param JobFilterProperties filter
   * @param int beginIdx
   * @throws InvalidParametersException
   * @throws OperationFailedException 
   * @return JobInfosList */
   
  public JobInfosList getAllScheduledReportHistoryInfo(JobFilterProperties filter, 
                                              int beginIdx) throws 
    InvalidParametersException, 
    OperationFailedException
  {      
    // Stays null unless a query returns rows, so a search with no matches returns null rather than
    // an empty list.
    JobInfosList jobInfo_lst = null;
    JobInfo[] jobInfos = null;
    
    // A missing filter is not an error: the method returns null without querying.
    if (filter == null)
      return null;
      
    // beginIdx is 1-based; 0 or negative values are rejected before any filter conversion or
    // query.
    if (beginIdx < 1) {
      Logger.log("ScheduleService::getAllScheduledReportHistoryInfo failure " +
            "due to invalid beginIdx [" + beginIdx + "]", 5);
      throw new InvalidParametersException(
            "ScheduleService::getAllScheduledReportHistoryInfo failure " +
            "due to invalid beginIdx [" + beginIdx + "]");
    }
    
    // true selects the history date field names _startTime and _endTime inside convertUIFilters;
    // the same call also adds the shared-only restriction for non-admin users.
    Vector uiFilters = convertUIFilters(filter, true);
    DataList dl = null;
    
    try {
      // Passes the filters with beginIdx and a fixed 50; the retry below for child jobs uses the
      // same pair.
      dl = requestProc.getAllScheduledReportHistoryInfo(uiFilters, 
                                              true, beginIdx, 50);
    } catch (ProcessingException pe) {
      Logger.log(pe, 5);
      throw new OperationFailedException(
            "ScheduleServiceImpl::getAllScheduledReportHistoryInfo " +
            "failure due to: " + pe.getLocalizedMessage());
    }
      
    if (dl != null && !dl.isEmpty())
    {
      // Records are converted in order, so the returned array keeps the processor's ordering.
      jobInfos = new JobInfo[dl.size()];
      jobInfo_lst = new JobInfosList();
      
      for(int i = 0; i < dl.size(); i++)
      {     
        XmlpSchedJobInfo jobInfo = (XmlpSchedJobInfo)dl.get(i);
        JobInfo newJobInfo = transformJobInfo(jobInfo);
        jobInfos[i] = newJobInfo;
      }
      
      jobInfo_lst.setJobInfoList(jobInfos);      
    } 
    else
    {
      /* nothing found: if a job id is given, look up its child jobs instead */
      if(filter.getJobId() != null && filter.getJobId() > 0)
      {
        // Walks backwards so removing entry k never shifts entries still to be visited. Only the
        // _owner and _sharedOption filters survive, which keeps the caller's visibility
        // restriction while dropping every other criterion, including the _jobId filter that
        // matched nothing.
        for (int k = uiFilters.size() - 1; k >= 0; k--)
        {
          Object field = ((Object[])uiFilters.get(k))[0];
          if (!"_owner".equals(field) && !"_sharedOption".equals(field))
            uiFilters.remove(k);
        }
        // Replaces the dropped criteria with a parent match, so a job id without its own history
        // rows returns its children. Example: filter jobId 100 with no row for 100 is retried as
        // _parentJobId Equals 100.
        uiFilters.add(new Object[]
        {
          "_parentJobId", "Equals", new Long(filter.getJobId())
        });
        
        try {
          // Same page start and size as the first query, so paging over the children behaves like
          // paging over the original search.
          dl = requestProc.getAllScheduledReportHistoryInfo(uiFilters, 
                                              true, beginIdx, 50);
        } catch (ProcessingException pe) {
          Logger.log(pe, 5);
          throw new OperationFailedException(
            "ScheduleServiceImpl::getAllScheduledReportHistoryInfo " +
            "failure due to: " + pe.getLocalizedMessage());
        } 
        
        // If the retry also finds nothing, jobInfo_lst stays null and null is returned.
        if (dl != null && !dl.isEmpty())
        {
          jobInfos = new JobInfo[dl.size()];
          jobInfo_lst = new JobInfosList();
          
          for(int i = 0; i < dl.size(); i++)
          {     
            XmlpSchedJobInfo jobInfo = (XmlpSchedJobInfo)dl.get(i);
            JobInfo newJobInfo = transformJobInfo(jobInfo);
            jobInfos[i] = newJobInfo;
          }
          
          jobInfo_lst.setJobInfoList(jobInfos);      
        }   
      }
    }   
  
    return jobInfo_lst;
  }

  /** Get a list of scheduled jobs based on the search filter.
   * 
   * @param JobFilterProperties filter
   * @param int beginIdx
   * @throws InvalidParametersException
   * @throws OperationFailedException
   * @return JobInfosList
   */
  public JobInfosList getAllScheduledReportInfo(JobFilterProperties filter, 
                                              int beginIdx) throws 
    InvalidParametersException, 
    OperationFailedException
  {
    // Same conventions as the history search: a null filter or no matches gives null.
    JobInfosList jobInfo_lst = null;
    JobInfo[] jobInfos = null;
    
    if (filter == null)
      return null;
      
    // Unlike the history variant, this rejection is thrown without a log entry.
    if (beginIdx < 1)
      throw new InvalidParametersException(
                  "ScheduleService::getAllScheduledReportInfo failure " +
                  "due to invalid beginIdx [" + beginIdx + "]");
    
    // false makes convertUIFilters use _startDate and _endDate, the field names for scheduled jobs
    // rather than history rows.
    Vector uiFilters = convertUIFilters(filter, false);
    DataList dl = null;
    
    try {
      // One page from beginIdx with the fixed 50; unlike the history search there is no child-job
      // retry when nothing matches.
      dl = requestProc.getAllScheduledReportInfo(uiFilters, true, beginIdx, 50);
     
    } catch (ProcessingException pe) {
      Logger.log(pe, 5);
      throw new OperationFailedException(
                  "ScheduleServiceImpl::getAllScheduledReportHistoryInfo " +
                  "failure due to: " + pe.getLocalizedMessage());
    }

    if (dl != null && !dl.isEmpty())
    {
      jobInfos =  new JobInfo[dl.size()];
      jobInfo_lst = new JobInfosList();
      
      for(int i = 0; i < dl.size(); i++)
      {     
        XmlpSchedJobInfo jobInfo = (XmlpSchedJobInfo)dl.get(i);
        JobInfo newJobInfo = transformJobInfo(jobInfo);
        jobInfos[i] = newJobInfo;
      }
      
      jobInfo_lst.setJobInfoList(jobInfos);      
    }
    
    return jobInfo_lst;
  }
  
  /* get all outputs of a job with jobInstanceID
   * 
   * @param String jobInstanceID
   * @throws InvalidParametersException
   * @throws OperationFailedException 
   * @return JobOutputsList */
   
  public JobOutputsList getScheduledReportOutputInfo (String jobInstanceID) throws 
    InvalidParametersException,
    OperationFailedException
  {
    // The id is not validated here; the processor receives jobInstanceID exactly as given.
    DataList datalst = null;
    
    try {
      datalst = requestProc.getScheduledReportOutputInfo(jobInstanceID);
    } catch (ProcessingException pe) {
      Logger.log(pe, 5);
      throw new OperationFailedException(
          "ScheduleServiceImpl::JobOutputsList failure due to: " + 
          pe.getLocalizedMessage());
    }
      
    
    // A null or empty result is treated as a bad id and thrown below, whereas
    // getScheduledReportDeliveryInfo returns null when it finds no rows.
    if (datalst != null && !datalst.isEmpty())
    {
      JobOutputsList jobOutputlst = new JobOutputsList();
      JobOutput[] lst = new JobOutput[datalst.size()];
      for (int i = 0;i < datalst.size(); i++)
      {
        XmlpSchedOutput jobInfo = (XmlpSchedOutput)datalst.get(i);
        // transformXMLPSchedOutput may call back into the processor to look up a bursting key
        // value; its OperationFailedException leaves this loop unchanged.
        JobOutput jobOutput = transformXMLPSchedOutput(jobInfo);
        lst[i] = jobOutput;
      }
      jobOutputlst.setJobOutputList(lst);
      return jobOutputlst;
    }
    Logger.log("ScheduleService::getScheduledReportOutputInfo failure due to " +
               "Invalid jobInstanceID [" + jobInstanceID + "]", 5);
    throw new InvalidParametersException(
              "ScheduleService::getScheduledReportOutputInfo failure due to " +
              "Invalid jobInstanceID [" + jobInstanceID + "]");
  }
  
  /* get all deliveries of an output of a job
   * 
   * @param String jobOutputID
   * @throws AccessDeniedException
   * @throws InvalidParametersException
   * @throws OperationFailedException 
   * @return JobOutputDeliverysList */

  public JobOutputDeliverysList getScheduledReportDeliveryInfo (String jobOutputID) throws 
    AccessDeniedException,
    InvalidParametersException,
    OperationFailedException
  {
    DataList datalst = null;
    
    try {
      // No permission check is made in this method before the query, unlike the document and XML
      // data methods.
      datalst = requestProc.getScheduledReportDeliveryInfo(jobOutputID);
    } catch (ProcessingException pe) {
      Logger.log(pe, 5);
      throw new OperationFailedException(
                "ScheduleServiceImpl::getScheduledReportDeliveryInfo " +
                "failure due to: " + pe.getLocalizedMessage());
    }
      
    
    // Each delivery record is converted in order; the list is built only when at least one exists.
    if (datalst != null && !datalst.isEmpty())
    {
      JobOutputDeliverysList jobDeliverylst = new JobOutputDeliverysList();
      JobOutputDelivery[] lst = new JobOutputDelivery[datalst.size()];
      for (int i = 0;i < datalst.size(); i++)
      {
        XmlpSchedDelivery jobDeliveryInfo = (XmlpSchedDelivery)datalst.get(i);
        JobOutputDelivery jobDelivery = transformXMLPSchedDelivery(jobDeliveryInfo);
        lst[i] = jobDelivery;
      }
      jobDeliverylst.setJobOutputDeliveryList(lst);
      return jobDeliverylst;
    }
    // An output without delivery records gives null, not an empty list and not an exception.
    return null;
  }
  
  
  /* Get the document data of an output in a Java byte[] Array
   * 
   * @param String jobOutputID
   * @throws AccessDeniedException
   * @throws InvalidParametersException
   * @throws OperationFailedException 
   * @return byte[] */

  public byte[] getDocumentData (String jobOutputID) throws 
    AccessDeniedException,
    InvalidParametersException,
    OperationFailedException
  {
    /* Check user permission, only administrator, owner or users of a 
     * shared job can access the report document data
     */
     
    checkOwnerPermission(jobOutputID);
    
    // Reached only after checkOwnerPermission returned, which throws for a non-numeric, negative
    // or unknown output id and for a user who is neither administrator, job owner nor looking at a
    // shared job.
    byte[] retBytes = null;
      
    try {
      retBytes = requestProc.getDocumentDataFile(jobOutputID);
      return retBytes;
    } catch (Exception e) {
        Logger.log(e, 5);
        throw new OperationFailedException(
                  "ScheduleServiceImpl::getDocumentData failed due to: " + 
                   e.getLocalizedMessage());
    }
  }
  
  /* get a List of jobInstanceIds of a job based on the submitted Job ID
   * 
   * @param submittedJobId
   * @throws AccessDeniedException
   * @throws InvalidParametersException
   * @throws OperationFailedException 
   * @return String[]  */
  public String[] getAllJobInstanceIDs(String submittedJobId) throws 
    AccessDeniedException,
    InvalidParametersException,
    OperationFailedException
  {
    // The submitted id is passed through without validation; every exception from the processor is
    // wrapped with its localized message.
    String[] jobInstanceIds = null;
    try {
      jobInstanceIds = requestProc.getAllJobInstanceIDs(submittedJobId);
      return jobInstanceIds;
    } catch (Exception e) {
        Logger.log(e, 5);
        throw new OperationFailedException(
                  "ScheduleServiceImpl::getAllJobInstanceIDs failed due to: " + 
                   e.getLocalizedMessage());
    }
  }
  
  /* save the document data of an output in a shared temp directory and 
   * returns the relative file name
   * 
   * @param String jobOutputID
   * @throws AccessDeniedException
   * @throws InvalidParametersException
   * @throws OperationFailedException 
   * @return String, file name relative to shared temporary directory */

  public String downloadDocumentData (String jobOutputID) throws 
    AccessDeniedException,
    InvalidParametersException,
    OperationFailedException
  {
    // Permission is checked before any directory or file is created, so a denied request leaves
    // nothing on disk.
    checkOwnerPermission(jobOutputID);

    File    file     = null;
    String  fileName = null;
    String  fileID   = null;

    try {
      /* save document data to a file located in a unique temp dir */
      file = StorageManager.getFile(WSConstants.WS_SCHEDULE_DOCUMENT_DIR, true);
      // Only the name of the File from StorageManager.getFile is kept; the target path is rebuilt
      // as shared temp root, then WS_SCHEDULE_DOCUMENT_DIR, then that name. Example: a generated
      // name abc gives fileID WS_SCHEDULE_DOCUMENT_DIR + separator + abc.
      fileID = file.getName();
      fileID = WSConstants.WS_SCHEDULE_DOCUMENT_DIR + File.separator + fileID;
      String s_tempDir = StorageManager.getSharedTempDirectory();
      fileName = s_tempDir + File.separator + fileID;

      File f = new File(fileName);
      // The document subdirectory under the shared temp root may not exist yet, so the parent of f
      // is created before the processor writes the document into it.
      util.mkParentDir(f); /* make the parent directory */

      /* get document data file and store it in designated directory */
      f = requestProc.getDocumentDataFileWS(jobOutputID, f);
      Logger.log("ScheduleServiceImpl::downloadDocumentData Report Data download", 1);
      // The returned id is relative to the shared temp directory, not an absolute path.
      return fileID;
    }
    catch (SecurityException se) {
      Logger.log("ScheduleServiceImpl::downloadDocumentData Failed: file [" + 
                 fileName + "] due to " + se, 5);
      throw new OperationFailedException(
                "ScheduleServiceImpl::downloadDocumentData Failed: file [" + 
                fileName + "] due to " + se);
    }
    catch (IOException ioe) {
      Logger.log("ScheduleServiceImpl::downloadDocumentData Failed: " + ioe, 
                 5);
      // The IOException itself is wrapped here, so its cause is kept, while the other handlers
      // pass on only a message.
      throw new OperationFailedException(ioe);
    }
    catch (Exception e) {
        // Any other failure, including processor errors from writing the file, gets a generic
        // message with the localized text.
        Logger.log(e, 5);
        throw new OperationFailedException(
                  "ScheduleServiceImpl::downloadDocumentData failed due to: " + 
                   e.getLocalizedMessage());
    }
  }

  /*  check if the user has permission to access the output with jobOutputID
   *  @param String jobOutputID
   *  @throws AccessDeniedException
   *  @throws InvalidParametersException
   */
  private void checkOwnerPermission(String jobOutputID) throws 
                                        AccessDeniedException, 
                                        InvalidParametersException
  {
    // -1 gives the variable a value before parsing; it is only replaced once the id parses.
    int iJobOutputId = -1;
    try {
      // The parsed Integer is unboxed into the int; null or non-numeric text throws
      // NumberFormatException.
      iJobOutputId = new Integer(jobOutputID);
    } 
    catch(NumberFormatException nfe) {
      Logger.log("ScheduleServiceImpl::checkOwnerPermission failed due to " +
                 "invalid jobOutputID [" + iJobOutputId + "] " + nfe, 
                 5);
      throw new InvalidParametersException(
                "ScheduleServiceImpl::checkOwnerPermission failed due to " +
                "invalid jobOutputID [" + iJobOutputId + "] " + nfe);
    }

    // Zero passes this check; only negative ids are rejected, and 0 must then match an output
    // record like any other id.
    if (iJobOutputId < 0) {
      Logger.log("ScheduleServiceImpl::checkOwnerPermission failed due to " +
                 "invalid jobOutputID as negative", 5);
      throw new InvalidParametersException(
                "ScheduleServiceImpl::checkOwnerPermission failed due to " +
                "invalid jobOutputID as negative");
    }

    // Access is checked through the data handler rather than requestProc: first the output record
    // is loaded, then the job it belongs to.
    DataHandler dh = DataHandlerFactory.getDataHandler();
    OutputInfo outputInfo = null;

    try {
      // An unknown output id is reported as an invalid parameter, so the document methods fail
      // this way for ids that never existed.
      outputInfo = dh.getOutput(iJobOutputId);
      if (null == outputInfo) {
        Logger.log("ScheduleServiceImpl::checkOwnerPermission failed due to " +
                 "invalid outputID [" + iJobOutputId + "]", 5);
        throw new InvalidParametersException(
                "ScheduleServiceImpl::checkOwnerPermission failed due to " +
                "invalid outputID [" + iJobOutputId + "]");
      }

      // The current global user decides access; administrators need no job lookup.
      XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
      oracle.xdo.servlet.scheduler.JobInfo jobInfo = null;

      // Only non-administrators reach the job lookup and ownership test.
      if (!user.hasPermission(Privilege.ADMINISTER.getName()))
      {
        // The output's job id is turned into a string for getJob and the first returned record is
        // used. Example: output 7 belonging to job 42 looks up getJob("42").
        jobInfo = (oracle.xdo.servlet.scheduler.JobInfo)dh.getJob(outputInfo.getJobId() + "").get(0);
        /* if not shared and doesn't belongs to user, then throw permission exp. */
        if (!jobInfo.isShared() &&
            !jobInfo.getOwner().equalsIgnoreCase(user.getName()))
        {
          Logger.log("ScheduleServiceImpl::checkOwnerPermission failed due to " +
                     "user [" + user.getName() + "] doesn't have permission to " +
                     "access job [" + iJobOutputId + "] info", 5);
          throw new AccessDeniedException(
                    "ScheduleServiceImpl::checkOwnerPermission failed due to " +
                    "user [" + user.getName() + "] doesn't have permission to " +
                    "access job [" + iJobOutputId + "] info");
        }
      }
    } catch (ProcessingException pe) {
      // Data-handler failures are reported as invalid parameters, the same exception type as for a
      // bad id, rather than as operation failures.
      Logger.log("ScheduleServiceImpl::checkOwnerPermission failed due to " +
                 "unable to process job [" + iJobOutputId + "] " + pe, 
                 5);
      throw new InvalidParametersException(
                "ScheduleServiceImpl::checkOwnerPermission failed due to " +
                "process job [" + iJobOutputId + "] " + pe);
    }
  }

  /* check permission to access Schedule Job information for given instanceID
   * @param String jobInstanceID
   * @throws AccessDeniedException
   * @throws InvalidParametersException
   */
  
  private void checkOwnerPermissionforScheduledJob(String jobInstanceID) 
                                       throws AccessDeniedException, 
                                              InvalidParametersException
  {
    // Access is decided from the job's parameter record fetched through requestProc, the same call
    // getScheduledReportDetail uses; unlike checkOwnerPermission, the id is not parsed or
    // range-checked first.
    oracle.xdo.servlet.scheduler.JobInfo jobDetail = null;
    try {
      jobDetail = requestProc.getJobParameters(jobInstanceID);
    } catch (ProcessingException pe) {
      Logger.log("ScheduleServiceImpl::checkOwnerPermissionforScheduledJobID " +
            "failed due to unable retrieving ScheduleJob parameter for " +
            "jobInstanceID [" + jobInstanceID + "]: " + pe.getLocalizedMessage(), 
            5);
      throw new InvalidParametersException(
            "ScheduleServiceImpl::checkOwnerPermissionforScheduledJobID " +
            "failed due to unable retrieving ScheduleJob parameter for " +
            "jobInstanceID [" + jobInstanceID + "]: " + pe.getLocalizedMessage());
    }
    
    /* JobInfo is null */
    if (jobDetail == null)
    {
      Logger.log("ScheduleServiceImpl::checkOwnerPermissionforScheduledJobID " +
                 "failed due to invalid ScheduleJob Instance ID [" + 
                 jobInstanceID + "]", 5);
      throw new InvalidParametersException(
                "ScheduleServiceImpl::checkOwnerPermissionforScheduledJobID " +
                "failed due to invalid ScheduleJob Instance ID [" + 
                jobInstanceID + "]");
    }
    
    // Administrators are accepted only after the job is known to exist, so they still get
    // InvalidParametersException for an unknown id.
    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    if (user.hasPermission(Privilege.ADMINISTER.getName()))
      return;
    
    /* if it's neither (1) owner (2) shared one, then 
     * throw access denied exception to caller.
     */
    if (!jobDetail.isShared() &&
        !jobDetail.getOwner().equalsIgnoreCase(user.getName()))
    {
      // Reached when the job is not shared and its owner differs from the user name; the
      // comparison ignores case, so owner REPORTER and user reporter are treated as the same
      // person.
      Logger.log("ScheduleServiceImpl::checkOwnerPermissionforScheduledJobID " +
                 "failed due to user [" + user.getName() + "] doesn't have " +
                 "permission to access scheduled job [" + jobInstanceID + 
                 "] info", 5);
      throw new AccessDeniedException(
                "ScheduleServiceImpl::checkOwnerPermissionforScheduledJobID " +
                "failed due to user [" + user.getName() + "] doesn't have " +
                "permission to access scheduled job [" + jobInstanceID + 
                "] info");
    }
  }
  
  /* get XML data for a job with jobInstanceID  
   * 
   * @param String jobInstanceID
   * @throws AccessDeniedException
   * @throws InvalidParametersException
   * @throws OperationFailedException 
   * @return byte[] */

  public byte[] getXMLData(String jobInstanceID) throws
    AccessDeniedException,
    InvalidParametersException,
    OperationFailedException  
  {
    /* Check user permission, only administrator, owner or users of a 
     * shared job can access the XML Data of scheduled job.
     */
    checkOwnerPermissionforScheduledJob(jobInstanceID);
    
    // The permission check above must succeed before the XML data is read.
    byte[] retBytes = null;
    try {
      // Only ProcessingException is caught here, so runtime exceptions from the processor
      // propagate unwrapped, unlike getDocumentData which wraps every exception.
      retBytes = requestProc.getXMLDataFile(jobInstanceID);
      return retBytes;
    } catch (ProcessingException e) {
        Logger.log(e, 5);
        throw new OperationFailedException(
                  "ScheduleServiceImpl::getXMLData failed due to: " + 
                   e.getLocalizedMessage());
    }
  }
  
  /* save XML data for a job with jobInstanceID in a shared temporary 
   * directory and return the relative file name
   * 
   * @param String jobInstanceID
   * @throws AccessDeniedException
   * @throws InvalidParametersException
   * @throws OperationFailedException 
   * @return String */

  public String downloadXMLData(String jobInstanceID) throws
    AccessDeniedException,
    InvalidParametersException,
    OperationFailedException
  {
    /* Check user permission then save XML data to local file */   
    checkOwnerPermissionforScheduledJob(jobInstanceID);

    File    file     = null;
    String  fileName = null;
    String  fileID   = null;

    try {
      /* save XML data to a file located in a unique temp dir */
      file = StorageManager.getFile(WSConstants.WS_SCHEDULE_XML_DIR, true);
      // Same naming scheme as downloadDocumentData but under WS_SCHEDULE_XML_DIR, so XML downloads
      // and document downloads land in separate subdirectories of the shared temp root.
      fileID = file.getName();
      fileID = WSConstants.WS_SCHEDULE_XML_DIR + File.separator + fileID;
      String s_tempDir = StorageManager.getSharedTempDirectory();
      fileName = s_tempDir + File.separator + fileID;

      File f = new File(fileName);
      // Creates the XML subdirectory if needed before the processor writes into f.
      util.mkParentDir(f); /* make the parent directory */

      /* get XML data file and store it in designated directory */
      f = requestProc.getXMLDataFileWS(jobInstanceID, f);
      // Returns the path relative to the shared temp directory, e.g. WS_SCHEDULE_XML_DIR +
      // separator + generated name.
      return fileID;
    }
    catch (SecurityException se) {
      Logger.log("ScheduleServiceImpl::downloadXMLData Failed: file [" + 
                 fileName + "] due to " + se, 5);
      throw new OperationFailedException(
                "ScheduleServiceImpl::downloadXMLData Failed: file [" + 
                fileName + "] due to " + se);
    }
    catch (IOException ioe) {
      Logger.log("ScheduleServiceImpl::downloadXMLData Failed: " + ioe, 
                 5);
      throw new OperationFailedException(ioe);
    }
    catch (Exception e) {
        Logger.log(e, 5);
        throw new OperationFailedException(
                  "ScheduleServiceImpl::downloadXMLData failed due to: " + 
                   e.getLocalizedMessage());
    }
  }
  
  /* resend a scheduled output
   * 
   * @param String outputJobID
   * @throws InvalidParametersException
   * @throws OperationFailedException 
   * @return boolean true; otherwise exception */

  public boolean resendScheduledReport(String outputJobID) throws 
    InvalidParametersException, 
    OperationFailedException
  {
    boolean bRet = false;
    try {
      // bRet is overwritten with true on the next line, so the method returns true whenever the
      // processor call completes without SchedulingException, whatever boolean it returned; other
      // exception types propagate.
      bRet = requestProc.resendScheduledRequest(outputJobID);
      bRet = true;
    } catch (SchedulingException pe) {
      Logger.log(pe, 5);
      throw new OperationFailedException(
              "ScheduleServiceImpl::resendScheduledReport failed due to: " + 
              pe.getLocalizedMessage());
    }
    return bRet;
  }
  
  /* Delete the selected job history. Deleted job history can afterwards be
   * physically removed with purgeJobHistory.
   * 
   * @param instanceJobID
   * @throws InvalidParametersException
   * @throws OperationFailedException  
   * @return boolean */
   
  public boolean deleteJobHistory(String instanceJobID) throws 
    InvalidParametersException,
    OperationFailedException
  {
    // Unlike resend, the processor's own boolean is returned unchanged, so false can come back
    // without any exception.
    boolean bRet = false;
    try {
      bRet = requestProc.deleteJobHistory(instanceJobID);
    } catch (ProcessingException e) {
      Logger.log(e, 5);
      throw new OperationFailedException(
                "ScheduleServiceImpl::deleteJobHistory failed due to: " + 
                e.getLocalizedMessage());
    }
    return bRet;
  }
  
  /***************************************************************************/
  /* return type: boolean
   * input param: String jobInstanceId 
   * description: purges a job that is already in deleted state, together 
   *              with its job history.
   * exception: OperationFailedException, InvalidParametersException
   */
  public boolean purgeJobHistory(String instanceJobID) throws 
    InvalidParametersException, 
    OperationFailedException
  {
    // Fetching the detail first reuses its validation: empty, non-numeric, negative or unknown ids
    // throw InvalidParametersException before any purge is attempted.
    JobDetail jobDetail = getScheduledReportDetail(instanceJobID);
    // Only jobs whose detail already reports deleted are purged; any other job falls through to
    // the InvalidParametersException below, so deletion must come first.
    if (jobDetail != null && jobDetail.isDeleted())
    {
      boolean bRet = false;
      try {
        bRet = requestProc.purgeDeletedJobHistory(instanceJobID);
        // As with resend, true is returned whenever the purge call completes without
        // ProcessingException.
        bRet = true;
      } catch (ProcessingException e) {
        Logger.log(e, 5);
        throw new OperationFailedException(
                  "ScheduleServiceImpl::purgeJobHistory failed due to: " + 
                  e.getLocalizedMessage());
      }      
      return bRet;
    }
    Logger.log("ScheduleServiceImpl::purgeJobHistory purgeJobHistory failed " +
               "due to job [" + instanceJobID + "] is not deleted, you have " +
               "to delete JobHistory first prior to purge", 5);
    throw new InvalidParametersException(
              "purgeJobHistory failed due to job is not deleted, you have to " +
              "delete JobHistory first prior to purge.");
  }
  
  /* schedule a report 
   * 
   * @param ServerSession sess
   * @param ScheduleRequest scheduleRequest
   * @param HttpServletRequest httpServletRequest
   * @throws InvalidParametersException
   * @throws OperationFailedException 
   * @return String */

  public String scheduleReport(ServerSession sess,
                               ScheduleRequest scheduleRequest, 
                               HttpServletRequest httpServletRequest) 
                               throws InvalidParametersException, 
                                 OperationFailedException
  {
    // Builds two scheduler links before delegating: _xschurl is the scheduler servlet address and
    // schurl the same address with /servlet/scheduler replaced by /servlet/viewHistory. Example:
    // prefix/servlet/scheduler becomes prefix/servlet/viewHistory. With no address, _xschurl is
    // absent and schurl is an empty string.
    Properties props = new Properties();
    String xschurl = getXSchURL(httpServletRequest);
    if (xschurl != null) {props.setProperty("_xschurl", xschurl);}

    String schurl = xschurl != null ? xschurl.replace("/servlet/scheduler", "/servlet/viewHistory") : "";
    props.setProperty("schurl", schurl);
    String retStr = scheduleReportImpl(sess, scheduleRequest, props);
    return retStr;
  }
  
  /**
   * Variant for callers without a servlet request; getXSchURL then relies on the Axis message
   * context alone, and without one _xschurl is absent and schurl empty.
   */
  public String scheduleReport(ServerSession sess, 
                               ScheduleRequest scheduleRequest)
                               throws InvalidParametersException, 
                               OperationFailedException
  {
    Properties props = new Properties();
    String xschurl = getXSchURL(null);
    if (xschurl != null) {props.setProperty("_xschurl", xschurl);}
    
    String schurl = xschurl != null ? xschurl.replace("/servlet/scheduler", "/servlet/viewHistory") : "";
    props.setProperty("schurl", schurl);
    String retStr = scheduleReportImpl(sess, scheduleRequest, props);
    return retStr;
  }
  
  /**
   * Turns a ScheduleRequest into the property bag stored with the job, then submits it. Validation
   * failures stop the call before submission. Later steps may overwrite keys set earlier:
   * sched_stype starts as sched_single, may become recurrence, and may then be replaced by the
   * cron frequency.
   */
  private String scheduleReportImpl(ServerSession sess, 
                                    ScheduleRequest scheduleRequest, 
                                    Properties props) 
                                    throws InvalidParametersException, 
                                    OperationFailedException
  {
    /* prepare scheduleRequest */
    Properties requestProperties = null;
    
    // Writes go into the caller's Properties object itself rather than a copy, so the caller's
    // props end up holding the complete request.
    if (props != null) {requestProperties = props;}
    else {requestProperties =new Properties();}
    
    /* get reportRequest, check that it's not empty */
    ReportRequest bipReportRequest = scheduleRequest.getReportRequest();
    // A request without a ReportRequest cannot be scheduled; nothing has been written to the
    // properties yet except the links.
    if (bipReportRequest == null)
    {
      Logger.log("ScheduleServiceImpl::scheduleReport Failure: " +
                 "BIPReportRequest is NULL", 5);
      throw new InvalidParametersException(
                "ScheduleServiceImpl::scheduleReport Failure: " +
                "BIPReportRequest is NULL");
    }
    
    /* get report path - where to find the report in repository */
    String reportAbsPath = bipReportRequest.getReportAbsolutePath();
    /* check report path */
    if (reportAbsPath == null)
    {
      Logger.log("ScheduleServiceImpl::scheduleReport Failure: " +
                 "Report Absolute Path is NULL", 5);
      throw new InvalidParametersException(
                "ScheduleServiceImpl::scheduleReport Failure: " +
                "Report Absolute Path is NULL");
    }
    
    /* If both Bursting and Chunking options are enabled, disallow the operation */
    if (scheduleRequest.isScheduleChunkingOption() && 
          (scheduleRequest.isScheduleBurstringOption() || 
            scheduleRequest.isScheduleBurstingOption()))
    {
      // Chunking together with either bursting flag is rejected up front; the request has two
      // differently spelled bursting getters, and both are checked here and again where
      // is_bursting is set.
      Logger.log("ScheduleServiceImpl::scheduleReport Disallowed: Both Bursting and" +
                  " Chunking options are enabled in the request.", 5);
      throw new InvalidParametersException(
                "ScheduleServiceImpl::scheduleReport Disallowed: Both Bursting and" +
                  " Chunking options are enabled in the request.");
    }
      
    // When the helper's path-conversion setting is on, the report path is rewritten before it is
    // logged, loaded and stored as report_url.
    if (util.isSiebelEnable10gReportPath())
    {
      Logger.log("ScheduleServiceImpl::scheduleReport Siebel Enable 10g Report Path " +
                  "setting is true. converting ReportAbsPath = " + reportAbsPath, 1);      
      reportAbsPath = util.convertReportAbsPath(reportAbsPath);
    }
    Logger.log("ScheduleServiceImpl::scheduleReport ReportAbsPath = " + reportAbsPath, 1);      
    String retStr = null;
    String userID = null;
          
    // Properties rejects null values, so the user name, job name and job description must be
    // non-null by the time they are stored; jobgroup and username both carry the caller's name.
    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    if (user != null)
      userID = user.getName();    
    
    requestProperties.setProperty("jobgroup", userID);
    requestProperties.setProperty("username", userID);
    requestProperties.setProperty("ujobname", scheduleRequest.getUserJobName());
    requestProperties.setProperty("ujobdesc", scheduleRequest.getUserJobDesc());
    // Locale, calendar and time zone are stored only when non-empty, so an absent key, never an
    // empty string, marks them as unset.
    if (scheduleRequest.getJobLocale() != null && !"".equals(scheduleRequest.getJobLocale()))
      requestProperties.setProperty("job_locale", scheduleRequest.getJobLocale());
    if (bipReportRequest.getAttributeCalendar() != null && 
         !"".equals(bipReportRequest.getAttributeCalendar()))
      requestProperties.setProperty("job_cal",  bipReportRequest.getAttributeCalendar());
    if (scheduleRequest.getJobTZ() != null && !"".equals(scheduleRequest.getJobTZ()))
      requestProperties.setProperty("job_tz", scheduleRequest.getJobTZ());

    // sendmode is always stored as an empty string.
    requestProperties.setProperty("sendmode", "");
    // Non-admins cannot publish output while the public output option is disabled; their isShared
    // flag is forced to false. Admins, or anyone when the option is enabled, get the request's own
    // public flag.
    if (!SecurityUtil.isAdmin(user) &&
        !JMSContext.get().isPublicOutputOptionEnabled())
    {
      Logger.log("ScheduleServiceImpl::scheduleReport - Public Output Option " +
                 "is disabled by Administrator", 1);
      requestProperties.setProperty("isShared", "false");
    } else 
      requestProperties.setProperty("isShared", 
                    scheduleRequest.isSchedulePublicOption() ? "true" : "false");

    // Boolean options are stored as the strings true or false because Properties holds only
    // strings.
    requestProperties.setProperty("save_output", 
                    scheduleRequest.isSaveOutputOption() ? "true" : "false");
    requestProperties.setProperty("is_mergeoutput", 
                    scheduleRequest.isMergeOutputOption() ? "true" : "false");
    requestProperties.setProperty("is_bookBinder", 
                    scheduleRequest.isBookBindingOutputOption() ? "true" : "false");
    requestProperties.setProperty("use_utf8", 
                    scheduleRequest.isUseUTF8Option() ? "true" : "false");
    requestProperties.setProperty("save_data", 
                    scheduleRequest.isSaveDataOption() ? "true" : "false");
    requestProperties.setProperty("compress_delivery_output", 
                    scheduleRequest.isCompressDeliveryOutputOption() ? "true" : "false");
    
    requestProperties.setProperty("is_chunking", scheduleRequest.isScheduleChunkingOption() ? "true" : "false");
                    
    // Stays empty when the request has no parameters, so report_params is then not written.
    String  reportParams   = "";    
                      
    ParamNameValues paramNmVals = bipReportRequest.getParameterNameValues(); 

    oracle.xdo.server.Report report = null;
    oracle.xdo.servlet.Report servletReport;
    try {
      
      // Two loads are needed: the session report supplies template content in
      // transformReportRequest, while the repository report supplies the report context with
      // parameter definitions and the bursting definition.
      report = sess.getReport(reportAbsPath);
      servletReport = null;
      
    } catch (ReportException re) {

      Logger.log("ScheduleServiceImpl::scheduleReport Failure", re, 5);
      throw new OperationFailedException(
                "ScheduleServiceImpl::scheduleReport Failure: Due to " + re); 
      
    }
      
    /* it should already been loaded into cache by getReport() of sess */
    try {
      
      // A CreateException here is reported as an operation failure, like a failed session load.
      servletReport = ReportRepository.getReport(reportAbsPath);
      
    } catch (CreateException ce) {
        
      Logger.log("ScheduleServiceImpl::scheduleReport Failure", ce, 5);
      throw new OperationFailedException(
                "ScheduleServiceImpl::scheduleReport Failure: Due to " + ce); 
    }

    // Runs before the JSON encoding below and reads the same parameter list, but acts only when at
    // least one entry is a template parameter, registering the template's own parameters in the
    // report context.
    requestProperties = transformReportRequest(requestProperties, 
                                               bipReportRequest, 
                                               report, servletReport);

    if (paramNmVals != null)
    {
      ParamNameValue[] params = paramNmVals.getListOfParamNameValues();
      if (params != null && params.length > 0)
      {
        GsonBuilder gb = new GsonBuilder();
        
        /* disableHtmlEscaping keeps characters such as '=' and '&' 
         * unescaped in the JSON string. */
        Gson gson = gb.disableHtmlEscaping().create();
        // TypeToken passes the generic Map<String,String> type to Gson, so the map is written as a
        // plain JSON object of string values.
        Type collectionType = new TypeToken<Map<String, String>>() {}.getType();
        // A HashMap, so key order in the JSON is not fixed and a repeated parameter name keeps
        // only its last values.
        Map<String, String> parameters = new HashMap<String,String>(params.length);
        
        for (int i = 0; i < bipReportRequest.getParameterNameValues().getListOfParamNameValues().length; i++)
        { 
          // Multiple values are joined with ^^. Example: values A and B build A^^B^^, and the
          // trailing ^^ is cut to give A^^B. With no values the string stays empty; lastIndexOf
          // then returns -1, not length minus 2, so nothing is cut.
          String multi_vals = "";
          String[] vals = params[i].getValues();
          for (int j = 0; (vals != null && j < vals.length) ; j++) 
            multi_vals += (vals[j] + "^^");
    
          if (multi_vals.lastIndexOf("^^") == (multi_vals.length() - 2))
            multi_vals = multi_vals.substring(0, multi_vals.length() - 2);
    
          parameters.put(params[i].getName(), multi_vals);
        }
          
        reportParams = gson.toJson(parameters, collectionType);
        if (Logger.isEnabled(1))
          Logger.log("Parameter JSon String = [" + 
                      reportParams + "]", 1);
      }      
    }    
    
    // report_params is stored only when at least one parameter was encoded.
    if (reportParams != null && !reportParams.equals(""))
      requestProperties.setProperty("report_params", reportParams);
    
    // Inline data wins: byte data decoded as UTF-8 first, then the raw string, and only when
    // neither yields text is the dynamic data source consulted.
    String dataXML = null;
    if (bipReportRequest.getReportData() != null && 
         bipReportRequest.getReportData().length != 0)
    {
      try {
        dataXML = new String(bipReportRequest.getReportData(), "UTF-8");
      } catch(UnsupportedEncodingException use) {
          // A decoding failure is only logged, leaving dataXML null so the raw string is not tried
          // but the dynamic source may still be used.
          Logger.log(use, 5);
      }
    } 
    else if (bipReportRequest.getReportRawData() != null &&
              !bipReportRequest.getReportRawData().equals(""))
      dataXML = bipReportRequest.getReportRawData();

    BIPDataSource dataSource = bipReportRequest.getDynamicDataSource();
    if (dataXML == null && dataSource != null)
    {
      /* read data from file or access data from database */
      FileDataSource fds = dataSource.getFileDataSource();
      if (fds != null) 
      {
        String filePath = fds.getDynamicDataSourcePath();
        if (filePath != null &&
            !filePath.equals("")) {
          // The file path must resolve, after canonicalization, to a location inside the shared
          // temp directory; a path outside it, including one that climbs out with .., is rejected
          // before the file is opened.
          if (!isInDirectory(StorageManager.getSharedTempDirectory(), new File(filePath)))
            throw new InvalidParametersException(
                      "ScheduleServiceImpl::scheduleReport Failure: " +
                      "Invalid file data source [" + filePath + "]");
          FileInputStream stream = null;
          try
          {
            stream = new FileInputStream(filePath);
            // Reads the whole file as UTF-8 text in 8192-character chunks until read returns -1 at
            // end of file.
            Reader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            StringBuilder builder = new StringBuilder();
            char[] buffer = new char[8192];
            int read;
            while ((read = reader.read(buffer, 0, buffer.length)) > 0) {
                builder.append(buffer, 0, read);
            }
            if (builder != null)
              dataXML = builder.toString();
          }
          catch (IOException ioe)
          {
            // A read failure is not fatal: it is logged and dataXML stays null, so the job is
            // scheduled without DATA_XML.
            ioe.printStackTrace();    
            Logger.log("ScheduleServiceImpl::scheduleReport couldn't locate file [" + 
                       filePath + "] due to " + ioe, 1);
          }
          finally
          {
            IOUtil.closeInputStream(stream);
          }          
        }
      } /* fds != null */
      else if (dataSource.getJDBCDataSource() != null)
      {
        /* if the driver type is jdbc */
        if ("jdbc"
          .equalsIgnoreCase(dataSource.getJDBCDataSource().getJDBCDriverType()))
        {
          // For jdbc, driver class, URL, user name, password, data source name and pre and post
          // functions are each copied only when non-empty; the jndi branch below copies only URL,
          // data source name and the two functions.
          requestProperties.setProperty("dyn_type", "jdbc"); 
          if (dataSource.getJDBCDataSource().getJDBCDriverClass() != null &&
              !dataSource.getJDBCDataSource().getJDBCDriverClass().equals(""))
            requestProperties.setProperty("dyn_jdbc_dirver", dataSource.getJDBCDataSource().getJDBCDriverClass()); 
          if (dataSource.getJDBCDataSource().getJDBCURL() != null &&
              !dataSource.getJDBCDataSource().getJDBCURL().equals(""))
            requestProperties.setProperty("dyn_jdbc_url", dataSource.getJDBCDataSource().getJDBCURL()); 
          if (dataSource.getJDBCDataSource().getJDBCUserName() != null &&
              !dataSource.getJDBCDataSource().getJDBCUserName().equals(""))
            requestProperties.setProperty("dyn_jdbc_username", dataSource.getJDBCDataSource().getJDBCUserName()); 
          if (dataSource.getJDBCDataSource().getJDBCPassword() != null &&
              !dataSource.getJDBCDataSource().getJDBCPassword().equals(""))
            requestProperties.setProperty("dyn_jdbc_password", dataSource.getJDBCDataSource().getJDBCPassword());
          if (dataSource.getJDBCDataSource().getDataSourceName() != null &&
              !dataSource.getJDBCDataSource().getDataSourceName().equals(""))
            requestProperties.setProperty("dyn_datasource_name", dataSource.getJDBCDataSource().getDataSourceName());
          if (dataSource.getJDBCDataSource().getPreProcessFunc() != null &&
               !dataSource.getJDBCDataSource().getPreProcessFunc().equals(""))
            requestProperties.setProperty("pre_process_func", dataSource.getJDBCDataSource().getPreProcessFunc());
          if (dataSource.getJDBCDataSource().getPostProcessFunc() != null &&
               !dataSource.getJDBCDataSource().getPostProcessFunc().equals(""))
            requestProperties.setProperty("post_process_func", dataSource.getJDBCDataSource().getPostProcessFunc());
          // use_proxy_auth is written for both driver types, always as true or false.
          requestProperties.setProperty("use_proxy_auth", dataSource.getJDBCDataSource().isUseProxyAuth() ? "true" : 
                                                                                 "false");
        }
        else if ("jndi"
          .equalsIgnoreCase(dataSource.getJDBCDataSource().getJDBCDriverType()))
        {
          requestProperties.setProperty("dyn_type", "jndi"); 
          if (dataSource.getJDBCDataSource().getJDBCURL() != null &&
              !dataSource.getJDBCDataSource().getJDBCURL().equals(""))
            requestProperties.setProperty("dyn_jdbc_url", dataSource.getJDBCDataSource().getJDBCURL()); 
          if (dataSource.getJDBCDataSource().getDataSourceName() != null &&
              !dataSource.getJDBCDataSource().getDataSourceName().equals(""))
            requestProperties.setProperty("dyn_datasource_name", dataSource.getJDBCDataSource().getDataSourceName());
          if (dataSource.getJDBCDataSource().getPreProcessFunc() != null &&
               !dataSource.getJDBCDataSource().getPreProcessFunc().equals(""))
            requestProperties.setProperty("pre_process_func", dataSource.getJDBCDataSource().getPreProcessFunc());
          if (dataSource.getJDBCDataSource().getPostProcessFunc() != null &&
               !dataSource.getJDBCDataSource().getPostProcessFunc().equals(""))
            requestProperties.setProperty("post_process_func", dataSource.getJDBCDataSource().getPostProcessFunc());
          requestProperties.setProperty("use_proxy_auth", dataSource.getJDBCDataSource().isUseProxyAuth() ? "true" : 
                                                                                 "false");          
        }
        else
        {
          // Any other driver type, compared ignoring case, aborts scheduling; this includes a null
          // driver type, since equalsIgnoreCase(null) returns false.
          Logger.log("ScheduleServiceImpl::scheduleReport Failure: " +
            "Due to Dynamic DataSource's JDBCDriverType [" + 
            dataSource.getJDBCDataSource().getJDBCDriverType() +
            "] is not supported, should be either [" +
            "jdbc" + "] or [" +
            "jndi" + "]", 5);
          throw new OperationFailedException(
              "ScheduleServiceImpl::scheduleReport Failure: " +
              "Due to Dynamic DataSource's JDBCDriverType [" + 
              dataSource.getJDBCDataSource().getJDBCDriverType() +
              "] is not supported, should be either [" +
              "jdbc" + "] or [" +
              "jndi" + "]");
        }          
      } /* get JDBCDataSource, not null */
    } /* dataSource != null */
    
    if (dataXML != null &&
        !dataXML.equals("")) 
      requestProperties.setProperty("DATA_XML", dataXML);  
    
    
    // _xdm is set only when the request supplies a data model URL.
    String dmAbsPath = scheduleRequest.getDataModelUrl();
    if (dmAbsPath != null &&
        !dmAbsPath.equals("")) 
      requestProperties.setProperty("_xdm", 
            scheduleRequest.getDataModelUrl());
            
    // The bursting definition comes from the repository report loaded above and may be null, which
    // the bursting branch below checks.
    BurstingDefinition def = servletReport.getReportContext().getBurstingDefinition();
    
    // Chunking takes precedence: is_bursting is false whatever the bursting flags or definition
    // say.
    if(scheduleRequest.isScheduleChunkingOption())
    {
        Logger.log("ScheduleServiceImpl::scheduleReport: ",
                   "Chunking is enabled in the request. Bursting flags will not be applicable.", 3);  
        requestProperties.setProperty("is_bursting", "false");
    }
    else if (def != null &&
              (scheduleRequest.isScheduleBurstringOption() ||
                scheduleRequest.isScheduleBurstingOption()))
    {
      Logger.log("ScheduleServiceImpl::scheduleReport: ",
                 "Report  " + reportAbsPath + " is a bursting enabled report", 
                 1);  
      requestProperties.setProperty("is_bursting", "true");
      // The bursting and delivery keys come from the report's bursting definition, not from the
      // request; the BURSTING_NODE property is stored under the name BURSTING_KEY.
      requestProperties.setProperty("BURSTING_KEY", def.getProperty("BURSTING_NODE"));
      requestProperties.setProperty("DELIVERY_KEY", def.getProperty("DELIVERY_KEY"));

      Logger.log("ScheduleServiceImpl::scheduleReport: ", "Setting Bursting Key: " + def.getProperty("BURSTING_NODE"), 1);
      Logger.log("ScheduleServiceImpl::scheduleReport: ", "Setting Delivery Key: " + def.getProperty("DELIVERY_KEY"), 1);       
      
    } /* get bursting definition not null */
    else
    {
      requestProperties.setProperty("is_bursting", "false");
      Logger.log("ScheduleServiceImpl::scheduleReport: ", "Report  " + 
          reportAbsPath + "does not have bursting enabled", 1);
    }
    // report_url holds the possibly converted path. writeControlXML then adds CONTROL_XML to this
    // same object, so its return value is not needed.
    requestProperties.setProperty("report_url", reportAbsPath);

    /* set up CONTROL_XML for Delivery information */
    writeControlXML(scheduleRequest, bipReportRequest, requestProperties);
    

    /* set up notification properties */
    requestProperties = transformNotificationProperties(scheduleRequest, 
                                                        requestProperties);
       
    // put is used instead of setProperty; Hashtable.put rejects a null value, so the
    // APPLICATION_ROOT_PATH system property must be set for scheduling to proceed.
    requestProperties.put("APPLICATION_ROOT_PATH", 
                          SystemProperties.getProperty(
                            "APPLICATION_ROOT_PATH"));
    /* check if is repeated schedule or is a single schedule */
    requestProperties.setProperty("sched_stype", "sched_single");
    
    // recurrence is marked only when a start date is given and both repeat count and interval are
    // positive; otherwise sched_single stays.
    if (scheduleRequest.getStartDate() != null &&
        !scheduleRequest.getStartDate().equals("") && 
        scheduleRequest.getRepeatCount() > 0 &&
        scheduleRequest.getRepeatInterval() > 0)      
    {
      Logger.log("ScheduleReportService::generateScheduledReport to run " +
                 "report recursively at " + scheduleRequest.getStartDate() +
                 ", for #" + scheduleRequest.getRepeatCount(), 1);
      requestProperties.setProperty("sched_stype", "recurrence");
    }
    
    String cron_expression = scheduleRequest.getRecurrenceExpression();
    // A cron expression replaces sched_stype with the frequency Recurrence derives from it; a
    // NoSuchElementException while deriving it is reported as an invalid cron expression.
    if (cron_expression != null &&
        !cron_expression.equals(""))
    {
      try {
        requestProperties.setProperty("sched_stype", 
                                      Recurrence.getFrequencyFromCron(cron_expression));
      } catch (NoSuchElementException ne) {
          Logger.log("ScheduleServiceImpl::scheduleReport failure due to: " +
                     "invalid cron expression", 5);
          throw new OperationFailedException(
                "ScheduleServiceImpl::scheduleReport failure due to: " +
                "invalid cron expression");    
      }
    }
    
    /* check startTime and endTime of the request */
    String startDateStr = scheduleRequest.getStartDate();    
    String endDateStr = scheduleRequest.getEndDate();
    Date startDate = null;
    Date endDate = null;
    
    // The job time zone is trimmed; blank or absent means null, and the date parsing below then
    // applies its own handling of a null zone.
    String tz = (scheduleRequest.getJobTZ() != null ? scheduleRequest.getJobTZ().trim() : null);
    TimeZone jobTimeZone = tz != null && !"".equals(tz) ? TimeZone.getTimeZone(tz) : null;
    
    /* only accept a startTime later than now or null for now */
    if (startDateStr == null ||
        startDateStr.equals(""))
      startDate = FormatUtil.xsdStringToDate(W3CDTF.now());
    else 
    {
      // Start dates are parsed in the job's time zone and compared with the current time; any
      // instant before now is rejected, while an empty start means start immediately.
      startDate = FormatUtil.xsdStringToDate(startDateStr, jobTimeZone);
      Date current = FormatUtil.xsdStringToDate(W3CDTF.now());
      if (startDate != null && startDate.before(current))
      {
        Logger.log("ScheduleServiceImpl::scheduleReport failure due to: " +
                   "[" +  startDate +"] has past [" + current + "], please " +
                   "use a later startDate or null for immediate start", 
                   5);
        throw new OperationFailedException(
          "ScheduleServiceImpl::scheduleReport failure due to: " +
          "[" +  startDate +"] has past [" + current + "], please " +
          "use a later startDate or null for immediate start");               
      }
    }
    if (!(endDateStr == null || endDateStr.equals("")))
      endDate = FormatUtil.xsdStringToDate(endDateStr, jobTimeZone);
      
    try {
      // Positive repeat count and interval select the count and interval overload, even when a
      // cron expression was also given; otherwise the cron overload is called, possibly with a
      // null cron_expression.
      if (scheduleRequest.getRepeatCount() > 0 &&
          scheduleRequest.getRepeatInterval() > 0)
        retStr = requestProc.scheduleRequest(requestProperties,
                                             scheduleRequest.getRepeatCount(),
                                             scheduleRequest.getRepeatInterval(),
                                             startDate,
                                             endDate);
      else {
        retStr = requestProc.scheduleRequest(requestProperties, 
                                             cron_expression, 
                                             startDate, 
                                             endDate);        
      }
    } catch(SchedulingException se) {
      Logger.log("ScheduleServiceImpl::scheduleReport failure due to: " +
                 se.getLocalizedMessage(), 5);
      throw new OperationFailedException(
                "ScheduleServiceImpl::scheduleReport failure due to: " + 
                se.getLocalizedMessage());
    } /* End catch SchedulingException se */    
    // Returns the string the processor's scheduleRequest produced.
    return retStr;
  }
  
  /**
   * Registers parameters defined inside the report template in the servlet report's context, but
   * only when the request marks at least one parameter as a template parameter. The template comes
   * from the request or the context's default; RTFProcessor supplies names, defaults, types and
   * lists of values, and each becomes a hidden or select definition plus a bound value. The same
   * Properties object is returned, with TEMPLATE and TEMPLATE_FORMAT added when given.
   */
  private Properties transformReportRequest(Properties requestProperties, 
                                            ReportRequest bipReportRequest, 
                                            Report report,
                                            oracle.xdo.servlet.Report servletReport)
  {
    // ctx is read before the later null test of servletReport, so servletReport must be non-null
    // on entry.
    ReportContext ctx = servletReport.getReportContext();
    ParamNameValues paramNmVals = bipReportRequest.getParameterNameValues();
    int len = 0;
    String key = null; 
    ParamNameValue paramNmVal = null;        
    boolean bTemplateParameter = false;
    
    if (paramNmVals != null &&
        paramNmVals.getListOfParamNameValues() != null)
    {
      len = paramNmVals.getListOfParamNameValues().length;
      // Stops at the first template parameter; only whether one exists matters, not which one.
      for (int i = 0; i < len; i++)
      {
        /* check whether any template parameter is passed in the request */
        paramNmVal = paramNmVals.getListOfParamNameValues()[i];
        key = paramNmVal.getName();
        if (paramNmVal.isTemplateParam())
        {
          bTemplateParameter = true;
          break;
        } 
      } /* end for */      
    }
    
    Hashtable template_params = null;
    if (bTemplateParameter &&
        servletReport != null) 
    {
      ParamNameValue[] retParams = null;
      String templateId = null;
      if (bipReportRequest.getAttributeTemplate() != null &&
          !bipReportRequest.getAttributeTemplate().equals(""))
      {
        requestProperties.setProperty("TEMPLATE", bipReportRequest.getAttributeTemplate());
        templateId = bipReportRequest.getAttributeTemplate();
      }
    
      if (bipReportRequest.getAttributeFormat() != null &&
          !bipReportRequest.getAttributeFormat().equals(""))
        requestProperties.setProperty("TEMPLATE_FORMAT", bipReportRequest.getAttributeFormat());
    
      // Entered when the request named no template, since templateId is only ever set to a
      // non-empty value above; the report's default template then supplies the name.
      if ((templateId == null || 
         (templateId.equals("")) && ctx != null))
      {
        if (ctx.getDefaultTemplate() != null)
          templateId = ctx.getDefaultTemplate().getName();
      }
                
      /* read the user parameters defined in the report template and 
       * register them as hidden or select parameters in the report context
       */ 
                
      if (templateId != null &&
          !templateId.equals(""))
      {
        Locale loc = null;
        if (bipReportRequest.getAttributeLocale() != null &&
            !bipReportRequest.getAttributeLocale().equals(""))
          loc = ResourceServiceUtil.toLocale(bipReportRequest.getAttributeLocale());

        // Template content is fetched for the requested locale, or with a null locale when none is
        // given.
        InputStream is = report.getTemplateContent(templateId, loc);
        RTFProcessor p = new RTFProcessor(is);
        ParameterDefinition paramDefn = null;
        try 
        {
          // Three tables keyed by parameter name: default values, data types and lists of values.
          template_params = p.getUserParameters();
          Hashtable paramType = p.getUserParameterType();
          Hashtable paramLOV = p.getUserParameterLOV();
          if (template_params != null && 
              !template_params.isEmpty())
          {
            Enumeration e = template_params.keys();
            String paramName = null;
            // retParams is sized to the parameter count and filled in step with the enumeration,
            // using i as the index.
            retParams = new ParamNameValue[template_params.size()];
            int i = 0;
            while (e.hasMoreElements()) 
            {              
              paramName = e.nextElement().toString();            
              retParams[i] = new ParamNameValue();
              retParams[i].setName(paramName);
              retParams[i].setTemplateParam(true);

              String defaultVal = null;
              String[] lov = null;
              ReportParameterBoundValue bv = null;
              defaultVal = null;
              if (template_params.containsKey(paramName))
              {   
                defaultVal = (String)template_params.get(paramName);
                retParams[i].setDefaultValue(
                    (defaultVal != null && !defaultVal.equals("") ? 
                    defaultVal : null));
              }
              
              String type = null;
              if (paramType.containsKey(paramName))
              {
                type = (String)paramType.get(paramName);
                retParams[i].setDataType(type);
              }
                   
              if (paramLOV.containsKey(paramName)) 
              {
                lov = (String[])paramLOV.get(paramName);      
                // An absent, empty or single blank list counts as no list: the parameter becomes a
                // hidden definition bound to its default, or to null when there is no default.
                if (lov == null || lov.length == 0 ||
                    (lov.length == 1 && lov[0] == null) ||
                    (lov.length == 1 && lov[0].equals("")))
                {
                  if (defaultVal != null &&
                      !defaultVal.equals(""))
                  { 
                    paramDefn = new HiddenParameterDefinition();
                    paramDefn.setName(paramName);
                    if (type != null)
                      paramDefn.setDataType(type);
                    paramDefn.setVisible(false);
                    bv = new ReportParameterBoundValue(paramName, defaultVal);
                  }
                  else
                  {
                    paramDefn = new HiddenParameterDefinition();
                    paramDefn.setName(paramName);
                    if (type != null)
                      paramDefn.setDataType(type);
                    paramDefn.setVisible(false);
                    bv = new ReportParameterBoundValue(paramName, null);                      
                  }
                }
                else
                {
                  // A real list makes a select parameter whose allowed values are the list entries
                  // and whose bound value joins them with commas, with the extra flag true.
                  // Example: list East, West gives values [East, West] and bound value East,West.
                  // No data type is set on select definitions.
                  paramDefn = new SelectParameterDefinition();
                  paramDefn.setName(paramName);
                  paramDefn.setVisible(false);
                  
                  retParams[i].setValues(lov);
                  
                  String defaultVals = "";
                  Vector v = null;
                  for (int j = 0;
                       (lov != null &&          
                        j < lov.length && 
                        (lov.length != 1 || 
                         (lov[0] != null &&
                          !lov[0].equals(""))));
                        j++)
                  {
                    if (j == 0)
                      v = new Vector();
                    else
                      defaultVals += ",";
                    
                    v.addElement(lov[j]);
                    defaultVals += lov[j];
                  }
                  
                  // v is null only when the loop ran zero times; a non-empty template default then
                  // becomes the only select value.
                  if (v != null) 
                  {
                    ((SelectParameterDefinition)paramDefn).setValues(v);
                    bv = new ReportParameterBoundValue(paramName, defaultVals, true);
                  }
                  else if (defaultVal != null &&
                           !defaultVal.equals(""))
                  {
                    v = new Vector();
                    v.addElement(defaultVal);
                    ((SelectParameterDefinition)paramDefn).setValues(v);
                    bv = new ReportParameterBoundValue(paramName, defaultVal);
                  }
                } /* end else - non-empty lov */                              
              }
              else
              {
                // Parameters missing from the list table become hidden definitions, exactly as
                // with an empty list.
                if (defaultVal != null &&
                    !defaultVal.equals(""))
                { 
                  paramDefn = new HiddenParameterDefinition();
                  paramDefn.setName(paramName);
                  if (type != null)
                    paramDefn.setDataType(type);
                  paramDefn.setVisible(false);
                  bv = new ReportParameterBoundValue(paramName, defaultVal);
                }
                else
                {
                  paramDefn = new HiddenParameterDefinition();
                  paramDefn.setName(paramName);
                  if (type != null)
                    paramDefn.setDataType(type);                  
                  paramDefn.setVisible(false);
                  bv = new ReportParameterBoundValue(paramName, null); 
                }
              }
              // bv stays null only in the select case with neither list entries nor default; such
              // a parameter is not registered.
              if (bv != null) 
              {
                // Definition and bound value are registered together under the parameter name.
                ctx.addParameterDefinition(paramDefn);
                ctx.setBoundValue(paramName, bv);          
              }
              i++;
            } /* end while */

          } /* end template_params != null ...*/ 
        } catch (XDOException xdoe) {
            // Template parsing errors are logged and swallowed, so scheduling continues without
            // the template parameters.
            Logger.log("RTFProcessor Processing Failure:", xdoe);   
            xdoe.printStackTrace();    
        } catch (Exception ge) {
            Logger.log("RTFProcessor Processing Failure:", ge);   
            ge.printStackTrace();    
        } finally {
            IOUtil.closeInputStream(is);
        }      
      }      
    }
    return requestProperties;      
  }
  
  /**
   * Builds the scheduler servlet address. Inside an Axis web service call it takes the transport
   * URL, cuts it at /services and appends /servlet/scheduler, so prefix/services/ScheduleService
   * becomes prefix/servlet/scheduler. Without an Axis context it uses the servlet request's
   * scheme, host, port and context path, with a fixed default path when the context path is null.
   * With neither, it returns null.
   */
  private String getXSchURL(HttpServletRequest httpServletRequest)
  {
    String xSChurl = null;
    MessageContext mycontext = org.apache.axis.MessageContext.getCurrentContext();
    
    if(mycontext != null)
    {
      xSChurl = (String)mycontext.getProperty("transport.url");
      if(!"".equals(xSChurl))
      {
          xSChurl =   xSChurl.substring(0,xSChurl.indexOf("/services"));          
          xSChurl += "/servlet/scheduler"; 
      }      
    }
    else if(httpServletRequest != null) 
    {
        String protocol = httpServletRequest.isSecure()? "https://" : "http://";
        String appName = (httpServletRequest.getContextPath()==null ? "/xmlpserver" : httpServletRequest.getContextPath());  
        xSChurl = protocol + httpServletRequest.getServerName() + ":" + httpServletRequest.getServerPort() + appName + 
                              "/servlet/scheduler";         
    }
    
    return xSChurl;
  }
  
  public JobStatus generateScheduledReportStatus(String scheduledJobID) throws 
    InvalidParametersException,
    OperationFailedException
  {
    Logger.log("PublicReportService::generateScheduledReportStatus BEGIN", 1);

    if(scheduledJobID == null || scheduledJobID.equals("")) 
    {
      Logger.log("PublicReportService::generateScheduledReportStatus Failure: " +
                  "Due to Invalid Empty Scheduled JobID", 5);
      throw new InvalidParametersException("PublicReportService::generateScheduledReportStatus Failure: " +
                  "Due to Invalid Empty Scheduled JobID");
    }
    DataList dl = null;
    // getStatus takes an array of ids; a single-element array is passed and only the first
    // returned record is used.
    String[] instanceJobidList = new String[1];
    instanceJobidList[0] = scheduledJobID;
    try {
      dl = requestProc.getStatus(instanceJobidList);
    } catch (ProcessingException pe) {
      Logger.log("ScheduleServiceImpl::generateScheduledReportStatus failure due to: " +
                 pe.getLocalizedMessage(), 5);
      throw new OperationFailedException(
                "ScheduleServiceImpl::generateScheduledReportStatus failure due to: " +
                pe.getLocalizedMessage());
    }
      
    XmlpSchedJobInfo jobSubmitInfo = null;  
    jobSubmitInfo = (dl != null && !dl.isEmpty() ? 
                     (XmlpSchedJobInfo)dl.get(0) : null);
    
    // no job record found
    if (jobSubmitInfo == null) 
      return null;
      
    // if the submitted job is in history status ('H'), report the status 
    // of its first child job; otherwise use the submitted job record itself
    XmlpSchedJobInfo jobInfo = null;
    char jobStatusForSubmitJob = jobSubmitInfo.getStatus();
    if (jobStatusForSubmitJob == 'H')
    { 
      Vector uiFilters = new Vector();
      uiFilters.add(new Object[]
      {
        "_parentJobId", "Equals", new Long(scheduledJobID)
      });
      try {
        // The child lookup asks for one record starting at index 1 and filters only on
        // _parentJobId, without the owner or sharing filters that convertUIFilters adds to
        // searches.
        dl = requestProc.getAllScheduledReportHistoryInfo(uiFilters, true, 1, 1);
      } catch (ProcessingException pe) {
        Logger.log(pe, 5);
        throw new OperationFailedException(
                    "ScheduleServiceImpl::generateScheduledReportStatus " +
                    "failure due to: " + pe.getLocalizedMessage());
      }
      jobInfo = (dl == null || dl.isEmpty() ? 
                 null : (XmlpSchedJobInfo)dl.get(0));
    }
    
    boolean bUseSubmitJobRecord = false;
    // Without a child record the submitted job's own record is reported.
    if (jobInfo == null) {bUseSubmitJobRecord = true; jobInfo=jobSubmitInfo;}

    JobStatus jobStat = convertJobStatus(jobInfo);
    // When a child record is used, its status and message are kept but its job id is replaced by
    // the submitted job's id. Example: submitted job 100 whose child 101 is running reports id 100
    // with the child's status.
    if (bUseSubmitJobRecord == false) 
    {
      Long jobId = jobSubmitInfo.getJobId();    
      if (jobId != null)    
        jobStat.setJobID(jobId.toString());
    }
    return jobStat;
  }
  
  /**
   * Returns true whenever the processor call completes; every exception, checked or runtime,
   * becomes OperationFailedException, so false is never returned.
   */
  public boolean deleteSchedule(String jobInstanceID) throws
    InvalidParametersException, 
    OperationFailedException
  {
    Logger.log("ScheduleServiceImpl::deleteSchedule Service BEGIN", 1);

    boolean bRet = false;
    try {
      requestProc.deleteScheduledRequest(jobInstanceID);
      bRet = true;
    } catch (Exception e) {
        Logger.log(e, 5);
        throw new OperationFailedException(
                  "ScheduleServiceImpl::deleteSchedule failure due to: " + 
                   e.getLocalizedMessage());
    }
    return bRet;
  }
  
  /**
   * Same pattern as deleteSchedule: true on completion, any exception wrapped.
   */
  public boolean resumeSchedule(String jobInstanceID) throws
    InvalidParametersException, 
    OperationFailedException
  {
    Logger.log("ScheduleServiceImpl::resumeSchedule Service BEGIN", 1);

    boolean bRet = false;
    try {
      requestProc.resumeScheduledRequest(jobInstanceID);
      bRet = true;
    } catch (Exception e) {
        Logger.log(e, 5);
        throw new OperationFailedException(
                  "ScheduleServiceImpl::resumeSchedule failure due to: " + 
                   e.getLocalizedMessage());
    }
    return bRet;
  }
          
  /**
   * Same pattern as deleteSchedule: true on completion, any exception wrapped.
   */
  public boolean suspendSchedule(String jobInstanceID) throws
    InvalidParametersException, 
    OperationFailedException
  {
    Logger.log("ScheduleServiceImpl::suspendSchedule Service BEGIN", 1);

    boolean bRet = false;
    try {
      requestProc.suspendScheduledRequest(jobInstanceID);
      bRet = true;
    } catch (Exception e) {
      Logger.log(e, 5);
      throw new OperationFailedException(
                "ScheduleServiceImpl::suspendSchedule failure due to: " + 
                 e.getLocalizedMessage());
    }
    return bRet;
  }
  
  /**
   * Returns the processor's status text; on failure only the exception's message is passed on, not
   * the exception itself.
   */
  public String cancelSchedule(String jobInstanceID) throws
    InvalidParametersException, 
    OperationFailedException
  {
    Logger.log("ScheduleServiceImpl::cancelSchedule Service BEGIN", 1);

    String status = null;
    try {
      status = requestProc.cancelScheduledRequest(jobInstanceID);
    } catch (Exception e) {
        Logger.log(e, 5);
        throw new OperationFailedException(e.getMessage());
    }
    return status;
  }
  
  /**
   * Maps a scheduler job record to the service JobInfo: Y flags become true and any other value
   * false, the status character becomes a one-character string, and :: separators in the detail
   * become spaces. The bursting, deleted and shared flags are unboxed with charValue, so they must
   * be non-null.
   */
  private JobInfo transformJobInfo(XmlpSchedJobInfo jobInfo)
  {
    if (jobInfo == null) return null;
    JobInfo retJobInfo = new JobInfo();

    if (jobInfo.getBursting().charValue() == 'Y')
      retJobInfo.setBurstingJob(true);
    else
      retJobInfo.setBurstingJob(false);      

    retJobInfo.setCreated(jobInfo.getCreated());
    if (jobInfo.getDeleted().charValue() == 'Y')
      retJobInfo.setDeleted(true);
    else
      retJobInfo.setDeleted(false);
      
    retJobInfo.setEndDate(jobInfo.getEndDate());
    retJobInfo.setInstanceId(jobInfo.getInstanceId());
    retJobInfo.setJobId(jobInfo.getJobId());
    // Job type is translated by the helper while status keeps its raw character, whereas delivery
    // records and JobStatus use translated status.
    retJobInfo.setJobType(util.translateJobType(jobInfo.getJobType()));
    
    retJobInfo.setLastUpdated(jobInfo.getLastUpdated());
    retJobInfo.setOwner(jobInfo.getOwner());
    retJobInfo.setParentJobId(jobInfo.getParentJobId());
    retJobInfo.setReportUrl(jobInfo.getReportUrl());
    
    if (jobInfo.getSharedOption().charValue() == 'Y')
      retJobInfo.setPublic(true);      
    else
      retJobInfo.setPublic(false);
      
    retJobInfo.setStartDate(jobInfo.getStartDate());

    retJobInfo.setStatus(jobInfo.getStatus() + "");
    retJobInfo.setStatusDetail(convertStatusDetailMessage(
                               jobInfo.getStatusDetail()));
    retJobInfo.setUserJobName(jobInfo.getUserJobName());

    return retJobInfo;
  }
  
  /**
   * Maps an output record to JobOutput; a null record gives null. The burst key is filled in only
   * when the output parameters can be read, and may require a processor lookup.
   */
  private JobOutput transformXMLPSchedOutput(XmlpSchedOutput jobOutput) throws OperationFailedException
  {
    if (jobOutput == null) return null;
    JobOutput retJobOutput = new JobOutput();

    retJobOutput.setCreated(jobOutput.getCreated());
    if (jobOutput.getDeleted().charValue() == 'Y')
      retJobOutput.setDeleted(true);
    else
      retJobOutput.setDeleted(false);      
      
    if (jobOutput.getDocumentDataAvailable().charValue() == 'Y')
      retJobOutput.setDocumentDataAvailable(true);
    else
      retJobOutput.setDocumentDataAvailable(false);    
    if (jobOutput.getDocumentDataAvailable().charValue() == 'Y')
      retJobOutput.setDocumentDataAvailable(true);
    else
      retJobOutput.setDocumentDataAvailable(false);
      
    retJobOutput.setDocumentDataContentType(jobOutput.getDocumentDataContentType());
    retJobOutput.setJobId(jobOutput.getJobId());
    retJobOutput.setJobName(jobOutput.getJobName());
    retJobOutput.setLastUpdated(jobOutput.getLastUpdated());
    retJobOutput.setOutputId(jobOutput.getOutputId());
    retJobOutput.setOutputName(jobOutput.getOutputName());
   
    // Output parameters are stored as Properties-format bytes; deserialization gives null for
    // missing, empty or unreadable data, and then no burst key is set at all.
    byte[] outParams = jobOutput.getOutputParameters();
    
    Properties props = deserializeProperties(outParams);
    if (props != null)
    {
      String burstKeyValue = (String)props.get("BURSTING_KEY_VALUE");
      //get bursting key value if props doesn't contain it
      String isBursting = (String)props.get("is_bursting");
      // Only bursting outputs without a stored BURSTING_KEY_VALUE trigger a lookup, using the
      // output id and the stored BURSTING_KEY name.
      if ("true".equalsIgnoreCase(isBursting) && burstKeyValue == null)
      {
          String burstKey = (String)props.get("BURSTING_KEY");
          if (burstKey != null && burstKey.length() > 0)
          {
              try
              {
                  burstKeyValue = requestProc.getBurstKeyValue(Long.toString(jobOutput.getOutputId()), burstKey);
              }
              catch (Exception pe)
              {
                  pe.printStackTrace();    
                  Logger.log(pe, 5);
                  throw new OperationFailedException(
                  "ScheduleReportService::JobOutputsList failure due to: " + 
                  pe.getLocalizedMessage());
              }
          }
      }
      // Non-bursting outputs, or lookups that find nothing, get an empty burst key rather than
      // null.
      if(burstKeyValue == null){burstKeyValue="";}
      retJobOutput.setBurstKey(burstKeyValue);
    }
    retJobOutput.setStatus(jobOutput.getStatus() + "");
    retJobOutput.setStatusDetail(convertStatusDetailMessage(
                                  jobOutput.getStatusDetail()));
    
    return retJobOutput;
  }
  
  /**
   * Copies only non-null fields, leaving the bean's defaults otherwise; status is translated by
   * the helper and detail separators are replaced.
   */
  private JobOutputDelivery transformXMLPSchedDelivery(XmlpSchedDelivery jobDeliveryInfo)
  {
      if(jobDeliveryInfo == null) return null;
      JobOutputDelivery retJobDelivery = new JobOutputDelivery();
      
      if (jobDeliveryInfo.getCreated() != null)
          retJobDelivery.setCreated(jobDeliveryInfo.getCreated());
          
      if (jobDeliveryInfo.getDeliveryId() != null)
          retJobDelivery.setDeliveryID(jobDeliveryInfo.getDeliveryId());
          
      if (jobDeliveryInfo.getDeliveryParameters() != null)
          retJobDelivery.setDeliveryParameters(jobDeliveryInfo.getDeliveryParameters());
      
      if (jobDeliveryInfo.getLastUpdated() != null)
          retJobDelivery.setLastUpdated(jobDeliveryInfo.getLastUpdated());
          
      if (jobDeliveryInfo.getOutputId() != null)
          retJobDelivery.setOutputID(jobDeliveryInfo.getOutputId());
          
      if (jobDeliveryInfo.getParentDeliveryId() != null)
          retJobDelivery.setParentDeliveryID(jobDeliveryInfo.getParentDeliveryId());
          
      retJobDelivery.setStatus(util.translateJobStatus(jobDeliveryInfo.getStatus()));
      retJobDelivery.setStatusDetail(convertStatusDetailMessage(
                                     jobDeliveryInfo.getStatusDetail()));
          
      return retJobDelivery;
  }

  /**
   * Parses bytes in java.util.Properties text format, e.g. the bytes of is_bursting=true followed
   * by a newline give one entry. Null or empty input returns null, as does an IOException.
   */
  private Properties deserializeProperties(byte[] str)
  {
    Properties pr = null;
    if (str != null && str.length > 0)
    {   
        ByteArrayInputStream in = null;
        try 
        {
            if (str != null)
            {   
                in = new ByteArrayInputStream(str); 
                pr = new Properties();
                pr.load(in);        
                in.close();
                in = null;
            }
            return pr;
        } catch(IOException e) {
            Logger.log(e, 5);
            return null;
        } finally {
            if (in != null)
            {   
                try {   
                    in.close(); 
                    in = null;  
                } catch(Exception e) {
                    in = null;
                }
            }
        }
    }
    return pr;
  }

  /**
   * Builds the status reply from one job record: id, helper-translated status and the detail
   * message with separators replaced.
   */
  private JobStatus convertJobStatus(XmlpSchedJobInfo jobInfo)
  {
    if (jobInfo == null) return null;
    
    JobStatus jobStat = new JobStatus();
    // The job id must be non-null, since toString is called on it directly.
    jobStat.setJobID(jobInfo.getJobId().toString());
    jobStat.setJobStatus(util.translateJobStatus(jobInfo.getStatus()));
    jobStat.setMessage(convertStatusDetailMessage(jobInfo.getStatusDetail())); 
    return jobStat;
  }
  
  /**
   * Example: Job failed::timeout becomes Job failed timeout; null and empty strings are returned
   * unchanged.
   */
  private String convertStatusDetailMessage(String msg)
  {
    /* replace "::" separators with spaces */
    if (msg == null ||
        "".equals(msg))
      return msg;
    String newMsg = msg.replaceAll("::", " ");
    return newMsg;
  }
   
  /**
   * Builds the CONTROL_XML delivery document: a ROWSET with one ROW per delivery option, each
   * starting with the common report keys from fillInReportRequestKeys, then DEL_CHANNEL and
   * numbered PARAMETERn elements whose meaning depends on the channel. With no channel at all a
   * single row with channel DB is written. A missing required field throws
   * InvalidParametersException, leaving props without CONTROL_XML.
   */
  private Properties writeControlXML(ScheduleRequest scheduleReq,
                                     ReportRequest reportReq, 
                                     Properties props) throws
      InvalidParametersException  
  {
    if (props == null) return null;
    // idx stays 0 for every row, since fillInReportRequestKeys increments only its own copy.
    int idx = 0; 
    DeliveryChannels delvyChannels = scheduleReq.getDeliveryChannels();
    // A missing channel container is treated as no channels, which leads to the single DB row.
    if (delvyChannels == null)
      delvyChannels = new DeliveryChannels();
    StringBuffer xmlBuffer = new StringBuffer();
    
    xmlBuffer.append("<ROWSET>");
    
    EMailDeliveryOption emailOptions[] = delvyChannels.getEmailOptions();
    // Empty arrays are turned into null so the all-null test below alone decides whether the DB
    // row is written.
    if (emailOptions != null && emailOptions.length == 0)
      emailOptions = null;
      
    FaxDeliveryOption faxOptions[] = delvyChannels.getFaxOptions();
    if (faxOptions != null && faxOptions.length == 0)
      faxOptions = null;
      
    FTPDeliveryOption ftpOptions[] = delvyChannels.getFtpOptions(); 
    if (ftpOptions != null && ftpOptions.length == 0)
      ftpOptions = null;
      
    LocalDeliveryOption localOptions[] = delvyChannels.getLocalOptions();
    if (localOptions != null && localOptions.length == 0)
      localOptions = null;
      
    PrintDeliveryOption printOptions[] = delvyChannels.getPrintOptions();
    if (printOptions != null && printOptions.length == 0)
      printOptions = null;
      
    WebDAVDeliveryOption webDavOptions[] = delvyChannels.getWebDAVOptions();
    if (webDavOptions != null && webDavOptions.length == 0)
      webDavOptions = null;

    WCCDeliveryOption wccOptions[] = delvyChannels.getWccOptions();
    if (wccOptions != null && wccOptions.length == 0)
      wccOptions = null;
    
    /* based on type of delivery channels, we'll set up the control.xml file */
    if (emailOptions == null &&
        faxOptions == null &&
        ftpOptions == null &&
        localOptions == null &&
        printOptions == null &&   
        webDavOptions == null &&
        wccOptions == null)
    {
      xmlBuffer = fillInReportRequestKeys(xmlBuffer, reportReq, scheduleReq, idx);
      xmlBuffer.append("<DEL_CHANNEL>");
      xmlBuffer.append("DB");
      xmlBuffer.append("</DEL_CHANNEL>");
      xmlBuffer.append("</ROW>");      
    }
    
    // Rows are appended in a fixed channel order: email, fax, FTP, print, WebDAV, local, WCC.
    for (int e = 0; emailOptions != null &&
                  e < emailOptions.length;
                  e++)
    {
      /* set up <ROW> <KEY>?</KEY><TEMPLATE></TEMPLATE><LOCALE></LOCALE> 
             <DEL_CHANNEL></DEL_CHANNEL><PARAMETERS></PARAMETERS> */
             
      xmlBuffer = fillInReportRequestKeys(xmlBuffer, reportReq, scheduleReq, idx);      
      xmlBuffer.append("<DEL_CHANNEL>");
      xmlBuffer.append(WSConstants.DEL_EMAIL);
      xmlBuffer.append("</DEL_CHANNEL>");
      
      EMailDeliveryOption email = emailOptions[e];
            
      // The sender is checked after the row's opening part was appended; on failure the buffer is
      // discarded with the exception, so no partial document reaches props.
      if (email.getEmailFrom() == null ||
          email.getEmailFrom().equals(""))
      {
        Logger.log(
        "ScheduleServiceImpl::writeControlXML " + 
        "Failed due to Sender (From) email address is not specified.", 5);
        throw new InvalidParametersException(
            "ScheduleServiceImpl::writeControlXML " + 
            "Failed due to Sender (From) email address is not specified.");
      }
          
      if (email.getEmailTo() == null ||
          email.getEmailTo().equals(""))
      {
         Logger.log("ScheduleServiceImpl::writeControlXML " +
                    "Failed due to Recipient (TO) email address is not " +
                    "specified.", 5);
          throw new InvalidParametersException(
            "ScheduleServiceImpl::writeControlXML " + 
            "Failed due to Recipient (TO) email address is not specified.");
      }

      // Email slots: 1 To, 2 CC, 3 From, 4 subject, 5 body, 6 a PDF flag, 7 reply-to, 8 BCC.
      // Optional slots are skipped when null, but an empty string still writes an empty element.
      addParameter(xmlBuffer, "PARAMETER1", email.getEmailTo());
      
      if (email.getEmailCC() != null)
        addParameter(xmlBuffer, "PARAMETER2", email.getEmailCC());

      addParameter(xmlBuffer, "PARAMETER3", email.getEmailFrom());
      
      if (email.getEmailSubject() != null)
        addParameter(xmlBuffer, "PARAMETER4", email.getEmailSubject());

      if (email.getEmailBody() != null)
        addParameter(xmlBuffer, "PARAMETER5", email.getEmailBody());

      // PARAMETER6 is written only when the report format is pdf, compared ignoring case.
      if (reportReq.getAttributeFormat() != null &&
          reportReq.getAttributeFormat().equalsIgnoreCase("pdf"))
      {
          /* flag PDF output for the email delivery */
          addParameter(xmlBuffer, "PARAMETER6", "true");
      }
      
      if (email.getEmailReplyTo() != null)
        addParameter(xmlBuffer, "PARAMETER7", email.getEmailReplyTo());
       
      if (email.getEmailBCC() != null)
        addParameter(xmlBuffer, "PARAMETER8", email.getEmailBCC());
        
      xmlBuffer.append("</ROW>");
    }/* end for emailOptions */
    
    for (int f = 0; faxOptions != null &&
                    f < faxOptions.length;
                    f++)
    {
      xmlBuffer = fillInReportRequestKeys(xmlBuffer, reportReq, scheduleReq, idx);   
      xmlBuffer.append("<DEL_CHANNEL>");
      xmlBuffer.append(WSConstants.DEL_FAX);
      xmlBuffer.append("</DEL_CHANNEL>");
            
      FaxDeliveryOption fax = faxOptions[f];
      // Fax rows need both server and number: PARAMETER1 holds the server, PARAMETER2 the number.
      if (fax.getFaxServer() == null ||
          fax.getFaxServer().equals(""))
      { 
        Logger.log("ScheduleServiceImpl::writeControlXML " +
                   "Failed due to Fax server is not specified.", 5);
        throw new InvalidParametersException(
              "ScheduleServiceImpl::writeControlXML " + 
              "Failed due to Fax server is not specified.");
      }     
      if (fax.getFaxNumber() == null ||
          fax.getFaxNumber().equals(""))
      {
        Logger.log("ScheduleServiceImpl::writeControlXML " +
                   "Failed due to Fax Number is not specified.", 5);
        throw new InvalidParametersException(
              "ScheduleServiceImpl::writeControlXML " + 
              "Failed due to Fax Number is not specified.");
      }

      addParameter(xmlBuffer, "PARAMETER1", fax.getFaxServer());
      addParameter(xmlBuffer, "PARAMETER2", fax.getFaxNumber());
      xmlBuffer.append("</ROW>");
    }/* end for faxOptions */
  

    for (int t = 0; ftpOptions != null &&
                     t < ftpOptions.length;
                     t++)
    {  
      xmlBuffer = fillInReportRequestKeys(xmlBuffer, reportReq, scheduleReq, idx);   
      xmlBuffer.append("<DEL_CHANNEL>");
      xmlBuffer.append(WSConstants.DEL_FTP);
      xmlBuffer.append("</DEL_CHANNEL>");
      
      FTPDeliveryOption ftp = ftpOptions[t];
      if (ftp.getFtpServerName() == null ||
          ftp.getFtpServerName().equals(""))
      { 
          Logger.log("ScheduleServiceImpl::writeControlXML " +
                     "Failed due to FTP server is not specified.", 5);
          throw new InvalidParametersException(
                "ScheduleServiceImpl::writeControlXML " + 
                "Failed due to FTP server is not specified.");
      }

      // FTP slots: 1 server, 2 user, 3 password, 4 remote directory, 5 remote file name, 6 SFTP
      // flag.
      addParameter(xmlBuffer, "PARAMETER1", ftp.getFtpServerName());
      
      if (ftp.getFtpUserName() != null)
        addParameter(xmlBuffer, "PARAMETER2", ftp.getFtpUserName());
      
      if (ftp.getFtpUserPassword() != null)
        addParameter(xmlBuffer, "PARAMETER3", ftp.getFtpUserPassword());
      
      /* the remote file is split into directory path and file name */
      if ((getDirectoryPath(ftp.getRemoteFile())) != null)
        addParameter(xmlBuffer, "PARAMETER4", getDirectoryPath(ftp.getRemoteFile()));
      
      // Example: remote file /out/sales.pdf yields PARAMETER4 /out and PARAMETER5 sales.pdf; a
      // bare sales.pdf yields no PARAMETER4 and PARAMETER5 sales.pdf.
      if ((getFileName(ftp.getRemoteFile()))!= null)
        addParameter(xmlBuffer, "PARAMETER5", getFileName(ftp.getRemoteFile()));
    
      // The server name was already required above, so this reduces to the SFTP flag; PARAMETER6
      // is left out rather than written as false.
      if (ftp.getFtpServerName() != null &&
          !ftp.getFtpServerName().equals("") &&
          ftp.isSftpOption())
        addParameter(xmlBuffer, "PARAMETER6", "true");
      
      xmlBuffer.append("</ROW>");
    }/* end for ftpOptions */

    for (int p = 0; printOptions != null &&
                    p < printOptions.length;
                    p++)
    {  
      xmlBuffer = fillInReportRequestKeys(xmlBuffer, reportReq, scheduleReq, idx);   
      xmlBuffer.append("<DEL_CHANNEL>");
      xmlBuffer.append(WSConstants.DEL_PRINT);
      xmlBuffer.append("</DEL_CHANNEL>");
  
      PrintDeliveryOption print = printOptions[p];
      /* the printer name must be one of the configured ipp_printer servers */
      if (print.getPrinterName() != null &&
          !"".equals(print.getPrinterName()))
      {
          String[] printerServerNames = null;
          try {
              // The printer name must match one of the configured ipp_printer server names
              // exactly, case included; a failure to read that configuration is only logged here.
              printerServerNames = DeliveryConfigLoader.getConfig().getServerNames("ipp_printer");
          } catch (DeliveryException e1) {
              Logger.log(e1, 5);
          }
          
          if (!Arrays.asList(printerServerNames).contains(print.getPrinterName()))
              throw new InvalidParametersException("Printer " + print.getPrinterName() + " is not configured.");
          
          // Print rows have no PARAMETER1; the slots are 2 printer, 3 copies, 4 side, 5 tray, 6
          // page range.
          addParameter(xmlBuffer, "PARAMETER2", print.getPrinterName());
      }
      if (print.getPrintNumberOfCopy() != null)
        addParameter(xmlBuffer, "PARAMETER3", print.getPrintNumberOfCopy());

      if (print.getPrintSide() != null)
        addParameter(xmlBuffer, "PARAMETER4", print.getPrintSide());
       
      if (print.getPrintTray() != null)
        addParameter(xmlBuffer, "PARAMETER5", print.getPrintTray());
       
      if (print.getPrintRange() != null)
        addParameter(xmlBuffer, "PARAMETER6", print.getPrintRange());
      
      xmlBuffer.append("</ROW>");      
    } /* end of for printOptions */
    
    for (int w = 0; webDavOptions != null &&
                    w < webDavOptions.length;
                    w++)
    {   
      xmlBuffer = fillInReportRequestKeys(xmlBuffer, reportReq, scheduleReq, idx);   
      xmlBuffer.append("<DEL_CHANNEL>");
      xmlBuffer.append(WSConstants.DEL_WEBDAV);
      xmlBuffer.append("</DEL_CHANNEL>"); 
      
      WebDAVDeliveryOption web = webDavOptions[w];

      // WebDAV rows require a server; slots are 1 server, 2 user, 3 password, 4 directory, 5 file
      // name, 6 authentication type.
      if (web.getServer() == null ||
          web.getServer().equals(""))
      {
          Logger.log("ScheduleServiceImpl::writeControlXML " + 
                     "Failed due to WebDAV server is not specified.", 5);
          throw new InvalidParametersException(
                "ScheduleServiceImpl::writeControlXML " + 
                "Failed due to WebDAV server is not specified.");
      }
      addParameter(xmlBuffer, "PARAMETER1", web.getServer());
      if (web.getUserName() != null)
        addParameter(xmlBuffer, "PARAMETER2", web.getUserName());
        
      if (web.getPassword() != null)
        addParameter(xmlBuffer, "PARAMETER3", web.getPassword());
    
      /* the remote file is split into directory path and file name */
      if ((getDirectoryPath(web.getRemoteFilePath())) != null)
        addParameter(xmlBuffer, "PARAMETER4", getDirectoryPath(web.getRemoteFilePath()));
      
      if ((getFileName(web.getRemoteFilePath()))!= null)
        addParameter(xmlBuffer, "PARAMETER5", getFileName(web.getRemoteFilePath()));
    
      if (web.getDeliveryAuthType() != null)      
        addParameter(xmlBuffer, "PARAMETER6", web.getDeliveryAuthType());
      xmlBuffer.append("</ROW>");
    }/* webDavOptions != null */

    for (int l = 0; localOptions != null &&
                    l < localOptions.length;
                    l++)
    {
      xmlBuffer = fillInReportRequestKeys(xmlBuffer, reportReq, scheduleReq, idx);   
      xmlBuffer.append("<DEL_CHANNEL>");
      xmlBuffer.append(WSConstants.DEL_FILE);
      xmlBuffer.append("</DEL_CHANNEL>");
      
      LocalDeliveryOption local = localOptions[l];      
      // Local rows split the destination into PARAMETER1 directory and PARAMETER2 file name; a
      // destination without a forward slash writes only PARAMETER2.
      if (local.getDestination() == null ||
          local.getDestination().equals(""))
      {  
          Logger.log("ScheduleServiceImpl::writeControlXML " +
                    "Failed due to Local destinationis not specified.", 5);
          throw new InvalidParametersException(
                "ScheduleServiceImpl::writeControlXML " + 
                "Failed due to Local destination is not specified.");        
      }
      if ((getDirectoryPath(local.getDestination())) != null)
          addParameter(xmlBuffer, "PARAMETER1", getDirectoryPath(local.getDestination()));
        
      if ((getFileName(local.getDestination())) != null)
        addParameter(xmlBuffer, "PARAMETER2", getFileName(local.getDestination()));
        
      xmlBuffer.append("</ROW>");       
    }
    
    for (int w = 0; wccOptions != null &&
                    w < wccOptions.length;
                    w++)
    {    
      xmlBuffer = fillInReportRequestKeys(xmlBuffer, reportReq, scheduleReq, idx);      
      xmlBuffer.append("<DEL_CHANNEL>");
      xmlBuffer.append(WSConstants.DEL_WCC);
      xmlBuffer.append("</DEL_CHANNEL>");         
       
      WCCDeliveryOption wcc = wccOptions[w];
      // WCC rows have no required-field check; slots are 1 server, 2 security group, 3 author, 4
      // account, 5 title, 6 file name, 7 comments, 9 include-metadata, 10 folder path. PARAMETER9
      // is always written as true or false.
      addParameter(xmlBuffer, "PARAMETER1", wcc.getWCCServerName());
      
      if (wcc.getWCCSecurityGroup() != null)
        addParameter(xmlBuffer, "PARAMETER2", wcc.getWCCSecurityGroup());
    
      if (wcc.getWCCAuthor() != null) 
        addParameter(xmlBuffer, "PARAMETER3", wcc.getWCCAuthor());
    
      if (wcc.getWCCAccount() != null)
        addParameter(xmlBuffer, "PARAMETER4", wcc.getWCCAccount());
        
      if (wcc.getWCCTitle() != null)
        addParameter(xmlBuffer, "PARAMETER5", wcc.getWCCTitle());
    
      if (wcc.getWCCFileName() != null)
        addParameter(xmlBuffer, "PARAMETER6", wcc.getWCCFileName());
    
      if (wcc.getWCCComments() != null)
        addParameter(xmlBuffer, "PARAMETER7", wcc.getWCCComments());
      
      if (wcc.isWCCIncludeMetadata())
        addParameter(xmlBuffer, "PARAMETER9", "true");
      else
        addParameter(xmlBuffer, "PARAMETER9", "false");        
      
      if (wcc.getWCCFolderPath() != null)
      {
        addParameter(xmlBuffer, "PARAMETER10", wcc.getWCCFolderPath());
      }
      xmlBuffer.append("</ROW>");
    }/* wccOptions != null */
    
    xmlBuffer.append("</ROWSET>");
    // The buffer holds at least <ROWSET></ROWSET>, so CONTROL_XML is set whenever the method gets
    // this far.
    if (xmlBuffer != null && xmlBuffer.length() > 0)
      props.setProperty("CONTROL_XML", xmlBuffer.toString());   
      
    return props;
  }
  

  /**
   * Returns everything before the last forward slash, or null when there is none or the input is
   * empty. Example: /a/b/c.pdf gives /a/b, and /c.pdf gives an empty string, which callers still
   * treat as non-null. Backslashes are not treated as separators.
   */
  private String getDirectoryPath(String objectAbsPath) {
    
    if (objectAbsPath == null || objectAbsPath.equals("")) 
      return null;
    
    int startIndex = objectAbsPath.lastIndexOf("/");
    
    if (startIndex == -1) return null;
    
    return objectAbsPath.substring(0,startIndex); 
      
  }

  /**
   * Returns everything after the last forward slash, or the whole string when there is none.
   * Example: /a/b/c.pdf gives c.pdf; a path ending in a slash gives an empty string.
   */
  private String getFileName(String objectAbsPath) {
    
    if (objectAbsPath == null || objectAbsPath.equals("")) 
        return null;
    
    int startIndex = objectAbsPath.lastIndexOf("/");
    
    if (startIndex == -1)
      startIndex = 0;
    else
      startIndex += 1;
      
    return objectAbsPath.substring(startIndex);  
      
  }
    
  /**
   * Appends <name>value</name> with the value XML-escaped; null or empty values produce an empty
   * element such as <PARAMETER2></PARAMETER2>, so the slot is present but blank.
   */
  private void addParameter(StringBuffer xmlBuffer, String name, String value)
  {
    xmlBuffer.append('<').append(name).append('>');
    if (((value != null) && (!value.equals("")))) {
      xmlBuffer.append(XMLUtils.escapeXML(value));
    }     
    xmlBuffer.append("</").append(name).append('>');
  }

  /**
   * Compares canonical paths, which resolve .. segments and symbolic links, and appends a
   * separator to the base so a sibling with a longer name does not match. Example: base /tmp/share
   * accepts /tmp/share/x.xml but not /tmp/share2/x.xml or /tmp/share/../x.xml. An IOException
   * during resolution counts as outside.
   */
  private boolean isInDirectory(String dir, File f)
  {
    try {
      String base = new File(dir).getCanonicalPath() + File.separator;
      return f.getCanonicalPath().startsWith(base);
    } catch (IOException ioe) {
      return false;
    }
  }
  
  /**
   * Opens a ROW and writes the parts every delivery row shares: an empty KEY, then TEMPLATE,
   * LOCALE, OUTPUT_FORMAT, TIMEZONE and CALENDAR only when non-empty and XML-escaped, then
   * SAVE_OUTPUT and OUTPUT_NAME. The caller must add DEL_CHANNEL and parameters and close the ROW.
   */
  private StringBuffer fillInReportRequestKeys(StringBuffer xmlBuffer,
                                               ReportRequest reportReq, 
                                               ScheduleRequest scheduleReq, 
                                               int idx)
  {
    xmlBuffer.append("<ROW>");
    xmlBuffer.append("<KEY/>");
    if (reportReq.getAttributeTemplate() != null &&
        !reportReq.getAttributeTemplate().equals(""))
    {
      xmlBuffer.append("<TEMPLATE>");
      xmlBuffer.append(XMLUtils.escapeXML(reportReq.getAttributeTemplate()));
      xmlBuffer.append("</TEMPLATE>");
    }
    if (reportReq.getAttributeLocale() != null &&
        !reportReq.getAttributeLocale().equals(""))
    {
      xmlBuffer.append("<LOCALE>");
      xmlBuffer.append(XMLUtils.escapeXML(reportReq.getAttributeLocale()));
      xmlBuffer.append("</LOCALE>");
    }
    if (reportReq.getAttributeFormat() != null &&
        !reportReq.getAttributeFormat().equals(""))
    {
      xmlBuffer.append("<OUTPUT_FORMAT>");
      xmlBuffer.append(XMLUtils.escapeXML(reportReq.getAttributeFormat()));
      xmlBuffer.append("</OUTPUT_FORMAT>");
    }
    
    if (reportReq.getAttributeTimezone() != null &&
        !reportReq.getAttributeTimezone().equals(""))
    {
      xmlBuffer.append("<TIMEZONE>");
      xmlBuffer.append(XMLUtils.escapeXML(reportReq.getAttributeTimezone()));
      xmlBuffer.append("</TIMEZONE>");
    }

    if (reportReq.getAttributeCalendar() != null &&
        !reportReq.getAttributeCalendar().equals(""))
    {
      xmlBuffer.append("<CALENDAR>");
      xmlBuffer.append(XMLUtils.escapeXML(reportReq.getAttributeCalendar()));
      xmlBuffer.append("</CALENDAR>");
    }
    xmlBuffer.append("<SAVE_OUTPUT>");
    if (scheduleReq.isSaveOutputOption())
      xmlBuffer.append("true");
    else
      xmlBuffer.append("false");
    xmlBuffer.append("</SAVE_OUTPUT>");

    xmlBuffer.append("<OUTPUT_NAME>");
    String jobName = null;

    // The first email option's attachment name, when present, names the output of every row, not
    // only the email rows.
    if (scheduleReq.getDeliveryChannels() != null)
    {
      /* use the email attachment name if one is given */

      jobName = getEmailAttachmentName(scheduleReq);
    }

    if (jobName == null || jobName.isEmpty())
    {

      // Without an attachment name, the user job name is followed by idx, -Document- and idx plus
      // one; with idx 0 and job name Sales this gives Sales0-Document-1. A null job name gives
      // null0-Document-1.
      jobName = scheduleReq.getUserJobName() + idx++ + "-Document-" + idx++;
    }
    else
    {

      Logger.log("ScheduleServiceImpl::fillInReportRequestKeys: Attachment name is " + jobName, 1);
    }
    xmlBuffer.append(XMLUtils.escapeXML(jobName));
    xmlBuffer.append("</OUTPUT_NAME>");
    return xmlBuffer;
  }
  
  /**
   * The caller ensures delivery channels are non-null; returns null when there are no email
   * options or the first one has no attachment name.
   */
  private String getEmailAttachmentName(ScheduleRequest scheduleReq)
  {
    String jobName = null;
    if (scheduleReq.getDeliveryChannels().getEmailOptions() != null &&
            scheduleReq.getDeliveryChannels().getEmailOptions().length > 0)
    {
      jobName = scheduleReq.getDeliveryChannels().getEmailOptions()[0].getEmailAttachmentName();
    }
    return jobName;
  }
  
  /**
   * Adds email and HTTP notification settings. Each kind is enabled by a non-empty target, an
   * address or a server, and then needs at least one of the success, warning, failed or skipped
   * conditions, otherwise InvalidParametersException. When either kind is enabled, localized
   * labels are added if the user has a UI or report locale.
   */
  private Properties transformNotificationProperties(ScheduleRequest scheduleReq, Properties props) throws InvalidParametersException
  {
    if (props == null) return null;
    
    boolean emailNotify = false;
    if (scheduleReq.getNotificationTo() != null && 
        !scheduleReq.getNotificationTo().equals(""))
    {
        emailNotify = true;
      /* check notify when success, warning, failed or skipped */
      if (!scheduleReq.getNotifyWhenSuccess() &&
          !scheduleReq.getNotifyWhenFailed() &&
          !scheduleReq.getNotifyWhenWarning() &&
          !scheduleReq.getNotifyWhenSkipped())
      {
        throw new InvalidParametersException(
          "No condition is defined for EMail notification. EMail " +
          "notification is disabled.");
      }
      props.setProperty("notify_to", scheduleReq.getNotificationTo());
      props.setProperty("notify_email_when_success", 
                        scheduleReq.getNotifyWhenSuccess() ? "true" : "false");
      props.setProperty("notify_email_when_warning", 
                        scheduleReq.getNotifyWhenWarning() ? "true" : "false");
      props.setProperty("notify_email_when_failed", 
                        scheduleReq.getNotifyWhenFailed() ? "true" : "false");
      props.setProperty("notify_email_when_skipped", 
                        scheduleReq.getNotifyWhenSkipped() ? "true" : "false");                        
    }


    boolean httpNotify = false;
    if (scheduleReq.getNotificationServer() != null && 
        !scheduleReq.getNotificationServer().equals(""))
    {
        httpNotify = true;
      if (!scheduleReq.getNotifyHttpWhenSuccess() &&
          !scheduleReq.getNotifyHttpWhenFailed() &&
          !scheduleReq.getNotifyHttpWhenWarning() &&
          !scheduleReq.getNotifyHttpWhenSkipped())
      {
        throw new InvalidParametersException(
          "No condition is defined for HTTP notification. HTTP " +
          "notification is disabled.");
      }    

      props.setProperty("http_notification_server", 
                        scheduleReq.getNotificationServer());
      props.setProperty("notify_http_when_success", 
                        scheduleReq.getNotifyHttpWhenSuccess() ? "true" : "false");
      props.setProperty("notify_http_when_warning", 
                        scheduleReq.getNotifyHttpWhenWarning() ? "true" : "false");
      props.setProperty("notify_http_when_failed", 
                        scheduleReq.getNotifyHttpWhenFailed() ? "true" : "false");
      props.setProperty("notify_http_when_skipped", 
                        scheduleReq.getNotifyHttpWhenSkipped() ? "true" : "false");
      // Properties rejects null values, so with an HTTP server set the notification user name and
      // password must both be non-null.
      props.setProperty("notification_username", scheduleReq.getNotificationUserName());
      props.setProperty("notification_password", scheduleReq.getNotificationPassword());                                      
    }
      
    /* add notification labels based on system user locale */
    if (emailNotify == true ||
        httpNotify == true)
    {
      XDOPrincipal user = (XDOPrincipal)GlobalUser.get(); 
      
      String uiLocale = user.getProperty("USER_UI_LOCALE");
      /* fall back to default report locale if user UI locale is not set up */
      if (uiLocale == null)
        uiLocale = user.getProperty("USER_REPORT_LOCALE");        
      Locale loc = null;
      
      if (uiLocale != null)
        loc = ResourceServiceUtil.toLocale(uiLocale);
        
      // No label properties are written when the user has neither a UI nor a report locale
      // property.
      if (loc != null) 
      {
        /* retrieve locale based notification labels */
        props.setProperty("n_jobname", NLSUtils.getString(loc, "JOB_NAME", "Job Name"));
        props.setProperty("n_xmlp_n", NLSUtils.getString(loc, "XMLP_NOTIFICATION", "Oracle BI Publisher Notification"));
        props.setProperty("n_success", NLSUtils.getString(loc, "NOTIFICATION_SUCCESS", "Job was successfully processed."));
        props.setProperty("d_url", NLSUtils.getString(loc, "NOTIFICATION_DOC_URL", "Document URL"));
        props.setProperty("n_warning", NLSUtils.getString(loc, "NOTIFICATION_WARNING", "Job was processed with some warnings."));
        props.setProperty("n_failed", NLSUtils.getString(loc, "NOTIFICATION_FAILED", "Job was failed."));
        props.setProperty("n_execdate", NLSUtils.getString(loc, "JOB_EXECUTED_DATE", "Job Executed Date"));
      }
    }    
    return props;
  }
  
  /**
   * Copies the servlet-side job record into the service JobDetail, translating type, status and
   * run type codes through the helper. Parameter collections become their toString text, or null
   * when absent or empty.
   */
  private JobDetail convertJobDetail(oracle.xdo.servlet.scheduler.JobInfo job)
  {
    if (job == null) return null;
    
    JobDetail jobInfo = new JobDetail();
    jobInfo.setJobId(job.getJobId());
    jobInfo.setJobType(util.translateJobType(job.getJobType()));
    jobInfo.setInstanceId(job.getInstanceId());
    jobInfo.setJobSetId(job.getJobSetId());
    jobInfo.setParentJobId(job.getParentJobId());
    jobInfo.setDeleted(job.isDeleted());
    jobInfo.setStatus(util.translateJobStatus(job.getStatus()));
    jobInfo.setStatusDetail(convertStatusDetailMessage(job.getStatusDetail()));
    jobInfo.setJobGroup(job.getJobGroup());
    jobInfo.setReportUrl(job.getReportURL());
    jobInfo.setOwner(job.getOwner());
    jobInfo.setIssuer(job.getIssuer());
    jobInfo.setRunType(util.translateRunType(job.getRunType()));
    jobInfo.setUserJobName(job.getUserJobName());
    jobInfo.setUserDescription(job.getUserDescription());
    jobInfo.setPublic(job.isShared());
    jobInfo.setBursting(job.isBursting());
    jobInfo.setStartDate(job.getStartDate());
    jobInfo.setEndDate(job.getEndDate());
    jobInfo.setScheduleDescription(job.getScheduleDescription());
    jobInfo.setScheduleSource(job.getScheduleSource());
    jobInfo.setScheduleContext(job.getScheduleContext());
    jobInfo.setDeliveryDescription(job.getDeliveryDescription());
    jobInfo.setXschurl(job.getXschurl());
    jobInfo.setLocale(job.getLocale());
    jobInfo.setReportParameters((job.getReportParameters() != null && job.getReportParameters().size() > 0 ? job.getReportParameters().toString() : null));
    jobInfo.setScheduleParameters((job.getScheduleParameters() != null && job.getScheduleParameters().size() > 0 ? 
                                                                          job.getScheduleParameters().toString() : null));
    if (job.getDeliveryParameters() != null &&
        job.getDeliveryParameters().size() > 0)
    {
      String dp = (job.getDeliveryParameters() != null && job.getDeliveryParameters().size() > 0 ? 
                                                     job.getDeliveryParameters().toString() : null);
      if (dp != null)
      {
        // Blanks the APPLICATION_ROOT_PATH value in the delivery parameter text. Example: {a=1,
        // APPLICATION_ROOT_PATH=/srv/app, b=2} becomes {a=1, APPLICATION_ROOT_PATH=, b=2}. The
        // pattern needs a comma after the value to match, and .* extends up to the last comma in
        // the text.
        dp = dp.replaceAll("APPLICATION_ROOT_PATH=.*,","APPLICATION_ROOT_PATH=,");
      }
      jobInfo.setDeliveryParameters(dp);
     
    }
    jobInfo.setBurstingParameters((job.getBurstingParameters() != null && 
                                   job.getBurstingParameters().size() > 0 ? job.getBurstingParameters().toString() : null));
    jobInfo.setNotificationParameters((job.getNotificationParameters() != null &&
                                       job.getNotificationParameters().size() > 0 ? job.getNotificationParameters().toString() : null));
    jobInfo.setCreated(job.getDateCreated());
    jobInfo.setLastUpdated(job.getDateLastUpdated());
    jobInfo.setXmlDataContentType(job.getXMLDataContentType());
    jobInfo.setXmlDataCompressed(job.isXMLDataCompressed());
    jobInfo.setXmlDataAvailable(job.isXMLDataAvailable());
    jobInfo.setDataLocator(job.getDataLocator());
    jobInfo.setStorageType(job.getStorageType());
    return jobInfo;
  }
  
  /**
   * Turns the service filter into a Vector of three-element arrays {field, operator, value} for
   * the processor. Owner, job name and report name use the caller's operators; dates are parsed
   * from XSD strings and named by search type; job id and status always use Equals.
   */
  private Vector convertUIFilters(JobFilterProperties filter, boolean bForHistoryFetch)
  {
    Vector uiFilters = new Vector();
    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    String model = GlobalContext.getProperty("SECURITY_MODEL"); 
    if (filter.getOwner() != null && 
        filter.getOwner().length() > 0)
      uiFilters.add(new Object[]
      { 
        "_owner", filter.getOwnerOperator(), filter.getOwner()
      });

    if (filter.getJobName() != null &&
        filter.getJobName().length() > 0)
      uiFilters.add(new Object[]
      {
        "_jobName", filter.getJobNameOperator(), filter.getJobName()
      });
      
    if (filter.getReportName() != null &&
        filter.getReportName().length() > 0)
      uiFilters.add(new Object[]
      {
        "_reportName", filter.getReportNameOperator(), filter.getReportName()
      });

    Date startDate = null;
    
    if (filter.getStartTime() != null &&
        !filter.getStartTime().equals(""))
    {
      // Date filters use _startTime and _endTime for history searches and _startDate and _endDate
      // for scheduled-job searches.
      startDate = FormatUtil.xsdStringToDate(filter.getStartTime());
      String field = "_startTime";
      if (!bForHistoryFetch)
        field = "_startDate";
      uiFilters.add(new Object[]
      {
        field, filter.getStartTimeOperator(), startDate
      });
    } 
    Date endDate = null;
    
    if (filter.getEndTime() != null &&
        !filter.getEndTime().equals(""))
    {
      endDate = FormatUtil.xsdStringToDate(filter.getEndTime());
      String field = "_endTime";
      if (!bForHistoryFetch)
        field = "_endDate";   
      uiFilters.add(new Object[]
      {
        field, filter.getEndTimeOperator(), endDate
      });
    }    
    
    // Non-admins get a shared-only filter (_sharedOption Equals Y) unless they filter on their own
    // name with the Equals operator and the security model is not the one named in the check.
    // Example: user u1 filtering owner Equals U1 keeps full scope; any other operator or owner
    // adds the shared-only filter.
    if (!SecurityUtil.isAdmin(user) && ("FUSION".equals(model) || 
          (filter.getOwner() == null || !user.getName().equalsIgnoreCase(filter.getOwner()) ||
           !"Equals".equalsIgnoreCase(filter.getOwnerOperator()))))
    {
      String sharedOption = "Y";
      uiFilters.add(new Object[]
      {
        "_sharedOption", "Equals", sharedOption
      });
    } 
    else if (filter.getScope() != null &&
             filter.getScope().length() > 0)
    {
      // Admins, or users searching their own jobs as above, may pass an explicit scope value that
      // becomes the _sharedOption filter.
      uiFilters.add(new Object[]
      {
        "_sharedOption", "Equals", filter.getScope()
      });
    }
    if (filter.getJobId() != null &&
        filter.getJobId() > 0)
      uiFilters.add(new Object[]
      {
          "_jobId", "Equals", new Long(filter.getJobId())
      });
    
    if (filter.getStatus() != null &&
        filter.getStatus().length() > 0)
      uiFilters.add(new Object[]
      {
        "_status", "Equals", filter.getStatus()
      });

    return uiFilters;
  }
  
  /**
   * Lists the configured server names for each delivery channel from the helper's DeliveryService,
   * together with the helper's default server names.
   */
  public DeliveryServiceDefinition generateDeliveryServiceDefinition()
  {
      DeliveryService sDeliveryService = util.getDeliveryService();
    
      DeliveryServiceDefinition deliveryDefns = new DeliveryServiceDefinition();
    
      deliveryDefns.setDefaultServerNames(util.getDefaultServerNames());
    
      deliveryDefns.setEMailServerNames(sDeliveryService.getEmailServerNames());
      deliveryDefns.setFaxServerNames(sDeliveryService.getFaxServerNames());
      deliveryDefns.setFTPServerNames(sDeliveryService.getFTPServerNames());
      deliveryDefns.setHTTPServerNames(sDeliveryService.getHTTPServerNames());
      deliveryDefns.setPrinterNames(sDeliveryService.getPrinterNames());
      deliveryDefns.setSFTPServerNames(sDeliveryService.getSFTPServerNames());
      deliveryDefns.setWebDAVServerNames(sDeliveryService.getWebDAVServerNames());
      deliveryDefns.setWCCServerNames(sDeliveryService.getWccServerNames());
    
      return deliveryDefns;
  }

  /* delivery a document data */  
  public String deliveryDocument( DeliveryRequest deliveryRequest)
                       throws OperationFailedException, 
                              InvalidParametersException
  {
    InputStream is = null;
    
    if (deliveryRequest == null)
    {
        Logger.log("PublicReportService::deliveryDocument Failure: " + 
                   "DeliveryRequest is EMPTY", 5);
        throw new InvalidParametersException(
                  "PublicReportService::deliveryDocument Failure: " +     
                  "DeliveryRequest is EMPTY");
    } 
    
    // Inline document bytes take precedence; the file data source is read only when docData is
    // null or empty.
    byte[] docData = deliveryRequest.getDocumentData();
    String reportDataFile = null;
    // When isTemporaryDataSource is set, reportDataFile is a name relative to the shared temp
    // directory or a TemporaryStorage key; otherwise it is a full path. found later records
    // whether the file was opened from disk.
    boolean isTemporaryDataSource = false;
    boolean found = false;
    String s_tempDir = StorageManager.getSharedTempDirectory(); 
    
    BIPDataSource dataSource = deliveryRequest.getDynamicDataSource();
    if (dataSource != null && 
        dataSource.getFileDataSource() != null)
    {
      if (dataSource.getFileDataSource().getDynamicDataSourcePath() != null &&
          !dataSource.getFileDataSource().getDynamicDataSourcePath().equals(""))
      {
        reportDataFile = dataSource.getFileDataSource().getDynamicDataSourcePath();
      }
      isTemporaryDataSource = dataSource.getFileDataSource().isTemporaryDataSource();
    }
    // The data source path is checked even when inline bytes are present: a temporary name is
    // resolved against the shared temp directory, a full path is taken as given, and either must
    // end up inside that directory.
    if (reportDataFile != null && !isInDirectory(s_tempDir, isTemporaryDataSource ?
        new File(s_tempDir + File.separator + reportDataFile) : new File(reportDataFile)))
      throw new InvalidParametersException(
                "PublicReportService::deliveryDocument Failure: " +
                "Invalid file data source [" + reportDataFile + "]");
    
    InputStream fis = null;
    
    try {
      if (docData == null || 
           docData.length == 0)
      {
        if (reportDataFile != null &&
            !reportDataFile.equals(""))
        { 
          if (isTemporaryDataSource)
          {
            File   f = new File(s_tempDir + File.separator + reportDataFile);
            try {
              // A readable file in the shared temp directory is preferred; if it is missing or
              // unreadable, the same name is looked up in TemporaryStorage.
              if (f.exists() && f.canRead()) {
                fis = new FileInputStream(f);
                found =true;
              }
            } catch(java.io.FileNotFoundException e) {
              found = false; // fall back to temporary storage
            }
            if (!found) {
              fis = TemporaryStorage.getInputStream(reportDataFile);
            }
          }
          else {
            try {
              fis = new FileInputStream(reportDataFile);
            } catch(FileNotFoundException fne) {
                Logger.log(fne, 5);
                /* close the input stream */
                IOUtil.closeInputStream(fis);
                throw new OperationFailedException(fne);
            } /* catch */
          } /* else */
              
          // Wrapping in BufferedInputStream with an Integer.MAX_VALUE mark lets the stream be
          // reset to the start after each recipient, at the cost of keeping the whole document
          // buffered in memory.
          if (fis != null) {
            is = new BufferedInputStream(fis);
            is.mark(Integer.MAX_VALUE);
          }
        }
        
        // With neither bytes nor a readable data file, nothing is delivered and a status string
        // with code -1 is returned instead of an exception.
        if(is == null) {
          /* close the input stream */
          IOUtil.closeInputStream(fis);
          return ("Delivery Service Status: Not Delivered - Empty Content. StatusCode=-1");
        }
      } 
      else
      {
        is = new ByteArrayInputStream(docData); 
      }

      // ByteArrayInputStream resets to position 0 without an explicit mark, so inline bytes can be
      // re-read for each recipient just like the buffered file stream.
      DeliveryService sDeliveryService = util.getDeliveryService();
        
      // Collects one line per attempted delivery; delivery failures are recorded here rather than
      // thrown, so the call can return normally with every delivery failed.
      StringBuffer retStatus = new StringBuffer();
      DeliveryStatus status = null;
      
      /* get EMail Server Configuration and deliver the document data stream */
      EMailDeliveryOption[] emailOptions =  deliveryRequest.getDeliveryChannels() != null ?
                                           (deliveryRequest.getDeliveryChannels().getEmailOptions()) : null;
      // The email content type is validated once for all email options, before any email is sent.
      if (emailOptions != null && emailOptions.length > 0)
      {
        /* check delivery content type for emailOption */
        if (!this.util.isValidDeliveryContentType(deliveryRequest.getContentType()))
        {
          /* close the input stream */
          IOUtil.closeInputStream(fis);
          IOUtil.closeInputStream(is);
          Logger.log("PublicReportService::deliveryDocument Failure: " +     
                     "EMail Delivery Content type is Invalid ["+ 
                     deliveryRequest.getContentType() + "]", 5);
          throw new InvalidParametersException(
                    "PublicReportService::deliveryDocument Failure: " +     
                    "EMail Delivery Content Type is Invalid [" + 
                    deliveryRequest.getContentType() + "]");        
        }
        
        EMailDeliveryOption emailOption = null;
        
        for(int i = 0; i < emailOptions.length; i++)
        {
          emailOption = emailOptions[i];
          
          // The attachment name is fixed from the first email option when no data file name
          // exists, defaulting to reportData; later email options and the WCC deliveries reuse
          // this value.
          if (reportDataFile == null)
          {
            reportDataFile = emailOption.getEmailAttachmentName();
            reportDataFile = (reportDataFile != null ? reportDataFile : "reportData");
          }
          
          if (emailOption != null)
          {
            try { 
              Properties pProps = new Properties();
              // Per-delivery SMTP properties: optional delivery status and read receipt requests,
              // a temp directory with buffering, and a directory mapping so image links under the
              // fixed temp URL prefix in generated HTML resolve to the temp directory.
              if (emailOption.isEmailDeliveryStatusNotification())
                pProps.put("SMTP_DELIVERY_STATUS_NOTIFICATION:Boolean", "true");
              if (emailOption.isEmailReturnReceipt())
                pProps.put("SMTP_DISPOSITION_NOTIFICATION:Boolean", "true");
                     
              String tmpdir = TemporaryStorage.getHtmlTempDirectory();        
              pProps.setProperty("TEMP_DIR:String", tmpdir);
              pProps.setProperty("BUFFERING_MODE:Boolean", "true");
              
              /* map the image path of generated HTML files to the 
               * temp directory
               */
              Hashtable h = new Hashtable();
              // Ensures a trailing separator so mapped paths join correctly, e.g. /var/tmp becomes
              // /var/tmp/.
              if (!tmpdir.endsWith("/") && !tmpdir.endsWith("\\"))
                tmpdir += "/";
              h.put("/xmlpserver/xdo/tmp/", tmpdir);        
              pProps.put("SMTP_DIRECTORY_MAPPINGS:Hashtable", h);
              pProps.put("SMTP_CURRENT_DIRECTORY:String", tmpdir); 
              status =
              sDeliveryService.deliverToEmail(is,
                                             reportDataFile,
                                             deliveryRequest.getContentType(),
                                             emailOption.getEmailFrom(),
                                             emailOption.getEmailTo(),
                                             emailOption.getEmailCC(),                                     
                                             emailOption.getEmailBCC(),
                                             emailOption.getEmailReplyTo(),
                                             emailOption.getEmailSubject(),
                                             emailOption.getEmailBody(),
                                             emailOption.getEmailServerName(), pProps);
              // Example line: EMail Delivery [0] Status : <message>, Code=<code> followed by a
              // newline.
              retStatus.append("EMail Delivery [" + i + "] Status : " + 
                                status.getMessage() + ", Code=" + 
                                status.getStatus() + "\n");

            } catch (DeliveryException de) {
            
                Logger.log(de, 5);                
                retStatus.append("EMail Delivery [" + i + "] Status: Failed. Due to " +
                                  de.getMessage() + "\n");
            }
          } /* emailOption != null */
        
        try {
          // Rewinds after each option, whether it succeeded or failed, so the next recipient reads
          // from the beginning; a reset failure aborts the whole call.
          is.reset();
        } catch(IOException ioe) {
            /* close the input stream */
            IOUtil.closeInputStream(fis);
            IOUtil.closeInputStream(is);
            Logger.log(ioe, 5);
            throw new OperationFailedException(ioe);
        }
        } /* for emailOptions */
      } /* for email */
      
      /* get Fax Server Configuration and deliver the document data stream */
      FaxDeliveryOption[] faxOptions = deliveryRequest.getDeliveryChannels() != null ? 
                                             (deliveryRequest.getDeliveryChannels().getFaxOptions()) : null;
      if (faxOptions != null && faxOptions.length > 0)
      {
        FaxDeliveryOption faxOption = null;
        
        for (int i = 0; i < faxOptions.length; i++)
        {
          faxOption = faxOptions[i];
          if (faxOption != null)
          {
            try {
              // Fax delivery gets the current stream with no extra properties.
              status =
                sDeliveryService.deliverToFax(is,
                                               deliveryRequest.getContentType(),
                                               faxOption.getFaxNumber(),
                                               faxOption.getFaxServer(), null);
              retStatus.append("Fax Delivery [" + i + "] Status: " + 
                                status.getMessage() + ", Code=" +
                                status.getStatus() + "\n");
              
            } catch (DeliveryException de) { 
                Logger.log(de, 5);
                retStatus.append("Fax Delivery [" + i + "] Status: Failed. Due to " +
                                  de.getMessage() + "\n");
            }
          } /* end if faxOption != null */
        try {
          is.reset();
        } catch(IOException ioe) {
            /* close the input stream */
            IOUtil.closeInputStream(fis);
            IOUtil.closeInputStream(is);
            throw new OperationFailedException(ioe);
        }
        } /* end for faxOptions */
      } /* end if faxOptions != null */
      

      /* get FTP Server Configuration and deliver the document data stream */
      FTPDeliveryOption[] ftpOptions = deliveryRequest.getDeliveryChannels() != null ?
                                           (deliveryRequest.getDeliveryChannels().getFtpOptions()) : null;
      if (ftpOptions != null && ftpOptions.length > 0)
      {
          FTPDeliveryOption ftpOption = null;
          
          for(int i = 0; i < ftpOptions.length; i++)
          {           
            ftpOption = ftpOptions[i];
            
            if (ftpOption != null)
            {
              try {
                // Host and port come from the named FTP server's configuration; a missing host
                // falls back to the server name itself and a missing or non-positive port to 21.
                // Example: no PORT entry gives 21, PORT 2121 gives 2121.
                Hashtable ftpProps = 
                    DeliveryConfigLoader.getConfig().getServerProperties(ftpOption.getFtpServerName(), "ftp");
                if (ftpProps == null) ftpProps = new Hashtable();
                String pHost = (String)ftpProps.get("HOST:String");
                 
                if(pHost == null || pHost.equals(""))
                   pHost = ftpOption.getFtpServerName();
                  
                int pPort = 0;
                Integer iPort = null;
                String port = (String)ftpProps.get("PORT:Integer");
                if (port != null && !port.equals(""))
                  iPort = new Integer(port);
                if (iPort != null && 
                    iPort.intValue() > 0) 
                  pPort = iPort;    
                else
                  pPort = 21;
              
                // The remote file is split with java.io.File, so separators follow the server
                // platform: /out/a.pdf gives directory /out and file a.pdf, and a bare name gives
                // a null directory.
                File f = new File(ftpOption.getRemoteFile());

                Logger.log("FTPDeliveryOption #" + i + "-[" + 
                           ftpOption.getFtpServerName() + "], host =[" + pHost + 
                           "], port =[" + pPort + 
                           "], remote Dir =[" + f.getParent() + "], file = [" + 
                           f.getName() + "]", 1);
                status =
                  sDeliveryService.deliverToFTP(is,
                                                   deliveryRequest.getContentType(),
                                                   ftpOption.getFtpServerName(),
                                                   pHost, 
                                                   pPort, 
                                                   f.getParent(), 
                                                   f.getName(),                         
                                                   ftpOption.getFtpUserName(),
                                                   ftpOption.getFtpUserPassword(),
                                                   null);
                retStatus.append("FTP Delivery [" + i + "] Status: " + 
                                   status.getMessage() + ", Code=" +
                                   status.getStatus() + "\n");
              } catch (DeliveryException de) {
                  Logger.log(de, 5);                  
                  retStatus.append("FTP Delivery [" + i + "] Status: Failed. Due to " + 
                                    de.getMessage() + "\n");
              }
            } /* ftpOption != null */
          try {
            is.reset();
          } catch(IOException ioe)  {
              /* close the input stream */
              IOUtil.closeInputStream(fis);
              IOUtil.closeInputStream(is);
              throw new OperationFailedException(ioe);
          }
          }/* end for ftpOptions */
      }/* end if ftpOptions != null */
      
      LocalDeliveryOption[] localOptions = deliveryRequest.getDeliveryChannels() != null ? 
                                          (deliveryRequest.getDeliveryChannels().getLocalOptions()) : null;
        if (localOptions != null && localOptions.length > 0)
        {
            LocalDeliveryOption localOption = null;
            
            for (int i = 0; i < localOptions.length; i++)
            {
              localOption = localOptions[i];
              
              if (localOption != null)
              {
                try {
                    // Local delivery writes the stream to the given destination with no extra
                    // properties.
                    status =
                          sDeliveryService.deliverToLocal(is, localOption.getDestination(), null);  

                    retStatus.append("Local Delivery [" + i + "] Status: " + 
                                     status.getMessage() + ", Code=" + 
                                     status.getStatus() + "\n");
                   
                } catch (DeliveryException de) { 
                    Logger.log(de, 5);                    
                    retStatus.append("Local Delivery [" + i + "] Status: Failed. Due to " + 
                                      de.getMessage() + "\n");
                }
              } /* localOption != null */
            try {
              is.reset();
            } catch(IOException ioe)  {
                /* close the input stream */
                IOUtil.closeInputStream(fis);
                IOUtil.closeInputStream(is);
                Logger.log(ioe, 5);                
                throw new OperationFailedException(ioe);
            }
            } /* for localOptions */
        } /* localOptions != null */
      
        /* Printer Options */
        PrintDeliveryOption[] printOptions = deliveryRequest.getDeliveryChannels() != null ?
                                              (deliveryRequest.getDeliveryChannels().getPrintOptions()) : null;
        if(printOptions != null && printOptions.length > 0)
        {
          PrintDeliveryOption  printOption = null;
          for (int i = 0; i < printOptions.length; i++)
          {     
            printOption = printOptions[i];
            if(printOption != null)
            {
              try {
                // Print properties are optional and added only when non-empty: copies, page range,
                // side, tray and orientation map to COPIES, PAGE_RANGES, SIDES, MEDIA and
                // ORIENTATIONS.
                Properties pProps = new Properties(); 
                /* Set TEMP_DIR for buffer output mode */ 
                String tmpdir = TemporaryStorage.getHtmlTempDirectory();
                if(tmpdir != null && tmpdir.trim().length()>0) {
                    pProps.setProperty("TEMP_DIR:String", tmpdir);
                    pProps.setProperty("BUFFERING_MODE:Boolean", "true");
                  }
                  
                if(printOption.getPrintNumberOfCopy() != null && !printOption.getPrintNumberOfCopy().equals(""))
                  pProps.setProperty("COPIES:Integer",printOption.getPrintNumberOfCopy()); 
               
                if(printOption.getPrintRange() != null && !printOption.getPrintRange().equals(""))
                  pProps.setProperty("PAGE_RANGES:String",printOption.getPrintRange()); 
                   
                if(printOption.getPrintSide() != null && !printOption.getPrintSide().equals(""))
                  pProps.setProperty("SIDES:String",printOption.getPrintSide()); 
                  
                if(printOption.getPrintTray() != null && !printOption.getPrintTray().equals(""))
                  pProps.setProperty("MEDIA:String",printOption.getPrintTray()); 
                    
                if(printOption.getPrintOrientation() != null && !printOption.getPrintOrientation().equals(""))
                  pProps.setProperty("ORIENTATIONS:String",printOption.getPrintOrientation());             
                status = 
                sDeliveryService.deliverToPrinter(is, deliveryRequest.getContentType(),printOption.getPrinterName(), pProps);             


                retStatus.append("Printer Delivery [" + i + "] Status: " + 
                                   status.getMessage() + ", Code=" + 
                                   status.getStatus() + "\n");
              } catch (DeliveryException de) {
                  Logger.log(de, 5);                  
                  retStatus.append("Printer Delivery [" + i + "] Status: Failed. Due to " + 
                                     de.getMessage() + "\n");
              }
            } /* printOption != null */
          
          try {
            is.reset();
          } catch(IOException ioe)  {
              /* close the input stream */
              IOUtil.closeInputStream(fis);
              IOUtil.closeInputStream(is);
              Logger.log(ioe, 5);              
              throw new OperationFailedException(ioe);
          }
          } /* for printOptions */
        } /* printOptions != null */
        
        
        /* WebDav Options */
        WebDAVDeliveryOption[] webDAVOptions = deliveryRequest.getDeliveryChannels() != null ? 
                                          (deliveryRequest.getDeliveryChannels().getWebDAVOptions()) : null;
        if (webDAVOptions != null && webDAVOptions.length > 0)
        {
          WebDAVDeliveryOption webDAVOption = null;
          for (int i = 0; i < webDAVOptions.length; i++)
          {
            webDAVOption = webDAVOptions[i];
            
            if (webDAVOption != null)
            {
              try {
                /* look up host and port of the configured WebDAV server */
                Hashtable webDavProps = 
                    DeliveryConfigLoader.getConfig().getServerProperties(webDAVOption.getServer(), "webdav");
                // Same host and port resolution as FTP, but against the webdav configuration and
                // with a default port of 80.
                if (webDavProps == null) webDavProps = new Hashtable();
                String pHost = (String)webDavProps.get("HOST:String");
                
                if(pHost == null || pHost.equals(""))
                   pHost = webDAVOption.getServer();
                  
                int pPort = 0;
                Integer iPort = null;
                String port = (String)webDavProps.get("PORT:Integer");
                if (port != null && !port.equals(""))
                  iPort = new Integer(port);
                if (iPort != null && 
                    iPort.intValue() > 0) 
                  pPort = iPort;
                else
                  pPort = 80;
              
                File f = new File(webDAVOption.getRemoteFilePath());

                Logger.log("WebDAVOption #" + i + "-[" + 
                           webDAVOption.getServer() + "], host =[" + pHost + 
                           "], port =[" + pPort + 
                           "], remote Dir =[" + f.getParent() + "], file = [" + 
                           f.getName() + "]", 1);                
                
                status = sDeliveryService.deliverToWebDAV
                         (is, deliveryRequest.getContentType(), 
                         webDAVOption.getServer(), pHost, pPort, 
                          f.getParent(), f.getName(), 
                          webDAVOption.getUserName(),
                          webDAVOption.getPassword(), null);

                retStatus.append("WebDAV Delivery [" + i + "] Status: " + 
                                 status.getMessage() + ", Code=" +
                                 status.getStatus() + "\n");
              
              } catch (DeliveryException de) {
                  Logger.log(de, 5);
                  retStatus.append("WebDAV Delivery [" + i + "] Status: Failed. Due to " +
                                    de.getMessage() + "\n");
              }
            } /* webDAVOption != null */
          try {
            is.reset();
          } catch(IOException ioe)  {
              /* close the input stream */
              IOUtil.closeInputStream(fis);
              IOUtil.closeInputStream(is);
              Logger.log(ioe, 5);              
              throw new OperationFailedException(ioe);
          }
          } /* for webDAVOptions */
        } /* webDAVOptions */
        
        /* WCC Options */
        WCCDeliveryOption[] wccOptions = deliveryRequest.getDeliveryChannels() != null ? 
                                          (deliveryRequest.getDeliveryChannels().getWccOptions()) : null;
        if (wccOptions != null && wccOptions.length > 0)
        {
          /* check delivery content type for wccOption */
          if (!this.util.isValidDeliveryContentType(deliveryRequest.getContentType()))
          {
            /* close the input stream */
            IOUtil.closeInputStream(fis);
            IOUtil.closeInputStream(is);
            Logger.log("PublicReportService::deliveryDocument Failure: " +     
                       "EMail Delivery Content type is Invalid ["+ 
                       deliveryRequest.getContentType() + "]", 5);
            throw new InvalidParametersException(
                      "PublicReportService::deliveryDocument Failure: " +     
                      "EMail Delivery Content Type is Invalid [" + 
                      deliveryRequest.getContentType() + "]");   
          }        
          
          WCCDeliveryOption wccOption = null;
          for (int i = 0; i < wccOptions.length; i++)
          {
            wccOption = wccOptions[i];
            // props is passed to the WCC delivery without any entries.
            Properties props = new Properties();
            Hashtable serverProps = null;
            
            try {
              /* get properties from delivery configuration - i.e. URI, USERNAME, and PASSWORD  */
              serverProps = DeliveryConfigLoader.getConfig().getServerProperties(wccOption.getWCCServerName(), "wcc");                              
            } catch(Exception e) {
              // A failure to read the WCC server configuration is only logged here.
              Logger.log(e, 5);
            }

            if (wccOption != null)
            {
              try {
                    // WCC delivery gets an empty string as its first argument and reportDataFile
                    // as the document name, with URI and credentials from the server
                    // configuration; the include-metadata flag is sent as on or off.
                    status =
                          sDeliveryService.deliverToWCC("", reportDataFile, deliveryRequest.getContentType(),
                                  wccOption.getWCCServerName(),  
                                  wccOption.getWCCSecurityGroup(),                     
                                  wccOption.getWCCAuthor(),
                                  wccOption.getWCCAccount(),
                                  wccOption.getWCCTitle(), 
                                  wccOption.getWCCFileName(), 
                                  wccOption.getWCCFolderPath(),
                                  wccOption.getWCCComments(), 
                                  null,
                                  (wccOption.isWCCIncludeMetadata() ? "on" : "off"),
                                  (String)serverProps.get("URI:String"), 
                                  (String)serverProps.get("USERNAME:String"), 
                                  (String)serverProps.get("PASSWORD:String"), props);

                    retStatus.append("WCC Delivery [" + i + "] Status : " +
                                     status.getMessage() + ", Code=" + 
                                     status.getStatus() + "\n");
          
              } catch (DeliveryException de) {
                  Logger.log(de, 5);
                  retStatus.append("WCC Delivery [" + i + "] Status: Failed. Due to " +
                                    de.getMessage() + "\n");
              }
            } /* wccOption != null */
          } /* for wccOptions */
          
          // Here the stream is reset once after all WCC options rather than after each one.
          try {
            is.reset();
          } catch(IOException ioe)  {
              /* close the input stream */
              IOUtil.closeInputStream(fis);
              IOUtil.closeInputStream(is);
              Logger.log(ioe, 5);              
              throw new OperationFailedException(ioe);
          }       
        } /* wccOptions != null */
        
        return (retStatus != null ? retStatus.toString() : "");
    } finally {
        /* close the input stream */
        IOUtil.closeInputStream(fis);
        // Both streams are closed on every exit, including the early empty-content return and
        // thrown exceptions.
        IOUtil.closeInputStream(is);
        // A temporary data source is cleaned up after use: the disk file is deleted when it was
        // opened from disk, otherwise the TemporaryStorage entry is closed.
        if (isTemporaryDataSource && reportDataFile != null && !reportDataFile.equals(""))
        {
          if (found) {
            StorageManager.deleteFile(s_tempDir + File.separator + reportDataFile);
          } else {
            TemporaryStorage.close(reportDataFile);
          }
        }
    }
  }
}
