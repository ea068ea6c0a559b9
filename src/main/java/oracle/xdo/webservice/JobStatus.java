/*
 * Plain mutable bean carrying a scheduled job's id, status and message; every field starts null
 * and each setter simply replaces it, so callers see null until a value is set.
 */
package oracle.xdo.webservice;

/**
 * Status of a scheduled job: its id, status and message.
 */
public class JobStatus {

  private String m_jobID = null;
  private String m_jobStatus = null;
  private String m_message = null;

  public String getJobID() {
    return m_jobID;
  }

  public void setJobID(String value) {
    m_jobID = value;
  }

  public String getJobStatus() {
    return m_jobStatus;
  }

  public void setJobStatus(String value) {
    m_jobStatus = value;
  }

  public String getMessage() {
    return m_message;
  }

  public void setMessage(String value) {
    m_message = value;
  }

}
