/*
 * Encrypts and decrypts strings with one AES-256 CBC key shared by the whole process, kept in
 * files under the application root. The static initializer first loads or creates a 16-byte IV
 * file and builds the default CBC algorithm identifier from it. It then loads or creates a 32-byte
 * key file, which is XOR-masked with a digest of a system-property password when one is set. Both
 * loads hold a lock file from getLock and write through writeResource, which writes a temporary
 * file and renames it into place. encrypt puts a fresh random IV before the ciphertext and marks
 * the hex text with a prefix; decrypt takes prefixed values and also unprefixed ones, which use
 * the stored IV.
 */
package oracle.xdo.servlet.security;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Arrays;

import oracle.security.crypto.core.AlgID;
import oracle.security.crypto.core.AlgorithmIdentifier;
import oracle.security.crypto.core.AlgorithmIdentifierException;
import oracle.security.crypto.core.CBCAlgorithmIdentifier;
import oracle.security.crypto.core.Cipher;
import oracle.security.crypto.core.CipherException;
import oracle.security.crypto.core.InvalidKeyException;
import oracle.security.crypto.core.MessageDigest;
import oracle.security.crypto.core.Padding;
import oracle.security.crypto.core.SymmetricKey;
import oracle.security.crypto.core.SymmetricKeyGenerator;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.FileLockImpl;
import oracle.xdo.servlet.util.IOUtil;

public class StaticOracleCrypto {
  /**
   * IV from IV_FILE, read once at class load and used only to build m_algID; null if the IV file
   * could not be loaded.
   */
  private static byte[] m_iv;

  /**
   * Created on the first generateIV call and reused for every IV after that.
   */
  private static SecureRandom m_random;

  /**
   * Default identifier built from m_iv; it is given to the key at load time and used to decrypt
   * values without IV_PREFIX.
   */
  private static AlgorithmIdentifier m_algID;
  
  /**
   * Name of the system property whose trimmed, non-empty value selects the masked key file and
   * supplies the mask.
   */
  private static final String KEY_PASSWORD = "xdo.server.password";

  /** Marks a value that carries its own IV in front; a value without it was made with m_iv. */
  private static final String IV_PREFIX = "iv:";

  /**
   * The root property is concatenated with no separator, so it must end with one for this path to
   * fall inside WEB-INF under the root.
   */
  private static final String KEY_FILE = SystemProperties.getProperty("APPLICATION_ROOT_PATH") + 
  "WEB-INF" + File.separator + ".symder";
  
  private static final String IV_FILE = SystemProperties.getProperty("APPLICATION_ROOT_PATH") + 
  "WEB-INF" + File.separator + ".iv";

  /**
   * Used only when a password is set, and placed directly under the root rather than in WEB-INF.
   */
  private static final String ENCRYPTED_KEY_FILE = SystemProperties.getProperty("APPLICATION_ROOT_PATH") + 
                                                      File.separator + ".esymder";

  /**
   * Stays null if loadKeyFromFile returns null; encrypt and decrypt then log and return null.
   */
  private static SymmetricKey m_key;
  
  static {
    // initAlgID must run first, because loadKey passes m_algID to the SymmetricKey constructor.
    initAlgID();
    loadKey();
  }

  private static SymmetricKey generateKey() {
    SymmetricKeyGenerator skg = SymmetricKeyGenerator.getInstance(AlgID.aes256_CBC);
    SymmetricKey sk = skg.generateKey();
    
    return sk;
  }

  /**
   * 16 bytes, the AES block size; both the CBC identifiers and the IV split in decrypt rely on
   * this length.
   */
  private static byte[] generateIV() {
    byte iv[] = new byte[16];    
    
    if (m_random == null) {
      m_random = new SecureRandom();
    }
    
    m_random.nextBytes(iv);
    
    return iv;
  }
  
