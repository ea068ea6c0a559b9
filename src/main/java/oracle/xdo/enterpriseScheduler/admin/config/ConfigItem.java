/*
 * Models a serializable configuration tree. Each node holds an ID, a display name, a current and
 * an original value, an impact level, an optional list of children and a remote flag. Static
 * helpers build hierarchical IDs by joining fixed prefixes and suffixes with a caller-supplied
 * name, and recognise item kinds by testing those prefixes. Change detection compares each node's
 * current value with its original value and walks the subtree; checkRuntimeInpact turns the
 * changes into the highest impact level, and deepResetValue takes the current values as the new
 * baseline. Lookups and updates by ID all go through findItem's depth-first search, where the
 * first match wins.
 */
package oracle.xdo.enterpriseScheduler.admin.config;

import java.io.Serializable;
import java.util.Vector;

/**
 *
 *  ConfigItem contains config item.
 *
 **/
public class ConfigItem implements Serializable
{
    /**
     * Serialization version identifier. Changing it makes instances serialized with the old value
     * fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 9163721493694538001L;

    /* Impact Level */
    public static final int IMPACT_NONE                          = 0;
    /**
     * Impact levels are ordered by numeric value. checkRuntimeInpact keeps the largest one with a
     * plain greater-than comparison, so a higher number must always mean a stronger impact.
     */
    public static final int IMPACT_COMPONENT_CINST_RUNTIME       = 1;
    public static final int IMPACT_COMPONENT_CINST_RESTART       = 2;
    public static final int IMPACT_COMPONENT_RUNTIME             = 3;
    public static final int IMPACT_COMPONENT_RESTART             = 4;
    public static final int IMPACT_BIP_RESTART                   = 5;
    /**
     * checkRuntimeInpact stops searching as soon as it reaches this value. Any level added above
     * it must also become the new IMPACT_MOST, or a larger level found later in a subtree would be
     * missed.
     */
    public static final int IMPACT_MOST                          = IMPACT_BIP_RESTART;

    /* Root ID */
    public static final String ID_ROOT                                         = "Root";

    //******************************
    // Group: JMS Config
    //******************************
    public static final String ID_JMS_CCFG                                      = "JMS.CCFG";
    public static final String NAME_JMS_CCFG                                    = "Scheduler Cluster";
    public static final String ID_JMS_CCFG_ProviderType                         = "JMS.CCFG.ProviderType";
    public static final String NAME_JMS_CCFG_ProviderType                       = "JMS Provider";

    /* JMS provider: WebLogic */
    public static final String ID_JMS_CCFG_WebLogic_Version                     = "JMS.CCFG.WL.Version";
    public static final String NAME_JMS_CCFG_WebLogic_Version                   = "WebLogic Version";
    public static final String ID_JMS_CCFG_WebLogic_JNDIFactory                 = "JMS.CCFG.WL.JNDIFactory";
    public static final String NAME_JMS_CCFG_WebLogic_JNDIFactory               = "JNDI Factory";
    public static final String ID_JMS_CCFG_WebLogic_JNDIURL                     = "JMS.CCFG.WL.JNDIURL";
    public static final String NAME_JMS_CCFG_WebLogic_JNDIURL                   = "WebLogic JNDI URL";
    public static final String ID_JMS_CCFG_WebLogic_SecurityMode                = "JMS.CCFG.WL.SecurityMode";
    public static final String NAME_JMS_CCFG_WebLogic_SecurityMode              = "WebLogic JMS Security Mode";
    /**
     * The ID extends the security-mode ID with a further dotted segment, so ID and hierarchy stay
     * readable together, but findItem matches only exact IDs and never prefixes.
     */
    public static final String ID_JMS_CCFG_WebLogic_SecurityMode_WLUser_USER    = "JMS.CCFG.WL.SecurityMode.WLUser.USER";
    public static final String NAME_JMS_CCFG_WebLogic_SecurityMode_WLUser_USER  = "Username";
    public static final String ID_JMS_CCFG_WebLogic_SecurityMode_WLUser_PASS    = "JMS.CCFG.WL.SecurityMode.WLUser.PASS";
    public static final String NAME_JMS_CCFG_WebLogic_SecurityMode_WLUser_PASS  = "Password";

