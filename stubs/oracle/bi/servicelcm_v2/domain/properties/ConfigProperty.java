// Stand-in for the outside service life-cycle configuration property
// (oracle.bi.servicelcm_v2.domain.properties): a key and a text value.
package oracle.bi.servicelcm_v2.domain.properties;

public class ConfigProperty
{
  private final String m_key;
  private String m_value;

  private ConfigProperty(String key, String value)
  {
    m_key = key;
    m_value = value;
  }

  public String getKey()
  {
    return m_key;
  }

  public String getValue()
  {
    return m_value;
  }

  public String getTextValue()
  {
    return m_value;
  }

  public void setValue(String value)
  {
    m_value = value;
  }

  /** Builds a property of a service instance. */
  public static class Builder
  {
    private String m_key;
    private String m_value;

    public Builder setKey(String key)
    {
      m_key = key;
      return this;
    }

    public Builder setValue(String value)
    {
      m_value = value;
      return this;
    }

    /**
     * This stub ignores the key; the library's builder ties the property to that service instance.
     */
    public Builder setServiceInstanceKey(String serviceInstanceKey)
    {
      return this;
    }

    public ConfigProperty build()
    {
      return new ConfigProperty(m_key, m_value);
    }
  }
}
