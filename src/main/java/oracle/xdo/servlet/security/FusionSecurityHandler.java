/*
 * Resolves an authenticated principal for a user through a password check, a javax.security.auth
 * Subject, single sign-on or impersonation, then attaches the user's display and locale
 * preferences to it. Each lookup path builds a FusionValidator from the JPS_CONTEXT global
 * property, validates the user, turns the validator's role list into roles (type 0) and
 * permissions (type 1) on a DirectoryUser, calls init and publishes the user through GlobalUser.
 * Preferences come from a cookie-based extractor, from a per-user preference utility loaded by
 * reflection, or from caller-supplied properties, and all of them flow into integrateUserContext.
 * That method maps outside preference names to internal context names through
 * UserContextMapHandler, rebuilds locales, and writes each value both to UserContextSaver and to
 * the principal held by GlobalUser, so GlobalUser must hold the new user before preferences are
 * integrated.
 */
package oracle.xdo.servlet.security;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.Cookie;

import oracle.xdo.common.log.Logger;
import oracle.xdo.security.FusionValidator;
import oracle.xdo.security.XdoSARole;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.config.runtime.XDOCfgHelper;
import oracle.xdo.servlet.config.usercontext.UserContextMap;
import oracle.xdo.servlet.config.usercontext.UserContextMapHandler;
import oracle.xdo.servlet.data.JNDIDataSource;
import oracle.xdo.servlet.ui.NLSUtils;

/**
 * Fusion specific implementation of security handler.
 */
public class FusionSecurityHandler extends JPSSecurityHandler {
    /**
     * Key and value of the JVM-wide system property that the constructor sets; the value is joined
     * from three literals into one fully qualified class name.
     */
    public static final String FUSION_SESSION_CTX_NAME = "LWSSESSIONCONTEXT";
    public static final String FUSION_SESSION_CTX_VALUE = "oracle." +
                                                        "apps.fnd.applcore.common." +
                                                        "ApplSessionManagement";

    /**
     * Preference names as they appear as keys in the preference maps; getFAPrefsForWS requests a
     * subset of them, and integrateUserContext matches map keys against the outside context names
     * configured in UserContextMapHandler.
     */
    public static final String AOL_ACCESSIBILITY_MODE = "ACCESSIBILITY_MODE";
    public static final String AOL_ADDITIONAL_CUSTOMIZATION_LEVEL =
                                                  "ADDITIONAL_CUSTOMIZATION_LEVEL";
    public static final String AOL_APPLICATION_ID = "APPLICATION_ID";
    public static final String AOL_APPLICATION_SHORT_NAME =
                                                "APPLICATION_SHORT_NAME";
    public static final String AOL_CLIENT_ENCODING = "CLIENT_ENCODING";
    public static final String AOL_CURRENCY = "CURRENCY";
    public static final String AOL_DATE_FORMAT = "DATE_FORMAT";
    public static final String AOL_DECIMAL_SEPARATOR = "DECIMAL_SEPARATOR";
    public static final String AOL_GROUPING_SEPARATOR = "GROUPING_SEPARATOR";
    public static final String AOL_INDUSTRY = "INDUSTRY";
    public static final String AOL_INDUSTRY_IN_TERRITORY =
                                     "INDUSTRY_IN_TERRITORY";
    public static final String AOL_LANGUAGE = "LANGUAGE";
    public static final String AOL_NLS_LANG = "NLS_LANG";
    public static final String AOL_NLS_LANGUAGE = "NLS_LANGUAGE";
    public static final String AOL_NLS_SORT = "NLS_SORT";
    public static final String AOL_PRODUCT = "PRODUCT";
    public static final String AOL_PRODUCT_FAMILY = "PRODUCT_FAMILY";
    public static final String AOL_SESSION_ID = "SESSION_ID";
    public static final String AOL_SITE = "SITE";
    public static final String AOL_TERRITORY = "TERRITORY";
    public static final String AOL_TIME_FORMAT = "TIME_FORMAT";
    public static final String AOL_TIMEZONE = "TIMEZONE";

    public static final String AOL_TRACE_LEVEL = "TRACE_LEVEL";

