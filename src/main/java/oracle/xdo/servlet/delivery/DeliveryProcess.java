/*
 * Renders a report into a temporary file, sends that file to the e-mail, fax and WebDAV
 * destinations named in request parameters, and replies with an HTML status page. A GET or POST
 * runs through processRequest, which looks up the report named by _xdo and copies the output
 * format into a request attribute. writeReport then fills a Package from the parameters, renders
 * the report body into the package's file path, calls the DeliveryHandler method for each
 * requested destination, records each success on the package, and deletes the file. Finally
 * renderPage builds a bean tree from that package, with one message per requested channel, and
 * writes it out as UTF-8.
 */
package oracle.xdo.servlet.delivery;

import java.io.BufferedOutputStream;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BodyBean;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyleSheetBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.PageLayoutBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.HttpReportRequest;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.ui.NLSUtils;

public class DeliveryProcess extends HttpServlet {

    public DeliveryProcess() {
    }
    
    /**
     * GET is handled exactly like POST, so every parameter may also come from the query string.
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        doPost(request, response);
    }
    
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        
        // The returned package carries both the requested destinations and their outcomes.
        // renderPage reads both, so it must run after processRequest.
        Package p = processRequest(request, response);
        
        renderPage(request, response, getServletConfig(), p);
    }
    
    private Package processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String reportName = request.getParameter("_xdo");
        /// Get the report from the repository.
        Report report = null;
        
        try {
            // A CreateException from the lookup or the request wrapping is logged at level 4 and
            // rethrown as a ServletException, which ends the request before any page is rendered.
            report = ReportRepository.getReport(reportName);
            ReportRequest req = new HttpReportRequest(request);
            
            // set the output format to be same as input format
            if (req.getParameter("_xf") != null)
                req.setAttribute("_xf", req.getParameter("_xf"));
            
            // preparePackage reads the format through getAttribute("_xf"), so the parameter must
            // be copied into the attribute above before this call.
            Package p = writeReport(response,req);
            return p;
        } catch (CreateException ce) {
            Logger.log(ce, 4);
            throw new ServletException(ce);
        }
    }
    
    /**
     * Write the report to the delivery
     */
    private Package writeReport(HttpServletResponse response,
                                ReportRequest repRequest) throws ServletException, IOException {
        Package p = new Package();
        // Runs before the stream is opened because it supplies the temporary file path. An
        // unsupported format throws here, before any report output is written.
        preparePackage(p, repRequest);
        Report report = null;
        
         // The stream is opened outside the try, so an IOException from opening it propagates to
         // the caller without reaching the finally block below.
         BufferedOutputStream out =  new BufferedOutputStream(new FileOutputStream(p.getFilePath()));
        try {
            
            String reportName = repRequest.getParameter("_xdo");
            /// Get the report from the repository.
            report = ReportRepository.getReport(reportName);
            
            // The body is written, flushed and closed before any delivery, because the handlers
            // read the document from the file path.
            report.renderReportBody(out, repRequest);
            out.flush();
            out.close();
            
            if (reportName.endsWith(".xdo"))
                reportName = reportName.substring(0,reportName.lastIndexOf(".xdo"));
            
            
            // Each channel runs only if preparePackage recorded its parameter, and each runs
            // regardless of the others. A failed e-mail still lets fax and WebDAV run; its flag is
            // simply never set to true.
            if (p.getTo()!= null) {
                if (DeliveryHandler.email(p))
                    p.setEmailSucess(true);            
            }
            
            if (p.getFaxNumber() != null) {
                if (DeliveryHandler.fax(p))
                    p.setFaxSuccess(true);
            }
            
            // WebDAV delivery is triggered by _xdo_directory, not by _xdo_webdav. Without a host
            // from _xdo_webdav, sendWebDAV falls back to the global WebDAV settings.
            if ( p.getWebDAVDirectory()!= null){
                if (DeliveryHandler.sendWebDAV(p))
                    p.setWebDAVSuccess(true);
            }
        } catch (Exception e) {
            // A failure while rendering or delivering is only logged. The package is still
            // returned and the page is still built from whatever flags were set.
            Logger.log(e, 4);
                  }
        finally {
            if (out != null){
                out.flush();
                out.close();
                }
            
            // Once delivery is over, the temporary file is removed in every case where it still
            // exists and is writable.
            File f = new File(p.getFilePath());
            if (f.exists() && f.canWrite())
                f.delete();
            
        }
        
        return p;
    }
    
   
    /**
     * Sets a package field only when its parameter is present. writeReport and getPageTree treat a
     * null field as a channel that was not requested.
     */
    private void preparePackage(Package p, ReportRequest req)  throws ServletException
    {
        String faxNo = req.getParameter("_xdo_faxno");
        
        // A blank or whitespace-only fax number is ignored, so no fax delivery is attempted.
        if (faxNo != null && faxNo.trim().length() > 0)
        {
            p.setFaxNumber(faxNo.trim());
        }
        
        try
        {            
            File tempFile = TemporaryStorage.getFile();
            if (tempFile != null)
            {
                p.setFilePath(tempFile.getAbsolutePath());
            }
        }
        catch (IOException e)
        {
            throw new ServletException(e.getMessage());
        }
        
        //email delivery options
        p.setFrom(req.getParameter("_xdo_from"));
        p.setSubject(req.getParameter("_xdo_subject"));
       // Username, password and directory are trimmed, but unlike the fax number and recipients,
       // an empty result is still passed to the setter.
       if ( req.getParameter("_xdo_username") != null)
        p.setWebDAVUsername(req.getParameter("_xdo_username").trim());
       if ( req.getParameter("_xdo_password") != null)
        p.setWebDAVPassword(req.getParameter("_xdo_password").trim());
       if ( req.getParameter("_xdo_directory") != null)
        p.setWebDAVDirectory(req.getParameter("_xdo_directory").trim());
        
        String webdavURL = req.getParameter("_xdo_webdav");
        
        if (webdavURL != null && webdavURL.trim().length() > 0)
        {
            webdavURL = webdavURL.trim();
            // Splits host and port at the first colon, so "srv:8080" gives host srv and port 8080.
            // A value with no colon, or one starting with a colon, becomes the host as a whole.
            int indexOfColon = webdavURL.indexOf(":");
            if (indexOfColon > 0)
            {
                p.setWebDAVHost(webdavURL.substring(0, indexOfColon));
                p.setWebDAVPort(webdavURL.substring(indexOfColon+1));
            }
            else
                p.setWebDAVHost(webdavURL);
        }
        
  
        String toStr = req.getParameter("_xdo_to");
            if (toStr != null && toStr.trim().length()>0) {
                
                // Recipients are separated by semicolons, and StringTokenizer skips empty tokens,
                // so "a;;b" yields two recipients that email later joins with a comma. Tokens are
                // not trimmed.
                StringTokenizer st = new StringTokenizer(toStr.trim(), ";");
            String[] to = new String[st.countTokens()];
            
                int i=0;
                while (st.hasMoreTokens()) {
                    to[i++] = st.nextToken();
                }
                p.setTo(to);
            }
        
        String format = (String)req.getAttribute("_xf");
        
        String reportName = req.getParameter("_xdo");
        
        // The base name drops everything from the first ".xdo" onward, provided that is not at the
        // very start. When no report is named, the base becomes xdo_report.
        if (reportName != null) {
            if (reportName.indexOf(".xdo") > 0)
                reportName = reportName.substring(0 ,reportName.indexOf(".xdo"));
        }
        else reportName = "xdo_report";
        
        // A random number from 0 to 999999 is appended to the base name; for example, "sales.xdo"
        // in pdf format becomes a name such as "sales483920.pdf".
        reportName= reportName + new Double(Math.random() * 1000000).intValue();
            
        // A null format, or html, gives text/html with a .html name. pdf, excel and rtf map to
        // their content types and extensions, and any other value throws a ServletException.
        if (format != null && !format.equals("html")) {
            if (format.equals("pdf")) {
                p.setContentType("application/pdf");
                p.setFileName(reportName + ".pdf");
            }
            else if (format.equals("excel")) {
                p.setContentType("application/vnd.ms-excel");
                p.setFileName(reportName + ".xls");
            }
            else if (format.equals("rtf")) {
                p.setContentType("application/rtf");
                p.setFileName(reportName + ".rtf");
            }
            else
                throw new ServletException("File type not supported: " + format);
                
        }
        else {
            p.setContentType("text/html");
            p.setFileName(reportName + ".html");
        }
                
    }
    
    
    /**
     * Wraps msg in a pre block inside a minimal HTML page and flushes the writer, leaving the
     * underlying stream open.
     */
    private void writeException(OutputStream o, String msg) {
        PrintWriter out = new PrintWriter(o);
        
        out.println("<HTML><HEAD>");
        out.println("</HEAD>");
        out.println("<BODY>");
        
        out.println( "<table align=CENTER width=\"90%\" border=0 cellpadding=5 style=\"font-family: Arial, Helvetica, Sans-serif; font-size: 11px; color: #000000;\"><tr><td><pre>" + msg + "</pre></td></tr></table>");
        
        
        //
        // 	End of the HTML report
        //
        out.println("</BODY></HTML>");
        out.flush();
    }
    
