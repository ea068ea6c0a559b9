/*
 * Loads a 128-bit AES key in ECB mode from a key file under a given repository directory, then
 * uses it to turn hex-encoded secrets into trimmed UTF-8 strings. The constructor reads the key
 * once through loadKey. If the system property xdo.server.password is set and not blank, the
 * masked key file is read and XORed with a digest of that password; otherwise the plain key file
 * is read. decryptString runs hexStringToByteArray, then decrypt. When no key could be loaded,
 * m_key stays null and decrypt logs and returns null.
 */
package oracle.xdo.dataengine.util.migration;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import oracle.security.crypto.core.AlgID;
import oracle.security.crypto.core.AlgorithmIdentifier;
import oracle.security.crypto.core.Cipher;
import oracle.security.crypto.core.SymmetricKey;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.security.Crypto;
import oracle.xdo.servlet.util.IOUtil;

/**
 * Overrides decrypt and both hex conversions of Crypto, and uses computeDigest and HEX_CHAR
 * inherited from it.
 */
public class Decrypt10gPassword extends Crypto {

    /** Encryption key instance */
    private SymmetricKey m_key;

    /** Algorithm instance */
    private AlgorithmIdentifier m_algID = AlgID.aes128_ECB;

    /**
     * Root that both relative key file paths are resolved against; it must be set before loadKey
     * builds the path.
     */
    private String dir10gDirectory = null;

    /**
     * Key file
     */
    protected static final String KEY_FILE = "Admin/Security/.symder";

    /**
     * Read instead of KEY_FILE only when a non-blank password property is present.
     */
    protected final String ENCRYPTED_KEY_FILE = "Admin/Security/.esymder";

    private static final String fileSeperator = System.getProperty("file.separator");

    /**
     * Creates an instance for the given 10g repository directory and loads its key
     */
    public Decrypt10gPassword(String dir10gDirectory) {
        this.dir10gDirectory = dir10gDirectory;
        // Runs after the directory is stored, because loadKeyFromFile builds its path from that
        // field.
        loadKey();
    }

    /**
     * Loads the encryption key
     */
    private void loadKey() {
        byte[] buf = null;
        buf = loadKeyFromFile();
        // A null buffer means the file was missing, empty or failed to load, and m_key is then
        // left null.
        if (buf != null) {
            m_key = new SymmetricKey(buf, m_algID);
        }
    }

    /**
     * @return Encrytion key
     */
    private byte[] loadKeyFromFile() {

        String password = System.getProperty("xdo.server.password");
        if (password != null) {
            // Trimming makes a whitespace-only property count as absent in the check below.
            password = password.trim();
        }

        String keyFile = null;

        boolean passwordFound = false;
        if (password != null && password.length() > 0) {
            keyFile = ENCRYPTED_KEY_FILE;
            passwordFound = true;
            if (Logger.isDebugMode()) {
                Logger.log("Password for 10g key file found", 1);
            }
        } else {
            keyFile = KEY_FILE;
        }

        try {
            // For example, directory "/repo" with separator "/" gives
            // "/repo/Admin/Security/.symder".
            File file = new File(dir10gDirectory + fileSeperator + keyFile);
            // A missing file is not an error here: no failure is logged and the key stays unset.
            if (!file.exists()) {
                return null;
            }

            if (Logger.isDebugMode()) {
                Logger.log("10g key file exists:" + dir10gDirectory + fileSeperator + keyFile,
                           1);
            }

            byte[] keyBuf = readByte(file);
            if (passwordFound) {
                // Each key byte is XORed with the digest byte at the same index. A digest shorter
                // than the key makes applyMask throw, and the catch below returns null.
                keyBuf = applyMask(keyBuf, computeDigest(password));
            }

            return keyBuf;
        } catch (Exception e) {
            Logger.log("Failed to load key", 5);
            Logger.log(e, 4);
            return null;
        }
    }

