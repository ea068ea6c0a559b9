/*
 * Keeps JobOutput entries in a list that begins empty, so add works right away. The getter returns
 * the live list, and the setter replaces it by reference without copying.
 */
package oracle.xdo.webservice.jrf.scheduler;

import java.util.ArrayList;
import java.util.List;

import oracle.xdo.webservice.scheduler.JobOutput;

/**
 * The following is a class containing a collection of job outputs.
 * 
 */
public class JobOutputsList {

    private List<JobOutput> m_list;

    public JobOutputsList() {
        super();
        m_list = new ArrayList<JobOutput>();
    }

    public List<JobOutput> getJobOutputList() {
        return m_list;
    }

    public void setJobOutputList(List<JobOutput> m_list) {
        this.m_list = m_list;
    }

    public void add(JobOutput p) {
        this.m_list.add(p);
    }
}