    public static final String IMPERSONATE = "IMPERSONATE";
    public static final String LDAP_LANGUAGE = "LDAP_LANGUAGE";
    public static final String LDAP_TERRITORY = "LDAP_TERRITORY";
    /**
     * LANGUAGE and TERRITORY hold the same strings as AOL_LANGUAGE and AOL_TERRITORY;
     * integrateUserContext reads them to rebuild the UI and report locales instead of taking the
     * mapped value as is.
     */
    public static final String LANGUAGE = "LANGUAGE";
    public static final String TERRITORY = "TERRITORY";
      public static final String PILLAR_NAME = "PillarName";
      public static final String SESSION_COOKIE = "SessionCookie";
      public static final String LAST_ACCESSED_TIME = "LastAccessedTime";

    private static final String SPACE = "\\00A0";
    private String m_atgClassName = "oracle.apps.fnd.applcore.common.bipPrefs.BIPPreferencesWrapperImpl";
    /**
     * Loaded by name in integrateFusionUserPrefs only when a session cookie is present, so this
     * class needs no compile-time link to it; a missing class is only logged.
     */
    private String m_atgPreferenceClassName = "oracle.apps.fnd.applcore.common.prefs.PreferencesExtractor";
    private String m_atgApplSessionUtilClassName = "oracle.apps.fnd.applcore.common.ApplSessionUtil";
    private ConcurrentHashMap<String, JNDIDataSource> m_dataSources = new ConcurrentHashMap<String, JNDIDataSource>(1);

    /**
     * Sets a system property, visible to every thread in the JVM, each time an instance is
     * created; creating several handlers rewrites the same value.
     */
    public FusionSecurityHandler() throws CreateException {

        System.setProperty(FUSION_SESSION_CTX_NAME, FUSION_SESSION_CTX_VALUE);

    }

    //pick up the applications user preferences
    private void integrateFusionUserPrefs(String username) {
       // Passing null cookies forces the fallback branch of the two-argument overload, which
       // fetches preferences through getFAPrefsForWS.
       integrateFusionUserPrefs(username, null);
    }
    
    /**
     * Re-reads a user's preferences from the given cookies and applies them again;
     * integrateUserContext only sets principal properties on whatever GlobalUser holds at call
     * time.
     */
    public void refreshFusionPreferences(String username, Cookie[] cookies) {
       integrateFusionUserPrefs(username, cookies);
    }

    /**
     * Picks a preference source, copies its non-null String values into a Hashtable and hands them
     * to integrateUserContext; when neither source yields a map, nothing is integrated.
     */
    private void integrateFusionUserPrefs(String username, Cookie[] cookies) {
        boolean isOraFndSessCookiePresent = false;
        HashMap userPrefs = null;
        if ( cookies != null) {
          for (int i =0; i < cookies.length; i++) {
             // Only the cookie name prefix is checked; the first match is enough to switch to the
             // cookie-based extractor, so the scan stops there.
             if (cookies[i].getName().startsWith("ORA_FND_SESSION"))  {
                isOraFndSessCookiePresent = true;
                break;
             }
          }
        }
        if (!isOraFndSessCookiePresent) {
          // Without such a cookie, preferences are fetched by user name alone; a null return
          // leaves userPrefs null and the method ends without changes.
          userPrefs = getFAPrefsForWS(username);
          Logger.log("Invoked UserPrefsUtil API.", 5);
        } else {
        try {
           /*
            * Get the PreferencesExtractor class and invoke its correct method getPreferences dynamically
            * using refelection.
            */
           Class c = null;
           c =
                 Class.forName(m_atgPreferenceClassName);
           Method getPreferences = null;
           Class[] getPreferencesParams = new Class[2];
           // This descriptor string names the array type Cookie[], so the lookup matches a
           // getPreferences(Cookie[], String) signature.
           getPreferencesParams[0] = Class.forName("[Ljavax.servlet.http.Cookie;");
           getPreferencesParams[1] =
                 Class.forName("java.lang.String");
           getPreferences = c.getMethod("getPreferences", getPreferencesParams);
           // Invoked with a null receiver, so the extractor's getPreferences is called as a static
           // method.
           Object userPrefObj = getPreferences.invoke(null, cookies, username);

           /*
            * Call getSessionProperties method from UserPreference object to fetch preferences in a Map
            */
           if (userPrefObj != null) {
              Method getSessionProperties = null;
              Class[] getSessionPropertiesParams = new Class[0];
              getSessionProperties =
                    userPrefObj.getClass().getMethod("getSessionProperties", getSessionPropertiesParams);
              // getSessionProperties must return a HashMap, since its result is cast directly.
              userPrefs = (HashMap)getSessionProperties.invoke(userPrefObj);
              Logger.log("Invoked " + m_atgPreferenceClassName + " API.", 5);
          } 
        } catch (ClassNotFoundException e) {
          // Each reflection failure is logged at level 5 and swallowed; userPrefs then stays null,
          // so no preferences are applied and the caller's authentication result is unaffected.
          Logger.log(e, 5);
        } catch (IllegalAccessException e) {
          Logger.log(e, 5);
        } catch (SecurityException e) {
           Logger.log(e, 5);
        } catch (IllegalArgumentException e) {
           Logger.log(e, 5);
        } catch (InvocationTargetException e) {
           Logger.log(e, 5);
        } catch (NoSuchMethodException e) {
           Logger.log(e, 5);
      }
      }

        if (userPrefs != null) {
            //copy all user preferences to hashtable
            final Hashtable<String, String> table = new Hashtable<String, String>();
            final Set<String> keySets = userPrefs.keySet();
            Iterator<String> itr = keySets.iterator();
            while (itr.hasNext()) {
                String key = itr.next();
                String value = (String)userPrefs.get(key);
                // Null values are dropped because Hashtable rejects null values with a
                // NullPointerException.
                if (value != null) {
                    table.put(key, value);

                }
            }

            // integrateUserContext also copies each saved value onto the principal currently held
            // by GlobalUser.
            integrateUserContext(table);
        }
    }