  /**
   * Returns the raw 32-byte key, or null on any failure. With a password, it uses the masked file;
   * if that file is missing but an unmasked key file exists, that key is reused and written
   * masked, so the same key stays in use after a password is set. An existing file that reads as
   * empty gets a new key written over it. Any length other than 32 throws, is caught below, and
   * yields null.
   */
  private static synchronized byte[] loadKeyFromFile() {
    String password  = System.getProperty(KEY_PASSWORD);
    if (password != null) {
      password = password.trim();
    }
    
    String keyFile = null;
    boolean passwordFound = false;
    
    if ((password != null) && (password.length() > 0)) {
    	keyFile = ENCRYPTED_KEY_FILE;
    	passwordFound = true;
    }else {
    	keyFile = KEY_FILE;
    }
    
    // Every return inside the try is followed by the finally block, which releases this lock.
    FileLock lock = getLock(keyFile);
    if (lock != null) {
      try {
        File existingKeyFile = new File(keyFile);

        if (existingKeyFile == null || !existingKeyFile.exists()) {// create a key
        	byte[] unencryptedKey = null;
        	//CHECK IF THERE IS AN EXISTING UNENCRYPTED KEY
        	File unencryptedKeyFile = new File(KEY_FILE);
            if(passwordFound && (unencryptedKeyFile!=null) && (unencryptedKeyFile.exists())){
            	unencryptedKey = getBytesFromFile(unencryptedKeyFile);
            	// The exception is caught below, so the method returns null and m_key stays unset
            	// instead of holding a wrong-length key.
            	if((unencryptedKey == null) || (unencryptedKey.length != 32)) {
            		throw new SecurityException("Key file is corrupted.");
            	}
            }else{
	            SymmetricKey newKey = generateKey();        
	            unencryptedKey = newKey.getBytes();
            }
            if (passwordFound) {
              byte[] maskedKey = applyMask(unencryptedKey, computeDigest(password));
              writeResource(keyFile, new ByteArrayInputStream(maskedKey));
              return unencryptedKey;
            }
            
            writeResource(keyFile, new ByteArrayInputStream(unencryptedKey));
            return unencryptedKey;
        } else {          
          byte[] keyBuf = getBytesFromFile(existingKeyFile);
          
          if (keyBuf == null) {
            SymmetricKey newKey = generateKey();        
            keyBuf              = newKey.getBytes();
            
            if (passwordFound) {
              byte[] maskedKey = applyMask(keyBuf, computeDigest(password));
              writeResource(keyFile, new ByteArrayInputStream(maskedKey));
            } else {
              writeResource(keyFile, new ByteArrayInputStream(keyBuf));
            }
          } else if (keyBuf.length != 32) {
        	  throw new SecurityException("Key file is corrupted.");
          }
            
          if (!passwordFound) {
            return keyBuf;
          } else {
            byte[] unmaskedKey = applyMask(keyBuf, computeDigest(password));
            return unmaskedKey;
          }
        }
      } catch (Exception e) {
        Logger.log("Failed to load key", 5);
        Logger.log(e,4);
        return null;
      } finally {                    
        // Deleting the .lock file that getLock renamed into place releases the lock on every path
        // out of the try.
        String lockAbsPath = lock.getFilePath();
        File lockFile = new File(lockAbsPath +".lock");      
        
        if (lockFile.exists()) {
          if (lockFile.canWrite()) {
            lockFile.delete();
          } else {
            Logger.log("Failed to delete lock "+lockAbsPath+".lock", 5);
          }
        }        
      }
    }
    // Reached only when getLock returned null.
    Logger.log("Failed to load key: unable to obtain lock.", 5);
    return null;
  }
  
  private static final void loadKey() {
    byte buf[] = null;
    
    buf = loadKeyFromFile();
    
    if (buf != null) {
      m_key = new SymmetricKey(buf, m_algID);      
    }            
  }
  
  private static final void initAlgID() {    
    loadIV();
    
    m_algID = new CBCAlgorithmIdentifier(AlgID.aes256_CBC, m_iv);    
  }
  
    
  private static final void loadIV() {
    m_iv = loadIVFromFile();    
  }
  
