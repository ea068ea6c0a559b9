/*
 * Encrypts and decrypts strings with a single AES-128 key in ECB mode, and converts between byte
 * arrays and hex strings. The constructor loads the key once. It comes from an instance of the
 * class named by the xdo.key.class system property; otherwise it is read from, or generated and
 * written to, a key resource through the ConfigProvider under a file lock. When
 * xdo.server.password is set, the stored key is XORed with a digest of that password; otherwise
 * the raw key bytes are stored. If loading fails, the key stays null and encrypt and decrypt
 * return null.
 */
package oracle.xdo.servlet.security;

import java.io.ByteArrayInputStream;
import java.security.Key;

import oracle.security.crypto.core.AlgID;
import oracle.security.crypto.core.AlgorithmIdentifier;
import oracle.security.crypto.core.AlgorithmIdentifierException;
import oracle.security.crypto.core.Cipher;
import oracle.security.crypto.core.Padding;
import oracle.security.crypto.core.SymmetricKey;
import oracle.security.crypto.core.SymmetricKeyGenerator;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.Resource;

/**
 * This is Oracle Crypto component that extends the Crypto class. By default a key is generated with SymmetricKeyGenerator and its bytes (SymmetricKey#getBytes) are stored into the key file. OracleCrypto first tries to load a java.security.Key object by instantiating the java class name set to "xdo.key.class" system property. In case that System property is not set, the key is loaded from the key file, or generated and stored.
 */
public class OracleCrypto extends Crypto{
  /**
   * Used both to build the SymmetricKey from loaded bytes and to create every Cipher, so it must
   * match the algorithm that generateKey uses.
   */
  private AlgorithmIdentifier m_algID = AlgID.aes128_ECB;
  private final String KEY_CLASS = "xdo.key.class";
  private final String KEY_PASSWORD = "xdo.server.password";
  /**
   * Holds the raw key bytes and is used when no password is set.
   */
  private final String KEY_FILE = "/Security/.symder";
  /**
   * Holds the key XORed with the password digest and is used when a password is set.
   */
  private final String ENCRYPTED_KEY_FILE = "/Security/.esymder";
  
  /**
   * Null when loading failed; encrypt and decrypt check for that before use.
   */
  private SymmetricKey m_key;
  
	private static final String[] HEX_CHAR = 
	new String[] {
		"0", "1", "2","3", "4", "5","6", "7", 
		"8", "9", "A","B", "C", "D","E", "F"};

  
  public OracleCrypto() {
    // Runs during construction, so each instance does its own key lookup and may write a new key
    // file.
    loadKey();
  }

  private SymmetricKey generateKey() {
    SymmetricKeyGenerator skg =
    SymmetricKeyGenerator.getInstance(AlgID.aes128_ECB);
    return skg.generateKey();
  }
  
  //-----------------------------------------------
  //  Encryption/Decryption
  //------------------------------------------------  
  /**
   * @param s a String to be encrypted
   * @return a byte array which is a result of encryption
   */
  @Override
  public byte[] encrypt(String s) throws SecurityException{
    if(m_key == null
      || s == null) {
      Logger.log("Can not encrypt: key or original message is null",
                 5);
      return null;
    }
    try {
       Cipher cipher = 
         Cipher.getInstance(this.m_algID,
                            m_key,
                            Padding.PKCS5);
      // PKCS5 padding lets a message of any length be encrypted. Any failure from the cipher is
      // rethrown wrapped in SecurityException.
      return  cipher.encrypt(s.getBytes(), true);
    }catch(Exception e) {
      throw new SecurityException(e);
    }
  }

  /**
   * @param      enc a byte[] to be decrypted
   * @return     a byte[] which is a result of decryption
   */
  @Override
  public byte[] decrypt(byte[] enc)throws SecurityException{
     if(m_key == null
        || enc == null) {
        Logger.log("Can not decrypt: key or secret is null",
                   5);
        return null;
     }
     Cipher cipher = null;
     try {
       // Decryption needs the same algorithm and key that encrypted the data.
       cipher = Cipher.getInstance(this.m_algID,m_key);
      return  cipher.decrypt(enc, true);
    }catch(Exception e) {      
      throw new SecurityException(e);
    }
   
  }
  
  //---------------------------------------------
  // Key management
  //---------------------------------------------  
  /**
   * load a key from .symder or .esymder.
   * In case that java Security key is set in the Java System Property,
   * attempt to initate the key calling its implementing class.
   */
  private void loadKey() {
    String keyClassName = 
      System.getProperty(this.KEY_CLASS);
    Key key = null;
    byte[] buf = null;
    // The named class is used only if it can be instantiated and is a java.security.Key. Otherwise
    // the file path is taken, so a wrong class name falls back to the file with only a log entry.
    if(keyClassName !=null
      && (key=testClass(keyClassName)) != null) {
      buf = loadKeyFromClass(key);      
    } else {
      buf = loadKeyFromFile();
    }
    // A null buffer, from a failed file load or from a Key whose getEncoded returns null, leaves
    // m_key null.
    if(buf != null) {
      m_key = new SymmetricKey(buf, this.m_algID);
    }
  }
  
  /**
   * Load the key into byte[] that implements security java key.
   */
  private byte[] loadKeyFromClass(Key key) {
    return key.getEncoded();
  }
  
