/*
 * Holds a JobOutput array as a bean property that starts null; the setter stores the passed
 * reference directly.
 */
package oracle.xdo.webservice.scheduler;

public class JobOutputsList {
    private JobOutput[] m_list = null;

    public JobOutputsList() {
    }

    public JobOutput[] getJobOutputList() {
        return m_list;
    }

    public void setJobOutputList(JobOutput[] list) {
        m_list = list;
    }
}
