/*
 * Exposes scheduler operations as service calls: querying job history, outputs and deliveries,
 * fetching or downloading generated documents and XML data, managing a job's lifecycle, and
 * submitting new scheduled report jobs. Nearly every call delegates to the RequestProcessor held
 * in requestProc and converts its scheduler records into service-level JobInfo, JobOutput and
 * JobOutputDelivery objects, wrapping processing failures in OperationFailedException. Document
 * and XML access first passes an ownership check against the current GlobalUser principal.
 * scheduleReport is the long path. It validates the request and fills one Properties bag with
 * flags, JSON parameters, data source settings, bursting keys, a delivery control XML and
 * notification labels. It then hands the bag to requestProc with either repeat settings or a cron
 * expression.
 */
package oracle.xdo.webservice.scheduler;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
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

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.util.FormatUtil;
import oracle.xdo.delivery.wcc.WCCConnection;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;
import oracle.xdo.enterpriseScheduler.util.StorageManager;
import oracle.xdo.enterpriseScheduler.webservice.RequestProcessor;
import oracle.xdo.generator.util.W3CDTF;
import oracle.xdo.server.Report;
import oracle.xdo.server.ReportException;
import oracle.xdo.server.ServerSession;
import oracle.xdo.service.delivery.DeliveryConfigLoader;
import oracle.xdo.service.delivery.DeliveryException;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.scheduling.Recurrence;
import oracle.xdo.service.scheduling.SchedulingException;
import oracle.xdo.servlet.BurstingDefinition;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.DocumentFormat;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.HiddenParameterDefinition;
import oracle.xdo.servlet.LayoutTemplate;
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
import oracle.xdo.webservice.DeliveryChannels;
import oracle.xdo.webservice.EMailDeliveryOption;
import oracle.xdo.webservice.FTPDeliveryOption;
import oracle.xdo.webservice.FaxDeliveryOption;
import oracle.xdo.webservice.FileDataSource;
import oracle.xdo.webservice.LocalDeliveryOption;
import oracle.xdo.webservice.ParamNameValue;
import oracle.xdo.webservice.ParamNameValues;
import oracle.xdo.webservice.PrintDeliveryOption;
import oracle.xdo.webservice.ScheduleRequest;
import oracle.xdo.webservice.WCCDeliveryOption;
import oracle.xdo.webservice.WebDAVDeliveryOption;
import oracle.xdo.webservice.exception.AccessDeniedException;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;
import oracle.xdo.webservice.util.WSConstants;
import oracle.xdo.webservice.util.WSUtil;
import oracle.xdo.webservice.v2.PublicReportServiceImpl;

/**
 * Holds no per-call state beyond the two helpers below. Most failure paths log at level 5 before
 * rethrowing a service exception.
 */
public class ScheduleServiceImpl
{
  /**
   * Gateway to scheduler storage and job control; most query, download, lifecycle and submit calls
   * in this class go through it.
   */
  RequestProcessor requestProc = null;
  /**
   * Translates job type and status in the transform methods and creates parent directories before
   * the download methods write their files.
   */
  WSUtil util = null;

  /**
   * Both helpers are created eagerly here, so each ScheduleServiceImpl owns its own
   * RequestProcessor and WSUtil rather than sharing one across instances.
   */
  public ScheduleServiceImpl()
  {
    requestProc = new RequestProcessor();
    util = new WSUtil();
  }

  /**
   * Looks up history for one job instance and converts only the first record returned. A null or
   * empty result is not an error: transformJobInfo receives null and the caller gets null, so
   * callers must null-check the result for unknown IDs.
   */
  public JobInfo getReportHistoryInfo(int jobInstanceID)
    throws InvalidParametersException,  OperationFailedException
  {
    DataList dl = null;
    try
    {
      dl = requestProc.getReportHistoryInfo(jobInstanceID);
    }
    catch(ProcessingException pe)
    {
      // Only ProcessingException is converted. The original is logged with its stack, while the
      // caller sees just its localized message inside OperationFailedException.
      Logger.log(pe, 5);
      throw new OperationFailedException("ScheduleServiceImpl::getReportHistoryInfo failure due to: " +pe.getLocalizedMessage());
    }
    XmlpSchedJobInfo jobInfo = null;
    if(null !=dl && !dl.isEmpty())
    {
      jobInfo = (XmlpSchedJobInfo)dl.get(0);
    }

    JobInfo newJobInfo = transformJobInfo(jobInfo);
    return newJobInfo;
  }

 /*
  * Get JobInfo with list of filters
  * @param: filter : JobFilterProps
  * @param: beginIdx : begin index of return job info list.
  *
  * @return JobInfoList
  *
  * @throws InvalidParametersException, OperationFailedException
  */
  public JobInfosList getAllScheduledReportHistoryInfo(JobFilterProperties filter, int beginIdx)
          throws InvalidParametersException, OperationFailedException
  {
    // The result stays null unless the query returns rows, so an empty match yields null rather
    // than an empty JobInfosList.
    JobInfosList jobInfo_lst = null;
    JobInfo[] jobInfos = null;
    // A missing filter short-circuits without querying and returns null, just like an empty
    // result.
    if (filter == null) return null;

    // Each active criterion becomes a three-element array of field key, operator and value. Text
    // fields are added only when non-empty and the time fields only when non-null. For example,
    // owner "u1" with operator "Equals" becomes {"_owner", "Equals", "u1"}, while an empty job
    // name adds nothing.
    Vector uiFilters = new Vector();
    if (filter.getOwner() != null && filter.getOwner().length() > 0)
    {
       uiFilters.add(new Object[] {"_owner", filter.getOwnerOperator(), filter.getOwner() });
    }
    if (filter.getJobName() != null && filter.getJobName().length() > 0)
    {
       uiFilters.add(new Object[] {"_jobName", filter.getJobNameOperator(), filter.getJobName() });
    }
    if (filter.getReportName() != null && filter.getReportName().length() > 0)
    {
       uiFilters.add(new Object[] {"_reportName", filter.getReportNameOperator(), filter.getReportName() });
    }
    if (filter.getStartTime()!= null)
    {
       uiFilters.add(new Object[] {"_startTime", filter.getStartTimeOperator(), filter.getStartTime() });
    }
    if (filter.getEndTime()!= null)
    {
       uiFilters.add(new Object[] {"_endTime", filter.getEndTimeOperator(), filter.getEndTime() });
    }
    // Scope, job ID and status ignore any operator on the filter and always compare with "Equals".
    if (filter.getScope()!= null && filter.getScope().length()>0)
    {
       uiFilters.add(new Object[] {"_sharedOption", "Equals", filter.getScope() });
    }
    // Only a positive job ID filters; null, zero or a negative value leaves the criterion out, and
    // the value is passed boxed as a Long.
    if (filter.getJobId()!= null && filter.getJobId()>0)
    {
       uiFilters.add(new Object[] {"_jobId", "Equals", new Long(filter.getJobId()) });
    }
    if (filter.getStatus()!= null && filter.getStatus().length()>0)
    {
       uiFilters.add(new Object[] {"_status", "Equals", filter.getStatus() });
    }


    // At most 50 records come back, starting from beginIdx; the boolean argument is passed through
    // unchanged.
    DataList dl = null;
    try
    {
      // only retrieve top 50
      dl = requestProc.getAllScheduledReportHistoryInfo(uiFilters, true, beginIdx, 50);
    }
    catch (ProcessingException pe)
    {
      Logger.log(pe, 5);
      throw new OperationFailedException("ScheduleServiceImpl::getAllScheduledReportHistoryInfo failure due to: " + pe.getLocalizedMessage());
    }

    if (null != dl && !dl.isEmpty())
    {
      jobInfos = new JobInfo[dl.size()]; 
      jobInfo_lst = new JobInfosList();

      // Records are converted in the order the query returned them, keeping positions aligned
      // between the DataList and the array.
      for (int i=0; i< dl.size(); i++)
      {
        XmlpSchedJobInfo jobInfo = (XmlpSchedJobInfo)dl.get(i);
        JobInfo newJobInfo = transformJobInfo(jobInfo);
        jobInfos[i] = newJobInfo;
      }
      jobInfo_lst.setJobInfoList(jobInfos);
    }
    return jobInfo_lst;
  }

 /**
  * Lists every output of one job instance. Each record goes through transformXMLPSchedOutput,
  * which may call back into requestProc to resolve a bursting key, so one failing lookup aborts
  * the whole list with OperationFailedException. Null or empty results return null.
  */
 public JobOutputsList getScheduledReportOutputInfo(String jobInstanceID)
          throws InvalidParametersException, OperationFailedException
  {
    DataList datalst = null;
    try
    {
      datalst = requestProc.getScheduledReportOutputInfo(jobInstanceID);
    }
    catch(ProcessingException pe)
    {
      Logger.log(pe, 5);
      throw new OperationFailedException("ScheduleServiceImpl::JobOutputsList failure due to: " + pe.getLocalizedMessage());

    }
    if( (null != datalst) && !datalst.isEmpty() )
    {
      JobOutputsList jobOutputlst = new JobOutputsList();
      JobOutput[] lst = new JobOutput[datalst.size()];

      for (int i=0; i< datalst.size(); i++)
      {
        XmlpSchedOutput jobInfo = (XmlpSchedOutput)datalst.get(i);
        JobOutput jobOutput = transformXMLPSchedOutput(jobInfo);
        lst[i] = jobOutput;
      }
      jobOutputlst.setJobOutputList(lst);
      return jobOutputlst;
    }
    return null;
  }

  /**
   * Returns the stored output properties as raw bytes without parsing them. Unlike the list
   * methods it catches any Exception, so runtime failures also arrive as OperationFailedException.
   */
  public byte[] getOutputProperties(String jobOutputID)
          throws InvalidParametersException, OperationFailedException
  {
    Logger.log("ScheduleServiceImpl::getOutputProperties Service BEGIN", 1);
    byte[] propBytes = null;
    try
    {
      propBytes = requestProc.getOutputProperties(jobOutputID);
      return propBytes;
    }
    catch(Exception pe)
    {
      Logger.log(pe, 5);
      throw new OperationFailedException("ScheduleServiceImpl::getOutputProperties failure due to: " + pe.getLocalizedMessage());
    }
  }

  /**
   * Same shape as the output listing: each delivery record is mapped through
   * transformXMLPSchedDelivery in query order, and a null or empty result returns null rather than
   * an empty list.
   */
  public JobOutputDeliverysList getScheduledReportDeliveryInfo(String jobOutputID)
          throws AccessDeniedException, InvalidParametersException, OperationFailedException
  {
    DataList datalst = null;
    try
    {
     datalst = requestProc.getScheduledReportDeliveryInfo(jobOutputID);
    }
    catch(ProcessingException pe)
    {
      Logger.log(pe, 5);
      throw new OperationFailedException("ScheduleServiceImpl::getScheduledReportDeliveryInfo failure due to: " + pe.getLocalizedMessage());
    }

    if ( (null != datalst) &&  !datalst.isEmpty())
    {
      JobOutputDeliverysList jobDeliverylst = new JobOutputDeliverysList();
      JobOutputDelivery[] lst = new JobOutputDelivery[datalst.size()];

      for (int i=0; i< datalst.size(); i++)
      {
        XmlpSchedDelivery jobDeliveryInfo = (XmlpSchedDelivery)datalst.get(i);
        JobOutputDelivery jobDelivery = transformXMLPSchedDelivery(jobDeliveryInfo);
        lst[i] = jobDelivery;
      }
      jobDeliverylst.setJobOutputDeliveryList(lst);
      return jobDeliverylst;
    }
    return null;
  }

  /**
   * The ownership check runs outside the try block, so AccessDeniedException and
   * InvalidParametersException reach the caller unchanged, and no data is read for a rejected or
   * malformed output ID. The whole document is returned in memory.
   */
  public byte[] getDocumentData(String jobOutputID)
               throws AccessDeniedException, InvalidParametersException, OperationFailedException
  {
    checkOwnerPermission(jobOutputID);
    byte[] retBytes = null;
    try
    {
      retBytes =  requestProc.getDocumentDataFile(jobOutputID);
      return retBytes;
    }
    catch(Exception e)
    {
      Logger.log(e, 5);
      throw new OperationFailedException("ScheduleServiceImpl::getDocumentData failed due to: " + e.getLocalizedMessage());
    }
  }
  
