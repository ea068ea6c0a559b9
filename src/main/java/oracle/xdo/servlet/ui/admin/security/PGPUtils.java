package oracle.xdo.servlet.ui.admin.security;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.lcmConfigService.LCMConfigServiceMgr;
import oracle.xdo.servlet.resources.lcmConfigService.LCMConfigServiceMgrHelper;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.util.IOUtil;

/************************************************
 * PGPUtils
 * 
 * This class manages PGP keystore using 
 * GnuPG (gpg - GNU Privacy Guard).
 * 
 ************************************************/
public class PGPUtils {
  /**
   * Used when key pair generation
   */
  private static final String BIPKEY_REALNAME = "Oracle BI Publisher";
  private static final String BIPKEY_EMAIL = "signing-key@reports.example";

  private static String mHomeDir = null;

  private static final String LCM_PGP_DIR = "/Resource" + "/pgp";

  /**
   * Name of keystore archive in LCM.
   */
  private static final String LCM_PGP_FILENAME = "keystore.zip";

  /**
   * Name of the local keystore directory
   * under temporary storage directory.
   */
  private static final String PGP_TEMPDIR = "pgp";
  
  /**
   * Gets PGP home dir path.
   * Returns local keystore path if default LCMConfigStore is empty (when first time startup).
   * @return PGP home dir path
   */
  public static String getPGPHomeDir() {
    // A home dir set through setPGPHomeDir overrides all other lookups. Otherwise the path is
    // worked out again on every call.
    if (mHomeDir != null) {
      return mHomeDir;
    }

    String gpgHomeDir = null;
    if (AdminUtils.isLCMConfigProvider()) {
      String absPath = getKeystoreAbsPath();
      LCMConfigServiceMgr lcmMgr = LCMConfigServiceMgrHelper.getLCMConfigServiceMgr();
      Logger.log("PGPUtil.getPGPHomeDir() : absPath=" + absPath, 3);
      
      // The cached file group for the keystore path is used as the home dir only when it is an
      // existing directory.
      File dir = lcmMgr.getLCMCache().getFileGroup(absPath);
      if (dir != null && dir.exists() && dir.isDirectory()) {
        try {
          gpgHomeDir = dir.getCanonicalPath();
          Logger.log("PGPUtil.getPGPHomeDir() : homedir=" + gpgHomeDir, 3);
        } catch (IOException e) {
          Logger.log(e);
        }
      }
      
      if (gpgHomeDir == null) {
        // if default LCMConfigStore is empty, use local temp dir.
        gpgHomeDir = getPGPTempDir();
        File tempDir = new File(gpgHomeDir);
        Logger.log("PGPUtil.getPGPHomeDir() : tempdir=" + tempDir.getAbsolutePath(), 3);
        // A plain file at this path is deleted so mkdir can create the directory. mkdir only
        // succeeds when the temp storage directory already exists.
        if (!tempDir.exists() || !tempDir.isDirectory()) {
          // not to use mkdirs()
          tempDir.delete();
          tempDir.mkdir();
        }
      }
    } else {
      gpgHomeDir = GlobalContext.getAdminFolder() + "/Delivery";
    }

    Logger.log("PGPUtil.getPGPHomeDir() : GPG homedir=" + gpgHomeDir, 3);
    return gpgHomeDir;
  }

  /**
   * Gets local PGP keystore path
   * @return PGP home dir path
   */
  private static String getPGPTempDir() {
    String tmpDir = TemporaryStorage.getTempDirectory();
    // Example: "/tmp" and "/tmp/" both give "/tmp/pgp".
    return (tmpDir + ((tmpDir.endsWith("/") ? "" : "/")) + PGP_TEMPDIR);
  }

  /**
   * Gets log file directory.
   * The dir is under local temp dir if default LCMConfigStore is enabled. 
   * @return log directory path
   */
  private static String getLogDir() {
    // In LCM mode the logs and test files go to the temp storage root, not the pgp temp dir.
    // deleteTempDirectory removes the pgp temp dir after each operation, and anything written
    // there would go with it.
    if (AdminUtils.isLCMConfigProvider()) {
      return TemporaryStorage.getTempDirectory();
    }
    return getPGPHomeDir();
  }

  /**
   * Gets keystore absolute path in LCM
   * @return keystore file path
   */
  private static String getKeystoreAbsPath() {
    // Gives "/Resource/pgp/keystore.zip".
    return LCM_PGP_DIR + "/" + LCM_PGP_FILENAME;
  }

  /**
   * Sets the keystore homedir explicitly. 
   * @param homeDir
   */
  public static void setPGPHomeDir(String homeDir) {
    Logger.log("PGPUtil.setPGPHomeDir() called.  homeDir=" + homeDir, 3);
    mHomeDir = homeDir;
  }
  