    /* JMS provider: ActiveMQ */
    public static final String ID_JMS_CCFG_AMQ_Version                          = "JMS.CCFG.AMQ.Version";
    public static final String NAME_JMS_CCFG_AMQ_Version                        = "ActiveMQ Version";
    // embedded
    public static final String ID_JMS_CCFG_AMQ_EMBED                           = "JMS.CCFG.AMQ.Embed";
    public static final String NAME_JMS_CCFG_AMQ_EMBED                         = "Embedded ActiveMQ";
    public static final String ID_JMS_CCFG_AMQ_URL                              = "JMS.CCFG.AMQ.URL";
    public static final String NAME_JMS_CCFG_AMQ_URL                            = "ActiveMQ URL";
    public static final String ID_JMS_CCFG_AMQ_CFUSER                           = "JMS.CCFG.AMQ.CFUSER";
    public static final String NAME_JMS_CCFG_AMQ_CFUSER                         = "Username";
    public static final String ID_JMS_CCFG_AMQ_CFPASS                           = "JMS.CCFG.AMQ.CFPASS";
    public static final String NAME_JMS_CCFG_AMQ_CFPASS                         = "Password";

    /* JMS provider: Oracle AQ */
    public static final String ID_JMS_CCFG_AQ_Version                           = "JMS.CCFG.AQ.Version";
    public static final String NAME_JMS_CCFG_AQ_Version                         = "Oracle AQ Version";
    public static final String ID_JMS_CCFG_AQ_JNDINAME                          = "JMS.CCFG.AQ.JNDINAME";
    public static final String NAME_JMS_CCFG_AQ_JNDINAME                        = "Oracle AQ JNDI Name";
    public static final String ID_JMS_CCFG_AQ_DEST_CF                           = "JMS.CCFG.AQ.CF";
    public static final String NAME_JMS_CCFG_AQ_DEST_CF                         = "Oracle AQ Connection Factory Name";

    /* Destinations */
    public static final String ID_JMS_CCFG_DEST_CF                              = "JMS.CCFG.CF";
    public static final String NAME_JMS_CCFG_DEST_CF                            = "Class Factory";
    public static final String ID_JMS_CCFG_DEST_SystemTopic                     = "JMS.CCFG.SystemTopic"; 
    public static final String NAME_JMS_CCFG_DEST_SystemTopic                   = "System Topic";
    public static final String ID_JMS_CCFG_DEST_JobQueue                        = "JMS.CCFG.JobQueue";
    public static final String NAME_JMS_CCFG_DEST_JobQueue                      = "Job Queue";
    public static final String ID_JMS_CCFG_DEST_ReportQueue                     = "JMS.CCFG.ReportQueue";
    public static final String NAME_JMS_CCFG_DEST_ReportQueue                   = "Report Queue";
    /**
     * The trailing dot is part of the prefix: getJMSDeliveryQueueConfigID("Email") gives
     * "JMS.CCFG.DeliveryQueue.Email", and isJMSDeliveryQueueConfig recognises such IDs by this
     * prefix.
     */
    public static final String ID_JMS_CCFG_DEST_DeliveryQueue_Prefix            = "JMS.CCFG.DeliveryQueue.";
    /**
     * The leading space matters: getJMSDeliveryQueueConfigName("Email") gives "Email Delivery
     * Queue".
     */
    public static final String NAME_JMS_CCFG_DEST_DeliveryQueue_Suffix          = " Delivery Queue";

