// Stand-in for the application server's readiness manager (weblogic.application.ready). There is no
// application server here that waits for the application to say it is ready, so ready() and
// notReady() have no one to tell.
package weblogic.application.ready;

public class ReadyLifecycleManager
{
  private static final ReadyLifecycleManager s_instance = new ReadyLifecycleManager();

  public static ReadyLifecycleManager getInstance()
  {
    return s_instance;
  }

  public void ready()
  {
  }

  public void notReady()
  {
  }
}
