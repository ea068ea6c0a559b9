/*
 * Saves a layout XML as an XPT template inside a catalog report, then rewrites the report's own
 * XML so that its templates element lists every layout. Both public createTemplate methods lead to
 * the six-argument saveTemplate. That method loads the report, and reuses or creates the layout
 * whose file name matches. It builds an XPT package from the layout XML and the schema text
 * returned by readBusinessViewXML, and uploads the layout with an Add update. It then edits the
 * report XML as text and saves it with an UpdateObject update. The MOBILE_MODE system property
 * selects which XptFile class builds the package; apart from that the two branches run the same
 * steps.
 */
package oracle.xdo.servlet.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.mobile.online.XptFile;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.dataengine.DataProcessor;
import oracle.xdo.servlet.dataengine.DataProcessorFactory;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.MobileResourceReport;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.resources.catalog.Update;
import oracle.xdo.servlet.resources.catalog.UpdateRequest;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.util.IOUtil;

/**
 * Handler methods for creating a layout/template
 */

public class ExpressReportLayoutHandler
{
  /**
     * Create a template
     *
     * @param path report path
     * @param layoutName layout name
     * @param locale locale for the layout
     * @param layoutXml layout XML
     *
     * @throws IOException
     */
  public static void createTemplate(String path, 
                                    String layoutName, 
                                    Locale locale,
                                    String layoutXml) throws IOException
  {
    // Uses the .xpt format and no device type, by way of the four-argument saveTemplate.
    saveTemplate(path, layoutName, locale, layoutXml);
  }
  
  /**
   * format is appended to layoutName and later has its dots stripped by replaceAll, so it must not
   * be null; deviceType is stored only on a layout this call creates.
   */
  public static void createTemplate(String path, 
                                    String layoutName, 
                                    Locale locale,
                                    String layoutXml, 
                                    String format, 
                                    String deviceType) throws IOException
  {
    saveTemplate(path, layoutName, locale, layoutXml, format, deviceType);
  }

  /**
   * Save the template with the specified name
   *
   * @param path
   * @param layoutName
   * @param locale
   * @param layoutXml
   * @throws IOException
   */
  private static void saveTemplate(String path, 
                                   String layoutName, 
                                   Locale locale,
                                   String layoutXml
    ) throws IOException 
  {
    // With a null device type, a new layout gets none, and its template tag carries no deviceType
    // attribute.
    saveTemplate(path, layoutName, locale, layoutXml, ".xpt", null);
  }
  
