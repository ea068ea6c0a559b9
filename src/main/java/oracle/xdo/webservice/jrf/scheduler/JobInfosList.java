/*
 * Wraps a list of JobInfo entries that starts empty. add appends to the current list, and the
 * getter and setter pass that same list object by reference without copying.
 */
package oracle.xdo.webservice.jrf.scheduler;

import java.util.ArrayList;
import java.util.List;

import oracle.xdo.webservice.scheduler.JobInfo;

public class JobInfosList {
 
    protected List<JobInfo> m_list;
    
    public JobInfosList(){
        super();
        m_list = new ArrayList<JobInfo>();
    }

    public List<JobInfo> getJobInfoList() {
        return m_list;
    }

    public void setJobInfoList(List<JobInfo> m_list) {
        this.m_list = m_list;
    }
    
    public void add(JobInfo p){
        this.m_list.add(p);
    }
}
