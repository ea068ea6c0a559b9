/*
 * Builds the root of the current thread's user's temporary folder as "/~" plus the user name plus
 * the configured temp directory. It throws SecurityException when no user is bound to the thread.
 */
package oracle.xdo.servlet.resources.catalog;

import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.security.XDOPrincipal;

public class TemporaryUtil
{
	private TemporaryUtil()
	{

	}

	public static String getParent() throws SecurityException
	{
		XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
		if (user != null)
		{
			String tempDir = GlobalContext.getUserTempDir();
			return "/~" + user.getName() + tempDir;
		}
		throw new SecurityException("Unknown user");
	}
}
