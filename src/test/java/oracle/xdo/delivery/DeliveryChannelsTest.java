/*
 * Sends one small byte array through each delivery channel to a real protocol server started on
 * the loopback interface within the test: SMTP through GreenMail, FTP through a fake FTP server,
 * SFTP through an embedded SSH server, and WebDAV and IPP through the JDK HTTP server. Each test
 * builds a request from DeliveryManager, sets the channel properties and submits it. It expects
 * status 0 and then checks what the server received. Servers are stopped in finally even when an
 * assert fails. DeliveryFailuresTest also uses the helpers ftpServer and sshServer.
 */
package oracle.xdo.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import oracle.xdo.delivery.ipp.IPPMessage;
import oracle.xdo.delivery.ipp.IPPPrinter;
import oracle.xdo.delivery.ipp.IPPUtil;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

/** One delivery per channel against a server on the loopback interface. */
public class DeliveryChannelsTest
{
  /**
   * The payload every channel must deliver unchanged; it is ASCII so the receiving side can
   * compare it as text.
   */
  static final byte[] DOC = "%PDF-1.4 report".getBytes(StandardCharsets.US_ASCII);

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void emailGoesThroughSmtpWithAttachment() throws Exception
  {
    // Port 0 with dynamicPort lets the system pick a free port, which is read back through
    // getSmtp().getPort().
    GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort());
    mail.start();
    try
    {
      DeliveryRequest req = new DeliveryManager().createRequest("smtp_email");
      req.addProperty("HOST:String", "127.0.0.1");
      req.addProperty("PORT:Integer", String.valueOf(mail.getSmtp().getPort()));
      req.addProperty("SMTP_FROM:String", "reports@example.com");
      // Two recipients separated by a semicolon. GreenMail keeps one copy of the message per
      // recipient, which is why two messages are expected below.
      req.addProperty("SMTP_TO_RECIPIENTS:String", "a@example.com; b@example.com");
      req.addProperty("SMTP_SUBJECT:String", "Monthly report");
      req.addProperty("SMTP_CONTENT_TYPE:String", "application/pdf");
      req.addProperty("SMTP_CONTENT_FILENAME:String", "report.pdf");
      req.setDocument(new ByteArrayInputStream(DOC));
      assertEquals(0, req.submit().getStatus());

      MimeMessage[] got = mail.getReceivedMessages();
      assertEquals(2, got.length);
      assertEquals("Monthly report", got[0].getSubject());
      // The document is the first body part, so it travels as an attachment carrying the
      // configured file name.
      MimeMultipart mp = (MimeMultipart)got[0].getContent();
      assertEquals("report.pdf", mp.getBodyPart(0).getFileName());
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      mp.getBodyPart(0).getInputStream().transferTo(body);
      assertEquals(new String(DOC, StandardCharsets.US_ASCII), body.toString("US-ASCII"));
    }
    finally
    {
      mail.stop();
    }
  }

  @Test
  public void ftpStoresTheDocumentFromAConfiguredServer() throws Exception
  {
    FakeFtpServer ftp = ftpServer();
    try
    {
      // Declares a named FTP server as the default for its type, using the control port the fake
      // server got at start. addPartExtInTransfer is on so the last check can make sure no .part
      // file is left behind.
      String cfg = "<config xmlns='http://xmlns.oracle.com/oxp/delivery/config'><servers>" +
        "<server name='ftp1' type='ftp' default='true'><host>127.0.0.1</host><port>" +
        ftp.getServerControlPort() + "</port><username>joe</username><password>secret</password>" +
        "<addPartExtInTransfer>true</addPartExtInTransfer></server></servers></config>";
      DeliveryManager dm = new DeliveryManager(DeliveryConfig.load(
        new ByteArrayInputStream(cfg.getBytes(StandardCharsets.UTF_8))));
      // Confirms the configuration was read and its default applied before the request picks the
      // same server by name.
      assertEquals("ftp1", dm.getDefaultServerName("ftp"));
      DeliveryRequest req = dm.createRequest("ftp");
      req.setServer("ftp1");
      // /home/out exists in the fake file system that ftpServer builds, under joe's home directory
      // /home.
      req.addProperty("FTP_REMOTE_DIRECTORY:String", "/home/out");
      req.addProperty("FTP_REMOTE_FILENAME:String", "report.pdf");
      req.setDocument(new ByteArrayInputStream(DOC));
      assertEquals(0, req.submit().getStatus());

      FileEntry f = (FileEntry)ftp.getFileSystem().getEntry("/home/out/report.pdf");
      assertEquals(DOC.length, f.getSize());
      // With the part extension on, the upload must end under its final name only; a leftover
      // report.pdf.part fails here.
      assertTrue(!ftp.getFileSystem().exists("/home/out/report.pdf.part"));
    }
    finally
    {
      ftp.stop();
    }
  }

  @Test
  public void sftpPutsTheDocumentAndReportsTheHostKey() throws Exception
  {
    File root = tmp.newFolder("sftp");
    // The server's virtual root is this folder, so the relative remote directory in resolves to
    // this subfolder, which must exist first.
    new File(root, "in").mkdir();
    SshServer sshd = sshServer(root);
    try
    {
      DeliveryRequest req = new DeliveryManager().createRequest("sftp");
      req.addProperty("SFTP_HOST:String", "127.0.0.1");
      // Passes the port as an int, where the other tests pass strings.
      req.addProperty("SFTP_PORT:Integer", sshd.getPort());
      req.addProperty("SSH_USERNAME:String", "joe");
      req.addProperty("SFTP_PASSWORD:String", "secret");
      req.addProperty("SFTP_AUTH_TYPE:Integer", 2);
      req.addProperty("SFTP_REMOTE_DIRECTORY:String", "in");
      req.addProperty("SFTP_REMOTE_FILENAME:String", "report.pdf");
      req.addProperty("SFTP_METHOD:String", "PUT");
      req.setDocument(new ByteArrayInputStream(DOC));
      assertEquals(0, req.submit().getStatus());
      assertTrue(java.util.Arrays.equals(DOC, Files.readAllBytes(new File(root, "in/report.pdf").toPath())));
      // After connecting, the request holds the server's host key fingerprint as sixteen
      // colon-separated lowercase hex pairs.
      assertTrue(req.getStringProperty("SFTP_HOSTKEY_FINGERPRINT:String").matches("([0-9a-f]{2}:){15}[0-9a-f]{2}"));
    }
    finally
    {
      sshd.stop(true);
    }
  }

  @Test
  public void webdavPutsTheDocumentWithBasicAuthentication() throws Exception
  {
    // The handler runs on the server thread. It records the method and path, the Authorization
    // header and the body into this array for the asserts after submit returns.
    final String[] seen = new String[3];
    HttpServer http = httpServer("/dav/", ex -> {
        seen[0] = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
        seen[1] = ex.getRequestHeaders().getFirst("Authorization");
        seen[2] = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.US_ASCII);
        // Status 201 with length -1 sends no response body.
        ex.sendResponseHeaders(201, -1);
      });
    try
    {
      DeliveryRequest req = new DeliveryManager().createRequest("webdav");
      req.addProperty("HOST:String", "127.0.0.1");
      req.addProperty("PORT:Integer", String.valueOf(http.getAddress().getPort()));
      req.addProperty("WEBDAV_REMOTE_DIRECTORY:String", "/dav/reports");
      // The file name is sent encoded. getRequestURI().getPath() decodes it, so the path seen by
      // the server shows the space again.
      req.addProperty("WEBDAV_REMOTE_FILENAME:String", DeliveryUtil.encode("my report.pdf", "UTF-8"));
      req.addProperty("CONTENT_TYPE:String", "application/pdf");
      req.addProperty("USERNAME:String", "joe");
      req.addProperty("PASSWORD:String", "secret");
      req.setDocument(new ByteArrayInputStream(DOC));
      assertEquals(0, req.submit().getStatus());
      assertEquals("PUT /dav/reports/my report.pdf", seen[0]);
      // The header must carry the Basic scheme with exactly the value the server expects for this
      // user and password.
      assertEquals("Basic am9lOnNlY3JldA==", seen[1]);
      assertEquals(new String(DOC, StandardCharsets.US_ASCII), seen[2]);
    }
    finally
    {
      http.stop(0);
    }
  }

  @Test
  public void printerGetsAnIppPrintJobAndCupsListsItsPrinters() throws Exception
  {
    // Single-slot arrays let the handler lambda hand the print request and its document bytes back
    // to the test thread.
    final IPPMessage[] job = new IPPMessage[1];
    final byte[][] data = new byte[1][];
    HttpServer http = httpServer("/", ex -> {
        InputStream in = ex.getRequestBody();
        // Reads the IPP message, leaving the stream at the document data that follows it.
        IPPMessage req = IPPMessage.read(in);
        IPPMessage res = new IPPMessage();
        res.addAttribute(IPPMessage.TAG_OPERATION, IPPMessage.CHARSET, "attributes-charset", "utf-8");
        // A request with code 0x0002 is handled as the print job: its attributes and the document
        // bytes are kept and job id 7 is returned. Any other request, such as the printer listing,
        // gets one printer named p1 with its URI.
        if (req.getStatusCode() == 0x0002)
        {
          job[0] = req;
          data[0] = in.readAllBytes();
          res.addAttribute(IPPMessage.TAG_JOB, IPPMessage.INTEGER, "job-id", 7);
        }
        else
        {
          res.addAttribute(IPPMessage.TAG_PRINTER, IPPMessage.NAME, "printer-name", "p1");
          res.addAttribute(IPPMessage.TAG_PRINTER, IPPMessage.URI, "printer-uri-supported", "ipp://127.0.0.1/printers/p1");
        }
        ex.getResponseHeaders().set("Content-Type", "application/ipp");
        // Length 0 means the response length is not known beforehand, so the IPP message is
        // streamed.
        ex.sendResponseHeaders(200, 0);
        res.write(ex.getResponseBody());
      });
    try
    {
      int port = http.getAddress().getPort();
      DeliveryRequest req = new DeliveryManager().createRequest("ipp_printer");
      req.addProperty("URI:String", "ipp://127.0.0.1:" + port + "/printers/p1");
      req.addProperty("IPP_USE_CHUNKED_BODY:String", "false");
      req.addProperty("CONTENT_TYPE:String", "application/pdf");
      req.addProperty("COPIES:Integer", "2");
      req.addProperty("SIDES:String", "two-sided-long-edge");
      req.addProperty("PAGE_RANGES:String", "1-3,5");
      req.setDocument(new ByteArrayInputStream(DOC));
      DeliveryResponse res = req.submit();
      assertEquals(0, res.getStatus());
      // The job id 7 returned by the handler must appear in the status message.
      assertTrue(res.getStatusMessage().contains("job 7"));
      assertEquals("application/pdf", job[0].getAttribute("document-format"));
      assertEquals("2", job[0].getAttribute("copies"));
      assertEquals("two-sided-long-edge", job[0].getAttribute("sides"));
      assertEquals(new String(DOC, StandardCharsets.US_ASCII), new String(data[0], StandardCharsets.US_ASCII));

      // The printer listing reaches the same handler, which answers with p1's record; the URI must
      // come back as the handler sent it.
      IPPPrinter[] printers = IPPUtil.getPrintersOnCUPS("127.0.0.1", port, false);
      assertEquals(1, printers.length);
      assertEquals("ipp://127.0.0.1/printers/p1", printers[0].getUri());
    }
    finally
    {
      http.stop(0);
    }
  }

  @Test
  public void localDeliveryCopiesTheDocumentAlsoAsynchronously() throws Exception
  {
    File dest = new File(tmp.getRoot(), "out.pdf");
    DeliveryRequest req = new DeliveryManager().createRequest("local");
    req.addProperty("local_destination:String", dest.getPath());
    req.setDocument(new ByteArrayInputStream(DOC));
    final DeliveryResponse[] got = new DeliveryResponse[1];
    // The lock is taken before submit, so the listener, which needs the same lock, cannot notify
    // before the wait starts. The loop also covers a listener that already ran and a spurious
    // wakeup.
    synchronized (got)
    {
      req.submit(r -> { synchronized (got) { got[0] = r; got.notify(); } });
      while (got[0] == null)
        got.wait();
    }
    assertEquals(0, got[0].getStatus());
    assertTrue(java.util.Arrays.equals(DOC, Files.readAllBytes(dest.toPath())));
  }

  public static FakeFtpServer ftpServer()
  {
    // The instance initializer replaces the socket factory so the control socket binds only to the
    // loopback address, with a backlog of 50.
    FakeFtpServer ftp = new FakeFtpServer()
      {
        {
          serverSocketFactory = p -> new ServerSocket(p, 50, InetAddress.getLoopbackAddress());
        }
      };
    // Port 0 lets the system choose; callers read the real port back after start.
    ftp.setServerControlPort(0);
    // These credentials and this home directory match what the FTP tests send and the directories
    // they use.
    ftp.addUserAccount(new UserAccount("joe", "secret", "/home"));
    UnixFakeFileSystem fs = new UnixFakeFileSystem();
    fs.add(new DirectoryEntry("/home/out"));
    ftp.setFileSystem(fs);
    ftp.start();
    return ftp;
  }

  public static SshServer sshServer(File root) throws Exception
  {
    SshServer sshd = SshServer.setUpDefaultServer();
    sshd.setHost("127.0.0.1");
    sshd.setPort(0);
    // Generates a host key for the run, so the fingerprint is not known in advance; tests read it
    // from the request instead.
    sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
    // Accepts only this one user and password; the failure tests rely on any other password being
    // refused.
    sshd.setPasswordAuthenticator((user, pw, session) -> "joe".equals(user) && "secret".equals(pw));
    sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
    // Roots every SFTP session at the given folder, so remote paths land inside it.
    sshd.setFileSystemFactory(new VirtualFileSystemFactory(root.toPath()));
    sshd.start();
    return sshd;
  }

  /**
   * The handler shape the tests pass to httpServer; an IOException it throws leaves the exchange
   * handler after the exchange is closed.
   */
  interface Handler
  {
    void handle(HttpExchange ex) throws java.io.IOException;
  }

  static HttpServer httpServer(String context, Handler h) throws Exception
  {
    // Binds to the loopback address on a free port; a backlog of 0 leaves the system default.
    HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    // Every exchange is closed in finally, even when the handler throws, so the client never waits
    // on an open response.
    http.createContext(context, ex -> {
        try
        {
          h.handle(ex);
        }
        finally
        {
          ex.close();
        }
      });
    http.start();
    return http;
  }
}
