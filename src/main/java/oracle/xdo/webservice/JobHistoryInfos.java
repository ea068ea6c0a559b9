/*
 * Holds an array of JobHistoryInfo, storing and returning the caller's array reference, null until
 * set.
 */
package oracle.xdo.webservice;

public class JobHistoryInfos
{
  private JobHistoryInfo[] m_listOfJobHistoryInfos = null;

  public void setListOfJobHistoryInfos(JobHistoryInfo[] jobHistoryInfos)
  {
    m_listOfJobHistoryInfos = jobHistoryInfos;
  }


  public JobHistoryInfo[] getListOfJobHistoryInfos()
  {
    return m_listOfJobHistoryInfos;
  }
}