  /**
   * Gets all public keys in the PGP keystore excluding BI Publisher key.
   * @return list of <code>PGPKeyVO</code>
   */
  public static List<PGPKeyVO> getKeys() {
    Logger.log("PGPUtil.getKeys() called", 3);
    return getKeys(false);
  }
  
  /**
   * Gets all public valid (= not expired) keys in the PGP keystore excluding BI Publisher key.
   * @return list of <code>PGPKeyVO</code>
   */
  public static List<PGPKeyVO> getValidKeys() {
    Logger.log("PGPUtil.getValidKeys() called", 3);
    return getKeys(true);
  }
  
  /**
   * Generates BI Publisher public key
   * @param outputFile
   * @throws Exception
   */
  public static void generateBIPublisherPublicKey(File outputFile) throws Exception {
    Logger.log("PGPUtil.generateBIPublisherPublicKey() called", 3);
    // Create a file to capture the output of the gpg executable.
    File logfile = new File(getLogDir() + File.separator + "generateBIPublisherPublicKey_" + System.currentTimeMillis() + ".log");
    Logger.log("LogFile=" + getFilePath(logfile), 3);
    
    FileLock fileLock = null;
    // The lock covers the check, the keypair creation and the LCM save, so two requests cannot
    // both create a keypair.
    if (AdminUtils.isLCMConfigProvider()) {
      fileLock = GlobalContext.getConfigProvider().getLock(getKeystoreAbsPath());
      if (fileLock == null) {
        throw new IOException("Cloud not obtain file lock");
      }
    }
    
    try {
      if (!keypairExists(logfile)) {
        createKeypair(logfile);
        // save keystore to LCM
        try {
          saveKeyStore();
        } catch (IOException e) {
          Logger.log("PGPUtil.importKey(): keystore could not be saved to LCM.  Error=" + e.getMessage(), 3);
          throw new AdminException("ERROR_SAVING_KEYSTORE_MSG", "Failed to save PGP keystore: reason = {0}", 0, new String[] {e.getMessage()});
        }
      }
    } finally {
      if (fileLock != null) {
        fileLock.release();
      }
      // delete temp directory
      deleteTempDirectory();
    }

    // The export runs after the lock is released and the temp dir is deleted.
    exportBIPPublicKey(outputFile, logfile, false);
  }

  /**
   * Generates BI Publisher public key as ASCII armor
   * @param outputFile
   * @throws Exception
   */
  public static void generateBIPublisherPublicKeyAscii(File outputFile) throws Exception {
    Logger.log("PGPUtil.generateBIPublisherPublicKeyAscii() called", 3);
    File logfile = new File(getLogDir() + File.separator + "generateBIPublisherPublicKeyAscii_" + System.currentTimeMillis() + ".log");
    Logger.log("LogFile=" + getFilePath(logfile), 3);
    
    FileLock fileLock = null;
    if (AdminUtils.isLCMConfigProvider()) {
      fileLock = GlobalContext.getConfigProvider().getLock(getKeystoreAbsPath());
      if (fileLock == null) {
        throw new IOException("Cloud not obtain file lock");
      }
    }
    
    try {
      if (!keypairExists(logfile)) {
        createKeypair(logfile);
        // save keystore to LCM
        try {
          saveKeyStore();
        } catch (IOException e) {
          Logger.log("PGPUtil.importKey(): keystore could not be saved to LCM.  Error=" + e.getMessage(), 3);
          throw new AdminException("ERROR_SAVING_KEYSTORE_MSG", "Failed to save PGP keystore: reason = {0}", 0, new String[] {e.getMessage()});
        }
      }
    } finally {
      if (fileLock != null) {
        fileLock.release();
      }
      // delete temp directory
      deleteTempDirectory();
    }
    exportBIPPublicKey(outputFile, logfile, true);
  }

  /**
   * Gets BI Publisher public key Id
   * @return BI Publisher public key Id
   */
  public static String getBIPPublicKey() {
    Logger.log("PGPUtil.getBIPPublicKey() called", 3);
    class BIPPubKeyOutputHandler implements CommandOutputHandler {
      /**
       * Stays "" when no "pub" line is printed or the command fails. Otherwise the last "pub" line
       * wins.
       */
      public String biPublisherPublickeyId = "";

      public void line(String line) {
        // get public key Id for BIP
        if (line.startsWith("pub")) {
          biPublisherPublickeyId = getKeyId(line);
        }
      }
    }
    
    BIPPubKeyOutputHandler handler = new BIPPubKeyOutputHandler();
    try {
      runGPGCommand(handler, "--list-keys", BIPKEY_EMAIL);
    } catch (Exception e) {
      Logger.log(e);
    }
    
    return handler.biPublisherPublickeyId;
  }
  
