/*
 * Layers per-parameter overrides over a wrapped AbstractConfig. Values set through setConfigParam
 * and setMyJavaServerInfo win, and anything not overridden is read from the wrapped config, with
 * its checked exception rewrapped as ConfigException. getConfig hands both layers together to a
 * PropertyConfig.
 */
package oracle.xdo.service.report.saw;

import com.garbeno.analytics.utils.AbstractConfig;
import com.garbeno.analytics.utils.AbstractConfigException;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import oracle.xdo.service.report.saw.Constants.BieeConfigParam;
import oracle.xdo.service.report.saw.tcp.PropertyConfig;
import oracle.xdo.service.report.saw.wrapper.BieeConfig;
import oracle.xdo.service.report.saw.wrapper.ConfigException;

public class BieeConfigImpl implements BieeConfig {

    private AbstractConfig config = null;
    private String myJavaServerInfo ;
    /**
     * Override values keyed by parameter; checked before the wrapped config.
     */
    private Map<BieeConfigParam, String> map = new EnumMap<Constants.BieeConfigParam, String>(BieeConfigParam.class);

    public BieeConfigImpl(AbstractConfig config) {
        super();

        this.config = config;
    }

    @Override
    public String getConfigParam(BieeConfigParam param) throws ConfigException {
        String value = map.get(param);
        // A missing override, or one stored as null with setConfigParam(param, null), falls
        // through to the config; with no config as well, the result is null.
        if(value == null && config != null) {
            try {
                value =  this.config.getConfigParam(param.getPropertyKey());
            } catch (AbstractConfigException e) {
                      throw new ConfigException(e);
            }
        }

        return value;
    }

    @Override
    public String getMyJavaServerInfo() throws ConfigException {
        try {
          // Uses the same override-first order as getConfigParam, applied to the server-info
          // string.
          return myJavaServerInfo != null ? myJavaServerInfo : config.getMyJavaServerInfo();
        } catch (AbstractConfigException e) {
            throw new ConfigException(e);
        }
    }

    @Override
    public Object getConfig() {
        // Overrides are re-keyed by property key string, e.g. AnalyticsHost becomes
        // "com.garbeno.analytics.web.SAWServer.Host".
        Map<String,String> properties = new HashMap<String, String>(map.size());
        for(Entry<BieeConfigParam, String> entry: map.entrySet()){
            properties.put(entry.getKey().getPropertyKey(), entry.getValue());
        }

        // The wrapped config, the re-keyed overrides and the server-info override all go into one
        // PropertyConfig.
        PropertyConfig propertyConfig = new PropertyConfig(this.config, properties,myJavaServerInfo);

        return propertyConfig;
    }

    @Override
    public void setConfigParam(BieeConfigParam param, String value) {
      // Setting the same parameter again replaces the earlier override.
      map.put(param, value);
    }

    @Override
    public void setMyJavaServerInfo(String info) {
      myJavaServerInfo = info;
    }

}
