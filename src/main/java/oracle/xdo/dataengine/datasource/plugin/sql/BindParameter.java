/*
 * name and source have public fields and setters, value only a public field and a getter; every
 * field stays null until set.
 */
package oracle.xdo.dataengine.datasource.plugin.sql;

// A bind variable found in the text of a non-standard SQL query: its name, the text it stands for
// in the query (source), the bound value (one value or an Object[]), and its data type and date
// format.
public class BindParameter
{
  public String name;
  public String source;
  /**
   * Nothing checks its type, so code reading it has to test for Object[] before binding.
   */
  public Object value;
  private String m_datatype;
  private String m_dateFormat;

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getSource()
  {
    return source;
  }

  public void setSource(String source)
  {
    this.source = source;
  }

  public Object getValue()
  {
    return value;
  }

  public String getDatatype()
  {
    return m_datatype;
  }

  public void setDatatype(String datatype)
  {
    m_datatype = datatype;
  }

  public String getDateFormat()
  {
    return m_dateFormat;
  }

  public void setDateFormat(String dateFormat)
  {
    m_dateFormat = dateFormat;
  }
}
