/*
 * Connects the scheduling service interface to the ESS runtime. It submits one-time and recurring
 * requests, holds, releases, cancels and edits them, reads their states, and lists job records
 * from the history store. Most user-facing operations first get a JPS ActionExecutor for the
 * current user by running SubjectExceptionAction under doPrivileged. They then run one of the
 * inner PrivilegedExceptionAction classes through that executor, and each action opens its own
 * runtime handle and closes it in finally. After a submit, the ESS request id is written as the
 * schedule context of the job record, and getStatuses later matches ESS ids to job records through
 * that field.
 */
package oracle.xdo.service.scheduling.impl.ess;

import java.lang.management.ManagementFactory;
import java.security.AccessControlContext;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;

import oracle.as.scheduler.Filter;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.RequestDetail;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RuntimeService;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.State;
import oracle.security.jps.internal.api.runtime.ActionExecutor;
import oracle.security.jps.internal.api.runtime.SubjectSecurity;
import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.admin.SchedulerAdminWrapper;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.service.scheduling.FilterInfo;
import oracle.xdo.service.scheduling.Recurrence;
import oracle.xdo.service.scheduling.SchedulingException;
import oracle.xdo.service.scheduling.SchedulingService;
import oracle.xdo.service.scheduling.Status;
import oracle.xdo.service.scheduling.impl.quartz.StatusImpl;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.scheduler.DataHandler;
import oracle.xdo.servlet.scheduler.DataHandlerFactory;
import oracle.xdo.servlet.scheduler.DataList;
import oracle.xdo.servlet.scheduler.JobInfo;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.scheduler.toplink.ToplinkExpressionUtil;
import oracle.xdo.servlet.scheduler.toplink.XmlpSchedJobInfo;
import oracle.xdo.servlet.security.SecurityUtil;
import oracle.xdo.servlet.security.XDOPrincipal;

/*************************
 *EssSchedulingServiceImpl is an implementation of the SchedulingService using the Oracle Enterprise Scheduler Service (ESS)
 ******************************/
public class EssSchedulingServiceImpl implements SchedulingService {
	 private static Class jobClass = EssJob.class;
	 private final static String PATH_SUBMIT = "/submitRequest";
	 private final static String PATH_ALTER = "/alterRequest";
	 
	 private static final String mPackageName = "oracle.xdo.service.scheduling.impl.ess";
	 private static final String mJobClass = "EssJob";

	 /**
	  * Privileged action that looks up a JPS ActionExecutor for one username. The operations below
	  * run it through AccessController.doPrivileged, so the lookup uses this code's own
	  * permissions, and then hand their real work to the returned executor. The result is typed
	  * Object and callers cast it to ActionExecutor. It is null when SubjectSecurity.getInstance
	  * returns null.
	  */
	 class SubjectExceptionAction implements PrivilegedExceptionAction {
		    
		 /**
		  * Username passed to getActionExecutor; set once by the constructor and not changed
		  * afterwards.
		  */
		 private String mUN = null;		 
		 
		 SubjectExceptionAction(String username) {
			 
			 mUN = username;
		 }
		 
		 public Object run() throws Exception {
		 
			ActionExecutor executor = null;
		    SubjectSecurity subjectSecurity = null;
		 
		    try {
		      // Probes for the JPS platform factory on the system class loader without
		      // initializing it. When the class is absent, the ClassNotFoundException becomes a
		      // SchedulingException with a fixed message, so a missing JPS setup is reported
		      // before SubjectSecurity is touched.
		      Class.forName("oracle.security.jps.ee.JpsPlatformFactory", false, ClassLoader.getSystemClassLoader());
		                 
		      subjectSecurity = SubjectSecurity.getInstance();
		   
		      if (subjectSecurity != null)
		        executor = subjectSecurity.getActionExecutor(mUN);
		   
		      return executor;
		    } catch (ClassNotFoundException nfe) {
		   
		      Logger.log("Cannot find"+nfe.getMessage(), 4);
		          throw new SchedulingException("JPS Service not found");
		    } catch (Exception e) {
			      // Any other failure is logged and rethrown unchanged. doPrivileged wraps checked
			      // exceptions in PrivilegedActionException, and every caller here catches
			      // Exception around that call, logs it and goes on with a null executor, except
			      // deleteJob, which aborts.
			      Logger.log(e.getMessage(), 4);
			      throw e;
			}
		   
		 }	 
 
	 }
	 
	 /**
	  * Privileged action that applies one change to an existing ESS request, chosen by the action
	  * string: pause, resume, delete, edit, editOneTimeJob or editRecurrence. The job id is parsed
	  * as the ESS request id inside each branch's try, so a non-numeric id fails with a
	  * NumberFormatException wrapped in SchedulingException. An action string that matches no
	  * branch does nothing and returns false.
	  */
	 class JobsAction implements PrivilegedExceptionAction {
	 
			/**
			 * Selects the branch in run. It is compared with equals, so it must be non-null and
			 * match the branch names exactly, case included.
			 */
			private String actionrequest = null;
			private String mJobId = null;
			/**
			 * Set only by the edit constructor and read only by the edit branch; the other
			 * constructors leave it null.
			 */
			private Properties mJobProperties = null;
			/**
			 * ESS recurrence used by editRecurrence. Its expression is compared with the request's
			 * current one, and it is wrapped into the replacement Schedule.
			 */
			private oracle.as.scheduler.Recurrence mRecurrence = null;
			/**
			 * Start and end are turned into calendars inside run. A null start becomes the current
			 * time in both date branches. A null end becomes the current time in editOneTimeJob
			 * but stays null in editRecurrence.
			 */
			private Date mStartDate;
			private Date mEndDate = null;
	 

			/**********************************
			 * Generic constructor used for the pause/resume/delete actions
			 * @param action - action to be performed
			 * @param jobId - jobid for action
			 ************************************/
			JobsAction(String action, String jobId) {
				actionrequest = action;
				mJobId = jobId;	 
			}
			/**********************************
			 * Constructor called by editJob
			 * @param action - action to be performed
			 * @param jobId - jobid for action
			 * @param pJobProperties - properties of the edited job
			 ************************************/
			JobsAction(String action, String jobId, Properties pJobProperties) {

				 actionrequest = action;
			     mJobId = jobId;
			     mJobProperties = pJobProperties;
			 }
			/**********************************
			 * Constructor called by updateSchedule for editing schedule 
			 * @param action - action to be performed
			 * @param jobName - jobid for action
			 * @param recurrence - recurrence schedule
			 * @param pStartDate - startdate
			 * @param pEndDate - enddate
			 ************************************/
			JobsAction(String action, String jobName, oracle.as.scheduler.Recurrence recurrence, Date pStartDate, Date pEndDate) {

					 actionrequest = action;
				     mJobId = jobName;
				     mRecurrence = recurrence;	
					 mStartDate = pStartDate;
					 mEndDate = pEndDate;

			}
			/**********************************
			 * Constructor called by updateSchedule for editing schedule 
			 * @param action - action to be performed
			 * @param jobId - jobid for action
			 * @param pStartDate - startdate
			 * @param pEndDate - enddate
			 ************************************/
			 
			JobsAction(String action, String jobId, Date pStartDate, Date pEndDate) {

					 actionrequest = action;
				     mJobId = jobId;
				     mStartDate = pStartDate;
					 mEndDate = pEndDate;
			 }
		 	 
