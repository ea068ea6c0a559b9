/*
 * Serves one report: it settles the layout and output format for a request, checks the parameter
 * values, and streams the generated document or its data XML through CoreProcessor. Republish
 * requests replay saved XML instead of running the data model. The stream entry points, the HTTP
 * entry points and the scheduled-job entry points each give the request an "_xreqid" id when it
 * has none and record the outcome on a monitoring event as occurred, canceled or errored. The HTTP
 * entry points also set the content type and content-disposition headers, and they turn failures
 * into redirects or XML error fragments. State is passed through m_reportContext, which setContext
 * installs, and through the "_xf" and "_xt" request parameters and attributes.
 * setTemplateAndFormat, validateFormat and the body renderers all read or rewrite these.
 */
package oracle.xdo.servlet;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.apps.fnd.i18n.util.NLSMapper;
import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.util.ExceptionUtils;
import oracle.xdo.dataengine.common.XDOCancelException;
import oracle.xdo.memoryguard.XDODataSizeLimitException;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.memoryguard.XDOQueryTimeoutException;
import oracle.xdo.mobile.MobileFormatMapping;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.ConnectionMap;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataSourceConnections;
import oracle.xdo.servlet.data.bind.FlexValueSetBoundValue;
import oracle.xdo.servlet.data.bind.SQLBoundValue11;
import oracle.xdo.servlet.dataengine.DataProcessorFactory;
import oracle.xdo.servlet.monitor.CancelableEvent;
import oracle.xdo.servlet.monitor.ReportRepublishEvent;
import oracle.xdo.servlet.monitor.ReportRequestEvent;
import oracle.xdo.servlet.monitor.XDOEvent;
import oracle.xdo.servlet.monitor.XDOOccurrence;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.RootRenderer;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.util.HTMLUtil;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.servlet.util.Utils;
import oracle.xdo.template.ProcessCancelledException;

/**
 * Default report implementation.
 *
 * <p>Format of ReportPath:  /report/path/filename.xdo
 *
 */
public class ReportImpl implements Report {
  /**
   * Supplies the templates, output formats, parameter definitions and configuration that almost
   * every method reads; setContext installs it, and the render paths dereference it without a null
   * check, so a context must be set before rendering.
   */
  protected ReportContext m_reportContext;
  /**
   * Holds only the path given to the constructor and returned by getReportAbsPath; the HTTP render
   * paths take the path from the request instead.
   */
  protected String m_reportAbsPath; //report absolute path

  /**
   * Script template whose ${TIME_STATS} token must be replaced before it is written; the value
   * lands inside a single-quoted JavaScript string, so it must not contain a bare single quote or
   * line break.
   */
  private static final String s_timeTipScript =
    "<script language=\"JavaScript\">" +
    "parent.document.xdoTipForm._xdo_tip.value = '${TIME_STATS}';" +
    "parent.document.getElementById(\"xdoTime\").innerHTML = '<a class=\"OraLink\" href=\"javascript:void(0)\" onClick=\"doTooltip(event)\" onMouseOut=\"hideTip()\">Time Stats</a>';"+
    "</script>\n";

  /**
   * Held only for getCatalogObject and setCatalogObject; no render path in this class reads it.
   */
  private oracle.xdo.servlet.resources.catalog.Report m_catalogObject;

  /**
   * Constructs a ReportImpl.
   */
  public ReportImpl() {
  }

  /**
   * Constructs a ReportImpl.
   * @param reportAbsPath XDO report path
   */
  public ReportImpl (String reportAbsPath) {
    m_reportAbsPath = reportAbsPath;
  }

  /**
   * Gets the XDO report path.
   * @return the XDO report path
   */
  public String getReportAbsPath() {
    return m_reportAbsPath;
  }

  /**
   * Gets the catalog object of this report.
   * @return the catalog object of this report
   */
  public oracle.xdo.servlet.resources.catalog.Report getCatalogObject() {
    return m_catalogObject;
  }

  public void setCatalogObject(oracle.xdo.servlet.resources.catalog.Report co) {
    m_catalogObject = co;
  }

  /**
   * Gets the ReportContext object of this report.
   * @return the ReportContext object of this report
   */
  public ReportContext getReportContext() {
    return m_reportContext;
  }

  /**
   * Renders this report.
   * @param req
   * @param res
   * @param request http report request
   * @param config servlet config
   * @throws IOException if an I/O exception occurs
   */
  public void renderReport(HttpServletRequest req, HttpServletResponse res, HttpReportRequest request, ServletConfig config) throws IOException {
    // Runs first so that the "_xt" and "_xf" parameters already carry the mobile override and the
    // default layout and format when the renderer reads the request.
    setTemplateAndFormat(request, m_reportContext);
    // RootRenderer picks the page renderer for this servlet request and context, and that renderer
    // writes the whole response.
    RootRenderer renderer = RootRenderer.getRenderer(req, m_reportContext);
    renderer.render(req, res, request, m_reportContext, config);
  }

  /**
   * Renders the body only
   * This method may be overridden to output Begin/End Document inc DataXML.

   * @param out output stream
   * @param request The report request (includes parameter values)
   * @throw ReportException  when there is an internal xdo error or the report submitted is invalid.

   * @throw IOException when there is I/O error to the report output
   */
  public void renderReportBody(OutputStream out, ReportRequest request)
    throws ReportException, IOException, XDOMemoryGuardException
  {
    // A caller-supplied request id is kept so that the events and downstream processing share one
    // id; only a missing or empty id is replaced with a random UUID, and that UUID is stored back
    // on the request.
    String requestId = (String)request.getAttribute("_xreqid");
    if (requestId == null || requestId.length() == 0) {
      // Create request Id
      requestId = UUID.randomUUID().toString();
      request.setAttribute("_xreqid", requestId);
    }

    XDOOccurrence event = null;
    try {
      // A non-empty "_xrepub" id selects a replay of saved XML in place of a fresh data run, and
      // it also decides which event type is recorded.
      String republishId = request.getParameter("_xrepub");
      if(republishId==null || republishId.length()==0) {
        // The event is created before the work starts so that it can be marked occurred, canceled
        // or errored afterwards; both paths tag it with the web-service execution type.
        event = new ReportRequestEvent(request);
        event.setAttribute("executionType", XDOEvent.EXECUTION_TYPE_WEBSERVICE);
        // Passing null as the input stream makes renderBody let CoreProcessor run the data model
        // itself instead of reading supplied XML.
        renderBody(null, out, request, m_reportContext);
      } else {
        event = new ReportRepublishEvent(request);
        event.setAttribute("executionType", XDOEvent.EXECUTION_TYPE_WEBSERVICE);
        republish(republishId, out, request);
      }

      // report done: record the outcome
      if (event!=null) {
        // A canceled request still returns normally, so the cancel flag is checked after the work
        // and recorded as canceled rather than occurred; the cast relies on both event classes
        // implementing CancelableEvent.
        if (!request.isCanceled()) {
          event.occurred();
        } else {
          ((CancelableEvent)event).canceled();
        }
      }
    } catch (XDOMemoryGuardException e) {
      // Each handler records the failure on the event and then rethrows the same exception, so the
      // caller sees the original type.
      if (event!=null)
        event.errored(e);
      throw e;
    } catch (ReportException e) {
      if (event!=null)
        event.errored(e);
      throw e;
    } catch (IOException e) {
      if (event!=null)
        event.errored(e);
      throw e;
    }
  }

  /**
   * Renders the body only
   * This method may be overridden to output Begin/End Document inc DataXML.

   * @param xmlData input data stream
   * @param out output stream
   * @param request The report request (includes parameter values) 
   * @throws ReportException When there is an internal xdo error or the report submitted is invalid.

   * @throws IOException When there is I/O error to the report output
   */
  public void renderReportBody(InputStream xmlData, OutputStream out, ReportRequest request)
    throws ReportException, IOException, XDOMemoryGuardException
  {
    // Same request-id rule as the other entry points: an existing "_xreqid" is kept and an empty
    // one is replaced by a UUID.
    String requestId = (String)request.getAttribute("_xreqid");
    if (requestId == null || requestId.length() == 0) {
      // Create request Id
      requestId = UUID.randomUUID().toString();
      request.setAttribute("_xreqid", requestId);
    }

    // This overload has no republish branch, so a request event is always recorded.
    ReportRequestEvent event = new ReportRequestEvent(request);
      event.setAttribute("executionType", XDOEvent.EXECUTION_TYPE_WEBSERVICE);
    try {
      // With non-null xmlData, the document is generated from the supplied XML; with null, it
      // behaves like the overload without input and runs the data model.
      renderBody(xmlData, out, request, m_reportContext);

      // report done: record the outcome
      if (event!=null) {
        if (!request.isCanceled()) {
          event.occurred();
        } else {
          event.canceled();
        }
      }
    } catch (XDOMemoryGuardException e) {
      if (event!=null)
        event.errored(e);
      throw e;
    } catch (ReportException e) {
      if (event!=null)
        event.errored(e);
      throw e;
    } catch (IOException e) {
      if (event!=null)
        event.errored(e);
      throw e;
    }
  }