    private void closeFusionDBConnection(Connection conn) {
        try {
            if (conn != null) {
                conn.close();
            }
        } catch (SQLException e) {
            Logger.log(e, 4);
        }
    }

    /**
     * Tries the cheapest identities first: a guest match returns a GuestUser, a superuser match
     * returns an AdminUser holding the given credentials, and only otherwise is the password
     * checked by FusionValidator, a path that can throw RuntimeException.
     */
    public XDOPrincipal getPrincipal(String userName, String passWord) {
        if (isGuestEnabled(userName))
            return (new GuestUser());
        if (isSuperuser(userName, passWord))
            return (new AdminUser(userName, passWord));

        return getFusionPrincipal(userName, passWord, null);
    }


  /**
   * Validates a Subject instead of a password. GlobalUser holds the new user only while
   * preferences are integrated; the finally block then restores the previous value, so the
   * caller's thread state is unchanged. A Subject that fails validation, or any exception, gives
   * null.
   */
  public XDOPrincipal getPrincipalWithSubject(javax.security.auth.Subject subject,
                                               Cookie[] cookies) {
       if(subject == null)
            return null;

        DirectoryUser user = null;
        // Saved before anything changes so the finally block can put it back even when validation
        // throws.
        Object currentUser = GlobalUser.get();
        FusionValidator validator = null;

        try {
              Properties props = new Properties();
              // Falls back to the context name default when no JPS_CONTEXT global property is set;
              // every lookup method repeats this selection.
              if (GlobalContext.getProperty("JPS_CONTEXT") != null) {
                  props.put("JPS_CONTEXT",
                            GlobalContext.getProperty("JPS_CONTEXT"));
              } else {
                  props.put("JPS_CONTEXT", "default");
              }

              validator = new FusionValidator(props);
              if (validator.validate(subject)) {
                    String userName = validator.getUsername(subject);
                    user = new DirectoryUser(userName, "");
                    Vector roles = validator.getApplicationRolesAndPermissions(subject);
                    if (roles != null) {
                        for (int i = 0; i < roles.size(); i++) {
                            // Role type 0 becomes a role and type 1 a permission name; any other
                            // type is ignored.
                            if (0 == ((XdoSARole)roles.get(i)).getRoleType()) {
                                user.addRole(((XdoSARole)roles.get(i)));
                            } else if (1 ==
                                       ((XdoSARole)roles.get(i)).getRoleType()) {
                                user.addPermission(((XdoSARole)roles.get(i)).getName());
                            }
                        }
                    }
                    user.init();
                    handleBIEECatalogIntegration(user,cookies);
                    // Set before integrateFusionUserPrefs because integrateUserContext copies each
                    // saved preference onto the principal it reads from GlobalUser.
                    GlobalUser.set(user);
                    // Tenant administrators skip preference integration, so their principal
                    // receives no preference properties from this class.
                    if (!SecurityUtil.isTenantAdmin(user)) {
                        integrateFusionUserPrefs(userName, cookies);
                    }
              }
        } catch (Exception ex) {
            // Only the message is logged at level 4; the method returns null and the finally block
            // still restores GlobalUser.
            Logger.log((ex.getMessage()), 4);
            return null;
        } finally {
            GlobalUser.set(currentUser);
        }
        return user;
    }
  
