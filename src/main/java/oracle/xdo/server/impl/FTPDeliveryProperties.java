package oracle.xdo.server.impl;

import java.util.Properties;

import oracle.xdo.server.DeliveryProperties;
import oracle.xdo.server.ServerException;

/**
 * Delivery properties for FTPDelivery
 *
 */
public class FTPDeliveryProperties implements DeliveryProperties
{

    protected Properties m_prop = new Properties();

    public FTPDeliveryProperties()
    {
        m_prop.setProperty("d_method", "d_ftp");
        // SFTP is off until setSFTPOn is called, so the returned properties always carry this
        // flag.
        m_prop.setProperty("d_ftpsftp", "false"); //by default it is FTP
    }

    /* (non-Javadoc)
     * @see oracle.xdo.server.DeliveryProperties#getProperties()
     */
    public Properties getProperties() throws ServerException
    {
        // Required keys are checked in the order server, user name, password, remote path, and the
        // first missing one throws. The internal Properties object itself is returned, so changes
        // a caller makes to it change this object.
        if (m_prop.getProperty("d_ftpd_server")==null)
        {
            throw new ServerException("FTP server is not specified.");
        }
        if (m_prop.getProperty("d_ftpd_username")==null)
        {
            throw new ServerException("FTP user name is not specified.");
        }
        if (m_prop.getProperty("d_ftpd_password")==null)
        {
            throw new ServerException("FTP password is not specified.");
        }
        if (m_prop.getProperty("d_ftpd_to")==null)
        {
            throw new ServerException("FTP remote file location is not specified.");
        }
        return m_prop;
    }

    /**
     * Set FTP server
     * @param ftpServer
     */
    public void setFTPServer(String ftpServer)
    {
        // A null argument is ignored and any earlier value stays. None of these setters can clear
        // a value once it is set.
        if (ftpServer!=null)
        {
            m_prop.setProperty("d_ftpd_server", ftpServer);
        }
    }

    /**
     * Set username for FTP
     * @param username
     */
    public void setUsername(String username)
    {
        if (username!=null)
        {
            m_prop.setProperty("d_ftpd_username", username);
        }
    }

    /**
     * Set password for the FTP user name
     * @param password
     */
    public void setPassword(String password)
    {
        if (password!=null)
        {
            m_prop.setProperty("d_ftpd_password", password);
        }
    }

    /**
     * Set the ftp remote file path
     * @param location
     */
    public void setRemoteFilePath(String location)
    {
        if (location!=null)
        {
            m_prop.setProperty("d_ftpd_to", location);
        }
    }

    /**
     * Sets whether to FTP over SFTP
     * @param sftp
     */
    public void setSFTPOn(boolean sftp)
    {
        m_prop.setProperty("d_ftpsftp",sftp?"true":"false");
    }
}
