/*
 * Turns a code into a Locale by splitting it on underscores or hyphens.
 */
package oracle.xdo.common.lang;

import java.util.Locale;

/**
 * Locale helpers.
 */
public class LocaleUtil
{
  private LocaleUtil()
  {
  }

  /**
   * The locale of a code such as "fr", "fr_CA", "fr-CA" or "ja_JP_JP"; the default locale for
   * null or an empty code.
   */
  public static Locale getLocale(String code)
  {
    if (code == null || code.trim().length() == 0)
      return Locale.getDefault();
    // The limit of 3 keeps the rest in the variant: "en_US_A_B" gives language en, country US and
    // variant A_B.
    String[] parts = code.trim().split("[_-]", 3);
    return new Locale(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "");
  }
}
