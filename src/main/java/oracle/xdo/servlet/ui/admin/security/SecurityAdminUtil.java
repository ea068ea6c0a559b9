/*
 * Builds the security section of the admin pages and resolves the user and role directory behind
 * it. renderBody wraps a page body in a sub-tab bar whose links depend on deployment flags, then
 * passes it to AdminUtils.renderAdminPage. getDirectoryValidator reads the SECURITY_MODEL setting
 * from GlobalContext and builds a new DirectoryValidator for that model on every call. The user
 * and role helpers use that validator and cache their lists in the HTTP session under fixed
 * attribute names. Two further helpers read configuration resources: an FND guest credential pair,
 * cached statically, and the file data encryption properties.
 */
package oracle.xdo.servlet.ui.admin.security;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.Vector;

import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.SubTabLayoutBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.nav.SubTabBarBean;
import oracle.xdo.common.log.Logger;
import oracle.xdo.security.BISecurityValidator;
import oracle.xdo.security.CSSValidator;
import oracle.xdo.security.DirectoryValidator;
import oracle.xdo.security.FndValidator;
import oracle.xdo.security.FusionValidator;
import oracle.xdo.security.JPSValidator;
import oracle.xdo.security.LdapValidator;
import oracle.xdo.security.OraValidator;
import oracle.xdo.security.QasValidator;
import oracle.xdo.security.SasValidator;
import oracle.xdo.security.SiebelValidator;
import oracle.xdo.security.XdoSAManager;
import oracle.xdo.security.XdoSARole;
import oracle.xdo.security.XdoSAUser;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.data.EBSDataSource;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.security.CredentialStoreUtil;
import oracle.xdo.servlet.security.QasSecurityHandler;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.ui.admin.delivery.DeliveryAdminUtil;

/**
 * Display sub tabs for auth admin related functionalities.
 * If sub tab's selected index is less then 0, replace the
 * body with argument content.
 */
public class SecurityAdminUtil
{
    protected static final String ROLE = "role";
    protected static final String ROLE_DISPLAY_NAME = "displayName";
    protected static final String USER = "user";
    /**
     * Six fixed role names exposed as a public constant; the methods below take built-in roles
     * from the validator, not from this array.
     */
    public static final String[] BUILTIN_ROLES = new String[] {
        "XMLP_ADMIN",
        "XMLP_DEVELOPER",
        "XMLP_SCHEDULER",
        "XMLP_ANALYZER_ONLINE",
        "XMLP_ANALYZER_EXCEL",
        "XMLP_TEMPLATE_DESIGNER"
    };

    // subtab indexes
    protected static final int CONFIG_SUBTAB = 0;
    /**
     * Logical tab numbers that callers pass as selectedTabIndex; renderBody turns them into
     * positions in the bar, which differ when some tabs are hidden.
     */
    protected static final int USER_SUBTAB = 1;
    protected static final int ROLE_SUBTAB = 2;
    protected static final int MANAGE_PGP_KEYS_SUBTAB = 5;

    // subtab ids
    protected static final String SECURITY_SUBTAB_ID = "SecuritySubTab";
    /**
     * Each id is used as both the ID and the name of its link bean.
     */
    protected static final String USERS_SUBTAB_ID = "UsersSubTab";
    protected static final String ROLES_SUBTAB_ID = "RolesSubTab";
    protected static final String DIG_SIG_SUBTAB_ID = "DigSigSubTab";
    protected static final String DATA_ENC_SUBTAB_ID = "DataEncSubTab";
    protected static final String MANAGE_PGP_KEYS_SUBTAB_ID = "ManagePGPKeysSubTab";
    
