/*
 * Picks an encryption implementation from the length of the stored key file and forwards encrypt,
 * decrypt and hex conversion calls to it. getInstance builds one shared instance under a lock and
 * runs load before publishing it. The key file is read while holding a ConfigProvider file lock,
 * which is released in a finally block.
 */
package oracle.xdo.servlet.security;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import oracle.security.crypto.core.AlgorithmIdentifierException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.util.IOUtil;

public class Crypto {

	/**
	 * volatile lets the unsynchronized fast path see an instance only after load has finished.
	 */
	private static volatile Crypto sharedInstance;
	protected Crypto cryptoImpl;

	protected final String KEY_CLASS = "xdo.key.class";
	protected final String KEY_PASSWORD = "xdo.server.password";

	protected static final String KEY_FILE = "/Security/.symder";
	protected final String ENCRYPTED_KEY_FILE = "/Security/.esymder";

	protected static final String[] HEX_CHAR = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D",
			"E", "F" };

	public static Crypto getInstance() {

		if (sharedInstance != null)
			return sharedInstance;

		synchronized (KEY_FILE) {
			// Checked again inside the lock so that concurrent first callers load the key only
			// once.
			if (sharedInstance == null) {
				Crypto instance = new Crypto();
				instance.load();
				sharedInstance = instance;
			}
			return sharedInstance;
		}
	}

	protected Crypto() {
	}

	public byte[] encrypt(String text) throws SecurityException {
		return cryptoImpl.encrypt(text);
	}

	public byte[] decrypt(byte[] enc) throws SecurityException {
		return cryptoImpl.decrypt(enc);
	}

	public byte[] hexStringToByteArray(String hexStr) {
		return cryptoImpl.hexStringToByteArray(hexStr);
	}

	public String byteArrayToHexString(byte[] buf) {
		return cryptoImpl.byteArrayToHexString(buf);
	}

	/**
	 * Length 16 selects OracleCrypto and 20 selects JavaCrypto; a missing key file also leaves
	 * JavaCrypto. Any other length, an empty file or a read error is logged by the catch, so the
	 * default JavaCrypto is still used. Only a missing lock throws out of load.
	 */
	private void load() {
		ConfigProvider config = GlobalContext.getConfigProvider();
		FileLock lock = config.getLock(KEY_FILE);

		boolean useJavaCrypto = true;

		if (lock != null) {
			try {
				Resource r = config.getResource(KEY_FILE);
				if (r != null) {

					byte[] keyBuf = readBytes(r);
					if (keyBuf == null)
						throw new SecurityException("Key file is corrupted.");

					// the key length tells which implementation created the key
					switch (keyBuf.length) {
					case 16: // Oracle Phaos
						useJavaCrypto = false;
						Logger.log("Oracle phaos encryption algorithm used.", 1);
						break;
					case 20: // Java Crypto
						useJavaCrypto = true;
						break;
					default:
						throw new SecurityException("Key file is corrupted.");
					}
				}
			} catch (Exception e) {
				Logger.log("Failed to load key", 5);
				Logger.log(e, 4);
			} finally {
				lock.release();
			}
		} else {
			Logger.log("Failed to load key: unable to obtain key lock.", 5);
			throw new SecurityException("Failed to load key: unable to obtain key lock.");
		}
		cryptoImpl = useJavaCrypto ? (Crypto) new JavaCrypto() : (Crypto) new OracleCrypto();
	}

	/**
	 * Keeps what a single read returns, up to 1000 bytes, in an array sized to the count read; for
	 * example, a 20-byte key gives a 20-byte array. Returns null when nothing is read.
	 */
	protected byte[] readBytes(Resource r) throws IOException {
		InputStream in = null;
		try {
			in = r.getInputStream();
			byte[] buf = new byte[1000];
			int len = in.read(buf, 0, buf.length);
			if (len <= 0)
				return null;
			byte[] keyBuf = new byte[len];
			System.arraycopy(buf, 0, keyBuf, 0, len);
			return keyBuf;
		} finally {
			IOUtil.closeInputStream(in);
		}
	}

	/**
	 * Returns the 32-byte SHA-256 digest of the input's UTF-8 bytes, or null for null input.
	 */
	protected byte[] computeDigest(String input)
			throws AlgorithmIdentifierException, NoSuchAlgorithmException, UnsupportedEncodingException {
		if (input == null)
			return null;

		// SHA-256
		MessageDigest md = MessageDigest.getInstance("SHA-256");
		md.update(input.getBytes("UTF-8"));
		return md.digest();
	}

}
