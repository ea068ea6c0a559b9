/*
 * Submits a file that is already on disk to one destination through the delivery library. Each
 * static method builds a delivery manager from the shared delivery configuration and creates a
 * request for one channel: smtp_email, ipp_fax, ftp or webdav. It fills the request's properties
 * from a package object and the global context, attaches the file path as the document, and
 * submits it. Every method returns true when the status is successful, successful with warnings,
 * or still in process on the server. It returns false on any other status, and also on any
 * exception, which is logged at level 4 and not rethrown.
 */
package oracle.xdo.servlet.delivery;

import oracle.xdo.common.log.Logger;
import oracle.xdo.delivery.DeliveryManager;
import oracle.xdo.delivery.DeliveryRequest;
import oracle.xdo.delivery.DeliveryResponse;
import oracle.xdo.service.delivery.DeliveryConfigLoader;
import oracle.xdo.servlet.GlobalContext;

public class DeliveryHandler {
    public DeliveryHandler() {
    }
    
    
    /**
     * The recipient array is read inside the try, so a package whose getTo() returns null fails
     * there and the method returns false.
     */
    public static boolean email(Package p) {
        
        try {
            
            DeliveryManager dm = new DeliveryManager( DeliveryConfigLoader.getConfig() );                       
            DeliveryRequest req = dm.createRequest("smtp_email");
            // the default e-mail server of the admin pages; DELIVERY_SMTP_HOST, when set, names the host
            if (dm.getDefaultServerName("smtp_email") != null)
                req.setServer(dm.getDefaultServerName("smtp_email"));
          
            // Joins the recipients with commas. For {"a", "b"} the loop builds "a,b," and the
            // check below removes the trailing comma, giving "a,b". An empty array leaves an empty
            // string.
            StringBuffer toAddress = new StringBuffer();
                        
            for (int i=0; i<p.getTo().length; i++)
                    toAddress.append(p.getTo()[i]).append(","); 
                if (toAddress.length()>0)
                    toAddress.deleteCharAt(toAddress.length()-1);
                
            req.addProperty("SMTP_SUBJECT:String", p.getSubject());
            // HOST is always added, whatever the global property returns, alongside any server
            // name chosen above.
            req.addProperty("HOST:String", GlobalContext.getProperty("DELIVERY_SMTP_HOST"));
            req.addProperty("SMTP_FROM:String", p.getFrom());
            req.addProperty("SMTP_TO_RECIPIENTS:String", toAddress.toString());
            req.addProperty("SMTP_CONTENT_TYPE:String", p.getContentType());
            req.addProperty("SMTP_CONTENT_FILENAME:String", p.getFileName());
            // The document is passed by path, so the file must already hold the rendered output
            // when submit runs.
            req.setDocument(p.getFilePath());
            
            req.submit();
            
            // Server-in-process counts as success, so true can mean the message was handed off
            // rather than delivered.
            if (req.getStatus() == DeliveryResponse.STATUS_SUCCESSFUL || req.getStatus() == DeliveryResponse.STATUS_SERVER_IN_PROCESS || req.getStatus() == DeliveryResponse.STATUS_SUCCESSFUL_WITH_WARNINGS)
                return true;
        }
        catch (Exception e)
        {
            Logger.log(e, 4);
        }
        
        return false;
    }

        
    /**
     * Sends the file through the IPP printer whose URI is read from the DELIVERY_IPP_PRINTER_URI
     * global property. It uses the same success rule and error handling as email.
     */
    public static boolean fax(Package p) {
        
        try {
            
            DeliveryManager dm = new DeliveryManager( DeliveryConfigLoader.getConfig() );                       
            DeliveryRequest req = dm.createRequest("ipp_fax");
            
            req.addProperty("URI:String", GlobalContext.getProperty("DELIVERY_IPP_PRINTER_URI"));
            req.addProperty("IPP_PHONE_NUMBER:String", p.getFaxNumber());
            req.addProperty("CONTENT_TYPE:String", p.getContentType());
            req.setDocument(p.getFilePath());
            req.submit();
            
            if (req.getStatus() == DeliveryResponse.STATUS_SUCCESSFUL || req.getStatus() == DeliveryResponse.STATUS_SERVER_IN_PROCESS || req.getStatus() == DeliveryResponse.STATUS_SUCCESSFUL_WITH_WARNINGS)
                return true;
        }
        catch (Exception e)
        {
            Logger.log(e, 4);
        }
        
        return false;
    }
    
    
    /**
     * Reads its settings from public fields of the FTP package, not from getters. PORT is added
     * only when a port is supplied, so without one the request carries no port property at all.
     */
    public static boolean ftp ( FTPPackage p) {
        
        try {
            
            DeliveryManager dm = new DeliveryManager( DeliveryConfigLoader.getConfig() );                       
            DeliveryRequest req = dm.createRequest("ftp");
            
            req.addProperty("HOST:String", p.host);
            if (p.port != null)
                req.addProperty("PORT:Integer", p.port);
            req.addProperty("USERNAME:String", p.username);
            req.addProperty("PASSWORD:String", p.password);
            req.addProperty("FTP_REMOTE_DIRECTORY:String", p.remote_directory);
            req.addProperty("FTP_REMOTE_FILENAME:String", p.remoted_filename);
            
            req.setDocument(p.filePath);
            req.submit();
            
            if (req.getStatus() == DeliveryResponse.STATUS_SUCCESSFUL || req.getStatus() == DeliveryResponse.STATUS_SERVER_IN_PROCESS || req.getStatus() == DeliveryResponse.STATUS_SUCCESSFUL_WITH_WARNINGS)
                return true;
        }
        catch (Exception e)
        {
            Logger.log(e, 4);
        }
        
        return false;
    }
    
