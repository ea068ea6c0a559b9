/*
 * Fixes the DigestBase algorithm to SHA-1, which gives 20-byte digests.
 */
package oracle.xdo.common.security;

/**
 * SHA-1 digest; older salted password hashes are still accepted with it.
 */
public class SHA1 extends DigestBase
{
  public SHA1()
  {
    super("SHA-1");
  }
}