  /**
   * Works like the key load but without masking: a missing or empty file gets a new random IV
   * written, and a length other than 16 throws, is caught, and yields null.
   */
  private static synchronized byte[] loadIVFromFile() {
    FileLock lock = getLock(IV_FILE);
    if (lock != null) {
      try {
        File ivFile = new File(IV_FILE);
        
        if (ivFile == null || !ivFile.exists()) {                    
          byte[] ivFileByte = null;          
          
          ivFileByte = generateIV();
          
          writeResource(IV_FILE, new java.io.ByteArrayInputStream(ivFileByte));
          
          return ivFileByte;          
        } else {          
          byte[] ivBuf = getBytesFromFile(ivFile);
          
          if (ivBuf == null) {            
            ivBuf     = generateIV();
            
            writeResource(IV_FILE, new java.io.ByteArrayInputStream(ivBuf));
            
            return ivBuf;            
          } else if (ivBuf.length != 16) {
            throw new SecurityException("IV file is corrupted.");
          } else {          
            return ivBuf;
          }
        }
      } catch (Exception e) {
        Logger.log("Failed to load key", 5);
        Logger.log(e,4);
        return null;
      } finally {                    
        String lockAbsPath = lock.getFilePath();
        File lockFile = new File(lockAbsPath +".lock");      
        
        if (lockFile.exists()) {
          if (lockFile.canWrite()) {
            lockFile.delete();
          } else {
            Logger.log("Failed to delete lock "+lockAbsPath+".lock", 5);
          }
        }        
      }
    }
    Logger.log("Failed to load key: unable to obtain lock.", 5);
    return null;    
  }
  
  /**
   * Returns null for null input; the password path never passes null. applyMask needs the returned
   * digest to be at least as long as the 32-byte key.
   */
  private static byte[] computeDigest(String input) throws AlgorithmIdentifierException {    
    if (input == null){
      return null;      
    }                      
                          
    MessageDigest md = MessageDigest.getInstance(AlgID.sha256WithRSAEncryption);    
    md.update(input);
    md.computeCurrent();        
    
    return md.getDigestBits();    
  }

  /**
   * Indexed by a nibble value from 0 to 15.
   */
  private static final String[] HEX_CHAR = {
                                             "0", "1", "2", "3", 
                                             "4", "5", "6", "7", 
                                             "8", "9", "A", "B", 
                                             "C", "D", "E", "F"
                                           };

  /**
   * Produces two uppercase hex digits per byte, high nibble first; returns null for null or empty
   * input, so encrypt also returns null then.
   */
  private static String byteArrayToHexString(byte[] buf) {
    if (buf == null){
      return null;
    }

    int i             = 0;
    byte nibble       = 0;
    
    if (buf != null && buf.length > 0) {
      StringBuffer out = new StringBuffer(buf.length*2);
    
      for(i = 0; i < buf.length; i++) 
      {     
        nibble = (byte) (buf[i] & 0xF0);
        nibble = (byte) (nibble >>> 4);
        nibble = (byte) (nibble & 0x0F);   
        
        out.append(HEX_CHAR[nibble]);
        
        nibble = (byte) (buf[i] & 0x0F);
        out.append(HEX_CHAR[nibble]);
      }
                             
      String hexStr = new String(out);    
      return hexStr; 
    
    } else { 
      return null;
    }
  }
  
  /**
   * Output length equals buf's length, and mask must be at least that long or indexing throws.
   */
  private static byte[] applyMask(byte[] buf, byte[] mask) {

    byte[] after = new byte[buf.length];
    int xored = 0;

    for (int i = 0; i < buf.length; i++) {
      xored = buf[i] ^ mask[i];
      after[i] = (byte)xored;
    }

    return after;
  }

  /**
   * Returns IV_PREFIX plus the hex of IV followed by ciphertext, or null on null input, a missing
   * key or any exception. With PKCS5 padding, "abc" fills one 16-byte block, so the result is 16
   * IV bytes plus 16 cipher bytes: 64 hex digits after the prefix.
   */
  public static String encrypt(String s) {
   try {
      String hex = byteArrayToHexString(_encrypt(s));
      return hex == null ? null : IV_PREFIX + hex;
    } catch (Exception e) {      
      Logger.log(e,4);
    }
    
    return null;   
  }
  
  private static byte[] _encrypt(String s) throws InvalidKeyException, AlgorithmIdentifierException, CipherException {    
    if (m_key != null && s != null) {
      // A new IV for each call makes equal inputs encrypt to different outputs.
      byte[] iv = generateIV();
      Cipher cipher = Cipher.getInstance(new CBCAlgorithmIdentifier(AlgID.aes256_CBC, iv), m_key, Padding.PKCS5);
      byte[] enc = cipher.encrypt(s.getBytes(), true);
      // copyOf fills the tail with zeros up to the combined length, and arraycopy then writes the
      // ciphertext after the IV.
      byte[] out = Arrays.copyOf(iv, iv.length + enc.length);
      System.arraycopy(enc, 0, out, iv.length, enc.length);
      return out;
    } else {
      Logger.log("Can not encrypt: key or original message is null", 5);
    }
    
    return null;          
  }

