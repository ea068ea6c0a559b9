package oracle.xdo.servlet.resources.lcmConfigService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public interface LCMConfigServiceMgr
{
  /**
   * Get the property defined in the namespace and property name
   *
   * @param namespace Namespace
   * @param propName  Property Name
   * @return byte[]  Property value
   */
  byte[] getFileProperty(String namespace, String propName);
  
  /**
   * Get the property defined in the namespace and property name, and
   * copy to output stream
   *
   * @param namespace   Namespace
   * @param propName    Property Name
   *
   * @param out         OutputStream to copy the property value
   * @return long       Bytes written to output stream
   */

  long getFileProperty(String namespace, String propName,
                                    OutputStream out)
  throws IOException;

  public List<String> getFiles(String namespace, String propName);
  
  public long getVersion(String namespace, String propName);


  /**
   * Set the property defined in the namespace and property name
   *
   * @param namespace  Namespace
   * @param propName   Property Name
   * @param propValue  Property value
   */
  void setFileProperty(String namespace, String propName, byte[] propValue);

  /**
   * Unlike the overload below, this takes a file name prefix instead of a property name and file
   * name.
   */
  void setFileProperty(String namespace, String fileNamePrefix, InputStream in)
      throws IOException;

  void setFileProperty(String namespace, String propName, String fileName, 
                                                InputStream in)
  throws IOException;

  /**
   * Checks for the property defined in the namespace and property name,
   * and deletes it.
   *
   * @param namespace   Namespace
   * @param propName    Property Name
   */

  void removeFileProperty(String namespace, String propName);
  
  /**
   * Returns a boxed Boolean, so unboxing a null result throws NullPointerException.
   */
  public Boolean getPropertyLock(String namespace, String propName);
  
  public Boolean getPropertyLock(String namespace, String propName, long timeout);
 
  /**
   * A lock taken with getPropertyLock should be released here with the same namespace and property
   * name.
   */
  public void releasePropertyLock(String namespace, String propName);
  
  public LCMCache getLCMCache();
 
  /**
   * Looks up a value by the key that the enum constant carries.
   */
  public String getPodProperty(PODConfigProperties prop); 

  /**
   * The store key of a file: "oracle.bi.bip" plus the name with each '/' turned into '.'.
   */
  public String getFilenameKey(String fileName);

  /**
   * A file kept at pod level (shared by all service instances), decoded; null when absent.
   */
  public byte[] getPodProperty(String fileName);

  /**
   * Version of a pod-level file, -1 when absent.
   */
  public long getPodVersion(String fileName);

  /**
   * Last-modified time of the shipped default of a file in the local Admin folder, -1 when absent.
   */
  public long getFileTimeStampVersion(String fileName);

  /**
   * Keys of the files of a service instance: with isNewKey only those in the current
   * "oracle.bi.bip" key form, otherwise every key of the instance. Empty when it is unknown.
   */
  public List<String> getAllUserProperties(String siKey, boolean isNewKey);

  public List<String> getAllPodProperties();

  /**
   * The decoded value stored under a full key, null when absent.
   */
  public byte[] getSIPropertyByKey(String siKey, String key);

  public byte[] getPodPropertyByKey(String key);

  /**
   * Plain text value of a pod or service instance setting (not a file), null when absent.
   */
  public String getPodPropertyValueByKey(String key);

  public String getSIProperty(String siKey, String key);

  public boolean isValidServiceInstanceKey(String siKey);
  
  public enum PODConfigProperties {
    
    /**
     * The string is the key that getKey returns for this constant.
     */
    OAC_LEGACY_NAMESPACE("oac.legacy.namespace");
   
    private String key = null;
    private PODConfigProperties(String key) {
      this.key = key;
    }
    
    public String getKey()
    {
      return key;
    }
  }
}
