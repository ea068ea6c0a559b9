package oracle.xdo.security;

import java.util.Properties;
import java.util.Vector;

import javax.naming.NamingException;

import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;

/**
 * This class manages operations for SAValidator, for changing user and role
 * names, creating, deleting, and updating roles and users, and providing
 * a directory browser facility using the installed directory service.
 */
public final class XdoSAManager extends XdoSAValidator
                                          implements ManageService
{
  public XdoSAManager(Properties props)
  {
    super(props);
  }


  /**
   * Create new roles in the directory.
   * The Vector must contain XdoSARole objects.
   * @param roles Vector of XdoSARole objects
   * @exception ManageException
   */
  public void createRoles(Vector roles) throws ManageException
  {
    try
    {
       // New elements are created in this document so they can be bound into the same tree.
       XMLDocument doc = (XMLDocument)
            mInitialContext.lookup(XdoSAConstants.OWNER_DOCUMENT);

       // check if the roles context exists, if not, create one
       validateRolesContext(doc);

       // validate done, strip the role base
       String rolesDN = mDnRoleSurfix.substring
         (mDnRoleSurfix.indexOf(",")+1, mDnRoleSurfix.length()).trim();

       // load all the roles in one call
       Vector oldRoles = getAllRoles();
       // The first name already in the directory aborts the loop, but roles earlier in the Vector
       // stay bound. A failure can therefore leave a partial insert.
       for (int i = 0; i < roles.size(); i++)
       {
         XdoSARole role = (XdoSARole)roles.elementAt(i);
         // indexOf relies on XdoSARole.equals, so the match is by exact, case-sensitive name.
         if (oldRoles.indexOf(role) >= 0)
         {
           throw new DuplicateException
              ("Role with same name exists already: " + role.getName());
         }

         // check duplication in caller input
         if (roles.indexOf(role) == i)
         {
             // Only the first occurrence of a repeated name is bound. Later copies are skipped
             // without an error.
             mInitialContext.bind(rolesDN, getRoleAsElement
               (doc, mInitialContext.getEnvironment(), role));
         }
      }

    }
    catch (ManageException ex)
    {
        // Lets ManageException and its subtypes through unwrapped. Every other exception is
        // wrapped below.
        throw ex;
    }
    catch (Exception ex)
    {
      throw new ManageException(ex);
    }
  }

  /**
   * Given "dc=roles, dc=principals", a failed lookup binds a new "roles" element under
   * "dc=principals". rolesDN needs a comma, or the substring call throws
   * StringIndexOutOfBoundsException.
   */
  protected void validateRolesContext(XMLDocument doc)
      throws NamingException
  {
    // parse mDnRoleSurfix
    String rolesDN = mDnRoleSurfix.substring
         (mDnRoleSurfix.indexOf(",")+1, mDnRoleSurfix.length()).trim();

    try
    {
      // if roles exists, lookup will be OK, else, throw exception
      mInitialContext.lookup(rolesDN);
    }
    catch (NamingException ex)
    {
      try
      {
        // create the roles context and add
        String rolesName = rolesDN.substring
             (rolesDN.indexOf("=")+1, rolesDN.indexOf(",")).trim();

        String principalDN = rolesDN.substring
             (rolesDN.indexOf(",")+1, rolesDN.length()).trim();

        Element roles = doc.createElement(rolesName);
        mInitialContext.bind(principalDN, roles);
      }
      catch (NamingException ex1)
      {
        throw ex1;
      }
    }
  }

  /**
   * Create new users in the directory.
   * The Vector must contain XdoSAUser objects.
   * @param users Vector of XdoSAUser objects
   * @exception ManageException
   */
  public void createUsers(Vector users) throws ManageException
  {
    try
    {
       XMLDocument doc = (XMLDocument) mInitialContext.lookup(XdoSAConstants.OWNER_DOCUMENT);

       // strip the user base
       String usersDN = mDnUserSurfix.substring
         (mDnUserSurfix.indexOf(",")+1, mDnUserSurfix.length()).trim();

       // check duplicate username
       // NOTE: directly query for a particular user may be more efficient than
       // getting the all users list here.
       Vector oldUsers = getAllUsers();
       // Same rules as createRoles: an existing name aborts with earlier users already bound, and
       // repeats in the input are bound once.
       for (int i = 0; i < users.size(); i++)
       {
         XdoSAUser user = (XdoSAUser)users.elementAt(i);
         if (oldUsers.indexOf(user) >= 0)
         {
           throw new DuplicateException
              ("User with same name exists already: " + user.getUsername());
         }
         // check duplication in caller input
         if (users.indexOf(user) == i)
         {
           mInitialContext.bind
             (usersDN, getUserAsElement(doc, mInitialContext.getEnvironment(), user));
         }
      }

    }
    catch (ManageException ex)
    {
        throw ex;
    }
    catch (Exception ex)
    {
      throw new ManageException(ex);
    }
  }

  /**
   * Update role information in the directory.
   * The Vector must contain XdoSARole objects.
   * @param roles Vector of a XdoSARole objects
   * @exception ManageException
   */
  public void updateRoles(Vector roles) throws ManageException
  {
    try 
    {
       XMLDocument doc = (XMLDocument)mInitialContext.lookup(XdoSAConstants.OWNER_DOCUMENT);
       // Switches the context's naming attribute to mAttrRole for the rebinds below. The setting
       // stays in the context environment afterwards.
       mInitialContext.addToEnvironment(
          XdoSAConstants.ENV_XML_CN_ATTR, mAttrRole);

       // check duplicate role name
       Vector oldRoles = getAllRoles();

       for (int i = 0; i < roles.size(); i++)
       {
         XdoSARole role = (XdoSARole)roles.elementAt(i);

         // only a changed name needs checking against all role names.
         if (!role.getName().equals(role.getInitName()) &&
             oldRoles.indexOf(role) >= 0)
         {
             throw new DuplicateException
                  ("Role with same name exists already: " + role.getName());
         }
         // Rebinds under the original name, so a rename replaces the old entry instead of adding a
         // second one.
         mInitialContext.rebind
            (getRoleDN(role.getInitName()), getRoleAsElement
               (doc, mInitialContext.getEnvironment(), role));
       }

    }
    catch (ManageException ex)
    {
        throw ex;
    }
    catch (Exception ex)
    {
      throw new ManageException(ex);
    }
  }

  /**
   * Update user information in the directory.
   * The Vector must contain XdoSAUser objects.
   * @param users Vector of a XdoSAUser objects
   * @exception ManageException
   */
  public void updateUsers(Vector users) throws ManageException
  {
    try 
    {
       XMLDocument doc = (XMLDocument)mInitialContext.lookup(XdoSAConstants.OWNER_DOCUMENT);
       mInitialContext.addToEnvironment(
            XdoSAConstants.ENV_XML_CN_ATTR, mAttrUserName);

       // check duplicate username
       Vector oldUsers = getAllUsers();

       for (int i = 0; i < users.size(); i++)
       {
         // Unlike updateRoles, the rename test ignores case, so a rename that only changes case
         // skips the duplicate check.
         XdoSAUser user = (XdoSAUser)users.elementAt(i);

         // only a changed name needs checking against all user names.
         if (!user.getUsername().equalsIgnoreCase(user.getInitUsername()) &&
             oldUsers.indexOf(user) >= 0)
         {
             throw new DuplicateException
                  ("User with same name exists already: " + user.getUsername());
         }

         mInitialContext.rebind( getUserDN(user.getInitUsername()),
                        getUserAsElement(doc, mInitialContext.getEnvironment(), user));
       }

    }
    catch (ManageException ex)
    {
        throw ex;
    }
    catch (Exception ex)
    {
      throw new ManageException(ex);
    }
  }

  /**
   * Delete roles from the directory.
   * The Vector must contain XdoSARole objects.
   * @param roles Vector of XdoSARole objects
   * @exception ManageException
   */
  public void deleteRoles(Vector roles) throws ManageException
  {
    try
    {
       XMLDocument doc = (XMLDocument) mInitialContext.lookup(XdoSAConstants.OWNER_DOCUMENT);
       mInitialContext.addToEnvironment(
          XdoSAConstants.ENV_XML_CN_ATTR, mAttrRole);

       for (int i = 0; i < roles.size(); i++)
       {
         XdoSARole role = (XdoSARole)roles.elementAt(i);
         // Unbinds by the current name, not by getInitName as the update methods do.
         mInitialContext.unbind(getRoleDN(role.getName()));
       }
    }
    catch (Exception ex)
    {
      // No ManageException pass-through here. Every failure is wrapped in a new ManageException.
      throw new ManageException(ex);
    }
  }

  /**
   * Delete users from the directory.
   * The Vector must contain XdoSAUser objects.
   * @param users Vector of XdoSAUser objects
   * @exception ManageException
   */
  public void deleteUsers(Vector users) throws ManageException
  {
    try
    {
       XMLDocument doc = (XMLDocument)mInitialContext.lookup(XdoSAConstants.OWNER_DOCUMENT);
       mInitialContext.addToEnvironment(
          XdoSAConstants.ENV_XML_CN_ATTR, mAttrUserName);

       for (int i = 0; i < users.size(); i++)
       {
         XdoSAUser user = (XdoSAUser)users.elementAt(i);
         mInitialContext.unbind(getUserDN(user.getUsername()));
       }
    }
    catch (Exception ex)
    {
      throw new ManageException(ex);
    }
  }
}
