/*
 * Exposes plugin deployment, removal and listing by forwarding each call unchanged to a single
 * PluginServiceImpl built with the service. Session and admin checks happen in that impl.
 */
package oracle.xdo.webservice.v2.plugin;

import java.io.IOException;

import oracle.xdo.webservice.exception.AccessDeniedException;

public class PluginService
{
    /**
     * Created once in the constructor and shared by all three operations of this service instance.
     */
    PluginServiceImpl impl = null;
    public PluginService()
    {
        impl = new PluginServiceImpl();
    }


    public boolean undeploy(String sessionToken, String appPath, String pluginName)
      throws AccessDeniedException, IOException
    {
      return impl.undeployPlugin(sessionToken, appPath, pluginName);
    }

    public boolean deploy(String sessionToken, String appPath, String pluginName, byte[] uploadedData)
      throws AccessDeniedException, IOException, Exception
    {
      return impl.deployPlugin(sessionToken, appPath, pluginName, uploadedData);
    }

    public String[] getPluginList(String sessionToken)
      throws AccessDeniedException
    {
      return impl.getPluginList(sessionToken);
    }

}