			/**
			 * Runs the selected branch on a freshly opened handle, which that branch's finally
			 * closes, so a handle never outlives the call. Each branch wraps its failure in
			 * SchedulingException, and the outer catch logs it and rethrows it.
			 */
			public Object run() throws Exception {
			 
			  ActionExecutor executor = null;
		  	  boolean status = false;
		   
			  try {
	
			  if (actionrequest.equals("pause"))
			  { 
				  // Each branch fetches the runtime service and opens its own handle, so no handle
				  // is shared between branches or between calls.
				  RuntimeService runtime = EssFactory.getRuntimeService();
				  RuntimeServiceHandle h = runtime.open(); ;
				  try {
					// Holds the request; getStatus later maps HOLD to STATUS_SUSPENDED. The log
					// line runs only when holdRequest returned without throwing.
					runtime.holdRequest(h, Long.parseLong(mJobId));
					ProcessorUtil.logStatement("EssSchedulingServiceImpl:suspend ", "Trying to pause : " + mJobId);
				  }
				  catch (Exception e){
					throw new SchedulingException(e);
				  }
				  finally {
					runtime.close(h);
				  }
				}
			  
			  else if (actionrequest.equals("resume"))
			  { 	
				  RuntimeService runtime = EssFactory.getRuntimeService();
				  RuntimeServiceHandle h = runtime.open(); ;
				  try {
					// Releases a request that the pause branch put on hold; it uses the same id
					// parsing and handle handling as pause.
					runtime.releaseRequest(h, Long.parseLong(mJobId));
				  }
				  catch (Exception e){
					throw new SchedulingException(e);
				  }
				  finally {
					runtime.close(h);
				  }
			  }

			 
			  /*.................
			  * Actual deletion of request occurs here
			  ....................
			  */
			  else if (actionrequest.equals("delete"))
			  {
				  RuntimeService runtime = EssFactory.getRuntimeService();
				  RuntimeServiceHandle rsh = runtime.open(); ;
				  try {
					long req_id = Long.parseLong(mJobId);
					ProcessorUtil.logStatement("EssSchedulingServiceImpl:deleteJob ", "now trying to delete" );
					// Cancels the request. status becomes true only after cancelRequest returns,
					// and deleteJob passes that value back to its caller.
					runtime.cancelRequest(rsh, req_id);
					status = true;
				  }
				  catch (Exception e) {
					  ProcessorUtil.logException("EssSchedulingServiceImpl:deleteJob ", "Error while deleting request : " + e.getMessage() );
					  throw new SchedulingException(e);
				  }
				  finally{
					runtime.close(rsh);
				  }
			  }
			  /*****************
			   * Edit properties of the request
			   *****************
			   */
			  else if (actionrequest.equals("edit"))
			  {
				  RuntimeService runtime = EssFactory.getRuntimeService();
				  RuntimeServiceHandle rsh = runtime.open(); ;
				  try {
					ProcessorUtil.logStatement("EssSchedulingServiceImpl:editJob ", "now trying to edit job : " + mJobId);
					// The id is parsed before any parameter is written, so a non-numeric id fails
					// with nothing changed on the request.
					long requestId = Long.parseLong(mJobId);
					Enumeration keys = mJobProperties.keys();
					while (keys.hasMoreElements())
					{
						String keyName = (String) keys.nextElement();
						ProcessorUtil.logStatement("Edit Job- adding Key : " + keyName, " Key Value : " + mJobProperties.get(keyName));
						// Each parameter is written through the handle opened above, which the
						// outer finally closes. One failing key stops the loop, and the keys written
						// before it stay applied. Properties.keys() gives no fixed order.
						try {
								runtime.setRequestParameter(rsh,requestId, keyName,mJobProperties.get(keyName));
							}
						catch (Exception e)
						{
							 throw new SchedulingException(e);	
						}

					}
				  } catch ( Throwable e) {
					  ProcessorUtil.logException("EssSchedulingServiceImpl:updateJobData ", " exception : " + e.getMessage());
					  throw new SchedulingException(e);
				  }
				  finally {
					runtime.close(rsh);
				  }
	  			  
				  
			  }
              
              	  else if (actionrequest.equals("editOneTimeJob"))
				  {
					  RuntimeService runtime = EssFactory.getRuntimeService();
					  RuntimeServiceHandle rsh = runtime.open(); ;
					  try {
						ProcessorUtil.logStatement("EssSchedulingServiceImpl:editJobDateTime ", "now trying to edit job : " + mJobId);
						long requestId = Long.parseLong(mJobId);

						// A null mStartDate leaves this calendar at the current time, and a null
						// mEndDate likewise leaves endCalendar at the current time, so null dates
						// are sent as now.
						Calendar startCalendar = Calendar.getInstance(); 
						if( mStartDate != null )
						{
							startCalendar.setTime(mStartDate);
						}
	
					  	Calendar endCalendar = Calendar.getInstance();
						if(mEndDate != null)
						{
					      	endCalendar.setTime(mEndDate);
						}
				  					
						// Whether anything is written depends on the start alone. A request with
						// no requested start is not changed here, and a new end with an unchanged
						// start is ignored. Example: old start 10:00, new start 10:00, new end
						// 18:00 gives compareTo 0, so nothing is written.
						RequestDetail rd = runtime.getRequestDetail(rsh, requestId);
				        Calendar oldStartCalendar = rd.getRequestedStartTime();	
						
						// only update when the requested start time has changed
						if( oldStartCalendar != null && oldStartCalendar.compareTo(startCalendar) != 0)
						{
	  						// Writes start and end together, so the end is also replaced whenever
	  						// the start moves.
	  						runtime.updateRequestStartEnd(rsh, requestId, startCalendar, endCalendar);
						}

						
					 } catch (Exception e) {
						ProcessorUtil.logException("EssSchedulingServiceImpl:updateJobDateTime ", " exception : " + e.getMessage());
						String trace = ProcessorUtil.getStackTrace(e);
						ProcessorUtil.logException("EssSchedulingServiceImpl:updateJobDateTime \t",  "stacktrace  " + trace);
						throw new SchedulingException(e);
					 } 
					 finally {
						runtime.close(rsh);
					 }
				  }
			  

			  else if (actionrequest.equals("editRecurrence"))
			  {
				  RuntimeService runtime = EssFactory.getRuntimeService();
				  RuntimeServiceHandle rsh = runtime.open(); ;
				  try {
					  long requestId = Long.parseLong(mJobId);
								
					  Calendar startCalendar = Calendar.getInstance(); 
					  if( mStartDate != null )
					  {
					 	startCalendar.setTime(mStartDate);
					  }
	
					  // Unlike editOneTimeJob, a null end stays null here and is passed on as null
					  // both to the comparison below and to replaceSchedule.
					  Calendar endCalendar = null;  
					  if(mEndDate != null)
					  {
						endCalendar = Calendar.getInstance();
						endCalendar.setTime(mEndDate);
					  }

					  boolean bReplaceSchedule = false;

					  // Reads the request's current start, end and schedule; the checks below use
					  // them to decide whether the schedule must be replaced.
					  RequestDetail rd = runtime.getRequestDetail(rsh, requestId);
					  Calendar oldStartCalendar = rd.getRequestedStartTime();
					  Calendar oldEndCalendar = rd.getRequestedEndTime();

					  // A request with a schedule is already recurring. A null schedule means a
					  // one-time request, which the else branch turns into a recurring one.
					  Schedule sch = rd.getSchedule();
					  if( sch != null)
					  {
					  	oracle.as.scheduler.Recurrence r = sch.getRecurrence();
					  	String oldRecur = r.getRecurExpression();		
						// The two expressions are compared as plain strings with equals, so texts
						// with the same meaning but a different order of parts count as changed.
						String newRecur = mRecurrence.getRecurExpression();
					
						// The schedule is replaced when the start, the end or the recurrence
						// expression differs. If all three are equal, the request is left
						// untouched. Dates compare to the millisecond, and a null start was turned
						// into the current time above, so it will in practice count as changed.
						// A null end counts as changed when the request had an end.
						if( (oldStartCalendar != null && oldStartCalendar.compareTo(startCalendar) != 0 ) ||
							( oldEndCalendar != null && (endCalendar == null || oldEndCalendar.compareTo(endCalendar) !=0) ) ||
							!oldRecur.equals(newRecur) )
						{
							bReplaceSchedule = true;
						}
				  	  	else
				  	  	{
				  	  		bReplaceSchedule = false;
				  	  	}		  	  
					  }
					  else
					  {
					  	// this is edit from one time job to recurring job
						bReplaceSchedule = true;
					  }
					  if( bReplaceSchedule )
					  {
						// The new Schedule wraps mRecurrence and takes the request id string as
						// its first two arguments. replaceSchedule installs it with the start and
						// end computed above, with null as its third argument.
						Schedule schedule = new Schedule(mJobId, mJobId, mRecurrence);
						// replace the existing schedule with new one
						runtime.replaceSchedule(rsh, requestId, null, schedule, startCalendar, endCalendar);	
					  }
	
				
				  	} catch (Exception e) {
						ProcessorUtil.logException("EssSchedulingServiceImpl:updateJobDateTime Recurrence", " exception : " + e.getMessage());
						throw new SchedulingException(e);
				 	} 
					finally {
						runtime.close(rsh);
				 	}
				} 
			} //try
		  	catch (Exception e){
				// Receives the SchedulingException from any branch, logs it once more under a
				// common label, and rethrows the same object.
				ProcessorUtil.logException("EssSchedulingServiceImpl:JobsAction main try", " exception : " + e.getMessage());
				throw e;
		  	}
		 	// status is set only by a successful delete; every other action returns Boolean false.
		 	// Callers cast the result to Boolean.
		 	return status;
		 }
	} //subclass
	  
	   
	   
	   
	 /**
	  * Privileged action that submits one new ESS request from the map built by the schedule
	  * methods and returns the new request id as a Long. It reads the keys start_time,
	  * request_parameters, is_recur_schedule and jobname, plus end_time and recur_schedule when
	  * the request is recurring.
	  */
	 class MyExceptionAction implements PrivilegedExceptionAction {
		 
		 private HashMap mRequestParameters = null;
		 /**
		  * mEnd stays null for one-time requests, because the constructor reads end_time only when
		  * isRecurring is true.
		  */
		 private Calendar mStart, mEnd = null;
		 private Schedule mSchedule = null;
		 private RequestParameters params = null;
		 /**
		  * True only when is_recur_schedule holds exactly the string true; a missing or different
		  * value makes the submit a one-time request.
		  */
		 private boolean isRecurring = false;
		 private String mJobname = null;
		 
		 /**
		  * Only copies values out of the map. A key holding the wrong type fails its cast here
		  * with ClassCastException, before anything is submitted.
		  */
		 MyExceptionAction(HashMap scheduleProperties) {
		    	
			 
			 try {
			 		mRequestParameters = scheduleProperties;
	    	 		mStart = (Calendar) mRequestParameters.get("start_time");
	    	 	 	params = (RequestParameters) mRequestParameters.get("request_parameters");
	    	 		
	    	 	 	String is_recur = null;
					is_recur =  (String) mRequestParameters.get("is_recur_schedule");
				 	if ( is_recur != null) {

	    	 	 		isRecurring = is_recur.equals("true");
					}
					else
					{
					 isRecurring  = false;
					}
	    	 	 	if ( isRecurring)
	    	 	 		{
	    	 	 		mEnd = (Calendar) mRequestParameters.get("end_time");
	    	 	 		mSchedule = (Schedule) mRequestParameters.get("recur_schedule");
	    	 	 		}
	    	 	 	mJobname = (String) mRequestParameters.get("jobname");

	    	  }
			 finally { 
			 	ProcessorUtil.logException("MyExceptionAction :: new " , "create OK ");	 }
		    }

		    /**
		     * Opens a handle, submits the request, and closes the handle in finally. When mStart
		     * is null nothing is submitted and the result is 0, which the schedule methods then
		     * store as the job's schedule context.
		     */
		    public Object run() throws Exception {
		 	
	    	     long requestID = 0;
		    	 String requestDesc = "BIP request for Ess";
	    	 
		    	 // Every submission targets the same job definition, EssBipJob under
		    	 // /oracle/bip/ess/. Submissions differ only in description, schedule, times and
		    	 // parameters.
		    	 MetadataObjectId objectId = MetadataObjectId.createMetadataObjectId(MetadataObjectId.MetadataObjectType.JOB_DEFINITION, "/oracle/bip/ess/", "EssBipJob");			  

	    		ProcessorUtil.logException("MyExceptionAction::run ", "Subject is not available, trying to submit now");
	    	 	RuntimeService runtime;
         		runtime = EssFactory.getRuntimeService();
	    	 	RuntimeServiceHandle rsh = null;
	    	 	try{
	    	 		ProcessorUtil.logStatement("MyExceptionAction::run ", "Before run time open");
	    	 		rsh = runtime.open();
	    	 
	    	 		// nothing is submitted without a start time
	    	 		if (mStart != null) 
	    	 		{
	    	 				       	 				 				    	 			
	    	 				if (!isRecurring)
	    	 				{
	    	 					 ProcessorUtil.logStatement("MyExceptionAction::run ", "Subject is not available, submit one time request ");
	    	 					 
	          	 				 MetadataObjectId scheduleDefId = null;
	    	 				
	      	 				 	// One-time submit with no schedule definition, no schedule and no
	      	 				 	// end time. requestDesc goes in the position where the recurring
	      	 				 	// call passes mJobname.
	      	 				 	requestID = runtime.submitRequest(rsh, requestDesc, objectId, scheduleDefId, null, mStart, null, params);
	    	 				}
	    	 				else	// recurring request
	    	 				{
	    	 					ProcessorUtil.logStatement("MyExceptionAction::run ", "Subject is not available, trying a recurring request ");
	   	 					 	// Recurring submit with mSchedule, mStart and mEnd. mEnd is null
	   	 					 	// when schedule received no end date.
	   	 					 	requestID = runtime.submitRequest(rsh, mJobname, objectId, mSchedule, null, mStart, mEnd, params);
	               			}
	    	 		}
	    	 	} catch (Exception e) {
	    	 		// Every submit failure becomes a plain Exception with a prefixed message. It
	    	 		// reaches the schedule method through executor.execute and ends there as a
	    	 		// SchedulingException.
	    	 		throw new Exception("Error submitting request using " + e.getMessage());
	    	 	} finally {
	    	 		// rsh stays null when open itself fails, so close is skipped. An exception
	    	 		// thrown from close replaces any exception from the try block.
	    	 		if (rsh != null) {
	    	 			try {
	    	 				runtime.close(rsh);
					} catch (RuntimeServiceException e) {
						 ProcessorUtil.logException("EssSchedulingServiceImpl:closeRuntime ", "Error closing runtime handle" + e.getMessage());
						throw new Exception("Error closing runtime handle", e);
					}
	    	 		}
	    		}
	    	 	// Boxed so the executor can return it through Object; the caller unboxes it with
	    	 	// longValue. The value is 0 when mStart was null.
	    	 	return new Long(requestID);
	    	 }
		}
	 
	 /**
	  * Privileged action that lists ESS requests of the bipublisher application in the HOLD and
	  * WAIT states as StatusImpl entries, with the ESS request id as job id. HOLD requests come
	  * first, reported as suspended, then WAIT requests, reported as scheduled. Each query is
	  * ordered by request id, and requests in other states are not listed.
	  */
	 class GetJobsExceptionAction implements PrivilegedExceptionAction {
		 
		 private HashMap mRequestParameters = null;
		 private Calendar mStart, mEnd = null;
		 private Schedule mSchedule = null;
		 private RequestParameters params = null;
		 private boolean isRecurring = false;
		 private String mJobname = null;
		 /**
		  * Copied onto each StatusImpl. getStatuses sets the resolved group on the entries it
		  * keeps.
		  */
		 private String mJobGroup = null;
		 
		 GetJobsExceptionAction(String pJobGroup)
		 {
			mJobGroup = pJobGroup;
		 }

