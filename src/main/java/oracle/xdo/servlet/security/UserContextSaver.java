/*
 * Keeps a user's preferences as string keys in a profile service from XdoProfileServiceFactory.
 * The profile is loaded when the saver is built and written back only on request. Every setter
 * goes through setValue, which writes a key only when its value changes and then marks the saver
 * dirty; saveUserContext persists the profile only in that case. The three locale setters first
 * normalize through LocaleUtil, then swap some locales for a fallback from a static table.
 * setUserContext maps external context names onto these setters so callers can apply settings by
 * name.
 */
package oracle.xdo.servlet.security;

import java.io.IOException;
import java.util.Hashtable;

import oracle.xdo.common.lang.LocaleUtil;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.resources.XdoProfileService;
import oracle.xdo.servlet.resources.XdoProfileServiceFactory;

public class UserContextSaver {
    /**
     * Maps a normalized locale string to the locale stored in its place. Lookups are single-step,
     * so a target such as "zh_TW" is not mapped again. Example: "he_IL" is stored as "iw_IL", and
     * "fr_MC" as "fr".
     */
    private static Hashtable<String, String> s_fallbackLocales =
            new Hashtable<String, String>();
    private XdoProfileService m_xdoProfileService = null;
    private int m_preloadStatus = 0;
    /**
     * Set by setValue when a key actually changes, and read by saveUserContext to decide whether
     * to write the profile.
     */
    private boolean dirty = false;

    static {
        // locales that are stored under a fallback locale
        s_fallbackLocales.put("en_ZW", "en"); // Zimbabwe
        s_fallbackLocales.put("fr_MC", "fr"); // Monaco
        s_fallbackLocales.put("ar_SO", "ar"); // Somalia
        s_fallbackLocales.put("ar_DJ", "ar"); // Djibouti
        s_fallbackLocales.put("sv_FI", "sv"); // Finland

        s_fallbackLocales.put("zh_MO", "zh_TW"); // Macau

        // Indonesian: map id_ID and id to in_ID and in
        s_fallbackLocales.put("id_ID", "in_ID"); // indonesian
        s_fallbackLocales.put("id", "in");

        // Hebrew: map he_IL and he to iw_IL and iw
        s_fallbackLocales.put("he_IL", "iw_IL"); // hebrew
        s_fallbackLocales.put("he", "iw");

    }

    /**
     * Loads the profile at once so getters see stored values. An IOException is logged and
     * swallowed, and the saver is still built.
     */
    private UserContextSaver(XdoProfileService xdoProfileService) {
        m_xdoProfileService = xdoProfileService;
        try {
            m_preloadStatus = m_xdoProfileService.loadProfile();
        } catch (IOException e) {
            Logger.log(e, 4);
        }
    }

    /**
     * Each call builds a new saver around the factory's service and calls loadProfile again. Dirty
     * tracking belongs to one instance, so values set on one saver are saved only by that saver's
     * saveUserContext.
     */
    public static UserContextSaver getUserContextSaver() {

        XdoProfileService profileService =
                XdoProfileServiceFactory.getInstance();
        UserContextSaver saver = new UserContextSaver(profileService);

        return saver;
    }

    /**
     * Writes only when the stored value is missing or differs by equals, so setting "true" over
     * "true" changes nothing and leaves dirty as it was. A null newValue over an existing value is
     * still written, since equals(null) is false.
     */
    private void setValue(String key, String newValue) {
        String oldValue = m_xdoProfileService.getValue(key);
        if (oldValue == null || !oldValue.equals(newValue)) {
            m_xdoProfileService.setValue(key, newValue);
            dirty = true;
        }
    }

    public String getLocale() {
        return m_xdoProfileService.getValue("locale");
    }

    public void setLocale(String locale) {
        // The string form of the Locale returned by LocaleUtil is the key looked up in the
        // fallback table, so the table must hold that exact form.
        String newlocale = LocaleUtil.getLocale(locale).toString();
        // Exact-key check: "sv_FI" becomes "sv", while a locale not in the table, such as "sv_SE",
        // is stored unchanged.
        if (s_fallbackLocales.containsKey(newlocale))
            newlocale = s_fallbackLocales.get(newlocale);
        setValue("locale",
                 newlocale);
    }

