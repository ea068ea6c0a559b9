/*
 * Quartz job listener that turns each finished job run into a history record: jobWasExecuted
 * derives status, message and result from whether Quartz passed an exception, and hands them to
 * the HistoryManager given at construction. The before-run and veto callbacks do nothing. A null
 * history manager disables recording, and a failure to write history is logged as a warning rather
 * than thrown back into Quartz.
 */
package oracle.xdo.service.scheduling.impl.quartz;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.logging.Logger;

import oracle.xdo.service.scheduling.History;
import oracle.xdo.service.scheduling.SchedulingException;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobListener;

public class JobListenerImpl implements JobListener {


    private HistoryManager mHistoryManager;
    private Logger mLogger;
    public static final String JOB_LISTENER = "job_listener";    

    public JobListenerImpl(HistoryManager pHistoryManager) {
        mHistoryManager = pHistoryManager;
        mLogger = Logger.getLogger("oracle.xdo.server.scheduling");
    }
    
    public String getName() {
        return JOB_LISTENER;
    }

    public void jobToBeExecuted(JobExecutionContext pContext) {
        // do nothing for now
    }

    public void jobExecutionVetoed(JobExecutionContext pContext) {
        // do nothing for now
        
        
    }

    public void jobWasExecuted(JobExecutionContext pContext, 
                                JobExecutionException pException) {
        // log result
        int status = History.STATUS_UNKNOWN;
        Date dateExecuted = new Date();
        String msg = "";
        String result = "";
        
        if (pException == null) {
            status = History.STATUS_SUCCESS;
            msg = "Success";
            if (pContext.getResult() != null) {
                // The job's result object must be a String, or this cast throws
                // ClassCastException.
                result = (String) pContext.getResult();
            } else {
                result = "none";
            }
        } else {
            status = History.STATUS_FAILED;
            // Line breaks are collapsed into spaces because the history file is line based; a
            // multi-line stack trace would split one record across several lines that no longer
            // parse.
            msg = dumpStackTrace(pException).replaceAll("[\\r\\n]+", " ");
            result = "none";
        }
        
        if (mHistoryManager != null) {
            try {
            mHistoryManager.addHistory(pContext.getJobDetail().getName(),
                                        pContext.getJobDetail().getGroup(),
                                        status,
                                        dateExecuted,
                                        msg,
                                        result);
            } catch (SchedulingException e) {
                mLogger.warning("Error occurred while logging a history : "+e.getMessage());
            }
        }
    }
        
    HistoryManager getHisotryManager() {
        return mHistoryManager;    
    }

    /**
     * Renders the full stack trace of e, including its causes, into a string through an in-memory
     * writer.
     */
    static String dumpStackTrace(Throwable e) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            pw.flush();
            pw.close();
            return sw.toString();            
    }
}
