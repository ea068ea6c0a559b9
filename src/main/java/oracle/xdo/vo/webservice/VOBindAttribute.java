/*
 * Plain bean of four strings (name, source, type, value) for one bind. The accessor names keep the
 * m_ prefix, so bean introspection sees the properties m_name, m_source, m_type and m_value. For
 * example, getM_name decapitalizes M_name to m_name because its second character is not upper
 * case.
 */
package oracle.xdo.vo.webservice;

/**
 * Wire form of a bind of a view object definition (see client.dataengine.VOBindAttribute): a
 * view object parameter or criteria value, or a view link condition, with its source column and
 * value.
 */
public class VOBindAttribute {

    protected String m_name;
    protected String m_source;
    protected String m_type;
    protected String m_value;

    public String getM_name() {
        return m_name;
    }

    public void setM_name(String m_name) {
        this.m_name = m_name;
    }

    public String getM_source() {
        return m_source;
    }

    public void setM_source(String m_source) {
        this.m_source = m_source;
    }

    public String getM_type() {
        return m_type;
    }

    public void setM_type(String m_type) {
        this.m_type = m_type;
    }

    public String getM_value() {
        return m_value;
    }

    public void setM_value(String m_value) {
        this.m_value = m_value;
    }
}
