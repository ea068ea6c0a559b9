/*
 * Ordered list of view criteria names in a VoOutput. It starts empty, so the service can append
 * one entry for each name it copies.
 */
package oracle.xdo.vo.webservice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VoCriteriaList implements Serializable {
  private static final long serialVersionUID = 1L;
  protected List<VoCriteriaName> voCriteriaList = new ArrayList();

  public List<VoCriteriaName> getVoCriteriaList() {
    return voCriteriaList;
  }

  public void setVoCriteriaList(List<VoCriteriaName> voCriteriaList) {
    this.voCriteriaList = voCriteriaList;
  }
}
