/*
 * Runs connection tests for configured delivery channels: FTP, SFTP, SMTP e-mail, a document cloud
 * service and IPP printers. Each test reads host, port, credentials and proxy keys from a
 * caller-supplied Properties, copies the present ones into a request built for that channel and
 * returns a boolean. The FTP, SFTP and document cloud tests also write a readable outcome back
 * into the same Properties under CONNECTION_STATUS, so that object is both input and output. Tests
 * that need a payload generate a small one-page PDF in a temp directory taken from the system
 * config or java.io.tmpdir. testConnection dispatches by the "type" key, but only to the e-mail
 * and FTP tests.
 */
package oracle.xdo.servlet.ui.admin.delivery;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import oracle.xdo.common.config.ConfigLocation;
import oracle.xdo.common.config.ConfigReader;
import oracle.xdo.common.log.Logger;
import oracle.xdo.delivery.DeliveryManager;
import oracle.xdo.delivery.DeliveryRequest;
import oracle.xdo.delivery.ftp.FTPClient;
import oracle.xdo.delivery.ftp.FTPDeliveryRequest;
import oracle.xdo.delivery.ipp.IPPClient;
import oracle.xdo.delivery.ipp.IPPMessage;
import oracle.xdo.delivery.ipp.IPPRequest;
import oracle.xdo.delivery.odcs.ODCSClient;
import oracle.xdo.delivery.odcs.ODCSClientImpl;
import oracle.xdo.delivery.odcs.ODCSConnParams;
import oracle.xdo.delivery.ssh2.SFTPDeliveryRequest;
import oracle.xdo.generator.Generator;
import oracle.xdo.generator.pdf.PDFGenerator;
import oracle.xdo.service.delivery.DeliveryConfigLoader;

public class DeliveryConnectionUtil
{
  /**
   * Keys looked up in the caller's Properties; the constants hold property names, not values.
   */
  static final String HOST = "host";
  static final String PORT = "port";
  static final String URI = "uri";
  static final String SECURE_CONNECTION= "secureConnection";
  static final String SSL_TRUST = "sslTrust";
  static final String SSL_TRUST_STAR = "*";
  static final String FILTER = "filter";
  static final String FILTER_TYPE = "filterType";
  static final String USERNAME = "username";
  static final String PASSWORD = "password";
  static final String ENCRYPTED_PASSWORD = "encrypted-password";
  static final String AUTHTYPE = "authType";
  static final String ENCTYPE = "encType";
  static final String PROXY_HOST = "proxyHost";
  static final String PROXY_PORT = "proxyPort";
  static final String PROXY_USERNAME = "proxyUsername";
  static final String PROXY_PASSWORD = "proxyPassword";
  static final String PROXY_ENCRYPTED_PASSWORD = "encrypted-proxyPassword";
  static final String PROXY_AUTHTYPE = "proxyAuthType";
  static final String BUFFERING_MODE = "ds-buffering";
  static final String CA_CERT_FILE = "ds-ca-cert-file";
  static final String DEFAULT = "default";
  static final String DELIVERY_CONFIG_NS = "http://xmlns.oracle.com/oxp/delivery/config";
  static final String DELIVERY_READER_SERVER_TYPE = "server-type";
  static final String ADD_PART_EXT_IN_TRANSFER = "addPartExtInTransfer";
  static final String REMOTE_DIRECTORY = "remotedirectory";
  static final String FROM_EMAIL_ADDRESS = "smtp_from";
  static final String TO_EMAIL_ADDRESS = "smtp_to";
  /**
   * Unlike its neighbours this is not a key but the literal subject line of the SMTP test mail.
   */
  static final String SUBJECT = "BI Publisher Email Delivery Test!";

  /**
   * Values of the "type" key; testConnection only matches email and ftp, so printer, webdev, null
   * or any other value yields false.
   */
  static final String DELIVERY_CONNECTION_TYPE            = "type";
  static final String DELIVERY_CONNECTION_TYPE_EMAIL      = "email";
  static final String DELIVERY_CONNECTION_TYPE_FTP        = "ftp";
  static final String DELIVERY_CONNECTION_TYPE_PRINTER    = "printer";
  static final String DELIVERY_CONNECTION_TYPE_WEBDEV     = "webdev";

