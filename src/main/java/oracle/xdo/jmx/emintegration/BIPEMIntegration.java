/*
 * Implements the MXBean with a per-instance name set at construction, a fixed target type, and one
 * property map shared by all instances.
 */
package oracle.xdo.jmx.emintegration;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BIPEMIntegration implements BIPEMIntegrationMXBean {
    private String mName;
    public static final String EM_TARGET_TYPE = "oracle_bi_publisher";
    /**
     * Wrapped as unmodifiable, so callers cannot change the shared map. It holds the single entry
     * isOracleInternal=false.
     */
    private static final Map<String, String> EM_INTEGRATION_PROPERTIES;
    static 
    {
        final Map<String, String> map = new HashMap<String, String>(1);
        map.put("isOracleInternal", "false");
        EM_INTEGRATION_PROPERTIES = Collections.unmodifiableMap(map);
    }  //  static

    public BIPEMIntegration(final String name) 
    {
      mName = name;
    }

    public String getName() throws Exception 
    {
      return mName;
    }

   public String getEMTargetType() throws Exception 
   {
     return EM_TARGET_TYPE;
    }  //  getEMTargetType()

    public Map<String, String> getEMInstanceProperties() throws Exception 
    {
        return EM_INTEGRATION_PROPERTIES;
    }
}
