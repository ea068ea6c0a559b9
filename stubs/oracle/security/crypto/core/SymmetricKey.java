// Stand-in for the outside crypto toolkit's symmetric key (oracle.security.crypto.core): the key bytes
// for an algorithm.
package oracle.security.crypto.core;

import javax.crypto.spec.SecretKeySpec;

public class SymmetricKey
{
  final SecretKeySpec m_key;

  public SymmetricKey(byte[] key, AlgorithmIdentifier alg)
  {
    m_key = new SecretKeySpec(key, alg.m_algorithm);
  }

  public byte[] getBytes()
  {
    return m_key.getEncoded();
  }
}