  /**
   * Check if key expired or not.
   * 
   * if <code>true</code> is returned, key is expired if false is returned key is not
   * expired.
   * 
   * @param KeyId
   * @return boolean, key is expired or not
   */
  public static boolean isKeyExpired(final String KeyId) {
    Logger.log("PGPUtil.isKeyExpried() called: keyId=" + KeyId, 3);
    class BIPKeyOutputHandler implements CommandOutputHandler {
      /**
       * Stays false when no "pub" line is printed or the command fails, so an unknown key id
       * reports "not expired".
       */
      public boolean isKeyExpired = false;
      
      public void line(String line) {
        if (line.startsWith("pub")) {
          // Check the output has the keyword expired or not. If the value has expired.
          // then it means key is expired.
          if (line.indexOf("expired:") != -1) {
            Logger.log("key expired: keyId=" + KeyId, 1);
            isKeyExpired = true;
          } else {
            Logger.log("key not expired: keyId=" + KeyId, 1);
            isKeyExpired = false;
          }
        }
      }
    }
    BIPKeyOutputHandler handler = new BIPKeyOutputHandler();
    try {
      runGPGCommand(handler, "--list-keys", KeyId);
    } catch (Exception e) {
      Logger.log(e);
    }
    
    return handler.isKeyExpired;
  }
  
  /**
   * Imports key file to the keystore
   * @param keyfilePath public key file path
   * @throws AdminException
   */
  public static void importKey(String keyfilePath)
    throws AdminException {
    File keyfile = new File(keyfilePath);

    // Dots in the key file name become underscores, e.g. "partner.asc" gives
    // "import_partner_asc_<millis>.log".
    File logfile = new File(getLogDir() + File.separator + "import_" + keyfile.getName().replace('.', '_') + "_" + System.currentTimeMillis() + ".log");
    Logger.log("PGPUtil.importKey() called: keyfile=" + getFilePath(keyfile) + ", import log=" + getFilePath(logfile), 3);

    String keyId = null;
    FileLock fileLock = null;

    if (AdminUtils.isLCMConfigProvider()) {
      fileLock = GlobalContext.getConfigProvider().getLock(getKeystoreAbsPath());
      if (fileLock == null) {
        // Without the lock the import is skipped and the method returns normally. No exception
        // reaches the caller.
        Logger.log("PGPUtil.importKey() : Cloud not obtain file lock", 5);
        return;
      }
    }

    try {
      try {
        // The BI Publisher keypair must exist before import, because the imported key is signed
        // with it and the test output is signed with it.
        if (!keypairExists(logfile)) {
          // first create BI Publisher keypair if not exist
          createKeypair(logfile);
        }
      } catch (Exception e) {
        Logger.log("PGPUtil.importKey(): BI Publisher keypair could not be created in the keystore.  Error=" + e.getMessage(), 3);
        throw new AdminException("ERROR_GENERATE_KEYPAIR_MSG", "Generating BI Publisher kaypair failed: reason = {0}", 0, new String[] {e.getMessage()});
      }

      // add source public key to keystore
      File testFile = null;
      try {
        keyId = importKeyfile(keyfile, logfile);
      } catch (Exception e) {
        if (e instanceof AdminException) {
          throw (AdminException)e;
        } else {
          Logger.log("PGPUtil.importKey(): keyfile could not be imported.  Error=" + e.getMessage(), 3);
          throw new AdminException("ERROR_IMPORT_KEY_MSG", "Importing public key file {0} failed: reason = {1}", 0, new String[] {keyfile.getName(), e.getMessage()});
        }
      }

      // generate test output using imported key
      try {
        // The test encryption proves the imported key works. On failure the key is deleted before
        // rethrowing, and delete errors are only logged.
        testFile = new File(generateTestEncryptedOutputFile(keyId, logfile));
      } catch (Exception e) {
        if (!(e instanceof AdminException)) {
          Logger.log("PGPUtil.importKey(): Encryption test using imported key " + keyId + " failed.  Error=" + e.getMessage(), 3);
          e = new AdminException("ERROR_ENCRIPT_DOWNLOAD_MSG", "Generate test output failed for Key {0}: reason = {1}", 0, new String[] {keyId, e.getMessage()});
        }

        try {
          // if test output failed, delete imported key from key store
          deleteKey(keyId, logfile);
        } catch (Exception deleteException) {
          Logger.log(deleteException);
        }

        // e is always an AdminException here, because any other exception was replaced above.
        throw (AdminException)e;
      }
      
      // save keystore to LCM
      try {
        // The keystore is saved to LCM only after the test encryption succeeded.
        saveKeyStore();
      } catch (IOException e) {
        Logger.log("PGPUtil.importKey(): keystore could not be saved to LCM.  Error=" + e.getMessage(), 3);
        throw new AdminException("ERROR_SAVING_KEYSTORE_MSG", "Failed to save PGP keystore: reason = {0}", 0, new String[] {e.getMessage()});
      }

      // delete test temp file
      if (testFile != null && testFile.exists()) {
        testFile.delete();
      }

    } finally {
      if (fileLock != null) {
        fileLock.release();
      }
      // delete temp directory
      deleteTempDirectory();
    }
    
    Logger.log("PGPUtil.importKey(): key " + keyId + " imported", 3);
  }