    /* Misc */
    public static final String ID_JMS_CCFG_ThreadsPerProcessor                  = "JMS.CCFG.ThreadsPerProcessor";
    public static final String NAME_JMS_CCFG_ThreadsPerProcessor                = "Threads Per JMS Processor";
    public static final String ID_JMS_CCFG_SharedDirectory                      = "JMS.CCFG.SharedDirectory";
    public static final String NAME_JMS_CCFG_SharedDirectory                    = "Shared Directory";

    /* Diagnostic */
    public static final String ID_JMS_CCFG_DIAG_RETENTION_PERIOD               = "JMS.CCFG.DiagRetentionPeriod";
    public static final String NAME_JMS_CCFG_DIAG_RETENTION_PERIOD             = "Diagnostics Log Retention period";
    public static final String ID_JMS_CCFG_DIAG_LAST_PURGE_DATE                 = "JMS.CCFG.DiagLastPurgeDate";
    public static final String NAME_JMS_CCFG_DIAG_LAST_PURGE_DATE               = "Diagnostics Log Last Purge Date";

    /* A Schedule Metadata */
    public static final String ID_JMS_CCFG_SCHED_METADATA_RETENTION_PERIOD      = "JMS_CCFG_SchedMetadataRetentionPeroid";
    public static final String NAME_JMS_CCFG_SCHED_METADATA_RETENTION_PERIOD    = "Schedule Metadata Retention Period";
    public static final String ID_JMS_CCFG_SCHED_METADATA_LAST_PURGE_DATE       = "JMS.CCFG.SchedMetadataLastPurgeDate";
    public static final String NAME_JMS_CCFG_SCHED_METADATA_LAST_PURGE_DATE     = "Schedule Metadata Last Purge Date";

    //******************************
    // Group: Cluster Config
    //******************************
    public static final String  ID_CLUSTER                                      = "Cluster";
    public static final String  NAME_CLUSTER                                    = "Scheduler Cluster Instances";
    /**
     * isInstanceConfig tests IDs against this prefix. ID_CINST_JMSCFG ("Cluster.Inst.JMSCFG") does
     * not start with it, so instance sub-settings are not treated as instance items.
     */
    public static final String  ID_CLUSTER_INSTANCE                             = "Cluster.Instance.";
    public static final String  NAME_CLUSTER_INSTANCE                           = "Instance - ";

    public static final String ID_CINST_JMSCFG                     = "Cluster.Inst.JMSCFG";
    public static final String NAME_CINST_JMSCFG                   = "JMS Instance Config";
    public static final String ID_CINST_JMSCFG_InstID              = "Cluster.Inst.JMSCFG.InstID";
    public static final String NAME_CINST_JMSCFG_InstID            = "Instance ID";
    public static final String ID_CINST_JMSCFG_InstName            = "Cluster.Inst.JMSCFG.InstName";
    public static final String NAME_CINST_JMSCFG_InstName          = "Instance Name";
    public static final String ID_CINST_JMSCFG_WLSJNDIURL          = "Cluster.Inst.JMSCFG.WLSJNDIURL";
    public static final String NAME_CINST_JMSCFG_WLSJNDIURL        = "WebLogic Cluster JNDI URL";
    public static final String ID_CINST_JMSCFG_DEDICATED_JOB       = "Cluster.Inst.JMSCFG.DedicatedJob";
    public static final String NAME_CINST_JMSCFG_DEDICATED_JOB     = "Dedicated Job";

    /* JMS Processors */
    public static final String ID_CINST_JMSCFG_Proc_Prefix     = "Cluster.Inst.JMSCFG.";
    public static final String ID_CINST_JMSCFG_Proc_Enable_Suffix = ".Enable";
    public static final String NAME_CINST_JMSCFG_Proc_Enable   = "Enable";
    public static final String ID_CINST_JMSCFG_Proc_Threads_Suffix = ".Threads";
    public static final String NAME_CINST_JMSCFG_Proc_Threads  = "Threads";
    public static final String ID_CINST_JMSCFG_Proc_Impl_Suffix    = ".Impl";
    public static final String NAME_CINST_JMSCFG_Proc_Impl     = "Implementation";
    public static final String ID_CINST_JMSCFG_Proc_Selector_Suffix = ".Selector";
    public static final String NAME_CINST_JMSCFG_Proc_Selector = "Message Selector";
    public static final String ID_CINST_JMSCFG_Proc_Queue_Suffix  = ".Queue";
    public static final String NAME_CINST_JMSCFG_Proc_Queue    = "Queue";

