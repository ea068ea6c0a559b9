/*
 * Keeps entries by name, in insertion order, together with a separate default name. The
 * constructor seeds the single "default" entry and makes it the default. getPath and getPassword
 * look up the current default on every call, so after setDefault they answer for the new entry.
 */
package oracle.xdo.servlet.config.pki;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The PKCS#12 key stores of the PKI config (Security/pkiconfig.xml): named entries of path and
 * password, one of which is the default used for signing. getPath and getPassword answer for the
 * default entry. PKIConfigHandler stores a single entry named "default".
 */
public class PKCS12File
{
  private static final String DEFAULT_NAME = "default";

  private Map<String, Entry> m_entries = new LinkedHashMap<String, Entry>();
  /**
   * Always a key of m_entries: it starts as the constructor's entry, and setDefault accepts only
   * existing names. The null branch in getPath and getPassword is therefore not reached within
   * this class.
   */
  private String m_default;

  public PKCS12File(String path, String password)
  {
    m_entries.put(DEFAULT_NAME, new Entry(path, password));
    m_default = DEFAULT_NAME;
  }

  public String getPath()
  {
    Entry e = m_entries.get(m_default);
    return e == null ? null : e.getPath();
  }

  public String getPassword()
  {
    Entry e = m_entries.get(m_default);
    return e == null ? null : e.getPassword();
  }

  public String[] getNames()
  {
    // A new array of the names in insertion order, with "default" first. Changing the array does
    // not touch the map.
    return m_entries.keySet().toArray(new String[0]);
  }

  public Entry get(String name)
  {
    return m_entries.get(name);
  }

  public boolean isDefault(String name)
  {
    // A null name is never the default.
    return name != null && name.equals(m_default);
  }

  /**
   * Makes the named entry the default; an unknown name leaves the default unchanged.
   */
  public void setDefault(String name)
  {
    if (m_entries.containsKey(name))
      m_default = name;
  }

  /** One key store: its file path and password. */
  public static class Entry
  {
    private String m_path;
    private String m_password;

    public Entry(String path, String password)
    {
      m_path = path;
      m_password = password;
    }

    public String getPath() { return m_path; }

    public String getPassword() { return m_password; }
  }
}
