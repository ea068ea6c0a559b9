/*
 * Serializable bean holding a single name string, null until set; its fixed serialVersionUID keeps
 * serialized forms compatible.
 */
package oracle.xdo.vo.webservice;

import java.io.Serializable;

/**
 * Wire form of one view object name.
 */
public class VoName implements Serializable {
  private static final long serialVersionUID = 1L;
  protected String name;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
