// Stand-in for the outside crypto toolkit's algorithm identifier (oracle.security.crypto.core): names
// a JDK (javax.crypto / java.security) algorithm, its cipher mode and key length.
package oracle.security.crypto.core;

public class AlgorithmIdentifier
{
  final String m_algorithm;
  final String m_mode;
  final int m_keyBytes;

  AlgorithmIdentifier(String algorithm, String mode, int keyBytes)
  {
    m_algorithm = algorithm;
    m_mode = mode;
    m_keyBytes = keyBytes;
  }

  public String toString()
  {
    return m_mode == null ? m_algorithm : m_algorithm + "/" + m_mode;
  }
}
