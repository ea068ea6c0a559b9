/*
 * Renders a stored report, named by the "_xdo" request parameter, into the HTTP response. doPost
 * hands off to doGet. doGet rejects a blank path, builds an APIRequest from "_params" with
 * "_xcache" and "_xpt" preset, and checks path permission for the current user. It then loads the
 * report, lets setupHttpResponse set the content type and disposition, and streams the rendered
 * body. setupHttpResponse picks headers from "_xf" or the report's default format, and
 * getEncodedFileName encodes the download name according to the User-Agent. Failures become 400,
 * 403, 404 or 500 responses.
 */
package oracle.xdo.rest;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.apps.fnd.i18n.common.util.MimeUtil;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.APIRequest;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.LayoutTemplate;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;

public class Report extends HttpServlet {

    /**
     * POST is served exactly like GET, so parameters are read the same way whichever method the
     * client uses.
     */
    public void doPost(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws ServletException, IOException {
        doGet(httpServletRequest, httpServletResponse);
    }

    public void doGet(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws ServletException,
                                                                                                          IOException {
        // Sets the size of the buffer used by the output stream.
        httpServletResponse.setBufferSize(10000);

        // Retrieves the report to process
        String reportAbsPath = httpServletRequest.getParameter("_xdo");
        // The raw "_params" string goes straight to the APIRequest constructor and may be null.
        String reportParams = httpServletRequest.getParameter("_params");

        
        // A missing or whitespace-only path is refused with 400 before any permission check or
        // repository lookup. The message is localized, with the English text as fallback.
        if (reportAbsPath == null || reportAbsPath.trim().length() < 1) {
            String error = NLSUtils.getString(httpServletRequest, "REPORT_ERROR_MSG", "The report cannot be rendered because of an error, please contact the administrator.");
            httpServletResponse.sendError(HttpServletResponse.SC_BAD_REQUEST, error);
            return;
        }
        
        APIRequest apiRequest = new APIRequest(reportParams);
        
        apiRequest.setAttribute("_xcache", "true");
        
        // Because "_xpt" is "0" here, the inline flag in setupHttpResponse always starts out true;
        // only the Excel-template case turns it off.
        apiRequest.setAttribute("_xpt", "0");
        
        apiRequest.setReportAbsPath(reportAbsPath);
        
        // Security checking
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        // Permission is checked on the raw request path before the report is loaded. The message
        // echoes that path, so it is passed through cleanXss before going back in the 403
        // response; the log gets the uncleaned text.
        if (!SecurityHandler.getHandler().checkPathPermission(user, reportAbsPath)) {
            String error = "Access to report failed: " + reportAbsPath;
            Logger.log(error, 1);
            httpServletResponse.sendError(HttpServletResponse.SC_FORBIDDEN, UIUtils.cleanXss(error));
            return;
        }

        // Process the report
        OutputStream out = null;
        try {
            
            oracle.xdo.servlet.Report report = ReportRepository.getReport(reportAbsPath);
            // Headers are set before the output stream is fetched and written, since header
            // changes after the response is committed have no effect.
            setupHttpResponse(httpServletRequest, httpServletResponse, apiRequest, report);
            // The body is rendered only when the repository returned a report.
            if (report != null) {
                out = httpServletResponse.getOutputStream();
                report.renderReportBody(out, apiRequest);
            }

        } catch (SecurityException se) {
            // Each failure is logged at level 4 and its message is sent as the error text.
            // SecurityException gives 500, CreateException gives 404, and any other Throwable
            // gives 500, including the IOException thrown by setupHttpResponse for an unknown
            // format.
            Logger.log(se, 4);
            String error = se.getMessage();
            httpServletResponse.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, error);
            return;
        } catch (CreateException ce) {
            Logger.log(ce, 4);
            String error = ce.getMessage();
            httpServletResponse.sendError(HttpServletResponse.SC_NOT_FOUND, error);
            return;
            
        } catch (Throwable t) {
            Logger.log(t, 4);
            String error = t.getMessage();
            httpServletResponse.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, error);
            return;
            
        } finally {
            // The flush runs on both the success and the error paths, but only once the stream has
            // been obtained.
            if (out != null)
                out.flush();
        }
    }