		 public Object run() throws Exception {
	    
		  // Returned even when a query fails, since the catch below only logs. A failure during
		  // the WAIT query therefore still returns the HOLD entries already added.
		  List l = new ArrayList();

		   /*************************
	 		* Get Runtime service
	 		**************************/
	 		RuntimeService runtime = EssFactory.getRuntimeService();

	 		/*************************
	 		* open handle to runtime
	 		**************************/
	 		
	 		ProcessorUtil.logStatement("GetJobsExceptionAction:run ", "Test 1 ..");
	 		RuntimeServiceHandle h = runtime.open();
	 		try {
	 			//query for all held requests having XMLP(bipublisher) as the application
	 			
	 			Filter holdFilter = new Filter(RuntimeService.QueryField.STATE.fieldName(), 
	 					Filter.Comparator.EQUALS,State.HOLD.value())
	 			.and(new Filter(RuntimeService.QueryField.APPLICATION.fieldName(),
	 					Filter.Comparator.EQUALS, "bipublisher"));
	 			ProcessorUtil.logStatement("GetJobsExceptionAction:run ", "Test 2 ..");
	 			Enumeration eHold = runtime.queryRequests(h, holdFilter,RuntimeService.QueryField.REQUESTID,true);
	 			while (eHold.hasMoreElements()) {
	 				// Each element is cast to Long and unboxed to the primitive id, which is then
	 				// stored as a string.
	 				long reqid = (Long) eHold.nextElement();
	 				StatusImpl sHold = null;
		 			sHold = new StatusImpl();
		 			sHold.setJobGroup(mJobGroup);
		 			sHold.setJobId(reqid + "");
		 			// HOLD is reported as STATUS_SUSPENDED, the same mapping getStatus uses.
		 			sHold.setStatus(Status.STATUS_SUSPENDED);
	 				l.add(sHold);
	 			}
	 			
	 			//query for all jobs waiting for previous jobs to complete
	 			
	 			Filter waitFilter = new Filter(RuntimeService.QueryField.STATE.fieldName(), 
	 					Filter.Comparator.EQUALS,State.WAIT.value())
	 			.and(new Filter(RuntimeService.QueryField.APPLICATION.fieldName(),
	 					Filter.Comparator.EQUALS, "bipublisher"));
	 			ProcessorUtil.logStatement("GetJobsExceptionAction:run ", "Test 2 ..");
	 			Enumeration eWait = runtime.queryRequests(h, waitFilter,RuntimeService.QueryField.REQUESTID,true);
	 			while (eWait.hasMoreElements()) {
	 				long reqid = (Long) eWait.nextElement();
	 				StatusImpl sWait = null;
		 			sWait = new StatusImpl();
		 			sWait.setJobGroup(mJobGroup);
		 			sWait.setJobId(reqid + "");
		 			// Requests waiting on other requests are reported as STATUS_SCHEDULED.
		 			sWait.setStatus(Status.STATUS_SCHEDULED);
	 				l.add(sWait);
	 			}
		 			 Date dateEnd = new Date();
			    	 java.sql.Timestamp now2 = new java.sql.Timestamp(dateEnd.getTime());
			    	 ProcessorUtil.logStatement("EssSchedulingServiceImpl:getStatuses ", "End ESS query 1 : at " + now2);
	 			}
	 			
	 		 catch (Exception e) {
	 			// Query failures are logged and swallowed here; the caller gets the list collected
	 			// up to the failure.
	 			Logger.log(e);
	 		 }
	 		finally {
	 			// Closes the single handle used by both queries, whether or not they succeeded.
	 			runtime.close(h);
	 		}
	 		ProcessorUtil.logStatement("EssSchedulingServiceImpl:getStatuses ", "List length : " + l.size() );
	 		return l;
	 	}
	 }
	 
	 
	 
	 /**
	  * Orders JobInfo by one chosen status character: jobs whose status equals it sort before jobs
	  * with a different status, and jobs with equal status compare as 0. getJobs uses it for the
	  * STATUS column.
	  */
	 private class StatusComparator implements Comparator {
	 	/**
	 	 * Overwritten by the constructor. getJobs passes H for ascending and P for descending.
	 	 */
	 	private char status = 'H';
	 
	 	public StatusComparator(char s) {
			status = s;
	 	}
	 
	 	public int compare(Object o1, Object o2) {
			JobInfo j1 = (JobInfo) o1;
			JobInfo j2 = (JobInfo) o2;
	 
			char s1 = j1.getStatus();
			char s2 = j2.getStatus();
	 
			// Example with chosen status H: an H job against a P job gives -1, the reverse order
			// gives 1, and two P jobs give 0.
			int result = 1;
			if (s1 == s2) {
		    	result = 0;
			} else if (s1 == status) {
		    	result = -1;
			}
	 
			return result;
	 	}
	 }
	 
	 /**
	  * Compares JobInfo by one of five named columns, with strings compared ignoring case. Nulls
	  * sort first, and a descending comparator negates the result, which puts nulls last.
	  */
	 private class JobComparator implements Comparator {
	 	/**
	 	 * Positions match the switch cases in compare: 0 user job name, 1 schedule description, 2
	 	 * shared flag, 3 owner, 4 start date.
	 	 */
	 	private final String[] names = { "USER_JOB_NAME",
	    	    "SCHEDULE_DESCRIPTION", "SHARED_OPTION", "OWNER",
	    	    "START_DATE" };
	 
	 	private boolean isDes = false;
	 	private int index = 0;
	 
	 	/**
	 	 * The column name is matched exactly, case included. A name that is not in the list leaves
	 	 * index at 0, so the user job name is compared.
	 	 */
	 	public JobComparator(String column, boolean asc) {
			isDes = !asc;
			for (int i = 0; i < names.length; i++) {
		    	if (names[i].equals(column)) {
		    	 index = i;
		    	 break;
		    	}
			}
	 	}
	 	public int compare(Object o1, Object o2) {
			JobInfo j1 = (JobInfo) o1;
			JobInfo j2 = (JobInfo) o2;
	 
			switch (index) {
				case 1:
		    	o1 = j1.getScheduleDescription();
		    	o2 = j2.getScheduleDescription();
		    break;
				case 2:
		    	// Boolean.compareTo puts false before true, so an ascending sort lists unshared
		    	// jobs first.
		    	o1 = new Boolean(j1.isShared());
		    	o2 = new Boolean(j2.isShared());
		    break;
				case 3:
		    	o1 = j1.getOwner();
		    	o2 = j2.getOwner();
		    break;
				case 4:
		    	o1 = j1.getStartDate();
		    	o2 = j2.getStartDate();
		    break;
				default:
		    	o1 = j1.getUserJobName();
		    	o2 = j2.getUserJobName();
		    break;
			}
	 
			// Starts at 1, which is kept when o1 is non-null and o2 is null, so the null value
			// sorts first.
			int result = 1;
	 
			if (o1 == null) {
		    if (o2 == null) {
		    	result = 0;
		    } else {
		    	result = -1;
		    }
			} else if (o2 != null) {
		    if (o1 instanceof String) {
		    	result = ((String) o1).compareToIgnoreCase((String) o2);
		    } else if (o1 instanceof Boolean) {
		    	result = ((Boolean) o1).compareTo((Boolean) o2);
		    } else if (o1 instanceof Date) {
		    	result = ((Date) o1).compareTo((Date) o2);
		    }
			}
			// Example: names Alpha and beta give a negative compareToIgnoreCase, so ascending puts
			// Alpha first and descending flips the sign to put beta first.
			if (isDes) {
		    result = result * -1;
			}
			return result;
	 	}
	 }
	 
	 /**********************************************************************
	  * Schedule a job to run immediately or at a specific time.
	  *
	  * @param pJobName     the name of the job
	  * @param pJobGroup    the group the job belongs to (usually report url).
	  * @param pJobClass    the class of the job to run.
	  * @param pProps       properties that will be passed to the job instance.
	  * @param pRunAt       when to run the job. If null, run immediately.
	  * @return the ESS request id of the scheduled job. 
	  * @throws SchedulingException if job submission failed.
	  *************************************************************************/
	 public long schedule(String pJobName, String pJobGroup, Class pJobClass, 
			Properties pProps, Date pRunAt) throws SchedulingException {
		 
		 // Submits a one-time ESS request and records its request id on the job record named by
		 // the jobid property. The steps run in a fixed order: fill properties, build the start
		 // calendar, check quiesce, resolve the executor, submit, then update the job record.
		 long requestID = 0;
		 
		 try {
		 
	    	 // The three SYS_ entries are written into the caller's Properties object itself, so
	    	 // the caller sees them afterwards. getRequestParameters then copies every entry,
	    	 // these included, into the request parameters.
	    	 pProps.setProperty("SYS_className", "oracle.xdo.service.scheduling.impl.ess.EssJob");
	     	 pProps.setProperty("SYS_application","BI Publisher");
	       	 pProps.setProperty("SYS_product","BI Publisher");

	     	 Calendar start = null;
	     	 // A null run time means now: the current date becomes the start.
	     	 if (pRunAt == null)  // run now
	     		 pRunAt = new Date();
	     	 start = Calendar.getInstance();
	    	 // start_tz_ess, when present, sets the calendar's time zone before setTime. The
	    	 // instant stays pRunAt; only the zone the calendar reports it in changes.
	    	 if (pProps.getProperty("start_tz_ess") != null)
	    		 start.setTimeZone(TimeZone.getTimeZone(pProps.getProperty("start_tz_ess")));
	    	 start.setTime(pRunAt);
	    	 ProcessorUtil.logStatement("EssSchedulingServiceImpl:submitRequest " , "Start Date: "  + pRunAt);

	    	 RequestParameters mParams = new RequestParameters();
	    	 mParams = getRequestParameters(pProps);
	         
	    	 // The map is the only channel to MyExceptionAction, so its key strings must match the
	    	 // ones that constructor reads.
	    	 HashMap map = new HashMap();
	    	 map.put("start_time", start);
	    	 map.put("jobname",pJobName);
	         map.put("request_parameters",mParams);
	         
	         AccessControlContext acc = AccessController.getContext();
	         Subject s = Subject.getSubject(acc);
	  
	         // Marks a one-time submission, so MyExceptionAction reads neither end_time nor
	         // recur_schedule.
	         map.put("is_recur_schedule", "false");          
        
          // Quiesce state check
	      boolean isESSquiesce = false;
	      // Refuses submission while ESS is in pre-quiesce or quiesce state. A missing MBean or
	      // any other failure of the check is only logged and the submit goes ahead. The quiesce
	      // refusal is rethrown, reaches the outer catch and is wrapped once more.
	      try {
		     	  	  	  isESSquiesce = isServerQuiesceState();
		     	  	  	  if(isESSquiesce)
		     	  	  	  {
		     	  	  		 ProcessorUtil.logException("EssSchedulingServiceImpl:schedule ", "Error Submitting Request. ESS is in quiesce state ");
		     	  	  		 throw new SchedulingException("Error Submitting Request. ESS is in quiesce state, job submissions are not allowed in this state");		     	  	  		 
		     	  	  	  }
	      }catch (MbeanInstanceNotFoundException ex)
	      {
	    	  ex.printStackTrace();
		      ProcessorUtil.logException("EssSchedulingServiceImpl:schedule ", "Could not find Quiesce State mBean, Please check mBean configuration" );
	      }
	      catch (SchedulingException ex)
	      {
	    	  ex.printStackTrace();
	    	  ProcessorUtil.logException("EssSchedulingServiceImpl:schedule ", ex.getMessage() );
	    	  throw ex;
	      }
	      catch (Throwable e)
	      {
	    	  e.printStackTrace();
	    	  ProcessorUtil.logException("EssSchedulingServiceImpl:schedule ", e.getMessage() );
	      }
	      
	      
	      {
	    	  // Resolves the JPS executor for the user held by GlobalUser. Any failure here is
	    	  // logged and leaves executor null, which the check below turns into a
	    	  // SchedulingException.
	    	  ActionExecutor executor = null;
		      ProcessorUtil.logStatement("EssSchedulingServiceImpl:schedule ", "Subject is not available ");
		      try
		      {
		    	  // GlobalUser.get() must hold an XDOPrincipal; any other type fails the cast, and
		    	  // the catch treats it like any other lookup failure.
		    	  XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
		    	  String username = user.getName();
		    	  ProcessorUtil.logStatement("EssSchedulingServiceImpl:schedule ", "Username :: " + username);           
		    	  SubjectExceptionAction subjectEA = new SubjectExceptionAction(username);
		    	  executor = (ActionExecutor)AccessController.doPrivileged(subjectEA);
		      } catch (Exception e){
		    	  Logger.log(e.getMessage(), 5);
		      }
		      MyExceptionAction action = new MyExceptionAction(map);
		      if (action != null )
		      {
		    	  ProcessorUtil.logStatement("EssSchedulingServiceImpl:schedule ", "Action OK, now scheduling ");
		      }
		      else
		      {
			      ProcessorUtil.logException("EssSchedulingServiceImpl:schedule one time ", "action is null ");
		      }
		      try
		      {
		    	  // The SchedulingException thrown here is not a PrivilegedActionException, so it
		    	  // passes the catch below and is wrapped again by the outer catch.
		    	  if(executor == null)
		    	  {
				      ProcessorUtil.logException("EssSchedulingServiceImpl:executor check ", "executor not ok ");
				      throw new SchedulingException("Oracle JPS Security Model not found");
			      }
			      else
			      {
					  ProcessorUtil.logStatement("EssSchedulingServiceImpl:executor check ", "executor ok ");
			      }
		    	  // Runs MyExceptionAction through the user's executor and unboxes the returned
		    	  // Long. Failures of the action come back as the PrivilegedActionException caught
		    	  // below.
		    	  requestID = ((Long) executor.execute(action)).longValue();	      
		      }catch (PrivilegedActionException e) {
		    	  Logger.log(e.getMessage(), 5);
		    	  ProcessorUtil.logException("EssSchedulingServiceImpl:after executor check ", "something went wrong " + e.getMessage() );
		    	  e.printStackTrace();
		    	  throw new SchedulingException(e);
		      }		     	 
	      }
	      
	    	    	   
	      // Stores the ESS request id as a string in the schedule context of the job record whose
	      // id comes from the jobid property. That property must parse as an int. When it is
	      // missing or malformed, the request has already been submitted before this step fails.
	      DataHandler dh = DataHandlerFactory.getDataHandler();
	      JobInfo info = new JobInfo();
	      String pJobId = (pProps.getProperty("jobid"));
	      info.setJobId(Integer.parseInt(pJobId));      
	      info.setScheduleContext(Long.toString(requestID));     
	      
	      dh.updateJob(info);
		 	
	    } catch (Exception e) {
	    	// Every failure, including a SchedulingException thrown above, is wrapped in a new
	    	// SchedulingException.
	    	ProcessorUtil.logException("EssSchedulingServiceImpl:submitRequest ", "Error : " + e.getMessage() );
	    	throw new SchedulingException(e);
	    }

		 return requestID;
	 }
	 
