/*
 * Mutable value holder for a job's current status, exposed through the Status interface; it starts
 * as STATUS_UNKNOWN and non-recurring, with id, group and message null until set.
 */
package oracle.xdo.service.scheduling.impl.quartz;

import oracle.xdo.service.scheduling.Status;

public class StatusImpl implements Status {

    private String mJobId;
    private String mJobGroup;

    private int mStatus;
    private String mMessage;
    /**
     * Changes only through setRecurringJob and defaults to false.
     */
    private boolean mIsRecurring;

    public StatusImpl() {
        mStatus = STATUS_UNKNOWN;
        mIsRecurring = false;

    }

    public String getJobId() {
        return mJobId;
    }

    public String getJobGroup() {
        return mJobGroup;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String pMessage) {
        mMessage = pMessage;
    }

    public void setStatus(int pStatus) {
        mStatus = pStatus;
    }

    public void setJobId(String pJobId) {
        mJobId = pJobId;
    }

    public void setJobGroup(String pJobGroup) {
        mJobGroup = pJobGroup;
    }

    public boolean isRecurringJob() {
        return mIsRecurring;
    }

    public void setRecurringJob(boolean pIsRecurring) {
        mIsRecurring = pIsRecurring;
    }
}
