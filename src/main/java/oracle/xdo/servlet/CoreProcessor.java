/*
 * Renders report documents by handing XML data to a processor chosen from the layout template
 * type, which converts it in its subclass transform method. Static generateDocument and
 * generateScheduledDocument methods choose a processor from a shared static map, or build an HTML
 * variant, and call processRequest or processScheduledRequest, which then reach one of the process
 * overloads. Those overloads either fetch the data into a temporary file or take it from the
 * caller, and check its size with the memory guard. They then copy XML unchanged, flatten it to
 * CSV, or call transform with Properties from getProperties, optionally through the document cache
 * or PDF signing. The processor map, the format-to-byte map and the scalable-size threshold are
 * static and set once when the class loads; the one instance field holds the start time used in
 * cancellation log messages.
 */
package oracle.xdo.servlet;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import oracle.xdo.XDOException;
import oracle.xdo.XDORuntimeException;
import oracle.xdo.common.config.ConfigLocation;
import oracle.xdo.common.io.CountingOutputStream;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.pdf.signature.PDFSignatureUtil;
import oracle.xdo.common.security.PasswordUtil;
import oracle.xdo.common.xml.flatten.FlattenXML;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.memoryguard.XDORecoverableException;
import oracle.xdo.servlet.config.pki.PKCS12File;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.server.Cache;
import oracle.xdo.servlet.data.server.Entry;
import oracle.xdo.servlet.monitor.ReportRenderingEvent;
import oracle.xdo.servlet.resources.ConfigResourceMgr;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.template.FOProcessor;

/**
 * This class can be extended to implement a processor that
 * does the work of actually creating the document.
 */
abstract public class CoreProcessor {
  /**
   * One processor per template type key, built in the static initializer and reused by every
   * request of that type; "rtf" and "xslfo" share the RTFCoreProcessor class, and "xpt" and "xpa"
   * share XDLCoreProcessor. A key with no entry gives null, which the generate methods log as an
   * unsupported template type.
   */
  private static HashMap<String, CoreProcessor> s_processors;

  /**
   * Keys of the EnumMap handed to transform; the ReportRequest entry lets register attach an
   * FOProcessor to the request being rendered.
   */
  protected static enum TransformProperties {
    ReportRequest;
  }

  /**
   * Maps a view format string taken from the "_xf" attribute to the byte output type passed to
   * transform and tested in getProperties; more than one format string can map to the same byte.
   */
  private static HashMap<String, Byte> s_formatMapping =
      new HashMap<String, Byte>(9);

  /**
   * Size in bytes of fetched XML data at or above which process turns on scalable transformation.
   * With the default, a 1000000-byte data file already qualifies because the test is >=.
   */
  private static final int DEFAULT_REPORT_SCALABLE_THRESHOLD = 1000000;
  /**
   * Working value of the threshold; it stays at the default when REPORT_SCALABLE_THRESHOLD is
   * missing or is not a valid long.
   */
  private static long s_scalableThreshold = DEFAULT_REPORT_SCALABLE_THRESHOLD;

  /**
   * Set at the start of process(request, ctx, template, out) and read by logCancelledMessage; it
   * lives on the processor instance, which the static map shares between requests, not on the
   * request.
   */
  private long mProcessStartTime = System.currentTimeMillis();

  static {
    // Initial capacity 9 matches the nine template type keys added below.
    s_processors = new HashMap<String, CoreProcessor>(9);
    s_processors.put("pdf", new PDFCoreProcessor());
    s_processors.put("rtf", new RTFCoreProcessor());
    s_processors.put("xslfo",
                     new RTFCoreProcessor());
    s_processors.put("excel",
                     new ExcelCoreProcessor());
    s_processors.put("etext",
                     new ETextCoreProcessor());
    s_processors.put("flash",
                     new FlashCoreProcessor());
    s_processors.put("xsl", new XSLCoreProcessor());
    s_processors.put("xpt", new XDLCoreProcessor());
    s_processors.put("xpa", new XDLCoreProcessor());

    // Each DocumentFormat string is registered with the byte code its processor receives;
    // getProperties relies on these codes to pick chart and output types, for example 3 for HTML,
    // 2 for RTF and 25 for PPT.
    s_formatMapping.put(DocumentFormat.PDF.getFormat(),
                        new Byte((byte)1));
    s_formatMapping.put(DocumentFormat.PDFZ.getFormat(),
                        new Byte((byte)38));
    s_formatMapping.put(DocumentFormat.PDFA.getFormat(),
                        new Byte((byte)11));
    s_formatMapping.put(DocumentFormat.PDFX.getFormat(),
                        new Byte((byte)15));
    s_formatMapping.put(DocumentFormat.PDFUA.getFormat(),
                        new Byte((byte)13));
    s_formatMapping.put(DocumentFormat.EXCEL.getFormat(),
                        new Byte((byte)35));
    s_formatMapping.put(DocumentFormat.HTML.getFormat(),
                        new Byte((byte)3));
    s_formatMapping.put(DocumentFormat.EXCEL2000.getFormat(),
                        new Byte((byte)4));
    s_formatMapping.put(DocumentFormat.PPT.getFormat(),
                        new Byte((byte)25));
    s_formatMapping.put(DocumentFormat.PPTX.getFormat(),
                        new Byte((byte)26));
    s_formatMapping.put(DocumentFormat.RTF.getFormat(),
                        new Byte((byte)2));
    s_formatMapping.put(DocumentFormat.TEXT.getFormat(),
                        new Byte((byte)-1));
    s_formatMapping.put(DocumentFormat.MHTML.getFormat(),
                        new Byte((byte)35));
    s_formatMapping.put(DocumentFormat.XSLFO.getFormat(),
                        new Byte((byte)19));
    s_formatMapping.put(DocumentFormat.EXCEL2007.getFormat(),
                        new Byte((byte)36));
    s_formatMapping.put(DocumentFormat.PAGEDHTML.getFormat(),
                        new Byte((byte)37));
    s_formatMapping.put(DocumentFormat.DOCX.getFormat(),
                        new Byte((byte)21));
    // Read once while the class loads; a value such as "500000" lowers the threshold to 500000
    // bytes, while an unparsable value is logged at level 4 and the default is restored.
    String threshold =
        GlobalContext.getProperty("REPORT_SCALABLE_THRESHOLD");
    if (threshold != null) {
      try {
        s_scalableThreshold = Long.parseLong(threshold);
      } catch (NumberFormatException nfe) {
        Logger.log(nfe, 4);
        s_scalableThreshold = DEFAULT_REPORT_SCALABLE_THRESHOLD;
      }
    }
  }
  
  /**
   * True only when the PROCESSING_MODE attribute is exactly "ONLINE", case included; a null
   * request or a missing attribute gives false.
   */
  private static boolean isOnline(ReportRequest request) {
    return null != request && 
           "ONLINE".equals(request.getAttribute("PROCESSING_MODE"));
  }
  
  /**
   * Same test for exactly "OFFLINE"; when the mode is missing, isOnline and isOffline are both
   * false.
   */
  private static boolean isOffline(ReportRequest request) {
    return null != request && 
           "OFFLINE".equals(request.getAttribute("PROCESSING_MODE"));
  }
  
  /**
   * Fills in "ONLINE" only when no mode is present, so an OFFLINE request keeps its mode, while an
   * unmarked one is treated as online and gets a cancel timeout in processRequest.
   */
  private static void setOnlineIfNotSet(ReportRequest request) {
    if (null != request && null == request.getAttribute("PROCESSING_MODE")) {
      request.setAttribute("PROCESSING_MODE", "ONLINE");
    }
  }

  /**
   * Entry point when the processor must fetch the report data itself. A null template is treated
   * as type "rtf", and the processor comes from getProcessor so HTML output can use a paged-HTML
   * variant. When no processor matches, the type is logged at level 5, nothing is written to out
   * and no exception is thrown.
   */
  public static void generateDocument(ReportRequest request,
                                      ReportContext ctx,
                                      LayoutTemplate template,
                                      OutputStream out) throws DataException, XDOMemoryGuardException {
    String templateType = template == null ? "rtf" : template.getType();

    //adjust the processor for the html5+phtml case
    String viewFormat = (String)request.getAttribute("_xf");
    // The "_xf" view format decides, in getProcessor, whether an HTML-specific processor replaces
    // the shared one.
    CoreProcessor p = getProcessor(templateType, viewFormat, request, ctx);

    if (p != null) {
      // The mode has to be set before processRequest, which reads it to decide whether to register
      // a cancel timeout.
      setOnlineIfNotSet(request);
      p.processRequest(request, ctx, template, null, out);
    } else {
      final String msg = "Template type is not supported: " + templateType;
      Logger.log(msg, 5);
    }
  }
  
  /**
   * Builds a fresh RTFHTMLCoreProcessor or XDLHTMLCoreProcessor only when all of these hold: the
   * view format is the HTML format string, the template type is "rtf" or "xpt", phtml-output is
   * "true" in any case, the request is an HttpReportRequest, and the "_xpt" parameter is not "1".
   * Every other case returns the shared map entry, which is null for unknown types. Example:
   * "xpt", phtml-output "TRUE", an HTTP request and no "_xpt" give a new XDLHTMLCoreProcessor.
   */
  private static CoreProcessor getProcessor(String templateType, 
                                            String viewFormat,
                                            ReportRequest request,
                                            ReportContext ctx){
    
    CoreProcessor p = null;
    
    //the selected format is HTML5
    if(DocumentFormat.HTML.getFormat().equals(viewFormat)){
      // The config can be null, in which case isPHTML is false and the shared processor is used.
      Properties prop = ctx.getXDOConfig();      
      boolean isPHTML = prop!=null && "true".equalsIgnoreCase(prop.getProperty("phtml-output"));
      boolean isHTTPRequest = (request instanceof HttpReportRequest);
      // An "_xpt" value of "1" marks an export, which keeps the shared processor even when paged
      // HTML output is on.
      boolean isExport = "1".equals(request.getParameter("_xpt"));
      
      //if generate HTML5+PHTML from RTF
      if(templateType.equals("rtf") && 
         isPHTML &&
         isHTTPRequest && !isExport){
        //use the new class to generate HTML5+PHTML
        p = new RTFHTMLCoreProcessor();
      } else  if (templateType.equals("xpt") && 
         isPHTML &&
         isHTTPRequest && !isExport){
        p = new XDLHTMLCoreProcessor();
      } else {
        //still use default class to generate parameters HTML5
        p = s_processors.get(templateType);
      }
    } else {
      //still use default class to generate not HTML5
      p = s_processors.get(templateType);       
    }
    return p;
  }