    /**
     * Helper routine : Sets-up the HttpServletResponse to return the desired
     * format - If no format is given (_xf), we will get it from the DOM object,
     * sets default value - We also support "csv" and "text".
     * @param httpServletRequest  HttpServletRequest
     * @param httpServletResponse HttpServletResponse which includes the HTTP headers.
     * @param repRequest ReportRequest
     * @param report oracle.xdo.servlet.Report
     * @exception IOException
     */
    private void setupHttpResponse(HttpServletRequest httpServletRequest,
                                   HttpServletResponse httpServletResponse, ReportRequest repRequest,
                                   oracle.xdo.servlet.Report report) throws IOException {

        // An explicit "_xf" wins. Otherwise the report's default format is used and written back
        // into the same request object that renderReportBody later receives.
        String format = (String) repRequest.getAttribute("_xf");
        if (format == null) {
            format = report.getReportContext().getDefaultOutputFormat();
            if (format != null) {
                repRequest.setAttribute("_xf", format);
            }
        }

        // With no format at all, or "html", the content type is text/html. The charset stays UTF-8
        // unless the format is exactly "html" and the config holds a non-empty
        // html-output-charset. Example: no "_xf" and no default gives text/html;charset=UTF-8, and
        // the config is not consulted.
        if (format == null || "html".equals(format)) {
            String charset = "UTF-8";
            if ("html".equals(format)) {
                Properties prop = report.getReportContext().getXDOConfig();
                String configCharset = prop.getProperty("html-output-charset");
                if (configCharset != null && configCharset.length() > 0) {
                    charset = configCharset;
                }
            }
            httpServletResponse.setContentType("text/html;charset=" + charset);

        } else if ("text".equals(format) || "csv".equals(format)) {
            //Sets content type of the response to "text/plain"
            //To support Chinese, Japanese and Korean characters, 
            //must set charset to UTF-8
            httpServletResponse.setContentType("text/plain" + ";charset=UTF-8");

        } else {
            // Inline display is chosen unless "_xpt" equals "1".
            boolean inline = !"1".equals(repRequest.getAttribute("_xpt"));
            String reportAbsPath = repRequest.getReportAbsPath();
            // The short name is the text between the last "/" and the last ".xdo". Example:
            // "/Sales/Q1 Summary.xdo" gives "Q1 Summary". A path without ".xdo" makes substring
            // throw, which doGet turns into a 500.
            String reportShortName =
                reportAbsPath.substring(reportAbsPath.lastIndexOf("/") + 1, reportAbsPath.lastIndexOf(".xdo"));
            //When the file name has non-ascii characters, 
            //need to encode the file name
            reportShortName = getEncodedFileName(httpServletRequest, reportShortName);
            // Each binary format branch sets its MIME type and a content-disposition of "inline"
            // or "attachment", with the matching extension added to the encoded short name.
            if ("pdf".equals(format)) {
                httpServletResponse.setContentType("application/pdf");
                if (inline) {
                    httpServletResponse.setHeader("content-disposition", "inline" + "; filename=\"" + reportShortName +
                                                  ".pdf" + "\"");
                } else {
                    httpServletResponse.setHeader("content-disposition", "attachment" + "; filename=\"" +
                                                  reportShortName + ".pdf" + "\"");
                }
            } else if ("ppt".equals(format)) {
                httpServletResponse.setContentType("application/vnd.ms-powerpoint");
                if (inline) {
                    httpServletResponse.setHeader("content-disposition", "inline" + "; filename=\"" + reportShortName +
                                                  ".ppt" + "\"");
                } else {
                    httpServletResponse.setHeader("content-disposition", "attachment" + "; filename=\"" +
                                                  reportShortName + ".ppt" + "\"");
                }
            } else if ("excel".equals(format)) {
                httpServletResponse.setContentType("application/vnd.ms-excel");
                // The template name is read as a parameter, not an attribute. A template whose
                // type is "excel" forces an attachment download.
                String templateName = repRequest.getParameter("_xt");
                if (templateName != null) {
                    LayoutTemplate lt = report.getReportContext().getTemplate(templateName);
                    String templateType = lt.getType();
                    if (templateType.equals("excel")) {
                        inline = false; // excel template needs to
                        //be downloaded
                    }
                }
                if (inline) {
                    httpServletResponse.setHeader("content-disposition", "inline" + "; filename=\"" +
                                                  reportShortName + ".xls" + "\"");
                } else {
                    httpServletResponse.setHeader("content-disposition", "attachment" + "; filename=\"" +
                                                  reportShortName + ".xls" + "\"");
                }
            } else if ("rtf".equals(format)) {
                httpServletResponse.setContentType("application/msword");
                if (inline) {
                    httpServletResponse.setHeader("content-disposition", "inline" + "; filename=\"" + reportShortName +
                                                  ".rtf" + "\"");
                } else {
                    httpServletResponse.setHeader("content-disposition", "attachment" + "; filename=\"" +
                                                  reportShortName + ".rtf" + "\"");
                }
            } else if ("Flash".equalsIgnoreCase(format)) {
                // Unlike the other formats, "Flash" is matched case-insensitively.
                httpServletResponse.setContentType("application/x-shockwave-flash");
                if (inline) {
                    httpServletResponse.setHeader("content-disposition", "inline" + "; filename=\"" + reportShortName +
                                                  ".swf" + "\"");
                } else {
                    httpServletResponse.setHeader("content-disposition", "attachment" + "; filename=\"" +
                                                  reportShortName + ".swf" +
                                                  "\"");
                }
            } else if ("xml".equals(format) || "txml".equals(format)) {
                // xml output gets no content disposition
                httpServletResponse.setContentType("text/xml");

            } else {
                // An unrecognized format leaves no content type set and is reported through
                // doGet's catch-all as a 500.
                throw new IOException("Report content type not supported: " + format);
            }
        }
    }
    
