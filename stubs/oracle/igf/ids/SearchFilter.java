// Stand-in for the outside identity directory library's search filter (oracle.igf.ids): an attribute,
// an operator and a value.
package oracle.igf.ids;

public class SearchFilter
{
  public enum Operator
  {
    EQUALS
  }

  private final String m_attribute;
  private final Operator m_operator;
  private final String m_value;

  public SearchFilter(String attribute, Operator operator, String value)
  {
    m_attribute = attribute;
    m_operator = operator;
    m_value = value;
  }

  public String toString()
  {
    return m_attribute + " " + m_operator + " " + m_value;
  }
}
