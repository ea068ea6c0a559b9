/*
 * Fills a PDF form template with XML data and writes the result to the given stream. It finds the
 * catalog layout for the template and picks the template version that fits the locale. It then
 * attaches any saved field mappings and lets a cancelled request stop the work before processing.
 */
package oracle.xdo.servlet;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.servlet.util.pdfmapping.PDFMapUtils;
import oracle.xdo.template.FormProcessor;

public class PDFCoreProcessor extends CoreProcessor
{
  protected void transform(ReportRequest request, InputStream xml, ReportContext reportContext,
      Properties p, LayoutTemplate template, byte outputFormat, Locale locale,
      OutputStream out, Map<TransformProperties, Object> transformProperties) 
          throws DataException
  {
    Layout layout = template.getCatalogLayout();
    if (layout == null) {
      // A missing layout is reported as a DataException naming the template file.
      throw new DataException("Layout not found: " + template.getFileName());
    }
    Template t = null;
    // Default-locale and base-locale matches use those templates directly, and any other locale
    // asks for a localized one. A null locale, or a localized lookup that gives null, falls back
    // to the default template.
    if (locale != null) {
      if (locale.equals(layout.getDefaultLocale())) {
        t = layout.getDefaultTemplate();
      } else if (locale.equals(layout.getBaseTemplateLocale())) {
        t = layout.getBaseTemplate();
      } else {
        t = layout.getLocalizedTemplate(locale);
      }
    }
    if (t == null) {
      t = layout.getDefaultTemplate();
    }

    InputStream in = null;

    try {
      in = t.getInputStream();
      
      FormProcessor mPDFFormProcessor = new FormProcessor();
      mPDFFormProcessor.setTemplate(in);
      mPDFFormProcessor.setOutputFormat(outputFormat);
      mPDFFormProcessor.setData(xml);
      mPDFFormProcessor.setOutput(out);
      mPDFFormProcessor.setConfig(p);
  
      // An explicit locale wins over the template's own locale string, and an empty template
      // locale is ignored.
      if(locale != null) {
    	  mPDFFormProcessor.setLocale(locale);
      } else if(template.getLocale() != null && !"".equals(template.getLocale()) ) {
    	  mPDFFormProcessor.setLocale(template.getLocale());
      }
      
      // the layout beside the report, whose map the mapping form saves in the report's folder
      String templateAbsPath = template.getReportAbsPath() + "/" + t.getFilename();
      if(templateAbsPath.endsWith(".pdf")) {
        Properties mappings = PDFMapUtils.getFieldMappings(templateAbsPath);
        if (mappings != null)
          mPDFFormProcessor.setAliases(mappings);
      }
  
      if(request!=null ) {
        // A cancelled request returns without writing output, and the finally block still closes
        // the template stream.
        if( request.isCanceled() ) {
          Logger.log("Request is canceled before formatting.", 1);
          return ;
        }
        // The processor is handed to the request before processing starts.
        request.add(mPDFFormProcessor); 
      }
      boolean isSuccess = mPDFFormProcessor.process();
      if (!isSuccess) {
    	  // A false result from process() becomes a DataException.
    	  throw new DataException("FormProcessor internal error.");
      }
    } finally {
      IOUtil.closeInputStream(in);
    }
  }

}