  /**
   * Renders the body only
   * This method may be overridden to output Begin/End Document inc DataXML.

   * @param request request
   * @param repRequest  The report request (includes parameter values) 
   * @param response  report response

   * @param inline report content is inlined or not
   * @throws ReportException when there is an internal xdo error or the report submitted is invalid.

   * @throws IOException when there is I/O error to the report output
   */
  public void renderReportBodyHTTP(HttpServletRequest request, HttpReportRequest repRequest, ReportResponse response, boolean inline)
    throws ReportException, IOException, XDOMemoryGuardException
  {
	// The id is assigned before the "_dmUI" delegation, so the delegated call finds it already set
	// and does not generate a second id.
	String requestId = (String)repRequest.getAttribute("_xreqid");
	if (requestId == null || requestId.length() == 0) {
	   // Create request Id
	   requestId = UUID.randomUUID().toString();
	   repRequest.setAttribute("_xreqid", requestId);
	}

    XDOOccurrence event = null;
    try {
      // A request that carries "_dmUI" goes to the overload that writes failures as an XML error
      // fragment instead of throwing; the return keeps the report from being rendered a second
      // time.
      if (repRequest.getParameter("_dmUI") != null) {
        renderReportBodyHTTP(request, response, repRequest, inline);
        return;
      }

      // Must run before "_xt" and "_xf" are read, because it may rewrite both parameters, for
      // example for a mobile client.
      setTemplateAndFormat(repRequest, m_reportContext);
      // The trimmed layout name is copied into the "_xt" attribute because renderBodyHTTP reads
      // the attribute, not the parameter.
      String templateName = repRequest.getParameter("_xt");
      if (templateName != null) {
        templateName = templateName.trim();
        repRequest.setAttribute("_xt", templateName);
      }
      // Format resolution here has two steps: the cleaned "_xf" parameter, otherwise the context
      // default. Unlike the data-model overload, it does not consult the layout's default format.
      // For example, with no "_xf" and a context default of "pdf", the attribute becomes "pdf".
      String format = repRequest.getParameter("_xf");
      if (format != null) {
        format = UIUtils.cleanXss(format);
      }
      if (format != null) {
        repRequest.setAttribute("_xf", format);
      } else {
        format = m_reportContext.getDefaultOutputFormat();
        if (format != null) {
          repRequest.setAttribute("_xf", format);
        }
      }

      // The short name is the text between the last "/" and ".xdo", so the path must contain
      // ".xdo" after its last slash, or substring throws; for example, "/Sales/Monthly.xdo" with
      // layout "Summary" gives "Monthly_Summary".
      String reportAbsPath = repRequest.getReportAbsPath();
      String reportShortName =
        reportAbsPath.substring(reportAbsPath.lastIndexOf("/")+1,
            reportAbsPath.lastIndexOf(".xdo"));
      if (templateName != null)
          reportShortName += "_" + templateName;

      // remove cr lf from the file name
      reportShortName = UIUtils.removeCrLf(reportShortName);
      reportShortName = UIUtils.cleanXss(reportShortName);
      reportShortName = HTMLUtil.encodeRfc5987(reportShortName);
      // DocumentFormat.get returns null for an unknown format code, and that is reported as an
      // unsupported file type before any header is written.
      DocumentFormat df = DocumentFormat.get(format);
      if (df == null)
        throw new ReportException("File type not supported: " + format);

      // For HTML output, the configured "html-output-charset" is used only when validateCharSet
      // recognises it; otherwise the format's own content type applies. No content-disposition is
      // set on this branch.
      if (df == DocumentFormat.HTML) {
        // Change content char set based on the XDO config
        Properties prop = m_reportContext.getXDOConfig();
        String configCharset = prop.getProperty("html-output-charset");
        if (configCharset != null && configCharset.length() >0 && validateCharSet(configCharset)) {
          // Assume Oracle encoding set
          response.setContentType("text/html;charset=" + configCharset);
        } else {
          response.setContentType(df.getHTTPContentType());
        }
      } else if (df == DocumentFormat.ANALYZE) {
        // Analyze format redirects to the viewer
        String q = constructQueryString(repRequest, reportAbsPath);
        if (templateName == null)
          templateName = m_reportContext.getDefaultTemplate().getName();
        String tq = (templateName!=null)? "_xt=" + templateName + "&" : "";
        response.setRedirect(repRequest.getContextPath() + "/viewer.jsp?_xana=view&" + tq + q);
        // The method returns before any event is created, so analyze requests record no monitoring
        // event; the finally block still runs.
        return; /////////////////////// SHORTCUT ///////////////////////
      } else if ((df == DocumentFormat.EXCEL
          || df == DocumentFormat.EXCEL2000)) {
          // For Excel formats, inline is overridden only when a layout name was given and either
          // no layout resolves even through the default or the resolved layout has type "excel".
          // With no layout name, the caller's choice stands.
          response.setContentType(df.getHTTPContentType());
          // A missing layout falls back to the default, and with no layout at all the output is
          // sent as an attachment.
          if (templateName != null) {
              // if the template is excel, always as attachment
              LayoutTemplate lt = m_reportContext.getTemplate(templateName);
              if (lt == null) { // fall back to the default layout
                  lt = m_reportContext.getDefaultTemplate();
              }
              // The null test comes first so that getType is never called on a missing layout.
              if (lt == null || lt.getType().equals("excel")) {
                  inline = false;
              }
          }
          if (inline){
              // Both forms of the filename carry the same RFC 5987-encoded name plus the format's
              // file suffix, for example "Monthly_Summary" plus the PDF suffix.
              response.setHeader("content-disposition", "inline; filename=\"" + reportShortName + df.getFileSuffix() + "\";filename*=UTF-8''" + reportShortName + df.getFileSuffix());
          } else {
              response.setHeader("content-disposition", "attachment; filename=\"" + reportShortName + df.getFileSuffix() + "\";filename*=UTF-8''" + reportShortName + df.getFileSuffix());
          }
      } else {
        response.setContentType(df.getHTTPContentType());
        if (inline){
            response.setHeader("content-disposition", "inline; filename=\"" + reportShortName + df.getFileSuffix() + "\";filename*=UTF-8''" + reportShortName + df.getFileSuffix());
        } else {
            response.setHeader("content-disposition", "attachment; filename=\"" + reportShortName + df.getFileSuffix() + "\";filename*=UTF-8''" + reportShortName + df.getFileSuffix());
        }
      }

      // Check if "_xrepub" exists
      String republishId = repRequest.getParameter("_xrepub");
      // Replays saved XML for the given id; the outcome is recorded right after, inside this
      // branch, because the other branch records its outcome inside its own inner try.
      if(republishId!=null && republishId.length()>0) {
        event = new ReportRepublishEvent(repRequest, request);
        republish(republishId, response.getOutputStream(), repRequest);

        if (event!=null) {
          if (!repRequest.isCanceled()) {
            event.occurred();
          } else {
            ((CancelableEvent)event).canceled();
          }
        }
      } else {
        event = new ReportRequestEvent(repRequest, request);

        // The output stream is obtained only after the content type and disposition headers are
        // set, because writing through it can commit the response headers.
        OutputStream ros = response.getOutputStream();
        try {
          renderBodyHTTP(ros, repRequest, m_reportContext);

          if (event!=null) {
            if (!repRequest.isCanceled()) {
              event.occurred();
            } else {
              ((CancelableEvent)event).canceled();
            }
          }
        } catch (DataException e) {
          // A DataException caused by a query timeout or a data size limit is not rethrown. It is
          // recorded, logged with the report and data model paths, and answered with a redirect to
          // the busy page, so the caller sees a normal return.
          if( (e.getCause() instanceof XDOQueryTimeoutException)
              || (e.getCause() instanceof  XDODataSizeLimitException)) {
            if (event != null) {
             event.errored(e);
            }

            // write error message information to server log
            Logger.log(e.getMessage() + "\n"
              + "*** Report path = " + m_reportContext.getReportAbsPath() + "\n"
              + "*** Data Model path = " + m_reportContext.getDataModelURL()
              , 5);

            writeServerBusyResponse(request, response);

          } else if (e.getExceptionMsg() != null && e.getExceptionKey() != null) {
            if (event != null) {
              Throwable rootCause = ExceptionUtils.getRootCause(e);
              if (rootCause instanceof XDOCancelException || 
                (Object) rootCause instanceof ProcessCancelledException) {
                ((CancelableEvent)event).canceled();
              } else {
                event.errored(e);
              }
            }
            throw e;
          } else {
            // Any other DataException is wrapped; the new ReportException leaves the inner try and
            // is caught by the outer ReportException handler, which records it on the event and
            // rethrows it.
            throw new ReportException(e);
          }
        }
      }
    } catch (XDOMemoryGuardException e) {
      // Memory-guard failures that escape the inner block are recorded, logged with the report and
      // data model paths, and rethrown as a ReportException, so callers of this overload never see
      // XDOMemoryGuardException.
      if (event!=null)
        event.errored(e);
      // write error message information to server log
      Logger.log(e.getMessage() + "\n"
        + "*** Report path = " + m_reportContext.getReportAbsPath() + "\n"
        + "*** Data Model path = " + m_reportContext.getDataModelURL()
        , 5);

      // Handle as ReportException
      throw new ReportException(e);
    } catch (ReportException e) {
      if (event!=null)
        event.errored(e);
      throw e;
    } catch (IOException e) {
      if (event!=null)
        event.errored(e);
      throw e;
    } finally {
      // Runs on every outcome, including a normal return; a canceled request has its response
      // closed so that no further output is sent.
      if (repRequest.isCanceled()) {
        response.close();
      }
    }
  }