	 /**
	  * Returns 0 for every input and submits nothing.
	  */
	 public long schedule(String pJobName, String pJobGroup, Class pJobClass, 
			Properties pProps, Date pStartDate, Date pEndDate, 
			String recurrence_expression) throws SchedulingException {
		 return 0;
	}
	 
	 /**
	  * Reads the job record for pJobId from the data handler. pJobId must be numeric, because it
	  * is parsed before the try, so a bad id throws NumberFormatException to the caller. A data
	  * handler failure is only logged, and an empty DataList is returned.
	  */
	 public List getJob(String pJobId) {
		 DataList list = new DataList();
         JobInfo info;
         Long jid = Long.valueOf(Long.parseLong(pJobId));

		try {
		    	DataHandler dh = DataHandlerFactory.getDataHandler();
		    	list = dh.getJob(pJobId);
		      
		} catch (Exception e) {
			ProcessorUtil.logException("EssSchedulingServiceImpl:getJob ", "Exception Processing : " + e.getMessage() );
		}

		return list;
	 }
	 
	 /**
	  * Returns null for every input.
	  */
	 public JobInfo getJobInfo(String pJobId, String pReportUrl, String pUsername,String pJobGroup,
				  String pOrderByColumn, boolean pIsAscending, int pStartIndex,int pMaxReturnDataSize,
				  List<FilterInfo> filters) throws ProcessingException
	 {
		return null;
	 }

	/************************************************************************
     * Interval based scheduling is not supported by this implementation;
     * nothing is scheduled and 0 is returned.
     **************************************************************************/
     public long schedule(String pJobName, String pJobGroup, Class pJobClass,
                          Properties pProps, Date pStartDate, Date pEndDate,
                          int pRepeatCount, long pRepeatInterval) throws SchedulingException {

    	 return new Long(0);

	 }
    
    
    
	 /**
	  * 
	  * schedule Recurring Request
	  * 
	  * @see oracle.xdo.service.scheduling.SchedulingService#schedule(java.lang.String, java.lang.String, java.lang.Class, java.util.Properties, java.util.Date, java.util.Date, oracle.xdo.service.scheduling.Recurrence)
	 */
	 public long schedule(String pJobName, String pJobGroup, Class pJobClass,
				Properties pProps, Date pStartDate, Date pEndDate,
				Recurrence recurrence) throws SchedulingException {
		 // Submits a recurring ESS request from an RFC 2445 expression and records its request id
		 // on the job record. Any failure, including the null checks and a quiesce refusal, comes
		 // out as a SchedulingException carrying the ESS configuration message.
		 try{
			 long requestID = 0;
			 
			 // pProps, recurrence and its RFC 2445 expression must all be non-null. Each missing
			 // one throws a SchedulingException with no message, which the outer catch wraps.
			 if (pProps == null)	
			 {
				 ProcessorUtil.logException("EssSchedulingServiceImpl:schedule ", "pProps is null" );

				 throw new SchedulingException();
			 }
			 // The same SYS_ entries as the one-time schedule; they are written into the caller's
			 // Properties before the remaining checks run.
			 pProps.setProperty("SYS_className", "oracle.xdo.service.scheduling.impl.ess.EssJob");
	     	 pProps.setProperty("SYS_application","BI Publisher");
	       	 pProps.setProperty("SYS_product","BI Publisher");

			 if (recurrence == null)
			 {
				 ProcessorUtil.logException("EssSchedulingServiceImpl:schedule ", "Null value seen for recurrence" );
				 throw new SchedulingException();
			 }
			 String expr = recurrence.getRFC2445Expression();
			 if (expr == null)
			 {
				 ProcessorUtil.logException("EssSchedulingServiceImpl:schedule ", "Null value seen for recurrence expr");
				 throw new SchedulingException();
			 }
			 String rfc = "";
			 ProcessorUtil.logStatement("EssSchedulingServiceImpl:schedule ", "RFC2445Expression:"  + recurrence.getRFC2445Expression());
			 ProcessorUtil.logStatement("EssSchedulingServiceImpl:schedule ", "Start Date: "  + pStartDate);
			 ProcessorUtil.logStatement("EssSchedulingServiceImpl:schedule ", "End Date: "  + pEndDate);

			 // The expression is turned into an ESS Recurrence and validated before the schedule,
			 // calendars or parameters are built. If validate throws, the call ends here with
			 // nothing submitted.
			 oracle.as.scheduler.Recurrence recur = new oracle.as.scheduler.Recurrence(recurrence.getRFC2445Expression());
			 recur.validate();
			 ProcessorUtil.logStatement("EssSchedulingServiceImpl:schedule ", "After recurrenc evalidation");

			 // The schedule wraps the validated recurrence and reaches submitRequest through the
			 // recur_schedule entry of the map.
			 Schedule schedule = new Schedule(pJobName, pJobName, recur);
			String tzString = null;
			Calendar start = Calendar.getInstance();
		    // start_tz_ess sets the zone on both the schedule and the start calendar. Without it,
		    // neither zone is set here and the start calendar keeps the JVM default zone.
		    tzString = (String)pProps.get("start_tz_ess");
		    TimeZone tz;
			if( tzString != null ) {
				tz = TimeZone.getTimeZone(tzString);
				schedule.setTimeZone(tz);
				start.setTimeZone(tz);
			}
		    
			// A null start date means the current time. The same calendar object is given to the
			// recurrence and put in the map as start_time.
			if (pStartDate == null)
				pStartDate = new Date();
			
		    start.setTime(pStartDate);
			recur.setStartDate(start);
			Calendar end = null;
			// Without pEndDate, end stays null and end_time is null in the map. end_tz_ess sets
			// the end zone independently of the start zone.
			if (pEndDate != null)
			{
				end = Calendar.getInstance();
				tzString = (String)pProps.get("end_tz_ess");
			    if( tzString != null ) {
			    	tz= TimeZone.getTimeZone(tzString);
				    end.setTimeZone(tz);
			    }
				end.setTime(pEndDate);
			}
			
			Iterator it = schedule.list(start, end).iterator();
			
			ProcessorUtil.logStatement("EssSchedulingServiceImpl:schedule ", "Scheduler recurrence...." );
	   	  	while (it.hasNext())
	   	  	{
	   	  		Calendar cal = (Calendar) it.next();
	   	  		// do nothing
	   	  	}

		    RequestParameters mParams = new RequestParameters();
		    mParams = getRequestParameters(pProps);
		    
			HashMap map = new HashMap();
			map.put("start_time", start);
			map.put("end_time", end);
			map.put("jobname", pJobName);
			map.put("request_parameters", mParams);
			map.put("recur_schedule", schedule);
			// The string true makes MyExceptionAction read end_time and recur_schedule and submit
			// a recurring request.
			map.put("is_recur_schedule", "true");
			boolean isESSquiesce = false;
		     // The same quiesce guard as the one-time schedule: a missing MBean is logged and the
		     // submit goes on, while a quiesce refusal is rethrown.
		     try {
		     	  	  	  isESSquiesce = isServerQuiesceState();
		     	  	  	  if(isESSquiesce)
		     	  	  	  {
		     	  	  		 ProcessorUtil.logException("EssSchedulingServiceImpl:schedule ", "Error Submitting Request. ESS is in quiesce state ");
		     	  	  		 throw new SchedulingException("Error Submitting Request. ESS is in quiesce state, job submissions are not allowed in this state");	     	  	  		 
		     	  	  	  }
		     }catch (MbeanInstanceNotFoundException ex)
		     {
			      ProcessorUtil.logException("EssSchedulingServiceImpl:schedule ", "Could not find Quiesce State mBean, Please check mBean configuration" );
		     }
		     catch (SchedulingException ex)
		     {
		    	      ex.printStackTrace();
		    	      ProcessorUtil.logException("EssSchedulingServiceImpl:schedule ", ex.getMessage() );
		    	      throw ex;
		     }
		     
	      
		    AccessControlContext acc = AccessController.getContext();
		    Subject s = Subject.getSubject(acc);

		    	  ProcessorUtil.logStatement("EssSchedulingServiceImpl:schedule ", "Subject is not available ");     
		    	  // The executor is resolved as in the one-time schedule. If resolution failed,
		    	  // executor is null, the execute call below fails, and the outer catch turns that
		    	  // into a SchedulingException.
		    	  ActionExecutor executor = null;
		    	  try{
			    	  XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
			    	  String username = user.getName();
	
			    	  SubjectExceptionAction subjectEA = new SubjectExceptionAction(username);
			    	  executor = (ActionExecutor)AccessController.doPrivileged(subjectEA);
		    	  } catch (Exception e){
		    	  		Logger.log(e.getMessage(), 5);
		    	  }
		    	  MyExceptionAction action = new MyExceptionAction(map);
		    	  try{
		    		  requestID = ((Long) executor.execute(action)).longValue();	      
		    	  }catch (PrivilegedActionException e) {
		    		  Logger.log(e.getMessage(), 5);
		    		  throw new SchedulingException(e);
		    	  }		     	 

		      // Stores the request id on the job record named by jobid, exactly as in the one-time
		      // schedule; this step also runs only after the submit succeeded.
		      DataHandler dh = DataHandlerFactory.getDataHandler();
		      JobInfo info = new JobInfo();
		      String pJobId = (pProps.getProperty("jobid"));
		      info.setJobId(Integer.parseInt(pJobId));      
		      info.setScheduleContext(Long.toString(requestID));

		      dh.updateJob(info);
			 	
			 return requestID;
			 
		 }catch (Exception e)
		 {
		    		ProcessorUtil.logException("EssSchedulingServiceImpl:schedule ", "Error Submitting Request. Please check is ESS is configured correctly and is up and running " + e.getMessage());
		    	    throw new SchedulingException("Error Submitting Request. Please check is ESS is configured correctly and is up and running", e);
		 }
	 }

	 private void scheduleJob() throws SchedulingException {
	 }

