/*
 * Turns a report's XML data and a layout template into an output document. The public process and
 * processScheduledRequest methods either spool the XML to a temporary file or take it as a stream.
 * They then parse the request locale, build a Properties set through getProperty and its
 * request-type helpers, and pass everything to generateDoc, which picks a processor by template
 * type. RTF templates go through getXSLFOFile, which converts each one to XSL-FO once and keeps
 * the result in a static cache shared by all instances, keyed by template and XLIFF paths and
 * guarded by s_xslFOLock. Instance state is fixed at construction: the temp directory, the cache
 * directory and the size threshold at or above which XSLT runs in scalable mode.
 */
package oracle.xdo.servlet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

import oracle.apps.fnd.i18n.util.NLSMapper;
import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.service.excel.ExcelServiceTemplate;
import oracle.xdo.servlet.burst.BurstRequest;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.servlet.util.pdfmapping.PDFMapUtils;
import oracle.xdo.template.EFTProcessor;
import oracle.xdo.template.FOProcessor;
import oracle.xdo.template.FormProcessor;
import oracle.xdo.template.RTFProcessor;
import oracle.xdo.template.fo.util.FOUtility;
import oracle.xdo.template.rtf.xliff.XLIFFUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

/**
 * XDOProcessor is a wrapper class to manage entire processes of 
 * generating a document using various services inside XML Publisher.
 * This manages two logical services:
 * <li>converting RTF templates to XSL-FO
 * <li>generate document
 */
public class XDOProcessor {
  /**
   * Size in bytes of spooled XML data at or above which the request is marked xslt-scalable; the
   * constructor may replace it from REPORT_SCALABLE_THRESHOLD.
   */
  private long                m_scalableThreshold = 1000000L;
  /**
   * Writable directory passed to processors for temporary, image and CSS files; null when neither
   * candidate directory is writable, in which case those properties are not set.
   */
  private String              m_tempDir;
  /**
   * Directory for generated XSL-FO files, or null when it is absent or unusable, in which case
   * getCacheFileName uses the system temp location instead. File numbers are appended directly to
   * this string, with no separator added.
   */
  private String              m_cacheDir;
  private Locale              m_defaultLocale = Locale.getDefault();

  /**
   * Monitor that serializes creation and replacement of cache entries in getXSLFOFile; lookups on
   * the fast path do not take it.
   */
  private static Object       s_xslFOLock = new Object();
  /**
   * Static and shared by every instance: maps an XSLKey to the path of its generated XSL-FO file.
   */
  private static Hashtable    s_xslFOs = new Hashtable();
  /**
   * Maps the same XSLKey to the summed last-modified time of the template and XLIFF file at
   * generation; an entry is stale when the current sum differs.
   */
  private static Hashtable    s_xsoFOLastModifiedTime = new Hashtable();
  private static final String s_tempFileExt = ".xsltmp";
  /**
   * Used in place of a REPORT_SCALABLE_THRESHOLD value that is not a valid long; equal to the
   * field's initial value.
   */
  private static final int    DEFAULT_REPORT_SCALABLE_THRESHOLD = 1000000;

  /**
   * Takes the temporary directory first from TemporaryStorage, then from the TEMPORARY_DIRECTORY
   * global property, and keeps null if neither is an existing writable directory. The cache
   * directory is APPLICATION_ROOT_PATH concatenated with xdo-servlet-cache-dir, created if
   * missing, and set to null if it cannot be created or is not a readable, writable directory.
   */
  public XDOProcessor(String name)
  {
    m_tempDir = TemporaryStorage.getHtmlTempDirectory();
    File tempDir = new File(m_tempDir);
    if ( !tempDir.exists() || !tempDir.canWrite() ) {
      Logger.log("Can not write to temporary directory: "+m_tempDir,
                 6);
      // This fallback runs only when the first directory fails; a missing property leaves
      // m_tempDir null without a second log entry.
      m_tempDir = GlobalContext.getProperty("TEMPORARY_DIRECTORY");
      if ( m_tempDir != null ) {
        tempDir = new File(m_tempDir);
        if ( !tempDir.exists() || !tempDir.canWrite() ) {
          Logger.log("Can not write to temporary directory: "+m_tempDir,
                     6);
          m_tempDir = null;
        }
      }
    }

    // this directory is used mainly for caching XSL-FO files
    if ( SystemProperties.getProperty("APPLICATION_ROOT_PATH") != null ) {
      // Plain string concatenation, so the root path must end with a separator or the configured
      // directory name must start with one.
      m_cacheDir = SystemProperties.getProperty("APPLICATION_ROOT_PATH")+
          SystemProperties.getProperty("xdo-servlet-cache-dir");
      File dir = new File(m_cacheDir);
      if ( !dir.exists() ) {
        boolean b = dir.mkdirs();
        if ( !b ) {
          Logger.log("Failed to create cache directory "+dir.getAbsolutePath(),
                     5);
          m_cacheDir = null;
        }
      } else {
        if ( !dir.isDirectory() || !dir.canWrite() || !dir.canRead() ) {
          Logger.log("Cache directory can not be read or write: "+dir.getAbsolutePath(),
                     5);
          m_cacheDir = null;
        }
      }
    }

    // An unparsable value is logged and replaced by the default, so a bad setting never stops
    // construction.
    String threshold = GlobalContext.getProperty("REPORT_SCALABLE_THRESHOLD");
    if ( threshold != null ) {
      try {
        m_scalableThreshold = Long.parseLong(threshold);
      } catch (NumberFormatException nfe) {
        Logger.log(nfe, 4);
        m_scalableThreshold = DEFAULT_REPORT_SCALABLE_THRESHOLD;
      }
    }
  }

