/*
 * Keeps only the URL, which every error message names. Each lookup method throws the exception
 * built by unavailable, whose text names the kind of data asked for, so none of them returns
 * normally and their return types are never filled.
 */
package oracle.xdo.delivery.wcc;

import java.io.OutputStream;
import java.util.List;
import java.util.Vector;

import oracle.xdo.delivery.DeliveryException;
import oracle.xdo.delivery.DeliveryResponse;

/**
 * Connection data of a content server. This build sends documents to a content server (see
 * WCCDeliveryRequest) but has no client for its lookup and download services: every lookup
 * fails with a DeliveryException saying so, which the callers report as a failed connection.
 */
public class WCCConnection
{
  /**
   * This is the only state kept; it serves the messages of unavailable and getUrl.
   */
  private final String m_url;

  public WCCConnection(String url, String username, String password)
  {
    m_url = url;
  }

  public String getUrl()
  {
    return m_url;
  }

  public Vector<String> getSecurityGroups() throws DeliveryException
  {
    throw unavailable("security groups");
  }

  public Vector<String> getAccounts() throws DeliveryException
  {
    throw unavailable("accounts");
  }

  public Vector<String> getDocumentProfiles() throws DeliveryException
  {
    throw unavailable("document profiles");
  }

  public Vector<String> getDocumentTypes() throws DeliveryException
  {
    throw unavailable("document types");
  }

  public String getChildFolders(String parentPath) throws DeliveryException
  {
    throw unavailable("folders");
  }

  public String getDocFormat(String contentId) throws DeliveryException
  {
    throw unavailable("document formats");
  }

  public String getDocStreamWithContentType(String contentId, OutputStream out) throws DeliveryException
  {
    throw unavailable("documents");
  }

  public String getDocumentURLByContentID(String contentId) throws DeliveryException
  {
    throw unavailable("document URLs");
  }

  public List<Object> getDocumentWithContentType(String contentId) throws DeliveryException
  {
    throw unavailable("documents");
  }

  /**
   * The exception is returned rather than thrown, so callers write "throw unavailable(...)" and
   * the compiler sees that each method ends there. For example, getAccounts on URL u fails with
   * "Content server u: looking up accounts is not supported by this server".
   */
  private DeliveryException unavailable(String what)
  {
    return new DeliveryException("Content server " + m_url + ": looking up " + what +
                                 " is not supported by this server", DeliveryResponse.STATUS_FAILED_SERVER_ERROR);
  }
}
