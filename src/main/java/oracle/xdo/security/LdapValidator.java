package oracle.xdo.security;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.PartialResultException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Control;
import javax.naming.ldap.InitialLdapContext;

import oracle.xdo.common.log.Logger;
import oracle.xdo.common.xml.flatten.Utils;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.security.SecurityHandler;

public class LdapValidator extends DirectoryValidator implements ValidateService
{

  public final static String PROPERTY_DN_USER_SURFIX = "xdo.xmlponline.dn-user-surfix";
  public final static String PROPERTY_LDAP_URL = "xdo.xmlponline.ldap-url";
  public final static String PROPERTY_LDAP_FACTORY = "xdo.xmlponline.ldap-factory";
  public final static String PROPERTY_GROUP_SEARCH = "xdo.xmlponline.group-search-filter";
  public final static String PROPERTY_GROUP_SEARCH_ROOT = "xdo.xmlponline.group-search-root";
  public static final String PROPERTY_GROUP_ATTR_MEMBER ="xdo.xmlponline.group-attribute-member";
  public static final String PROPERTY_GROUP_ATTR_MEMBER_OF ="xdo.xmlponline.group-attribute-member-of";
  public static final String PROPERTY_GROUP_ATTR_NAME = "xdo.xmlponline.group-attribute-name";
  public static final String PROPERTY_GROUP_ATTR_DESCRIPTION = "xdo.xmlponline.group-attribute-description";
  public static final String PROPERTY_GROUP_RETRIEVAL_PAGE_SIZE = "xdo.xmlponline.group-retrieval-page-size";
  public final static String PROPERTY_LDAP_RDN = "xdo.xmlponline.rdn";
  public final static String PROPERTY_LDAP_GUID = "xdo.xmlponline.guid";
  public final static String PROPERTY_CUSTOM_BIND_VARIABLES =
    "xdo.xmlponline.custom-bind-variables";
  
  public final static String PROPERTY_DEFAULT_USER_GROUP ="xdo.xmlponline.default_user_group";

  public final static String DN_USER_SURFIX = "cn=Users,dc=example,dc=com";
  public final static String LDAP_FACTORY = "com.sun.jndi.ldap.LdapCtxFactory";
  public final static String GROUP_SEARCH = "(&(objectclass=groupofuniquenames)(cn=*))";
  public final static String GROUP_SEARCH_ROOT = null;
  public final static String GROUP_SEARCH_ROOT_EXAMPLE =
    "cn=DefaultDomain,cn=DB,cn=Products,cn=Context,dc=example,dc=com";
  public static final String GROUP_ATTR_NAME = "cn";
  public static final String GROUP_ATTR_MEMBER = "uniquemember";
  public static final String GROUP_ATTR_MEMBER_OF = null;
  public static final String GROUP_ATTR_DESCRIPTION ="description";
  public static final String GROUP_RETRIEVAL_PAGE_SIZE ="0";

  public static final String TYPE_USER = "user";
  public static final String TYPE_GROUP = "group";
  public static final String LDAP_RDN = "cn";
  public final static String ACTIVEDIRECTORY_ATTR_PRIMARY_GROUP_ID = "primaryGroupID";
  public final static String ACTIVEDIRECTORY_ATTR_PRIMARY_GROUP_NAME = "primaryGroupName";

  public final static String OID_ORCL_GUID = "orclguid";

  private final static HashMap<String, String> primaryGroupMap =
    new HashMap<String, String>();

  private String mURL;
  private String mDnUserSurfix;
  private String mLdapFactory;
  private String mGroupSearch;
  private String mGroupSearchRoot;
  private String mGroupAttrName;
  private String mGroupAttrMember;
  private String mGroupAttrDesc;
  private String mGroupAttrMemberOf;
  private int mGroupPageSize;
  private String mRdn;
  private String mGuid;
  private String mAdminUsername;
  private String mAdminPassword;
  private static HashMap<String, SearchResult> mCachedLdapSearchMap =
    new HashMap<String, SearchResult>(5000);
  private static HashMap<String, Vector<XdoSARole>> mUserRoleCache =
    new HashMap<String, Vector<XdoSARole>>(5000);
  private static HashMap<String, XdoSARole> mAllRolesCache =
    new HashMap<String, XdoSARole>(5000);
    private static HashMap<String,String> mUserCache =
      new HashMap<String,String>();

  private static HashMap<String, String[]> mAuthLDAPUserCache =
      new HashMap<String, String[]>();
    
  private int mLoopCounter;
  private int mStackCounter;

  private static final double MINUTE_DOUBLE = 60000;
  private static final double HOUR_DOUBLE = MINUTE_DOUBLE * 60;
  private static final double DAY_DOUBLE = HOUR_DOUBLE * 24;

  private static final long MINUTE_LONG = 
    new Double(MINUTE_DOUBLE).longValue();
  private static final long HOUR_LONG = 
    new Double(HOUR_DOUBLE).longValue();
  private static final long DAY_LONG = 
    new Double(DAY_DOUBLE).longValue();

  private static final Timer mTimer = new Timer();
  private static boolean mTimerStarted = false;


  static
  {
    primaryGroupMap.put("513", "Domain Users"); // NOI18N
    primaryGroupMap.put("514", "Domain Guests"); // NOI18N
    primaryGroupMap.put("515", "Domain Computers"); // NOI18N
    primaryGroupMap.put("516", "Domain Controllers"); // NOI18N
  }

  public LdapValidator(Properties pro)
  {
    super(pro);
    loadProperties();
    loadDefaultBuildinRoles();
    setTimer();
  }