    /**
     * Single sign-on path: the identity is already established, so no password is checked; the
     * cookies go on to impersonate so preferences can be read from them.
     */
    public XDOPrincipal getPrincipalWithSSO(String username, Cookie[] cookies) {
        if (isGuestEnabled(username))
            return (new GuestUser());

        return impersonate(username, cookies);        
    } 
    
    
    /**
     * Same as the cookie overload with no cookies, so any preferences integrated here come from
     * getFAPrefsForWS.
     */
    @Override
    public XDOPrincipal getPrincipalWithSSO(String username) {
        if (isGuestEnabled(username))
            return (new GuestUser());

        return impersonate(username);
    }   
    
    
    
    /**
     * Delegates with null cookies, so preference lookup falls back to getFAPrefsForWS.
     */
    public XDOPrincipal getPrincipalWithSubject(javax.security.auth.Subject subject) {

       return getPrincipalWithSubject(subject, null);
    }

    /**
     * With realUserName null, the credentials are checked and the user gets roles, permissions,
     * catalog handling and preferences, and is left in GlobalUser. With realUserName set, the user
     * is built under that name from searchRoles, each role typed 0, with no permissions,
     * preferences or GlobalUser update. Failures are wrapped in RuntimeException and the validator
     * is closed in both cases.
     */
    private XDOPrincipal getFusionPrincipal(String userName, String passWord,
                                            String realUserName) {
        // m_context is inherited from the parent handler; without it no validation is attempted
        // and null is returned after a level 6 log.
        if (m_context == null) {
            Logger.log("Security context is not initialized.", 6);
            return null;
        }
        // Both names null leaves nothing to look up, so null is returned before any validator is
        // created.
        if ((userName == null) && (realUserName == null)) {
            return null;
        }
        DirectoryUser user = null;
        FusionValidator validator = null;
        try {

            Properties props = new Properties();
            if (GlobalContext.getProperty("JPS_CONTEXT") != null) {
                props.put("JPS_CONTEXT",
                          GlobalContext.getProperty("JPS_CONTEXT"));
            } else {
                props.put("JPS_CONTEXT", "default");
            }
          
            validator = new FusionValidator(props);
            if (validator.validate(userName, passWord)) {
                //if user is Same as real user
                if (realUserName == null) {
                    user = new DirectoryUser(userName, passWord);

                    Vector roles =
                        validator.getApplicationRolesAndPermissions();
                    if (roles != null) {
                        for (int i = 0; i < roles.size(); i++) {
                            if (0 ==
                                ((XdoSARole)roles.get(i)).getRoleType()) {
                                user.addRole(((XdoSARole)roles.get(i)));
                            } else if (1 ==
                                       ((XdoSARole)roles.get(i)).getRoleType()) {
                                user.addPermission(((XdoSARole)roles.get(i)).getName());
                            }
                        }
                    }
                    user.init();
                    handleBIEECatalogIntegration(user);
                    // Unlike getPrincipalWithSubject, this path does not restore the previous
                    // GlobalUser, so the new user stays set on the thread after return.
                    GlobalUser.set(user);
                      //set custom properties for user
                    if (!SecurityUtil.isTenantAdmin(user)) {
                        integrateFusionUserPrefs(userName);
                    }



                } else {
                    // searchRoles yields plain role names; each is wrapped in an XdoSARole with
                    // its display name, an empty third argument and type 0, so all of them count
                    // as roles.
                    ArrayList roles = validator.searchRoles(realUserName);
                    user = new DirectoryUser(realUserName, null);
                    if (roles != null) {
                      for (int j = 0; j < roles.size(); j++) {
                          String displayName =
                              validator.getAppRoleDisplayName((String)roles.get(j));
                          user.addRole(new XdoSARole((String)roles.get(j),
                                                    displayName, "",
                                                    0));
                      }
                    }
                    user.init();
                }
            }
        } catch (Exception e) {
            Logger.log(e, 4);
            // Any failure, including one from role lookup or preference integration, is logged at
            // level 4 and rethrown unchecked; the finally block closes the validator before the
            // exception leaves the method.
            throw new RuntimeException(e);
        } finally {
            if (validator!= null) {
                  validator.close();
            }
        }
        return user;
    }

