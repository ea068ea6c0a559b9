/*
 * Gives read and write streams for the data source configuration file at
 * DataSource/datasources.xml under the admin folder, plus static helpers that check that same
 * file's existence and modification time without an instance. Reading fails with
 * ResourceNotFoundException when the file is missing or unreadable, while writing first creates
 * the file if it is absent.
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

public class FileDataSourceConfig extends DataSourceConfigImpl
{
  private String adminFolder = null;
  
  public FileDataSourceConfig(String adminFolder) {
    this.adminFolder = adminFolder;
  }

  public InputStream getInputStream() throws ResourceNotFoundException
  {
    File f = new File(adminFolder + "/DataSource/datasources.xml");
    // The file is opened only if it exists and is readable; a FileNotFoundException raised anyway
    // is logged at level 4 and ends in the same ResourceNotFoundException as a missing file.
    if(f.exists() && f.canRead()) {
      try {
        return new FileInputStream(f);
      } catch (FileNotFoundException e) {
        Logger.log(e, 4);
      }
    }

    throw new ResourceNotFoundException(adminFolder + "/DataSource/datasources.xml");
  }

  public OutputStream getOutputStream() throws ResourceNotFoundException
  {
    File f = new File(adminFolder + "/DataSource/datasources.xml");
    try {
      if(!f.exists()) {
        f.createNewFile();
      }
      return new FileOutputStream(f);
    } catch (FileNotFoundException e) {
      throw new ResourceNotFoundException(adminFolder + "/DataSource/datasources.xml");
    } catch (IOException e) {
      throw new ResourceNotFoundException(adminFolder + "/DataSource/datasources.xml");
    }
  }

  /** Returns the last modified date of the datasources.xml file, or -1 if it cannot be read **/
  public static long lastModified(String adminFolder)
  {
    File f = new File(adminFolder + "/DataSource/datasources.xml");
    if(f.exists() && f.canRead()) {
      return f.lastModified();
    }
    return -1L;
  }

  public static boolean fileExists(String adminFolder)
  {
    File f = new File(adminFolder + "/DataSource/datasources.xml");
    return f.exists();
  }
}