  /**
   * Writes the document into a temporary file instead of a byte array. The permission check runs
   * before TemporaryStorage.getFile, so a rejected request allocates no file.
   */
  public File getDocumentDataFile(String jobOutputID)
           throws AccessDeniedException, InvalidParametersException, OperationFailedException
  {
    File tempFile = null;
    boolean exception = false;

    checkOwnerPermission(jobOutputID);
    try
    {
      tempFile = TemporaryStorage.getFile();
      // The File returned by requestProc goes to the caller, who then owns it; the finally block
      // leaves it alone on success.
      return requestProc.getDocumentDataFileWS(jobOutputID, tempFile);
    }
    catch(Exception e)
    {
      // Marks that the temporary file was not handed out, so the finally block releases it only on
      // this failure path.
      exception = true;
      Logger.log(e, 5);
      throw new OperationFailedException("ScheduleServiceImpl::getDocumentDataFile failed due to: " + e.getLocalizedMessage());
    }
    finally
    {
      if(exception)
      {
        TemporaryStorage.close(tempFile);
      }
    }
  }
   
  /**
   * Writes the document to a file under the shared temp directory and returns its location
   * relative to that directory, not an absolute path. For a generated name "abc123", the return
   * value is WS_SCHEDULE_DOCUMENT_DIR, the separator, then "abc123", and the data lands at that
   * path below the shared temp directory.
   */
  public String downloadDocumentData(String jobOutputID)
               throws AccessDeniedException, InvalidParametersException, OperationFailedException
  {
    checkOwnerPermission(jobOutputID);
    File file = null;
    String fileName = null;
    String fileID = null;

    try
    {
      // Only the name of this reserved file is reused. It is reserved in the XML directory, while
      // the document itself is written under the document directory.
      file = StorageManager.getFile(WSConstants.WS_SCHEDULE_XML_DIR, true);
      fileID = file.getName();
      fileID = WSConstants.WS_SCHEDULE_DOCUMENT_DIR + java.io.File.separator + fileID;

      String s_tempDir = StorageManager.getSharedTempDirectory();
      fileName = s_tempDir + java.io.File.separator + fileID;

      File f = new File(fileName);
      // The target's parent directory is created first so that writing to fileName does not fail
      // on a missing subdirectory.
      util.mkParentDir(f);
      f = requestProc.getDocumentDataFileWS(jobOutputID, f);
      return fileID;
    }
    catch(SecurityException se)
    {
      // SecurityException is caught first so its message can name the target path. IOException
      // keeps the original as the cause, and anything else is reduced to its localized message.
      Logger.log("ScheduleServiceImpl::downloadDocumentData Failed: file ["+fileName+"] due to " + se, 5);
      throw new OperationFailedException("ScheduleServiceImpl::downloadDocumentData Failed: file ["+fileName+"] due to " + se);
    }
    catch(IOException ioe)
    {
      Logger.log("ScheduleServiceImpl::downloadDocumentData Failed: " + ioe, 5);
      throw new OperationFailedException(ioe);
    }
    catch(Exception e)
    {
      Logger.log(e, 5);
      throw new OperationFailedException("ScheduleServiceImpl::downloadDocumentData failed due to: " + e.getLocalizedMessage());
    }
  }

  /**
   * Access is checked by job instance rather than by output, using the job's owner and shared
   * flag. Only ProcessingException is wrapped here, so unchecked exceptions from requestProc
   * propagate as they are.
   */
  public byte[] getXMLData(String jobInstanceID)
    throws AccessDeniedException, InvalidParametersException, OperationFailedException
  {
    checkOwnerPermissionforScheduledJob(jobInstanceID);
    byte[] retBytes = null;
    try
    {
      retBytes = requestProc.getXMLDataFile(jobInstanceID);
      return retBytes;
    }
    catch(ProcessingException e)
    {
      Logger.log(e, 5);
      throw new OperationFailedException("ScheduleServiceImpl::getXMLData failed due to: " + e.getLocalizedMessage());
    }
  }

  /**
   * Same temporary-file handling as getDocumentDataFile: the file is returned to the caller on
   * success and released in finally only after a failure.
   */
  public File getXMLDataFile(String jobInstanceID)
    throws AccessDeniedException, InvalidParametersException, OperationFailedException
  {
    checkOwnerPermissionforScheduledJob(jobInstanceID);
    File tempFile = null;
    boolean exception = false;

    try
    {
      tempFile = TemporaryStorage.getFile();
      return requestProc.getXMLDataFileWS(jobInstanceID, tempFile);
    }
    catch(Exception e)
    {
      exception = true;
      Logger.log(e, 5);
      throw new OperationFailedException("ScheduleServiceImpl::getXMLDataFile failed due to: " + e.getLocalizedMessage());
    }
    finally
    {
      if(exception)
      {
        TemporaryStorage.close(tempFile);
      }
    }
  }
   
  /**
   * Mirrors downloadDocumentData, but both the reserved name and the written file live in
   * WS_SCHEDULE_XML_DIR. The returned ID is that directory, the separator and the generated name.
   */
  public String downloadXMLData(String jobInstanceID)
      throws AccessDeniedException, InvalidParametersException, OperationFailedException
  {
    checkOwnerPermissionforScheduledJob(jobInstanceID);
    byte[] retBytes = null;
    File file = null;
    String fileName = null;
    String fileID = null;

    try  {
      file = StorageManager.getFile(WSConstants.WS_SCHEDULE_XML_DIR, true);
      fileID = file.getName();
      fileID = WSConstants.WS_SCHEDULE_XML_DIR + java.io.File.separator + fileID;
      String s_tempDir = StorageManager.getSharedTempDirectory();
      fileName = s_tempDir + java.io.File.separator + fileID;
      File f = new File(fileName);
      util.mkParentDir(f);
      f = requestProc.getXMLDataFileWS(jobInstanceID, f);
      return fileID;
    } catch(SecurityException se)  {
      Logger.log("ScheduleServiceImpl::downloadXMLData Failed: file ["+fileName+"] due to " + se, 5);
      throw new OperationFailedException("ScheduleServiceImpl::downloadXMLData Failed: file ["+fileName+"] due to " + se);
    } catch(IOException ioe) {
       Logger.log("ScheduleServiceImpl::downloadXMLData Failed: " + ioe, 5);
       throw new OperationFailedException(ioe);
    } catch(Exception e) {
       Logger.log(e, 5);
       throw new OperationFailedException("ScheduleServiceImpl::downloadXMLData failed due to: " + e.getLocalizedMessage());
    }
  }

  /**
   * Verifies that the current user may read one job output. The ID must parse as a non-negative
   * int and resolve to an output record. Outputs carrying the application-request marker pass at
   * once and administrators pass; anyone else needs the owning job to be shared or owned by them.
   */
  private void checkOwnerPermission(String jobOutputID)
            throws AccessDeniedException, InvalidParametersException
  {
    int iJobOutputId = -1;
    try
    {
      iJobOutputId = Integer.parseInt(jobOutputID);
    }
    catch(NumberFormatException nfe)
    {
      // The message reports [-1] because the failed parse never assigned the variable; the
      // NumberFormatException text carries the rejected input.
      Logger.log("ScheduleServiceImpl::checkOwnerPermission failed due to invalid jobOutputID"+
        " ["+ iJobOutputId + "] " + nfe, 5);
      throw new InvalidParametersException("ScheduleServiceImpl::checkOwnerPermission failed due to invalid jobOutputID" +
        " ["+ iJobOutputId + "] " + nfe);
    }
    
    // Zero is accepted; only negative IDs are rejected here, before any lookup.
    if( iJobOutputId < 0 )
    {
      Logger.log("ScheduleServiceImpl::checkOwnerPermission failed due to invalid jobOutputID "+
        "as negative", 5);
      throw new InvalidParametersException("ScheduleServiceImpl::checkOwnerPermission failed due to invalid jobOutputID "+
        "as negative");        
    }

    DataHandler dh = DataHandlerFactory.getDataHandler();
    OutputInfo outputInfo = null;
    oracle.xdo.servlet.scheduler.JobInfo jobInfo = null;

    try
    {
      // A missing output raises InvalidParametersException, distinct from the
      // AccessDeniedException used when access is refused.
      outputInfo = dh.getOutput(iJobOutputId);
      if( outputInfo == null )
      {
        Logger.log("ScheduleServiceImpl::checkOwnerPermission failed due to invalid outputID" +
          " [" + iJobOutputId + "]", 5);
        throw new InvalidParametersException("ScheduleServiceImpl::checkOwnerPermission " + 
             "failed due to invalid outputID" +
           " ["+ iJobOutputId + "]");     
      }

      // Outputs of Fusion Application requests skip the job permission check.
      Properties outParams = outputInfo.getOutputParameters();
      String appRequest = 
         outParams.getProperty("is-fusion-application-request");

      // The comparison is exact and case-sensitive, so any other value, or no value, falls through
      // to the user check.
      if ((appRequest != null) && 
          ("FUSION_APPLICATION".equals(appRequest))) 
      {
         return;
      } 

      // retrieve and check user's permission
      XDOPrincipal user = (XDOPrincipal)GlobalUser.get();

      // Holders of the ADMINISTER privilege skip the ownership test.
      if (!user.hasPermission(Privilege.ADMINISTER.getName()))
      {
        // The output's numeric job ID is converted to a string for getJob, and only the first
        // returned job is inspected.
        jobInfo = (oracle.xdo.servlet.scheduler.JobInfo)dh.getJob(outputInfo.getJobId()+"").get(0);
        // Access is granted when the job is shared or its owner equals the user name ignoring
        // case, so owner "Report_User" matches user "report_user"; otherwise AccessDeniedException
        // is thrown.
        if( !jobInfo.isShared() &&
             !jobInfo.getOwner().equalsIgnoreCase(user.getName()) )
        {
          Logger.log("ScheduleServiceImpl::checkOwnerPermission failed due to user "+
		    "["+ user.getName() + "] doesn't have permission to access job "+ 
			"["+ iJobOutputId + "] info", 5);
          throw new AccessDeniedException("ScheduleServiceImpl::checkOwnerPermission failed due to user "+
		    "["+ user.getName() + "] doesn't have permission to access job "+ 
			"["+ iJobOutputId + "] info");     
        }
      }

      return;
    }
   catch(ProcessingException pe)
   {
      // Lookup failures are reported as invalid parameters, not as operation failures.
      Logger.log("ScheduleServiceImpl::checkOwnerPermission failed due to unable to process job "+
        "["+ iJobOutputId + "] " + pe, 5);
      throw new InvalidParametersException("ScheduleServiceImpl::checkOwnerPermission failed due to process job "+
           "["+ iJobOutputId + "] " + pe);
    }
  }

  /**
   * Applies the same rule as checkOwnerPermission but starts from a job instance ID, passed to
   * getJobParameters as given without numeric parsing. The application-request marker is read from
   * the job's delivery parameters rather than from output parameters.
   */
  private void checkOwnerPermissionforScheduledJob(String jobInstanceID)
            throws AccessDeniedException, InvalidParametersException
  {
    oracle.xdo.servlet.scheduler.JobInfo jobDetail = null;
    try {
      jobDetail = requestProc.getJobParameters(jobInstanceID);
    } catch(ProcessingException pe) {
      Logger.log("ScheduleServiceImpl::checkOwnerPermissionforScheduledJobID failed due to "+
                "unable retrieving ScheduleJob parameter for jobInstanceID " +
                "["+ jobInstanceID + "]: "+pe.getLocalizedMessage(), 5);
      throw new InvalidParametersException("ScheduleServiceImpl::checkOwnerPermissionforScheduledJobID " + 
                "failed due to unable retrieving ScheduleJob parameter for jobInstanceID " + 
                "["+ jobInstanceID + "]: "+pe.getLocalizedMessage());
    }

    // A missing job is rejected as bad input before any user lookup.
    if (jobDetail == null) {
      Logger.log("ScheduleServiceImpl::checkOwnerPermissionforScheduledJobID failed due to invalid ScheduleJob " +
        "Instance ID [" + jobInstanceID + "]", 5);
      throw new InvalidParametersException("ScheduleServiceImpl::checkOwnerPermissionforScheduledJobID " + 
           "failed due to invalid ScheduleJob Instance ID " + 
           "[" + jobInstanceID + "]");
    }
    
    // Fusion Application requests skip the job permission check.
    if( jobDetail  != null ) 
    {
      Properties jobParams = 
              jobDetail.getDeliveryParameters();
      String appRequest = 
         jobParams.getProperty("is-fusion-application-request");

      // Again an exact, case-sensitive match; only this marker value bypasses the user check
      // below.
      if( (appRequest != null ) && 
          ("FUSION_APPLICATION".equals(appRequest))) 
      {
         return;
      } 
    }
    
    // check user permission, only Administrator, shared or job owner
    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();    
    if (!user.hasPermission(Privilege.ADMINISTER.getName()))
    {
      // Non-admins pass only for shared jobs or jobs whose owner matches their name ignoring case.
      if( !jobDetail.isShared() && !jobDetail.getOwner().equalsIgnoreCase(user.getName()) )
      {
        Logger.log("ScheduleServiceImpl::checkOwnerPermissionforScheduledJobID failed due to user "+
            "["+ user.getName() + "] doesn't have permission to access scheduled job " +
            "["+ jobInstanceID + "] info", 5);
        throw new AccessDeniedException("ScheduleServiceImpl::checkOwnerPermissionforScheduledJobID failed " +
           "due to user ["+ user.getName() + "] doesn't have permission to access scheduled job " +
           "["+ jobInstanceID + "] info");     
      }
    }
  }
  
  
  /**
   * Re-Send the specified scheduled report
   * 
   * @param outputJobID The unique job output ID associated with that scheduled report
   */

