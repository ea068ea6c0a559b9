/*
 * Carries the target of an FTP or SFTP delivery: server, login name, password, a flag choosing
 * SFTP, and the remote file path. Values are kept as given, with no checks.
 */
package oracle.xdo.webservice.scheduler;

public class FTPDeliveryOption  {
    private String m_FTPServerName = null;
    private String m_FTPuserName   = null;
    private String m_FTPuserPWD    = null;
    /**
     * False by default, so a new option describes plain FTP unless setSftpOption(true) is called.
     */
    private boolean m_SFTPOption   = false;
    private String m_remoteFilePath = null;

    public FTPDeliveryOption() {
        super();
    }

    public void setFtpServerName(String name) {
        m_FTPServerName = name;
    }

    public String getFtpServerName() {
        return m_FTPServerName;
    }

    public void setFtpUserName(String userName) {
        m_FTPuserName = userName;
    }

    public String getFtpUserName() {
        return m_FTPuserName;
    }

    public void setFtpUserPassword(String pwd) {
        m_FTPuserPWD = pwd;
    }

    public String getFtpUserPassword() {
        return m_FTPuserPWD;
    }
    
    public void setSftpOption(boolean sftpOption) {
        m_SFTPOption = sftpOption;
    }
    
    public boolean isSftpOption(){
        return m_SFTPOption;
    }
    
    /**
     * Stores the remote path unchanged, and getRemoteFile returns that same string.
     */
    public void setRemoteFile(String location) {
        m_remoteFilePath = location;
    }
    
    public String getRemoteFile(){
        return m_remoteFilePath;
    }

}