  /**
   * Entry point when the caller supplies the XML data; the processor comes straight from the map,
   * with no HTML variant. The stream is copied to a temporary file so the memory guard can judge
   * its byte size before any rendering, and the processor then reads a new stream on that file
   * instead of the caller's.
   */
  public static void generateDocument(ReportRequest request,
                                      ReportContext ctx,
                                      LayoutTemplate template,
                                      InputStream in,
                                      OutputStream out) throws DataException, XDOMemoryGuardException {
    String templateType = template == null ? "rtf" : template.getType();
    CoreProcessor p = s_processors.get(templateType);
    if (p != null) {
      //  save the input stream into a file in temp directory
      //  e.g. offline, scheduling request
      setOnlineIfNotSet(request);
      File tempFile = null;
      OutputStream tempOut = null;

      try {
          // If no temporary file is available, the caller's stream is passed on unchanged and its
          // size is not checked.
          tempFile = TemporaryStorage.getFile();
          if (tempFile != null) {
                tempOut = new FileOutputStream(tempFile);
                IOUtil.readWrite(in, tempOut);
                // Closed before length() is read so every copied byte is counted by the memory
                // guard.
                tempOut.close();
                
                // The size check happens after the copy and before the processor sees any data; an
                // XDOMemoryGuardException raised here is not caught by this method.
                MemoryGuard.getMemoryGuard().canProcess(request, tempFile.length());
                in = new FileInputStream(tempFile);
          }
      } catch (IOException e) {
        // I/O failures while copying are wrapped in DataException; the finally block still closes
        // the copy stream and releases the temporary file.
        throw new DataException(e);
      } finally {
        IOUtil.closeOutputStream(tempOut);
        TemporaryStorage.close(tempFile);
      }

      p.processRequest(request, ctx, template, in, out);
    } else {
      final String msg = "Template type is not supported: " + templateType;
      Logger.log(msg, 5);
    }
  }

  /**
   * Scheduled entry point where the processor fetches the data; unlike generateDocument it does
   * not default the processing mode, and an unsupported template type is only logged.
   */
  public static void generateScheduledDocument(ReportRequest request,
                                               ReportContext ctx,
                                               LayoutTemplate template,
                                               OutputStream document,
                                               OutputStream xmlData) throws DataException, XDOMemoryGuardException {
    String templateType = template == null ? "rtf" : template.getType();
    CoreProcessor p = s_processors.get(templateType);
    if (p != null) {
      p.processScheduledRequest(request, ctx, template, document, xmlData);
    } else {
      final String msg = "Template type is not supported: " + templateType;
      Logger.log(msg, 5);
    }
  }

  /**
   * Scheduled entry point with caller-supplied XML, forwarded as is to processScheduledRequest,
   * which makes its own temporary copy.
   */
  public static void generateScheduledDocument(ReportRequest request,
                                               ReportContext ctx,
                                               LayoutTemplate template,
                                               InputStream xml,
                                               OutputStream document,
                                               OutputStream xmlData) throws DataException, XDOMemoryGuardException{
    String templateType = template == null ? "rtf" : template.getType();
    CoreProcessor p = s_processors.get(templateType);
    if (p != null) {
      p.processScheduledRequest(request, ctx, template, xml, document, xmlData);
    } else {
      final String msg = "Template type is not supported: " + templateType;
      Logger.log(msg, 5);
    }
  }
  
  /**
   * Online requests are first registered with CancelManager using the memory guard's online report
   * timeout; offline or unmarked requests are not. In both cases a null stream selects the
   * overload that fetches the data, and a non-null stream selects the one that transforms it
   * directly.
   */
  public void processRequest(ReportRequest request,
      ReportContext ctx,
  LayoutTemplate template,
  InputStream in,
  OutputStream out) throws DataException, XDOMemoryGuardException {
    if(isOnline(request)){
      CancelManager.getInstance().registerCancel(request, MemoryGuard.getMemoryGuard().getTimeoutForOnlineReport());
      if(null == in){
        process(request, ctx, template, out);
      }else{
        process(request, ctx, template, in, out);
      }
    }else{
      if(null == in){
        process(request, ctx, template, out);
      }else{
        process(request, ctx, template, in, out);
      }
    }
  }

