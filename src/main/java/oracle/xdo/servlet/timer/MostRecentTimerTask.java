/*
 * Saves each tracked user's most-recent list. It walks the principals from XdoUserTrackingListener
 * and calls MostRecentService.save with GlobalUser set to each one in turn. Nothing is done when
 * the resource type is "saw" or no users are tracked. When the service is missing, only an error
 * is logged.
 */
package oracle.xdo.servlet.timer;

import java.util.Set;

import javax.servlet.http.HttpSession;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.metadata.track.MostRecentService;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * This timer task saves the MostRecent list for each tracked user.
 */
public class MostRecentTimerTask extends XdoTimerTask
{
	@Override
	public void run()
	{
		if ("saw".equals(GlobalContext.getResourceType()))
		{
			return;
		}
		if (Logger.isEnabled(2))
		{
			Logger.log(this, "running...", 2);
		}
		Set<XDOPrincipal> set = XdoUserTrackingListener.getAllUsers();
		if (set != null && set.size() > 0)
		{
			MostRecentService service = GlobalContext.getMostRecentService();
			if (service == null)
			{
				Logger.log(this, "Failed to save recent object pathes because MostRecentService is null.",
						5);
			}
			else
			{
		        for(XDOPrincipal item : set)
		        {
		        	run(item, service);
		        }
			}
		}
		if (Logger.isEnabled(2))
		{
			Logger.log(this, "running...completed", 2);
		}
	}
	
	/**
	 * Errors for one user are logged at level 4 and do not stop the others. The finally clears
	 * GlobalUser, so no principal stays set after the save whether it succeeded or failed.
	 */
	private void run(XDOPrincipal user, MostRecentService service)
	{
		if ("saw".equals(GlobalContext.getResourceType()))
		{
			return;
		}
		try
		{
			GlobalUser.set(user);
			service.save();
		}
		catch (Exception ex)
		{
			Logger.log(this, ex, 4);
		}
		finally
		{
			GlobalUser.set(null);
		}
	}

	/**
	 * Returns true without delegating to the superclass cancel.
	 */
	@Override
    public boolean cancel() 
    {
        return true;
    }

	@Override
	public void sessionCreated(HttpSession inSession) {}

	@Override
	public void sessionDestroyed(HttpSession inSession) {}  
}
