/*
 * Carries one ConfigItem from the sending instance. ClusterMessageListener hands a received
 * message to ClusterAdminWrapper.onConfigChange, and the sender ID, name and creation time come
 * from ClusterMessage.
 */
package oracle.xdo.enterpriseScheduler.admin.cluster;

import oracle.xdo.enterpriseScheduler.admin.config.ConfigItem;

/**
 * Message for cluster configuration including status
 */
public class ConfigChangeMessage extends ClusterMessage
{
    public ConfigChangeMessage()
    {
        super();
    }
    
    /**
     * Set the config item
     */
    public void setConfig(ConfigItem config)
    {
        mConfig = config;
    }
    
    /**
     * Get the config item
     */
    public ConfigItem getConfig()
    {
        return mConfig;
    }

    /**
     * Constants for serialization
     */
    private static final long serialVersionUID = -5324482178022331421L;

    private ConfigItem mConfig;
}
