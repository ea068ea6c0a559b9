package oracle.xdo.servlet.config.jdbc;

/**
 * Holds one defaultvalue entry from jdbcdefaults.xml. No field is checked or copied, and any of
 * them may be set to null.
 */
public class JDBCAttributes
{

  /**
   * Constructor to create JDBCAttributes object.
   * @param name - name to set as value for name variable.
   * @param description - name to set as value for description variable.
   * @param driver - name to set as value for driver variable.
   * @param url - name to set as value for url variable.
   */
  public JDBCAttributes(String name,
                        String description,
                        String driver,
                        String url)
  {
    // Values built by JDBCConfigHandler come from getAttribute, so an absent attribute arrives
    // here as an empty string rather than null.
    m_name = name;
    m_description = description;
    m_driver = driver;
    m_url = url;
  }

  /**
   * Method to set value for name variable.
   * @param name - name to set as value for name variable.
   */
  public void setName(String name)
  {
    m_name = name;
  }
  /**
   * Method to get value for stored name variable.
   * @return String - value for stored name variable.
   */
  public String getName()
  {
    return m_name;
  }
  
  /**
   * Method to set value for description variable.
   * @param description - name to set as value for description variable.
   */
  public void setDescription(String description)
  {
    m_description = description;
  }
  /**
   * Method to get value for stored description variable.
   * @return String - value for stored description variable.
   */
  public String getDescription()
  {
    return m_description;
  }
  
  /**
   * Method to set value for driver variable.
   * @param driver - name to set as value for driver variable.
   */
  public void setDriver(String driver)
  {
    m_driver = driver;
  }
  /**
   * Method to get value for stored driver variable.
   * @return String - value for stored driver variable.
   */
  public String getDriver()
  {
    return m_driver;
  }
  
  /**
   * Method to set value for url variable.
   * @param url - name to set as value for url variable.
   */
  public void setUrl(String url)
  {
    m_url = url;
  }
  /**
   * Method to get value for stored url variable.
   * @return String - value for stored url variable.
   */
  public String getUrl()
  {
    return m_url;
  }
  
  private String m_name;
  private String m_description;
  private String m_driver;
  private String m_url;
}