    public String getUILocale() {
        return m_xdoProfileService.getValue("uilocale");
    }

    public void setUILocale(String locale) {
        String newlocale = LocaleUtil.getLocale(locale).toString();
        if (s_fallbackLocales.containsKey(newlocale))
            newlocale = s_fallbackLocales.get(newlocale);
        setValue("uilocale",
                 newlocale);
    }

    public String getReportTimeZoneId() {
        return m_xdoProfileService.getValue("tzID");
    }

    public void setReportTimeZoneId(String timeZoneId) {
        setValue("tzID",
                 timeZoneId);
    }

    public String getAccessibility() {
        return m_xdoProfileService.getValue("accessible");
    }

    /**
     * Stored as the text "true" or "false", which is what getAccessibility returns.
     */
    public void setAccessibility(boolean enable) {
        setValue("accessible",
                 Boolean.toString(enable));
    }

    public String getEnableSVG() {
        return m_xdoProfileService.getValue("svg");
    }

    public void setEnableSVG(boolean enable) {
        setValue("svg",
                 Boolean.toString(enable));
    }

    public String getReportViewerHeight() {
        return m_xdoProfileService.getValue("viewerHeight");
    }

    public void setReportViewerHeight(String viewerHeight) {
        setValue("viewerHeight",
                 viewerHeight);
    }

    public String getMyFavoriteLimit() {
        return m_xdoProfileService.getValue("myFavoriteLimit");
    }

    public void setMyFavoriteLimit(String myFavoriteLimit) {
        setValue("myFavoriteLimit",
                 myFavoriteLimit);
    }

    public String getMultiTab(){
        return m_xdoProfileService.getValue("multiTab");
    }

    public void setMultiTab(boolean enable){
        setValue("multiTab",
                Boolean.toString(enable));
    }

    public void setTimeFormat(String timeFormat) {
        setValue("timeFormat", timeFormat);
    }

    public void setNumberFormat(String numberFormat) {
        setValue("numberFormat", numberFormat);
    }

    public void setDateFormat(String dateFormat) {
        setValue("dateFormat", dateFormat);
    }

    public void setGroupingSeparator(String groupSeparator) {
        setValue("groupingSeparator", groupSeparator);
    }

    public void setDecimalSeparator(String decimalSeparator) {
        setValue("decimalSeparator",  decimalSeparator);
    }

    public void setCurrency(String currency) {
        setValue("currency",  currency);
    }

    public void setReportTerritory(String reportTerritory) {
        setValue("reportTerritory", reportTerritory);
    }

    public void setUserEmailAddress(String emailAddress) {
        setValue("emailAddress", emailAddress);
    }

    public void setUserDefaultPrinter(String defaultPrinter) {
        setValue("defaultPrinter", defaultPrinter);
    }

    public void setBIPSLocale(String locale) {
        // Same normalization and fallback as setLocale, but stored under its own key, so the
        // report, UI and this locale can differ.
        String newlocale = LocaleUtil.getLocale(locale).toString();
        if (s_fallbackLocales.containsKey(newlocale))
            newlocale = s_fallbackLocales.get(newlocale);
        setValue("bipsLocale",
                 newlocale);
    }

    public String getBIPSLocale() {
        return m_xdoProfileService.getValue("bipsLocale");
    }

    public void setDefaultReportingResponsibilityId(String respId) {
        setValue("defaultRespID", respId);
    }

    public void setDefaultOrgId(String orgId) {
        setValue("defaultOrgIDd", orgId);
    }

    public String getDateFormat() {
        return m_xdoProfileService.getValue("dateFormat");
    }

    public String getTimeFormat() {
        return m_xdoProfileService.getValue("timeFormat");
    }

    public String getNumberFormat() {
        return m_xdoProfileService.getValue("numberFormat");
    }

    public String getGroupingSeparator() {
        return m_xdoProfileService.getValue("groupingSeparator");
    }