  public boolean resendScheduledReport(String outputJobID)
      throws InvalidParametersException, OperationFailedException
  {
    // Returns true whenever resendScheduledRequest completes without a SchedulingException; the
    // boolean it returns is overwritten. SchedulingException is wrapped here without being logged.
    boolean bRet = false;
    try
    {
      bRet = requestProc.resendScheduledRequest(outputJobID);    
      bRet = true;
      return bRet;
    }
    catch(SchedulingException pe)
    {
      throw new OperationFailedException("ScheduleServiceImpl::resendScheduledReport failed due to: " + pe.getLocalizedMessage());
    }
  }
  
  /**
   * Delete the Report Historical records associated with the specified job instance
   * 
   * @param instanceJobID The unique job instance ID associated with that scheduled report
   */
  
  public boolean deleteJobHistory(String instanceJobID)
      throws InvalidParametersException, OperationFailedException
  {
    boolean bRet = false;
    try
    {
      // Same pattern: any normal return from deleteJobHistory yields true, and a
      // ProcessingException is logged and becomes OperationFailedException.
      bRet = requestProc.deleteJobHistory(instanceJobID);    
      bRet = true;
      return bRet;
    }
    catch(ProcessingException e)
    {
      Logger.log(e, 5);
      throw new OperationFailedException("ScheduleServiceImpl::deleteJobHistory failed due to: " + e.getLocalizedMessage());
    }
  }
  
  /**
   * Purge the Report Historical records associated with the specified job instance
   * 
   * @param instanceJobID The unique job instance ID associated with that scheduled report
   */  
  public boolean purgeJobHistory(String instanceJobID)
      throws InvalidParametersException, OperationFailedException
  {
    // Purging is the second of two steps: the job is loaded first so its isDeleted flag can be
    // checked.
    oracle.xdo.servlet.scheduler.JobInfo jobDetail = null;
    try
    {
      jobDetail = requestProc.getJobParameters(instanceJobID);
    }
    catch(ProcessingException pe)
    {
      Logger.log(pe, 5);
      throw new OperationFailedException("ScheduleServiceImpl::purgeJobHistory failure due to: " + pe.getLocalizedMessage());
    }

    // A missing job and a job not yet marked deleted both end in InvalidParametersException, so
    // purge never runs for a job that is not marked deleted.
    if(jobDetail != null && jobDetail.isDeleted()) 
    {
      boolean bRet = false;
      try
      {
        bRet = requestProc.purgeDeletedJobHistory(instanceJobID);    
        bRet = true;
        return bRet;
      } 
      catch (ProcessingException e) 
      {
        Logger.log(e, 5);
        throw new OperationFailedException("ScheduleServiceImpl::purgeJobHistory failed due to: " + e.getLocalizedMessage());
      }
    }
    else
    {
      Logger.log("ScheduleServiceImpl::purgeJobHistory purgeJobHistory failed due to job [" +
          instanceJobID + "] is not deleted, you have to delete JobHistory first prior to purge", 5);
      throw new InvalidParametersException("purgeJobHistory failed due to job is not deleted, you have to " +
              "delete JobHistory first prior to purge.");
    }
  }

