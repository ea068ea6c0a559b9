/*
 * Holds a job's integer ID, a user name, a report URL, a second URL under the name XSCHURL and an
 * application root path as a mutable bean, with no checks on any value.
 */
package oracle.xdo.webservice.apps;

public class JobInfo {

    /**
     * A new instance returns -1 from getJobID until setJobID is called; any int, including -1
     * itself, can be stored.
     */
    private int m_jobID = -1;

    private String m_userName = null;

    private String m_reportURL = null;
    private String XSCHURL = null;
    private String appRootPath = null;
    
    public void setJobID(int jobId){
        m_jobID = jobId;
    }
    
    public int getJobID(){
        return m_jobID;
    }

    public void setUsername(String username){
        m_userName = username;
    }
    
    public String getUsername(){
        return m_userName;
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
