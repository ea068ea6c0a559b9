/*
 * Static helpers for the scheduler UI's job table: they fetch a page of jobs or a single job from
 * the scheduling service held by ScheduleServlet, and they delete, suspend or resume a job. Each
 * of the three job actions first checks whether the service is the ESS implementation, then calls
 * the service, then stores a status letter for the job through the DataHandler from
 * DataHandlerFactory, and last records the outcome with AuditUtil. Under ESS the incoming id is a
 * hyphen-joined pair: the first part goes to the service and the second to the data handler. Any
 * other service uses the one id for both steps.
 */
package oracle.xdo.servlet.ui.scheduler;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.service.scheduling.FilterInfo;
import oracle.xdo.service.scheduling.SchedulingService;
import oracle.xdo.service.scheduling.impl.ess.EssSchedulingServiceImpl;
import oracle.xdo.service.scheduling.impl.quartz.QuartzSchedulingServiceImpl;
import oracle.xdo.servlet.monitor.audit.AuditUtil;
import oracle.xdo.servlet.scheduler.Constants;
import oracle.xdo.servlet.scheduler.DataHandler;
import oracle.xdo.servlet.scheduler.DataHandlerFactory;
import oracle.xdo.servlet.scheduler.DataList;
import oracle.xdo.servlet.scheduler.JobInfo;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.ui.schedule.ScheduleServlet;

/****************************************************************
* This class takes care of the things around the Job table which is
* shown in the scheduler servlet UI.
****************************************************************/
public class JobTableUtil implements Constants {

    static final String JOB_TABLE_ID = "job";
    static final String JOB_TABLE_SORT_INDEX = "jobsidx";
    static final String JOB_TABLE_SORT_STATUS = "jobsst";
    static final String JOB_TABLE_INDEX = "jobidx";
    static final int    JOB_TABLE_BLOCK_SIZE = 10;
    static final String JOB_TABLE_FILTER = "jobtf";
    static final String EVENT_RESUME = "resume";
    static final String EVENT_DELETE = "delete";
    static final String EVENT_SUSPEND = "suspend";

    /**
     * The private constructor keeps this static-only helper from being instantiated.
     */
    private JobTableUtil() {}

    /****************************************************************
    * @return Job table data.
    ****************************************************************/
    public static DataList getJobTableDataList(
        HttpServletRequest request,
        String pJobId,
        String pUsername,
        String pReportUrl,
        boolean pSearchPublic, 
        boolean pSearchPrivate,
        String pOrderByColumn,
        boolean pIsAscending,
        int pStartIndex,
        int pMaxReturnDataSize,
        String userTimeZone,
        Object[] toplinkFilters) throws ProcessingException {

        // The list is passed to getJobs even when it is empty, so a request without a scope still
        // lists jobs.
        List<FilterInfo> filters = new ArrayList<FilterInfo>();

        try {
            // The scope filter is added only when a _scope parameter is present. Its operator
            // comes from _ownerOp and may be null.
            String scopeString = request.getParameter("_scope");
            List values = new ArrayList();
            values.add(scopeString);
            String scopeOpParam = request.getParameter("_ownerOp");

            if (scopeString != null) {
                FilterInfo filter = new FilterInfo("scope", 
                                                    scopeOpParam, 
                                                    values);
                filters.add(filter);
            }

        } catch (Exception e) {
            
        }
        
        // pUsername fills two argument positions of getJobs, and the result is cast to DataList.
        return (DataList) ScheduleServlet.getSchedulingService().
            getJobs( pJobId, pReportUrl, pUsername, pUsername, pOrderByColumn,
                     pIsAscending, pStartIndex, pMaxReturnDataSize, filters, userTimeZone, toplinkFilters );
    }

    /****************************************************************
    * @return Job data.
    ****************************************************************/
    public static DataList getJobDataList(
        String pJobId) throws ProcessingException {

        return (DataList) ScheduleServlet.getSchedulingService().getJob(pJobId);
    }
    
