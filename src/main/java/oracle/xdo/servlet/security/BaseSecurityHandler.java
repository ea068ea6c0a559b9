/*
 * Implements the shared authentication, authorization and credential logic that concrete security
 * handlers build on. The constructor parses the principal and policy configurations into a
 * SecurityContext, reads the guest-folder settings, and may load the OBIEE preference schema and
 * start a cache-clearing timer. The permission methods take one of two paths. In "saw" resource
 * mode they defer to catalog-object ACLs. Otherwise they apply, in order, the home-folder rule,
 * the XMLP_ADMIN role, the "/~" restriction and the per-folder byte masks, which are walked over
 * the context's folder tree. updateSecurityContext swaps m_context under s_securityLock, and
 * getContext reads it under the same lock; the check methods read the field directly.
 */
package oracle.xdo.servlet.security;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Timer;
import java.util.Vector;

import javax.servlet.http.Cookie;

import oracle.security.jps.mas.mgmt.jmx.credstore.PortablePasswordCredential;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.security.SHA1;
import oracle.xdo.common.security.SHA256;
import oracle.xdo.security.LdapValidator;
import oracle.xdo.security.naming.XdoSAXMLCommonFactory;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.report.saw.wrapper.SawSecurityService;
import oracle.xdo.service.report.saw.wrapper.SawSessionEnvironment;
import oracle.xdo.service.report.saw.wrapper.SawSessionService;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.config.usercontext.UserContextMap;
import oracle.xdo.servlet.config.usercontext.UserContextMapHandler;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.ConfigUtils;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xml.parser.schema.XMLSchema;
import oracle.xml.parser.schema.XSDBuilder;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.SAXParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * BaseSecurityHandler extends SecurityHandler.
 */
public abstract class BaseSecurityHandler extends SecurityHandler
{
    /**
     * Lookup table for byteArrayToHexString, indexed by a nibble value 0 to 15, so the hex output
     * is always uppercase.
     */
    protected static final String[] HEX_CHAR = { "0", "1", "2", "3", "4", "5",
                                               "6", "7", "8", "9", "A", "B",
                                               "C", "D", "E", "F" };

    /**
     * Rebuilt off-lock and then swapped wholesale by updateSecurityContext, so a reader sees
     * either the old context or a fully initialised new one. Permission checks treat null here as
     * "no security configured".
     */
    protected SecurityContext m_context;

    /**
     * Set once in the constructor from Crypto.getInstance and used only by encryptLocally and
     * decryptLocally.
     */
    protected Crypto m_crypto;

    /**
     * Compared with names[1] of a split path, which is the first segment after the leading slash;
     * it falls back to "Guest" when the property is null or blank.
     */
    protected String m_guestFolder;

    /**
     * True only when the GUEST_FOLDER property equals "true", ignoring case; every guest-folder
     * grant in the check methods is gated on it.
     */
    protected boolean m_enableGuestFolder;

    /**
     * Holds -1 until web.xml has yielded a session-timeout; getHTTPSessionInterval re-reads the
     * file on every call while the value is still -1.
     */
    protected int m_sessionInterval = -1;

    /**
     * Obtained lazily by setSawSessionService; it stays null if neither the pool nor creation
     * supplies one.
     */
    protected SawSessionService mService = null;

    /**
     * Obtained lazily by setSawSecurityService, in the same way as mService.
     */
    protected SawSecurityService mSecService = null;

    /**
     * Stays null in trial or command-line mode, when OBI schema use is off, or when the build
     * fails; getUserPreferences hands it to the parser as is.
     */
    protected XMLSchema mOBIEEschema = null;

    /**
     * Shared by every handler instance in the JVM, so at most one cache-clearing schedule is set
     * up no matter how many handlers are built.
     */
    private static final Timer m_timer = new Timer(); // Create Timer object

    /**
     * Read and written only while holding the m_timer monitor.
     */
    private static boolean m_timerStarted = false;

    /**
     * Credential-store map name under which encrypt stores values and from which both decrypt
     * lookups read them.
     */
    protected static final String m_mapName = "oracle.bi.publisher";

    /**
     * Schedules SecurityContextTimer at a fixed rate when auto cache clear is on and the resource
     * type is not "saw". The period is the configured cycle value, truncated to a whole number,
     * times the unit constant. An unset or "0" cycle schedules nothing and leaves m_timerStarted
     * false, so each later construction checks the properties again.
     */
    private void setSecurityContextSyncTimer()
    {
      // autosync timer will be enabled only
      // for non saw mode
      if ("saw".equals(GlobalContext.getResourceType()))
         return;
      
      // Only the exact lower-case string "true" turns the timer on; "TRUE" or a missing property
      // leaves it off.
      boolean useAutoSync = 
        "true".equals(GlobalContext.
                         getProperty("SECURITY_CONTEXT_ENABLE_AUTO_CACHE_CLEAR"));
      // -> no timer if autosync is set to false.
      // -> the m_timerStarted flag makes sure the timer is scheduled only once.
      if (!useAutoSync)
        return;
      
      // Locking the static timer makes the check of m_timerStarted and its update atomic across
      // handlers constructed concurrently.
      synchronized (m_timer) {
        if (m_timerStarted == false) {
          try {
            
            String intervalValue =
              GlobalContext.getProperty("SECURITY_CONTEXT_CACHE_CYCLE");
            
            // A null or empty cycle becomes "0" so that the early return just below covers both
            // cases.
            if (intervalValue == null || "".equals(intervalValue))
                intervalValue = "0";
            
            // nothing to schedule when no cycle is configured
            if (intervalValue == null || intervalValue.equals("0"))
              return;
            
            // default value is one hour
            long interval = new Double(3600000).longValue();
            
            String intervalUnit =
              GlobalContext.getProperty("SECURITY_CONTEXT_CACHE_CYCLE_UNIT");
            // A missing unit is treated as hours; the same log line is written again in the HOUR
            // branch below.
            if (intervalUnit == null ||
                "".equals(intervalUnit))
              {
                Logger.log(this, "Security Context Cache Cycle Unit is Hour",
                           1);
                intervalUnit = "HOUR";
              }
            
            // Unit names are matched case-sensitively; an unrecognised unit such as "hour" keeps
            // the default period of 3600000 ms and ignores the cycle value.
            if (intervalUnit.equals("DAY"))
              {
                Logger.log(this, "Security Context Cache Cycle Unit is Day",
                           1);
                
                // The value is parsed as a Double and truncated, so "2" with DAY gives 2 *
                // DAY_LONG, but "0.5" truncates to 0. A zero or negative period makes
                // Timer.schedule throw IllegalArgumentException, which lands in the catch below.
                interval =
                    new Double(intervalValue).longValue() * SecurityContextTimer.DAY_LONG;
              }
            else if (intervalUnit.equals("HOUR"))
              {
                Logger.log(this, "Security Context Cache Cycle Unit is Hour",
                           1);
                
                interval =
                    new Double(intervalValue).longValue() * SecurityContextTimer.HOUR_LONG;
              }
            else if (intervalUnit.equals("MINUTE"))
              {
                Logger.log(this, "Security Context Cache Cycle Unit is Minute",
                           1);
                
                interval =
                    new Double(intervalValue).longValue() * SecurityContextTimer.MINUTE_LONG;
              }
            Logger.log(this, "Interval value is:"+new Long(interval).toString(),
                       1);
            Logger.log(this, "Starting the Security Context Cache Timer..",
                       1);
            // The initial delay of 0 makes the first clear run right away; the flag is set only
            // after schedule has succeeded.
            m_timer.schedule(new SecurityContextTimer(), 0, interval);
            m_timerStarted = true;
          }
          catch (Exception ex)
            {
              Logger.log(ex.getMessage(), 5);
              // Cancelling discards the shared Timer's thread; a cancelled java.util.Timer accepts
              // no further tasks, and m_timerStarted stays false.
              m_timer.cancel();
            }
        } // end of if
      } // end of synchronized 
    } // end of method

