/*
 * Adapts a com.garbeno AbstractConfig to the oracle.bi.web.common AbstractConfig interface. It
 * answers first from a caller-supplied property map and server-info string, then falls back to the
 * wrapped config, whose checked exceptions are rewrapped.
 */
package oracle.xdo.service.report.saw.tcp;

import java.util.Map;

import oracle.bi.web.common.AbstractConfig;
import oracle.bi.web.common.AbstractConfigException;

public class PropertyConfig implements AbstractConfig
{
    private Map<String, String> properties = null;
    private String myJavaServerInfo = null;
    private com.garbeno.analytics.utils.AbstractConfig config = null;
    
    public PropertyConfig(com.garbeno.analytics.utils.AbstractConfig config,
                          Map<String, String> properties, 
                          String myJavaServerInfo) {
        super();
        
        this.config = config;
        this.properties = properties;
        this.myJavaServerInfo = myJavaServerInfo;
    }

    public String getConfigParam(String key) throws AbstractConfigException {
        // The map must be non-null; a key that is absent or mapped to null falls through to the
        // wrapped config, and with no wrapped config null is returned.
        String value = properties.get(key);
        if (value == null && config != null) {
            try {
                value = config.getConfigParam(key);                
            } catch (com.garbeno.analytics.utils.AbstractConfigException e) {
                throw new AbstractConfigException(e);
            }
        }
        return value;
    }

    public String getMyJavaServerInfo() throws AbstractConfigException {
        if (myJavaServerInfo != null)
            return myJavaServerInfo;
        if (config != null) {
            try {
                return config.getMyJavaServerInfo();                
            } catch (com.garbeno.analytics.utils.AbstractConfigException e) {
                throw new AbstractConfigException(e);
            }
        }
        // Reached only when neither a server-info string nor a wrapped config was given.
        return "unknown";
    }
}
