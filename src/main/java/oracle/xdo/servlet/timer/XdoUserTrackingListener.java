/*
 * Tracks the principals of logged-in sessions and runs the application's periodic background tasks
 * from servlet lifecycle events. When the context starts, each of four static timer tasks is
 * scheduled on its own daemon timer, using the period in the matching slot of periods. When the
 * context stops, every timer is cancelled and the user set is emptied. Session attribute events
 * keep the shared principal set in step with the "_xdo_principal" attribute, and session creation
 * and destruction are forwarded to every task. The arrays timerTasks, timers and periods are
 * indexed in parallel, so their orders must match.
 */
package oracle.xdo.servlet.timer;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.ServerConfig;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.security.BieeKeepAliveTimerTask;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.Utils;

/**
 * Class to keep track of current xdo users.
 */
public class XdoUserTrackingListener implements HttpSessionAttributeListener, HttpSessionListener,
                                                ServletContextListener
{
  /**
   * Shared by all listener instances. The synchronized wrapper guards single add and remove calls,
   * but iteration still needs an explicit lock on the set, as getAllUsers takes.
   */
  private static Set<XDOPrincipal> set = Collections.synchronizedSet( new HashSet<XDOPrincipal>() );
  /**
   * 12 hours in milliseconds, 12 × 3,600,000 = 43,200,000. It is used when the configured interval
   * is missing or invalid.
   */
  private static final long DEFAULT_TEMP_FILE_CLEANUP_INTERVAL = 12 * 60 * 60 * 1000;
  /**
   * Cap of 24 hours, 86,400,000 ms, applied when the configured interval is above 24.
   */
  private static final long MAX_TEMP_FILE_CLEANUP_INTERVAL = 24 * 60 * 60 * 1000;

  /**
   * 5,700,000 ms, which is 95 minutes, the period of the session token cleanup task.
   */
  private static final long DEFAULT_WS_SESSION_TOKEN_CLEANUP_INTERVAL = 5700000L;

  /**
   * Static, so the tasks and their schedule flags outlive a single listener instance. A TimerTask
   * can be scheduled only once, which is why contextInitialized checks isScheduled before
   * scheduling.
   */
  private static final XdoTimerTask[] timerTasks = { new BieeKeepAliveTimerTask(),
                                                     new MostRecentTimerTask(),
                                                     new TemporaryFileCleanupTask(),
                                                     new WSSessionTokenCleanUpTimer()
                                                   };
  /**
   * One daemon timer per task at the same index. Each timer has its own thread, so a slow task
   * does not delay the others, and the timers do not keep the JVM alive.
   */
  private final Timer[] timers = { new Timer( true ), new Timer( true ), new Timer( true ),
                                   new Timer( true ) };

  // Periods are in milliseconds
  private static final long[] periods = new long[] { 60 * 1000, 60 * 1000, 12 * 60 * 60 * 1000,
                                                         DEFAULT_WS_SESSION_TOKEN_CLEANUP_INTERVAL  };
  public XdoUserTrackingListener()
  {
    super();
  }

  /**
   * Returns a copy taken while holding the set's lock, so callers can iterate it while sessions
   * change. When the set is empty it returns the immutable empty set instead, so callers must not
   * add to the result.
   */
  public static Set<XDOPrincipal> getAllUsers()
  {
    if( set.size() > 0 )
    {
      Set<XDOPrincipal> result;
      synchronized( set )
      {
        result = new HashSet<XDOPrincipal>();
        Iterator<XDOPrincipal> iter = set.iterator();
        while( iter.hasNext() )
        {
          result.add( iter.next() );
        }
      }
      return result;
    }
    else
    {
      return Collections.emptySet();
    }
  }

  /**
   * Schedules each task that is not yet flagged as scheduled, starting immediately and repeating
   * at a fixed rate. A failure for one task is logged and the loop goes on to the next.
   */
  public void contextInitialized( ServletContextEvent event )
  {
    ServletContext context = event.getServletContext();
    for ( int i = 0; i < timerTasks.length; i++ )
    {
      try
      {
        Logger.log( "XdoUserTrackingListener::contextInitialized timeTasks[" + i + "] scheduled?" + timerTasks[i].isScheduled(),
                    1 );

        if( !timerTasks[i].isScheduled())
        {
          Timer timer = timers[i];
          // Start the timer task now.
          Date startTime = new Date();
          // The temporary file cleanup task needs the application root and the servlet temp
          // directory published as system properties. Its period comes from configuration rather
          // than from the default slot.
          if (timerTasks[i] instanceof TemporaryFileCleanupTask)
          {
            //Get application root path from context object and put it in System
            //Properties.
            String realAppRootPath = Utils.getRealPath( context, "/" );
            // Adds a trailing separator so that file names can be appended directly; for example
            // "/app" becomes "/app/" on Unix.
            if( !realAppRootPath.endsWith(File.separator) )
            {
              realAppRootPath += File.separator;
            }
            SystemProperties.setProperty( "APPLICATION_ROOT_PATH", realAppRootPath );
            File tempdir = (File)context.getAttribute ("javax.servlet.context.tempdir");
            if (tempdir != null)
            {
              String tempDirPath =  tempdir.toString();
              SystemProperties.setProperty( "APPLICATION_TEMP_DIR", tempDirPath );
            }
            // Overwrites the shared static period before scheduling, so the configured interval
            // replaces the 12-hour default.
            periods[i] = getTemporaryFileCleanupInterval();
          }
          timer.scheduleAtFixedRate( timerTasks[i], startTime, periods[i] );
          // Set only after scheduling succeeds, so a task whose scheduling threw stays unflagged
          // and would be attempted again on a later call.
          timerTasks[i].setScheduleState( true );

          Logger.log( "XdoUserTrackingListener::contextInitialized timeTasks[" + i + "] scheduled to run at startTime [" + startTime + "]",
                      1 );
        }

      }
      catch ( Exception e )
      {
        Logger.log( "XdoUserTrackingListener - Initialization error: " + e.getMessage() +
                    " for " + timerTasks[i].getClass(), 4 );
        Logger.log( e, 4 );
      }
    }
  }

  /**
   * Returns the time frequency with which temporary files cleanup job should run
   * in milliseconds. It uses the default value of 12 hours if
   * TEMP_FILE_CLEANUP_INTERVAL_HOURS property was not specified or if the
   * specified value is not a valid integer of at least 1. Values above 24 are
   * capped at 24 hours.
   */
  private long getTemporaryFileCleanupInterval()
  {
    // Reads the hours value from the global context first. ServerConfig from the cleanup task is
    // consulted only when the global context is not yet initialized and gave no value.
    String cleanupIntervalStr = GlobalContext.
                                getProperty( "TEMP_FILE_CLEANUP_INTERVAL_HOURS" );
    // if GlobalContext is not initialized and cleanupIntervalStr is null try to getProperty
    // from ServerConfig
    if (!GlobalContext.isInitilized() && cleanupIntervalStr == null)
    {
      ServerConfig sCfg = TemporaryFileCleanupTask.getServerConfig();
      if (sCfg != null)
      {
        cleanupIntervalStr = sCfg.getProperty("TEMP_FILE_CLEANUP_INTERVAL_HOURS");
      }
    }
    long cleanupInterval = DEFAULT_TEMP_FILE_CLEANUP_INTERVAL;

    try
    {
      // A null or blank value keeps the default silently, without the invalid-value log.
      if( cleanupIntervalStr != null && !cleanupIntervalStr.trim().isEmpty() )
      {
        // Examples: "6" gives 6 × 3,600,000 = 21,600,000 ms; "30" is capped to 86,400,000; "0",
        // "-2" or "abc" fall to the catch and keep 43,200,000.
        int cleanupIntHours = Integer.parseInt(cleanupIntervalStr.trim());
        if ( cleanupIntHours < 1 )
        {
          // Thrown on purpose, so that values below 1 share the handling of unparsable text.
          throw new NumberFormatException();
        }
        else if (cleanupIntHours > 24)
        {
          Logger.log("Value specified for " + "TEMP_FILE_CLEANUP_INTERVAL_HOURS" +
                     " exceeds maximum of 24 hours. Using the maximum value:" +
                     MAX_TEMP_FILE_CLEANUP_INTERVAL, 3);
          cleanupInterval = MAX_TEMP_FILE_CLEANUP_INTERVAL;
        }
        else
        {
          Logger.log("Value specified for " + "TEMP_FILE_CLEANUP_INTERVAL_HOURS" +
                     ": " + cleanupIntHours, 3);

          // The product is at most 24 × 3,600,000 = 86,400,000, which fits in an int, so the int
          // multiplication does not overflow before widening to long.
          cleanupInterval = cleanupIntHours * 60 * 60 * 1000;
        }
      }
    }
    catch (NumberFormatException nfe)
    {
      Logger.log("Invalid value specified for " + "TEMP_FILE_CLEANUP_INTERVAL_HOURS" +
                 ". Using the default value:" + DEFAULT_TEMP_FILE_CLEANUP_INTERVAL,
                 3);
    }

    return cleanupInterval;
  }

  /**
   * Cancels every timer, which stops its thread once any running task finishes, and then empties
   * the user set.
   */
  public void contextDestroyed( ServletContextEvent event )
  {
    event.getServletContext();
    for ( int i = 0; i < timerTasks.length; i++ )
    {
      Timer timer = timers[i];
      if( timer != null )
      {
        timer.cancel();
      }
    }
    set.clear();
  }

  public void attributeAdded( HttpSessionBindingEvent event )
  {
    String name = event.getName();
    // Only the "_xdo_principal" attribute is tracked, and values of any other type under that name
    // are ignored.
    if( "_xdo_principal".equals( name ) )
    {
      Object value = event.getValue();
      if( value instanceof XDOPrincipal )
      {
        if ( Logger.isEnabled( 1 ) )
        {
          Logger.log( this, "adding principal: " + ( (XDOPrincipal)value ).getName(), 1 );
        }
        set.add( (XDOPrincipal)value );
      }
    }
  }

  public void attributeRemoved( HttpSessionBindingEvent event )
  {
    String name = event.getName();
    if( "_xdo_principal".equals( name ) )
    {
      Object value = event.getValue();
      if( value instanceof XDOPrincipal )
      {
        if ( Logger.isEnabled( 1 ) )
        {
          Logger.log( this, "removing principal: " + ( (XDOPrincipal)value ).getName(), 1 );
        }
        set.remove( (XDOPrincipal)value );
      }
    }
  }

  /**
   * For a replacement event the event value is the old attribute value. That value is removed
   * first, and the new value is then read back from the session and added.
   */
  public void attributeReplaced( HttpSessionBindingEvent event )
  {
    String name = event.getName();
    if( "_xdo_principal".equals( name ) )
    {
      Object value = event.getValue();

      if( value instanceof XDOPrincipal )
      {
        set.remove( (XDOPrincipal)value );
      }

      HttpSession session = event.getSession();
      if( session != null )
      {
        Object attribute = session.getAttribute( "_xdo_principal" );

        if( attribute != null && attribute instanceof XDOPrincipal )
          set.add( (XDOPrincipal)attribute );
      }
    }
  }

  /**
   * Forwards to every task in array order. Some tasks, such as the session token cleanup, do
   * nothing here.
   */
  public void sessionCreated( HttpSessionEvent event )
  {
    HttpSession session = event.getSession();
    if( session != null )
    {
      for ( int i = 0; i < timerTasks.length; i++ )
      {
        timerTasks[i].sessionCreated( session );
      }
    }
  }

  /**
   * Notifies every task, then drops the session's principal from the set. The removal is harmless
   * if attributeRemoved has already taken it out.
   */
  public void sessionDestroyed( HttpSessionEvent event )
  {
    HttpSession session = event.getSession();
    if( session != null )
    {
      for ( int i = 0; i < timerTasks.length; i++ )
      {
        timerTasks[i].sessionDestroyed( session );
      }

      XDOPrincipal user = (XDOPrincipal)session.getAttribute( "_xdo_principal" );
      if( user != null )
        set.remove( user );
    }
  }
}
