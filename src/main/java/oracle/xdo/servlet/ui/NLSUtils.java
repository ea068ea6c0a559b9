/*
 * Resolves the locales used by the servlet UI and by reports, and looks up translated strings for
 * them. The getString variants answer month keys from Calendar display names and all other keys
 * from the XMLP message dictionary. The request-based variants first resolve the UI locale from
 * session attribute "_xuil", which is replaced by the SSO locale when that locale is one of the
 * available UI locales. Available UI locales come from translation file names of the form
 * XMLP_<locale>.xlf, are cached once in a static array, and en_US is added when missing. The bind
 * methods store report and UI locale strings, plus their mapped language codes, on an
 * XDOPrincipal, falling back to the profile service and then the JVM default.
 */
package oracle.xdo.servlet.ui;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.apps.fnd.i18n.util.NLSMapper;
import oracle.xdo.common.encoding.Base64Util;
import oracle.xdo.common.lang.MessageDictionary;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.IPGLocale;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.resources.ConfigUtils;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.XdoProfileService;
import oracle.xdo.servlet.resources.XdoProfileServiceFactory;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.admin.AdminUtils;

public class NLSUtils
{
  /**
   * Serves both as the message dictionary name and as the required file-name prefix "XMLP_" in
   * getLocalesFromFilenames.
   */
  public final static String XMLP_DICTIONARY_NAME = "XMLP";
  public final static String XLIFF_FOLDER = "Translation";
  public final static String XLIFF_EXTENSION = ".xlf";
  /**
   * Prefix for display-name keys; for example, locale fr_FR is looked up under the key
   * "LOCALE_fr_FR".
   */
  public final static String LOCALE_PREFIX = "LOCALE_";
  /**
   * SSO language-update endpoint, built lazily by getSSOUpdateLocaleURL from SINGLE_SIGN_OFF_URL;
   * it stays null until that property is found.
   */
  private static String s_SSOUpdateLocaleURL = null;

  /**
   * Maps a bare language code to a language_territory key. The display-name methods use it when no
   * "LOCALE_<lang>" entry exists, keeping the territory name only up to its parenthesis.
   */
  public static Hashtable<String, String> localeMappings = new Hashtable<String, String>();

  static {
    localeMappings.put("ar","ar_EG");
    localeMappings.put("cs","cs_CZ");
    localeMappings.put("da","da_DK");
    localeMappings.put("de","de_DE");
    localeMappings.put("el","el_GR");
    localeMappings.put("en","en_US");
    localeMappings.put("es","es_ES");
    localeMappings.put("fi","fi_FI");
    localeMappings.put("fr","fr_FR");
    localeMappings.put("hr","hr_HR");
    localeMappings.put("hu","hu_HU");
    localeMappings.put("it","it_IT");
    localeMappings.put("iw","iw_IL");
    localeMappings.put("ja","ja_JP");
    localeMappings.put("ko","ko_KR");
    localeMappings.put("nl","nl_NL");
    localeMappings.put("no","no_NO");
    localeMappings.put("pl","pl_PL");
    localeMappings.put("pt","pt_PT");
    localeMappings.put("ro","ro_RO");
    localeMappings.put("ru","ru_RU");
    localeMappings.put("sk","sk_SK");
    localeMappings.put("sv","sv_SE");
    localeMappings.put("th","th_TH");
    localeMappings.put("tr","tr_TR");
  }

