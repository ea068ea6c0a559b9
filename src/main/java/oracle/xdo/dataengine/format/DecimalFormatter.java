/*
 * Formats numbers as plain text with at most a given count of fraction digits, using per-thread
 * caches of DecimalFormat instances. For each rounding count it builds English, German and
 * default-locale formatters from one pattern. It then picks one by the thread's NLS numeric
 * characters: ",." gives English, ".," gives German, and anything else gives the default locale.
 * The characters can be set once per thread instance, until cleanup replaces that instance.
 */
package oracle.xdo.dataengine.format;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

import oracle.xdo.dataengine.diagnostic.log.Logger;

public class DecimalFormatter {

  /**
   * Keys are a locale prefix, an underscore and the rounding count, for example "EN_DECIMALS_3".
   * Values are DecimalFormat instances.
   */
  private HashMap<String, Object> mDecFormatMap = null;

  /**
   * Starts empty, which selects the default-locale formatters until setNlsNumericCharacter stores
   * a value.
   */
  private String nlsNumericCharacter = "";

  private static final ThreadLocal<DecimalFormatter> s_DecimalFormatter =
    new ThreadLocal<DecimalFormatter>() {
      protected DecimalFormatter initialValue() {
        return new DecimalFormatter();
      }
  };

  /**
   * Used as prefixes of the cache keys built in getFormatter.
   */
  public static final String EN_DECIMALS = "EN_DECIMALS";
  public static final String GERMAN_DECIMALS = "GERMAN_ECIMALS";
  public static final String LOCALE_DEFAULT_DECIMALS = "LOCALE_DEFAULT_DECIMALS";
  public static final String BIG_DECIMALS = "BIG_DECIMALS";
  public static final int  DEFAULT_ROUND_DECIMALS = 3;
  /**
   * Compared by exact match against nlsNumericCharacter in getFormatter to choose the locale.
   */
  public static final String NLS_NUMERIC_EN_CHARS = ",.";
  public static final String NLS_NUMERIC_GERMAN_CHARS = ".,";
  public static final String NLS_NUMERIC_OTHER_CHARS = "";

  public DecimalFormatter() {
    Initialize();
  }

  public void Initialize() {
    mDecFormatMap = new HashMap<String, Object>();

    Logger.log("Initializing DecimalFormatter for thread id:" + Thread.currentThread() +
               ":MapSize:"+mDecFormatMap.size(), 3);
  }
  

  public static void cleanup() {
    try {
      if (s_DecimalFormatter != null)
        s_DecimalFormatter.remove();
    } catch (Exception e) {
      Logger.log(e, 4);
    }
  }


  public static void init() {
    try {
      if ( s_DecimalFormatter.get() == null ) {
        s_DecimalFormatter.set(new DecimalFormatter());
      }
    } catch (Exception e) {
      Logger.log(e, 4);
    }
  }


  /**
   * Uses three fraction digits. For example, 1234.56789 gives "1234.568" with the English
   * formatter and "1234,568" with the German one.
   */
  public static String format(Object value) {
    return format(value, DEFAULT_ROUND_DECIMALS);
  }


  public static String format(Object value, int round) {
    DecimalFormat decimalFormat = s_DecimalFormatter.get().getFormatter(round);
    // DecimalFormat.format(Object) accepts only Number values and throws IllegalArgumentException
    // for anything else.
    return  decimalFormat.format(value);
  }


  protected DecimalFormat getFormatter(int round) {

    // Only the English key is checked, because all three entries for a rounding count are built in
    // the same pass.
    if (!mDecFormatMap.containsKey(EN_DECIMALS+"_"+round)) {

      //Up to 15 integer digits, then "round" fraction digits
      String fMask = "###############";

      // With round 2 the mask becomes "###############.##". A zero or negative count leaves no
      // fraction part, so values round to whole numbers.
      if (round > 0) {
        fMask = fMask + ".";

        for (int i = 0; i < round; i++) {
          fMask = fMask + "#";
        }
      }

      // Each locale keeps its own decimal separator while the pattern fixes the digit counts.
      // Grouping is off because the mask has no comma.
      NumberFormat en = NumberFormat.getInstance(Locale.ENGLISH);
      if (en instanceof DecimalFormat){
        ((DecimalFormat)en).applyPattern(fMask);
        mDecFormatMap.put(EN_DECIMALS+"_"+round, (DecimalFormat)en);
      }

      NumberFormat ger = NumberFormat.getInstance(Locale.GERMAN);
      if (ger instanceof DecimalFormat){
        ((DecimalFormat)ger).applyPattern(fMask);
        mDecFormatMap.put(GERMAN_DECIMALS+"_"+round, (DecimalFormat)ger);
      }

      NumberFormat localeDefault = NumberFormat.getInstance(Locale.getDefault());
      if (localeDefault instanceof DecimalFormat){
        ((DecimalFormat)localeDefault).applyPattern(fMask);
        mDecFormatMap.put(LOCALE_DEFAULT_DECIMALS+"_"+round, (DecimalFormat)localeDefault);
      }
    }

    if (nlsNumericCharacter.equals(NLS_NUMERIC_EN_CHARS)) {
      return (DecimalFormat)mDecFormatMap.get(EN_DECIMALS+"_"+round);
    } else if (nlsNumericCharacter.equals(NLS_NUMERIC_GERMAN_CHARS)) {
      return (DecimalFormat)mDecFormatMap.get(GERMAN_DECIMALS+"_"+round);
    } else {
      return (DecimalFormat)mDecFormatMap.get(LOCALE_DEFAULT_DECIMALS+"_"+round);
    }
  }


  /**
   * Get the NLS Numeric Characters
   * @return String NLS Numeric Characters
   */
  public String getNlsNumericCharacter() {
    return nlsNumericCharacter;
  }

  /**
   * Set the NLS Numeric Characters, Once the Numeric characters have been set then
   * they cannot be overridden.
   * @param nlsNumericCharacter NLS Numeric Character
   */
  public static void setNlsNumericCharacter(String nlsNumericCharacter) {
    // Only an unset (null or empty) value is replaced, so the first non-empty setting on a thread
    // wins until cleanup discards that thread's instance.
    if ((s_DecimalFormatter.get().nlsNumericCharacter == null) ||
      (s_DecimalFormatter.get().nlsNumericCharacter.isEmpty()))
    s_DecimalFormatter.get().nlsNumericCharacter = nlsNumericCharacter;
  }
}
