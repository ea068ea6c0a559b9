/*
 * Delivers a document to a printer or fax as an IPP Print-Job. deliver turns the request's
 * properties into operation and job attributes, streams the document through IPPClient directly
 * after them, and maps the IPP status code of the answer. The result is success, success with
 * warnings, or a DeliveryException with a failure status.
 */
package oracle.xdo.delivery.ipp;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import oracle.xdo.delivery.DeliveryException;
import oracle.xdo.delivery.DeliveryManager;
import oracle.xdo.delivery.DeliveryRequest;
import oracle.xdo.delivery.DeliveryResponse;

/**
 * Printer and fax delivery: an IPP Print-Job to URI with the document (CONTENT_TYPE as
 * document-format) and the job attributes COPIES, SIDES, MEDIA, ORIENTATIONS (portrait,
 * landscape... or the enum number) and PAGE_RANGES ("1-3,5"). A fax job carries the number
 * IPP_PHONE_NUMBER as job attribute "phone". IPP_USE_CHUNKED_BODY, USERNAME/PASSWORD (basic
 * authentication), USE_SYSTEM_PROXY_SETTINGS and CA_CERT_FILE set up the HTTP side.
 */
public class IPPDeliveryRequest extends DeliveryRequest
{
  /**
   * Fixed at construction; it adds the required phone attribute and changes the job name and the
   * messages.
   */
  private final boolean m_fax;

  public IPPDeliveryRequest(DeliveryManager manager, String type, boolean fax)
  {
    super(manager, type);
    m_fax = fax;
  }

  protected DeliveryResponse deliver(InputStream doc, long length) throws Exception
  {
    if (doc == null)
      throw new DeliveryException("No document to deliver", DeliveryResponse.STATUS_FAILED_INVALID_REQUEST);
    String uri = required("URI:String");
    String user = getFirstProperty("USERNAME:String");
    // A missing USERNAME is sent as requesting-user-name "delivery".
    IPPRequest req = new IPPRequest(0x0101, IPPRequest.PRINT_JOB, 1, "utf-8", "en", uri,
                                    user == null ? "delivery" : user);
    req.setJobName(m_fax ? "fax" : "document");
    String format = getFirstProperty("CONTENT_TYPE:String");
    req.addAttribute(IPPMessage.TAG_OPERATION, IPPMessage.MIME_TYPE, "document-format",
                     format == null ? "application/octet-stream" : format);
    String copies = getFirstProperty("COPIES:Integer");
    // Whether the property is present decides if copies is sent; its value comes from
    // getIntProperty with 1 as the default.
    if (copies != null)
      req.addAttribute(IPPMessage.TAG_JOB, IPPMessage.INTEGER, "copies", getIntProperty("COPIES:Integer", 1));
    keyword(req, "SIDES:String", "sides");
    keyword(req, "MEDIA:String", "media");
    String orientation = getFirstProperty("ORIENTATIONS:String");
    if (orientation != null)
      req.addAttribute(IPPMessage.TAG_JOB, IPPMessage.ENUM, "orientation-requested", orientation(orientation));
    String ranges = getFirstProperty("PAGE_RANGES:String");
    if (ranges != null)
      req.addAttribute(IPPMessage.TAG_JOB, IPPMessage.RANGE, "page-ranges", ranges(ranges));
    if (m_fax)
      req.addAttribute(IPPMessage.TAG_JOB, IPPMessage.TEXT, "phone", required("IPP_PHONE_NUMBER:String"));

    IPPClient client = new IPPClient();
    client.setUseSystemProxy(getBooleanProperty("USE_SYSTEM_PROXY_SETTINGS:Boolean"));
    client.setChunked(getBooleanProperty("IPP_USE_CHUNKED_BODY:String"));
    // A null or empty user leaves the HTTP request without an Authorization header.
    client.setBasicAuthentication(user, getStringProperty("PASSWORD:String"));
    client.setCACertFile(getFirstProperty("CA_CERT_FILE:String"));
    OutputStream out = client.openRequest(uri, req);
    // The document follows the IPP attributes on the same body stream and must be written before
    // submitRequest closes that stream.
    doc.transferTo(out);
    IPPMessage res = client.submitRequest();
    int code = res.getStatusCode();
    String jobId = res.getAttribute("job-id");
    String msg = (m_fax ? "Fax" : "Print") + " job" + (jobId == null ? "" : " " + jobId) + " accepted by " + uri;
    // IPP status 0 is plain success; any other code below 0x0100 succeeds with warnings, and the
    // text from describe is appended.
    if (code == 0)
      return success(msg);
    if (code < 0x0100)
      return new DeliveryResponse(DeliveryResponse.STATUS_SUCCESSFUL_WITH_WARNINGS, msg + " (" + describe(res) + ")");
    int status = DeliveryResponse.STATUS_FAILED_SERVER_ERROR;
    // Traced by number: 0x0402 gives invalid user, 0x0400 or 0x0409 invalid request, 0x0506 busy,
    // and 0x0500 or any code from 0x0600 up stays a server error.
    if (code >= 0x0401 && code <= 0x0403)
      status = DeliveryResponse.STATUS_FAILED_INVALID_USER;
    else if (code >= 0x0400 && code < 0x0500)
      status = DeliveryResponse.STATUS_FAILED_INVALID_REQUEST;
    else if (code == 0x0502 || (code >= 0x0505 && code <= 0x0507))
      status = DeliveryResponse.STATUS_FAILED_BUSY;
    throw new DeliveryException("Printer " + uri + " refused the job: " + describe(res), status);
  }

