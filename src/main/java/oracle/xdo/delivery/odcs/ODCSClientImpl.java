/*
 * Looks up folders of a documents service over HTTP. getResourceDetailsList sends a GET for the
 * items of one folder with basic authentication and hands the JSON text to
 * ODCSResponseBeanFactory.readItems. getItemDetailsByUser reuses it on the top folder and keeps
 * only folders, and every failure surfaces as a DeliveryException.
 */
package oracle.xdo.delivery.odcs;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.xdo.delivery.DeliveryException;
import oracle.xdo.delivery.DeliveryResponse;
import oracle.xdo.delivery.http.HTTPClient_2;
import oracle.xdo.delivery.http.HTTPUtil;

/**
 * Folder lookups over the service's REST interface: GET {serviceURI}/folders/{id}/items with
 * basic authentication ("self" is the top of the user's tree).
 */
public class ODCSClientImpl implements ODCSClient
{
  private final ODCSConnParams m_params;

  public ODCSClientImpl(ODCSConnParams params)
  {
    m_params = params;
  }

  public Map<String, String> getItemDetailsByUser() throws DeliveryException
  {
    Map<String, String> folders = new LinkedHashMap<String, String>();
    // Names keep the order of the service's answer; if two folders share a name, the later id
    // replaces the earlier one.
    for (ODCSResponseBeanFactory.ResourceDetails rd : getResourceDetailsList(""))
      if ("folder".equals(rd.getType()))
        folders.put(rd.getName(), rd.getId());
    return folders;
  }

  public List<ODCSResponseBeanFactory.ResourceDetails> getResourceDetailsList(String folderId)
    throws DeliveryException
  {
    String base = m_params.getServiceURI();
    if (base == null || base.trim().isEmpty())
      throw new DeliveryException("No documents service URI configured",
                                  DeliveryResponse.STATUS_FAILED_INVALID_REQUEST);
    base = base.trim().endsWith("/") ? base.trim().substring(0, base.trim().length() - 1) : base.trim();
    String id = folderId == null || folderId.isEmpty() ? "self" : folderId;
    HttpURLConnection conn = null;
    try
    {
      // The id is form-encoded, so a space becomes "+".
      conn = (HttpURLConnection)new URL(base + "/folders/" + URLEncoder.encode(id, "UTF-8") + "/items")
        .openConnection();
      conn.setConnectTimeout(m_params.getConnTimeout());
      // The single timeout applies to connecting and to each read, 60000 ms unless ODCSConnParams
      // was given another.
      conn.setReadTimeout(m_params.getConnTimeout());
      conn.setRequestProperty("Authorization", HTTPClient_2.basic(m_params.getUsername(), m_params.getPwd()));
      int code = conn.getResponseCode();
      // Any status but 200 fails with the status toDeliveryStatus picks, so 401 fails as invalid
      // user.
      if (code != HttpURLConnection.HTTP_OK)
        throw new DeliveryException("Documents service " + base + " answered " + code + " " +
                                    conn.getResponseMessage(), HTTPUtil.toDeliveryStatus(code));
      return ODCSResponseBeanFactory.readItems(
        new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
    catch (IOException | RuntimeException e)
    {
      // I/O and runtime errors become server errors with the cause attached.
      throw new DeliveryException("Documents service " + base + ": " + e.getMessage(),
                                  DeliveryResponse.STATUS_FAILED_SERVER_ERROR, e);
    }
    finally
    {
      // Disconnects on every path, success or failure.
      if (conn != null)
        conn.disconnect();
    }
  }
}
