/*
 * Holds a report instance's id and run time, keeping the run time as a Timestamp built from the
 * given Date's milliseconds; toString prints both for logs.
 */
package oracle.xdo.service.report;

import java.sql.Timestamp;
import java.util.Date;

public class ReportInstanceInfo {
    /*============================================
     * Members
     *===========================================*/
     private Integer         instanceId         = null;
     private Timestamp       runDate            = null;
     /*============================================
      * Public Methods
      *===========================================*/
    public ReportInstanceInfo() {
    }
    /**
     * Goes through setRunDate so the null check and the Timestamp conversion already apply at
     * construction.
     */
    public ReportInstanceInfo( Integer id, Date run ) {
        instanceId         = id;
        setRunDate( run );
    }
    public Integer getInstanceId(){
        return instanceId;
    }
    public void setInstanceId( Integer id ) {
        instanceId = id;
    }
    public Date getRunDate() {
        return runDate;
    }
    public void setRunDate( Date run ) {
        runDate = null;
        if ( run != null )
            runDate = new Timestamp( run.getTime() );
    }
    public String toString() {
        StringBuffer sb = new StringBuffer(128);
        sb.append("ReportInstanceInfo=[");
        sb.append("instanceId=").append(instanceId);
        // A null runDate is left out entirely, e.g. ReportInstanceInfo=[instanceId=7], while a
        // null id prints as instanceId=null.
        if ( runDate != null )
            sb.append(", runDate="+runDate.toString() );
        sb.append("]");
        return sb.toString();
    }
}