    /**
     * Unlike the other senders, this method closes the request in finally, so it is released
     * whether submit succeeds, fails or throws. That is why dm and req are declared outside the
     * try.
     */
    public static boolean sendWebDAV ( Package p) {
        DeliveryManager dm = null;
        DeliveryRequest req = null;
        try {
            
            dm = new DeliveryManager( DeliveryConfigLoader.getConfig() );                       
            req = dm.createRequest("webdav");
            
            // With no host on the package, both host and port come from the WEBDAV_HOST and
            // WEBDAV_PORT global properties. With a host but no port, port 80 is used. For
            // example, a package built from "srv:8080" sends HOST srv and PORT 8080, while one
            // built from "srv" sends PORT 80.
            if (p.getWebDAVHost() == null)
            {
                req.addProperty("HOST:String", GlobalContext.getProperty("WEBDAV_HOST"));
                req.addProperty("PORT:Integer", GlobalContext.getProperty("WEBDAV_PORT"));
            }
            else
            {
                req.addProperty("HOST:String", p.getWebDAVHost());
                if (p.getWebDAVPort() == null)
                    req.addProperty("PORT:Integer", "80");
                else
                    req.addProperty("PORT:Integer", p.getWebDAVPort());
            }
            
            req.addProperty("WEBDAV_REMOTE_DIRECTORY:String", p.getWebDAVDirectory());
            // The remote file name reuses the generated file name stored on the package, not the
            // name of the temporary file being sent.
            req.addProperty("WEBDAV_REMOTE_FILENAME:String", p.getFileName());
            req.addProperty("CONTENT_TYPE:String", p.getContentType());
            req.addProperty("USERNAME:String", p.getWebDAVUsername());
            req.addProperty("PASSWORD:String", p.getWebDAVPassword());
            
            req.setDocument(p.getFilePath());
            
            req.submit();
            
            if (req.getStatus() == DeliveryResponse.STATUS_SUCCESSFUL || req.getStatus() == DeliveryResponse.STATUS_SERVER_IN_PROCESS || req.getStatus() == DeliveryResponse.STATUS_SUCCESSFUL_WITH_WARNINGS)
                return true;
        }
        catch (Exception e)
        {
            Logger.log(e, 4);
        }
        finally {
            if (req != null)
                req.close();
        }
        
        return false;
    }
    
    /**
     *  For debugging purpose
     */
    public static void main (String args[]) {
        // Runs a standalone WebDAV delivery with a fixed host, directory, file and user. The
        // password comes from the first command-line argument; with no argument, the array access
        // throws inside the try and the stack trace is printed.
        DeliveryManager dm = null;
        DeliveryRequest req = null;
        try {
            
            dm = new DeliveryManager( DeliveryConfigLoader.getConfig() );                       
            req = dm.createRequest("webdav");
            
            req.addProperty("HOST:String", "files.example");
            req.addProperty("PORT:Integer", "80");
            
            req.addProperty("WEBDAV_REMOTE_DIRECTORY:String", "/content/Private/");
            req.addProperty("WEBDAV_REMOTE_FILENAME:String", "test.pdf");
            req.addProperty("CONTENT_TYPE:String", "application/pdf");
            req.addProperty("USERNAME:String", "sample.user");
            req.addProperty("PASSWORD:String", args[0]);
            
            req.setDocument("D:\\doc\\work\\FUNC_SAMPLE.pdf");
            
            req.submit();
            
            // Prints OK or failed to standard error, using the same three accepted statuses as the
            // handler methods.
            if (req.getStatus() == DeliveryResponse.STATUS_SUCCESSFUL || req.getStatus() == DeliveryResponse.STATUS_SERVER_IN_PROCESS || req.getStatus() == DeliveryResponse.STATUS_SUCCESSFUL_WITH_WARNINGS)
                System.err.println("OK");
            else
                System.err.println("failed");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            // The request is closed even when submit throws, as in sendWebDAV.
            if (req != null)
                req.close();
        }
    }
}
