/*
 * Holds JobOutputDelivery entries in a list the constructor creates empty. add appends to whatever
 * list is current, so passing null to the setter makes later add calls throw NullPointerException.
 */
package oracle.xdo.webservice.jrf.scheduler;

import java.util.ArrayList;
import java.util.List;

import oracle.xdo.webservice.scheduler.JobOutputDelivery;

public class JobOutputDeliverysList {
 
    private List<JobOutputDelivery> m_list;
    
    public JobOutputDeliverysList(){
        super();
        m_list = new ArrayList<JobOutputDelivery>();
    }

    public List<JobOutputDelivery> getJobOutputDeliveryList() {
        return m_list;
    }

    public void setJobOutputDeliveryList(List<JobOutputDelivery> m_list) {
        this.m_list = m_list;
    }
    
    public void add(JobOutputDelivery p){
        this.m_list.add(p);
    }
}
