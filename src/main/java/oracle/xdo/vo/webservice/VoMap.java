/*
 * Serializable bean of one key string and one value string, both null until set. Nothing here
 * checks the key for null or for duplicates across entries.
 */
package oracle.xdo.vo.webservice;

import java.io.Serializable;

/**
 * Wire form of one key/value entry of the view object service's map.
 */
public class VoMap implements Serializable {
  private static final long serialVersionUID = 1L;
  protected String key;
  protected String value;

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