    private byte[] readByte(File file) throws IOException {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The key is whatever a single read of at most 1000 bytes returns.
            byte[] buf = new byte[1000];
            int len = in.read(buf, 0, buf.length);

            // An empty file gives -1 here, so no key is produced.
            if (len <= 0) {
                return null;
            }
            byte[] keyBuf = new byte[len];
            System.arraycopy(buf, 0, keyBuf, 0, len);
            return keyBuf;
        } finally {
            IOUtil.closeInputStream(in);
        }
    }

    @Override
    public byte[] decrypt(byte[] enc) throws SecurityException {
        // Missing key or input is reported by returning null rather than throwing.
        if ((m_key == null) || (enc == null)) {
            Logger.log("Can not decrypt: key or secret is null", 5);
            return null;
        }
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(m_algID, m_key);
            return cipher.decrypt(enc, true);
        } catch (Exception e) {
            // Any cipher failure, such as wrong padding or a wrong key, is rethrown as
            // SecurityException.
            throw new SecurityException(e);
        }
    }


    /**
     * To convert from a hex string into byte array
     *
     * @param hexStr Hex string
     * @return Byte array
     */
    @Override
    public byte[] hexStringToByteArray(String hexStr) {
        if (hexStr == null) {
            return null;
        }

        int i = 0;
        // Two characters make one byte, so an odd-length string drops its last character. For
        // example, "7fA" gives one byte, 0x7f. Non-hex characters make parseInt throw
        // NumberFormatException.
        byte[] buf = new byte[hexStr.length() / 2];
        for (i = 0; i < buf.length; i++) {
            buf[i] = (byte)Integer.parseInt(hexStr.substring(2 * i, 2 * i + 2), 16);
        }

        return buf;
    }

    /**
     * To convert from a byte array into hex string
     *
     * @param buf Byte array
     * @return Hex String
     */
    @Override
    public String byteArrayToHexString(byte[] buf) {
        if (buf == null) {
            return null;
        }

        int i;
        byte ch = 0x00;

        // An empty array yields null, not an empty string.
        if (buf.length <= 0) {
            return null;
        }

        StringBuffer out = new StringBuffer(buf.length * 2);

        // For byte 0xA5, the loop appends HEX_CHAR[10] then HEX_CHAR[5].
        for (i = 0; i < buf.length; i++) {
            ch = (byte)(buf[i] & 0xF0); // Strip off high nibble

            ch = (byte)(ch >>> 4); // shift the bits down
            ch = (byte)(ch & 0x0F); // must do this is high order bit is on!
            out.append(HEX_CHAR[(int)ch]); // convert the nibble to a String Character

            ch = (byte)(buf[i] & 0x0F); // Strip off low nibble
            out.append(HEX_CHAR[(int)ch]); // convert the nibble to a String Character
        }

        String hexStr = new String(out);

        // form the final string
        return hexStr;
    }

    /**
     * To desrypt a hex string
     *
     * @param hexString Hex string to decrypt
     * @return Decrypted value
     * @throws UnsupportedEncodingException
     */
    public String decryptString(String hexString) throws UnsupportedEncodingException {
        byte[] decryptedBytes = decrypt(hexStringToByteArray(hexString));
        // Trim removes leading and trailing whitespace and control characters left in the
        // decrypted bytes.
        return new String(decryptedBytes, "UTF-8").trim();
    }

    /**
     * The output has the same length as buf. Because XOR is its own inverse, applying the same
     * mask twice restores the input.
     */
    private static byte[] applyMask(byte[] buf, byte[] mask) {
        byte[] after = new byte[buf.length];
        for (int i = 0; i < buf.length; i++) {
            int x = (int)buf[i];
            int k = (int)mask[i];
            int after_x = (x ^ k);
            after[i] = (byte)after_x;
        }
        return after;
    }

    /**
     * Builds one instance for a fixed directory and prints the decrypted form of one hex literal.
     */
    public static void main(String args[]) throws UnsupportedEncodingException {
        Decrypt10gPassword migrationCrypto =
            new Decrypt10gPassword("C:/Project/10g/xmlponline_26Feb/xmlponline/repository/XMLP");
        System.out.println(migrationCrypto.decryptString("D1CCA66189393FD99088ADAAA1170F69"));
    }
}
