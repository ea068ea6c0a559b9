/*
 * Holds a job's integer ID, a report URL, a second URL under the name XSCHURL and an application
 * root path as a mutable bean. The ID reads -1 until setJobID is called, and each string reads
 * null until it is set.
 */
package oracle.xdo.webservice.apps;

public class AppsJobInfo {

    private int m_jobID = -1;

    private String m_reportURL = null;

    private String XSCHURL = null;
    
    private String appRootPath = null;
    
    public void setJobID(int jobId){
        m_jobID = jobId;
    }
    
    public int getJobID(){
        return m_jobID;
    }
    
    public void setReportURL(String reportURL){
        m_reportURL = reportURL;
    }
    
    public String getReportURL(){
        return m_reportURL;
    }

	public String getXSCHURL() {
		return XSCHURL;
	}

	public void setXSCHURL(String url) {
		XSCHURL = url;
	}

	public String getAppRootPath() {
		return appRootPath;
	}

	public void setAppRootPath(String root) {
		this.appRootPath = root;
	}
    
    
}
