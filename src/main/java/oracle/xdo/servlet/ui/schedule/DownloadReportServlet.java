/*
 * Streams a stored scheduled-job output, or the XML data behind it, back to the caller. doGet
 * delegates to doPost, which reads the request parameters, checks that the user may access the
 * given report URL, fetches the output record through the data handler, and checks ownership or
 * sharing against the job that produced it. It then picks headers and the backing file by
 * dl_target, copies the file to the response, and fires a monitoring event for success or error.
 * Every path that enters the try, including the deny forwards, passes the temporary file to
 * TemporaryStorage.close in the finally block.
 */
package oracle.xdo.servlet.ui.schedule;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.monitor.ReportDataDownloadEvent;
import oracle.xdo.servlet.monitor.ReportDownloadEvent;
import oracle.xdo.servlet.monitor.XDOOccurrence;
import oracle.xdo.servlet.scheduler.DataHandler;
import oracle.xdo.servlet.scheduler.DataHandlerFactory;
import oracle.xdo.servlet.scheduler.DataList;
import oracle.xdo.servlet.scheduler.JobInfo;
import oracle.xdo.servlet.scheduler.OutputInfo;
import oracle.xdo.servlet.scheduler.ProcessingException;

/**
 * Servlet for downloading reports and data.
 */
public class DownloadReportServlet extends HttpServlet {
    /**
     * Overwrite doGet() method.
     *
     * @param request HttpServletRequest object
     * @param response HttpServletResponse object
     * @throw ServletException
     * @throw IOException
     */
    public void doGet(HttpServletRequest request,
                        HttpServletResponse response) throws ServletException,
                                                             IOException {
        // GET and POST are handled identically, so a download works from a plain link as well as
        // from a form post.
        doPost(request, response);
    }

