/*
 * Reuses SMTPDeliveryRequest's message building but replaces how the session is created and how
 * the message is sent. The finished message is serialized to memory and POSTed in a single request
 * of known length, so no SMTP server settings are read.
 */
package oracle.xdo.delivery.smtp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import oracle.xdo.delivery.DeliveryManager;
import oracle.xdo.delivery.http.HTTPRequest;
import oracle.xdo.delivery.http.HTTPUtil;

/**
 * Cloud notification-service mail: the mail is built as for SMTP and POSTed as message/rfc822 to
 * the service URI with the request's credentials.
 */
public class CNSDeliveryRequest extends SMTPDeliveryRequest
{
  public CNSDeliveryRequest(DeliveryManager manager, String type)
  {
    super(manager, type);
  }

  protected Session createSession()
  {
    // The session only serves to construct the MimeMessage, so it needs no host, port or timeout
    // properties.
    return Session.getInstance(new Properties());
  }

  protected void send(Session session, MimeMessage msg) throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Writing the whole message first gives its exact size, which is needed for the Content-Length
    // of the non-chunked request below.
    msg.writeTo(out);
    HTTPRequest req = new HTTPRequest(required("URI:String"), "POST");
    req.setHeader("Content-Type", "message/rfc822");
    req.setBody(new ByteArrayInputStream(out.toByteArray()));
    req.setIsChunked(false);
    req.setContentLength(out.size());
    HTTPUtil.send(this, req);
  }
}
