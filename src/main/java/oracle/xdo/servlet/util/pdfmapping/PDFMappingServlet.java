/*
 * Serves a template PDF prepared for field mapping. doPost looks up the layout and loads the
 * bundled pdfmapping.js once into the static pdfJS cache, then prefixes it with localized string
 * variables. It computes a submit URL for the pdfmapsubmit servlet carrying the same path and
 * file, and gathers the data model's sample XML and any saved mapping. PDFMapTool.enableMap then
 * writes the PDF straight to the response. Errors after the layout lookup are only logged at level
 * 4, so the client receives whatever was written before the failure under the PDF content type.
 */
package oracle.xdo.servlet.util.pdfmapping;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.catalog.BipFile;
import oracle.xdo.servlet.resources.catalog.DataModel;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.util.Utils;

public class PDFMappingServlet extends HttpServlet
{
   
  /**
   * Shared by all requests and filled by the first one; later edits to the script file are not
   * read again by this servlet.
   */
  private static String pdfJS = null;
    
  public void doGet(HttpServletRequest request,HttpServletResponse response) throws ServletException,IOException
  {
    doPost(request,response);
  }
  
  public PDFMappingServlet()
  {
  }
  
  public void doPost(HttpServletRequest request,HttpServletResponse response) throws ServletException,IOException
  {  

    response.setContentType("application/pdf");
    OutputStream out = response.getOutputStream();
    String templateFile = request.getParameter("file");
    String path = request.getParameter("path");
    InputStream template = null, sampleData = null;
    Resource layout = GlobalContext.getResourceProvider().getLayoutTemplate(path, templateFile);
    // A missing layout is the only case reported to the client as an exception, and it happens
    // before any output.
    if (layout == null)
      throw new ServletException("Template not found: " + templateFile);

    try
    {
      PDFMapTool mapper = new PDFMapTool();
      
      if (pdfJS == null)
      {
        StringBuffer js = new StringBuffer();
        BufferedReader reader = null;
        
        try
        {
          reader = new BufferedReader(new FileReader(
              Utils.getRealPath(getServletContext(), "/js/pdfmapping/pdfmapping.js")));
          
          String line = null;
          
          while ((line = reader.readLine()) != null)
          {           
            js.append(line);
            js.append("\n");
          }
          
          pdfJS = js.toString();
        }
        finally
        {
          if (reader != null)
            reader.close();
        }
      }
      
      String requestURL = request.getRequestURL().toString();
      // Keeps everything before the servlet path, that is scheme, host, port and context path. The
      // query repeats path and file URL-encoded in UTF-8 so PDFMapSubmitServlet writes the map for
      // the same template.
      String baseURL = requestURL.substring(0, requestURL.indexOf(request.getServletPath()));
      String submitURL = baseURL + "/servlet/pdfmapsubmit?path=" + UIUtils.encode(path, "UTF-8") + "&file=" + UIUtils.encode(templateFile, "UTF-8");
      // insertNLSStrings reads pdfJS, so it must run after the cache is filled above.
      String jsString = insertNLSStrings(request);
      
      mapper.setJS(jsString);
      
      // the template in the report's folder, the sample data of the report's data model if it has any
      template = layout.getInputStream();
      // The report folder is path without its last segment; PDFMapSubmitServlet derives the map
      // folder the same way, so report + "/" + templateFile names the template whose .map a submit
      // wrote.
      String report = path.substring(0, path.lastIndexOf('/'));
      String dataModel = ReportRepository.getReport(report)
        .getReportContext().getDataModelURL();
      // Sample data is optional: with no sample XML file, enableMap gets a null stream and emits
      // an empty field list.
      BipFile sample = ((DataModel)GlobalContext.getCatalogService().get(dataModel, Load.DataModel, Load.SampleData))
        .getSampleXMLFile();
      sampleData = sample == null ? null : sample.getInputStream();

      // the mapping saved by the submit, beside the layout in the report's folder
      Properties existingMappings = PDFMapUtils.getFieldMappings(report + "/" + templateFile);
      // enableMap closes out itself; the finally block only closes the two input streams, ignoring
      // errors from closing.
      mapper.enableMap(template, sampleData, existingMappings, 
          submitURL, out);
    }
    catch(Exception e)
    {
      Logger.log(e, 4);
    }     
    finally
    {
      if (template != null)
      {
        try
        {
          template.close();
        }
        catch (Exception ex)
        {
          // ignore
        }
      }
      
      if (sampleData != null)
      {
        try
        {
          sampleData.close();
        }
        catch (Exception ex)
        {
          // ignore
        }
      }
    }    
  }
  
