package oracle.xdo.servlet.security;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Public class that can be initialized with a list of policies and then allow security 
 * inquiries to identify what to do with a user who tries to access a data source.
 *
 */
public class DataSourceSecurityFilter
{
  /**
   * The four maps are used as sets: each key maps to itself, and only containsKey and keySet are
   * ever read.
   */
  private HashMap m_readAllowedUsers = new HashMap(3);
  private HashMap m_readAllowedRoles = new HashMap(3);
  private HashMap m_writeAllowedUsers = new HashMap(3);
  private HashMap m_writeAllowedRoles = new HashMap(3);

  /**
   * Constructor that builds the read/write user and role lists from the given policies.
   */
  public DataSourceSecurityFilter( ArrayList policies)
  {
    // by default, we associate XMLP_ADMIN with read/write access, 
    m_readAllowedRoles.put( "XMLP_ADMIN", "XMLP_ADMIN");
    // XMLP_ADMIN is seeded before the policies are applied, so a policy that denies read or write
    // to the XMLP_ADMIN role removes it again.
    m_writeAllowedRoles.put( "XMLP_ADMIN", "XMLP_ADMIN");
    if( policies != null)
    {
      // based on the specified permissions
      for( int i=0; i<policies.size(); i++)
      {
        Policy p = (Policy) policies.get(i);
        Subject subjects[] = p.getSubjects();
        Action actions[] = p.getActions();
        for( int j=0; j<subjects.length; j++)
        {
          // Every action applies to every subject of the policy. Since later grants and denials
          // overwrite earlier ones, the last policy naming a subject wins. Subjects that are
          // neither user nor role, and actions other than "read" or "write", are ignored.
          for( int k=0; k<actions.length; k++)
          {
            if( subjects[j].isUser())
            { 
              // subject is a user
              if ("read".equals(actions[k].getName()) )
                setUserRead( subjects[j].getName(), actions[k].getPermission());
              else if( "write".equals(actions[k].getName()))
                setUserWrite( subjects[j].getName(), actions[k].getPermission());
            }
            else if( subjects[j].isRole())
            {
              // subject is a role
              if ("read".equals(actions[k].getName()))
                setRoleRead( subjects[j].getName(), actions[k].getPermission());
              else if( "write".equals(actions[k].getName()))
                setRoleWrite( subjects[j].getName(), actions[k].getPermission());
            }          
          }
        }
      }
    }
  }

  /**
   * Method to be called to identify that the datasource is readable by this user.
   */
  public void setUserRead( String username, boolean read)
  {
    // A false permission removes the name, so a denial undoes an earlier grant for the same user.
    // Removing an absent name has no effect.
    if( read)
      m_readAllowedUsers.put( username, username);
    else
      m_readAllowedUsers.remove( username);
  }

  /**
   * Method to be called to identify that the datasource is writable by this user.
   */
  public void setUserWrite( String username, boolean write)
  {
    if( write)
      m_writeAllowedUsers.put( username, username);
    else
      m_writeAllowedUsers.remove( username);
  }

  /**
   * Method to be called to identify that users with the specified role will have read access.
   * Users with write access will automatically have read access.
   */
  public void setRoleRead( String rolename, boolean read)                      
  {
    if( read)
      m_readAllowedRoles.put( rolename, rolename);
    else
      m_readAllowedRoles.remove( rolename);
  } 

  /**
   * Method to be called to identify that users with the specified role will have write access.
   */
  public void setRoleWrite( String rolename, boolean write)                      
  {
    if( write)
      m_writeAllowedRoles.put( rolename, rolename);
    else
      m_writeAllowedRoles.remove( rolename);
  }

  /**
   * Validate whether the datasource is granted directly to the current user, 
   * either for reading or for writing.
   */
  public boolean isMyLocalDataSource( XDOPrincipal user)
  {
    // A null user never matches.
    if( user == null)
      return false;
    String username = user.getName();
    // A direct write grant also counts here, so a user granted only write access is still treated
    // as local.
    if( m_readAllowedUsers.containsKey( username) || m_writeAllowedUsers.containsKey( username))
      return true;
    return false;
      
  }

  /**
   * Identifies whether a data source should ever be returned to this user. 
   */
  public boolean canRead( XDOPrincipal user)
  {
    if( user == null)
      return false;
    if( this.isMyLocalDataSource( user))
      return true;
    Iterator iter = m_readAllowedRoles.keySet().iterator();
    while( iter.hasNext())
    {
      String rolename = (String) iter.next();
      if( user.hasRole( rolename))
        return true;
    }
    // Write roles are checked as well, so a write grant implies read access for that role.
    iter = m_writeAllowedRoles.keySet().iterator();
    while( iter.hasNext())
    {
      String rolename = (String) iter.next();
      if( user.hasRole( rolename))
        return true;
    }
    return false;
  }

  /**
   * Determines whether this user has write access to the data source.
   */
  public boolean canWrite( XDOPrincipal user)
  {
    if( user == null)
      return false;
    String username = user.getName();
    // Unlike canRead, read grants are not consulted here; only direct write grants and write roles
    // give access.
    if( m_writeAllowedUsers.containsKey( username))
      return true;
    Iterator iter = m_writeAllowedRoles.keySet().iterator();
    while( iter.hasNext())
    {
      String rolename = (String) iter.next();
      if( user.hasRole( rolename))
        return true;
    }
    return false;
  }

  /**
   * Returns the list of read allowed roles as an array. This properties will be used in UIs.
   * If no roles has been specified the list will contain XMLP_ADMIN just as documentation.
   */
  public String[] getReadAllowedRoles()
  {
    // This includes XMLP_ADMIN unless a policy denied it read access.
    return (String[]) m_readAllowedRoles.keySet().toArray( new String[0]);
  }

  /**
   * Returns the list of read allowed users as an array. This properties will be used in UIs.
   */
  public String[] getReadAllowedUsers()
  {
    return (String[]) m_readAllowedUsers.keySet().toArray( new String[0]);
  }

}
