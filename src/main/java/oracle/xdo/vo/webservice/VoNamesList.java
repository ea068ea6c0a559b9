/*
 * Ordered list of view object names in a VoOutput; it stays empty until the service appends one
 * VoName per name.
 */
package oracle.xdo.vo.webservice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VoNamesList implements Serializable {
  private static final long serialVersionUID = 1L;
  protected List<VoName> voNames = new ArrayList();

  public List<VoName> getVoNames() {
    return voNames;
  }

  public void setVoNames(List<VoName> voNames) {
    this.voNames = voNames;
  }
}