    /**
     * Implement doPost() method.
     *
     * @param req HttpServletRequest object
     * @param res HttpServletResponse object
     * @throw ServletException
     * @throw IOException
     */
    public void doPost(HttpServletRequest req, HttpServletResponse res)
    throws ServletException, IOException {
        // Default type, used until one of the download branches below sets its own.
        res.setContentType("text/html;charset=UTF-8");

        // Declared before the try so the finally block can close the stream and release the
        // temporary file whichever step fails.
        OutputStream out = null;
        File tempFile = null;
        InputStream in = null;
        String target = null;
        String outputId = null;
        String contentType = null;
        String reportUrl = null;
        DataHandler dh = DataHandlerFactory.getDataHandler();
        DataList list = null;
        XDOOccurrence event = null;

        try {
            target = req.getParameter("dl_target");
            outputId = req.getParameter("outputid");
            contentType = req.getParameter("content_type");
            reportUrl = req.getParameter("report_url");

            // return deny.jsp if the user does not have permission to download
            if (!ScheduleUtil.validateUser(ScheduleUtil.getUsername(req), reportUrl)) {
                RequestDispatcher dispatcher = req.getRequestDispatcher("/deny.jsp");
                dispatcher.forward(req, res);

                return;
            }

            // The report_url check above runs first, so it is applied even when these parameters
            // are missing.
            if (target == null || target.length() == 0 ||
                  outputId == null || outputId.length() == 0) {
                // return deny.jsp if no valid outputid is specified
                RequestDispatcher dispatcher = req.getRequestDispatcher("/deny.jsp");
                dispatcher.forward(req, res);

                return;
            }

            // outputid must parse as an int. A non-numeric value throws NumberFormatException,
            // which the catch below takes with no event created yet, so nothing is reported and
            // the response stays empty.
            list = dh.getOutput(new int[] { Integer.parseInt(outputId) }, -1,
                                  null, null, null, 1, 1, null, true, true,
                                  true);

            // An empty result is turned into a ProcessingException so it takes the same catch path
            // as other failures.
            if (list.size() == 0)
                throw new ProcessingException("No output data found in the repository. [ID]=[" +
                                                outputId + "]");

            // Only the first entry is used. Unless the output is shared, the stored owner must
            // match the request user. Shared outputs are open to anyone who may access the
            // output's own report.
            OutputInfo info = (OutputInfo) list.get(0);

            // only the creator of this scheduled job can view the output
            // or a shared output
            JobInfo job = dh.getJobByID(info.getJobId());
            // Owner and shared flag are copied from the job record onto the output, so the checks
            // below rely on the job's values.
            info.setUsername(job.getUsername());
            info.setShared(job.isShared());
            // Example: user A requesting an output of user B's job fails here unless the job is
            // shared, in which case the next check decides.
            if (!info.getUsername().equals(ScheduleUtil.getUsername(req)) && !info.isShared())
                throw new ProcessingException("You have no permission to view this output. [ID]=[" +
                                                outputId + "]");
            // This uses the output's stored report URL, not the report_url parameter checked at
            // the start.
            if (info.isShared() &&
                !ScheduleUtil.validateUser(ScheduleUtil.getUsername(req), info.getReportURL()))
                throw new ProcessingException("You have no permission to view this output. [ID]=[" +
                                                outputId + "]");

            out = res.getOutputStream();

            // Any other value, including an unknown one, is treated as a report download in the
            // format given by content_type.
            if (target.equals("dataxml")) {
                res.setContentType("text/xml");
                res.setHeader("Content-Disposition", "inline; filename=data.xml");

                // instrumentation
                ReportDataDownloadEvent dataEvent =
                    new ReportDataDownloadEvent(info.getReportURL(),
                                                info.getUsername());
                dataEvent.setOutputId(outputId);
                // The event is assigned before the file is fetched, so a failure while fetching or
                // streaming is reported through errored.
                event = dataEvent;

                // directly dump out data
                tempFile = dh.getXMLDataFile(Integer.parseInt(outputId));

                // If no file is found, in stays null: the response then carries headers but no
                // body, and the event still fires as occurred.
                if (tempFile != null)
                    in = new BufferedInputStream(new FileInputStream(tempFile));
            } else {
                // contentType comes straight from the request and also picks the filename suffix
                // through OutputInfo.getSuffix.
                res.setContentType(contentType);
                res.setHeader("Content-Disposition",
                                "inline; filename=report" +
                                OutputInfo.getSuffix(contentType));

                // instrumentation
                ReportDownloadEvent reportEvent =
                    new ReportDownloadEvent(info.getReportURL(),
                                            info.getUsername());
                reportEvent.setFormat(contentType);
                reportEvent.setOutputId(outputId);
                event = reportEvent;

                // directly dump out data
                tempFile = dh.getDocumentDataFile(Integer.parseInt(outputId));

                if (tempFile != null)
                    in = new BufferedInputStream(new FileInputStream(tempFile));
            }

            // dump out data
            if (in != null) {
                // Copies in 8192-byte chunks until read returns -1; the last chunk may be shorter,
                // hence writing only len bytes.
                byte[] b = new byte[8192];
                int len = 0;

                while ((len = in.read(b)) != -1)
                    out.write(b, 0, len);

                out.flush();
                }

            // Reached only when every step above succeeded.
            if (event != null)
                event.occurred(); // instrumentation
        } catch (Exception e) {
            // Exceptions raised before an event exists, such as the permission and lookup
            // failures, are neither reported nor rethrown.
            if (event != null)
                event.errored(e); // instrumentation
        } finally {
            // A failure to close is ignored so the temporary file is still handed on below.
            if (in != null)
                try {
                    in.close();
                } catch (Exception e) {
                }

            in = null;
            out = null;

            try {
                // Runs on every path through the try, including the deny forwards where tempFile
                // is still null.
                TemporaryStorage.close(tempFile);
            } catch (Exception e) {
                // Failures here are logged at level 4 and do not escape doPost.
                Logger.log(e, 4);
            }
        }
    }

}
