/*
 * Static utilities around report definitions and templates. configureReport fills a Report from a
 * .xdo definition through a ReportRootHandler, either by SAX-parsing a byte stream or by replaying
 * a JAXP Source through an identity transform. getBusinessViewXML and getLayoutXML load a report
 * from the catalog service, pick a layout and a locale template, copy its bytes into a Cache, open
 * that as a zip and return one named entry. The remaining methods find a report's context through
 * ReportRepository and decide, from its configuration and the request attributes, whether output
 * uses binary data mode.
 */
package oracle.xdo.servlet;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;

import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;

import oracle.xdo.common.io.Cache;
import oracle.xdo.common.io.CacheOutputStream;
import oracle.xdo.common.io.ZipFile;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.definition.ReportRootHandler;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Helper class for report.
 *
 */
public class ReportHelper
{
  /**
   * Configure report.
   *
   * @param r The referenced report.
   * @param xdoFile InputStream to xdoFile.
   * @throw CreateException
   * @see Report
   */
  public static void configureReport(Report r,
                                     InputStream xdoFile)
    throws CreateException
  {
    // The overload is chosen by the parameter type; this one takes the stream path, which also
    // closes the stream.
    ReportHelper.config(r, xdoFile);
  }

  /**
   * Configure the report by parsing the .xdo stream with the Oracle SAX parser.
   * The stream is closed afterwards.
   * @param r The referenced report.
   * @param xdoFile InputStream to xdoFile.
   * @throw CreateException
   * @see Report
   */
  private static void config(Report r,
                             InputStream xdoFile)
    throws CreateException
  {
    try
    {
      // The handler receives both the document events and the parser's error callbacks.
      ReportRootHandler handler = new ReportRootHandler(r);

      XMLReader parser
        = (XMLReader)new SAXParser();

      parser.setContentHandler(handler);
      parser.setErrorHandler(handler);
      // Every external entity or DTD reference resolves to an empty document. The parser therefore
      // never reads the referenced resource, and parsing does not depend on it being reachable.
      parser.setEntityResolver(new EntityResolver()
        {
          public InputSource resolveEntity(String publicId, String systemId)
          {
            return new InputSource(new StringReader(""));
          }
        });
      parser.setFeature("http://xml.org/sax/features/namespaces", true);
      // With namespace-prefixes on, the SAX handler also receives xmlns declarations as
      // attributes, alongside the namespace-aware element names.
      parser.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
      parser.parse(new InputSource(xdoFile));
    }
    catch (Exception e)
    {
      // The path is logged only when both the report and its path are known, but any exception is
      // always rethrown wrapped in CreateException.
      if (r != null)
      {
        String reportAbsPath = r.getReportAbsPath();
        if (reportAbsPath != null)
        {
          Logger.log("Exception while parsing" + r.getReportAbsPath(),
                     5);

        }
      }
        throw new CreateException(e);
    }
    finally
    {
      // The stream is closed on both success and failure, so callers must not reuse it afterwards.
      IOUtil.closeInputStream(xdoFile);
    }
  }

  /**
   * Configure report.
   *
   * @param r The referenced report.
   * @param xdoSource XDO source to be imported.
   * @throw CreateException
   * @see Report
   */
  public static void configureReport(Report r,
                                     Source xdoSource)
                                     throws CreateException
  {
    ReportHelper.config(r, xdoSource);
  }

  /**
   * Configure the report from an XDO source.
   * The transformer used is dependent on the system transformer settings.
   * @param r The referenced report.
   * @param xdoSource XDO source to be imported.
   * @throw CreateException
   * @see Report
   */
  private static void config(Report r,
                             Source xdoSource)
    throws CreateException
  {
    try
    {
      ReportRootHandler handler = new ReportRootHandler(r);

      SAXResult result = new SAXResult(handler);

      // A transformer built without a stylesheet copies the source unchanged, so the handler
      // receives the same events as a direct parse. Unlike the stream overload, no entity resolver
      // is set and nothing is closed here.
      Transformer xformer =
        TransformerFactory.newInstance().newTransformer();

      xformer.transform(xdoSource, result);
    }
    catch (Exception e)
    {
      throw new CreateException(e);
    }
  }

  /**
   * Returns a business view XML file from .xdo file. According to API
   * specification, the returned InputStream has to be closed by the
   * caller.
   *
   * @param xdoPath The .xdo resource path.
   * @param xptFileName The name of the .xpt file that contains the business
   *                    view XML file.
   * @param locale The locale.
   * @return The input stream of the business view XML.
   * @exception DataException if an error occurs.
   * @oracle-api
   */
  public static InputStream getBusinessViewXML(String xdoPath,
                                               String xptFileName,
                                               Locale locale)
    throws DataException
  {
    return getResourceFromZippedXPT(xdoPath, xptFileName, "businessView.xml",
                                    locale);
  }

  /**
   * Returns a layout XML file from .xdo file. According to API
   * specification, the returned InputStream has to be closed by the
   * caller.
   *
   * @param xdoPath The .xdo resource path.
   * @param xptFileName The name of the .xpt file that contains the layout
   *                    XML file.
   * @param locale The locale.
   * @return The input stream of the layout XML.
   * @exception DataException if an error occurs.
   * @oracle-api
   */
  public static InputStream getLayoutXML(String xdoPath,
                                         String xptFileName,
                                         Locale locale)
    throws DataException
  {
    // Unlike getBusinessViewXML, a missing name is rejected here instead of falling back to the
    // first layout.
    if (xptFileName == null || xptFileName.length() == 0) {
      throw new DataException("Layout file name is null or empty. ");
    }
    return getResourceFromZippedXPT(xdoPath, xptFileName, "layout.xml",
                                    locale);
  }

