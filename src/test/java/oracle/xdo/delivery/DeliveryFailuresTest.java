/*
 * Drives the delivery channels into their failure paths and checks the status code each one
 * reports. It uses the servers DeliveryChannelsTest starts, plus local files in a temporary
 * folder. Failing submits go through assertStatus, which expects submit to throw a
 * DeliveryException carrying the code and to leave the same code on the request. Connection
 * failures are checked through testConnection on the FTP and SFTP request types. An asynchronous
 * failure is collected from a listener.
 */
package oracle.xdo.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import oracle.xdo.delivery.ftp.FTPDeliveryRequest;
import oracle.xdo.delivery.ssh2.SFTPDeliveryRequest;

import org.apache.sshd.server.SshServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockftpserver.fake.FakeFtpServer;

/** The failures the delivery jobs report: refused logins, bad properties, unreachable targets. */
public class DeliveryFailuresTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void refusedSmtpLoginIsAnInvalidUser() throws Exception
  {
    GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort());
    // Registers the only account, so the wrong password below must fail authentication.
    mail.setUser("joe@example.com", "joe", "secret");
    mail.start();
    try
    {
      DeliveryRequest req = new DeliveryManager().createRequest("smtp_email");
      req.addProperty("HOST:String", "127.0.0.1");
      req.addProperty("PORT:Integer", String.valueOf(mail.getSmtp().getPort()));
      req.addProperty("USERNAME:String", "joe");
      req.addProperty("PASSWORD:String", "wrong");
      req.addProperty("SMTP_FROM:String", "joe@example.com");
      req.addProperty("SMTP_TO_RECIPIENTS:String", "a@example.com");
      req.setDocument(new ByteArrayInputStream("hello".getBytes(StandardCharsets.US_ASCII)));
      assertStatus(17, req);
      // Nothing may reach the mailbox after a refused login.
      assertEquals(0, mail.getReceivedMessages().length);
    }
    finally
    {
      mail.stop();
    }
  }

  @Test
  public void refusedFtpLoginFailsTheConnectionTest() throws Exception
  {
    FakeFtpServer ftp = DeliveryChannelsTest.ftpServer();
    try
    {
      DeliveryRequest req = new DeliveryManager().createRequest("ftp");
      req.addProperty("HOST:String", "127.0.0.1");
      req.addProperty("PORT:Integer", String.valueOf(ftp.getServerControlPort()));
      req.addProperty("USERNAME:String", "joe");
      req.addProperty("PASSWORD:String", "wrong");
      // The ftp request is cast to FTPDeliveryRequest to reach testConnection. That call returns
      // false and records the failure on the request instead of throwing.
      assertFalse(((FTPDeliveryRequest)req).testConnection());
      assertEquals(17, req.getStatus());
      assertTrue(req.getStatusMessage().contains("refused the login"));
    }
    finally
    {
      ftp.stop();
    }
  }

  @Test
  public void sftpChecksTheHostKeyBeforeLoggingIn() throws Exception
  {
    SshServer sshd = DeliveryChannelsTest.sshServer(tmp.newFolder("sftp"));
    try
    {
      DeliveryRequest req = new DeliveryManager().createRequest("sftp");
      req.addProperty("SFTP_HOST:String", "127.0.0.1");
      req.addProperty("SFTP_PORT:Integer", String.valueOf(sshd.getPort()));
      req.addProperty("SSH_USERNAME:String", "joe");
      req.addProperty("SFTP_PASSWORD:String", "wrong");
      // The wrong password fails this first attempt. The host key is checked before login, so its
      // fingerprint is already recorded on the request.
      assertFalse(((SFTPDeliveryRequest)req).testConnection());
      assertEquals(17, req.getStatus());

      String fingerprint = req.getStringProperty("SFTP_HOSTKEY_FINGERPRINT:String");
      req.addProperty("SFTP_PASSWORD:String", "secret");
      // The recorded fingerprint in upper case, with the right password, connects, so the
      // comparison ignores case.
      req.addProperty("SFTP_HOSTKEY_FINGERPRINT:String", fingerprint.toUpperCase());
      assertTrue(((SFTPDeliveryRequest)req).testConnection());
      req.addProperty("SFTP_HOSTKEY_FINGERPRINT:String", "00:11:22:33:44:55:66:77:88:99:aa:bb:cc:dd:ee:ff");
      assertFalse(((SFTPDeliveryRequest)req).testConnection());
      // A fingerprint that does not match the server's key fails with 16, not with the login code
      // 17.
      assertEquals(16, req.getStatus());
      // The mismatch leaves the expected key in place, so the same request is refused again.
      assertFalse(((SFTPDeliveryRequest)req).testConnection());
      assertEquals(16, req.getStatus());
    }
    finally
    {
      sshd.stop(true);
    }
  }

  @Test
  public void aPortThatIsNoNumberIsAnInvalidRequest() throws Exception
  {
    DeliveryRequest req = new DeliveryManager().createRequest("ftp");
    req.addProperty("HOST:String", "127.0.0.1");
    // A port that does not parse as an integer is rejected with 16 when the request is submitted.
    req.addProperty("PORT:Integer", "twenty-one");
    req.addProperty("FTP_REMOTE_FILENAME:String", "a.pdf");
    req.setDocument(new ByteArrayInputStream(new byte[1]));
    assertStatus(16, req);
  }

  @Test
  public void unknownServerAndUnknownTypeAreRejected() throws Exception
  {
    DeliveryManager dm = new DeliveryManager(DeliveryConfig.load(new ByteArrayInputStream(
      "<config><servers/></config>".getBytes(StandardCharsets.UTF_8))));
    try
    {
      // With an empty server list, naming a server throws at once with 16.
      dm.createRequest("ftp").setServer("nowhere");
      fail("unknown server accepted");
    }
    catch (DeliveryException e)
    {
      assertEquals(16, e.getStatus());
    }
    try
    {
      // An unknown channel type is rejected as soon as the request is created.
      dm.createRequest("carrier_pigeon");
      fail("unknown type accepted");
    }
    catch (DeliveryException e)
    {
      assertEquals(16, e.getStatus());
    }
  }

  @Test
  public void failedLocalDeliveryIsRetriedAndReportedToTheListener() throws Exception
  {
    DeliveryRequest req = new DeliveryManager().createRequest("local");
    // The folder missing does not exist, so every attempt fails.
    req.addProperty("local_destination:String", new File(tmp.getRoot(), "missing/out.pdf").getPath());
    // After the retries the listener, waited for as in the successful asynchronous test, must
    // receive status 11.
    req.addProperty("RETRY:Integer", "2");
    req.addProperty("RETRY_INTERVAL:Integer", "10");
    req.setDocument(new ByteArrayInputStream(new byte[1]));
    final DeliveryResponse[] got = new DeliveryResponse[1];
    synchronized (got)
    {
      req.submit(r -> { synchronized (got) { got[0] = r; got.notify(); } });
      while (got[0] == null)
        got.wait();
    }
    assertEquals(11, got[0].getStatus());
  }

  @Test
  public void filterCommandRunsOnTheDocumentAndItsFailureStopsTheDelivery() throws Exception
  {
    File dest = new File(tmp.getRoot(), "sorted.txt");
    DeliveryRequest req = new DeliveryManager().createRequest("local");
    req.addProperty("local_destination:String", dest.getPath());
    // {outfile} and {infile} are replaced with file paths, and the command's output file is what
    // gets delivered, so sort turns b, a into a, b. The sort command must be on the system path.
    req.addProperty("FILTER:String", "sort -o {outfile} {infile}");
    req.setDocument(new ByteArrayInputStream("b\na\n".getBytes(StandardCharsets.US_ASCII)));
    req.submit();
    assertEquals("a\nb\n", new String(Files.readAllBytes(dest.toPath()), StandardCharsets.US_ASCII));

    // Reuses the same request with a new filter and document; false exits non-zero, which stops
    // the delivery with 16.
    req.addProperty("FILTER:String", "false {infile} {outfile}");
    req.setDocument(new ByteArrayInputStream("c\n".getBytes(StandardCharsets.US_ASCII)));
    assertStatus(16, req);
  }

  private static void assertStatus(int status, DeliveryRequest req)
  {
    try
    {
      req.submit();
      fail("delivery succeeded");
    }
    catch (DeliveryException e)
    {
      // The exception message is the assertion message, so an unexpected code shows why the
      // delivery failed.
      assertEquals(e.getMessage(), status, e.getStatus());
      assertEquals(status, req.getStatus());
    }
  }
}