    public static final String ID_JMS_CCFG_LCM_MAINTENANCE = "JMS.CCFG.LcmMaintenance";
    public static final String NAME_JMS_CCFG_LCM_MAINTENANCE = "LCM Maintenance";

    //******************************
    // Group: DB Config
    //******************************
    public static final String ID_DB                        = "DB";
    public static final String NAME_DB                      = "Database";
    public static final String ID_DB_CFG                    = "DB.CFG";
    public static final String NAME_DB_CFG                  = "Database Config";
    public static final String ID_DB_CFG_ConnectionType     = "DB.CFG.ConnectionType";
    public static final String NAME_DB_CFG_ConnectionType   = "Database Connection Type";
    public static final String ID_DB_CFG_DatabaseType       = "DB.CFG.DatabaseType";
    public static final String NAME_DB_CFG_DatabaseType     = "Database Type";
    public static final String ID_DB_CFG_ConnectionString   = "DB.CFG.ConnectionString";
    public static final String NAME_DB_CFG_ConnectionString = "Connection String";
    public static final String ID_DB_CFG_Username           = "DB.CFG.Username";
    public static final String NAME_DB_CFG_Username         = "Username";
    public static final String ID_DB_CFG_Password           = "DB.CFG.Password";
    public static final String NAME_DB_CFG_Password         = "Password";
    public static final String ID_DB_CFG_DriverClass        = "DB.CFG.DriverClass";
    public static final String NAME_DB_CFG_DriverClass      = "Database Driver Class";
    public static final String ID_DB_CFG_DriverDelegateClass    = "DB.CFG.DriverDelegateClass";
    public static final String NAME_DB_CFG_DriverDelegateClass  = "Driver Delegate Class";

    public static final String ID_DB_CFG_JNDIName = "DB.CFG.JNDIName";
    public static final String NAME_DB_CFG_JNDIName  = "JNDI Name";

    //******************************
    // Group: Quartz Config
    //******************************
    public static final String ID_QUARTZ                    = "Quartz";
    public static final String NAME_QUARTZ                  = "Quartz Config";
    public static final String ID_QUARTZ_CLUSTER            = "Quartz.Clustering";
    public static final String NAME_QUARTZ_CLUSTER          = "Quartz Clustering";

    //******************************
    // Group: Enable Public Output Option
    //******************************
    public static final String ID_ENABLE_PUBLIC_OPTION            = "PublicOutputOption";
    public static final String NAME_ENABLE_PUBLIC_OPTION     = "Public Output Option";

    //******************************
    // Group: Scheduler Selector
    //******************************
    public static final String ID_SCHEDULER            = "SchedulerSelector";
    public static final String NAME_SCHEDULER     = "Scheduler Selection";

    /**
     * isJMSProcConfig looks for this substring anywhere in the ID to tell processor items from
     * other IDs that share the processor prefix.
     */
    private static final String JMSCFG_Processor = "Processor";

    private String mID;
    private String mName;
    /**
     * Current value. It may be null and is compared against mOriginalValue to decide whether the
     * item changed.
     */
    private String mValue;
    /**
     * Baseline value for change detection. It is set by the constructors, resetValue and
     * deepResetValue, and never by setValue.
     */
    private String mOriginalValue;
    private int mImpactLevel;
    /**
     * Stays null until the first child is added. Every method that walks the children checks for
     * null first.
     */
    private Vector<ConfigItem> mChildItems;
    /**
     * Only stored and returned by setRemote and isRemote; no other method here reads it.
     */
    private boolean mRemote;

