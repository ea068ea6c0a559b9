/*
 * deliver runs createSession, then buildMessage, then send; subclasses may replace createSession
 * and send. createSession turns request properties into JavaMail session settings. buildMessage
 * assembles a multipart/mixed message whose first part is the document and whose further parts
 * come from an Attachment property. send connects, transmits and maps JavaMail failures to
 * delivery statuses, and address syntax errors found while building are reported as an invalid
 * recipient.
 */
package oracle.xdo.delivery.smtp;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.Address;
import javax.mail.AuthenticationFailedException;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Part;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

import oracle.xdo.delivery.DeliveryException;
import oracle.xdo.delivery.DeliveryManager;
import oracle.xdo.delivery.DeliveryRequest;
import oracle.xdo.delivery.DeliveryResponse;
import oracle.xdo.delivery.http.HTTPClient_2;

/**
 * E-mail delivery through an SMTP server (HOST, PORT, USERNAME, PASSWORD,
 * SMTP_SECURE_CONNECTION ssl/starttls/starttls_required, CA_CERT_FILE). The document is the body
 * of the mail (SMTP_CONTENT_TYPE; HTML with its local images, see SMTP_DIRECTORY_MAPPINGS and
 * SMTP_CURRENT_DIRECTORY), or an attachment named SMTP_CONTENT_FILENAME; SMTP_ATTACHMENT adds
 * further parts. Addresses: SMTP_FROM, SMTP_TO/CC/BCC_RECIPIENTS (comma separated), SMTP_REPLY_TO.
 */
public class SMTPDeliveryRequest extends DeliveryRequest
{
  /**
   * The value is in milliseconds and kept as a string because JavaMail session properties are
   * strings. It is used for the connect, read and write timeouts alike.
   */
  private static final String TIMEOUT = "60000";

  public SMTPDeliveryRequest(DeliveryManager manager, String type)
  {
    super(manager, type);
  }

  protected DeliveryResponse deliver(InputStream doc, long length) throws Exception
  {
    Session session = createSession();
    MimeMessage msg;
    try
    {
      msg = buildMessage(session, doc);
    }
    catch (AddressException e)
    {
      // AddressException is a MessagingException, so catching it here gives bad address syntax the
      // recipient status instead of letting it propagate unchanged.
      throw new DeliveryException("Invalid mail address: " + e.getMessage(),
                                  DeliveryResponse.STATUS_FAILED_INVALID_RECIPIENT, e);
    }
    send(session, msg);
    return success("Mail sent to " + getFirstProperty("SMTP_TO_RECIPIENTS:String", "SMTP_CC_RECIPIENTS:String",
                                                      "SMTP_BCC_RECIPIENTS:String"));
  }

  protected Session createSession() throws DeliveryException, IOException
  {
    Properties p = new Properties();
    String secure = getFirstProperty("SMTP_SECURE_CONNECTION:String");
    // A missing SMTP_SECURE_CONNECTION means "none". Lower-casing makes the modes
    // case-insensitive.
    secure = secure == null ? "none" : secure.toLowerCase();
    boolean ssl = "ssl".equals(secure);
    p.put("mail.smtp.host", required("HOST:String"));
    // The default port follows the mode: 465 for ssl and 25 for everything else, starttls
    // included. For example, "STARTTLS" with no PORT connects to port 25 and then upgrades.
    p.put("mail.smtp.port", String.valueOf(getIntProperty("PORT:Integer", ssl ? 465 : 25)));
    p.put("mail.smtp.connectiontimeout", TIMEOUT);
    p.put("mail.smtp.timeout", TIMEOUT);
    p.put("mail.smtp.writetimeout", TIMEOUT);
    if (ssl)
      p.put("mail.smtp.ssl.enable", "true");
    // Both starttls modes enable STARTTLS, but only starttls_required makes it mandatory; with
    // plain starttls, JavaMail continues unencrypted if the server does not offer the upgrade.
    if (secure.startsWith("starttls"))
      p.put("mail.smtp.starttls.enable", "true");
    if ("starttls_required".equals(secure))
      p.put("mail.smtp.starttls.required", "true");
    String ca = getFirstProperty("CA_CERT_FILE:String");
    // The CA file is only used when TLS is in play and is ignored for "none".
    if (ca != null && (ssl || secure.startsWith("starttls")))
      p.put("mail.smtp.ssl.socketFactory", HTTPClient_2.sslSocketFactory(ca));
    // Login is switched on by the presence of a user name alone. The password is given at connect
    // time in send.
    if (getFirstProperty("USERNAME:String") != null)
      p.put("mail.smtp.auth", "true");
    if (getBooleanProperty("SMTP_DELIVERY_STATUS_NOTIFICATION:Boolean"))
      p.put("mail.smtp.dsn.notify", "SUCCESS,FAILURE,DELAY");
    return Session.getInstance(p);
  }