  /** The status code of an IPP response in hex, with its status-message when there is one. */
  static String describe(IPPMessage res)
  {
    String text = res.getAttribute("status-message");
    // For a code of 1024 with status-message "bad" the result is "status 0x0400 bad".
    return String.format("status 0x%04x", res.getStatusCode()) + (text == null ? "" : " " + text);
  }

  private void keyword(IPPRequest req, String key, String attribute)
  {
    String v = getFirstProperty(key);
    if (v != null)
      req.addAttribute(IPPMessage.TAG_JOB, IPPMessage.KEYWORD, attribute, v);
  }

  private static Integer orientation(String v) throws DeliveryException
  {
    // Names match case-insensitively, so "Landscape" sends 4; anything else must be a number and
    // is sent as it is, so "7" sends 7.
    switch (v.toLowerCase())
    {
      case "portrait": return 3;
      case "landscape": return 4;
      case "reverse-landscape": return 5;
      case "reverse-portrait": return 6;
      default:
        try
        {
          return Integer.valueOf(v.trim());
        }
        catch (NumberFormatException e)
        {
          // A value that is neither a known name nor a number, such as "upside", fails as an
          // invalid request.
          throw new DeliveryException("Unknown orientation [" + v + "]", DeliveryResponse.STATUS_FAILED_INVALID_REQUEST);
        }
    }
  }

  private static Object[] ranges(String v) throws DeliveryException
  {
    List<int[]> list = new ArrayList<int[]>();
    try
    {
      for (String r : v.split(","))
      {
        String[] p = r.trim().split("-");
        int from = Integer.parseInt(p[0].trim());
        // "1-3,5" gives {1,3} and {5,5}, since a single page is a range from and to itself; text
        // after a second dash, as in "1-3-4", is ignored.
        list.add(new int[] { from, p.length > 1 ? Integer.parseInt(p[1].trim()) : from });
      }
    }
    catch (RuntimeException e)
    {
      // NumberFormatException from items such as "a", an empty item or "-3" (whose part before the
      // dash is empty) all fail as an invalid request.
      throw new DeliveryException("Invalid page ranges [" + v + "]", DeliveryResponse.STATUS_FAILED_INVALID_REQUEST);
    }
    // The result is an Object[], so addAttribute's varargs receive each int[] as its own value.
    return list.toArray();
  }
}
