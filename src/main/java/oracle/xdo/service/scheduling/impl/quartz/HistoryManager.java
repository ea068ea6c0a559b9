/*
 * Contract for storing and reading job run history; JobListenerImpl records each finished run
 * through it and FileHistoryManager implements it over a text file.
 */
package oracle.xdo.service.scheduling.impl.quartz;

import java.util.Date;
import java.util.List;

import oracle.xdo.service.scheduling.SchedulingException;

public interface HistoryManager {
    /** 
     * Gets all the histories for the specified job
     */
    public List getHistories(String pJobId, String pJobGroup)  throws SchedulingException;
    

    /**
     * FileHistoryManager skips the first pOffset matching records and returns up to pLength after
     * them.
     */
    public List getHistories(String pJobId, String pJobGroup, int pOffset, int pLength)  throws SchedulingException;
    
    
    /**
     * Adds a job history
     * 
     */
    public void addHistory(String pJobId, String pJobGroup, 
                            int pStatus,
                            Date pDateExecuted,
                            String pMessage,
                            String pResult) throws SchedulingException;
}
