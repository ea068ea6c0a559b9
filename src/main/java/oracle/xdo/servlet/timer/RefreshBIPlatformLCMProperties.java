/*
 * Lazily created singleton that owns a one-thread scheduled executor. startTimerTask makes
 * RecurringTask run at once and then 300 seconds after each run ends. Each run re-reads the
 * Redwood theme and the platform read-only LCM properties through LCMPropertyUtil, using the
 * default service instance key, and skips the work while GlobalContext is uninitialized.
 * registerCancel stores expiry times for requests. shutdown stops the executor, clears the map and
 * drops the instance.
 */
package oracle.xdo.servlet.timer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.resources.LCMPropertyUtil;

public class RefreshBIPlatformLCMProperties {

    /**
     * volatile lets the unlocked first check in getInstance see a fully constructed instance.
     */
    private static volatile RefreshBIPlatformLCMProperties s_refreshBIPlatformLCMProperties = null;
    private static final int m_refresh_interval_secs = 300;  // 5 mins
	
    private ScheduledExecutorService m_refreshBIPlatformLCMProperties =
	Executors.newScheduledThreadPool(1, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
		    Thread thread = new Thread(r, "RefreshBIPlatformLCMProperties");
		    // A daemon thread does not keep the JVM alive at shutdown.
		    thread.setDaemon(true);
		    return thread;
		}
	    });
    
    private Map<ReportRequest, Long> m_requestMap;
    /**
     * Read once when the class initializes, so every run uses the key that was current at that
     * time.
     */
    private static String siKey = GlobalContext.getDefaultServiceInstanceKey();
  
    public static RefreshBIPlatformLCMProperties getInstance() {

        if ( null == s_refreshBIPlatformLCMProperties ) {
            synchronized ( RefreshBIPlatformLCMProperties.class ) {
                if (null == s_refreshBIPlatformLCMProperties) {
                    s_refreshBIPlatformLCMProperties = new RefreshBIPlatformLCMProperties();
                }
            }
        }
        return s_refreshBIPlatformLCMProperties;
    }

    private RefreshBIPlatformLCMProperties() {
        m_requestMap = new HashMap<ReportRequest, Long>();
    }

    public void startTimerTask() {
        // With a fixed delay, the 300 seconds count from the end of one run, so a slow refresh
        // pushes the next one back; each call adds another scheduled task.
        m_refreshBIPlatformLCMProperties.scheduleWithFixedDelay(new RecurringTask(), 0, m_refresh_interval_secs, TimeUnit.SECONDS);
    }

    public void registerCancel(ReportRequest request, int timeout) {
    	synchronized(s_refreshBIPlatformLCMProperties) {
    		// timeout is in seconds: 30 gives an expiry of now plus 30000 ms.
    		Long expireTimeMillis = System.currentTimeMillis() + timeout*1000;
    		m_requestMap.put(request,expireTimeMillis);
    	}
    }

    public static void shutdown() {
    	if ( null != s_refreshBIPlatformLCMProperties )
    	{
    		// shutdown() stops new runs but does not wait for a run in progress.
    		s_refreshBIPlatformLCMProperties.m_refreshBIPlatformLCMProperties.shutdown();
    		s_refreshBIPlatformLCMProperties.m_requestMap.clear();
    	    // After this, getInstance builds a new instance with a new executor, and
    	    // startTimerTask must be called again to resume refreshing.
    	    s_refreshBIPlatformLCMProperties = null;
    	}
    }

    // timer task
    private class RecurringTask implements Runnable 
    {
    	@Override
		public void run() 
    	{
			if (Logger.isEnabled(1))
				Logger.log(this, "RefreshBIPlatformLCMProperties: Refresh  BIP platform LCM properties.", 1);

			// If GlobalContext is not initialized, simply return
			if(!GlobalContext.isInitilized()) 
			{
			    Logger.log(this, "RefreshBIPlatformLCMProperties: GlobalContext is not initialized.", 1);
				// The next scheduled run, 300 seconds later, tries again.
				return;
			}

			// refresh the LCM properties
			LCMPropertyUtil.getThemeRedwood(RefreshBIPlatformLCMProperties.siKey);
			// Logged only at level 1, so the value is visible only with debug logging on.
			String osPlatformReadOnly = LCMPropertyUtil.getOaPlatformReadOnly();

			if (Logger.isEnabled(1))
				Logger.log(this, "RefreshBIPlatformLCMProperties: oa.platform.readOnly=" + osPlatformReadOnly, 1);

		}
    }
}
