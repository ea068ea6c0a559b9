/*
 * Parsing turns every accepted spelling into one lower-case form, so equals and hashCode compare
 * colors by that string. Instances come only from valueOf, the keyword table and the shared
 * TRANSPARENT, since the constructor is private.
 */
package oracle.xdo.saw2bip.util;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A CSS color of the layout model: "#rrggbb" (also read from "#rgb" or a basic color keyword) or
 * "transparent". The text form is what the layout writes.
 */
public final class Color
{
  public static final Color TRANSPARENT = new Color("transparent");

  /**
   * matches() needs the whole string to be '#' plus exactly 3 or 6 hex digits, so '#abcd' fails
   * here.
   */
  private static final Pattern HEX = Pattern.compile("#([0-9a-fA-F]{3}|[0-9a-fA-F]{6})");

  /** The basic CSS color keywords. */
  public static enum Keyword
  {
    BLACK("#000000"), SILVER("#c0c0c0"), GRAY("#808080"), WHITE("#ffffff"),
    MAROON("#800000"), RED("#ff0000"), PURPLE("#800080"), FUCHSIA("#ff00ff"),
    GREEN("#008000"), LIME("#00ff00"), OLIVE("#808000"), YELLOW("#ffff00"),
    NAVY("#000080"), BLUE("#0000ff"), TEAL("#008080"), AQUA("#00ffff");

    private final String hex;

    private Keyword(String hex)
    {
      this.hex = hex;
    }

    /**
     * Returns a new instance on each call; equality by value makes it equal to any other parse of
     * the same color.
     */
    public Color getColor()
    {
      return new Color(hex);
    }
  }

  public final String value;

  private Color(String value)
  {
    this.value = value;
  }

  /**
   * Parses "#rgb", "#rrggbb" (any case), a keyword or "transparent"; surrounding blanks are
   * ignored. Anything else throws IllegalArgumentException.
   */
  public static Color valueOf(String text)
  {
    if (text == null)
      throw new NullPointerException();

    String s = text.trim();
    Matcher m = HEX.matcher(s);
    if (m.matches())
    {
      // Example: '#F0a' gives 'f0a', which doubling each digit expands to '#ff00aa'.
      String digits = m.group(1).toLowerCase(Locale.ENGLISH);
      if (digits.length() == 3)
      {
        digits = new String(new char[] { digits.charAt(0), digits.charAt(0), digits.charAt(1),
                                         digits.charAt(1), digits.charAt(2), digits.charAt(2) });
      }
      return new Color("#" + digits);
    }
    // Hex is tried first, then transparent, then the keywords; the shared TRANSPARENT instance is
    // returned whatever the case of the input.
    if (s.equalsIgnoreCase(TRANSPARENT.value))
      return TRANSPARENT;
    for (Keyword keyword : Keyword.values())
    {
      if (keyword.name().equalsIgnoreCase(s))
        return keyword.getColor();
    }
    // The message shows the input as given, before trimming.
    throw new IllegalArgumentException("Invalid color. " + text);
  }

  @Override
  public boolean equals(Object obj)
  {
    // Because values are normalized, '#F00' and 'red' are equal, since both hold '#ff0000'.
    return (obj instanceof Color) && value.equals(((Color) obj).value);
  }

  @Override
  public int hashCode()
  {
    return value.hashCode();
  }

  @Override
  public String toString()
  {
    return value;
  }
}
