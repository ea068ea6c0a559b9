package oracle.xdo.servlet.timer;

import javax.servlet.http.HttpSession;

import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.security.TokenHolder;

/**
 * Periodic task that calls TokenHolder.cleanUpExpiredSessions once GlobalContext is initialized.
 * Session events are ignored.
 */
public class WSSessionTokenCleanUpTimer extends XdoTimerTask
{

  public WSSessionTokenCleanUpTimer()
  {
    super();
  }

  @Override
  public void sessionCreated(HttpSession session)
  {
  }

  @Override
  public void sessionDestroyed(HttpSession session)
  {
  }

  @Override
  public void run()
  {
    // Make sure that the GlobalContext is initialized.  If it has been initialized,
    // then it is safe to begin cleanup.
    if( GlobalContext.isInitilized() )
    {
      TokenHolder.cleanUpExpiredSessions();

    }
  }
}