    public static boolean isInstanceConfig(ConfigItem instItem)
    {
        // indexOf(...) == 0 is a starts-with test. It needs a non-null ID on the item, since
        // getID() is dereferenced directly.
        return (instItem != null) && (instItem.getID().indexOf(ID_CLUSTER_INSTANCE) == 0);
    }

    /**
     * Builds the ID that isInstanceConfig recognises: for example "2" gives "Cluster.Instance.2".
     */
    public static String getInstanceConfigID(String InstID)
    {
        return ID_CLUSTER_INSTANCE + InstID;
    }

    public static boolean isJMSDeliveryQueueConfig(ConfigItem deliveryItem)
    {
        return
            (deliveryItem != null) &&
            (deliveryItem.getID().indexOf(ID_JMS_CCFG_DEST_DeliveryQueue_Prefix) == 0);
    }

    public static String getJMSDeliveryQueueConfigID(String deliveryName)
    {
        return ID_JMS_CCFG_DEST_DeliveryQueue_Prefix + deliveryName;
    }

    public static String getJMSDeliveryQueueConfigName(String deliveryName)
    {
        return
            deliveryName +
            NAME_JMS_CCFG_DEST_DeliveryQueue_Suffix;
    }

    public static boolean isJMSProcConfig(ConfigItem procItem)
    { 
        // Needs both the shared prefix and "Processor" somewhere in the ID.
        // "Cluster.Inst.JMSCFG.InstID" has the prefix but fails the second test.
        // "Cluster.Inst.JMSCFG.ReportProcessor.Enable" passes both, so the setting children of a
        // processor whose name contains "Processor" also match.
        return (procItem != null) &&
            (procItem.getID().indexOf(ID_CINST_JMSCFG_Proc_Prefix) == 0) &&
            (procItem.getID().indexOf(JMSCFG_Processor) != -1);
    }

    public static String getJMSProcConfigID(String ProcName)
    {
        return ID_CINST_JMSCFG_Proc_Prefix +  ProcName;
    }

    public static String getJMSProcEnableConfigID(String ProcName)
    {
        return ID_CINST_JMSCFG_Proc_Prefix +  ProcName + ID_CINST_JMSCFG_Proc_Enable_Suffix;
    }

    public static String getJMSProcThreadsConfigID(String ProcName)
    {
        return ID_CINST_JMSCFG_Proc_Prefix +  ProcName + ID_CINST_JMSCFG_Proc_Threads_Suffix;
    }

    public static String getJMSProcImplConfigID(String ProcName)
    {
        return ID_CINST_JMSCFG_Proc_Prefix +  ProcName + ID_CINST_JMSCFG_Proc_Impl_Suffix;
    }

    public static String getJMSProcSelectorConfigID(String ProcName)
    {
        return ID_CINST_JMSCFG_Proc_Prefix +  ProcName + ID_CINST_JMSCFG_Proc_Selector_Suffix;
    }

    public static String getJMSProcQueueConfigID(String ProcName)
    {
        return ID_CINST_JMSCFG_Proc_Prefix +  ProcName + ID_CINST_JMSCFG_Proc_Queue_Suffix;
    }
    
    /**
     * Value and original value both start as null and the impact is IMPACT_NONE, so valueChanged()
     * is false until a value is set.
     */
    public ConfigItem(String ID, String Name)
    {
        init(ID, Name);
    }

    /**
     * Value and original value are the same here, so the new item does not count as changed until
     * setValue gives it a different value.
     */
    public ConfigItem(String ID, String Name, String Value, int impactLevel)
    {
        init(ID, Name);
        mValue = Value;
        mOriginalValue = Value;
        mImpactLevel = impactLevel;
    }