  /**
   * Creates test output file using passed key id.
   * This method is for public access.
   * @param keyId
   * @return test output file path
   * @throws AdminException
   */
  public static String generateTestEncryptedOutputFile(String keyId)
                       throws AdminException {
    Logger.log("PGPUtils.generateTestEncryptedOutputFile() called", 1);
    String filePath = null;
    try {
      // A null log file means nothing is written, but the handler still counts as a
      // LogOutputHandler, so --verbose is still added. This variant takes no lock and does not
      // delete the temp dir. The encrypted file is left on disk at the returned path.
      filePath =  generateTestEncryptedOutputFile(keyId, null);
    } catch (Exception e) {
      if (e instanceof AdminException) {
        throw (AdminException)e;
      } else {
        throw new AdminException("ERROR_ENCRIPT_DOWNLOAD_MSG", "Generate test output failed for Key {0}: reason = {1}", 0, new String[] {keyId, e.getMessage()});
      }
    }
    return filePath;
  }
  
  /**
   * Deletes key retrieved by passed key Id
   * @param keyId key Id
   */
  public static void deleteKey(String keyId) {
    File logfile = new File(getLogDir() + File.separator + "delete_" + keyId + "_" + System.currentTimeMillis() + ".log");
    Logger.log("PGPUtil.deleteKey() called: key id=" + keyId + ", logfile=" + getFilePath(logfile), 3);

    FileLock fileLock = null;
    try {
      if (AdminUtils.isLCMConfigProvider()) {
        fileLock = GlobalContext.getConfigProvider().getLock(getKeystoreAbsPath());
        if (fileLock == null) {
          throw new IOException("Cloud not obtain file lock");
        }
      }

      // The keystore is saved even when gpg could not delete the key.
      if (deleteKey(keyId, logfile)) {
        Logger.log("PGPUtil.deleteKey(): key " + keyId + " deleted", 3);
      } else {
        Logger.log("PGPUtil.deleteKey(): key " + keyId + " could not be deleted", 3);
      }

      // save key store to LCM
      saveKeyStore();
    } catch (Exception e) {
      // All failures, including a missing lock, are only logged. The caller gets no signal.
      Logger.log(e);
      return;
    } finally {
      if (fileLock != null) {
        fileLock.release();
      }
      // delete temp directory
      deleteTempDirectory();
    }
  }
  
  
  /*------------------------------------------------------------------------------------------------
   * Private Methods
   */
  
  /**
   * Check to see if valid keys only or all keys
   * @param isValid
   * @return
   */
  private static List<PGPKeyVO> getKeys(final boolean isValid) {
    // This handler is a two-line state machine. A "pub" line sets keyId, and the next non-"pub"
    // line consumes it. If that line is a "uid" without the BI Publisher email, one entry is
    // added; any other line clears the state without adding. So only the first line after "pub"
    // counts. In valid-only mode an expired "pub" line leaves keyId null, so that key is skipped.
    class ListKeysOutputHandler implements CommandOutputHandler {
      public List<PGPKeyVO> gpgKeys = new ArrayList<PGPKeyVO>();
      private String expirationDate = null;
      private String keyId = null;

      public void line(String line) {
        if (line.startsWith("pub")) {
          if (isValid) {
            if (line.indexOf("expired:") == -1) {
              expirationDate = getExpirationDate(line);
              keyId = getKeyId(line);
            }
          } else {
            expirationDate = getExpirationDate(line);
            keyId = getKeyId(line);
          }
        } else if (keyId != null) {
          if (line.startsWith("uid") && !line.contains(BIPKEY_EMAIL)) {
            String uid = getUID(line);
            PGPKeyVO pgpVO = new PGPKeyVO();
            pgpVO.setExpirationDate(expirationDate);
            pgpVO.setKeyId(keyId);
            pgpVO.setUid(uid);
            gpgKeys.add(pgpVO);
            Logger.log("Found key id" + keyId + ", expirationDate=" + expirationDate + ", uid=" + uid, 1);
          }
          // reset for next key
          keyId = null;
          expirationDate = null;
        }
      }
    }
    ListKeysOutputHandler handler = new ListKeysOutputHandler();

    try {
      int exitValue = runGPGCommand(handler, "--list-keys");
      if (exitValue != 0) {
        Logger.log("Error running command gpg --list-keys: exit value=" + exitValue, 5);
      }
    } catch (Exception e) {
      Logger.log(e);
    }

    return handler.gpgKeys;
  }