  /**
   * Renders a request whose data must be fetched. In order, it checks for cancellation, decides on
   * caching and offline diagnostics, optionally redirects output to the "_xdop" file, and builds
   * format, locale and Properties. It serves a valid cached document if one exists; otherwise it
   * fetches the data into a temporary file and applies the memory guard. It then copies raw XML,
   * writes CSV, or transforms into a cache entry or straight to the output.
   */
  public void process(ReportRequest request,
                      ReportContext ctx,
                      LayoutTemplate template,
                      OutputStream out) throws DataException, XDOMemoryGuardException {
    
    //  Check if the request has been cancelled first
    setProcesStartTime();
    // Checked before any work, so a request cancelled while waiting returns with nothing written.
    if(request.isCanceled()) {
        logCancelledMessage();
        return;
    }
    
    boolean cacheDoc = false;
    // Per-user caching comes from the report context and can be switched off later by "_dFlag".
    boolean cachePerUser = ctx.isCachePerUser();
    //define estimate report size on offline mode
    //or generate sql explain plan
    boolean generateXplan = false; 
    boolean estimateRptSize = false;
    boolean debug_mode = false; 
    // A "_getlog" value of "1" together with the "xml" view format later skips the memory guard
    // size check.
    String logMode = ((request.getParameter("_getlog") == null) ?
                       "0" : request.getParameter("_getlog"));
    // Diagnostics are only considered for offline runs. A non-blank XDO_GEN_SQL_EXPLAIN_PLAN takes
    // precedence over XDO_ESTIMATE_XML_DATA_SIZE "on", while XDO_DM_DEBUG_FLAG "on" is checked on
    // its own. Any of the three later causes a diagnostic output stream to be prepared.
    if(isOffline(request)) {
      if ((request.getAttribute("XDO_GEN_SQL_EXPLAIN_PLAN") != null) &&
            !(((String)request.getAttribute("XDO_GEN_SQL_EXPLAIN_PLAN")).trim().isEmpty())) {
          generateXplan = true;
      } else if ((request.getAttribute("XDO_ESTIMATE_XML_DATA_SIZE") != null) && 
           ((String)request.getAttribute("XDO_ESTIMATE_XML_DATA_SIZE")).equals("on")) {
        estimateRptSize = true; 
      }
      if((request.getAttribute("XDO_DM_DEBUG_FLAG") != null) && 
          ((String)request.getAttribute("XDO_DM_DEBUG_FLAG")).equals("on")) {
        debug_mode = true;
      }
    }
    String useSampleData =
      (String)request.getAttribute("_xusesample");
    // Sample data, explain plans and size estimates give output that must not be served from or
    // stored in the document cache, so they force "_cache" to "false" on the request.
    if (estimateRptSize || generateXplan ||
        ((useSampleData != null) && 
         "true".equals(useSampleData))) {
      request.setAttribute("_cache", "false");
    }
    // Caching happens only when the report property cacheDocument is "true" and the request has
    // not turned it off; for example, cacheDocument "true" with "_cache" "false" gives no caching.
    if ("false".equals(request.getAttribute("_cache"))) {
      cacheDoc = false;
    } else {
      cacheDoc =
          "true".equals(ctx.getProperty("cacheDocument"));
    }

    // initialize the dynamic output stream if necessary
    OutputStream docOutput = out;
    // When set, dynamicBO wraps the "_xdop" file and takes the place of out; closing it flushes
    // the buffer into the file.
    BufferedOutputStream dynamicBO = null;
    String dynamicOutputPath = (String)request.getAttribute("_xdop");
    // The path is used only when File.canWrite is true, which also requires the file to exist
    // already; an error opening it is logged at level 4 and output stays on out.
    if (dynamicOutputPath != null &&
        dynamicOutputPath.trim().length() > 0) {
      File f = new File(dynamicOutputPath.trim());
      if (f.canWrite()) {
        try {
          FileOutputStream dynamicOut =
              new FileOutputStream(f);
          dynamicBO = new BufferedOutputStream(dynamicOut);
          docOutput = dynamicBO; // assign out to docOutput
        } catch (Exception e) {
          Logger.log(e, 4);
        }

      }
    }


    String viewFormat = (String)request.getAttribute("_xf");
    
    // A missing "_xf", or one not in the mapping, yields 3, the HTML code.
    byte format = getFOOutputType(viewFormat);
    Locale userLocale = getLocale(request);

    // Caching control
    if ("true".equals(request.getParameter("_dFlag"))) {
      // "_dFlag" equal to "true" turns off both document caching and per-user caching; this has to
      // happen before getProperties because those flags decide the html-image-acl-id value.
      cacheDoc = false;
      cachePerUser = false;
    }

    // These properties also form the cache key below, so every setting getProperties adds,
    // including user and parameter values, separates cache entries.
    Properties p = getProperties(request, ctx, format, cacheDoc, cachePerUser);

    Layout layout = template == null ? null : template.getCatalogLayout();
    // A template without a catalog layout records 0 as its modification time, and that is then
    // what TEMPLATE_TIME must match on a cache hit.
    long lastModified = layout == null ? 0 : layout.getObjectModifiedDate();

    // when the output format is PDF and PDF Accessibility is specified, change the viewFormat to "pdfua"
    if (format == 1) {
      // PDF output with both pdf-tagged-output and force-pdfua-output "true" is rendered as
      // PDF/UA: the view format switches and the byte format is looked up again, going from 1 to
      // 13 under the mapping above. The properties were built for format 1, so they keep the PDF
      // accessibility settings.
      if ("true".equals(p.getProperty("pdf-tagged-output")) &&
          "true".equals(p.getProperty("force-pdfua-output"))) {
        viewFormat = DocumentFormat.PDFUA.getFormat();
        format = getFOOutputType(viewFormat);
      }
    }

    // Disable cache for HTML5+PHTML(export)
    if (DocumentFormat.HTML.getFormat().equals(viewFormat)) {
      // Paged HTML export through an HTTP request is never cached, so each export renders fresh.
      boolean isPHTML = p!=null && "true".equalsIgnoreCase(p.getProperty("phtml-output"));
      boolean isHTTPRequest = (request instanceof HttpReportRequest);
      boolean isExport = "1".equals(request.getParameter("_xpt"));
      if (isPHTML && isHTTPRequest && isExport) {//export-PHTML
        cacheDoc = false;
      }
    }

    // The key is the string form of the properties followed by the locale, e.g. "{...}en_US".
    // Per-user caching keeps the user name, roles and image ACL id in the key. Shared caching
    // copies the properties and drops those four entries, so users with otherwise equal settings
    // and the same locale hit the same entry.
    String key = null;
    if (cacheDoc) {
      if (cachePerUser) {
        key = p.toString() + userLocale.toString();
      } else {
        // A copy is edited rather than p, so the user properties stay in p for the transform
        // itself.
        Properties pk = new Properties();
        pk.putAll(p);
        pk.remove("xslt._xdo_user");
        pk.remove("xslt.XDO_USER_NAME");
        pk.remove("xslt.XDO_USER_ROLES");
        pk.remove("html-image-acl-id");
        key = pk.toString() + userLocale.toString();
      }
      if (Logger.isEnabled(1)) {
        Logger.log("Document Cache Key: " + key, 1);
      }

      // Cache delete parameter
      if ("true".equalsIgnoreCase(request.getParameter("_xcachedel")) ||
          "true".equalsIgnoreCase((String)request.getAttribute("_xcachedel"))) {
        // A "_xcachedel" of "true" in any case, given as parameter or attribute, removes the entry
        // before the lookup below, so the document is regenerated and stored again.
        Cache c = GlobalContext.getDataSetCache();
        c.remove(key); // remove cached document
        if (Logger.isEnabled(1)) {
          Logger.log("Cached document removed", 1);
        }
      }

      Cache c = GlobalContext.getDataSetCache();
      Entry e = c.get(key);

      // A hit is used only when both stored timestamps equal the current report and template
      // modification times as strings. For example, if the template was saved again after caching,
      // its date differs, the entry is removed and the document is rebuilt.
      if (e != null) {
        if (("" + ctx.lastModified()).equals(e.getProperty("REPORT_TIME")) &&
            ("" + lastModified).equals(e.getProperty("TEMPLATE_TIME"))) {
          // This return comes before the try block whose finally calls finishProcess, so dynamicBO
          // is closed here and no data fetch or render event takes place.
          InputStream in = e.getInputStream();
          try {
            IOUtil.readWrite(in, docOutput);
          } catch (IOException ex) {
            throw new DataException(ex);
          } finally {
            IOUtil.closeOutputStream(dynamicBO);
          }
          return;
        } else {
          c.remove(key);
        }
      }
    }

    File tempFile = null;
    InputStream in1 = null;
    InputStream in2 = null;
    OutputStream xmlData = null;
    
    File xplanTempFile = null;
    OutputStream xplanOut = null;

    // Monitoring event for this render; reportToken stays -1 until start() is called, and that is
    // the value abort receives for failures before rendering starts.
    ReportRenderingEvent renderEvent = new ReportRenderingEvent(request.getReportAbsPath());
    long reportToken = -1;
    renderEvent.setRequestId((String)request.getAttribute("_xreqid"));
    renderEvent.setJobId((String)request.getAttribute("_xjobid"));
    // Pass the ReportRequest to the transform method for FOProcessor registry
    Map<TransformProperties, Object> transformProperties = new EnumMap<TransformProperties, Object>(TransformProperties.class);
    // Carries the request to transform so subclasses can register their FOProcessor with it.
    transformProperties.put(TransformProperties.ReportRequest, request);
    try {
      // Holds the fetched XML data: getReportXMLData writes it, rendering reads it back, and
      // finishProcess releases it.
      tempFile = TemporaryStorage.getFile();

      if (tempFile == null) {
        throw new DataException("Can not create temporary file for XML data, please check your temporary directory settings.");
      }

      // Check the path that is passed into the report. Check if it's ending
      // with xdm, if so, set rptPath to be null, dmPath to be rptPath.
      String rptPath = ctx.getReportAbsPath();
      String dmPath = ctx.getDataModelURL();
      String tmplName = null;
      String tmplType = null;
      // Template name and type feed only the log lines and the SQL pruning list below.
      if (template != null) {
        tmplName = template.getName();
        tmplType = template.getType();
      }
      else { // use the template info from the request for logging
        // Without a template object, "_xt" names the template; an unknown name falls back to the
        // context's default template to obtain a type.
        String _xt = (String)request.getAttribute("_xt");
        if(_xt != null && !"".equals(_xt)) {
          tmplName = _xt;
          LayoutTemplate t = ctx.getTemplate(tmplName);
          if (t == null)
            t = ctx.getDefaultTemplate();
          tmplType = t.getType();
        }
        
        //If a data model is passed into report_url param, it will not
        //be processed correctly, correct the parameter here
        if (rptPath.endsWith(".xdm") && dmPath == null) {
          // A report path ending in ".xdm" with no data model URL names a data model, so the log
          // shows it as DataModel instead of Report.
          dmPath = rptPath;
          rptPath = null;
        }
      }

      // "_xfo" gives the format first asked for, which can differ from "_xf"; the log falls back
      // to "_xf" when it is absent.
      String orgViewFormat = (String)request.getAttribute("_xfo");
      if (orgViewFormat == null)
        orgViewFormat = viewFormat;

      Logger.log(this, "start-getdata: " + (rptPath != null ? "Report=" + rptPath + ", " : "") +
                 (tmplName != null ? "TemplateName=" + tmplName + ", " : "") +
                 (tmplType != null ? "TemplateType=" + tmplType + ", " : "") +
                 (dmPath != null ? "DataModel=" + dmPath + ", " : "") +
                 (orgViewFormat != null ? "OutFormat=" + orgViewFormat + ", " : "") +
                 "Locale=" + userLocale, 3);

      // Opened here, closed explicitly after the fetch, and closed again by finishProcess on every
      // exit.
      xmlData = new FileOutputStream(tempFile);
      
      //prepare templates for sql pruning
      
      List<LayoutTemplate> pruningTemplates = new ArrayList<LayoutTemplate>();
      
      // Offline runs prune SQL for every template named in SQLPRUNING_REPORT_TEMPLATES plus the
      // current one; other runs only for the current one. The attribute is then replaced by the
      // resolved LayoutTemplate list, so it holds names before this block and templates after it.
      if(isOffline(request)){
        List<String> tmpltames = (List<String>)request.getAttribute("SQLPRUNING_REPORT_TEMPLATES");
        if (tmpltames != null) {
          for (String s : tmpltames) {
            pruningTemplates.add(ctx.getTemplate(s));
          }
        }
        if(tmplName != null && !tmplName.equals("")){
          pruningTemplates.add(ctx.getTemplate(tmplName));
        }
      }else {
        if(tmplName != null && !tmplName.equals("")){
          pruningTemplates.add(ctx.getTemplate(tmplName));
        }
      }
      Logger.log("Number of pruning templates:" + pruningTemplates.size(), 3);
      request.setAttribute("SQLPRUNING_REPORT_TEMPLATES", pruningTemplates);
      
      // A diagnostic stream on a new temporary file is supplied only when no caller has set
      // DIAGNOSTIC_OUTPUT_STREAM; the finally block closes it and releases the file.
      if (generateXplan || estimateRptSize || debug_mode) {
          if (request.getAttribute("DIAGNOSTIC_OUTPUT_STREAM") == null) {
              xplanTempFile = TemporaryStorage.getFile();
              xplanOut = new FileOutputStream(xplanTempFile);
              request.setAttribute("DIAGNOSTIC_OUTPUT_STREAM", xplanOut);
          }
      }
      
      // Writes the data into tempFile; a recoverable failure is retried once inside
      // getReportXMLData.
      getReportXMLData(request, ctx, xmlData, tempFile);
      
      //close the xml data stream and the diagnostic output stream
      xmlData.close();
      // Both streams are closed before the data file is measured or reopened, so its length
      // includes all buffered bytes.
      if (xplanOut != null) {
          xplanOut.close();
      }

      //Check cancellation again
      if(request.isCanceled()) {
        // A cancellation during the data fetch stops here, before memory checks or rendering.
        logCancelledMessage();
        return;
      }
      
      Logger.log(this, "end-getdata: " + (rptPath != null ? "Report=" + rptPath + ", " : "") +
                 (tmplName != null ? "TemplateName=" + tmplName + ", " : "") +
                 (tmplType != null ? "TemplateType=" + tmplType + ", " : "") +
                 (dmPath != null ? "DataModel=" + dmPath + ", " : "") +
                 (orgViewFormat != null ? "OutFormat=" + orgViewFormat + ", " : "") +
                 "Locale=" + userLocale, 3);

      long xmlDataLength = tempFile.length();
      // Binary data mode is checked at five times the file size, e.g. 200000 bytes are checked as
      // 1000000. Otherwise the real size is checked, except that a "_getlog" of "1" with the "xml"
      // view format skips the check.
      if(ReportHelper.isBinaryDataMode(request,ctx)){
        MemoryGuard.getMemoryGuard().canProcess(request, xmlDataLength * 5);
      }else{
        if(!(logMode.equals("1") && "xml".equals(viewFormat))){
          MemoryGuard.getMemoryGuard().canProcess(request, xmlDataLength);
        }          
      }

      // Reopened for reading only after the write stream was closed.
      in1 = new FileInputStream(tempFile);
      // The XML view, or DP_GENERATE_CSV_OUTPUT equal to "true", copies the fetched data
      // unchanged; no render event, cache entry or size-based scaling is involved.
      if ("xml".equals(viewFormat)||
         (null!= request.getAttribute("DP_GENERATE_CSV_OUTPUT") 
         && request.getAttribute("DP_GENERATE_CSV_OUTPUT").equals(Boolean.toString(true)))) {
        // XML data (or data processor CSV output) is written directly
        // to the output without any transformation.
        IOUtil.readWrite(in1, docOutput);
        return;
      } else {
        // Set properties scalable
        if (xmlDataLength >= s_scalableThreshold) {
          // At or above the threshold, xslt-xdoparser becomes "true" when missing or "false", any
          // other value is kept, and xslt-scalable is turned on; e.g. 1200000 bytes at the default
          // 1000000 qualifies.
          if (p.getProperty("xslt-xdoparser") == null ||
              p.getProperty("xslt-xdoparser").equals("false")) {
            p.setProperty("xslt-xdoparser", "true");
          }
          p.setProperty("xslt-scalable", "true");
        }
        Logger.log(this, "XML-data-size="+xmlDataLength + "bytes, xslt-scalable=" +
            Boolean.toString(xmlDataLength >= s_scalableThreshold), 3);
      }

      // CSV output is dependent on the user argument viewFormat,
      // only valid option is "CSV".
      if ("csv".equals(viewFormat)) {
        // CSV is produced by generateCSV from the fetched data with the full properties and is
        // never cached.
        generateCSV(in1, docOutput, p, request);
        return;
      }

      // With caching on, the document is rendered into a new cache entry and then copied from that
      // entry to the output. If no entry or entry stream can be created, execution continues into
      // a direct transform inside the same try block.
      if (cacheDoc) {
        Cache cache = GlobalContext.getDataSetCache();
        Entry entry = null;
        InputStream document = null;
        OutputStream cachedOut = null;

        try {
          // key is always set when cacheDoc is true at this point, since it was built in the
          // caching block above.
          entry = cache.createNewEntry(key); //key can not be null
          if (entry != null) {
            cachedOut = entry.getOutputStream();
            if (cachedOut != null) {
              // Stored so a later lookup can tell whether the report or the template changed since
              // this document was rendered.
              entry.setProperty("TEMPLATE_TIME", "" + lastModified);
              entry.setProperty("REPORT_TIME", "" + ctx.lastModified());

              String cacheExpirationTime =
                  ctx.getProperty("cacheDuration");

              // cacheDuration is in minutes and stored in milliseconds: "30" becomes 30*60*1000 =
              // 1800000. An empty value or "false" sets no TIME_OUT, and a non-number is logged at
              // level 4 with no TIME_OUT set.
              if (cacheExpirationTime != null &&
                  cacheExpirationTime.length() > 0 &&
                  !"false".equals(cacheExpirationTime)) {
                try {
                  entry.setProperty("TIME_OUT",
                                    "" + Integer.parseInt(cacheExpirationTime) *
                                    60 * 1000);
                } catch (NumberFormatException nfe) {
                  Logger.log(nfe, 4);
                }
              }
              // For a file stream that has not been read yet, this is the whole data size.
              renderEvent.setDataFileLength(in1.available());
              renderEvent.setTemplateName(tmplName);
              renderEvent.setTemplateType(tmplType);
              renderEvent.setFormat(viewFormat);
              renderEvent.setUserLocale(userLocale);
              reportToken = renderEvent.start();
              Logger.log(this, "start-transform: " + (rptPath != null ? "Report=" + rptPath + ", " : "") +
                         (tmplName != null ? "TemplateName=" + tmplName + ", " : "") +
                         (tmplType != null ? "TemplateType=" + tmplType + ", " : "") +
                         (dmPath != null ? "DataModel=" + dmPath + ", " : "") +
                         (orgViewFormat != null ? "OutFormat=" + orgViewFormat + ", " : "") +
                         "Locale=" + userLocale, 3);
              //Check cancellation again
              if(request.isCanceled()) {
                // A cancelled request returns without putting the entry into the cache.
                logCancelledMessage();
                return;
              }
             
              // Counts the bytes transform writes so the event can report the document length.
              CountingOutputStream countOut = new CountingOutputStream(cachedOut);
              transform(request, in1, ctx, p, template, format, userLocale, countOut, transformProperties);

              //Check cancellation again
              if(request.isCanceled()) {
                logCancelledMessage();
                return;
              }
              
              Logger.log(this, "end-transform: " + (rptPath != null ? "Report=" + rptPath + ", " : "") +
                         (tmplName != null ? "TemplateName=" + tmplName + ", " : "") +
                         (tmplType != null ? "TemplateType=" + tmplType + ", " : "") +
                         (dmPath != null ? "DataModel=" + dmPath + ", " : "") +
                         (orgViewFormat != null ? "OutFormat=" + orgViewFormat + ", " : "") +
                         "Locale=" + userLocale, 3);
              renderEvent.setReportLength(countOut.getByteCount());
              renderEvent.stop(reportToken);
              // The entry goes into the cache only after a complete, uncancelled transform, and is
              // then read back to serve this request.
              cache.put(key, entry);

              document = entry.getInputStream();
              IOUtil.readWrite(document, docOutput);
              return;
            }
          }

          // Reached when no cache entry or entry stream was available; it repeats the steps of the
          // direct branch below.
          renderEvent.setDataFileLength(in1.available());
          renderEvent.setTemplateName(tmplName);
          renderEvent.setTemplateType(tmplType);
          renderEvent.setFormat(viewFormat);
          renderEvent.setUserLocale(userLocale);
          reportToken = renderEvent.start();
          Logger.log(this, "start-transform: " + (rptPath != null ? "Report=" + rptPath + ", " : "") +
                     (tmplName != null ? "TemplateName=" + tmplName + ", " : "") +
                     (tmplType != null ? "TemplateType=" + tmplType + ", " : "") +
                     (dmPath != null ? "DataModel=" + dmPath + ", " : "") +
                     (orgViewFormat != null ? "OutFormat=" + orgViewFormat + ", " : "") +
                     "Locale=" + userLocale, 3);
          //Check cancellation again
          if(request.isCanceled()) {
            logCancelledMessage();
            return;
          }
          
          CountingOutputStream countOut = new CountingOutputStream(docOutput);
          transform(request, in1, ctx, p, template, format, userLocale, countOut, transformProperties);

          //Check cancellation again
          if(request.isCanceled()) {
            logCancelledMessage();
            return;
          }
          
          Logger.log(this, "end-transform: " + (rptPath != null ? "Report=" + rptPath + ", " : "") +
                     (tmplName != null ? "TemplateName=" + tmplName + ", " : "") +
                     (tmplType != null ? "TemplateType=" + tmplType + ", " : "") +
                     (dmPath != null ? "DataModel=" + dmPath + ", " : "") +
                     (orgViewFormat != null ? "OutFormat=" + orgViewFormat + ", " : "") +
                     "Locale=" + userLocale, 3);
          renderEvent.setReportLength(countOut.getByteCount());
          renderEvent.stop(reportToken);
        } catch (XDOMemoryGuardException mg) {
          // Memory guard errors are rethrown unchanged and runtime errors are wrapped; only the
          // general Exception case removes the key and destroys the partly written entry.
          renderEvent.abort(reportToken, mg);
          throw mg;
        } catch (XDORuntimeException xdore) {
          Logger.log(this, xdore, 4);
          if(request.isCanceled()) {
            logCancelledMessage();
          }
          renderEvent.abort(reportToken, xdore);
          throw new DataException(xdore);
        } catch (Exception e) {
          Logger.log(this, e, 4);
          if (cache != null && key != null)
            cache.remove(key);
          if (entry != null)
            entry.destroy();
          renderEvent.abort(reportToken, e);
          throw new DataException(e);
        } finally {
          // Ensure cachedOut is closed
          IOUtil.closeOutputStream(cachedOut);
          // Closing cachedOut here ends the entry's write stream in every outcome of the cache
          // branch.
          IOUtil.closeInputStream(in1);
        }
        return;
      } else {
        //transform for direct output
        renderEvent.setDataFileLength(in1.available());
        // Direct branch: renders straight to docOutput with the same logging, cancellation checks
        // and event reporting as the cache branch.
        renderEvent.setTemplateName(tmplName);
        renderEvent.setTemplateType(tmplType);
        renderEvent.setFormat(viewFormat);
        renderEvent.setUserLocale(userLocale);
        reportToken = renderEvent.start();
        Logger.log(this, "start-transform: " + (rptPath != null ? "Report=" + rptPath + ", " : "") +
                   (tmplName != null ? "TemplateName=" + tmplName + ", " : "") +
                   (tmplType != null ? "TemplateType=" + tmplType + ", " : "") +
                   (dmPath != null ? "DataModel=" + dmPath + ", " : "") +
                   (orgViewFormat != null ? "OutFormat=" + orgViewFormat + ", " : "") +
                   "Locale=" + userLocale, 3);
        //Check cancellation again
        if(request.isCanceled()) {
          logCancelledMessage();
          return;
        }
        
        CountingOutputStream countOut = new CountingOutputStream(docOutput);
        transform(request, in1, ctx, p, template, format, userLocale, countOut, transformProperties);

        //Check cancellation again
        if(request.isCanceled()) {
          logCancelledMessage();
          return;
        }
        
        Logger.log(this, "end-transform: " + (rptPath != null ? "Report=" + rptPath + ", " : "") +
                   (tmplName != null ? "TemplateName=" + tmplName + ", " : "") +
                   (tmplType != null ? "TemplateType=" + tmplType + ", " : "") +
                   (dmPath != null ? "DataModel=" + dmPath + ", " : "") +
                   (orgViewFormat != null ? "OutFormat=" + orgViewFormat + ", " : "") +
                   "Locale=" + userLocale, 3);
        renderEvent.setReportLength(countOut.getByteCount());
        renderEvent.stop(reportToken);
        return;
      }
    } catch (XDOMemoryGuardException mg) {
      // Each failure aborts the render event with the current token, which is -1 if rendering
      // never started, and is either rethrown as is or wrapped in DataException.
      renderEvent.abort(reportToken, mg);
      throw mg;
    } catch (XDORuntimeException xdore) {
      Logger.log(this, xdore, 4);
      if(request.isCanceled()) {
        logCancelledMessage();
      }
      renderEvent.abort(reportToken, xdore);
      throw new DataException(xdore);
    } catch (IOException ioe) {
      renderEvent.abort(reportToken, ioe);
      throw new DataException(ioe);
    } catch (XDOException e) {
      renderEvent.abort(reportToken, e);
      throw new DataException(e);
    } catch (OutOfMemoryError oe) {
      // Out of memory is reported to the event as a generic exception and rethrown unchanged.
      renderEvent.abort(reportToken, new Exception("Out of memory"));
      throw oe;
    } finally {
      // Runs on every return and exception once the data stage has begun, releasing the data
      // streams, the "_xdop" buffer and the data file.
      finishProcess(xmlData, dynamicBO, in1, in2, tempFile);
      
      //close the output stream and input file for sql explain plan
      if (xplanTempFile != null) {
        // The diagnostic file and stream exist only when this method created them, not when the
        // caller supplied DIAGNOSTIC_OUTPUT_STREAM.
        TemporaryStorage.close(xplanTempFile);
      }
      if (xplanOut != null) {
        IOUtil.closeOutputStream(xplanOut);
      }
    }
  }
  /**
   * Records the time at which processing of the current request started.
   */
  private final synchronized void setProcesStartTime(){
      // Synchronized on the processor instance, which every request of its template type shares.
      this.mProcessStartTime = System.currentTimeMillis();
  }
  /**
   * Logs that the report was cancelled, with the seconds elapsed
   * since processing started.
   */
  protected void logCancelledMessage(){
      // Whole seconds, rounded down: 2900 ms elapsed is logged as 2 seconds.
      int timeTaken = (int)((System.currentTimeMillis() - mProcessStartTime) / 1000);
      Logger.log(getClass().getSimpleName() + " was cancelled after " + 
               timeTaken + " " + "seconds", 3);
   }
  /**
   * Releases what process(request, ctx, template, out) opened, in the order shown; it is
   * protected, so a subclass can extend the cleanup.
   */
  protected void finishProcess(OutputStream xmlData,
                               OutputStream dynamicBO,
                               InputStream in1,
                               InputStream in2,
                               File tempFile) {

    // In case of exception, ensure the outputstream
    // is flushed to the temp file.
    IOUtil.closeOutputStream(xmlData);

    // In case of exception, ensure the outputstream
    // is written.
    IOUtil.closeOutputStream(dynamicBO);

    // Close the input streams, normally, when exception occurs, it was
    // already closed. For close twice senario,
    // it actually does nothing, so it is also safe
    // to add the close statement here for the
    // exception to ensure the input stream is closed.
    IOUtil.closeInputStream(in1);
    IOUtil.closeInputStream(in2);

    // In case of exception, we also want to delete
    // the temp file
    TemporaryStorage.close(tempFile);
  }

