/*
 * Wraps a JobInfo array as one bean property so it can travel as a single value; the array is null
 * until set.
 */
package oracle.xdo.webservice.v2.scheduler;

public class JobInfosList
{
    protected JobInfo[] m_list = null;

    public JobInfosList()
    {
    }

    public JobInfo[] getJobInfoList()
    {
        return m_list;
    }
    public void setJobInfoList(JobInfo[] m)
    {
        m_list=m;
    }

}