  /**
   * Generate the expiration date for each key
   * @param pubString
   * @return
   */
  private static String getExpirationDate(String pubString) {
    // Example: "pub   1024D/ABCD1234 2010-01-01 [expires: 2012-01-01]" gives "2012-01-01". The 8
    // is the length of both "expires:" and "expired:". The result is "" when there is no marker or
    // no "]".
    if ((pubString.indexOf("expires:") != -1 || pubString.indexOf("expired:") != -1) &&
         pubString.indexOf("]") != -1) {
      int expireIndex = (pubString.indexOf("expires:") != -1 ? pubString.indexOf("expires:") : pubString.indexOf("expired:"));
      String expirationDate = pubString.substring(expireIndex + 8, pubString.indexOf("]"));
      expirationDate = expirationDate.trim();
      return expirationDate;
    }
    return "";
  }
  
  /**
   * Generate the key id.
   * @param pubString
   * @return
   */
  private static String getKeyId(String pubString) {
    // Takes the text between the first "/" and the following space, e.g. "pub   1024D/ABCD1234
    // 2010-01-01" gives "ABCD1234".
    if (pubString.indexOf("/") == -1) {
      return "";
    }
    int indexOfSlash = pubString.indexOf("/");
    String keyId = pubString.substring(indexOfSlash + 1, pubString.indexOf(" ", indexOfSlash));
    keyId = keyId.trim();
    return keyId;
  }
  
  /**
   * Return the uid and an empty string if no uid exist
   * @param uidString
   * @return
   */
  private static String getUID(String uidString) {
    if (uidString.indexOf("uid") == -1) {
      return "";
    }
    // The first four characters ("uid" plus one) are dropped, then the rest is trimmed. For
    // example, "uid   Example Key" gives "Example Key".
    String uid = uidString.substring(4);
    uid = uid.trim();
    return uid;
  }

  /**
   * Deletes key
   * @param keyId
   * @param logfile
   * @throws Exception
   */
  private static boolean deleteKey(String keyId, File logfile)
                        throws Exception {
    // Success is judged only by gpg's exit value.
    if (runGPGCommand(new LogOutputHandler(logfile), "--delete-keys", keyId) != 0) {
      return false;
    }
    
    return true;
  }

  /**
   * Checks BI Publisher key pair exists or not
   * @param logfile
   * @return
   * @throws Exception
   */
  private static boolean keypairExists(File logfile) throws Exception {
    // Existence is judged only by the exit value of listing the BI Publisher email.
    if (runGPGCommand(new LogOutputHandler(logfile), "--list-keys", BIPKEY_EMAIL) != 0) {
      return false;
    }
    return true;
  }
  
  /**
   * Creates BI Publisher keypair
   * @throws Exception
   */
  private static void createKeypair(File logfile) throws Exception {
    LogOutputHandler handler = new LogOutputHandler(logfile);
    //store key params to file
    File paramfile = new File(getLogDir() + File.separator + "keyparams" + System.currentTimeMillis() + ".txt");
    handler.logLine("keyparams=" + getFilePath(paramfile));
    
    // Each parameter goes on its own line. "Expire-Date: 0" makes a key that does not expire, and
    // "%commit" makes gpg create it.
    writeFile(paramfile, 
              "Key-Type: DSA", 
              "Key-Length: 1024", 
              "Subkey-Type: ELG-E", 
              "Subkey-Length: 1024", 
              "Name-Real: " + BIPKEY_REALNAME,
              "Name-Comment: none", 
              "Name-Email: " + BIPKEY_EMAIL, 
              "Expire-Date: 0", 
              "%commit"
    );
    
    // generate keypair (blocking call)
    int exitValue = runGPGCommand(handler, "--gen-key", getFilePath(paramfile));

    // On failure the parameter file is not deleted and stays in the log dir.
    if (exitValue != 0) {
      throw new Exception("gpg --gen-key command failed.  Exit value=" + exitValue);
    }

    // delete key param file
    paramfile.delete();
  }
  
  /**
   * Exports BI Publisher public key to outputFile
   * @param outputFile
   * @param logfile
   * @throws Exception
   */
  private static void exportBIPPublicKey(File outputFile, File logfile, boolean ascii) throws Exception {
    int exitValue = -1;
    if (ascii){
      // --yes (added in buildCommand) lets "-o" overwrite an existing output file.
      exitValue = runGPGCommand(new LogOutputHandler(logfile),"-o", getFilePath(outputFile), "--armor", "--export", BIPKEY_EMAIL);
    }else{
      exitValue = runGPGCommand(new LogOutputHandler(logfile),"-o", getFilePath(outputFile), "--export", BIPKEY_EMAIL);
    }
    
    if (exitValue != 0) {
      throw new Exception("gpg --export command failed.  Exit value=" + exitValue);
    }
  }
  
