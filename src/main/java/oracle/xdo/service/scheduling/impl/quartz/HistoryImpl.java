/*
 * Mutable value holder for one job run record, filled field by field by HistorySerializer when a
 * history line is parsed and read back through the History getters. Status starts as
 * STATUS_UNKNOWN, so a record whose status is never set reports unknown; every other field stays
 * null until set.
 */
package oracle.xdo.service.scheduling.impl.quartz;

import java.util.Date;

import oracle.xdo.service.scheduling.History;

public class HistoryImpl implements History{

    private int mStatus;
    private String mMessage;
    /**
     * The getter and setter pass the same Date object through without copying it.
     */
    private Date mDateExecuted;
    private String mJobId;
    private String mJobGroup;
    private String mResult;    

    public HistoryImpl() {
        mStatus = STATUS_UNKNOWN;
    }

    public int getStatus() {
        return mStatus;
    }

    public Date getDateExecuted() {
        return mDateExecuted;
    }


    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String pMessage) {
        mMessage = pMessage;
    }

    public void setDateExecuted(Date pDateExecuted) {
        mDateExecuted = pDateExecuted;
    }

    public void setStatus(int pStatus) {
        mStatus = pStatus;
    }

    public String getJobId() {
        return mJobId;
    }

    public String getJobGroup() {
        return mJobGroup;
    }

    public void setJobId(String pJobId) {
        mJobId = pJobId;
    }

    public void setJobGroup(String pJobGroup) {
        mJobGroup = pJobGroup;
    }

    public String getResult() {
        return mResult;
    }

    public void setResult(String pResult) {
        mResult = pResult;
    }
}