  /**
   * Looks up a user by name with no password and no cookies: roles and permissions are loaded,
   * GlobalUser is set to the result and left set, and preferences come from getFAPrefsForWS.
   * Unlike impersonate, which otherwise follows the same steps, it does not call
   * handleBIEECatalogIntegration.
   */
  public XDOPrincipal getPrincipalFromFusion(String userName) {
    if (m_context == null) {
        Logger.log("Security context is not initialized.", 6);
        return null;
    }
    if (userName == null) {
        return null;
    }
    DirectoryUser user = null;
    FusionValidator validator = null;
    try {

        Properties props = new Properties();
        if (GlobalContext.getProperty("JPS_CONTEXT") != null) {
              props.put("JPS_CONTEXT",
                        GlobalContext.getProperty("JPS_CONTEXT"));
        } else {
              props.put("JPS_CONTEXT", "default");
        }
          
        validator = new FusionValidator(props);
        if (validator.validate(userName)) {

            user = new DirectoryUser(userName, "");
            Vector roles = validator.getApplicationRolesAndPermissions();
            if (roles != null) {
              for (int i = 0; i < roles.size(); i++) {
                  // Tests type 1 before type 0, the reverse of the other methods, with the same
                  // outcome: 1 gives a permission, 0 a role, others nothing.
                  if (1 == ((XdoSARole)roles.get(i)).getRoleType()) {
                      user.addPermission(((XdoSARole)roles.get(i)).getName());
                  } else if (0 ==
                             ((XdoSARole)roles.get(i)).getRoleType()) {
                      user.addRole(((XdoSARole)roles.get(i)));
                  }
              }
            }
            user.init();
            GlobalUser.set(user);
            if (!SecurityUtil.isTenantAdmin(user)) {
               integrateFusionUserPrefs(userName);
            }
        }
    } catch (Exception e) {
        Logger.log(e, 4);
        throw new RuntimeException(e);
    } finally {
        if (validator!= null) {
              validator.close();
        }
    }
    return user;
  }


  /**
   * Returns an empty string when locale is null or equals the JVM default. A locale without a
   * country falls back to the default locale string, for example fr with a default of en_US gives
   * en_US; otherwise the language is looked up in NLSUtils.localeMappings and that result is
   * returned as is.
   */
  protected static String getFallbackLocale(Locale locale) {
    String fallbacklocale = "";
    if (locale != null && !locale.equals(Locale.getDefault())) {
      if (locale.getCountry().equals("")) {
        fallbacklocale = Locale.getDefault().toString();
      } else {
        fallbacklocale = NLSUtils.localeMappings.get(locale.getLanguage());
      }
    }
    return fallbacklocale;
  }

