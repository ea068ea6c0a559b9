/*
 * Derives a 16-byte key with XDOPBKDF2 and passes in-memory byte arrays through XDOCipher's stream
 * encrypt and decrypt. The tests check that the key is stable and depends on the whole password,
 * that two encryptions of the same bytes differ yet both decrypt exactly (empty input included),
 * and that truncated input raises IOException. The last test points the application root at a
 * temporary folder and round-trips StaticOracleCrypto values. It also builds a hex value by hand
 * from the key and IV files found under WEB-INF after those calls, and checks that
 * StaticOracleCrypto decrypts it.
 */
package oracle.xdo.common.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.DatatypeConverter;

import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.security.StaticOracleCrypto;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Encryption of stored sample data: key derived from the data encryption password (first 8
 * characters as salt, 10000 rounds, 128 bits), AES with a random IV in front. Also the
 * encrypted passwords of the server config (StaticOracleCrypto, key and IV under WEB-INF).
 */
public class XDOCipherTest
{
  /**
   * JUnit gives each test a fresh root, so WEB-INF key files written by one run never carry into
   * another.
   */
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  private static byte[] key(String password) throws Exception
  {
    // The salt is the first 8 characters, for example "data-enc" for "data-enc-secret", so a
    // password shorter than 8 characters throws here; 128 bits gives the 16-byte key checked
    // below.
    return XDOPBKDF2.pbkdf2(password, password.substring(0, 8), 10000, 128);
  }

  private static byte[] encrypt(byte[] key, byte[] data) throws IOException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Both helpers wrap arrays in streams so a test can compare whole outputs at once.
    XDOCipher.encrypt(key, new ByteArrayInputStream(data), out);
    return out.toByteArray();
  }

  private static byte[] decrypt(byte[] key, byte[] data) throws IOException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    XDOCipher.decrypt(key, new ByteArrayInputStream(data), out);
    return out.toByteArray();
  }

  @Test
  public void keyDerivationIsStable() throws Exception
  {
    byte[] k = key("data-enc-secret");
    assertEquals(16, k.length);
    assertArrayEquals(k, key("data-enc-secret"));
    // Only the last character differs, and it lies outside the 8-character salt, so a different
    // key shows the rest of the password counts too.
    assertFalse(Arrays.equals(k, key("data-enc-secreT")));
  }

  @Test
  public void roundTrip() throws Exception
  {
    byte[] k = key("data-enc-secret");
    byte[] xml = "<DATA><ROW><NAME>\u00c5sa</NAME></ROW></DATA>".getBytes(StandardCharsets.UTF_8);
    byte[] enc1 = encrypt(k, xml);
    byte[] enc2 = encrypt(k, xml);
    // Equal input under the same key gives different bytes, so each call adds its own random part.
    assertFalse(Arrays.equals(enc1, enc2));
    assertArrayEquals(xml, decrypt(k, enc1));
    assertArrayEquals(xml, decrypt(k, enc2));
    assertArrayEquals(new byte[0], decrypt(k, encrypt(k, new byte[0])));
  }

  @Test
  public void damagedDataIsRefused() throws Exception
  {
    byte[] k = key("data-enc-secret");
    byte[] enc = encrypt(k, "some sample data".getBytes(StandardCharsets.UTF_8));
    // One copy keeps only 10 bytes, fewer than a 16-byte AES block; the other drops the last byte,
    // so the length is no longer whole blocks.
    for (byte[] bad : new byte[][] { Arrays.copyOf(enc, 10), Arrays.copyOf(enc, enc.length - 1) })
    {
      try
      {
        decrypt(k, bad);
        fail("damaged data decrypted");
      }
      catch (IOException expected)
      {
      }
    }
  }

  @Test
  public void configPasswordsTakeAFreshIVAndOlderValuesStillDecrypt() throws Exception
  {
    File root = m_tmp.getRoot();
    // The WEB-INF files read further down are found under this root; the value ends in a
    // separator.
    SystemProperties.setProperty("APPLICATION_ROOT_PATH", root.getPath() + File.separator);
    String enc1 = StaticOracleCrypto.encrypt("saw-Secret1");
    String enc2 = StaticOracleCrypto.encrypt("saw-Secret1");
    assertFalse(enc1.equals(enc2));
    assertEquals("saw-Secret1", StaticOracleCrypto.decrypt(enc1));
    assertEquals("saw-Secret1", StaticOracleCrypto.decrypt(enc2));

    // a value stored before, made with the IV kept in WEB-INF/.iv
    Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
    // Encrypts directly with the stored key and IV, then hex-encodes the result, to stand for a
    // value written before per-call IVs.
    c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Files.readAllBytes(new File(root, "WEB-INF/.symder").toPath()), "AES"),
           new IvParameterSpec(Files.readAllBytes(new File(root, "WEB-INF/.iv").toPath())));
    String older = DatatypeConverter.printHexBinary(c.doFinal("saw-Secret1".getBytes(StandardCharsets.UTF_8)));
    assertEquals("saw-Secret1", StaticOracleCrypto.decrypt(older));
  }
}