    /**
     * Constructor for BaseSecurityHandler.
     */
    public BaseSecurityHandler() throws CreateException
    {
        // A fresh context is populated from configuration below and initialised even if the
        // configuration could not be read.
        m_context = new SecurityContext();
        // A missing resource is only logged, so the handler still comes up with whatever was
        // parsed. A CreateException from a parse error or a missing provider propagates out of the
        // constructor.
        try
        {
            //The principals.xml is configured only if we are in XDO SecurityModel
            //We construct the parameter for config to avoid unnecessary
            //parsing of principals.xml
            if ("XDO".equals(s_securityModel))
            {
                ConfigProvider provider = GlobalContext.getConfigProvider();
                if (provider == null)
                    throw
                        new CreateException("Failed to retrieve a Config Provider."+
                                            " Make sure that your "+
                                            "repository is correctly setup");
                // config closes the principal stream itself, whether or not the parse succeeds.
                config(m_context, provider.getPrincipalConfig());
            }
            // The policy configuration is parsed for every security model, unlike the principal
            // file.
            configSecurity(m_context,
                           GlobalContext.getConfigProvider().getPolicyConfig());
        }
        catch (ResourceNotFoundException e)
        {
            Logger.log(e, 4);
        }

        // init runs after both parsers have filled the context, since it works on the complete
        // principal and policy data.
        m_context.init();
        
        m_guestFolder = GlobalContext.getProperty("GUEST_FOLDER_NAME");
        // Blank or whitespace-only names fall back to "Guest", so m_guestFolder is never null and
        // the equals calls in the checks cannot fail on it.
        if (m_guestFolder == null || m_guestFolder.trim().length() < 1)
            m_guestFolder = "Guest";
        String enableGuestFolder = GlobalContext.getProperty("GUEST_FOLDER");
        m_enableGuestFolder = "true".equalsIgnoreCase(enableGuestFolder);

        // Command-line mode forces the trial flag, so the OBIEE schema is skipped there even if
        // TRIAL is unset.
        m_crypto = Crypto.getInstance();
        // check trial mode at first
        String isMobileTrial = GlobalContext.getProperty("TRIAL");
        // CLI mode is treated as trial mode
        if (GlobalContext.isCommandLineMode())
          isMobileTrial = "true";
        
        // The preference schema is built only outside trial and command-line mode, and only when
        // GlobalContext reports OBI schema use.
        if (!"true".equalsIgnoreCase(isMobileTrial))
          {
            // load the OBIEE schema used to read
            // the user preferences coming from OBIEE
            if (GlobalContext.isOBISchema())
              {
                InputSource inputSource = null;
                BaseSecurityHandler.BIEEXSDEntityResolver resolver = null;
                try
                  {
                    // The resolver supplies the schemas that the main schema references, and it
                    // keeps their streams open until the build completes.
                    XSDBuilder builder = new XSDBuilder();
                    resolver = new BaseSecurityHandler.BIEEXSDEntityResolver();
                    builder.setEntityResolver(resolver);
                    inputSource = new InputSource(ConfigUtils.getBIEEUserPrefSchema());
                    mOBIEEschema = builder.build(inputSource);
                  }
                catch (Exception ex)
                  {
                    // A failure leaves mOBIEEschema null; construction continues.
                    Logger.log(this, ex, 5);
                  }
                finally
                  {
                    // The main schema stream and every stream the resolver opened are closed once
                    // the build has consumed them, whether it succeeded or failed.
                    if (inputSource != null) 
                      {
                        try
                          {
                            inputSource.getByteStream().close();
                          }
                        catch (Exception ex)
                          {
                            Logger.log(this, ex, 5);
                          }
                      }
                    if (resolver != null)
                      {
                        resolver.closeStreams();
                      }
                  }
              } // end of if
          } // end of if 
        setSecurityContextSyncTimer();
    }

    /**
     * Force to refresh the security information.
     * Reload the security information in principals.xml and security.xml
     */
    @Override
    public void updateSecurityContext()
    {
        // The replacement context is built and initialised outside the lock, so permission checks
        // are not blocked during XML parsing.
        SecurityContext new_context = new SecurityContext();
        try
        {
            if ("XDO".equals(s_securityModel))
                config(new_context,
                       GlobalContext.getConfigProvider().getPrincipalConfig());
            configSecurity(new_context,
                           GlobalContext.getConfigProvider().getPolicyConfig());
        }
        catch (ResourceNotFoundException e)
        {
            // Parse failures are logged and the partly or wholly empty context is still installed
            // below.
            Logger.log(this, e, 5);
        }
        catch (CreateException e)
        {
            Logger.log(this, e, 5);
        }
        new_context.init();
        // Only the reference swap is guarded, and it pairs with getContext's read under the same
        // lock.
        synchronized (s_securityLock)
        {
            m_context = new_context;
        }
        // The thread's current user, if any, is re-initialised as a DirectoryUser so that it
        // reflects the new context straight away.
        Object curUser = GlobalUser.get();
        if (curUser != null)
        {
            ((DirectoryUser)curUser).init();
        }
    }

    /**
     * Create an AdminUser.
     * @return AdminUser.
     */
    @Override
    public XDOPrincipal createAdminUser()
    {
        return (new AdminUser());
    }

    /**
     * Decrypt an encrypted string locally.
     * @param hexStr The encrypted hex representation of the string.
     * @return A plain string.
     */
    @Override
    public String decryptLocally(String hexStr)
    {
        // Converts the hex string to bytes, decrypts them, decodes the result as UTF-8 and trims
        // characters up to U+0020 from both ends. It returns null for the three listed exceptions;
        // any other runtime exception reaches the caller.
        try
        {
            byte[] dec = m_crypto.decrypt(m_crypto.hexStringToByteArray(hexStr));
            return (new String(dec, "UTF-8")).trim();
        }
        catch ( SecurityException e )
        {
            Logger.log(e, 4);
        }
        catch ( UnsupportedEncodingException e )
        {
            Logger.log(e, 4);
        }
        catch ( NumberFormatException e )
        {
            Logger.log(e, 4);
        }
        return null;
    }

    /**
     * Decrypt an encrypted string.
     * @param hexStr An hex representation of the encrypted string.
     * @return A plain string.
     */
    @Override
    public String decrypt(String hexStr)
    {
        // With CSF the argument is the credential key that encrypt returned. The lookup order is
        // the MBean (skipped in command-line mode), then the JPS API, then local decryption for
        // values that were never stored in the credential store.
        if (isCSFEnabled())
        {
          Logger.log(this, "Use MBean API first", 1);
          String result = null;
          // isCSFEnabled as defined here already returns false in command-line mode, so this test
          // matters only if a subclass overrides it.
          if (!GlobalContext.isCommandLineMode())
            result = decryptWithMBean(hexStr);
          
          if (result == null)
            result = decryptWithJPSJavaAPI(hexStr);

          if (result == null)
          {
              Logger.log(this, "Try with decryptLocally..", 1);
              return (decryptLocally(hexStr));
          }
          return result;
        }
        else
        {
            Logger.log(this, "CSF is not enabled.call internal decrypt logic",
                       1);
            return (decryptLocally(hexStr));
        }
    }

    /**
     * Returns null when no credential, no password or any exception occurs, which lets decrypt
     * fall through to the next method.
     */
    private String decryptWithMBean(String hexStr)
    {
        try
            {
                PortablePasswordCredential cred =
                    CredentialStoreMBean.getPasswordCredential(m_mapName, hexStr);
                if (cred == null)
                    {
                        return null;
                    }
                char[] passwds = cred.getPassword();
                if (passwds == null)
                    {
                        return null;
                    }
                return new String(passwds);
            }
        catch (Exception ex)
            {
                Logger.log(this, ex, 5);
                return null;
            }
    } // end of decryptWithMBean

    /**
     * All four AUTH_LDAP_PROVIDER properties must be present; empty strings count as present.
     */
    public boolean isLDAPAuthenticationEnabled()
    {
       String authLdapURL = 
            GlobalContext.getProperty("AUTH_LDAP_PROVIDER_URL");
       String authLdapAdminUser =
            GlobalContext.getProperty("AUTH_LDAP_PROVIDER_ADMIN_USERNAME");
       String authLdapAdminPassword =
            GlobalContext.getProperty("AUTH_LDAP_PROVIDER_ADMIN_PASSWORD");
       String authLdapUserDN =
            GlobalContext.getProperty("AUTH_LDAP_PROVIDER_USER_DN");
        if (authLdapURL == null || 
            authLdapAdminUser == null ||
            authLdapAdminPassword == null ||
            authLdapUserDN == null
            )
          {
              return false;
          }
        return true;
    } // end of isLDAPAuthenticationEnabled
    
    // -> validate user name and password against ldap,
    // -> return guid if it is valid
    public String authenticateUserWithLDAP(String username, String password)
    {
      // Builds LdapValidator properties from the AUTH_LDAP_PROVIDER_* settings and returns
      // whatever validateUser yields. It returns null when a required setting is missing or
      // anything throws, and the validator is closed in every case once created.
      String authLdapURL = 
          GlobalContext.getProperty("AUTH_LDAP_PROVIDER_URL");
       String authLdapAdminUser =
            GlobalContext.getProperty("AUTH_LDAP_PROVIDER_ADMIN_USERNAME");
       String authLdapAdminPassword =
            GlobalContext.getProperty("AUTH_LDAP_PROVIDER_ADMIN_PASSWORD");
       String authLdapUserDN =
            GlobalContext.getProperty("AUTH_LDAP_PROVIDER_USER_DN");
       String guid = null;
       LdapValidator ldapValidator = null;
       try
         {
           if (authLdapURL == null || 
               authLdapAdminUser == null ||
               authLdapAdminPassword == null ||
               authLdapUserDN == null
               )
               {
                 return guid;
               }
           // The factory, RDN and GUID settings are optional and are passed on only when set; the
           // four required settings are renamed to the validator's own keys.
           String ldapFactory =
               GlobalContext.getProperty("AUTH_LDAP_PROVIDER_FACTORY");
           String ldapRDN =
               GlobalContext.getProperty("AUTH_LDAP_PROVIDER_RDN");
           String authLdapGuid =
               GlobalContext.getProperty("AUTH_LDAP_PROVIDER_GUID");
           Properties ldapProps = new java.util.Properties();
           ldapProps.put("xdo.xmlponline.ldap-url", authLdapURL);
           ldapProps.put("LDAP_PROVIDER_ADMIN_USERNAME", authLdapAdminUser);
           ldapProps.put("LDAP_PROVIDER_ADMIN_PASSWORD", authLdapAdminPassword);
           ldapProps.put("xdo.xmlponline.dn-user-surfix", authLdapUserDN);
           if (ldapFactory != null)
               ldapProps.put("xdo.xmlponline.ldap-factory", ldapFactory);
           if (ldapRDN != null)
               ldapProps.put("xdo.xmlponline.rdn", ldapRDN);
           if (authLdapGuid != null)
               ldapProps.put("xdo.xmlponline.guid", authLdapGuid);
           ldapValidator = new LdapValidator(ldapProps);
           guid = ldapValidator.validateUser(username, password);
         } // end of try
       catch(Exception ex)
         {
           Logger.log(this, ex, 5);
         }
       finally
         {
           if (ldapValidator != null)
               ldapValidator.close();
         }
      return guid;
    } // end of authenticateUserWithLDAP
    

