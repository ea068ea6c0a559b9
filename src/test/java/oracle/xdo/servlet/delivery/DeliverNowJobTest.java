/*
 * Builds a file-based server from a copied configuration through system properties. It saves an
 * SMTP server named mail1 through DeliveryConfigHandler.writeServer, renders the sample report to
 * a PDF file and mails it with DeliveryHandler.email. A GreenMail server on a free loopback port
 * receives the mail. The test checks one message per recipient, with its subject, the attachment's
 * file name, its PDF header and its full size.
 */
package oracle.xdo.servlet.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.ServerContext;
import oracle.xdo.servlet.burst.BurstRequest;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.admin.delivery.DeliveryConfigHandler;
import oracle.xdo.servlet.ui.admin.delivery.ServerData;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Deliver-now by e-mail as the program joins it: the e-mail server saved into xdodelivery.cfg as the
 * admin page saves it, the sample report rendered to a file, DeliveryHandler mails it through the
 * default server of that file (GreenMail on the loopback interface).
 */
public class DeliverNowJobTest
{
  @ClassRule
  public static TemporaryFolder s_tmp = new TemporaryFolder();

  @Test
  public void reportIsMailedThroughTheConfiguredServer() throws Exception
  {
    Path dir = ServerContext.copyConfig(s_tmp.newFolder("config").toPath());
    // System properties are process-wide, so these stay set for any later test in the same JVM.
    System.setProperty("xdo.server.config.dir", dir.toString());
    System.setProperty("xdo.server.resource.type", "file");
    System.setProperty("xdo.commandline", "true");
    GlobalContext.init();
    GlobalUser.set(SecurityHandler.getHandler().createAdminUser());

    // Port 0 with dynamicPort lets GreenMail take a free port; the port actually used is read back
    // from getSmtp below.
    GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort());
    mail.start();
    try
    {
      Properties props = new Properties();
      props.setProperty("host", "127.0.0.1");
      props.setProperty("port", String.valueOf(mail.getSmtp().getPort()));
      // The server's only properties are host and port; the other constructor arguments are null,
      // and the name and type for the CREATE write are set just below.
      ServerData server = new ServerData(null, "smtp_email", false, props, null, null, null);
      server.setNewServerName("mail1");
      server.setNewType("smtp_email");
      DeliveryConfigHandler.writeServer(server, "CREATE");

      // newFile creates an empty Sales.pdf, which the render then fills.
      File doc = s_tmp.newFile("Sales.pdf");
      BurstRequest req = new BurstRequest();
      req.setReportAbsPath("/Samples/Sales.xdo");
      req.setTempDirectory(s_tmp.getRoot().getPath());
      req.setAttribute("_xf", "pdf");
      // try-with-resources closes the file before it is mailed, so its full length is on disk when
      // compared with the attachment.
      try (OutputStream out = new FileOutputStream(doc))
      {
        ReportRepository.getReport(req.getReportAbsPath()).renderReportBody(out, req);
      }
      Package p = new Package();
      p.setFrom("reports@example.com");
      // Two recipients, so the receiving server counts two messages.
      p.setTo(new String[] { "boss@example.com", "cfo@example.com" });
      p.setSubject("Sales now");
      p.setContentType("application/pdf");
      p.setFileName("Sales.pdf");
      p.setFilePath(doc.getPath());
      assertTrue(DeliveryHandler.email(p));

      MimeMessage[] got = mail.getReceivedMessages();
      assertEquals(2, got.length);
      assertEquals("Sales now", got[0].getSubject());
      // The attachment is body part 0 of the multipart message; its first five bytes and its
      // length are compared with the rendered file.
      MimeMultipart mp = (MimeMultipart)got[0].getContent();
      assertEquals("Sales.pdf", mp.getBodyPart(0).getFileName());
      byte[] sent = mp.getBodyPart(0).getInputStream().readAllBytes();
      assertEquals("%PDF-", new String(sent, 0, 5, "US-ASCII"));
      assertEquals(Files.size(doc.toPath()), sent.length);
    }
    finally
    {
      // Stopped in finally so the port is released even when an assertion fails.
      mail.stop();
    }
  }
}
