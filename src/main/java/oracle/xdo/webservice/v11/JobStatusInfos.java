/*
 * Wraps one ArrayOfJobStatus list, which stays null until setListOfJobStatusInfos is called.
 */
package oracle.xdo.webservice.v11;

public class JobStatusInfos
{
    private ArrayOfJobStatus m_listOfJobStatusInfos;
    
    public JobStatusInfos() {
        this.m_listOfJobStatusInfos = null;
    }
    
    public void setListOfJobStatusInfos(final ArrayOfJobStatus jobStatusInfos) {
        this.m_listOfJobStatusInfos = jobStatusInfos;
    }
    
    /**
     * Returns the stored reference directly; it can be null.
     */
    public ArrayOfJobStatus getListOfJobStatusInfos() {
        return this.m_listOfJobStatusInfos;
    }
}