    /**
     * Uses element 1 of the array that CredentialStoreUtil returns as the plain value; any failure
     * yields null so decrypt can try local decryption.
     */
    private String decryptWithJPSJavaAPI(String hexStr)
    {
        try
        {
            String[] credentials = 
                CredentialStoreUtil.getCredential(m_mapName, hexStr);
            if (credentials == null)
            {
                return null;
            }
            return credentials[1];
        }
        catch (Exception ex)
        {
            Logger.log(this, ex, 5);
            return null;
        }    
    } // end of decryptWithJPSJavaAPI
    

    /**
     * Encrypt a string locally.
     * @param plainText The plain string.
     * @return An encrypted hex representation of the string in source.
     */
    @Override
    public String encryptLocally(String plainText)
    {
        // The result is the uppercase hex form produced by m_crypto; any exception is logged and
        // null returned, so callers must handle null.
        try
        {
            byte[] enc = m_crypto.encrypt(plainText);
            return (m_crypto.byteArrayToHexString(enc));
        }
        catch ( Exception e )
        {
            Logger.log(e, 4);
        }
        return null;
    }

    /**
     * Encrypt a string.
     * @param key The credential key in cwallet.sso.
     * @param value The string to be stored in cwallet.sso.
     * @return The key if the credential store is used, else an hex
     * representation of the encrypted string.
     */
    @Override
    public String encrypt(String key, String value)
    {
        // Under CSF the value itself goes into the credential store under m_mapName, with key used
        // both as the alias and as the user name, and the key is returned instead of ciphertext.
        // Without CSF the return value is the local hex ciphertext.
        if (isCSFEnabled())
        {
          try
            {
              boolean mbeanAPIUsed = false;
              if (!GlobalContext.isCommandLineMode())
                {
                  Logger.log(this, "Use MBean API first", 1);
                  // setPasswordCredential returning false is treated like a failure and sends the
                  // write to the JPS API below.
                  mbeanAPIUsed = 
                    CredentialStoreMBean.setPasswordCredential(m_mapName, key, key, value);
                }
              if (!mbeanAPIUsed)
                {
                  Logger.log(this, "Use java JPS API as a fallback", 1);
                  CredentialStoreUtil.setPasswordCredential(m_mapName, key, key, value);
                }
              return key;
            }
          catch (Exception ex)
            {
              // If the MBean call throws, the same credential is written through the JPS API; an
              // exception from that fallback is not caught and reaches the caller.
              Logger.log(this, ex, 4);
              Logger.log(this, "Use java JPS API as a fallback", 1);
              CredentialStoreUtil.setPasswordCredential(m_mapName, key, key, value);
              return key;
            }
        } 
        else
        {
            return (encryptLocally(value));
        }
    }


    /**
     * Returns true only outside command-line mode, when the credential store reports itself
     * available and the model is an FMW one or PEOPLESOFT_QAS. Catching Throwable also covers
     * linkage errors such as NoClassDefFoundError, which then just mean "not enabled".
     */
    @Override
    public boolean isCSFEnabled()
    {
      boolean result = false;
      if (GlobalContext.isCommandLineMode())
        return false; 
      try
        {
          if (CredentialStoreUtil.isCSFAvailable() &&
              (isFMWSecurityModel() || "PEOPLESOFT_QAS".equals(getSecurityModel())))
              result = true;
        }
      catch(Throwable ex)
        {
            Logger.log(this, "CSF is not available", 3);
            Logger.log(this, ex, 1);
        }
      return result;
    }

    /**
     * Compares the model name case-insensitively against the three FMW models; READ handling in
     * hasGlobalLevelPermission and CSF availability depend on this result.
     */
    @Override
    public boolean isFMWSecurityModel()
    {
      return ( "ORACLE_AS_JPS".equalsIgnoreCase(getSecurityModel()) ||
                 "FUSION".equalsIgnoreCase(getSecurityModel()) ||
                 "BI_SERVER".equalsIgnoreCase(getSecurityModel()));
    }

    /**
     * Impersonate AdminUser.
     * @param username The username to be impersonated.
     * @return AdminUser with username set to username only.
     */
    @Override
    public XDOPrincipal impersonateAdminUser(String username)
    {
        return (new AdminUser(username));
    }

    /**
     * Get security mode.
     * @return SecurityModel of current security model.
     */
    @Override
    public String getSecurityModel()
    {
        return s_securityModel;
    }

    /**
     * Get session interval.
     * @return The session interval read from web.xml.
     */
    @Override
    public int getHTTPSessionInterval()
    {
        // A cached value other than -1 is returned without touching the file.
        if (m_sessionInterval != -1)
            return m_sessionInterval;

        InputStream inputStream = null;
        // The root path is concatenated directly with "WEB-INF/web.xml", so it has to end with a
        // separator for the file to be found.
        String fpath = SystemProperties.getProperty("APPLICATION_ROOT_PATH");

        // web.xml path to read interval
        String f = fpath + "WEB-INF/web.xml";

        try
        {
            WebXMLHandler handler = new WebXMLHandler();
            XMLReader parser = new SAXParser();
      
            inputStream = new FileInputStream(f);
            parser.setContentHandler(handler);
            parser.setErrorHandler(handler);
            // Namespace processing is turned on because WebXMLHandler matches on localName, which
            // a SAX parser fills only when namespaces are processed.
            parser.setFeature("http://xml.org/sax/features/namespaces", true);
            parser.setFeature("http://xml.org/sax/features/namespace-prefixes",
                              true);
            parser.parse(new InputSource(inputStream));
        }
        catch (Exception e)
        {
            Logger.log(e, 4);
        }
        finally
        {
            IOUtil.closeInputStream(inputStream);
        }
        // Returns -1 if the file could not be read or had no session-timeout element, and 0 if
        // that element held a non-integer.
        return m_sessionInterval;
    }

    /**
     * Check if ad hoc LDAP principal information is enabled.
     * @return True if ad hoc is enabled and False if not
     */
    @Override
    public boolean isLDAPEnabled() {
        return "LDAP".equalsIgnoreCase(getSecurityModel());
    }

    /**
     * Check if the XDO security model is enabled.
     * @return True if the XDO security model is enabled and False if not.
     */
    @Override
    public boolean isXDOSecurityEnabled()
    {
        return "XDO".equalsIgnoreCase(getSecurityModel());
    }

    /**
     * Check if the user is in role.
     * @param p A XDOPrincipal instance.
     * @param rolename The name of the role.
     * @return True if the user is in the role and False if not.
     */
    @Override
    public boolean isPrincipalInRole(XDOPrincipal p, String rolename)
    {
        // With no context every role check fails; otherwise the principal's own role list decides.
        return
            ((m_context != null) && (p.hasRole(rolename)));
    }

    /**
     * Check if we have permission over a folder.
     * @param p A XDOPrincipal instace.
     * @param path Path to the folder.
     * @return True if the user has permission to it and False if not.
     */
    @Override
    public boolean checkFolderPermission(XDOPrincipal p, String path)
    {
        // Integrated "saw" mode grants folder access unconditionally; the catalog enforces access
        // there.
        if(GlobalContext.getResourceType().equals("saw")){
            return true;
          }
        
        if ((p == null) || (path == null))
        {
            return false;
        }

        // An empty path, or a missing context, is allowed; this differs from checkPathPermission,
        // which rejects empty paths.
        path = path.trim();
        if ((m_context == null) || (path.length() == 0))
        {
            return true;
        }

        if (!validatePath(path))
            return false;

        if (path.charAt(0) != '/')
            path = "/" + path;

        // For user "bob", "/~bob/x" and "/~BOB" are allowed, but "/~BOB/x" is not, because the
        // prefix test here is case-sensitive while the exact-match test is not.
        String homeFolderPath = "/~" + p.getName();
        if (path.startsWith(homeFolderPath + "/") || 
            path.equalsIgnoreCase(homeFolderPath))
            return true;

        if (p.hasRole ("XMLP_ADMIN"))
        {
            return true;
        }

        // Only AdminUser instances get past this check for another user's "/~" area; XMLP_ADMIN
        // holders were already allowed above.
        if (!(p instanceof AdminUser) && (path.startsWith("/~")))
        {
            return false;
        }

        // "/A/B".split("/") gives ["", "A", "B"], so names[1] is the top folder; "/" gives an
        // empty array.
        String[] names = path.split("/");
        // A deny match wins over any allow mask.
        byte[] denyMask = p.getDenyTreeMask();
        if (denyMask != null)
        {
            if(inList(denyMask, names) == true){
                 return false;                  
            }
        }
        byte[] allowMask = p.getAllowTreeMask();
        // inListForFolder is used here without inList's file-extension rule, and the root "/" is
        // always listable. For "/", names is empty, so the guest test fails and the final equality
        // grants access.
        return
            ((allowMask != null && inListForFolder(allowMask, names)) ||
             (m_enableGuestFolder && names.length > 1 && 
              m_guestFolder.equals(names[1])) ||
             ("/".equals(path)));
    }

