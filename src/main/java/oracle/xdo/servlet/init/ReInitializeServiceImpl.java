/*
 * Keeps registered servlets in insertion order, keyed by class name, and calls init() on each in
 * that order while GlobalContext is still not initialized. reinit, add and remove all use a 500 ms
 * tryLock on one static lock, so callers wait at most that long; on timeout the operation is
 * skipped and only logged. Sharing the lock means add and remove cannot change the map while the
 * bulk reinit loop iterates it.
 */
package oracle.xdo.servlet.init;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import javax.servlet.http.HttpServlet;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;

/**
 * Reinitialization Service impl. It calls init() on the registered
 * servlets if the initialization has not been completed yet. The single
 * instance is held by ReInitializeServiceFactory.
 */
class ReInitializeServiceImpl implements ReInitializeService {

    /**
     * Keyed by class name, so registering a second servlet of the same class replaces the first;
     * LinkedHashMap order is registration order, which is init order.
     */
    private Map<String, HttpServlet> map =
        Collections.synchronizedMap(new LinkedHashMap<String, HttpServlet>());

    /**
     * Read and written only inside synchronized(this) through setReinitializing and
     * isReinitializing.
     */
    private boolean isReinit = false;

    private static ReentrantLock reinitLock = new ReentrantLock();
    
    
    @Override
    public void reinit() {

        // The unlocked check skips the lock in the common initialized case; the second check after
        // locking catches another thread having finished init while this one waited.
        if (!GlobalContext.isInitilized()) {
            try {
                if (reinitLock.tryLock(500, TimeUnit.MILLISECONDS)) {
                    if (!GlobalContext.isInitilized()) {
                        // The finally below clears the flag even if iteration throws, so it is
                        // only true while the loop runs.
                        setReinitializing(true);
                        try {
                            for (Map.Entry<String, HttpServlet> entry :
                                 map.entrySet()) {
                                HttpServlet servlet = entry.getValue();
                                // Each servlet's failure is logged and the loop goes on, so one
                                // failing init does not stop later ones.
                                try {
                                    Logger.log(this,
                                                      "Initializing " + entry.getKey(),
                                                      5);
                                    servlet.init();
                                } catch (Exception e) {
                                    Logger.log(this,
                                                      "Exception caught from " +
                                               entry.getKey(),
                                                      5);
                                    Logger.log(this,
                                                      e,
                                                      5);
                                }
                            }
                        } finally {
                            setReinitializing(false);
                        }
                    }
                }
                else {
                    Logger.log("Timed out while aquiring lock during ReInitializeServiceImpl.reinit().", 5);
                }
                
            } catch (InterruptedException ex) {
                Logger.log(ex, 5);
            }
            finally {
                // Only unlock when held: after a timeout or interrupt this thread does not own the
                // lock, and unlock would throw IllegalMonitorStateException.
                if (reinitLock.isHeldByCurrentThread()) {
                    reinitLock.unlock(); 
                }
            }
        }
    }

    @Override
    public void add(HttpServlet servlet) {
        if (servlet != null) {
            String key = servlet.getClass().getName();
            try {
                // On timeout the servlet is not registered; only a log entry records it.
                if (reinitLock.tryLock(500, TimeUnit.MILLISECONDS)) {
                    map.put(key, servlet);
                }
                else {
                    Logger.log("Timed out while aquiring lock during ReInitializeServiceImpl.add(HttpServlet servlet).", 5);
                }
            } catch (InterruptedException ex) {
                Logger.log(ex, 5);
            }
            finally {
                if (reinitLock.isHeldByCurrentThread()) {
                    reinitLock.unlock(); 
                }
            }
        }
    }

    @Override
    public void remove(HttpServlet servlet) {
        if (servlet != null) {
            // Removal uses the class name, so it drops whatever instance of that class is
            // registered, not necessarily this one.
            String key = servlet.getClass().getName();
            try {
                if (reinitLock.tryLock(500, TimeUnit.MILLISECONDS)) {
                    map.remove(key);
                }
                else {
                    Logger.log("Timed out while aquiring lock during ReInitializeServiceImpl.remove(HttpServlet servlet).", 5);
                }
            } catch (InterruptedException ex) {
                Logger.log(ex, 5);
            }
            finally {
                if (reinitLock.isHeldByCurrentThread()) {
                    reinitLock.unlock(); 
                }
            }
        }
    }
    
    private void setReinitializing(boolean value) {
        synchronized (this) {
            this.isReinit = value;
        }
    }
    
    @Override
    public boolean isReinitializing() {
        synchronized (this) {
            return this.isReinit;
        }
    }

    /**
     * Names must match registered keys, which are fully qualified class names; unknown names are
     * skipped, and this runs whether or not GlobalContext is initialized.
     */
    @Override
    public void reinit(Set<String> servletNames) {
        synchronized (this) {
            for (String servletName : servletNames) {
                if (map.containsKey(servletName)) {
                    HttpServlet servlet = map.get(servletName);
                    try {
                        Logger.log(this, "Re-initializing " +
                                   servletName, 5);
                        servlet.init();
                    } catch (Exception e) {
                        Logger.log(this,
                                   "Exception caught while re-initializing " +
                                   servletName, 5);
                        Logger.log(this, e, 5);
                    }
                }
            }
        }
    }
}
