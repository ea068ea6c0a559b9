package oracle.xdo.webservice.v2.scheduler;

import oracle.xdo.common.log.Logger;
import oracle.xdo.server.ServerSession;
import oracle.xdo.webservice.exception.AccessDeniedException;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;
import oracle.xdo.webservice.v2.PublicReportServiceImpl;

/**
 * Web service facade over ScheduleServiceImpl. Each operation comes in two forms that call the
 * same impl method. One takes a user ID and password and opens a server session that lasts only
 * for that call. The other takes a session token and only validates it. A change to one form's
 * behaviour should be mirrored in its pair.
 */
public class ScheduleService {

	/**
	 * Created once per ScheduleService and shared by every call made on this instance, so any
	 * state it kept between calls would be seen by all of them.
	 */
	private ScheduleServiceImpl impl = null;
	/**
	 * Used in this class only for session handling: initSession and clearSession in the password
	 * forms, validateSession in the token forms. No report work goes through it here.
	 */
	private PublicReportServiceImpl reportSvc_impl = null;

	public ScheduleService()
	{
		// Both helpers are built eagerly, so if either constructor throws, the service itself
		// cannot be constructed.
		impl = new ScheduleServiceImpl();
		reportSvc_impl = new PublicReportServiceImpl();
	}


	/**
	 * This API allows caller to all scheduled job list 
	 *         
	 * @param filter            JobFilterProperties  filter criteria for scheduled job search
	 * @param beginIdx          int the index of request scheduled jobs to be returned 
	 * @param userID            String  user ID
	 * @param password          String  password
	 * @return                   JobInfosList
	 * @exception AccessDeniedException
	 * @exception InvalidParametersException
	 * @exception OperationFailedException
	 **/