  protected MimeMessage buildMessage(Session session, InputStream doc)
    throws DeliveryException, MessagingException, IOException
  {
    // This charset applies to the subject, the empty body and the default text/plain type. An
    // explicit SMTP_CONTENT_TYPE is used as given.
    String charset = getFirstProperty("SMTP_ENCODING:String", "SMTP_CHARSET:String");
    if (charset == null)
      charset = "UTF-8";
    MimeMessage msg = new MimeMessage(session);
    String from = required("SMTP_FROM:String");
    // Parsing with strict false is lenient, and only the first address of SMTP_FROM becomes the
    // sender.
    msg.setFrom(InternetAddress.parse(from, false)[0]);
    // Each recipients call sets its header only when its property is present. Any non-zero total
    // is enough: a mail with only BCC recipients passes this check.
    int count = recipients(msg, Message.RecipientType.TO, "SMTP_TO_RECIPIENTS:String") +
      recipients(msg, Message.RecipientType.CC, "SMTP_CC_RECIPIENTS:String") +
      recipients(msg, Message.RecipientType.BCC, "SMTP_BCC_RECIPIENTS:String");
    if (count == 0)
      throw new DeliveryException("The mail has no recipient", DeliveryResponse.STATUS_FAILED_INVALID_RECIPIENT);
    String replyTo = getFirstProperty("SMTP_REPLY_TO:String");
    if (replyTo != null)
      msg.setReplyTo(InternetAddress.parse(list(replyTo), false));
    String subject = getStringProperty("SMTP_SUBJECT:String");
    msg.setSubject(subject == null ? "" : subject, charset);
    if (getBooleanProperty("SMTP_DISPOSITION_NOTIFICATION:Boolean"))
      msg.setHeader("Disposition-Notification-To", from);
    msg.setSentDate(new Date());

    String ct = getFirstProperty("SMTP_CONTENT_TYPE:String");
    if (ct == null)
      ct = "text/plain; charset=" + charset;
    String fileName = getFirstProperty("SMTP_CONTENT_FILENAME:String");
    MimeBodyPart body = new MimeBodyPart();
    // The body is chosen in this order: with no document, an empty text part; with a file name, an
    // attachment whatever the type; with text/html, inline images through fillHtml; otherwise the
    // raw document. For example, text/html plus SMTP_CONTENT_FILENAME r.html is attached as is,
    // with no image rewriting.
    if (doc == null)
    {
      body.setText("", charset);
    }
    else if (fileName != null)
    {
      body.setDataHandler(new DataHandler(new ByteArrayDataSource(doc, ct)));
      body.setFileName(fileName);
      body.setDisposition(Part.ATTACHMENT);
    }
    else if (ct.toLowerCase().startsWith("text/html"))
    {
      // A null tmpFile keeps the rewritten HTML in memory.
      Attachment.fillHtml(body, doc, ct, getStringProperty("SMTP_CURRENT_DIRECTORY:String"),
                          (Map)getProperty("SMTP_DIRECTORY_MAPPINGS:Hashtable"), null);
    }
    else
    {
      body.setDataHandler(new DataHandler(new ByteArrayDataSource(doc, ct)));
    }
    MimeMultipart mixed = new MimeMultipart("mixed");
    mixed.addBodyPart(body);
    // A value that is not an Attachment is ignored. The parts themselves are added, not copies.
    Object att = getProperty("SMTP_ATTACHMENT:Attachment");
    if (att instanceof Attachment)
      for (MimeBodyPart part : ((Attachment)att).getParts())
        mixed.addBodyPart(part);
    msg.setContent(mixed);
    // saveChanges fixes the MIME headers now, so both Transport.sendMessage and the writeTo of a
    // subclass see the final structure.
    msg.saveChanges();
    return msg;
  }

  protected void send(Session session, MimeMessage msg) throws Exception
  {
    Transport t = session.getTransport("smtp");
    String host = session.getProperty("mail.smtp.host");
    try
    {
      // The port is read back from the string createSession put into the session.
      t.connect(host, Integer.parseInt(session.getProperty("mail.smtp.port")),
                getFirstProperty("USERNAME:String"), getStringProperty("PASSWORD:String"));
      // getAllRecipients gathers TO, CC and BCC, so every listed address is handed to the server.
      t.sendMessage(msg, msg.getAllRecipients());
    }
    catch (AuthenticationFailedException e)
    {
      // This and SendFailedException are MessagingException subclasses, so they must be caught
      // before the general case to keep their own statuses.
      throw new DeliveryException("SMTP server " + host + " refused the login: " + e.getMessage(),
                                  DeliveryResponse.STATUS_FAILED_INVALID_USER, e);
    }
    catch (SendFailedException e)
    {
      Address[] invalid = e.getInvalidAddresses();
      // The recipient status is chosen only when the server flagged invalid addresses; any other
      // refusal counts as a server error.
      throw new DeliveryException("SMTP server " + host + " did not take the mail: " + e.getMessage(),
                                  invalid != null && invalid.length > 0 ? DeliveryResponse.STATUS_FAILED_INVALID_RECIPIENT :
                                  DeliveryResponse.STATUS_FAILED_SERVER_ERROR, e);
    }
    catch (MessagingException e)
    {
      throw new DeliveryException("Mail delivery through " + host + " failed: " + e.getMessage(),
                                  DeliveryResponse.STATUS_FAILED_SERVER_ERROR, e);
    }
    finally
    {
      t.close();
    }
  }

  private int recipients(MimeMessage msg, Message.RecipientType type, String key) throws MessagingException
  {
    String v = getFirstProperty(key);
    if (v == null)
      return 0;
    // Returns the number of addresses set. It returns 0 when the property is absent, and an empty
    // value parses to no addresses.
    InternetAddress[] a = InternetAddress.parse(list(v), false);
    msg.setRecipients(type, a);
    return a.length;
  }

  /** Recipient lists may use ';' as well as ','. */
  private static String list(String v)
  {
    // For example, "a@x;b@y" becomes "a@x,b@y" before parsing.
    return v.replace(';', ',');
  }
}
