// Stand-in for the outside crypto toolkit's key generator (oracle.security.crypto.core): random keys
// of the algorithm's length from the JDK's SecureRandom.
package oracle.security.crypto.core;

import java.security.SecureRandom;

public class SymmetricKeyGenerator
{
  private static final SecureRandom s_random = new SecureRandom();
  private final AlgorithmIdentifier m_alg;

  private SymmetricKeyGenerator(AlgorithmIdentifier alg)
  {
    m_alg = alg;
  }

  public static SymmetricKeyGenerator getInstance(AlgorithmIdentifier alg)
  {
    return new SymmetricKeyGenerator(alg);
  }

  public SymmetricKey generateKey()
  {
    byte[] key = new byte[m_alg.m_keyBytes];
    s_random.nextBytes(key);
    return new SymmetricKey(key, m_alg);
  }
}