  /**
   * Imports keyfile to keystore.
   * @param keyfile public key file
   * @return key id
   * @throws Exception
   */
  private static String importKeyfile(File keyfile, File logfile)
                       throws Exception {
    
    class ImportOutputHandler extends LogOutputHandler {
      public String mMessage = null;
      public String keyid = null;
      public String uid = null;
      public String status = null;

      public ImportOutputHandler() {
        super(logfile);
      }
      
      public void line(String line) {
        super.line(line);
        // Example line: "gpg: key ABCD1234: \"Some Name\" imported". Cutting "gpg: " keeps "key
        // ABCD1234: ..." as the message, and cutting "key " leaves "ABCD1234: \"Some Name\"
        // imported". The key id is the leading run of upper-case letters, digits and commas
        // ("ABCD1234"), which can be empty but never null. The status is the text after the quoted
        // uid ("imported"), and a later matching line overwrites earlier values.
        if (line.startsWith("gpg: key ")) {
          line = line.substring(5);
          mMessage = line;
          
          line = line.substring(4);
          keyid = extractMatchString("^([A-Z,0-9])*", line);
          uid = extractMatchString("\\\".+?\\\"", line);
          if (uid != null) {
            status = line.substring(line.indexOf(uid) + uid.length()).trim();
            uid = uid.substring(1, uid.length() - 1);
          }
        }
      }
    }
    
    ImportOutputHandler handler = new ImportOutputHandler();
    
    // import keyfile (blocking call)
    int exitValue = runGPGCommand(handler, "--import", getFilePath(keyfile));
    if (exitValue != 0) {
      throw new Exception("Key file could not be imported: exit value=" + exitValue);
    } else {
      // an already imported key is neither signed nor deleted
      if ("imported".equals(handler.status)) {
        // sign key
        try {
          signKey(handler.keyid, logfile);
        } catch (Exception e) {
          // A key that cannot be signed is removed again before the error is rethrown.
          deleteKey(handler.keyid, logfile);
          throw e;
        }
      }
    }
    
    return handler.keyid;
  }
  
  /**
   * Signs imported key
   * @param keyid
   * @throws Exception
   */
  private static void signKey(String keyid, File logfile)
                       throws Exception {
    class SignKeyOutputHandler extends LogOutputHandler {
      public boolean status = true;
      public String reason = null;

      public SignKeyOutputHandler() {
        super(logfile);
      }
      
      public void line(String line) {
        super.line(line);
        int idx = 0;
        // The match must not start at column 0. The reason is the text in front of "Unable to
        // sign".
        if ((idx = line.indexOf("Unable to sign")) > 0) {
          status = false;
          reason = line.substring(0, idx).trim();
        }
      }
    }
    
    SignKeyOutputHandler handler = new SignKeyOutputHandler();
    
    int exitValue = runGPGCommand(handler, "--sign-key", keyid);
    if (exitValue != 0) {
      String[] tokens = new String[] {keyid, String.valueOf(exitValue)};
      throw new AdminException("PGP_KEY_COULD_NOT_SIGN_WITH_EXIT_VALUE", "Public key {0} could not be signed: exit value = {1}", 0, tokens);
    } else {
      // check command output to check if signing key failed
      if (!handler.status) {
        String[] tokens = new String[] {keyid, handler.reason};
        throw new AdminException("PGP_KEY_COULD_NOT_SIGN_WITH_REASON", "Public key {0} could not be signed: reason = {1}", 0, tokens);
      }
    }
  }
  
  /**
   * Generates test output file using passed key Id.
   * The test data is signed and encrypted; if signing fails,
   * gpg command fails.
   * @param keyId
   * @return test output file path
   * @throws Exception
   */
  private static String generateTestEncryptedOutputFile(String keyId, File logfile)
                       throws Exception {
    
    class EncryptOutputHandler extends LogOutputHandler {
      public boolean status = true;
      public String reason;

      public EncryptOutputHandler() {
        super(logfile);
      }
      
      public void line(String line) {
        super.line(line);
        int idx = 0;
        // The match must not start at column 0. The reason is the text after "failed:", and a
        // later matching line replaces it.
        if ((idx = line.indexOf("failed:")) > 0) {
          status = false;
          reason = line.substring(idx + 7).trim();
        }
      }
    }

    EncryptOutputHandler handler = new EncryptOutputHandler();

    long time = System.currentTimeMillis();
    // Both names share one timestamp, and the key id is put into the encrypted name, e.g.
    // "test<millis>.txt" and "test<millis>_ABCD1234.txt.gpg".
    File testFile = new File(getLogDir() + File.separator + "test" + time + ".txt");
    File testEncFile = new File(getLogDir() + File.separator + "test" + time + "_" + keyId + ".txt.gpg");
    
    if (testFile.exists()) {
      testFile.delete();
    }
    if (testEncFile.exists()) {
      testEncFile.delete();
    }
    
    // create test file
    writeFile(testFile, "Test file sample content");
    handler.logLine("source length=" + testFile.length());
    
    // encrypt test input (blocking call)
    try {
      // "-s" signs with the default secret key and "-e -r keyId" encrypts to the imported key.
      // Either a nonzero exit or a "failed:" line counts as failure. The reason stays null when
      // only the exit value shows the failure.
      if (runGPGCommand(handler, "-s", "-e", "-r", keyId, "-o", getFilePath(testEncFile), getFilePath(testFile)) != 0 
          || !handler.status) {
        throw new AdminException("ERROR_ENCRIPT_DOWNLOAD_MSG", "Generate test output failed for Key {0}: reason = {1}", 0, new String[] {keyId, handler.reason});
      }
    } finally {
      // always delete the test file
      testFile.delete();
    }

    handler.logLine("encrytped length=" + testEncFile.length());

    // return encrypted test file path
    return getFilePath(testEncFile);
  }
  
