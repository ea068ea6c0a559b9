/*
 * Quartz trigger listener that skips one run of a job after its trigger misfires while paused:
 * triggerMisfired records the job in mPauseMisfired when the scheduler reports the paused state,
 * and vetoJobExecution consumes that record to veto the next execution. The fired and complete
 * callbacks do nothing.
 */
package oracle.xdo.service.scheduling.impl.quartz;

import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.quartz.JobExecutionContext;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerListener;

public class TriggerListenerImpl implements TriggerListener {

    private Logger mLogger = Logger.getLogger("oracle.xdo.server.scheduling");
    private Scheduler mScheduler; //trigger scheduler
    /**
     * Keys are the job name followed directly by the job group, for example rpt and g give rptg;
     * values are unused. Repeated misfires collapse into one key, so they veto only one run.
     */
    private Properties mPauseMisfired;
    public static final String TRIGGER_LISTENER = "trigger_listener";
    
    public TriggerListenerImpl(Scheduler mTriggerScheduler) {
        mScheduler = mTriggerScheduler;
        mPauseMisfired = new Properties();
    }

    public String getName() {
        return TRIGGER_LISTENER;
    }
    
    public void triggerComplete(Trigger trigger, JobExecutionContext context, 
                                int triggerInstructionCode) {
    }
    
    public void triggerFired(Trigger trigger, JobExecutionContext context) {
        
    }

    //Remembers triggers that misfired while paused so their next execution is vetoed
    public void triggerMisfired(Trigger trigger) {
        int curState = Trigger.STATE_NONE;

        try {
            // The state lookup passes the trigger's job name and group; if it fails, curState
            // stays STATE_NONE and nothing is recorded.
            curState = 
                    mScheduler.getTriggerState(trigger.getJobName(), trigger.getJobGroup());
        } catch (SchedulerException e) {
            mLogger.log(Level.WARNING, 
                        "Error in triggerMisfired: getTriggerState('" + 
                        trigger.getJobName() + "','" + trigger.getJobGroup() + 
                        "')", e);
        }
        if (curState == Trigger.STATE_PAUSED) {
            mPauseMisfired.setProperty(trigger.getJobName() + 
                                       trigger.getJobGroup(), "");
        }

    }
        
    public boolean vetoJobExecution(Trigger trigger, JobExecutionContext context) {

        boolean bVetoJob = false;
        String strKey = trigger.getJobName() + trigger.getJobGroup();
        if (mPauseMisfired.containsKey(strKey)) {
            // Removing the key makes the veto one-shot, so later firings run normally.
            mPauseMisfired.remove(strKey);
            bVetoJob = true;
        }
        return bVetoJob;
    }
    
}