  /**
   * Schedule a report
   * 
   * @param scheduleRequest the request's properties
   * @param sess The session that authenticated the user
   * @return String The scheduled job ID
   */
  public String scheduleReport(ScheduleRequest scheduleRequest, ServerSession sess)
         throws  InvalidParametersException, OperationFailedException
  {

    // Input checks run before any report lookup. A missing ReportRequest, a missing report path,
    // or chunking combined with bursting each fail with InvalidParametersException.
    ReportRequest bipReportRequest = scheduleRequest.getReportRequest();
    if (bipReportRequest == null) 
    {
      Logger.log("ScheduleServiceImpl::scheduleReport Failure: BIPReportRequest is NULL", 5);
      throw new InvalidParametersException("ScheduleServiceImpl::scheduleReport Failure: BIPReportRequest is NULL");
    }

    String reportAbsPath = bipReportRequest.getReportAbsolutePath();
    if (reportAbsPath == null) 
    {
      Logger.log("ScheduleServiceImpl::scheduleReport Failure: Report Absolute Path is NULL", 5);
      throw new InvalidParametersException("ScheduleServiceImpl::scheduleReport Failure: Report Absolute Path is NULL");
    }
    
    // Chunking and bursting are mutually exclusive. The later bursting decision also forces
    // is_bursting to false whenever chunking is on.
    if(scheduleRequest.isScheduleChunkingOption() && scheduleRequest.isScheduleBurstringOption()) 
    {
      Logger.log("ScheduleServiceImpl::scheduleReport Disallowed: Both Bursting and Chunking options are enabled in the request.", 5);
      throw new InvalidParametersException("ScheduleServiceImpl::scheduleReport Disallowed: Both Bursting and Chunking options are enabled in the request.");
    }

    Logger.log("ScheduleServiceImpl::scheduleReport ReportAbsPath = " + reportAbsPath, 1);
    String retStr = null;
    Properties requestProperties = new Properties();
    String userID = null;
    // The job group and the user name both come from the current principal's name.
    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    if (user != null) {
      userID = user.getName();
    }    
    
    requestProperties.setProperty("jobgroup", userID);
    requestProperties.setProperty("username", userID);    
    // The job name is only null-checked, so an empty string is stored, whereas locale, calendar
    // and time zone are stored only when non-empty.
    if (scheduleRequest.getUserJobName() != null) {
      requestProperties.setProperty("ujobname", scheduleRequest.getUserJobName());
    }
    if (scheduleRequest.getJobLocale() != null && !"".equals(scheduleRequest.getJobLocale())) 
    {
      requestProperties.setProperty("job_locale", scheduleRequest.getJobLocale());
    }   
    if (bipReportRequest.getAttributeCalendar() != null && !"".equals(bipReportRequest.getAttributeCalendar())) 
    {
      // calendar set from request
      requestProperties.setProperty("job_cal", bipReportRequest.getAttributeCalendar());
    }
    if (scheduleRequest.getJobTZ() != null && !"".equals(scheduleRequest.getJobTZ())) 
    {
      // timezone set from request
      requestProperties.setProperty("job_tz", scheduleRequest.getJobTZ());
    }
    requestProperties.setProperty("sendmode", "");
    // Sharing is forced off only for a non-admin user while public output is disabled. Admins, or
    // anyone when the option is enabled, get the request's public flag. A non-admin asking for
    // public output with the option disabled still gets isShared "false".
    if(!SecurityUtil.isAdmin(user) &&
        !JMSContext.get().isPublicOutputOptionEnabled()) 
    {
      Logger.log("ScheduleServiceImpl::scheduleReport - "+
          "Public Output Option is disabled by Administrator", 1);
      
      requestProperties.setProperty("isShared", "false");
    }
    else 
    {
      requestProperties.setProperty("isShared", scheduleRequest.isSchedulePublicOption() ? "true" : "false");
    }    
    // Each boolean option is stored as the literal string "true" or "false", the form used for
    // flags throughout these properties.
    requestProperties.setProperty("save_output", scheduleRequest.isSaveOutputOption() ? "true" : "false");
    requestProperties.setProperty("is_mergeoutput", scheduleRequest.isMergeOutputOption() ? "true" : "false");
    requestProperties.setProperty("is_bookBinder", scheduleRequest.isBookBindingOutputOption() ? "true" : "false");
    requestProperties.setProperty("use_utf8", scheduleRequest.isUseUTF8Option() ? "true" : "false");    
    requestProperties.setProperty("save_data", scheduleRequest.isSaveDataOption() ? "true" : "false");
    requestProperties.setProperty("compress_delivery_output", scheduleRequest.isCompressDeliveryOutputOption() ? "true" : "false");    
    requestProperties.setProperty("is_chunking", scheduleRequest.isScheduleChunkingOption() ? "true" : "false");
    
    // Starts empty so that report_params is written only when at least one parameter is supplied.
    String reportParams = "";
    ParamNameValues paramNmVals = bipReportRequest.getParameterNameValues();

    Report  report = null; 
    String  format = null;
    try 
    {
        // Two report objects are needed. The session Report supplies the default output format and
        // template content. The repository report supplies the ReportContext with templates,
        // parameter definitions and the bursting definition.
        report = sess.getReport(reportAbsPath);
        format = report.getDefaultOutputFormat();
        if (Logger.isDebugMode()) 
        {
          Logger.log("Default Report OutputFormat = " + format, 1);
        }
    } 
    catch(ReportException re) 
    {
      Logger.log("ScheduleServiceImpl::scheduleReport Failure", re, 5);        
      throw new OperationFailedException("ScheduleServiceImpl::scheduleReport Failure: Due to "+re);     
    }

    oracle.xdo.servlet.Report servletReport = null;
    try 
    {
        servletReport = ReportRepository.getReport(reportAbsPath);
    } 
    catch(CreateException ce) 
    {
      Logger.log("ScheduleServiceImpl::scheduleReport Failure", ce, 5);
      throw new OperationFailedException("ScheduleServiceImpl::scheduleReport Failure: Due to "+ce);   
    }

    // Runs before the output format is resolved below, so any TEMPLATE_FORMAT it writes reflects
    // only the format given in the request, or "pdf" when none was given.
    requestProperties = transformReportRequest(requestProperties, bipReportRequest, report, servletReport);
    
    // Format precedence is the request's own format, then the chosen template's default, then the
    // report's default. The template path writes its choice back into the request so
    // writeControlXML later emits it as OUTPUT_FORMAT. The report default is written back only
    // through the PDF normalization below.
    if (bipReportRequest.getAttributeFormat() != null && !bipReportRequest.getAttributeFormat().equals(""))  
    {
      // request.getAttributeFormat() > Report's default output format
      format = bipReportRequest.getAttributeFormat();
    } 
    else if(bipReportRequest.getAttributeTemplate() != null && !bipReportRequest.getAttributeTemplate().equals("")) 
    {
      // template's default format > Report's default output format
      ReportContext ctx = servletReport.getReportContext();
      LayoutTemplate layout_template = ctx.getTemplate(bipReportRequest.getAttributeTemplate());
      if(layout_template != null) 
      {
        format = layout_template.getDefaultFormat();
        bipReportRequest.setAttributeFormat(format);
        Logger.log("Use Template's default outputFormat = " + format + ", for template ["
                      +bipReportRequest.getAttributeTemplate()+"]", 1);
      }
    }
    
    // A format given as the PDF HTTP content type, compared ignoring case, is replaced by the PDF
    // format name and written back to the request, so later steps see the short name.
    if(DocumentFormat.PDF.getHTTPContentType().equalsIgnoreCase(format)) 
    {
      format = DocumentFormat.PDF.getFormat();
      bipReportRequest.setAttributeFormat(format);
    }
    
    if(paramNmVals != null) 
    {
      ParamNameValue[] params = paramNmVals.getListOfParamNameValues();      
      if(params != null && params.length > 0) 
      {
        GsonBuilder gb = new GsonBuilder();
        Gson gson = gb.disableHtmlEscaping().create();
        Type collectionType = new TypeToken<Map<String, String>>() {}.getType();
        Map<String, String> parameters = new HashMap<String, String>(params.length);  
        String multi_vals = ""; 
        // Each parameter's values are joined with "^^", so values ["East", "West"] give
        // "East^^West"; a null or empty value array gives "". The result is stored under the
        // parameter's name, so a repeated name keeps only its last entry. The HashMap gives no
        // stable key order in the JSON.
        for(int i=0;i<params.length;i++) 
        {
          multi_vals = "";
          String[] vals = params[i].getValues();
          for(int j=0;vals != null && j<vals.length; j++)
          {
            multi_vals += (vals[j]+"^^");
          }
          // For an empty string, lastIndexOf returns -1 against a target of -2, so nothing is
          // trimmed. A non-empty string always ends with "^^" at length minus 2, which is cut off.
          if(multi_vals.lastIndexOf("^^") == (multi_vals.length()-2)) 
          {
            multi_vals = multi_vals.substring(0, multi_vals.length()-2);
          }
          parameters.put(params[i].getName(), multi_vals);
        }
        // Produces a JSON object such as {"REGION":"East^^West"}.
        reportParams = gson.toJson(parameters, collectionType);
        if(Logger.isEnabled(1)) 
        {
          Logger.log("Parameter JSon String = ["+reportParams+"]", 1);
        }
      }
    }    

    if(reportParams != null && !reportParams.equals("")) 
    {
      requestProperties.setProperty("report_params", reportParams);
    }

    // ReportRequest.reportData > ReportRequest.reportRawData > DynamicDataSource.DataSourcePath
    String dataXML = null;
    // Inline bytes win over the raw string and are decoded as UTF-8. UTF-8 is a charset every JVM
    // must support, so the catch block is not expected to run.
    if(bipReportRequest.getReportData() != null && bipReportRequest.getReportData().length != 0) 
    {
      try 
      {
        dataXML = new String(bipReportRequest.getReportData(), "UTF-8"); 
      } 
      catch (UnsupportedEncodingException use) 
      {
        Logger.log(use, 5);
      }
    } 
    else if(bipReportRequest.getReportRawData() != null && 
        !bipReportRequest.getReportRawData().equals("")) 
    {
      dataXML = bipReportRequest.getReportRawData();
    }
    
    BIPDataSource dataSource  = bipReportRequest.getDynamicDataSource();   
    // The dynamic data source is consulted only when no inline data was given. A file data source,
    // when present, excludes the JDBC branch even if its path turns out empty.
    if(dataXML == null && dataSource != null) 
    {
      FileDataSource fds = dataSource.getFileDataSource();
      if(fds != null) 
      {
        String filePath = fds.getDynamicDataSourcePath();
        if(filePath != null && !filePath.equals("")) 
        {
          // A file path is accepted only if PublicReportServiceImpl.isInsideDirectory places it
          // inside the shared temp directory; anything else is rejected before the file is opened.
          if(!PublicReportServiceImpl.isInsideDirectory(StorageManager.getSharedTempDirectory(), new File(filePath)))
          {
            throw new InvalidParametersException("ScheduleServiceImpl::scheduleReport Failure: Invalid file data source [" + filePath + "]");
          }
          FileInputStream stream = null;
          try 
          {
            // Reads the whole file as UTF-8 text in 8192-character chunks; read returns -1 at end
            // of stream, which ends the loop.
            stream = new FileInputStream(filePath);
            Reader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            StringBuilder builder = new StringBuilder();
            char[] buffer = new char[8192];
            int read;
            while ((read = reader.read(buffer, 0, buffer.length)) > 0) 
            {
              builder.append(buffer, 0, read);
            }
            if(builder != null) 
            {
              dataXML = builder.toString();
            }
          } 
          catch(java.io.IOException ioe) 
          {
            // A read failure is only logged, so dataXML stays null and the job is scheduled
            // without inline data; the stream is still closed in finally.
            ioe.printStackTrace();
            Logger.log("ScheduleServiceImpl::scheduleReport couldn't locate file ["+
                    filePath+"] due to "+ioe, 1); 
          }
          finally 
          {
              IOUtil.closeInputStream(stream);
          }           
        }
      } 
      else if(dataSource.getJDBCDataSource() != null) 
      {
        // The driver type is matched ignoring case. "jdbc" records the driver class, URL, user
        // name, password, data source name and the pre and post processing functions. "jndi"
        // records only the URL, data source name and the processing functions. Blank values are
        // skipped, while use_proxy_auth is always written.
        if("jdbc".equalsIgnoreCase(dataSource.getJDBCDataSource().getJDBCDriverType())) 
        {
          requestProperties.setProperty("dyn_type", "jdbc");
          if((dataSource.getJDBCDataSource().getJDBCDriverClass() != null) && 
             !dataSource.getJDBCDataSource().getJDBCDriverClass().equals("")) 
          {
            requestProperties.setProperty("dyn_jdbc_dirver", 
                    dataSource.getJDBCDataSource().getJDBCDriverClass());
          }
          if((dataSource.getJDBCDataSource().getJDBCURL() != null) && 
             !dataSource.getJDBCDataSource().getJDBCURL().equals("")) 
          {
            requestProperties.setProperty("dyn_jdbc_url", dataSource.getJDBCDataSource().getJDBCURL());
          }
          if((dataSource.getJDBCDataSource().getJDBCUserName() != null) && 
             !dataSource.getJDBCDataSource().getJDBCUserName().equals("")) 
          {
            requestProperties.setProperty("dyn_jdbc_username",dataSource.getJDBCDataSource().getJDBCUserName() );
          }
          if((dataSource.getJDBCDataSource().getJDBCPassword() != null) && 
             !dataSource.getJDBCDataSource().getJDBCPassword().equals("")) 
          {
            requestProperties.setProperty("dyn_jdbc_password",dataSource.getJDBCDataSource().getJDBCPassword());
          }
          if((dataSource.getJDBCDataSource().getDataSourceName() != null) && 
             !dataSource.getJDBCDataSource().getDataSourceName().equals("")) 
          {
            requestProperties.setProperty("dyn_datasource_name", 
                    dataSource.getJDBCDataSource().getDataSourceName());
          }
          if((dataSource.getJDBCDataSource().getPreProcessFunc() != null) && 
             !dataSource.getJDBCDataSource().getPreProcessFunc().equals("")) 
          {
            requestProperties.setProperty("pre_process_func",dataSource.getJDBCDataSource().getPreProcessFunc());
          }
          if((dataSource.getJDBCDataSource().getPostProcessFunc() != null) && 
             !dataSource.getJDBCDataSource().getPostProcessFunc().equals("")) 
          {
            requestProperties.setProperty("post_process_func", dataSource.getJDBCDataSource().getPostProcessFunc());
          }
          requestProperties.setProperty("use_proxy_auth", dataSource.getJDBCDataSource().isUseProxyAuth() ? "true" : "false");
        } 
        else if("jndi".equalsIgnoreCase(dataSource.
                  getJDBCDataSource().getJDBCDriverType())) 
        {
          requestProperties.setProperty("dyn_type", "jndi");
          if((dataSource.getJDBCDataSource().getJDBCURL() != null) && 
             !dataSource.getJDBCDataSource().getJDBCURL().equals("")) 
          {
            requestProperties.setProperty("dyn_jdbc_url", dataSource.getJDBCDataSource().getJDBCURL());
          }
          if((dataSource.getJDBCDataSource().getDataSourceName() != null) && 
             !dataSource.getJDBCDataSource().getDataSourceName().equals("")) 
          {
            requestProperties.setProperty("dyn_datasource_name", 
                    dataSource.getJDBCDataSource().getDataSourceName());
          }
          if((dataSource.getJDBCDataSource().getPreProcessFunc() != null) && 
             !dataSource.getJDBCDataSource().getPreProcessFunc().equals("")) 
          {
            requestProperties.setProperty("pre_process_func",dataSource.getJDBCDataSource().getPreProcessFunc());
          }
          if((dataSource.getJDBCDataSource().getPostProcessFunc() != null) && 
             !dataSource.getJDBCDataSource().getPostProcessFunc().equals("")) 
          {
            requestProperties.setProperty("post_process_func", dataSource.getJDBCDataSource().getPostProcessFunc());
          }
          requestProperties.setProperty("use_proxy_auth", dataSource.getJDBCDataSource().isUseProxyAuth() ? "true" : "false");
        } 
        else 
        {
          // Any other driver type, including null, fails with OperationFailedException naming the
          // received value, for example "[null]".
          Logger.log(
              new StringBuilder().append(
                  "ScheduleServiceImpl::scheduleReport Failure: Due to Dynamic DataSource's JDBCDriverType [").append(
                  dataSource.getJDBCDataSource().getJDBCDriverType()).append(
                  "] is not supported, should be either [").append("jdbc").append("] or [").append(
                  "jndi").append("]").toString(), 
                    5);
          throw new OperationFailedException(
              new StringBuilder().append(
                  "ScheduleServiceImpl::scheduleReport Failure: Due to Dynamic DataSource's JDBCDriverType [").append(
                  dataSource.getJDBCDataSource().getJDBCDriverType()).append(
                  "] is not supported, should be either [").append("jdbc").append("] or [").append(
                  "jndi").append("]").toString());
        }
      }
    }    

    // Whichever source produced the data, it is stored under DATA_XML only when non-empty.
    if(dataXML != null && !dataXML.equals("")) 
    {
      requestProperties.setProperty("DATA_XML", dataXML);
    }
    
    String dmAbsPath = scheduleRequest.getDataModelUrl();
    if(dmAbsPath != null && !dmAbsPath.equals("")) 
    {
      requestProperties.setProperty("_xdm", scheduleRequest.getDataModelUrl());
    } 
    

    // Bursting applies only when chunking is off, the report defines bursting and the request asks
    // for it; both keys then come from the report's bursting definition. A bursting request for a
    // report without a definition falls to is_bursting "false" without an error.
    BurstingDefinition def = servletReport.getReportContext().getBurstingDefinition();
    if(scheduleRequest.isScheduleChunkingOption()) 
    {
      Logger.log("ScheduleServiceImpl::scheduleReport: ", "Chunking is enabled in the request. Bursting flags will not be applicable.", 3);
      requestProperties.setProperty("is_bursting", "false");
    }
    else if(def != null && scheduleRequest.isScheduleBurstringOption()) 
    {
      Logger.log("ScheduleServiceImpl::scheduleReport: ","Report  " + reportAbsPath + " is a bursting enabled report", 1);
      requestProperties.setProperty("is_bursting", "true");
      requestProperties.setProperty("BURSTING_KEY", def.getProperty("BURSTING_NODE"));
      requestProperties.setProperty("DELIVERY_KEY", def.getProperty("DELIVERY_KEY"));
      Logger.log("ScheduleServiceImpl::scheduleReport: ", "Setting Bursting Key: " + def.getProperty("BURSTING_NODE"), 1);
      Logger.log("ScheduleServiceImpl::scheduleReport: ", "Setting Delivery Key: " + def.getProperty("DELIVERY_KEY"), 1);
    } 
    else 
    {
      requestProperties.setProperty("is_bursting", "false");
      Logger.log("ScheduleServiceImpl::scheduleReport: ", "Report  " + reportAbsPath+  "does not have bursting enabled", 1);
    }
    
    requestProperties.setProperty("report_url", reportAbsPath);
   
    // Runs after format resolution so each control XML row carries the final OUTPUT_FORMAT. It
    // writes CONTROL_XML into the same Properties object, so its return value can be ignored. It
    // may throw InvalidParametersException for incomplete delivery options.
    writeControlXML(scheduleRequest, bipReportRequest, requestProperties);
    // Adds notification settings to the same object and may reject a notification target that has
    // no triggering condition.
    requestProperties = transformNotificationProperties(scheduleRequest, requestProperties);
    
    requestProperties.put("APPLICATION_ROOT_PATH", SystemProperties.getProperty("APPLICATION_ROOT_PATH"));
      
    // schedule type
    requestProperties.setProperty("sched_stype", "sched_single");
    // The recurrence type requires a non-empty start date plus a positive repeat count and
    // interval. Without a start date the type stays "sched_single", even though the repeat-count
    // call below is still chosen.
    if(scheduleRequest.getStartDate() != null && !scheduleRequest.getStartDate().equals("") && 
        scheduleRequest.getRepeatCount() > 0 && scheduleRequest.getRepeatInterval() > 0) 
    {
      Logger.log("ScheduleReportService::generateScheduledReport to run report recursively at "+
                scheduleRequest.getStartDate()+", for #"+scheduleRequest.getRepeatCount(), 1);
      requestProperties.setProperty("sched_stype", "recurrence");
    } 

    // custom expression
    String cron_expression = scheduleRequest.getRecurrenceExpression();
    // A cron expression overrides either type with the frequency derived by
    // Recurrence.getFrequencyFromCron. A NoSuchElementException from it is reported as an invalid
    // cron expression.
    if (cron_expression != null && !cron_expression.equals("")) 
    {
      try 
      {
        requestProperties.setProperty("sched_stype", Recurrence.getFrequencyFromCron(cron_expression));
      } 
      catch(NoSuchElementException ne) 
      {
        Logger.log("ScheduleServiceImpl::scheduleReport failure due to: "+
                    "invalid cron expression", 5);
        throw new OperationFailedException("ScheduleServiceImpl::scheduleReport failure due to: "+
                    "invalid cron expression");  
      }
    }
  
    // validate the start date against the current time
    String startDateStr = scheduleRequest.getStartDate();
    String endDateStr = scheduleRequest.getEndDate();
    Date startDate = null, endDate = null;
     
    // time zone is optional
    String tz = scheduleRequest.getJobTZ() != null ?
                scheduleRequest.getJobTZ().trim() : null;
                
    // TimeZone.getTimeZone falls back to GMT for unrecognized IDs, so a misspelled zone is not
    // rejected but treated as GMT. A blank zone leaves this null, and null is passed to the
    // parser.
    TimeZone jobTimeZone;

    if (tz != null && ! "".equals(tz)) {
      jobTimeZone = TimeZone.getTimeZone(tz);
    }
    else {
      jobTimeZone = null;
    }
                  
    // A supplied start date is parsed in the job time zone and must not lie before the current
    // time, so a start one hour ago fails. An absent start date means an immediate start at the
    // current time.
    if(startDateStr != null && !startDateStr.equals("")) 
    {
      // start time is optional, for immediately start job
      startDate = FormatUtil.xsdStringToDate(startDateStr, jobTimeZone);
      Date current = FormatUtil.xsdStringToDate(W3CDTF.now());  
      // If parsing yields null, the past-time check is skipped and null is passed on as the start
      // date.
      if((startDate != null) && startDate.before(current)) 
      {
        Logger.log("ScheduleServiceImpl::scheduleReport failure due to: ["+startDate+"] has past "+
                  "["+current+"], please use a later startDate or null for immediate start", 5);
        throw new OperationFailedException("ScheduleServiceImpl::scheduleReport failure due to: ["+startDate+"] has past "+
                  "["+current+"], please use a later startDate or null for immediate start");  
      }      
    } 
    else 
    {
      // immediate start
      startDate = FormatUtil.xsdStringToDate(W3CDTF.now());
    }

    // The end date is optional and parsed in the same zone; nothing here checks it against the
    // start date.
    if(endDateStr != null && !endDateStr.equals("")) 
    {
      endDate = FormatUtil.xsdStringToDate(endDateStr, jobTimeZone);
    }
    
    try 
    {   
      // The overload is chosen by repeat count and interval alone. Both positive selects the
      // repeat form; otherwise the cron form is used, and it receives cron_expression even when
      // that is null or empty. For example, count 3 with interval 60 uses the repeat form,
      // although sched_stype may already reflect a cron expression.
      if(scheduleRequest.getRepeatCount() > 0 && scheduleRequest.getRepeatInterval() > 0) 
      {
        retStr = requestProc.scheduleRequest(requestProperties, 
                              scheduleRequest.getRepeatCount(), 
                              scheduleRequest.getRepeatInterval(),
                              startDate,
                              endDate);
      } 
      else 
      {
        retStr = requestProc.scheduleRequest(requestProperties, 
                              cron_expression, 
                              startDate,
                              endDate); 
      }
      return retStr;  
    } 
    catch(SchedulingException se) 
    {
      Logger.log("ScheduleServiceImpl::scheduleReport failure due to: "+
                  se.getLocalizedMessage(), se, 5);
      throw new OperationFailedException("ScheduleServiceImpl::scheduleReport failure due to: "+
                  se.getLocalizedMessage());
    }  
  }