  /**
   * Full month-name keys mapped to Calendar month constants; getString answers these from Calendar
   * display names in the requested locale instead of from the dictionary.
   */
  static private final Map<String, Integer> MONTH_KEYS;
  static {
    Map<String, Integer> mapping = new HashMap<String, Integer>();
    mapping.put("JANUARY", Calendar.JANUARY);
    mapping.put("FEBRUARY", Calendar.FEBRUARY);
    mapping.put("MARCH", Calendar.MARCH);
    mapping.put("APRIL", Calendar.APRIL);
    mapping.put("MAY", Calendar.MAY);
    mapping.put("JUNE", Calendar.JUNE);
    mapping.put("JULY", Calendar.JULY);
    mapping.put("AUGUST", Calendar.AUGUST);
    mapping.put("SEPTEMBER", Calendar.SEPTEMBER);
    mapping.put("OCTOBER", Calendar.OCTOBER);
    mapping.put("NOVEMBER", Calendar.NOVEMBER);
    mapping.put("DECEMBER", Calendar.DECEMBER);
    MONTH_KEYS = Collections.unmodifiableMap(mapping);
  }
  /**
   * Abbreviated month keys; these resolve like MONTH_KEYS but with Calendar.SHORT style.
   */
  static private final Map<String, Integer> ABBR_MONTH_KEYS;
  static {
    Map<String, Integer> mapping = new HashMap<String, Integer>();
    mapping.put("JANUARY_ABBREVIATED", Calendar.JANUARY);
    mapping.put("FEBRUARY_ABBREVIATED", Calendar.FEBRUARY);
    mapping.put("MARCH_ABBREVIATED", Calendar.MARCH);
    mapping.put("APRIL_ABBREVIATED", Calendar.APRIL);
    mapping.put("MAY_ABBREVIATED", Calendar.MAY);
    mapping.put("JUNE_ABBREVIATED", Calendar.JUNE);
    mapping.put("JULY_ABBREVIATED", Calendar.JULY);
    mapping.put("AUGUST_ABBREVIATED", Calendar.AUGUST);
    mapping.put("SEPTEMBER_ABBREVIATED", Calendar.SEPTEMBER);
    mapping.put("OCTOBER_ABBREVIATED", Calendar.OCTOBER);
    mapping.put("NOVEMBER_ABBREVIATED", Calendar.NOVEMBER);
    mapping.put("DECEMBER_ABBREVIATED", Calendar.DECEMBER);
    ABBR_MONTH_KEYS = Collections.unmodifiableMap(mapping);
  }
  /**
   * Used only for getDisplayNames; its own US locale does not affect the output, because the
   * target locale is passed on each call.
   */
  static private final Calendar CALENDAR = Calendar.getInstance(Locale.US);

  /**
   * Checks in this order: with no dictionary source, defaultValue is returned at once, even for
   * month keys; then full month keys; then abbreviated month keys; otherwise the XMLP dictionary
   * for the locale. A MissingResourceException yields defaultValue. Example: key "MARCH" with
   * Locale.FRENCH returns the long French name of Calendar.MARCH through getCalendarValue.
   */
  public static String getString(Locale locale, String key, String defaultValue)
  {
    String value = null;

    if (!MessageDictionary.hasDictionarySource())
    {
      Logger.log("Failed to init message dictionary, translation not possible", 4);
      return defaultValue;
    }
    else if (MONTH_KEYS.containsKey(key))
    {
      Integer monthKey = MONTH_KEYS.get(key);
      value = getCalendarValue(locale, monthKey, Calendar.MONTH, Calendar.LONG, defaultValue);
    }
    else if (ABBR_MONTH_KEYS.containsKey(key))
    {
      Integer abbrMonthKey = ABBR_MONTH_KEYS.get(key);
      value = getCalendarValue(locale, abbrMonthKey, Calendar.MONTH, Calendar.SHORT, defaultValue);
    }
    else
    {
      try
      {
        MessageDictionary dct =
          MessageDictionary.getDictionary(NLSUtils.XMLP_DICTIONARY_NAME, locale);
        // The dictionary's own fallback receives defaultValue, so a missing key can return it,
        // including null, which the display-name methods rely on.
        value = dct.getString(key, defaultValue);
      }
      catch (MissingResourceException e)
      {
        value = defaultValue;
      }
    }
    return value;
  }

  /**
   * The resolved pattern must be non-null for MessageFormat.format; tokens fill the {0}, {1}, ...
   * placeholders, and single quotes in the text act as MessageFormat escapes.
   */
  public static String getString(Locale locale, String key,
                                 String defaultValue, Object[] tokens)
  {
    String message = NLSUtils.getString(locale, key, defaultValue);
    return MessageFormat.format(message, tokens);
  }

  /**
   * Reverse lookup: getDisplayNames maps each name to its field value, so the loop returns the
   * first name, in map iteration order, whose value equals the month constant. A null key, a null
   * map or no matching entry returns defaultValue.
   */
  private static String getCalendarValue(Locale locale, Integer key, int calendarField, 
                                         int calendarStyle, String defaultValue)
  {
    if (key != null)
    {
      final Map<String, Integer> map = CALENDAR.getDisplayNames(calendarField, calendarStyle, locale);
      if (map != null)
      {
        for (Map.Entry<String, Integer> entry : map.entrySet())
        {
          if (entry.getValue().equals(key))
          {
            return entry.getKey();
          }
        }
      }
    }
    return defaultValue;
  }

  /**
   * Resolves the UI locale from the session, the SSO source or the browser before delegating to
   * the locale-based lookup.
   */
  public static String getString(HttpServletRequest request, String key,
                                 String defaultValue)
  {
    return NLSUtils.getString(NLSUtils.getCurrentLocale(request), key, defaultValue);
  }

  public static String getString(HttpServletRequest request, String key,
                                 String defaultValue, Object[] tokens)
  {
    String message =
      NLSUtils.getString(request, key, defaultValue);
    return MessageFormat.format(message, tokens);
  }

