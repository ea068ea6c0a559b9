/*
 * A servlet that streams stored or freshly rendered report output back to the browser. Given
 * _xinstid, it sends the stored document of that output instance, provided the current user owns
 * the job or the job is shared. Given _xdo, it sends the first stored output of that report that
 * has data for the current user, and otherwise renders the report live. GET is handled exactly
 * like POST. Processing and creation errors are only logged, so the client may receive an empty
 * response.
 */
package oracle.xdo.servlet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.log.Logger;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.servlet.resources.ResourceServlet;
import oracle.xdo.servlet.scheduler.DataHandler;
import oracle.xdo.servlet.scheduler.DataHandlerFactory;
import oracle.xdo.servlet.scheduler.DataList;
import oracle.xdo.servlet.scheduler.JobInfo;
import oracle.xdo.servlet.scheduler.OutputInfo;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.util.IOUtil;

public class ReportInstanceHandler extends HttpServlet
{
  public ReportInstanceHandler()
  {
    super();
  }


  public void doGet(HttpServletRequest request,
                    HttpServletResponse response)
    throws ServletException, IOException
  {
    doPost(request, response);
  }


  public void doPost(HttpServletRequest request,
                    HttpServletResponse response)
    throws ServletException, IOException
  {
    OutputStream out = null;
    InputStream in = null;

    String id = request.getParameter("_xinstid");
    String contentType = null;

    if( id != null )
    {
      id = id.trim();
      // parseInt runs before the try block, so a non-numeric _xinstid propagates out of doPost
      // rather than reaching the NumberFormatException handler below.
      int instanceId = Integer.parseInt(id);
      DataHandler handler =
        DataHandlerFactory.getDataHandler();
      XDOPrincipal user = (XDOPrincipal)GlobalUser.get();

      try
      {
        // Looks up outputs for this single instance id, ordered by LAST_UPDATED.
        DataList list = handler.getOutput(new int[] {instanceId}, -1, null, null, null, 
                                          1, 1, "LAST_UPDATED", false);

        if (list != null && list.size() > 0)
        {
          OutputInfo oi = (OutputInfo)list.get(0);
          contentType = oi.getDocumentDataContentType();
          // only the owner of the job or a shared output may be read
          JobInfo job = handler.getJobByID(oi.getJobId());
          if (job != null && (user.getOriginalName().equals(job.getUsername()) || job.isShared()))
            in = handler.getDocumentData(instanceId, true);
        }

        // in stays null when no output was found or the ownership check failed, and then nothing
        // is written at all.
        if (in != null)
        {
          // Stored zip content is served as text/html and rtf as application/msword. All other
          // types pass through unchanged.
          if ("application/zip".equalsIgnoreCase(contentType))
          {
            contentType = "text/html";
          }
          else if ("application/rtf".equalsIgnoreCase(contentType))
          {
            contentType = "application/msword";
          }

          // With no stored content type, the container's default is left in place.
          if (contentType != null)
          {
            response.setContentType(contentType);
          }

          out = response.getOutputStream();

          IOUtil.readWrite(in, out);
        }
      }
      catch (NumberFormatException nfe)
      {
        Logger.log(nfe,4);
      }
      catch (ProcessingException e)
      {
        Logger.log(e,4);
      }
      finally
      {
        IOUtil.closeInputStream(in);
        IOUtil.closeOutputStream(out);
      }
    }
    else
    {
      String reportAbsPath = request.getParameter("_xdo");
      if( reportAbsPath != null )
      {
        reportAbsPath = reportAbsPath.trim();
        reportAbsPath = URLDecoder.decode(reportAbsPath,"UTF-8");

        // look for instance data...
        DataHandler handler =
          DataHandlerFactory.getDataHandler();
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();

        try
        {
          boolean foundHistory = false;
          // Looks up outputs filtered by the current user's name and this report path, ordered by
          // LAST_UPDATED.
          DataList list = handler.getOutput(null, -1, user.getName(), reportAbsPath, null, 
                                            1, 1, "LAST_UPDATED", false);

          if (list != null && list.size() > 0)
          {
            int len = list.size();

            for (int i=0; i < len; i++)
            {
              OutputInfo oi = (OutputInfo)list.get(i);
              // The first listed output that has document data is sent, and the rest are ignored.
              if( oi.isDocumentDataAvailable() )
              {
                // just grab the first
                int outputId = oi.getOutputId();

                in = handler.getDocumentData(outputId, true);

                out = response.getOutputStream();
                IOUtil.readWrite(in, out);
                foundHistory = true;
                break;
              }
            }
          }

          if( !foundHistory )
          {
            // No history was found, render the report.
            Report r = ReportRepository.getReport(reportAbsPath);

            HttpReportRequest req =
              new HttpReportRequest(request);
            // writeReport opens and closes its own output stream, so out here stays null on this
            // path.
            writeReport(r,response,req,request);
          }
        }
        catch (ProcessingException e)
        {
          Logger.log(e,4);
        }
        catch (CreateException ce)
        {
          Logger.log(ce,4);
        }
        finally
        {
          IOUtil.closeInputStream(in);
          IOUtil.closeOutputStream(out);
        }
      }
    }
  }