    /**
     * Check if the user has access to the path.
     * @param p A XDOPrincipal instance.
     * @param path Full path to the file or folder.
     * @return True if the user has access to it and False if not.
     */
    @Override
    public boolean checkPathPermission(XDOPrincipal p, String path)
    {
        // Integrated "saw" mode grants access unconditionally.
        if(GlobalContext.getResourceType().equals("saw")) {
            return true;
        }
        
        // Unlike checkFolderPermission, an empty path is refused here rather than allowed.
        if ((p == null) || (path == null) || (path.length() == 0))
        {
            return false;
        }

        if (m_context == null)
        {
            return true;
        }

        if (!validatePath(path))
            return false;

        if (path.charAt(0) != '/')
           path = "/" + path;

        // Both sides are upper-cased, so the home-folder test is fully case-insensitive here,
        // unlike in checkFolderPermission.
        String homeFolderPath = "/~" + p.getName();
        if (path.toUpperCase().startsWith(homeFolderPath.toUpperCase() + "/") || 
            path.equalsIgnoreCase(homeFolderPath))
            return true;

        if (p.hasRole ("XMLP_ADMIN"))
        {
            return true;
        }

        if (!(p instanceof AdminUser) && (path.startsWith("/~")))
        {
                return false;
        }

        String[] names = path.split("/");
        byte[] denyMask = p.getDenyTreeMask();
        if (denyMask != null)
        {
            if(inList(denyMask, names) == true){
                return false;
            }
        }
        byte[] allowMask = p.getAllowTreeMask();
        // inList also refuses a path whose last segment is a folder with a known resource
        // extension; unlike the folder check, the root has no special grant.
        return
            ((allowMask != null && inList(allowMask, names)) ||
             (m_enableGuestFolder && names.length > 1 && 
              m_guestFolder.equals(names[1])));
    }

    /**
     * Check the user's permission over a specified path.
     * @param p A XDOPrincipal instace.
     * @param objectPath Full path of the object.
     * @param priv A Privilege instance.
     * @return True if the user has the permission and False if not.
     */
    @Override
    public boolean checkPermission(XDOPrincipal p, String objectPath, Privilege priv)
    {
        // Delegates to the array form and tests the bit. A result of -1 (full access) has every
        // bit set, so -1 & mask equals the mask and passes for any positive mask.
        if ((p == null) || (objectPath == null) || (priv == null) )
        {
            return false;
        }

        Privilege[] privs = new Privilege[1];
        privs[0] = priv;
        int permissions = checkPermission(p, objectPath, privs);
        return (permissions & priv.getMask()) > 0;
    }

    /**
     * Check the permission over an object.
     * @param p A XDOPrincipal instance.
     * @param objectPath Full path of the object.
     * @param priv A list of Privileges.
     * @return The checked permissions.
     */
    @Override
    public int checkPermission(XDOPrincipal p, String objectPath, Privilege[] priv)
    {
        // Returns an OR of Privilege masks. -1 means every privilege (no context, own home folder,
        // or XMLP_ADMIN in standalone mode) and 0 means none.
        if ((p == null) || (objectPath == null) )
        {
            return 0;
        }
        
        // Check if standalone xdo taking care of objectPath
        objectPath = CatalogServiceUtil.toCatalogServicePath(objectPath);
       
        String resourceType = GlobalContext.getResourceType();
       
        // In "saw" mode, an explicit list is checked one privilege at a time through catalog ACLs,
        // and each check loads the object again by path.
        if ("saw".equals(resourceType)) 
          {
            if (priv != null && priv.length > 0)
              {
                int permission = 0;
                for (Privilege aPriv : priv)
                  if (hasPrivilege(p, objectPath, aPriv))
                    permission = permission | aPriv.getMask(); 
                return permission;
              }
            else {
                // OBIEE Guest access
                if (p instanceof GuestUser){
                    boolean b;
                    int permission = 0;
                    
                    String[] names = objectPath.split("/");
                    // A path of "/" splits to an empty array, so a guest with the guest folder
                    // enabled gets READ on the root and on anything under the guest folder.
                    // RUN_REPORT_ONLINE is added for paths ending in ".xdo".
                    b = m_enableGuestFolder && (names.length == 0 || (names.length > 1 && m_guestFolder.equals(names[1])));
                    if(b){
                        permission = Privilege.READ.getMask();
                        if(objectPath.endsWith(".xdo")){
                            permission = permission | Privilege.RUN_REPORT_ONLINE.getMask();
                        }
                    }
                    return permission;
                }
                
              int permission = 0;
              CatalogObject co = null;
              try
                {                
                  // The object is loaded once here for all privileges; if loading fails, co stays
                  // null and the result is 0.
                  co = GlobalContext.getCatalogService().get(objectPath, Load.Basic);
                } 
              catch (IOException e)
                {
                  Logger.log(e, 4);                
                } 
              if(co != null){
                  for(Privilege p1: EnumSet.allOf( Privilege.class )){  
                       if (hasPrivilege(p, co, p1))
                          permission = permission | p1.getMask(); 
                  }
              }
              return permission;
            }
          }
        if (m_context == null)
          return -1;

        // Standalone mode: the path is given a leading slash so the home-folder and "/~" tests and
        // the split indices line up.
        if (objectPath.charAt(0) != '/')
            objectPath = "/" + objectPath;       
        String homeFolderPath = "/~" + p.getName();
        // Home-folder matching here is case-sensitive for both the prefix and the exact test.
        if (objectPath.startsWith(homeFolderPath + "/") || 
            objectPath.equals(homeFolderPath))
        {
            return -1;
        }

        if (p.hasRole ("XMLP_ADMIN"))
          return -1;              

        if (!(p instanceof AdminUser) &&
            (objectPath.startsWith("/~")))
              return 0;
        
        String[] names = objectPath.split("/");        
        
        // Guest user only sees the guest folder
        if (p instanceof GuestUser){
            boolean b;
            int permission = 0;

            b = m_enableGuestFolder && (names.length == 0 || (names.length > 1 && m_guestFolder.equals(names[1])));
            if(b){
                permission = Privilege.READ.getMask();
                if(objectPath.endsWith(".xdo")){
                    permission = permission | Privilege.RUN_REPORT_ONLINE.getMask();
                }
            }
            return permission;
        }

        if (priv != null && priv.length > 0)
            {    
              int permission = 0;
              for (Privilege aPriv : priv) {        
                  byte[] mask = p.getMask(aPriv.getName());    
                  // Each privilege is granted by a global permission, by its object-level mask
                  // along the folder tree, or by the path being inside an enabled guest folder.
                  boolean b = hasGlobalLevelPermission(p, objectPath, aPriv) ||
                      (mask != null && inListObjectLevelPermission(mask, names)) ||
                      (m_enableGuestFolder && names.length > 1 && m_guestFolder.equals(names[1]));
                  if(b){
                      permission = permission | aPriv.getMask(); 
                  }
                  
              }
              return permission;
            } 
        else 
          {           
            int permission = 0;
            // Without a list, every value of the Privilege enum is tested and their masks
            // combined.
            for(Privilege p1: EnumSet.allOf( Privilege.class )){  
                byte[] mask = p.getMask(p1.getName());    
                boolean b = hasGlobalLevelPermission(p, objectPath, p1) ||
                    (mask != null && inListObjectLevelPermission(mask, names)) ||
                    (m_enableGuestFolder && names.length > 1 && m_guestFolder.equals(names[1]));
                if(b){
                    permission = permission | p1.getMask(); 
                }
             }
            return permission;
          }       
    } // end of checkPermission for a path and a privilege list


    /**
     * Check the user's permission over a specified catalog object.
     * @param p A XDOPrincipal instace.
     * @param co A catalog object.
     * @param priv A Privilege instance.
     * @return True if the user has the permission and False if not.
     */
    @Override
    public boolean checkPermission(XDOPrincipal p, CatalogObject co, Privilege priv)
    {
      // Returns false on any null argument; in "saw" mode the object's ACL decides through
      // hasPrivilege.
      if( (p == null) || (co == null) || (priv == null) )
        {
          return false;
        }
      
      // preparing to get standalone bip permissions
      String resourceType = GlobalContext.getResourceType();
      
      // ---- BIEE integration mode ----
      if ("saw".equals(resourceType)) 
        return hasPrivilege(p, co, priv);
     
      if (m_context == null)
        return true;    
      
      String objectPath = co.getAbsolutePath();
      
      
      String homeFolderPath = "/~" + p.getName();
      // The home-folder test is case-insensitive here, as in checkPathPermission.
      if (objectPath.toUpperCase().startsWith(homeFolderPath.toUpperCase() + "/") || 
          objectPath.equalsIgnoreCase(homeFolderPath) )
        {
          return true;
        }
        
       // Here the other-home-folder test comes before the XMLP_ADMIN test, so an XMLP_ADMIN holder
       // who is not an AdminUser is refused on another user's "/~" path.
       if (!(p instanceof AdminUser) &&
        (objectPath.startsWith("/~")))
        {
          return false;        
        }
      
      
      if (p.hasRole("XMLP_ADMIN"))
        {        
          return true;        
        }
        
        String[] names = objectPath.split("/");
        byte[] mask = p.getMask(priv.getName());
        boolean b, a;
        a = (m_enableGuestFolder && names.length > 1 && m_guestFolder.equals(names[1]));
        b = hasGlobalLevelPermission(p, objectPath, priv);
        boolean result = a || b ||
          (mask != null && inListObjectLevelPermission(mask, names));
        // The level check avoids building the log string when debug logging is off.
        if (Logger.isEnabled(1))
          Logger.log("username=" + p.getName() +
                     " path=" + objectPath +
                     " privilege=" + priv.getName() +
                     " " + result, 1);
        return result;
    }

