/*
 * File cache keyed by file name that can fetch a file or its data, evict an entry, or fetch a
 * zip's file group.
 */
package oracle.xdo.servlet.resources.lcmConfigService;

import java.io.File;
import java.io.InputStream;

public interface LCMCache
{
  public File getFile(String fileName);

  public InputStream getFileData(String fileName);

  public void removeFromCache(String fileName);
  
  public File getFileGroup(String zipFile);
}