    /**
     * Strips CR/LF and cleans the name before encoding it for the header. A client whose
     * User-Agent contains "IE" gets URL encoding; any other client, including one that sends no
     * User-Agent, gets a MIME encoded-word.
     */
    private String getEncodedFileName(HttpServletRequest httpServletRequest, String fileName) throws IOException{

        if( fileName != null ){
            fileName = UIUtils.removeCrLf(fileName);  // clean up fileName
            fileName = UIUtils.cleanXss(fileName);
        }
        String encodedFile = null;
 
        //Get what kind of browser client is 
        String userAgent = httpServletRequest.getHeader("User-Agent");        
        
        // IE gets a URL-encoded file name, other clients a MIME-encoded one
        if (userAgent != null && userAgent.indexOf("IE") != -1) {
            // URLEncoder turns spaces into '+'. A literal '+' in the name is already encoded as
            // "%2B", so the loop below changes only former spaces.
            encodedFile = URLEncoder.encode(fileName,
                                            "UTF-8");
            StringBuffer sbuf = new StringBuffer();
            // Each '+' becomes "%20". Example: "Q1 Summary" becomes "Q1+Summary", then
            // "Q1%20Summary".
            for (int i = 0; i < encodedFile.length(); i++) {
                char ch = encodedFile.charAt(i);
                if (ch == '+'){
                    sbuf.append("%20");
                } else {
                    sbuf.append(ch);
                }
            }
            encodedFile = sbuf.toString();
        } else {
            // "B" selects the Base64 form of the RFC 2047 encoded-word, with UTF-8 as the charset.
            encodedFile = MimeUtil.encodeHeader(fileName, "UTF-8",
                                                "B");
        }        
        
        return encodedFile;
       
    }

}
