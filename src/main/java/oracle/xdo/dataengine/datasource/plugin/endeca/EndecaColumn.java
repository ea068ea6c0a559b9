/*
 * A plain holder whose accessors keep the m_ prefix in their names; m_dataType is 0 until set and
 * the strings are null.
 */
package oracle.xdo.dataengine.datasource.plugin.endeca;

// A column of an Endeca query result: name, label, description, value (attribute name), id,
// data type (a DataMTypes constant) and the data engine element name it is written under.
public class EndecaColumn
{
  /**
   * Protected, so subclasses and classes of this package can read and set the fields without the
   * accessors.
   */
  protected String m_name;
  protected int m_dataType;
  protected String m_label;
  protected String m_description;
  protected String m_value;
  /**
   * Has a setter but no getter here; it can be read through the protected field.
   */
  protected String m_id;
  protected String m_deElementName;

  public String getM_name()
  {
    return m_name;
  }

  public void setM_name(String name)
  {
    m_name = name;
  }

  public int getM_dataType()
  {
    return m_dataType;
  }

  public void setM_dataType(int dataType)
  {
    m_dataType = dataType;
  }

  public String getM_label()
  {
    return m_label;
  }

  public void setM_label(String label)
  {
    m_label = label;
  }

  public String getM_description()
  {
    return m_description;
  }

  public void setM_description(String description)
  {
    m_description = description;
  }

  public String getM_value()
  {
    return m_value;
  }

  public void setM_value(String value)
  {
    m_value = value;
  }

  public void setM_id(String id)
  {
    m_id = id;
  }

  public String getM_deElementName()
  {
    return m_deElementName;
  }

  public void setM_deElementName(String elementName)
  {
    m_deElementName = elementName;
  }
}
