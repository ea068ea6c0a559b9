// Stand-in for the outside crypto toolkit's cipher (oracle.security.crypto.core), over the JDK's
// javax.crypto.Cipher. encrypt/decrypt with last=true finish the message.
package oracle.security.crypto.core;

import java.security.GeneralSecurityException;

import javax.crypto.spec.IvParameterSpec;

public class Cipher
{
  private final javax.crypto.Cipher m_cipher;
  private final AlgorithmIdentifier m_alg;
  private final SymmetricKey m_key;
  private int m_mode;

  private Cipher(AlgorithmIdentifier alg, SymmetricKey key, Padding padding)
    throws AlgorithmIdentifierException
  {
    try
    {
      m_cipher = javax.crypto.Cipher.getInstance(alg + "/" + padding.m_name);
    }
    catch (GeneralSecurityException e)
    {
      throw new AlgorithmIdentifierException(e.getMessage());
    }
    m_alg = alg;
    m_key = key;
  }

  public static Cipher getInstance(AlgorithmIdentifier alg, SymmetricKey key)
    throws AlgorithmIdentifierException, InvalidKeyException
  {
    return getInstance(alg, key, Padding.NONE);
  }

  public static Cipher getInstance(AlgorithmIdentifier alg, SymmetricKey key, Padding padding)
    throws AlgorithmIdentifierException, InvalidKeyException
  {
    if (key == null)
      throw new InvalidKeyException("no key");
    return new Cipher(alg, key, padding);
  }

  public byte[] encrypt(byte[] data, boolean last) throws CipherException
  {
    return run(javax.crypto.Cipher.ENCRYPT_MODE, data, last);
  }

  public byte[] decrypt(byte[] data, boolean last) throws CipherException
  {
    return run(javax.crypto.Cipher.DECRYPT_MODE, data, last);
  }

  private byte[] run(int mode, byte[] data, boolean last) throws CipherException
  {
    try
    {
      if (m_mode != mode)
      {
        if (m_alg instanceof CBCAlgorithmIdentifier)
          m_cipher.init(mode, m_key.m_key, new IvParameterSpec(((CBCAlgorithmIdentifier)m_alg).m_iv));
        else
          m_cipher.init(mode, m_key.m_key);
        m_mode = mode;
      }
      if (!last)
        return m_cipher.update(data);
      m_mode = 0;
      return m_cipher.doFinal(data);
    }
    catch (GeneralSecurityException | IllegalArgumentException e)
    {
      m_mode = 0;
      throw new CipherException(e.getMessage());
    }
  }
}