  /**
   * Looks up the template resources for the report path, template file name and locale, then
   * dispatches on the template type, case-insensitively: pdf, excel, etext, rtf, xslfo or xsl.
   * Each branch closes the template stream it opens, while xmlData and out stay open for the
   * caller. A type that matches no branch writes nothing and returns normally. The outputType byte
   * is used only by the rtf and xslfo branches.
   */
  private void generateDoc(InputStream xmlData,
                           String reportAbsPath,
                           Properties p,
                           LayoutTemplate template,
                           byte outputType,
                           Locale locale,
                           OutputStream out,
                           ReportRequest request) throws DataException {
    Resource[] res = null;

    res = GlobalContext.getResourceProvider().getLayoutTemplate(reportAbsPath,
                                                                template.getFileName(),
                                                                locale);
    // Only res[0] is required; a null array, an empty array or a null first element all end in
    // Template not found.
    if ( res == null || res.length < 1 || res[0] == null ) {
      throw new DataException( "Template not found: "+
                               template.getFileName());
    }

    if ( "pdf".equalsIgnoreCase(template.getType())) {
      InputStream in = null;
      // res[0] contains PDF template; call FormProcessor directly.
      try {
        in = res[0].getInputStream();
        FormProcessor mPDFFormProcessor = new FormProcessor();
        mPDFFormProcessor.setTemplate(in);
        mPDFFormProcessor.setData(xmlData);
        mPDFFormProcessor.setOutput(out);
        mPDFFormProcessor.setConfig(p);
        // The template's own locale wins when set and non-empty; otherwise the locale parsed from
        // the request is used. The rtf and xslfo branches make the same choice.
        if ((template.getLocale() != null) && !"".equals(template.getLocale()))
          mPDFFormProcessor.setLocale(template.getLocale());
        else
          mPDFFormProcessor.setLocale(locale);

        String templateAbsPath = res[0].getAbsolutePath();
        // Field alias mappings are looked up only for templates whose resolved path ends in .pdf,
        // and are applied only when PDFMapUtils returns some.
        if ( templateAbsPath.endsWith(".pdf") ) {
          Properties mappings = PDFMapUtils.getFieldMappings(templateAbsPath);
          if ( mappings != null ) {
            mPDFFormProcessor.setAliases(mappings);
          }
        }

        // A false return from process is the only failure signal in this branch and becomes a
        // DataException.
        if ( (mPDFFormProcessor.process() == false ) ) {
          throw new DataException("FormProcessor internal error.");
        }
      }
      finally {
        IOUtil.closeInputStream(in);
      }

    }
    else if ( "excel".equalsIgnoreCase( template.getType()))
    {
      try
      {
        // ExcelServiceTemplate needs the full path of the template file,
        // resolved against the home folder for "/~" paths and against
        // the report folder otherwise.
        String absPath = res[0].getAbsolutePath();
        String excelTemplatePath = null;
        if (absPath.startsWith("/~"))
          excelTemplatePath = GlobalContext.getHomeFolder() + absPath;
        else
          excelTemplatePath = GlobalContext.getReportFolder() + absPath;
        
        Logger.log("Calling Excel Service Template using: " + excelTemplatePath, 1);
        // 2: complete data mode
        ExcelServiceTemplate.embedServiceTemplateData(2, 
                                                      excelTemplatePath, 
                                                      xmlData, 
                                                      out, 
                                                      null, 
                                                      request);
      } catch (Exception e) {
        // Every failure from the Excel service, checked or unchecked, reaches the caller as a
        // DataException.
        throw new DataException(e);
      }
    } 
    else if ("etext".equalsIgnoreCase(template.getType())) {
      EFTProcessor processor = new EFTProcessor();
      File tempFile = null;
      // Opened before the try block; the finally still closes it when getting the temporary file
      // fails.
      InputStream in = res[0].getInputStream();
      try {
        // The temporary file only supplies a path for setXSL; it is released in the finally
        // whether or not processing succeeds.
        tempFile = TemporaryStorage.getFile();
        processor.setData(xmlData);
        processor.setXSL(tempFile.getAbsolutePath());
        processor.setTemplate(in);
        processor.setOutput(out);
        processor.process();
        
      } catch ( Exception xdoe ) {
        Logger.log(xdoe, 4);
        throw new DataException(xdoe);
      } finally {
        IOUtil.closeInputStream(in);
        if ( tempFile != null ) {
          TemporaryStorage.close(tempFile);
        }
      }
    }
    else if ( "rtf".equalsIgnoreCase(template.getType()) )
    {
      // If there are multiple files, the second file will be used 
      // as the xliff file.
      InputStream templateInputStream = null;
      // Returns a stream over the cached or newly generated XSL-FO. It is obtained before the try
      // block, so a DataException from the conversion propagates before any FOProcessor is
      // created.
      templateInputStream = getXSLFOFile(res, locale,p);

      // initialize and set the template. Use FOProcessor 

        FOProcessor mFOProcessor = new FOProcessor();
        
        mFOProcessor.setConfig(p);
        if ((template.getLocale() != null) && !"".equals(template.getLocale()))
          mFOProcessor.setLocale(template.getLocale());
        else
          mFOProcessor.setLocale(locale);
        mFOProcessor.setTemplate(templateInputStream);
        mFOProcessor.setData(xmlData);
        mFOProcessor.setOutput(out);
        // The byte from getFOOutputType selects the renderer, for example 1 for pdf and 3 for html
        // or any other unrecognised type.
        mFOProcessor.setOutputFormat(outputType);

        try
        {
          mFOProcessor.generate();
        }
        catch (XDOException xdoe)
        {
            Logger.log(xdoe, 4);
            throw new DataException(xdoe);
        }
        catch ( Exception e )
        {
          throw new DataException(e);
        }
        finally
        {
          // The XSL-FO stream from getXSLFOFile belongs to this method and is closed here once
          // generation ends.
          IOUtil.closeInputStream(templateInputStream);
        }
    }
    else if ("xslfo".equalsIgnoreCase(template.getType())) {
      // An XSL-FO template is used as it is, without the RTF conversion or the cache.
      InputStream templateInputStream = res[0].getInputStream();
        FOProcessor mFOProcessor = new FOProcessor();
        mFOProcessor.setConfig(p);

        if ((template.getLocale() != null) && !"".equals(template.getLocale()))
          mFOProcessor.setLocale(template.getLocale());
        else
          mFOProcessor.setLocale(locale);

        mFOProcessor.setTemplate(templateInputStream);
        mFOProcessor.setData(xmlData);
        mFOProcessor.setOutput(out);
        mFOProcessor.setOutputFormat(outputType);

        try {
          mFOProcessor.generate();
        } catch (XDOException xdoe) {
            Logger.log(xdoe, 4);
            throw new DataException(xdoe);
        } catch ( Exception e ) {
          throw new DataException(e);
        } finally {
          IOUtil.closeInputStream(templateInputStream);
        }
    } else if ( "xsl".equalsIgnoreCase(template.getType())) {
      InputStream templateInputStream = null;
      try {
        templateInputStream = res[0].getInputStream();
        // Plain XSL applies the stylesheet to the data and writes the result straight to out; no
        // config, locale or output format is passed.
        FOUtility.createFO(xmlData, templateInputStream, out);
      } finally {
        IOUtil.closeInputStream(templateInputStream);
      }
    }
  }