  /**
   * Variant used when "_dmUI" is present. Every Exception is caught and written into the response
   * as an "errordetail" XML fragment, so in practice this overload never throws to its caller.
   */
  public void renderReportBodyHTTP(HttpServletRequest request, ReportResponse response, HttpReportRequest repRequest, boolean inline)
    throws ReportException, IOException
  {
	String requestId = (String)repRequest.getAttribute("_xreqid");
    if (requestId == null || requestId.length() == 0) {
      // Create request Id
      requestId = UUID.randomUUID().toString();
      repRequest.setAttribute("_xreqid", requestId);
    }

    XDOOccurrence event = null;

	// The UI locale stored under "_xuil" is used only to translate the error messages written by
	// the handlers below.
	Locale currentLocale = (Locale)repRequest.getAttribute("_xuil");

	try {
	   String xplan = "";
	   String estSize = "";
    String dmDbgFlag = "";
	   String fileName = null;
	   // The processing mode defaults to "ONLINE" only when the caller has not already set one.
	   if (repRequest.getAttribute("PROCESSING_MODE") == null) {
	      repRequest.setAttribute("PROCESSING_MODE", "ONLINE");
	   }
    xplan = repRequest.getParameter("XDO_GEN_SQL_EXPLAIN_PLAN");
    // Only these five values of XDO_GEN_SQL_EXPLAIN_PLAN are copied to the attribute. Any of them
    // also changes an attachment's filename to "sql_monitor.txt"; inline output keeps the report
    // name.
    if (xplan!=null && 
		(xplan.equals("on") ||
		 xplan.equals("xplan") ||
		 xplan.equals("xplan_and_data") ||
		 xplan.equals("xplan_sql_monitor_report") ||
		 xplan.equals("save_xplan")))
    {
	   repRequest.setAttribute("XDO_GEN_SQL_EXPLAIN_PLAN", xplan);
	   fileName = "sql_monitor.txt";
	 }
	 // The "_params"-prefixed flags are copied to attributes without the prefix, and only when
	 // their value is exactly "on".
	 estSize = repRequest.getParameter("_paramsXDO_ESTIMATE_XML_DATA_SIZE");
	 if (estSize!=null && estSize.equals("on")) {
	    repRequest.setAttribute("XDO_ESTIMATE_XML_DATA_SIZE", "on");
	 }
	 dmDbgFlag = repRequest.getParameter("_paramsXDO_DM_DEBUG_FLAG");
	 if (dmDbgFlag!=null && dmDbgFlag.equals("on")) {
	     repRequest.setAttribute("XDO_DM_DEBUG_FLAG", "on");
	 }
      // With "_getxml=true", the short name is cut at ".xdm" instead of ".xdo"; for example,
      // "/DM/Orders.xdm" gives "Orders".
      final boolean getXML = "true".equals(repRequest.getParameter("_getxml"));
      setTemplateAndFormat(repRequest, m_reportContext);
      String templateName = repRequest.getParameter("_xt");
      if (templateName != null) {
        templateName = templateName.trim();
        repRequest.setAttribute("_xt", templateName);
      }
      String format = repRequest.getParameter("_xf");
      if (format != null) {
        format = UIUtils.cleanXss(format);
      }
      if (format != null) {
        repRequest.setAttribute("_xf", format);
      } else {
        // Format resolution here has three steps: the "_xf" parameter, then the named layout's
        // default format, then the context default. For example, with no "_xf" and a layout whose
        // default is "xml", "_xf" becomes "xml" even if the context default is "pdf".
        if (templateName != null) {
          LayoutTemplate t = m_reportContext.getTemplate(templateName);
          if (t != null)
            format = t.getDefaultFormat();
        }
        if (format == null) {
          format = m_reportContext.getDefaultOutputFormat();
        }
        if (format != null) {
          repRequest.setAttribute("_xf", format);
        }
      }

      String reportAbsPath = repRequest.getReportAbsPath();
      String reportShortName =
        reportAbsPath.substring(reportAbsPath.lastIndexOf("/")+1,
            reportAbsPath.lastIndexOf(".xd" + (getXML?"m":"o")));
      if (templateName != null)
          reportShortName += "_" + templateName;

      // remove cr lf from the file name
      reportShortName = UIUtils.removeCrLf(reportShortName);
      reportShortName = UIUtils.cleanXss(reportShortName);
      reportShortName = HTMLUtil.encodeRfc5987(reportShortName);
      DocumentFormat df = DocumentFormat.get(format);
      if (df == null)
        throw new ReportException("File type not supported: " + format);

      // This variant has no special handling for HTML, ANALYZE or Excel; the content type always
      // comes from the format.
      response.setContentType(df.getHTTPContentType());
      if (inline){
          response.setHeader("content-disposition", "inline; filename=\"" + reportShortName + df.getFileSuffix() + "\";filename*=UTF-8''" + reportShortName + df.getFileSuffix() );
      } else {
         if(fileName != null) {
             response.setHeader("content-disposition", "attachment; filename=\"" + fileName + "\";filename*=UTF-8''" + fileName );
         } else {
             response.setHeader("content-disposition", "attachment; filename=\"" + reportShortName + df.getFileSuffix() + "\";filename*=UTF-8''" + reportShortName + df.getFileSuffix() );
         }
      }

      String republishId = repRequest.getParameter("_xrepub");
      if(republishId!=null && republishId.length()>0) {
        event = new ReportRepublishEvent(repRequest, request);
        // Both branches only create the event here; its outcome is recorded once, after the if,
        // for either branch.
        republish(republishId, response.getOutputStream(), repRequest);
      } else {
        event = new ReportRequestEvent(repRequest, request);

        OutputStream ros = response.getOutputStream();
        renderBodyHTTP(ros, repRequest, m_reportContext);
      }

      if (event!=null) {
        if (!repRequest.isCanceled()) {
          event.occurred();
        } else {
          ((CancelableEvent)event).canceled();
        }
      }
    } catch (XDOMemoryGuardException e) {
      if (event!=null)
        event.errored(e);

      // write error message information to server log
      Logger.log(e.getMessage() + "\n"
        + "*** Report path = " + m_reportContext.getReportAbsPath() + "\n"
        + "*** Data Model path = " + m_reportContext.getDataModelURL()
        , 5);

      // The key and message start as the generic data-limit rejection. A query timeout replaces
      // them with SQL_TIMEOUT and the timeout value, and a data size limit that carries its own
      // key uses that key, with the exception's message as the fallback text.
      String key = "OUT_OF_MEMORY_REJECTION_MESSAGE";
      String errorMsg = NLSUtils.getString(currentLocale, key,
        "The report you are trying to run exceeds the data limit set for this server. Either re-run with parameters that reduce the data or schedule this report. Contact your Administrator if you have questions.");

      if ((Object) e instanceof XDOQueryTimeoutException) {
        key = "SQL_TIMEOUT";
        errorMsg = NLSUtils.getString(currentLocale, key,
          "SQL query time exceeds the limit ({0}). Stopped processing.",
          new Object[]{((XDOQueryTimeoutException) (Object) e).getQueryTimeoutValue()});
      } else if ((Object) e instanceof XDODataSizeLimitException) {
        if (e.getExceptionKey() != null && !e.getExceptionKey().equals("")) {
          key = e.getExceptionKey();
          errorMsg = NLSUtils.getString(currentLocale, key,
            e.getExceptionMsg());
        }
      }

      // The chosen text is wrapped in a new DataException only so that
      // writeServerExceptionResponseDMUI can write it as the error fragment.
      DataException de = new DataException(errorMsg);
      de.setExceptionKey(key);
      writeServerExceptionResponseDMUI(request, response, de, repRequest);
    } catch (DataException e) {
      if (event != null) {
        Throwable rootCause = ExceptionUtils.getRootCause(e);
        // A DataException whose root cause is a cancellation marks the event canceled; any other
        // DataException marks it errored. Either way, an error fragment is still written.
        if (rootCause instanceof XDOCancelException || 
          (Object) rootCause instanceof ProcessCancelledException) {
          ((CancelableEvent)event).canceled();
        } else {
          event.errored(e);
        }
      }
      // When the key is missing, both the key and the message are set to the exception's message,
      // or to getMessage when that message is null, so the fragment is never empty because of
      // missing fields.
      if (e.getExceptionKey() == null) {
        e.setExceptionKey(e.getExceptionMsg() == null ? e.getMessage():e.getExceptionMsg());
        e.setExceptionMsg(e.getExceptionMsg() == null ? e.getMessage():e.getExceptionMsg());
      }
      writeServerExceptionResponseDMUI(request, response, e, repRequest);
     } catch (Exception e) {

      if(event!=null)
        event.errored(e);

      // Every other exception, including ReportException and IOException, is reported with the
      // generic "Failed to load XML" text instead of its own message.
      String errorMsg = NLSUtils.getString(currentLocale, "EDITOR_JS_ALERT_LOADFAILED",
	     "Failed to load {0}.", new Object[]{"XML"});
      
      DataException de = new DataException(errorMsg);
      de.setExceptionKey("EDITOR_JS_ALERT_LOADFAILED");
      writeServerExceptionResponseDMUI(request, response, de, repRequest);
    }
  }

