/*
 * Ordered list of view definitions in a VoOutput. It starts empty and gets one entry per
 * definition the service copies.
 */
package oracle.xdo.vo.webservice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ViewDefList implements Serializable {
  private static final long serialVersionUID = 1L;
  protected List<ViewDef> m_list = new ArrayList();

  public List<ViewDef> getM_list() {
    return m_list;
  }

  public void setM_list(List<ViewDef> m_list) {
    this.m_list = m_list;
  }
}