  static final String PRIVATE_KEY_FILE     = "privateKeyFile";
  static final String PRIVATE_KEY_PASSWORD = "privateKeyPassword";
  static final String PASSIVE_MODE         = "passiveMode";
  String filepath = "d:\\Invoice_100587.pdf";


  /**
   * Runs the FTP test by hand; ftpConnectionTest reads host, port, username and password from this
   * set, and the uri entry is not read by it.
   */
  public static void main(String[] args) throws Exception
  {
    Properties prop = new Properties();
    prop.put("uri", "http://printserver.example:635/printers");
    prop.put("host", "mailhost.example");
    prop.put("port", "25");
    prop.put("username", "testuser");
    prop.put("password", "<PASSWORD>");
    if(ftpConnectionTest(prop))
    System.out.println("Connection Successful!");
    else
    System.out.println("Connection not Successful!");
  }

  /**
   * Contacts nothing for an unmatched type; the SFTP, printer and document cloud tests must be
   * called directly.
   */
  public static boolean testConnection(Properties prop) throws Exception
  {
    String type=prop.getProperty(DELIVERY_CONNECTION_TYPE);
    if (DELIVERY_CONNECTION_TYPE_EMAIL.equals(type))
      return smtpConnectionTest(prop);

    else if (DELIVERY_CONNECTION_TYPE_FTP.equals(type))
      return ftpConnectionTest(prop);

    else
      return false;
  }