  /**
   * Renders the body only
   * This method may be overridden to output Begin/End Document inc DataXML.

   * @param request request
   * @param response report response

   * @param repRequest The report request (includes parameter values) 
   * @param inline report content is inlined or not
   * @throws ReportException when there is an internal xdo error or the report submitted is invalid.

   * @throws IOException when there is I/O error to the report output
   */
  public void renderReportBodyHTTP(HttpServletRequest request, HttpServletResponse response, HttpReportRequest repRequest, boolean inline)
    throws ReportException, IOException {

    String requestId = (String)repRequest.getAttribute("_xreqid");
    if (requestId == null || requestId.length() == 0) {
      // Create request Id
      requestId = UUID.randomUUID().toString();
      repRequest.setAttribute("_xreqid", requestId);
    }

    XDOOccurrence event = null;
    try {
      // This overload reads "_getxml" and, further down, "_xrepub" from the servlet request rather
      // than from the report request.
      final boolean getXML = "true".equals(request.getParameter("_getxml"));
      setTemplateAndFormat(repRequest, m_reportContext);
      String templateName = repRequest.getParameter("_xt");
      if (templateName != null) {
        templateName = templateName.trim();
        repRequest.setAttribute("_xt", templateName);
      }
      String format = repRequest.getParameter("_xf");
      if (format != null) {
        format = UIUtils.cleanXss(format);
      }
      if (format != null) {
        repRequest.setAttribute("_xf", format);
      } else {
        if (templateName != null) {
          LayoutTemplate t = m_reportContext.getTemplate(templateName);
          if (t != null)
            format = t.getDefaultFormat();
        }
        if (format == null) {
          format = m_reportContext.getDefaultOutputFormat();
        }
        if (format != null) {
          repRequest.setAttribute("_xf", format);
        }
      }

      String reportAbsPath = repRequest.getReportAbsPath();
      String reportShortName =
        reportAbsPath.substring(reportAbsPath.lastIndexOf("/")+1,
            reportAbsPath.lastIndexOf(".xd" + (getXML?"m":"o")));

      if (templateName != null)
          reportShortName += "_" + templateName;

      // remove cr lf from the file name
      reportShortName = UIUtils.removeCrLf(reportShortName);
      reportShortName = UIUtils.cleanXss(reportShortName);
      reportShortName = HTMLUtil.encodeRfc5987(reportShortName);
      DocumentFormat df = DocumentFormat.get(format);
      if (df == null)
        throw new ReportException("File type not supported: " + format);

      // Same header rules as the ReportResponse overload; only the redirect and header calls go
      // straight to HttpServletResponse.
      if (df == DocumentFormat.HTML) {
        // Change content char set based on the XDO config
        Properties prop = m_reportContext.getXDOConfig();
        String configCharset = prop.getProperty("html-output-charset");
        if (configCharset != null && configCharset.length() >0 && validateCharSet(configCharset)) {
          // Assume Oracle encoding set
          response.setContentType("text/html;charset=" + configCharset);
        } else {
          response.setContentType(df.getHTTPContentType());
        }
      } else if (df == DocumentFormat.ANALYZE) {
        // Analyze format redirects to the viewer
        String q = constructQueryString(repRequest, reportAbsPath);
        if (templateName == null)
          templateName = m_reportContext.getDefaultTemplate().getName();
        String tq = (templateName!=null)? "_xt=" + templateName + "&" : "";
        String url = (repRequest.getContextPath() + "/viewer.jsp?_xana=view&" + tq + q);
        // sendRedirect ends the response here, and the return skips event creation; the finally
        // flushBuffer still runs afterwards.
        response.sendRedirect(url);
        return; /////////////////////// SHORTCUT ///////////////////////
      } else if ((df == DocumentFormat.EXCEL
          || df == DocumentFormat.EXCEL2000) ) {
          response.setContentType(df.getHTTPContentType());
          if (templateName != null) {
              // if the template is excel, always as attachment
              LayoutTemplate lt = m_reportContext.getTemplate(templateName);
              if(lt == null) { // fall back to the default layout
                  lt = m_reportContext.getDefaultTemplate();
              }

              // A layout that cannot be resolved even through the default forces an attachment;
              // otherwise only a layout of type "excel" does.
              if(lt == null) {
                 inline = false;
              } else {
                String templateType = lt.getType();
                if (templateType.equals("excel")) {
                   inline = false;
                }
              }
          }
          if (inline){
              response.setHeader("content-disposition", "inline; filename=\"" + reportShortName + df.getFileSuffix() + "\";filename*=UTF-8''" + reportShortName + df.getFileSuffix() );
          } else {
              response.setHeader("content-disposition", "attachment; filename=\"" + reportShortName + df.getFileSuffix() + "\";filename*=UTF-8''" + reportShortName + df.getFileSuffix() );
          }
      } else {
        response.setContentType(df.getHTTPContentType());
        if (inline){
            response.setHeader("content-disposition", "inline; filename=\"" + reportShortName + df.getFileSuffix() + "\";filename*=UTF-8''" + reportShortName + df.getFileSuffix() );
        } else {
            response.setHeader("content-disposition", "attachment; filename=\"" + reportShortName + df.getFileSuffix() + "\";filename*=UTF-8''" + reportShortName + df.getFileSuffix() );
        }
      }

      // Check if "_xrepub" exists
      String republishId = request.getParameter("_xrepub");
      if(republishId!=null && republishId.length()>0) {
        event = new ReportRepublishEvent(repRequest, request);
        republish(republishId, response.getOutputStream(), repRequest);
      } else {
        event = new ReportRequestEvent(repRequest, request);
        // Data XML is not generated for a semantic-layer data model; the client gets an
        // informational HTML notice instead of the data.
        if(DataProcessorFactory.isSemanticLayerDataModel(reportAbsPath) && "xml".equals(format)) {
          renderSemnaticReportDataXml(request, response);
        } else {
          OutputStream ros = response.getOutputStream();
          renderBodyHTTP(ros, repRequest, m_reportContext);
        }
      }

      if (event!=null) {
        if (!repRequest.isCanceled()) {
          event.occurred();
        } else {
          ((CancelableEvent)event).canceled();
        }
      }
    } catch (XDOMemoryGuardException e) {
      if(event!=null)
        event.errored(e);

      // write error message information to server log
      Logger.log(e.getMessage() + "\n"
        + "*** Report path = " + m_reportContext.getReportAbsPath() + "\n"
        + "*** Data Model path = " + m_reportContext.getDataModelURL()
        , 5);

      // Memory-guard failures redirect to viewer/oom.jsp. Only a query timeout adds an "xdoerror"
      // detail, which holds the translated message in double quotes; data limit failures use the
      // bare page.
      StringBuilder redirectUrl = new StringBuilder(request.getContextPath() + "/viewer/oom.jsp");

      if ((Object) e instanceof XDOQueryTimeoutException) {

        redirectUrl.append("?xdoerror=\"" + NLSUtils.getString(request, "SQL_TIMEOUT",
          "SQL query time exceeds the limit ({0}). Stopped processing.",
          new Object[]{((XDOQueryTimeoutException) (Object) e).getQueryTimeoutValue()}) + "\"");
      }


      // If the response is already committed, the helper stores the URL in the session instead of
      // redirecting, and the method then returns normally without rethrowing.
      writeServerBusyResponse(request, response, redirectUrl.toString());

      return;
    } catch (DataException e) {
      if (event != null) {
        Throwable rootCause = ExceptionUtils.getRootCause(e);
        if (rootCause instanceof XDOCancelException || 
          (Object) rootCause instanceof ProcessCancelledException) {
          ((CancelableEvent)event).canceled();
        } else {
          event.errored(e);
        }
      }
      // When the exception carries a key, the helper redirects or stores the error URL and the
      // method returns normally. Without a key, the exception is rethrown as is or wrapped,
      // depending on whether it has both a message and a key.
      if (!writeServerExceptionResponse(request, response, e)) {
        if (e.getExceptionMsg() != null && e.getExceptionKey() != null) {
          throw e;
        } else {
          throw new ReportException(e);
        }
      } else {
        return;
      }
    } catch (ReportException e) {
      if(event!=null)
        event.errored(e);
      throw e;
    } catch (XDOException e) {
      if(event!=null)
        event.errored(e);
      // A general XDOException is wrapped so that callers only have to handle ReportException and
      // IOException.
      throw new ReportException(e);
    } catch (IOException e) {
      if(event!=null)
        event.errored(e);
      throw e;
    } finally {
      // Flushing in finally commits whatever was written or redirected, on success and on failure
      // alike.
      response.flushBuffer();
    }
  }
  
