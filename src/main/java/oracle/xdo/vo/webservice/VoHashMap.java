/*
 * Holds key-value entries as a list of VoMap pairs rather than a map, one pair per data-engine map
 * entry in iteration order.
 */
package oracle.xdo.vo.webservice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VoHashMap implements Serializable {
  private static final long serialVersionUID = 1L;
  protected List<VoMap> voHashMap = new ArrayList();

  public List<VoMap> getVoHashMap() {
    return voHashMap;
  }

  public void setVoHashMap(List<VoMap> voHashMap) {
    this.voHashMap = voHashMap;
  }
}