  private void loadProperties()
  {
    mURL = getProperty(PROPERTY_LDAP_URL, "ldap://localhost:389/");
    mDnUserSurfix= getProperty(PROPERTY_DN_USER_SURFIX, DN_USER_SURFIX);
    mLdapFactory = getProperty(PROPERTY_LDAP_FACTORY, LDAP_FACTORY);
    mGroupSearch = getProperty(PROPERTY_GROUP_SEARCH, GROUP_SEARCH);
    mGroupSearchRoot = getProperty(PROPERTY_GROUP_SEARCH_ROOT, GROUP_SEARCH_ROOT);
    mGroupAttrName = getProperty(PROPERTY_GROUP_ATTR_NAME, GROUP_ATTR_NAME);
    mGroupAttrMember = getProperty(PROPERTY_GROUP_ATTR_MEMBER, GROUP_ATTR_MEMBER);
    mGroupAttrMemberOf = getProperty(PROPERTY_GROUP_ATTR_MEMBER_OF, GROUP_ATTR_MEMBER_OF);
    mGroupAttrDesc = getProperty(PROPERTY_GROUP_ATTR_DESCRIPTION, GROUP_ATTR_DESCRIPTION);
    mGroupPageSize = getPropertyAsInt(PROPERTY_GROUP_RETRIEVAL_PAGE_SIZE, GROUP_RETRIEVAL_PAGE_SIZE);
    mRdn = getProperty(PROPERTY_LDAP_RDN, LDAP_RDN);
    mGuid = getProperty(PROPERTY_LDAP_GUID, OID_ORCL_GUID);
    mAdminUsername = getProperty("LDAP_PROVIDER_ADMIN_USERNAME", null);
    mAdminPassword = getProperty("LDAP_PROVIDER_ADMIN_PASSWORD", null);
    if (mGroupPageSize < 0)
    {
      mGroupPageSize = Integer.parseInt(GROUP_RETRIEVAL_PAGE_SIZE);
    }

  }

  private final String getUserDN(String username)
  {
    return getUserDN((DirContext)null, username);
  }
  
  private final String getUserDN(DirContext ctx, String username)
  {
      return getDN(ctx, username, TYPE_USER);
  }

  private final String getDN(DirContext ctx, String username, String type)
  {
    if (mAdminUsername.equals(username))
      return username;
      
    /* 1) if ctx != null, search for rdn=username below the user or group root;
     *    if the search fails, rdn=username is used as it is
     * 2) if ctx == null, a username containing "=" is taken as a complete DN
     * The result is built as rdn=username followed by the user or group root.
     */
    
    if ( mRdn == null || "".equals(mRdn) ) mRdn = LDAP_RDN;
    String name = mRdn + "=" + getValidName(username);
    String oldname = name;
    if (ctx != null)
    {
      try
      {
        SearchControls sc = new SearchControls();
        sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
        sc.setReturningAttributes(new String[0]);
        NamingEnumeration nenum = null;

        if (type.equals(TYPE_USER))
        {
          nenum = ctx.search(mDnUserSurfix, name, sc);
        }
        else if (type.equals(TYPE_GROUP))
        {
          nenum = ctx.search(mGroupSearchRoot, name, sc);
        }

        if (nenum.hasMore())
        {
          SearchResult sr = (SearchResult)nenum.next();
          name = sr.getName();
          try
          {
            if (nenum.hasMore())
              throw new NamingException(
                "Not single match: " + name + " vs. " + ((SearchResult)nenum.next()).getName());
          }
          catch (PartialResultException pre)
          {
            // ignored
          }
        }
      }
      catch (Exception ex)
      {
        Logger.log(ex, 5);
        name = oldname;
      }
    }
    else if (username == null)
    {
      return null;
    }
    else
    {
      // test if the username is already a dn
      if (username.indexOf("=") > 0)
      {
        return username;
      }
    }

    if (type.equals(TYPE_USER))
    {
      return new StringBuffer(100)
        .append(name).append(",").append(mDnUserSurfix).toString(); // NOI18N
    }
    else if (type.equals(TYPE_GROUP))
    {
      return new StringBuffer(100)
        .append(name).append(",").append(mGroupSearchRoot).toString(); // NOI18N
    }
    else
    {
      return username;
    }
  }

  public String validateUser(String username, String password)
  {
      String guid = validateAuthLDAPUserInCache(username,password);
      if (guid == null){
        guid = getGUID(username, password);
      }
      return guid;
  }
    
  @Override
  public boolean validate(String username, String password)
  {
    return validate(mAdminUsername, mAdminPassword, username, password);
  }

  private boolean validateWithDN(String dn, String password) throws ValidateException
  {
    if ( password == null )
    {
      throw new ValidateException("Invalid login: missing password");
    }
    if ( password.trim().length() == 0 )
    {
      throw new ValidateException("Invalid login: missing password");
    }

      DirContext userContext = getDirContext(dn, password);
      close(userContext);
      return true;
  }

  /**
   * Looks up the guid of the given user with the admin credentials.
   *
   * @param  username the name of the user
   * @return the guid of the user, or null if none is found
   *
   */
  public String getGUID(String username)
  {
    DirContext adminContext = getDirContext(mAdminUsername, mAdminPassword);

    SearchControls sc = new SearchControls();
    sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
    sc.setReturningAttributes(new String[] { mGuid, mRdn });

    NamingEnumeration<SearchResult> resultEnum = null;

    try
    {
      //retrieve attributes from the user object 

      resultEnum = adminContext.search(mDnUserSurfix,
                                       mRdn + "={0}",
                                       new Object[] { username },
                                       sc);
      while (resultEnum.hasMore())
      {
        //user object found              
        SearchResult sr = resultEnum.next();
        Attributes attributes = sr.getAttributes();
        Attribute guidatr = attributes.get(mGuid);

        if ( guidatr != null )
        {
          return (String)guidatr.get();
        }
      }
    }
    catch (NamingException e)
    {
      Logger.log(this, e, 5);
    }
     finally
   {
      if (adminContext != null)
      {
        close(adminContext);
      }
    }
   return null;
 }