    /**
     * Captures the printed stack trace in a character buffer. A null throwable gives an empty
     * string.
     */
    private String getStackTrace(Throwable t) {
        if (t != null) {
            CharArrayWriter caw = new CharArrayWriter();
            t.printStackTrace(new PrintWriter(caw, true));
            return caw.toString();
        }
      return "";
    }
  
    
    public void renderPage(HttpServletRequest req,  HttpServletResponse res, ServletConfig config, Package p)
  throws IOException {
      
        // The stylesheet is rendered before the page tree, so its styles come first in the output,
        // and finishResponse runs last.
        ServletRenderingContext context = new ServletRenderingContext(req, res, config);

                context.prepareResponse("UTF-8", true);

                // Create and render the stylesheet bean
                StyleSheetBean.sharedInstance().render(context);

                // Render the page tree.
                UINode rootNode = getPageTree(req, p);
                rootNode.render(context);

                // Finish the response.
                context.finishResponse();
            } 
            
    /**
     * Builds a branding row with the image and the localized title, then a spacer, then one
     * success or failure line for each channel the package requested, and finally a right-aligned
     * Close button.
     */
    private UINode getPageTree(HttpServletRequest req, Package p) { 
               
        PageLayoutBean page = new PageLayoutBean();
        page.setChromeType("expanded");
        page.setQuickLinksShown(false);

        TableLayoutBean productBranding = new TableLayoutBean();
        RowLayoutBean row = new RowLayoutBean();
        CellFormatBean cell1 = new CellFormatBean();
        CellFormatBean cell2 = new CellFormatBean();
        

        ImageBean i = new ImageBean();
        i.setSource(req.getContextPath() + "/xdo/images/oracle.gif");
        cell1.addIndexedChild(i);
        
        StyledTextBean t = new StyledTextBean();
        t.setStyleClass("OraHeader");
        t.setText(NLSUtils.getString(req, "XMLP_DELIVERY_SERVER", "BI Publisher Delivery Server"));
        
        cell2.addIndexedChild(t);
        cell2.setWrappingDisabled(true);
        
        row.addIndexedChild(cell1);
        row.addIndexedChild(cell2);

        productBranding.addRowLayout(row);
        productBranding.setBorderWidth(0);
        productBranding.setCellPadding(0);
        
        page.setProductBranding(productBranding);
        
        SpacerBean space = new SpacerBean();
        space.setWidth(50);
        space.setHeight(10);
        
        page.addIndexedChild(space);
        
        
       // Only the e-mail message is followed by a spacer, and it is the same spacer bean added
       // again as another child.
       if (p.getTo() != null) {
           
           StyledTextBean text = new StyledTextBean();
           text.setStyleClass("OraPromptText");
           
           if (p.isEmailSuccess())
               text.setText(NLSUtils.getString(req, "EMAIL_DELIVERY_SUCCESS_MSG", "Email delivery is successful."));
           else
               text.setText(NLSUtils.getString(req, "EMAIL_DELIVERY_FAILURE_MSG", "Email delivery had some problem."));
           page.addIndexedChild(text);
           
           page.addIndexedChild(space);
       }
       
       if (p.getFaxNumber() != null) {
           
           StyledTextBean text = new StyledTextBean();
           text.setStyleClass("OraPromptText");
           
           if (p.isFaxSuccess())
               text.setText(NLSUtils.getString(req, "FAX_DELIVERY_SUCCESS_MSG", "Fax delivery is successful."));
           else
               text.setText(NLSUtils.getString(req, "FAX_DELIVERY_FAILURE_MSG", "Fax delivery had some problem."));
           page.addIndexedChild(text);
       }
       
       if (p.getWebDAVDirectory() != null) {
           
           StyledTextBean text = new StyledTextBean();
           text.setStyleClass("OraPromptText");
           
           // The message depends only on the flag set in writeReport. A render failure skips every
           // handler call, so no success flag is set for that request.
           if (p.isWebDAVSuccess())
               text.setText(NLSUtils.getString(req, "WEBDAV_DELIVERY_SUCCESS_MSG", "WebDAV delivery is successful."));
           else
               text.setText(NLSUtils.getString(req, "WEBDAV_DELIVERY_FAILURE_MSG", "WebDAV delivery had some problem."));
           page.addIndexedChild(text);
       }
       
       ////////////////////////add Close button..........        
        TableLayoutBean submitTable = new TableLayoutBean();
        submitTable.setBorderWidth(0);
        submitTable.setWidth("100%");
        submitTable.setHAlign("right");

        RowLayoutBean r = new RowLayoutBean();
        r.setHAlign("right");
        r.setHAlign("right");
        CellFormatBean c = new CellFormatBean();
        c.setHAlign("right");

        ButtonBean b = new ButtonBean();
        // The button only runs window.close() in the browser; it sends no request back to the
        // servlet.
        b.setOnClick("window.close();");
        b.setText(NLSUtils.getString(req, "CLOSE_WINDOW", "Close"));

        c.addIndexedChild(b);
        r.addIndexedChild(c);

        submitTable.addIndexedChild(r);

        page.addIndexedChild(submitTable);
       
        BodyBean root = new BodyBean();
        root.addIndexedChild(page);
        
        return root;
    }
    
}