  /**
   * Renders caller-supplied XML data. Unlike the data-fetching overload, it has no cancellation
   * checks, no document cache and no memory guard, and its CSV output uses the report's XDO
   * configuration directly instead of getProperties. The input stream and any "_xdop" buffer are
   * closed in the finally block.
   */
  public void process(ReportRequest request,
                      ReportContext ctx,
                      LayoutTemplate template,
                      InputStream in,
                      OutputStream out) throws DataException, XDOMemoryGuardException {
    // initialize the dynamic output stream if necessary
    OutputStream docOutput = out;
    BufferedOutputStream dynamicBO = null;
    // Same "_xdop" redirection as in the other process overload.
    String dynamicOutputPath = (String)request.getAttribute("_xdop");
    if (dynamicOutputPath != null &&
        dynamicOutputPath.trim().length() > 0) {
      File f = new File(dynamicOutputPath.trim());
      if (f.canWrite()) {
        try {
          FileOutputStream dynamicOut =
              new FileOutputStream(f);
          dynamicBO = new BufferedOutputStream(dynamicOut);
          docOutput = dynamicBO; // assign out to docOutput
        } catch (Exception e) {
          Logger.log(e, 4);
        }

      }
    }
    ReportRenderingEvent renderEvent = new ReportRenderingEvent(ctx.getReportAbsPath());
    long reportToken = -1;
    renderEvent.setRequestId((String)request.getAttribute("_xreqid"));
    renderEvent.setJobId((String)request.getAttribute("_xjobid"));
    String viewFormat = (String)request.getAttribute("_xf");
    try {

      // A null stream is rejected before any output is produced.
      if (in == null) {
        throw new DataException("XML data is null");
      }

      // The XML view copies the input unchanged, with no render event.
      if ("xml".equals(viewFormat)) {
        IOUtil.readWrite(in, docOutput);
        return;
      }

      // CSV output is dependent on the user argument viewFormat,
      // only valid option is "CSV".
      if ("csv".equals(viewFormat)) {
        // Only configuration keys reach generateCSV here, so the request-level settings that
        // getProperties adds do not affect CSV.
        Properties xdoProps = ctx.getXDOConfig();
        generateCSV(in, docOutput, xdoProps, request);
        return;
      }

      // Format, locale and properties are computed only after the XML and CSV cases have returned,
      // since those outputs do not use them.
      byte format = getFOOutputType(viewFormat);
      Locale userLocale = getLocale(request);
      // Get properties
      // We don't support caching of Properties and user locale here
      Properties p = getProperties(request, ctx, format, false, false);
      
      // when the output format is PDF and PDF Accessibility is specified, change the viewFormat to "pdfua"
      if (format == 1) {
        // Same PDF/UA switch as in process: format 1 becomes 13.
        if ("true".equals(p.getProperty("pdf-tagged-output")) &&
            "true".equals(p.getProperty("force-pdfua-output"))) {
          viewFormat = DocumentFormat.PDFUA.getFormat();
          format = getFOOutputType(viewFormat);
        }
      }

      // Report and data model paths are worked out as in the other process overload and serve only
      // the log lines.
      String rptPath = ctx.getReportAbsPath();
      String dmPath = ctx.getDataModelURL();
      String tmplName = null;
      String tmplType = null;
      if (template != null) {
        tmplName = template.getName();
        tmplType = template.getType();
      }
      else { // use the template info from the request for logging
        String _xt = (String)request.getAttribute("_xt");
        if(_xt != null && !"".equals(_xt)) {
          tmplName = _xt;
          tmplType = ctx.getTemplate(tmplName).getType();
        }
        // Check the path that is passed into the report. Check if it's ending
        // with xdm, if so, set rptPath to be null, dmPath to be rptPath.
        if (rptPath.endsWith(".xdm") && dmPath == null) {
          dmPath = rptPath;
          rptPath = null;
        }
      }

      // Taken before transform reads the stream, so it reflects the unread data size.
      renderEvent.setDataFileLength(in.available());
      renderEvent.setTemplateName(tmplName);
      renderEvent.setTemplateType(tmplType);
      renderEvent.setFormat(viewFormat);
      renderEvent.setUserLocale(userLocale);
      reportToken = renderEvent.start();

      // Pass the ReportRequest to the transform method for FOProcessor registry
      Map<TransformProperties, Object> transformProperties = new EnumMap<TransformProperties, Object>(TransformProperties.class);
      transformProperties.put(TransformProperties.ReportRequest, request);
      
      String orgViewFormat = (String)request.getAttribute("_xfo");
      if (orgViewFormat == null)
        orgViewFormat = viewFormat;

      Logger.log(this, "start-transform: " + (rptPath != null ? "Report=" + rptPath + ", " : "") +
                 (tmplName != null ? "TemplateName=" + tmplName + ", " : "") +
                 (tmplType != null ? "TemplateType=" + tmplType + ", " : "") +
                 (dmPath != null ? "DataModel=" + dmPath + ", " : "") +
                 (orgViewFormat != null ? "OutFormat=" + orgViewFormat + ", " : "") +
                 "Locale=" + userLocale, 3);
      CountingOutputStream countOut = new CountingOutputStream(docOutput);
      // transform reads the caller's stream directly; no temporary copy is made on this path.
      transform(request, in, ctx, p, template, format, userLocale, countOut, transformProperties);

      Logger.log(this, "end-transform: " + (rptPath != null ? "Report=" + rptPath + ", " : "") +
                 (tmplName != null ? "TemplateName=" + tmplName + ", " : "") +
                 (tmplType != null ? "TemplateType=" + tmplType + ", " : "") +
                 (dmPath != null ? "DataModel=" + dmPath + ", " : "") +
                 (orgViewFormat != null ? "OutFormat=" + orgViewFormat + ", " : "") +
                 "Locale=" + userLocale, 3);
      renderEvent.setReportLength(countOut.getByteCount());
      renderEvent.stop(reportToken);
    } catch (IOException ioe) {
      // I/O and XDO failures abort the event without passing the cause, while memory guard errors
      // pass it and are rethrown unchanged.
      renderEvent.abort(reportToken);
      throw new DataException(ioe);
    } catch (XDOMemoryGuardException mge){
      renderEvent.abort(reportToken, mge);
      throw mge;
    } catch (XDOException e) {
      renderEvent.abort(reportToken);
      throw new DataException(e);
    } catch (OutOfMemoryError oe) {
      renderEvent.abort(reportToken, new Exception("Out of memory"));
      throw oe;
    } finally {
      // In case of exception, we want to ensure all file handles
      // are properly released
      IOUtil.closeOutputStream(dynamicBO);
      // The caller's input stream is closed here after the attempt, whether it succeeded or
      // failed.
      IOUtil.closeInputStream(in);

    }
  }