  /**
   * Writes a fixed notice in place of data XML: an info icon from the static content path and a
   * translated message, encoded as UTF-8. An IOException while writing is swallowed, so the caller
   * goes on to record its event.
   */
  private static void renderSemnaticReportDataXml(HttpServletRequest req, HttpServletResponse res) {
    res.setContentType("text/html");
    try {
      String ctxPath = req.getContextPath();
      String msg = "<div style=\"font-size:8pt;margin:10px auto;text-align:center;font-family:sans-serif\""
      +"><img style=\"margin:0 3px;vertical-align:middle\" src=\""
      +Utils.getStaticContentPath(ctxPath, "/resource/blafplus/dialog/title_info.png")+"\""
      +"><span>"+NLSUtils.getString(req, "MSG_DATA_PREVIEW_NOT_AVAILABLE", "Data preview not available for this report.")
      +"</span></div>";

      res.getOutputStream().write(msg.getBytes(Charset.forName("UTF-8")));
    } catch (IOException ioe) {
      // do nothing
    }
  }

  /**
   * Renders the generated document to PDF/RTF/HTML/EXCEL/other formats
   * This method may be overridden to output Begin/End Document inc DataXML.

   * @param out output stream
   * @param request The report request (includes parameter values) 
   * @throws ReportException When there is an internal xdo error or the report submitted is invalid.

   * @throws IOException When there is i/o error to the report output
   */
  public void renderReportXML(OutputStream out, ReportRequest request) throws ReportException, IOException, XDOMemoryGuardException
  {
    // Produces the report's data XML instead of a formatted document. Parameters are checked
    // first; the requested format is kept in "_xfo", and "_xf" is forced to "xml" for
    // CoreProcessor.
    String republishId = request.getParameter("_xrepub");
    try {
      //Check parameters
      if (!validateParameters(request, m_reportContext)) {
        throw new DataException("Invalid parameters requested.");
      }

      String format = (String) request.getAttribute("_xf");
      if (format != null) {
        format = UIUtils.cleanXss(format);
      }
      // The original format is saved before the override, so a request asking for "pdf" ends with
      // "_xfo"="pdf" and "_xf"="xml".
      if (format != null) {
        // store format requested in _xfo
        request.setAttribute("_xfo", format);
      }
      request.setAttribute("_xf", "xml"); //override _xf

      if (republishId == null || republishId.length()==0) {
        CoreProcessor.generateDocument(request, m_reportContext, null, out);
      } else {
        // A republish id on a request that is not a RepublishRequest produces no output and no
        // exception.
        if (request instanceof RepublishRequest) {
          InputStream savedXML = null;
          try{
            savedXML = ((RepublishRequest)request).getXMLDataStream();
            CoreProcessor.generateDocument(request, m_reportContext, null, savedXML, out);
          }catch(NumberFormatException nfe){
            throw new ReportException(nfe);
          } finally {
            ((RepublishRequest)request).closeReportXMLDataStream(savedXML);
          }
        }
      }

    } catch (XDOMemoryGuardException e) {
      // write error message information to server log
      Logger.log(e.getMessage() + "\n"
                 + "*** Report path = " + m_reportContext.getReportAbsPath() + "\n"
                 + "*** Data Model path = " + m_reportContext.getDataModelURL()
                 , 5);

      if ((Object) e instanceof XDODataSizeLimitException) {
        if (e.getExceptionKey() != null && !e.getExceptionKey().equals("")) {
          Locale currentLocale = (Locale)request.getAttribute("_xuil");
          String key = e.getExceptionKey();
          NLSUtils.getString(currentLocale, key, e.getExceptionMsg());
        }
      }
      // After logging, the memory-guard exception is rethrown unchanged, so this method leaves the
      // error handling to its caller.
      throw (e);

    } catch (DataException e) {
      throw (e);
    } catch (ReportException e) {
      throw (e);
    }
  }

  /**
   * Renders the generated document to PDF/RTF/HTML/EXCEL/other formats
   * This method may be overridden to output Begin/End Document inc DataXML.

   * @param document output stream
   * @param request The report request (includes parameter values) 
   * @param xmlData output stream
   * @throws ReportException When there is an internal xdo error or the report submitted is invalid.

   * @throws IOException When there is i/o error to the report output
   */
  public void renderScheduledJob(OutputStream document, OutputStream xmlData, ReportRequest request)
    throws ReportException, IOException, XDOMemoryGuardException
  {
    // Scheduled runs take the format and layout from request attributes, not parameters. A missing
    // format falls back to the context default, and an unknown layout falls back to the default
    // layout.
    String republishId = request.getParameter("_xrepub");

    try {
      String outputFormat = (String)request.getAttribute("_xf");
      if(outputFormat!=null) {
        outputFormat = UIUtils.cleanXss(outputFormat);
      }
      if(outputFormat==null) {
        outputFormat = m_reportContext.getDefaultOutputFormat();
        if(outputFormat!=null) {
          request.setAttribute("_xf", outputFormat);
        }
      }

      String templateName = (String)request.getAttribute("_xt");
      LayoutTemplate t = m_reportContext.getTemplate(templateName);
      if(t==null) {
        t = m_reportContext.getDefaultTemplate();
      }
      // Format validation happens before any generation, so an unsupported format fails fast with
      // a DataException.
      if (!validateFormat(t, m_reportContext, outputFormat)) {
          throw new DataException("Invalid format requested: "
            + outputFormat);
      }
      //Check parameters
      if ((republishId==null || republishId.length()==0) && !validateParameters(request, m_reportContext)) {
        throw new DataException("Invalid parameters requested.");
      }

      if( republishId != null && republishId.length()!=0) {
        if (request instanceof RepublishRequest) {
          InputStream savedXML = null;
          try{
            savedXML = ((RepublishRequest)request).getXMLDataStream();
            // The document and the data XML are both written through the two supplied output
            // streams, and the saved stream is closed in finally even on failure.
            CoreProcessor.generateScheduledDocument(request, m_reportContext, t, savedXML, document, xmlData);
          } finally {
            ((RepublishRequest)request).closeReportXMLDataStream(savedXML);
          }
        }
      }else{
        CoreProcessor.generateScheduledDocument(request, m_reportContext, t, document, xmlData);
      }
    }catch(NumberFormatException nfe){
      // A NumberFormatException raised anywhere in the job is reported as an invalid republish id,
      // with empty text when there is no id.
      throw new ReportException("Republish error: invalid " + (republishId==null?"":republishId));
    }catch(ReportException re){
      throw re;
    }
  }

  /**
   * Renders the generated document to PDF/RTF/HTML/EXCEL/other formats
   * This method may be overridden to output Begin/End Document inc DataXML.

   * @param document output stream
   * @param request The report request (includes parameter values) 
   * @param xmlData input data stream
   * @throws ReportException When there is an internal xdo error or the report submitted is invalid.

   * @throws IOException When there is i/o error to the report output
   */
  public void renderScheduledJob(OutputStream document, InputStream xmlData, ReportRequest request)
    throws ReportException, IOException, XDOMemoryGuardException
  {
    // Variant that takes ready-made XML: there is no parameter validation and no republish branch,
    // and null is passed for the data XML output.
    try{
      String outputFormat = (String)request.getAttribute("_xf");
      if(outputFormat!=null) {
        outputFormat = UIUtils.cleanXss(outputFormat);
      }
      if(outputFormat==null) {
        outputFormat = m_reportContext.getDefaultOutputFormat();
        if(outputFormat!=null) {
          request.setAttribute("_xf", outputFormat);
        }
      }

      String templateName = (String)request.getAttribute("_xt");
      LayoutTemplate t = m_reportContext.getTemplate(templateName);
      if(t==null) {
        t = m_reportContext.getDefaultTemplate();
      }
      if (!validateFormat(t, m_reportContext, outputFormat))
        throw new DataException("Invalid format requested: "
          + outputFormat);
      CoreProcessor.generateScheduledDocument(request, m_reportContext, t, xmlData, document, null);
    }catch(ReportException re){
      throw re;
    }
    finally {
      // always close the input data stream
      IOUtil.closeInputStream(xmlData);
    }
  }

  /**
   * Must be called before any render or parameter method, because they all use this context.
   */
  public void setContext(ReportContext ctx) {
    m_reportContext = ctx;
  }

