// Stand-in for the outside crypto toolkit's message digest (oracle.security.crypto.core), over the
// JDK's java.security.MessageDigest; text is digested as UTF-8.
package oracle.security.crypto.core;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;

public class MessageDigest
{
  private final java.security.MessageDigest m_digest;
  private byte[] m_bits;

  private MessageDigest(java.security.MessageDigest digest)
  {
    m_digest = digest;
  }

  public static MessageDigest getInstance(AlgorithmIdentifier alg)
    throws AlgorithmIdentifierException
  {
    try
    {
      return new MessageDigest(java.security.MessageDigest.getInstance(alg.m_algorithm));
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new AlgorithmIdentifierException(e.getMessage());
    }
  }

  public void update(String text)
  {
    m_digest.update(text.getBytes(StandardCharsets.UTF_8));
  }

  public void computeCurrent()
  {
    m_bits = m_digest.digest();
  }

  public byte[] getDigestBits()
  {
    return m_bits;
  }
}
