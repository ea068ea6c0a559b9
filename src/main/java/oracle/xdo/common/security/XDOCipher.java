/*
 * Encrypts or decrypts a whole stream with AES in CBC mode. encrypt writes a fresh random IV
 * followed by the cipher text, and decrypt reads that IV back from the front before decrypting the
 * rest. The two therefore work as a pair with the same key. Neither method closes the streams it
 * is given.
 */
package oracle.xdo.common.security;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stream encryption of stored data files: AES/CBC/PKCS5Padding, a random 16-byte IV written in
 * front of the cipher text.
 */
public class XDOCipher
{
  private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
  private static final int IV_LENGTH = 16;
  /**
   * One SecureRandom is shared by all calls. Drawing a new IV for each encryption means equal
   * plain texts give different cipher texts.
   */
  private static final SecureRandom s_random = new SecureRandom();

  public static void encrypt(byte[] key, InputStream in, OutputStream out) throws IOException
  {
    byte[] iv = new byte[IV_LENGTH];
    s_random.nextBytes(iv);
    // The IV goes out unencrypted so that decrypt can recover it. Output is 16 bytes plus the
    // plain text padded up to the next multiple of 16. For example, 20 bytes of input give 16 + 32
    // = 48 bytes, and empty input gives 32.
    out.write(iv);
    copy(new CipherInputStream(in, cipher(Cipher.ENCRYPT_MODE, key, iv)), out);
  }

  public static void decrypt(byte[] key, InputStream in, OutputStream out) throws IOException
  {
    byte[] iv = in.readNBytes(IV_LENGTH);
    // Input shorter than the IV, e.g. an empty file that yields 0 bytes, is rejected before any
    // cipher is built.
    if (iv.length != IV_LENGTH)
      throw new IOException("Encrypted data is too short");
    copy(new CipherInputStream(in, cipher(Cipher.DECRYPT_MODE, key, iv)), out);
  }

  private static Cipher cipher(int mode, byte[] key, byte[] iv) throws IOException
  {
    // The key length picks AES-128, AES-192 or AES-256 for 16, 24 or 32 bytes. Other lengths fail
    // in init and surface as IOException.
    if (key == null)
      throw new IOException("No encryption key");
    try
    {
      Cipher c = Cipher.getInstance(TRANSFORMATION);
      c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
      return c;
    }
    catch (GeneralSecurityException e)
    {
      throw new IOException(e);
    }
  }

  private static void copy(InputStream in, OutputStream out) throws IOException
  {
    // CipherInputStream reports a bad padding (wrong key, damaged data) as an IOException.
    in.transferTo(out);
    // The flush pushes buffered output through, since out stays open.
    out.flush();
  }
}
