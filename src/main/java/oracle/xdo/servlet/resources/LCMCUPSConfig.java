package oracle.xdo.servlet.resources;

import java.io.InputStream;
import java.io.OutputStream;

import oracle.xdo.XDORuntimeException;

/**
 * 
 * This class is used to retrieve CUPS configuration information from LCMStore.
 * If not found in LCMStore, it is read through the file based FileCUPSConfig.
 */
public class LCMCUPSConfig extends CUPSConfig {
  private LCMConfigProvider mLCMConfigProvider;
  private FileCUPSConfig mFileCUPSConfig; 
  
  public LCMCUPSConfig(FileCUPSConfig pFileCUPSConfig, LCMConfigProvider pLCMConfigProvider) {
    mFileCUPSConfig = pFileCUPSConfig;
    mLCMConfigProvider = pLCMConfigProvider;
  }
  
  /**
   * The LCMStore copy takes precedence, and the file copy is read only when the store has no
   * entry. Store errors become ResourceNotFoundException.
   */
  public InputStream getInputStream() throws ResourceNotFoundException {
    String fileName = "/Delivery/cupsprinters.cfg";
    try {
      InputStream in = mLCMConfigProvider.getFromLCMStore(fileName);
      if (in != null) {
        return in;
      }
      // not found, read from FileCUPSConfig
      return mFileCUPSConfig.getInputStream();
    } catch (XDORuntimeException e) {
      throw new ResourceNotFoundException(e);
    }
  }

  /**
   * Writes go to LCMStore only, so later reads return the stored copy instead of the file.
   */
  public OutputStream getOutputStream() throws ResourceNotFoundException {
    // save to LCMstore
    String fileName = "/Delivery/cupsprinters.cfg";
    return mLCMConfigProvider.getOutputStream(fileName);
  }
}