  /**
   * Resolves the pattern for the request's UI locale and formats it with tokens, exactly as the
   * four-argument overload does.
   */
  public static String getString(HttpServletRequest request, String key,
                                 String defaultValue, int maxwidth,
                                 Object[] tokens)
  {

    String message = NLSUtils.getString(request, key, defaultValue);
    return MessageFormat.format(message, tokens);
  }

  /**
   * Report locale, kept separate from the UI locale. In mobile mode (MOBILE_MODE exactly "true"),
   * a non-empty USER_BIPS_LOCALE on the current principal wins. Otherwise the session attribute
   * "_xl" is split on underscores: "de_AT" gives Locale("de","AT") and "de" gives Locale("de","");
   * anything after a second underscore is dropped. Without "_xl", the request's preferred locale
   * is used.
   */
  public static Locale getCurrentReportLocale(HttpServletRequest request)
  {
    Locale reportLocale = null;
    String localeStr = (String)request.getSession().getAttribute("_xl");
    String mobileMode = SystemProperties.getProperty("MOBILE_MODE");

    if (mobileMode != null && "true".equals(mobileMode))
    {
      // Casts the thread's global user to XDOPrincipal, so in mobile mode a principal must be set
      // for the current thread.
      String bipsLocale =
        ((XDOPrincipal)GlobalUser.get()).getProperty("USER_BIPS_LOCALE");
      if (bipsLocale != null && bipsLocale.length() > 0)
      {
        reportLocale = NLSUtils.buildLocale(bipsLocale);
        if (reportLocale == null)
        {
          // buildLocale returns null for strings it cannot split by position, for example a
          // three-letter code, so the browser locale is used instead.
          reportLocale = request.getLocale();
        }
        return reportLocale;
      }
    }
    if (localeStr != null)
    {
      String[] params = localeStr.split("_");
      String language = params[0];
      String country = (params.length > 1) ? params[1] : "";

      reportLocale = new Locale(language, country);
    }
    else
    {
      reportLocale = request.getLocale();
    }
    return reportLocale;
  }

  /**
   * Starts from the session's "_xuil" locale. An SSO locale replaces it only if it equals an
   * available UI locale, including the country, so "fr" does not match an available "fr_FR". If
   * neither yields a locale, the request's preferred locale is returned.
   */
  public static Locale getCurrentLocale(HttpServletRequest request)
  {
    Locale value = null;
    Locale locale =
      (Locale)request.getSession().getAttribute("_xuil");

    Locale ssoloc = getSSOLocale(request);

    if (ssoloc != null && existsInUILocales(ssoloc))
    {
      locale = ssoloc;
    }

    if (locale == null)
    {
      value = request.getLocale();
    }
    else
    {
      value = locale;
    }

    return value;
  }

  /**
   * Locales parsed from translation file names. They are filled once under lock; a failure caches
   * an empty array, so loading is not retried.
   */
  private static Locale[] s_locales = null;
  private static Object lock = new Object();

  /**
   * Sorts the cached locales by toString and binary-searches for en_US with the same comparator. A
   * negative result -(p+1) is turned back into the insertion point p, and en_US is spliced in.
   * Example: [de, fr_FR] returns -2, so p=1 and the result is [de, en_US, fr_FR] in a new array.
   * When en_US is already present, the cached array itself is returned.
   */
  public static Locale[] getAvailableUILocales()
  {
    if (s_locales == null)
    {
      // Invoked outside the lock before translation resources are read; the returned provider is
      // not kept.
      GlobalContext.getConfigProvider();
      synchronized (lock)
      {
        // Second null check inside the lock, so that only one thread builds the list when several
        // threads saw null.
        if (s_locales == null)
        {
          try
          {
            Resource[] resources = ConfigUtils.getTranslationResources();

            String[] xlfNames = null;
            // No resources gives an empty name list, which caches an empty array and makes the
            // method return en_US alone.
            if (resources == null || resources.length == 0)
            {
              xlfNames = new String[0];
            }
            else
            {
              xlfNames = new String[resources.length];
              int len = resources.length;
              for(int i = 0; i < len ; i++)
              {
                xlfNames[i] = resources[i].getFileName();
              }
            }
            s_locales = getLocalesFromFilenames(xlfNames);
          }
          catch (Exception ignored)
          {
            Logger.log(ignored, 4);
            s_locales = new Locale[0];
          }
        }
      }
    }

    // Add Locale.US
    Locale val[] = s_locales;
    Locale defaultLocale = new java.util.Locale("en", "US");
    if (val.length == 0)
    {
      val = new Locale[]{defaultLocale};
    }
    else
    {
      // Sorting must come before binarySearch, and both must use LocaleComparator so that the
      // ordering matches.
      sortLocales(val);
      int index = Arrays.binarySearch(val, defaultLocale, new LocaleComparator());
      if (index < 0)
      {
        Locale[] newLocales = new Locale[val.length + 1];
        int newIndex = -(index + 1);
        System.arraycopy(val, 0, newLocales, 0, newIndex);
        newLocales[newIndex] = defaultLocale;
        System.arraycopy(val, newIndex, newLocales, newIndex + 1, val.length - newIndex);
        val = newLocales;
      }      
    }
    return val;
  }

