/*
 * FTP channel of the delivery framework. deliver reads the target settings from the request
 * properties, and open builds a connected FTPClient from them. The file is uploaded and the
 * session is closed even when the upload fails. The returned message shows the URL the document
 * went to. testConnection reuses open and keeps its outcome as the request status instead of
 * throwing.
 */
package oracle.xdo.delivery.ftp;

import java.io.InputStream;

import oracle.xdo.delivery.DeliveryException;
import oracle.xdo.delivery.DeliveryManager;
import oracle.xdo.delivery.DeliveryRequest;
import oracle.xdo.delivery.DeliveryResponse;

/**
 * FTP delivery: the document is stored in binary mode as FTP_REMOTE_DIRECTORY/FTP_REMOTE_FILENAME
 * on HOST:PORT, logged in as USERNAME; FTP_PASSIVE_MODE, ADD_PART_EXT_IN_TRANSFER (send as
 * name.part, then rename) and an HTTP proxy (PROXY_*) are honoured.
 */
public class FTPDeliveryRequest extends DeliveryRequest
{
  public FTPDeliveryRequest(DeliveryManager manager, String type)
  {
    super(manager, type);
  }

  protected DeliveryResponse deliver(InputStream doc, long length) throws Exception
  {
    // Without a document there is nothing to store, so the request fails before any connection is
    // opened.
    if (doc == null)
      throw new DeliveryException("No document to deliver", DeliveryResponse.STATUS_FAILED_INVALID_REQUEST);
    String name = required("FTP_REMOTE_FILENAME:String");
    String dir = getFirstProperty("FTP_REMOTE_DIRECTORY:String");
    FTPClient client = open();
    try
    {
      client.putBinaryFile(doc, dir, name, getBooleanProperty("ADD_PART_EXT_IN_TRANSFER:Boolean"));
    }
    finally
    {
      // The session is closed in finally, so a failed upload still logs out.
      client.close();
    }
    return success("Document delivered to ftp://" + getFirstProperty("HOST:String") +
                   (dir == null ? "/" : (dir.startsWith("/") ? dir : "/" + dir) + "/") + name);
  }

  /** Connects and logs in, then logs out; the outcome is also left as the status. */
  public boolean testConnection()
  {
    try
    {
      // Connecting already includes the login, so a wrong password also makes the test fail.
      open().close();
      setStatus(DeliveryResponse.STATUS_SUCCESSFUL, "Connection to " + getFirstProperty("HOST:String") + " succeeded");
      return true;
    }
    catch (Exception e)
    {
      failure(e);
      return false;
    }
  }

  private FTPClient open() throws DeliveryException
  {
    // The port defaults to 21 when PORT is not set.
    FTPClient client = new FTPClient(required("HOST:String"), getIntProperty("PORT:Integer", 21),
                                     getStringProperty("USERNAME:String"), getStringProperty("PASSWORD:String"));
    client.setPassiveMode(getBooleanProperty("FTP_PASSIVE_MODE:String"));
    String proxy = getFirstProperty("PROXY_HOST:String");
    // The proxy is used only when PROXY_HOST is set; its port then defaults to 80.
    if (proxy != null)
      client.setProxy(proxy, getIntProperty("PROXY_PORT:Integer", 80), getStringProperty("PROXY_USERNAME:String"),
                      getStringProperty("PROXY_PASSWORD:String"));
    client.connect();
    return client;
  }
}
