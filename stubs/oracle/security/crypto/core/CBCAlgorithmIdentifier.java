// Stand-in for the outside crypto toolkit's CBC algorithm identifier (oracle.security.crypto.core):
// a block cipher identifier in CBC mode with its initialisation vector.
package oracle.security.crypto.core;

public class CBCAlgorithmIdentifier extends AlgorithmIdentifier
{
  final byte[] m_iv;

  public CBCAlgorithmIdentifier(AlgorithmIdentifier alg, byte[] iv)
  {
    super(alg.m_algorithm, "CBC", alg.m_keyBytes);
    m_iv = iv == null ? null : iv.clone();
  }
}
