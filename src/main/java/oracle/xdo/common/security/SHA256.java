/*
 * Fixes the DigestBase algorithm to SHA-256, which gives 32-byte digests and 64 hex characters.
 */
package oracle.xdo.common.security;

/**
 * SHA-256 digest used for the salted password hashes kept in principals.xml and the superuser
 * property.
 */
public class SHA256 extends DigestBase
{
  public SHA256()
  {
    super("SHA-256");
  }
}