  /**
   * Adds email and HTTP notification settings and localized message labels to props. Each target
   * is enabled by a non-empty address or server and must then have at least one of success,
   * warning or failure selected, otherwise InvalidParametersException is thrown. Labels are added
   * only when some target is enabled.
   */
  private Properties transformNotificationProperties(ScheduleRequest scheduleReq, Properties props) 
      throws InvalidParametersException 
  {
    if(props == null) 
      return null;
    boolean emailNotify = false;        
    // email notification
    if(scheduleReq.getNotificationTo() != null && !scheduleReq.getNotificationTo().equals("")) 
    {
      emailNotify = true;
      if(!scheduleReq.getNotifyWhenSuccess() && !scheduleReq.getNotifyWhenFailed() && 
         !scheduleReq.getNotifyWhenWarning()) 
      {
        throw new InvalidParametersException("No condition is defined for EMail notification. EMail notification is disabled.");
      } 
      
      props.setProperty("notify_to", scheduleReq.getNotificationTo());       
      props.setProperty("notify_email_when_success", scheduleReq.getNotifyWhenSuccess() ? "true" : "false");
      props.setProperty("notify_email_when_warning", scheduleReq.getNotifyWhenWarning() ? "true" : "false");
      props.setProperty("notify_email_when_failed", scheduleReq.getNotifyWhenFailed() ? "true" : "false");
    }
    
    // http notification
    boolean httpNotify = false;        
    if(scheduleReq.getNotificationServer() != null && !scheduleReq.getNotificationServer().equals("")) 
    {
      httpNotify = true;
      if(!scheduleReq.getNotifyHttpWhenSuccess() && !scheduleReq.getNotifyHttpWhenFailed() && 
         !scheduleReq.getNotifyHttpWhenWarning()) 
      {
        throw new InvalidParametersException("No condition is defined for HTTP notification. HTTP notification is disabled.");
      } 
      
      props.setProperty("http_notification_server",scheduleReq.getNotificationServer());       
      props.setProperty("notify_http_when_success", scheduleReq.getNotifyHttpWhenSuccess() ? "true" : "false");
      props.setProperty("notify_http_when_warning", scheduleReq.getNotifyHttpWhenWarning() ? "true" : "false");
      props.setProperty("notify_http_when_failed", scheduleReq.getNotifyHttpWhenFailed() ? "true" : "false");
      // Credentials are written only when non-null, so an empty user name or password is still
      // stored.
      if(scheduleReq.getNotificationUserName() != null) 
      {
        props.setProperty("notification_username", scheduleReq.getNotificationUserName());
      }
      if(scheduleReq.getNotificationPassword() != null) 
      {
        props.setProperty("notification_password", scheduleReq.getNotificationPassword());
      }
    }
    
    if(emailNotify || httpNotify) 
    {
      XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
      // The UI locale is preferred, with the report locale as fallback; if neither is set or
      // conversion yields null, no labels are written.
      String uiLocale = user.getProperty("USER_UI_LOCALE");
      
      if(uiLocale == null) 
      {
        uiLocale = user.getProperty("USER_REPORT_LOCALE");
      }
      
      Locale loc = null; 
      if(uiLocale != null) 
      {
        loc = ResourceServiceUtil.toLocale(uiLocale);
      }
      
      if(loc != null) 
      {
        // localized notification labels, with default text for missing keys
        props.setProperty("n_jobname", 
                NLSUtils.getString(loc, "JOB_NAME", "Job Name"));
        props.setProperty("n_xmlp_n", 
                NLSUtils.getString(loc, "XMLP_NOTIFICATION", "Oracle BI Publisher Notification"));
        props.setProperty("n_success", 
                NLSUtils.getString(loc, "NOTIFICATION_SUCCESS", "Job was successfully processed."));
        props.setProperty("d_url", 
                NLSUtils.getString(loc, "NOTIFICATION_DOC_URL", "Document URL"));
        props.setProperty("n_warning", 
                NLSUtils.getString(loc, "NOTIFICATION_WARNING", "Job was processed with some warnings."));
        props.setProperty("n_failed", 
                NLSUtils.getString(loc, "NOTIFICATION_FAILED", "Job was failed."));
        props.setProperty("n_execdate", 
                NLSUtils.getString(loc, "JOB_EXECUTED_DATE", "Job Executed Date"));
      }                     
    }       
    return props;
  }
  