  /**
   * Two hex digits per byte, so "3CFF" gives {0x3C, -1}; an odd last digit is dropped by the
   * halved length, and a non-hex pair throws NumberFormatException, which the public decrypt
   * catches.
   */
  private static byte[] hexStringToByteArray(String hexStr) {
    if (hexStr == null){
      return null;
    }
    
    byte[] buf = new byte[hexStr.length()/2];

    for(int i = 0; i < buf.length; i++)
    {
      buf[i] = (byte) Integer.parseInt(hexStr.substring(2*i, 2*i+2), 16);
    }

    return buf;
  }
  
  /**
   * Returns the trimmed UTF-8 plaintext, or null on any failure. For null input, the byte array
   * and the decrypted bytes are both null, so new String throws, and the generic catch returns
   * null.
   */
  public static String decrypt(String hexStr) {
    try {      
      boolean withIV = hexStr != null && hexStr.startsWith(IV_PREFIX);
      byte[] dec = decrypt(hexStringToByteArray(withIV ? hexStr.substring(IV_PREFIX.length()) : hexStr), withIV);
      
      return (new String(dec,"UTF-8")).trim();
    } catch (InvalidKeyException e) {
      Logger.log(e,4);
    } catch (AlgorithmIdentifierException e) {
      Logger.log(e,4);
    } catch (CipherException e) {
      Logger.log(e,4);
    } catch (UnsupportedEncodingException e) {
      Logger.log(e,4);
    } catch (Exception e){
      Logger.log(e,4);
    }
    
    return null;
  }
  
  private static byte[] decrypt(byte[] enc, boolean withIV) throws InvalidKeyException, AlgorithmIdentifierException, CipherException {
    if (m_key != null && enc != null) {
      // For a prefixed value, bytes 0 to 15 are the IV written by _encrypt and the rest is
      // ciphertext; unprefixed bytes are all ciphertext under the stored IV.
      AlgorithmIdentifier algID = withIV ? new CBCAlgorithmIdentifier(AlgID.aes256_CBC, Arrays.copyOf(enc, 16)) : m_algID;
      Cipher cipher = Cipher.getInstance(algID, m_key);
        
      return cipher.decrypt(withIV ? Arrays.copyOfRange(enc, 16, enc.length) : enc, true);
    } else {
      Logger.log("Can not decrypt: key or secret is null", 5);
    }
    
    return null;
  }
 
  /**
   * Takes a lock by creating a uniquely named temp file, absPath.lock followed by a random number,
   * with up to 10 tries, then renaming it to absPath.lock. The rename is retried up to 10 times,
   * 200 ms apart, about two seconds in all. Returns null when the root path is unset or missing,
   * absPath is blank, the folder cannot be made, or no lock was won.
   */
  private static FileLock  getLock(String absPath) {      
            
    String rootPath = SystemProperties.getProperty("APPLICATION_ROOT_PATH");
    
    if (rootPath == null) {
      return null;
    }

    File rootDir = new File(rootPath);
    if (!rootDir.exists()) 
      return null;
    
    if ((absPath == null) || (absPath.trim().length() < 1)) {
      return null;
    }
    absPath = absPath.trim();
    java.io.File f = new File (absPath+".lock");
    java.io.File parentDir = new java.io.File(f.getParent());
    if (!parentDir.exists()) {
      if (!parentDir.mkdirs()) {  
        Logger.log(new java.io.IOException("Failed to create folder: "+parentDir.getAbsolutePath()));
        return null;
      }
    } else if (!parentDir.isDirectory()) {
      Logger.log(new java.io.IOException("Failed to create folder: "+parentDir.getAbsolutePath()));
      return null;
    }
    
    boolean success = false;
    int     limit   = 0;
    File   tempFile = null;
    
    while (!success && (limit < 10)) {
      int suffix = (int)(Math.random()*1000000);
      String tempPath = absPath + ".lock"+suffix;
      
      tempFile = new File (tempPath);

      if (tempFile.exists()) {
        limit++;
        continue;
      }
      try {        
        success  = tempFile.createNewFile();        
      } catch (java.io.IOException ioe) {
        Logger.log(ioe,4);
        limit++;
        
        if (tempFile.exists()) {
          tempFile.delete();
        }            
      }
    }

    if (success) {
      int lockAttemptLimit = 0;
      
      while (lockAttemptLimit < 10) {
        // a lock older than a minute is treated as stale
        if (f.exists()) {
          // A lock file older than 60000 ms is deleted so that a holder that never released it
          // does not block later callers.
          if ((System.currentTimeMillis() - f.lastModified()) > 60000) {
            if (!f.delete()) {
              Logger.log("Failed to delete outdated lock "+f.getAbsolutePath(), 5);
            }
          }
        }          

        if (tempFile.renameTo(f)) {
          return new FileLockImpl(absPath);
        }

        Logger.log("Lock already exists for " +absPath, 1);

        try { Thread.sleep(200); } catch (InterruptedException ie) {};

        lockAttemptLimit++;
      }
    }

    // On failure, the temp file that was never renamed is removed.
    if (tempFile.exists()) {
      tempFile.delete();
    }

    Logger.log("XMLP Server failed to obtain lock for " +absPath, 5);
    
    return null;
  }

