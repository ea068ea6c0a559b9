// Stand-in for the outside PKI toolkit's wallet (oracle.security.pki): a PKCS12 KeyStore of the JDK
// kept in a wallet directory as ewallet.p12 (opened with the wallet password) and, after saveSSO, as
// the auto-login copy cwallet.sso (empty password). Its secrets are those of its OracleSecretStore,
// each kept in the KeyStore as a secret key entry holding "alias\0secret" (KeyStore aliases lose case).
package oracle.security.pki;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Collections;
import java.util.Map;

import javax.crypto.spec.SecretKeySpec;

public class OracleWallet
{
  private static final String PASSWORD_FILE = "ewallet.p12";
  private static final String AUTO_LOGIN_FILE = "cwallet.sso";
  private static final String SECRET_ALGORITHM = "HmacSHA256";

  private OracleSecretStore m_secrets = new OracleSecretStore();
  private char[] m_password;
  private File m_dir;
  private boolean m_autoLoginOnly;

  public void create(char[] password)
  {
    m_secrets = new OracleSecretStore();
    m_password = password.clone();
    m_autoLoginOnly = false;
  }

  public boolean exists(String path)
  {
    File dir = new File(path);
    return new File(dir, PASSWORD_FILE).isFile() || new File(dir, AUTO_LOGIN_FILE).isFile();
  }

  /** Opens the wallet in the directory, or its auto-login copy when there is no password file. */
  public void open(String path, char[] password) throws IOException
  {
    File dir = new File(path);
    File file = new File(dir, PASSWORD_FILE);
    boolean autoLogin = !file.isFile();
    if (autoLogin)
    {
      file = new File(dir, AUTO_LOGIN_FILE);
      password = new char[0];
    }
    OracleSecretStore secrets = new OracleSecretStore();
    try (InputStream in = new FileInputStream(file))
    {
      KeyStore ks = KeyStore.getInstance("PKCS12");
      ks.load(in, password);
      for (String entry : Collections.list(ks.aliases()))
      {
        byte[] bytes = ks.getKey(entry, password).getEncoded();
        String text = StandardCharsets.UTF_8.decode(ByteBuffer.wrap(bytes)).toString();
        int sep = text.indexOf('\0');
        secrets.put(text.substring(0, sep), text.substring(sep + 1).toCharArray());
      }
    }
    catch (GeneralSecurityException e)
    {
      throw new IOException(e);
    }
    m_secrets = secrets;
    m_password = password.clone();
    m_dir = dir;
    m_autoLoginOnly = autoLogin;
  }

  public boolean isAutoLoginOnly()
  {
    return m_autoLoginOnly;
  }

  public OracleSecretStore getSecretStore()
  {
    return m_secrets;
  }

  public void setSecretStore(OracleSecretStore secrets)
  {
    m_secrets = secrets;
  }

  public void saveAs(String path) throws IOException
  {
    m_dir = new File(path);
    save();
  }

  /** Writes the wallet file; an auto-login-only wallet is written back to its auto-login copy. */
  public void save() throws IOException
  {
    write(m_autoLoginOnly ? AUTO_LOGIN_FILE : PASSWORD_FILE, m_password);
  }

  public void saveSSO() throws IOException
  {
    // Writes cwallet.sso as a PKCS12 file under an empty password, unlike the toolkit, whose
    // auto-login file has its own SSO format.
    write(AUTO_LOGIN_FILE, new char[0]);
  }

  private void write(String name, char[] password) throws IOException
  {
    if (m_dir == null || password == null)
      throw new IOException("The wallet has not been created or opened");
    try (OutputStream out = new FileOutputStream(new File(m_dir, name)))
    {
      KeyStore ks = KeyStore.getInstance("PKCS12");
      ks.load(null, password);
      KeyStore.PasswordProtection protection = new KeyStore.PasswordProtection(password);
      int n = 0;
      for (Map.Entry<String, char[]> e : m_secrets.entries().entrySet())
      {
        CharBuffer text = CharBuffer.allocate(e.getKey().length() + 1 + e.getValue().length);
        text.append(e.getKey()).append('\0').put(e.getValue()).flip();
        ByteBuffer bytes = StandardCharsets.UTF_8.encode(text);
        byte[] key = new byte[bytes.remaining()];
        bytes.get(key);
        ks.setEntry("secret" + n++, new KeyStore.SecretKeyEntry(new SecretKeySpec(key, SECRET_ALGORITHM)),
                    protection);
      }
      ks.store(out, password);
    }
    catch (GeneralSecurityException e)
    {
      throw new IOException(e);
    }
  }
}