    /**
     * Renders the security admin page: a negative selectedTabIndex renders content alone,
     * otherwise content sits under a "Security Center" header inside a sub-tab layout. Links are
     * added in a fixed order (configuration, users, roles, signature, encryption, PGP keys), and
     * each is skipped when its flag is off, so the selected index must be mapped to the tabs
     * actually added.
     */
    public static void renderBody(HttpServletRequest req,
                                  ServletRenderingContext ctx, 
                                  BaseWebBean content,
                                  int selectedTabIndex,
                                  Vector breadcrumbs,
                                  String sessionToken) throws IOException 
    {
        // Every link destination starts with the context path so the links resolve under the
        // deployed web application.
        final String contextPath = req.getContextPath();
        
        // A negative index means the caller wants no tab bar, so the body goes straight into the
        // standard admin frame.
        if (selectedTabIndex < 0) {                                      
            AdminUtils.renderAdminPage(req, ctx, content, breadcrumbs, sessionToken);
        } else {            
            // Read once and used twice: to decide whether the Users tab exists and to choose how
            // the selected index is mapped below.
            boolean useXdoSecurity = SecurityHandler.getHandler().isXDOSecurityEnabled();           
            
            SubTabLayoutBean subTabLayout = new SubTabLayoutBean();
            SubTabBarBean subTabBar = new SubTabBarBean();
            
            // The configuration, users and roles tabs are added only outside the analytics cloud
            // mode, which moves every later tab to a lower position.
            if (!AdminUtils.isAnalyticsCloud()) 
            {
              LinkBean configLink = new LinkBean();
              configLink.setID(SECURITY_SUBTAB_ID);
              configLink.setName(SECURITY_SUBTAB_ID);           
              configLink.setText(NLSUtils.getString(req, "SECURITY_CONFIGURATION_SUBTAB",
                                                    "Security Configuration"));
              configLink.setShortDesc(NLSUtils.getString(req, "SECURITY_CONFIGURATION_SUBTAB",
                                                         "Security Configuration"));
              configLink.setStyleClass("OraLinkText");
              // The session token is carried as the _sTkn query parameter on each tab link, so the
              // target page receives the token of the current session.
              configLink.setDestination(contextPath + "/servlet/adm/security/config" +
                                        "?_sTkn=" + sessionToken);

              subTabBar.addLink(configLink);

              LinkBean userLink = new LinkBean();
              // The Users tab exists only when XDO security is on; without it the roles tab takes
              // position 1, which the index mapping below allows for.
              if (useXdoSecurity) {
                  userLink.setID(USERS_SUBTAB_ID);
                  userLink.setName(USERS_SUBTAB_ID);
                  userLink.setText(NLSUtils.getString(req, "USERS_SUBTAB",
                                                      "Users"));
                  userLink.setShortDesc(NLSUtils.getString(req, "USERS_SUBTAB",
                                                           "Users"));
                  userLink.setStyleClass("OraLinkText");
                  userLink.setDestination(contextPath + "/servlet/adm/security/userhome" +
                                          "?_sTkn=" + sessionToken);

                  subTabBar.addLink(userLink);
              }

              LinkBean roleLink = new LinkBean();
              roleLink.setID(ROLES_SUBTAB_ID);
              roleLink.setName(ROLES_SUBTAB_ID);
              roleLink.setText(NLSUtils.getString(req, "ROLES_SUBTAB",
                                                  "Roles and Permissions"));
              roleLink.setShortDesc(NLSUtils.getString(req, "ROLES_SUBTAB",
                                                       "Roles and Permissions"));
              roleLink.setStyleClass("OraLinkText");
              roleLink.setDestination(contextPath + "/servlet/adm/security/rolehome" +
                                      "?_sTkn=" + sessionToken);

              subTabBar.addLink(roleLink);
            }

            // The digital signature tab is added in every mode, so the bar is never empty when the
            // index is non-negative.
            LinkBean signatureLink = new LinkBean();
            signatureLink.setID(DIG_SIG_SUBTAB_ID);
            signatureLink.setName(DIG_SIG_SUBTAB_ID);
            signatureLink.setText(NLSUtils.getString(req, "DIGITAL_SIGNATURE_SUBTAB", 
                                                     "Digital Signature"));
            signatureLink.setShortDesc(NLSUtils.getString(req, "DIGITAL_SIGNATURE_SUBTAB", 
                                                          "Digital Signature"));
            signatureLink.setStyleClass("OraLinkText");
            signatureLink.setDestination(contextPath + "/servlet/adm/security/updatepkcs12" + 
                                         "?_sTkn=" + sessionToken);

            subTabBar.addLink(signatureLink);

            // The encryption tab depends on AdminUtils.isCloudBIP, while the PGP tab below uses
            // DeliveryAdminUtil.isClouldBIP; the two flags are checked separately.
            if(AdminUtils.isCloudBIP()){
            	LinkBean dataEncryptionLink = new LinkBean();
            	dataEncryptionLink.setID(DATA_ENC_SUBTAB_ID);
                dataEncryptionLink.setName(DATA_ENC_SUBTAB_ID);
                dataEncryptionLink.setText(NLSUtils.getString(req, "FILE_DATA_ENCRYPTION_SUBTAB", 
                                                         "File Data Encryption"));
                dataEncryptionLink.setShortDesc(NLSUtils.getString(req, "FILE_DATA_ENCRYPTION_SUBTAB", 
                                                              "File Data Encryption"));
                dataEncryptionLink.setStyleClass("OraLinkText");
                dataEncryptionLink.setDestination(contextPath + "/servlet/adm/security/fileDataEncrypt" + 
                                             "?_sTkn=" + sessionToken);

                subTabBar.addLink(dataEncryptionLink);
            }

            boolean isCloudBIP = DeliveryAdminUtil.isClouldBIP();
            boolean isAnalyticsCloud = AdminUtils.isAnalyticsCloud();
            if(isCloudBIP || isAnalyticsCloud){
            	LinkBean managepgpkeysLink = new LinkBean();
            	managepgpkeysLink.setID(MANAGE_PGP_KEYS_SUBTAB_ID);
            	managepgpkeysLink.setName(MANAGE_PGP_KEYS_SUBTAB_ID);
            	managepgpkeysLink.setText(NLSUtils.getString(req, "PGP_KEYS", "PGP Keys"));
            	managepgpkeysLink.setShortDesc(NLSUtils.getString(req, "PGP_KEYS", "PGP Keys"));
            	managepgpkeysLink.setStyleClass("OraLinkText");
            	managepgpkeysLink.setDestination(contextPath + "/servlet/adm/security/managepgpkeys" +
            								"?_sTkn=" + sessionToken);
            	
            	subTabBar.addLink(managepgpkeysLink);
            }
            
            // In analytics cloud mode the first three tabs are missing, so only
            // MANAGE_PGP_KEYS_SUBTAB (5) selects bar position 1 and every other value selects
            // position 0. Example: index 5 gives 1, index 2 gives 0.
            if(isAnalyticsCloud) {
              if(selectedTabIndex == MANAGE_PGP_KEYS_SUBTAB) {
                subTabBar.setSelectedIndex(1);
              }else {
                subTabBar.setSelectedIndex(0);
              }
            } else if (useXdoSecurity) {
                // With the Users tab present, logical numbers and bar positions match up to the
                // roles tab. Without it, values above 1 are shifted down by one, e.g. ROLE_SUBTAB
                // 2 becomes 1, the roles link, while 0 and 1 stay the same.
                subTabBar.setSelectedIndex(selectedTabIndex);
            } else {
                // no user tab, minus index for 1
                if (selectedTabIndex > 1)
                    subTabBar.setSelectedIndex(selectedTabIndex - 1);
                else
                    subTabBar.setSelectedIndex(selectedTabIndex);
            }
            // The bar is attached only after its selection is set, so the layout renders with the
            // chosen tab highlighted.
            subTabLayout.setSubTabs(subTabBar);

            // The fixed spacers give 5 pixels above the content and 25 below it.
            SpacerBean topSpace = new SpacerBean();
            topSpace.setHeight(5);
            SpacerBean bottomSpace = new SpacerBean();
            bottomSpace.setHeight(25);
            
            // Indexed children render in insertion order, so the spacers must be added before and
            // after content to frame it.
            subTabLayout.addIndexedChild(topSpace);
            subTabLayout.addIndexedChild(content);          
            subTabLayout.addIndexedChild(bottomSpace);

            // The header holds the whole tabbed layout, so the page title appears above the tab
            // bar.
            HeaderBean pageHeader = new HeaderBean();
            pageHeader.setText(NLSUtils.getString(req, "SECURITY_CENTER",
                                                  "Security Center"));
            pageHeader.addIndexedChild(subTabLayout);

            // The header is rendered with the same breadcrumbs and token as in the untabbed
            // branch.
            AdminUtils.renderAdminPage(req, ctx, pageHeader, breadcrumbs, sessionToken);            
        }
    }
    