  private static void sortLocales(Locale[] locales)
  {
    Arrays.sort(locales, new NLSUtils.LocaleComparator());
  }

  /**
   * Comparator that handles sorting by Locale (String).
   */
  private static class LocaleComparator implements Comparator<Locale>
  {
    /**
     * Orders by Locale.toString text, for example "en" < "en_GB" < "en_US" < "fr", not by display
     * name.
     */
    public int compare(Locale o1, Locale o2)
    {
      return o1.toString().compareTo(o2.toString());
    }
  }

  /**
   * Keeps only names that start with "XMLP_" and end with ".xlf", takes the text between them and
   * splits it at the first underscore into language and country. Example: "XMLP_pt_BR.xlf" gives
   * Locale("pt","BR"), and "XMLP_ja.xlf" gives Locale("ja"). Text after a further underscore stays
   * in the country part. Null input gives an empty array.
   */
  private static Locale[] getLocalesFromFilenames(String[] xlfNames)
  {
    Vector<Locale> locales = new Vector<Locale>();
    if (xlfNames != null)
    {
      for (int i = 0; i < xlfNames.length; i++)
      {
        if (xlfNames[i].startsWith(XMLP_DICTIONARY_NAME + "_") &&
            xlfNames[i].endsWith(XLIFF_EXTENSION))
        {
          // The first occurrence of ".xlf" ends the locale text, because indexOf finds the
          // earliest match.
          String xlfLocale = xlfNames[i].substring((XMLP_DICTIONARY_NAME + "_").length(),
                                                   xlfNames[i].indexOf(XLIFF_EXTENSION));
          int underscore = xlfLocale.indexOf("_");
          if (underscore < 0)
          {
            locales.addElement(new Locale(xlfLocale));
          }
          else
          {
            locales.addElement(new Locale(xlfLocale.substring(0, underscore),
                                          xlfLocale.substring(underscore + 1)));
          }
        }
      }
    }
    return locales.toArray(new Locale[0]);
  }

  /**
   * For en_US, the lookup switches to Locale("en") unless the UI locales include a bare "en". The
   * order is: key "LOCALE_<locale>"; then, for a code in localeMappings, the name under
   * "LOCALE_<mapped>" cut before its first ASCII or full-width opening parenthesis; finally Java's
   * display name in the current UI locale. Example: "fr" with no LOCALE_fr and LOCALE_fr_FR =
   * "French (France)" gives "French " with the trailing space kept.
   */
  public static String getLocaleDisplayName(HttpServletRequest request, Locale locale)
  {
    if (Locale.US.equals(locale))
    {
      Locale[] uiLocales = getAvailableUILocales();
      boolean enExists = false;
      for (int i = 0; i < uiLocales.length; i++)
      {
        Locale loc = uiLocales[i];
        if (loc.getLanguage().equals("en"))
        {
          String territory = loc.getCountry();
          if (territory == null || territory.length() == 0)
          {
            enExists = true;
            break;
          }
        }
      }
      if (!enExists)
      {
        locale = new Locale("en");
      }
    }
    String value = getString(request, LOCALE_PREFIX + locale.toString(), null);
    if (null==value) {

      String langTerr = localeMappings.get(locale.toString());
      if (langTerr != null) {

          String langTerrName = getString(request, LOCALE_PREFIX + langTerr, null);
          if (langTerrName != null) {
            int index = langTerrName.indexOf('(');
            if (index<0) {
              // The full-width parenthesis U+FF08 covers names translated into CJK languages.
              index = langTerrName.indexOf('\uff08');
            }
            // When the mapped name has no parenthesis, value stays null and Java's display name is
            // used instead.
            if (index>=0) {
              value = langTerrName.substring(0, index);
            }
          }
      }

      if (null==value) {
        // use local language-specific name
        value = locale.getDisplayName(getCurrentLocale(request));
      }
    }
    return value;
  }

