/*
 * Presents a scheduler JobInfo record through the SchedulerJobInfo interface. Every getter
 * forwards to the wrapped record at call time, so values always reflect that record's current
 * state.
 */
package oracle.xdo.server.impl;

import java.util.Date;
import java.util.Properties;

import oracle.xdo.server.SchedulerJobInfo;
import oracle.xdo.servlet.scheduler.JobInfo;

public class SchedulerJobInfoImpl implements SchedulerJobInfo{
    /**
     * Set once by the constructor. If it is null, every forwarding getter throws
     * NullPointerException.
     */
    JobInfo jInfo = null;

    public SchedulerJobInfoImpl(JobInfo jobInfo) {
        jInfo = jobInfo;
    }

    public int getJobId(){
        return jInfo.getJobId();
    }

    //return the user defined job name
    public String getJobName(){
        // Returns the user-supplied job name, which setSchedule stores as an empty string when
        // none was given.
        return jInfo.getUserJobName();
    }

    public String getJobGroup(){
        return jInfo.getJobGroup();
    }
    public String getReportURL(){
        return jInfo.getReportURL();
    }
    public String getReportName(){
        return jInfo.getReportName();
    }
    public String getUsername(){
        return jInfo.getUsername();
    }
    public Properties getReportParameters(){
        return jInfo.getReportParameters();
    }
    public Properties getScheduleParameters(){
        return jInfo.getScheduleParameters();
    }
    public Properties getDeliveryParameters(){
        return jInfo.getDeliveryParameters();
    }
    public Properties getBurstingParameters(){
        return jInfo.getBurstingParameters();
    }
    public String getScheduleDescription(){
        return jInfo.getScheduleDescription();
    }
    public String getDeliveryDescription(){
        return jInfo.getDeliveryDescription();
    }
    public char getStatus(){
        return jInfo.getStatus();
    }
    public char getRunType(){
        return jInfo.getRunType();
    }
    public String getLocale(){
        return jInfo.getLocale();
    }
    public Date getStartDate(){
        return jInfo.getStartDate();
    }
    public Date getEndDate(){
        return jInfo.getEndDate();
    }
    /**
     * The submit date is the record's creation date.
     */
    public Date getJobSubmitDate(){
        return jInfo.getDateCreated();
    }
    
    public boolean isBursting(){
        return jInfo.isBursting();
    }
    
    public boolean isReportSet(){
        // Always false, whatever the wrapped record holds.
        return false;
    }
}