    /**
     * Builds a new validator for the configured SECURITY_MODEL on every call; the session argument
     * is not read. The LDAP and FND names are compared ignoring case, every other model name must
     * match exactly, and any unrecognised value falls through to the XdoSAManager branch. Some
     * branches can return null, e.g. BI_SERVER with no stored credential, or a construction
     * failure that is caught and logged.
     */
    protected static DirectoryValidator getDirectoryValidator(HttpSession session) {
        DirectoryValidator validator = null;

        if (validator == null) {
            // GlobalContext.getProperty gives the global server settings; a missing SECURITY_MODEL
            // matches no branch and so selects the final default branch.
            String securityModel = GlobalContext.getProperty("SECURITY_MODEL");
            
            // The LDAP branch only builds the validator; unlike most other branches it makes no
            // validate call.
            if("LDAP".equalsIgnoreCase(securityModel))
            {      
                // Properties extends Hashtable, which rejects null values, so the provider URL and
                // user DN must be set, as they are copied with no null check.
                Properties initProps = new Properties();
                initProps.put("xdo.xmlponline.ldap-url",
                                GlobalContext.getProperty("LDAP_PROVIDER_URL"));
                initProps.put("xdo.xmlponline.dn-user-surfix",
                                GlobalContext.getProperty("LDAP_PROVIDER_USER_DN"));
                // Each optional LDAP setting is copied only when present, because putting a null
                // value would throw and an absent key lets LdapValidator use its own handling.
                if(GlobalContext.getProperty("LDAP_PROVIDER_GROUP_ATTR_DESCRIPTION") != null) {
                    initProps.put("xdo.xmlponline.group-attribute-description",
                                GlobalContext.getProperty("LDAP_PROVIDER_GROUP_ATTR_DESCRIPTION"));
                }
                if(GlobalContext.getProperty("LDAP_PROVIDER_GROUP_ATTR_MEMBER") != null) {
                    initProps.put("xdo.xmlponline.group-attribute-member",
                                GlobalContext.getProperty("LDAP_PROVIDER_GROUP_ATTR_MEMBER"));
                }
                if(GlobalContext.getProperty("LDAP_PROVIDER_GROUP_ATTR_MEMBER_OF") != null) {
                    initProps.put("xdo.xmlponline.group-attribute-member-of",
                                GlobalContext.getProperty("LDAP_PROVIDER_GROUP_ATTR_MEMBER_OF"));
                }
                if(GlobalContext.getProperty("LDAP_PROVIDER_GROUP_ATTR_NAME") != null) {
                    initProps.put("xdo.xmlponline.group-attribute-name",
                                GlobalContext.getProperty("LDAP_PROVIDER_GROUP_ATTR_NAME"));
                }
                if(GlobalContext.getProperty("LDAP_PROVIDER_GROUP_SEARCH") != null) {
                    initProps.put("xdo.xmlponline.group-search-filter",
                                GlobalContext.getProperty("LDAP_PROVIDER_GROUP_SEARCH"));
                }
                if(GlobalContext.getProperty("LDAP_PROVIDER_GROUP_SEARCH_ROOT") != null) {
                    initProps.put("xdo.xmlponline.group-search-root",
                                GlobalContext.getProperty("LDAP_PROVIDER_GROUP_SEARCH_ROOT"));
                }

                if(GlobalContext.getProperty("LDAP_PROVIDER_FACTORY") != null) {
                    initProps.put("xdo.xmlponline.ldap-factory",
                                GlobalContext.getProperty("LDAP_PROVIDER_FACTORY"));
                }

                if(GlobalContext.getProperty("LDAP_PROVIDER_GROUP_RETRIEVAL_PAGE_SIZE") != null) {
                    initProps.put("xdo.xmlponline.group-retrieval-page-size",
                                GlobalContext.getProperty("LDAP_PROVIDER_GROUP_RETRIEVAL_PAGE_SIZE"));
                }

                if(GlobalContext.getProperty("LDAP_PROVIDER_RDN") != null) {
                    initProps.put("xdo.xmlponline.rdn",
                                GlobalContext.getProperty("LDAP_PROVIDER_RDN"));
                }
                
                if(GlobalContext.getProperty("LDAP_PROVIDER_CUSTOM_BIND_VARIABLES") != null) {
                    initProps.put("xdo.xmlponline.custom-bind-variables",
                                GlobalContext.getProperty("LDAP_PROVIDER_CUSTOM_BIND_VARIABLES"));
                }

                if(GlobalContext.getProperty("LDAP_PROVIDER_DEFAULT_USER_GROUP") != null) {
                    initProps.put("xdo.xmlponline.default_user_group",
                                GlobalContext.getProperty("LDAP_PROVIDER_DEFAULT_USER_GROUP"));
                }

                // The admin name and password are stored under their GlobalContext key names, not
                // under the xdo.xmlponline prefix used for the other settings.
                String ldapName = GlobalContext.getProperty("LDAP_PROVIDER_ADMIN_USERNAME");
                String ldapPwd = GlobalContext.getProperty("LDAP_PROVIDER_ADMIN_PASSWORD");
                if ( ldapName != null ) {
                  initProps.put("LDAP_PROVIDER_ADMIN_USERNAME", ldapName);
                }
                if ( ldapPwd != null ) {
                  initProps.put("LDAP_PROVIDER_ADMIN_PASSWORD", ldapPwd);
                }

                // The validator is built without a validate call, so connection problems show up
                // only on later directory calls.
                validator = new LdapValidator(initProps);
            }
            else if("FND".equalsIgnoreCase(securityModel))
            {
                File fnddbcFile = null;
                File cntxFile = null;
                
                try
                {
                  // The DBC file path from the EBS data source is the only setting given to
                  // FndValidator.
                  String dbcPath = EBSDataSource.getInstance().getDBCFilePath();
                  Properties initProps = new Properties();
                  initProps.put("xdo.xmlponline.fnd-dbc", dbcPath);
                  validator = new FndValidator(initProps);
                  // The guest credentials come from the static cache filled by getFNDGuestUserPwd;
                  // either entry can be null if the DBC resource lacks a usable GUEST_USER_PWD
                  // line.
                  String[] gstUnP = getFNDGuestUserPwd();
                  validator.validate(gstUnP[0], gstUnP[1]);
                }
                catch( Exception e )
                {
                  // Any failure is logged at level 4 and not thrown; if construction succeeded
                  // before the failure, that validator is still returned.
                  Logger.log(e.getMessage(), 4);
                }
                finally
                {
                  if ( null != fnddbcFile )
                  {
                    fnddbcFile.delete();
                  }
                  
                  if ( null != cntxFile )
                  {
                    TemporaryStorage.close(cntxFile);
                  }
                }
            }
            else if("BI_SERVER".equals(securityModel))
            {
                // Reads the system user credential from the credential store; the array is
                // expected to hold the name at index 0 and the password at index 1.
                String[] credentials =
                    CredentialStoreUtil.getCredential("oracle.bi.system",
                                                      "system.user");
                // Fewer than two entries or a null result leaves validator null, so this model
                // then returns null.
                if(credentials != null && credentials.length > 1)
                {
                    String sasadminName = credentials[0];
                    String sasadminPwd = credentials[1];
                                
                    Properties initProps = new Properties();
                    initProps.put("xdo.xmlponline.sas-url",
                                  GlobalContext.getProperty("BI_SERVER_SECURITY_URL"));
                    initProps.put("xdo.xmlponline.sas-driver",
                                  GlobalContext.getProperty("BI_SERVER_SECURITY_DRIVER"));
                    initProps.put("xdo.xmlponline.sas-admin-username", 
                                  sasadminName);
                    initProps.put("xdo.xmlponline.sas-admin-password",
                                  sasadminPwd);
                                    
                    validator = new SasValidator(initProps);
                    // Validates with the same admin credentials placed in the properties, so the
                    // validator is checked against the directory before it is returned.
                    validator.validate(sasadminName, sasadminPwd);
                }
            } 
            else if("SIEBEL".equals(securityModel))
            {
                String adminName = GlobalContext.getProperty("Siebel_Admin_Username");
                String adminPwd = GlobalContext.getProperty("Siebel_Admin_Password");
                
                Properties initProps = new Properties();
                initProps.put("ENDPOINT", GlobalContext.getProperty("Siebel_Web_Service_Endpoint"));
                initProps.put("ADMIN_USERNAME", GlobalContext.getProperty("Siebel_Admin_Username"));
                initProps.put("ADMIN_PASSWORD", GlobalContext.getProperty("Siebel_Admin_Password"));

                // Name and password are read twice: once into the properties and once into locals
                // for the validate call.
                validator = new SiebelValidator(initProps);
                validator.validate(adminName, adminPwd);
                
            }
            else if("ORACLE_DB".equals(securityModel))
            {
                String adminName = GlobalContext.getProperty("ORACLE_DB_SECURITY_ADMIN_USERNAME");
                String adminPwd = GlobalContext.getProperty("ORACLE_DB_SECURITY_ADMIN_PASSWORD");
                
                Properties initProps = new Properties();
                initProps.put("xdo.xmlponline.ora-url",
                      GlobalContext.getProperty("ORACLE_DB_SECURITY_URL"));
                initProps.put("xdo.xmlponline.ora-driver",
                      GlobalContext.getProperty("ORACLE_DB_SECURITY_DRIVER"));
                initProps.put("xdo.xmlponline.ora-admin-username", 
                      adminName);
                initProps.put("xdo.xmlponline.ora-admin-password",
                      adminPwd);
                                    
                // Built and then validated with the admin account read from GlobalContext.
                validator = new OraValidator(initProps);
                validator.validate(adminName, adminPwd);
                
            }
            else if ("HYPERION_CSS".equals(securityModel))
            {
                String adminName = GlobalContext.getProperty("CSS_USERNAME");
                String adminPasswd = GlobalContext.getProperty("CSS_PASSWORD");

                Properties initProps = new Properties();
                initProps.put("xdo.xmlponline.epm-oracle-instance",
                              GlobalContext.getProperty("EPM_ORACLE_INSTANCE"));
                initProps.put("xdo.xmlponline.css-server",
                              GlobalContext.getProperty("CSS_SERVER"));
                initProps.put("xdo.xmlponline.css-port",
                              GlobalContext.getProperty("CSS_PORT"));
                initProps.put("xdo.xmlponline.css-admin-username",
                              GlobalContext.getProperty("CSS_USERNAME"));
                initProps.put("xdo.xmlponline.css-admin-password",
                              GlobalContext.getProperty("CSS_PASSWORD"));

                // Built from the server, port and instance settings and then validated with the
                // admin account read from GlobalContext.
                validator = new CSSValidator(initProps);
                validator.validate(adminName, adminPasswd);
            }
            else if ("ORACLE_AS_JPS".equals(securityModel))
            {
                Properties initProps = new Properties();
         
                // Selects among three validators, each built from empty properties: the system
                // property oracle.fusion.appsMode set to exactly "true" wins, then native JPS
                // mode, and otherwise BISecurityValidator.
                if ( "true".equals(System.getProperty("oracle.fusion.appsMode")) )
                {
                    validator = new FusionValidator(initProps);
                }
                else if ( GlobalContext.isNativeJpsModeEnabled() )
                {
                    validator = new JPSValidator(initProps);
                }
                else
                {
                    validator = new BISecurityValidator(initProps);
                }
            }
            else if ("FUSION".equals(securityModel))
            {
                Properties initProps = new Properties();
                validator = new FusionValidator(initProps);
            }
            else if ("PEOPLESOFT_QAS".equals(securityModel))
            {
                try
                {
                    Properties initProps = new Properties();
                    QasSecurityHandler.setupProperties(initProps);
                    validator = new QasValidator(initProps);
                }
                catch ( Exception ex )
                {
                    Logger.log(ex.getMessage(), 4);
                }
            }
            else
            {
                try
                {
                  Properties initProps = new Properties();
                  // Any other model value uses the principal configuration from the config
                  // provider; a missing resource is caught below, logged at level 4, and leaves
                  // validator null.
                  initProps.put("xdo.xmlponline.xdosa-file-is", GlobalContext.getConfigProvider().getPrincipalConfig());

                  // validate runs after construction with the fixed user "guest".
                  validator = new XdoSAManager(initProps);
                  validator.validate("guest", "");
                }
                catch ( ResourceNotFoundException rn )
                {
                  Logger.log(rn, 4);
                }
            }
        }
        // May return null, depending on the branch and on caught failures, as described above.
        return validator;
    }

