// Stand-in for the outside crypto toolkit's algorithm constants (oracle.security.crypto.core), mapped
// to the JDK algorithms of the same name.
package oracle.security.crypto.core;

public class AlgID
{
  public static final AlgorithmIdentifier aes128_ECB = new AlgorithmIdentifier("AES", "ECB", 16);
  public static final AlgorithmIdentifier aes256_CBC = new AlgorithmIdentifier("AES", "CBC", 32);
  /**
   * Only a SHA-256 digest here, with no RSA, though the name is the standard RSA signature
   * algorithm.
   */
  public static final AlgorithmIdentifier sha256WithRSAEncryption =
    new AlgorithmIdentifier("SHA-256", null, 0);

  private AlgID()
  {
  }
}
