/*
 * Runs online reports either directly on the request thread or on a bounded pool of daemon
 * threads. Each pooled run is recorded in a map under an id, so later requests can poll it, fetch
 * its result, cancel it or delete it. run chooses the path. On the first request runAsynch submits
 * the report through runReport under a new random key. On later requests with that key it either
 * returns the finished response or builds a redirect to a loading page that carries the key.
 * Interactive runners from runInteractiveReport share the same map under their own id, and most
 * reads and writes of it happen while holding one shared lock.
 */
package oracle.xdo.servlet.resources;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.DiagnosticUtil;
import oracle.xdo.common.log.Logger;
import oracle.xdo.online.InteractiveReportRunner;
import oracle.xdo.servlet.APIRequest;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.HttpReportRequest;
import oracle.xdo.servlet.HttpReportResponse;
import oracle.xdo.servlet.MemoryGuard;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportException;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.ReportResponse;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.security.SecurityUtil;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;

/**
 * Provides the default implementation classes to run online reports
*/
public class ReportItemServiceImpl implements ReportItemService {
    
    /**
     * This is a flag to indicate if the request is coming from the XML Data Model UI
     * Some processing will be handled a little different. 
     */
    private static final String FROM_DM_UI = "_dmUI";
    
    /**
     * Appended to every diagnostic file name that createDiagnostics builds.
     */
    private static final String LOGFILE_SUFFIX = ".log";
    /**
     * Joins user name, transaction id and report path into the map key that
     * cancelInteractiveReport looks up.
     */
    private static final String DELIMETER = "~";

    /**
     * Report item runner for online reports
     */
    private static class ReportItemRunner implements Callable<ReportResponse> {

        private Report report;
        /**
         * cancel(ReportRequest) and delete match a run by reference identity (==) against this
         * object, not by equality.
         */
        private HttpReportRequest repRequest;
        private HttpServletRequest req;
        private boolean inline;
        private XDOPrincipal user;
        /**
         * Changed only by getStatus; it starts at 0, so the first call yields "Stage 1".
         */
        private int status;
        /**
         * Map key under which runReport stored this run; it is also embedded in the diagnostic
         * file name.
         */
        private String reportKey;
        /**
         * Built by buildParamString only when _dFlag is "true"; otherwise null.
         */
        private String params;
       
        /**
         * @param report current report
         * @param repRequest report request
         * @param req http request
         * @param inline inline request or not
         * @param user user
         * @param reportKey key to access the diagnostic file location
         * @param params report parameters in display.
         */
        ReportItemRunner(Report report, HttpReportRequest repRequest, HttpServletRequest req, boolean inline,
                XDOPrincipal user, String reportKey, String params) {
            this.report = report;
            this.repRequest = repRequest;
            this.req = req;
            this.inline = inline;
            this.user = user;
            this.reportKey = reportKey;
            this.params = params;
        }
        
        /**
         * Renders the report body on the calling thread.
         */
        @Override
        public ReportResponse call() {
            // Binds the user to the pool thread; createDiagnostics reads GlobalUser.get() to build
            // the diagnostic file name, so this must come first.
            GlobalUser.set(user);
            HttpReportResponse response = new HttpReportResponse();
            try {
                String diagFlag = repRequest.getParameter("_dFlag");
                // The comparison is case-sensitive, so only the exact value "true" turns
                // diagnostics on.
                if(diagFlag != null && diagFlag.equals("true")) {
                    createDiagnostics(user, reportKey, repRequest, params);
                }
                report.renderReportBodyHTTP(req, repRequest, response, inline);
            } catch (ReportException e) {
                // Failures are stored in the response instead of thrown, so the Future completes
                // normally and future.get() in runAsynch returns a response carrying the exception
                // rather than raising ExecutionException.
                response.setException(e);
                return response;
            } catch (IOException e) {
                response.setException(e);
                return response;
            } catch (Exception e) {
                response.setException(e);
                return response;
            }
            finally {
                // A canceled request has its response closed even when rendering finished without
                // error.
                if (repRequest.isCanceled())
                  response.close();
                // Cleared so that a reused pool thread does not start its next task with this
                // user or this run's diagnostic file.
                GlobalUser.set(null);
                Logger.threadDiagnosticClear();
            }
            return response;
        }
        
