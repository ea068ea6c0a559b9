// Stand-in for the outside PKI toolkit's security provider (oracle.security.pki): registers under the
// name "OraclePKI" and adds no algorithms; wallets are read and written by OracleWallet over the
// JDK's PKCS12 KeyStore.
package oracle.security.pki;

import java.security.Provider;

public class OraclePKIProvider extends Provider
{
  public OraclePKIProvider()
  {
    // Offers no services, unlike the toolkit's provider, which supplies an SSO KeyStore type.
    super("OraclePKI", "1.0", "Stand-in provider; the JDK providers do the work");
  }
}
