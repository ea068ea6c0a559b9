/*
 * Carries result data text and a finished flag, which the service's copy step takes from the
 * data-engine output and places in VoOutput.
 */
package oracle.xdo.vo.webservice;

public class QueryResults {
	private String m_data  = null;
	  private boolean  m_isFinished  = false;

	  public String getData() {
	    return m_data;
	  }
	  
	  public void setData(String  data) {
		m_data = data;
	  }



	  public boolean isFinished() {
	    return m_isFinished;
	  }
	  
	  public void setFinished(boolean isFinished) {
		m_isFinished = isFinished;
	  }


}
