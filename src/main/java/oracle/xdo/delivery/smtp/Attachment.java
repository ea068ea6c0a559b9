/*
 * Collects the MIME body parts of a mail in m_parts, either in call order or at a chosen index;
 * the mail builder reads them through getParts and adds them after the main body. A stream
 * attachment is read into memory at once, while a path attachment is read only when the message is
 * written. HTML goes through fillHtml, which rewrites image sources to cid: references and, when
 * any image resolves, wraps the document and its images in a multipart/related part.
 * SMTPDeliveryRequest also calls fillHtml for an HTML mail body.
 */
package oracle.xdo.delivery.smtp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.MessagingException;
import javax.mail.Part;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

import oracle.xdo.delivery.DeliveryException;
import oracle.xdo.delivery.DeliveryResponse;
import oracle.xdo.delivery.DeliveryUtil;

/**
 * The attachments of a mail (property SMTP_ATTACHMENT:Attachment). An HTML attachment carries
 * the local images it shows as related parts, its img references turned into cid: links.
 */
public class Attachment
{
  /**
   * The order of this list is the order of the parts in the mail. getParts hands out the list
   * itself, so the parts are shared with the message that is built from them.
   */
  private final List<MimeBodyPart> m_parts = new ArrayList<MimeBodyPart>();

  /** Attaches the content of the stream (read now) under the file name. */
  public void addAttachment(String name, String contentType, InputStream in) throws DeliveryException
  {
    try
    {
      MimeBodyPart part = new MimeBodyPart();
      // ByteArrayDataSource reads the whole stream in its constructor, so the caller may close the
      // stream once this returns. A null content type becomes application/octet-stream.
      part.setDataHandler(new DataHandler(new ByteArrayDataSource(in, type(contentType))));
      attach(part, name, Part.ATTACHMENT, -1);
    }
    catch (IOException | MessagingException e)
    {
      throw new DeliveryException("Cannot attach " + name + ": " + e.getMessage(),
                                  DeliveryResponse.STATUS_FAILED_IO_ERROR, e);
    }
  }

  /** Attaches the file at path (read when the mail is sent) under the file name. */
  public void addAttachment(String path, String name, String contentType) throws DeliveryException
  {
    File f = new File(path);
    // The file is checked only here; its content is read when the message is written, so a file
    // removed in between fails at send time.
    if (!f.isFile())
      throw new DeliveryException("Attachment not found: " + path, DeliveryResponse.STATUS_FAILED_INVALID_REQUEST);
    try
    {
      MimeBodyPart part = new MimeBodyPart();
      part.setDataHandler(new DataHandler(new TypedFileDataSource(f, type(contentType))));
      attach(part, name, Part.ATTACHMENT, -1);
    }
    catch (MessagingException e)
    {
      throw new DeliveryException("Cannot attach " + path + ": " + e.getMessage(), e);
    }
  }

  public void addHtmlAttachment(InputStream html, String name, String contentType, String currentDir,
                                MimeBodyPart part, java.util.Hashtable mappings, int index,
                                String disposition) throws DeliveryException
  {
    // Builds the rewritten document in memory, with no temporary file.
    addHtmlAttachment(html, name, contentType, currentDir, part, mappings, index, disposition, true, null);
  }

  /**
   * Fills part with the HTML document and the images it shows (paths mapped through mappings,
   * relative ones from currentDir) and adds it at index (-1: at the end). Unless inMemory, the
   * rewritten document is kept in tmpFile, which must last until the mail is sent.
   */
  public void addHtmlAttachment(InputStream html, String name, String contentType, String currentDir,
                                MimeBodyPart part, java.util.Hashtable mappings, int index,
                                String disposition, boolean inMemory, File tmpFile) throws DeliveryException
  {
    // When inMemory is true, tmpFile is ignored. When it is false and tmpFile is null, fillHtml
    // keeps the document in memory as well.
    fillHtml(part, html, contentType, currentDir, mappings, inMemory ? null : tmpFile);
    try
    {
      attach(part, name, disposition, index);
    }
    catch (MessagingException e)
    {
      throw new DeliveryException("Cannot attach " + name + ": " + e.getMessage(), e);
    }
  }

