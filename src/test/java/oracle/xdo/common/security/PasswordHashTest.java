package oracle.xdo.common.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The stored password format of the shipped Admin/Security/principals.xml and of older files:
 * 4-character salt followed by the upper-case hex SHA-256 of "$" + salt + "$" + password (UTF-8);
 * SHA-1 hashes of older files are still accepted. The superuser property carries the same hash
 * with the salt at the end.
 */
public class PasswordHashTest
{
  private static final String SALT = "1A2B";
  private static final String SHA256_WELCOME1 =
    "1ED78AED4C83BC4EFB683D2C3B9FBC02F583C50C30C67B763A55895CABD89F86";
  private static final String SHA1_WELCOME1 = "80DA31360AFF1E697E6F38BC756B7040C52C6DFC";

  /** The check the principals.xml reader makes on a stored value. */
  private static boolean matches(String stored, String typed)
  {
    String salt = stored.substring(0, 4);
    SHA256 s256 = new SHA256();
    s256.init();
    s256.updateString("$" + salt + "$");
    s256.updateString(typed);
    s256.finish();
    if (s256.toHexString(true).equals(stored.substring(4)))
      return true;
    SHA1 s1 = new SHA1();
    s1.init();
    s1.updateString("$" + salt + "$");
    s1.updateString(typed);
    s1.finish();
    return s1.toHexString(true).equals(stored.substring(4));
  }

  @Test
  public void hashHasTheStoredFormat()
  {
    assertEquals(SHA256_WELCOME1, PasswordUtil.hash(SALT, "welcome1"));
    assertEquals("7E0823D081F00E8078B04DDDE9A72173C5CBB4D3F645EFE76ABA8FF3EEE85DD9",
                 PasswordUtil.hash(SALT, "p\u00e4ssw\u00f6rt"));
  }

  @Test
  public void storedHashChecksOnlyTheRightPassword()
  {
    String stored = SALT + PasswordUtil.hash(SALT, "welcome1");
    assertTrue(matches(stored, "welcome1"));
    assertFalse(matches(stored, "Welcome1"));
    assertFalse(matches(stored, ""));
  }

  @Test
  public void olderSha1HashIsAccepted()
  {
    assertTrue(matches(SALT + SHA1_WELCOME1, "welcome1"));
    assertFalse(matches(SALT + SHA1_WELCOME1, "welcome2"));
  }

  @Test
  public void digestCanBeReused()
  {
    SHA256 s = new SHA256();
    s.init();
    s.updateString("other");
    s.finish();
    s.init();
    s.updateString("$" + SALT + "$");
    s.updateString("welcome1");
    s.finish();
    assertEquals(SHA256_WELCOME1, s.toHexString(true));
    assertEquals(SHA256_WELCOME1.toLowerCase(), s.toHexString(false));
  }
}
