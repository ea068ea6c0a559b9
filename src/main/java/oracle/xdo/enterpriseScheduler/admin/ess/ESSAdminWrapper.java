/*
 * A lazily created singleton admin component for the external scheduler services whose start
 * always fails: it records STATUS_ERROR_START with NOT_AVAILABLE_MSG and throws, while stop only
 * records STATUS_STOPPED. Status reads and changes share the object lock.
 */
package oracle.xdo.enterpriseScheduler.admin.ess;

import oracle.xdo.enterpriseScheduler.admin.AdminComponentBase;
import oracle.xdo.enterpriseScheduler.admin.SchedulerAdminWrapper;
import oracle.xdo.enterpriseScheduler.admin.service.ServiceInterface;
import oracle.xdo.enterpriseScheduler.admin.service.ServiceStatus;

/**
 * The external enterprise scheduler services as a component of the enterprise scheduler. This
 * server has no such services, so the component cannot start and says so.
 */
public class ESSAdminWrapper extends AdminComponentBase implements ServiceInterface
{
  public static final String NOT_AVAILABLE_MSG =
    "Enterprise Scheduler Services are not available on this server; select the Quartz scheduler.";

  private static ESSAdminWrapper s_wrapper = null;

  /**
   * Starts as STATUS_INITED; start and stop replace the object rather than change it.
   */
  private ServiceStatus mStatus = new ServiceStatus(ServiceStatus.STATUS_INITED);

  public static synchronized ESSAdminWrapper get()
  {
    if (s_wrapper == null)
      s_wrapper = new ESSAdminWrapper();
    return s_wrapper;
  }

  private ESSAdminWrapper()
  {
    setComponentName(SchedulerAdminWrapper.COMPONENT_ESS);
    setComponentDescription(SchedulerAdminWrapper.DESC_ESS);
  }

  public ServiceInterface ServiceInterface()
  {
    return this;
  }

  public synchronized ServiceStatus getServiceStatus()
  {
    return mStatus;
  }

  public synchronized void start() throws Exception
  {
    // The same exception is stored in the status and thrown, so callers and status readers see the
    // same message.
    Exception e = new Exception(NOT_AVAILABLE_MSG);
    mStatus = new ServiceStatus(ServiceStatus.STATUS_ERROR_START, NOT_AVAILABLE_MSG, e);
    throw e;
  }

  public synchronized void stop() throws Exception
  {
    mStatus = new ServiceStatus(ServiceStatus.STATUS_STOPPED);
  }
}
