/*
 * Receives a notification request for a finished job, looks up that job's history through a new
 * scheduler instance, and copies each stored document to files in a fixed local directory. GET is
 * routed to the POST handler, which reads the job id parameter, loops over the returned history
 * entries, and streams each one to disk in 256-byte chunks. The content type of each document
 * picks the file extension through the static helper, and any failure is logged rather than
 * returned to the client.
 */
package oracle.xdo.service.scheduling;

import java.io.FileOutputStream;
import java.io.InputStream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.log.Logger;
import oracle.xdo.server.JobHistoryInfo;
import oracle.xdo.server.Scheduler;
import oracle.xdo.server.impl.SchedulerImpl;
import oracle.xdo.servlet.util.IOUtil;

public class HttpNotification extends HttpServlet
{
    private static final long serialVersionUID = 1L;

    public void doGet(HttpServletRequest request, HttpServletResponse response)
    {
        // Both HTTP verbs share one handler, so the job id may come from a query string or a form
        // body.
        doPost(request, response);
    }

    public void doPost(HttpServletRequest request, HttpServletResponse response)
    {
        // The received parameters
        String id = request.getParameter("jobid");
        request.getParameter("report_url");
        request.getParameter("status");
        // Output work directory
        String targetDir = "c:\\tmp\\xmlpserver\\output\\";

        FileOutputStream fos = null;
        InputStream in = null;

        try
        {
            // A fresh scheduler is created per request; nothing is kept between calls.
            Scheduler sch = new SchedulerImpl();
            JobHistoryInfo[] jobs = sch.getJobHistoryInfo(id);
            for ( int i = 0; i < jobs.length; i++ )
            {
                JobHistoryInfo outinfo = jobs[i];
                // The file name is the job id, plus "_<index>" for every document after the first,
                // plus an extension from the content type, so a PDF becomes "<jobId>.pdf". An
                // unsupported type throws here, which ends the loop and skips the remaining documents.
                fos = new FileOutputStream(targetDir + outinfo.getJobId() + (i > 0 ? "_" + i : "") + "." + getFileExtension(outinfo.getDocumentDataContentType()));
                // Start read from the input stream and
                // write to the provide output stream.
                byte buf[] = new byte[256];
                // Now read the input stream.
                int read = 0;
                in = outinfo.getDocumentOutput();
                // read returns -1 at end of stream, which the greater-than-zero test also catches.
                while ( ( read = in.read(buf) ) > 0 )
                { // Now write to the output stream.
                    fos.write(buf, 0, read);
                }
                in.close();
                in = null;
                fos.close();
                // Clearing both references after closing keeps the finally block from closing the
                // same streams again.
                fos = null;
            }

        }
        catch (Exception e)
        {
            // Covers I/O errors, an unsupported content type and a null history array alike;
            // nothing is written to the response in any of these cases.
            Logger.log(e);
        }
        finally
        {
            // Closes whichever stream was open when an exception cut the loop short; both are null
            // after a clean run.
            IOUtil.closeInputStream(in);
            IOUtil.closeOutputStream(fos);
        }
    }

    public static String getFileExtension(String contentType) throws Exception
    {
        String ext = "pdf";
        if ( "application/pdf".equalsIgnoreCase(contentType) )
        {
            ext = "pdf";
        } else
            if ( "text/html; charset=UTF-8".equalsIgnoreCase(contentType) )
            {
                // Matching is exact apart from case, so plain text/html without the charset suffix
                // falls through to the exception.
                ext = "html";
            } else
                if ( "text/xml".equalsIgnoreCase(contentType) )
                {
                    ext = "xml";
                } else
                    if ( "application/word".equalsIgnoreCase(contentType)
                            || "application/ms-word".equalsIgnoreCase(contentType)
                            || "application/vnd.ms-word".equalsIgnoreCase(contentType) )
                    {
                        ext = "doc";
                    } else
                        if ( "application/zip".equalsIgnoreCase(contentType) )
                        {
                            ext = "zip";
                        } else
                            if ( "application/excel".equalsIgnoreCase(contentType)
                                    || "application/ms-excel".equalsIgnoreCase(contentType)
                                    || "application/vnd.ms-excel".equalsIgnoreCase(contentType) )
                            {
                                // Any of the three Excel types yields xlsx, so
                                // application/vnd.ms-excel is saved as <jobId>.xlsx.
                                ext = "xlsx";
                            } else
                                if ( "application/powerpoint".equalsIgnoreCase(contentType)
                                        || "application/ms-powerpoint".equalsIgnoreCase(contentType)
                                        || "application/vnd.ms-powerpoint".equalsIgnoreCase(contentType) )
                                {
                                    ext = "ppt";
                                } else
                                {
                                    throw new Exception("Non-supported contentType of "
                                            + contentType);
                                }
        return ext;
    }
}
