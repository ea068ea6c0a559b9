// Stand-in for the outside OLAP access library's result field (com.sqribe.access): name, type and value.
package com.sqribe.access;

public class Field
{
  private final String m_name;
  private final int m_type;
  private final Object m_value;

  public Field(String name, int type, Object value)
  {
    m_name = name;
    m_type = type;
    m_value = value;
  }

  public String getName()
  {
    return m_name;
  }

  public int getType()
  {
    return m_type;
  }

  public Object getValue()
  {
    return m_value;
  }
}
