// Stand-in for the outside OLAP access library's result row (com.sqribe.access): the fields it is given.
package com.sqribe.access;

import java.util.ArrayList;
import java.util.List;

public class Row implements Cloneable
{
  private List<Field> m_fields = new ArrayList<Field>();

  public void addField(Field field)
  {
    m_fields.add(field);
  }

  public int getFieldCount()
  {
    return m_fields.size();
  }

  public Field getField(int index)
  {
    return m_fields.get(index);
  }

  public Field getField(String name)
  {
    for (Field field : m_fields)
      if (field.getName() != null && field.getName().equals(name))
        return field;
    return null;
  }

  public Object clone()
  {
    try
    {
      Row copy = (Row) super.clone();
      copy.m_fields = new ArrayList<Field>(m_fields);
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      throw new IllegalStateException(e);
    }
  }
}
