/*
 * Quartz job that delegates to SchedulerJob: execute copies the merged job data map, that is the
 * job detail data overlaid with trigger data, into a Properties object and passes it to
 * SchedulerJob.execute, turning any exception into a JobExecutionException.
 */
package oracle.xdo.service.scheduling.impl.quartz;

import java.util.Properties;

import oracle.xdo.enterpriseScheduler.SchedulerJob;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.servlet.scheduler.Constants;

import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class QuartzJob implements Job, Constants{
    
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        Properties jobProperties = getJobProperties(jobExecutionContext);
 
        try {
            SchedulerJob.execute(jobProperties);
        } catch (Exception e) {
            ProcessorUtil.logException("QuartzJob.execute", "SchedulerJob.execute throws exception:" + e.getMessage()+":: "+e.getStackTrace());
            // Wrapping marks the run as failed; Quartz passes this exception on to job listeners
            // in jobWasExecuted.
            throw new JobExecutionException(e);
        }
      }
    
    private Properties getJobProperties(JobExecutionContext jobExecutionContext){
        JobDataMap mMap = jobExecutionContext.getMergedJobDataMap();
        String[] keys = mMap.getKeys();
        Properties prop = new Properties();
        if (keys.length > 0) { 
            for (int i = 0; i < keys.length; i++) {
                // Properties is a Hashtable, so a null value in the data map throws
                // NullPointerException here.
                prop.put(keys[i], mMap.get(keys[i]));
            }
        }
        return prop; 
    }
}
