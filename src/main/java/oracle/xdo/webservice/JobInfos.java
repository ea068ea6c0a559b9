/*
 * Holds an array of JobInfo, storing and returning the same reference; null until set.
 */
package oracle.xdo.webservice;

public class JobInfos
{
    private JobInfo[] m_listOfJobInfos = null;

    public void setListOfJobInfos(JobInfo[] jobs)
    {
        m_listOfJobInfos = jobs;
    }

    public JobInfo[] getListOfJobInfos()
    {
        return m_listOfJobInfos;
    }
}
