/*
 * Provides AES-128 encryption in CBC mode with PKCS5 padding, using one key loaded by the
 * constructor and kept for the object's life. The key comes from a java.security.Key class named
 * by the xdo.key.class system property when that class loads and instantiates, otherwise from a
 * 20-byte key file. The file is read or created under a lock from the global config provider, and
 * is XOR-masked with a digest of xdo.server.password when that property is non-blank. encrypt
 * prepends the generated IV to the ciphertext and decrypt splits it off again. If loading fails,
 * the key stays null and both methods log and return null.
 */
package oracle.xdo.servlet.security;

import java.io.ByteArrayInputStream;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import oracle.security.crypto.core.AlgorithmIdentifierException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.Resource;

public class JavaCrypto extends Crypto {
  /**
   * Algorithm name given to SecretKeySpec when wrapping the loaded raw key bytes.
   */
  private String m_algID = "AES";

  /**
   * Null when every key source failed; encrypt and decrypt check this before doing any work.
   */
  private SecretKey m_key;

  public JavaCrypto() {
    loadKey();
  }

  private SecretKey generateKey() throws NoSuchAlgorithmException {
    // generate key
    KeyGenerator keyGen = KeyGenerator.getInstance("AES");
    // 128 bits gives the 16 raw bytes that the key-file layout and the mask expect.
    keyGen.init(128);
    return keyGen.generateKey();
  }

  /**
   * Encrypt the UTF-8 bytes of text using key. The encrypted bytes start with
   * the IV followed by the encrypted secret.
   */
  @Override
  public byte[] encrypt(String text) throws SecurityException {
    if ((m_key == null) || (text == null)) {
      Logger.log("Can not encrypt: key or original message is null", 5);
      return null;
    }
    try {
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      // No IV is passed, so the provider generates one; getIV afterwards returns that IV, which
      // decrypt must receive to restore the text.
      cipher.init(Cipher.ENCRYPT_MODE, m_key);
      byte[] enc = cipher.doFinal(text.getBytes("UTF-8"));
      byte[] iv = cipher.getIV();
      // Layout is IV then ciphertext; for example, a 5-byte UTF-8 text pads to one 16-byte block,
      // giving 16 + 16 = 32 bytes.
      byte[] res = new byte[iv.length + enc.length];
      System.arraycopy(iv, 0, res, 0, iv.length);
      System.arraycopy(enc, 0, res, iv.length, enc.length);
      return res;
    } catch (Exception e) {
      throw new SecurityException(e);
    }
  }

  /**
   * Decrypt secret assuming first 16 bytes are IV followed by the encrypted
   * secret.
   */
  @Override
  public byte[] decrypt(byte[] enc) throws SecurityException {
    if ((m_key == null) || (enc == null)) {
      Logger.log("Can not decrypt: key or secret is null", 5);
      return null;
    }
    if (enc.length < 16) {
      Logger
        .log("Can not decrypt: encrypted secret must be more than 16 bytes.",
             5);
      return null;
    }
    // 16 is the AES block and IV size, matching the prefix that encrypt writes.
    byte[] iv = new byte[16];
    byte[] secret = new byte[enc.length - iv.length];
    System.arraycopy(enc, 0, iv, 0, iv.length);
    System.arraycopy(enc, iv.length, secret, 0, secret.length);

    try {
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(Cipher.DECRYPT_MODE, m_key, new IvParameterSpec(iv));
      return cipher.doFinal(secret);
    } catch (Exception e) {
      throw new SecurityException(e);
    }
  }

  /**
   * We can use SecretKeySpec for AES key (128-bit).
   */
  private void loadKey() {
    // Check if a key class is passed through system property
    String keyClassName = System.getProperty("xdo.key.class");
    Key key = null;
    byte[] buf = null;

    // The assignment inside the condition runs testClass only when the property is set; a null
    // result falls through to the key file.
    if ((keyClassName != null) && (key = testClass(keyClassName)) != null) {
      buf = loadKeyFromClass(key);
    } else {
      buf = loadKeyFromFile();
    }
    // If both sources gave null, m_key is left unset rather than wrapping an empty key.
    if (buf != null) {
      m_key = new SecretKeySpec(buf, m_algID);
      
    }

  }

  private byte[] loadKeyFromClass(Key key) {
    // Key.getEncoded may return null for keys without an encoding, which leaves m_key null.
    return key.getEncoded();
  }