  /**
   * Generate an output document.
   * (Only Document is generated and XMLData is not used.)
   * @param request ReportRequest object
   * @param ctx ReportContext object which includes report information
   * @param outputType String set to either &quot;v&quot; (for view mode)
   * or something else (like &quot;pdf&quot;, &quot;rtf&quot;, &quot;text&quot; etc...)
   * @param template the layout template
   * @param out OutputStream used as an output
   * @exception DataException if the document can not be generated
   * @exception XDOMemoryGuardException if a memory limit is exceeded
   */
  public void process(ReportRequest request, 
                      ReportContext ctx, 
                      String outputType, 
                      LayoutTemplate template, 
                      OutputStream out)
    throws DataException, XDOMemoryGuardException
  {
    // Spools the XML from the report context into a temporary file so its size can be measured and
    // the data read again; the file is released in the finally.
    File tempFile = null;
    InputStream in = null;
    OutputStream xmlData = null;
    byte outputFormat = getFOOutputType(outputType);

    try {
      // A null file means TemporaryStorage could not create one; this is reported before any data
      // is produced.
      tempFile = TemporaryStorage.getFile();
      if ( tempFile == null ) {
        throw new DataException("Can not create temporary file for XML data, "
                                + "please check your temporary directory settings.");
      }
      xmlData = new FileOutputStream(tempFile);
      ctx.getReportXMLData(request, xmlData);
      // Closed explicitly before reading so all data is on disk before the length check and the
      // FileInputStream; the later closeOutputStream then meets an already closed stream.
      xmlData.close();

      // get InputStream and length of the file
      // if the length is over the "scalable-threshold", then
      // set the flag "xslt-scalable" to "true"
      in = new FileInputStream(tempFile);

      // For xml output the raw data is copied to out and no template is applied; the size check
      // and locale parsing are skipped.
      if ("xml".equals(outputType)) {
        IOUtil.readWrite(in, out);
      } else {
        long xmlDataLength = tempFile.length();
        // Example: a 1,500,000-byte file with the default threshold of 1,000,000 sets
        // xslt-scalable, which getProperty turns into the xslt-scalable and xslt-xdoparser config
        // entries.
        if ( xmlDataLength >= m_scalableThreshold ) {
          // set property for scalablity
          request.setAttribute("xslt-scalable", "true");
        }
        
        // Locale is taken from the request
        Locale userLocale       = null; 
        // _xl is read as language_country_variant at fixed positions: en_US_WIN gives en, US and
        // WIN; en gives en with an empty country and variant; en-US has no underscore at index 2,
        // so only en is used.
        String locale =  (String) request.getAttribute("_xl");
        if(locale == null || locale.length() == 0) {
            userLocale = Locale.getDefault();
        } else {
            // Locale should be handled as language_country_variant
            String language = locale.substring(0,2);
            String country = ""; 
            String variant = "";
            int idx = locale.indexOf("_");
            if (idx == 2) {
                // The country is exactly the two characters after the first underscore.
                country = locale.substring(3,5);
                idx = locale.indexOf("_", 3);
                if (idx == 5) {
                    variant = locale.substring(6);
                }
            }
            
            userLocale = new Locale(language,country,variant);  
        }
        // getProperty is called after the scalable attribute is set, so the flag reaches the
        // config.
        generateDoc(in, ctx.getReportAbsPath(), getProperty(request, ctx, outputFormat),
                    template, 
                    outputFormat, 
                    userLocale,
                    out, 
                    request);
      }
    } catch (IOException ioe) {
      // I/O errors from spooling or copying are wrapped; a DataException from generateDoc passes
      // through unchanged.
      throw new DataException(ioe);
    } finally {
      // Streams are closed first and the temporary file is released last, so the file is not
      // released while a stream on it is still open.
      IOUtil.closeOutputStream(xmlData);
      IOUtil.closeInputStream(in);
      TemporaryStorage.close(tempFile);
    }
  }