	 /**************************************************
     * Attempts to unschedule a scheduled job.
     *
     * @param pJobId         the unique id of the job
     * @param pJobGroup      the job group the job belongs to
     * @throws SchedulingException if unscheduling job fails.
     ***************************************************/
     public void unschedule(String pJobId, String pJobGroup) throws SchedulingException {

    	 // Cancels the ESS request whose id is pJobId directly, without a JPS executor, using the
    	 // same cancelRequest call as the delete action. Failures, including a non-numeric id,
    	 // become SchedulingException.
    	 String jobGroup = null;
    	 RuntimeService runtime = null;
    	 RuntimeServiceHandle h = null;
    	 try {
    		 	jobGroup = getRealJobGroup(pJobGroup);
				runtime = EssFactory.getRuntimeService();
				h = runtime.open();
				runtime.cancelRequest(h, Long.parseLong(pJobId));        
				
		  } catch (Exception e) {
				throw new SchedulingException(e);
		  }
		  finally {
				// close also runs when getting the service or opening the handle failed. Its own
				// failure is logged and does not replace the SchedulingException already in
				// flight.
				try {
					runtime.close(h);
				} 
				catch(Exception e){
					ProcessorUtil.logException("EssSchedulingServiceImpl:unschedule ", "Error during unschedule : " + e.getMessage() );
				}
			}

	 }
    
    
	 /*****************************************************
     * Get the status of a scheduled job.
     *
     * @param pJobId         the unique id of the job
     * @param pJobGroup      the job group the job belongs to
     *
     * @return a status code in Status
     *******************************************************/
    	public Status getStatus(String pJobId, String pJobGroup) {
		
			// Maps the ESS state of one request to a Status code: COMPLETED and SUCCEEDED to
			// completed, ERROR to error, HOLD and BLOCKED to suspended, READY to scheduled,
			// RUNNING to running, and any other state to unknown. Errors do not propagate: on
			// failure the StatusImpl comes back with STATUS_UNKNOWN.
			RuntimeServiceHandle h = null;
			RuntimeService runtime = null;
			StatusImpl s = new StatusImpl();
			
			String jobGroup = null;
			
			try {
					// in service instance mode the service instance key is used as job group
					jobGroup = getRealJobGroup(pJobGroup);
					
					// Id and group are set first, so a failure in a later step still returns them
					// together with STATUS_UNKNOWN.
					s.setJobId(pJobId);
					s.setJobGroup(jobGroup);

					runtime = EssFactory.getRuntimeService();
					h = runtime.open();
					// pJobId must be a numeric ESS request id; a parse failure ends in the catch
					// and yields STATUS_UNKNOWN.
					RequestDetail req = runtime.getRequestDetail(h, Long.parseLong(pJobId));
					if( req == null)
					{
						ProcessorUtil.logException("EssSchedulingServiceImpl:getStatus ", "Null RequestDetail");
					}
					State st = req.getState();
					if( st == State.COMPLETED || st == State.SUCCEEDED){
						s.setStatus	(Status.STATUS_COMPLETED);
					}		
					else if( st == State.ERROR )
					{
						s.setStatus	(Status.STATUS_ERROR);
					}
					else if( st == State.HOLD || st == State.BLOCKED){
						s.setStatus	(Status.STATUS_SUSPENDED);
					}
					else if( st == State.READY )
					{
						s.setStatus(Status.STATUS_SCHEDULED);
					}
					else if( st == State.RUNNING){
						s.setStatus	(Status.STATUS_RUNNING);
					}
					else
					{
						s.setStatus	(Status.STATUS_UNKNOWN);
					}
					// Every status from this method is reported as non-recurring, whatever
					// schedule the request has.
					s.setRecurringJob(false);
					
					return s;

		  		}
		  		catch (Exception e) {
						ProcessorUtil.logException("EssSchedulingServiceImpl:getStatus ", "Error during getstatus : " + e.getMessage() );
						s.setStatus	(Status.STATUS_UNKNOWN);
						return s;
		  		}
		  		finally {
		      		// Close errors are only logged, so the status built above is still returned.
		      		try {
		      			runtime.close(h);
		      		} catch(Exception e){
		      			ProcessorUtil.logException("EssSchedulingServiceImpl:getStatus ", "Error during close request : " + e.getMessage() );
		      		}            
		  		}
		    
	        }

    	/**
    	 * With a job id, wraps the single getStatus result in a one-element list. With a null id,
    	 * lists the whole group through the one-argument form.
    	 */
    	public List getStatuses(String pJobId, String pJobGroup) {

		    
			if(pJobId != null )
			{
				List l = new ArrayList();
				l.add(getStatus(pJobId, pJobGroup));
				return l;
			}
		    return getStatuses(pJobGroup);
	 	}
    
    	/**
    	 * Lists held and waiting ESS requests through GetJobsExceptionAction, then keeps only
    	 * those whose request id equals the schedule context of a job record, and replaces each
    	 * kept entry's job id with that record's id. Any failure is logged and the entries matched
    	 * so far are returned, which may be an empty list.
    	 */
    	public List getStatuses(String pJobGroup) {

		   	List list = new ArrayList();
			DataList jobs = null;
			DataList statusList = new DataList();
			jobs = null;
			
			String jobGroup = null;
			try {

					// in service instance mode the service instance key is used as job group
					jobGroup = getRealJobGroup(pJobGroup);

					AccessControlContext acc = AccessController.getContext();
					Subject s = Subject.getSubject(acc);

				  		ActionExecutor executor = null;
				  		ProcessorUtil.logStatement("EssSchedulingServiceImpl:getStatus ", "Subject is not available ");
				  		try 
				  		{
				   			XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
				   			String username = user.getName();
				   			ProcessorUtil.logStatement("EssSchedulingServiceImpl:schedule ", "Username :: " + username);          
						    SubjectExceptionAction subjectEA = new SubjectExceptionAction(username);
						    executor = (ActionExecutor)AccessController.doPrivileged(subjectEA);
				  		}
				  		catch (Exception e)
				  		{
				   			Logger.log(e.getMessage(), 5);
				  		}

				  
				  		// The raw pJobGroup goes to the action. Entries that match a job record
				  		// get the resolved jobGroup later.
				  		GetJobsExceptionAction action = new GetJobsExceptionAction(pJobGroup);
				
				  		if (action != null )
				  		{
				   			ProcessorUtil.logStatement("EssSchedulingServiceImpl:getStatus ", "Action OK, now trying to get jobs ");
				  		}
				  		else
				  		{
				   			ProcessorUtil.logException("EssSchedulingServiceImpl:getStatus ", "action is null ");
				  		}
				  		try
				  		{
					   		if(executor != null)
					   		{
						   		ProcessorUtil.logStatement("EssSchedulingServiceImpl:getStatus executor check ", "executor ok ");
					   		}
					   		else
					   		{
						   		ProcessorUtil.logException("EssSchedulingServiceImpl:getStatus executor check ", "executor not ok ");
					   		}
					   		// The result is cast to ArrayList, the type GetJobsExceptionAction
					   		// returns. With a null executor this call fails, and the outer catch
					   		// returns an empty list.
					   		list = (ArrayList)executor.execute(action);
					  
				  		} catch (PrivilegedActionException e) {
				   			Logger.log(e.getMessage(), 5);
				   			ProcessorUtil.logException("EssSchedulingServiceImpl:after executor check ", "something went wrong " + e.getMessage() );
				   			e.printStackTrace();
				   			throw new SchedulingException(e);
				  		}


					ProcessorUtil.logStatement("EssSchedulingServiceImpl:getStatuses ", "List length : " + list.size() );

				    Date dateStart = new Date();
			    	java.sql.Timestamp now1 = new java.sql.Timestamp(dateStart.getTime());
			    	ProcessorUtil.logStatement("EssSchedulingServiceImpl:getStatuses ", "Start BIP query 1 : at " + now1);
			    
			    	// Builds one Contains filter on _scheduleContext for each ESS request id.
			    	// Contains can also match a context that only includes the id, such as 12
			    	// inside 112, so the loop below keeps only exact string matches.
			    	Vector uiFilters = new Vector();

				    int j = list.size();

				    for(int i = 0 ; i < j ; i++)
				    {
					    ToplinkExpressionUtil.addRelationExpr(uiFilters,
		        	    new Object[] { "_scheduleContext",
		        	      "Contains", ((StatusImpl)list.get(i)).getJobId() });
				    }

		    
				    DataHandler dataHandler = null;

				    dataHandler = DataHandlerFactory.getDataHandler();
				    HttpServletRequest request = null; 
				    // With no ESS requests there are no filters, and toplinkFilters is passed as
				    // null.
				    Object[] toplinkFilters = (uiFilters.size() == 0) ? null
		        	    		: ToplinkExpressionUtil.relationExpr(request, uiFilters
		        	    .toArray());

				    // Reads the job records for those filters; getJobs reads job records with the
				    // same form of call.
				    jobs = dataHandler.getHistoryJobs(true, 'S',
		        	    		toplinkFilters, null, true,
		        	    		1, 0, null);

				    // Pairs every ESS entry with every job record, so the cost grows with the
				    // product of the two counts. An entry is added once per record with the same
				    // context, so two such records add the same object twice, carrying the later
				    // record's id.
				    for(int k = 0 ; k < list.size() ; k ++)
				    {
				    	StatusImpl si = (StatusImpl)list.get(k);
					    String ESSJobId = si.getJobId();
					    Long BIPJobId = null;
					    for(int j1 = 0 ; j1 < jobs.size() ; j1++)
					    {
					    	XmlpSchedJobInfo job = (XmlpSchedJobInfo) jobs.get(j1);

					    	String BIPESSJobId = job.getScheduleContext();
					    	BIPJobId = job.getJobId();
					    	if(BIPESSJobId != null)
					    	{
						    	if(BIPESSJobId.equals(ESSJobId))
						    	{
						    		ProcessorUtil.logStatement("Match Found ", "BIPJobId : " + BIPJobId + " ESSJobId : " + ESSJobId);
						    		// The entry's job id switches from the ESS request id to the
						    		// job record id, so callers receive record ids.
						    		si.setJobId(Long.toString(BIPJobId.longValue()));
						    		si.setJobGroup(jobGroup);
						    		statusList.add(si);
						    	}
					    	}
					   }
				    }
				    Date dateEnd = new Date();
				    java.sql.Timestamp now2 = new java.sql.Timestamp(dateEnd.getTime());
				    ProcessorUtil.logStatement("EssSchedulingServiceImpl:getStatuses ", "End BIP query 1 : at " + now2);
			 }
			 catch (Exception e) 
			 {
				 e.printStackTrace();
				 ProcessorUtil.logException("EssSchedulingServiceImpl:getJobs ", "something went wrong " + e.getMessage() );
			 }
			 
			 ProcessorUtil.logStatement("EssSchedulingServiceImpl:getStatuses ", "Jobs length : " + statusList.size() );
			 return statusList;

		}
	 	/**
	 	 * Returns null for every group.
	 	 */
	 	List searchStatuses(String pJobGroup)
	 	{
	 		return null;
	 	}

