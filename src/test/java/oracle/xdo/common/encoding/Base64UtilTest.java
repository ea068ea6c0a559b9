/*
 * Exercises Base64Util in both directions: encoding text in a named charset, encoding and decoding
 * raw bytes, and decoding input split by a line break.
 */
package oracle.xdo.common.encoding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Basic authentication values and the round trip of stored binary values. */
public class Base64UtilTest
{
  @Test
  public void basicAuthValue()
  {
    assertEquals("dTpw", Base64Util.encode("u:p", "UTF-8"));
    assertEquals("w6Q6eA==", Base64Util.encode("\u00e4:x", "UTF-8"));
  }

  @Test
  public void decodeAcceptsLineBreaks()
  {
    byte[] data = new byte[100];
    for (int i = 0; i < data.length; i++)
      data[i] = (byte) (i * 7);
    String text = Base64Util.encode(data);
    // Inserts CRLF after the first 76 encoded characters; decode must skip those two characters to
    // return all 100 bytes.
    assertArrayEquals(data, Base64Util.decode(text.substring(0, 76) + "\r\n" + text.substring(76)));
    assertEquals("abc", new String(Base64Util.decode("YWJj"), StandardCharsets.UTF_8));
  }
}
