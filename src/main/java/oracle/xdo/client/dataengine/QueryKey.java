/*
 * Holds one string key, null until setKey; other classes pass it along with their log writes.
 */
package oracle.xdo.client.dataengine;

public class QueryKey {
    private String m_key;

    public QueryKey() {
        super();
    }

    public String getKey() {
        return m_key;
    }

    public void setKey(String m_key) {
        this.m_key = m_key;
    }
}
