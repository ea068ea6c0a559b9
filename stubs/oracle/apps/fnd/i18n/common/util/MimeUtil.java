// Stand-in for the outside application i18n library (oracle.apps.fnd.i18n.common.util): MIME
// header encoding, handed on to javax.mail.
package oracle.apps.fnd.i18n.common.util;

import java.io.UnsupportedEncodingException;

import javax.mail.internet.MimeUtility;

public class MimeUtil {
  private MimeUtil() {
  }

  /** An RFC 2047 encoded word; encoding "B" (base64) or "Q" (quoted-printable). */
  public static String encodeHeader(String text, String charset, String encoding)
    throws UnsupportedEncodingException {
    return MimeUtility.encodeText(text, charset, encoding);
  }
}