	 /**
	  * Reads scheduled job records through the data handler, using the caller's toplinkFilters and
	  * order column. Only those two reach the data handler, and a STATUS order is applied in
	  * memory afterwards. Any failure is logged, and jobs is returned as far as it got, null if
	  * the query failed.
	  */
	 public List getJobs(String pJobId, String pReportUrl, String pUsername,String pJobGroup,
			  String pOrderByColumn, boolean pIsAscending, int pStartIndex,int pMaxReturnDataSize,
			  List<FilterInfo> filters,String userTimeZone, Object[] toplinkFilters) throws
			  ProcessingException {
	 	DataList jobs = null;
	 	try {
        
	 			// filter on scope public and private
	 			boolean searchPublic  = true; 
	 			boolean searchPrivate = true; 
	 			boolean searchActive = false;  
	 			boolean searchSuspended = false; 
	 
	 			// filter on start time
	 			boolean hasStartTimeFilter = false; 
	 			boolean hasEndTimeFilter = false; 
	 			boolean startTimeEqualsLater = false; 
	 			boolean startTimeEquals = false; 				
	 			boolean startTimeLater = false; 
	 			boolean endTimeEqualsEarlier = false; 
	 			boolean endTimeEquals = false; 				
	 			boolean endTimeEarlier = false; 
	 			String startTimeCompStr = null; 
	 			String endTimeCompStr = null; 
	 			boolean startTimeMatch = false; 
	 			boolean endTimeMatch = false;			
	 			boolean searchAll = true; 

	 			// filters must be non-null, and every FilterInfo needs at least one value, because
	 			// the first value is read for each one. An empty value list throws, and the catch
	 			// then makes the method return null.
	 			Iterator iter = filters.iterator();			
	 			while (iter.hasNext()) {
	 				FilterInfo filter = (FilterInfo) iter.next();
	 				String col = filter.getColumnName();
	 				String op = filter.getOp();
	 				// all the values are same
	 				List values = filter.getValues();
	 				String compStr = filter.getValues().get(0);

	 				// A scope of private clears searchPublic, public clears searchPrivate, and any
	 				// other value leaves both true; the match ignores case.
	 				if (col.equalsIgnoreCase("scope")) {
	 					searchPublic = (((String)values.get(0)).equalsIgnoreCase("private") ? false : true);
	 					searchPrivate = (((String)values.get(0)).equalsIgnoreCase("public") ? false : true);
	 				}
				}

	 			// GlobalUser must hold an XDOPrincipal here. Otherwise the cast fails and getJobs
	 			// returns null.
	 			SecurityUtil.isAdmin((XDOPrincipal)GlobalUser.get());
	 			XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
	 			user.getName();

	 			XmlpSchedJobInfo jobinfo = null;

	 			String orderby = pOrderByColumn;

	 			// STATUS and SCHEDULE_DESCRIPTION are not sent as order columns. STATUS is sorted
	 			// in memory below, and for SCHEDULE_DESCRIPTION the data handler gets no order
	 			// column.
	 			if (pOrderByColumn != null &&
	 	        		(pOrderByColumn.equals("STATUS")
	 	             || pOrderByColumn.equals("SCHEDULE_DESCRIPTION"))) {
	 				orderby = null;
	 			}

	 			DataHandler dh = DataHandlerFactory.getDataHandler();
	 			jobs = dh.getHistoryJobs(true, 'S', toplinkFilters, orderby,pIsAscending, 
         		1, 0, null);

	 			if (pOrderByColumn != null &&
	 	        		pOrderByColumn.equals("STATUS")) {
	 				// An ascending sort puts jobs with status H first, and a descending sort puts
	 				// jobs with status P first.
	 				Collections.sort(jobs, new StatusComparator(pIsAscending ? 'H'
	 	                                                                   : 'P'));
        	}
	 	} catch (Exception e) {
	 		e.printStackTrace();
	 		ProcessorUtil.logException("EssSchedulingServiceImpl::", "getJobs : Error occurred while getting jobs." +e.getMessage());
	 		
	 	}  
	 	return jobs;
	 }

	 /**
	  * Delegates to the paged form with offset 0 and length 100; that form returns null.
	  */
	 public List getHistories(String pJobId, String pJobGroup) {
		return getHistories (pJobId, pJobGroup,0, 100);
	 }

	 /**
	  * Returns null for every offset and length.
	  */
	 public List getHistories(String pJobId, String pJobGroup, int pOffset,
			int pLength) {
		return null;
	 }
    
    
	 public void suspend(String pJobId, String pJobGroup) throws SchedulingException {

	 	// Puts the ESS request on hold through the current user's JPS executor; pJobId is the ESS
	 	// request id. Every failure, including the SchedulingException raised in the inner catch,
	 	// ends in the outer catch, is logged and is rethrown as SchedulingException.
	 	String jobGroup = null;
	 	try 
	 	{
			jobGroup = getRealJobGroup(pJobGroup);

	 		AccessControlContext acc = AccessController.getContext();
	 		Subject s = Subject.getSubject(acc);
	       
         		ActionExecutor executor = null;
         		ProcessorUtil.logStatement("EssSchedulingServiceImpl:suspend ", "Subject is not available ");
         		try
         		{
        	 		XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        	 		String username = user.getName();
        	 		ProcessorUtil.logStatement("EssSchedulingServiceImpl:suspend ", "Username :: " + username);          
        	 		SubjectExceptionAction subjectEA = new SubjectExceptionAction(username);
        	 		executor = (ActionExecutor)AccessController.doPrivileged(subjectEA);
         		}
         		catch (Exception e)
         		{
        	 		Logger.log(e.getMessage(), 5);
         		}

         
	 		    // The pause branch of JobsAction calls holdRequest on pJobId parsed as the ESS
	 		    // request id.
	 		    JobsAction action = new JobsAction("pause", pJobId);
	 		    if (action != null )
	 		    {
	 		    	ProcessorUtil.logStatement("EssSchedulingServiceImpl:suspend ", "Action OK, now trying to suspend ");
	 		    }
	 		    else
	 		    {
	         		ProcessorUtil.logException("EssSchedulingServiceImpl:suspend ", "action is null ");
	 		    }
	 		    try
	 		    {
        	 		if(executor != null)
        	 		{
        				ProcessorUtil.logStatement("EssSchedulingServiceImpl:suspend executor check ", "executor ok ");
        	 		}
        	 		else
        	 		{
        				ProcessorUtil.logException("EssSchedulingServiceImpl:suspend executor check ", "executor not ok ");
        	 		}
        	 		// With a null executor this throws NullPointerException. It passes the
        	 		// PrivilegedActionException catch and is wrapped by the outer catch.
        	 		boolean status = ((Boolean)executor.execute(action)).booleanValue();
        		  
	 		    } catch (PrivilegedActionException e) {
	         		Logger.log(e.getMessage(), 5);
	         		ProcessorUtil.logException("EssSchedulingServiceImpl:after executor check ", "something went wrong " + e.getMessage() );
	         		e.printStackTrace();
	         		throw new SchedulingException(e);
	 		    }     
	 	}
	 	catch (Exception e)
	 	{
        e.printStackTrace();
    	    ProcessorUtil.logException("EssSchedulingServiceImpl:suspend main try block ", "error " );
    	    throw new SchedulingException(e);
    	}
	}

    public void resume(String pJobId, String pJobGroup) throws SchedulingException {

    	// Releases a held ESS request through the current user's JPS executor; pJobId is the ESS
    	// request id. As in suspend, every failure is logged and rethrown as
    	// SchedulingException.
    	String jobGroup = null;
    	try 
    	{
        	jobGroup = getRealJobGroup(pJobGroup);
       		
       		AccessControlContext acc = AccessController.getContext();
       		Subject s = Subject.getSubject(acc);
       
                ActionExecutor executor = null;

	         	ProcessorUtil.logStatement("EssSchedulingServiceImpl:resume ", "Subject is not available ");
	         	try
	         	{
	        	 	XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
	        	 	String username = user.getName();
	        	 	ProcessorUtil.logStatement("EssSchedulingServiceImpl:resume ", "Username :: " + username);            
	        	 	SubjectExceptionAction subjectEA = new SubjectExceptionAction(username);
	        	 	executor = (ActionExecutor)AccessController.doPrivileged(subjectEA);

	         	}
	         	catch (Exception e)
	         	{
	        	 	Logger.log(e.getMessage(), 5);
	         	}

	         
    			// The resume branch calls releaseRequest on pJobId parsed as the ESS request id.
    			JobsAction action = new JobsAction("resume", pJobId);
    			if (action != null )
    			{
    	    		ProcessorUtil.logStatement("EssSchedulingServiceImpl:resume ", "Action OK, now trying to resume ");
    			}
    			else
    			{
        			ProcessorUtil.logException("EssSchedulingServiceImpl:resume ", "action is null ");
    			}

    			try {
    	        	if(executor != null)
    	        	{
    	    			ProcessorUtil.logStatement("EssSchedulingServiceImpl:resume executor check ", "executor ok " );
    	        	}
    	        	else
    	        	{
    	    			ProcessorUtil.logException("EssSchedulingServiceImpl:resume executor check ", "executor not ok " );
    	        	}

    	        	boolean status = ((Boolean)executor.execute(action)).booleanValue();

    	      
        		}catch (PrivilegedActionException e) 
    			{
             		Logger.log(e.getMessage(), 5);
             		ProcessorUtil.logException("EssSchedulingServiceImpl:after executor check ", "something went wrong " + e.getMessage());
             		e.printStackTrace();
             		throw new SchedulingException(e);
        		}     
    	}
    	catch (Exception e)
    	{
        	e.printStackTrace();
        	ProcessorUtil.logException("EssSchedulingServiceImpl:resume main try block ", "error ");
        	throw new SchedulingException(e);
    	}
    } // end resume

	/**
	 * Copies every property into a new RequestParameters under its own key, then adds SYS_retries
	 * with the Integer 3. Keys are cast to String, so the Properties must hold only String keys.
	 * Values are passed on as stored, whatever their type, in the order Properties.keys() gives.
	 */
	private RequestParameters getRequestParameters(Properties pProps) {


		String method = null;
		Enumeration keys = pProps.keys();
		RequestParameters mParams = new RequestParameters();
	    while (keys.hasMoreElements())
	    {
	    	String keyName = (String) keys.nextElement();
	    	ProcessorUtil.logStatement("EssSchedulingServiceImpl:getRequestParameters ", "Now adding Key : " + keyName + " Key Value : " + pProps.get(keyName));
	    	mParams.add(keyName, pProps.get(keyName));													
		 }
	    mParams.add("SYS_retries", new Integer(3));
	            
	    return mParams;
	}
	
	
	
