/*
 * Supplies ServicePool with session service objects created through
 * SawUtil.createNewSawSessionService, passing MAX_SERVICES to its constructor; when creation
 * throws, the error is logged and null is returned, and unregistering does nothing.
 */
package oracle.xdo.service.report.saw;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.util.ServicePool;

public class SawSessionServicePool extends ServicePool
{
	public static final int MAX_SERVICES = 10;

	public SawSessionServicePool()
	{
		super(MAX_SERVICES);
	}

	public Object createNewServiceInstance()
	{
		Object service = null;
		try
		{
			service = SawUtil.createNewSawSessionService();
		}
		catch (Exception e)
		{
			Logger.log("Exception while creating new service instance: " + e.getMessage(),1);
			Logger.log(e);
		}
		return service;
	}

	public void unregisterServiceInstance(Object service)
	{
		// no cleanup methods
	}
}
