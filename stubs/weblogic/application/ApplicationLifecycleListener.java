// Stand-in for the application server's lifecycle listener (weblogic.application): the hooks a
// deployed application may override; each does nothing by default.
package weblogic.application;

public class ApplicationLifecycleListener
{
  public void preStart(ApplicationLifecycleEvent evt)
  {
  }

  public void postStart(ApplicationLifecycleEvent evt)
  {
  }

  public void preStop(ApplicationLifecycleEvent evt)
  {
  }

  public void postStop(ApplicationLifecycleEvent evt)
  {
  }
}
