/*
 * Authenticates a user by building a JNDI environment from the configured factory, provider URL,
 * user DN and credential, then handing it to the inherited validate overload. Impersonation takes
 * the same path, with CREDENTIAL_IMPERSONATE in place of a password. Role and user reads come from
 * XdoSAServiceObj, while every management operation throws ManageException.
 */
package oracle.xdo.security;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.naming.Context;

public class XdoSAValidator
    extends XdoSAServiceObj
    implements XdoSAConstants, ValidateService {

  public XdoSAValidator(Properties props) {
    super(props);
  }

  @Override
  public boolean validate(String username, String password) throws
      ValidateException {
    return validateInternal(username, password);
  }

  @Override
  public boolean impersonate(String username) throws ValidateException {
    return validateInternal(username, CREDENTIAL_IMPERSONATE);
  }

  /**
   * credentials is an Object so that both a password String and the impersonation constant fit.
   * The two file settings are copied into the environment only when mProperties contains them.
   */
  private boolean validateInternal(String username, Object credentials) {
    Hashtable env = new Hashtable(20);
    String dn = getUserDN(username);

    if (mProperties.containsKey("xdo.xmlponline.xdosa-file-is")) {
      env.put("xdo.xmlponline.xdosa-file-is", mProperties.get("xdo.xmlponline.xdosa-file-is"));
    }
    if (mProperties.containsKey("xdo.xmlponline.xdosa-file-os")) {
      env.put("xdo.xmlponline.xdosa-file-os", mProperties.get("xdo.xmlponline.xdosa-file-os"));
    }

    env.put(Context.
            INITIAL_CONTEXT_FACTORY, mXdoSaFactory);
    env.put(Context.PROVIDER_URL, mURL);
    env.put(Context.SECURITY_PRINCIPAL, dn);
    env.put(Context.SECURITY_CREDENTIALS, credentials);

    return validate(env);
  }

  @Override
  public void createRoles(Vector roles) throws ManageException {
    throw new ManageException("Not implemented");
  }

  @Override
  public void createUsers(Vector users) throws ManageException {
    throw new ManageException("Not implemented");

  }

  @Override
  public void updateRoles(Vector roles) throws ManageException {
    throw new ManageException("Not implemented");

  }

  @Override
  public void updateUsers(Vector users) throws ManageException {
    throw new ManageException("Not implemented");

  }

  @Override
  public void deleteRoles(Vector roles) throws ManageException {
    throw new ManageException("Not implemented");

  }

  @Override
  public void deleteUsers(Vector users) throws ManageException {
    throw new ManageException("Not implemented");

  }

}