    /**
     * Delegates entirely to the validator's invalidate; this method writes no file itself, and
     * naming or resource exceptions propagate to the caller.
     */
    protected static void saveToPrincipalFile(DirectoryValidator validator)
                throws NamingException, ResourceNotFoundException
    {
        validator.invalidate();
    }


    /**
     * With useCache true the list stored under _xdo_security_all_users is reused if present;
     * otherwise, or when nothing is cached, a new validator is built and its list replaces the
     * session entry.
     */
    static Vector getAllUsers(HttpSession session, boolean useCache) {
        Vector allUsers = null;
        if(useCache) {
            allUsers = (Vector)session.getAttribute("_xdo_security_all_users");
        }
        
        // A cached null and a missing attribute look the same here, so either case reloads from
        // the directory.
        if(allUsers == null) {
            DirectoryValidator validator = getDirectoryValidator(session);
            allUsers = validator.getAllUsers();
            
            // Stored even when useCache is false, so a forced reload also refreshes the cache for
            // later cached reads.
            session.setAttribute("_xdo_security_all_users", allUsers);
        }
        
        return allUsers;
    }

    /**
     * Always reloads the users from the directory, bypassing the cache, and finds the user by
     * indexOf, which relies on XdoSAUser equality for a probe built from the name and an empty
     * second argument.
     */
    static XdoSAUser getCurrentUser(HttpSession session, String userName) {
        XdoSAUser user = null;
            
        Vector users = getAllUsers(session, false);
        
        XdoSAUser target = new XdoSAUser(userName, "");
        // If no user matches, indexOf returns -1 and elementAt throws
        // ArrayIndexOutOfBoundsException.
        user = (XdoSAUser)users.elementAt(users.indexOf(target));
        
        return user;
        
    }
    
