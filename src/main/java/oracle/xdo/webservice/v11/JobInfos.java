/*
 * Holds an array of JobInfo records, stored and returned by reference as given; it is null until
 * set.
 */
package oracle.xdo.webservice.v11;

/**
 * Array of job information objects.
 */
public class JobInfos
{
    private JobInfo[] m_listOfJobInfos = null;
    
    public void setListOfJobInfos(JobInfo[] jobs)
    {
        this.m_listOfJobInfos = jobs;
    }
    
    public JobInfo[] getListOfJobInfos()
    {
        return m_listOfJobInfos;
    }

}