  private static void saveTemplate(String path, 
                                   String layoutName, 
                                   Locale locale,
                                   String layoutXml,
                                   String format,
                                   String deviceType) throws IOException
  {
    boolean mobileMode = false;

    // Mobile mode is on only when the property equals exactly "true"; any other value, or no
    // value, selects the second branch.
    if (SystemProperties.getProperty("MOBILE_MODE") != null
        && "true".equals(SystemProperties.getProperty("MOBILE_MODE")))
      mobileMode = true;

    if (mobileMode) {
      String layname = null;
      // This is the layout's catalog file name and also the lookup key, e.g. layoutName Sales with
      // format .xpt gives Sales.xpt.
      layname = layoutName + format;

      Template template = null;
      boolean createNew = true; // create new or overwrite
      CatalogService service = GlobalContext.getCatalogService();
      CatalogObject obj;
      Report rep = null;
      // The whole report is loaded, so both its layouts list and its XML content are available
      // below.
      obj = service.get(path, Load.Entire);

      if (Logger.isEnabled(1))
        Logger.log("ExpressReportLayoutHandler::saveTemplate path = ["+path+"], layoutName = ["+layoutName+"]", 1);

      // Either catalog type is accepted; any other object, or null, leaves rep null and leads to
      // FileNotFoundException.
      if (obj instanceof Report)
        rep = (Report)obj;
      else if (obj instanceof MobileResourceReport)
        rep = (MobileResourceReport) obj;

      if (Logger.isEnabled(1))
        Logger.log("ExpressReportLayoutHandler::saveTemplate report = " + rep, 1);
      
      if (rep == null) {
        throw new FileNotFoundException("Report not found.");
      }

      // A layout whose file name already exists is reused, so saving again replaces that layout's
      // template content instead of adding a second entry.
      Layout layout = rep.getLayout(layname);
      if (!createNew && layout != null)
        throw new RuntimeException("Template already exists.");
      else if (layout == null) {
        // A new layout gets a fresh XPT template in the requested locale and is appended to the
        // report's layouts list, so the templates element rebuilt below includes it.
        template = BipObjectFactory.getInstance().createTemplate(ResourceType.XPT);

        template.setLocale(locale);
        layout = BipObjectFactory.getInstance().createReportLayout();
        layout.setDisplayName(layoutName);
        layout.setFilename(layname);
        layout.setDefaultTemplate(template);
        if (deviceType != null)
          layout.setDeviceType(deviceType);
        
        rep.getLayouts().add(layout);
      }

      // For a reused layout this is the template it already has, and the locale argument is not
      // applied to it.
      template = layout.getDefaultTemplate();
      if (template == null) {
        throw new FileNotFoundException("Template not found.");
      }

      // The package bundles the layout XML with the data model schema text, and its input stream
      // becomes the template content.
      XptFile xpt = new XptFile();
      xpt.setVersion("2.2.3");
      xpt.setLayout(layoutXml);

      String bView = readBusinessViewXML(path,locale);
      xpt.setBusinessView(bView);

      InputStream is = null;
      InputStream xdois = null;
      InputStream reportIs = null;
      UpdateRequest uReq = null;

      try {
        is = xpt.getInputStream();
        template.setInputStream(is);
        // first upload the layout.
        uReq = BipObjectFactory.getInstance().createUpdateObject();
        uReq.setUpdate(Update.Add);
        uReq.setBipObjects(layout);
        service.update(rep, uReq);

        // update the report for the template info
        // get the report xml and modify
        Charset utf8charset = Charset.forName("utf-8");
              
        // The report XML is read back after the layout upload and edited as plain text.
        xdois = rep.getInputStream();
        String reportString;
        reportString = IOUtil.read(xdois);
        xdois.close();

        // expand an empty templates element so the replacement below can match it
        reportString = reportString.replaceAll("<templates/>", "<templates default=\"\"></templates>");

        // Builds one self-closing template tag per layout, in list order, and then the closing
        // templates tag.
        StringBuffer sbuf = new StringBuffer();
        List<Layout> layouts = rep.getLayouts();
        Iterator<Layout> iterator = layouts.iterator();
        Layout l = null;
        String firstTemplate = null;
        String defFormat = AdminUtils.getDefaultXptFormat();
        
        while (iterator.hasNext()) {
          l = iterator.next();
          // Every tag takes its type from this call's format with the dots removed, e.g. .xpt
          // becomes xpt.
          sbuf.append("<template type=\"").append(escapeXmlAttribute(format.replaceAll("\\.", ""))).append("\" ");
          sbuf.append("outputFormat=\"analyze,pdf,html,rtf,xlsx,pptx\" active=\"true\" viewOnline=\"true\" defaultFormat=\"" + defFormat + "\" ");
          sbuf.append("label=\""); 
          sbuf.append(escapeXmlAttribute(l.getDisplayName())); 
          sbuf.append("\" ");
          sbuf.append("url=\""); 
          sbuf.append(escapeXmlAttribute(l.getFilename())); 
          sbuf.append("\" "); 
          sbuf.append("locale=\""); 
          sbuf.append(escapeXmlAttribute(l.getDefaultLocale())); 
          // When a device type is present, the quote that closes locale is written here, and the
          // final quote below closes deviceType instead, e.g. locale="en_US" deviceType="phone"/>.
          if (l.getDeviceType() != null && !l.getDeviceType().equals("")) { 
             sbuf.append("\" "); 
             sbuf.append("deviceType=\""); 
             sbuf.append(escapeXmlAttribute(l.getDeviceType())); 
          } 
          sbuf.append("\"/>");
          // The first layout's display name becomes the default attribute of the templates
          // element.
          if (firstTemplate == null) {
            firstTemplate = l.getDisplayName();
          }
        }
        
        sbuf.append("</templates>");
        String tagstxt = sbuf.toString();
        
        // (?s) lets . match across newlines, and .* is greedy, so all text from the first
        // templates opening tag through the last </templates> is replaced. quoteReplacement stops
        // $ or \ in names from being read as group references. If neither form of the element is
        // present, the text stays unchanged.
        reportString= reportString.replaceAll("(?s)<templates default=\".*\">.*</templates>", 
                                              Matcher.quoteReplacement("<templates default=\"" + escapeXmlAttribute(firstTemplate) + "\">"+sbuf.toString())); 

        // write back to catalog
        reportIs = new ByteArrayInputStream(reportString.getBytes(utf8charset));
        // The edited XML is encoded as UTF-8 and saved as the second catalog write of this method.
        rep.setInputStream(reportIs);
        
        uReq = BipObjectFactory.getInstance().createUpdateObject();
        uReq.setUpdate(Update.UpdateObject);
        uReq.setBipObjects(rep);
        service.update(rep, uReq);
        reportIs.close();

      }
      catch (Exception e) {
        // Any failure is printed and rethrown as an IOException that keeps the cause; if it
        // happens after the first update, the layout has already been uploaded.
        e.printStackTrace();
        throw new IOException(e);
      }
      finally {
        // These closes cover the paths where an exception skipped the explicit close calls above.
        IOUtil.closeInputStream(is);
        IOUtil.closeInputStream(xdois);
        IOUtil.closeInputStream(reportIs);
        xpt.close();
      }


    } else {

      // Same steps as the mobile branch, except that the package is built with the non-mobile
      // XptFile class.
      String layname = null;
      layname = layoutName + format;

      Template template = null;
      boolean createNew = true; // create new or overwrite
      CatalogService service = GlobalContext.getCatalogService();
      CatalogObject obj;
      Report rep = null;
      obj = service.get(path, Load.Entire);

      if (Logger.isEnabled(1))
        Logger.log("ExpressReportLayoutHandler::saveTemplate path = ["+path+"], layoutName = ["+layoutName+"]", 1);

      if (obj instanceof Report)
        rep = (Report)obj;
      else if (obj instanceof MobileResourceReport)
        rep = (MobileResourceReport) obj;

      if (Logger.isEnabled(1))
        Logger.log("ExpressReportLayoutHandler::saveTemplate report = " + rep, 1);
      
      if (rep == null) {
        throw new FileNotFoundException("Report not found.");
      }

      Layout layout = rep.getLayout(layname);
      if (!createNew && layout != null)
        throw new RuntimeException("Template already exists.");
      else if (layout == null) {
        template = BipObjectFactory.getInstance().createTemplate(ResourceType.XPT);

        template.setLocale(locale);
        layout = BipObjectFactory.getInstance().createReportLayout();
        layout.setDisplayName(layoutName);
        layout.setFilename(layname);
        layout.setDefaultTemplate(template);
        if (deviceType != null)
          layout.setDeviceType(deviceType);
        
        rep.getLayouts().add(layout);
      }

      template = layout.getDefaultTemplate();
      if (template == null) {
        throw new FileNotFoundException("Template not found.");
      }

      oracle.xdo.online.XptFile xpt = new oracle.xdo.online.XptFile();
      xpt.setVersion("2.2.3");
      xpt.setLayout(layoutXml);

      String bView = readBusinessViewXML(path,locale);
      xpt.setBusinessView(bView);

      InputStream is = null;
      InputStream xdois = null;
      InputStream reportIs = null;
      UpdateRequest uReq = null;

      try {
        is = xpt.getInputStream();
        template.setInputStream(is);
        // first upload the layout.
        uReq = BipObjectFactory.getInstance().createUpdateObject();
        uReq.setUpdate(Update.Add);
        uReq.setBipObjects(layout);
        service.update(rep, uReq);

        // update the report for the template info
        // get the report xml and modify
        Charset utf8charset = Charset.forName("utf-8");
              
        xdois = rep.getInputStream();
        String reportString;
        reportString = IOUtil.read(xdois);
        xdois.close();

        // expand an empty templates element so the replacement below can match it
        reportString = reportString.replaceAll("<templates/>", "<templates default=\"\"></templates>");

        StringBuffer sbuf = new StringBuffer();
        List<Layout> layouts = rep.getLayouts();
        Iterator<Layout> iterator = layouts.iterator();
        Layout l = null;
        String firstTemplate = null;
        String defFormat = AdminUtils.getDefaultXptFormat();
        
        while (iterator.hasNext()) {
          l = iterator.next();
          sbuf.append("<template type=\"").append(escapeXmlAttribute(format.replaceAll("\\.", ""))).append("\" ");
          sbuf.append("outputFormat=\"analyze,pdf,html,rtf,xlsx,pptx\" active=\"true\" viewOnline=\"true\" defaultFormat=\"" + defFormat + "\" ");
          sbuf.append("label=\""); 
          sbuf.append(escapeXmlAttribute(l.getDisplayName())); 
          sbuf.append("\" ");
          sbuf.append("url=\""); 
          sbuf.append(escapeXmlAttribute(l.getFilename())); 
          sbuf.append("\" "); 
          sbuf.append("locale=\""); 
          sbuf.append(escapeXmlAttribute(l.getDefaultLocale())); 
          if (l.getDeviceType() != null && !l.getDeviceType().equals("")) { 
             sbuf.append("\" "); 
             sbuf.append("deviceType=\""); 
             sbuf.append(escapeXmlAttribute(l.getDeviceType())); 
          } 
          sbuf.append("\"/>");
          if (firstTemplate == null) {
            firstTemplate = l.getDisplayName();
          }
        }
        
        sbuf.append("</templates>");
        String tagstxt = sbuf.toString();
        
        reportString= reportString.replaceAll("(?s)<templates default=\".*\">.*</templates>", 
                                              Matcher.quoteReplacement("<templates default=\"" + escapeXmlAttribute(firstTemplate) + "\">"+sbuf.toString())); 

        // write back to catalog
        reportIs = new ByteArrayInputStream(reportString.getBytes(utf8charset));
        rep.setInputStream(reportIs);
        
        uReq = BipObjectFactory.getInstance().createUpdateObject();
        uReq.setUpdate(Update.UpdateObject);
        uReq.setBipObjects(rep);
        service.update(rep, uReq);
        reportIs.close();

      }
      catch (Exception e) {
        e.printStackTrace();
        throw new IOException(e);
      }
      finally {
        IOUtil.closeInputStream(is);
        IOUtil.closeInputStream(xdois);
        IOUtil.closeInputStream(reportIs);
        xpt.close();
      }

    }
  }

