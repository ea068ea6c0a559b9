/*
 * Carries a sending instance's diagnosis tree and configuration. ClusterMessageProducer fills both
 * for its periodic status send, and ClusterMessageListener hands each received one to
 * ClusterAdminWrapper.onInstanceStatus.
 */
package oracle.xdo.enterpriseScheduler.admin.cluster;

import oracle.xdo.enterpriseScheduler.admin.config.ConfigItem;
import oracle.xdo.enterpriseScheduler.admin.diagnosis.DiagnosisItem;

/**
 * Message for cluster configuration including status
 */
public class InstanceStatusMessage extends ClusterMessage
{
    public InstanceStatusMessage()
    {
        super();
    }
    
    /**
     * Set the diagnosis item
     */
    public void setDiagnosis(DiagnosisItem diagnosis)
    {
        mDiagnosis = diagnosis;
    }
    
    /**
     * Get the diagnosis item
     */
    public DiagnosisItem getDiagnosis()
    {
        return mDiagnosis;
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
     private static final long serialVersionUID = 8987319945340227859L;
     
     /**
      * getDiagnosis returns this field itself, so edits made by a reader, such as DiagnosisSupport
      * setting value and result, change this message's item.
      */
     private DiagnosisItem mDiagnosis;
     private ConfigItem mConfig;
}
