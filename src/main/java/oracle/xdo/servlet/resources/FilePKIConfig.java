/*
 * Gives read and write streams for the PKI configuration file at Security/pkiconfig.xml under the
 * admin folder. A missing or unreadable file makes reading fail with ResourceNotFoundException.
 * Writing creates the file if it is absent, and any I/O failure is reported as that same
 * exception.
 */
package oracle.xdo.servlet.resources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import oracle.xdo.common.log.Logger;

public class FilePKIConfig extends PKIConfig
{
  private String adminFolder =null;

  /**
   * Package-private, so instances can be created only from within this package.
   */
  FilePKIConfig(String adminFolder) {
    this.adminFolder = adminFolder;
  }

  public InputStream getInputStream() throws ResourceNotFoundException
  {
    File f = new File(adminFolder + "/Security/pkiconfig.xml");
    if(f.exists() && f.canRead()) {
      try {
        return new FileInputStream(f);
      } catch (FileNotFoundException e) {
        Logger.log(e.getMessage(), 4);
      }
    }

    throw new ResourceNotFoundException(adminFolder + "/Security/pkiconfig.xml");
  }

  public OutputStream getOutputStream() throws ResourceNotFoundException
  {
    File f = new File(adminFolder + "/Security/pkiconfig.xml");
    try {
      if(!f.exists()) {
        f.createNewFile();
      }
      return new FileOutputStream(f);
    } catch (FileNotFoundException e) {
      throw new ResourceNotFoundException(adminFolder + "/Security/pkiconfig.xml");
    } catch (IOException e) {
      throw new ResourceNotFoundException(adminFolder + "/Security/pkiconfig.xml");
    }
  }
}