  List<MimeBodyPart> getParts()
  {
    return m_parts;
  }

  /** Puts an HTML document with its local images (as cid: related parts) into part. */
  static void fillHtml(MimeBodyPart part, InputStream html, String contentType, String currentDir,
                       Map mappings, File tmpFile) throws DeliveryException
  {
    // A null content type defaults to text/html with no charset parameter.
    String ct = contentType == null ? "text/html" : contentType;
    try
    {
      // ISO-8859-1 keeps every byte, so the document goes out in its own encoding.
      String text = new String(html.readAllBytes(), StandardCharsets.ISO_8859_1);
      // The map is keyed by the resolved File, so an image referenced twice gets one cid and one
      // part. The related parts follow the order of first reference: two img tags resolving to the
      // same logo file both become cid:img0.<uuid>.
      final Map<File, String> cids = new LinkedHashMap<File, String>();
      // Sources that resolveImage maps to no file make the callback return null, and no part is
      // created for them.
      String rewritten = DeliveryUtil.rewriteImages(text, src -> {
          File f = DeliveryUtil.resolveImage(src, mappings, currentDir);
          if (f == null)
            return null;
          String cid = cids.get(f);
          if (cid == null)
            cids.put(f, cid = "img" + cids.size() + "." + UUID.randomUUID());
          return "cid:" + cid;
        });
      // Encoding back with ISO-8859-1 restores every original byte. Only the rewritten src values
      // change.
      byte[] bytes = rewritten.getBytes(StandardCharsets.ISO_8859_1);
      DataSource ds;
      if (tmpFile == null)
      {
        ds = new ByteArrayDataSource(bytes, ct);
      }
      else
      {
        // The rewritten bytes are written now but read by TypedFileDataSource only when the
        // message is written, so tmpFile has to survive until then.
        Files.write(tmpFile.toPath(), bytes);
        ds = new TypedFileDataSource(tmpFile, ct);
      }
      // With no resolved image, the part holds the document directly, without a related wrapper.
      if (cids.isEmpty())
      {
        part.setDataHandler(new DataHandler(ds));
        return;
      }
      MimeMultipart related = new MimeMultipart("related");
      // The HTML is added first because, by default, the first part of a multipart/related is its
      // root, the one the images belong to.
      MimeBodyPart htmlPart = new MimeBodyPart();
      htmlPart.setDataHandler(new DataHandler(ds));
      related.addBodyPart(htmlPart);
      for (Map.Entry<File, String> e : cids.entrySet())
      {
        MimeBodyPart img = new MimeBodyPart();
        img.attachFile(e.getKey());
        // The Content-ID header carries angle brackets, while the cid: URLs in the HTML carry the
        // bare id.
        img.setContentID("<" + e.getValue() + ">");
        img.setDisposition(Part.INLINE);
        related.addBodyPart(img);
      }
      part.setContent(related);
    }
    catch (IOException | MessagingException e)
    {
      throw new DeliveryException("Cannot prepare the HTML document: " + e.getMessage(),
                                  DeliveryResponse.STATUS_FAILED_IO_ERROR, e);
    }
  }

  private void attach(MimeBodyPart part, String name, String disposition, int index) throws MessagingException
  {
    // A null name leaves the part without a file name, but the disposition is still set.
    if (name != null)
      part.setFileName(name);
    part.setDisposition(disposition == null ? Part.ATTACHMENT : disposition);
    // A negative index, or one past the end, appends the part. With two parts, index 5 adds the
    // part as the third and index 0 puts it first.
    if (index < 0 || index > m_parts.size())
      m_parts.add(part);
    else
      m_parts.add(index, part);
  }

  private static String type(String contentType)
  {
    return contentType == null ? "application/octet-stream" : contentType;
  }

  /** A file data source with a given content type. */
  static final class TypedFileDataSource extends FileDataSource
  {
    private final String m_type;

    TypedFileDataSource(File f, String type)
    {
      super(f);
      m_type = type;
    }

    /**
     * Returns the given type instead of the one FileDataSource would guess from the file name, so
     * the name of a temporary file never decides the MIME type.
     */
    public String getContentType()
    {
      return m_type;
    }
  }
}