  /**
   * Generate an output document for XML data
   * @param request ReportRequest object
   * @param ctx ReportContext object which includes report information
   * @param outputType String set to either &quot;v&quot; (for view mode)
   * or something else (like &quot;pdf&quot;, &quot;rtf&quot;, &quot;text&quot; etc...)
   * @param template the layout template
   * @param in InputStream of the XML data. 
   * @param out OutputStream used as an output
   */
  public void process(ReportRequest request, 
                      ReportContext ctx, 
                      String outputType, 
                      LayoutTemplate template, 
                      InputStream in, 
                      OutputStream out) throws DataException {
    byte outputFormat = getFOOutputType(outputType);

    try {
      // A null stream is rejected before any output is written.
      if ( in == null ) {
        throw new DataException("XML data is null");
      }
      // This variant never measures the data, so xslt-scalable is set only if the caller already
      // set it on the request.
      if ("xml".equals(outputType)) {
        IOUtil.readWrite(in, out);
      } else {
        // Locale is taken from the request
        Locale userLocale       = null; 
        String locale =  (String) request.getAttribute("_xl");
        if(locale == null || locale.length() == 0) {
          userLocale = Locale.getDefault();
        } else {
            // Locale should be handled as language_country_variant
            String language = locale.substring(0,2);
            String country = ""; 
            String variant = "";
            int idx = locale.indexOf("_");
            if (idx == 2) {
                country = locale.substring(3,5);
                idx = locale.indexOf("_", 3);
                if (idx == 5) {
                    variant = locale.substring(6);
                }
            }
            
            userLocale = new Locale(language,country,variant);  
        }
        generateDoc(in, ctx.getReportAbsPath(), getProperty(request, ctx, outputFormat),
                    template, 
                    outputFormat, 
                    userLocale,
                    out, 
                    request);
      }
    } catch (IOException ioe) {
      throw new DataException(ioe);
    } finally {
      // The caller's stream is closed here in every case, including when generation fails.
      IOUtil.closeInputStream(in);
    }
  }

  /**
   * process for scheduled request
   */
  public void processScheduledRequest(ReportRequest request, 
                                      ReportContext ctx, 
                                      String outputType, 
                                      LayoutTemplate template, 
                                      OutputStream document,
                                      OutputStream xmlData)
        throws DataException, XDOMemoryGuardException {
    // Spools the context's XML to a temporary file so it can be read twice: once into the optional
    // xmlData copy and once for rendering.
    File tempFile = null;
    InputStream in = null;
    InputStream fin = null;
    OutputStream tempOut = null;
    byte outputFormat = getFOOutputType(outputType);

    try {
      tempFile = TemporaryStorage.getFile();
      if ( tempFile == null ) {
        throw new DataException("Can not create temporary file for XML data, "
                                + "please check your temporary directory settings.");
      }
      tempOut = new FileOutputStream(tempFile);
      ctx.getReportXMLData(request, tempOut);
      tempOut.close();
      
      // A null xmlData skips the copy. When one is given, it receives the full data before any
      // document output and is not closed here.
      if ( xmlData != null ) {
        // copy data to xmlData
        fin = new FileInputStream(tempFile);
        IOUtil.readWrite(fin, xmlData);
        fin.close();
      }

      // get InputStream and length of the file
      // if the length is over the "scalable-threshold", then
      // set the flag "xslt-scalable" to "true"
      long xmlDataLength = tempFile.length();
      if ( xmlDataLength >= m_scalableThreshold ) {
        request.setAttribute("xslt-scalable", "true");
      }
      in = new FileInputStream(tempFile);

      // xml output copies the data to document as it is, with no locale, charset or config
      // handling.
      if ("xml".equals(outputType)) {
        IOUtil.readWrite(in, document);
      } else {
        // Locale is taken from the request
        Locale userLocale       = null; 
        String locale =  (String) request.getAttribute("_xl");
        if(locale == null || locale.length() == 0) {
          userLocale = Locale.getDefault();
        } else {
            // Locale should be handled as language_country_variant
            String language = locale.substring(0,2);
            String country = ""; 
            String variant = "";
            int idx = locale.indexOf("_");
            if (idx == 2) {
                country = locale.substring(3,5);
                idx = locale.indexOf("_", 3);
                if (idx == 5) {
                    variant = locale.substring(6);
                }
            }
            
            userLocale = new Locale(language,country,variant);  
        }

        // for output, always set property "xslt-scalable" to true
        request.setAttribute("xslt-scalable", "true");

        // for scheduled request, we assume always to use MIME
        // so build the property object here
        String enc = (String)request.getAttribute("_xcenc");
        if (enc == null) {
          enc = NLSMapper.getMailCharset(NLSMapper.getLanguage(11, 
                                                               10, 
                                                               userLocale.getLanguage()));
        }
        // The extra entries are set after getProperty, so they override any same-named values from
        // the config or from request parameters.
        Properties p = getProperty(request, ctx, outputFormat);
        p.setProperty("html-output-charset", enc);
        // The raw _xl string is quoted with toXPathLiteral; when _xl is absent, String.valueOf
        // gives the text null, so the literal is 'null'.
        p.setProperty("xslt._XDOLOCALE", toXPathLiteral(String.valueOf(locale)));
        generateDoc(in, 
                    ctx.getReportAbsPath(), 
                    p, 
                    template, 
                    outputFormat, 
                    userLocale,
                    document, 
                    request);
      }
    } catch (IOException ioe) {
      throw new DataException(ioe);
    } finally {
      IOUtil.closeInputStream(in);
      IOUtil.closeInputStream(fin);
      IOUtil.closeOutputStream(tempOut);
      TemporaryStorage.close(tempFile);
    }
  }

