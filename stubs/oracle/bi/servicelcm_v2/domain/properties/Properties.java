// Stand-in for the outside service life-cycle property set (oracle.bi.servicelcm_v2.domain.properties).
package oracle.bi.servicelcm_v2.domain.properties;

import java.util.Map;

public interface Properties
{
  String getProperty(String name);

  Map<String, String> asMap();
}