  /**
   * Builds a label for each locale. A locale whose language matches the JVM's user.language gets
   * only its JVM display name. Every other locale gets "<JVM display name> - <name from that
   * locale's own dictionary>", found through LOCALE_<locale> or the localeMappings fallback cut
   * before the parenthesis, or an empty string if neither is found. Null input returns null.
   */
  public static String[] getLocaleDisplayNames(Locale[] uiLocales)
  {
    if (uiLocales == null)
      return null;

    String[] displayNames = new String[uiLocales.length];

    for (int j = 0; j < uiLocales.length; j++)
    {
      // getDisplayName without an argument renders the name in the JVM default locale.
      String enName = uiLocales[j].getDisplayName();
      if (uiLocales[j].getLanguage().equals(System.getProperty("user.language")))
      {
        displayNames[j] = enName;
      }
      else
      {

        // Looks up the key in the target locale's own dictionary, so the second half of the label
        // is the locale's name for itself.
        String displayName = NLSUtils.getString(uiLocales[j], LOCALE_PREFIX + uiLocales[j].toString(), null);
        if (displayName == null) {

            String langTerr = localeMappings.get(uiLocales[j].toString());
            if (langTerr != null) {

                displayName  = NLSUtils.getString(uiLocales[j], LOCALE_PREFIX + langTerr, null);
                if (displayName != null) {

                  int index = displayName.indexOf('(');
                  if (index<0) {
                    index = displayName.indexOf('\uff08');
                  }
                  if (index>=0) {
                    displayName = displayName.substring(0, index);
                  }
                 }
              }
        }

        displayNames[j] = enName + " - " + (displayName==null ? "" :  displayName);
      }
      //make sure the text displays in the exact form it is specified in the XLF file
      //this is in case the text is in bidi language
      displayNames[j] = displayNames[j].replaceAll("[(]","&#x200e;(");
      // Left-to-right mark entities go before each opening parenthesis and after each closing one,
      // in both ASCII and full-width forms. The character classes stop the parentheses from acting
      // as regex groups. The result contains HTML character references, so it must be emitted as
      // HTML and not escaped again.
      displayNames[j] = displayNames[j].replaceAll("[\uff08]","&#x200e;\uff08");
      displayNames[j] = displayNames[j].replaceAll("[)]",")&#x200e;");
      displayNames[j] = displayNames[j].replaceAll("[\uff09]","\uff09&#x200e;");
    }
    return displayNames;
  }

  /**
   * Splits an OAM-style cookie value on "~", skips element 0, and Base64-decodes each later
   * element as UTF-8. The decoded text is split on "~" again into name=value items, and the value
   * of the first "locale=" item found is returned, or null if there is none. Example: the decoded
   * segment "locale=fr-FR~x=1" gives "fr-FR".
   */
  private static String getLocaleFromOAM(String cookieValue)
  {
    String result = null;
    String[] nameValuePair = cookieValue.split("~");
    for (int j = 1; j < nameValuePair.length; j++)
    {
      byte[] decodedValueByte = Base64Util.decode(nameValuePair[j]);
      try
      {
        String decodedPair = (new String(decodedValueByte, "UTF-8")).trim();
        String[] rawValues = decodedPair.split("~");
        String rawLocaleValue = null;
        String rawDefaultLangMarker = null;
        if (rawValues != null)
        {
          for (int k = 0; k < rawValues.length; k++)
          {
            if (rawValues[k].startsWith("locale="))
              rawLocaleValue = rawValues[k];
            else if (rawValues[k].startsWith(
              "defaultLanguageMarker="))
              rawDefaultLangMarker = rawValues[k];
          }
          if (rawLocaleValue != null)
          {
            // Splitting on "=" keeps only the text up to the next '=', so a value that itself
            // contains '=' is truncated.
            String[] decodedValues = rawLocaleValue.split("=");
            if (decodedValues != null && decodedValues.length > 1)
            {
              if ("locale".equals(decodedValues[0]))
              {
                result = decodedValues[1];
                break;
              }
            }
          }
        }
      }
      catch (UnsupportedEncodingException e)
      {
        // The Java platform always supports UTF-8, so this branch is not reached in practice.
        e.printStackTrace();
      }
    }
    return result;
  }

