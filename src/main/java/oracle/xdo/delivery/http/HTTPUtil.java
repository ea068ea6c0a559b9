/*
 * Builds the bodies HTTP deliveries post, maps HTTP status codes to delivery statuses, and runs
 * one whole request. send copies authentication, proxy and CA certificate settings from the
 * delivery request's properties onto the HTTPRequest and submits it through a new HTTPClient_2.
 * Every non-2xx answer becomes a DeliveryException with the status toDeliveryStatus picks, and the
 * client is closed on every path. multipartBody joins in-memory headers with the caller's stream,
 * so the document is read only as the body is sent.
 */
package oracle.xdo.delivery.http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Vector;

import oracle.xdo.delivery.DeliveryException;
import oracle.xdo.delivery.DeliveryRequest;
import oracle.xdo.delivery.DeliveryResponse;

/** Request bodies for HTTPClient_2 and the delivery status an HTTP status code stands for. */
public class HTTPUtil
{
  /** An application/x-www-form-urlencoded body of the {name, value} pairs. */
  public static InputStream generatePostParameter(Vector<String[]> params, String enc)
    throws UnsupportedEncodingException
  {
    StringBuilder sb = new StringBuilder();
    for (String[] p : params)
    {
      if (sb.length() > 0)
        sb.append('&');
      // Each name and value is encoded with enc, and a pair with no second element or a null value
      // gets an empty value, so [{"a b","x&y"},{"c"}] with UTF-8 gives "a+b=x%26y&c=".
      sb.append(URLEncoder.encode(p[0], enc)).append('=')
        .append(URLEncoder.encode(p.length > 1 && p[1] != null ? p[1] : "", enc));
    }
    // URLEncoder output is plain ASCII, so US-ASCII bytes lose nothing; an empty params vector
    // gives an empty stream.
    return new ByteArrayInputStream(sb.toString().getBytes(StandardCharsets.US_ASCII));
  }

  /**
   * A multipart/form-data body (boundary as given) of the text fields followed by one file part;
   * the file is streamed, not read into memory.
   */
  public static InputStream multipartBody(String boundary, Map<String, String> fields, String fileField,
                                          String fileName, String contentType, InputStream file)
  {
    StringBuilder head = new StringBuilder();
    for (Map.Entry<String, String> f : fields.entrySet())
    {
      // Field values are written as given; only the names pass through quote.
      head.append("--").append(boundary).append("\r\n")
        .append("Content-Disposition: form-data; name=\"").append(quote(f.getKey())).append("\"\r\n")
        .append("Content-Type: text/plain; charset=UTF-8\r\n\r\n")
        .append(f.getValue()).append("\r\n");
    }
    head.append("--").append(boundary).append("\r\n")
      .append("Content-Disposition: form-data; name=\"").append(quote(fileField))
      .append("\"; filename=\"").append(quote(fileName)).append("\"\r\n")
      .append("Content-Type: ").append(contentType == null ? "application/octet-stream" : contentType)
      .append("\r\n\r\n");
    // The CRLF before the closing boundary ends the file part's data, and the trailing "--" marks
    // the last part.
    String tail = "\r\n--" + boundary + "--\r\n";
    return new SequenceInputStream(new SequenceInputStream(
        new ByteArrayInputStream(head.toString().getBytes(StandardCharsets.UTF_8)), file),
      new ByteArrayInputStream(tail.getBytes(StandardCharsets.UTF_8)));
  }

  /** The delivery status for an HTTP status code: 2xx success, refused credentials, busy, ... */
  public static int toDeliveryStatus(int httpCode)
  {
    // Any 2xx, such as 201 or 204, counts as success before the switch is reached.
    if (httpCode >= 200 && httpCode < 300)
      return DeliveryResponse.STATUS_SUCCESSFUL;
    switch (httpCode)
    {
      case HttpURLConnection.HTTP_UNAUTHORIZED: case HttpURLConnection.HTTP_FORBIDDEN: case HttpURLConnection.HTTP_PROXY_AUTH: return DeliveryResponse.STATUS_FAILED_INVALID_USER;
      case HttpURLConnection.HTTP_CLIENT_TIMEOUT: case HttpURLConnection.HTTP_GATEWAY_TIMEOUT: return DeliveryResponse.STATUS_FAILED_TIMEOUT;
      case HttpURLConnection.HTTP_UNAVAILABLE: return DeliveryResponse.STATUS_FAILED_BUSY;
      default:
        // Other 4xx codes, such as 404, become invalid request; everything left, including 1xx,
        // 3xx and 5xx such as 302 or 500, counts as a server error.
        return httpCode >= 400 && httpCode < 500 ? DeliveryResponse.STATUS_FAILED_INVALID_REQUEST :
          DeliveryResponse.STATUS_FAILED_SERVER_ERROR;
    }
  }

