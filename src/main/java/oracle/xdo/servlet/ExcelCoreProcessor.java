/*
 * Produces Excel output by copying the catalog template for the layout and locale to a temporary
 * file and passing its path, the XML data and the properties to ExcelServiceTemplate, which writes
 * to the output stream.
 */
package oracle.xdo.servlet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import oracle.xdo.XDORuntimeException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.service.excel.ExcelServiceTemplate;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.util.IOUtil;

/**
 * Process and renders Excel output.
 */
public class ExcelCoreProcessor extends CoreProcessor {
    
    // Copies the Excel template to a temporary file and embeds the XML data into it
    // through the Excel service template.
    protected void transform(ReportRequest request,
                             InputStream xmlData,
                             ReportContext reportContext,
                             Properties props,
                             LayoutTemplate template,
                             byte outputType,
                             Locale locale,
                             OutputStream out,
                             Map<TransformProperties, Object> transformProperties)
        throws DataException
    {
        // Get layout
        Layout layout = template.getCatalogLayout();
        if ( layout == null ) {
            throw new DataException("Layout not found: " + template.getFileName());
        }

        // Get template
        Template catalogTemplate =
            CatalogServiceUtil.getTemplate(layout, locale);
        if ( catalogTemplate == null ) {
            throw new DataException("Template not found: " + template.getFileName());
        }
        
        // Template input stream
        InputStream tempIn = null;

        // Output stream of the temporary template copy
        OutputStream tempOut = null;
        
        File tempFile = null;
        
        try {
            tempFile = TemporaryStorage.getFile();
            
            // If temporary storage returns no file, nothing is written to out and no exception is
            // raised.
            if ( tempFile != null ) {
                tempOut = new FileOutputStream(tempFile);
                tempIn = catalogTemplate.getInputStream();
                // The template is copied in full before its path is handed on, so the service
                // reads a complete local file rather than the catalog stream.
                IOUtil.readWrite(tempIn,tempOut);
                String excelTemplatePath = tempFile.getAbsolutePath();
                      
                // This fixed value is passed unchanged as the first argument to
                // embedServiceTemplateData.
                int type = 1;
                 
                Logger.log("Calling Excel Service Template" + " using: "+excelTemplatePath,
                           1);
                  
                // The report's absolute path is placed in the shared properties before the call,
                // so the service receives it with the other settings; the properties object keeps
                // this entry afterwards.
                props.setProperty("REPORT_ABS_PATH",reportContext.getReportAbsPath());
                ExcelServiceTemplate.embedServiceTemplateData(type,excelTemplatePath,xmlData,out,props,request);
            }
        } catch (XDORuntimeException xdore) {
           // Runtime exceptions pass through unchanged; every other failure, such as an I/O error
           // while copying, is wrapped in DataException without being logged here.
           throw xdore;
        } catch (Exception e) {
            throw new DataException(e);
        } finally {
            // Both streams are closed before the temporary file is released, and each may still be
            // null if an earlier step failed.
            IOUtil.closeInputStream(tempIn);
            IOUtil.closeOutputStream(tempOut);
            TemporaryStorage.close(tempFile);
        }
    }
}