  /**
   * Callback interface for command output.
   *
   */
  private interface CommandOutputHandler {
    public void line(String line);
  }

  private static class LogOutputHandler implements CommandOutputHandler {
    private FileWriter mWriter = null;
    
    /**
     * The file is opened in append mode, so runs that share a log file accumulate in it. A null
     * log file disables all writing.
     */
    public LogOutputHandler(File logfile) {
      if (logfile != null) {
        try {
          // open for appending to record the log of every call to this log.
          mWriter = new FileWriter(logfile, true);
        } catch (Exception e) {
          Logger.log(e);
        }
        String caller = getCallerMethodName();
        if (caller != null) {
          logLine(new Date() + ": " + caller);
        } else {
          logLine(new Date() + ": ?");
        }
      }
    }

    /**
     * Frames for nested and local handler classes have names like "PGPUtils$...", which never
     * equal the outer class name. The first match is therefore the PGPUtils method that built the
     * handler, e.g. importKeyfile.
     */
    private String getCallerMethodName() {
      StackTraceElement[] trace = Thread.currentThread().getStackTrace();
      for (StackTraceElement elem : trace) {
        if ("oracle.xdo.servlet.ui.admin.security.PGPUtils".equals(elem.getClassName())) {
          return elem.getMethodName();
        }
      }
      return null;
    }
    
    public void logString(String str) {
      if (mWriter != null) {
        try {
          mWriter.write(str);
        } catch (Exception e) {
          Logger.log(e);
        }
      }
    }

    public void logLine(String line) {
      logString(line + "\n");
    }

    public void logCommand(ArrayList<String> command) {
      logLine(joinArray(" ", command));
    }

    public void line(String line) {
      logLine(line);
    }

    public void close() {
      if (mWriter != null) {
        try {
          mWriter.close();
        } catch (Exception e) {
          Logger.log(e);
        }
        mWriter = null;
      }
    }

    /**
     * This closes the writer if runGPGCommand never did, e.g. when the handler was built but no
     * command ran.
     */
    protected void finalize() throws Throwable {
      if (mWriter != null) {
        close();
      }
    }
  }

  /**
   * Runs gpg with the command line parameters.
   * If handler is a LogOutputHandler instance, gpg --verbose is used. 
   * @param handler
   * @param commandParams
   * @return command exit value.  0=success.
   * @throws Exception
   */
  private static int runGPGCommand(final CommandOutputHandler handler, String... commandParams)
                     throws Exception {
    // Only LogOutputHandler instances (and their subclasses) get --verbose and command logging.
    // Any other handler receives just the output lines.
    LogOutputHandler logout = ((handler != null && handler instanceof LogOutputHandler) ? (LogOutputHandler)handler : null);
    ArrayList<String> command = buildCommand(logout != null, commandParams);
    if (logout != null) {
      logout.logCommand(command);
    }

    ProcessBuilder pb = new ProcessBuilder(command);
    // stderr is merged into stdout so one reader thread sees gpg's messages and results in a
    // single ordered stream. The handlers parse lines such as "gpg: key ..." and "failed:" from
    // this stream.
    pb.redirectErrorStream(true);
    
    int exitValue = -1;
    final Process proc = pb.start();

    Thread t = new Thread() {
      public void run() {
        BufferedReader r = null;
        try {
          r = new BufferedReader(new InputStreamReader(proc.getInputStream()));
          String line = null;
          while ((line = r.readLine()) != null) {
            // forward command output lines to the handler
            if (handler != null) {
              handler.line(line);
            }
          }
        } catch (IOException e) {
          Logger.log(e);
        } finally {
          if (r != null) {
            try {
              r.close();
            } catch (IOException e) {
              Logger.log(e);
            }
          }
        }
      }
    };
    t.start();
    
    // wait until gpg command exits (blocking call)
    exitValue = proc.waitFor();
    // wait for the thread above to finish processing all line output
    t.join();
    
    if (logout != null) {
      logout.logLine("exitValue=" + exitValue);
      // The writer is closed after each command, so a LogOutputHandler serves one command only.
      // Any logLine on it after this point writes nothing.
      logout.close();
    }

    return exitValue;
  }
  
