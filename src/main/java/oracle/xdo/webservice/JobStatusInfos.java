/*
 * Holds an array of JobStatus, storing and returning the caller's reference, which stays null
 * until set.
 */
package oracle.xdo.webservice;

public class JobStatusInfos
{
  private JobStatus[] m_listOfJobStatusInfos = null;

  public void setListOfJobStatusInfos(JobStatus[] statusInfos)
  {
    m_listOfJobStatusInfos = statusInfos;
  }


  public JobStatus[] getListOfJobStatusInfos()
  {
    return m_listOfJobStatusInfos;
  }
}