  /**
   * Scheduled run that fetches its own data: the data goes to a temporary file, which is reopened
   * and passed to the stream overload of processScheduledRequest for rendering, optional signing
   * and the optional XML copy. When no temporary file is available, nothing is fetched or written.
   */
  public void processScheduledRequest(ReportRequest request,
                                      ReportContext ctx,
                                      LayoutTemplate template,
                                      OutputStream document,
                                      OutputStream xmlData) throws DataException, XDOMemoryGuardException {
    File tempFile = null;
    InputStream in = null;
    OutputStream tempOut = null;

    try {
      tempFile = TemporaryStorage.getFile();

      if (tempFile != null) {
        String viewFormat = (String)request.getAttribute("_xf");
        Locale userLocale = getLocale(request);

        // Check the path that is passed into the report. Check if it's ending
        // with xdm, if so, set rptPath to be null, dmPath to be rptPath.
        String rptPath = ctx.getReportAbsPath();
        String dmPath = ctx.getDataModelURL();
        String tmplName = null;
        String tmplType = null;
        if (template != null) {
          tmplName = template.getName();
          tmplType = template.getType();
        }
        else { // use the template info from the request for logging
          String _xt = (String)request.getAttribute("_xt");
          if(_xt != null && !"".equals(_xt)) {
            tmplName = _xt;
            tmplType = ctx.getTemplate(tmplName).getType();
          }
          if (rptPath.endsWith(".xdm") && dmPath == null) {
            dmPath = rptPath;
            rptPath = null;
          }
        }
        
        String orgViewFormat = (String)request.getAttribute("_xfo");
        if (orgViewFormat == null)
          orgViewFormat = viewFormat;

        Logger.log(this, "start-getdata: " + (rptPath != null ? "Report=" + rptPath + ", " : "") +
                   (tmplName != null ? "TemplateName=" + tmplName + ", " : "") +
                   (tmplType != null ? "TemplateType=" + tmplType + ", " : "") +
                   (dmPath != null ? "DataModel=" + dmPath + ", " : "") +
                   (orgViewFormat != null ? "OutFormat=" + orgViewFormat + ", " : "") +
                   "Locale=" + userLocale, 3);

        tempOut = new FileOutputStream(tempFile);
        
        //for sql pruning
        List<LayoutTemplate> pruningTemplates = new ArrayList<LayoutTemplate>();
        // The pruning list is built as in process, except that the mode is read straight from
        // PROCESSING_MODE and compared with "OFFLINE".
        if(((String)request.getAttribute("PROCESSING_MODE")).equals("OFFLINE")){
          List<String> tmpltames = (List<String>)request.getAttribute("SQLPRUNING_REPORT_TEMPLATES");
          if (tmpltames != null) {
            for (String s : tmpltames) {
              pruningTemplates.add(ctx.getTemplate(s));
            }
          }
          if(tmplName != null && !tmplName.equals("")){
            pruningTemplates.add(ctx.getTemplate(tmplName));
          }
        }else {
          if(tmplName != null && !tmplName.equals("")){
            pruningTemplates.add(ctx.getTemplate(tmplName));
          }
        }
        Logger.log("Number of pruning templates:" + pruningTemplates.size(), 3);
        request.setAttribute("SQLPRUNING_REPORT_TEMPLATES", pruningTemplates);
        getReportXMLData(request, ctx, tempOut, tempFile);
        // Closed before the file is reopened for reading, so all data is flushed to it.
        tempOut.close();

        Logger.log(this, "end-getdata: " + (rptPath != null ? "Report=" + rptPath + ", " : "") +
                   (tmplName != null ? "TemplateName=" + tmplName + ", " : "") +
                   (tmplType != null ? "TemplateType=" + tmplType + ", " : "") +
                   (dmPath != null ? "DataModel=" + dmPath + ", " : "") +
                   (orgViewFormat != null ? "OutFormat=" + orgViewFormat + ", " : "") +
                   "Locale=" + userLocale, 3);
        in = new FileInputStream(tempFile);
        // The size is only logged; in the scheduled path the scalable setting comes from the
        // xslt-scalable request attribute set by the other overload, not from this threshold test.
        long xmlDataLength = tempFile.length();
        
        Logger.log(this, "XML-data-size="+xmlDataLength + "bytes, xslt-scalable=" +
            Boolean.toString(xmlDataLength >= s_scalableThreshold), 3);
        // The other overload copies this stream into its own temporary file unless a DATA_FILE
        // attribute is set, and closes it; the finally block here closes it again.
        processScheduledRequest(request, ctx, template, in, document, xmlData);
      }
    } catch (IOException ioe) {
      // I/O failures become DataException; the finally block still releases both streams and the
      // temporary file.
      throw new DataException(ioe);
    } catch (OutOfMemoryError e) {
      // memory guard before we process data
      // should handle this error, even if it does happen here
      // we simply rethrow it
      throw e;
    } finally {
      // In case of exception, we want to ensure all file handles
      // are properly released
      IOUtil.closeInputStream(in);
      IOUtil.closeOutputStream(tempOut);
      TemporaryStorage.close(tempFile);
    }
  }

