/*
 * Plain data holder for one registration record, with no checks or defaults on any field. The
 * confirmation flag and the two time stamps have setters only, so this class can fill them, but
 * callers cannot read them back through it.
 */
package oracle.xdo.servlet.resources.registration;

/**
 * One row of the self-registration table user_table: the applicant's e-mail address (the key),
 * name, organization, password, the confirmation code mailed to him, whether it was confirmed
 * ("0"/"1") and the creation and update times in milliseconds.
 */
public class UserData {
  private String m_emailAddr;
  private String m_firstName;
  private String m_lastName;
  private String m_organization;
  private String m_password;
  private String m_confirmCode;
  private String m_isConfirm;
  /**
   * Both times are primitives, so an unset time reads as 0.
   */
  private long m_createDate;
  private long m_updateDate;

  public UserData() {
  }

  public String getEmailAddr() { return m_emailAddr; }
  public void setEmailAddr(String emailAddr) { m_emailAddr = emailAddr; }

  public String getFirstName() { return m_firstName; }
  public void setFirstName(String firstName) { m_firstName = firstName; }

  public String getLastName() { return m_lastName; }
  public void setLastName(String lastName) { m_lastName = lastName; }

  public String getOrganization() { return m_organization; }
  public void setOrganization(String organization) { m_organization = organization; }

  public String getPassword() { return m_password; }
  public void setPassword(String password) { m_password = password; }

  public String getConfirmCode() { return m_confirmCode; }
  public void setConfirmCode(String confirmCode) { m_confirmCode = confirmCode; }

  public void setIsConfirm(String isConfirm) { m_isConfirm = isConfirm; }

  public void setCreateDate(long createDate) { m_createDate = createDate; }

  public void setUpdateDate(long updateDate) { m_updateDate = updateDate; }
}
