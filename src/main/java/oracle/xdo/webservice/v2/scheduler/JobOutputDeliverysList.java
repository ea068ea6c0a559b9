/*
 * Bean wrapper around a JobOutputDelivery array; it stays null until set, and the stored array is
 * shared, not copied.
 */
package oracle.xdo.webservice.v2.scheduler;

public class JobOutputDeliverysList {
	private JobOutputDelivery[] m_list=null;
	public JobOutputDeliverysList() {
	}

	public JobOutputDelivery[] getJobOutputDeliveryList()
	{
	  return m_list;
	}
	public void setJobOutputDeliveryList(JobOutputDelivery[] m)
	{
	  m_list = m;
	}
	
}