  /**
   * process for scheduled request and XML
   */
  public void processScheduledRequest(ReportRequest request, 
                                      ReportContext ctx, 
                                      String outputType, 
                                      LayoutTemplate template, 
                                      InputStream xml, 
                                      OutputStream document,
                                      OutputStream xmlData)
    throws DataException
  {
    // Same flow as the variant above, except that the XML comes from the caller's stream and no
    // charset or _XDOLOCALE entry is added.
    File tempFile = null;
    InputStream in = null;
    InputStream fin = null;
    OutputStream tempOut = null;
    byte outputFormat = getFOOutputType(outputType);
    try {
      tempFile = TemporaryStorage.getFile();
      if ( tempFile == null ) {
        throw new DataException("Can not create temporary file for XML data, "
                                + "please check your temporary directory settings.");
      }
      tempOut = new FileOutputStream(tempFile);
      // The whole input is copied to disk first so its length can be checked and it can be
      // replayed into xmlData.
      IOUtil.readWrite(xml, tempOut);
      tempOut.close();

      if ( xmlData != null ) {
        // copy data to xmlData
        fin = new FileInputStream(tempFile);
        IOUtil.readWrite(fin, xmlData);
        fin.close();
      }

      // get InputStream and length of the file
      // if the length is over the "scalable-threshold", then
      // set the flag "xslt-scalable" to "true"
      long xmlDataLength = tempFile.length();
      if ( xmlDataLength >= m_scalableThreshold ) {
        request.setAttribute("xslt-scalable", "true");
      }
      in = new FileInputStream(tempFile);

      if ("xml".equals(outputType)) {
        IOUtil.readWrite(in, document);
      } else {
        // Locale is taken from the request
        Locale userLocale       = null; 
        String locale =  (String) request.getAttribute("_xl");
        if(locale == null || locale.length() == 0) {
          userLocale = Locale.getDefault();
        } else {
            // Locale should be handled as language_country_variant
            String language = locale.substring(0,2);
            String country = ""; 
            String variant = "";
            int idx = locale.indexOf("_");
            if (idx == 2) {
                country = locale.substring(3,5);
                idx = locale.indexOf("_", 3);
                if (idx == 5) {
                    variant = locale.substring(6);
                }
            }
            
            userLocale = new Locale(language,country,variant);  
        }
        // for output, always set property "xslt-scalable" to true
        request.setAttribute("xslt-scalable", "true");
        generateDoc(in, 
                    ctx.getReportAbsPath(), 
                    getProperty(request, ctx, outputFormat),
                    template, 
                    outputFormat, 
                    userLocale,
                    document, 
                    request);
      }
    } catch (IOException ioe) {
      throw new DataException(ioe);
    } finally {
      IOUtil.closeInputStream(in);
      // The caller's xml stream is closed here whether or not processing succeeds.
      IOUtil.closeInputStream(xml);
      IOUtil.closeInputStream(fin);
      IOUtil.closeOutputStream(tempOut);
      TemporaryStorage.close(tempFile);
    }
  }

  /**
   * Maps a request output type to the byte code passed to FOProcessor.setOutputFormat. Matching is
   * case-sensitive, so PDF gets 3, like any other unrecognised type, xml or null.
   */
  private byte getFOOutputType(String type) {
    if ( "pdf".equals(type) ) {
      return 1;   // PDF
    } else if ( "excel".equals(type) ) {
      return 4;   // Excel
    } else if ( "ppt".equals(type) ) {
      return 25;  // PowerPoint
    } else if ( "rtf".equals(type) ) {
      return 2;   // RTF
    } else if ( "text".equals(type) ) {
      // though it's a dummy, like pdf, it walks through xslt processor
      // so this is needed for setting property "xslt-scalable"
      return -1;
    }

    // probably unknown type
    // html, mhtml etc...
    return 3;
  }

  /**
   * Returns an open stream over an XSL-FO file for the RTF template in res[0], with the XLIFF in
   * res[1] applied when present. A cache hit needs a mapped path, a stored time equal to the
   * current summed last-modified time, and a file that still exists. Otherwise the file is
   * regenerated under s_xslFOLock, the old entry and file are removed, and both maps are updated.
   * The caller must close the returned stream.
   */
  private InputStream getXSLFOFile(Resource[] res, Locale locale, Properties p) throws DataException {
    String cachedTemplatePath = null;
    boolean useXLIFF = false;
    long lastModified;
    InputStream in = null;
    InputStream tin = null;

    // Read before the cache lookup. With XLIFF the two times are summed: 1000 for the template and
    // 500 for the XLIFF give 1500, and a change to either file changes the sum.
    lastModified = res[0].lastModified();

    try {
      // try to get a cached XSL-FO file from memory
      XSLKey key = new XSLKey();
      key.mXslPath = res[0].getAbsolutePath();

      if ( res.length > 1 ) {
        // the second resource is the xliff file
        key.mXliffPath = res[1].getAbsolutePath();
        lastModified += res[1].lastModified();
        useXLIFF = true;
      }

      // Unlocked fast path: each Hashtable call is synchronized on its own, and Long.equals
      // against a missing entry is false, so a missing time counts as a miss.
      if ( (cachedTemplatePath = (String)s_xslFOs.get(key)) != null  
           && Long.valueOf(lastModified).equals(s_xsoFOLastModifiedTime.get(key))
           && (new File(cachedTemplatePath)).exists() ) {
        in = new FileInputStream(cachedTemplatePath);

      } else {
        // no cached entry or modified lastModified time.

        // Since we are to get a running xsl-fo content, the beginning
        // of this block is marked as synchronized.
        synchronized (s_xslFOLock) {
          // we need to check again because of timing issues
          if ( (cachedTemplatePath = (String)s_xslFOs.get(key)) == null
               || lastModified != ((Long)s_xsoFOLastModifiedTime.get(key)).longValue()
               || !(new File(cachedTemplatePath)).exists() ) {

            // drop the old cache entry and its file, if any
            if ( cachedTemplatePath != null ) {
              // Both maps lose their entry and the old file is deleted, which keeps the two maps
              // in step; the new output goes to a fresh random name, not the old path.
              s_xslFOs.remove(key);
              s_xsoFOLastModifiedTime.remove(key);
              (new File(cachedTemplatePath)).delete();
            }

            cachedTemplatePath = getCacheFileName();
            tin = res[0].getInputStream();

            // translateRTFTemplate closes the FileOutputStream created here, along with tin and
            // the XLIFF stream.
            if ( useXLIFF ) {
              // create XSL-FO with XLIFF using XDO class
              translateRTFTemplate(tin,
                                   res[1].getInputStream(),
                                   new FileOutputStream(cachedTemplatePath),
                                   locale.getLanguage(),
                                   locale.getCountry());
              
            } else {
              // create XSL-FO using XDO class (no XLIFF)
              RTFProcessor mRTFProcessor= 
                new RTFProcessor(tin); 
              mRTFProcessor.setOutput(cachedTemplatePath);
              mRTFProcessor.setConfig(p);
              mRTFProcessor.process();
              tin.close();
            }
            
            // overlap the cache with new xsl-fo file
            s_xsoFOLastModifiedTime.put(key, new Long(lastModified));
            s_xslFOs.put(key, cachedTemplatePath);
            
            in = new FileInputStream(cachedTemplatePath);
          } else {
            // another thread has created the cached file meanwhile
            in = new FileInputStream(cachedTemplatePath);
          }
        }
      }
    } catch (IOException ioe) {
      // Conversion errors are wrapped. Any old entry was already removed, so after a failure the
      // key has no entry and the next call regenerates.
      throw new DataException(ioe);
    } catch (XDOException xdoe) {
      throw new DataException(xdoe);
    } finally {
      // Only the template stream opened for regeneration is closed here; the returned stream stays
      // open.
      IOUtil.closeInputStream(tin);
    }

    return in;
  }

