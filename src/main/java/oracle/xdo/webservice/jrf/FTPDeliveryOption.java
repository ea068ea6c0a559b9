/*
 * JAXB bean for one FTP or SFTP delivery; every field has a getter and setter and is bound in
 * propOrder.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Delivery by FTP or SFTP: server, credentials and remote file.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FTPDeliveryOption", propOrder = {
    "ftpServerName",
    "ftpUserName",
    "ftpUserPassword",
    "remoteFile",
    "sftpOption"
})
public class FTPDeliveryOption {

    protected String ftpServerName;
    protected String ftpUserName;
    // Password is kept as a plain string and returned unchanged by its getter.
    protected String ftpUserPassword;
    // Remote file is a path string, not checked here.
    protected String remoteFile;
    // Tells SFTP from FTP; false when the element is absent.
    protected boolean sftpOption;

    public String getFtpServerName() {
        return ftpServerName;
    }

    public void setFtpServerName(String value) {
        this.ftpServerName = value;
    }

    public String getFtpUserName() {
        return ftpUserName;
    }

    public void setFtpUserName(String value) {
        this.ftpUserName = value;
    }

    public String getFtpUserPassword() {
        return ftpUserPassword;
    }

    public void setFtpUserPassword(String value) {
        this.ftpUserPassword = value;
    }

    public String getRemoteFile() {
        return remoteFile;
    }

    public void setRemoteFile(String value) {
        this.remoteFile = value;
    }

    public boolean isSftpOption() {
        return sftpOption;
    }

    public void setSftpOption(boolean value) {
        this.sftpOption = value;
    }

}