    /**
     * Check the user's permission over a specified catalog object.
     * @param p A XDOPrincipal instace.
     * @param co A catalog object.
     * @param priv A list of Privileges.
     * @return The checked permissions.
     */
    @Override
    public int checkPermission(XDOPrincipal p, CatalogObject co, Privilege[] priv)
    {
      // Same contract as the path-based array overload: a bitmask of granted privileges, with -1
      // for full standalone access.
      if ((p == null) || (co == null))
       {
         return 0;
       }
     
      // preparing to get standalone bip permissions
     String resourceType = GlobalContext.getResourceType();
    
     if ("saw".equals(resourceType)) 
      {
        if (priv != null && priv.length > 0)
          {
            int permission = 0;
            for (Privilege aPriv : priv)
              if (hasPrivilege(p, co, aPriv))
                permission = permission | aPriv.getMask(); 
            return permission;
          }
        else // no priv array set? check out all privileges
        {
            // OBIEE Guest access
            if (p instanceof GuestUser){
                boolean b;
                int permission = 0;
                String objectPath = co.getAbsolutePath();

                String[] names = objectPath.split("/");
                // As in the path overload, an empty split (the root) or a first segment equal to
                // the guest folder name grants READ, plus RUN_REPORT_ONLINE for ".xdo".
                b = m_enableGuestFolder && (names.length == 0 || (names.length > 1 && m_guestFolder.equals(names[1])));
                if(b){
                    permission = Privilege.READ.getMask();
                    if(objectPath.endsWith(".xdo")){
                        permission = permission | Privilege.RUN_REPORT_ONLINE.getMask();
                    }
                }
                return permission;
            }

            int permission = 0;
          for(Privilege p1: EnumSet.allOf( Privilege.class )){  
               if (hasPrivilege(p, co, p1))
               {
                  permission = permission | p1.getMask();
               }
          }
          return permission;
        }
     }
    
    // ---- standalone BIP mode ----
     if (m_context == null)
       return -1;
     
     String objectPath = co.getAbsolutePath();
     String homeFolderPath = "/~" + p.getName();
     // Home-folder matching is case-sensitive here, unlike in the single-privilege catalog-object
     // overload.
     if (objectPath.startsWith(homeFolderPath + "/") || 
         objectPath.equals(homeFolderPath))
       {
          return -1;
       }
     
     if (p.hasRole ("XMLP_ADMIN"))
       return -1;  
     
     if (!(p instanceof AdminUser) &&
        (objectPath.startsWith("/~")))
       return 0;
     
     String[] names = objectPath.split("/");
     
     // When a privilege list is given, a GuestUser is not special-cased and goes through the mask
     // checks like any other user; the guest shortcut below applies only without a list.
     if (priv != null && priv.length > 0)
       { 
         // We check the user's permissions
         int permission = 0;
         for (Privilege aPriv : priv)
           {
             byte[] mask = p.getMask(aPriv.getName());
             boolean b = hasGlobalLevelPermission(p, objectPath, aPriv) || 
               (mask != null && inListObjectLevelPermission(mask, names)) ||
               (m_enableGuestFolder && names.length > 1 && m_guestFolder.equals(names[1]));
             
             if(b)
               {
                permission = permission | aPriv.getMask();
               }
           }    
         return permission;
       }
     else 
       {       
         // Guest access
         if (p instanceof GuestUser){
           boolean b;
           int permission = 0;
           
           b = m_enableGuestFolder && (names.length == 0 || (names.length > 1 && m_guestFolder.equals(names[1])));
           if(b){
             permission = Privilege.READ.getMask();
             if(objectPath.endsWith(".xdo")){
               permission = permission | Privilege.RUN_REPORT_ONLINE.getMask();
             }
           }
           return permission;
         }
         
         int permission = 0;
         for(Privilege p1: EnumSet.allOf( Privilege.class )){  
           byte[] mask = p.getMask(p1.getName());
           boolean b = hasGlobalLevelPermission(p, objectPath, p1) ||
             (mask != null && inListObjectLevelPermission(mask, names)) ||
             (m_enableGuestFolder && names.length > 1 && m_guestFolder.equals(names[1]));
           if(b){
             permission = permission | p1.getMask();
           }
         }
         return permission;
       }
    } // end of checkPermission for a catalog object and a privilege list
  

    /**
     * Check the role's permission over a specified path.
     * @param roleName Name of the role.
     * @param path Full path of the object.
     * @param priv A list of Privileges.
     * @return The checked permissions.
     */
    @Override
    public int checkRolePermission(String roleName, String path, Privilege ... priv)
    {
      // Evaluates a role's masks from the context rather than a principal's, and grants nothing in
      // "saw" mode.
      if ( (roleName == null) || (path == null) || (priv == null) )
       {
         return 0;
       }
      
      String resourceType = GlobalContext.getResourceType();
      
      if ("saw".equals(resourceType)) 
        return 0;
      
      int permission = 0;
      // The path must start with "/" for names[1] to be the top folder: "Guest/x" splits to
      // ["Guest", "x"], so names[1] is "x" and the guest rule misses.
      String[] names = path.split("/");
      boolean b =
          m_enableGuestFolder && (names.length == 0 || (names.length > 1 && m_guestFolder.equals(names[1])));
      // Inside an enabled guest folder, READ|RUN_REPORT_ONLINE is returned for any role and any
      // requested privileges.
      if(b){
          permission = Privilege.READ.getMask();
          permission = permission | Privilege.RUN_REPORT_ONLINE.getMask();
          return permission;
      }

      // Only the requested privileges' masks are looked up; a privilege with no mask in the map
      // adds nothing.
      HashMap<String, byte[]> map = m_context.getRolePrivilegeMask(roleName, priv);
      if((map != null) && (map.size() > 0)) {
            for (Privilege p : priv) {
                byte[] mask = map.get(p.getName());
                b = (mask != null && inListObjectLevelPermission(mask, names));
                if(b){
                    permission = permission | p.getMask();
                }
            }
       }
      return permission;
    }

     /**
     * Check the role's permission over a specified path.
     * @param roleNames an array of the names of roles.
     * @param path Full path of the object.
     * @param priv A list of Privileges.
     * @return The checked permissions.
     */
    @Override
    public int checkRolePermission(String[] roleNames, String path, Privilege ... priv)
    {
      // Same rules as the single-role form, OR-ed over all roles; null entries in the array are
      // skipped.
      if ( (roleNames == null) || (path == null) || (priv == null) ) {
         return 0;
       }

      String resourceType = GlobalContext.getResourceType();
      
      if ("saw".equals(resourceType)) {
        return 0;
      }
      int permission = 0;
      String[] names = path.split("/");
      boolean b =
          m_enableGuestFolder && (names.length == 0 || (names.length > 1 && m_guestFolder.equals(names[1])));
      if (b) {
          permission = Privilege.READ.getMask();
          permission = permission | Privilege.RUN_REPORT_ONLINE.getMask();
          return permission;
      }
      
      for (String roleName : roleNames) {
          if (roleName != null) {
              HashMap<String, byte[]> map = m_context.getRolePrivilegeMask(roleName, priv);
              if((map != null) && (map.size() > 0)) {
                    for (Privilege p : priv) {
                        byte[] mask = map.get(p.getName());
                        b = (mask != null && inListObjectLevelPermission(mask, names));
                        if(b){
                            permission = permission | p.getMask();
                        }
                    }
              }
          } // end of if (roleName != null)
      } // end of for

      return permission;
    }

    
    /**
     * DEVELOP_MODEL, DEVELOP_REPORT and ADMINISTER depend only on the principal's global
     * permission, with no folder test. Under an FMW model, READ is granted globally only through
     * ADMINISTER. Any other privilege also needs READ access on the object's folder path.
     */
    private boolean hasGlobalLevelPermission(XDOPrincipal p, String objectPath, Privilege priv)
    {
      if( Privilege.DEVELOP_MODEL.getName().equals(priv.getName()) ||
          Privilege.DEVELOP_REPORT.getName().equals(priv.getName()) ){
        return p.hasPermission(priv.getName());
      } else if( Privilege.ADMINISTER.getName().equals(priv.getName())){
        return p.hasPermission(priv.getName());
      } else if (isFMWSecurityModel() && Privilege.READ.getName().equals(priv.getName())){
          return p.hasPermission(Privilege.ADMINISTER.getName());
      } else {
        return p.hasPermission(priv.getName()) && hasFolderReadAccess(p, objectPath);
      }
    }

    /**
     * READ follows the mask along the folder tree, or is granted when the path lies inside an
     * enabled guest folder.
     */
    private boolean hasFolderReadAccess(XDOPrincipal p, String objectPath)
    {
      String[] names = objectPath.split("/");
      byte[] readmask = p.getMask(Privilege.READ.getName());
      
      boolean read = (readmask != null && inListObjectLevelPermission(readmask, names)) ||
        (m_enableGuestFolder && names.length > 1 && m_guestFolder.equals(names[1]));
      return read;
    }
    