  // this method is used for applying xliff for setting correct locale.
  // the RTF template (rtfStream) is converted to XSL-FO once, then
  // it is merged with xliff, so it internally needs 2 temp files
  // before creating the final xslfo file.
  private void translateRTFTemplate(InputStream rtfStream, 
                                    InputStream xliffStream, 
                                    OutputStream out,
                                    String lang, 
                                    String country) throws DataException {
    // need two temp files for converting to XSL-FO and applying xliff
    // these two streams represent the temp files
    File tempFile1 = null;
    File tempFile2 = null;
    OutputStream tempOut1 = null;
    OutputStream tempOut2 = null;
    InputStream xslStream = null;

    try {
      // create temp files and two streams for later use
      tempFile1 = TemporaryStorage.getFile();
      tempFile2 = TemporaryStorage.getFile();
      tempOut1 = new FileOutputStream(tempFile1);
      tempOut2 = new FileOutputStream(tempFile2);

      // create a XSL-FO file here but not applying xliff. we need to do that too.
      RTFProcessor rtfProcessor = new RTFProcessor(rtfStream);
      rtfProcessor.setXLIFFOutput(tempOut1);
      rtfProcessor.setOutput(tempOut2);
      rtfProcessor.process();
      rtfStream.close();
      // Both temporary outputs are closed before tempFile2 is reopened, so its content is
      // complete.
      tempOut1.close();
      tempOut2.close();

      // parsing xsl-fo file and xliff file. parsing is needed
      // for applying xliff onto xsl-fo.
      DOMParser parser1 = new DOMParser();
      xslStream = new FileInputStream(tempFile2);
      parser1.parse(xslStream);
      DOMParser parser2 = new DOMParser();
      parser2.parse(xliffStream);

      // applying the result of parsing into XMLDocument objects
      XMLDocument xsl = parser1.getDocument();
      XMLDocument xliff = parser2.getDocument();

      // applying xliff to xsl-fo
      XLIFFUtil.applyXLIFF(xsl, xliff, lang, country);
      // writing final xsl-fo file
      xsl.print(out);

    } catch ( Exception e ) {
      // Any parse, conversion or I/O failure becomes a DataException.
      throw new DataException(e);
    } finally {
      // close all streams and remove the temp files
      IOUtil.closeOutputStream(tempOut1);
      IOUtil.closeOutputStream(tempOut2);
      IOUtil.closeInputStream(xslStream);
      IOUtil.closeInputStream(rtfStream);
      IOUtil.closeInputStream(xliffStream);
      IOUtil.closeOutputStream(out);
      TemporaryStorage.close(tempFile1);
      TemporaryStorage.close(tempFile2);
    }
  }

  /**
   * Builds a name from the cache directory, a random number below 1,000,000 and .xsltmp: 42317
   * gives the cache directory followed by 42317.xsltmp. It retries until no such file exists, and
   * the file itself is created later by the writer. Without a cache directory, File.createTempFile
   * creates an empty file in the system temp location and returns its path.
   */
  private String getCacheFileName() throws IOException {
    if ( m_cacheDir != null ) {
      StringBuffer tempBuf = new StringBuffer();
      do {
        tempBuf = new StringBuffer();
        tempBuf.append(m_cacheDir);
        int fileNo = (int)(Math.random() * 1000000);
        tempBuf.append(fileNo);
        tempBuf.append(s_tempFileExt);
      } while ( (new File(tempBuf.toString())).exists() );

      return tempBuf.toString();
    } else {
      // use system default value
      int fileNo = (int)(Math.random() * 1000000);
      File f = File.createTempFile(""+fileNo, s_tempFileExt);

      return f.getAbsolutePath();
    }
  }
  