        /**
         * Only admins, report developers and data model developers get diagnostics; for anyone
         * else this does nothing. It points thread diagnostics at a temporary file, then writes a
         * header describing the run to that file.
         */
        private void createDiagnostics(XDOPrincipal user, String key, HttpReportRequest reportRequest,
                                       String params) {
            if (SecurityUtil.isAdmin(user) || SecurityUtil.isReportDeveloper(user) ||
                SecurityUtil.isDataModelDeveloper(user)) {                        
                OutputStream diagnosticOut = null;
                try {
                    String template = reportRequest.getParameter("_xt");
                    Properties diagEnv = new Properties();
                    diagEnv.put("ENABLE_ALL_DIAGNOSTIC", "true");
                    // File name is user_template_key.log; for example, user a, template b/c.rtf
                    // and key k give a_b_c.rtf_k.log inside temporary storage, and a null template
                    // contributes the text "null".
                    String dbugFile = getDbugTmpFile(((XDOPrincipal) GlobalUser.get()).getName() +
                                                                   "_" + toFileNamePart(template) + "_" + key + 
                                                                   LOGFILE_SUFFIX);
                    diagEnv.put("DIAGNOSTIC_FILE", dbugFile);
                    Logger.threadDiagnosticInit(diagEnv);
                    diagnosticOut = new BufferedOutputStream(new FileOutputStream(dbugFile));
                    
                    // it is ok if these values are null.
                    Properties diagProp = new Properties();
                    diagProp.put("report_url", reportRequest.getParameter("_xdo"));
                    diagProp.put("template", template);
                    diagProp.put("format", reportRequest.getParameter("_xf"));
                    diagProp.put("report_param_displays", params);

                    DiagnosticUtil.writeOnlineHeader(diagProp, diagnosticOut);
                } catch (Exception ex) {
                    Logger.log(ex, 4);
                } catch (Throwable e) {
                    if (diagnosticOut != null) {
                        try {
                            diagnosticOut.flush();
                            diagnosticOut.close();
                            diagnosticOut = null;
                        } catch (IOException ioe) {
                            Logger.log(ioe, 4);
                        }
                    }
                    throw e;
                }
                // Reached after success or a swallowed Exception; flushes and closes the header
                // stream, logging rather than throwing on failure.
                if (diagnosticOut != null) {
                    try {
                        diagnosticOut.flush();
                        diagnosticOut.close();
                        diagnosticOut = null;
                    } catch (IOException ioe) {
                        Logger.log(ioe, 4);
                    }
                }
            }            
        }
        
        /**
         * Turns forward slashes, backslashes and the platform separator into underscores, so a
         * template path such as x/y.rtf becomes x_y.rtf and cannot add directory levels to the
         * file name; null passes through unchanged.
         */
        private static String toFileNamePart(String value) {
            if (value == null)
                return null;
            return value.replace('/', '_').replace('\\', '_').replace(File.separatorChar, '_');
        }

        /**
         * Advances the stage counter and returns its label.
         *
         * @return "Stage" + int
         */
        public String getStatus() {
            // Each call advances the counter, so repeated calls return Stage 1, Stage 2 and so on.
            status++;
            return "Stage " + Integer.toString(status);
        }
    }

    /**
     * Resolves the name inside TemporaryStorage and returns its absolute path; an XDOException
     * from the lookup goes to the caller.
     */
    public static String getDbugTmpFile(String fileName) throws XDOException {
        File outFile = TemporaryStorage.getFile(fileName);
        return outFile.getAbsolutePath();
    }

    /**
     * Interactive report value bean, it contains the callable runner and the future.
     */
    private static class ValueBean {
        /**
         * Holds either a ReportItemRunner or an InteractiveReportRunner; cancel and delete choose
         * how to compare based on this runtime type.
         */
        private Callable runner;
        private Future<ReportResponse> future;
        
        public Callable getRunner() {
            return runner;
        }
        
        public Future<ReportResponse> getFuture() {
            return future;
        }
        
        ValueBean(Callable callable, Future<ReportResponse> future) {
            this.runner = callable;
            this.future = future;
        }        
    }