  /**
   * Renders a scheduled request from XML data. The data comes from the file named by DATA_FILE
   * when set. Otherwise it comes from a temporary copy of xml, which is size-checked and also
   * copied to xmlData when that is given. XML and CSV views copy or flatten the data, while other
   * views always render in scalable mode, and PDF output is signed when configuration and user
   * allow it.
   */
  public void processScheduledRequest(ReportRequest request,
                                      ReportContext ctx,
                                      LayoutTemplate template,
                                      InputStream xml,
                                      OutputStream document,
                                      OutputStream xmlData) throws DataException, XDOMemoryGuardException{
    File tempFile = null;
    InputStream in = null;
    InputStream fin = null; // For Signature
    OutputStream tempOut = null;
    String viewFormat = (String)request.getAttribute("_xf");
    // Computed before the view format can switch to PDF/UA below.
    byte format = getFOOutputType(viewFormat);

    // files used when a digital signature is applied
    File tempUnsignedFile = null;
    // tempUnsignedFile holds the transform output before signing; tempSignedFile holds the signed
    // result that is copied to document.
    File tempSignedFile = null;
    OutputStream tempUnsignedOut = null;

    ReportRenderingEvent renderEvent = new ReportRenderingEvent(ctx.getReportAbsPath());
    long reportToken = -1;
    renderEvent.setRequestId((String)request.getAttribute("_xreqid"));
    renderEvent.setJobId((String)request.getAttribute("_xjobid"));

    // Pass the ReportRequest to the transform method for FOProcessor registry
    Map<TransformProperties, Object> transformProperties = new EnumMap<TransformProperties, Object>(TransformProperties.class);
    transformProperties.put(TransformProperties.ReportRequest, request);
    Properties props = null;
    try {
      String dataFile =
        (String)request.getAttribute("DATA_FILE");
      // With DATA_FILE, the memory guard checks the file's size only when the file exists; a
      // missing file then fails when opened, as an IOException wrapped in DataException. xmlData
      // receives nothing on this path.
      if (dataFile != null && dataFile.length() > 0) {
        File df = new File(dataFile);
        if (df.exists()) {
          MemoryGuard.getMemoryGuard().canProcess(request, df.length());
        }

        in = new FileInputStream(dataFile);
      } else {
        // Otherwise the caller's stream is copied to a temporary file so its size can be checked
        // before rendering.
        tempFile = TemporaryStorage.getFile();

        if (tempFile == null) {
          throw new DataException("Can not create temporary file for XML data, please check your temporary directory settings.");
        }
        tempOut = new FileOutputStream(tempFile);
        IOUtil.readWrite(xml, tempOut);
        // Closed before length() is read, so the guard sees the full size.
        tempOut.close();
        MemoryGuard.getMemoryGuard().canProcess(request, tempFile.length());
        // output the xml data
        if (xmlData != null) {
          // A separate stream feeds the xmlData copy, so the rendering stream opened below starts
          // at the beginning of the file.
          fin = new FileInputStream(tempFile);
          IOUtil.readWrite(fin, xmlData);
          fin.close();
        }
        // process the data
        in = new FileInputStream(tempFile);
      }

      // XML and CSV views bypass transform, so no render event is started for them.
      if ("xml".equals(viewFormat)) {
        IOUtil.readWrite(in, document);
      } else if ("csv".equals(viewFormat)) {
        // CSV uses the raw XDO configuration, as in process with an input stream.
        Properties xdoProps = ctx.getXDOConfig();
        generateCSV(in, document, xdoProps, request);
      } else {
        // Check the path that is passed into the report. Check if it's ending
        // with xdm, if so, set rptPath to be null, dmPath to be rptPath.
        String rptPath = ctx.getReportAbsPath();
        String dmPath = ctx.getDataModelURL();
        String tmplName = null;
        String tmplType = null;
        if (template != null) {
          tmplName = template.getName();
          tmplType = template.getType();
        }
        else { // use the template info from the request for logging
          String _xt = (String)request.getAttribute("_xt");
          if(_xt != null && !"".equals(_xt)) {
            tmplName = _xt;
            tmplType = ctx.getTemplate(tmplName).getType();
          }
          if (rptPath.endsWith(".xdm") && dmPath == null) {
            dmPath = rptPath;
            rptPath = null;
          }
        }
        
        String orgViewFormat = (String)request.getAttribute("_xfo");
        if (orgViewFormat == null)
          orgViewFormat = viewFormat;

        // The xslt-scalable attribute set next makes getProperties turn on xslt-scalable and
        // xslt-xdoparser whatever the data size.
        Locale userLocale = getLocale(request);
        // Set properties scalable, we only enter this process method
        // when we need to run it in schedule mode,
        // all report request gets run in scalable mode.
        request.setAttribute("xslt-scalable",
                             "true");

        // We don't support the caching of properties and locale for
        // scheduling job.
        props = getProperties(request, ctx, format, false, false);

        // The current user decides below whether the PKI configuration permits signing.
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        
        // when the output format is PDF and PDF Accessibility is specified, change the viewFormat to "pdfua"
        if (format == 1) {
          // PDF/UA switch as in process; it happens before the signing test, which therefore sees
          // the switched view format.
          if ("true".equals(props.getProperty("pdf-tagged-output")) &&
              "true".equals(props.getProperty("force-pdfua-output"))) {
            viewFormat = DocumentFormat.PDFUA.getFormat();
            format = getFOOutputType(viewFormat);
          }
        }

        // Taken before the stream is read, so it is the full data size.
        renderEvent.setDataFileLength(in.available());
        renderEvent.setFormat(viewFormat);
        renderEvent.setTemplateName(tmplName);
        renderEvent.setTemplateType(tmplType);
        renderEvent.setUserLocale(userLocale);
        reportToken = renderEvent.start();
        // Filled from the signed file size or from the counted bytes, depending on the path taken.
        long reportLength = 0;
        // Signing needs the view format "pdf", signature-enable "true" and PKI permission for the
        // current user; otherwise the document is transformed straight into document.
        boolean applySignature =
          ("pdf".equals(viewFormat) &&
                "true".equals(props.getProperty("signature-enable")) &&
                GlobalContext.getConfigProvider().getPKIConfig().isAllowed(user));
        if (applySignature) {
          // See if we need to disable the pdf-security
          boolean disablePDFSecurity = false;
          // pdf-security is off while transform writes the unsigned file, and is set back to
          // "true" in props before applySignature receives them.
          if ("true".equals(props.getProperty("pdf-security"))) {
            props.setProperty("pdf-security", "false");
            disablePDFSecurity = true;
          }

          // Temporary write out to unsigned file
          tempUnsignedFile = TemporaryStorage.getFile();
          // The unsigned PDF goes to a temporary file because applySignature works from one file
          // name to another.
          tempUnsignedOut = new FileOutputStream(tempUnsignedFile);
          String tempUnsignedFilename = tempUnsignedFile.getAbsolutePath();
          
          Logger.log(this, "start-scheduled-transform: " + (rptPath != null ? "Report=" + rptPath + ", " : "") +
                   (tmplName != null ? "TemplateName=" + tmplName + ", " : "") +
                   (tmplType != null ? "TemplateType=" + tmplType + ", " : "") +
                   (dmPath != null ? "DataModel=" + dmPath + ", " : "") +
                   (orgViewFormat != null ? "OutFormat=" + orgViewFormat + ", " : "") +
                   "Locale=" + userLocale, 3);
          transform(request, in, ctx, props, template, format, userLocale, tempUnsignedOut, transformProperties);
          
          Logger.log(this, "end-scheduled-transform: " + (rptPath != null ? "Report=" + rptPath + ", " : "") +
                     (tmplName != null ? "TemplateName=" + tmplName + ", " : "") +
                     (tmplType != null ? "TemplateType=" + tmplType + ", " : "") +
                     (dmPath != null ? "DataModel=" + dmPath + ", " : "") +
                     (orgViewFormat != null ? "OutFormat=" + orgViewFormat + ", " : "") +
                     "Locale=" + userLocale, 3);
          // Closed so the unsigned file is complete before signing reads it.
          tempUnsignedOut.close();

          // apply digital signature

          try {
            // The keystore path is the canonical path of the file the config resource manager
            // finds, when it finds one, and the configured path otherwise.
            PKCS12File pkcs12 =
              GlobalContext.getConfigProvider().getPKIConfig().getPKCS12File();
            String path = null;
            ConfigResourceMgr resmgr =
              GlobalContext.getConfigProvider().getConfigResourceMgr();
            if (resmgr != null) {
              File signatureFile =
                resmgr.getFile(ConfigResourceMgr.FileType.DigitalSignature,
                               pkcs12.getPath());
              if (signatureFile != null) {
                path = signatureFile.getCanonicalPath();
              }
            }

            if (path == null) {
              path = pkcs12.getPath();
            }

            props.setProperty("signature-pkcs12-path",
                              path);

            // applySignature takes the keystore location and password through props.
            props.setProperty("signature-pkcs12-password",
                              pkcs12.getPassword());

            tempSignedFile = TemporaryStorage.getFile();
            String tempSignedFilename = tempSignedFile.getAbsolutePath();

            // We want to keep pdf security attributes,
            // so we set pdf-security as true after signing.
            if (disablePDFSecurity) {
              props.setProperty("pdf-security", "true");
            }

            // Reads the unsigned file and writes the signed one; the signed file is then copied to
            // document, and its size becomes the report length.
            PDFSignatureUtil.applySignature(tempUnsignedFilename,
                                            tempSignedFilename,
                                            props);

            FileInputStream tempSignedIn = new FileInputStream(tempSignedFile);
            IOUtil.readWrite(tempSignedIn, document);
            
            tempSignedIn.close();
            reportLength = tempSignedFile.length();
          } catch (Exception sign) {
            // Any failure while signing, I/O errors included, is replaced by a DataException with
            // a fixed message; the original exception is not attached.
            throw new DataException("Could not apply digital signature");
          }
        } else {
          Logger.log(this, "start-scheduled-transform: " + (rptPath != null ? "Report=" + rptPath + ", " : "") +
                   (tmplName != null ? "TemplateName=" + tmplName + ", " : "") +
                   (tmplType != null ? "TemplateType=" + tmplType + ", " : "") +
                   (dmPath != null ? "DataModel=" + dmPath + ", " : "") +
                   (orgViewFormat != null ? "OutFormat=" + orgViewFormat + ", " : "") +
                   "Locale=" + userLocale, 3);
          // Without signing, the bytes written to document are counted for the report length.
          CountingOutputStream countOut = new CountingOutputStream(document);
          transform(request, in, ctx, props, template, format, userLocale, countOut, transformProperties);
          reportLength = countOut.getByteCount();
          Logger.log(this, "end-scheduled-transform: " + (rptPath != null ? "Report=" + rptPath + ", " : "") +
                   (tmplName != null ? "TemplateName=" + tmplName + ", " : "") +
                   (tmplType != null ? "TemplateType=" + tmplType + ", " : "") +
                   (dmPath != null ? "DataModel=" + dmPath + ", " : "") +
                   (orgViewFormat != null ? "OutFormat=" + orgViewFormat + ", " : "") +
                   "Locale=" + userLocale, 3);
        }

        renderEvent.setReportLength(reportLength);
        renderEvent.stop(reportToken);
      }
    } catch (IOException ioe) {
      // Failures abort the render event, with token -1 if it never started, and are rethrown as is
      // or wrapped in DataException.
      renderEvent.abort(reportToken, ioe);
      throw new DataException(ioe);
    } catch (XDOMemoryGuardException oureEx) {
      renderEvent.abort(reportToken, oureEx);
      throw oureEx;
    } catch (XDOException e) {
      renderEvent.abort(reportToken, e);
      throw new DataException(e);
    } catch (XDORuntimeException xdore) {
      Logger.log(this, xdore, 4);
      if(request.isCanceled()) {
        logCancelledMessage();
      }
      renderEvent.abort(reportToken, xdore);
      throw new DataException(xdore);
    } catch (OutOfMemoryError e) {
      // memory guard before we process data
      // should handle this error, even if it does happen here
      // we abort the event and rethrow it
      renderEvent.abort(reportToken, new Exception("Out of memory"));
      throw e;
    } finally {
      // In case of exception, we want to ensure all file handles
      // are properly released
      IOUtil.closeInputStream(in);
      // The caller's xml stream is closed here as well, and TemporaryStorage releases whichever of
      // the three files were created.
      IOUtil.closeInputStream(xml);
      IOUtil.closeInputStream(fin); //For Signature
      IOUtil.closeOutputStream(tempOut);
      IOUtil.closeOutputStream(tempUnsignedOut);
      TemporaryStorage.close(tempFile);
      TemporaryStorage.close(tempUnsignedFile);
      TemporaryStorage.close(tempSignedFile);
    }
  }

  /**
   * Subclass hook. It gets the XML data stream, the Properties from getProperties, the template,
   * the byte output format, the locale, and the stream the document must go to. Callers handle
   * data fetching, memory checks, caching, cancellation checks and stream cleanup around it.
   * transformProperties carries the request, so an implementation can hand its FOProcessor to
   * register.
   */
  protected abstract void transform(ReportRequest request,
                                    InputStream in,
                                    ReportContext ctx,
                                    Properties p,
                                    LayoutTemplate template,
                                    byte format,
                                    Locale userLocale,
                                    OutputStream out,
                                    Map<TransformProperties, Object> transformProperties) throws DataException, XDOMemoryGuardException;