    /**
     * Takes a separate original value, so a caller can create an item that already counts as
     * changed. For example, value "4" with original "2" makes valueChanged() true.
     */
    public ConfigItem(String ID,
                      String Name,
                      String Value, String originalValue, int impactLevel)
    {
        init(ID, Name);
        mValue = Value;
        mOriginalValue = originalValue;
        mImpactLevel = impactLevel;
    }

    @Override
    public ConfigItem clone()
    {
        // Copies ID, name, both values and impact level, then adds a recursive clone of every
        // child in order. The copy can be edited without touching the source tree's node objects;
        // the value strings themselves are shared, which is harmless because String is immutable.
        ConfigItem retItem = new ConfigItem(mID, mName, mValue,
                                            mOriginalValue, mImpactLevel);

        if (mChildItems != null)
        {
            for (int i = 0; i < mChildItems.size(); i++)
            {
                ConfigItem child = mChildItems.get(i);
                retItem.addChildItem(child.clone());
            }
        }

        return retItem;
    }

    /**
     * Shared by all constructors. It resets every field, so the value-taking constructors then
     * overwrite only value, original value and impact.
     */
    private void init(String ID, String Name)
    {
        mID = ID;
        mName = Name;
        mValue = null;
        mOriginalValue = null;
        mImpactLevel = IMPACT_NONE;
        mChildItems = null;
        mRemote = false;
    }

    public String getLabelKey()
    {
        // Returns the same constant for every item, whatever its ID.
        return "Undefined_Yet";
    }

    public String getID()
    {
        return mID;
    }

    public String getName()
    {
        return mName;
    }

    public void setValue(String value)
    {
        mValue = value;
    }

    public String getValue()
    {
        return mValue;
    }

    public String getOriginalValue()
    {
        return mOriginalValue;
    }

    public int getImpactLevel()
    {
        return mImpactLevel;
    }

    public void setRemote(boolean remote)
    {
        mRemote = remote;
    }

    public boolean isRemote()
    {
        return mRemote;
    }

    public void resetValue(String originalValue)
    {
        // Sets both fields so that valueChanged() is false afterwards. It affects only this node;
        // its children keep their own baselines.
        mOriginalValue = originalValue;
        mValue = originalValue;
    }

    // Marks the current values of this item and all descendants as the original ones.
    public void deepResetValue()
    {
        // Copies the current value into the baseline, the reverse of resetValue. After this call,
        // checkConfigChanged() on this node returns false for the whole subtree.
        mOriginalValue = mValue;
        if (mChildItems != null)
        {
            for (int i=0; i < mChildItems.size(); i++)
            {
                ConfigItem item = mChildItems.get(i);
                item.deepResetValue();
            }
        }
    }

    public boolean valueChanged()
    {
        boolean changed = false;
        // Comparison that handles null. Original null and value null gives unchanged; original
        // null and value "" gives changed; original "5" and value null gives changed, because
        // equals(null) is false.
        if (mOriginalValue == null)
        {
            changed = (mValue != null);
        }
        else
        {
            changed = (!mOriginalValue.equals(mValue));
        }

        return changed;
    }