  /**
   * Sends req with the credentials (USERNAME, PASSWORD, AUTHTYPE basic/digest/none), proxy
   * (PROXY_HOST, PROXY_PORT, PROXY_USERNAME, PROXY_PASSWORD, PROXY_AUTHTYPE) and CA_CERT_FILE of
   * the delivery request; any answer but 2xx is a failure with the matching status.
   */
  public static HTTPResponse send(DeliveryRequest dr, HTTPRequest req) throws DeliveryException, IOException
  {
    String user = dr.getStringProperty("USERNAME:String");
    String auth = dr.getStringProperty("AUTHTYPE:String");
    // Digest is chosen whenever AUTHTYPE is digest, even with no user; basic needs a non-empty
    // user and any AUTHTYPE but none, including an unset one.
    if ("digest".equalsIgnoreCase(auth))
      req.setDigestAuthentication(user, dr.getStringProperty("PASSWORD:String"));
    else if (user != null && user.length() > 0 && !"none".equalsIgnoreCase(auth))
      req.setBasicAuthentication(user, dr.getStringProperty("PASSWORD:String"));
    String proxy = dr.getStringProperty("PROXY_HOST:String");
    // A blank PROXY_HOST means no proxy, and then the proxy port and proxy credentials are never
    // read.
    if (proxy != null && proxy.trim().length() > 0)
    {
      String port = dr.getStringProperty("PROXY_PORT:Integer");
      try
      {
        // An unset or blank port falls back to 80; a value like "80a" fails parsing and is
        // reported as an invalid request.
        req.setProxy(proxy.trim(), port == null || port.trim().isEmpty() ? 80 : Integer.parseInt(port.trim()));
      }
      catch (NumberFormatException e)
      {
        throw new DeliveryException("Proxy port is not a number: [" + port + "]",
                                    DeliveryResponse.STATUS_FAILED_INVALID_REQUEST);
      }
      String puser = dr.getStringProperty("PROXY_USERNAME:String");
      // Proxy authentication is set only when there is a proxy user; any PROXY_AUTHTYPE other than
      // digest gives basic.
      if (puser != null && puser.length() > 0)
      {
        if ("digest".equalsIgnoreCase(dr.getStringProperty("PROXY_AUTHTYPE:String")))
          req.setProxyDigestAuthentication(puser, dr.getStringProperty("PROXY_PASSWORD:String"));
        else
          req.setProxyBasicAuthentication(puser, dr.getStringProperty("PROXY_PASSWORD:String"));
      }
    }
    HTTPClient_2 client = new HTTPClient_2();
    client.setCACertFile(dr.getStringProperty("CA_CERT_FILE:String"));
    try
    {
      HTTPResponse res = client.submitRequest(req);
      int status = toDeliveryStatus(res.getStatusCode());
      // The exception carries the mapped status, so a 503 fails as busy, and its message names the
      // method, the URI and the server's status line.
      if (status != DeliveryResponse.STATUS_SUCCESSFUL)
        throw new DeliveryException(req.m_method + " " + req.m_uri + " answered " + res.getStatusCode() + " " +
                                    res.getStatusMessage(), status);
      return res;
    }
    finally
    {
      // Runs on success, on a failing status and when submitRequest throws.
      client.closeRequest();
    }
  }

  private static String quote(String s)
  {
    // Double quotes become %22 and CR and LF are dropped, so a name can neither end its quoted
    // header value nor start a new header line; null gives an empty name.
    return s == null ? "" : s.replace("\"", "%22").replace("\r", "").replace("\n", "");
  }
}
