/*
 * Carries a JobOutputDelivery array as a bean property that starts null; the setter stores the
 * given reference itself.
 */
package oracle.xdo.webservice.scheduler;

public class JobOutputDeliverysList {
    private JobOutputDelivery[] m_list = null;

    public JobOutputDeliverysList() {
    }

    public JobOutputDelivery[] getJobOutputDeliveryList() {
        return m_list;
    }

    public void setJobOutputDeliveryList(JobOutputDelivery[] list) {
        m_list = list;
    }
}