    /**
     * Loads roles through the validator unless a cached list is found under
     * _xdo_security_all_roles, removes the validator's built-in roles, and caches the filtered
     * list in the session.
     */
    public static Vector getAllRoles(HttpSession session, boolean useCache)
    {
        Vector allRoles = null;
        if(useCache)
        {
            allRoles = 
                (Vector)session.getAttribute("_xdo_security_all_roles");
        }
        
        if(allRoles == null)
        {
            DirectoryValidator validator = getDirectoryValidator(session);
            allRoles = validator.getAllRoles();
            
            // leave the built-in roles out of the list
            Vector builtInRole = null;
            // getBuiltinRoles is called again on every loop pass and for each element, so the
            // validator's built-in list is read several times per load.
            for(int i=0;i<validator.getBuiltinRoles().size(); i++)
    	    {    
                    XdoSARole target = (XdoSARole)validator.getBuiltinRoles().elementAt(i);                                  
                    builtInRole = allRoles;
                    int idx = builtInRole.indexOf(target);
                    if(idx>-1)
                    {
                    	// Only the first match of each built-in role is removed; the removal edits
                    	// the vector returned by getAllRoles before it is cached.
                    	allRoles.remove(idx);                 	
                    }		            		      
    	    }
            
            // The cached list holds only non built-in roles, so cached and fresh results agree.
            session.setAttribute("_xdo_security_all_roles", allRoles);
        }
        return allRoles;
    }    