  /**
   * Returns null when no security handler exists or getting one throws. BI_SERVER, FUSION, and
   * ORACLE_AS_JPS with resource type "saw" take the language from the BI session. Otherwise,
   * SSO_TYPE "OSSO" checks parameter _xuil, then parameter LOCALE_LANGUAGE, then cookie LOGIN_NLS.
   * Any other type reads SSO_KEY_LOCALE from a header, parameter or cookie, as SSO_KEY_LOCALE_TYPE
   * selects.
   */
  public static Locale getSSOLocale(HttpServletRequest request)
  {
    SecurityHandler handler = null;
    try
    {
      handler = SecurityHandler.getHandler();
    }
    catch(Exception e){}

    if (handler == null)
      return null;

    String smodel = handler.getSecurityModel();
    // These models return before SSO_TYPE is consulted, even when the session has no language.
    if ("BI_SERVER".equals(smodel) ||
        "FUSION".equals(smodel) ||
        ("ORACLE_AS_JPS".equals(smodel) &&
         "saw".equals(GlobalContext.getResourceType())))
    {
      String lang = AdminUtils.getBISSOLanguage(request.getSession());
      if (lang != null)
      {
        return buildLocale(lang);
      }
      else
      {
        return null;
      }
    }

    String ssoLocale = null;
    String ssoType = GlobalContext.getProperty("SSO_TYPE");
    if ("OSSO".equalsIgnoreCase(ssoType))
    {
      ssoLocale = request.getParameter("_xuil");
      if (ssoLocale == null)
      {
        ssoLocale = request.getParameter("LOCALE_LANGUAGE");
      }

      if (ssoLocale == null)
      {
        Cookie[] cookies = request.getCookies();
        // The cookie order is not guaranteed, so check all of them.
        if (cookies != null && cookies.length > 0)
        {
          for (int i = 0; i < cookies.length; i++)
          {
            if (cookies[i].getName().equals("LOGIN_NLS"))
            {
              ssoLocale = cookies[i].getValue();
              break;
            }
          }
        }
      }
    }
    else
    {
      String localeKey = GlobalContext.getProperty("SSO_KEY_LOCALE");
      String localeKeyType = GlobalContext.getProperty("SSO_KEY_LOCALE_TYPE");
      if (localeKey != null && localeKey.length() > 0)
      {
        if ("Header".equalsIgnoreCase(localeKeyType))
        {
          ssoLocale = request.getHeader(localeKey);
        }
        else if ("Parameter".equalsIgnoreCase(localeKeyType))
        {
          ssoLocale = request.getParameter(localeKey);
        }
        else if ("Cookie".equalsIgnoreCase(localeKeyType))
        {
          Cookie[] cookies = request.getCookies();
          for (int i = 0; cookies != null && i < cookies.length; i++)
          {
            if (localeKey.equalsIgnoreCase(cookies[i].getName()))
            {
              ssoLocale = cookies[i].getValue();
              // Only the OAM type with the ORA_FUSION_PREFS cookie needs decoding; other cookie
              // values are used directly as locale strings.
              if (ssoLocale != null &&
                  "OAM".equals(ssoType) &&
                  "ORA_FUSION_PREFS".equals(localeKey))
              {
                ssoLocale = getLocaleFromOAM(ssoLocale);
              }
              break;
            }
          }
        }
        else if ("CGI_Variable".equalsIgnoreCase(localeKeyType))
        {
          // Returns the container's request locale directly, without going through buildLocale.
          return request.getLocale();
        }
      }
    }
    // An empty string counts as absent. Trimming happens after the length check, so a
    // whitespace-only value becomes "" and buildLocale then returns null.
    if (ssoLocale != null && ssoLocale.length() > 0)
    {
      ssoLocale = ssoLocale.trim();
      return buildLocale(ssoLocale);
    }
    return null;
  }

  /**
   * Parses by fixed positions, not by separator: 2 characters make a language; 5 characters make a
   * language plus the characters at indexes 3-4 as country; longer strings add everything from
   * index 6 as variant. The characters at indexes 2 and 5 are skipped whatever they are. Examples:
   * "fr" gives fr, "pt-BR" gives pt_BR, and "en_US_POSIX" gives en_US_POSIX. Null, empty, and 1-,
   * 3- or 4-character strings give null.
   */
  public static Locale buildLocale(String localeString)
  {
    Locale loc = null;

    if (localeString == null)
      return null;

    // "zh-hans" and "zh-hant", with either separator and in any case, map to Java's simplified and
    // traditional Chinese constants before the length rules apply.
    if (localeString.equalsIgnoreCase("zh-hans") ||
        localeString.equalsIgnoreCase("zh_hans"))
    {
      loc = java.util.Locale.SIMPLIFIED_CHINESE;
    }
    else if (localeString.equalsIgnoreCase("zh-hant") ||
             localeString.equalsIgnoreCase("zh_hant"))
    {
      loc = java.util.Locale.TRADITIONAL_CHINESE;
    }
    else if (localeString.length() == 2)
    {
      loc = new java.util.Locale(localeString);
    }
    else if (localeString.length() == 5)
    {
      loc = new java.util.Locale(localeString.substring(0, 2),
                                 localeString.substring(3, 5));
    }
    else if (localeString.length() > 5)
    {
      loc = new java.util.Locale(localeString.substring(0, 2),
                                 localeString.substring(3, 5),
                                 localeString.substring(6));
    }
    return loc;
  }