    /**
     * Writes each mapped preference into the user context store and onto the current GlobalUser
     * principal, then persists once. For each configured map, the outside name is looked up in
     * userPrefes and stored under the internal name, but USER_UI_LOCALE and USER_REPORT_LOCALE are
     * rebuilt from LANGUAGE and TERRITORY. An exception for one entry is logged and the loop
     * continues.
     */
    public void integrateUserContext(Hashtable<String, String> userPrefes) {
        Logger.log("Enters FusionSecurityHandler.integrateUserContext()", 1);
        //save user preference
        UserContextSaver saver = UserContextSaver.getUserContextSaver();

        //retrieve context maps
        UserContextMap[] maps = UserContextMapHandler.getUserContextMaps();
        // Read once, so every property lands on the principal that was current at entry; it is
        // null-checked before each use.
        Object user = GlobalUser.get();

        int savedCounter = 0;
        for (int i = 0; i < maps.length; i++) {

            String bipContextName = maps[i].getBIPContextName();

            String outSideContextName = maps[i].getOutsideContextName();
            //skip if "default" is defined for value
            if (!outSideContextName.equals("default")) {
                if (userPrefes.containsKey(outSideContextName)) {
                    String value =
                        userPrefes.get(outSideContextName);
                    // The mapped value is kept unless LANGUAGE is non-empty; then it becomes the
                    // built locale when that is a supported UI locale, or else the
                    // getFallbackLocale result, which may be an empty string that is then saved.
                    if(bipContextName.equals("USER_UI_LOCALE")) { 
                        String language =userPrefes.get(LANGUAGE);
                        if(language != null && !"".equals(language)) {
                        Locale l = NLSUtils.buildLocale(language);
                        if ( NLSUtils.existsInUILocales(l) ) {
                          value = l.toString();
                        } else {
                          value = getFallbackLocale(l);
                        }
                        }                     
                    } else if(bipContextName.equals("USER_REPORT_LOCALE")) { 
                      String language =userPrefes.get(LANGUAGE);
                      String territory =userPrefes.get(TERRITORY);
                      if (language != null) {
                             // A language with a separator, such as fr-CA or fr_CA, is split
                             // assuming a two-letter prefix: territory becomes the text from index
                             // 3 lowercased (ca) and language the first two characters (fr),
                             // overriding any TERRITORY value.
                             if(language.length() > 2 && (language.indexOf('-') > -1 || language.indexOf('_') > -1) ) {
                               territory = language.substring(3, language.length()).toLowerCase();
                               language = language.substring(0, 2).toLowerCase();
                             }
                      } else {
                          language = "en";
                      }

                      // With LANGUAGE absent the language is en, and a missing territory becomes
                      // US, so an empty preference table builds en_US and a language of de with no
                      // TERRITORY builds de_US.
                      if(territory == null) {
                          territory = "US";
                      }
                      Locale l = NLSUtils.buildLocale(language+"_"+territory);
                      // The report locale must be one NLSUtils lists among its IPG locales;
                      // otherwise the fallback is used.
                      if ( NLSUtils.existsInIPGLocales(l) ) {
                        value = l.toString();
                      } else {
                        value = getFallbackLocale(l);
                      }
                  }
                  
                    // A null value, which getFallbackLocale can produce, is skipped and not
                    // counted.
                    if (value != null) {
                        try {
                            saver.setUserContext(bipContextName, value);
                            if (user != null) {
                                ((XDOPrincipal)user).setProperty(bipContextName,
                                                                  value);
                            }
                            // Counts only stores that did not throw; the counter decides whether
                            // saveUserContext runs at the end.
                            savedCounter++;
                        } catch (Exception ex) {
                            Logger.log((ex.getMessage()), 4);
                        }
                    }
                }
            }
        }

        // The job_locale fallback applies only when this server property is exactly the string
        // true, compared case-sensitively.
        String FA_SESS_LANG_PREF_FUSIONDB =
            XDOCfgHelper.getServerProperties().getProperty("server.ENABLE_FA_SESS_LANG_PREF_FUSIONDB");
        if (FA_SESS_LANG_PREF_FUSIONDB != null &&
            "true".equals(FA_SESS_LANG_PREF_FUSIONDB)) {
            // job_locale fills USER_UI_LOCALE only when the principal did not get one above, or
            // when there is no principal at all.
            if ((user == null || ((XDOPrincipal)user).getProperty("USER_UI_LOCALE") == null) &&
                userPrefes.containsKey("job_locale")) {
                saver.setUserContext("USER_UI_LOCALE",
                                     userPrefes.get("job_locale"));
                // The counter rises only when a principal exists, so without a GlobalUser this
                // value reaches setUserContext but does not by itself lead to saveUserContext.
                if (user != null) {
                    ((XDOPrincipal)user).setProperty("USER_UI_LOCALE",
                                                      userPrefes.get("job_locale"));
                    savedCounter++;
                }
            }
        }

        // Persisting once after all entries avoids a save per value; nothing is persisted when no
        // value was stored.
        if (savedCounter > 0) {
            saver.saveUserContext();
        }

        Logger.log("Leaves FusionSecurityHandler.integrateUserContext()", 1);
    }

    /**
     * Impersonation without cookies; preferences then come from getFAPrefsForWS.
     */
    public XDOPrincipal impersonate(String userName) {
      Cookie[] cookies = null;
      return impersonate(userName, cookies);
    }
    
    /**
     * Loads a user by name without a password and installs it in GlobalUser, where it stays after
     * return; with an ORA_FND_SESSION cookie among cookies, preferences come from the cookie-based
     * extractor. Returns null when the security context or name is missing or validation fails;
     * other failures become RuntimeException after the validator is closed.
     */
    public XDOPrincipal impersonate(String userName, Cookie[] cookies) {
        if (m_context == null) {
            Logger.log("Security context is not initialized.", 6);
            return null;
        }
        if (userName == null) {
            return null;
        }

        DirectoryUser user = null;
        FusionValidator validator = null;
        try {
            Properties props = new Properties();
            if (GlobalContext.getProperty("JPS_CONTEXT") != null) {
                props.put("JPS_CONTEXT",
                          GlobalContext.getProperty("JPS_CONTEXT"));
            } else {
                props.put("JPS_CONTEXT", "default");
            }
            validator = new FusionValidator(props);
            if (validator.validate(userName)) {
                user = new DirectoryUser(userName, "");
                Vector roles = validator.getApplicationRolesAndPermissions();
                if (roles != null) {
                    for (int i = 0; i < roles.size(); i++) {
                        if (0 == ((XdoSARole)roles.get(i)).getRoleType()) {
                            user.addRole(((XdoSARole)roles.get(i)));
                        } else {
                            if (1 ==
                                ((XdoSARole)roles.get(i)).getRoleType()) {
                                user.addPermission(((XdoSARole)roles.get(i)).getName());
                            }
                        }
                    }
                }
                user.init();
                handleBIEECatalogIntegration(user);
                GlobalUser.set(user);
                if (!SecurityUtil.isTenantAdmin(user)) {
                  integrateFusionUserPrefs(userName, cookies);
                }
            }
        } catch (Exception e) {
            Logger.log(e, 4);
            throw new RuntimeException(e);
        } finally {
            if (validator!= null) {
                  validator.close();
            }
        }
        return user;
    }

