/*
 * Exports translatable strings from a catalog subtree as an XLIFF attachment named catalog.xlf.
 * The response headers and output stream are set up before the path is checked, so a missing or
 * rejected path still yields an empty attachment rather than an error. The source language is
 * taken from the user's UI locale stored in the session, when one is present.
 */
package oracle.xdo.servlet.resources.action;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.resources.CatalogXLIFFUtil;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.security.SecurityHandler;

public class DownloadCatalogXliff extends Action
{

    public DownloadCatalogXliff()
    {
        m_actionName = "ddcatalogxliff";
    }


    public void execute(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        response.setContentType("text/xml; charset=UTF-8");
        response.setHeader("content-disposition", "attachment; filename=\"catalog.xlf\"");
        OutputStream out = response.getOutputStream();

        String path = request.getParameter("p");
        // Only these eight resource types are handed to the XLIFF extractor.
        ResourceType [] types = new ResourceType [] {
            ResourceType.Report,
            ResourceType.MobileReport,
            ResourceType.DataModel,
            ResourceType.Folder,
            ResourceType.RTF,
            ResourceType.XPT,
            ResourceType.StyleTemplate,
            ResourceType.SubTemplate,
        };

        if (null == path)
            Logger.log("Invalid catalog path: " + path, 5);
        else
        {
            path = URLDecoder.decode(path, "UTF-8");

            // The root "/" is accepted without asking the security handler; any other decoded path
            // must pass validatePath.
            if (!"/".equals(path) && !SecurityHandler.getHandler().validatePath(path))
            {
                Logger.log("Invalid catalog path: " + path, 5);
                out.flush();
                return;
            }

            Locale uiLocale = getUiLocale(request);
            String uiLocaleString = null;
            if (null != uiLocale)
                uiLocaleString = uiLocale.toString();

            CatalogXLIFFUtil xliffUtil = new CatalogXLIFFUtil();
            if (null != uiLocaleString)
                xliffUtil.setSourceLanguage(uiLocaleString);
            
            xliffUtil.extractXLIFF(path, types, true, true, out);
        }
        
        out.flush();
    }

    /**
     * getSession() creates a session when none exists; the "_xuil" attribute is used only when it
     * holds a Locale, otherwise null is returned and setSourceLanguage is not called.
     */
    private Locale getUiLocale( HttpServletRequest request)
    {
        assert(null != request);
        
        HttpSession session = request.getSession();
        if (null != session)
        {
            Object object = session.getAttribute("_xuil");
            if (null != object && object instanceof Locale)
                return (Locale)object;
        }
        return null;
    }

    public String getName()
    {
        return m_actionName;
    }

}