    /**
     * Like hasFolderReadAccess but for WRITE; the root "/" also counts as writable.
     */
    private boolean hasFolderWriteAccess(XDOPrincipal p, String objectPath)
    {
      String[] names = objectPath.split("/");
      byte[] writemask = p.getMask(Privilege.WRITE.getName());
      
      boolean write = (writemask != null && inListObjectLevelPermission(writemask, names)) ||
        (m_enableGuestFolder && names.length > 1 && m_guestFolder.equals(names[1])) ||
        ("/".equals(objectPath));
      return write;
    }

    
    /**
     * A BI catalog privilege is granted by the object's ACL, or else by the principal holding the
     * privilege while the object grants READ. If the object cannot be loaded the result is false.
     * Any other privilege depends only on the principal.
     */
    private boolean hasPrivilege(XDOPrincipal p, String objectPath, Privilege priv)
    {
      if (priv.isBICatalogPrivilege())
      {
          boolean result = false;
          CatalogObject co = null;
          try
            {                
              // for BIEE permission read the basic object for efficiency.
              co = GlobalContext.getCatalogService().get(objectPath, Load.Basic);
            } 
          catch (IOException e)
            {
              Logger.log(e, 4);                
            } 
          if(co != null){
              result = co.hasAcessPermission(priv);
              if(result == false){
                  // we also check the bip privilege 
                  // and the object's READ privilege.
                  result = p.hasPermission(priv.getName()) &&
                    co.hasAcessPermission(Privilege.READ);
              }
          }
          return result;
        }
      else 
        {        
          return p.hasPermission(priv.getName());
        }
    }

    
    /**
     * Same rules as the path-based form, but the caller supplies the loaded object; a null object
     * denies every catalog privilege.
     */
    private boolean hasPrivilege(XDOPrincipal p, CatalogObject co, Privilege priv)
    {
      if (priv.isBICatalogPrivilege())
      {
          boolean result = false;
          if(co != null){
              result = co.hasAcessPermission(priv);
              if(result == false){
                  // we also check the bip privilege 
                  // and the object's READ privilege.
                  result = p.hasPermission(priv.getName()) &&
                    co.hasAcessPermission(Privilege.READ);
              }
          }
          return result;
        }
      else 
        {        
          return p.hasPermission(priv.getName());
        }
    }


    /**
     * Check if the guest login is enabled for the user name.
     */
    public boolean isGuestEnabled(String username)
    {
      // Guest login requires GUEST_FOLDER to be "true", the user name "guest" in any case, and a
      // resource type other than "saw".
      boolean enableGuest = 
        ("true".equalsIgnoreCase(GlobalContext.getProperty("GUEST_FOLDER")));
      boolean isIntegratedMode = ("saw".equals(GlobalContext.getResourceType()));
      if(enableGuest && 
         "guest".equalsIgnoreCase(username) && 
         !isIntegratedMode)
      {
          return true;
      }
      return false;
    }
    
    /**
     * Build up a XDOPrincipal for username.
     * @param username Username of the user.
     * @param password Password of the user.
     * @return user A XDOPrincipal instance or NULL if authentication failed.
     */
    @Override
    public XDOPrincipal getPrincipal(String username, String password)
    {
      // A guest is recognised by name alone, so the password is not consulted on that path.
      // Otherwise only the configured superuser is resolved here, and every other name gives null.
      if (isGuestEnabled(username))
      {
          return ( new GuestUser());
      }

      if (isSuperuser(username, password))
      {
        return new AdminUser(username, password);
      }
      
      return null;    
    }

    @Override
    public XDOPrincipal getPrincipalWithSSO(String username, Cookie[] cookies)
    {
        // The cookies are dropped and the single-argument overload decides.
        return getPrincipalWithSSO(username);
    }

    /**
     * Build up the XDOPrincipal and attach a new xdo_token to it.
     * @param username Username of the user.
     * @param password Password of the user.
     * @return user A XDOPrincipal instance or NULL if authentication failed.
     */
    @Override
    public XDOPrincipal getPrincipalWithXDOToken(String username, String password)
    {
      // On success the user gets a fresh token: 16 random bytes become 32 uppercase hex
      // characters, registered in TokenHolder and stored as the "xdo_token" property. If SHA1PRNG
      // is unavailable, the user is returned without a token.
      XDOPrincipal user = getPrincipal(username, password);
      if (user != null)
      {
          try
          {
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            byte[] bytes = new byte[16];
            String token = null;
        
            random.nextBytes(bytes);
        
            token = byteArrayToHexString(bytes);
        
            TokenHolder.addPrincipal(token, user);
            user.setProperty("xdo_token", token);
          }
          catch (NoSuchAlgorithmException e)
          {
            Logger.log(e, 4);
          }
      }
      return user;
    }

    // added for saw 
    protected void setSawSessionService() 
    {
      // Picks the pooled repository service in "saw" mode and the pooled session service
      // otherwise, and creates a new one only when the pool has none. A creation failure leaves
      // mService null.
      if (mService == null)
      {
        if (GlobalContext.getResourceType().equals("saw"))
        {
          mService = SawUtil.getPooledSawRepositorySessionService();
        } 
        else 
        {
          mService = SawUtil.getPooledSawSessionService();
        }
        // no pooled service, create a new one
        if (mService == null)
        {
          try 
          {    
            mService = SawUtil.createNewSawSessionService();
          }
          catch (Exception e)
          {
            Logger.log(e.getMessage(), 5);
          }          
        }
      }        
    }

    // added for saw 
    protected void setSawSecurityService() 
    {
      // Same pooled-then-new order as setSawSessionService, for the security service.
      if (mSecService == null)
      {
        if (GlobalContext.getResourceType().equals("saw"))
        {
          mSecService = SawUtil.getPooledSawRepositorySecurityService();
        } 
        else 
        {
          mSecService = SawUtil.getPooledSawSecurityService();
        }
        // no pooled service, create a new one
        if (mSecService == null)
        {
          try 
          {    
            mSecService = SawUtil.createNewSecurityService();
          }
          catch (Exception e)
          {
            Logger.log(e.getMessage(), 5);
          }          
        }
      }        
    }

    @Override
    public XDOPrincipal getPrincipalWithSawSession(String sessionId)
    {      
      Logger.log(this, "Getting principal with saw sessionId:" +
                           SawUtil.sessionIdForLog(sessionId), 1);
      // A null or empty session id cannot name a user, so no lookup is attempted.
      if ((sessionId == null) || ("".equals(sessionId)))
      {
        return null;
      }
      String userName = null;  
      if (mService == null)
        {
          setSawSessionService();
        }
      if (mSecService == null)
        {
          setSawSecurityService();
        }
      // Without a session service, userName stays null and the method returns null below.
      if (mService != null)
      { 
        try
            {
              SawSessionEnvironment env = mService.getSessionEnvironment(sessionId);
              if(env != null)
              {
                userName = env.getUserName();
              }
            }
          catch(Exception ex)
            {
              // A failed session lookup is logged and yields no principal, rather than a partly
              // built one.
              Logger.log(this, ex, 5);
              return null;
            }
      } // end if
      if (userName != null)
      {
        // The session id is attached to the impersonated user so that later catalog calls run in
        // the same OBIEE session.
        XDOPrincipal user = impersonateForSawIntegration(userName);
        SawUtil.setSessionId(user, sessionId);
        // Tenant admins skip preference import; for other users, failures while importing
        // preferences are logged and the user is still returned.
        if(!SecurityUtil.isTenantAdmin(user))
          {
            Logger.log(this, "Integrating User Preferences..", 1);
            try
              {
                // obiee call - get user preferences
                String prefesXml = mSecService.getUserPreferences(sessionId);
                if (prefesXml != null)
                  {
                    Logger.log(this, "UserPrefs from OBIEE:"+prefesXml,1);
                    // integrateUserContext mirrors values onto GlobalUser.get(), so the new user
                    // must be the thread's current user before it is called.
                    GlobalUser.set(user);
                    Hashtable<String, String> prefs = getUserPreferences(prefesXml);
                    // The principal's e-mail property takes precedence over any USER_EMAIL_ADDRESS
                    // value coming from OBIEE.
                    if (user.getProperty("USER_EMAIL_ADDRESS") != null)
                          {
                            prefs.put("USER_EMAIL_ADDRESS", 
                                      user.getProperty("USER_EMAIL_ADDRESS"));
                          }
                    integrateUserContext(prefs);                    
                  }  
              }
            catch(Exception e)
              {
                Logger.log(this, e, 5);
              }
          }
        // end of integration user preferences
      return user;
      } // end if userName != null        
      return null;
    }

