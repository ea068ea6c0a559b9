package oracle.xdo.webservice.v11;

import oracle.xdo.webservice.FTPDeliveryOption;

/**
* This class converts a single FTPDeliveryOption object to an array of
* FTPDeliveryOption objects.
*/
public class FtpDeliveryMapper
{
    private FTPDeliveryOption[] ftpoption = null;

    /**
    * this method returns an array holding one copy of the given
    * FTPDeliveryOption.
    * @param ftp java object representing a v1.1 FTPDeliveryOption.
    * @return array of FTPDeliveryOption objects.
    */
    public FTPDeliveryOption[] getFtpoption (FTPDeliveryOption ftp)
    {
        if ( ftp != null)
        {
           // The one option is wrapped in a new one-element array.
           ftpoption = new FTPDeliveryOption[1];
           ftpoption[0] = new FTPDeliveryOption();
           // Server, user name, password and remote file are copied, and the boolean SFTP flag is
           // always set from the input.
           ftpoption[0].setFtpServerName (ftp.getFtpServerName());
           ftpoption[0].setFtpUserName (ftp.getFtpUserName());
           ftpoption[0].setFtpUserPassword (ftp.getFtpUserPassword());
           ftpoption[0].setRemoteFile (ftp.getRemoteFile());
           ftpoption[0].setSftpOption (ftp.isSftpOption());
           
           return ftpoption;
        }
        return ftpoption;
    }
    
    
}
