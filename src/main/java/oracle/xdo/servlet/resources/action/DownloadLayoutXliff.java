/*
 * Downloads the XLIFF translation file stored for one locale of a layout's base template. The
 * object is loaded with its base template and XLIFF entries, and the layout is either the object
 * itself for a style or sub template or the named layout inside a report or mobile report. The
 * first XLIFF whose locale equals the requested one supplies both the attachment name and the
 * stream copied to the response; when nothing matches, the reply carries only the XML content type
 * and an empty body.
 */
package oracle.xdo.servlet.resources.action;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.resources.catalog.Xliff;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.servlet.util.Utils;

public class DownloadLayoutXliff extends Action
{

    public DownloadLayoutXliff()
    {
        m_actionName = "ddlayoutxliff";
    }

    public void execute(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        response.setContentType("text/xml; charset=UTF-8");

        String layoutPath = request.getParameter("p");
        String layoutName = request.getParameter("name");
        String localeStr = request.getParameter("locale");

        // All three parameters are required; if any is missing, each value is logged at level 5
        // and nothing is written.
        if (layoutPath == null || localeStr == null || layoutName == null) {
            Logger.log(this, "Download layout xliff: layputPath: "+layoutPath, 5);
            Logger.log(this, "Download layout xliff: layoutName: "+layoutName, 5);
            Logger.log(this, "Download layout xliff: localeStr:  "+localeStr, 5);
            return;
        }   
  
        layoutPath = URLDecoder.decode(layoutPath.trim(), "UTF-8");
        layoutName = URLDecoder.decode(layoutName.trim(), "UTF-8");
        localeStr = localeStr.trim();
        Locale locale = Utils.parseLocaleString(localeStr);

        // A locale string that parseLocaleString cannot turn into a Locale stops the request here
        // with an empty body.
        if (locale == null) {
            Logger.log(this, "Invalid xliff locale: "+localeStr, 5);
            return;
        }

        CatalogService service = GlobalContext.getCatalogService();
        CatalogObject catalogObject =
            service.get(layoutPath, Load.Basic, Load.BaseTemplate, Load.Xliff);

        if (catalogObject != null) {
            ResourceType type = catalogObject.getResourceType();
            ResourceType subType = catalogObject.getResourceSubType();

            Layout layout = null;

            if (ResourceType.StyleTemplate == type ||
                ResourceType.SubTemplate == type ) {
                layout = (Layout)catalogObject;
            } else if (ResourceType.Report == subType ||
                       ResourceType.MobileReport == subType) {
                Report report = (Report)catalogObject;
                layout = report.getLayout(layoutName);
            }

            InputStream in = null;

            if (layout != null) {
                Template base = layout.getBaseTemplate();
                if (base != null) {
                    List<Xliff> xliffs = base.getXliffs();
                    for (Xliff x:xliffs) {
                        // Locale.equals compares language, country and variant exactly, so a
                        // request for fr_FR does not match an XLIFF stored as fr.
                        if (x != null && locale.equals(x.getLocale())) {
                            response.setHeader("content-disposition",
                                               "attachment; filename=\"" +
                                               x.getFilename() + '\"');
                            in = x.getInputStream();
                            // Stops at the first match, so a later XLIFF with the same locale is
                            // never sent.
                            break;
                        }
                    }
                }
            }

            // Copy errors are logged at level 4 instead of thrown, and the finally block closes
            // the XLIFF stream whether or not the copy succeeds.
            if (in != null) {
                try {
                    OutputStream os = response.getOutputStream();
                    IOUtil.readWrite(in, os);
                    os.flush();
                } catch (IOException e) {
                    Logger.log(this, e, 4);
                } finally {
                    IOUtil.closeInputStream (in);
                }
            }
        }
    }

    public String getName()
    {
        return m_actionName;
    }

}
