/*
 * Chooses the active scheduler admin wrapper from the configured default scheduler source and
 * exposes that choice as a config item and a diagnostic. getSelectedScheduler reads the source
 * name on every call, so the result changes as soon as SchedulerConfigInfo is updated. writeConfig
 * and applyConfig both update that default, and applyConfig also resets the scheduling service.
 * SchedulerAdminWrapper applies this component before the others and compares the selected
 * scheduler before and after to detect a swap.
 */
package oracle.xdo.enterpriseScheduler.admin;

import oracle.xdo.enterpriseScheduler.admin.config.ConfigInterface;
import oracle.xdo.enterpriseScheduler.admin.config.ConfigItem;
import oracle.xdo.enterpriseScheduler.admin.diagnosis.DiagnosisInterface;
import oracle.xdo.enterpriseScheduler.admin.diagnosis.DiagnosisItem;
import oracle.xdo.enterpriseScheduler.admin.ess.ESSAdminWrapper;
import oracle.xdo.enterpriseScheduler.admin.quartz.QuartzAdminWrapper;
import oracle.xdo.servlet.scheduler.SchedulingServiceFactory;
import oracle.xdo.servlet.ui.admin.scheduler.SchedulerConfigInfo;
import oracle.xdo.servlet.ui.admin.scheduler.SchedulerSource;

class SchedulerSelector extends AdminComponentBase 
                      implements ConfigInterface, DiagnosisInterface
{
    SchedulerSelector()
    {
        setComponentName(SchedulerAdminWrapper.COMPONENT_SCHEDULER_SELECTOR);
        setComponentDescription(SchedulerAdminWrapper.DESC_SCHEDULER_SELECTOR);
    }

    /**
     * Matches the name ignoring case, so "ESS" returns the ESS wrapper; a null source or any other
     * name returns null.
     */
    public AdminComponentBase getSelectedScheduler()
    {
        SchedulerSource scheduler = SchedulerConfigInfo.getDefaultSchedulerSource();
        if (scheduler != null)
        {
            if ("quartz".equalsIgnoreCase(scheduler.getName()))
                return QuartzAdminWrapper.get();
            else if ("ess".equalsIgnoreCase(scheduler.getName()))
                return ESSAdminWrapper.get();
        }
        
        return null;
    }

    /////////////////////////////////////////////////////
    public ConfigInterface ConfigInterface()
    {
        return this;
    }
    
    public DiagnosisInterface DiagnosisInterface() 
    {
        return this;
    }

    /////////////////////////////////////////////////////    
    /* interface ConfigInterface */
    public ConfigItem readConfig()
    {
        // The ID SchedulerSelector is the key that writeConfig, applyConfig and
        // SchedulerAdminWrapper.applyConfig search for with findItem; the value is the current
        // default scheduler name.
        ConfigItem config = new ConfigItem("SchedulerSelector", "Scheduler Selection", 
                                           SchedulerConfigInfo.getDefaultSchedulerName(),
                                           ConfigItem.IMPACT_COMPONENT_RESTART);
        return config;
    }

    public void writeConfig(ConfigItem configIn)
    {
        // Acts only on a changed SchedulerSelector item; writeConfig performs the same update as
        // applyConfig without resetting the scheduling service.
        ConfigItem config = configIn.findItem("SchedulerSelector");
        if (config != null && config.checkConfigChanged())
        {
            SchedulerConfigInfo.updateDefaultScheduler(config.getValue(), !config.isRemote());
        }
    }

    public void applyConfig(ConfigItem configIn) throws Exception
    {
        ConfigItem config = configIn.findItem("SchedulerSelector");
        if (config != null && config.checkConfigChanged())
        {
            SchedulerConfigInfo.updateDefaultScheduler(config.getValue(), !config.isRemote());
            SchedulingServiceFactory.resetSchedulingService();
        }        
    }

    public void releaseConfig()
    {
        // Clears the cached scheduler configuration and resets the scheduling service; this runs
        // through SchedulerAdminWrapper.releaseConfig during stopAndRelease.
        SchedulerConfigInfo.reset();
        SchedulingServiceFactory.resetSchedulingService();
    }

    /////////////////////////////////////////////////////    
    /* interface DiagnosisInterface */
    public DiagnosisItem diagnose() 
    {
        AdminComponentBase scheduler = getSelectedScheduler();
        // Reports a stop-level failure only when no scheduler is selected; otherwise it returns
        // null rather than a diagnosis item.
        if (scheduler == null)
        {
            DiagnosisItem schedulerItem = new DiagnosisItem("Scheduler", SchedulerAdminWrapper.COMPONENT_SCHEDULER_SELECTOR);
            schedulerItem.setResult(DiagnosisItem.RESULT_FAIL_STOP);
            schedulerItem.setResultDetail(SchedulerAdminWrapper.NO_SCHEUDLER_ERROR);

            return schedulerItem;
        }
        else 
        {
            return null;            
        }
    }
}
