/*
 * Cancels report requests whose timeout has passed and later unregisters them, using one daemon
 * thread that checks a shared map every 60 seconds. A lazily created singleton owns the scheduler:
 * registerCancel records each request with its expiry time, and the recurring task walks the map
 * under the same monitor. Requests are weak keys, so one no longer referenced elsewhere drops out
 * without being visited. shutdown stops the scheduler and clears the instance, and a later
 * getInstance builds a new one.
 */
package oracle.xdo.servlet;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import oracle.xdo.common.log.Logger;
import oracle.xdo.server.impl.ReportRequestImpl;
import oracle.xdo.servlet.resources.ReportItemService;

/**
 * Cancel manager for registered report requests.
 * <pre>
 * A background task periodically checks the registered requests:
 * 1. Requests whose timeout has expired are canceled.
 * 2. Expired requests that are already canceled are deleted.
 * </pre>
 * 
 */
public final class CancelManager
{
    private static CancelManager s_manager;
    private static Object s_lock=new Object();        
        
    private int m_check_interval_secs = 60;
    private ScheduledExecutorService m_cancelservice;    
    private Map<ReportRequest, Long> m_requestMap;

    public static CancelManager getInstance()
    {
        if(s_manager == null) 
        {
            // The null check is repeated inside the lock so that two threads that both saw null do
            // not each create a manager.
            synchronized( s_lock )
            {
                if (s_manager==null)
                   s_manager = new CancelManager();
            }
        }
        return s_manager;
    }
    
    private CancelManager()
    {
        // The daemon thread keeps a pending check from holding the JVM open.
        m_cancelservice = Executors.newScheduledThreadPool(1, new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "CancelManager");
                thread.setDaemon(true);
                return thread;
            }
        });

        // Weak keys let requests that are no longer referenced elsewhere leave the map.
        m_requestMap = new WeakHashMap<ReportRequest, Long>(10);
        // The first check runs at once, and each later one 60 seconds after the previous check
        // ends.
        this.m_cancelservice.scheduleWithFixedDelay(new RecurringTask(), 0, m_check_interval_secs, TimeUnit.SECONDS);
    }

    public void registerCancel(ReportRequest request, int timeoutInSeconds)
    {
        synchronized(this) 
        {
            // Example: a 300-second timeout registered at time T expires at T + 300000 ms;
            // registering the same request again replaces its expiry.
            Long expireTimeMillis = System.currentTimeMillis() + (timeoutInSeconds * 1000);
            this.m_requestMap.put(request, expireTimeMillis);
        }
    }
           
    public static void shutdown()
    {
        if(s_manager != null) 
        {
            s_manager.m_cancelservice.shutdown();
            s_manager.m_requestMap.clear();
            s_manager = null;
        }
    }
    
    private class RecurringTask implements Runnable {
        public void run() {
            try {
                synchronized(CancelManager.this) {
                    Iterator<Map.Entry<ReportRequest, Long>> it = m_requestMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<ReportRequest, Long> e = it.next();
                        Long expireTime = e.getValue();
                        long currentTime = System.currentTimeMillis();
                        // The ReportRequest we are keeping a weak reference to will be cleared by the GC
                        // when it is garbage collected (dequeued, timed out, cancelled and removed).
                        if (currentTime > expireTime) { 
                            boolean success = false;
                            ReportRequest request = e.getKey();
                            // HTTP requests, and API requests that are not ReportRequestImpl, go
                            // through the report item service: the first expired pass cancels, and
                            // a later pass deletes and unregisters.
                            if (request instanceof HttpReportRequest ||
                                request instanceof APIRequest && !(request instanceof ReportRequestImpl)
                                // Request may have been removed/cancelled due to timeout or user request
                                // In this case we want to remove it from the request directory
                                ) {
                                ReportItemService service = GlobalContext.getReportItemService();
                                if (!request.isCanceled()) {
                                    success = service.cancel(request);
                                    if (success) {
                                        Logger.log("CancelManager canceled the report request: "+request, 3);
                                    }
                                } else {
                                    success = service.delete(request);
                                    if (success) {
                                        it.remove();
                                        Logger.log("CancelManager deleted the report request: "+request, 3);
                                    }
                                }
                            }
                            // Other requests, and any failed service call, are canceled directly
                            // and unregistered at once.
                            if (!success) {
                                request.cancel();
                                it.remove();
                                Logger.log("CancelManager canceled and deleted the report request: "+request, 3);
                            }
                        }
                    }
                }          
            } catch (RuntimeException re) {
                // Runtime errors are logged and not rethrown, since an exception escaping run
                // would stop the scheduler's later executions.
                Logger.log(re, 5);
            }
        }
    }   
}