  /**
   * Writes content to absPath plus a random number, then deletes the target and renames the temp
   * file onto it. Returns false on failure; the callers in this class ignore the result. Null
   * content leaves an empty file.
   */
  private static boolean writeResource(String absPath, InputStream content) {

    String rootPath = SystemProperties.getProperty("APPLICATION_ROOT_PATH");
    
    if (rootPath == null) {
      return false;
    }

    File rootDir = new File(rootPath);
    if (!rootDir.exists()) 
      return false;
    
    java.io.File f = new java.io.File (absPath);
    java.io.File parentDir = new java.io.File(f.getParent());
    if (!parentDir.exists()) {
      if (!parentDir.mkdirs()) {  
        Logger.log(new java.io.IOException("Failed to create folder: "+parentDir.getAbsolutePath()));
        return false;
      }
    } else if (!parentDir.isDirectory()) {
      Logger.log(new java.io.IOException("Failed to create folder: "+parentDir.getAbsolutePath()));
      return false;
    }


    boolean success = false;
    int     limit   = 0;
    File   tempFile = null;
    
    while (!success && (limit < 10)) {
      int suffix = (int)(Math.random()*1000000);
      String tempPath = absPath + suffix;
      
      tempFile = new File (tempPath);

      if (tempFile.exists()) {
        limit++;
        continue;
      }
      FileOutputStream out = null;
      try {        
        success  = tempFile.createNewFile();
        
        if (content != null) {
          out  = new FileOutputStream(tempFile);                    
          IOUtil.readWrite(content, out);        
        }                
      } catch (java.io.IOException ioe) {
        Logger.log(ioe,4);
        IOUtil.closeOutputStream(out);
        out = null;
        if (tempFile.exists()) {
          tempFile.delete();
        }            
        // The return exits the loop at once; the finally block still closes the stream.
        return false;
      } finally {
        IOUtil.closeOutputStream(out);
      }
    }

    if (success) {
      // The old file is deleted first so that the rename has no existing target.
      if (f.exists()) {
        if (!f.delete()) {
          Logger.log("Failed to delete "+f.getAbsolutePath(), 5);
        }
      }

      if (tempFile.renameTo(f))
        return true;
      if (tempFile.exists()) {
        if (tempFile.delete())
          ;
      }
      return false;
    }      
    
    return false;
  }

  /**
   * Returns what a single read of up to 1000 bytes delivers, or null when that read gets nothing.
   * A longer file comes back cut short, and the length checks in the callers then reject it.
   */
  private static byte[] getBytesFromFile(File file) throws IOException {    
    InputStream in = null;
    
    try {
      in = new FileInputStream(file);
      
      byte[] buf = new byte[1000];            
      int len = in.read(buf,0,buf.length);      
      
      if (len <= 0) {
        return null;        
      } else {
        byte[] keyBuf = new byte[len];

        System.arraycopy(buf, 0, keyBuf, 0, len);
        return keyBuf;
      }
    } finally {
      IOUtil.closeInputStream(in);
    }
  }
}
