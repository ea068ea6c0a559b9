/*
 * Wraps another X509TrustManager and forwards every trust call to it unchanged. The only added
 * step is that each server chain passed to checkServerTrusted is stored in the public chain field.
 * A caller installs this wrapper, lets the handshake run, and then reads chain, whether the
 * delegate accepted the chain or threw.
 */
package oracle.xdo.dataengine.datasource.webservice;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that keeps the certificate chain the server presented (in chain) and leaves the
 * decision to the trust manager it wraps, so that a refused chain can be offered for saving.
 */
public class TrustManagerCertificates implements X509TrustManager
{
  private final X509TrustManager m_trustManager;
  /**
   * Null until the first server check; each later check replaces it.
   */
  public X509Certificate[] chain;

  public TrustManagerCertificates(X509TrustManager trustManager)
  {
    m_trustManager = trustManager;
  }

  public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException
  {
    m_trustManager.checkClientTrusted(certs, authType);
  }

  public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException
  {
    // Stored before delegating, so the chain is kept even when the wrapped manager throws
    // CertificateException.
    chain = certs;
    m_trustManager.checkServerTrusted(certs, authType);
  }

  public X509Certificate[] getAcceptedIssuers()
  {
    return m_trustManager.getAcceptedIssuers();
  }
}