  private byte[] loadKeyFromFile() {
    String password = System.getProperty(KEY_PASSWORD);
    if (password != null) {
      password = password.trim();
    }
    String keyFile = null;
    boolean passwordFound = false;
    // A password made only of whitespace is empty after trimming, so the plain key file is used.
    if (password != null && password.length() > 0) {
      keyFile = ENCRYPTED_KEY_FILE;
      passwordFound = true;
    } else {
      keyFile = KEY_FILE;
    }
    ConfigProvider config = GlobalContext.getConfigProvider();
    FileLock lock = config.getLock(keyFile);
    // Without the lock nothing is read or written and null is returned.
    if(lock != null) {
      try {
        Resource keyResource = config.getResource(keyFile);        
        if(keyResource == null) {
          // Reuse an existing unencrypted key when a password is set, else create one
          byte[] unencryptedKey = null;
          Resource unencryptedKeyFile = null;
          // When a password is newly set, an existing plain key is reused so that earlier
          // encrypted data stays decryptable. That key must be exactly 16 bytes, the AES-128 key
          // size.
          if (passwordFound && 
              (unencryptedKeyFile = config.getResource(KEY_FILE)) != null) {
            unencryptedKey = readBytes(unencryptedKeyFile);
            if(unencryptedKey == null || unencryptedKey.length != 16) {
              throw new SecurityException("Key file is corrupted.");
            }
          } else {
            // Create a new key.
            SymmetricKey newKey = generateKey();
            unencryptedKey = newKey.getBytes();
          }
          if(passwordFound) {
            // The masked bytes are written to the file, but the unmasked key is returned for use
            // in memory.
            byte[] maskedKey = applyMask(unencryptedKey, computeDigest(password));
            config.writeResource(keyFile, 
                                 new ByteArrayInputStream(maskedKey));
            return unencryptedKey;            
          }
          config.writeResource(keyFile, 
                               new ByteArrayInputStream(unencryptedKey));        
          return unencryptedKey;
        } else {
          // Read key from resource
          byte[] keyBuf = readBytes(keyResource);
          // Anything other than 16 bytes is rejected. The SecurityException is caught below and
          // logged, and the method returns null.
          if(keyBuf == null || keyBuf.length != 16) {
            throw new SecurityException("Key file is corrupted.");
          }
          if(!passwordFound) {
            return keyBuf;
          }
          // The stored key is masked with the password digest
          byte[] unmaskedKey = applyMask(keyBuf,
                                         computeDigest(password));
          return unmaskedKey;  
        }
      } catch(Exception e) {
        Logger.log("Failed to load key",5);
        Logger.log(e,4);        
      } finally {
          // The lock is released on every path, including the returns inside the try.
          lock.release();
      }
    } else{
      Logger.log("Failed to load key: unable to obtain lock.",
                 5);
    }  
    return null;
  }
  
  /**
   * Instantiate the javaKey set by System Property
   * @param className String representing key class name
   * @return the key instance, or null if it can not be created
   */
  private Key testClass(String className) {
    try {
      Class clazz = Class.forName(className);
      // Needs an accessible no-argument constructor. Exceptions thrown by that constructor itself
      // are not among those caught here.
      Object instance = clazz.newInstance();
      if(instance instanceof Key) {
        return (Key) instance;
      } else {
        Logger.log("Key class is not of type java.security.Key: " + className,
                   5);
      }
    } catch (ClassNotFoundException e) {
      Logger.log("Key class not found: " + className,
                 5);
    } catch (IllegalAccessException e) {
      Logger.log("Key class can not be initialized: " + className + " " + e.getMessage(), 
                 5);
    } catch (InstantiationException e) {
      Logger.log("Key class can not be initialized: " + className + " " + e.getMessage(), 
                 5);
    }
    return null;
  }
  
  
  @Override
  public byte[] hexStringToByteArray(String hexStr){
    if(hexStr == null) {
      return null;
    }
    // Each byte takes two characters, so a trailing odd character is ignored. For example, "A7"
    // parses to 167, which the cast turns into the byte -89. Non-hex characters throw
    // NumberFormatException.
    byte[] buf = new byte[hexStr.length()/2];
    for(int i=0; i<buf.length; i++) {
      buf[i] = 
      (byte) Integer.parseInt(hexStr.substring(2*i,(2*i)+2),16); 
    }
    return buf;
  }

  @Override
  public String byteArrayToHexString(byte[] buf) {
    if(buf == null) {
      return null;
    }
    byte ch = 0x00;
    // An empty array gives null rather than an empty string.
    if(buf.length <= 0) {
      return null;
    }
    StringBuffer out = new StringBuffer(buf.length*2);
    for(int i=0; i<buf.length; i++) {
      // get the "upper" half
      ch = (byte)(buf[i] & 0xF0);
      // The byte is sign-extended to int before the shift, which is why the next mask is needed.
      // For example, with 0xA7 the first mask leaves -96, the shift gives the byte -6 (0xFA), and
      // masking leaves 10, which maps to "A". The low half 7 gives "7", so the output is "A7".
      ch = (byte)(ch >>> 4);
      ch = (byte)(ch & 0x0F);
      out.append(HEX_CHAR[ch]);
      // get the lower half
      ch = (byte)(buf[i] & 0x0F);
      out.append(HEX_CHAR[ch]);
    }
    String hexStr = new String(out);
    return hexStr;  
    
  }
  
  /**
   * @param buf, mask - bytes to xor
   * @return xored bytes
   */
  private static byte[] applyMask(byte[] buf, byte[] mask) {
    // The mask must be at least as long as buf, or an ArrayIndexOutOfBoundsException is thrown;
    // extra mask bytes are unused.
    byte[] after = new byte[buf.length];
    for(int i=0;i<buf.length;i++) {  
      int xored = (int)buf[i] ^ (int)mask[i];
      after[i] =  (byte)xored;
    }
    return after;
  }
  
  private static void printBytes(byte[] buf) {
    for(int i=0;i<buf.length;i++) {
      System.out.print(buf[i]);
    }
    System.out.print("\n");
  }

  public static void main(String[] args) throws AlgorithmIdentifierException {
  }
}
