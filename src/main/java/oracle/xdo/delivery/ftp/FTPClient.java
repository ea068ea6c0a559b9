/*
 * Wraps a commons-net FTP client for one upload session. connect must come first: it builds the
 * client, either direct or tunnelled through an HTTP proxy, logs in and switches to binary mode.
 * putBinaryFile then uses that live session, and close logs out and drops it. Each failure is
 * raised as a DeliveryException whose status code tells a refused login, a missing directory and a
 * failed transfer apart.
 */
package oracle.xdo.delivery.ftp;

import java.io.IOException;
import java.io.InputStream;

import oracle.xdo.common.log.Logger;
import oracle.xdo.delivery.DeliveryException;
import oracle.xdo.delivery.DeliveryResponse;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPHTTPClient;
import org.apache.commons.net.ftp.FTPReply;

/** A binary-mode FTP session over commons-net: connect and log in, store files, close. */
public class FTPClient
{
  /**
   * Used both as the connect timeout and as the default socket read timeout, in milliseconds (60
   * s).
   */
  private static final int TIMEOUT = 60000;

  private final String m_host;
  private final int m_port;
  private final String m_username;
  private final String m_password;
  private boolean m_passive;
  private String m_proxyHost;
  private int m_proxyPort;
  private String m_proxyUsername;
  private String m_proxyPassword;
  /**
   * Null before connect and after close; putBinaryFile relies on connect having set it.
   */
  private org.apache.commons.net.ftp.FTPClient m_client;

  public FTPClient(String host, String username, String password)
  {
    // 21 is the standard FTP control port.
    this(host, 21, username, password);
  }

  public FTPClient(String host, int port, String username, String password)
  {
    m_host = host;
    m_port = port;
    m_username = username;
    m_password = password;
  }

  public void setPassiveMode(boolean passive)
  {
    m_passive = passive;
  }

  /** Reaches the server through an HTTP proxy (CONNECT). */
  public void setProxy(String host, int port, String username, String password)
  {
    m_proxyHost = host;
    m_proxyPort = port;
    m_proxyUsername = username;
    m_proxyPassword = password;
  }

  /** Connects and logs in; a refused login fails with the invalid-user status. */
  public void connect() throws DeliveryException
  {
    // A fresh client is built on every connect, so a closed session can be opened again with the
    // same settings.
    m_client = m_proxyHost == null ? new org.apache.commons.net.ftp.FTPClient() :
      new FTPHTTPClient(m_proxyHost, m_proxyPort, m_proxyUsername, m_proxyPassword);
    m_client.setConnectTimeout(TIMEOUT);
    m_client.setDefaultTimeout(TIMEOUT);
    try
    {
      m_client.connect(m_host, m_port);
      // The server's greeting must be a 2xx reply; any other code means it turned the session
      // away.
      if (!FTPReply.isPositiveCompletion(m_client.getReplyCode()))
        throw new DeliveryException("FTP server " + m_host + " refused the connection: " + reply(),
                                    DeliveryResponse.STATUS_FAILED_SERVER_ERROR);
      // A null user logs in as anonymous, and a null password is sent as an empty one.
      if (!m_client.login(m_username == null ? "anonymous" : m_username, m_password == null ? "" : m_password))
        throw new DeliveryException("FTP server " + m_host + " refused the login of user [" + m_username + "]: " +
                                    reply(), DeliveryResponse.STATUS_FAILED_INVALID_USER);
      // Binary type keeps the document's bytes unchanged. Passive mode is only a local setting
      // that applies to the data connections opened later.
      m_client.setFileType(FTP.BINARY_FILE_TYPE);
      if (m_passive)
        m_client.enterLocalPassiveMode();
    }
    catch (IOException e)
    {
      // Closing before rethrowing releases a socket left half open by a failed login or greeting.
      close();
      throw new DeliveryException("Cannot connect to FTP server " + m_host + ":" + m_port + ": " + e.getMessage(),
                                  DeliveryResponse.STATUS_FAILED_SERVER_ERROR, e);
    }
    catch (DeliveryException e)
    {
      close();
      throw e;
    }
  }

  /**
   * Stores the stream as dir/name (dir may be null: the login directory). With partExt the data
   * goes to name.part first and is renamed when complete.
   */
  public void putBinaryFile(InputStream in, String dir, String name, boolean partExt) throws DeliveryException
  {
    try
    {
      // The working directory is a session setting and stays changed, so a relative dir in a later
      // call resolves against the one set here.
      if (dir != null && dir.length() > 0 && !m_client.changeWorkingDirectory(dir))
        throw new DeliveryException("Remote directory [" + dir + "] not found on " + m_host + ": " + reply(),
                                    DeliveryResponse.STATUS_FAILED_INVALID_REQUEST);
      // With partExt a reader watching for name never sees a partly written file; it appears only
      // by the rename.
      String target = partExt ? name + ".part" : name;
      if (!m_client.storeFile(target, in))
        throw new DeliveryException("FTP server " + m_host + " refused to store [" + target + "]: " + reply(),
                                    DeliveryResponse.STATUS_FAILED_IO_ERROR);
      if (partExt)
      {
        // The result is ignored, so a target that does not exist yet is no error; deleting first
        // keeps the rename from meeting an existing file.
        m_client.deleteFile(name);
        if (!m_client.rename(target, name))
          throw new DeliveryException("FTP server " + m_host + " refused to rename [" + target + "]: " + reply(),
                                      DeliveryResponse.STATUS_FAILED_IO_ERROR);
      }
    }
    catch (IOException e)
    {
      throw new DeliveryException("FTP transfer to " + m_host + " failed: " + e.getMessage(),
                                  DeliveryResponse.STATUS_FAILED_IO_ERROR, e);
    }
  }

  public void close()
  {
    if (m_client == null)
      return;
    try
    {
      // Logout is only attempted on a live connection; a failure is only logged, so close never
      // throws.
      if (m_client.isConnected())
      {
        m_client.logout();
        m_client.disconnect();
      }
    }
    catch (IOException e)
    {
      Logger.log(this, e, Logger.STATEMENT);
    }
    // Clearing the field makes a second close do nothing.
    m_client = null;
  }

  private String reply()
  {
    String r = m_client.getReplyString();
    // The server's reply ends with a line break, which trim removes before it goes into a message.
    return r == null ? "" : r.trim();
  }
}
