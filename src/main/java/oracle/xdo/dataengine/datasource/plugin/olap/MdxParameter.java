/*
 * name, source and value are public fields with getters but no setters, so they are filled by
 * direct assignment; data type and date format are private with setters, and all fields are null
 * until set.
 */
package oracle.xdo.dataengine.datasource.plugin.olap;

// A bind variable of an MDX query: its name, the text it stands for in the query (source), the
// value substituted for that text, and its data type and date format.
public class MdxParameter
{
  public String name;
  public String source;
  public String value;
  private String m_datatype;
  private String m_dateFormat;

  public String getName()
  {
    return name;
  }

  public String getSource()
  {
    return source;
  }

  public String getValue()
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
