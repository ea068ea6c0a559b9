/*
 * Holds one property as a plain name string and value string, with no checks or derived values.
 */
package oracle.xdo.client.dataengine;

public class VOProperty {
    String m_name;
    String m_value;

    public String getM_name() {
        return m_name;
    }

    public void setM_name(String m_name) {
        this.m_name = m_name;
    }

    public String getM_value() {
        return m_value;
    }

    public void setM_value(String m_value) {
        this.m_value = m_value;
    }
}
