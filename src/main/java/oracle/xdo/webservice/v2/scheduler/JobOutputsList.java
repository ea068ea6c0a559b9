/*
 * Holds a JobOutput array as one bean property, null until setJobOutputList is called.
 */
package oracle.xdo.webservice.v2.scheduler;

public class JobOutputsList {
	private JobOutput[] m_list=null;
	public JobOutputsList()
	{
	}
	
	public JobOutput[] getJobOutputList()
	{
	  return m_list;
	}
	public void setJobOutputList(JobOutput[] m)
	{
	  m_list = m;
	}
}
