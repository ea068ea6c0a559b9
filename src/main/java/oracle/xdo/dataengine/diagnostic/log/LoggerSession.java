/*
 * Keeps one diagnostic Logger per thread inside a LoggerSession held in a ThreadLocal, and most
 * static methods act on the calling thread's session. init sets up the process id, the copy
 * methods write that thread's logger messages to a stream, and close or cleanup drop the session
 * so the next access builds a fresh one.
 */
package oracle.xdo.dataengine.diagnostic.log;

import java.io.OutputStream;

public class LoggerSession {
    private Logger mLogger = null;
    
    /**
     * Built lazily: the first get on a thread, or the first get after remove, creates a new
     * session.
     */
    private static final ThreadLocal<LoggerSession> s_Logger =
        new ThreadLocal() {
            protected LoggerSession initialValue() {
                return new LoggerSession();
            }
        };
    
    private LoggerSession() {
        mLogger = new Logger(false);
    }
    
    public static void cleanup() {
        try {
            if (s_Logger != null) {
                s_Logger.remove();
            }
        } catch (Exception e) {
            oracle.xdo.common.log.Logger.log(e, 4);
        }
    }
    
    public static Logger getLogger() {
        return s_Logger.get().getMLogger();
    }
    
    public static void flushLogStmt() {
        Logger.flush();
    }
    
    public static void close() {
        // Touches the thread's session so one exists before the static close; cleanup then drops
        // it.
        getLogger();
        Logger.close();
        cleanup();
    }
    
    public static void copyLogMsg(OutputStream out) throws Exception {
        getLogger().copyMsg(out);
    }
    
    public static void copyLogMsg(OutputStream out, boolean hdr,
                                  boolean ftr) throws Exception {
        getLogger().copyMsg(out, hdr, ftr);
    }
    
    public static void enableDebug() {
        getLogger();
        Logger.enableDebug();
    }
    
    public static long init() {
        try {
            if (s_Logger.get() == null)
                s_Logger.set(new LoggerSession());
            // Returns the id just initialised, or -1 if anything throws.
            getLogger().initProcessId();
            return getLogger().getMProcessId();
        } catch (Exception e) {
            oracle.xdo.common.log.Logger.log(e, 4);
            return -1L;
        }
    }
    
    /**
     * Hands back the logger's parent when it has one, so callers write to the parent rather than
     * the child.
     */
    public Logger getMLogger() {
        return mLogger != null &&
               mLogger.mParent != null ? mLogger.mParent : mLogger;
    }
    
    public void setMLogger(Logger mLogger) {
        this.mLogger = mLogger;
    }
}
