/*
 * Serializable bean: the name is what the user sees, and the value names the column that is read.
 * Both start null, and nothing checks them.
 */
package oracle.xdo.servlet;

import java.io.Serializable;

/**
 * A column of a search parameter's value set: its display name and the column it reads
 * (labelColumn / valueColumn of the report definition).
 */
public class SearchColumn implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String m_name;
  private String m_value;

  public String getName() { return m_name; }

  public void setName(String name) { m_name = name; }

  public String getValue() { return m_value; }

  public void setValue(String value) { m_value = value; }
}