  private byte[] loadKeyFromFile() {
    if (Logger.isEnabled(1)) {
      Logger.log("JavaCrypto: loading key ...", 1);
    }
    String password = System.getProperty("xdo.server.password");
    if (password != null) {
      password = password.trim();
    }
    String keyFile = null;
    boolean passwordFound = false;
    // The password is trimmed, so an all-whitespace value is treated the same as no password.
    if ((password != null) && (password.length() > 0)) {
      keyFile = "/Security/.esymder";
      passwordFound = true;
    } else {
      keyFile = "/Security/.symder";
    }

    ConfigProvider config = GlobalContext.getConfigProvider();
    // Holding the lock across the read-or-create step stops two loaders from each generating and
    // writing a different key.
    FileLock lock = config.getLock(keyFile);

    if (lock != null) {
      try {
        Resource resource = config.getResource(keyFile);
        // No key file yet, so one is created and its unmasked key is returned.
        if (resource == null) {
          // generate key
          byte[] unencryptedKey = null;
          Resource unencryptedKeyFile = null;
          // get unencrypted key file if password is found
          if (passwordFound &&
              (unencryptedKeyFile = config.getResource("/Security/.symder")) !=
              null) {
            byte[] fileBytes = readBytes(unencryptedKeyFile);
            // 20 bytes is a 4-byte header followed by the 16 key bytes.
            if (fileBytes == null || fileBytes.length != 20) {
              throw new SecurityException("Key file is corrupted."); 
            }
            unencryptedKey = new byte [16];
            System.arraycopy(fileBytes, 4, unencryptedKey, 0, unencryptedKey.length);
          } else {
            SecretKey newKey = generateKey();
            unencryptedKey = newKey.getEncoded();
          }
          // mask key
          if (passwordFound) {
            byte[] maskedKey =
              applyMask(unencryptedKey, computeDigest(password));
            //data contains 4-byte header followed by 16 byte length AES-128 key
            byte [] data = new byte[20];
            // The header is written as 0,0,0,1; the read path only checks the total length, not
            // these bytes.
            data[0] = 0; data[1] = 0; data[2] = 0; data[3] = 1;
            System.arraycopy(maskedKey, 0, data, 4, maskedKey.length);
            config.writeResource(keyFile,
                                 new java.io.ByteArrayInputStream(data));
            // Callers get the raw key, never the masked file contents.
            return unencryptedKey;
          } else {
            byte [] data = new byte[20];
            data[0] = 0; data[1] = 0; data[2] = 0; data[3] = 1;
            System.arraycopy(unencryptedKey, 0, data, 4, unencryptedKey.length);
            config.writeResource(keyFile,
                                 new java.io.ByteArrayInputStream(data));
            return unencryptedKey;
          }
        } else {
          byte [] fileBytes = readBytes(resource);
          if (fileBytes == null || fileBytes.length != 20)
            throw new SecurityException("Key file is corrupted.");
          byte [] keyBuf = new byte[16];
          // Skips the 4-byte header; with a password, XOR with the same digest undoes the mask
          // applied on write.
          System.arraycopy(fileBytes, 4, keyBuf, 0, keyBuf.length);
          // read key file and return decoded key
          if (!passwordFound)
            return keyBuf;
          else
            return applyMask(keyBuf, computeDigest(password));
        }
      } catch (Exception e) {
        // Any failure, including a corrupted file, is logged and yields null instead of
        // propagating.
        Logger.log("Failed to load key", 5);
        Logger.log(e, 4);
        return null;
      } finally {
        // Released on every path out of the try, including the early returns and the catch.
        lock.release();
      }
    } else {
      Logger.log("Failed to load key: unable to obtain lock.", 5);
      return null;
    }
  }

  /**
   * Instantiate the given class and return it if it is a Key.
   */
  private Key testClass(String className) {
    try {
      Class keyClass = Class.forName(className);
      // Requires a public no-argument constructor; classes without one end in the catches below.
      Object instance = keyClass.newInstance();

      if (instance instanceof Key) {
        return (Key)instance;
      } else {
        Logger.log("Key class is not of type java.security.Key: " + className,
                   5);
        return null;
      }
    } catch (ClassNotFoundException e) {
      Logger.log("Key class not found: " + className, 5);
    } catch (IllegalAccessException e) {
      Logger.log("Key class can not be initialized: " + className + " " +
                 e.getMessage(), 5);
    } catch (InstantiationException e) {
      Logger.log("Key class can not be initialized: " + className + " " +
                 e.getMessage(), 5);
    }
    // Reached only after one of the catches has logged the problem.
    return null;
  }
  
  @Override
  public byte [] hexStringToByteArray(String hexStr) {
      if (hexStr == null) {
          return null;
      } 
      // Two hex characters per byte, so an odd trailing character is ignored; for example, "0aff"
      // gives {10, -1}.
      byte [] buf = new byte[hexStr.length()/2];
      for (int i = 0; i < buf.length; i++) {
          // A non-hex pair makes parseInt throw NumberFormatException.
          buf[i] = (byte)Integer.parseInt(hexStr.substring(2*i, 2*i + 2), 16); 
      }
      return buf;
  }

  @Override
  public String byteArrayToHexString(byte[] buf) {
      if (buf == null) { return null; }
      byte ch = 0x00;
      int i = 0;
      // An empty array yields null, not an empty string.
      if (buf == null || buf.length <= 0) { return null; }

      StringBuffer out = new StringBuffer(buf.length * 2);

      // Each byte yields two nibble indexes into HEX_CHAR, high first; for example, 0xA5 yields
      // indexes 10 then 5.
      for (i = 0; i < buf.length; i++) {
          ch = (byte) (buf[i] & 0xF0); // Strip off high nibble
          ch >>>= 4;// shift the bits down
          ch = (byte) (ch & 0x0F); // must do this if high order bit is on!
          out.append(HEX_CHAR[(int) ch]); // convert the nibble to a String Character
          ch = (byte) (buf[i] & 0x0F); // Strip off low nibble
          out.append(HEX_CHAR[(int) ch]); // convert the nibble to a String Character
      }

      String hexStr = new String(out);

      return hexStr;
  }


  /**
   * XOR is its own inverse, so masking twice with the same mask restores the input. The mask must
   * be at least as long as buf or indexing throws; for example, 0x0F ^ 0xFF = 0xF0.
   */
  private static byte[] applyMask(byte[] buf, byte[] mask) {
    byte[] after = new byte[buf.length];
    for (int i = 0; i < buf.length; i++) {
      int maskedByte = buf[i] ^ mask[i];
      after[i] = (byte)maskedByte;
    }
    return after;
  }

  /**
   * Prints each byte as a signed decimal with no separators, then a newline.
   */
  private static void printBytes(byte [] buf) {
    for(int i = 0; i < buf.length; i++) {
      System.out.print(buf[i]);
    }
    System.out.print("\n");
  }

  public static void main(String[] args) throws AlgorithmIdentifierException {
  }

}