  private void writeReport(Report report,
                           HttpServletResponse response,
                           HttpReportRequest repRequest,
                           HttpServletRequest req)
    throws IOException
  {
    OutputStream out = null;

    try
    {
      // The report's default output format decides both the _xf attribute seen by the renderer and
      // the response content type.
      String format = report.getReportContext().getDefaultOutputFormat();

      if( format != null )
      {
        repRequest.setAttribute("_xf", format);
      }

      // A null, "html" or "text" format takes the HTML branch, which sends no file name. Every
      // other format gets a download name.
      if( format != null  &&
          !"html".equals(format)  &&
          !"text".equals(format) )
      {
        String reportAbsPath = repRequest.getReportAbsPath();
        // The name is the text between the last "/" and the last ".xdo": "/Reports/Sales.xdo"
        // gives "Sales".
        String reportShortName = reportAbsPath.substring(reportAbsPath.lastIndexOf("/") + 1,
                                                    reportAbsPath.lastIndexOf(".xdo"));
        // The name is encoded for the browser, then stripped of CR/LF and passed through cleanXss,
        // before being placed inside the quoted header value.
        reportShortName = ResourceServlet.getEncodedFileName(req, reportShortName);

        reportShortName = UIUtils.removeCrLf(reportShortName);
        reportShortName = UIUtils.cleanXss(reportShortName);

        if( "pdf".equals(format) )
        {
          response.setContentType("application/pdf");
          response.setHeader("content-disposition", "inline; filename=\"" + reportShortName + ".pdf\"");
        }
        else if( "excel".equals(format) )
        {
          response.setContentType("application/vnd.ms-excel");
          String templateName = repRequest.getParameter("_xt");

          if(templateName != null) {
            LayoutTemplate lt = report.getReportContext().getTemplate(templateName);
            lt.getType();
          }
          response.setHeader("content-disposition", "inline; filename=\"" + reportShortName + ".xls\"");
        }
        else if( "rtf".equals(format) )
        {
          response.setContentType("application/msword");
          response.setHeader("content-disposition", "inline; filename=\"" + reportShortName + ".rtf\"");
        }
        else if( "ppt".equals(format) )
        {
          response.setContentType("application/vnd.ms-powerpoint");
          response.setHeader("content-disposition", "inline; filename=\"" + reportShortName + ".ppt\"");
        }
        else if( "xml".equals(format) )
        {
          response.setContentType("text/xml");
        }
        else
        {
          // no match
          throw new ReportException("File type not supported: " + format);
        }
      }
      else
      {
        response.setContentType("text/html;charset=UTF-8");
      }

      out = response.getOutputStream();

      // the template is selected by _xt
      String templateName = repRequest.getParameter("_xt");
      if( templateName != null )
      {
        // The template name is trimmed and decoded, then stored as an attribute so the renderer
        // sees the decoded form.
        templateName = URLDecoder.decode(templateName.trim(), "UTF-8");

        repRequest.setAttribute("_xt", templateName);
      }

      // The renderer writes the body straight to the servlet stream, after the headers set above.
      report.renderReportBody(out, repRequest);
    }
    catch (XDOMemoryGuardException e)
    {
      // Only logged. By this point part of the body may already have been written.
      Logger.log(e,4);
    }
    catch (ReportException e)
    {
      Logger.log(e,4);
    }
    finally
    {
      // The stream is flushed and closed only if it was opened, which does not happen on the
      // unsupported-format path.
      if (out != null)
      {
        out.flush();
        out.close();
      }
    }
  }

}
