/*
 * deliver validates the request, opens an authenticated JSch session through open, uploads the
 * stream over an SFTP channel, and always disconnects both channel and session. testConnection
 * follows the same open path without uploading. open resolves host, port, user and auth method,
 * installs FingerprintCheck as the only host-key repository, and after the connect attempt writes
 * back the fingerprint that the check accepted. mapped turns JSch failures into delivery statuses
 * by matching the text of their messages.
 */
package oracle.xdo.delivery.ssh2;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.HostKey;
import com.jcraft.jsch.HostKeyRepository;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.ProxyHTTP;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;
import com.jcraft.jsch.UserInfo;

import oracle.xdo.delivery.DeliveryException;
import oracle.xdo.delivery.DeliveryManager;
import oracle.xdo.delivery.DeliveryRequest;
import oracle.xdo.delivery.DeliveryResponse;

/**
 * SFTP delivery over JSch: SFTP_METHOD PUT of the document as SFTP_REMOTE_DIRECTORY/
 * SFTP_REMOTE_FILENAME on SFTP_HOST:SFTP_PORT as SSH_USERNAME. SFTP_AUTH_TYPE 1 logs in with the
 * key SSH_PRIVATEKEY_FILE (SSH_PRIVATEKEY_PASSWORD), 2 with SFTP_PASSWORD. A non-empty
 * SFTP_HOSTKEY_FINGERPRINT must match the server's host key before any credential is sent; the
 * fingerprint seen is left in that property after connecting.
 */
public class SFTPDeliveryRequest extends DeliveryRequest
{
  /**
   * The value is in milliseconds and serves as the socket timeout as well as the session and
   * channel connect timeouts.
   */
  private static final int TIMEOUT = 60000;

  public SFTPDeliveryRequest(DeliveryManager manager, String type)
  {
    super(manager, type);
  }

  protected DeliveryResponse deliver(InputStream doc, long length) throws Exception
  {
    if (doc == null)
      throw new DeliveryException("No document to deliver", DeliveryResponse.STATUS_FAILED_INVALID_REQUEST);
    String method = getFirstProperty("SFTP_METHOD:String");
    // An absent method means PUT, and the comparison ignores case.
    if (method != null && !"PUT".equalsIgnoreCase(method))
      throw new DeliveryException("SFTP method [" + method + "] is not supported",
                                  DeliveryResponse.STATUS_FAILED_INVALID_REQUEST);
    String name = required("SFTP_REMOTE_FILENAME:String");
    String dir = getFirstProperty("SFTP_REMOTE_DIRECTORY:String");
    // With this flag, the upload goes to name.part and is renamed once complete, so the final name
    // never shows a partly written file.
    boolean partExt = getBooleanProperty("ADD_PART_EXT_IN_TRANSFER:Boolean");
    Session session = open();
    try
    {
      ChannelSftp sftp = (ChannelSftp)session.openChannel("sftp");
      sftp.connect(TIMEOUT);
      try
      {
        if (dir != null)
          sftp.cd(dir);
        String target = partExt ? name + ".part" : name;
        sftp.put(doc, target);
        if (partExt)
        {
          try
          {
            // Any existing target is removed first, because renaming onto an existing file can
            // fail on SFTP servers. Between rm and rename, no file of that name exists.
            sftp.rm(name);
          }
          catch (SftpException e)
          {
            // no earlier file of that name
          }
          sftp.rename(target, name);
        }
      }
      finally
      {
        sftp.disconnect();
      }
    }
    catch (SftpException e)
    {
      // A missing file or directory counts as a bad request; every other SFTP error counts as an
      // I/O error.
      throw new DeliveryException("SFTP transfer failed: " + e.getMessage(),
                                  e.id == ChannelSftp.SSH_FX_NO_SUCH_FILE ? DeliveryResponse.STATUS_FAILED_INVALID_REQUEST :
                                  DeliveryResponse.STATUS_FAILED_IO_ERROR, e);
    }
    catch (JSchException e)
    {
      throw mapped(e);
    }
    finally
    {
      // The session is closed on every path, after the inner finally has closed the channel.
      session.disconnect();
    }
    return success("Document delivered to sftp://" + getFirstProperty("SFTP_HOST:String", "HOST:String") +
                   (dir == null ? "/" : (dir.startsWith("/") ? dir : "/" + dir) + "/") + name);
  }

  /** Connects, logs in and opens the SFTP channel, then closes; the outcome is also the status. */
  public boolean testConnection()
  {
    try
    {
      Session session = open();
      try
      {
        // The channel is opened only to prove that the SFTP subsystem answers; disconnecting the
        // session closes it too.
        session.openChannel("sftp").connect(TIMEOUT);
      }
      finally
      {
        session.disconnect();
      }
      setStatus(DeliveryResponse.STATUS_SUCCESSFUL, "Connection to " +
                getFirstProperty("SFTP_HOST:String", "HOST:String") + " succeeded");
      return true;
    }
    catch (Exception e)
    {
      // JSch errors are mapped first so that the status reflects their cause; other exceptions are
      // passed on as they are.
      failure(e instanceof JSchException ? mapped((JSchException)e) : e);
      return false;
    }
  }

