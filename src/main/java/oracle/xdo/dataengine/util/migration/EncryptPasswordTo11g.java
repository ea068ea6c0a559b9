/*
 * Generates a fresh 128-bit AES key when constructed, writes it into a key file under the given
 * directory, and then uses that in-memory key to encrypt and decrypt strings. The constructor runs
 * loadKey, which calls generateAndSaveKeyToFile, and the key is kept only if the file write
 * succeeds. If the write failed, encrypt and decrypt return null. Encrypted output is one byte
 * array holding the IV followed by the ciphertext, which decrypt splits apart again. The hex
 * helpers convert those arrays to and from text.
 */
package oracle.xdo.dataengine.util.migration;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import oracle.security.crypto.core.AlgorithmIdentifierException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.security.Crypto;

public class EncryptPasswordTo11g extends Crypto {
	/**
	 * Algorithm name attached to the raw key bytes in loadKey; it has to match the AES generator
	 * and cipher used in this class.
	 */
	private String m_algID = "AES";
	/**
	 * Stays null if key generation or the key file write failed; encrypt and decrypt check it and
	 * return null.
	 */
	private SecretKey m_key = null;
	private String dir11g = null;
	private final String fileSeparator = System.getProperty("file.separator");

	public EncryptPasswordTo11g(String dir11g) {
		this.dir11g = dir11g;
		loadKey();
	}

	/**
	 * 128 bits yields a 16-byte encoded key, which exactly fills the space after the 4-byte header
	 * in the 20-byte buffer built in generateAndSaveKeyToFile.
	 */
	private SecretKey generateKey() throws NoSuchAlgorithmException {
		KeyGenerator kg = KeyGenerator.getInstance("AES");
		kg.init(128);

		return kg.generateKey();
	}

	@Override
	public byte[] encrypt(String message) throws SecurityException {
		if ((this.m_key == null) || (message == null)) {
			Logger.log("Can not encrypt: key or original message is null", 5);
			return null;
		}
		try {
			// Mode 1 is Cipher.ENCRYPT_MODE; no IV is passed, so the provider picks one, and it
			// must be read back and stored with the ciphertext.
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(1, this.m_key);
			byte[] enc = cipher.doFinal(message.getBytes("UTF-8"));
			byte[] iv = cipher.getIV();

			// Result layout is the 16-byte IV followed by the ciphertext; for "hr", two UTF-8
			// bytes pad to one 16-byte block, giving a 32-byte result.
			byte[] res = new byte[iv.length + enc.length];
			System.arraycopy(iv, 0, res, 0, iv.length);
			System.arraycopy(enc, 0, res, iv.length, enc.length);

			return res;
		} catch (Exception e) {
			throw new SecurityException(e);
		}
	}

