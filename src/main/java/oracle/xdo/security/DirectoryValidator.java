/*
 * Adds connection-based validation to the directory service base: validate(Hashtable) opens a JNDI
 * InitialDirContext from the given environment into the shared mInitialContext, and isValidated
 * reports true only while that context exists. invalidate closes and drops the context, so later
 * checks fail until the next successful validate. addBuiltinRoles expands a user's role list with
 * the parent roles defined in a built-in role list. Impersonation is always refused.
 */
package oracle.xdo.security;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.naming.directory.InitialDirContext;

import oracle.xdo.common.log.Logger;

public abstract class DirectoryValidator extends DirectoryServiceObj implements ValidateService {
  /**
   * Starts true, so before any validate call isValidated depends only on whether a context has
   * been set.
   */
  private boolean mIsValidated;
  {
    mIsValidated = true;
  }
  public DirectoryValidator() {
    this(new Properties());
  }
  public DirectoryValidator(Properties props) {
    super(props);
  }

  public void invalidate() {
    mIsValidated = false;
    try {
      mInitialContext.close();
    } catch(Exception e) {}
    mInitialContext = null;
  }
  /**
   * For each role in dest that also appears in src, matched with equals, adds that src role's
   * whole parent tree; dest grows during the loop and its size is re-read, so added roles are
   * visited too.
   */
  protected static final void addBuiltinRoles(Vector dest, Vector src) {
    for(int i=0; i<dest.size(); i++) {
      int j = src.indexOf(dest.elementAt(i));
      if(j >= 0) {
        addRoleTree(dest,(XdoSARole)src.elementAt(j));
      }
    }
  }
  protected static final void addRoleTree(Vector dest, XdoSARole role) {
    if(dest.indexOf(role) < 0) {
      // Adds a copy carrying only name and description, so the roles placed in dest have no parent
      // links.
      dest.addElement(new XdoSARole(role.getName(),role.getDescription()));
    }
    Vector proles = role.getParentRoles();
    for(int i=0; i<proles.size(); i++) {
      addRoleTree(dest,(XdoSARole)proles.elementAt(i));
    }
  }
  protected void setValidated() {
    mIsValidated = mInitialContext != null;
  }
  public boolean isValidated() {
    return mIsValidated && mInitialContext != null;
  }
  protected boolean validate(Hashtable env) {
    try {
      mInitialContext = new InitialDirContext(env);
      setValidated();
      return true;
    } catch(Exception e) {
      // A failure to open the context is logged with level 5 and reported as false rather than
      // thrown.
      Logger.log(e,5);
      return false;
    }
  }
  /**
   * The admin credentials are not used; only the user's own credentials are checked.
   */
  public boolean validate(String adminUsername, String adminPassword, String username, String password) {
    return validate(username,password);
  }
  @Override
  public abstract boolean validate(String username, String password) throws ValidateException;

  @Override
  public boolean impersonate(String username) throws ValidateException {
    throw new ValidateException("Impersontation is not supported");
  }
  @Override
  public abstract Vector getRoles(String username) throws ValidateException;

}
