/*
 * Settings for one file transfer delivery: server name, login name, password, remote file location
 * and a boolean SFTP flag that starts false, each stored without checks.
 */
package oracle.xdo.webservice;

public class FTPDeliveryOption
{
  private String  m_FTPServerName = null;
  private String  m_FTPuserName = null;
  /**
   * The password is held as a plain String and its getter returns it as is.
   */
  private String  m_FTPuserPWD = null;
  private boolean m_SFTPOption = false;
  private String  m_remoteFilePath = null;
  
  public FTPDeliveryOption()
  {
  }

  public void setFtpServerName(String name)
  {
    this.m_FTPServerName = name;
  }

  public String getFtpServerName()
  {
    return m_FTPServerName;
  }

  public void setFtpUserName(String userName)
  {
    this.m_FTPuserName = userName;
  }

  public String getFtpUserName()
  {
    return m_FTPuserName;
  }

  public void setFtpUserPassword(String pwd)
  {
    this.m_FTPuserPWD = pwd;
  }

  public String getFtpUserPassword()
  {
    return m_FTPuserPWD;
  }

  public void setSftpOption(boolean sftpOption)
  {
    this.m_SFTPOption = sftpOption;
  }

  public boolean isSftpOption()
  {
    return m_SFTPOption;
  }

  /**
   * The property is named remoteFile although the field is m_remoteFilePath; bean-based mapping
   * follows the accessor name.
   */
  public void setRemoteFile(String location)
  {
    this.m_remoteFilePath = location;
  }

  public String getRemoteFile()
  {
    return m_remoteFilePath;
  }
}
