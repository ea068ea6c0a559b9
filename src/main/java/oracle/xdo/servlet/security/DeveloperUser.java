package oracle.xdo.servlet.security;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Implementation of the User object for the developers mode, where
 * we do not have to validate the users and any user is allowed
 * into the system.
 *
 */
public class DeveloperUser extends XDOPrincipal
{

  protected String m_username;
  protected Hashtable m_metadata;

  /**
   * Default constructor 
   */
  public DeveloperUser()
  {
    // Without a name, the user is called by the same string as its only role.
    m_username = "XMLP_DEVELOPER";
    m_metadata = new Hashtable();
  }

  /**
   * Constructor to initialize the developer with a specified name 
   */
  public DeveloperUser( String username)
  {
    m_username = username;
    m_metadata = new Hashtable();
  }

  /**
   * Returns false if the user does not have the specified role
   */
  public boolean hasRole( String rolename)
  {
    // Only this fixed role is recognised, whatever name the user was built with.
    return "XMLP_DEVELOPER".equals(rolename);
  }

  /**
   * Returns the list of names of attached roles
   */
  public String[] getRolenames()
  {
    return new String[]{"XMLP_DEVELOPER"};
  }

  /**
   * Returns an enumeration with all the user properties
   */
  public Enumeration getPropertyNames()
  {
    // A fresh empty Properties is returned, so the enumeration is always empty. This matches
    // setProperty storing nothing and getProperty always returning null.
    return new Properties().keys();
  }
 
  /**
   * Returns the value mapped to a particular property
   */
  public String getProperty( String propertyName)
  {
    return null;
  }
 

  /**
   * Sets a property of a user object
   */
  public void setProperty( String propertyName, String propertyValue)
  {

  }
  
  /**
   * Optional method that may be overwritten by LDAP based users
   */
  protected byte[] getDenyTreeMask( )
  {
    return null;
  }
 
  /**
   * Optional method that may be overwritten by LDAP based users
   */
  protected byte[] getAllowTreeMask( )
  {
    return null;
  }
 
  /**
   * Optional method that may be overwritten by LDAP based users. It
   * returns the bit-mask of folders accessible for the specified
   * action.
   */
  protected byte[] getMask( String action)
  {
    // This gives an empty array rather than null, unlike the deny and allow tree masks.
    return new byte[0];
  }
 
  /**
   * Returns the login name attched to the user 
   */
  public String getName()
  {
    return m_username;
  }

  /**
   * Returns metadata
   */
  public Hashtable getMetaData()
  {
    return m_metadata;
  }

  /**
   * Sets the metadata
   */
  protected void setMetaData( Hashtable metadata)
  {
    // The given table replaces the current one as is; later changes to either object affect the
    // same table.
    m_metadata = metadata;
  }

  
  /**
   * Returns true only for the develop model and develop report privileges
   */
   public boolean hasPermission( String permissionString)
   {
     // Any other string, including null, gives false.
     return( Privilege.DEVELOP_MODEL.getName().equals( permissionString) ||
             Privilege.DEVELOP_REPORT.getName().equals( permissionString));
   }

   /**
    * Returns the display names for the available roles. In this
    * implementation it returns null and the subject UI is then
    * configured to display the roles values themselves. 
    */
   public HashMap<String,String> getRoleDisplayNames()
   {
      return null;
   }


   /**
    * The developer role does not set any 3P objects.
    */
   @Override
   public void setThirdPartySecurityObject( String name, Object securityObject)
   {
   }

 /**
    * Returns null.
    */
   @Override
   public Object getThridPartySecurityObject( String name)
   {
     return null;
   }  

   /**
    * Returns the user name.
    */
   @Override
    public String getOriginalName()
   {
      
     // Names are never mapped for developers, so this always equals getName().
     return m_username;
   }  
 
}
