/*
 * Renders a report through FlashProcessor as a CoreProcessor subclass. transform resolves the
 * catalog layout and the template for the locale. It feeds template, data, properties and an
 * output format into FlashProcessor, runs it and flushes the caller's stream. getFOOutputType
 * gives a byte code for a content type name.
 */
package oracle.xdo.servlet;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.template.FlashProcessor;

public class FlashCoreProcessor extends CoreProcessor {
    public FlashCoreProcessor() {
        super();
    }

    protected void transform(ReportRequest request, InputStream xmlData, ReportContext reportContext,
                             Properties props, LayoutTemplate template, byte outputType, Locale locale,
                             OutputStream out, Map<TransformProperties, Object> transformProperties) throws DataException {

        // A missing layout, or a missing template for the locale, is reported as a DataException
        // with the layout's file name before any stream is opened.
        Layout layout = template.getCatalogLayout();
        
        if (layout == null)
            throw new DataException("Layout not found: "+template.getFileName());
        
        Template tmpl = CatalogServiceUtil.getTemplate(layout, locale);
        
        if (tmpl == null)
            throw new DataException("Template not found: "+template.getFileName());
        
        InputStream templateInputStream = tmpl.getInputStream();

        FlashProcessor flashProcessor = new FlashProcessor();

        try {
            flashProcessor.setOutput(out);
            flashProcessor.setTemplate(templateInputStream);
            flashProcessor.setData(xmlData);
            flashProcessor.setConfig(props);

            // Output type 1 selects FlashProcessor format 1; every other value, including 2,
            // selects format 2.
            if (outputType == 1) {
                flashProcessor.setOutputFormat(1);
            } else {
                flashProcessor.setOutputFormat(2);
            }

            flashProcessor.process();

            out.flush();
        } catch (Exception ex) {
            Logger.log(ex, 4);
            throw new DataException("Flash processing failed: " + ex.getMessage());
        } finally {
            IOUtil.closeInputStream(templateInputStream);
        }
    }

    /**
     * Exact, case-sensitive match: Flash gives 1 and pdf gives 2. Anything else, including null or
     * flash in lower case, falls back to 1.
     */
    public byte getFOOutputType(String contentType) {

        if ("Flash".equals(contentType)) {
            return 1;
        } else if ("pdf".equals(contentType)) {
            return 2;
        }

		return 1;
	}
}
