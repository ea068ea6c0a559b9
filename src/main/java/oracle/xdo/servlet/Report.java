/*
 * Declares the operations a report object offers: rendering to HTTP responses or plain streams,
 * producing XML data, running scheduled jobs, republishing, and exposing its parameters, context
 * and catalog entry. The ReportRequest passed to most methods carries the per-call input, while
 * the context is held by the report itself.
 */
package oracle.xdo.servlet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.memoryguard.XDOMemoryGuardException;

/**
 * Interface to represent a report object.
 */
public interface Report
{
  ReportContext getReportContext();

  /**
   * Get the report absolute path, for example : /~jdoe/Sample_Report
   */
  String getReportAbsPath();

  /**
   * Written fully qualified because its simple name clashes with this interface, Report.
   */
  oracle.xdo.servlet.resources.catalog.Report getCatalogObject();

  void renderReport(HttpServletRequest httpRequest,
                    HttpServletResponse httpResponse,
                    HttpReportRequest request,
                    ServletConfig config) throws IOException;
                    
  /**
   * The two renderReportBody overloads differ in their inputs: one takes only an output stream,
   * the other also takes an XSL input stream.
   */
  void renderReportBody(OutputStream xmlOutputStream, ReportRequest request)
    throws ReportException, IOException, XDOMemoryGuardException;
  
  void renderReportBody(InputStream xslInputStream,
                        OutputStream output, 
                        ReportRequest request) 
    throws ReportException, IOException, XDOMemoryGuardException;
  /**
   * Two HTTP forms: one writes to the servlet response, the other to a ReportResponse and takes a
   * debug flag.
   */
  void renderReportBodyHTTP(HttpServletRequest httpRequest,
                        HttpServletResponse httpResponse, 
                        HttpReportRequest reportRequest,
                        boolean hasParameters) 
    throws ReportException, IOException;
  void renderReportBodyHTTP(HttpServletRequest request, 
                            HttpReportRequest reportRequest, 
                            ReportResponse reportResponse,
                            boolean isDebug)
    throws ReportException, IOException, XDOMemoryGuardException;
  
  void renderReportXML(OutputStream output,
                       ReportRequest request)
    throws ReportException, IOException, XDOMemoryGuardException;
    
  /**
   * The scheduled-job overloads both take an XML data output stream and differ in whether the
   * second stream is an output or an XSL input.
   */
  void renderScheduledJob(OutputStream xmlDataOutputStream,
                          OutputStream outputStream,
                          ReportRequest request)
    throws ReportException, IOException, XDOMemoryGuardException;
  
  void renderScheduledJob(OutputStream xmlDataOutputStream,
                          InputStream xslInputStream,
                          ReportRequest request)
    throws ReportException, IOException, XDOMemoryGuardException;

  /**
   * Unlike getParameterNames, this needs a request, and it can throw ReportException.
   */
  Parameter[] getParameters(ReportRequest request) throws ReportException;

  String[] getParameterNames();

  Parameter getParameter(String name, ReportRequest request)
    throws ReportException;

  boolean hasParent();

  void setContext(ReportContext context);

  void republish(String locale,
                 OutputStream outputStream,
                 ReportRequest request)
    throws ReportException, IOException, XDOMemoryGuardException;

  void recordRequest(ReportRequest request);
}