    public String getDecimalSeparator() {
        return m_xdoProfileService.getValue("decimalSeparator");
    }

    public String getCurency() {
        return m_xdoProfileService.getValue("currency");
    }

    public String getUserEmailAddress() {
        return m_xdoProfileService.getValue("emailAddress");
    }

    public String getUserDefaultPrinter() {
        return m_xdoProfileService.getValue("defaultPrinter");
    }

    public String getDefaultResponsibilityId() {
        return m_xdoProfileService.getValue("defaultRespID");
    }

    public String getDefaultOrgId() {
        return m_xdoProfileService.getValue("defaultOrgIDd");
    }

    /**
     * Names are matched ignoring case, and contextName must be non-null. Boolean contexts turn the
     * text into true or false before storing. Example: USER_ACCESSIBILITY_MODE with
     * "screen_reader" stores "true", while "no" or null stores "false".
     */
    public void setUserContext(String contextName, String value) {
        if (contextName.equalsIgnoreCase("USER_ACCESSIBILITY_MODE"))
            setAccessibility("yes".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value) ||
                             "SCREEN_READER".equalsIgnoreCase(value) || "SCREENREADER".equalsIgnoreCase(value));
        else if (contextName.equalsIgnoreCase("USER_UI_LOCALE"))
            setUILocale(value);
        else if (contextName.equalsIgnoreCase("USER_REPORT_LOCALE"))
            setLocale(value);
        else if (contextName.equalsIgnoreCase("USER_TIME_ZONE_ID"))
            setReportTimeZoneId(value);
        else if (contextName.equalsIgnoreCase("USER_SVG_FOR_HTML"))
            setEnableSVG("yes".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value));
        else if (contextName.equalsIgnoreCase("USER_VIEWER_HEIGHT"))
            setReportViewerHeight(value);
        else if (contextName.equalsIgnoreCase("USER_MY_FAVORITE_LIMIT"))
            setMyFavoriteLimit(value);
        else if (contextName.equalsIgnoreCase("USER_MULTI_TAB_MODE"))
        {
            // Calls equalsIgnoreCase on value itself, so value must be non-null here. Only "true",
            // in any case, enables; "yes" does not, unlike the SVG and accessibility branches.
            boolean enable = value.equalsIgnoreCase("true");
            setMultiTab(enable);
        }
        else if (contextName.equalsIgnoreCase("USER_CURRENCY"))
            setCurrency(value);
        else if (contextName.equalsIgnoreCase("USER_DATE_FORMAT"))
            setDateFormat(value);
        else if (contextName.equalsIgnoreCase("USER_TIME_FORMAT"))
            setTimeFormat(value);
        else if (contextName.equalsIgnoreCase("USER_NUMBER_FORMAT"))
            setNumberFormat(value);
        else if (contextName.equalsIgnoreCase("USER_GROUPING_SEPARATOR"))
            setGroupingSeparator(value);
        else if (contextName.equalsIgnoreCase("USER_DECIMAL_SEPARATOR"))
            setDecimalSeparator(value);
        else if (contextName.equalsIgnoreCase("USER_REPORT_TERRITORY"))
            setReportTerritory(value);
        else if (contextName.equalsIgnoreCase("USER_EMAIL_ADDRESS"))
            setUserEmailAddress(value);
        else if (contextName.equalsIgnoreCase("USER_DEFAULT_PRINTER"))
            setUserDefaultPrinter(value);
        else if (contextName.equalsIgnoreCase("USER_BIPS_LOCALE"))
            setBIPSLocale(value);
        else
        {
            // Unrecognized names become raw profile keys with their case kept. A name like
            // "locale" lands here and is stored without LocaleUtil normalization or fallback.
            setValue(contextName, value);
        }


    }

    public void saveUserContext(){

    try
    {
        // Skips the write when no setter has changed a value since this saver was built.
        if (dirty)
          m_xdoProfileService.saveProfile();
    }
    catch (IOException e)
    {
            // Only the message is logged and the exception is swallowed, so a caller cannot tell
            // that the save failed.
            Logger.log(e.getMessage(),5);
    }

    }


}
