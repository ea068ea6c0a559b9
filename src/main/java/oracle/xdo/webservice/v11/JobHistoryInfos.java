/*
 * Wraps one ArrayOfJobHistoryInfo list, null until setListOfJobHistoryInfos is called.
 */
package oracle.xdo.webservice.v11;

public class JobHistoryInfos
{
    private ArrayOfJobHistoryInfo m_listOfJobHistoryInfos;
    
    public JobHistoryInfos() {
        this.m_listOfJobHistoryInfos = null;
    }
    
    public void setListOfJobHistoryInfos(final ArrayOfJobHistoryInfo jobHistoryInfos) {
        this.m_listOfJobHistoryInfos = jobHistoryInfos;
    }
    
    /**
     * Returns the stored wrapper unchanged, which may be null.
     */
    public ArrayOfJobHistoryInfo getListOfJobHistoryInfos() {
        return this.m_listOfJobHistoryInfos;
    }
}
