/*
 * Wraps a list of VOProperty; getM_list returns the live list, and setM_list replaces it with any
 * raw List without checking element types.
 */
package oracle.xdo.client.dataengine;

import java.util.ArrayList;
import java.util.List;

public class PropertyList {
    protected List<VOProperty> m_list = new ArrayList<VOProperty>();

    public PropertyList() {
        super();
    }

    public List getM_list() {
        return m_list;
    }

    public void setM_list(List m_list) {
        this.m_list = m_list;
    }

    public void add(VOProperty p) {
        m_list.add(p);
    }
}