  /**
   * Builds the processor config on top of ctx.getXDOConfig() in a fixed order: request-type
   * properties, time zone and calendar, the scalable flag, declared report parameters, remaining
   * request parameters, then the current user. Later steps overwrite same-named keys from earlier
   * ones. Values meant for XSLT are stored under an xslt. prefix and quoted as XPath literals.
   */
  private Properties getProperty(ReportRequest request, 
                                 ReportContext ctx, 
                                 byte outputFormat)
  {
    Properties prop = ctx.getXDOConfig();

    // set http property
    if ( request != null ) {
    
      // Only one setter runs: HttpReportRequest first, then BurstRequest, and otherwise the common
      // path, which reads server details from request attributes.
      if(request instanceof HttpReportRequest) {
        setHttpProperty((HttpReportRequest)request, prop, outputFormat); 
      } else if(request instanceof BurstRequest){
        setBurstProperty((BurstRequest)request, prop);
      } else {
        setCommonProperties(request, prop, outputFormat);
      }
    }

    // set system parameter properties
    String reportTimeZone = (String)request.getAttribute("_xtz");
    if ( reportTimeZone != null ) {
      // Quoted as a literal, so a value such as America/Chicago reaches the stylesheet as a string
      // rather than an XPath expression.
      prop.setProperty("xslt._XDOTIMEZONE", toXPathLiteral(reportTimeZone));
    }

    String reportCalendar = (String)request.getAttribute("_xcal");
    if ( reportCalendar != null ) {
      prop.setProperty("xslt._XDOCALENDAR", toXPathLiteral(reportCalendar));
    }
      
    // here, "xslt-scalable" can be "true" or "false"
    if ( "true".equals(request.getAttribute("xslt-scalable")) ) {
      prop.setProperty("xslt-xdoparser", "true");
      prop.setProperty("xslt-scalable", "true");
    }

    //  Set ParameterDefinitions + Parameters
    ParameterDefinition[] params = ctx.getParameterDefinitions();
    // Records names set from declared parameters, so the request loop below does not overwrite
    // them with raw request values.
    HashSet reportParameterNames = new HashSet();
    
    if (params != null)
    {
      for (int i = 0; i < params.length; i++) 
      {
        ParameterDefinition p = params[i];
        try
        {
          // A null value leaves the parameter unset and its name unrecorded, so a request
          // parameter of the same name can still set it below.
          String value = ctx.getString(p.getName(), request);
          if (value != null)
          {
            prop.setProperty("xslt." + p.getName(), toXPathLiteral(value));
            reportParameterNames.add(p.getName());
          }
        }
        catch(DataException e)
        {
          // log and ignore the parameter
          Logger.log(e, 4);
        }
      }
    }
    
    // set parameters not included in params (non-Parameters thru URL)
    Enumeration enu = request.getParameterNames();
    while (enu.hasMoreElements())
    {
      String pName = (String)enu.nextElement();
      if (!reportParameterNames.contains(pName))
      {
        String pValue = request.getParameter(pName);
        // Request values are trimmed, and a null value becomes the empty literal.
        pValue = toXPathLiteral(pValue == null ? "" : pValue.trim());
        prop.setProperty("xslt." + pName, pValue );
      }
    }

    // Set request context information
    XDOPrincipal user =(XDOPrincipal)GlobalUser.get(); 
    // When no user is bound, none of the user keys are set, and same-named values from request
    // parameters stay in place.
    if ( user != null) {
      prop.setProperty("xslt._xdo_user", toXPathLiteral(String.valueOf(user.getName())));
      prop.setProperty("xslt.XDO_USER_NAME", toXPathLiteral(String.valueOf(user.getName())));
      // need to get all the rolenames in comma separated list
      String[] rolenames = user.getRolenames();
      // Roles are joined with commas and the trailing comma is dropped: admin and viewer give
      // 'admin,viewer'.
      StringBuffer sb = new StringBuffer(100);  
      for (int i = 0; i < rolenames.length; i++)
      {
        sb.append(rolenames[i]).append(",");  
      }
      // remove last comma
      if (sb.length() > 0 && sb.charAt(sb.length() -1) == ',')
        sb.deleteCharAt(sb.length() - 1);
      prop.setProperty("xslt.XDO_USER_ROLES", toXPathLiteral(sb.toString()));      
    }  

    return prop;
  }

  // builds an XPath string literal expression for the given value
  private static String toXPathLiteral(String value) {
    // Picks the simplest quoting. Single quotes are used when the value has none, so abc gives
    // 'abc'; double quotes are used when it has single but no double quotes, so it's gives "it's".
    if (value.indexOf('\'') < 0)
      return "'" + value + "'";
    if (value.indexOf('"') < 0)
      return "\"" + value + "\"";
    // With both quote kinds, each single quote becomes its own double-quoted piece inside concat:
    // a'b"c gives concat('a', "'", 'b"c'). A null value throws NullPointerException, so callers
    // pass String.valueOf results or checked strings.
    StringBuffer sb = new StringBuffer("concat(");
    int start = 0;
    int idx;
    while ((idx = value.indexOf('\'', start)) >= 0) {
      sb.append('\'').append(value.substring(start, idx)).append("', \"'\", ");
      start = idx + 1;
    }
    sb.append('\'').append(value.substring(start)).append("')");
    return sb.toString();
  }

  private void setHttpProperty(HttpReportRequest request, 
                               Properties prop, 
                               byte outputFormat) {
    String url = request.getRequestURL().toString();
    String requestURI = request.getRequestURI();
    String contextPath = request.getContextPath();
    
    // server only URL -- gives the scheme://host:port part of the url
    int index = url.indexOf(requestURI);
    String serverOnlyURL = url.substring(0, index);
    String baseURL = serverOnlyURL + contextPath;

    // The folder path drops the last two segments of the report path: /Sales/Q1/report.xdo gives
    // /Sales/Q1 and then /Sales, so _FURL becomes baseURL followed by /Sales/.
    String reportAbsPath = request.getReportAbsPath();
    String reportFolderPath = "";
    if(reportAbsPath != null) {
      int pos = reportAbsPath.lastIndexOf("/");
      if(pos > 0){
        reportFolderPath = reportAbsPath.substring(0, pos);
      }
      pos = reportFolderPath.lastIndexOf("/");
      reportFolderPath = reportFolderPath.substring(0, pos);
    }

    String furl = baseURL + reportFolderPath + "/";

    // Without a usable temp directory, these three keys keep whatever the config held.
    if ( m_tempDir != null ) {
      prop.setProperty("system-temp-dir", m_tempDir);
      prop.setProperty("html-image-dir", m_tempDir);
      prop.setProperty("html-css-dir", m_tempDir);
    }
    // PNG charts for HTML (unless "_svg" is requested), Excel, RTF and PowerPoint
    if (((outputFormat == 3)
         && !"true".equals(request.getAttribute("_svg")))
        || 
        (outputFormat == 4)
        ||
        (outputFormat == 2)
        ||
        (outputFormat == 25)) {
      // The values are written already quoted rather than through toXPathLiteral. Codes 3, 4, 2
      // and 25 are the html, excel, rtf and ppt results of getFOOutputType; pdf (1) and text (-1)
      // never get these keys here.
      prop.setProperty("xslt._XDOCHARTTYPE", "'image/png'");
      prop.setProperty("xslt._XDOOUTPUTFORMAT", "'text/html'");
    }

    // Image files are addressed by a server-relative base, while CSS gets the absolute
    // serverOnlyURL prefix; both point at the HTML temp directory under the context path.
    String baseURI = request.getContextPath()+"/"+TemporaryStorage.getHtmlTempDirectoryName();
    prop.setProperty("html-image-base-uri", baseURI+"/");

    prop.setProperty("html-css-base-uri", serverOnlyURL + baseURI);

    prop.setProperty("xslt.CURRENT_SERVER_URL", toXPathLiteral(baseURL+"/")); 
    prop.setProperty("xslt._FURL", toXPathLiteral(furl));
    prop.setProperty("xslt.CURRENT_SERVER_NAME", toXPathLiteral(String.valueOf(request.getServerName())));
    // The port is an int, so it is wrapped in single quotes directly.
    prop.setProperty("xslt.CURRENT_SERVER_PORT", "'"+request.getServerPort()+"'");
    prop.setProperty("xslt.CURRENT_SERVER_SCHEME", toXPathLiteral(String.valueOf(request.getScheme())));
    // The leading slash is removed, so /ctx becomes ctx; an empty context path stays empty.
    if(contextPath.length() > 0 && contextPath.startsWith("/"))
      contextPath = contextPath.substring(1);
    prop.setProperty("xslt.CURRENT_SERVER_CONTEXT_PATH", toXPathLiteral(contextPath));

    if(request.isAccessible()){
      // for PDF accessibility
      prop.setProperty("make-accessible", "true");
      prop.setProperty("pdf-tagged-output", "true");
    } 
  }//setHttpProperty