    /**
     * Pool thread factory
     */
    private class ReportItemRunnerThreadFactory implements ThreadFactory {
        /**
         * Starts at 1, so threads are named ReportItemRunner-1, ReportItemRunner-2 and so on, and
         * each number is unique even when threads are created concurrently.
         */
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable r) {
            String threadName = "ReportItemRunner-" + threadNumber.getAndIncrement();
            Thread thread = new Thread(r, threadName);
            // Daemon threads do not keep the JVM alive when a run is still in progress at
            // shutdown.
            thread.setDaemon(true);
            return thread;
        }
    }

    /**
     * These paths are static, so the setters below change them for every instance; dmLoadingPath
     * and xplanLoadingPath have no setter here.
     */
    private static String cancelPath = "/cancelrun.jsp";
    private static String loadingPath = "/loading.jsp";
    private static String dmLoadingPath = "/dmloading.jsp";
    private static String xplanLoadingPath = "/xplanloading.jsp";
    /**
     * Keys are UUIDs for HTTP runs and runner ids for interactive runs; entries leave on final
     * download, cancel, delete, removeInteractiveObj or shutdown.
     */
    private ConcurrentMap<String, ValueBean> beanMap = new ConcurrentHashMap<String, ValueBean>();
    private ExecutorService executor = null;
    private Lock lock = new ReentrantLock();

    public ReportItemServiceImpl() {
        // With core size 0, a maximum of poolSize, a 60-second idle timeout and a
        // SynchronousQueue, no task ever waits in a queue: once poolSize threads are busy, submit
        // throws RejectedExecutionException, which runReport turns into a null key and a busy
        // message.
        int poolSize = MemoryGuard.getMemoryGuard().getPoolSizeForOnlineReport();
        executor =
                new ThreadPoolExecutor(0, poolSize, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
                                       new ReportItemRunnerThreadFactory());
    }
    
    /**
     * Uses the given executor service, if it is not null.
     *
     * @param executor external executor service
    */
    public ReportItemServiceImpl(ExecutorService executor) {
        // A non-null argument replaces the internal pool, so all submissions then go to that
        // executor and follow its capacity and rejection rules.
        if (executor != null)
          this.executor = executor;
    }
    
    /**
     * Set the cancel path
     *
     * @param cancelPath 
     *
     */
    public static void setCancelPath(String cancelPath) {
        ReportItemServiceImpl.cancelPath = cancelPath;
    }
    
    
    /**
     * Set the loading path
     *
     * @param loadingPath 
     */
    public static void setLoadingPath(String loadingPath) {
        ReportItemServiceImpl.loadingPath = loadingPath;
    }
    
    
    /**
     * @param request 
     * @return true if success
     */
    @Override
    public boolean cancel(ReportRequest request){
        // Scans every entry and matches the request by reference: HTTP requests against
        // ReportItemRunner entries, API requests against InteractiveReportRunner entries. The
        // first match is canceled and true is returned, while the entry stays in the map; any
        // other request type returns false.
        boolean result = false;
        lock.lock();
        try {
            // iterate with an explicit iterator so the map can be modified safely
            Iterator<Map.Entry<String, ValueBean>> it = beanMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, ValueBean> entry = it.next();
                ValueBean bean = entry.getValue();
                if (bean.runner != null) {
                    if (request instanceof HttpReportRequest) {
                        if (bean.runner instanceof ReportItemRunner) {
                            if (((ReportItemRunner)bean.runner).repRequest == request) {
                                request.cancel();
                                result = true;
                                // Returning inside the try still releases the lock through the
                                // finally block.
                                return result;
                            }
                        }
                    } else if (request instanceof APIRequest) {
                        if (bean.runner instanceof InteractiveReportRunner) {
                            if (((InteractiveReportRunner)bean.runner).getReportRequest() == request) {
                                request.cancel();
                                result = true;
                                return result;
                            }
                        }
                    }
                }
            }
            
        } finally {
            lock.unlock();
        }
        return result;
    }
    
    /**
     * Cancel an interactive report by cancelling its report request and removing it from the map.
     *
     * @param transactionId transaction id of the run
     * @param reportPath to further identify the report
     */
    @Override
    public void cancelInteractiveReport(String transactionId, String reportPath) {
        // The lookup below needs GlobalUser to be set on the calling thread, because the key
        // begins with the current user's name.
        boolean success = false;

        if (transactionId == null) {
            Logger.log("Cancel: " + reportPath + ": Report execution ID is null", 1);
            return;
        }
        
        if (Logger.isEnabled(1)) {
            Logger.log("Cancel: " + reportPath + "", 1);
        }
        
        lock.lock();
        try {            
            // Example key: user u, transaction 42 and path /a/r.xdo give u~42~/a/r.xdo, so only
            // entries stored under exactly that string are found.
            String id = ((XDOPrincipal) GlobalUser.get()).getName() + DELIMETER + transactionId + DELIMETER + reportPath;
            ValueBean bean = beanMap.get(id);
            if (bean != null && bean.runner != null) {
                if(bean.runner instanceof InteractiveReportRunner) {
                  ReportRequest repReq = ((InteractiveReportRunner)bean.runner).getReportRequest();
                  if(repReq != null) {
                    repReq.cancel();
                    // The entry is removed only after a cancel was actually issued; an unknown id
                    // or a runner of another type just logs false.
                    beanMap.remove(id);
                    success = true;
                  }
                }
            } else {
                success = false;
            }

            if (Logger.isEnabled(1)) {
                Logger.log("Cancel path: " + reportPath + " [cancel : " + success + "]", 1);
            }

        }
         finally {
            lock.unlock();
        }
    }

    /**
     * Cancel a report
     * 
     * @param request http request carrying the report execution id
     * @param user user
     * @return true if success
     */
    @Override
    public boolean cancel(HttpServletRequest request, XDOPrincipal user) {
        // _id is the UUID key that runReport created and sendRedirect returned to the client.
        String key = request.getParameter("_id");
        boolean success = false;

        if (key == null) {
            Logger.log("Cancel: " + request.getParameter("_xdo") + ": Report execution ID is null", 1);
            return false;
        }
        
        if (Logger.isEnabled(1)) {
            Logger.log("Cancel: " + request.getParameter("_xdo") + "", 1);
        }
        
        lock.lock();
        try {
             ValueBean bean = beanMap.get(key); 
            if (bean != null && bean.runner != null) {
                if(bean.runner instanceof ReportItemRunner) {
                  HttpReportRequest repReq = ((ReportItemRunner)bean.runner).repRequest;
                  if(repReq != null) {
                    // Cancel is signaled first and the entry is dropped next, so a later poll with
                    // this key finds no entry and runAsynch starts a new run.
                    repReq.cancel();
                    beanMap.remove(key);
                    success = true;
                  }
                }
            } else {
                success = false;
            }

            if (Logger.isEnabled(1)) {
                Logger.log("Cancel path: " + request.getParameter("_xdo") + " [cancel : " + success + "]", 1);
            }

        }
         finally {
            lock.unlock();
        }
        return success;
    }

    /**
     * Remove the entry of a report request without cancelling the request
     * 
     * @param request report request
     * @return true if success
     */
    @Override
    public boolean delete(ReportRequest request) {
        // Matches exactly as cancel(ReportRequest) does, but removes the entry through the
        // iterator and leaves the request itself running.
        boolean result = false;
        lock.lock();
        try {
            Iterator<Map.Entry<String, ValueBean>> it = beanMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, ValueBean> entry = it.next();
                ValueBean bean = entry.getValue();
                if (bean.runner != null) {
                    if (request instanceof HttpReportRequest) {
                        if (bean.runner instanceof ReportItemRunner) {
                            if (((ReportItemRunner)bean.runner).repRequest == request) {
                                it.remove();
                                result = true;
                                return result;
                            }
                        }
                    } else if (request instanceof APIRequest) {
                        if (bean.runner instanceof InteractiveReportRunner) {
                            if (((InteractiveReportRunner)bean.runner).getReportRequest() == request) {
                                it.remove();
                                result = true;
                                return result;
                            }
                        }
                    }
                }
            }

        } finally {
            lock.unlock();
        }
        return result;
    }
    
    /**
     * Run interactive report 
     * 
     * @param runner interactive report runner
     * @return future of the run
     */        
    @Override
    public Future runInteractiveReport(InteractiveReportRunner runner) throws RejectedExecutionException{
        // The runner is submitted before it is recorded, so a rejected submit is logged and
        // rethrown without leaving an entry in the map.
        Future<ReportResponse> future = null;
        lock.lock();
        try {
                future =
                        executor.submit(runner);
            
            ValueBean bean = new ValueBean(runner, future);
            // An existing entry with the same id is replaced.
            beanMap.put(runner.getId(), bean);
        } catch (RejectedExecutionException e) {
            Logger.log(e, 4);
            throw e;
        }
        finally {
            lock.unlock();
        }
        return future;
    }
    
    
    /**
     * Get the interactive report obj
     * @param id Id
     * @return future of the run, or null if unknown
     */
    @Override
    public Future getInteractiveObj(String id) {
        
        // Returns null for an unknown id, including one already removed by cancel, delete or
        // shutdown.
        lock.lock();
        try {
            ValueBean bean = beanMap.get(id);
            if (bean == null)
                return null;
            return bean.getFuture();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Remove the interactive report obj
     * @param id Id
     */
    @Override
    public void removeInteractiveObj(String id) {
        lock.lock();
        try {
            beanMap.remove(id);
        } finally {
            lock.unlock();
        }
    }
    

    /**
     * Run the report asynchronously or synchronously depending on the request
     * 
     * @param report report object
     * @param reportRequest report request
     * @param req http servlet request
     * @param response http servlet response
     * @param inline inline request or not
     * @param user user
     * @return report response 
     */    
    @Override
    public ReportResponse run(Report report, HttpReportRequest reportRequest, HttpServletRequest req,
                              HttpServletResponse response, boolean inline, XDOPrincipal user) throws IOException,
                                                                                            ReportException {
        ReportResponse reportResponse;
        String path = req.getParameter("_xdo");
        String asynchURLFlag = req.getParameter("_xasynch");

        // Runs asynchronously unless _xasynch is "false" in any case, and only for a path ending
        // in .xdo or a request carrying _dmUI; for example, _xdo=/a/r.xdo with no _xasynch goes
        // async, while _xasynch=FALSE goes sync.
        if (!"false".equalsIgnoreCase(asynchURLFlag) && ((path != null && path.endsWith(".xdo")) || req.getParameter(FROM_DM_UI)!= null)) {
            reportResponse = runAsynch(report, reportRequest, req, inline, user);
        } else {
            reportResponse = runSynch(report, reportRequest, req, response, inline, user);
        }
        return reportResponse;
    }

    /**
     * Renders straight into the servlet response on the caller's thread and returns null, so the
     * caller has no ReportResponse to handle.
     */
    private ReportResponse runSynch(Report report, HttpReportRequest reportRequest, HttpServletRequest req,
                                    HttpServletResponse response, boolean inline, XDOPrincipal user) throws ReportException,
        IOException {
        report.renderReportBodyHTTP(req, response, reportRequest, inline);
        return null;
    }

    private ReportResponse runAsynch(Report report, HttpReportRequest reportRequest, HttpServletRequest req,
                                     boolean inline, XDOPrincipal user) throws IOException,
        ReportException {
        // Stays true only when the request carried a key that is still in the map; sendRedirect
        // uses it to decide whether a redirect is needed.
        boolean fromLoadingPage = true;

        String absPath = report.getReportAbsPath();
        ReportResponse reportResponse = new HttpReportResponse();
        String republishId = req.getParameter("_xrepub");
        
        String key = req.getParameter("_id");
        // A stale or unknown _id, for example after a final download removed it, starts a fresh
        // run instead of failing.
        if ((key != null) && (beanMap.get(key) == null)) {
            // unknown key: start a new run
            key = null;
            fromLoadingPage = false;
        }
        // no key yet: submit the report
        if (key == null || (key = key.trim()).length() == 0) {
            key = runReport(report, reportRequest, req, inline, user);
        }
        // A null key means the pool rejected the submission because all threads were busy.
        if (key == null) {
            reportResponse.setStatusMessage(NLSUtils.getString(req, "REPORT_REQUEST_REJECT_MSG",
                                                               "Your request was rejected because the system was busy. Please try again later"));
            return reportResponse;
        }

        ValueBean bean = beanMap.get(key);
        Future<ReportResponse> future = null;

        // A response is returned only once the future is done; while the run is still working the
        // client is redirected to the loading page.
        if ((bean != null) && ((future = bean.getFuture()) != null) && future.isDone()) {

            try {
                // Returns the runner's own response, which may carry a rendering exception; if get
                // itself throws, the error is logged and the empty response created above is
                // returned.
                reportResponse = future.get();
                if (req.getParameter("finalRequest") == null)
                    reportResponse.setStatusMessage(NLSUtils.getString(req, "REPORT_REQUEST_COMPLETE_MSG",
                                                                       "Report Completed"));
            } catch (CancellationException e) {
                Logger.log(e, 4);
            } catch (InterruptedException e) {
                Logger.log(e, 4);
            } catch (ExecutionException e) {
                Logger.log(e, 4);
            }
            finally {
                // The final request clears the status message and removes the entry, so the result
                // can be fetched only once; a later request with the same key starts a new run.
                if (req.getParameter("finalRequest") != null) {
                    reportResponse.setStatusMessage(null);
                    beanMap.remove(key);
                    String username = user.getName();
                    Logger.log("Report downloaded: " + absPath + " for user: " + username, 2);
                } else {
                    String username = user.getName();
                    Logger.log("Report generated: " + absPath + " for user: " + username, 2);
                }
            }
        } else {
            reportResponse = sendRedirect(req, reportRequest, fromLoadingPage, absPath, reportResponse, republishId, key);
        }

        return reportResponse;
    }

    private ReportResponse sendRedirect(HttpServletRequest req, HttpReportRequest reportRequest, boolean fromLoadingPage,
            String absPath, ReportResponse reportResponse, String republishId, String key)
            throws UnsupportedEncodingException {
        // A redirect is built when the request did not come from the loading page or the key was
        // just created; a poll from the loading page for an unfinished run gets null.
        if (req.getParameter("fromLoadingPage") == null || !fromLoadingPage) {
            String diagFlag = req.getParameter("_dFlag");
            reportResponse = new HttpReportResponse();
            StringBuilder builder = new StringBuilder();
            // Produces a query string such as _xdo=%2Fa%2Fr.xdo&_id=key, which the following
            // appends extend.
            builder.append(UIUtils.encode("_xdo", "UTF-8")).append('=').append(URLEncoder.encode(absPath,
                                                                                                                "UTF-8"));
            builder.append('&').append(UIUtils.encode("_id", "UTF-8")).append('=').append(UIUtils.encode
                        (key, "UTF-8"));
            if (republishId != null && republishId.length() > 0)
                builder.append('&').append(UIUtils.encode("_xrepub", "UTF-8")).append('=').append(UIUtils.encode
                        (republishId, "UTF-8"));
            // Prefers the token from the request parameter and falls back to the report request;
            // it is omitted when both are empty.
            String sessionToken = UIUtils.getCleanParameter(req, "_sTkn");
            if(sessionToken == null || sessionToken.isEmpty()) {
                sessionToken = reportRequest.getSessionToken();
            }
            if(sessionToken != null && !sessionToken.isEmpty()) {
                builder.append('&').append(UIUtils.encode("_sTkn", "UTF-8")).append('=').append(UIUtils. encode
                        (sessionToken, "UTF-8"));
           }
            
            // _dFlag is always appended, so the loading page passes the diagnostics choice on to
            // its next request; _genstatus follows with an empty value.
            builder.append('&').append(UIUtils.encode("_dFlag", "UTF-8")).append('=').append(UIUtils
                                                                                                                .encode
                        (diagFlag, "UTF-8"));
            builder.append('&').append(UIUtils.encode("_genstatus", "UTF-8")).append('=');
            String getLog = req.getParameter("_getlog");

            if("1".equals(getLog)) {
                builder.append('&').append(UIUtils.encode("_getlog", "UTF-8")).append('=').append(UIUtils.encode
                                                                                                     ("1", "UTF-8"));
            }

            // Data model UI requests go to the data model loading page, or to the explain-plan
            // page when that parameter is present, in which case its value is forwarded as
            // XDO_GEN_SQL_EXPLAIN_PLAN.
            if (req.getParameter(FROM_DM_UI) != null) {
                if (req.getParameter("_paramsXDO_GEN_SQL_EXPLAIN_PLAN") == null) {
                    reportResponse.setRedirect(req.getContextPath() + dmLoadingPath + "?" + builder.toString());
                } else {
                    reportResponse.setRedirect(req.getContextPath() + xplanLoadingPath + "?" + builder.toString() + "&"
                                               + "XDO_GEN_SQL_EXPLAIN_PLAN" + "=" +
                                               UIUtils.encode(req.getParameter("_paramsXDO_GEN_SQL_EXPLAIN_PLAN"), "UTF-8"));                    
                }
            } else {
                reportResponse.setRedirect(req.getContextPath() + loadingPath + "?" + builder.toString());
            }
            // The header exposes the key, so the client can poll or cancel the run.
            reportResponse.setHeader("_id", key);
            return reportResponse;
        }
        return null;
    }

    /**
     * Runs under the lock, so checking the generated key for uniqueness and storing the entry
     * happen atomically with respect to other code that holds the lock.
     */
    private String runReport(Report report, HttpReportRequest reportRequest, HttpServletRequest req,
            boolean inline, XDOPrincipal user) {
        String key = null;
        lock.lock();
        try {
            if(Logger.isEnabled(2)) {
                Logger.log("Start running report: " + report.getReportAbsPath() + " for user: " + user.getName(), 2);
            }
            do {
                // Generates a new UUID again on the rare collision with an existing key.
                key = UUID.randomUUID().toString();
            } while (beanMap.containsKey(key));
            String diagFlag = req.getParameter("_dFlag");
            String params = null;
            if(diagFlag != null && diagFlag.equals("true")) {
                params = buildParamString(req);
            }
            
            ReportItemRunner runner = new ReportItemRunner(report, reportRequest, req, inline, user, key, params);
            Future<ReportResponse> future = null;
            try {
                future = executor.submit(runner);
            }catch(RejectedExecutionException e) {
                // On rejection nothing is stored and null is returned; the finally block still
                // releases the lock.
                return null;
            }

            // The run may already be executing before its entry exists; a run that finishes that
            // fast is still found later, because a done future stays done.
            ValueBean bean = new ValueBean(runner, future);
            beanMap.put(key, bean);
            return key;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Example: _paramsP1=[a,b], _paramsP2=[x] and _xdo=/r.xdo give P1:a,b;P2:x. Parameters without
     * the _params prefix or whose first value is empty are skipped, and the order follows
     * getParameterNames.
     */
    private String buildParamString(HttpServletRequest req) {
        StringBuilder paramOutput = new StringBuilder();
        Enumeration<?> e = req.getParameterNames();
        while (e.hasMoreElements()) { // loop thru parameters
            String pName = (String)e.nextElement();
            String values[] = req.getParameterValues(pName);
            if (values != null && pName.startsWith("_params")) {
                String[] paramValues = req.getParameterValues(pName);
                if (paramValues != null && paramValues.length != 0 && paramValues[0].length() != 0) {
                    pName = pName.substring("_params".length());

                    if (paramOutput.length() != 0)
                        paramOutput.append(";");
                    paramOutput.append(pName).append(":");

                    for (String pValue : paramValues) {
                        paramOutput.append(pValue);
                        paramOutput.append(",");
                    }
                    // remove the trailing ","
                    paramOutput.deleteCharAt(paramOutput.length() - 1);
                }
            }
        }

        return paramOutput.toString();
    }

    /**
     * Shut down the service when collected
     */
    @Override
    protected void finalize() throws Throwable {
        // Ties shutdown of the pool to garbage collection of this service.
        super.finalize();
        shutdown();
    }

    @Override
    public Executor getAsyncThreadPoolExecutorService() {
        return executor;
    }

    @Override
    public void shutdown() {
        // Running tasks go on, but the internal pool rejects new submissions, so a later runAsynch
        // finds no entry, fails to submit, and returns the busy message.
        executor.shutdown();
        beanMap.clear();
    }
}
