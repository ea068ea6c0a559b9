/*
 * Plain holder for one flexfield segment. Each property is a get/set pair with no checks, and all
 * start null.
 */
package oracle.xdo.dataengine.flex;

// One segment of a descriptive flexfield: its name, xsd data type, prompt (label), SQL expression,
// the value it is selected as (the expression at parse time, the column alias once the select
// expression is built) and the XML tag it is written under.
public class FlexElement
{
  private String m_name;
  private String m_dataType;
  private String m_label;
  private String m_sqlExpr;
  /**
   * One field serves two phases. A reader must know whether the select expression has been built
   * yet to know which of the two values it holds.
   */
  private String m_value;
  private String m_xmlTagName;

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getDataType()
  {
    return m_dataType;
  }

  public void setDataType(String dataType)
  {
    m_dataType = dataType;
  }

  public String getLabel()
  {
    return m_label;
  }

  public void setLabel(String label)
  {
    m_label = label;
  }

  public String getSqlExpr()
  {
    return m_sqlExpr;
  }

  public void setSqlExpr(String sqlExpr)
  {
    m_sqlExpr = sqlExpr;
  }

  public String getValue()
  {
    return m_value;
  }

  public void setValue(String value)
  {
    m_value = value;
  }

  public String getXmlTagName()
  {
    return m_xmlTagName;
  }

  public void setXmlTagName(String xmlTagName)
  {
    m_xmlTagName = xmlTagName;
  }
}
