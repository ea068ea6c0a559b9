/*
 * Guards plugin file operations behind a session check: every method first calls validateSession,
 * and only then touches PluginFile. Deploy and undeploy also read the current principal from
 * GlobalUser and refuse non-admins with AccessDeniedException. Listing needs only a valid session.
 */
package oracle.xdo.webservice.v2.plugin;

import java.io.IOException;

import oracle.xdo.mobile.online.PluginFile;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.security.SecurityUtil;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.webservice.exception.AccessDeniedException;
import oracle.xdo.webservice.v2.PublicReportServiceImpl;

public class PluginServiceImpl extends PublicReportServiceImpl
{
    public PluginServiceImpl()
    {
    }

    public boolean deployPlugin(String sessionToken, String appPath, String pluginName, byte[] deployData)
      throws AccessDeniedException, IOException, Exception
    {
    	// The session is validated before the principal lookup and admin test, so a bad token
    	// fails before any file work.
    	validateSession(sessionToken);
    	XDOPrincipal userPrincipal = (XDOPrincipal)GlobalUser.get();

    	if (!SecurityUtil.isAdmin(userPrincipal))
    		throw new AccessDeniedException("User does not have Admin Priviledge");

    	try
    	{
    	  PluginFile.deploy(pluginName, deployData);
    	}
        catch (SecurityException e)
        {
            throw new AccessDeniedException("Can not access Plugin directory.");
        }
        catch (IOException e1)
        {
            throw e1;
        }
        catch (Exception e2)
        {
            throw e2;
        }
    	// True means deploy returned without throwing; failures surface as exceptions, never as
    	// false.
    	return true;
    }

    public String[] getPluginList(String sessionToken)
      throws AccessDeniedException
   {
      validateSession(sessionToken);
      return PluginFile.getPluginList();
    }

    public boolean undeployPlugin(String sessionToken, String appPath, String pluginName)
      throws AccessDeniedException, IOException
    {
        validateSession(sessionToken);
        XDOPrincipal userPrincipal = (XDOPrincipal)GlobalUser.get();

        if (!SecurityUtil.isAdmin(userPrincipal))
         throw new AccessDeniedException("User does not have Admin Priviledge");

        PluginFile file = new PluginFile(pluginName);
        // Unlike deploy, this result comes from PluginFile.delete, so false can come back without
        // an exception, and a SecurityException here is not converted.
        return file.delete();
    }
}
