/*
 * Removes the named layout templates from a report in the catalog, then answers with an XML list
 * of the names that were requested. The request must be a POST with a valid admin session;
 * otherwise execute returns before setting a content type or writing any body. The report is
 * loaded whole, matching layouts are collected by name, and a single Remove update carrying them
 * is sent to the catalog service.
 */
package oracle.xdo.servlet.resources.action;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.Update;
import oracle.xdo.servlet.resources.catalog.UpdateRequest;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminUtils;

/**
 * Delete report template file(s) and respond with the requested
 * template names as XML, using the content type "text/xml".
 */
public class DeleteReportTemplateFile extends Action {

  public DeleteReportTemplateFile() {
    m_actionName = "delreporttemplate";
  }

  public void execute(HttpServletRequest request,
                      HttpServletResponse response) throws IOException {
    if (!request.getMethod().equals("POST"))
      return;

    if (!AdminUtils.validateSession(request))
      return;

    response.setContentType("text/xml;charset=UTF-8");

    // Below is the url path of a report or data model
    String resourcePath = request.getParameter("_xdo");
    // template file(s) to delete
    String[] fileNames = request.getParameterValues("name");

    // Deletion runs only when both the report path and at least one name are present, but the XML
    // reply below is written either way and lists whatever names were sent.
    if (resourcePath != null && resourcePath.trim().length() > 0 &&
        fileNames != null && fileNames.length > 0) {

      // The path is trimmed and URL-decoded as UTF-8 before conversion to a catalog service path;
      // for example "%2FShared%2FR.xdo" decodes to "/Shared/R.xdo" first.
      String currentPath = URLDecoder.decode(resourcePath.trim(), "UTF-8");
      currentPath = CatalogServiceUtil.toCatalogServicePath(currentPath);

      CatalogService service = GlobalContext.getCatalogService();
      Report r = (Report) service.get(currentPath, Load.Entire);

      if (r != null) {
        // Get the layouts of the report which will be used later
        List<Layout> layouts = r.getLayouts();
        List dels = new ArrayList();

        // Names with no matching layout are skipped: with names a and b where only a exists, only
        // a is removed, yet both a and b still appear in the reply.
        for (String fileName : fileNames) {
          Layout l = r.getLayout(fileName);
          Logger.log("DeleteReportTemplateFile: file name "+fileName, 1);

          if (l != null) {
            dels.add(l);
          }
        }

        layouts.removeAll(dels);

        BipObjectFactory factory = BipObjectFactory.getInstance();
        oracle.xdo.servlet.resources.catalog.UpdateRequest req = factory.createUpdateObject();
        req.setUpdate(Update.Remove);

        // remove layouts in the report
        req.setBipObjects((Layout[]) dels.toArray(new Layout[0]));
        service.update(r, req);
      }
    }

    PrintWriter out = response.getWriter();
    out.print("<templates>\n");

    if (fileNames != null)
    for (String fileName : fileNames) {
      // Each echoed name goes through cleanXss before being placed between template tags.
      out.print("<template>" + UIUtils.cleanXss(fileName) + "</template>\n");
    }

    out.print("</templates>\n");
    out.flush();
  }

  /**
   * Currently does nothing.
   */
  public void deleteFiles(Report r, String[] templateFileNames)
       throws ServletException, IOException {
  }

  /**
   * Returns the name of this action.
   */
  public String getName() {
    return m_actionName;
  }

}