  /**
   * Uploads a freshly generated PDF straight through FTPClient instead of a delivery request; any
   * exception, including one from PDF generation, is printed and turned into false.
   */
  private static boolean ConnectionTest(Properties prop)
  {
    try        {
      FTPClient client = new FTPClient(prop.getProperty(HOST), prop.getProperty(USERNAME),
                                       prop.getProperty(PASSWORD));
      client.connect();
      File file=new File(testFile("FTP"));
      client.putBinaryFile(new FileInputStream(file), null, file.getName(), false);
      client.close();
      return true;
    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Host, username and password must be non-null or the method returns false before touching the
   * request or CONNECTION_STATUS. An empty string passes that check but is then skipped by the
   * isEmpty tests below, e.g. password "" reaches the server as no password at all.
   */
  public static boolean ftpConnectionTest(Properties prop) throws Exception        {
        boolean connStatus = false;
        try {
            DeliveryManager dm = new DeliveryManager();
            // Loads the server-wide delivery settings into the manager before the request is
            // created.
            dm.addProperties(DeliveryConfigLoader.getConfig().getProperties());

            DeliveryRequest req = dm.createRequest("ftp");

            if(prop.getProperty(HOST)==null || prop.getProperty(USERNAME)==null || prop.getProperty(PASSWORD)==null)
                return false;
            // Request keys carry a type suffix; the port text goes under an ":Integer" key just as
            // it was read.
            req.addProperty("HOST:String", prop.getProperty(HOST));
            // set optional filed only if they are provided
            String port = prop.getProperty(PORT);
            if (port != null && !port.isEmpty ()) {
                req.addProperty("PORT:Integer", port);
            }
            String uname=prop.getProperty(USERNAME);
            String passwd=prop.getProperty(PASSWORD);

            if (uname!=null && !uname.isEmpty ())
                req.addProperty("USERNAME:String", uname);
            if (passwd!=null && !passwd.isEmpty ())
                req.addProperty("PASSWORD:String", passwd);

            // Unlike the other optional settings this is forwarded unconditionally, as the raw
            // value or null.
            req.addProperty("FTP_PASSIVE_MODE:String", prop.getProperty(PASSIVE_MODE));

            // Proxy settings
            String proxyHost = prop.getProperty(PROXY_HOST);
            String proxyPort = prop.getProperty(PROXY_PORT);
            String proxyAuthType = prop.getProperty(PROXY_AUTHTYPE);
            String proxyUsername = prop.getProperty(PROXY_USERNAME);
            String proxyPassword = prop.getProperty(PROXY_PASSWORD);

            // Each of the five proxy settings is forwarded only when it is non-null and non-empty,
            // independently of the others.
            if (proxyHost != null && !proxyHost.isEmpty ()) {
                req.addProperty("PROXY_HOST:String", proxyHost);
            }
            if (proxyPort != null && !proxyPort.isEmpty ()) {
                req.addProperty("PROXY_PORT:Integer", proxyPort);
            }
            if (proxyAuthType != null && !proxyAuthType.isEmpty ()) {
                req.addProperty("PROXY_AUTHTYPE:String", proxyAuthType);
            }
            if (proxyUsername != null && !proxyUsername.isEmpty ()) {
                req.addProperty("PROXY_USERNAME:String", proxyUsername);
            }
            if (proxyPassword != null && !proxyPassword.isEmpty ()) {
                req.addProperty("PROXY_PASSWORD:String", proxyPassword);
            }
            // The cast relies on createRequest("ftp") returning an FTPDeliveryRequest; a mismatch
            // lands in the catch below. The status message is copied before close so the caller
            // can show it.
            connStatus = ((FTPDeliveryRequest)req).testConnection();
            prop.setProperty("CONNECTION_STATUS",req.getStatusMessage());

            req.close();
            return connStatus;

        }

        catch (Exception e) {
            // Failure detail replaces any earlier status, so the caller reads the exception text
            // instead of a server reply.
            prop.setProperty("CONNECTION_STATUS", e.getLocalizedMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only host and username are required here; the password is optional, and key-file settings,
     * auth type and proxy settings are each forwarded only when non-empty. Key names differ from
     * the FTP test (SFTP_ and SSH_ prefixes).
     */
    public static boolean sftpConnectionTest(Properties prop) throws Exception
    {
        boolean connStatus = false;
        try {
            DeliveryManager dm = new DeliveryManager();
            dm.addProperties(DeliveryConfigLoader.getConfig().getProperties());

            DeliveryRequest req = dm.createRequest("sftp");

            if (prop.getProperty(HOST) == null ||
                prop.getProperty(USERNAME) == null)
                return false;
            req.addProperty("SFTP_HOST:String", prop.getProperty(HOST));

            // set optional filed only if they are provided
            String port = prop.getProperty(PORT);
            if (port != null && !port.isEmpty ()) {
                req.addProperty("SFTP_PORT:Integer", port);
            }

            String user = prop.getProperty(USERNAME);
            String passwd = prop.getProperty(PASSWORD);

            if (user!=null && !user.isEmpty ())
                req.addProperty("SSH_USERNAME:String", user);
            if (passwd!=null && !passwd.isEmpty ())
                req.addProperty("SFTP_PASSWORD:String", passwd);


            String privateKeyFile = prop.getProperty(PRIVATE_KEY_FILE);
            String privateKeyPassword = prop.getProperty(PRIVATE_KEY_PASSWORD);
            String authType = prop.getProperty(AUTHTYPE);
            if (privateKeyFile != null && !privateKeyFile.isEmpty ()) {
                req.addProperty("SSH_PRIVATEKEY_FILE:String", privateKeyFile);
            }
            if (privateKeyPassword != null && !privateKeyPassword.isEmpty ()) {
                req.addProperty("SSH_PRIVATEKEY_PASSWORD:String", privateKeyPassword);
            }
            if (authType != null && !authType.isEmpty ()) {
                // The auth type text goes under an ":Integer" key as read.
                req.addProperty("SFTP_AUTH_TYPE:Integer", authType);
            }

            // Proxy settings
            String proxyHost = prop.getProperty(PROXY_HOST);
            String proxyPort = prop.getProperty(PROXY_PORT);
            String proxyAuthType = prop.getProperty(PROXY_AUTHTYPE);
            String proxyUsername = prop.getProperty(PROXY_USERNAME);
            String proxyPassword = prop.getProperty(PROXY_PASSWORD);

            if (proxyHost != null && !proxyHost.isEmpty ()) {
                req.addProperty("PROXY_HOST:String", proxyHost);
            }
            if (proxyPort != null && !proxyPort.isEmpty ()) {
                req.addProperty("PROXY_PORT:Integer", proxyPort);
            }
            if (proxyAuthType != null && !proxyAuthType.isEmpty ()) {
                req.addProperty("PROXY_AUTHTYPE:String", proxyAuthType);
            }
            if (proxyUsername != null && !proxyUsername.isEmpty ()) {
                req.addProperty("PROXY_USERNAME:String", proxyUsername);
            }
            if (proxyPassword != null && !proxyPassword.isEmpty ()) {
                req.addProperty("PROXY_PASSWORD:String", proxyPassword);
            }
		        // The fingerprint key is set empty before the test; whatever value the request
		        // holds for it afterwards is copied back to the caller as hostKeyFingerprint.
		        req.addProperty("SFTP_HOSTKEY_FINGERPRINT:String", "");

            connStatus = ((SFTPDeliveryRequest)req).testConnection();
            prop.setProperty("CONNECTION_STATUS",req.getStatusMessage());
            String hostKeyFingerprint = req.getStringProperty(
              "SFTP_HOSTKEY_FINGERPRINT:String");
            prop.setProperty("hostKeyFingerprint", hostKeyFingerprint);
            req.close();
            return connStatus;

        }

        catch (Exception e) {
            prop.setProperty("CONNECTION_STATUS", e.getLocalizedMessage());
            e.printStackTrace();
            return false;
        }
    }

  /**
   * Sends a generated test PDF by e-mail using the given SMTP settings.
   */
  public static boolean smtpConnectionTest(Properties prop) throws Exception {
     // Unlike the FTP and SFTP tests nothing is required up front and no exception is caught, so
     // failures from the config load, PDF generation or submit reach the caller; true means submit
     // returned without throwing.
     DeliveryManager dm = new DeliveryManager();
     DeliveryRequest req = dm.createRequest("smtp_email");
     dm.addProperties(DeliveryConfigLoader.getConfig().getProperties());

     String port;
     req.addProperty("SMTP_SUBJECT:String", SUBJECT);
     req.addProperty("HOST:String", prop.getProperty(HOST));
     port = prop.getProperty(PORT);
     if (port != null && !port.isEmpty ()) {
       req.addProperty("PORT:Integer", port);
     }
     // --------- USERNAME PASSWORD ---------

     String username= prop.getProperty(USERNAME);
     String password= prop.getProperty(PASSWORD);

     // The password is sent only together with a non-empty username, e.g. username "" with
     // password "x" sends neither.
     if (username!=null &&!username.isEmpty())
     {
       req.addProperty("USERNAME:String",username);
       if (password!=null && !password.isEmpty())
       req.addProperty("PASSWORD:String", password);
     }


     // Secure-connection mode, sender and recipients are forwarded unconditionally, as the raw
     // values or null.
     req.addProperty("SMTP_SECURE_CONNECTION:String", prop.getProperty(SECURE_CONNECTION));

     req.addProperty("SMTP_FROM:String", prop.getProperty(FROM_EMAIL_ADDRESS));
     req.addProperty("SMTP_TO_RECIPIENTS:String", prop.getProperty(TO_EMAIL_ADDRESS));
     req.addProperty("SMTP_CONTENT_TYPE:String", "application/pdf");
     req.addProperty("SMTP_CONTENT_FILENAME:String", "EmailDeliveryTest.pdf");
     // The attachment is a PDF generated now; content type and file name tell the mail client how
     // to present it.
     req.setDocument(testFile("Email Delivery"));

     req.submit();
     req.close();
     return true;
  }

  /**
   * The username, password and URI feed the connection parameters; listing the user's items serves
   * only as a probe and its result is discarded. Errors while building the client happen outside
   * the try and propagate; any error in the probe sets a fixed CONNECTION_STATUS message and
   * returns false.
   */
  public static boolean testODCSConnection(Properties props) throws Exception
   {
     ODCSConnParams connParams = new ODCSConnParams();
     connParams.setUsername(props.getProperty(USERNAME));
     connParams.setPwd(props.getProperty(PASSWORD));
     connParams.setServiceURI(props.getProperty(URI));
     ODCSClient client = new ODCSClientImpl(connParams);

     try {
       // Test connection by calling an arbitrary ODCS service
       client.getItemDetailsByUser();
       return true;
     } catch (Exception e) {
       props.setProperty ("CONNECTION_STATUS", "Unable to connect to Document cloud services server");
       return false;
     }
        }


    /**
     * The IPP request and client are built outside the try, so errors there propagate; inside, a
     * generated PDF is streamed to the printer URI and any exception is printed and returned as
     * false.
     */
    private static boolean  testPrinterConnection(Properties prop) throws Exception        {

        IPPRequest ireq = null;
        IPPMessage ires = null;

        String printerUrl = prop.getProperty(URI);
        ireq = new IPPRequest (256, 2,
                                1, "utf-8", "en", printerUrl,
                                "BI Publisher Printer Test");
        ireq.setJobName ("Test Job");

        IPPClient c = new IPPClient();
        FileInputStream in = null;

        try {
            in = new FileInputStream (testFile("Printer"));
            // Only the exact string "true" in the delivery config turns on the system proxy; any
            // other value or a missing key leaves it off.
            boolean bUseProxy = "true".equals(DeliveryConfigLoader.getConfig().getProperties().get("USE_SYSTEM_PROXY_SETTINGS:Boolean"));
            c.setUseSystemProxy (bUseProxy);
            OutputStream out = c.openRequest (printerUrl, ireq);
            // Copies the PDF into the request body in 1024-byte chunks until read signals end of
            // stream with -1.
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = in.read (buf)) != -1)
                out.write (buf, 0, len);
            out.flush ();
            // The printer's response is kept but not examined; success means only that
            // submitRequest did not throw.
            ires = c.submitRequest ();

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close ();
                } catch (IOException ioe) {
                }
            }
        }
    }


  /**
   * Builds fixed sample text and returns it as bytes in the platform default charset, since
   * getBytes takes no charset.
   */
  private static InputStream testStream()
  {
    StringBuffer s = new StringBuffer();
    s.append ("Greetings!!");
    s.append("This is FTP Connection Test file from BI Publisher server!!");
    s.append("If this file tranfered successfuly to FTP server, the conecction is successful.!!");
    s.append("Thanks!!");
    return new ByteArrayInputStream(s.toString ().getBytes());
  }

  /**
   * Writes a one-page PDF named title + "ConnectionTest_" + a ten-digit yyMMddHHmm stamp + ".pdf"
   * in the temp dir and returns its path. Two calls with the same title in the same minute produce
   * the same name, so the second overwrites the first.
   */
  private static String testFile(String title) throws IOException
  {
    DateFormat dateFormat = new SimpleDateFormat("yyMMddHHmm");
    Date date = new Date();

    // The name is formed by string concatenation with "//" as separator rather than through the
    // File API.
    String fileName = getXDOTempDir()+ "//" + title +
                      "ConnectionTest_" +  dateFormat.format(date) +
                      ".pdf";

    Generator gen = new PDFGenerator();
   FileOutputStream f = new FileOutputStream(fileName);
   gen.open(f );
   gen.setCoordinateSystem(0);
   gen.newPage(612,792);
   gen.setFont(gen.getFont("Times",
                              0,
                              20));
   // Draws two lines at the same x: the title on top, and 20 units lower the time the file was
   // made.
   gen.setTextPosition(150,50);
   gen.drawText(title + " Test Page!\n");

   gen.setTextPosition(150,70);
   // The second line uses a readable pattern with weekday and seconds, formatting the same Date as
   // the file name so both agree.
   dateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");
   gen.drawText(dateFormat.format(date));
   gen.close();

   return fileName;
  }

  /**
   * Falls back to java.io.tmpdir when no config could be read or the config does not
   * define system-temp-dir.
   */
  private static String getXDOTempDir()
  {
    Properties xdoProperties = getDefaultSystemConfig();
    // The two-argument getProperty also falls back to java.io.tmpdir when the config exists but
    // lacks system-temp-dir.
    if (xdoProperties != null)
      return xdoProperties.
             getProperty("system-temp-dir", System.getProperty("java.io.tmpdir"));

    else
        return System.getProperty("java.io.tmpdir");
  }

 /**
  * Reads the core config from the path returned by ConfigLocation.getPath(0). Returns null when
  * that path is null or empty, or when reading throws, in which case the exception is logged
  * rather than rethrown.
  */
 private static Properties getDefaultSystemConfig
   ()
 {
     Properties props = null;
     try
     {
         String defaultCoreConfigPath =
           ConfigLocation.getPath(0);
         if (defaultCoreConfigPath != null &&
             !"".equals(defaultCoreConfigPath))
         {
             props = ConfigReader.read(defaultCoreConfigPath, null);
         }
     }
     catch (Exception exc) {
         Logger.log(exc, 4);
     }
     return props;
 }

  private static String getFileName()
  {
    return null;
  }



/**
 * Prints each element on its own line, using its string form.
 */
private static void printVector(Vector v)
{
  Iterator i = v.iterator();
  while(i.hasNext())
  {
    System.out.println(i.next());
  }
}

}