  /**
   * Example: buildCommand(true, "--list-keys") gives "gpg1 --homedir <home> --batch --yes --verbose
   * --list-keys". --batch stops gpg from prompting, and --yes answers overwrite and delete
   * questions. GnuPG 1.x runs: its key generation needs no passphrase, and the handlers read its output.
   */
  private static ArrayList<String> buildCommand(boolean debug, String... params) {
    ArrayList<String> command = new ArrayList<String>();
    command.add("gpg1");
    command.add("--homedir");
    // The home dir is resolved for every command, so in LCM mode a deleted temp dir is created
    // again here.
    command.add(getPGPHomeDir());
    command.add("--batch");
    command.add("--yes");
    if (debug) {
      command.add("--verbose");
    }
    for (String param: params) {
      command.add(param);
    }
    return command;
  }

  /**
   * Writes content to a file
   * @param file
   * @param lines contents to write
   * @throws IOException
   */
  private static void writeFile(File file, String... lines)
                throws IOException {
    FileWriter fw = null;
    try {
      fw = new FileWriter(file);
      for (String line : lines) {
        fw.write(line + "\n");
      }
    } finally {
      if (fw != null) {
        fw.close();
      }
    }
  }
  
  /**
   * Concatenates array elements to a string using delimiter
   * @param delimiter
   * @param aList
   * @return concatenated string
   */
  private static String joinArray(String delimiter, List<String> aList) {
    StringBuffer buf = new StringBuffer();
    for (String item : aList) {
      if (buf.length() > 0) {
        buf.append(delimiter);
      }
      buf.append(item);
    }
    return buf.toString();
  }

  /**
   * Returns the whole match, or null when nothing matches. A pattern ending in "*" can return "".
   */
  private static String extractMatchString(String regex, String target) {
    Pattern pattern = Pattern.compile(regex);
    Matcher matcher = pattern.matcher(target);
    if (matcher.find()) {
      return matcher.group(0);
    }
    return null;
  }

  /**
   * Gets file canonical path
   * @param file
   * @return file path. null if file param is null
   */
  private static String getFilePath(File file) {
    // Returns null for a null file or a failed canonicalization. A null passed into a gpg command
    // makes ProcessBuilder.start throw NullPointerException.
    if (file != null) {
      try {
        return file.getCanonicalPath();
      } catch (IOException e) {
        Logger.log(e);
      }
    }
    return null;
  }
  
  /**
   * Compresses PGP keystore
   * and saves to LCM.
   * @throws IOException
   */
  private static void saveKeyStore() throws IOException {
    if (AdminUtils.isLCMConfigProvider()) {
      String pgpHomeDir = getPGPHomeDir();
      Logger.log("PGPUtil.saveKeyStore() : zipping directory: pgp homedir=" + pgpHomeDir, 3);
      // When zipping returns null, nothing is saved and no error is raised.
      String zipFile = IOUtil.zipDirectory(new File(pgpHomeDir), PGP_TEMPDIR, TemporaryStorage.getTempDirectory());
      if (zipFile != null) {
        BufferedInputStream is = new BufferedInputStream(new FileInputStream(zipFile));
        String absPath = getKeystoreAbsPath();
        LCMConfigServiceMgr lcmMgr = LCMConfigServiceMgrHelper.getLCMConfigServiceMgr();
        String siKey = GlobalContext.getServiceInstanceKey();
        try {
          Logger.log("PGPUtil.saveKeyStore() saving: siKey=" + siKey + ", absPath=" + absPath + ", datalen=" + is.available(), 3);
          lcmMgr.setFileProperty(siKey, absPath, is);
          Logger.log("PGPUtil.saveKeyStore() : saved", 3);
        } catch (IOException e) {
          Logger.log("PGPUtil.saveKeyStore() : error in saving: " + e.getMessage(), 3);
          throw e;
        } finally {
          IOUtil.closeInputStream(is);
          // The zip is removed whether or not the upload succeeded.
          new File(zipFile).delete();
        }
      }
    }
  }

  /**
   * Deletes local keystore directory
   */
  private static void deleteTempDirectory() {
    // Only LCM mode uses a throwaway local keystore. In the other mode the keystore under the
    // admin folder is never removed.
    if (AdminUtils.isLCMConfigProvider()) {
      File tempdir = new File(getPGPTempDir());
      if (tempdir != null && tempdir.exists()) {
        IOUtil.deleteDirectory(tempdir);
      }
    }
  }
}
