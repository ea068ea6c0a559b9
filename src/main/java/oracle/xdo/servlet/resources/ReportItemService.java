package oracle.xdo.servlet.resources;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.online.InteractiveReportRunner;
import oracle.xdo.servlet.HttpReportRequest;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportException;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.ReportResponse;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * This interface provides high-level convenience functionality for running reports
 */
public interface ReportItemService {
    /**
     * Run report
     * @param report
     * @param  httpReportRequest
     * @param  request
     * @param  response
     * @param  isIntMode
     * @param  user
     * @return
     */
    public ReportResponse run(Report report, HttpReportRequest httpReportRequest, HttpServletRequest request,
                               HttpServletResponse response, boolean isIntMode, XDOPrincipal user) throws IOException,
                                                                                                          ReportException;

    /**
     * Cancel an interactive report.
     * @param request
     * @param user
     * @return true if result is successfully canceled
     *         false if result is already canceled or cannot be found.
     */
    public boolean cancel(HttpServletRequest request, XDOPrincipal user);

    /**
     * Cancel interactive report request. 
     * @param xdoRequest
     */
    public boolean cancel(ReportRequest xdoRequest);

    /**
     * Cancel interactive report running legacy way
     * 
     * @param userId - user id
     * @param requestId - report request id
     */
    public void cancelInteractiveReport(String userId, String requestId);
    
    // Delete the entire folder given the base, or base/reportName in report request
    public boolean delete(ReportRequest request);
    
   /**
    * Shutdown interactive report service.
    */
    public void shutdown();

    /**
     * Run interactive reports. 
     * @param interactiveReportRunner interactive report runner
     * @exception RejectedExecutionException
     * @return Future interactive report process object
     */
    public Future runInteractiveReport(InteractiveReportRunner interactiveReportRunner) throws RejectedExecutionException;

    /**
     * Get interactive object
     * @param interactionId interaction ID 
     * @return Future interactive object
     */
    public Future getInteractiveObj(String interactionId);

    /**
     * Remove interactive object
     * @param interactionId interaction ID 
     */
    public void removeInteractiveObj(String interactionId);

    /**
     * The pool the online reports run in; asynchronous REST calls hand their work to it too, and
     * are refused like a report run when it is full.
     */
    public Executor getAsyncThreadPoolExecutorService();
}