  /**
   * Registers a layout template's own user parameters on the report context, but only when the
   * request marks at least one parameter as a template parameter. It resolves the template, parses
   * it with RTFProcessor, and adds a definition and bound value to the ReportContext for each
   * parameter. requestProperties gains TEMPLATE and TEMPLATE_FORMAT on that path and is otherwise
   * returned untouched.
   */
  private Properties transformReportRequest(Properties requestProperties, 
        ReportRequest bipReportRequest, Report report, 
        oracle.xdo.servlet.Report servletReport) 
  {
    ReportContext ctx = servletReport.getReportContext();
    ParamNameValues paramNmVals = bipReportRequest.getParameterNameValues();
    int len = 0;
    boolean bTemplateParameter = false;
    if(paramNmVals != null && paramNmVals.getListOfParamNameValues() != null) 
    {
      len = paramNmVals.getListOfParamNameValues().length;
      String key = null;
      ParamNameValue paramNmVal = null;

      // The scan stops at the first template parameter; the flag only decides whether the template
      // is parsed at all.
      for(int i = 0; i < len; i++) 
      {
        paramNmVal = paramNmVals.getListOfParamNameValues()[i];
        key = paramNmVal.getName();

        if(paramNmVal.isTemplateParam()) 
        {
          // template parameters exist,
          bTemplateParameter = true;
          break;
        }
      }      
    }
   
    Hashtable template_params = null;
    if(bTemplateParameter && servletReport != null) 
    {
      ParamNameValue[] retParams = null;
      String templateId = null;
      if((bipReportRequest.getAttributeTemplate() != null) && !bipReportRequest.getAttributeTemplate().equals("")) 
      {
        requestProperties.setProperty("TEMPLATE", bipReportRequest.getAttributeTemplate());
        templateId = bipReportRequest.getAttributeTemplate();
      } 
      
      // TEMPLATE_FORMAT defaults to "pdf" when the request has no format, because this runs before
      // scheduleReport resolves one.
      if((bipReportRequest.getAttributeFormat() != null) && !bipReportRequest.getAttributeFormat().equals("")) 
      {
        requestProperties.setProperty("TEMPLATE_FORMAT", bipReportRequest.getAttributeFormat());
      } 
      else 
      {
        requestProperties.setProperty("TEMPLATE_FORMAT", "pdf");
      }

      // With no template in the request, the report context's default template is used. templateId
      // is never empty here, because an empty request value leaves it null.
      if((templateId == null || (templateId.equals("") && ctx != null))
         && ctx.getDefaultTemplate() != null) 
      {
        templateId = ctx.getDefaultTemplate().getName();
      }
      
      if(templateId != null && !templateId.equals("")) 
      {
        Locale loc = null;
        if(bipReportRequest.getAttributeLocale() != null && 
           !bipReportRequest.getAttributeLocale().equals("")) 
        {
          loc = ResourceServiceUtil.toLocale(bipReportRequest.getAttributeLocale());
        } 
         
        // Template content is read in the request locale when one is given, otherwise with a null
        // locale. The stream is closed in the finally block whatever happens.
        InputStream is = report.getTemplateContent(templateId, loc);
        RTFProcessor p = new RTFProcessor(is);
        ParameterDefinition paramDefn = null;

        try 
        {
          // Register the template's user parameters on the report context
          template_params = p.getUserParameters();
          // Three tables keyed by parameter name hold the default values, the data types and the
          // lists of values.
          Hashtable paramType = p.getUserParameterType();
          Hashtable paramLOV = p.getUserParameterLOV();

          if(template_params != null && !template_params.isEmpty()) 
          {
            Enumeration e = template_params.keys();
            retParams = new ParamNameValue[template_params.size()];
            String paramName;
            int i = 0;

            while(e.hasMoreElements()) 
            {
              // Keys come from a Hashtable enumeration, so parameter order is unspecified rather
              // than the order written in the template.
              paramName = e.nextElement().toString();
              retParams[i] = new ParamNameValue();
              retParams[i].setName(paramName);            
              retParams[i].setTemplateParam(true);              
              String defaultVal = null;
              defaultVal = null;
              if(template_params.containsKey(paramName)) 
              {
                defaultVal = (String)template_params.get(paramName);
                // An empty default is stored as null on the ParamNameValue.
                retParams[i].setDefaultValue((defaultVal == null || defaultVal.equals("")) ? null : defaultVal);
              }   
              
              String type = null;
              if(paramType.containsKey(paramName)) 
              {
                type = (String)paramType.get(paramName);
                retParams[i].setDataType(type);
              }
              
              String[] lov = null;
              String defaultVals = "";
              ReportParameterBoundValue bv = null;
              // Parameters fall into three cases. A list-of-values entry that is empty or blank
              // gives a hidden definition, a real list gives a select definition, and no list
              // entry gives a hidden definition. Hidden ones are bound to the default value, or to
              // null when there is none.
              if(paramLOV.containsKey(paramName)) 
              {
                lov = (String[])paramLOV.get(paramName);              
                // Blank means a null array, zero length, or a single element that is null or "".
                if(lov == null || lov.length == 0 || (lov.length == 1 && lov[0] == null) || 
                   (lov.length == 1 && lov[0].equals(""))) 
                {
                  if(defaultVal == null || defaultVal.equals("")) 
                  {
                    paramDefn = new HiddenParameterDefinition();
                    paramDefn.setName(paramName);
                    if(type != null) 
                    {
                      paramDefn.setDataType(type);
                    }
                    paramDefn.setVisible(false);
                    bv = new ReportParameterBoundValue(paramName, null);
                  } 
                  else 
                  {
                    paramDefn = new HiddenParameterDefinition();
                    paramDefn.setName(paramName);
                    if(type != null) 
                    {
                      paramDefn.setDataType(type);
                    }
                    paramDefn.setVisible(false);
                    bv = new ReportParameterBoundValue(paramName, defaultVal);                     
                  }
                } 
                else 
                {                                    
                  // A real list becomes a select definition offering every value, and the bound
                  // value joins them with commas using the three-argument constructor. For
                  // ["East", "West"] the vector holds both and the bound value is "East,West".
                  paramDefn = new SelectParameterDefinition();                                    
                  paramDefn.setName(paramName);
                  paramDefn.setVisible(false);
                  retParams[i].setValues(lov);
                  Vector v = null;                
                  for(int j=0;lov != null && j<lov.length; j++) 
                  {
                    if((lov.length == 1) && ((lov[0] == null) || lov[0].equals(""))) 
                    {
                      break;
                    }
                    if(j == 0) 
                    {
                      v = new Vector();
                    } 
                    else 
                    {
                      defaultVals += ",";
                    }
                    v.addElement(lov[j]);                  
                    defaultVals += lov[j];
                  }              
                  
                  // v is null only if the loop broke on a blank single entry. In that case the
                  // default value, if any, is offered and bound alone.
                  if(v != null) 
                  {
                    ((SelectParameterDefinition)paramDefn).setValues(v);
                    bv = new ReportParameterBoundValue(paramName, defaultVals, true);
                  } 
                  else if(defaultVal != null && !defaultVal.equals("")) 
                  {
                    // set defaultVal into the v as selected by default
                    v = new Vector();
                    v.addElement(defaultVal);
                    ((SelectParameterDefinition)paramDefn).setValues(v);
                    bv = new ReportParameterBoundValue(paramName, defaultVal);
                  }
                }
              } 
              else 
              {
                if(defaultVal != null && !defaultVal.equals("")) 
                {
                  paramDefn = new HiddenParameterDefinition();
                  paramDefn.setName(paramName);
                  if(type != null) 
                  {
                    paramDefn.setDataType(type);
                  }
                  paramDefn.setVisible(false);
                  bv = new ReportParameterBoundValue(paramName, defaultVal);
                } 
                else 
                {
                  // Parameter without lov or default value
                  paramDefn = new HiddenParameterDefinition();
                  paramDefn.setName(paramName);
                  if(type != null) 
                  {
                    paramDefn.setDataType(type);
                  }
                  paramDefn.setVisible(false);
                  bv = new ReportParameterBoundValue(paramName, null);               
                }
              }
              // A parameter is registered on the context only if it got a bound value, so a select
              // parameter with neither list values nor a default is left out.
              if(bv != null) 
              {
                ctx.addParameterDefinition(paramDefn);
                ctx.setBoundValue(paramName, bv);
              }
              i++;
            }
          }
        } 
        catch(XDOException xdoe) 
        {
          // Parsing failures are logged and printed but not rethrown, so scheduling continues
          // without template parameters.
          Logger.log("RTFProcessor Processing Failure:" , xdoe);
           xdoe.printStackTrace();          
        } 
        catch(Exception ge) 
        {
          Logger.log("RTFProcessor Processing Failure:" , ge);
          ge.printStackTrace();           
        }
        finally 
        {
          IOUtil.closeInputStream(is); 
        }         
      }      
    } 
    return requestProperties;
  }
  /**
   * Builds the CONTROL_XML property: a <ROWSET> with one <ROW> per delivery option. Each row
   * starts with the shared report keys from fillInReportRequestKeys, followed by <DEL_CHANNEL> and
   * channel-specific PARAMETERn elements. A request with no delivery options gets one row with
   * channel "DB". Validation failures throw before props is touched, so no partial control XML is
   * stored.
   */
  private Properties writeControlXML(ScheduleRequest scheduleReq, ReportRequest reportReq, Properties props) 
      throws  InvalidParametersException 
  {
    if(props == null) 
    {
      return null;
    }
    
    int idx = 0;
    DeliveryChannels delvyChannels = scheduleReq.getDeliveryChannels();
    if(delvyChannels == null) 
    {
      // A missing DeliveryChannels becomes an empty one, and each zero-length option array below
      // is treated as absent, so both cases produce the single DB row.
      delvyChannels = new DeliveryChannels();
    }
        
    StringBuffer xmlBuffer = new StringBuffer();
    xmlBuffer.append("<ROWSET>");
    EMailDeliveryOption[] emailOptions = delvyChannels.getEmailOptions();
    if(emailOptions != null && emailOptions.length == 0) 
      emailOptions = null;

    FaxDeliveryOption[] faxOptions = delvyChannels.getFaxOptions();
    if(faxOptions != null && faxOptions.length == 0) 
      faxOptions = null;        

    FTPDeliveryOption[] ftpOptions = delvyChannels.getFtpOptions();
    if(ftpOptions != null && ftpOptions.length == 0) 
      ftpOptions = null;

    LocalDeliveryOption[] localOptions = delvyChannels.getLocalOptions();
    if(localOptions != null && localOptions.length == 0) 
      localOptions = null;

    PrintDeliveryOption[] printOptions = delvyChannels.getPrintOptions();
    if(printOptions != null && printOptions.length == 0) 
      printOptions = null;

    WebDAVDeliveryOption[] webDavOptions = delvyChannels.getWebDAVOptions();
    if(webDavOptions != null && webDavOptions.length == 0) 
      webDavOptions = null;

    WCCDeliveryOption[] wccOptions = delvyChannels.getWccOptions();
    if(wccOptions != null && wccOptions.length == 0) 
      wccOptions = null;
    
    // Row order is fixed: email, fax, FTP, print, WebDAV, local, then WCC, each in array order.
    if(emailOptions == null && faxOptions == null && ftpOptions == null && localOptions == null &&
       printOptions == null && webDavOptions == null && wccOptions == null) 
    {
      // no delivery channel, keep the output in the DB
      xmlBuffer = fillInReportRequestKeys(xmlBuffer, reportReq, scheduleReq, idx);      
      xmlBuffer.append("<DEL_CHANNEL>");
      xmlBuffer.append("DB");
      xmlBuffer.append("</DEL_CHANNEL>");
      xmlBuffer.append("</ROW>");
    }
    
    // Email requires From and To. CC, subject, body, reply-to and BCC are added only when
    // non-null, and PARAMETER6 "true" is added when the output format is "pdf" ignoring case.
    // Numbering leaves gaps for absent fields; for example, no CC skips PARAMETER2.
    for(int e=0; emailOptions != null && e<emailOptions.length; ) 
    {
      xmlBuffer = fillInReportRequestKeys(xmlBuffer, reportReq, scheduleReq, idx);
      xmlBuffer.append("<DEL_CHANNEL>");
      xmlBuffer.append(WSConstants.DEL_EMAIL);    
      xmlBuffer.append("</DEL_CHANNEL>");
      
      EMailDeliveryOption email = emailOptions[e];
      if(email.getEmailFrom() == null || email.getEmailFrom().equals("")) 
      {
        Logger.log("ScheduleServiceImpl::writeControlXML Failed due to Sender (From) email address is not specified.", 5);
        throw new InvalidParametersException("ScheduleServiceImpl::writeControlXML Failed due to Sender (From) email address is not specified."); 
      }
      
      if(email.getEmailTo() == null || email.getEmailTo().equals("")) 
      {
        Logger.log("ScheduleServiceImpl::writeControlXML Failed due to Recipient (TO) email address is not specified.", 5);
        throw new InvalidParametersException("ScheduleServiceImpl::writeControlXML Failed due to Recipient (TO) email address is not specified."); 
      }
      addParameter(xmlBuffer, "PARAMETER1", email.getEmailTo());
      if(email.getEmailCC() != null) 
      {
        addParameter(xmlBuffer, "PARAMETER2", email.getEmailCC());
      }
      addParameter(xmlBuffer, "PARAMETER3", email.getEmailFrom());
      if(email.getEmailSubject() != null) 
      {
        addParameter(xmlBuffer, "PARAMETER4", email.getEmailSubject());        
      }
      if(email.getEmailBody() != null) 
      {
        addParameter(xmlBuffer, "PARAMETER5", email.getEmailBody());
      }         
      if(reportReq.getAttributeFormat() != null && reportReq.getAttributeFormat().equalsIgnoreCase("pdf")) 
      {
        addParameter(xmlBuffer, "PARAMETER6", "true");
      } 
      if(email.getEmailReplyTo() != null) 
      {
        addParameter(xmlBuffer, "PARAMETER7", email.getEmailReplyTo());
      }      
      if(email.getEmailBCC() != null) 
      {
        addParameter(xmlBuffer, "PARAMETER8", email.getEmailBCC());        
      }
      xmlBuffer.append("</ROW>");
      e++;
    }
    
    // A fax row needs both the server and the number, written as PARAMETER1 and PARAMETER2.
    for(int f=0;faxOptions != null && f<faxOptions.length; ) 
    {
      xmlBuffer = fillInReportRequestKeys(xmlBuffer, reportReq, scheduleReq, idx);
      xmlBuffer.append("<DEL_CHANNEL>");
      xmlBuffer.append(WSConstants.DEL_FAX);    
      xmlBuffer.append("</DEL_CHANNEL>");
      FaxDeliveryOption fax = faxOptions[f];
      if(fax.getFaxServer() == null || fax.getFaxServer().equals("")) 
      {
        Logger.log("ScheduleServiceImpl::writeControlXML Failed due to Fax server is not specified.", 5);
        throw new InvalidParametersException("ScheduleServiceImpl::writeControlXML Failed due to Fax server is not specified."); 
      }
      if(fax.getFaxNumber() == null || fax.getFaxNumber().equals("")) 
      {
        Logger.log("ScheduleServiceImpl::writeControlXML Failed due to Fax Number is not specified.", 5);
        throw new InvalidParametersException("ScheduleServiceImpl::writeControlXML Failed due to Fax Number is not specified."); 
      }
      addParameter(xmlBuffer, "PARAMETER1", fax.getFaxServer());
      addParameter(xmlBuffer, "PARAMETER2", fax.getFaxNumber());
      xmlBuffer.append("</ROW>");
      f++;
    }

    // FTP requires a server name. The remote file is split at its last slash, so
    // "/out/reports/a.pdf" gives PARAMETER4 "/out/reports" and PARAMETER5 "a.pdf". PARAMETER6
    // "true" marks SFTP.
    for(int t=0; ftpOptions != null && t<ftpOptions.length; t++) 
    {
      xmlBuffer = fillInReportRequestKeys(xmlBuffer, reportReq, scheduleReq, idx);
      xmlBuffer.append("<DEL_CHANNEL>");
      xmlBuffer.append(WSConstants.DEL_FTP);    
      xmlBuffer.append("</DEL_CHANNEL>");
      FTPDeliveryOption ftp = ftpOptions[t];
      if(ftp.getFtpServerName() == null || ftp.getFtpServerName().equals("")) 
      {
        Logger.log("ScheduleServiceImpl::writeControlXML Failed due to FTP server is not specified.", 5);
        throw new InvalidParametersException("ScheduleServiceImpl::writeControlXML Failed due to FTP server is not specified."); 
      }

      addParameter(xmlBuffer, "PARAMETER1", ftp.getFtpServerName());
      if(ftp.getFtpUserName() != null) 
      {
        addParameter(xmlBuffer, "PARAMETER2", ftp.getFtpUserName());
      }
      if(ftp.getFtpUserPassword() != null) 
      {
        addParameter(xmlBuffer, "PARAMETER3", ftp.getFtpUserPassword());
      }
      if(getDirectoryPath(ftp.getRemoteFile()) != null) 
      {
        addParameter(xmlBuffer, "PARAMETER4", getDirectoryPath(ftp.getRemoteFile()));
      }
      if(getFileName(ftp.getRemoteFile()) != null) 
      {
        addParameter(xmlBuffer, "PARAMETER5", getFileName(ftp.getRemoteFile()));
      }
      if((ftp.getFtpServerName() != null) && !ftp.getFtpServerName().equals("") && ftp.isSftpOption()) 
      {
        addParameter(xmlBuffer, "PARAMETER6", "true");
      }      
      xmlBuffer.append("</ROW>");
    }

    // A print row has no required field and starts at PARAMETER2 for the printer name; copies,
    // side, tray and range follow when non-null.
    for(int p=0; printOptions != null && p < printOptions.length; p++) 
    { 
      xmlBuffer = fillInReportRequestKeys(xmlBuffer, reportReq, scheduleReq, idx);
      xmlBuffer.append("<DEL_CHANNEL>");
      xmlBuffer.append(WSConstants.DEL_PRINT);    
      xmlBuffer.append("</DEL_CHANNEL>");
      PrintDeliveryOption print = printOptions[p];          
      if(print.getPrinterName() != null && !print.getPrinterName().equals("")) 
      {
        addParameter(xmlBuffer, "PARAMETER2", print.getPrinterName());
      }
      if(print.getPrintNumberOfCopy() != null) 
      {
        addParameter(xmlBuffer,  "PARAMETER3", print.getPrintNumberOfCopy());
      }
      if(print.getPrintSide() != null) 
      {
        addParameter(xmlBuffer,  "PARAMETER4", print.getPrintSide());
      }          
      if(print.getPrintTray() != null) 
      {
        addParameter(xmlBuffer,  "PARAMETER5", print.getPrintTray());
      }      
      if(print.getPrintRange() != null) 
      {
        addParameter(xmlBuffer, "PARAMETER6", print.getPrintRange());
      }
      xmlBuffer.append("</ROW>");
    }

    // WebDAV requires a server. The remote path is split like the FTP one, and the auth type goes
    // in PARAMETER6.
    for(int w=0; webDavOptions != null && w < webDavOptions.length; w++) 
    { 
      xmlBuffer = fillInReportRequestKeys(xmlBuffer, reportReq, scheduleReq, idx);
      xmlBuffer.append("<DEL_CHANNEL>");
      xmlBuffer.append(WSConstants.DEL_WEBDAV);    
      xmlBuffer.append("</DEL_CHANNEL>");
      WebDAVDeliveryOption web = webDavOptions[w];
      if(web.getServer() == null || web.getServer().equals("")) 
      {
        Logger.log("ScheduleServiceImpl::writeControlXML Failed due to WebDAV server is not specified.", 5);
        throw new InvalidParametersException("ScheduleServiceImpl::writeControlXML Failed due to WebDAV server is not specified."); 
      }
      addParameter(xmlBuffer, "PARAMETER1", web.getServer());
      
      if(web.getUserName() != null) 
      {
        addParameter(xmlBuffer, "PARAMETER2", web.getUserName());
      }
      if(web.getPassword() != null) 
      {
        addParameter(xmlBuffer, "PARAMETER3", web.getPassword());
      }

      if(getDirectoryPath(web.getRemoteFilePath()) != null) 
      {
        addParameter(xmlBuffer, "PARAMETER4", getDirectoryPath(web.getRemoteFilePath()));
      }
      if(getFileName(web.getRemoteFilePath()) != null) 
      {
        addParameter(xmlBuffer, "PARAMETER5", getFileName(web.getRemoteFilePath()));
      }
      if(web.getDeliveryAuthType() != null) 
      {
        addParameter(xmlBuffer, "PARAMETER6", web.getDeliveryAuthType());
      }         
      xmlBuffer.append("</ROW>");
    }

    // Local delivery requires a destination, split into the directory as PARAMETER1 and the file
    // name as PARAMETER2.
    for(int l=0; localOptions != null && l<localOptions.length; l++) 
    { 
      xmlBuffer = fillInReportRequestKeys(xmlBuffer, reportReq, scheduleReq, idx);
      xmlBuffer.append("<DEL_CHANNEL>");
      xmlBuffer.append(WSConstants.DEL_FILE);    
      xmlBuffer.append("</DEL_CHANNEL>");
      LocalDeliveryOption local = localOptions[l];
      if(local.getDestination() == null || local.getDestination().equals("")) 
      {
        Logger.log("ScheduleServiceImpl::writeControlXML Failed due to Local destination" +
             "is not specified.", 5);
        throw new InvalidParametersException("ScheduleServiceImpl::writeControlXML Failed due to Local destination " +
             "is not specified."); 
      }
      if(getDirectoryPath(local.getDestination()) != null) 
      {
        addParameter(xmlBuffer, "PARAMETER1", getDirectoryPath(local.getDestination()));
      }
      if(getFileName(local.getDestination()) != null) 
      {
        addParameter(xmlBuffer, "PARAMETER2", getFileName(local.getDestination()));
      }
      xmlBuffer.append("</ROW>");
    }  
    
    // A WCC row has no required check: PARAMETER1 is written even when the server name is null, as
    // an empty element. PARAMETER9 is always present as "true" or "false", and PARAMETER8 is not
    // used.
    for(int w=0; wccOptions != null && w<wccOptions.length; w++) 
    { 
      xmlBuffer =fillInReportRequestKeys(xmlBuffer, reportReq, scheduleReq, idx);
      xmlBuffer.append("<DEL_CHANNEL>");
      xmlBuffer.append(WSConstants.DEL_WCC);    
      xmlBuffer.append("</DEL_CHANNEL>");
      WCCDeliveryOption wcc = wccOptions[w];
      
      addParameter(xmlBuffer,"PARAMETER1", wcc.getWCCServerName());
      
      if(wcc.getWCCSecurityGroup() != null) 
      {
        addParameter(xmlBuffer, "PARAMETER2",wcc.getWCCSecurityGroup());
      }
      if(wcc.getWCCAuthor() != null) 
      {
        addParameter(xmlBuffer, "PARAMETER3", wcc.getWCCAuthor());
      }
      if(wcc.getWCCAccount() != null) 
      {
        addParameter(xmlBuffer, "PARAMETER4",wcc.getWCCAccount());
      }
      if(wcc.getWCCTitle() != null) 
      {
        addParameter(xmlBuffer, "PARAMETER5", wcc.getWCCTitle());
      }
      if(wcc.getWCCFileName() != null) 
      {
        addParameter(xmlBuffer, "PARAMETER6", wcc.getWCCFileName());
      }
      if(wcc.getWCCComments() != null) 
      {
        addParameter(xmlBuffer,"PARAMETER7", wcc.getWCCComments());
      }
      
      if(wcc.isWCCIncludeMetadata()) 
      {
        addParameter(xmlBuffer,"PARAMETER9","true");
      } 
      else 
      {
        addParameter(xmlBuffer,"PARAMETER9","false");
      }
      
      if(wcc.getWCCFolderPath() != null) 
      {
        addParameter(xmlBuffer, "PARAMETER10",wcc.getWCCFolderPath());
      }

      xmlBuffer.append("</ROW>");
    }    
    
    xmlBuffer.append("</ROWSET>");
    
    // The buffer always holds at least the <ROWSET> tags, so CONTROL_XML is always set.
    if(xmlBuffer != null && xmlBuffer.length() > 0) 
    {
      props.setProperty("CONTROL_XML", xmlBuffer.toString());
    }
  
    return props;
  } 