    /****************************************************************
    * Delete the relevant Job.
    ****************************************************************/
    public static boolean deleteJob(String pJobId, String pJobGroup) throws ProcessingException {
        
        // isQuartz starts as true, so any service that is not the ESS implementation takes the
        // first branch, even one of an unknown type.
        boolean isQuartz = true;
        SchedulingService service = ScheduleServlet.getSchedulingService();
        if (service instanceof EssSchedulingServiceImpl)
        {
            isQuartz = false;
        }
        else if (service instanceof QuartzSchedulingServiceImpl)
        {
            isQuartz = true;
        }
      
        try {         
            // The service call comes before the status update, so if the service throws, the
            // stored status is left unchanged and the failure is audited.
            if (isQuartz)
            {
                ScheduleServlet.getSchedulingService().deleteJob( pJobId, pJobGroup );
                DataHandler dh = DataHandlerFactory.getDataHandler();
                JobInfo info = new JobInfo();
                // A non-numeric id makes Integer.parseInt throw NumberFormatException after the
                // service delete has already run. The catch below then audits it as a failure.
                info.setJobId(Integer.parseInt(pJobId));
                info.setStatus('T');
                dh.updateJob(info);
            }
            else
            {
                // For example, "123-45" sends "123" to the service and stores the status against
                // job 45. An id with no hyphen makes requestStr[1] throw
                // ArrayIndexOutOfBoundsException, which is caught and audited as a failure.
                String[] requestStr = pJobId.split("-");
          
                String essRequestId = requestStr[0];
                String jobid = requestStr[1];
                ScheduleServlet.getSchedulingService().deleteJob( essRequestId, pJobGroup );
                DataHandler dh = DataHandlerFactory.getDataHandler();
                JobInfo info = new JobInfo();
                info.setJobId(Integer.parseInt(jobid));
                info.setStatus('T');
                dh.updateJob(info);
            }
            
            // The audit records the full pJobId as given, not the split parts.
            AuditUtil.logReportJobDeleted(true, pJobGroup, null, null, null, pJobId);
        }
        catch (Exception e)
        {
            
            // e.getMessage() can be null, for instance for some runtime exceptions, and that null
            // is passed straight to the audit.
            AuditUtil.logReportJobDeleted(false, pJobGroup, e.getMessage(), null, null, pJobId );
        }

        // The method returns true on both the success and the failure path, so the outcome of the
        // delete shows only in the audit log.
        return true;
    }

    /****************************************************************
    * Suspend a job.
    ****************************************************************/
    public static boolean pauseJob(
        String pJobId, String pJobGroup) throws ProcessingException {

        // This uses the same service check as deleteJob, so only the ESS implementation takes the
        // split-id branch.
        boolean isQuartz = true;
        SchedulingService service = ScheduleServlet.getSchedulingService();
        if (service instanceof EssSchedulingServiceImpl)
        {
            isQuartz = false;
        }
        else if (service instanceof QuartzSchedulingServiceImpl)
        {
            isQuartz = true;
        }

        try {
            if (isQuartz)
            {
                ScheduleServlet.getSchedulingService().suspend( pJobId, pJobGroup );

                DataHandler dh = DataHandlerFactory.getDataHandler();
                JobInfo info = new JobInfo();
                info.setJobId(Integer.parseInt(pJobId));
                // The suspend is stored as status 'P' after the service has accepted it.
                info.setStatus('P');
                dh.updateJob(info);
            }
            else
            {
                // The id is split as in deleteJob: the first part goes to the service and the
                // second to the data handler.
                String[] requestStr = pJobId.split("-");
          
                String essRequestId = requestStr[0];
                String jobid = requestStr[1];

                ScheduleServlet.getSchedulingService().suspend( essRequestId, pJobGroup );
                
                DataHandler dh = DataHandlerFactory.getDataHandler();
                JobInfo info = new JobInfo();
                info.setJobId(Integer.parseInt(jobid));
                info.setStatus('P');
                dh.updateJob(info);
            }
            
            AuditUtil.logReportJobPaused(true, pJobGroup, null, null, null, pJobId);
        }
        catch (Exception e)
        {
            AuditUtil.logReportJobPaused(false, pJobGroup, e.getMessage(), null, null, pJobId );
        }
        
        // The method returns true whether or not the suspend succeeded. The audit entry above
        // carries the result.
        return true;
    }

    /****************************************************************
    * Resume a job.
    ****************************************************************/
    public static boolean resumeJob(
        String pJobId, String pJobGroup) throws ProcessingException {

        boolean isQuartz = true;
        SchedulingService service = ScheduleServlet.getSchedulingService();
        if (service instanceof EssSchedulingServiceImpl)
        {
            isQuartz = false;
        }
        else if (service instanceof QuartzSchedulingServiceImpl)
        {
            isQuartz = true;
        }

        try {
            if (isQuartz)
            {
                ScheduleServlet.getSchedulingService().resume( pJobId, pJobGroup );
                DataHandler dh = DataHandlerFactory.getDataHandler();
                JobInfo info = new JobInfo();
                info.setJobId(Integer.parseInt(pJobId));
                // The resume is stored as status 'H'. A bad id fails here only after the service
                // has already resumed the job.
                info.setStatus('H');
                dh.updateJob(info);
            }
            else
            {
                // A missing hyphen makes requestStr[1] throw before the service is called, so that
                // failure is audited with nothing changed.
                String[] requestStr = pJobId.split("-");
          
                String essRequestId = requestStr[0];
                String jobid = requestStr[1];
                
                ScheduleServlet.getSchedulingService().resume( essRequestId, pJobGroup );

                DataHandler dh = DataHandlerFactory.getDataHandler();
                JobInfo info = new JobInfo();
                info.setJobId(Integer.parseInt(jobid));
                info.setStatus('H');
                dh.updateJob(info);
            }
            AuditUtil.logReportJobResumed(true, pJobGroup, null, null, null, pJobId);
        }
        catch (Exception e)
        {
            AuditUtil.logReportJobResumed(false, pJobGroup, e.getMessage(), null, null, pJobId);
        }
        // The method returns true on both paths, like the other job actions.
        return true;
    }
}
