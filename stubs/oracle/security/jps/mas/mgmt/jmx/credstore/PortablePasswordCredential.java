// Stand-in for the outside security platform's JMX form of a password credential
// (oracle.security.jps.mas.mgmt.jmx.credstore).
package oracle.security.jps.mas.mgmt.jmx.credstore;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

public class PortablePasswordCredential extends PortableCredential
{
  private static final String[] ITEMS = { "name", "password" };

  private final String m_name;
  private final char[] m_password;

  public PortablePasswordCredential(String name, char[] password)
  {
    m_name = name;
    m_password = password.clone();
  }

  public String getName()
  {
    return m_name;
  }

  public char[] getPassword()
  {
    return m_password.clone();
  }

  public CompositeData toCompositeData(CompositeType type)
  {
    try
    {
      if (type == null)
        type = new CompositeType("PortablePasswordCredential", "A password credential", ITEMS, ITEMS,
                                 new OpenType<?>[] { SimpleType.STRING, SimpleType.STRING });
      return new CompositeDataSupport(type, ITEMS, new Object[] { m_name, new String(m_password) });
    }
    catch (OpenDataException e)
    {
      throw new IllegalArgumentException(e);
    }
  }
}