  /**
   * Replays saved XML through the resolved layout. Nothing happens unless the request is a
   * RepublishRequest, and xmlId appears only in the error message for a NumberFormatException.
   */
  public void republish(String xmlId, OutputStream out, ReportRequest request)
    throws ReportException, IOException, XDOMemoryGuardException
  {
    InputStream savedXML = null;
    if (request instanceof RepublishRequest) {
      try{
        String outputFormat = (String)request.getAttribute("_xf");
        if(outputFormat!=null) {
          outputFormat = UIUtils.cleanXss(outputFormat);
        }
        if(outputFormat==null) {
          outputFormat = m_reportContext.getDefaultOutputFormat();
          if(outputFormat!=null) {
            request.setAttribute("_xf", outputFormat);
          }
        }

        String templateName = (String)request.getAttribute("_xt");
        LayoutTemplate t = null;
        // A null layout name skips the lookup and uses the default layout.
        if (templateName != null) {
          t = m_reportContext.getTemplate(templateName);
        }
        if(t==null) {
          t = m_reportContext.getDefaultTemplate();
        }
        if (!validateFormat(t, m_reportContext, outputFormat))
          throw new DataException("Invalid format requested: "
            + outputFormat);

        savedXML = ((RepublishRequest)request).getXMLDataStream();
        // A null saved stream writes nothing and raises no error; the finally block still asks the
        // request to close it.
        if (savedXML!=null) {
          CoreProcessor.generateDocument(request, m_reportContext, t, savedXML, out);
        }
      }catch(NumberFormatException nfe){
        throw new ReportException("Republish error: invalid " + xmlId);
      }catch(ReportException re){
        throw re;
      }
      finally{
        ((RepublishRequest)request).closeReportXMLDataStream(savedXML);
      }
    }
  }

  /**
   * Applies only the side effects of setTemplateAndFormat: the mobile override, the default layout
   * and format, and the preferences saved in the user context.
   */
  public void recordRequest(ReportRequest request) {
    setTemplateAndFormat(request, m_reportContext);
  }

  /**
   * Returns one evaluated Parameter per definition, in definition order, or an empty array when
   * the context defines none.
   */
  public Parameter[] getParameters(ReportRequest request) throws ReportException {
    ParameterDefinition[] ps = m_reportContext.getParameterDefinitions();
    if (ps != null) {
        Parameter[] param = new Parameter[ps.length];
        for (int i=0; i < ps.length; i++) {
          param[i] = ps[i].getValue(request, m_reportContext);
        }
        return param;
    } else {
      return new Parameter[0];
    }
  }

  public String[] getParameterNames() {
    return m_reportContext.getParameterNames();
  }

  /**
   * An unknown parameter name raises a ReportException instead of returning null.
   */
  public Parameter getParameter(String parameterName, ReportRequest request)
    throws ReportException {
    ParameterDefinition p =
      m_reportContext.getParameterDefinition(parameterName);
    if (p == null)
      throw new ReportException("Report parameter does not exist: " + parameterName);
    return p.getValue(request, m_reportContext);
  }

  public boolean hasParent() {
    // A missing context counts as having no parent.
    return m_reportContext != null && m_reportContext.hasParent();
  }

  // //////////////////////////////// PRIVATE ///////////////////////

  /**
   * Renders the body only

   * @param xml input xml
   * @param out output stream
   * @param request The report request (includes parameter values) 
   * @param ctx ReportContext object.
   */
  private void renderBody(InputStream xml, OutputStream out, ReportRequest request, ReportContext ctx)
    throws IOException, DataException, XDOMemoryGuardException
  {
    // renderBody applies setTemplateAndFormat itself, so the stream entry points get the same
    // layout and format defaults as the HTTP ones.
    setTemplateAndFormat(request, ctx);

    BufferedOutputStream bout = null;
    try{
      String outputFormat = (String)request.getAttribute("_xf");
      if(outputFormat!=null) {
        outputFormat = UIUtils.cleanXss(outputFormat);
      }
      if(outputFormat==null) {
        outputFormat = m_reportContext.getDefaultOutputFormat();
        if(outputFormat!=null) {
          request.setAttribute("_xf", outputFormat);
        }
      }

      // If the requested layout is unknown, the default layout is used, and its name is written
      // back to "_xt" so that downstream code sees the layout actually used.
      String templateName = (String)request.getAttribute("_xt");
      LayoutTemplate t = ctx.getTemplate(templateName);
      if(t==null) {
        t = ctx.getDefaultTemplate();

        if(t!=null) {
            request.setAttribute("_xt", t.getName());
        }
      }

      // "essdata" skips layout format validation and is rewritten to "xml" on the request before
      // generation.
      if ("essdata".equalsIgnoreCase(outputFormat)) {
        request.setAttribute("_xf","xml");
      } else {
        if (!validateFormat(t, ctx, outputFormat))
        throw new DataException("Invalid format requested: "
          + outputFormat);
      }
      //Check parameters
      if (!validateParameters(request, ctx)) {
        throw new DataException("Invalid parameters requested.");
      }
      // Non-null XML input selects the CoreProcessor overload that reads it instead of running the
      // data model.
      if(xml==null)
          CoreProcessor.generateDocument(request, m_reportContext, t, out);
      else
          CoreProcessor.generateDocument(request, m_reportContext, t, xml, out);
    }catch (DataException de) {
      throw de;
    }
    finally{
      if (bout != null)
        bout.flush();
    }
  }

  /**
   * Counterpart of renderBody for the HTTP paths. It does not call setTemplateAndFormat, because
   * its callers already have, it logs layout fallbacks, and it never takes external XML.
   */
  private void renderBodyHTTP(OutputStream out, ReportRequest request, ReportContext ctx)
    throws IOException, DataException, XDOMemoryGuardException
  {
    boolean accepted = true;
    try {
      String outputFormat = (String)request.getAttribute("_xf");
      if (outputFormat != null) {
        outputFormat = UIUtils.cleanXss(outputFormat);
      }
      if (outputFormat == null) {
        outputFormat = m_reportContext.getDefaultOutputFormat();
        if (outputFormat != null) {
          request.setAttribute("_xf", outputFormat);
        }
      }

      String templateName = (String)request.getAttribute("_xt");
      LayoutTemplate t = ctx.getTemplate(templateName);
      if (t == null) {
        // An unknown or missing layout name falls back to the default layout, whose name is stored
        // in "_xt". If no default exists, the layout stays null and validateFormat then accepts
        // only "xml".
        Logger.log(this, "Switch to default layout because requested layout is null: " + templateName, 5);
        t = ctx.getDefaultTemplate();
        if (t != null) {
          request.setAttribute("_xt", t.getName());
        } else {
          Logger.log(this, "Default layout is null.", 5);
        }
      }
      if (!validateFormat(t, ctx, outputFormat)) {
        Logger.log(this, "Layout name: " + templateName, 5);
        throw new DataException("Invalid format requested: "
                                + outputFormat);
      }

        //Check parameters
      if (!validateParameters(request, ctx)) {
        throw new DataException("Invalid parameters requested.");
      }

      CoreProcessor.generateDocument(request, m_reportContext, t, out);
    } catch (DataException de) {
      throw de;
    }

  }

  /**
   * Rules: with no layout, only "xml" is accepted. For a layout not of type "excel", formats that
   * AdminUtils flags as unsupported are rejected. Otherwise the format must match, ignoring case,
   * the second column of the layout's format list, or of the context's list when the layout has
   * none. A null format never matches.
   */
  private boolean validateFormat(LayoutTemplate t, ReportContext ctx, String format) {
    // without a layout only xml is accepted
    if(t==null) {
      if (Logger.isEnabled(1)) {
        Logger.log(this, "Layout is null, requested format = " + format,
                1);
      }
      return "xml".equals(format);
    }

    //check for unsupported formats; excel layouts are exempt
    if(!"excel".equals(t.getType())){
      if(AdminUtils.isUnSupportedOutputFormatForOAC(format))
          return false;
    }

    // For example, with formats {{"A","pdf"},{"B","html"}}, a request for "PDF" matches row 0 and
    // returns true, while "xlsx" falls through to false.
    String[][] formats = t.getFormats();
    if(formats!=null) {
      for(int i = 0; i < formats.length; i++) {
        if (formats[i][1].equalsIgnoreCase(format)) {
          return true;
        }
      }
    } else {
      formats = ctx.getOutputFormats();
      for (int i = 0; i < formats.length; i++) {
        if (formats[i][1].equalsIgnoreCase(format)){
          return true;
        }
      }
    }

    // for logging purpose
    if (Logger.isEnabled(1)) {
      Logger.log(this, "Layout getName: " + t.getName(), 1);
      Logger.log(this, "Layout getReportAbsPath: " + t.getReportAbsPath(), 1);
      Logger.log(this, "Layout getType: " + t.getType(), 1);
      Logger.log(this, "Layout getDefaultFormat: " + t.getDefaultFormat(), 1);
      Logger.log(this, "Layout getFileName: " + t.getFileName(), 1);
      if(formats !=null) {
        for(int i = 0; i < formats.length; i++) {
          Logger.log(this, "Layout format: " + formats[i][0] + "|" + formats[i][1], 1);
        }
      }
    }

    return false;
  }

  /**
   * Stops at the first rejected value and logs its name and value. validateParameterValue may also
   * fill in missing menu values on the request as a side effect.
   */
  private boolean validateParameters(ReportRequest request, ReportContext ctx)
    throws DataException
  {
    String[] parameterNames = ctx.getParameterNames();
    boolean bret = true;
    try {
        if (parameterNames != null) {
            for (int i=0; i < parameterNames.length; i++) {
                String value = request.getParameter(parameterNames[i]);
                if (!validateParameterValue(parameterNames[i], value, request)) {
                    Logger.log("Illegal parameter value: " +
                               parameterNames[i]+ "=" + value, 5);
                    bret = false;
                    break;
                }
            }
        }
    } finally {
      // need to release all connections which are held on ConnectionPool at thread local
      Logger.log("ReportImpl.validateParameters:Release connections from connection map..",
                 1);
      // LOV lookups during validation can take pooled connections held per thread; releasing them
      // in finally returns them even when validation throws.
      ConnectionMap.releaseConnections((ConnectionMap)DataSourceConnections.get());
    }
    return bret;
  }