    /**
     * Builds a new validator and returns the name of each built-in role in the validator's order;
     * no session cache is used.
     */
    public static String[] getBuiltInRoleNames(HttpSession session)
    {
        Vector builtins = new Vector();
        DirectoryValidator validator = getDirectoryValidator(session);  
            
        for(int i=0; i < validator.getBuiltinRoles().size(); i++)
        {    
            XdoSARole target =
                   (XdoSARole)validator.getBuiltinRoles().elementAt(i);
            builtins.addElement(target.getName());
        }

        // Passing a zero-length String array makes toArray allocate a correctly sized String
        // array.
        return (String[])builtins.toArray(new String[]{});
    }

    /**
     * Always reloads the roles from the directory, so the search runs on the filtered list, and a
     * built-in role name is not found.
     */
    static XdoSARole getCurrentRole(HttpSession session, String roleName)
    {
        XdoSARole role = null;
            
        Vector roles = getAllRoles(session, false);
            
        XdoSARole target = new XdoSARole(roleName, "");
        // A name that matches no remaining role makes indexOf return -1, and elementAt then
        // throws.
        role = (XdoSARole)roles.elementAt(roles.indexOf(target));
            
        return role;
    }

    /**
     * Static cache of the FND guest credential pair, shared by all callers once the first lookup
     * has run.
     */
    private static String[] m_fndGuestUserPwd = null;

