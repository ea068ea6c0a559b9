/*
 * Serves one layout template of a catalog report as a file download. execute reads the report path
 * from _xdo and the item name from name, decodes and sanitizes both, and loads the whole catalog
 * object. It stops with only a log entry unless the object exists, is a report, and the item name
 * maps to a known resource type. The MIME type comes from that resource type and the bytes from
 * the matching layout's default template. The bytes are fully buffered in memory so Content-Length
 * can be set before the body is written.
 */
package oracle.xdo.servlet.resources.action;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ObjectPathUtil;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.util.HTMLUtil;
import oracle.xdo.servlet.util.IOUtil;

/**
 * Gets bytes of an item from report objects
 */
public class DownloadReportItem extends Action
{

    public DownloadReportItem()
    {
        super();
        m_actionName = "dlreportitem";
    }

    //
    // Action overrides
    //
    @Override
    public void execute(HttpServletRequest request,
                        HttpServletResponse response) throws IOException
    {
        String reportAbsPath = request.getParameter("_xdo");
        String fileName = request.getParameter("name");
        if (reportAbsPath != null)
        {
            // The value is URL-decoded before cleanXss and the catalog path conversion run, so
            // encoded characters are already decoded when they are filtered.
            reportAbsPath = URLDecoder.decode(reportAbsPath.trim(), "UTF-8");
            reportAbsPath = UIUtils.cleanXss(reportAbsPath);
            reportAbsPath = CatalogServiceUtil.toCatalogServicePath(reportAbsPath);
        }
        if (fileName != null)
        {
            fileName = URLDecoder.decode(fileName.trim(), "UTF-8");
            // Dropping CR and LF keeps the decoded name from breaking the content-disposition
            // header it is later written into.
            fileName = UIUtils.removeCrLf(fileName);
        }

        if (Logger.isEnabled(1))
        {
            Logger.log(this, "DownloadReportItem: report path " + reportAbsPath,
                       1);
            Logger.log(this, "DownloadReportItem: file name " + fileName,
                       1);
        }
        CatalogService service = GlobalContext.getCatalogService();
        CatalogObject co = service.get(reportAbsPath, Load.Entire);
        // Each early return below writes nothing to the response; the failure shows only in the
        // log.
        if (co == null)
        {
            Logger.log(this, "DownloadReportItem: report not found " +
                       reportAbsPath, 5);
            return;
        }
        else if (co.getResourceSubType() != ResourceType.Report)
        {
            Logger.log(this, "DownloadReportItem: object is not a report " +
                       co.getResourceSubType().getExtension(), 5);
            return;
        }
        // Find out type
        final ResourceType type =
            ObjectPathUtil.getResourceTypeByFileName(fileName);
        // The type is looked up from the item name; a null or UNKNOWN result ends the request with
        // only a log entry.
        if (type == null || type == ResourceType.UNKNOWN)
        {
            Logger.log(this, "DownloadReportItem: filename: " + fileName +
                       " is of type: " + type, 5);
            return;
        }

        if (Logger.isEnabled(1))
        {
            Logger.log(this, "DownloadReportItem: ext: " +
                       type.getExtension() + ", MIME type: " +
                       type.getMimeType(), 1);
        }
        // The content type is set before the layout lookup, so it is set even when no layout
        // matches and no body follows.
        response.setContentType(type.getMimeType());  

        Report r = (Report)co;
        // The item name is also the layout key; if no layout of this report matches it, only a log
        // entry results.
        Layout layout = r.getLayout(fileName);
        if (layout != null)
        {
            InputStream is =
                layout.getDefaultTemplate().getInputStream();
            ByteArrayOutputStream baos = null;
            try
            {
                baos = new ByteArrayOutputStream();
                int cnt = 0;
                // Copies in 8 KB chunks until read returns -1; a read failure is logged, and the
                // bytes already copied are still sent.
                byte[] dat = new byte[8192];
                while ((cnt = is.read(dat)) >= 0) baos.write(dat, 0, cnt);
            }
            catch (IOException e)
            {
                Logger.log(this, e, 4);
            }
            finally
            {
                // The template stream is closed here in every case, since its content is already
                // in the buffer or the read failed.
                IOUtil.closeInputStream(is);
            }
            // The same RFC 5987 encoded name is used for both the plain filename and the filename*
            // parameter.
            String encodedFileName = HTMLUtil.encodeRfc5987(fileName);
            // The length comes from the complete buffer, which is why all bytes are collected
            // before anything is written; e.g. a 20000-byte template is read as 8192, 8192 and
            // 3616 bytes and sent with Content-Length 20000.
            response.setHeader("Content-Length",
                               Integer.toString(baos.size()));
            response.setHeader("content-disposition",
                "attachment; filename=\"" + encodedFileName + "\";filename*=UTF-8''" + encodedFileName);
            OutputStream os = response.getOutputStream();
            os.write(baos.toByteArray());
            os.flush();
        }
        else
        {
            Logger.log(this, "DownloadReportItem: Item not found " +
                       fileName, 5);
        }
    }

    @Override
    public String getName()
    {
        return m_actionName;
    }

}
