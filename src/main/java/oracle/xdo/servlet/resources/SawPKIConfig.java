package oracle.xdo.servlet.resources;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class implement a BI keystore file.
 */
public class SawPKIConfig
  extends PKIConfig 
{
  /**
   * Constructor
   */
 public SawPKIConfig() {}

  /**
   * Get the resource's input stream.
   * @return always null
   * @throws ResourceNotFoundException declared by the overridden method
   */
  public InputStream getInputStream() throws ResourceNotFoundException
  {
    // Both stream accessors always return null and never throw, so callers must check for null.
    return null;
  }
  
  
   /**
   * Return Output stream associated with the resource.
   * @return always null
   * @throws ResourceNotFoundException declared by the overridden method
   */
  public OutputStream getOutputStream() throws ResourceNotFoundException
  {
    return null;
  }
}
