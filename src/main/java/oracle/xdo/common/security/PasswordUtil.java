/*
 * Builds a new SHA256 on each call and feeds it the framed salt, then the text.
 */
package oracle.xdo.common.security;

/**
 * Salted one-way hash in the form the project stores password hashes: upper-case hex of SHA-256
 * over "$" + salt + "$" + text. Also used to derive per-user keys in image file names.
 */
public class PasswordUtil
{
  public static String hash(String salt, String text)
  {
    SHA256 s = new SHA256();
    s.init();
    // For salt "ab" and text "x" the hashed UTF-8 input is "$ab$x".
    s.updateString("$" + salt + "$");
    s.updateString(text);
    s.finish();
    return s.toHexString(true);
  }
}