  public static void updateSSOLocale(HttpServletRequest request, HttpServletResponse response, Locale locale)
  {
  }

  /**
   * Requires an exact equals match, including country and variant, against getAvailableUILocales,
   * which always includes en_US. Null returns false.
   */
  public static boolean existsInUILocales(Locale loc)
  {
    if (loc == null)
      return false;

    boolean exists = false;
    Locale[] locs = getAvailableUILocales();
    for (int i = 0; i < locs.length; i++)
    {
      if (locs[i].equals(loc))
      {
        exists = true;
        break;
      }
    }

    return exists;
  }

  /**
   * Compares the case-insensitive toString forms against the IPG locales; loc must be non-null.
   */
  public static boolean existsInIPGLocales(Locale loc)
  {
    IPGLocale[] locales = IPGLocale.getAvaliableLocales();
    boolean exists = false;
    for (int i = 0; i < locales.length; i++)
    {
      if (locales[i].toString().equalsIgnoreCase(loc.toString()))
      {
        exists = true;
        break;
      }
    }
    return exists;
  }

  /**
   * Picks the best available UI locale: an exact match; otherwise the first available locale, in
   * sorted order, with the same language; otherwise Locale.US. Null input starts from the JVM
   * default. Example: with [de, en_US, fr_FR], fr_CA gives fr_FR, en_GB gives en_US, and ja_JP
   * gives en_US.
   */
  public static Locale getUILocale(Locale loc)
  {
    if (loc == null)
    {
      loc = Locale.getDefault();
    }

    boolean exists = false;
    Locale[] locs = getAvailableUILocales();
    for (int i = 0; i < locs.length; i++)
    {
      if (locs[i].equals(loc))
      {
        exists = true;
        break;
      }
    }

    // Match only on language
    if (!exists)
    {
      for (int i = 0; i < locs.length; i++)
      {
        if (locs[i].getLanguage().equals(loc.getLanguage()))
        {
          exists = true;
          loc = locs[i];
          break;
        }
      }
    }

    if (!exists)
    {
      loc = Locale.US;
    }
    return loc;
  }

  public static Locale getUILocale(String localeString)
  {
    // A string buildLocale cannot parse becomes null here, so the JVM default locale is matched
    // instead.
    return getUILocale(buildLocale(localeString));
  }

  /**
   * Maps only the language part before the first underscore; a leading underscore or a
   * hyphen-separated string passes the whole text. The bind helpers therefore replace '-' with '_'
   * before calling. The codes 14 and 13 are passed to NLSMapper as given.
   */
  public static String getOracleLangCode(String localeString)
  {
    int idx = localeString.indexOf("_");
    return NLSMapper.getLanguage(14,
                                 13,
                                 idx > 0?localeString.substring(0, idx):localeString);
  }

  public static String getOracleLangCode(Locale locale)
  {
    // A null locale falls back to the JVM default before its language is mapped.
    if (locale == null)
    {
      locale = Locale.getDefault();
    }

    return NLSMapper.getLanguage(14,
                                 13,
                                 locale.getLanguage());
  }

  /**
   * Explicit arguments always overwrite the stored values. When an argument is absent, an existing
   * user property is kept; otherwise the first value comes from the profile keys "uilocale" or
   * "locale". For the UI locale only, it then tries the report locale mapped to an available UI
   * locale, and finally the JVM default. Example: bindReportLocale(user, "fr-FR") with no stored
   * UI locale and no profile values binds the UI locale to getUILocale("fr-FR") and the report
   * locale to "fr_FR".
   */
  public static void bindUserLocales(XDOPrincipal user,
                                     String reportLocale, String uiLocale)
  {
    if (user == null)
      return;

    XdoProfileService userProfile = XdoProfileServiceFactory.getInstance();

    // Update uilocale
    if (uiLocale != null)
    {
      _bindUILocale(user, uiLocale);
    }
    else if (user.getProperty("USER_UI_LOCALE") == null)
    {
      String uiLoc = null;
      if (userProfile.getValue("uilocale") != null)
      {
        uiLoc = userProfile.getValue("uilocale");
      }
      else if (reportLocale != null)
      {
        uiLoc = getUILocale(reportLocale).toString();
      }
      else
      {
        uiLoc = getUILocale(Locale.getDefault()).toString();
      }
      //first time
      _bindUILocale(user, uiLoc);
    }

    // Update report locale
    if (reportLocale != null)
    {
      _bindReportLocale(user, reportLocale);
    }
    else if (user.getProperty("USER_REPORT_LOCALE") == null)
    {
      String repLoc = null;
      if (userProfile.getValue("locale") != null)
      {
        repLoc = userProfile.getValue("locale");
      }
      else
      {
        repLoc = Locale.getDefault().toString();
      }
      //first time
      _bindReportLocale(user, repLoc);
    }
  }