    public void integrateUserContext(Hashtable<String, String> userPrefes)
    {
      // Copies OBIEE preference values into BIP user context through the configured context maps,
      // and also sets each one as a property on the current user when there is one. The saver is
      // persisted once at the end, and only if at least one value was set.
      Logger.log("Enters BaseSecurityHandler.integrateUserContext()", 1);
      UserContextSaver saver = UserContextSaver.getUserContextSaver();
      UserContextMap[] maps = UserContextMapHandler.getUserContextMaps();          
      Object user = GlobalUser.get();
      int savedCounter = 0;
      for(int i=0; i < maps.length; i++)
        {       
          String bipContextName = maps[i].getBIPContextName();
          String outSideContextName  = maps[i].getOutsideContextName();
          // Map entries whose outside name is "default" are never imported.
          if (!outSideContextName.equals("default"))
            {
              if (userPrefes.containsKey(outSideContextName))
                {
                  String value = userPrefes.get(outSideContextName);
                  // Empty values and the literal "default" are skipped. For example, if prefs map
                  // an entry's outside name to "fr", setUserContext is called with that entry's
                  // BIP name and "fr", and savedCounter becomes 1.
                  if ((value != null) && (!value.isEmpty()) && (!value.equals("default")))
                    {
                      Logger.log("bipContexName : " + bipContextName + " , value : " + value, 1);
                      try
                        {
                          saver.setUserContext(bipContextName, value);
                          if (user != null)
                            {
                              ((XDOPrincipal)user).setProperty(bipContextName, value);
                            }
                          savedCounter ++;
                        } 
                            catch(Exception ex)
                              {
                                // A failure on one entry is logged without stopping the loop or
                                // counting toward the save.
                                Logger.log(ex.getMessage(), 4);
                              }
                    } // end of if out side value is not null
                } // end of userPrefes.containsKey(outSideContextName)
            } // end of if
        } // end of for
      if (savedCounter > 0)
        {
          saver.saveUserContext();
        }
      Logger.log("Leaves BaseSecurityHandler.integrateUserContext()", 1);
    } // end of integrateUserContext()

    
    /**
     * base - BIPC integration: set the saw session id and,
     * for non tenant admins, the user home.
     */
    @Override
    public void handleBIEECatalogIntegration(XDOPrincipal user)
    {
      // A null user is ignored; for any other user the session id is set, and the user home is set
      // as well unless the user is a tenant admin.
      if (user != null) {
        SawUtil.setSessionId(user);   // action is here
        if(!SecurityUtil.isTenantAdmin(user)) {
          SawUtil.setUserHome(user);
        }
       }
    } // end of handleBIEECatalogIntegration()

    

  // inner EntityResolver class for the BIEE schemas
  private class BIEEXSDEntityResolver implements EntityResolver
  {
    /**
     * Every stream handed to the schema builder is kept here, because the builder reads them
     * during build; the constructor closes them all afterwards through closeStreams.
     */
    private Vector<InputStream> m_streams;
          
    public BIEEXSDEntityResolver()
    {
      m_streams = new Vector<InputStream>();
    }

      /**
       * resolveEntity resolves the xx.xsd file reference
       * from the BIEE schemas and keeps the stream to close it later.
       * @param targetNS - targetNamespace
       * @param systemId - xx.xsd
       * @return InputSource
       */
      @Override
      public InputSource resolveEntity
        (String targetNS,
         String systemId) throws SAXException, IOException
      {
        InputSource source = null;
        InputStream stream = null;
        try
          {
            // A missing schema is rethrown as IOException, which resolveEntity is allowed to
            // throw, so the schema build fails and the constructor logs it.
            stream = ConfigUtils.getBIEESchema(systemId);
            m_streams.add(stream);            
          }
        catch(ResourceNotFoundException e)
          {
            throw new IOException(e);
          }
        source = new InputSource(stream);
        // Setting the system id lets the builder resolve further relative references from this
        // schema.
        source.setSystemId(systemId);   

        return source;
      } // end of defining resolveEntity()
      
      public void closeStreams()
      {
        // Each close has its own try, so one failing stream does not keep the rest open.
        InputStream is = null;
        Iterator<InputStream> itr = m_streams.iterator();
        while(itr.hasNext())
          {
            try
              {
                is = itr.next();
                is.close();
              }
            catch(Exception ex)
              {
                Logger.log(this, ex, 5);
              }
          }
      }
    } // end of defining the inner EntityResolver class

    public Hashtable<String, String> getUserPreferences(String prefesXml)
    {
      // Validates the OBIEE preferences XML against mOBIEEschema and maps each child of the root
      // element to its prefKey attribute and text. A null input gives an empty table; an exception
      // ends parsing, but entries read before it stay in the result.
      Hashtable<String, String> result = new Hashtable<String, String>();
      ByteArrayInputStream input = null;
      if(prefesXml != null)
      {
        try
              {
                DOMParser parser = new DOMParser();
                parser.setXMLSchema(mOBIEEschema);
                // The XML string is encoded as UTF-8 bytes for the parser.
                input = new ByteArrayInputStream(prefesXml.getBytes("UTF-8"));
                parser.parse(input);
                XMLDocument doc = parser.getDocument();
                Element root = doc.getDocumentElement();
                NodeList list = root.getChildNodes();
                for (int i=0; i< list.getLength(); i++)
                {
                  String keyName = ((XMLElement)list.item(i)).getAttribute("prefKey");
                  String value = ((XMLElement)list.item(i)).getTextContent();
                  if (keyName != null && value != null)
                    {
                      result.put(keyName, value);
                    }                  
                }
              }
        catch(Exception ex)
              {
                Logger.log(ex.getMessage(), 5);
              }
        finally
          {
            if (input != null)
              {
                try
                {
                  input.close();
                }
                catch (IOException e)
                {
                  Logger.log(this, e, 5);
                }
              }
          }
     }
     return result;
    } // end of getUserPreferences()
            
    /**
     * Create XDOPrincipal from xdo_token.
     * @param token A valid token.
     * @return user A XDOPrincipal
     */
    @Override
    public XDOPrincipal validateXDOToken(String token)
    {
         // Resolves a token issued by getPrincipalWithXDOToken or impersonateWithXDOToken through
         // TokenHolder.
         return TokenHolder.getPrincipal(token);
    }

    /**
     * Invalid an XDOtoken
     * @param token A valid token.
     */
    @Override
    public void invalidateXDOToken(String token)
    {
         // Removes the token from TokenHolder, so later validateXDOToken calls for it no longer
         // find that principal.
         TokenHolder.removePrincipal(token);
    }

    /**
     * Get the current SecurityContext.
     * @return SecurityContext current security context.
     */
    @Override
    protected SecurityContext getContext()
    {
        // The local variable shadows the field on purpose, so the read happens under
        // s_securityLock and pairs with the swap in updateSecurityContext.
        SecurityContext m_context;
        synchronized (s_securityLock)
        {
            m_context = this.m_context;
        }
        return m_context;
    }

    protected boolean isSuperuser(String username, String password)
    {
        // The superuser path is open only when ENABLE_SUPERUSER is exactly "true"; an empty or
        // null password never matches.
        if(!"true".equals(GlobalContext.getProperty("ENABLE_SUPERUSER")))
            return false;

        if(password == null || "".equals(password))
            return false;

        String superuserName = GlobalContext.getProperty("SUPERUSER_USERNAME");
        String superuserPwd = GlobalContext.getProperty("SUPERUSER_PASSWORD");
        
        // The user name comparison ignores case; the password comparison below does not.
        if(superuserName == null || !superuserName.equalsIgnoreCase(username))
            return false;

        if(superuserPwd == null)
            return false;
        
        // The superuser value is stored as the security settings page writes it: 80 characters,
        // a 16-character salt followed by its PBKDF2 hash (XdoSAXMLCommonFactory.hash). An older
        // value is a hex digest with a 4-character salt appended. The digest is taken over
        // "$" + salt + "$" + password. Example: a stored value ending in "WXYZ" is
        // checked against the hash of "$WXYZ$" + password, compared with everything before those
        // last 4 characters. A stored value shorter than 4 characters makes substring throw, and
        // that ends here as false.
        try
        {
            if(superuserPwd.length() == 80)
                return XdoSAXMLCommonFactory.hash(superuserPwd.substring(0, 16), password).equals(superuserPwd);
            String salt = superuserPwd.substring(superuserPwd.length()-4);
            SHA256 s256 = new SHA256();
            s256.init();
            s256.updateString("$" + salt + "$");
            s256.updateString(password);
            s256.finish();
            if(s256.toHexString(true).equals(superuserPwd.substring(0,superuserPwd.length() - 4)))
            {
                return true;
            }

            // For backward compatibility
            SHA1 sha1 = new SHA1();
            // SHA-1 is tried only after the SHA-256 comparison fails, with the same salt and the
            // same "$salt$" prefix.
            sha1.init();
            sha1.updateString("$" + salt + "$");
            sha1.updateString(password);
            sha1.finish();
            return sha1.toHexString(true).equals(superuserPwd.substring(0,superuserPwd.length() - 4));
        }
        catch(Exception ex)
        {
            Logger.log(ex, 4);
        }
        return false;
    }

    /**
     * Walks the folder tree along the path segments after the leading empty one. A folder value of
     * 3 turns the inherited grant on, -3 turns it off, and 0 keeps it. The walk ends at the first
     * segment that is not a folder in the tree and returns the inherited grant there. For
     * "/A/B/r.xdo" with root 0, A 3 and B 0, the grant becomes true at A, stays true at B, and
     * "r.xdo" is not a folder, so the result is true.
     */
    private boolean inListObjectLevelPermission(byte mask[], String[] name)
    {
        Folder current = m_context.getFolderTree().getRoot();
        byte b;
        if (name.length > 1)
        {
            //start from second sub-folder to avoid start with /public
            b = mask[current.getIndex()];
            // If ALLOW, go to sub-folder; if INHERIT, keep previous value; if DENY, false
            boolean hasPermission = (b == 3);
            for (int i = 1; i < name.length; i++) { 
                current = current.getSubFolder(name[i]);
                if (current == null) 
                  return hasPermission;
                b = mask[current.getIndex()];
                if (b == 3)
                    hasPermission = true;
                else if (b == -3)
                    hasPermission = false;
            }
            // When every segment is a folder, the last folder decides: 2 or 3 grants, 0 uses the
            // inherited grant, and any other value denies.
            return b >= 2 || (b == 0 && hasPermission);
        }
        else
        {
            // For "/" or a single-segment split, only the root's own value counts: 2 or 3 grants.
            return (mask[current.getIndex()] == 2) || (mask[current.getIndex()] == 3);
        }
    }