  /**
   * Returns the part before the last "/", or null for null, empty or slash-free input. "/a.pdf"
   * returns "" rather than null, so callers then emit an empty PARAMETER element. Backslashes are
   * not treated as separators.
   */
  private String getDirectoryPath(String objectAbsPath) 
  {
    if(objectAbsPath == null || objectAbsPath.equals("")) 
      return null;
    
    int startIndex = objectAbsPath.lastIndexOf("/");
    
    if(startIndex == -1) 
    {
      return null;
    }
    return objectAbsPath.substring(0, startIndex);
  }

  /**
   * Returns the part after the last "/", or the whole string when there is none. "dir/" returns
   * "", and null or empty input returns null.
   */
  private String getFileName(String objectAbsPath) 
  {
    if(objectAbsPath == null || objectAbsPath.equals("")) 
      return null;
    int startIndex = objectAbsPath.lastIndexOf("/");
  
    if(startIndex == -1) 
    {
      startIndex = 0;
    } 
    else 
    {
      startIndex += 1;
    }
  
    return objectAbsPath.substring(startIndex);
  }

  /**
   * Writes <name>value</name> with the value XML-escaped; a null or empty value still produces the
   * element, just empty. Names are written unescaped, and every caller here passes a fixed
   * literal.
   */
  private void addParameter(StringBuffer xmlBuffer, String name, String value) 
  {
    xmlBuffer.append('<').append(name).append('>');
    if(value != null && !value.equals("")) 
    {
      xmlBuffer.append(XMLUtils.escapeXML(value));
    }
    xmlBuffer.append("</").append(name).append('>');
  }
  
  /**
   * Opens a <ROW> with an empty <KEY/>. It then adds optional TEMPLATE, LOCALE, OUTPUT_FORMAT,
   * TIMEZONE and CALENDAR elements from the report request, the SAVE_OUTPUT flag and OUTPUT_NAME.
   * The row is left open for the caller to add the channel and close it.
   */
  private StringBuffer fillInReportRequestKeys(StringBuffer xmlBuffer, ReportRequest reportReq, 
        ScheduleRequest scheduleReq, int idx) 
  {
    xmlBuffer.append("<ROW>");
    xmlBuffer.append("<KEY/>");
    if(reportReq.getAttributeTemplate() != null && !reportReq.getAttributeTemplate().equals("")) 
    {
      xmlBuffer.append("<TEMPLATE>");
      xmlBuffer.append(XMLUtils.escapeXML(reportReq.getAttributeTemplate()));
      xmlBuffer.append("</TEMPLATE>");
    }
    if(reportReq.getAttributeLocale() != null && !reportReq.getAttributeLocale().equals("")) 
    {
      xmlBuffer.append("<LOCALE>");
      xmlBuffer.append(XMLUtils.escapeXML(reportReq.getAttributeLocale()));
      xmlBuffer.append("</LOCALE>");
    }    
    if(reportReq.getAttributeFormat() != null && !reportReq.getAttributeFormat().equals("")) 
    {
      xmlBuffer.append("<OUTPUT_FORMAT>");
      xmlBuffer.append(XMLUtils.escapeXML(reportReq.getAttributeFormat()));
      xmlBuffer.append("</OUTPUT_FORMAT>");
    }
    if(reportReq.getAttributeTimezone() != null && !reportReq.getAttributeTimezone().equals("")) 
    {
      xmlBuffer.append("<TIMEZONE>");
      xmlBuffer.append(XMLUtils.escapeXML(reportReq.getAttributeTimezone()));
      xmlBuffer.append("</TIMEZONE>");
    } 
    if(reportReq.getAttributeCalendar() != null && !reportReq.getAttributeCalendar().equals("")) 
    {
      xmlBuffer.append("<CALENDAR>");
      xmlBuffer.append(XMLUtils.escapeXML(reportReq.getAttributeCalendar()));
      xmlBuffer.append("</CALENDAR>");
    }     
    xmlBuffer.append("<SAVE_OUTPUT>");
    if(scheduleReq.isSaveOutputOption()) 
    {
      xmlBuffer.append("true");
    } 
    else 
    {
      xmlBuffer.append("false");
    }
    xmlBuffer.append("</SAVE_OUTPUT>");
    
    xmlBuffer.append("<OUTPUT_NAME>");
    String jobName = null; 
    // The first email option's attachment name, when set, becomes the output name for every row,
    // whatever its channel.
    if(scheduleReq.getDeliveryChannels() != null)
        jobName = getEmailAttachmentName(scheduleReq);
    if(jobName == null || jobName.isEmpty())
    {
        // idx is a copy of the caller's value, so each call starts from the same number. With idx
        // 0 and job name "Sales", every row is named "Sales0-Document-1", and a null job name
        // yields "null0-Document-1".
        jobName = scheduleReq.getUserJobName()+ (idx++)+"-Document-"+(idx++);     
    }else
        Logger.log("ScheduleServiceImpl::fillInReportRequestKeys: Attachment name is "+jobName,1);
    xmlBuffer.append(XMLUtils.escapeXML(jobName));
    xmlBuffer.append("</OUTPUT_NAME>");
    return xmlBuffer;
  }

  /**
   * Relies on the caller having checked getDeliveryChannels for null; returns null when there are
   * no email options.
   */
  private String getEmailAttachmentName(ScheduleRequest scheduleReq) {
      String jobName = null;
      if (scheduleReq.getDeliveryChannels().getEmailOptions() != null &&
                  scheduleReq.getDeliveryChannels().getEmailOptions().length > 0 )
              jobName = scheduleReq.getDeliveryChannels().getEmailOptions()[0].getEmailAttachmentName();
      return jobName;
  }