  /**
   * Copies both profile values unconditionally; a null profile value leaves the existing property
   * unchanged, because the helpers skip null.
   */
  public static void bindLocalesInUserProfile(XDOPrincipal user)
  {
    if (user == null)
      return;
    XdoProfileService userProfile = XdoProfileServiceFactory.getInstance();
    
    _bindUILocale(user, userProfile.getValue("uilocale"));
    _bindReportLocale(user, userProfile.getValue("locale"));
  }

  public static void bindReportLocale(XDOPrincipal user, String reportLocale)
  {
    bindUserLocales(user, reportLocale, null);
  }

  public static void bindUILocale(XDOPrincipal user, String uiLocale)
  {
    bindUserLocales(user, null, uiLocale);
  }

  /**
   * Turns hyphens into underscores, so "en-US" is stored as "en_US" and getOracleLangCode splits
   * at the language. It sets the locale and its derived language code together.
   */
  private static void _bindReportLocale(XDOPrincipal user, String reportLocale)
  {
    if (user == null)
      return;

    if (reportLocale != null)
    {
      reportLocale = reportLocale.replace('-', '_');

      Logger.log("bindReportLocale(" + user.getName() + ")=" + reportLocale, 1);
      user.setProperty("USER_REPORT_LOCALE", reportLocale);
      user.setProperty("USER_REPORT_ORACLE_LANG",
                       getOracleLangCode(reportLocale));
    }
  }

  /**
   * Normalizes the UI locale the same way and sets USER_UI_LOCALE and USER_UI_ORACLE_LANG
   * together.
   */
  private static void _bindUILocale(XDOPrincipal user, String uiLocale)
  {
    if (user == null)
      return;

    if (uiLocale != null)
    {
      uiLocale = uiLocale.replace('-', '_');

      Logger.log("bindUILocale(" + user.getName() + ")=" + uiLocale, 1);
      user.setProperty("USER_UI_LOCALE", uiLocale);
      user.setProperty("USER_UI_ORACLE_LANG", getOracleLangCode(uiLocale));
    }
  }

  /**
   * Builds a URL that asks the SSO server to change language and then return to url. The base is
   * the part of SINGLE_SIGN_OFF_URL up to the first '/' after "://", plus a fixed path, computed
   * once and cached. For fr_FR the query holds p_http_language "fr-fr", p_nls_language "fr",
   * p_nls_territory "FRANCE" (the English country name in upper case) and the encoded url. Null
   * arguments or a missing property return null.
   */
  public static String getSSOUpdateLocaleURL(Locale loc, String url)
  {
    if(loc == null || url == null)
    {
      return null;
    }
    
    if(s_SSOUpdateLocaleURL == null)
    {
      String ssoUrl = GlobalContext.getProperty("SINGLE_SIGN_OFF_URL");
      if(ssoUrl == null)
      {
        return null;
      }
      // The sign-off URL must contain a '/' after its host; otherwise indexOf returns -1 and
      // substring throws.
      ssoUrl = ssoUrl.substring(0, ssoUrl.indexOf('/', ssoUrl.indexOf("://") + 3));
      ssoUrl += "/pls/orasso/orasso.wwctx_app_language.set_language";
      s_SSOUpdateLocaleURL = ssoUrl;
    }
    
    String result = null;
    try
    {
     // A locale without a country yields a p_http_language ending in "-" and an empty
     // p_nls_territory.
     result = s_SSOUpdateLocaleURL + "?p_http_language=" + loc.getLanguage().toLowerCase() + "-" + loc.getCountry().toLowerCase() + "&p_nls_language=" + loc.getLanguage().toLowerCase() + "&p_nls_territory=" + URLEncoder.encode(loc.getDisplayCountry(Locale.US).toUpperCase(),"UTF-8") + "&p_requested_url=" + URLEncoder.encode(url,"UTF-8");
    }
    catch(UnsupportedEncodingException e)
    {
     // Builds the same URL without encoding; this is reachable only if UTF-8 were unsupported.
     result = s_SSOUpdateLocaleURL + "?p_http_language=" + loc.getLanguage().toLowerCase() + "-" + loc.getCountry().toLowerCase() + "&p_nls_language=" + loc.getLanguage().toLowerCase() + "&p_nls_territory=" + loc.getDisplayCountry(Locale.US).toUpperCase() + "&p_requested_url=" + url;
    }
    return result;
  }
}
