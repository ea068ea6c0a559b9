/*
 * Sends the file behind one layout template, in an optional locale, as a download. The catalog
 * object at path p is loaded with its localized templates; a style or sub template is itself the
 * layout, while a report or mobile report supplies the layout named by layoutName. The chosen
 * Template is streamed by write, which sets the MIME type and attachment name; any other object
 * type, or a missing object, produces no output.
 */
package oracle.xdo.servlet.resources.action;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.util.Utils;

public class DownloadLayoutTemplate extends Action
{

    public DownloadLayoutTemplate()
    {
        m_actionName = "ddlayouttemplate";
    }

    public void execute(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        String resourcePath  = request.getParameter("p");
        String layoutName = request.getParameter("layoutName");
        String localeStr  = request.getParameter("locale");

        // Only the path is required; layoutName and locale may be absent, in which case null is
        // passed on to getLayout and getTemplate.
        if (resourcePath == null) {
            Logger.log("Download layout template: "+resourcePath, 5);
            return;
        }   

        resourcePath  = URLDecoder.decode(resourcePath.trim(), "UTF-8");
        layoutName = (layoutName == null) ? null : URLDecoder.decode(layoutName.trim(), "UTF-8");

        Locale locale = null;

        if (localeStr != null) {
            localeStr = localeStr.trim();
            // Whatever parseLocaleString returns for the trimmed string is passed to getTemplate
            // as is.
            locale = Utils.parseLocaleString(localeStr);
        }
        CatalogService service = GlobalContext.getCatalogService();
        CatalogObject catalogObject =
            service.get(CatalogServiceUtil.toCatalogServicePath(resourcePath), Load.Basic, Load.LocalizedTemplate);

        if (catalogObject != null) {
            ResourceType type = catalogObject.getResourceType();
            ResourceType subType = catalogObject.getResourceSubType();

            if (ResourceType.StyleTemplate == type  ||
                ResourceType.SubTemplate == type) { // Layout

                Layout layout = (Layout)catalogObject;
                Template t = layout.getTemplate(locale);
                // Style and sub templates pass their uploaded file name; the report branch passes
                // null, so its download name falls back to display name plus extension.
                write(response, t, layout.getUploadFilename());
            } else if (ResourceType.Report == subType ||
                       ResourceType.MobileReport == subType) {
                Report report = (Report)catalogObject;
                Layout layout = report.getLayout(layoutName);
                Template t = layout.getTemplate(locale);
                write(response, t, null);
            }
        }
    }

    /**
     * write only logs when the template is null; I/O errors while copying are logged at level 4
     * rather than thrown, and the input stream is closed in every case.
     */
    private void write(HttpServletResponse response, Template t, String uploadFilename)
    {
        if (t == null) {
            Logger.log("Download layout template: template is null.", 5);
            return;
        }

        response.setContentType(t.getResourceSubType().getMimeType());

        InputStream in = null;

        try
        {
            // A non-blank upload name is used trimmed, so " inv.rtf " becomes "inv.rtf"; a null or
            // blank one is replaced by the display name plus the subtype's extension, e.g. Invoice
            // and .rtf give Invoice.rtf.
            String filename = (uploadFilename == null || (uploadFilename=uploadFilename.trim()).length() < 1) ?
                t.getDisplayName() + t.getResourceSubType().getExtension() : uploadFilename;
            response.setHeader("content-disposition",
                               "attachment; filename=\"" +
                               filename + '\"');

            in = t.getInputStream();
            OutputStream out = response.getOutputStream();
            int cnt = 0;
            byte[] dat = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            while ((cnt=in.read(dat)) >= 0)
            {
                out.write(dat, 0, cnt);
            }
        }
        catch (IOException e)
        {
            Logger.log(e, 4);
        }
        finally
        {
            try {
                if (in != null)
                    in.close();
            } catch (Exception e) {}
        }
    }

    public String getName()
    {
        return m_actionName;
    }
}
