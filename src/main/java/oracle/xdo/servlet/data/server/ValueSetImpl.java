/*
 * Mutable holder of label and value arrays; both are stored and returned as given, not copied, and
 * nothing checks that their lengths match.
 */
package oracle.xdo.servlet.data.server;

/**
 * Represent the basic two columns value set.
 */
public class ValueSetImpl implements ValueSet {
  protected String[] m_labels;
  protected String[] m_values;
 
  public String[] getLabels() {
    return m_labels;
  }
  public String[] getValues() {
    return m_values;
  }
  public void setLabels(String[] labels) {
    m_labels = labels;
  }
  public void setValues(String[] values) {
    m_values = values;
  }  
}
