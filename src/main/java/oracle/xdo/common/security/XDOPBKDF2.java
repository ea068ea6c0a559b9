/*
 * Derives raw key bytes from a password and a UTF-8 salt with the JDK's PBKDF2WithHmacSHA256.
 */
package oracle.xdo.common.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * PBKDF2 (HMAC-SHA256) key derivation for the data encryption key.
 */
public class XDOPBKDF2
{
  /**
   * @param keyLength length of the derived key in bits
   */
  public static byte[] pbkdf2(String password, String salt, int iterations, int keyLength)
    throws GeneralSecurityException
  {
    // keyLength is in bits, so 256 gives a 32-byte result, which is the size of an AES-256 key for
    // XDOCipher.
    PBEKeySpec spec = new PBEKeySpec(password.toCharArray(),
                                     salt.getBytes(StandardCharsets.UTF_8), iterations, keyLength);
    try
    {
      return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
    }
    finally
    {
      // Clears the spec's char copy of the password even when derivation throws. The caller's
      // String cannot be cleared.
      spec.clearPassword();
    }
  }
}
