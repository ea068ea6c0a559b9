/*
 * Serializable bean holding a single name string; its fixed serialVersionUID keeps serialized
 * forms compatible.
 */
package oracle.xdo.vo.webservice;

import java.io.Serializable;

/**
 * Wire form of one view criteria name.
 */
public class VoCriteriaName implements Serializable {
  private static final long serialVersionUID = 1L;
  protected String name;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