    /**
     * Impersonation driven by caller-supplied properties, which become the preference table
     * directly with no preference lookup. The previous GlobalUser is restored in finally, and any
     * exception is logged and swallowed, so the result is null or whatever user had been built
     * before the failure.
     */
    public XDOPrincipal impersonate(String userName,
                                    Properties properties) {

        Logger.log("FusionSecurityHandler.impersonate:Begin", 1);

        if (userName == null) {
            Logger.log("FusionSecurityHandler.impersonate:username is NULL:return null",
                       1);
            return null;
        }

        String sessionId = null;
        String essJobId = null;
        Hashtable<String, String> userContext = new Hashtable<String, String>();

        if (properties != null) {
            Logger.log("FusionSecurityHandler.impersonate:properties found", 1);
            Enumeration keys = properties.keys();
            while (keys.hasMoreElements()) {
                String key = (String)keys.nextElement();

                Logger.log("FusionSecurityHandler.impersonate:properties:key:" +
                           key, 1);

                // The session id is kept out of userContext and only recorded on the principal as
                // applSessionId; the log shows it in the form SawUtil.sessionIdForLog returns.
                if ("appl-session-id".equals(key)) {
                    sessionId = properties.getProperty(key);

                    Logger.log("FusionSecurityHandler.impersonate:applSessionId found:" +
                               SawUtil.sessionIdForLog(sessionId),
                               1);
                    continue;
                }
                // Properties.getProperty returns null for non-String values, so such entries are
                // skipped, which also keeps Hashtable.put from receiving null.
                if (key == null || properties.getProperty(key) == null) {
                    // Bad key/value
                } else {
                    // ess_job_id is matched case-insensitively and recorded on the principal, but
                    // it is also copied into userContext like any other key.
                    if ("ess_job_id".equalsIgnoreCase(key)) {
                        essJobId = properties.getProperty(key);
                        Logger.log("FusionSecurityHandler.impersonate:ess_job_id found:" +
                                   essJobId, 1);
                    }
                    userContext.put(key, properties.getProperty(key));
                }
            }
        }

        DirectoryUser user = null;
        FusionValidator validator = null;
        Object currUser = null;
        try {
            currUser = GlobalUser.get();

            Properties props = new Properties();
            if (GlobalContext.getProperty("JPS_CONTEXT") != null) {
                props.put("JPS_CONTEXT",
                          GlobalContext.getProperty("JPS_CONTEXT"));
            } else {
                props.put("JPS_CONTEXT", "default");
            }

            Logger.log("Trying to validate user:" + userName, 1);
            validator = new FusionValidator(props);

            if (validator.validate(userName)) {
                user = new DirectoryUser(userName, "");

                // Both properties are set only when found in the input.
                if (sessionId != null) {
                    user.setProperty("applSessionId", sessionId);
                }

                if (essJobId != null) {
                    user.setProperty("ess_job_id", essJobId);
                }
                //Set user roles and permissions
                Logger.log("Trying to get Roles", 1);
                Vector roles = null;
                roles = validator.getApplicationRolesAndPermissions();

                if (roles != null) {
                    for (int i = 0; i < roles.size(); i++) {
                        if (0 == ((XdoSARole)roles.get(i)).getRoleType()) {
                            user.addRole(((XdoSARole)roles.get(i)));
                        } else {
                            if (1 ==
                                ((XdoSARole)roles.get(i)).getRoleType()) {
                                user.addPermission(((XdoSARole)roles.get(i)).getName());
                            }
                        }
                    }
                }
                user.init();
                handleBIEECatalogIntegration(user);
                // GlobalUser must hold the new user while integrateUserContext runs so preferences
                // are copied onto it; the finally block then restores the caller's user.
                GlobalUser.set(user);

                if (!SecurityUtil.isTenantAdmin(user)) {
                    // The filtered caller properties are integrated directly; keys that match no
                    // configured outside context name have no effect, apart from job_locale when
                    // the server flag is on.
                    integrateUserContext(userContext);
                }

            } else {
                Logger.log("Failed to validate user:" + userName,
                           5);

            }

        } catch (Exception ex) {
            // Only the message is logged at level 4; no exception reaches the caller.
            Logger.log(ex.getMessage(), 4);
        } finally {
            GlobalUser.set(currUser);
        }

        Logger.log("Exiting FusionSecurityHandler.impersonate", 1);

        return user;
    }