  /**
   * Checks run in this order: flex value set parameters and search LOV parameters are accepted
   * outright; a null value is accepted, and a menu parameter may be given a first value; an empty
   * value is accepted; then the value must be in the user's cached LOV, or in the menu's LOV; any
   * other parameter type is accepted.
   */
  public boolean validateParameterValue(String parameterName,
                                        String parameterValue,
                                        ReportRequest request)
    throws DataException {
    BoundValue bv = null;

    // Selection parameters based on a flex value set are accepted as they are
    if (m_reportContext instanceof ReportContextImplV11) {
      ParameterDefinition pd = m_reportContext.getParameterDefinition(parameterName);

      if (pd instanceof SelectParameterDefinitionV11) {
        bv = ((ReportContextImplV11)m_reportContext).getValueSetBoundValue(((SelectParameterDefinitionV11)pd).m_valueSetId);
        if (bv instanceof FlexValueSetBoundValue) {
          return true;
        }
      }
    }

    //validate search type selection parameter
    if (parameterName != null) {
        ParameterDefinition pd = m_reportContext.getParameterDefinition(parameterName);
        if (pd != null && pd instanceof SearchLovParameterDefinition) {
            return true;
        }
    }

    if(parameterValue==null) {
        // A null value is always accepted. When the context also has no value for it, a menu
        // parameter gets a first value on the listed "_xmode" values or when it submits on change.
        String defaultValue = m_reportContext.getString(parameterName, request);
        if (defaultValue == null) {
            ParameterDefinition pd = m_reportContext.getParameterDefinition(parameterName);
            String xmode = request.getParameter("_xmode");
			if (xmode != null) {
              xmode = UIUtils.cleanXss(xmode);
			}
          
            Boolean bFillFirstValue = (xmode != null && ("1".equals(xmode) || "3".equals(xmode) || "7".equals(xmode)));
            //menu parameters get a first value on these modes or when submit on change is set
            if (pd != null && pd.getParamType() == ParameterDefinition.ParamType.MENU 
              && (bFillFirstValue || pd.isSubmitOnChange())) {
                UserContext userContext = request.getUserContext();
                String value = null;
                //check for default first value saved by user
                if (userContext != null && (value = userContext.getLOVFirstValue(request.getReportAbsPath(),parameterName)) != null) {
                    if (Logger.isEnabled(1)) {
                        Logger.log(this, "User input is null, set parameter value: " +
                               parameterName + "=" + value, 1);
                    }
                    request.setParameter(parameterName, value);
                //set the all option if specified
                } else if (pd.hasAllOption()) {
                    if (Logger.isEnabled(1)) {
                        Logger.log(this, "User input is null, set parameter value: " +
                               parameterName + "=*", 1);
                    }
                    request.setParameter(parameterName, "*");
                } else {
                    // use the first value of lov if available
                    String[] values = pd.getLOVValues(request, m_reportContext);
                    if (values != null && values.length > 0) {
                        if (Logger.isEnabled(1)) {
                            Logger.log(this, "User input is null, set parameter value: " +
                               parameterName + "=" + values[0], 1);
                        }
                        request.setParameter(parameterName, values[0]);
                    }
                }
            }

            return true;
        } else {
            return true;
        }
    }

    if(parameterValue!=null) {
        if (parameterValue.length() == 0)
            return true;

        UserContext userContext = request.getUserContext();
        if (userContext != null) {
            // A cached LOV in the user context takes priority over evaluating the menu's LOV
            // again.
            Set lov = userContext.getLOV(request.getReportAbsPath(), parameterName);
            if (lov != null) {
                if (isParamSearchEnabled(parameterValue, m_reportContext.getParameterDefinition(parameterName))) {
                     // For search-enabled parameters, a cached list of fewer than 1000 entries is
                     // trusted. A miss evaluates the parameter again and rereads the cache before
                     // deciding, so a cache of 250 entries without "X" gets a second check; a list
                     // of 1000 or more accepts any value.
                     if (lov.size() < 1000) {
                         //re-execute the lov query if the value is not found
                         boolean exist = lov.contains(parameterValue);
                         if (!exist) {
                             ParameterDefinition paramDef = m_reportContext.getParameterDefinition(parameterName);
                             paramDef.getValue(request, m_reportContext);
                             lov = userContext.getLOV(request.getReportAbsPath(), parameterName);
                             if (lov != null) {
                                 exist = lov.contains(parameterValue);
                             }
                         }
                         return exist;
                     } else {
                         return true;
                     }
                } else {
                    // Without search, the value must appear in the cached set exactly, with case
                    // and spacing as stored.
                    return lov.contains(parameterValue);
                }
            }
        }
        // Validate against the list of values of a menu parameter
        ParameterDefinition pd = m_reportContext.getParameterDefinition(parameterName);
        if (pd != null && pd.getParamType() == ParameterDefinition.ParamType.MENU) {
            try {
                String[] values = pd.getLOVValues(request, m_reportContext);
                // The menu's LOV is rebuilt as a set, with "*" added when an all option exists, so
                // selecting "All" passes the membership test.
                HashSet<String> lov = new HashSet<>();

                for (int i = 0; i < values.length; i++) {
                    lov.add(values[i]);
                }

                if (pd.hasAllOption()) {
                  lov.add("*");
                }

                // The same 1000-entry threshold applies as for cached lists: below it, membership
                // decides; at or above it, any value is accepted.
                if (isParamSearchEnabled(parameterValue, m_reportContext.getParameterDefinition(parameterName))) {
                  if (lov.size() < 1000) {
                      return lov.contains(parameterValue);
                  } else {
                      return true;
                  }
                }

                boolean b = lov.contains(parameterValue);
                if (!b && Logger.isEnabled(1)) {
                  Logger.log(this, "List of values for parameter " +
                             parameterName + ": " + lov, 1);
                }
                return b;
            } catch (DataException e) {
               Logger.log(e,4);
               return false;
            }
        } else
            return true;
    }
    return true;
  }


