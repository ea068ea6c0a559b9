/*
 * Reads and writes the CUPS printer configuration kept in Delivery/cupsprinters.cfg under an admin
 * folder fixed at construction. Both stream methods rebuild the same path. Reading fails when the
 * file is missing, while writing creates the file first. Callers must close the returned streams.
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

/**
 * CUPS(Common UNIX Printing System) configuration persisted as a cupsprinters.cfg file
 *
 */
public class FileCUPSConfig extends CUPSConfig {
  
  private String adminFolder = null;

  /**
   * The folder should have no trailing slash, since each path appends "/Delivery/cupsprinters.cfg"
   * to it.
   */
  FileCUPSConfig(String folder){
    this.adminFolder = folder;
  }
  
  @Override
  public InputStream getInputStream() throws ResourceNotFoundException {
    File f = new File (adminFolder + "/Delivery/cupsprinters.cfg");
    // A missing or unreadable file skips the open and throws with the full path. A failed open
    // logs only the exception message.
    if (f.exists() && f.canRead()) {
      try {
        return new FileInputStream(f);
      } catch (FileNotFoundException e) {
         Logger.log(e.getMessage(), 4);
      }
    }
    
    throw new ResourceNotFoundException(adminFolder + "/Delivery/cupsprinters.cfg");
  }

  @Override
  public OutputStream getOutputStream() throws ResourceNotFoundException {
    File f = new File (adminFolder + "/Delivery/cupsprinters.cfg");
    try {
      // createNewFile throws IOException if the Delivery folder does not exist. Both catch blocks
      // turn any failure into ResourceNotFoundException.
      if(!f.exists()){
        f.createNewFile();
      }
      
      // FileOutputStream truncates an existing file, so the caller must write the whole
      // configuration.
      OutputStream out = new FileOutputStream(f);
      return out;
      
    } catch (FileNotFoundException e) {
        throw new ResourceNotFoundException(adminFolder + "/Delivery/cupsprinters.cfg");
    } catch (IOException e) {
        throw new ResourceNotFoundException(adminFolder + "/Delivery/cupsprinters.cfg");
    }
    
  }
  
}