  /*
   * m_atgUserPrefsUtilClassName - API to get preferences needs to be maintained here
   */
  public static HashMap<String, String> getFAPrefsForWS(String userName) {
    
     // Loads the preference utility by name, creates an instance through its no-argument
     // constructor and calls getPreferences(Set, String, String) with the requested names, null
     // and the user name. Any failure, including a missing class or a null result, is logged at
     // level 5, and the method then returns null or the map obtained so far, so callers get null
     // when nothing could be read.
     String m_atgUserPrefsUtilClassName = "oracle.apps.fnd.applcore.common.UserPrefsUtil";
    /*         
      * List of preference names (in uppercase characters) requested from UserPrefsUtil.getPreferences().
      */
     final String[] PREFERENCE_SET_VALUES =
         new String[] { AOL_ACCESSIBILITY_MODE,
                        AOL_CLIENT_ENCODING,
                        "COLOR_CONTRAST",
                        AOL_CURRENCY,
                        AOL_DATE_FORMAT,
                        "FONT_SIZE",
                        AOL_LANGUAGE,
                        "NUMBER_FORMAT",
                        AOL_TERRITORY,
                        AOL_TIME_FORMAT,
                        AOL_TIMEZONE,
                        AOL_DECIMAL_SEPARATOR,
                        AOL_GROUPING_SEPARATOR };
                          
    //Fetch the common preferences                      
    final Set<String> PREFERENCE_SET =     
        new HashSet<String>(Arrays.asList(PREFERENCE_SET_VALUES));
    
    // Common preferences values are stored in this Map
    HashMap<String, String> preferences = null;
    
    try {
      /*
       * Get the UserPrefsUtil class and invoke its correct method getPreferences dynamically
       * using refelection.
       */
        Class c = null;
        c =
              Class.forName(m_atgUserPrefsUtilClassName);
        // newInstance needs an accessible no-argument constructor; otherwise it throws and the
        // catch below logs it.
        Object t = c.newInstance();
        
        Method getPreferences = null;
        Class[] getPreferencesParams = new Class[3];
        getPreferencesParams[0] = Class.forName("java.util.Set");
        getPreferencesParams[1] = Class.forName("java.lang.String");
        getPreferencesParams[2] = Class.forName("java.lang.String");
        getPreferences = c.getMethod("getPreferences", getPreferencesParams);
        // The middle String argument is always null; a result that is not a HashMap throws
        // ClassCastException, which the catch below handles.
        preferences = (HashMap<String,String>) getPreferences.invoke(t, PREFERENCE_SET , null, userName);
        
        /*Set the value of space in Decimal and grouping separator correctly.
          "\\00A0" represents a non-breaking space.
        */
        String decimalSeparator = preferences.get(AOL_DECIMAL_SEPARATOR);
        // The comparison is case-insensitive, so a lowercase form also matches; a match is
        // replaced by the single character U+00A0, and any other value, including null, is left
        // unchanged.
        if("\\00A0".equalsIgnoreCase(decimalSeparator)) {
           preferences.put(AOL_DECIMAL_SEPARATOR, String.valueOf('\u00A0'));
        }
        String groupingSeparator = preferences.get(AOL_GROUPING_SEPARATOR);
        if("\\00A0".equalsIgnoreCase(groupingSeparator)) {
           preferences.put(AOL_GROUPING_SEPARATOR, String.valueOf('\u00A0'));
        }        
    } catch (Exception ex) {
        Logger.log("Exception occured while invoking API : "+m_atgUserPrefsUtilClassName + " ::  "+ ex , 5);
    }
    
    return preferences;
  }
}