  /**
   * Works in two phases. A non-blank "_xmc" first makes the format suitable for mobile. Then, when
   * a user context exists, defaults are filled in or the user's choice is saved. Both phases write
   * "_xf" and "_xt" as parameter and attribute so that later reads agree.
   */
  protected void setTemplateAndFormat(ReportRequest request,
                                      ReportContext ctx)
  {
      //Change the layout and output format from the UI specific to
      //mobile context
      String mobileContext = request.getParameter("_xmc");
      if(mobileContext != null && mobileContext.trim().length() > 0) {
        //Get the current template
        String selectedTemplateName = request.getParameter("_xt");
        LayoutTemplate t = null;
        // A blank layout name is treated like a missing one and resolves to the default layout.
        if(selectedTemplateName != null && selectedTemplateName.trim().length() > 0) {
            t = ctx.getTemplate(selectedTemplateName);
        } else {
            t = ctx.getDefaultTemplate();
        }

        //Get the current format
        String viewFormat = request.getParameter("_xf");
        if (viewFormat != null) {
            viewFormat = UIUtils.cleanXss(viewFormat);
        }
        if(viewFormat == null && t!=null) {
            viewFormat = t.getDefaultFormat();
        }
        //Check if current viewFormat is supported for mobile
        DocumentFormat df = MobileFormatMapping.getFormat(viewFormat, mobileContext);
        if(df != null) {
            String newFormat = df.getFormat();
            if(validateFormat(t, ctx, viewFormat)) {
                //Override the format to that which is mobile compatible
                request.setParameter("_xf",newFormat);
                request.setAttribute("_xf", newFormat);
                if(Logger.isEnabled(1)) {
                    Logger.log("Mobile request format conversion: " + viewFormat + " to " + newFormat, 1);
                }
            } else {
                //Need to override the format with something else
                if(t!=null) {
                    String[][] formats = t.getFormats();
                    if(formats!=null && formats.length > 0) {
                        for(int i=0; i< formats.length; i++) {
                            if(MobileFormatMapping.isFormatSupportedByMobile(formats[i][1])){
                                request.setParameter("_xf",formats[i][1]);
                                request.setAttribute("_xf", formats[i][1]);
                                if(Logger.isEnabled(1)) {
                                    Logger.log("Mobile request format conversion: " + viewFormat + " to " + formats[i][1], 1);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
      }

      // If no layout is posted, use the default layout and its default format;
      // otherwise remember the posted layout and format in the user context.
      UserContext userContext = request.getUserContext();
      // Without a user context, this phase is skipped entirely and the request keeps its own "_xt"
      // and "_xf".
      if (userContext != null) {
        String viewFormat = request.getParameter("_xf");
        if (viewFormat != null) {
          viewFormat = UIUtils.cleanXss(viewFormat);
        }
        String selectedTemplateName = request.getParameter("_xt");
        String reportAbsPath = m_reportContext.getReportAbsPath();
        // With no posted layout, the default layout is applied. Its default format is used when
        // valid; otherwise the saved choice is cleared and the layout's first format is taken. A
        // posted format is saved as the user's preference.
        if (selectedTemplateName == null) {
          LayoutTemplate defTemplate = ctx.getDefaultTemplate();
          if (defTemplate != null)
            selectedTemplateName = defTemplate.getName();
          if (selectedTemplateName != null) {
            LayoutTemplate t = ctx.getTemplate(selectedTemplateName);
            if (t != null) {
              if(viewFormat==null) {
                viewFormat = t.getDefaultFormat();
                if(viewFormat!=null ) {
                  // Override viewFormat
                  if (validateFormat(t, ctx, viewFormat)) {
						request.setParameter("_xf", viewFormat);
						request.setAttribute("_xf", viewFormat);
                  } else {
		    //take first available format
					userContext.clearTemplateAndFormat(reportAbsPath);
															
					String [][] formats = t.getFormats();
					if (formats != null && formats.length > 0) {
						viewFormat = formats[0][1];
						request.setParameter("_xf", viewFormat);
						request.setAttribute("_xf", viewFormat);
					}
                  }
                }
              } else {
                userContext.setReportOutputFormat(m_reportContext.getReportAbsPath(),
                                                      viewFormat);
              }
              request.setParameter("_xt", selectedTemplateName);
              request.setAttribute("_xt", selectedTemplateName);
            } else {
              // A default layout name that does not resolve clears the saved layout and format for
              // this report.
              userContext.clearTemplateAndFormat(reportAbsPath);
            }
          }
        } else {
          // A posted layout, and a posted format if present, are saved without validation;
          // validation happens later in the render path.
          userContext.setReportTemplateName(reportAbsPath,
                                            selectedTemplateName);
          //if viewFormat != null we bypass any validation.
          if (viewFormat != null) {
            userContext.setReportOutputFormat(m_reportContext.getReportAbsPath(),
                                              viewFormat);
          }
        }
      }
  }

  /**
   * Uses the raw query string, or rebuilds it from the parameters with UTF-8 encoding when it is
   * empty. "_xdo" with the encoded path is prepended unless already present, and a non-empty
   * session token is appended. For example, "/S/M.xdo", "a=1" and token "t" give
   * "_xdo=%2FS%2FM.xdo&a=1&_sTkn=t".
   */
  private String constructQueryString(HttpReportRequest request,
                                      String reportAbsPath) throws UnsupportedEncodingException
  {
    String qstr = request.getQueryString();
    boolean xdo = request.getParameter("_xdo") != null;

    HttpReportRequest hreq = request;
    String sessionToken = hreq.getSessionToken();
    String sTokenParam = "";

    if (sessionToken != null && !sessionToken.isEmpty()) {
        sTokenParam = "&_sTkn=" + URLEncoder.encode(sessionToken, "UTF-8");
    }



    if (qstr == null || qstr.trim().length() == 0) {
      StringBuffer qString = new StringBuffer(1000);
      for (Enumeration e = request.getParameterNames(); e.hasMoreElements(); ) {
        String pName = (String)e.nextElement();
        String [] values = request.getParameterValues(pName);
        if (values != null) {
          for (int i=0; i<values.length; i++) {
            try {
              // Each value of a multi-valued parameter becomes its own name=value pair; a pair
              // that fails to encode is logged and skipped.
              qString.append(URLEncoder.encode(pName, "UTF-8")).append("=").append(URLEncoder.encode(values[i], "UTF-8")).append("&");
            } catch (UnsupportedEncodingException uee) {
              Logger.log(uee, 4);
            }
          }
        }
      }
      qstr = qString.toString();
    }

    if (qstr != null)
      return  (xdo?"":("_xdo=" + URLEncoder.encode(reportAbsPath, "UTF-8") + "&")) + qstr + sTokenParam;
    else
      return "_xdo=" + URLEncoder.encode(reportAbsPath, "UTF-8") + sTokenParam;
  }

  /**
   * A charset is accepted only when NLSMapper returns a mapping for it; the result is used only
   * for this yes-or-no check.
   */
  private boolean validateCharSet(String charset) {
    // Check if charset is a known Oracle character set
    String s = NLSMapper.getCharset(12, 11, charset);
    return (s != null);
  }

  private void writeServerBusyResponse(HttpServletRequest request, HttpServletResponse response, String redirectUrl) {

    // A redirect is possible only before the response is committed; afterwards the URL is left in
    // the session attribute "ErrorPageUrl" instead.
    if(!response.isCommitted()) {
      try {
        response.sendRedirect(redirectUrl);
      } catch(IOException e) {
        Logger.log(e,4);
      }
    } else {
      HttpSession session = request.getSession();
      session.setAttribute("ErrorPageUrl", redirectUrl);
    }
  }

  private void writeServerBusyResponse(HttpServletRequest request, ReportResponse response) {

    // This overload always sends the bare oom.jsp page, with no error detail.
    response.setRedirect(request.getContextPath() + "/viewer/oom.jsp");

  }

    /**
     * True only for a non-empty value of a menu parameter whose definition is a
     * SelectParameterDefinitionV11 backed by a SQLBoundValue11 value set. Any exception during the
     * check yields false.
     */
    private boolean isParamSearchEnabled(String value, ParameterDefinition pd) {
        boolean flag = false;
        BoundValue bv = null;

        try {
            if (pd != null && (value != null && !value.equals("")) && pd.getParamType() == ParameterDefinition.ParamType.MENU) {
                if (pd instanceof SelectParameterDefinitionV11) {
                    bv = m_reportContext.getValueSetBoundValue(((SelectParameterDefinitionV11)pd).m_valueSetId);
                    if(bv != null && bv instanceof SQLBoundValue11){
                            flag = true;
                    }
                }
            }
        } catch(Exception e) {
          // Do Nothing
        }
        return flag;
    }

    private boolean writeServerExceptionResponse(HttpServletRequest request, HttpServletResponse response, DataException e) {
      String redirectUrl;
      // Returning false tells the caller that nothing was sent, so it must handle the exception
      // itself.
      if (e.getExceptionKey() == null) {
        return false;
      } else {
        try {

          redirectUrl = request.getContextPath() + "/viewer/oom.jsp";
						
          // The translated message is wrapped in double quotes inside the "xdoerror" value, with
          // the exception's message as the fallback text; any failure here makes the method return
          // false.
          redirectUrl += "?xdoerror=\"" + NLSUtils.getString(request, e.getExceptionKey(), e.getExceptionMsg(),
                                                             new Object[] {}) + "\"";


          writeServerBusyResponse(request, response, redirectUrl);
        } catch(Exception ex) {
          return false;
        }
        return true;
      }
    }

    /**
     * The message is escaped for "<" and ">" and wrapped in an "errordetail" element as UTF-8
     * bytes. A null message gives an empty element, and write failures are logged and swallowed,
     * so this method never throws.
     */
    private void writeServerExceptionResponseDMUI(HttpServletRequest request, ReportResponse response,
      DataException e, HttpReportRequest repRequest) {
      try {
        String errMsg = e.getExceptionMsg();
        errMsg = (errMsg == null) ? "":errMsg;
        errMsg = errMsg.replaceAll("<", "&lt;");
        errMsg = errMsg.replaceAll(">", "&gt;");
        String msg = "<error  id='errordetail'>" + errMsg + "</error>";
        byte[] msgBytes = msg.getBytes("UTF-8");
        response.getOutputStream().write(msgBytes, 0, msgBytes.length);
      } catch(Exception e1) {
        Logger.log(e, 4);
      }
    }

    private boolean writeServerExceptionResponse(HttpServletRequest request, ReportResponse response, DataException e,
      HttpReportRequest repRequest) {
      String redirectUrl;
      if (e.getExceptionKey() == null) {
        return false;
      } else {
        String contxPath = null;

        try {
          // The context path comes from the servlet request, or from the report request when that
          // is null or the call throws; without any context path, no redirect URL can be built.
          contxPath = request.getContextPath() != null ? request.getContextPath() : repRequest.getContextPath();
        } catch(Exception f) {
          f.printStackTrace();
          try {
            if(repRequest != null) {
              contxPath = repRequest.getContextPath();
            }
          } catch(Exception f1) {
            f1.printStackTrace();
          }
        }
        if(contxPath == null) {
          return false;
        }
        redirectUrl = contxPath + "/viewer/oom.jsp";
        try {
          redirectUrl += "?xdoerror=\"" + NLSUtils.getString(request, e.getExceptionKey(), e.getExceptionMsg(),
                                                             new Object[] {}) + "\"";
        } catch(Exception ex1) {
          // If translation fails, the untranslated message is used, so a redirect is still
          // attempted.
          redirectUrl += "?xdoerror=\"" + e.getExceptionMsg() + "\"";
        }
        try {
          response.setRedirect(redirectUrl);
        } catch(Exception ex2) {
          return false;
        }

        return true;
      }
    }

}