  private static InputStream getResourceFromZippedXPT(String xdoPath,
                                                      String xptFileName,
                                                      String resourceFileName,
                                                      Locale locale)
    throws DataException
  {
    InputStream is = null;
    OutputStream os = null;
    try {
      CatalogService cservice = GlobalContext.getCatalogService();
      CatalogObject cobj = cservice.get(xdoPath, Load.Entire);

      // Anything other than a catalog Report at that path, including nothing at all, is rejected.
      if (cobj == null ||
          !(cobj instanceof oracle.xdo.servlet.resources.catalog.Report)) {
        throw new DataException("Report not found. : " + xdoPath);
      }
      Layout lout = null;
      // With no layout name given, the first layout in the report's list is used.
      if (xptFileName == null || xptFileName.length() == 0) {
        List<Layout> louts = ((oracle.xdo.servlet.resources.catalog.Report)cobj).getLayouts();
        if(louts == null || louts.size() == 0) {
          throw new DataException("Layout not found in the report : "
                                  + xdoPath);
        }
        lout = louts.get(0);

      } else {
        lout = ((oracle.xdo.servlet.resources.catalog.Report)cobj)
          .getLayout(xptFileName);
        if (lout == null) {
          throw new DataException("Layout not found. : " + xptFileName);
        }
      }

      // A null locale selects the default template, and otherwise the template for that locale is
      // used. When the first layout was chosen automatically, the error message carries a null
      // name.
      Template tmpl = (null == locale) ? lout.getDefaultTemplate():
                              lout.getTemplate(locale);
      if (tmpl == null) {
        throw new DataException("Template not found. : " + xptFileName);
      }

      // The template is copied into the Cache in 8192-byte chunks. ZipFile is then built from that
      // Cache, so the copy has to finish and both streams close before the zip is opened.
      Cache cache = new Cache();
      try {
        is = tmpl.getInputStream();
        os = new CacheOutputStream(cache);
        int len = 0;
        byte[] buf = new byte[8192];
        while((len = is.read(buf)) != -1) {
          os.write(buf, 0 ,len);
        }
      } finally {
        // Both streams are closed even when the copy fails partway through.
        IOUtil.closeInputStream(is);
        IOUtil.closeOutputStream(os);
      }
      ZipFile xptZipFile = new ZipFile(cache);
      ZipEntry entry = xptZipFile.getEntry(resourceFileName);
      return xptZipFile.getInputStream(entry);
    } catch (Exception e) {
      throw new DataException(e);
    }
  }

  /**
   * Returns the report context.
   *
   * @param xdoFilePath The .xdo resource path.
   */
  public static ReportContext getReportContext(String xdoFilePath)
    throws CreateException
  {
    // Any CreateException from loading the report reaches the caller unchanged.
    Report report = ReportRepository.getReport(xdoFilePath);

    return report.getReportContext();
  }

  /**
   * Returns the compatibility mode based on property settings.
   */
  public static boolean isCompatibilityMode(ReportContext ctx)
  {
    String useXslt = ctx.getXDOConfig().getProperty("xpt-report-gen-use-xslt");

    // Only the exact lowercase value "true" turns compatibility mode on; a missing or any other
    // value gives false.
    return (useXslt != null) ? ("true".equals(useXslt) ? true : false)
      : false;
  }

  /**
   * Returns the compatibility mode based on property settings.
   * @throws CreateException
   */
  public static boolean isCompatibilityMode(String xdoFilePath)
    throws CreateException
  {
    return isCompatibilityMode(getReportContext(xdoFilePath));
  }

  /**
   * Check if render format is in Binary mode.
   */
  public static boolean isBinaryDataMode(ReportRequest request,
                                         ReportContext ctx)
  {
    boolean binaryMode;

    // A requested template that is neither xmt nor xpt never uses binary mode.
    String layoutName = (String) request.getAttribute("_xt");
    // Checks run in a fixed order. A named template whose type is neither xmt nor xpt returns
    // false before any other setting is consulted.
    if(layoutName != null && layoutName.length() > 0) {
      LayoutTemplate layout = ctx.getTemplate(layoutName);
      if(layout != null && (!"xmt".equals(layout.getType()) &&
                            !"xpt".equals(layout.getType()))) {
        return false;
      }
    }

    // If _xusebinary parameter is set, it will override the following.
    Object useBinary = request.getAttribute("_xusebinary");
    // Any non-null _xusebinary decides the result outright: only "true" gives true, and any other
    // value forces false even for formats that would otherwise be binary.
    if(useBinary != null) {
      // permitting binary.
      if("true".equals((String) useBinary)) {
        return true;
      } else {
        return false;
      }
    }

    String format = (String)request.getAttribute("_xf");

    // For example, _xf "pdf" with xpt-report-gen-use-xslt set to "true" gives false, while "pdf"
    // with that property unset gives true. csv and xml are never binary.
    if ("csv".equals(format) || "xml".equals(format)) {
        binaryMode = false;
    } else {
      // html and pdf etc
      binaryMode = !isCompatibilityMode(ctx);
    }

    return binaryMode;
  }

}