	/**
	 * Builds a JobInfo from one ESS request detail. It takes ids from the request id, dates from
	 * the scheduled and end times, a schedule description from the FREQ part of the recurrence
	 * expression, and report parameters from the string-valued request parameters, with fixed
	 * defaults for missing keys. Returns null when the request has no scheduled time.
	 */
	private JobInfo getJobInfo(Long reqid, RequestDetail details) {
		
	    RequestParameters params = details.getParameters();
	    if (params == null)
	    {
	    	ProcessorUtil.logException("EssSchedulingServiceImpl:getJobInfo ", "Null value in params");	
	    }
		JobInfo info = new JobInfo();

	    Calendar startTime = details.getScheduledTime();
	    Calendar endTime = details.getEndTime();

	    if (startTime == null) 
	    {
	    	ProcessorUtil.logException("EssSchedulingServiceImpl:getJobInfo ", "Null value in startTime");	
	    	return null;
	    }
		
	   
	    // Job id and schedule context both start as the ESS request id. A jobid parameter read at
	    // the end replaces the job id but not the schedule context.
	    info.setJobId(reqid.longValue());
	    info.setScheduleContext(String.valueOf(reqid));

	    info.setStartDate(startTime.getTime());
	    if (endTime != null){
	    	ProcessorUtil.logStatement("EssSchedulingServiceImpl:getJobInfo ", "Setting end time to : " + endTime.getTime());
	    	info.setEndDate(endTime.getTime());
	    	
	    }
	    // A missing username parameter becomes the fixed placeholder name shown below.
	    String Username = (String)params.getValue("username");
	    if (Username != null)
	    {
	    	info.setUsername(Username);
	    }
	    else
	    {
	    	info.setUsername("Test User");
	    }
	    
	    // Shared only for the exact string true; any other value, null included, marks the job as
	    // not shared.
	    String is_shared = (String)params.getValue("isShared");
	    if ("true".equals(is_shared))
	    {
	    	info.setShared(true);
	    }
	    else
	    {
	    	info.setShared(false);
	    }

	    try {
	    	if(details != null)
	    	{
	    		Schedule sched = details.getSchedule();
	    		if(sched != null)
	    		{
	    			oracle.as.scheduler.Recurrence recur = sched.getRecurrence();

	    			String freq = recur.getRecurExpression();
	    			ProcessorUtil.logStatement("EssSchedulingServiceImpl:getJobInfo ", "Frequency from ESS: " + freq);
	    			if(freq != null)
	    			{
	    				// Each check looks for FREQ=X followed by a semicolon, so an expression
	    				// that ends in FREQ=DAILY with nothing after it falls through to Unknown
	    				// Frequency. Example: FREQ=WEEKLY;BYDAY=MO gives sched_repeating_weekly.
	    				if(freq.contains("FREQ=WEEKLY;"))
	    				{
	    					info.setScheduleDescription("sched_repeating_weekly");
	    				}
	    				else if(freq.contains("FREQ=MONTHLY;"))
	    				{
	    					info.setScheduleDescription("sched_repeating_monthly");
	    				}
	    				else if(freq.contains("FREQ=YEARLY;"))
	    				{
	    					info.setScheduleDescription("sched_repeating_annually");
	    				}
	    				else if(freq.contains("FREQ=HOURLY;"))
	    				{
	    					info.setScheduleDescription("sched_repeating_hourly");
	    				}
	    				else if(freq.contains("FREQ=MINUTELY;"))
	    				{
	    					info.setScheduleDescription("sched_repeating_minute");
	    				}
	    				else if(freq.contains("FREQ=DAILY;"))
	    				{
	    					info.setScheduleDescription("sched_repeating_daily");
	    				}
	    				else
	    				{
	    					info.setScheduleDescription("Unknown Frequency");
	    				}
	    			}
	    		}
	    	}
	    }catch(Exception e){
	    	ProcessorUtil.logException("EssSchedulingServiceImpl:getJobInfo ", "Caught exception : " + e.getMessage());	
	    }
	    ProcessorUtil.logStatement("EssSchedulingServiceImpl:getJobInfo ", " After setReprtParams");
        Properties props = new Properties();
        Collection<String> coll = params.getNames();
        Object keyValue;
        String keyName;
        Iterator<String> iterator = coll.iterator();
        // Copies only parameters whose value is exactly a String. Values of other types, such as
        // the Integer SYS_retries added by getRequestParameters, are left out.
        for(int i = 0; i < coll.size(); i++) {
        	  keyName = iterator.next();
        	  keyValue = params.getValue(keyName);
        	
        	  if (keyValue != null && keyValue.getClass().equals(String.class))
        	  {  		 
        	  	String valueStr = keyValue.toString();
        	  	if (valueStr != null) {
        	  		props.setProperty(keyName, valueStr);
        	  	}
        	  }
        }
        // if the following values not present, set the default values

        // fill in report url
        String test = (String)params.getValue("report_url");
        if (test != null)
        	props.put("report_url", params.getValue("report_url"));
        info.setDetailUrl(test);
        info.setReportURL(test);
        // report name taken from the report url
        String reportname = test.substring(test.lastIndexOf("/")+1, test.lastIndexOf("."));

        // fill in user job name
        String jobName = (String)params.getValue("ujobname");
        if (jobName != null)
        	props.put("ujobname", params.getValue("ujobname"));
        info.setUserJobName(jobName);
        

        // fill in output formats
        test = (String)params.getValue("output_formats");
        if (test != null)
        	props.put("output_formats", params.getValue("output_formats"));
        else
        	props.put("output_formats", "html");

        // fill in user job name
        test = (String)params.getValue("ujobname");
        if (test != null)
        	props.put("ujobname", params.getValue("ujobname"));
        else
        	props.put("ujobname", "test");

        // fill in user job desc
        test = (String)params.getValue("ujobdesc");
        if (test != null)
        	props.put("ujobdesc", params.getValue("ujobdesc"));
        else
        	props.put("ujobdesc", "Bip test ESS job");

        // fill in xsch url
        props.put("_xschurl", "?_xt=Default%20Layout&_xf=html");

        // fill in locale
        test = (String)params.getValue("job_locale");
        if (test != null)
        	props.put("job_locale", params.getValue("job_locale"));
        else
        	props.put("job_locale", "en_US");
        // fill in job timezone
        test = (String)params.getValue("job_tz");
        if (test != null)
        	props.put("job_tz", params.getValue("job_tz"));
        else
        	props.put("job_tz", "America/Los_Angeles");
        // fill in job calendar
        test = (String)params.getValue("job_cal");
        if (test != null)
        	props.put("job_cal", params.getValue("job_cal"));
        else
        	props.put("job_cal", "GREGORIAN");
        // fill in isShared
        test = (String)params.getValue("isShared");
        if (test != null)
        	props.put("isShared", params.getValue("isShared"));
        else
        	props.put("isShared", "false");
        // fill in is_bursting
        test = (String)params.getValue("is_bursting");
        if (test != null)
        	props.put("is_bursting", params.getValue("is_bursting"));
        else
        	props.put("is_bursting", "false");
        // fill in is_chunking
        test = (String)params.getValue("is_chunking");
        if (test != null)
        	props.put("is_chunking", params.getValue("is_chunking"));
        else
        	props.put("is_chunking", "false");
        // fill in is_mergeoutput
        test = (String)params.getValue("is_mergeoutput");
        if (test != null)
        	props.put("is_mergeoutput", params.getValue("is_mergeoutput"));
        else
        	props.put("is_mergeoutput", "false");
        // fill in is_bookBinder
        test = (String)params.getValue("is_bookBinder");
        if (test != null)
        	props.put("is_bookBinder", params.getValue("is_bookBinder"));
        else
        	props.put("is_bookBinder", "false");
        // fill in use_utf8
        test = (String)params.getValue("use_utf8");
        if (test != null)
        	props.put("use_utf8", params.getValue("use_utf8"));
        else
        	props.put("use_utf8", "true");
        // fill in save_data
        test = (String)params.getValue("save_data");
        if (test != null)
        	props.put("save_data", params.getValue("save_data"));
        else
        	props.put("save_data", "true");
        // fill in save_output
        test = (String)params.getValue("save_output");
        if (test != null)
        	props.put("save_output", params.getValue("save_output"));
        else
        	props.put("save_output", "true");
        // fill in compress_delivery_output
        test = (String)params.getValue("compress_delivery_output");
        if (test != null)
        	props.put("compress_delivery_output", params.getValue("compress_delivery_output"));
        else
        	props.put("compress_delivery_output", "false");

        // Job Group
        test = (String)params.getValue("jobgroup");
        if (test != null)
        	props.put("jobgroup", params.getValue("jobgroup"));
        else
        	props.put("jobgroup", "Administrator");

        // Username
        test = (String)params.getValue("username");
        if (test != null)
        	props.put("username", params.getValue("username"));
        else
        	props.put("username", "Administrator");

        ProcessorUtil.logStatement("EssSchedulingServiceImpl:getJobInfo ", " Before setReprtParams");        
        info.setReportParameters(props);
        Properties pDeliveryParameters = new Properties();
        // Delivery parameters are set only when a CONTROL_XML string parameter exists; otherwise
        // the JobInfo's delivery parameters are left as constructed.
        String deliveryXML = props.getProperty("CONTROL_XML");
        if (deliveryXML != null)
        {
        	pDeliveryParameters.setProperty("CONTROL_XML", props.getProperty("CONTROL_XML"));
        	
        	info.setDeliveryParameters(pDeliveryParameters);
        }
	    
	    // JobId
	    test = (String)params.getValue("jobid");
	    ProcessorUtil.logStatement("EssSchedulingServiceImpl:getJobInfo ", " setting job id : " + test);
	    // When present, jobid must parse as an int. It replaces the ESS request id set as job id
	    // earlier, while the schedule context keeps the request id.
	    if (test != null)
	    {
	    	info.setJobId(Integer.parseInt(test));
	    }
	    return info;
	  }

	
	
	/**************************************************************************
	     * update job parameters with the provided list of properties.
	     * 
	     * @param pJobName             the name of the job
	     * @param pJobGroup            the group the job belongs to (usually report url)
	     * @param pJobClass            the class of the job to run.
	     * @param pProps               properties that will be passed to the job instance
	     * @throws SchedulingException if properties update failed
	     **************************************************************************/
	 public void updateJobData(String pJobName, String pJobGroup,
				Class pJobClass, Properties pProps) throws SchedulingException {
		    	
		// Writes each property as a parameter of the ESS request whose id is pJobName. Failures
		// are logged and rethrown as SchedulingException.
		try {
	           
	     		AccessControlContext acc = AccessController.getContext();
	     		Subject s = Subject.getSubject(acc);
	           
	             		ActionExecutor executor = null;
	             		ProcessorUtil.logStatement("EssSchedulingServiceImpl:edit ", "Subject is not available ");
	             		try
	             		{
	            	 		XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
	            	 		String username = user.getName();
	            	 		ProcessorUtil.logStatement("EssSchedulingServiceImpl:edit ", "Username :: " + username);          
	            	 		SubjectExceptionAction subjectEA = new SubjectExceptionAction(username);
	            	 		executor = (ActionExecutor)AccessController.doPrivileged(subjectEA);
	             		}
	             		catch (Exception e)
	             		{
	            	 		Logger.log(e.getMessage(), 5);
	             		}

	             
	     			    // pJobName is the ESS request id. The edit branch writes each property
	     			    // with setRequestParameter and, unlike getRequestParameters, adds no SYS_
	     			    // entries.
	     			    JobsAction action = new JobsAction("edit", pJobName, pProps);
	     			    if (action != null )
	     			    {
	     			    	ProcessorUtil.logStatement("EssSchedulingServiceImpl:edit ", "Action OK, now trying to edit ");
	     			    }
	     			    else
	     			    {
	     	        		ProcessorUtil.logException("EssSchedulingServiceImpl:edit ", "action is null ");
	     			    }
	     			    try
	     			    {
	            	 		if(executor != null)
	            	 		{
	            				ProcessorUtil.logStatement("EssSchedulingServiceImpl:edit executor check ", "executor ok ");
	            	 		}
	            	 		else
	            	 		{
	            				ProcessorUtil.logException("EssSchedulingServiceImpl:edit executor check ", "executor not ok ");
	            	 		}
	            	 		// The edit branch returns Boolean false even on success, so success
	            	 		// here means only that no exception was thrown.
	            	 		boolean status = ((Boolean)executor.execute(action)).booleanValue();
	            		  
	     			    }catch (PrivilegedActionException e) {
	             		Logger.log(e.getMessage(), 5);
	             		ProcessorUtil.logException("EssSchedulingServiceImpl:after executor check ", "something went wrong " + e.getMessage() );
	             		e.printStackTrace();
	             		throw new SchedulingException(e);
	     			    }     
	        	}
	        	catch (Exception e)
	        	{
	            e.printStackTrace();
	        	    ProcessorUtil.logException("EssSchedulingServiceImpl:edit main try block ", "error ");
	        	    throw new SchedulingException(e);
	        	}
	        }
	     