    /**
     * Tree-mask test used for the allow and deny masks. A root value of 2 matches everything.
     * During the walk, a missing folder or a value of 0 means no match and a value of 2 means a
     * match. After a full walk the last folder must hold 1.
     */
    private boolean inList(byte mask[], String[] name)
    {
        Folder current = m_context.getFolderTree().getRoot();
        if(mask[current.getIndex()] == 2)
        {
            return true;
        }
        if (name.length > 1)
        {
            byte b = -1;
            for (int i = 1; i < name.length; i++) { //start from second sub-folder to avoid start with /public
                current = current.getSubFolder(name[i]);
                if (current == null)
                    return false;
                b = mask[current.getIndex()];
                if(b == 0)
                    return false;
                if(b == 2)
                    return true;
            }
            // This test is reached only when the last segment is itself a folder in the tree. A
            // folder named like "x.xdo", whose extension ResourceType recognises, then never
            // matches, while a file path fails earlier at the missing subfolder.
            String lastName = name[name.length - 1];
            if(lastName != null && lastName.length() > 0)
            {
                int lastDot = lastName.lastIndexOf(".");
                if(lastDot > 0)
                {
                    String extension = lastName.substring(lastDot + 1);
                    if(ResourceType.getType(extension) != ResourceType.UNKNOWN)
                      return false;
                }
            }
            return b == 1;
        }
        else
        {
            return (mask[current.getIndex()] == 1);
        }
    }

    /**
     * Same walk as inList but without the extension rule, so any folder, whatever its name, can
     * match by holding 1 at the end.
     */
    private boolean inListForFolder(byte mask[], String[] name)
    {
        Folder current = m_context.getFolderTree().getRoot();
        if(mask[current.getIndex()] == 2)
        {
            return true;
        }
        if (name.length > 1)
        {
            byte b = -1;
            for (int i = 1; i < name.length; i++) { //start from second sub-folder to avoid start with /public
                current = current.getSubFolder(name[i]);
                if (current == null)
                    return false;
                b = mask[current.getIndex()];
                if(b == 0)
                    return false;
                if(b == 2)
                    return true;
            }
            return b == 1;
        }
        else
        {
            return (mask[current.getIndex()] == 1);
        }
    }

    /**
     * Splits on "/" and returns false as soon as a segment equals ".."; a single "." segment is
     * not rejected here.
     */
    private boolean isAbsolutePath(String path)
    {
        String[] name = path.split("/");
        if(name != null)
        {
          for(int i = 0; i < name.length; i++)
            if(name[i] != null && name[i].equals(".."))
            {
              return false;
            }
        }
        return true;
    }

    /**
     * Parses principals.xml into ctx through PrincipalRootHandler. A null stream is logged and
     * leaves ctx unchanged, any parse error becomes a CreateException, and the stream is closed in
     * every case.
     */
    private void config(SecurityContext ctx, InputStream inputStream)
        throws CreateException
    {
        // Nothing to parse if principal config returns null
        if(inputStream == null)
        {
          Logger.log("XMLP Server error: can not read principals.xml.",5);
          return;
        }
        try
        {
            PrincipalRootHandler handler = new PrincipalRootHandler(ctx);
            XMLReader parser = new SAXParser();
      
            parser.setContentHandler(handler);
            parser.setErrorHandler(handler);
            parser.setFeature("http://xml.org/sax/features/namespaces", true);
            parser.setFeature("http://xml.org/sax/features/namespace-prefixes",
                              true);
            parser.parse(new InputSource(inputStream));
      
        }
        catch (Exception e)
        {
            throw new CreateException(e);
        }
        finally
        {
            IOUtil.closeInputStream(inputStream);
        }
    }

    /**
     * Same pattern as config, with SecurityRootHandler filling ctx from the policy configuration.
     */
    private void configSecurity(SecurityContext ctx, InputStream inputStream)
        throws CreateException
    {
        // Nothing to parse if policy config returns null
        if(inputStream == null)
        {
          Logger.log("XMLP Server error: can not read security.xml.",5);
          return;
        }
        try
        {
            SecurityRootHandler handler = new SecurityRootHandler(ctx);
            XMLReader parser = new SAXParser();
      
            parser.setContentHandler(handler);
            parser.setErrorHandler(handler);
            parser.setFeature("http://xml.org/sax/features/namespaces", true);
            parser.setFeature("http://xml.org/sax/features/namespace-prefixes",
                              true);
            parser.parse(new InputSource(inputStream));
        }
        catch (Exception e)
        {
            throw new CreateException(e);
        }
        finally
        {
            IOUtil.closeInputStream(inputStream);
        }
    }

    /**
     * An inner, non-static class, so parsing web.xml writes straight into the enclosing handler's
     * m_sessionInterval.
     */
    class WebXMLHandler extends DefaultHandler
    {
        private boolean m_flag;
        private StringBuffer m_ch = new StringBuffer();

        @Override
        public void characters(char[] ch, int start, int length)
            throws SAXException
        {
            // Text is collected only between the start and end of a session-timeout element.
            if(m_flag)
            {
                m_ch.append(new String(ch, start, length));
            }
        }

        @Override
        public void startElement(String uri,
                                 String localName,
                                 String qName,
                                 Attributes attributes)
            throws SAXException
        {
            if("session-timeout".equals(localName))
            {
                m_flag = true;
            }
        }

        @Override
        public void endElement(String uri,
                               String localName,
                               String qName)
            throws SAXException
        {
            if("session-timeout".equals(localName))
            {
                m_flag = false;
                try
                {
                    // Surrounding whitespace is trimmed before parsing, so a value such as " 30 "
                    // gives 30 and a non-integer gives 0.
                    m_sessionInterval = Integer.parseInt(m_ch.toString().trim());
                }
                catch(NumberFormatException nfe)
                {
                    m_sessionInterval = 0;
                }
            }
        }
    }
 
  protected String byteArrayToHexString(byte[] buf)
  {
    // Null or empty input yields null, not an empty string.
    if (buf == null) return null; //no need to print "null".
    byte ch = 0x00;
    int i= 0; 
    if (buf == null || buf.length <= 0) return null;
 
    StringBuffer out = new StringBuffer(buf.length*2);

    while (i < buf.length) {
    ch = (byte) (buf[i] & 0xF0); // Strip off high nibble
    // The byte is widened with its sign before the shift, so the following mask is needed. For
    // 0xA7 (-89), buf & 0xF0 as a byte is -96; -96 >>> 4 cast to byte is -6; -6 & 0x0F is 10,
    // which gives "A". The low nibble 7 gives "7", so the pair is "A7".
    ch = (byte) (ch >>> 4);
    // shift the bits down
    ch = (byte) (ch & 0x0F);
    // must do this is high order bit is on!
    out.append(HEX_CHAR[(int) ch]); // convert the nibble to a String Character
    ch = (byte) (buf[i] & 0x0F); // Strip off low nibble 
    out.append(HEX_CHAR[(int) ch]); // convert the nibble to a String Character
    i++;
    }
    String rslt = new String(out);

    return rslt;
  }

    /**
     * Validate if the path has "." or ".." in it.
     * @param path path to be validated
     * @return false if there is "." or ".." in the path
     */
  @Override
  public boolean validatePath(String path)
  {
    // A null or blank path passes, since there is nothing to reject.
    if(path == null)
        return true;

    path = path.trim();
    if(path.length() == 0)
        return true;

    // Backslashes are turned into slashes first, so both separators are checked the same way.
    path = path.replace('\\','/');
    File test = new File(path);
    String cPath;
    try
    {
      // The canonical path resolves "." and ".." segments, and also symbolic links, against the
      // working directory.
      cPath = test.getCanonicalPath().replace('\\','/');
    }
    catch ( IOException e )
    {
      Logger.log(e, 4);
      return false;
    }
    // The canonical form must still end with the given text. "a/../b" canonicalises to ".../b" and
    // fails, and so does "/a/", because the canonical form drops the trailing slash.
    if(!cPath.endsWith(path))
        return false;

    String[] name = path.split("/");
    if(name != null)
    {
      for(int i = 0; i < name.length; i++)
        if(name[i] != null && (name[i].equals("..") || name[i].equals(".")))
          return false;
    }
    return true;
  }

  /**
   * Impersonation. 
   * @param adminUsername.
   * @param adminPassword.
   * @param username.
   * @return The impersonated XDOPrincipal with a new xdo_token, or null.
   */
  @Override
  public XDOPrincipal impersonateWithXDOToken(
    String adminUsername,
    String adminPassword,
    String username)
  {
    // Tokens are issued exactly as in getPrincipalWithXDOToken, but only when the three-argument
    // impersonate returns a principal.
    XDOPrincipal user = impersonate(adminUsername, adminPassword, username);
    if (user != null)
    {
      try
      {
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
        byte[] bytes = new byte[16];
        String token = null;
        
        random.nextBytes(bytes);
        
        token = byteArrayToHexString(bytes);
        
        TokenHolder.addPrincipal(token, user);
        user.setProperty("xdo_token", token);
      }
      catch (NoSuchAlgorithmException e)
      {
        Logger.log(e, 4);
      }
    }
    return user;
  }

  /**
   * Method to handle impersonate this SAW end user with tenant admin
   */
  @Override
  public XDOPrincipal impersonateForSawIntegration(String username)
  {
    // Delegates to the single-argument impersonate; getPrincipalWithSawSession relies on it to
    // turn an OBIEE session's user name into a principal.
    return impersonate(username);
  }

  /**
     * Logout the user.
     */
  @Override
  public void logoff()
  {
  }
}
