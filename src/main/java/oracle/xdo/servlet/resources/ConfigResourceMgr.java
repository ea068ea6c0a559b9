package oracle.xdo.servlet.resources;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import oracle.xdo.servlet.ui.admin.AdminException;

/**
 * Interface definition to access files, e.g. fonts, digital signatures
 * ICC Profiles etc.
 */
public interface ConfigResourceMgr {

  // types of configuration files managed by a resource manager
  public static enum FileType {Font, DigitalSignature, ICCProfile, 
   //This is going to be used while trying to get 
   //An InputStream for a particular SSH key
   SSHPrivateKey,
   //this can be used while trying to get a certificate resource
   SSLCertificate,
   //this can be used to retrieve client certificates for use by the JDBC driver
   JDBCClientCertificate};
  
  /**
   * Creates a file with given file type and pathName
   * @throws IOException
   */
  public void createFile(FileType type, String pathName, 
                         InputStream fileData, boolean overwrite)  throws IOException, AdminException;

  /**
   * Deletes a file with given file type and pathName
   * @return boolean
   * @throws IOException
   */
    public boolean deleteFile(FileType type, String pathName)  throws IOException;
    
  /**
   * Checks for the existence of file with given file type and pathName
   * @return boolean
   */  
  public boolean fileExists(FileType type, String pathName);

  /**
   * Retrieves a list of files for a particular FileType
   * @return List<String>
   */
  public List<String> getFiles(FileType type);

  /**
   *Get the a File reference
   */
  public File getFile(FileType type, String pathName);
  
  /**
   * Get the a InputStream for a file on the filesystem of specified file type and name
   * @return InputStream
   * @throws IOException
   */  
  public InputStream getFileData(FileType type, String pathName) throws IOException;
}
