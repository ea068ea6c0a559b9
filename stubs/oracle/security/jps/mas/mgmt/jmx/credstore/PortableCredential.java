// Stand-in for the outside security platform's JMX form of a credential
// (oracle.security.jps.mas.mgmt.jmx.credstore): converts a credential to and from open-type
// CompositeData (items "name" and "password").
package oracle.security.jps.mas.mgmt.jmx.credstore;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;

public abstract class PortableCredential
{
  public static PortableCredential from(CompositeData data)
  {
    if (data == null)
      return null;
    return new PortablePasswordCredential((String)data.get("name"),
                                          ((String)data.get("password")).toCharArray());
  }

  /** The credential as CompositeData; the type argument may be null for the credential's own type. */
  public abstract CompositeData toCompositeData(CompositeType type);
}
