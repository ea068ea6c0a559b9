// Stand-in for the digital ID reader (oracle.xdo.common.pdf.signature.PKCS12Util): opens the
// PKCS#12 file with the JDK's KeyStore and checks that it holds a private key.
package oracle.xdo.common.pdf.signature;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.Collections;

import oracle.xdo.common.log.Logger;

public class PKCS12Util
{
  private final String m_password;
  private final String m_file;

  public PKCS12Util(String password, String file)
  {
    m_password = password;
    m_file = file;
  }

  /** True when the file opens with the password and holds a private key entry. */
  public boolean parsePKCS12()
  {
    char[] pw = m_password == null ? new char[0] : m_password.toCharArray();
    try (InputStream in = new FileInputStream(m_file))
    {
      KeyStore ks = KeyStore.getInstance("PKCS12");
      ks.load(in, pw);
      for (String alias : Collections.list(ks.aliases()))
        if (ks.isKeyEntry(alias))
          return true;
      return false;
    }
    catch (Exception e)
    {
      Logger.log("PKCS12Util: " + e.getMessage(), Logger.STATEMENT);
      return false;
    }
  }
}
