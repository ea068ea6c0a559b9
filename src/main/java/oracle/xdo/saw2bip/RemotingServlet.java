/*
 * Handles a POST that converts a dashboard page into a data model, a report, or both in the
 * catalog. All five request parameters are required, and each create flag is true only for the
 * exact string "true". Target folders must exist and targets must not, and both are checked before
 * any conversion starts. Conversion errors and the converter's handled exceptions go into an XML
 * response record rather than an HTTP error, so the status is 200 whenever that record can be
 * written.
 */
package oracle.xdo.saw2bip;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.catalog.Exists;

public class RemotingServlet extends HttpServlet {

  protected void doPost(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException {

    // A missing parameter throws before any response is written, so it escapes doPost instead of
    // reaching the XML record.
    String dashboardPagePath = request.getParameter("dashboardpage");
    if (dashboardPagePath == null) throw new NullPointerException("Parameter 'dashboardpage' cannot be null.");

    String dataModelPath = request.getParameter("datamodel");
    if (dataModelPath == null) throw new NullPointerException("Parameter 'datamodel' cannot be null.");

    boolean createDataModel = false;
    String createDataModelStr = request.getParameter("create_datamodel");
    if (createDataModelStr == null) throw new NullPointerException("Parameter 'create_datamodel' cannot be null.");
    else createDataModel = createDataModelStr.equals("true");

    String reportPath = request.getParameter("report");
    if (reportPath == null) throw new NullPointerException("Parameter 'report' cannot be null.");

    boolean createReport = false;
    String createReportStr = request.getParameter("create_report");
    if (createReportStr == null) throw new NullPointerException("Parameter 'create_report' cannot be null.");
    else  createReport = createReportStr.equals("true");

    if (createDataModel) {

      // The parent folder is the text before the last '/', so "/shared/x/dm.xdm" gives
      // "/shared/x". A path with no '/' makes lastIndexOf return -1, and substring then throws.
      String dataModelFolderPath = dataModelPath.substring(0, dataModelPath.lastIndexOf('/'));
      if (!GlobalContext.getCatalogService().exists(dataModelFolderPath, Exists.Object)) {
        throw new IllegalArgumentException("Output folder for data model does not exist.");
      }
      if (GlobalContext.getCatalogService().exists(dataModelPath, Exists.Object)) {
        throw new IllegalArgumentException("Data model already exists.");
      }
    }

    if (createReport) {

      String reportFolderPath = reportPath.substring(0, reportPath.lastIndexOf('/'));
      if (!GlobalContext.getCatalogService().exists(reportFolderPath, Exists.Object)) {
        throw new IllegalArgumentException("Output folder for report does not exist.");
      }
      if (GlobalContext.getCatalogService().exists(reportPath, Exists.Object)) {
        throw new IllegalArgumentException("Report already exists.");
      }
    }

    Response responseRec = new Response();

    try {

      Saw2BipConverter converter = new Saw2BipConverter();

      if (createDataModel) converter.createDataModel(dashboardPagePath, dataModelPath);

      // The report step runs after the data model step, so it can refer to a data model made in
      // the same request.
      if (createReport) converter.createReport(dashboardPagePath, dataModelPath, reportPath);

      // Each exception the converter recovered from becomes a warning whose type attribute is that
      // exception's canonical class name.
      for (Exception handledException : converter.getHandledExceptions()) {

        Response.Warning warning = new Response.Warning();
        warning.setAttribute("type", handledException.getClass().getCanonicalName());
        warning.setMessage(handledException.getMessage());

        responseRec.addWarning(warning);
      }
    }
    catch (Exception ex) {

      // Any conversion failure becomes the response's error; no warnings are added in that case,
      // because the loop above is skipped.
      responseRec.setError(Response.Error.toError(ex));

      Logger.log("An error occured while importing dashboard page.", 4);
      Logger.log(ex);
    }

    try {
      response.setStatus(HttpServletResponse.SC_OK);
      response.setContentType("text/xml");
      response.setHeader("Cache-Control", "no-store, private");

      OutputStream os = null;
      try {
        os = response.getOutputStream();
        ResponseXML.write(responseRec, os);
      }
      finally {
        try {
          if (os != null) os.close();
        }
        catch (Exception ex) {
          // ignore
        }
      }
    }
    catch (Exception ex) {

      Logger.log(ex);
      // Only a failure while writing the response escapes as a ServletException.
      throw new ServletException("Failed to output response XML.", ex);
    }
  }
}
