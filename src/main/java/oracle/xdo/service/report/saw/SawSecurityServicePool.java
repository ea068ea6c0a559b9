/*
 * Supplies ServicePool with security service objects built by SawUtil.createNewSecurityService,
 * passing MAX_SERVICES to its constructor; a creation failure is logged with its stack trace and
 * yields null, and unregistering needs no cleanup.
 */
package oracle.xdo.service.report.saw;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.util.ServicePool;

public class SawSecurityServicePool extends ServicePool
{
	public static final int MAX_SERVICES = 10;

	public SawSecurityServicePool()
	{
		super(MAX_SERVICES);
	}

	public Object createNewServiceInstance()
	{
		Object service = null;
		try
		{
			service = SawUtil.createNewSecurityService();
		}
		catch (Exception e)
		{
			Logger.log(this, "Exception while creating new service instance: " + e.getMessage(), 4);
			Logger.log(this, e, 4);
		}
		return service;
	}

	public void unregisterServiceInstance(Object service)
	{
		// no cleanup methods
	}
}
