/*
 * encode percent-encodes with the JDK encoder and then rewrites three of its outputs: "a b*~"
 * becomes "a+b*%7E" and then "a%20b%2A~".
 */
package oracle.xdo.common.net;

import java.nio.charset.Charset;

/**
 * Percent-encoding for URL query and path parts: like java.net.URLEncoder, but a space becomes
 * "%20" (valid in a path too), "*" is encoded and "~" is kept, as RFC 3986 has it.
 * An unknown encoding name falls back to UTF-8; nothing checked is thrown.
 */
public class URLEncoder
{
  public static String encode(String s, String enc)
  {
    Charset cs;
    try
    {
      cs = Charset.forName(enc);
    }
    catch (RuntimeException e)
    {
      cs = java.nio.charset.StandardCharsets.UTF_8;
    }
    // Replacing "+" only touches spaces, because the JDK encoder already turns a literal plus into
    // "%2B".
    return java.net.URLEncoder.encode(s, cs).replace("+", "%20").replace("*", "%2A")
      .replace("%7E", "~");
  }
}