	public JobInfosList getAllScheduledReport(JobFilterProperties filter,int beginIdx, String userID, String password)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::getAllScheduledReport Service BEGIN",
			1);
		// Opened before the try so that a failed login never reaches clearSession. If initSession
		// throws there is no session to end, and its exception goes straight to the caller.
		ServerSession sess = reportSvc_impl.initSession(userID, password);
		JobInfosList  infoLst = null;
		try
		{
			 // The opened session is not handed to impl here; it only brackets the call.
			 infoLst = impl.getAllScheduledReportInfo(filter, beginIdx);
		}
		finally
		{
			// Runs whether impl returns or throws, so every session opened above is ended on every
			// path. An exception from impl still propagates after this runs, and infoLst is then
			// never returned.
			reportSvc_impl.clearSession(sess);
		}

		// The initial null never reaches the caller through a failure, because an impl exception
		// leaves the method first. A null result can only come from impl itself.
		return infoLst;
	}

	/**
	 * This API allows caller to all scheduled job list 
	 *         
	 * @param filter            JobFilterProperties  filter criteria for scheduled job search
	 * @param beginIdx         int the index of request scheduled jobs to be returned 
	 * @param  bipSessionToken  String bip session token
	 * @return                   JobInfosList
	 * @exception AccessDeniedException
	 * @exception InvalidParametersException
	 * @exception OperationFailedException
	 **/
	public JobInfosList getAllScheduledReportInSession(JobFilterProperties filter,int beginIdx, String bipSessionToken)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::getAllScheduledReportInSession Service BEGIN",
			1);
		// Called for its check alone; the session it returns is discarded. Unlike the password
		// form, nothing here clears it, so the token's session is left as validation found it.
		reportSvc_impl.validateSession(bipSessionToken);
		JobInfosList  infoLst = null;
		// beginIdx is passed through unchecked, so any rule on its range is left to impl.
		infoLst = impl.getAllScheduledReportInfo(filter, beginIdx);

		return infoLst;
	}

	/**
	 * This API allows caller to get details of scheduled job of the report 
	 *         
	 * @param jobInstanceID            String  ID of scheduled job
	 * @param userID            String  user ID
	 * @param password            String  password
	 * @return                           Details of scheduled job
	 * @exception AccessDeniedException
	 * @exception InvalidParametersException
	 * @exception OperationFailedException
	 **/
	public JobDetail getScheduledJobInfo(String jobInstanceID, String userID, String password)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::getScheduledJobInfoInSession Service BEGIN",
			1);
		// Same bracket as the other password forms: the session is opened before the try, so a
		// login failure skips clearSession.
		ServerSession sess = reportSvc_impl.initSession(userID, password);
		JobDetail    info = null;
		try
		{
			info = impl.getScheduledReportDetail(jobInstanceID);
		}
		finally
		{
			// Ends the per-call session even when the lookup throws; info is returned only on
			// normal completion.
			reportSvc_impl.clearSession(sess);
		}

		return info;
	}

	/**
	 * This API allows caller to get the job instance IDs of a submitted job 
	 *         
	 * @param submittedJobId            String  ID of submitted job
	 * @param userID            String  user ID
	 * @param password            String  password
	 * @return                           IDs of the job instances
	 * @exception AccessDeniedException
	 * @exception InvalidParametersException
	 * @exception OperationFailedException
	 **/
	public String[] getAllJobInstanceIDs(String submittedJobId, String userID, String password)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::getAllJobInstanceIDs Service BEGIN",
			1);
		// A session is opened even though impl is given only the submitted job ID; the call runs
		// inside an authenticated session.
		ServerSession sess = reportSvc_impl.initSession(userID, password);
		String[]    jobInstanceIds = null;
		try
		{
			jobInstanceIds = impl.getAllJobInstanceIDs(submittedJobId);
		}
		finally
		{
			// Ends the session on every path; a null array is returned only if impl itself
			// produced one.
			reportSvc_impl.clearSession(sess);
		}

		return jobInstanceIds;
	}

	/**
	 * This API allows caller to get details of scheduled job of the report 
	 *         
	 * @param jobInstanceID            String  ID of scheduled job
	 * @param bipSessionToken String bip session token
	 * @return                           Details of scheduled job
	 * @exception AccessDeniedException
	 * @exception InvalidParametersException
	 * @exception OperationFailedException
	 **/
	public JobDetail getScheduledJobInfoInSession(String jobInstanceID, String bipSessionToken)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::getScheduledJobInfoInSession Service BEGIN",
				1);
		// The token is checked before any job data is read, so a rejected token never reaches
		// impl.
		reportSvc_impl.validateSession(bipSessionToken);
		return impl.getScheduledReportDetail(jobInstanceID);
	}

	/**
	 * This API allows caller to get status of a scheduled job of the report 
	 *         
	 * @param scheduledJobID            String  ID of scheduled job
	 * @param userID            String  user ID
	 * @param password            String  password
	 * @return         JobStatus          object containing the status
	 * @exception AccessDeniedException
	 * @exception InvalidParametersException
	 * @exception OperationFailedException
	 **/
	public JobStatus getScheduledReportStatus(String scheduledJobID, String userID, String password)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("PublicReportService::getScheduledReportStatus BEGIN",
			1);
		// The session must exist before the status lookup starts and is ended in the finally
		// below, whatever the lookup does.
		ServerSession sess = reportSvc_impl.initSession(userID, password);
		JobStatus status = null;
		try
		{
			status = impl.generateScheduledReportStatus(scheduledJobID);
		}
		finally
		{
			reportSvc_impl.clearSession(sess);
		}

		return status;
	}

	/**
	 * This API allows caller to get status of a scheduled job of the report 
	 *         
	 * @param scheduledJobID         String ID of scheduled job
	 * @param bipSessionToken        String bip session token
	 * @return         JobStatus          object containing the status 
	 * @exception AccessDeniedException
	 * @exception InvalidParametersException
	 * @exception OperationFailedException
	 **/
	public JobStatus getScheduledReportStatusInSession(String scheduledJobID, String bipSessionToken)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("PublicReportService::getScheduledReportStatusInSession BEGIN",
			1);

		// Validation comes first; the status lookup only runs once the token has been accepted.
		reportSvc_impl.validateSession(bipSessionToken);
		return impl.generateScheduledReportStatus(scheduledJobID);
	}

	/**
	 * This API allows caller to all scheduled job list which are completed
	 *         
	 * @param filter                JobFilterProperties filter criteria for scheduled job search
     * @param beginIdx       int the index of request scheduled jobs to be returned 
	 * @param userID            String  user ID
	 * @param password          String  password
	 * @return                   JobInfosList
	 * @exception AccessDeniedException
	 * @exception InvalidParametersException
	 * @exception OperationFailedException
	 **/

	public JobInfosList getAllScheduledReportHistory(JobFilterProperties filter,int beginIdx, String userID, String password)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::getAllScheduledReportHistory Service BEGIN",
			1);
       // Same open-then-try order as the other password forms, so a failed login never reaches
       // clearSession.
       ServerSession sess = reportSvc_impl.initSession(userID, password);
		JobInfosList  infoLst = null;
		try
		{
			// Uses the history lookup rather than getAllScheduledReportInfo; the filter and
			// beginIdx are passed through unchanged.
			infoLst = impl.getAllScheduledReportHistoryInfo(filter, beginIdx);
		}
		finally
		{
			reportSvc_impl.clearSession(sess);
		}

		return infoLst;
	}

	/**
	 * This API allows caller to all scheduled job list which are completed
	 *         
	 * @param filter                JobFilterProperties filter criteria for scheduled job search
     * @param beginIdx       int the index of request scheduled jobs to be returned 
	 * @param bipSessionToken        String bip session token
	 * @return                   JobInfosList
	 * @exception AccessDeniedException
	 * @exception InvalidParametersException
	 * @exception OperationFailedException
	 **/

	public JobInfosList getAllScheduledReportHistoryInSession(JobFilterProperties filter,int beginIdx, String bipSessionToken)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::getAllScheduledReportHistoryInSession Service BEGIN",
			1);
		// The validated session is discarded and not cleared, as in the other token forms.
		reportSvc_impl.validateSession(bipSessionToken);
		JobInfosList  infoLst = null;
		infoLst = impl.getAllScheduledReportHistoryInfo(filter, beginIdx);

		return infoLst;
	}

	/**
	 * This API allows caller to get details of scheduled report outputs  
	 *         
	 * @param jobInstanceID            String  ID of scheduled job
	 * @param userID            String  user ID
	 * @param password            String  password
	 * @return                           details of scheduled report outputs 
	 * @exception AccessDeniedException
	 * @exception InvalidParametersException
	 * @exception OperationFailedException
	 **/
	public JobOutputsList getScheduledReportOutputInfo(String jobInstanceID, String userID, String password)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::getScheduledReportOutputInfo Service BEGIN",
			1);
        // Opened before the try; the finally below ends it even if impl throws.
        ServerSession sess = reportSvc_impl.initSession(userID, password);
		JobOutputsList    jobLst = null;
		try
		{
			jobLst = impl.getScheduledReportOutputInfo(jobInstanceID);
		}
		finally
		{
			reportSvc_impl.clearSession(sess);
		}

		return jobLst;
	}

	/**
	 * This API allows caller to get details of scheduled report outputs  
	 *         
	 * @param jobInstanceID            String  ID of scheduled job
	 * @param bipSessionToken   String bip session token
	 * @return                           details of scheduled report outputs 
	 * @exception AccessDeniedException
	 * @exception InvalidParametersException
	 * @exception OperationFailedException
	 **/
	public JobOutputsList getScheduledReportOutputInfoInSession(String jobInstanceID, String bipSessionToken)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::getScheduledReportOutputInfoInSession Service BEGIN",
			1);
		// The token is validated before the output lookup and the session is not cleared
		// afterwards.
		reportSvc_impl.validateSession(bipSessionToken);
		return impl.getScheduledReportOutputInfo(jobInstanceID);
	}

	/**
	 * This API allows caller to get document output data 
	 *         
	 * @param jobOutputID            String   ID of scheduled job output 
	 * @param userID            String  user ID
	 * @param password            String  password
	 * @return                    byte[]   scheduled report output data 
	 * @exception AccessDeniedException
	 * @exception InvalidParametersException
	 * @exception OperationFailedException
	 **/
	public byte[] getDocumentData(String jobOutputID, String userID, String password)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::getDocumentData Service BEGIN",
			1);
        // Opened before the try, so an authentication failure leaves no session behind and skips
        // clearSession.
        ServerSession sess = reportSvc_impl.initSession(userID, password);
		byte[] bytes = null;
		try
		{
			// The document bytes are read while the per-call session is still open; it is ended
			// only after impl returns or throws.
			bytes = impl.getDocumentData(jobOutputID);
		}
		finally
		{
			reportSvc_impl.clearSession(sess);
		}

		return bytes;
	}

	/**
	 * This API allows caller to get document output data 
	 *         
	 * @param jobOutputID            String   ID of scheduled job output 
	 * @param bipSessionToken   String bip session token
	 * @return                    byte[]   scheduled report output data 
	 * @exception AccessDeniedException
	 * @exception InvalidParametersException
	 * @exception OperationFailedException
	 **/
	public byte[] getDocumentDataInSession(String jobOutputID, String bipSessionToken)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::getDocumentDataInSession Service BEGIN",
			1);

		// Validation must come before the read, because impl gets only the output ID and no
		// session.
		reportSvc_impl.validateSession(bipSessionToken);
		return impl.getDocumentData(jobOutputID);
	}

	/**
	 * This API allows caller to get document output data 
	 *         
	 * @param jobOutputID       String    ID of scheduled job output 
	 * @param userID            String  user ID
	 * @param password            String  password
	 * @return                   String
	 * @exception AccessDeniedException
	 * @exception InvalidParametersException
	 * @exception OperationFailedException
	 **/
	public String downloadDocumentData(String jobOutputID, String userID, String password)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::downloadDocumentData Service BEGIN",
			1);
		// Same bracket as getDocumentData; only the return type and the impl method differ.
		ServerSession sess = reportSvc_impl.initSession(userID, password);
		String  str=null;
		try
		{
			str = impl.downloadDocumentData(jobOutputID);
		}
		finally
		{
			reportSvc_impl.clearSession(sess);
		}

		return str;
	}

	/**
	 * This API allows caller to get document output data 
	 *         
	 * @param jobOutputID             String    ID of scheduled job output 
	 * @param bipSessionToken  String ID of BIP session
	 * @return                   String
	 * @exception AccessDeniedException
	 * @exception InvalidParametersException
	 * @exception OperationFailedException
	 **/
	public String downloadDocumentDataInSession(String jobOutputID, String bipSessionToken)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::downloadDocumentDataInSession Service BEGIN",
			1);
		// Validation comes first; the result of impl is returned as is, including a null.
		reportSvc_impl.validateSession(bipSessionToken);
		return impl.downloadDocumentData(jobOutputID);
	}

	/**
	 * This API allows caller to get document xml data 
	 *         
	 * @param jobInstanceID          String ID of instance job name 
	 * @param userID            String  user ID
	 * @param password           String  password
	 * @return           byte[]   job xml data
	 * @exception AccessDeniedException
	 * @exception InvalidParametersException
	 * @exception OperationFailedException
	 **/
	public byte[] getXMLData(String jobInstanceID, String userID, String password)
			throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::getXMLData Service BEGIN",
			1);
		// Opened before the try; ended in the finally below whatever getXMLData does.
		ServerSession sess = reportSvc_impl.initSession(userID, password);
		byte[] bytes = null;
		try
		{
			bytes = impl.getXMLData(jobInstanceID);
		}
		finally
		{
			reportSvc_impl.clearSession(sess);
		}

		return bytes;
	}

	/**
	 * This API allows caller to get document xml data 
	 *         
	 * @param jobInstanceID          String ID of instance job name 
	 * @param bipSessionToken          String ID of BIP session
	 * @return           byte[]   job xml data
	 * @exception AccessDeniedException
	 * @exception InvalidParametersException
	 * @exception OperationFailedException
	 **/
	public byte[] getXMLDataInSession(String jobInstanceID, String bipSessionToken)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::getXMLDataInSession Service BEGIN",
			1);

		// Token validation precedes the read; the session is left in place afterwards.
		reportSvc_impl.validateSession(bipSessionToken);
		return impl.getXMLData(jobInstanceID);
	}

	/**
	 * This API allows caller to get document xml data 
	 *         
	 * @param jobInstanceID          String ID of instance job name 
	 * @param userID            String  user ID
	 * @param password           String  password

	 * @return           String
	 * @exception AccessDeniedException
	 * @exception InvalidParametersException
	 * @exception OperationFailedException
	 **/
	public String downloadXMLData(String jobInstanceID, String userID, String password)
			throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::downloadXMLData Service BEGIN",
			1);
		// Same per-call session bracket as the other password forms.
		ServerSession sess = reportSvc_impl.initSession(userID, password);
		String str = null;
		try
		{
			str = impl.downloadXMLData(jobInstanceID);
		}
		finally
		{
			reportSvc_impl.clearSession(sess);
		}

		return str;
	}

	/**
	 * This API allows caller to get document xml data 
	 *         
	 * @param jobInstanceID          String ID of instance job name 
	 * @param bipSessionToken          String bip session token
	 * @return           String
	 * @exception AccessDeniedException
	 * @exception InvalidParametersException
	 * @exception OperationFailedException
	 **/
	public String downloadXMLDataInSession(String jobInstanceID, String bipSessionToken)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::downloadXMLDataInSession Service BEGIN",
			1);

		// Validation comes first; impl receives only the instance ID.
		reportSvc_impl.validateSession(bipSessionToken);
		return impl.downloadXMLData(jobInstanceID);
	}

	/**
	 * This API allows caller to resend scheduled report 
	 *         
	 * @param outputJobID            String     
	 * @param userID          String
	 * @param password            String  password
	 * @return                    boolean 
	 * @exception AccessDeniedException
	 * @exception InvalidParametersException
	 * @exception OperationFailedException
	 **/
	public boolean resendScheduledReport(String outputJobID, String userID, String password)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::resendScheduledReport Service BEGIN",
			1);
		ServerSession sess = reportSvc_impl.initSession(userID, password);
		// false is only the starting value. A failing impl throws rather than returning, so any
		// false seen by the caller comes from impl.
		boolean   bStatus = false;
		try
		{
			bStatus = impl.resendScheduledReport(outputJobID);
		}
		finally
		{
			// Ends the session after the resend attempt, whether it succeeded, returned false or
			// threw.
			reportSvc_impl.clearSession(sess);
		}

		return bStatus;
	}

	/**
	 * This API allows caller to resend scheduled report 
	 *         
	 * @param outputJobID            String     
	 * @param bipSessionToken          String bip session token
	 * @return                    boolean 
	 * @exception AccessDeniedException
	 * @exception InvalidParametersException
	 * @exception OperationFailedException
	 **/
	public boolean resendScheduledReportInSession(String outputJobID, String bipSessionToken)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::resendScheduledReportInSession Service BEGIN",
			1);

		// Validation must pass before the resend is attempted; the session is not cleared
		// afterwards.
		reportSvc_impl.validateSession(bipSessionToken);
		return impl.resendScheduledReport(outputJobID);
	}

	/**
	 * This API allows caller to delete job history
	 *         
	 * @param instanceJobID            String     
	 * @param userID          String
	 * @param password            String  password
	 * @return                    boolean 
	 * @exception AccessDeniedException
	 * @exception InvalidParametersException
	 * @exception OperationFailedException
	 **/
	public boolean deleteJobHistory(String instanceJobID, String userID, String password)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::deleteJobHistory Service BEGIN",
			1);
		ServerSession sess = reportSvc_impl.initSession(userID, password);
		// As in resendScheduledReport, a false result always comes from impl; failures arrive as
		// exceptions.
		boolean   bStatus = false;
		try
		{
			// The delete runs inside the per-call session opened above, which the finally ends on
			// every path.
			bStatus = impl.deleteJobHistory(instanceJobID);
		}
		finally
		{
			reportSvc_impl.clearSession(sess);
		}

		return bStatus;
	}

	/**
	 * This API allows caller to delete job history
	 *         
	 * @param instanceJobID            String     
	 * @param bipSessionToken          String bip session token
	 * @return                    boolean 
	 * @exception AccessDeniedException
	 * @exception InvalidParametersException
	 * @exception OperationFailedException
	 **/
	public boolean deleteJobHistoryInSession(String instanceJobID, String bipSessionToken)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::deleteJobHistoryInSession Service BEGIN",
			1);

		// The token is validated before anything is deleted.
		reportSvc_impl.validateSession(bipSessionToken);
		return impl.deleteJobHistory(instanceJobID);
	}

	/**
	 * This API allows caller to purge job history
	 *         
	 * @param instanceJobID            String     
	 * @param userID                     The user Name 
	 * @param password                   The password
	 * @return                    boolean 
	 * @exception AccessDeniedException
	 * @exception InvalidParametersException
	 * @exception OperationFailedException
	 **/
	public boolean purgeJobHistory(String instanceJobID, String userID, String password)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::purgeJobHistory Service BEGIN",
			1);
		ServerSession sess = reportSvc_impl.initSession(userID, password);
		// A false result can only come from impl; the initial value is never returned on a
		// failure.
		boolean   bStatus = false;
		try
		{
			bStatus = impl.purgeJobHistory(instanceJobID);
		}
		finally
		{
			reportSvc_impl.clearSession(sess);
		}

		return bStatus;
	}

	/**
	 * This API allows caller to purge job history
	 *         
	 * @param instanceJobID            String     
	 * @param bipSessionToken          String bip session token
	 * @return                    boolean 
	 * @exception AccessDeniedException
	 * @exception InvalidParametersException
	 * @exception OperationFailedException
	 **/
	public boolean purgeJobHistoryInSession(String instanceJobID, String bipSessionToken)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::purgeJobHistoryInSession Service BEGIN",
			1);

		// The token is validated before the purge runs, and the session is not cleared afterwards.
		reportSvc_impl.validateSession(bipSessionToken);
		return impl.purgeJobHistory(instanceJobID);
	}

	/**
	 * This API allows caller to get details of scheduled report delivery 
	 *         
	 * @param jobOutputID        String    ID of scheduled job output
	 * @param userID            String  user ID
	 * @param password            String  password
	 * @return                                 details of scheduled report delivery 
	 * @exception AccessDeniedException
	 * @exception InvalidParametersException
	 * @exception OperationFailedException
	 **/
	public JobOutputDeliverysList getScheduledReportDeliveryInfo(String jobOutputID, String userID, String password)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::getScheduledReportDeliveryInfo Service BEGIN",
			1);
		// Opened before the try; ended in the finally below even if the delivery lookup throws.
		ServerSession sess = reportSvc_impl.initSession(userID, password);
		JobOutputDeliverysList  lst = null;
		try
		{
			lst = impl.getScheduledReportDeliveryInfo(jobOutputID);
		}
		finally
		{
			reportSvc_impl.clearSession(sess);
		}

		return lst;
	}

	/**
	 * This API allows caller to get details of scheduled report delivery 
	 *         
	 * @param jobOutputID        String    ID of scheduled job output
	 * @param bipSessionToken   String bip session token
	 * @return                                 details of scheduled report delivery 
	 * @exception AccessDeniedException
	 * @exception InvalidParametersException
	 * @exception OperationFailedException
	 **/
	public JobOutputDeliverysList getScheduledReportDeliveryInfoInSession(String jobOutputID, String bipSessionToken)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::getScheduledReportDeliveryInfoInSession Service BEGIN",
			1);

		// Validation comes first; impl receives only the output ID.
		reportSvc_impl.validateSession(bipSessionToken);
		return impl.getScheduledReportDeliveryInfo(jobOutputID);
	}

	/**
     * This API allows caller to schedule report
     *         
     * @param scheduleRequest            ScheduleRequest     
     * @param userID                      The user Name  
     * @param password            String  password
     * @return                           String 
     * @exception AccessDeniedException
     * @exception InvalidParametersException
     * @exception OperationFailedException
     **/
	public String scheduleReport( ScheduleRequest scheduleRequest,String userID, String password)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::scheduleReport BEGIN",
			1);
		// This is the only password form whose impl call is handed the session itself, so sess
		// must stay open until scheduleReport returns. That is why clearSession sits in the
		// finally and not before the call.
		ServerSession sess = reportSvc_impl.initSession(userID, password);
		String  jobID=null;
		try
		{
			// impl receives the live session opened above; it is still open during this call and
			// ended only after it.
			jobID = impl.scheduleReport(sess, scheduleRequest);
		}
		finally
		{
			reportSvc_impl.clearSession(sess);
		}

		// Only reached when impl returns normally; on a failure the exception leaves through the
		// finally and no job ID is returned.
		return jobID;
	}

	/**
     * This API allows caller to schedule report
     *         
     * @param scheduleRequest            ScheduleRequest     
     * @param bipSessionToken            String bip session token
     * @return                           String 
     * @exception AccessDeniedException
     * @exception InvalidParametersException
     * @exception OperationFailedException
     **/
	public String scheduleReportInSession( ScheduleRequest scheduleRequest,String bipSessionToken)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::scheduleReport BEGIN",
			1);

		// Unlike the other token forms, the validated session is kept and passed to impl, because
		// scheduleReport needs a session in both forms. It is not cleared here.
		ServerSession sess = reportSvc_impl.validateSession(bipSessionToken);
		return impl.scheduleReport(sess, scheduleRequest);
	}

	/**
     * This API allows caller to delete schedule report
     *         
     * @param jobInstanceID        String ID of job inistance
     * @param userID            String  user ID
     * @param password          String    password
     * @return                              boolean 
     * @exception AccessDeniedException
     * @exception InvalidParametersException
     * @exception OperationFailedException
     **/
	public boolean deleteSchedule(String jobInstanceID, String userID, String password)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::deleteScheduleInSession Service BEGIN",
			1);

		// Opened before the try, so a failed login skips both the delete and clearSession.
		ServerSession sess = reportSvc_impl.initSession(userID, password);
		boolean  bStatus = false;
		try
		{
			// A false result comes from impl; exceptions propagate after the session is ended.
			bStatus = impl.deleteSchedule(jobInstanceID);
		}
		finally
		{
			reportSvc_impl.clearSession(sess);
		}

		return bStatus;
	}

	/**
     * This API allows caller to delete schedule report
     *         
     * @param jobInstanceID         String ID of job inistance
     * @param bipSessionToken         String ID of BIP session
     * @return                              boolean 
     * @exception AccessDeniedException
     * @exception InvalidParametersException
     * @exception OperationFailedException
     **/
	public boolean deleteScheduleInSession(String jobInstanceID, String bipSessionToken)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::deleteScheduleInSession Service BEGIN",
			1);

		// The token is validated before the schedule is deleted.
		reportSvc_impl.validateSession(bipSessionToken);
		return impl.deleteSchedule(jobInstanceID);
	}

	/**
     * This API allows caller to resume report scheduled job
     *         
     * @param jobInstanceID     String ID of job inistance
     * @param userID            String  user ID
     * @param password          String    password
     * @return                              boolean 
     * @exception AccessDeniedException
     * @exception InvalidParametersException
     * @exception OperationFailedException
     **/
	public boolean resumeSchedule(String jobInstanceID, String userID, String password)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::resumeSchedule Service BEGIN",
			1);
		// Same open-then-try order as the other password forms.
		ServerSession sess = reportSvc_impl.initSession(userID, password);
		boolean  bStatus = false;
		try
		{
			// The resume runs inside the per-call session, which the finally ends on every path.
			bStatus = impl.resumeSchedule(jobInstanceID);
		}
		finally
		{
			reportSvc_impl.clearSession(sess);
		}

		return bStatus;
	}

	/**
     * This API allows caller to resume report scheduled job
     *         
     * @param jobInstanceID         String ID of job inistance
     * @param bipSessionToken         String ID of BIP session
     * @return                              boolean 
     * @exception AccessDeniedException
     * @exception InvalidParametersException
     * @exception OperationFailedException
     **/
	public boolean resumeScheduleInSession(String jobInstanceID, String bipSessionToken)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::resumeScheduleInSession Service BEGIN",
			1);
		// Validation comes first; the session is not cleared afterwards.
		reportSvc_impl.validateSession(bipSessionToken);
		return impl.resumeSchedule(jobInstanceID);
	}

	/**
     * This API allows caller to suspend report scheduled job
     *         
     * @param jobInstanceID     String ID of job inistance
     * @param userID            String  user ID
     * @param password          String    password
     * @return                              boolean 
     * @exception AccessDeniedException
     * @exception InvalidParametersException
     * @exception OperationFailedException
     **/
	public boolean suspendSchedule(String jobInstanceID, String userID, String password)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::suspendSchedule Service BEGIN",
			1);
		// Opened before the try; ended in the finally below even if the suspend throws.
		ServerSession sess = reportSvc_impl.initSession(userID, password);
		boolean  bStatus = false;
		try
		{
			bStatus = impl.suspendSchedule(jobInstanceID);
		}
		finally
		{
			reportSvc_impl.clearSession(sess);
		}

		return bStatus;
	}

	/**
     * This API allows caller to suspend the scehduled report job
     *         
     * @param jobInstanceID     String ID of job inistance
     * @param bipSessionToken   String ID of BIP session
     * @return    boolean 
     * @exception AccessDeniedException
     * @exception InvalidParametersException
     * @exception OperationFailedException
     **/
	public boolean suspendScheduleInSession(String jobInstanceID, String bipSessionToken)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::suspendScheduleInSession Service BEGIN",
			1);
		// The token is validated before the suspend is attempted.
		reportSvc_impl.validateSession(bipSessionToken);
		return impl.suspendSchedule(jobInstanceID);
	}

	/**
     * This API allows caller to cancel the scheduled report
     *         
     * @param jobInstanceID             String ID of job inistance
     * @param userID            String  user ID
     * @param password            String  password
     * @return    String 
     * @exception AccessDeniedException
     * @exception InvalidParametersException
     * @exception OperationFailedException
     **/
	public String cancelSchedule(String jobInstanceID, String userID, String password)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::cancelSchedule Service BEGIN",
			1);
		// Same per-call session bracket; the String result is returned only on normal completion.
		ServerSession sess = reportSvc_impl.initSession(userID, password);
		String  jobID = null;
		try
		{
			// The value returned by impl is passed back unchanged; nothing here checks it or reads
			// it.
			jobID = impl.cancelSchedule(jobInstanceID);
		}
		finally
		{
			reportSvc_impl.clearSession(sess);
		}

		return jobID;
	}

	/**
     * This API allows caller to cancel the scheduled report
     *         
     * @param jobInstanceID         String ID of job inistance
     * @param bipSessionToken        String ID of BIP session
     * @return    String 
     * @exception AccessDeniedException
     * @exception InvalidParametersException
     * @exception OperationFailedException
     **/
	public String cancelScheduleInSession(String jobInstanceID, String bipSessionToken)
		throws AccessDeniedException, InvalidParametersException, OperationFailedException
	{
		Logger.log("ScheduleService::cancelScheduleInSession Service BEGIN",
			1);
		// Validation precedes the cancel, and the session is left in place afterwards.
		reportSvc_impl.validateSession(bipSessionToken);
		return impl.cancelSchedule(jobInstanceID);
	}

	/**
     * This API allows caller to get delivery service definitions
     *         
     * @param userID            String  user ID
     * @param password            String  password
     * @return                    DeliveryServiceDefinition object 
     * @exception AccessDeniedException
     **/
	public DeliveryServiceDefinition getDeliveryServiceDefinition( String userID, String password)
		throws AccessDeniedException
	{
		// This pair declares only AccessDeniedException. Whatever else the session calls or
		// generateDeliveryServiceDefinition throw must be unchecked.
		Logger.log("ScheduleService::getDeliveryServiceDefinition Service BEGIN",
			1);
		// Opened before the try, so a rejected login goes to the caller without reaching
		// clearSession.
		ServerSession sess = reportSvc_impl.initSession(userID, password);
		DeliveryServiceDefinition def = null;
		try
		{
			// The definition is built without any argument from the caller; the session only
			// brackets the call.
			def = impl.generateDeliveryServiceDefinition();
		}
		finally
		{
			reportSvc_impl.clearSession(sess);
		}

		return def;
	}

	/**
     * This API allows caller to get delivery service definitions
     *         
     * @param  bipSessionToken        String bip session token
     * @return                    DeliveryServiceDefinition object 
     * @exception AccessDeniedException
     **/
	public DeliveryServiceDefinition getDeliveryServiceDefinitionInSession(String bipSessionToken )
		throws AccessDeniedException
	{
		Logger.log("ScheduleService::getDeliveryServiceDefinitionInSession Service BEGIN",
			1);
		// The validated session is discarded; the definition does not depend on it here.
		reportSvc_impl.validateSession(bipSessionToken);
		return impl.generateDeliveryServiceDefinition();
	}

	/**
     * This API allows caller to deliver report
     *         
     * @param  deliveryRequest             DeliveryRequest     
     * @param userID            String  user ID
     * @param password                       The password
     * @return                               String 
     * @exception AccessDeniedException
     * @exception InvalidParametersException
     * @exception OperationFailedException
     **/
	public String deliveryService( DeliveryRequest deliveryRequest, String userID, String password)
		throws AccessDeniedException,  OperationFailedException, InvalidParametersException
	{
		Logger.log("ScheduleService::deliveryService BEGIN",
			1);
		// Opened before the try; the finally below ends it whether the delivery succeeds or
		// throws.
		ServerSession sess = reportSvc_impl.initSession(userID, password);
		String  deliveryID=null;
		try
		{
			// impl receives only the request, not the session, so the session here only brackets
			// the delivery.
			deliveryID = impl.deliveryDocument(deliveryRequest);
		}
		finally
		{
			reportSvc_impl.clearSession(sess);
		}

		return deliveryID;
	}

	/**
     * This API allows caller to deliver report
     *         
     * @param  deliveryRequest             DeliveryRequest     
     * @param bipSessionToken              String bip session token
     * @return                              String 
     * @exception AccessDeniedException
     * @exception InvalidParametersException
     * @exception OperationFailedException
     **/
	public String deliveryServiceInSession( DeliveryRequest deliveryRequest, String bipSessionToken)
		throws AccessDeniedException, OperationFailedException, InvalidParametersException
	{
		Logger.log("ScheduleService::deliveryServiceInSession BEGIN",
			1);

		// The token is validated before anything is delivered, and the session is not cleared
		// afterwards.
		reportSvc_impl.validateSession(bipSessionToken);
		return impl.deliveryDocument(deliveryRequest);
	}

}