  private void setBurstProperty(BurstRequest request, Properties prop)
  {
    // Burst output uses the burst request's own temp directory instead of m_tempDir and an empty
    // image base URI; no server or chart keys are set.
    prop.setProperty("system-temp-dir", request.getTempDirectory());
    prop.setProperty("html-image-dir", request.getTempDirectory());
    prop.setProperty("html-image-base-uri", "");
  }

  private void setCommonProperties(ReportRequest request, 
                                   Properties prop, byte outputFormat) {
    // Derives the folder path as setHttpProperty does, but server details come from the
    // CURRENT_SERVER_* request attributes instead of the HTTP request.
    String reportAbsPath = request.getReportAbsPath();
    String reportFolderPath = "";
    if(reportAbsPath != null){
      int pos = reportAbsPath.lastIndexOf("/");
      if(pos > 0) {
          reportFolderPath = reportAbsPath.substring(0, pos);
      }
      pos = reportFolderPath.lastIndexOf("/");
      reportFolderPath = reportFolderPath.substring(0, pos);
    }
    String baseURL = (String)request.getAttribute("CURRENT_SERVER_URL");
    if (baseURL != null)
    {
      if (baseURL.endsWith("/"))
        baseURL = baseURL.substring(0, baseURL.length() - 1);
    }
    // _FURL is set only when a base URL was supplied.
    String furl = baseURL == null ? null : baseURL + reportFolderPath + "/";
    String serverName = (String)request.getAttribute("CURRENT_SERVER_NAME");
    String serverPort = (String)request.getAttribute("CURRENT_SERVER_PORT");
    String serverScheme = (String)request.getAttribute("CURRENT_SERVER_SCHEME");
    // Unlike the HTTP path, no CSS directory or base URIs are set here.
    if ( m_tempDir != null ) {
      prop.setProperty("system-temp-dir", m_tempDir);
      prop.setProperty("html-image-dir", m_tempDir);
    }
    // PNG charts for HTML (unless "_svg" is requested), Excel, RTF and PowerPoint
    if (((outputFormat == 3)
         && !"true".equals(request.getAttribute("_svg")))
        || 
        (outputFormat == 4)
        ||
        (outputFormat == 2)
        ||
        (outputFormat == 25)) {
      prop.setProperty("xslt._XDOCHARTTYPE", "'image/png'");
      prop.setProperty("xslt._XDOOUTPUTFORMAT", "'text/html'");
    }
    // Each key is set only when its attribute is present, so missing attributes leave config
    // values untouched; the port here is a string and goes through toXPathLiteral.
    if (baseURL != null)
      prop.setProperty("xslt.CURRENT_SERVER_URL", toXPathLiteral(baseURL+"/")); 
    if (furl != null)
      prop.setProperty("xslt._FURL", toXPathLiteral(furl));
    if (serverName != null)
      prop.setProperty("xslt.CURRENT_SERVER_NAME", toXPathLiteral(serverName));
    if (serverPort != null)
      prop.setProperty("xslt.CURRENT_SERVER_PORT", toXPathLiteral(serverPort));
    if (serverScheme != null)
      prop.setProperty("xslt.CURRENT_SERVER_SCHEME", toXPathLiteral(serverScheme));
  }

  /**
   * Cache key for getXSLFOFile: a template path with an optional XLIFF path. Two keys are equal
   * only when both template paths are non-null and equal, and the XLIFF paths are both null or
   * equal. A key with no template path equals no key.
   */
  private class XSLKey {
    String mXslPath;
    String mXliffPath;

    public boolean equals(Object obj) {
      boolean flag = false;
      if ( obj instanceof XSLKey ) {
        XSLKey key = (XSLKey)obj;
        if ( mXslPath != null && key.mXslPath != null ) {
          if ( mXslPath.equals(key.mXslPath) ) {
            if ( mXliffPath == null ) {
              flag = (key.mXliffPath == null);
            } else {
              flag = mXliffPath.equals(key.mXliffPath);
            }
          }
        }
      }
      
      return flag;
    }

    public int hashCode() {
      if ( mXslPath != null ) {
        if ( mXliffPath == null ) {
          return mXslPath.hashCode();
        } else {
          // Because the strings are concatenated, the key pairs a with bc and ab with c share a
          // hash code; equals still keeps them apart.
          return (mXslPath+mXliffPath).hashCode();
        }
      }

      // Identity hash for a key with no template path, consistent with equals, which never accepts
      // such a key.
      return super.hashCode();
    }
  }
}
