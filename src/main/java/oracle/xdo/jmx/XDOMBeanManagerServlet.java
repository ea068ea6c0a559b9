/*
 * Ties MBean registration to the servlet lifecycle. init adds this servlet to the reinitialize
 * service, creates the server event monitor once the global context is ready, and registers the EM
 * integration MXBean. destroy unregisters every MBean that XDOMBeanManager tracked.
 */
package oracle.xdo.jmx;

import javax.management.ObjectName;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import oracle.as.jmx.framework.PortableMBeanFactory;
import oracle.xdo.common.log.Logger;
import oracle.xdo.jmx.emintegration.BIPEMIntegration;
import oracle.xdo.jmx.emintegration.BIPEMIntegrationMXBean;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.init.ReInitializeService;
import oracle.xdo.servlet.init.ReInitializeServiceFactory;
import oracle.xdo.servlet.monitor.ServerEventMonitor;

/**
 * This servlet initializes and destroys XDOMBeanManager.
 *
 */
public class XDOMBeanManagerServlet extends HttpServlet
{
  public void init() throws ServletException
  {
    ReInitializeService reinitService = ReInitializeServiceFactory.getInstance().getService();
    if (reinitService != null)
    {
        reinitService.add(this);
    }
  
    // start event monitor 
     if ( GlobalContext.isInitilized() )
     {
       ServerEventMonitor.getServerEventMonitor();
     }

    try {
      final String appUniqueName = XDOMBeanManager.getApplicationRuntimeName();
      String serverName = XDOMBeanManager.getServerName();
      final String deploymentName = XDOMBeanManager.getApplicatioDeploymentName();
      
      // The MXBean is registered only for the bipublisher deployment. A null deployment name also
      // skips it.
      if ("bipublisher".equals(deploymentName))
      {
        // The name is built from the runtime name, target type and server name, for example
        // Name=app,Type=EMIntegration,EMTargetType=oracle_bi_publisher,Location=srv, and is then
        // mapped into the global namespace. A null part appears as the text "null".
        final ObjectName name = 
          new PortableMBeanFactory().translateObjectNameToGlobalNameSpace(
            new ObjectName("EMDomain:Name="+appUniqueName+",Type=EMIntegration,EMTargetType=" +
              BIPEMIntegration.EM_TARGET_TYPE+",Location="+serverName));
        XDOMBeanManager.registerMBean(name,
            new BIPEMIntegration(appUniqueName),
            BIPEMIntegrationMXBean.class);
      }
    } catch(Exception e) 
    {
      Logger.log(e);
    }
    
  }

  public void destroy()
  {
    super.destroy();
    XDOMBeanManager.unregisterMBeans();
  }
   
}
