/*
 * Wraps a JobInfo array in a bean-style holder; the setter keeps the caller's array reference, not
 * a copy.
 */
package oracle.xdo.webservice.scheduler;

public class JobInfosList {
    
    protected JobInfo[] m_list = null;

    public JobInfo[] getJobInfoList()
    {
        return m_list;
    }

    public void setJobInfoList(JobInfo[] list)
    {
        m_list = list;
    }

  
  }