  private Session open() throws DeliveryException
  {
    String host = getFirstProperty("SFTP_HOST:String", "HOST:String");
    if (host == null)
      throw new DeliveryException("Property SFTP_HOST:String is required for sftp delivery",
                                  DeliveryResponse.STATUS_FAILED_INVALID_REQUEST);
    // The port comes from SFTP_PORT, then PORT, then 22.
    int port = getIntProperty("SFTP_PORT:Integer", getIntProperty("PORT:Integer", 22));
    String user = getFirstProperty("SSH_USERNAME:String", "USERNAME:String");
    String keyFile = getFirstProperty("SSH_PRIVATEKEY_FILE:String");
    // The default auth type follows the key file: 1 when SSH_PRIVATEKEY_FILE is set, otherwise 2.
    // An explicit 1 without a key file is rejected just below.
    int authType = getIntProperty("SFTP_AUTH_TYPE:Integer", keyFile != null ? 1 : 2);
    JSch jsch = new JSch();
    try
    {
      if (authType == 1)
      {
        if (keyFile == null)
          throw new DeliveryException("Property SSH_PRIVATEKEY_FILE:String is required for key authentication",
                                      DeliveryResponse.STATUS_FAILED_INVALID_REQUEST);
        String keyPassword = getStringProperty("SSH_PRIVATEKEY_PASSWORD:String");
        // A null passphrase is passed for a key that is not encrypted.
        jsch.addIdentity(keyFile, keyPassword == null ? null : keyPassword.getBytes(StandardCharsets.UTF_8));
      }
      FingerprintCheck check = new FingerprintCheck(jsch, getStringProperty("SFTP_HOSTKEY_FINGERPRINT:String"));
      jsch.setHostKeyRepository(check);
      Session session = jsch.getSession(user, host, port);
      // With "yes", JSch refuses any host key that the repository does not report as OK, so a
      // CHANGED from FingerprintCheck aborts the connection before any login.
      session.setConfig("StrictHostKeyChecking", "yes");
      // Only the one chosen method is offered, so a key login never falls back to a password or
      // the reverse.
      session.setConfig("PreferredAuthentications", authType == 1 ? "publickey" : "password");
      if (authType != 1)
        session.setPassword(getFirstProperty("SFTP_PASSWORD:String", "PASSWORD:String"));
      String proxy = getFirstProperty("PROXY_HOST:String");
      if (proxy != null)
      {
        // The proxy port defaults to 80. Proxy credentials are set only when PROXY_USERNAME is
        // present.
        ProxyHTTP p = new ProxyHTTP(proxy, getIntProperty("PROXY_PORT:Integer", 80));
        if (getFirstProperty("PROXY_USERNAME:String") != null)
          p.setUserPasswd(getStringProperty("PROXY_USERNAME:String"), getStringProperty("PROXY_PASSWORD:String"));
        session.setProxy(p);
      }
      session.setTimeout(TIMEOUT);
      try
      {
        session.connect(TIMEOUT);
      }
      finally
      {
        // This runs even when connect fails after the host key was accepted, for example on a
        // refused login, so the fingerprint seen is still recorded. When the key was rejected,
        // m_seen stays null and the property is left unchanged.
        if (check.m_seen != null)
          addProperty("SFTP_HOSTKEY_FINGERPRINT:String", check.m_seen);
      }
      return session;
    }
    catch (JSchException e)
    {
      throw mapped(e);
    }
  }

  private static DeliveryException mapped(JSchException e)
  {
    // String.valueOf turns a null message into "null", so the prefix tests below never throw.
    String msg = String.valueOf(e.getMessage());
    int status = DeliveryResponse.STATUS_FAILED_SERVER_ERROR;
    // The tests run in order: login failures, then host key or key file problems as a bad request,
    // then timeouts; everything else is a server error.
    if (msg.startsWith("Auth fail") || msg.startsWith("Auth cancel"))
      status = DeliveryResponse.STATUS_FAILED_INVALID_USER;
    else if (msg.startsWith("HostKey") || msg.startsWith("reject HostKey") || msg.contains("invalid privatekey"))
      status = DeliveryResponse.STATUS_FAILED_INVALID_REQUEST;
    else if (msg.contains("timeout"))
      status = DeliveryResponse.STATUS_FAILED_TIMEOUT;
    return new DeliveryException("SFTP connection failed: " + msg, status, e);
  }

  /**
   * Accepts the server's host key when no fingerprint is expected or when it matches the expected
   * one; keeps the fingerprint it accepted.
   */
  private static final class FingerprintCheck implements HostKeyRepository
  {
    private final JSch m_jsch;
    private final String m_expected;
    String m_seen;

    FingerprintCheck(JSch jsch, String expected)
    {
      m_jsch = jsch;
      // A null expected value becomes empty, which accepts any host key.
      m_expected = expected == null ? "" : normalize(expected);
    }

    public int check(String host, byte[] key)
    {
      try
      {
        // The fingerprint format depends on the JSch configuration. Both sides are normalized, so
        // an expected "MD5:AB:CD" matches a seen "ab:cd".
        String seen = new HostKey(host, key).getFingerPrint(m_jsch);
        if (!m_expected.isEmpty() && !normalize(seen).equals(m_expected))
          return CHANGED;
        m_seen = seen;
        return OK;
      }
      catch (JSchException e)
      {
        // A key whose fingerprint cannot be computed is rejected.
        return CHANGED;
      }
    }

    private static String normalize(String fp)
    {
      String s = fp.trim().toLowerCase();
      return s.startsWith("md5:") ? s.substring(4) : s;
    }

    /**
     * Nothing is stored, so every session checks the host key afresh.
     */
    public void add(HostKey hostkey, UserInfo ui)
    {
    }

    public void remove(String host, String type)
    {
    }

    public void remove(String host, String type, byte[] key)
    {
    }

    public String getKnownHostsRepositoryID()
    {
      return "delivery-server-fingerprint";
    }

    public HostKey[] getHostKey()
    {
      // Reports no known keys, so every host is judged only through check.
      return new HostKey[0];
    }

    public HostKey[] getHostKey(String host, String type)
    {
      return new HostKey[0];
    }
  }
}
