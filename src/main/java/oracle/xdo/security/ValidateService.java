package oracle.xdo.security;

/**
 * Interface for the user validation service
 *
 */
public interface ValidateService extends DirectoryService
{
  /**
   * Credential Type: Impersonate
   */
  final public static Integer CREDENTIAL_IMPERSONATE = new Integer(1);

  /**
   * Validate whether the given username and password is in
   * the directory
   * @param username
   * @param password
   * @return boolean, true if that username & password exists in the directory.
   */
  public boolean validate(String username, String password) throws ValidateException;

 /**
   * Impersonate the given user.
   * @param username
   * @return boolean, the result of the impersonation.
   */
  public boolean impersonate(String username) throws ValidateException;




  /** 
   * explicitly tell the validator the caller is done, so it can do its cleanup.
   *
   */
  public void close() throws ValidateException;

}