  /**
   * Updates and returns the object from ctx.getXDOConfig(). In order it adds temporary
   * directories, an image ACL id, chart and output types, time zone and calendar, and scalable
   * switches. It then adds user name and roles, defined parameter values, the request's core
   * properties, link target and base URL, and resolved ICC profile and font paths. Runtime
   * properties from "report_runtime_property" come last and override all of these. XSLT parameters
   * are stored under "xslt." keys as XPath literals.
   */
  protected Properties getProperties(ReportRequest request,
                                     ReportContext ctx,
                                     byte outputFormat,
                                     boolean cacheDoc,
                                     boolean cachePerUser) {

    Properties prop = ctx.getXDOConfig();

    // Gives the processors the server's temporary directory when one is configured.
    String tempDir = TemporaryStorage.getTempDirectory();
    if (tempDir != null) {
      prop.setProperty("system-temp-dir", tempDir);
    }

    // HTML images and stylesheets share one temporary directory.
    String htmlImageDir = TemporaryStorage.getHtmlTempDirectory();
    if (htmlImageDir != null) {
      prop.setProperty("html-image-dir", htmlImageDir);
      prop.setProperty("html-css-dir", htmlImageDir);
    }

    // html-image-acl-id depends on caching. Per-user cached documents use "usercache" plus a hash
    // of the user name keyed by the name's length, so a 5-character name is hashed with "5".
    // Shared cached documents use "cache", and uncached ones use a hash of user name and
    // HTML_SESSION_ID, with no id when there is no session. Nothing is set without a current user.
    XDOPrincipal currentuser = (XDOPrincipal)GlobalUser.get();
    if (currentuser != null) {
      String username = currentuser.getName();
      if (cacheDoc) {
        if (cachePerUser) {
          String hashedession = PasswordUtil.hash("" + username.length(), username);
          prop.setProperty("html-image-acl-id", "usercache" + hashedession);
        } else {
          prop.setProperty("html-image-acl-id", "cache");
        }
      } else {
        String session =
          (String)request.getAttribute("HTML_SESSION_ID");
        if (session != null) {
          String hashedession = PasswordUtil.hash(username, session);
          prop.setProperty("html-image-acl-id", hashedession);
        }
      }
    }

    // Codes 3, 35 and 37 get SVG charts, or PNG when html-use-svg is "false" in any case; codes 4,
    // 2 and 25 always get PNG. Both groups mark output as text/html. Any other format, PDF
    // included, gets SVG charts and no _XDOOUTPUTFORMAT from here. The values carry single quotes
    // so they read as XPath string literals, like those from toXPathLiteral.
    if (outputFormat == 3 ||
        outputFormat == 35 ||
        outputFormat == 37) {
      if ("false".equalsIgnoreCase(prop.getProperty("html-use-svg")))
        prop.setProperty("xslt._XDOCHARTTYPE", "'image/png'");
      else
        prop.setProperty("xslt._XDOCHARTTYPE", "'image/svg+xml'");
      prop.setProperty("xslt._XDOOUTPUTFORMAT", "'text/html'");

    } else if (outputFormat == 4 ||
                outputFormat == 2 ||
                outputFormat == 25) {
      prop.setProperty("xslt._XDOCHARTTYPE", "'image/png'");
      prop.setProperty("xslt._XDOOUTPUTFORMAT", "'text/html'");
    }
    else {
      prop.setProperty("xslt._XDOCHARTTYPE", "'image/svg+xml'");
    }


    // pass the report time zone and calendar of the request to the XSLT
    String reportTimeZone = (String)request.getAttribute("_xtz");
    // Time zone and calendar reach the XSLT only when the request carries them, converted to XPath
    // literals.
    if (reportTimeZone != null) {
      prop.setProperty("xslt._XDOTIMEZONE", toXPathLiteral(reportTimeZone));
    }

    String reportCalendar = (String)request.getAttribute("_xcal");
    if (reportCalendar != null) {
      prop.setProperty("xslt._XDOCALENDAR", toXPathLiteral(reportCalendar));
    }

    // This attribute is set by the scheduled path; it forces scalable mode independent of data
    // size.
    if ("true".equals(request.getAttribute("xslt-scalable"))) {
      if (prop.getProperty("xslt-xdoparser") == null ||
          prop.getProperty("xslt-xdoparser").equals("false")) {
        prop.setProperty("xslt-xdoparser", "true");
      }

      prop.setProperty("xslt-scalable", "true");
    }

    // Store the user information if there is a valid session
    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    // The user name is stored under two keys. Roles are joined with commas and the trailing comma
    // dropped: ["A","B"] gives 'A,B', and no roles gives ''.
    if (user != null) {
      prop.setProperty("xslt._xdo_user", toXPathLiteral(user.getName()));
      prop.setProperty("xslt.XDO_USER_NAME", toXPathLiteral(user.getName()));
      String[] rolenames = user.getRolenames();
      StringBuffer sb = new StringBuffer(100);
      for (int i = 0; i < rolenames.length; i++)
        sb.append(rolenames[i]).append(",");

      if (sb.length() > 0 && sb.charAt(sb.length() - 1) == ',')
        sb.deleteCharAt(sb.length() - 1); // remove the last comma

      prop.setProperty("xslt.XDO_USER_ROLES", toXPathLiteral(sb.toString()));
    }

    // make the values of the defined parameters available to the XSLT
    ParameterDefinition[] params = ctx.getParameterDefinitions();
    // Each defined parameter's current value becomes xslt.<name>; a missing value is skipped, and
    // a lookup failure is logged at level 4 without stopping the loop.
    if (params != null) {
      for (int i = 0; i < params.length; i++) {
        ParameterDefinition p = params[i];
        try {
          String value = ctx.getString(p.getName(), request);
          if (value != null) {
            prop.setProperty("xslt." + p.getName(),
                             toXPathLiteral(value));
          }
        } catch (DataException e) {
          Logger.log(e, 4);
        }
      }
    }

    // Set the runtime parameter into the properties
    request.getCoreProperties(prop);

    // Set the target used in the hyperlinks
    String target = request.getParameter("target");
    // A non-blank "target" parameter wins, trimmed; otherwise a context link target of "_top"
    // becomes "_parent" and anything else "_blank". This runs after the request's core properties
    // are applied, so it always decides fo-external-link-target.
    if (target != null && target.trim().length() > 0)
      prop.setProperty("fo-external-link-target",
                       target.trim());
    else {
      if ("_top".equals(ctx.getLinkTarget()))
        prop.setProperty("fo-external-link-target",
                         "_parent");
      else
        prop.setProperty("fo-external-link-target",
                         "_blank");
    }

    /// Set the base URL to resolve relative links
    /// 
    String baseURL = prop.getProperty("xslt._FURL");
    // xslt._FURL can hold a quoted literal; matching outer quotes are removed, so 'abc' becomes
    // abc, while a mismatched pair such as 'abc" is kept as is.
    if (baseURL != null) {
      if ((baseURL.charAt(0)=='\'' || baseURL.charAt(0)=='"') && (baseURL.charAt(baseURL.length()-1)==baseURL.charAt(0))) {
        baseURL = baseURL.substring(1,baseURL.length()-1);
      }
      prop.setProperty("fo-external-link-base-url", baseURL);
    }

    // Runs before the runtime properties are merged, so profile and font paths supplied through
    // "report_runtime_property" are used unresolved.
    setPDFAXProperties(prop);

    setFontProperties(prop);

    // The dynamic properties are set as a request attribute.
    // They overwrite the default properties.
    Object dynamicProperties = request.getAttribute("report_runtime_property");
    // Runtime properties replace any key set above; only the accessibility and chunking keys below
    // are set after them.
    if (dynamicProperties != null && dynamicProperties instanceof Properties) {
      Properties dp = (Properties)dynamicProperties;
      prop.putAll(dp);
    }

    //add special logic for pdf accessibility
    if (outputFormat == 1) {
      // Tagged PDF output, format 1, also gets document title display and accessibility turned on.
      if ("true".equals(prop.getProperty("pdf-tagged-output"))) {
        prop.setProperty("pdf-display-doc-title", "true");
        prop.setProperty("pdf-enable-accessibility", "true");
      }
    }

    String chunkIndex = (String)request.getAttribute("CHUNKING_INDEX");
    // Chunk index and position become XSLT parameters; a missing CHUNKING_POS is passed as the
    // literal 'null', because String.valueOf turns null into "null".
    if (chunkIndex != null && chunkIndex.length() > 0) {
      String chunkPos = (String)request.getAttribute("CHUNKING_POS");
      prop.setProperty("xslt." + "CHUNKING_INDEX", toXPathLiteral(chunkIndex));
      prop.setProperty("xslt." + "CHUNKING_POS", toXPathLiteral(String.valueOf(chunkPos)));
    }

    // Logs the whole property set at level 1, only when that level is enabled.
    if (Logger.isEnabled(1)) {
      Logger.log("From CoreProcessor Properties setting to = " + prop,
                 1);
    }

    return prop;
  }

  /**
   * Builds an XPath string literal expression for the given value.
   */
  public static String toXPathLiteral(String value) {
    // Picks quoting that needs no escaping: single quotes when the value has no apostrophe, double
    // quotes when it has no double quote. With both kinds present, it builds concat() with each
    // apostrophe as a separate "'" argument, so a'b"c becomes concat('a',"'",'b"c'). An empty
    // value gives ''.
    if (value.indexOf('\'') < 0) {
      return "'" + value + "'";
    }
    if (value.indexOf('"') < 0) {
      return "\"" + value + "\"";
    }
    StringBuilder sb = new StringBuilder("concat(");
    int start = 0;
    int idx;
    while ((idx = value.indexOf('\'', start)) >= 0) {
      sb.append('\'').append(value, start, idx).append("',\"'\",");
      start = idx + 1;
    }
    sb.append('\'').append(value.substring(start)).append("')");
    return sb.toString();
  }

  /**
   * Looks up the byte code for a view format; any string not in the mapping, null included, gives
   * 3.
   */
  public byte getFOOutputType(String type) {
    Byte foType = s_formatMapping.get(type);
    return (foType == null ? (byte)3 :
            foType.byteValue());
  }

  /**
    * Resolves the TrueType font files of the font properties through the
    * config resource manager; if a file is not found there, the XDO font
    * directory is used.
    */
  protected void setFontProperties(Properties p) {
    // Nothing changes without a config resource manager. For each "font." key whose value starts
    // with "truetype.", the nine-character prefix is dropped and any part from the last "(" is
    // kept as a suffix; e.g. "truetype.A.ttc(2)" gives file "A.ttc" and suffix "(2)". A file the
    // manager finds is written back with its absolute path; otherwise the XDO font directory is
    // put before the name.
    ConfigResourceMgr resmgr =
      GlobalContext.getConfigProvider().getConfigResourceMgr();
    if (resmgr != null) {
      Enumeration<Object> keys = p.keys();
      for (; keys.hasMoreElements(); ) {
        String key = (String)keys.nextElement();
        if (key.startsWith("font.")) {

          String value = p.getProperty(key);
          if (value.startsWith("truetype.")) {
            String fileName = "";
            String ttcNoStr = "";
            int ttcIdx = value.lastIndexOf("(");
            if (ttcIdx == -1) {
              fileName = value.substring(9);
            } else {
              fileName = value.substring(9, ttcIdx); // skip "truetype."
              ttcNoStr = value.substring(ttcIdx);
            }
            File f =
              resmgr.getFile(ConfigResourceMgr.FileType.Font, fileName);
            String newValue = null;
            if (f != null) {
              newValue =
                  "truetype." + f.getAbsolutePath() + ttcNoStr;
            } else {
              newValue =
                  "truetype." + ConfigLocation.getXDOFontDir() +
                  fileName + ttcNoStr;
            }
            p.setProperty(key, newValue);
          }
        }
      }
    }
  }