    public boolean checkConfigChanged()
    {
        // Depth-first, and it returns at the first changed item, checking this node before its
        // children in list order.
        if (valueChanged())
        {
            return true;
        }
        if (mChildItems != null)
        {
            for (int i=0; i < mChildItems.size(); i++)
            {
                ConfigItem item = mChildItems.get(i);

                if (item.checkConfigChanged())
                {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean checkChildConfigChanged(String ID)
    {
        // findItem also matches this item's own ID, so passing the root ID checks the whole tree.
        // An unknown or null ID returns false rather than failing.
        ConfigItem item = findItem(ID);

        if (item == null)
        {
            return false;
        }

        return item.checkConfigChanged();
    }

    // Returns the highest impact level among changed items in this subtree.
    public int checkRuntimeInpact()
    {
        // Only changed items count; an unchanged item's impact level is ignored. Example: this
        // node changed with level 2, one child changed with level 3, and a grandchild unchanged
        // with level 5; the result is 3.
        int result = IMPACT_NONE;

        if (valueChanged())
        {
            result = mImpactLevel;
            // Nothing can exceed IMPACT_MOST, so the children need not be visited.
            if (result == IMPACT_MOST)
            {
                return result;
            }
        }
        if (mChildItems != null)
        {
            for (int i=0; i < mChildItems.size(); i++)
            {
                ConfigItem item = mChildItems.get(i);
                int ritem = item.checkRuntimeInpact();

                // Children at or below the current maximum leave it unchanged. The loop breaks
                // once IMPACT_MOST is reached.
                if (ritem > result)
                {
                    result = ritem;
                    if (result == IMPACT_MOST)
                    {
                        break;
                    }
                }
            }
        }

        return result;
    }

    public ConfigItem[] getChildItems()
    {
        // Returns an empty array rather than null when there are no children, so callers can loop
        // without a null check. The array is new, but its elements are the live child objects.
        ConfigItem[] children = new ConfigItem[0];
        if (mChildItems != null)
        {
            children = mChildItems.toArray(new ConfigItem[mChildItems.size()]);
        }
        return children;
    }

    public void addChildItem(ConfigItem child)
    {
        // A null child is ignored without error. Duplicates and repeated IDs are not checked, so
        // findItem returns whichever matching item it reaches first.
        if (child == null)
        {
            return;
        }

        // Creates the child list lazily on the first addition.
        if (mChildItems == null)
        {
            mChildItems = new Vector<ConfigItem>();
        }
        mChildItems.add(child);
    }

    /**
     * Returns the new child so the caller can go on to build its subtree.
     */
    public ConfigItem createChildItem(String ID, String Name)
    {
        ConfigItem child = new ConfigItem(ID, Name);
        addChildItem(child);
        return child;
    }

    public ConfigItem createChildItem(String ID, String Name, String Value, int impactLevel)
    {
        ConfigItem child = new ConfigItem(ID, Name, Value, impactLevel);
        addChildItem(child);
        return child;
    }

    /**
     * Takes an original value separate from the value, so the child can be created already marked
     * as changed.
     */
    public ConfigItem createChildItem(String ID,
                                                 String Name,
                                                 String Value,
                                                 String originalValue,
                                                 int impactLevel)
    {
        ConfigItem child = new ConfigItem(ID, Name, Value, originalValue, impactLevel);
        addChildItem(child);
        return child;
    }

    public ConfigItem findItem(String ID)
    {
        // A null ID matches nothing, even an item whose own ID is null.
        if (ID == null)
        {
            return null;
        }

        // Pre-order search: this node first, then each child's subtree in insertion order. The
        // cost grows with the size of the tree.
        if (ID.equals(mID))
        {
            return this;
        }
        if (mChildItems != null)
        {
            for (int i=0; i < mChildItems.size(); i++)
            {
                ConfigItem item = mChildItems.get(i);
                ConfigItem find = item.findItem(ID);

                if (find != null)
                {
                    return find;
                }
            }
        }
        return null;
    }

    public String findItemValue(String ID)
    {
        ConfigItem item = findItem(ID);

        // Returns null both when no item has the ID and when the item exists but holds no value;
        // the two cases cannot be told apart here.
        return (item == null) ? null : item.getValue();
    }

    public String findItemValue(String ID, String defaultValue)
    {
        ConfigItem item = findItem(ID);

        // The default is used only when no item has the ID. A found item whose value is null still
        // returns null.
        return (item == null) ? defaultValue : item.getValue();
    }

    public void setItemValue(String ID, String Value)
    {
        // Does nothing if the ID is not found. Only the current value changes, so the item then
        // counts as changed against its original value.
        ConfigItem item = findItem(ID);

        if (item != null)
        {
            item.setValue(Value);
        }
    }
}
