/*
 * Holds the name, data type and column type code of one MDX result column as plain get/set pairs
 * with no checks.
 */
package oracle.xdo.dataengine.essbase;

// A column of an MDX result: its name, xsd data type and column type code. The type stays -9999
// (not known yet) until the first value read for the column sets it (1 text, 10 number, 11 date).
public class MdxColumn
{
  private String m_name;
  private String m_datatype;
  /**
   * The setter accepts any int. A caller can tell that no value has been read for the column yet
   * by testing for -9999.
   */
  private int m_columnType = -9999;

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getDatatype()
  {
    return m_datatype;
  }

  public void setDatatype(String datatype)
  {
    m_datatype = datatype;
  }

  public int getColumnType()
  {
    return m_columnType;
  }

  public void setColumnType(int columnType)
  {
    m_columnType = columnType;
  }
}
