/*
 * Receives HTTP notifications carrying jobid, report_url and status parameters and writes them to
 * a new log file; GET and POST are handled the same way. Each request creates a separate file
 * under a fixed directory, named httpNotification plus the current time in milliseconds plus .log.
 */
package oracle.xdo.servlet;

import java.io.FileOutputStream;
import java.io.PrintStream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HttpNotificationServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;

    public HttpNotificationServlet() {
        super();
    }
    
    public void doGet (HttpServletRequest request, HttpServletResponse response) {
        doPost(request, response);
    }
    
    
    public void doPost (HttpServletRequest request, HttpServletResponse response) {
        try {
            // A missing parameter is null and is logged as the text null.
            String id = request.getParameter("jobid");
            String report_url = request.getParameter("report_url");
            String status = request.getParameter("status");
            
            System.out.print("HttpNotification");
           
            String location = "";
            String filename = "";
            location = "c:\\tmp\\xmlpserver\\output\\";
            filename = "httpNotification" + System.currentTimeMillis() + ".log";

            FileOutputStream logstream;
            logstream = new FileOutputStream(location + filename);
            PrintStream plogOut = new PrintStream(logstream);
            // The file holds three lines: the timestamp, then id, URL and status separated by
            // spaces, then a fixed marker line.
            plogOut.println(System.currentTimeMillis());
            plogOut.println(id + " " + report_url + " " + status);
            plogOut.println("this is a test of the HttpNotification");
            plogOut.flush();
            plogOut.close();
            
            // Set only after the log file was written. On an exception the trace is printed and
            // the status is set to 500.
            response.setStatus(HttpServletResponse.SC_OK);
            
         } catch (Exception e) {
            e.printStackTrace();
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
         }

    }
    
    /**
     * Only an exact match of text/html; charset=UTF-8 yields html; application/pdf, any other
     * string and null all give pdf.
     */
    public static String getFileExtension(String contentType) {
        String ext = "pdf";
        if ("application/pdf".equals(contentType)){
            ext = "pdf"; 
        }
        else if ("text/html; charset=UTF-8".equals(contentType)){
            ext = "html"; 
        }
        
        return ext;
    }    
}