  /**
   * Validates the user with the given password and looks up the user's guid.
   *
   * @param  username the name of the user to validate
   * @param  password the password of the user
   * @return the guid of the validated user
   *
   */
  public String getGUID(String username, String password)
  {
    if ( password == null )
    {
      throw new ValidateException("Invalid login: missing password");
    }

    if ( password.trim().length() == 0 )
    {
      throw new ValidateException("Invalid login: missing password");
    }

    DirContext adminContext = getDirContext(mAdminUsername, mAdminPassword);
    String userDN = getUserDN(adminContext, username);
    DirContext userContext;
    try
    {
      userContext = getDirContext(userDN, password);
    }
    catch (ValidateException ve)
    {
      close(adminContext);
      throw ve;
    }

    if (userContext == null)
    {
      return null;
    }  
    else
    {
          SearchControls sc = new SearchControls();
          sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
          sc.setReturningAttributes(new String[] { mGuid, mRdn });

          NamingEnumeration<SearchResult> resultEnum = null;

          try
          {
              //retrieve attributes from the user object 

              resultEnum = adminContext.search(mDnUserSurfix,
                                               mRdn + "={0}",
                                               new Object[] { username },
                                               sc);
              while (resultEnum.hasMore())
              {
                  //user object found              
                  SearchResult sr = resultEnum.next();
                  Attributes attributes = sr.getAttributes();
                  Attribute guidatr = attributes.get(mGuid);

                  if ( guidatr != null )
                  {
                      return (String)guidatr.get();
                  }
              }
          }
          catch (NamingException e)
          {
              Logger.log(this, e, 5);
          }
          finally
          {
              if (adminContext != null)
              {
                  close(adminContext);
              }
              if (userContext != null)
              {
                  close(userContext);
              }
          }
    }
  
      return null;

  }

  @Override
  protected boolean validate(Hashtable env)
  {
    try
    {
      mInitialContext = new InitialLdapContext(env, new Control[0]);
      setValidated();
      return true;
    }
    catch (Exception ex)
    {
      Logger.log(ex, 5);
    }
    return false;
  }

  @Override
  public boolean validate(String adminUsername,
                          String adminPassword,
                          String username,
                          String password) throws ValidateException
  {
    // check validated objects
    boolean isValidated = false;
      
    isValidated = validateUserInCache(username,password);
    if ( !isValidated )
    {
        // validate with dn (user's own password)
        DirContext adminContext = getDirContext(adminUsername,adminPassword);
      
        if ( adminUsername.equals(username) &&
             adminPassword.equals(password) )
        {
            close(adminContext); 
            //Validated user - now set the cache
            setUserToCache(username,password);
            return true;
        }

        String userDN = getUserDN(adminContext, username);
        close(adminContext);
        isValidated = validateWithDN(userDN, password);
        if (isValidated && mAdminUsername.equalsIgnoreCase(userDN))
        {
            //Validated user - now set the cache
            setUserToCache(username,password);
        }
    }
    return isValidated;
  }

  private DirContext getDirContext(String username, String password) throws ValidateException
  {
    Hashtable env = new Hashtable();
    env.put(Context.INITIAL_CONTEXT_FACTORY, mLdapFactory);
    env.put(Context.PROVIDER_URL, mURL);
    env.put(Context.SECURITY_PRINCIPAL, getUserDN(username));
    env.put(Context.SECURITY_CREDENTIALS, password);

    try
    {
      return new InitialLdapContext(env, new Control[0]);
    }
    catch (Exception ex)
    {
      throw new ValidateException(ex);
    }
  }

  private DirContext getAdminDirContext() throws ValidateException
  {
    return getDirContext(mAdminUsername, mAdminPassword);
  }

  public Properties getUserAttributes(String username, String[] userAttrs)
  {
    DirContext ctx = getAdminDirContext();
    Properties props = new Properties();
    SearchControls sc = new SearchControls();
    sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
    if (userAttrs != null && userAttrs.length > 0)
    {
      sc.setReturningAttributes(userAttrs);
    }
    String name = mRdn + "=" + getValidName(username);

    try
    {
      NamingEnumeration nenum = ctx.search(mDnUserSurfix, name, sc);
      if (nenum.hasMore())
      {
        SearchResult sr = (SearchResult)nenum.next();

        String primaryGroup = null;

        Attributes attrs = sr.getAttributes();
        for (NamingEnumeration ne = attrs.getAll(); ne.hasMoreElements(); )
        {
          Attribute attr = (Attribute)ne.next();
          String attrID = attr.getID();
          if (attrID.equals(ACTIVEDIRECTORY_ATTR_PRIMARY_GROUP_ID))
          {
            props.setProperty(ACTIVEDIRECTORY_ATTR_PRIMARY_GROUP_ID,
                              attr.get(0).toString());
            String groupName = primaryGroupMap.get(attr.get(0).toString());
            if (groupName != null)
            {
              props.setProperty(ACTIVEDIRECTORY_ATTR_PRIMARY_GROUP_NAME,
                                groupName);
            }
          }
          else
          {
            if (attr.size() == 1)
            {
              props.setProperty(attrID, attr.get(0).toString());
            }
            else
            {
              StringBuffer buf = new StringBuffer();
              for (int i = 0; i < attr.size(); i++)
              {
                if (i > 0)
                {
                  buf.append(",");
                }
                buf.append(Utils.cvsColumnValue(attr.get(i).toString(), ','));
              }
              props.setProperty(attrID, buf.toString()); // NOI18N
            }
          }
        }
      }
    }
    catch (Exception ex)
    {
      Logger.log(ex, 5);
    }

    close(ctx);
    return props;
  }
  
