/*
 * Wraps one MessageDigest behind the call order init, updateString, finish, toHexString. An
 * instance keeps its state between these calls.
 */
package oracle.xdo.common.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

/**
 * Common steps of SHA1 and SHA256: init, updateString (UTF-8), finish, toHexString.
 * toHexString(true) gives upper-case hex, the form stored in principals.xml.
 */
abstract class DigestBase
{
  private final MessageDigest m_digest;
  private byte[] m_result;

  protected DigestBase(String algorithm)
  {
    try
    {
      m_digest = MessageDigest.getInstance(algorithm);
    }
    catch (NoSuchAlgorithmException e)
    {
      // SHA-1 and SHA-256 are required of every Java platform, so this is not expected to be
      // reached.
      throw new IllegalStateException(e);
    }
  }

  public void init()
  {
    m_digest.reset();
    // Clearing the result makes toHexString recompute after new updates instead of returning the
    // old digest.
    m_result = null;
  }

  public void updateString(String s)
  {
    m_digest.update(s.getBytes(StandardCharsets.UTF_8));
  }

  public void finish()
  {
    // digest() also resets the MessageDigest, so later updates start a new hash.
    m_result = m_digest.digest();
  }

  public String toHexString(boolean upperCase)
  {
    // Calling toHexString without finish still works. For example, a 32-byte SHA-256 result gives
    // 64 hex characters.
    if (m_result == null)
      finish();
    HexFormat hex = HexFormat.of();
    return (upperCase ? hex.withUpperCase() : hex).formatHex(m_result);
  }
}