    /**
     * Reads the DBC resource under /Security, named by the EBS data source, and returns a
     * two-element array of user and password.
     */
    private static String[] getFNDGuestUserPwd()
    {
        // Once set, the cached array is returned even if its entries are null, so the resource is
        // read at most once per class load.
        if ( null != m_fndGuestUserPwd )
        {
            return m_fndGuestUserPwd;
        }

        // Both entries start as null and stay null when the resource is missing or has no matching
        // line.
        String[] fndGuestUnP = new String[]{null, null};
        ConfigProvider cf = GlobalContext.getConfigProvider();

        String dbcFile = EBSDataSource.getInstance().getDBCFileName();
        // The resource is fetched through the ConfigProvider by the DBC file name, not by the full
        // path used when building FndValidator.
        Resource res = cf.getResource("/Security/" + dbcFile );
        if ( null != res )
        {
            InputStream is = null;
            try
            {
                is = res.getInputStream();
                BufferedReader dr =
                      new BufferedReader(new InputStreamReader(is));
                // Lines are scanned until the first one containing GUEST_USER_PWD anywhere; later
                // matching lines are ignored.
                String line = dr.readLine();
                String pname = "GUEST_USER_PWD";
                int idx;
                while ( null != line )
                {
                    idx = line.indexOf(pname);
                    if ( idx < 0 )
                    {
                        line = dr.readLine();
                        continue;
                    }
                    // value has the form user/password after the property name
                    String val = line.substring(idx+pname.length()+1).trim();
                    // Example: "GUEST_USER_PWD=name/secret" gives val "name/secret", the slash is
                    // at 4, and the entries become "name" and "secret". A value with no slash
                    // makes idx0 -1 and substring throws, which the catch below logs.
                    int idx0 = val.indexOf("/");

                    // Only the first slash splits the value, so any later slashes stay in the
                    // password.
                    fndGuestUnP[0] = val.substring(0, idx0);
                    fndGuestUnP[1] = val.substring(idx0+1);
                    break;
                }
            }
            catch( Exception e )
            {
                // Read and parse errors are logged at level 4 and not thrown; the pair, perhaps
                // still null-filled, is cached anyway.
                Logger.log(e, 4);
            }
            finally
            {
                if ( null != is )
                {
                    try
                    {
                        is.close();
                    }
                    catch( Exception io )
                    {
                        Logger.log(io, 4);
                    }
                }
            }
        }

        // Stored in every path that reaches here, so a failed first lookup is not retried later.
        m_fndGuestUserPwd = fndGuestUnP;
        return fndGuestUnP;
    }
    