  private String[] getUserAttributeValues(DirContext ctx, String username, String attrName)
  {
      if (attrName == null || attrName.length() == 0)
          return null;
      
      Vector<String> v = new Vector<String>();
      SearchControls sc = new SearchControls();
      sc.setSearchScope(SearchControls.SUBTREE_SCOPE); 
      String[] userAttrs = new String[]{attrName};
      if (userAttrs != null && userAttrs.length > 0)
      {
          sc.setReturningAttributes(userAttrs);
      }
      String name = mRdn + "=" + getValidName(username);

      try
      {
          NamingEnumeration nenum = ctx.search(mDnUserSurfix, name, sc);
          if (nenum.hasMore())
          {
              SearchResult sr = (SearchResult)nenum.next();

              Attributes attrs = sr.getAttributes();
              for (NamingEnumeration ne = attrs.getAll(); ne.hasMoreElements(); )
              {
                  Attribute attr = (Attribute)ne.next();
                  String attrID = attr.getID();
                  if ( attrID.equals(attrName) )
                  {
                      for (int i = 0; i < attr.size(); i++)
                      {
                          v.add(attr.get(i).toString());
                      }
                  }
              }
          }
      }
      catch (Exception ex)
      {
          Logger.log(ex, 5);
      }
    
      return v.toArray(new String[v.size()]);
  }

  @Override
  public Vector<XdoSARole> getAllRoles()
  {
    return getRoles(null);
  }

  @Override
  public Vector<XdoSARole> getAllRoles(String adminUsername, String adminPassword)
  {
    return getRoles(adminUsername, adminPassword, null);
  }

  @Override
  public Vector<XdoSARole> getRoles(String username) throws ValidateException
  {
    Vector<XdoSARole> roles = null;

    // first check if in cache
    if ( username != null )
    {
      roles = getRolesFromCache(username);
      if ( roles != null )
      {
        Logger.log("Get user roles from Cache:" + username, 1);
        return roles;
      }
    }
    else
    {
      roles = new Vector<XdoSARole>(5000);
      getAllRolesFromCache(roles);

      if ( roles.size() > 0 )
      {
        Logger.log("Get all roles from Cache", 1);
        return roles;
      }
    }

    //not in cache, get roles from ldap
    DirContext ctx = getAdminDirContext();

    if ( username != null)
    {
      roles = new Vector<XdoSARole>(25);
    }
    else
    {
      roles = new Vector<XdoSARole>(5000);
    }
    String searchUser;
    if ( username != null )
      searchUser = new StringBuffer(50).append("*") // NOI18N
        .append(escapeFilterValue(username)).append("*").toString();
    else
    {
      searchUser = "*";
    }
    String groupSearch = replaceStr(mGroupSearch, "%u", searchUser);
    long startTime = (new java.util.Date()).getTime();
    getRoles(roles, ctx, groupSearch, username);
    long endTime = (new java.util.Date()).getTime();
    Logger.log("Time elapsed for getRoles() is:"+(endTime-startTime)+"ms",
               1);
    Logger.log("Number of Loop:"+mLoopCounter,
               1);
    Logger.log("Number of Stack :"+mStackCounter,
               1);

    addBuiltinRoles(roles, getBuiltinRoles());

    if ( username != null)
    {
      //Now add the roles to cache
      synchronized ( mUserRoleCache )
      {
        Logger.log("Set user roles to Cache:" + username, 1);
        mUserRoleCache.put( username.toLowerCase(), roles );
      }
    }
 
    close(ctx);
    return roles;
  }

  @Override
  public Vector<XdoSARole> getRoles(String adminUsername, String adminPassword,
                                 String username) throws ValidateException
  {
    boolean isValidated = validateUserInCache(adminUsername,adminPassword);
    if ( !isValidated )
    {
        if (validate(adminUsername, adminPassword) )
        {
            Vector<XdoSARole> roles = getRoles(adminUsername);
            for (int i = 0; i < roles.size(); i++)
            {
                if ("XMLP_ADMIN".equals(roles.get(i).getName()))
                {
                    isValidated = true;
                    break;
                }
            }
        }
        if (!isValidated)
        {
            throw new ValidateException("Admin username and password don't match or this user does not have XMLP_ADMIN role");
        }
    }
    return getRoles(username);
  }

