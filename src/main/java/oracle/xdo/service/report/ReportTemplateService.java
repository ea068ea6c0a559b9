/*
 * Serves an HTTP endpoint with two roles: POST requests carry a SOAP replyToXML call whose
 * incomingXML text goes to ServiceGateway, with the reply written back escaped inside a SOAP
 * envelope. GET requests either return service properties as XML or build a workbook for one
 * report by embedding the report service into a blank template. init runs first, loading
 * ConfigParams, which doGet reads, and setting up the MetaDataStore. Each handler catches its own
 * errors and turns them into a SOAP fault, an HTML error page or a redirect.
 */
package oracle.xdo.service.report;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.log.Logger;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.service.excel.ExcelServiceTemplate;
import oracle.xdo.service.server.ServiceGateway;
import oracle.xdo.service.util.ConfigParams;
import oracle.xdo.service.util.XMLUtil;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.init.ReInitializeService;
import oracle.xdo.servlet.init.ReInitializeServiceFactory;
import oracle.xdo.servlet.metadata.MetaDataStore;
import oracle.xdo.servlet.resources.ResourceServlet;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.util.Utils;
import oracle.xdo.servlet.util.XMLUtils;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ReportTemplateService extends HttpServlet
{
  /**
   * Sent to clients as word-version in the getServerProperties XML.
   */
  public static final String WORD_VERSION = "5.6.0";

  /**
   * Sent as outlook-version in the same XML.
   */
  public static final String OUTLOOK_VERSION = "5.6.0";

  /**
   * Shared by every doPost call to resolve prefixed XPath such as .//sg:replyToXML; created once
   * when the class loads.
   */
  protected static NSResolver sNSResolver =
    XMLUtil.createNSResolver();

  public void init() throws ServletException
  {
    // Registers this servlet with the reinitialize service if the factory provides one; a null
    // service just skips registration.
    ReInitializeService reinitSvc =
      ReInitializeServiceFactory.getInstance().getService();
    if (reinitSvc != null)
      reinitSvc.add(this);
    
    try
    {
      Logger.log("ReportTemplateServlet being initialized...", 1);
        
      ServletConfig sConfig = getServletConfig();
      
      // reads the config file parameters
      ConfigParams.init(sConfig);
      // the folder navigation reads the reports' titles from the metadata store, filled as the
      // admin user, since the catalog shows a thread with no user nothing
      GlobalUser.set(SecurityHandler.getHandler().createAdminUser());
      // Runs while the admin user is still set on this thread, with the temporary cache directory
      // as its location.
      MetaDataStore.init(1000, TemporaryStorage.getCacheDirectory());
      // Sets report-service-servlet-context=true in the JVM-wide system properties, which all code
      // in the same process can see.
      Properties prop = System.getProperties();
      prop.put("report-service-servlet-context", "true");

    }
    catch (Exception e)
    {
      // Any failure is printed and logged but not rethrown, so init completes and the container
      // still puts the servlet in service.
      System.out.println("ERROR: " + e.getMessage());
      e.printStackTrace();
      Logger.log(e.getMessage(), 5);
      Logger.log(e);
    }
    finally
    {
      // Clearing the global user in finally keeps the admin identity from staying on the container
      // thread after init, whether setup succeeded or not.
      GlobalUser.set(null);
    }
  }
  
  /**
   * Handles SOAP replyToXML calls posted as text/xml and writes
   * the SOAP reply, or a SOAP fault on error.
   * @param request
   * @param response
   */
  protected void doPost(HttpServletRequest request,
                        HttpServletResponse response)
  {
    try
    {
      // Anything but text/xml throws, and the catch below turns that into a SOAP fault with status
      // 500.
      if(!request.getContentType().startsWith("text/xml"))
        throw new RuntimeException("ReportTemplateService: " +
                                   "Sorry, I only understand 'text/xml' content type!");
      InputStream soapIS = request.getInputStream();
      DOMParser soapParser = new DOMParser();
      // Whitespace is kept so the text of incomingXML reaches ServiceGateway exactly as sent.
      soapParser.setPreserveWhitespace(true);
      // Installed before parse so that external entities in the posted XML resolve through the
      // resolver below.
      setEntityResolver(soapParser);
      soapParser.parse(soapIS);
      soapIS.close();
      XMLDocument soapDoc = soapParser.getDocument();
      // Searches anywhere in the document for replyToXML; if it is absent, the method returns
      // without writing a body or setting a status.
      XMLElement methXMLElem = (XMLElement) soapDoc.selectSingleNode(".//sg:replyToXML",
                                                              sNSResolver);
      if (methXMLElem != null)
      {
        XMLElement paramXMLElem = (XMLElement)methXMLElem.selectSingleNode("./incomingXML",
                                                                         sNSResolver);

        // The whole text of incomingXML goes over as one string, and the reply comes back as one
        // string.
        String parameter = paramXMLElem.getText();
        String reply = (new ServiceGateway()).replyToXML(parameter);

        // HTTP status
        response.setStatus(HttpServletResponse.SC_OK);

        //prepare the response
        response.setContentType("text/xml; charset=UTF-8");

        PrintWriter out = response.getWriter();
        out.print("<?xml version='1.0' encoding='UTF-8'?>\n");
        out.print("<"); out.print("soap-env:Envelope"); out.print(" ");
        out.print("soap-env"); out.print(":encodingStyle='http://schemas.xmlsoap.org/soap/encoding/' ");
        out.print("xmlns:soap-enc='http://schemas.xmlsoap.org/soap/encoding/' "+
                  "xmlns:soap-env='http://schemas.xmlsoap.org/soap/envelope/' "+
                  "xmlns:xsd='http://www.w3.org/1999/XMLSchema' "+
                  "xmlns:xsi='http://www.w3.org/1999/XMLSchema-instance'");
        out.print(">\n");
        out.print("<"); out.print("soap-env:Body"); out.print(">\n");
        out.print("<"); out.print("sg"); out.print(":replyToXMLResponse xmlns:"); out.print("sg");
        out.print("='");out.print("http://xmlns.oracle.com/oxp/service/service_gateway");out.print("'>\n");
        out.print("<replyToXMLReturn xsi:type='xsd:string'>");
        // Escaping makes the reply travel as the text of replyToXMLReturn, typed xsd:string,
        // rather than as nested markup.
        out.print(oracle.xdo.servlet.util.XMLUtils.escapeXML(reply));
        out.print("</replyToXMLReturn>\n");
        out.print("</"); out.print("sg"); out.print(":replyToXMLResponse>\n");
        out.print("</"); out.print("soap-env:Body"); out.print(">\n");
        out.print("</"); out.print("soap-env:Envelope"); out.print(">\n");
        out.flush();

        // Done!
        response.setStatus(HttpServletResponse.SC_OK);  //200=OK
      }
    }catch(Exception e)
    {
      // Every failure, from the content-type check through parsing to the gateway call, ends here
      // and is logged before the fault is written.
      System.out.println("SOAP Exception: "+e.getMessage());
      e.printStackTrace();
      Logger.log(e.getMessage(), 5);
      Logger.log(e);
      // Report Exception to the caller
      try
      {
        // Writing the fault has its own try, and a failure there is dropped, so no exception
        // leaves doPost.
        response.setContentType("text/xml; charset=UTF-8");
        response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        PrintWriter out = response.getWriter();

        out.print("<?xml version='1.0' encoding='UTF-8'?>\n");
        out.print("<");out.print("soap-env:Envelope");out.print(" ");
        out.print("soap-env");
        out.print(":encodingStyle='http://schemas.xmlsoap.org/soap/encoding/' ");
        out.print("xmlns:soap-enc='http://schemas.xmlsoap.org/soap/encoding/' "+
                  "xmlns:soap-env='http://schemas.xmlsoap.org/soap/envelope/' "+
                  "xmlns:xsd='http://www.w3.org/1999/XMLSchema' "+
                  "xmlns:xsi='http://www.w3.org/1999/XMLSchema-instance'");
        out.print(">\n");
        out.print("<");out.print("soap-env:Body");out.print(">\n");
        out.print("<");out.print("soap-env:Fault");out.print(">\n");
        // faultcode carries the exception's class description and faultstring its message;
        // String.valueOf turns a null message into the text null before escaping.
        out.print("<faultcode>");out.print(XMLUtils.escapeXML(e.getClass().toString()));out.print("</faultcode>\n");
        out.print("<faultstring>");out.print(XMLUtils.escapeXML(String.valueOf(e.getMessage())));out.print("</faultstring>\n");
        out.print("</");out.print("soap-env:Fault");out.print(">\n");
        out.print("</");out.print("soap-env:Body");out.print(">\n");
        out.print("</");out.print("soap-env:Envelope");out.print(">\n");
        out.flush();

        response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      }
      catch(Exception e2)
      {
        // We're done
      }
    }
  }
  
  /**
   * Called by doPost before every parse; each request builds its own parser and resolver, so
   * nothing here is shared between threads.
   */
  private void setEntityResolver(DOMParser soapParser)
  {
    // External entities resolve to an empty source
    soapParser.setEntityResolver(new EntityResolver() {
    public InputSource resolveEntity(String publicId, String systemId)
      throws SAXException, java.io.IOException
    {
      return new InputSource();
    }
  });
  }
  
  /**
   * Writes a service-properties XML document: the fixed version strings, host and port as this
   * request saw them, optional endpoint and directory entries from configProps, and the protocol;
   * then it closes the writer, which ends the response.
   */
  protected void getServerProperties(Hashtable configProps, HttpServletRequest request, HttpServletResponse response) throws IOException  
  {
    
    StringBuffer xmlData = new StringBuffer("<?xml version='1.0' encoding='UTF-8'?>\n");
    xmlData.append("<service-properties>\n");
    xmlData.append("  <version>");
    xmlData.append(XMLUtils.escapeXML("5.10.0"));
    xmlData.append("</version>\n");
    xmlData.append("  <word-version>");
    xmlData.append(XMLUtils.escapeXML(WORD_VERSION));
    xmlData.append("</word-version>\n");
    xmlData.append("  <outlook-version>");
    xmlData.append(XMLUtils.escapeXML(OUTLOOK_VERSION));
    xmlData.append("</outlook-version>\n");
    xmlData.append("  <host>");
    // Host and port come from this request, so a client reaching the server under another name
    // gets that name back.
    xmlData.append(XMLUtils.escapeXML(request.getServerName()));
    xmlData.append("</host>\n");
    xmlData.append("  <port>");
    xmlData.append(XMLUtils.escapeXML(String.valueOf(request.getServerPort())));
    xmlData.append("</port>\n");

    
    // Each config entry is written only when present; a missing key leaves its element out rather
    // than writing an empty one.
    String serviceEndpoint = (String)configProps.get("service-endpoint");
    if (serviceEndpoint != null) 
    {
      xmlData.append("  <endpoint>");
      xmlData.append(XMLUtils.escapeXML(serviceEndpoint));
      xmlData.append("</endpoint>\n");
    }
    
    String webDir = (String)configProps.get("web-dir");
    if (webDir != null) 
    {
      xmlData.append("  <web-dir>");
      xmlData.append(XMLUtils.escapeXML(webDir));
      xmlData.append("</web-dir>\n");
    }
    
    String xmlponlineWebDir = (String)configProps.get("xmlp-online-web-dir");
    if (xmlponlineWebDir != null) 
    {
      xmlData.append("  <xmlp-web-dir>");
      xmlData.append(XMLUtils.escapeXML(xmlponlineWebDir));
      xmlData.append("</xmlp-web-dir>\n");
    }

    // A null scheme falls back to http, so the protocol element is always present.
    String serverScheme = request.getScheme();
    if ( serverScheme == null )
    {
      serverScheme = "http";
    }
    xmlData.append("  <protocol>");
    xmlData.append(XMLUtils.escapeXML(serverScheme));
    xmlData.append("</protocol>\n");

    xmlData.append("</service-properties>\n");
    response.setContentType("text/xml");
    PrintWriter aWriter = response.getWriter();
    aWriter.write(xmlData.toString());
    aWriter.flush();
    aWriter.close();  
  }
  
  /**
   * This method URL will generate the Excel Service Template with 
   * the Report Service embedded.
   * 
   * @param request
   * @param response
   */
  protected void doGet(HttpServletRequest request,
                       HttpServletResponse response)
  {
   Logger.log("ReportTemplateService doGet called", 1);
    try
    {        
        Hashtable configProps = ConfigParams.getConfigProps();
        // the workbook is made for the signed-in user (the add-in asks for the password)
        XDOPrincipal user = (XDOPrincipal)request.getSession().getAttribute("_xdo_principal");
        // With no principal in the session, the username attribute stays unset and the workbook is
        // built with a null username.
        if (user != null)
          request.setAttribute("username", user.getName());
        String shouldGetServerProps = request.getParameter("getServerProperties");
        String discoTest = request.getParameter("discoTest");
      
        // getServerProperties=true wins over discoTest=true, and any other request builds the
        // workbook; e.g. ?getServerProperties=true&discoTest=true returns only the properties XML.
        if (shouldGetServerProps != null && shouldGetServerProps.equals("true"))
          getServerProperties(configProps, request, response);
        else if (discoTest != null && discoTest.equals("true"))
          discoTest(request, response);
        else
          this.generateReportTemplate(request, response, configProps);
    }
    catch(Throwable e)
    {
        // Any Throwable, including errors rethrown from generateReportTemplate, becomes an HTML
        // page holding the escaped message and stack trace in a hidden block that a link reveals.
        Logger.log("Report Template Servlet ERROR: " +
                   e.getMessage(), 5);
        Logger.log(e, 4);
        try
        {
            String ctxPath = request.getContextPath();
            
            PrintWriter pw = response.getWriter();
              
            // The message is joined with the printed stack trace into one string before escaping;
            // a null message shows as the text null at the start.
            String entireError = e.getMessage();
            StringWriter afterSw = new StringWriter();
            PrintWriter afterPw = new PrintWriter(afterSw);
            e.printStackTrace(afterPw);
            afterPw.flush();
            entireError += afterSw.getBuffer().toString();
            afterPw.close();

            pw.println("<html>");
            pw.println("<body>");
            pw.println("<table align=\"CENTER\" valign=\"TOP\" width=\"95%\" height=\"800\" border=\"0\" cellpadding=\"5\" style=\"font-family: Arial, Helvetica, Sans-serif; font-size: 14px; color: #000000;\">");
            pw.println("<tr><td valign=\"TOP\"><img src=\"" + Utils.getStaticContentPath(ctxPath, "/xmlpserver/xdo/images/erroricon.gif") + "\" border=\"0\">&nbsp;The Excel Analyzer Report could not be generated because of <a href=\"#\" onclick=\"javascript:document.getElementById('error').style.display='block';return false;\">this error</a>, please contact the administrator.</td></tr>");
            pw.println("<tr><td valign=\"TOP\"><div id='error' style='display:none'><pre>" + XMLUtils.escapeXML(entireError) + "</pre></div></td></tr>");
            pw.println("</table>");
            pw.println("</body>");
            pw.println("</html>");
        }
        catch(java.io.IOException ex)
        {
        }
    }
  }

  /**
   * Writes nothing, so a discoTest=true request gets a response with no body.
   */
  public void discoTest(HttpServletRequest request,
      HttpServletResponse response) throws Exception {
  }
    
  /**
   * Builds the workbook in memory from blankReportTemplate.xls in the configured directory, then
   * sends it as an attachment named after the report.
   */
  private void generateReportTemplate(HttpServletRequest request,
                                      HttpServletResponse response, Hashtable configProps)
  {
    Logger.log("ReportTemplateService generateReportTemplate called", 1);
    OutputStream sOs = null;;
    ByteArrayOutputStream baos = null;
    try
    {
        /*
         * serverName and serverPort parameters can be null,
         * in this case, the values are taken from the HttpServletRequest.
         */
        String serverName = request.getParameter("serverName");
        String serverPort = request.getParameter("serverPort");
        String reportPath = request.getParameter("reportPath");
        // Credentials come from request attributes; doGet sets username from the session
        // principal.
        String username = (String)request.getAttribute("username");
        String password = (String)request.getAttribute("passwd");
          
        String reportName = null;
        
        // The report name is the text after the last slash, e.g. reportPath /Sales/Revenue.xdo
        // gives Revenue.xdo.
        int i = reportPath.lastIndexOf("/");
        if (i == -1) {
          i = 0;
        }
        
        reportName  = reportPath.substring(i + 1);
        
        Logger.log("report name is: " + reportName, 1);
        
        Logger.log("Report Template Servlet: username is: " + username, 1);
        
        Logger.log("Report Template Servlet: config params is: " + configProps, 1);
        
        // The whole workbook is buffered in memory, so nothing reaches the response until
        // generation succeeds and a failure can still become an error page.
        baos = new ByteArrayOutputStream();
      
        String configDir = (String)configProps.get("xmlp-online-config-dir");
        String excelTemplateFile = configDir + "/blankReportTemplate.xls";
        
        // A serverName that differs from the request's host, ignoring case, clears both
        // credentials so they are not embedded for that other server.
        if (serverName == null)
          serverName = request.getServerName();
        else if (!serverName.equalsIgnoreCase(request.getServerName()))
        {
          username = null;
          password = null;
        }
        
        if (serverPort == null)
          serverPort = String.valueOf(request.getServerPort());
        
        // Pass locale to excel-analyzer, with '_' turned into '-'
        String locale = (String)request.getSession().getAttribute("_xl");
        if ( locale != null )
        {
          // Only the first underscore is replaced, e.g. en_US gives en-US; a locale with no
          // underscore passes unchanged.
          int indexOfUnderscore = locale.indexOf("_");
          if ( indexOfUnderscore != -1 )
            locale = locale.substring(0, indexOfUnderscore) + "-" + locale.substring(indexOfUnderscore+1);
        }

        // Unlike getServerProperties, this has no http fallback; the scheme is passed on as the
        // request reports it.
        String serverScheme = request.getScheme();
        Logger.log("Report Template Servlet: server name is: " + serverName, 1);
        Logger.log("Report Template Servlet: server port is: " + serverPort, 1);
        Logger.log("Report Template Servlet: server scheme is: " + serverScheme, 1);
        Logger.log("Report Template Servlet: report path is: " + reportPath, 1);
        Logger.log("Report Template Servlet: locale is: " + locale, 1);

        Map paramMap = null;
        // When present, _qs is parsed by UIUtils into the parameter map handed to the template;
        // otherwise null is passed.
        String _qs = request.getParameter("_qs");
        if (_qs != null)
        {
          paramMap = UIUtils.getParameterMapFromString(_qs);
        }
        // Writes the template into baos with the connection details, credentials, locale, the
        // ReportService class name and the parameter map embedded.
        ExcelServiceTemplate.embedServiceTemplateAPI(excelTemplateFile, baos, 
            serverScheme, serverName, serverPort, reportPath, username, password, locale, "oracle.xdo.service.report.ReportService", paramMap);
            
        baos.flush();
        baos.close();
        
        response.setContentType("application/vnd.ms-excel");
        
        String newReportName = null;
        // A .xdo suffix is swapped for .xls, so Revenue.xdo becomes Revenue.xls, while any other
        // name just gains .xls, e.g. Summary becomes Summary.xls.
        if(reportName.endsWith(".xdo") ) {
            Logger.log("Report name ends with .xdo!", 1);
            newReportName = reportName.substring(0,(reportName.length() - 4)) + ".xls";
            Logger.log("New report name is: " + newReportName, 1);
        } else {
            newReportName = reportName + ".xls";
        }
        // The file name is passed through ResourceServlet.getEncodedFileName with the request
        // before it is quoted in the content-disposition header.
        response.setHeader("content-disposition", "attachment; filename=\""+ResourceServlet.getEncodedFileName(request,newReportName)+"\"");
        
        // The output stream is taken only after the buffer is complete; from here on, errors can
        // no longer become an error page.
        sOs = response.getOutputStream();
        sOs.write(baos.toByteArray());
        sOs.flush();
        sOs.close();

    } catch(Throwable e) {
        // Both streams are closed quietly so that cleanup errors cannot replace the original
        // failure.
        if (baos != null) {
          try {
            baos.close();
          } catch (Exception ex) {
          }
        }
        if (sOs != null) {
          try {
            sOs.close();
          } catch (Exception ex) {
          }
        }
        Logger.log("Report Template Servlet ERROR: " + e.getMessage(), 5);
        // A memory-guard exception sends the client to /viewer/oom.jsp instead of the error page.
        if( e instanceof XDOMemoryGuardException){
            writeServerBusyResponse( request, response );
        } else {
          Logger.log(e, 4);
          // Other errors are rethrown only while sOs is still null, so doGet can render its HTML
          // page; once getOutputStream has been called, getWriter there would throw
          // IllegalStateException, so the error is only logged.
          if (sOs == null)
            throw new RuntimeException(e);
        }
    }
  }
  
  /**
   * Redirects relative to the context path; an IOException from sendRedirect is logged and not
   * rethrown.
   */
  private void writeServerBusyResponse(HttpServletRequest request,
    HttpServletResponse response)  {
    try{
      response.sendRedirect(request.getContextPath() + "/viewer/oom.jsp");
    }catch(IOException io){
      Logger.log(io, 4);
    }
  }

}
