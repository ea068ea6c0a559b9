/*
 * Keeps the BI server (SAW) sessions of tracked users alive: each run collects the SAW_SESSION_ID
 * property of every user that XdoUserTrackingListener reports and sends them to the session
 * service in one batched keepAlive call. Cancelling the task or calling shutdown logs off those
 * same sessions one by one instead. The session service is a static field shared by every instance
 * and by shutdown, so setService must be called before either does any work; while it is null,
 * both return without doing anything.
 */
package oracle.xdo.servlet.security;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpSession;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.report.saw.wrapper.SawSessionService;
import oracle.xdo.servlet.timer.XdoTimerTask;
import oracle.xdo.servlet.timer.XdoUserTrackingListener;

/**
 * Timer task to periodically call SessionService.keepAlive for
 * each user.
 * 
 */
final public class BieeKeepAliveTimerTask
  extends XdoTimerTask
{
  // Session Service
  private static SawSessionService sessionService = null;    
    
  public BieeKeepAliveTimerTask()
  {
  
  }
  
  /**
   * Replaces the service for all instances at once; passing null turns run and shutdown into
   * no-ops.
   */
  public static void setService( SawSessionService service )
  {
    sessionService = service;
  }

  
  /**
   * Calls super.cancel first and then logs off every tracked session; it returns true whatever the
   * superclass reports.
   */
  @Override
  public boolean cancel()
  {
    super.cancel();
    
    shutdown();

    return true;

  }
  
    /**
     * Static, so it can run without a task instance; it does nothing when no service is set or no
     * user is tracked.
     */
    public static void shutdown()
    {
        Set<XDOPrincipal> set = XdoUserTrackingListener.getAllUsers();
        
        if (sessionService != null && set.size() > 0)
        {
            if (Logger.isEnabled(1))
            {
                Logger.log("BieeKeepAliveTimerTask - shutting down...", 1);
            } 
            for (XDOPrincipal user : set)
            {
              if (user != null)
              {     
                String sessionId = user.getProperty("SAW_SESSION_ID");
                // Users that have no SAW session are skipped rather than logged off.
                if (sessionId != null)
                {
                    try
                    {
                        if (Logger.isEnabled(1))
                        {
                            Logger.log("BieeKeepAliveTimerTask - logoff user: " 
                                     + user.getName() 
                                     + ", sessionId = [" 
                                     + SawUtil.sessionIdForLog(sessionId) + "]", 1);
                        }
                        // Logs off one session per call, so a RemoteException for one user is
                        // logged and the loop moves on to the others.
                        sessionService.logoff(sessionId); 
                    }
                    catch (java.rmi.RemoteException e)
                    {
                      Logger.log("BieeKeepAliveTimerTask - Unable to logoff for user: " 
                                     + user.getName() 
                                     + ", sessionId = [" 
                                     + SawUtil.sessionIdForLog(sessionId) + "]", 4);
                        Logger.log(e, 4);
                    }
                }
              }
            } 
        }
      }    
  
   
  /**
   * Each run sends a single keepAlive call carrying every collected session id, not one call per
   * user.
   */
  @Override
  public void run()
  {
    try
    {
      Set<XDOPrincipal> set = XdoUserTrackingListener.getAllUsers();
    
      if (sessionService != null && set.size() > 0)
      {
        if (sessionService != null && set.size() > 0)
        {
          // See if we have any sessions
          List<String> ids = new ArrayList<String>(set.size()+1);

          for (Iterator<XDOPrincipal> iter = set.iterator();
               iter.hasNext();)
          {
            XDOPrincipal user = iter.next();
            if (user != null)
            {     
              String sessionId = user.getProperty("SAW_SESSION_ID");
              // Only users carrying a SAW session id are added, so the list can end up empty even
              // when users are tracked.
              if (sessionId != null)
              {
                // Found SAW session
                ids.add(sessionId);
              }
            }
          } 
    
          // This second pass only builds log text, so it costs nothing unless level-1 logging is
          // enabled.
          if (Logger.isEnabled(1))
          {
            StringBuilder builder = new StringBuilder("Keep alive for ");
            
            
            for (Iterator<XDOPrincipal> iter = set.iterator();
                 iter.hasNext();)
            {
              XDOPrincipal user = iter.next();
              if (user != null)
              {     
                String sessionId = user.getProperty("SAW_SESSION_ID");
                if (sessionId != null)
                {
                  builder.append(user.getName()).append(", sessionID = [" + SawUtil.sessionIdForLog(sessionId) + "]");
                }
              }
            } 
            Logger.log(this, builder.toString(), 1);
          }
      
          // With three tracked users and none holding a session id, ids is empty and no remote
          // call is made.
          if (ids.size() > 0)
          {
            try
            {
              sessionService.keepAlive(ids.toArray(new String[ids.size()]));
            }
            catch (RemoteException e)
            {
              // The batch size is logged so a failed keepAlive can be matched to how many sessions
              // it covered.
              Logger.log(this, "ids array size = " + ids.size() + ", \n" + e, 4);
            }
          }
        }
    
      }
    }
    catch( Exception e )
    {
      // Every exception is caught here, so none leaves run.
      Logger.log(this, e, 4);
    }
  }
    
  /**
   * Session creation and destruction events are ignored; the users come from
   * XdoUserTrackingListener on each run.
   */
  @Override
  public void sessionCreated(HttpSession session)
  {
  }

  @Override
  public void sessionDestroyed(HttpSession session)
  {
  }  
  
}
