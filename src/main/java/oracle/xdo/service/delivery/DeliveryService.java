/*
 * Declares delivery to email, fax, FTP, SFTP, printer, WebDAV, a local path, WCC, ODCS and object
 * storage. Each of these returns a DeliveryStatus whose code comes from the STATUS constants here.
 * Beside them sit lookups for the configured server names of each channel and for ODCS directories
 * and resources. Content travels as an InputStream, except in deliverFileToEmail and deliverToWCC,
 * which take a path. extProps carries further channel options.
 */
package oracle.xdo.service.delivery;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.xdo.delivery.odcs.ODCSResponseBeanFactory;

public interface DeliveryService {

    /**
     * Fields in an interface are implicitly public static final, so these MIME strings are
     * constants even without the final keyword.
     */
    public static String CONTENT_TYPE_PDF = "application/pdf";

    public static String CONTENT_TYPE_POSTSCRIPT = "application/postscript";

    public static String CONTENT_TYPE_RTF = "application/rtf";

    public static String CONTENT_TYPE_BINARY = "application/octet-stream";

    public static String CONTENT_TYPE_EXCEL = "application/vnd.ms-excel";

    public static String CONTENT_TYPE_XML = "text/xml";

    public static String CONTENT_TYPE_TEXT = "text/plain";

    /**
     * In the status codes, -1 means not delivered and 0 and 1 are successes. Codes from 10 upward
     * describe failures, except 14, which marks a request still in process.
     */
    public static int STATUS_NOT_DELIVERED = -1;

    public static int STATUS_SUCCESSFUL = 0;

    public static int STATUS_SUCCESSFUL_WITH_WARNINGS = 1;

    public static int STATUS_FAILED_INVALID_RECIPIENT = 10;

    public static int STATUS_FAILED_IO_ERROR = 11;

    public static int STATUS_FAILED_SERVER_ERROR = 12;

    public static int STATUS_FAILED_BUSY = 13;

    public static int STATUS_SERVER_IN_PROCESS = 14;

    public static int STATUS_FAILED_INVALID_REQUEST = 16;

    public static int STATUS_FAILED_INVALID_USER = 17;

    public static int STATUS_FAILED_TIMEOUT = 18;

    public static int STATUS_FAILED_CLIENT_ERROR = 19;

    public DeliveryStatus deliverToEmail(InputStream content, String encoding, 
                                         String from, String to, String cc, 
                                         String bcc, String subject, 
                                         String message, String servername,
                                         String fileName, String contentType, 
                                         Properties extProps) throws DeliveryException;

    /**
     * Takes the same parameters as deliverToEmail, except that the content is named by a path
     * instead of passed as a stream.
     */
    public DeliveryStatus deliverFileToEmail(String contentPath, String encoding, String from, String to, String cc, 
                                         String bcc, String subject, 
                                         String message, String servername,
                                         String fileName, String contentType, 
                                         Properties extProps) throws DeliveryException;
    
    public DeliveryStatus deliverToFax(InputStream content, String serverName, 
                                       String faxNumber, String subject, 
                                       Properties extProps) throws DeliveryException;

    /**
     * port is a primitive int, so a number must always be passed, while usePasv is passed as a
     * String rather than a boolean.
     */
    public DeliveryStatus deliverToFTP(InputStream content, String encoding, 
                                       String serverName, String remotePath, 
                                       int port, String user, String password,
                                       String outputType, String usePasv, Properties extProps) throws DeliveryException;

    public DeliveryStatus deliverToSFTP(InputStream content, String encoding, 
                                       String serverName, String remotePath, 
                                       int port, String user, String password,
                                       String outputType, String usePasv,
                                       Properties extProps) throws DeliveryException;

    public DeliveryStatus deliverToPrinter(InputStream content, String encoding,
                                           String printerName,
                                           Properties extProps) throws DeliveryException;

    public DeliveryStatus deliverToWebDAV(InputStream content, String encoding, 
                                         String serverName, String remoteFile,
                                         int port, String username, String password,
                                         String auth, String protocol, Properties extProps) throws DeliveryException;

    public DeliveryStatus deliverToLocal(InputStream content, String pathName, Properties extProps) throws DeliveryException;

    public DeliveryStatus deliverToWCC(String filePath, String encoding, String serverName, String remotePath, String primaryFileType, String dDocType, String dDocName, String dDocTitle, 
                                       String dDocAuthor, String dDocSecurityGroup, 
                                       String dDocAccount, String oCloudAction, 
                                       String oGetWebUrl, String oGetFileUrl,
                                       String user, String password, Properties extProps) throws DeliveryException;
    
    public DeliveryStatus deliverToODCS (InputStream content, String encoding, String serverName, String remotePath, String username, String fileName, String password, String overwrite, Properties extProps) throws DeliveryException;

    /**
     * Takes a content type instead of an encoding, and metadata as a Hashtable, which rejects null
     * keys and null values.
     */
    public DeliveryStatus deliverToObjectStorage(InputStream content, String contentType, String serverName, String prefix, String fileName, java.util.Hashtable<String,String> metadata, Properties extProps) throws DeliveryException;
    
    /**
     * Each channel's server-name lookup returns an array; getDefaultPrinterName and
     * getDefaultEmailServerName return a single name instead.
     */
    public String[] getPrinterNames();

    public String getDefaultPrinterName();

    public String[] getFaxServerNames();

    public String[] getEmailServerNames();

    public String getDefaultEmailServerName();

    public String[] getFTPServerNames();
    
    public String[] getHTTPServerNames();
    
    public String[] getSFTPServerNames();
        
    public String[] getWebDAVServerNames();

    public String[] getWccServerNames();

    public String[] getODCSServerNames();
        
    /**
     * Unlike the delivery methods, the ODCS lookups throw oracle.xdo.delivery.DeliveryException, a
     * different class from this package's DeliveryException, so callers must handle both types.
     */
    public Map<String,String> getODCSDirectories (String server) throws oracle.xdo.delivery.DeliveryException;
    
    public List<ODCSResponseBeanFactory.ResourceDetails> getODCSResources (String server, String remotePath) throws oracle.xdo.delivery.DeliveryException;    
    
    public String[] getDefaultServerNames();

    /**
     * serverType selects the channel whose default server name is returned; the accepted values
     * are left to implementations.
     */
    public String getDefaultServerName(String serverType);
    
}
