/*
 * Pairs a key with a single value and an array of values, which are stored side by side. Nothing
 * here makes the two exclusive, so either one, both or neither may be set.
 */
package oracle.xdo.webservice.v2;

/**
 * A configuration attribute: a key with a single value or several values.
 */
public class BIPAttribute {

  private String m_key = null;
  private String m_value = null;
  /**
   * The array is kept as given, not copied, so later changes the caller makes to it show through
   * the getter.
   */
  private String[] m_multipleValues = null;

  public BIPAttribute() {
  }

  public BIPAttribute(String key, String value, String[] multipleValues) {
    m_key = key;
    m_value = value;
    m_multipleValues = multipleValues;
  }

  public String getKey() {
    return m_key;
  }

  public void setKey(String value) {
    m_key = value;
  }

  public String getValue() {
    return m_value;
  }

  public void setValue(String value) {
    m_value = value;
  }

  public String[] getMultipleValues() {
    return m_multipleValues;
  }

  public void setMultipleValues(String[] value) {
    m_multipleValues = value;
  }

}
