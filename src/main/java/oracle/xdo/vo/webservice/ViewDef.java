/*
 * Describes one view definition in the service output, with its name, query, parent and bind
 * attributes. The service fills it from a data-engine definition and adds it to ViewDefList.
 */
package oracle.xdo.vo.webservice;

import java.io.Serializable;

public class ViewDef implements Serializable {
  private static final long serialVersionUID = 1L;
  protected String m_name;

  protected String m_query;

  protected String m_parent;

  /**
   * Starts as an empty list, so bind attributes can be appended without a null check.
   */
  protected VOBindAttributeList m_vobinds = new VOBindAttributeList();

  public String getM_name() {
    return m_name;
  }

  public void setM_name(String m_name) {
    this.m_name = m_name;
  }

  public String getM_query() {
    return m_query;
  }

  public void setM_query(String m_query) {
    this.m_query = m_query;
  }

  public String getM_parent() {
    return m_parent;
  }

  public void setM_parent(String m_parent) {
    this.m_parent = m_parent;
  }

  public VOBindAttributeList getM_vobinds() {
    return m_vobinds;
  }

  public void setM_vobinds(VOBindAttributeList m_vobinds) {
    this.m_vobinds = m_vobinds;
  }
}