  /**
   * Escapes the five XML special characters for use inside a double-quoted attribute.
   * String.valueOf turns null into the text "null". Example: Tom & "Jo" becomes Tom &amp;
   * &quot;Jo&quot;.
   */
  private static String escapeXmlAttribute(Object value)
  {
    String s = String.valueOf(value);
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&apos;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Renders the report's data model as a descriptive XML schema into memory and returns it as
   * UTF-8 text; data engine XDOExceptions become IOExceptions.
   */
  private static String readBusinessViewXML(String xdoFilePath,Locale userLocale) throws IOException 
  {
    ByteArrayOutputStream cos=null;
    
    try {
      cos = new ByteArrayOutputStream();
      DataProcessor dp=DataProcessorFactory.getProcessor(xdoFilePath, userLocale);
      // The processor is given the global data source configuration before it renders.
      dp.setDataSourceConfig(GlobalContext.getConfigProvider().getDataSourceConfig());
      dp.setOutputType(DataProcessor.OutputType.DESCRIPTIVE_XML_SCHEMA);
      dp.render(cos);
      cos.flush();
    } catch (XDOException xe) {
      throw new IOException(xe);
    }finally {      
      cos.close();
    }

    // Decoding after close works, because a ByteArrayOutputStream keeps its buffer once closed.
    return cos.toString("utf-8");
  }
}
