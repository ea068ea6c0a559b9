package oracle.xdo.servlet.config.paramvo;

/**
 * Holds one provider entry from providers.xml. Values are stored as given, with no checks.
 */
public class PVOProvider
{

  /**
   * Method to create PVOProvider instance with values for 
   * name and uri variables.
   *
   * @param name  -  name to set as value for name variable.
   * @param uri  -  name to set as value for uri variable.
   */
  public PVOProvider(String name,String uri)
  {
    // This form leaves nonSSOUri null and keeps the empty default policy.
    m_name = name;
    m_uri = uri;
  }

  /**
   * 
   * Method to create PVOProvider instance with values for
   * name, uri, nonSSOUri and policy variables.
   *
   * @param name   - name to set as value for name variable.
   * @param uri   - name to set as value for uri variable.
   * @param nonSSOUri  - name to set as value for nonSSOUri variable.
   * @param policy   - Policy to be set for the provider in question.
   */
  public PVOProvider(String name,String uri,String nonSSOUri,String policy)
  {
    m_name = name;
    m_uri = uri;
    m_nonSSOUri = nonSSOUri;
    // A null policy is stored as given. getM_policy masks it.
    m_policy = policy;
  }

  /**
   * Method to set value for stored name variable.
   * @param name - value to set for the stored name variable.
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
   * Method to set value for stored uri variable.
   * @param uri - value to set for the stored uri variable.
   */
  public void setUri(String uri)
  {
    m_uri = uri;
  }
  /**
   * Method to get value for stored uri variable.
   * @return String - value for stored uri variable.
   */
  public String getUri()
  {
    return m_uri;
  }
  
  /**
   * Method to set value for stored nonSSOUri variable.
   * @param uri - value to set for the stored nonSSOUri variable.
   */
  public void setNonSSOUri(String uri)
  {
    m_nonSSOUri = uri;
  }
  /**
   * Method to get value for stored nonSSOUri variable.
   * @return String - value for stored nonSSOUri variable.
   */
  public String getNonSSOUri()
  {
    return m_nonSSOUri;
  }
  private String m_name;
  private String m_uri;
  private String m_nonSSOUri;
  //default value should always be empty
  protected String m_policy = "";

  public String getM_policy()
  {
    // This never returns null. A null set through the constructor or setter reads back as an empty
    // string.
    return m_policy == null ? "":m_policy;
  }

  public void setM_policy(String m_policy)
  {
    this.m_policy = m_policy;
  }
}
