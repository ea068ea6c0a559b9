/*
 * Lists the filenames of the layouts of the report named by the _xdo parameter as a templates
 * element, with one escaped template child per non-null layout. A blank parameter, a missing
 * report or a report without layouts all yield an empty templates element.
 */
package oracle.xdo.servlet.resources.action;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.util.HTMLUtil;

public class ListReportLayouts extends Action
{
    public ListReportLayouts()
    {
        m_actionName = "listreportlayouts";
    }
    
    public void execute(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        response.setContentType("text/xml;charset=UTF-8");
        response.setBufferSize (10000);
        PrintWriter out = response.getWriter();
        
        out.print("<templates>\n");
        
        String resourcePath = request.getParameter("_xdo");
        
        if(resourcePath != null && resourcePath.trim().length() > 0) {
            // The trimmed value is URL-decoded as UTF-8, so a plus sign becomes a space. It is
            // then converted to the catalog service path form.
            String currentPath = URLDecoder.decode(resourcePath.trim(),"UTF-8");
            currentPath = CatalogServiceUtil.toCatalogServicePath(currentPath);
            
            CatalogService service = GlobalContext.getCatalogService();
            // Load.Entire is requested so the report's layouts are available to getLayouts; the
            // object at the path is cast to Report.
            Report r = (Report) service.get(currentPath, Load.Entire);
            
            if(r != null) {
                List<Layout> layouts = r.getLayouts();
                
                if(layouts != null) {
                    for (Layout l: layouts) {
                        if(l != null) {
                            out.print("<template>" + HTMLUtil.escape(l.getFilename()) + "</template>\n");
                        }
                    }
                }
            }
        }
        
        
        out.print("</templates>\n");
        out.flush();
    }
    
    public String getName()
    {
        return m_actionName;
    }
    
}