	    /**************************************************************************
	     * update the schedule of a job. With a recurrence the recurrence schedule
	     * of the request is replaced, otherwise the start and end time of the
	     * one time request are updated.
	     * 
	     * @param pJobName             the name of the job
	     * @param pJobGroup            the group the job belongs to (usually report url)
	     * @param pStartDate           the new start date
	     * @param pEndDate             the new end date
	     * @param recurrence           the new recurrence schedule
	     * @throws SchedulingException if schedule update failed
	     * @see Recurrence
	     *************************************************************************/
	 public void updateSchedule(String pJobName, String pJobGroup, Date pStartDate,Date pEndDate,
	    		Recurrence recurrence) throws SchedulingException
	    {
	          	      	    	
	  		// Failures, including a null recurrence expression, are logged and rethrown as
	  		// SchedulingException.
	  		try {
		           
		     		AccessControlContext acc = AccessController.getContext();
		     		Subject s = Subject.getSubject(acc);
		           
		             		ActionExecutor executor = null;
		             		ProcessorUtil.logStatement("EssSchedulingServiceImpl:edit ", "Subject is not available ");
		             		try
		             		{
		            	 		XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
		            	 		String username = user.getName();
		            	 		ProcessorUtil.logStatement("EssSchedulingServiceImpl:edit ", "Username :: " + username);          
		            	 		SubjectExceptionAction subjectEA = new SubjectExceptionAction(username);
		            	 		executor = (ActionExecutor)AccessController.doPrivileged(subjectEA);
		             		}
		             		catch (Exception e)
		             		{
		            	 		Logger.log(e.getMessage(), 5);
		             		}
	
		             
		            // A non-null recurrence goes to editRecurrence with a validated ESS
		            // recurrence. A null one goes to editOneTimeJob, which changes only start and
		            // end.
		            if( recurrence != null )
		            {	        
			            String expr = recurrence.getRFC2445Expression();
			            if (expr == null)
			            {
			            	ProcessorUtil.logException("EssSchedulingServiceImpl:schedule ", "Null value seen for recurrence expr");
			            	throw new SchedulingException();
			            }
			            String rfc = "";
			            ProcessorUtil.logStatement("EssSchedulingServiceImpl:schedule ", "RFC2445Expression:"  + recurrence.getRFC2445Expression());

			            ProcessorUtil.logStatement("EssSchedulingServiceImpl:schedule ", "Start Date: "  + pStartDate);

			            ProcessorUtil.logStatement("EssSchedulingServiceImpl:schedule ", "End Date: "  + pEndDate);

			            oracle.as.scheduler.Recurrence recur = new oracle.as.scheduler.Recurrence(recurrence.getRFC2445Expression());
			            // The recurrence start is the new start date or, when that is null, the
			            // current time. validate runs after the start is set.
			            Calendar startCalendar = Calendar.getInstance();
			            if( pStartDate != null )
			            {
			            startCalendar.setTime(pStartDate);
			            }
			            recur.setStartDate(startCalendar);
	
			            recur.validate();
			            ProcessorUtil.logStatement("EssSchedulingServiceImpl:schedule ", "After recurrenc evalidation");
			        
			            // pJobName is passed as the ESS request id. The raw dates go along and
			            // become calendars inside the action.
			            JobsAction action = new JobsAction("editRecurrence", pJobName, recur, pStartDate, pEndDate);
			            if (action != null )
		 			    {
			            		ProcessorUtil.logStatement("EssSchedulingServiceImpl:edit ", "Action OK, now trying to edit ");
		 			    }
		 			    else
			            {
    	 	        		ProcessorUtil.logException("EssSchedulingServiceImpl:edit ", "action is null ");
		 			    }
		 			    try
			            {
        	 	        		if(executor != null)
        	 	        		{
        	 					ProcessorUtil.logStatement("EssSchedulingServiceImpl:edit executor check ", "executor ok ");
        	 	        		}
        	 	        		else
        	 	        		{
        	 					ProcessorUtil.logException("EssSchedulingServiceImpl:edit executor check ", "executor not ok ");
        	 	        		}
        	 	        		boolean status = ((Boolean)executor.execute(action)).booleanValue();
	            		  
		 			    }catch (PrivilegedActionException e) {
         	        		Logger.log(e.getMessage(), 5);
         	        		ProcessorUtil.logException("EssSchedulingServiceImpl:after executor check ", "something went wrong " + e.getMessage() );
         	        		e.printStackTrace();
         	        		throw new SchedulingException(e);
		 			    }   
		            }
	         else
	         {
	        	 // A null pStartDate or pEndDate becomes the current time inside the action, and
	        	 // the request changes only if its start differs.
	        	 JobsAction action = new JobsAction("editOneTimeJob", pJobName, pStartDate, pEndDate);
	 			    if (action != null )
	 			    {
	            		ProcessorUtil.logStatement("EssSchedulingServiceImpl:edit ", "Action OK, now trying to edit ");
	 			    }
	 			    else
	            	{
    	 	        	ProcessorUtil.logException("EssSchedulingServiceImpl:edit ", "action is null ");
	 			    }
	 			    try
		            {
        	 	        	if(executor != null)
        	 	        	{
        					ProcessorUtil.logStatement("EssSchedulingServiceImpl:edit executor check ", "executor ok ");
        	 	        	}
        	 	        	else
        	 	        	{
        					ProcessorUtil.logException("EssSchedulingServiceImpl:edit executor check ", "executor not ok ");
        	 	        	}
	            	 		boolean status = ((Boolean)executor.execute(action)).booleanValue();
	            		  
	 			    }catch (PrivilegedActionException e) {
         	        		Logger.log(e.getMessage(), 5);
         	        		ProcessorUtil.logException("EssSchedulingServiceImpl:after executor check ", "something went wrong " + e.getMessage() );
         	        		e.printStackTrace();
         	        		throw new SchedulingException(e);
	 			    }   
	         }
		     
	  	}
		  	catch (Exception e)
		  	{
		    	        e.printStackTrace();
		    	        ProcessorUtil.logException("EssSchedulingServiceImpl:edit main try block ", "error ");
		    	        throw new SchedulingException(e);
	  	}
   } // end updateSchedule
	    
    // DeleteJob action
	 public boolean deleteJob(String pJobName, String pJobGroup)	throws SchedulingException {

	 	// A normal return carries the true set by the delete branch after cancelRequest; every
	 	// failure throws a SchedulingException instead.
	 	Boolean status = false;
	 	String jobGroup = null;
	 	try 
	 	{
	 	      	jobGroup = getRealJobGroup(pJobGroup);
	           
	     		AccessControlContext acc = AccessController.getContext();
	     		Subject s = Subject.getSubject(acc);
	           
	             		ActionExecutor executor = null;
	             		ProcessorUtil.logStatement("EssSchedulingServiceImpl:deleteJob ", "Subject is not available ");
	             		try
	             		{
	            	 		XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
	            	 		String username = user.getName();
	            	 		ProcessorUtil.logStatement("EssSchedulingServiceImpl:deleteJob ", "Username :: " + username);          
	            	 		SubjectExceptionAction subjectEA = new SubjectExceptionAction(username);
	            	 		executor = (ActionExecutor)AccessController.doPrivileged(subjectEA);
	             		}
	             		catch (Exception e)
	             		{
	            	 		// Unlike the other operations, a failure to get the executor aborts
	            	 		// the delete at once; the outer catch wraps it once more.
	            	 		Logger.log(e.getMessage(), 5);
	            	 		throw new SchedulingException(e);
	             		}

	                  
	     			    JobsAction action = new JobsAction("delete", pJobName);
	     			    if (action != null )
	     			    {
	     			    	ProcessorUtil.logStatement("EssSchedulingServiceImpl:deleteJob ", "Action OK, now trying to deleteJob ");
	     			    }
	     			    else
	     	        	{
	         		 	ProcessorUtil.logException("EssSchedulingServiceImpl:deleteJob ", "action is null ");
	     			    }
	     			    try
	     			    {
	            	 		if(executor != null)
	            	 		{
	            				ProcessorUtil.logStatement("EssSchedulingServiceImpl:deleteJob executor check ", "executor ok ");
	            	 		}
	            	 		else
	            	 		{
	            				ProcessorUtil.logException("EssSchedulingServiceImpl:deleteJob executor check ", "executor not ok ");
	            	 		}
	            	 		status = ((Boolean)executor.execute(action)).booleanValue();
	            		  
	     			    }catch (PrivilegedActionException e) {
	             		Logger.log(e.getMessage(), 5);
	             		ProcessorUtil.logException("EssSchedulingServiceImpl:after executor check ", "something went wrong " + e.getMessage() );
	             		e.printStackTrace();
	             		throw new SchedulingException(e);
	     			    }     
	        	}
	        	catch (Exception e)
	        	{
	            e.printStackTrace();
	        	    ProcessorUtil.logException("EssSchedulingServiceImpl:deleteJob main try block ", "error ");
	        	    throw new SchedulingException(e);
	        	}
	    	 
	         return status.booleanValue();
	 	}

	 	public boolean reportHasActiveJobs(String reportUrl) throws ProcessingException {
        
	 		boolean hasActiveJobs = false;
        
	 		List<FilterInfo> filters = new ArrayList<FilterInfo>();
	 		List<String> values = new ArrayList<String>();
	 		// The single value keeps the first-value read in getJobs from failing.
	 		values.add(reportUrl);
        
	 		FilterInfo filter = new FilterInfo("REPORT_URL", "Equals", values);
	 		filters.add(filter);

	 		try {
	 			// getJobs does not apply the filter, so the report URL is matched here. Any failure
	 			// becomes ProcessingException carrying the cause's message.
	 			DataList jobList = (DataList) getJobs(null, null, null, null, null, false, 0, 50, filters, null, null);
	 			// Only the first page of jobs is read. A null list from getJobs fails this loop
	 			// and ends as a ProcessingException.
	 			for (Object o : jobList) {
	 				// The comparison ignores case. Example: a record with URL /Sales/Q1.xdo
	 				// matches the argument /sales/q1.XDO.
	 				if (reportUrl.equalsIgnoreCase(((XmlpSchedJobInfo)o).getReportUrl())) {
	 					hasActiveJobs = true;
	 					break;
	 				}
	 			}

	 			return hasActiveJobs;
	 		} catch (Exception e) {
	 			ProcessorUtil.logException("EssSchedulingServiceImpl: reportHasActiveJobs: ", "Error while getting joblist" );
	 		
	 			throw new ProcessingException(e.getMessage());
	 		}
	 	}
	 
	 /*****************************************************
     	 * Check if Ess is in quiesce mode
     	 *
     	  *******************************************************/
     	  public boolean isServerQuiesceState() throws MbeanInstanceNotFoundException {
     		    
     		  // Returns true when the ESS processor MBean reports pre-quiesce or quiesce. When the
     		  // MBean cannot be read it throws MbeanInstanceNotFoundException instead of returning
     		  // false, and both schedule methods then log it and go on submitting.
     		  boolean serverQuiesceState = false;  
     		  
     		  try{
     		  serverQuiesceState = checkServerCurrentState();
     		  return serverQuiesceState;
     		  }catch(MbeanInstanceNotFoundException ex)
     		  {
     			      throw ex;
     		  }
     	  }
     	  
    /**
     * Reads the ServerQuiesceState attribute of the processor MBean from the platform MBean
     * server. Every failure, whether a missing MBean, an attribute of the wrong type or a null
     * value, becomes MbeanInstanceNotFoundException, so callers cannot tell these cases apart.
     */
    private boolean checkServerCurrentState() throws MbeanInstanceNotFoundException {

		boolean serverQuiesceState = false;
		try{
				MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
				ObjectName objectName = new ObjectName( PROCESSOR_MBEAN_NAME );
				if( mbs == null || objectName == null)
				{
				  	 ProcessorUtil.logException("EssSchedulingServiceImpl:checkServerCurrentState", "Error getting mbean");
				  	 throw new MbeanInstanceNotFoundException();
				}
				Integer serverState = (Integer) mbs.getAttribute(objectName, ATTRIBUTE_SERVER_QUIESCE_STATE);

				// Example: a state of 1 or 2 gives true; any other value gives false and lets
				// submissions through.
				if( serverState.intValue() == PRE_QUIESCE || serverState.intValue() == QUIESCE )
				{
				  serverQuiesceState = true;
				}
				else
				{
				  serverQuiesceState = false;
				}
		}
		
		catch(Throwable e)
		{
			throw new MbeanInstanceNotFoundException();
		}
		return serverQuiesceState;
	}
	 
	/**
     * returns the service instance key when the scheduler runs in service instance mode,
     * otherwise the passed job group.
     * @param pJobGroup
     * @return the job group to use
     */
    private String getRealJobGroup(String pJobGroup) {
    	if( SchedulerAdminWrapper.useServiceInstanceKey( ) )
    	{
    		return SchedulerAdminWrapper.getServiceInstanceKey();
    	}
    	else return pJobGroup;
    }
	/**
	 * Key names of the map that the schedule methods build and MyExceptionAction reads; both sides
	 * must use the same text.
	 */
	private static final String START_TIME = "start_time";
	private static final String END_TIME = "end_time";
	private static final String JOB_NAME = "jobname";
	private static final String REQUEST_PARAMETERS = "request_parameters";
	private static final String RECUR_SCHEDULE = "recur_schedule";
	private static final String IS_RECUR_SCHEDULE = "is_recur_schedule";
	/**
	 * Values of ServerQuiesceState that count as quiesced; checkServerCurrentState compares the
	 * attribute against exactly these two.
	 */
	private static final int PRE_QUIESCE = 1;
    private static final int QUIESCE = 2;
	/**
	 * JMX object name of the processor MBean read on the platform MBean server. A malformed name
	 * would also end as MbeanInstanceNotFoundException.
	 */
	private static final String PROCESSOR_MBEAN_NAME = "ESSAPP:Name=Processor,type=Scheduler,Application=ESSAPP";
	private static final String ATTRIBUTE_SERVER_QUIESCE_STATE = "ServerQuiesceState";

  }