  /**
   * Resolves the PDF/A ICC profile and the PDF/X output profile the same way. A file the config
   * resource manager finds is stored with its absolute path. Otherwise the SecurityHandler must
   * accept the path, which is then placed under the admin folder's Configuration directory, e.g.
   * "/icc/a.icc" becomes "<admin>/Configuration/icc/a.icc". A rejected path is logged at level 5
   * and the property removed.
   */
  protected void setPDFAXProperties(Properties p) {
    String pdfaFilePath =
      p.getProperty("pdfa-icc-profile-data");
    if (pdfaFilePath != null && pdfaFilePath.trim().length() > 0) {
      boolean found = false;

      ConfigResourceMgr resmgr =
        GlobalContext.getConfigProvider().getConfigResourceMgr();

      if (resmgr != null) {
        File path =
          resmgr.getFile(ConfigResourceMgr.FileType.ICCProfile, pdfaFilePath);
        if (path != null) {
          p.setProperty("pdfa-icc-profile-data",
                        path.getAbsolutePath());
          found = true;
        }
      }

      // we still tries the old method
      if (!found) {

        SecurityHandler sm = SecurityHandler.getHandler();
        if (!sm.validatePath(pdfaFilePath)) {
          Logger.log("Invalid File path to ICC profile data: " +
                     pdfaFilePath, 5);
          p.remove("pdfa-icc-profile-data");
        } else {
          if (pdfaFilePath.startsWith("/")) {
            pdfaFilePath = pdfaFilePath.substring(1);
          }
          p.setProperty("pdfa-icc-profile-data",
                        GlobalContext.getAdminFolder() + "/Configuration/" +
                        pdfaFilePath);
        }
      }
    }
    // The PDF/X profile goes through the same three steps as the PDF/A profile above.
    String pdfxFilePath =
      p.getProperty("pdfx-dest-output-profile-data");
    if (pdfxFilePath != null && pdfxFilePath.trim().length() > 0) {
      boolean found = false;

      ConfigResourceMgr resmgr =
        GlobalContext.getConfigProvider().getConfigResourceMgr();

      if (resmgr != null) {
        File path =
          resmgr.getFile(ConfigResourceMgr.FileType.ICCProfile, pdfxFilePath);
        if (path != null) {
          p.setProperty("pdfx-dest-output-profile-data",
                        path.getAbsolutePath());
          found = true;
        }
      }

      // we still tries the old method
      if (!found) {

        SecurityHandler sm = SecurityHandler.getHandler();
        if (!sm.validatePath(pdfxFilePath)) {
          Logger.log("Invalid File path to ICC profile data: " +
                     pdfxFilePath, 5);
          p.remove("pdfx-dest-output-profile-data");
        } else {
          if (pdfxFilePath.startsWith("/")) {
            pdfxFilePath = pdfxFilePath.substring(1);
          }
          p.setProperty("pdfx-dest-output-profile-data",
                        GlobalContext.getAdminFolder() + "/Configuration/" +
                        pdfxFilePath);
        }
      }
    }

  }

  /**
   * Flattens XML with FlattenXML, always as UTF-8. When p is given, only the temp directory,
   * delimiter, BOM option, whitespace trimming and the memory guard's row limit go into a new
   * config; with null p no config, and so no row limit, is set. The parser is added to the request
   * before processing starts.
   */
  protected void generateCSV(InputStream xmlInput,
                             OutputStream docOutput,
                             Properties p,
                             ReportRequest request) throws XDOException {
    // directly use FlattenXML class
    FlattenXML docParser = new FlattenXML();
    // Generate CSV from xml input stream
    docParser.setData(xmlInput);
    docParser.setOutput(docOutput);
    docParser.setOutputType(1);
    if (p != null) {
      Properties props = new Properties();

      String tempDir = TemporaryStorage.getTempDirectory();
      if (tempDir != null) {
        props.setProperty("system-temp-dir", tempDir);
      }
      // Get the delimiter from the configuration and
      // pass it to the flatten xml API.
      String delimiter = p.getProperty("csv-delimiter");
      if (delimiter != null) {
        props.setProperty("XML2CSV_DELIMITER_CHAR", delimiter);
      }
      // Pass the BOM option on to the flatten xml API.
      String csv_output_encoding =
        p.getProperty("csv-output-bom");
      if (csv_output_encoding != null) {
        props.setProperty("csv-output-bom",
                          csv_output_encoding);
      }

      String trimWhitespace =
        p.getProperty("flattenxml-trim-whitespaces");
      if (trimWhitespace != null) {
        props.setProperty("flattenxml-trim-whitespaces", trimWhitespace);
      }

      // set flatten xml max rows allowed
      int maxRows = MemoryGuard.getMemoryGuard().getMaxRowsForCSVOutput();
      props.setProperty("flattenxml-max-rows", Integer.toString(maxRows));
      
      docParser.setConfig(props);
    }
    // We force it to UTF-8
    docParser.setOutputEncoding("UTF-8");
    //use ReportRequest to register FOProcessor
    if (request != null){
        // Added before process() is called, so the request already holds the parser while it runs.
        request.add(docParser);
    }
    docParser.process();
  }

  /**
   * Registers the supplied FOProcessor, for future status check in the RequestListener.
   * @param transformProperties: Supplied (as argument passed to transform) map of ReportProperties
   * @param foProcessor: FOProcessor instance to be registered
   */
  protected final void register(final Map<TransformProperties, Object> transformProperties, final FOProcessor foProcessor){
      // A null argument, or a map without a request entry, makes the call do nothing.
      if(null == transformProperties || null == foProcessor){
          return; 
      }       
      ReportRequest request = (ReportRequest)transformProperties.get(TransformProperties.ReportRequest);      
      if(null != request){
          request.add(foProcessor);
      }                 
  }
  
  /**
   * Passes the core processing properties of the request to the
   * diagnostic object.
   *
   * @param diag
   * @param req
   * @param ctx
   * @throws Exception
   */
  public static void setCoreProperties(ServerDiagnosticObject diag,
                                        HttpReportRequest req,
                                        ReportContext ctx) throws Exception {
    // Builds the properties a rendering of this request would use and gives them to the diagnostic
    // object. The template comes from the "_xt" parameter, with "rtf" assumed when it is not
    // found, and the processor from getProcessor. Any Throwable is logged at level 4 and rethrown
    // as a plain Exception carrying only its message.
    try {
      String selectedViewFormat = req.getParameter("_xf");
      if (selectedViewFormat != null && selectedViewFormat.trim().length() > 0) {
      }
      //get the template type
      String templateName = req.getParameter("_xt");
      LayoutTemplate layout = ctx.getTemplate(templateName);
      String templateType = null;
      if (layout != null) {
        templateType = layout.getType();
      } else {
        templateType = "rtf";
      }

      CoreProcessor p;
      p = getProcessor(templateType, selectedViewFormat, req, ctx);
      String viewFormat = (String)req.getAttribute("_xf");

      // The processor was chosen using the "_xf" parameter, but the byte format comes from the
      // "_xf" attribute.
      byte format = p.getFOOutputType(viewFormat);
      // Get properties
      // We don't support caching of Properties and user locale here
      Properties prop = p.getProperties(req, ctx, format, false, false);
      
      // when the output format is PDF and PDF Accessibility is specified, change the viewFormat to "pdfua"
      if (format == 1) {
        if ("true".equals(prop.getProperty("pdf-tagged-output")) &&
            "true".equals(prop.getProperty("force-pdfua-output"))) {
          viewFormat = DocumentFormat.PDFUA.getFormat();
          // 13 is the code the mapping gives PDFUA, the same value getFOOutputType would return
          // for it.
          format = 13;
        }
      }

      diag.setCoreProperties(prop);
    } catch (Throwable e) {
      Logger.log(e, 4);
      throw new Exception(e.getMessage());
    }
  }

  /**
   * Reads the "_xl" attribute: missing or empty gives the JVM default, and "zh-hans"/"zh_hans" and
   * "zh-hant"/"zh_hant", in any case, map to simplified and traditional Chinese. Otherwise the
   * first two characters are the language, and an underscore at index 2 makes characters 3-4 the
   * country. A second underscore at index 5 makes the rest the variant: "en_US" gives en/US, while
   * "de-DE" gives language "de" only.
   */
  protected Locale getLocale(ReportRequest request) {
    Locale userLocale = null;

    String locale = (String)request.getAttribute("_xl");
    if (locale == null || locale.length() == 0) {
      userLocale = Locale.getDefault();
    } else {
      
      if (locale.equalsIgnoreCase("zh-hans") ||
          locale.equalsIgnoreCase("zh_hans")){
        return Locale.SIMPLIFIED_CHINESE;
      }
      
      if (locale.equalsIgnoreCase("zh-hant") ||           
          locale.equalsIgnoreCase("zh_hant")){
          return Locale.TRADITIONAL_CHINESE;
      }
        

      String language = locale.substring(0, 2);
      String country = "";
      String variant = "";
      int idx = locale.indexOf("_");
      if (idx == 2) {
        country = locale.substring(3, 5);
        idx = locale.indexOf("_", 3);
        if (idx == 5) {
          variant = locale.substring(6);
        }
      }
      userLocale = new Locale(language, country, variant);
    }

    if (Logger.isEnabled(1)) {
      Logger.log("Requested document locale: "+ userLocale.toString(),
                 1);
    }

    return userLocale;
  }

  /**
   * Fetches report data through the context into xmlData. A recoverable exception triggers one
   * retry: XDO_RETRY is set to "true" and the temporary file is reopened for writing, which
   * truncates what the first attempt wrote. After a one-second pause the fetch runs again into
   * that new stream. A memory guard exception is rethrown unchanged and any other first failure
   * becomes DataException; an exception from the retry is not caught.
   */
  public void getReportXMLData(ReportRequest request,
                                  ReportContext ctx,
                                  OutputStream xmlData,
                                  File tempXmlDataFile) throws DataException, XDOMemoryGuardException {
    try {
      ctx.getReportXMLData(request, xmlData);
    } catch (Exception e1) {
      if (!(e1 instanceof XDORecoverableException)) {
        if(e1 instanceof XDOMemoryGuardException)
          throw (XDOMemoryGuardException)e1;
        throw new DataException(e1);
      }
      Logger.log("Encountered XDORecoverableException, Retry once more.",
                 3);
      // getReport retry mechanism
      Logger.log(e1, 3);
      request.setAttribute("XDO_RETRY",
                             "true");
      try {
        xmlData = new FileOutputStream(tempXmlDataFile);
      } catch (FileNotFoundException e2) {
        throw new DataException(e2);
      }
      // wait one second before the retry
      try{
        // An interrupted or failed sleep is ignored, and the retry still runs.
        Thread.sleep(1000);
      } catch (Exception e) {}
      
      ctx.getReportXMLData(request, xmlData);
    }
  }
}
