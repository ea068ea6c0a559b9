/*
 * Provides static escaping routines. The HTML escapes go through the shared replace loop, using a
 * set of characters and a parallel table of entities. The JavaScript and header encodings scan the
 * text themselves. Characters outside a routine's set are left unchanged.
 */
package oracle.xdo.servlet.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HexFormat;

/**
 * Escaping of text for HTML pages, JavaScript string literals and HTTP header parameters.
 * A null text gives null.
 */
public class HTMLUtil
{
  /** Escapes the HTML markup characters &amp; &lt; &gt; and the double quote. */
  public static String escape(String s)
  {
    return replace(s, "&<>\"", new String[] { "&amp;", "&lt;", "&gt;", "&quot;" });
  }

  /**
   * Escapes text for an HTML element or a quoted attribute of either quote kind: as escape(),
   * plus the single quote.
   */
  public static String escapeHTMLElement(String s)
  {
    return replace(s, "&<>\"'", new String[] { "&amp;", "&lt;", "&gt;", "&quot;", "&#39;" });
  }

  /**
   * Escapes text for a JavaScript string literal in either quote kind, also inside a script
   * element: backslash, quotes and line breaks, and &lt; &gt; &amp; as unicode escapes.
   * Declares IOException as its callers expect; this implementation does not throw it.
   */
  public static String escapeJSString(String s) throws IOException
  {
    if (s == null)
      return null;
    StringBuilder sb = new StringBuilder(s.length() + 16);
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '\\': sb.append("\\\\"); break;
        case '\'': sb.append("\\'"); break;
        case '"': sb.append("\\\""); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        case '\t': sb.append("\\t"); break;
        case '<': case '>': case '&': case '\u2028': case '\u2029':
          sb.append(String.format("\\u%04X", (int) c));
          break;
        default:
          if (c < 0x20)
            sb.append(String.format("\\u%04X", (int) c));
          else
            sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Percent-encodes the UTF-8 bytes of a value for an extended header parameter
   * (RFC 5987, e.g. filename*=UTF-8''...); only the attr-char characters stay as they are.
   */
  public static String encodeRfc5987(String s)
  {
    if (s == null)
      return null;
    StringBuilder sb = new StringBuilder();
    for (byte b : s.getBytes(StandardCharsets.UTF_8))
    {
      // The mask turns the signed byte into 0-255, so UTF-8 bytes compare and print correctly: "é"
      // is bytes C3 A9 and gives "%C3%A9", and a space gives "%20".
      int c = b & 0xFF;
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
          || "!#$&+-.^_`|~".indexOf(c) >= 0)
        sb.append((char) c);
      else
        sb.append('%').append(HexFormat.of().withUpperCase().toHexDigits((byte) c));
    }
    return sb.toString();
  }

  /**
   * Replaces each character of s found in chars with the entity at the same index in entities, so
   * both must list the characters in the same order.
   */
  static String replace(String s, String chars, String[] entities)
  {
    if (s == null)
      return null;
    StringBuilder sb = null;
    for (int i = 0; i < s.length(); i++)
    {
      int k = chars.indexOf(s.charAt(i));
      // The builder is created only at the first character that needs escaping, and it copies the
      // untouched prefix first. Text with nothing to escape is returned as the same String object.
      // Example: "a<b" finds '<' at index 1, copies "a", then appends "&lt;" and "b".
      if (k >= 0 && sb == null)
        sb = new StringBuilder(s.length() + 16).append(s, 0, i);
      if (sb != null)
      {
        if (k >= 0)
          sb.append(entities[k]);
        else
          sb.append(s.charAt(i));
      }
    }
    return sb == null ? s : sb.toString();
  }
}