    /**
     * Returns the file data encryption settings, or an empty Properties when the config provider
     * is null, the file is absent or unreadable, or loading fails; each failure is logged at level
     * 1 and not thrown.
     */
    public static Properties loadFileDataEncProps(){
    	InputStream in = null;
    	ConfigProvider provider = GlobalContext.getConfigProvider();
        if(provider != null) {
            try {
            	
            	// Existence is checked on the local admin folder path before the same relative
            	// path is opened through the provider, so a missing file gives empty properties
            	// and no exception.
            	File f = new File(GlobalContext.getAdminFolder()+"/Security/file_data_encrypt.properties");
            	
            	// All three checks must pass; a directory at that path or an unreadable file
            	// leaves the stream null.
            	if(f.exists() && f.isFile() && f.canRead()){
            		in = provider.getConfigInputStream("/Security/file_data_encrypt.properties");
            	}
            } catch (ResourceNotFoundException e) {
                String message = "Unable to open file_data_encrypt.properties "+e;
                Logger.log(message, 1);
            }
        }
        
        // Created whatever happens above, so callers always get a non-null object.
        Properties props = new Properties();
        try{
        	if(in != null)
        		props.load(in);
        	}catch(Exception e){
        		String message = "Unable to load file_data_encrypt.properties "+e;
                Logger.log(message, 1);
        	}finally{
        		if(in != null){
        			try{
        				in.close();
        			}catch(IOException e){
        				String message = "Unable to close input stream "+e;
                        Logger.log(message, 1);
        			}
        		}
        	}
    	// Keys are whatever the properties file holds; callers must allow for an empty result.
    	return props;
    }

}