	@Override
	public byte[] decrypt(byte[] enc) throws SecurityException {
		if ((this.m_key == null) || (enc == null)) {
			Logger.log("Can not decrypt: key or secret is null", 5);
			return null;
		}
		// Anything shorter cannot even hold the IV that encrypt prepends.
		if (enc.length < 16) {
			Logger.log("Can not decrypt: encrypted secret must be more than 16 bytes.", 5);

			return null;
		}

		// Splits the layout written by encrypt: bytes 0-15 are the IV and the rest is ciphertext;
		// mode 2 below is Cipher.DECRYPT_MODE.
		byte[] iv = new byte[16];
		byte[] secret = new byte[enc.length - iv.length];

		System.arraycopy(enc, 0, iv, 0, iv.length);
		System.arraycopy(enc, iv.length, secret, 0, secret.length);
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(2, this.m_key, new IvParameterSpec(iv));
			return cipher.doFinal(secret);
		} catch (Exception e) {
			throw new SecurityException(e);
		}
	}

	/**
	 * The bytes come straight from generateAndSaveKeyToFile, so every instance gets a newly
	 * generated key rather than reading an existing key file.
	 */
	private void loadKey() {
		byte[] buf = null;
		buf = generateAndSaveKeyToFile();
		if (buf != null)
			this.m_key = new SecretKeySpec(buf, this.m_algID);
	}

	private byte[] generateAndSaveKeyToFile() {
		if (Logger.isDebugMode()) {
			Logger.log("JavaCrypto: loading key ...", 1);
		}
		String keyFile = null;
		// A non-empty xdo.server.password system property selects the .esymder file and masks the
		// key with a digest of that password; otherwise the unmasked key goes to .symder.
		String password = System.getProperty("xdo.server.password");
		boolean passwordFound = false;
		if ((password != null) && (password.length() > 0)) {
			keyFile = "/Security/.esymder";
			passwordFound = true;
			if (Logger.isDebugMode()) {
				Logger.log("Password found for 11g key", 1);
			}
		} else {
			keyFile = "/Security/.symder";
		}
		byte[] unencryptedKey = null;
		SecretKey newKey = null;
		try {
			newKey = generateKey();
			unencryptedKey = newKey.getEncoded();
			// key file layout: 4-byte header followed by the (optionally masked) key
			byte[] b = new byte[20];
			b[0] = 0;
			b[1] = 0;
			b[2] = 0;
			b[3] = 1;

			if (passwordFound) {
				// applyMask XORs key byte i with digest byte i, so the digest must be at least 16
				// bytes; the masked copy has the key's length and fills bytes 4-19.
				byte[] maskedKey = applyMask(unencryptedKey, computeDigest(password));
				System.arraycopy(maskedKey, 0, b, 4, maskedKey.length);
			} else {
				System.arraycopy(unencryptedKey, 0, b, 4, unencryptedKey.length);
			}
			// A write failure is thrown as XDOException, caught below, and becomes a null return,
			// so loadKey leaves m_key unset.
			MigrationUtil.writeResource(this.dir11g + this.fileSeparator + "Admin" + this.fileSeparator + keyFile, new ByteArrayInputStream(b));

			Logger.log("JavaCrypto: written new keyfile to:" + this.dir11g + this.fileSeparator + "Admin" + this.fileSeparator + keyFile, 5);
			// Returns the unmasked bytes even when a masked copy was written, so the in-memory key
			// is always the one the cipher can use.
			return unencryptedKey;
		} catch (Exception e) {
			Logger.log("JavaCrypto: Exception happened while getting key:" + e.getMessage(), 5);
		}

		return null;
	}

	@Override
	public byte[] hexStringToByteArray(String hexStr) {
		if (hexStr == null)
			return null;

		// Two hex characters make one byte; an odd-length string drops its last character, e.g.
		// "0aFf" gives {10, -1}.
		byte[] buf = new byte[hexStr.length() / 2];
		for (int i = 0; i < buf.length; i++) {
			buf[i] = (byte) Integer.parseInt(hexStr.substring(2 * i, 2 * i + 2), 16);
		}

		return buf;
	}

	@Override
	public String byteArrayToHexString(byte[] buf) {
		if (buf == null) {
			return null;
		}

		byte ch = 0;
		int pos = 0;
		if (buf.length > 0)
			pos = 0;
		else {
			// An empty array yields null, not an empty string.
			return null;
		}

		StringBuffer out = new StringBuffer(buf.length * 2);

		for (int i = pos; i < buf.length; i++) {
			// For byte 0xFF, masking and the cast give -16, and >>> on the sign-extended int then
			// casts back to -1, so the & 0xF step is needed to reach 15 before indexing HEX_CHAR.
			ch = (byte) (buf[i] & 0xF0);
			ch = (byte) (ch >>> 4);
			ch = (byte) (ch & 0xF);
			out.append(HEX_CHAR[ch]);

			ch = (byte) (buf[i] & 0xF);
			out.append(HEX_CHAR[ch]);
		}

		String hexStr = new String(out);

		return hexStr;
	}

	/**
	 * Output length follows buf; mask must be at least as long or indexing fails.
	 */
	private static byte[] applyMask(byte[] buf, byte[] mask) {
		byte[] after = new byte[buf.length];
		for (int i = 0; i < buf.length; i++) {
			int k = buf[i] ^ mask[i];
			after[i] = (byte) k;
		}
		return after;
	}

	private static void printBytes(byte[] buf) {
		for (int i = 0; i < buf.length; i++)
			System.out.print(buf[i]);
		System.out.print("\n");
	}

	/**
	 * Round-trips "hr" through a key written under a fixed directory, printing the hex ciphertext
	 * and then the decrypted text.
	 */
	public static void main(String[] args) throws AlgorithmIdentifierException, UnsupportedEncodingException {
		EncryptPasswordTo11g encryptPassword = new EncryptPasswordTo11g("C:/temp1");
		byte[] b = encryptPassword.encrypt("hr");
		System.out.println(encryptPassword.byteArrayToHexString(b) + "&");
		b = encryptPassword.decrypt(b);
		System.out.println(new String(encryptPassword.hexStringToByteArray(encryptPassword.byteArrayToHexString(b)), "UTF-8").trim());
	}
}
