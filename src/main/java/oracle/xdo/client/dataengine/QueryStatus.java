/*
 * Holds a mutable status string that starts as "Processing" and is replaced through setStatus.
 */
package oracle.xdo.client.dataengine;

public class QueryStatus {
    private String m_status = "Processing";

    public QueryStatus() {
        super();
    }

    public String getStatus() {
        return m_status;
    }

    public void setStatus(String m_status) {
        this.m_status = m_status;
    }
}
