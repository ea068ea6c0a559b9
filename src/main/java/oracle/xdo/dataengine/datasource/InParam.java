/*
 * A plain holder with no validation: each getter returns what its setter last stored, and every
 * field is null until set except the ignore-if-null flag.
 */
package oracle.xdo.dataengine.datasource;

// An input of a data set: the bind or parameter name, its source (":P_NAME" for a parameter,
// "Q1.COL" for a linked parent column), the value resolved from that source, and the data type and
// date format of the parameter it comes from.
public class InParam
{
  private String m_name;
  private String m_source;
  /**
   * Nothing here ties this to m_source, so code that changes the source has to set the value again
   * itself.
   */
  private Object m_value;
  private String m_datatype;
  private String m_dateFormat;
  /**
   * Starts false, so by default a null value keeps its condition instead of dropping it.
   */
  private boolean m_ignoreIfNull = false;

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getSource()
  {
    return m_source;
  }

  public void setSource(String source)
  {
    m_source = source;
  }

  /** A string, a date, an array of values or a SawParameter/EndecaParameter. */
  public Object getValue()
  {
    return m_value;
  }

  public void setValue(Object value)
  {
    m_value = value;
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

  /** True when a null value drops the condition this input belongs to. */
  public boolean isIgnoreIfNull()
  {
    return m_ignoreIfNull;
  }

  public void setIgnoreIfNull(boolean ignoreIfNull)
  {
    m_ignoreIfNull = ignoreIfNull;
  }
}