  private static String escapeFilterValue(String value)
  {
    StringBuffer buf = new StringBuffer(value.length() + 8);
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      switch (c)
      {
        case '\\': buf.append("\\5c"); break;
        case '*': buf.append("\\2a"); break;
        case '(': buf.append("\\28"); break;
        case ')': buf.append("\\29"); break;
        case '\u0000': buf.append("\\00"); break;
        default: buf.append(c);
      }
    }
    return buf.toString();
  }

  private final void getRoles(Vector<XdoSARole> roles, DirContext ctx, String groupSearch, String username)
  {
    Vector groupDNs = new Vector();  //DNs to look for among the group members
    Vector LdapForGroup = new Vector(); //complete groups ldap information(cn,description,uniquemember) will be stored in here
    getRoles(roles,ctx,groupSearch,username,groupDNs,LdapForGroup);
  }

  public static final void clearLDAPSearchCache()
  {
    Logger.log("clearing LDAP Search Cache..", 1);
    synchronized ( mCachedLdapSearchMap )
    {
      if ( mCachedLdapSearchMap != null )
      {
        mCachedLdapSearchMap.clear();
      }
    }
  }

  public static final void clearUserRoleCache()
  {
    Logger.log("clearing User Role Cache..", 1);
    synchronized ( mUserRoleCache )
    {
      if ( mUserRoleCache!= null )
      {
        mUserRoleCache.clear();
      }
    }
    synchronized ( mAllRolesCache )
    {
      if ( mAllRolesCache != null )
      {
        mAllRolesCache.clear();
      }
    }
    synchronized ( mUserCache )
    {
      if (mUserCache != null )
      {
        mUserCache.clear();
      }
    }
  }
  
  private void setUserToCache(String username, String password)
  {
      if ( username != null && password != null && isLdapCacheEnabled() )
      {
          Logger.log("Set user to Cache:" + username, 1);
          synchronized ( mUserCache )
          {
              mUserCache.put( username.toLowerCase(), SecurityHandler.getHandler().encryptLocally(password) );
          }
      }
  }
  
  private boolean validateUserInCache(String username, String password)
  {
      String encryptedPass = mUserCache.get(username.toLowerCase());
      if (encryptedPass != null)
      {
          String decryptPass = SecurityHandler.getHandler().decryptLocally(encryptedPass);
          if (decryptPass.equals(password))
          {
              Logger.log("Validated user with Cache:" + username, 1);
          return true;
          }
      }
      return false;
  }
    
  private String validateAuthLDAPUserInCache(String username, String password)
  {
      String[] passwordAndGUID = mAuthLDAPUserCache.get(username.toLowerCase());
      String guid = null;
      if (passwordAndGUID != null)
      {
          String decryptPass = SecurityHandler.getHandler().decrypt(passwordAndGUID[0]);
          if (decryptPass.equals(password))
          {
              Logger.log("Validated user with Cache:" + username, 1);
              guid = passwordAndGUID[1];
          }
      }
      return guid;
  }
    

  private Vector<XdoSARole> getRolesFromCache( String username )
  {
    if ( username == null )
      return null;
    else
      return mUserRoleCache.get( username.toLowerCase() );
  }


  private boolean isLdapCacheEnabled()
  {
    String enableClear = GlobalContext.getProperty("LDAP_PROVIDER_AUTO_CACHE_CLEAR");
    if ( enableClear != null && enableClear.equalsIgnoreCase("true") ) //enable, put the username/password into the global hashmap
    {
        return true;
    }
    return false;
  }


  private void setTimer()
  {
    //check beforehand if the timer has been already started or not
    synchronized(mTimer)
    {
      if ( !mTimerStarted )
      {
        try
        {
          if ( isLdapCacheEnabled() ) //Cache is enabled
          {
            //Get the Cycle value
            String intervalValue =
              GlobalContext.getProperty("LDAP_PROVIDER_CACHE_CYCLE");
            if ( intervalValue == null || "".equals(intervalValue) )
              intervalValue = "0";
      
            if ( intervalValue != null && !intervalValue.equals("0" ) )
            {
              long interval = HOUR_LONG;  //default is 1 hour
              //get the unit of the cycle
              String intervalUnit =
                GlobalContext.getProperty("LDAP_PROVIDER_CACHE_CYCLE_UNIT");
              if ( intervalUnit == null || "".equals(intervalUnit) )
              {
                Logger.log("LDAP Cache Cycle Unit is Hour", 1);
                intervalUnit="HOUR";
              }
            
              //Now set the interval
              if ( intervalUnit.equals("DAY") )
              {
                Logger.log("LDAP Cache Cycle Unit is Day", 1);
                interval = (new Double(intervalValue)).longValue() * 
                  DAY_LONG;
              }
              else if ( intervalUnit.equals("HOUR") )
              {
                Logger.log("LDAP Cache Cycle Unit is Hour", 1);
                interval = (new Double(intervalValue)).longValue() * HOUR_LONG;
              }
              else if ( intervalUnit.equals("MINUTE") )
              {
                Logger.log("LDAP Cache Cycle Unit is Minute", 1);
                interval = (new Double(intervalValue)).longValue() * MINUTE_LONG;
              }
            
              Logger.log("Interval value is:" + new Long(interval).toString(), 1);
              Logger.log("Starting the Ldap Cache Timer..", 1);
            
              //Call the Timer Task every interval cycle
              mTimer.schedule( new CacheClearTimer(), 0, interval );
            
              //Now set the global boolean to true so that the timer will
              //never be created again.
              mTimerStarted = true;
            }
          }
        }
        catch (Exception ex)
        {
          Logger.log( ex.getMessage(), 5 );
          mTimer.cancel();
        }
      }
    }
  }

  class CacheClearTimer extends TimerTask
  {
    @Override
    public void run()
    {
      //clear the two caches
      clearLDAPSearchCache();
      clearUserRoleCache();
    }
  }


  private final void getRoles(Vector<XdoSARole> roles,
                              DirContext ctx, String groupSearch, String username,
                              Vector<String> groupNames,
                              Vector<SearchResult> cachedLdapForGroup)
  {
    Vector<SearchResult> removedLdapSearch = new Vector<SearchResult>();
    Vector<String> nextGroupDNs = new Vector<String>();
    try
    {
      //check for memberOf or not
      String[] targetAttrs =
        new String[] { mGroupAttrName, mGroupAttrMember, mGroupAttrDesc };
      if ( mGroupAttrMemberOf != null )
      {
        targetAttrs[1] = mGroupAttrMemberOf;
      }

      //run a global search to get all group's ldap from global ldap tree
      if ( mGroupSearchRoot != null) //run global ldap search
      {
        createCachedLdapSearchMap(ctx, groupSearch, targetAttrs);
      }

      if ( username == null )
      {      
        getAllRolesFromCache(roles);
        return;
      }

      if ( mGroupAttrMemberOf != null )
      {
        getRolesFromMemberOf( roles, ctx, groupSearch, username, groupNames );
        return;
      }

      //Get the dn information since all memberattr has complete dn info, we cannot run
      //local search
      String dn = null;
      if ( username != null && groupNames.isEmpty() )
      {
        groupNames.add( getUserDN(ctx, username) );
      }

      Iterator<String> groupDNIt  = groupNames.iterator();
      while ( groupDNIt.hasNext() )
      {        
        dn = groupDNIt.next();
        Iterator<SearchResult> it = null;
        if ( cachedLdapForGroup != null && !cachedLdapForGroup.isEmpty() )
        {
          it = cachedLdapForGroup.iterator();
        }
        else
        {
          synchronized ( mCachedLdapSearchMap )
          {
            Collection<SearchResult>c = new Vector<SearchResult>(mCachedLdapSearchMap.values());
            it = c.iterator();
          }
        }
        
        while ( it.hasNext() )
        {
          SearchResult cachedResult = it.next();
          if ( !cachedLdapForGroup.contains(cachedResult) )
          {
            cachedLdapForGroup.add(cachedResult);
          }
          Attributes cachedAttrs = cachedResult.getAttributes();
          if (cachedAttrs.get(mGroupAttrName) == null)
            continue;
          String groupDN = cachedResult.getNameInNamespace();
          String cn = String.valueOf(cachedAttrs.get(mGroupAttrName).get(0));
          Attribute attrMembers = cachedAttrs.get(mGroupAttrMember);
          Attribute attrDescs = cachedAttrs.get(mGroupAttrDesc);
          String desc = "";
          if (attrDescs != null && attrDescs.size() > 0)
            desc = String.valueOf(attrDescs.get(0));
          XdoSARole newRole = getNewRoleFromCache(cn, desc);
          if ( !roles.contains(newRole) && dn != null && !"".equals(dn) && 
               attrMembers != null )
          {
            for (int i = 0; i < attrMembers.size(); i++)
            {
              mLoopCounter++;
              if (isSameDN(dn, (String)attrMembers.get(i)))
              {
                roles.addElement(newRole);
                nextGroupDNs.add( groupDN ); //add potential groups
                removedLdapSearch.add(cachedResult); //these are for the groups which have the users in next iteration
                break;
              }
            }

          }
        }
      }
    } //close of try
    catch (Exception ex)
    {
      Logger.log("Role retrieved: " + roles.size() + ", retrieval size: " + mGroupPageSize, 4);
      throw new ValidateException(ex);
    }

    /*
     * remove the cached ldapSearch visited in this iteration so that next iteration will run 
     * faster by looking up only one time for each group
     */ 
    Iterator removeIt=removedLdapSearch.iterator();
    while (removeIt.hasNext())
    {
      cachedLdapForGroup.remove((SearchResult)removeIt.next());
    }

    if ( nextGroupDNs != null && !nextGroupDNs.isEmpty() && !cachedLdapForGroup.isEmpty())
    {
      mStackCounter++;
      getRoles(roles, ctx, groupSearch, "", nextGroupDNs,cachedLdapForGroup);
    }
  }


  private final void getRolesFromMemberOf(Vector<XdoSARole> roles,
                                    DirContext ctx, String groupSearch, String username,
                                    Vector<String> groupNames)
  {
    String dn = null;
    //For background ldap, get the group names for the user
    if ( username != null && groupNames.isEmpty() )
    {
      //Get Attributes from user. Array of String is returned
      String[] groups = getUserAttributeValues(ctx, username, mGroupAttrMemberOf);
      for (int i=0; i < groups.length; i++)
        groupNames.add(groups[i]);
    }

    try
    {
      XdoSARole newRole = null;
      //Now we have the group names (with complete dn information) for user
      //We have to see if this group is global group or not
      Iterator<String> groupDNIt  = groupNames.iterator();
      while ( groupDNIt.hasNext() )
      {        
        dn = groupDNIt.next();
        SearchResult cachedResult = mCachedLdapSearchMap.get(dn);

        if (cachedResult == null)
        {
          newRole = getNewRoleFromCache(getGroupName(dn), "");
          if (!roles.contains(newRole))
            roles.addElement(newRole);
          continue;
        }

        Attributes cachedAttrs = cachedResult.getAttributes();
        if (cachedAttrs.get(mGroupAttrName) == null)
          continue;
        String cn = String.valueOf(cachedAttrs.get(mGroupAttrName).get(0));
        Attribute attrMemberOfs = cachedAttrs.get(mGroupAttrMemberOf);
        Attribute attrDescs = cachedAttrs.get(mGroupAttrDesc);
        String desc = "";
        if (attrDescs != null && attrDescs.size() > 0)
          desc = String.valueOf(attrDescs.get(0));
        newRole = getNewRoleFromCache(cn, desc);
        if ( !roles.contains(newRole) )
        {
          roles.addElement( newRole );
          Vector<String> nextGroups = null;
          if (attrMemberOfs != null && attrMemberOfs.size() > 0)
          {
             nextGroups = new Vector<String>(attrMemberOfs.size());
             for (int i=0; i < attrMemberOfs.size(); i++)
             {
                nextGroups.add((String)(attrMemberOfs.get(i)));
             }
             getRolesFromMemberOf(roles, ctx, groupSearch, null, nextGroups);
          }
        }
      }
    } //close of try
    catch (Exception ex)
    {
      Logger.log("Role retrieved: " + roles.size() + ", retrieval size: " + mGroupPageSize, 4);
      throw new ValidateException(ex);
    }
  }


  private void createCachedLdapSearchMap( DirContext ctx,
                                          String groupSearch,
                                          String[] targetAttrs )
                                          throws Exception
  {
    Control control = null;

    byte[] cookie = new byte[0]; //first page, no cookie

    if ( mCachedLdapSearchMap == null || mCachedLdapSearchMap.isEmpty() )
    {
      if (mGroupPageSize > 0 )
      {
        control = new XdoPagedControl(mGroupPageSize, cookie, true);

        ((InitialLdapContext)ctx).setRequestControls(new Control[]{control});
      }
      
      SearchControls sc = new SearchControls();
      sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
      sc.setTimeLimit(0); //No time limit
      sc.setCountLimit(0); //No count limit
      sc.setReturningAttributes(targetAttrs);
      NamingEnumeration<SearchResult>  nenum =
        ctx.search( mGroupSearchRoot, groupSearch, sc );

      //Now get all the group information and store it in the hashmap
      int i = 0;
      try
      {
        if ( nenum.hasMore() )
        {
        }
        else
        {
          //There are no entries.
          return;
        }

        do
        {
          SearchResult searchResult = nenum.next();
          //Now get the ldap attributes
          Attributes ldapAttrs = searchResult.getAttributes();

          if ( ldapAttrs != null )
          {
            //Now cache the ldap information
            String groupDN = searchResult.getNameInNamespace();
            if ( !mCachedLdapSearchMap.containsKey(groupDN) )
            {
              synchronized (mCachedLdapSearchMap )
              {
                mCachedLdapSearchMap.put( groupDN, searchResult );
                i++;
              }
            }
          }
        } while ( nenum.hasMore() ||
                  ( control != null && (nenum = nextGroupPage(ctx, groupSearch, sc)) != null && nenum.hasMore() ) );
      }
      catch ( PartialResultException pre )
      {
        return;
      }
      finally
      {
        // later searches on ctx must not send the cookie of this search
        if ( control != null )
          ((InitialLdapContext)ctx).setRequestControls(new Control[]{control});
        //Now cache all the roles of the users too
        createAllRolesCache();
        
        Logger.log("Total number of groups = " + i,
                   1);        
      }
    }
  }

  private void createAllRolesCache()
  {
    if ( mCachedLdapSearchMap == null || mCachedLdapSearchMap.size() == 0 )
      return;
    
    Collection<SearchResult>c;
    synchronized ( mCachedLdapSearchMap )
    {
      c = new Vector<SearchResult>(mCachedLdapSearchMap.values());
    }
    Iterator<SearchResult> it = c.iterator();

    try
    {
      synchronized ( mAllRolesCache )
      {
        mAllRolesCache.clear();
        while ( it.hasNext() )
        {
          SearchResult result = it.next();
          Attributes attrs = result.getAttributes();

          if (attrs.get(mGroupAttrName) == null)
            continue;

          String roleName = String.valueOf(attrs.get(mGroupAttrName).get(0));

          Attribute attrDescs = attrs.get(mGroupAttrDesc);
          String desc = "";
          if (attrDescs != null && attrDescs.size() > 0)
            desc = String.valueOf(attrDescs.get(0));

          mAllRolesCache.put(roleName, new XdoSARole(roleName,desc));
        }
      }
    }
    catch ( Exception ex )
    {
      Logger.log("Exception occured at createAllRolesCache():" +
                 ex.getMessage(), 4);
    }
  }

  private XdoSARole getNewRoleFromCache( String roleName, String desc )
  {
    //now take the value of cn
    XdoSARole newRole = mAllRolesCache.get(roleName);
    if (newRole == null)
    {
      newRole = new XdoSARole(roleName, desc);
      synchronized(mAllRolesCache)
      {
        mAllRolesCache.put(roleName, newRole);
      }
    }
    
    return newRole;
  }

  private void getAllRolesFromCache( Vector<XdoSARole> roles)
  {
    if ( mAllRolesCache == null || mAllRolesCache.size() == 0 )
      return;
    
    Collection<XdoSARole>c = mAllRolesCache.values();
    XdoSARole[] carr = c.toArray(new XdoSARole[c.size()]);
    for (int i=0; i < carr.length; i++)
      roles.add(carr[i]);
  }

  private String getGroupName(String groupDN)
  {
    int index = groupDN.toLowerCase().indexOf(mGroupAttrName.toLowerCase() + "=");
    if (index == -1)
      return groupDN;
    
    int startIdx = groupDN.indexOf("=", index);
    int endIdx = groupDN.indexOf(',', index);
    
    if (endIdx == -1 || startIdx == -1)
      return groupDN;
    else 
      return groupDN.substring (startIdx+1, endIdx);
  }
  
  private void close(DirContext ctx)
  {
    try
    {
      ctx.close();
    }
    catch (NamingException ne)
    {
    }
  }

  @Override
  public final Vector getAllUsers()
    throws ValidateException
  {
    throw new ValidateException("not implemented");
  }

  @Override
  public final Vector getAllUsers(String username, String password)
    throws ValidateException
  {
    throw new ValidateException("not implemented");
  }

  // Requests the next page of groups, or returns null when there is none
  private NamingEnumeration<SearchResult> nextGroupPage(DirContext ctx, String groupSearch,
                                                        SearchControls sc) throws NamingException
  {
    Control[] resp = ((InitialLdapContext)ctx).getResponseControls();
    byte[] cookie = (resp == null) ? null : parseCookie(resp);
    if (cookie == null || cookie.length == 0)
      return null;
    ((InitialLdapContext)ctx).setRequestControls(
      new Control[]{ new XdoPagedControl(mGroupPageSize, cookie, true) });
    return ctx.search(mGroupSearchRoot, groupSearch, sc);
  }

  // Reads the cookie of a paged results response control

  private static final byte[] parseCookie(Control[] control)
  {
    byte[] cookie = null;
    for (int i=0; i < control.length; i++)
    {
      byte[] v = control[i].getEncodedValue();
      if (isPagedResponseControl(v))
      {
        cookie = getCookieFromControl(v);
        break;
      }
    }
    return cookie;
  }

  private static final boolean isPagedResponseControl(byte [] v)
  {
    if (v.length > 3)
    {
      return (((v[0] & 0xff) == (int)(XdoControl.BER_STRUCTURE_TYPE)) &&
              ((v[2] & 0xff) == (int)(XdoControl.BER_INTEGER_TYPE)));
    }
    return false;
  }

  private static final byte[] getCookieFromControl(byte[] v)
  {
    byte[] cookie = null;
    int offset = 4 + (v[3] & 0xff) + 2;
    int l = 0;
    if (offset <  v.length)
    {
      l = v[offset - 1];
      if (l > 0 && offset + l <= v.length)
      {
        cookie = new byte[l];
        System.arraycopy(v, offset, cookie, 0, l);
      }
    }
    return cookie;
  }


  // Base for the LDAP request controls built here
  static abstract class XdoControl implements Control
  {

    public static final byte BER_STRUCTURE_TYPE = (byte)0x30;
    public static final byte BER_STRING_TYPE = (byte)0x04;
    public static final byte BER_INTEGER_TYPE = (byte)0x02;
    
    private String mId;
    private boolean mCritical;
    protected byte []mEncodedValue;

    /**
     * Constructs an Xdo control.
     */
    public XdoControl()
    {
      this("", false);
    }

    /**
     * Constructs an Xdo control.
     *
     * @param id The control's object identifier string.
     * @param critical The control's criticality.
     */
    public XdoControl(String id, boolean critical)
    {
      mId = id;
      mCritical = critical;
    }

    @Override
    public String getID()
    {
      return mId;
    }
    
    @Override
    public boolean isCritical()
    {
      return mCritical;
    }
    
    protected void setEncodedValue(byte []v)
    {
      mEncodedValue = v;
    }
    
    @Override
    public byte[] getEncodedValue()
    {
      if (mEncodedValue == null)
        calcValue();
      return mEncodedValue;
    }

    protected abstract void calcValue();

    protected static final byte[] encodeInteger(int sv)
    {
      int v = sv & 0xffff;
      if (v < 0)
      {
        v = 0;
      }
      byte[] result;
      if (v < 0x80)
      {
        result = new byte[3];
        result[0] = XdoControl.BER_INTEGER_TYPE;
        result[1] = 1;
        result[2] = (byte)v;
      }
      else
      {
        result = new byte[4];
        result[0] = XdoControl.BER_INTEGER_TYPE;
        result[1] = 2;
        result[2] = (byte)((v & 0xff00) >> 8);
        result[3] = (byte)(v & 0x00ff);
      }
      return result;
    }
  }

  static class XdoSortControl extends XdoControl
  {

    private static final String SORT_CONTROL_ID = "1.2.840.113556.1.4.473";

    private String mKey;

    /**
     * Constructs an Xdo sort control.
     *
     * @param key The sort key.
     * @param critical The control's criticality.
     */
    public XdoSortControl(String key, boolean critical)
    {
      super(SORT_CONTROL_ID, critical);
      mKey = key;
    }
    
    @Override
    protected void calcValue()
    {
      byte []sv = mKey.getBytes();
      int l = sv.length;
      mEncodedValue = new byte[l +6];
      mEncodedValue[0] = XdoControl.BER_STRUCTURE_TYPE;
      mEncodedValue[1] = (byte)(l + 4);
      mEncodedValue[2] = XdoControl.BER_STRUCTURE_TYPE;
      mEncodedValue[3] = (byte)(l + 2);
      mEncodedValue[4] = XdoControl.BER_STRING_TYPE;
      mEncodedValue[5] = (byte)l;
      System.arraycopy(sv, 0, mEncodedValue, 6, l);
    }
  }

  static class XdoPagedControl extends XdoControl
  {
    private static final String PAGE_CONTROL_ID = "1.2.840.113556.1.4.319";
    private int mCount;
    private byte []mCookie;

    /**
     * Constructs an Xdo paged control.
     *
     * @param count The requested page size.
     * @param cookie A server cookie, normally received from the server in a previous
     * paged search response control.  Use a zero-length array for the first request.
     * @param critical The control's criticality.
     */
    public XdoPagedControl(int count, byte[] cookie, boolean critical)
    {
      super(PAGE_CONTROL_ID, critical);
      mCount = count;
      mCookie = cookie;
    }
    
    @Override
    protected void calcValue()
    {
      byte[] cntEnc = encodeInteger(mCount);
      int l = cntEnc.length + 2 + mCookie.length;
      mEncodedValue = new byte[2 + l];
      int offset = 0;

      mEncodedValue[offset++] = XdoControl.BER_STRUCTURE_TYPE;
      mEncodedValue[offset++] = (byte)l;

      System.arraycopy(cntEnc, 0, mEncodedValue, offset, cntEnc.length);
      offset += cntEnc.length;

      mEncodedValue[offset++] = XdoControl.BER_STRING_TYPE;
      mEncodedValue[offset++] = (byte)mCookie.length;
      System.arraycopy(mCookie, 0, mEncodedValue, offset, mCookie.length);
    }
  }
}