  /**
   * Returns true whenever deletion completes; any exception, checked or unchecked, is logged and
   * wrapped.
   */
  public boolean deleteSchedule(String jobInstanceID)
      throws InvalidParametersException, OperationFailedException
  {
    Logger.log("ScheduleServiceImpl::deleteSchedule Service BEGIN", 1);
    boolean bRet = false;
    try
    {
      requestProc.deleteScheduledRequest(jobInstanceID);
      bRet = true;
      return bRet;
    }
    catch(Exception e)
    {
      Logger.log(e, 5);
      throw new OperationFailedException("ScheduleServiceImpl::deleteSchedule failure due to: " + e.getLocalizedMessage());
    }
  }

  /**
   * Uses the same wrapping as deleteSchedule: true on completion, and any exception is logged and
   * wrapped.
   */
  public boolean resumeSchedule(String jobInstanceID)
      throws InvalidParametersException, OperationFailedException
  {
    Logger.log("ScheduleServiceImpl::resumeSchedule Service BEGIN", 1);
    boolean bRet = false;
    try
    {
      requestProc.resumeScheduledRequest(jobInstanceID);
      bRet = true;
      return bRet;
    }
    catch(Exception e)
    {
      Logger.log(e, 5);
      throw new OperationFailedException("ScheduleServiceImpl::resumeSchedule failure due to: " + e.getLocalizedMessage());
    }
  }

  /**
   * Uses the same wrapping, but unlike delete and resume it writes no BEGIN log entry.
   */
  public boolean suspendSchedule(String jobInstanceID)
      throws InvalidParametersException, OperationFailedException
  {
    boolean bRet = false;
    try
    {
      requestProc.suspendScheduledRequest(jobInstanceID);
      bRet = true;
      return bRet;
    }
    catch(Exception e)
    {
      Logger.log(e, 5);
      throw new OperationFailedException("ScheduleServiceImpl::suspendSchedule failure due to: " + e.getLocalizedMessage());
    }
  }

  /**
   * Get the WCC Security Groups information
   * @param: wccServer wcc server to collect security groups
   * @return Vector of Security Group names.
   * @throws OperationFailedException
   */
  public Vector<String> getSecurityGroups(String wccServer)
    throws OperationFailedException
  {
    // Server settings are looked up by name with channel type "wcc", and the connection is built
    // from their uri, d_username and d_password_wcc entries. Failures in either step are wrapped
    // with the server name but not logged.
    Hashtable serverProps = null;
    Vector<String> securityGrps;
    try
    {
      serverProps =
        DeliveryConfigLoader.getConfig().getServerProperties(wccServer, "wcc");
      securityGrps = null ;
    }
    catch(DeliveryException e)
    {
      throw new OperationFailedException("PublicReportService::getSecurityGroups for wccServer ["+wccServer+"]" +
					 " Failure: Due to "+e);
    }
    
     //Retrieve all Security Group names
    try
    {
      WCCConnection c = new WCCConnection(
        (String)serverProps.get("uri"),
        (String)serverProps.get("d_username"),
        (String)serverProps.get("d_password_wcc"));
      securityGrps = c.getSecurityGroups();
    }
    catch(Exception e)
    {
      throw new OperationFailedException("PublicReportService::getSecurityGroups for wccServer ["+wccServer+"]" +
          " Failure: Due to "+e);
    }

    return securityGrps;
  }

  /**
   * Cancel a scheduled job
   *
   * @param  jobInstanceID the scheduled job instance ID
   * @return String The result of the cancel job request
   */
  public String cancelSchedule(String jobInstanceID)
      throws InvalidParametersException, OperationFailedException
  {
    // The cancel result string is returned as it is; on failure only the exception's plain message
    // is kept.
    String status = null;
    try
    {
      status = requestProc.cancelScheduledRequest(jobInstanceID);
      return status;
    }
    catch(Exception e)
    {
      Logger.log(e, 5);
      throw new OperationFailedException(e.getMessage());
    }
  }

  /**
   * Calls SawUtil.clearSessionId for the current principal and logs out the given session. Each
   * step is skipped when its object is null, and the result is always true.
   */
  public boolean clearSession(ServerSession sess) 
  {
    XDOPrincipal user = (XDOPrincipal) GlobalUser.get(); 
    if(user != null) 
    {
      SawUtil.clearSessionId(user);
    }
    if(sess != null) 
    {
      sess.logout();
    }
    return true;
  }
  
  /**
   * Returns the instance IDs reported for a submitted job; any failure is logged and wrapped.
   */
  public String[] getAllJobInstanceIDs(String submittedJobId)
        throws AccessDeniedException, InvalidParametersException, OperationFailedException
  {
    String[] instanceIds = null;
    try
    {
      instanceIds = requestProc.getAllJobInstanceIDs(submittedJobId);
      return instanceIds;
    }
    catch(Exception e)
    {
      Logger.log(e, 5);
      throw new OperationFailedException("ScheduleServiceImpl::getAllJobInstanceIDs failed due" +
            " to: " + e.getLocalizedMessage());
    }
  }


  /**
   * Maps a scheduler job record to the service JobInfo. For the bursting, deleted and shared
   * flags, 'Y' becomes true and any other character false, with shared mapped to isPublic. Job
   * type and status pass through the util translations, and null input returns null.
   */
  private JobInfo transformJobInfo(XmlpSchedJobInfo jobInfo)
  {
    if(jobInfo == null) return null;
    JobInfo retJobInfo = new JobInfo();
    
    if(jobInfo.getBursting().charValue()=='Y')
      retJobInfo.setBurstingJob(true);
    else
      retJobInfo.setBurstingJob(false);
    
    retJobInfo.setCreated(jobInfo.getCreated());
    
    if(jobInfo.getDeleted().charValue() == 'Y')
      retJobInfo.setDeleted(true);
    else
      retJobInfo.setDeleted(false);
    
    retJobInfo.setEndDate(jobInfo.getEndDate());
    retJobInfo.setInstanceId(jobInfo.getInstanceId());
    retJobInfo.setJobId(jobInfo.getJobId());
    retJobInfo.setJobType(util.translateJobType(jobInfo.getJobType()));
    retJobInfo.setLastUpdated(jobInfo.getLastUpdated());
    retJobInfo.setOwner(jobInfo.getOwner());
    retJobInfo.setParentJobId(jobInfo.getParentJobId());
    retJobInfo.setReportUrl(jobInfo.getReportUrl());
    
    if(jobInfo.getSharedOption().charValue() == 'Y')
      retJobInfo.setIsPublic(true);
    else
      retJobInfo.setIsPublic(false);
    
    retJobInfo.setStartDate(jobInfo.getStartDate());
    retJobInfo.setStatus(util.translateJobStatus(jobInfo.getStatus()));
    retJobInfo.setStatusDetail(jobInfo.getStatusDetail());
    retJobInfo.setUserJobName(jobInfo.getUserJobName());

    return retJobInfo;
  }

  /**
   * Maps an output record, parsing its stored output parameters to fill in the template name and
   * bursting key value. If the value is not stored, is_bursting is "true" ignoring case and
   * BURSTING_KEY is non-empty, it is fetched from requestProc by output ID. A failure there aborts
   * with OperationFailedException.
   */
  private JobOutput transformXMLPSchedOutput(XmlpSchedOutput jobOutput)
      throws OperationFailedException
  {
    if(jobOutput == null) return null;
    JobOutput retJobOutput = new JobOutput();
    
    retJobOutput.setCreated(jobOutput.getCreated());
    
    if(jobOutput.getDeleted().charValue()=='Y')
      retJobOutput.setDeleted(true);
    else
      retJobOutput.setDeleted(false);
      
   if(jobOutput.getDocumentDataAvailable().charValue() == 'Y')
      retJobOutput.setDocumentDataAvailable(true);
    else
      retJobOutput.setDocumentDataAvailable(false);
    
   if(jobOutput.getDocumentDataAvailable().charValue() == 'Y')
      retJobOutput.setDocumentDataAvailable(true);
    else
      retJobOutput.setDocumentDataAvailable(false); 
      
    retJobOutput.setDocumentDataContentType(jobOutput.getDocumentDataContentType());
    retJobOutput.setJobId(jobOutput.getJobId());
    retJobOutput.setJobName(jobOutput.getJobName());
    retJobOutput.setLastUpdated(jobOutput.getLastUpdated());
    retJobOutput.setOutputId(jobOutput.getOutputId());
    retJobOutput.setOutputName(jobOutput.getOutputName());
    
    // If the parameters are absent or unreadable, props is null and neither the template name nor
    // the burst key is set.
    byte[] outParams = jobOutput.getOutputParameters();
    Properties props = deserializeProperties(outParams);

    // Capture TemplateName and BurstingKeyValue
    if (props != null)
    {
      retJobOutput.setTemplateName(props.getProperty("TEMPLATE"));

      // look up the bursting key value when it isn't stored with the output
      String burstKeyValue = (String)props.get("BURSTING_KEY_VALUE");
      String isBursting = (String)props.get("is_bursting");

      if ("true".equalsIgnoreCase(isBursting)
          && burstKeyValue == null)
      {
       // only check further when isBursting is true
        String burstKey = (String)props.get("BURSTING_KEY");
        // get BurstKeyValue from jobInfo of the current output job id.
        if (burstKey != null && burstKey.length()>0)
        {
          try
          {
            burstKeyValue = requestProc.getBurstKeyValue(Long.toString(jobOutput.getOutputId().longValue()), burstKey);
          }
          catch (Exception pe)
          {
            pe.printStackTrace();
            Logger.log(pe, 5);
            throw new OperationFailedException("ScheduleReportService::JobOutputsList failure due to: " + pe.getLocalizedMessage());
          }
        }
      }
      // set BurstKeyValue for data list
      if (burstKeyValue ==null) burstKeyValue = "";
      // A missing value is sent as "", so outputs with parsed parameters always carry a non-null
      // burst key.
      retJobOutput.setBurstKey(burstKeyValue);  
    }

    retJobOutput.setStatus(util.translateJobStatus(jobOutput.getStatus()));
    retJobOutput.setStatusDetail(jobOutput.getStatusDetail());
    
    return retJobOutput;
  }

  
  /**
   * Copies only non-null fields, so absent values keep their JobOutputDelivery defaults. Status is
   * always translated, and status detail is copied even when null.
   */
  private JobOutputDelivery transformXMLPSchedDelivery (XmlpSchedDelivery jobDeliveryInfo)
  {  
    if(jobDeliveryInfo == null) return null;
    JobOutputDelivery retJobDelivery = new JobOutputDelivery();
    
    if(jobDeliveryInfo.getCreated() != null)
      retJobDelivery.setCreated(jobDeliveryInfo.getCreated());
    
    if(jobDeliveryInfo.getDeliveryId() != null)
      retJobDelivery.setDeliveryID(jobDeliveryInfo.getDeliveryId());
   
    if(jobDeliveryInfo.getDeliveryParameters() != null)
      retJobDelivery.setDeliveryParameters(jobDeliveryInfo.getDeliveryParameters());
    
    if(jobDeliveryInfo.getLastUpdated() != null)
      retJobDelivery.setLastUpdated(jobDeliveryInfo.getLastUpdated());
  
    if(jobDeliveryInfo.getOutputId() != null)
      retJobDelivery.setOutputID(jobDeliveryInfo.getOutputId());
    
    if(jobDeliveryInfo.getParentDeliveryId() != null)
      retJobDelivery.setParentDeliveryID(jobDeliveryInfo.getParentDeliveryId());
    
    retJobDelivery.setStatus(util.translateJobStatus(jobDeliveryInfo.getStatus()));
    
    retJobDelivery.setStatusDetail(jobDeliveryInfo.getStatusDetail());
    
    return retJobDelivery;
  }
   
  /**
   * Parses bytes in java.util.Properties text format, which the InputStream overload reads as ISO
   * 8859-1. Null or empty input, or an IOException while loading, returns null.
   */
  private Properties deserializeProperties(byte[] data) 
  {
    Properties pr = null;
    
    if(data != null && data.length > 0) 
    {
      java.io.ByteArrayInputStream in = null;
      try
      {
        if(data != null) 
        {
          in = new ByteArrayInputStream(data);
          pr = new Properties();
          pr.load(in);
          // The stream is closed and nulled on success so the finally block closes it only on the
          // error path; for a ByteArrayInputStream, close has no effect either way.
          in.close();
          in = null;
        }
      } 
      catch(java.io.IOException e) 
      {
        Logger.log(e, 5);
        return null;
      }
      finally 
      {
        if(in != null) 
        {
          try 
          {
            in.close();
            in = null;
          } 
          catch(Exception e) 
          {
            in = null;
          } 
        }
      }
    }  
    return pr; 
  }
}
