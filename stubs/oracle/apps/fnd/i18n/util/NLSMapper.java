// Stand-in for the outside application i18n library (oracle.apps.fnd.i18n.util): maps language
// codes between naming systems, gives a mail charset per language, and checks charset names.
package oracle.apps.fnd.i18n.util;

import java.nio.charset.Charset;
import java.util.Locale;

public class NLSMapper {
  /** Language kinds: database language name, ISO 639 code, database abbreviation, Java code. */
  private static final int ORACLE_LANGUAGE = 10, ISO_LANGUAGE = 11, ORACLE_LANGUAGE_ABBR = 13,
    JAVA_LANGUAGE = 14;
  // ISO code, database language name, database abbreviation, mail charset
  private static final String[][] s_langs = {
    { "en", "AMERICAN", "US", "ISO-8859-1" }, { "fr", "FRENCH", "F", "ISO-8859-1" },
    { "de", "GERMAN", "D", "ISO-8859-1" }, { "es", "SPANISH", "E", "ISO-8859-1" },
    { "it", "ITALIAN", "I", "ISO-8859-1" }, { "pt", "BRAZILIAN PORTUGUESE", "PTB", "ISO-8859-1" },
    { "nl", "DUTCH", "NL", "ISO-8859-1" }, { "sv", "SWEDISH", "S", "ISO-8859-1" },
    { "da", "DANISH", "DK", "ISO-8859-1" }, { "fi", "FINNISH", "SF", "ISO-8859-1" },
    { "no", "NORWEGIAN", "N", "ISO-8859-1" }, { "pl", "POLISH", "PL", "ISO-8859-2" },
    { "cs", "CZECH", "CS", "ISO-8859-2" }, { "hu", "HUNGARIAN", "HU", "ISO-8859-2" },
    { "sk", "SLOVAK", "SK", "ISO-8859-2" }, { "ro", "ROMANIAN", "RO", "ISO-8859-2" },
    { "hr", "CROATIAN", "HR", "ISO-8859-2" }, { "sl", "SLOVENIAN", "SL", "ISO-8859-2" },
    { "ru", "RUSSIAN", "RU", "KOI8-R" }, { "el", "GREEK", "EL", "ISO-8859-7" },
    { "tr", "TURKISH", "TR", "ISO-8859-9" }, { "ar", "ARABIC", "AR", "ISO-8859-6" },
    { "he", "HEBREW", "IW", "ISO-8859-8" }, { "th", "THAI", "TH", "TIS-620" },
    { "ja", "JAPANESE", "JA", "ISO-2022-JP" }, { "ko", "KOREAN", "KO", "EUC-KR" },
    { "zh", "SIMPLIFIED CHINESE", "ZHS", "GB2312" } };

  private NLSMapper() {
  }

  /** The language in kind 'to', or null when the value is not known in kind 'from'. */
  public static String getLanguage(int from, int to, String value) {
    String[] row = find(from, value);
    return row == null ? null : row[column(to)];
  }

  public static String getMailCharset(String oracleLanguage) {
    String[] row = find(ORACLE_LANGUAGE, oracleLanguage);
    return row == null ? "UTF-8" : row[3];
  }

  /** "Q" (quoted-printable) for the single-byte Latin, Greek and Cyrillic charsets, else "B". */
  public static String getMailEncoding(String oracleLanguage) {
    String[] row = find(ORACLE_LANGUAGE, oracleLanguage);
    return row != null && (row[3].startsWith("ISO-8859") || row[3].equals("KOI8-R")) ? "Q" : "B";
  }

  /** The charset's Java name (IANA names are read as given), or null when the JVM knows none. */
  public static String getCharset(int from, int to, String name) {
    try {
      return name != null && Charset.isSupported(name) ? Charset.forName(name).name() : null;
    } catch (IllegalArgumentException e) {
      return null;
    }
  }

  private static int column(int kind) {
    return kind == ORACLE_LANGUAGE ? 1 : kind == ORACLE_LANGUAGE_ABBR ? 2 : 0;
  }

  private static String[] find(int kind, String value) {
    if (value == null)
      return null;
    String v = column(kind) == 0 ? new Locale(value.trim()).getLanguage() : value.trim();
    for (String[] row : s_langs)
      if (row[column(kind)].equalsIgnoreCase(v))
        return row;
    return null;
  }
}