  private String insertNLSStrings(HttpServletRequest request)
  {
    Properties nlsStrings = new Properties();
    
    nlsStrings.setProperty("g_formFieldMapping_string", NLSUtils.getString(
        request, "PDF_FORM_FIELD_MAPPING", "Form Field Mapping"));

    nlsStrings.setProperty("g_fields_string", NLSUtils.getString(request,
        "PDF_FORM_FIELDS", "Fields"));

    nlsStrings.setProperty("g_select_string", NLSUtils.getString(request,
        "SELECT_BUTTON", "Select"));

    nlsStrings.setProperty("g_unselect_string", NLSUtils.getString(request,
        "UNSELECT_BUTTON", "Unselect"));

    nlsStrings.setProperty("g_cancel_string", NLSUtils.getString(request,
        "CANCEL_BUTTON", "Cancel"));

    nlsStrings.setProperty("g_showPreview_string", NLSUtils.getString(request,
        "PDF_MAPPING_SHOW_PREVIEW_BUTTON", "Show Preview"));

    nlsStrings.setProperty("g_closePreview_string", NLSUtils.getString(request,
        "PDF_MAPPING_CLOSE_PREVIEW_BUTTON", "Close Preview"));

    nlsStrings.setProperty("g_selectValidField_string", NLSUtils.getString(
        request, "PDF_MAPPING_SELECT_VALID_FIELD",
        "Please select a valid field"));

    nlsStrings.setProperty("g_noEditinPreview_string", NLSUtils.getString(
        request, "PDF_MAPPING_NO_EDIT_IN_PREVIEW",
        "Edit not allowed in Preview mode"));

    nlsStrings.setProperty("g_invalidFieldName_string", NLSUtils.getString(
        request, "PDF_MAPPING_INVALID_FIELD_NAME",
        "Field name {0} is invalid"));

    nlsStrings.setProperty("g_invalidFieldsWarning_string", NLSUtils.getString(
        request, "PDF_MAPPING_INVALID_FIELDS_WARNING",
        "There are invalid field names in this form which are marked red."));

    nlsStrings.setProperty("g_invalidFieldNames_string", NLSUtils.getString(
        request, "PDF_MAPPING_INVALID_FIELD_NAMES",
        "Invalid Field Names: {0}"));

    nlsStrings.setProperty("g_invalidFieldRetry_string", NLSUtils.getString(
        request,
        "PDF_MAPPING_RETRY_MESSAGE",
        "Please close this window, change the field names in the form, and upload the template again."));
    
    nlsStrings.setProperty("g_submitForm_string", NLSUtils.getString(request,
        "SUBMIT_BUTTON", "Submit"));
    
    // Each entry becomes a line such as var g_select_string = "Select"; with the value passed
    // through encodeForJS. Lines follow Properties enumeration order, which is not fixed, and the
    // cached script comes after all of them, so the placeholder search in enableMap still finds
    // it.
    StringBuffer jsb = new StringBuffer();
    Enumeration e = nlsStrings.propertyNames();
    
    while (e.hasMoreElements())
    {
      String varName = (String)e.nextElement();
      String value = nlsStrings.getProperty(varName);
      
      jsb.append("var ");
      jsb.append(varName);
      jsb.append(" = \"");
      jsb.append(PDFMapUtils.encodeForJS(value));
      jsb.append("\";\n");
    }
    
    jsb.append("\n");
    jsb.append(pdfJS);
    
    return jsb.toString();
  }
}
