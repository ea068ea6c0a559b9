/*
 * Renders XML data through an XSL-FO layout template from the catalog and writes the finished
 * document to the caller's output stream. transform first resolves the catalog layout and then the
 * template for the locale, failing with DataException if either is missing, and only then opens
 * the template stream. The property EXTERNAL_JVM_ENABLED chooses between handing the work to an
 * ExternalJVMMediator and running an FOUtilCancellable in this process. Failures other than
 * memory-guard exceptions are logged and rethrown as DataException, and the template stream is
 * closed on every path.
 */
package oracle.xdo.servlet;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.template.fo.util.FOUtilCancellable;

/**
 * Transforms XML data with an XSL-FO layout template.
 * @see CoreProcessor
 */
public class XSLCoreProcessor extends CoreProcessor {
  /**
   * Transforms XML data with the XSL-FO layout template.
   * @param request report request the cancel handler is registered with
   * @param xmlData XML data Input Stream
   * @param reportContext report context
   * @param properties processing properties
   * @param template Layout template
   * @param currentOutputType output document type
   * @param locale target document locale
   * @param target OutputStream
   * @param transformProperties transform properties
   * @throws DataException
   * @throws XDOMemoryGuardException
   */
  @Override
  protected void transform(ReportRequest request, 
                           InputStream xmlData, 
                           ReportContext reportContext, 
                           java.util.Properties properties,
                           LayoutTemplate template, 
                           byte currentOutputType, 
                           Locale locale,
                           OutputStream target, 
                           Map<CoreProcessor.TransformProperties, Object> transformProperties) throws DataException, XDOMemoryGuardException {
    
    // These two lookups sit outside the try block, so their DataException reaches the caller
    // directly, without being logged or wrapped again.
    Layout layout = template.getCatalogLayout();
    if (layout == null)    
      throw new DataException("Layout not found: " + template.getFileName());
            
    Template catalogTemplate = CatalogServiceUtil.getTemplate(layout, locale);
    if (catalogTemplate == null)
      throw new DataException("Template not found: " + template.getFileName());

    // Starts as null so the finally block can still run when getInputStream itself throws before
    // any stream exists.
    InputStream templateInputStream = null;
      
    try {
      templateInputStream = catalogTemplate.getInputStream();

      // properties.get returns an Object, so only the exact String "true" selects the external
      // JVM; a Boolean true or the text "TRUE" falls through to the in-process branch.
      if ("true".equals(properties.get("EXTERNAL_JVM_ENABLED"))) {
        /*
         * Use external JVM Instead of its own thread
         */
        ExternalJVMMediator mediator =
          new ExternalJVMMediator(request,
                                  templateInputStream,
                                  template.getType(),
                                  xmlData,
                                  properties,
                                  currentOutputType,
                                  locale,
                                  target);
        mediator.transform();
      } else {
        FOUtilCancellable cancelhandler = new FOUtilCancellable(this);
        // The handler is added to the request before process starts, so the request holds it for
        // the whole run.
        request.add(cancelhandler);
        cancelhandler.process(xmlData,
                              templateInputStream,
                              target,
                              properties);
      }
    }
    catch (XDOMemoryGuardException mge) {
      // Memory-guard failures are caught first and rethrown unchanged, so they keep their own type
      // and skip the logging and DataException wrapping below.
      throw mge;
    } 
    catch (XDOException xdoe) {
      Logger.log(this, xdoe, 4);
      throw new DataException(xdoe);
    } 
    catch (Exception e) {
      Logger.log(this, e, 4);
      throw new DataException(e);
    } finally {
      // Only the template stream is closed here, after either branch and on every exception path;
      // xmlData and target are not closed by this method.
      IOUtil.closeInputStream(templateInputStream);
    }
  }
}
