/*
 * Keeps local copies of LCM store files for the current service instance in a temporary cache
 * directory. A map from file name to CacheItem records the temp file, or the directory a zip was
 * unpacked into, together with the store version it came from. A lookup compares that version with
 * the store. On a mismatch it streams the file through the manager into a new temp file, and a
 * negative version deletes the copy. The constructor requires the global config provider to be an
 * LCMConfigProvider that supplies a manager.
 */
package oracle.xdo.servlet.resources.lcmConfigService.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import oracle.xdo.XDORuntimeException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.LCMConfigProvider;
import oracle.xdo.servlet.resources.lcmConfigService.LCMConfigServiceMgr;

public class SICache {

  /**
   * m_filename is a bare name inside m_rootDir, not a path. m_version is the store version the
   * copy came from, and m_timestamp is the millis of its creation or last hit.
   */
  private static class CacheItem {
    String m_filename;
    long m_version;
    long m_timestamp;

    CacheItem(String filename, long version, long timestamp) {
      m_filename = filename;
      m_version = version;
      m_timestamp = timestamp;
    }
  }

  private LCMConfigServiceMgr m_LCMConfigServiceMgr = null;
  private File m_rootDir = null;
  /**
   * Keyed by the file name as callers pass it, without the service instance key.
   */
  private HashMap<String, CacheItem> m_cache = new HashMap<>();

  public SICache()
  {
    // Any other provider type, or a null manager, makes construction fail with
    // XDORuntimeException.
    ConfigProvider provider = GlobalContext.getConfigProvider();
    if (provider instanceof LCMConfigProvider)
      m_LCMConfigServiceMgr = ((LCMConfigProvider)provider).getLCMConfigserviceMgr();

    if (m_LCMConfigServiceMgr == null)
      throw new XDORuntimeException("Could not find LCMConfigServiceMgr.");

    try {
      initRootDir();
    } catch (Exception e) {
      throw new XDORuntimeException("Failed to init LCMCacheImp.", e);
    }
  }

  /**
   * Returns null when the store has no version for the file.
   */
  public File getFile(String fileName) {
    return getFileFromLCMCache(fileName, false);
  }

  /**
   * The caller owns the returned stream and must close it.
   */
  public InputStream getFileData(String fileName) {
    File f = getFileFromLCMCache(fileName, false);
    if (f == null)
      return null;

    try {
      return new FileInputStream(f);
    } catch (FileNotFoundException e) {
      throw new XDORuntimeException(
                      "Failed to find cache file " + f.getAbsolutePath() +
                              " for data " + fileName + ".", e);
    }
  }

  private void initRootDir() throws IOException {
    if (m_rootDir == null) {
      // mkdir creates only the last level, so the parent must already exist. If the path still
      // isn't a directory afterwards, an exception is thrown.
      m_rootDir = new File(TemporaryStorage.getCsCacheDirectory());
      if (!m_rootDir.exists()) {
        m_rootDir.mkdir();
      }
      if (!m_rootDir.isDirectory())
        throw new XDORuntimeException(
                                  "rootDir " + m_rootDir + " is not directory.");
    }
  }

  /*
   * @param isZip true = data will be unzipped and pointer to a directory
   * will be returned, false = pointer to data will be returned as a file
   */
  private File getFileFromLCMCache(String fileName, boolean isZip) {

    CacheItem item = m_cache.get(fileName);
    long currentTime = System.currentTimeMillis();

    // Check cache
    if (item != null) {
      File lookup = new File(m_rootDir, item.m_filename);
      if (lookup.exists() &&
          (currentTime - item.m_timestamp < -1)) {
        return lookup;
      }
    }

    // This call asks the store for the current version; a negative one means the file is gone and
    // any local copy is deleted.
    String siKey = GlobalContext.getServiceInstanceKey();
    // get timestamp version of the filename
    long version = m_LCMConfigServiceMgr.getVersion(siKey, fileName);
    if (version < 0) {
      //file does not exist
      removeFromCache(fileName);
      return null;
    }

    // For a missing or outdated entry, the old copy is deleted and the file is streamed into a new
    // temp file. It is then returned as is or unpacked into a new temp directory.
    if ((item == null) || (item.m_version != version)) {
      //Not in cache or older
      removeFromCache(fileName);

      FileOutputStream fos = null;
      try {
        // The name starts with "xdoLCM-" and ends with "-cache". deleteOnExit removes it at JVM
        // exit if it still exists.
        File tempFile = File.createTempFile("xdoLCM-", "-cache", m_rootDir);
        tempFile.deleteOnExit();

        fos = new FileOutputStream(tempFile);
        long status = m_LCMConfigServiceMgr.getFileProperty(siKey, fileName, fos);
        // -1 means the instance or base property is missing even though a version was found.
        if (status == -1)
          throw new XDORuntimeException(fileName +
                                        " has version = " + version +
                                        ", id noy found.");

        // Closing and nulling here makes the data complete before it is used and keeps the finally
        // block from closing the stream again.
        fos.flush();
        fos.close();
        fos = null;

        if(isZip == false) {
          // Not a zip file so return temp file
          item = new CacheItem(tempFile.getName(), version, currentTime);
          m_cache.put(fileName, item);
          return tempFile;
        } else {
        // unzip the file into a temp directory and return a link
        // to the directory
          File tempDir = Files.createTempDirectory(m_rootDir.toPath(), "xdoLCM-dir-").toFile();

          try {
            unzip(tempDir, tempFile);
            item = new CacheItem(tempDir.getName(), version, currentTime);
            m_cache.put(fileName, item);            
            return tempDir;
          } catch (Exception e) {
            // On an unzip failure the partial directory is deleted and nothing is cached, so the
            // next call tries again.
            deleteDir(tempDir);            
            throw new XDORuntimeException("Failed to unzip file for " + fileName, e); 
          }
        }

      } catch (IOException e) {
        throw new XDORuntimeException("Failed to create new cached item for " + fileName, e); 
      } finally {
        if (fos != null) {
          try {
            fos.close();
          } catch (IOException e) {
            // Ignore it
          }
        }
      }
    }
    
    // There is a match for temp file or directory in cache
    File lookup = new File(m_rootDir, item.m_filename);
    // Same version and the copy is still on disk, so only the timestamp is refreshed.
    if (lookup.exists()) {
      item.m_timestamp =  currentTime;
      return lookup;
    }
    
    // the temp file/directory no longer exists, get file from LCM store
    // and update the cache
    removeFromCache(fileName);
    // The copy vanished from disk, so it is fetched again the same way, with the version read
    // above.
    FileOutputStream fos = null;
    try {
      File tempFile = File.createTempFile("xdoLCM-", "-cache", m_rootDir);
      tempFile.deleteOnExit();

      fos = new FileOutputStream(tempFile);
      long status = m_LCMConfigServiceMgr.getFileProperty(siKey, fileName, fos);
      if (status == -1)
        throw new XDORuntimeException(fileName +
                                      " has version = " + version +
                                      ", id noy found.");

      fos.flush();
      fos.close();
      fos = null;

      if(isZip == false) {
        // Not a zip file so return temp file
        item = new CacheItem(tempFile.getName(), version, currentTime);
        m_cache.put(fileName, item);
        return tempFile;
      } else {
      // unzip the file into a temp directory and return a link
      // to the directory
        File tempDir = Files.createTempDirectory(m_rootDir.toPath(), "xdoLCM-dir-").toFile();

        try {
          unzip(tempDir, tempFile);
          item = new CacheItem(tempDir.getName(), version, currentTime);
          m_cache.put(fileName, item);
          return tempDir;
        } catch (Exception e) {
          deleteDir(tempDir);            
          throw new XDORuntimeException("Failed to unzip file for " + fileName, e); 
        }
      }

    } catch (IOException e) {
      throw new XDORuntimeException("Failed to create new cached item for " + fileName, e); 
    } finally {
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e) {
          // Ignore it
        }
      }
    }
  }



  /**
   * Drops the map entry, then deletes the file or directory; unknown names are ignored.
   */
  public void removeFromCache(String filename) {
    CacheItem item = m_cache.get(filename);
    if (item == null)
      return;

    m_cache.remove(filename);

    File f = new File(m_rootDir, item.m_filename);
    if (!f.exists())
      return;

    if (f.isDirectory())
      deleteDir(f);
    else
      f.delete();
  }

  /*
   * Returns directory into which specified zip file has been unzipped
   */
  public File getFileGroup(String zipFile) {
    return getFileFromLCMCache(zipFile, true);
  }

  /**
   * Entries are written under dir, with parent folders created for files and folders created for
   * directory entries. On an exception, files already written remain, and getFileFromLCMCache
   * deletes the directory.
   */
  private void unzip(File dir, File src) throws IOException {
    FileInputStream fis = null;
    ZipInputStream zis = null;
    byte[] buffer = new byte[1024];

    try {
      fis = new FileInputStream(src);
      zis = new ZipInputStream(fis);
      ZipEntry ze = zis.getNextEntry();
      // The trailing separator keeps a sibling such as "cacheX" from passing the prefix check for
      // "cache".
      String dirPath = dir.getCanonicalPath() + File.separator;

      while (ze != null) {
        String fileName = ze.getName();
        File newFile = new File(dir + File.separator + fileName);
        // reject entries that would be written outside the target directory
        if (!newFile.getCanonicalPath().startsWith(dirPath))
          throw new IOException("Zip entry " + fileName + " is outside the target directory.");

        if (ze.isDirectory()) {
          newFile.mkdirs();
          zis.closeEntry();
          ze = zis.getNextEntry();
          continue;
        }
        newFile.getParentFile().mkdirs();

        FileOutputStream fos = new FileOutputStream(newFile);

        try {
          int len;
          while ((len = zis.read(buffer)) > 0) {
            fos.write(buffer, 0, len);
          }
        } finally {
          if (fos != null) {
            try {
              fos.close();
            } catch (IOException e) {
              // Ignore it
            }
          }
        }

        zis.closeEntry();
        ze = zis.getNextEntry();
      }
    } finally {
      if (zis != null) {
        try {
          zis.close();
        } catch (IOException e) {
          // Ignore it
        }
      }
    }
  }

  /**
   * Deletes the direct children and then the directory. File.delete removes a subdirectory only if
   * it is empty.
   */
  private void deleteDir(File dir) {
    if (!dir.exists())
      return;
    if (!dir.isDirectory())
      return;

    File[] files = dir.listFiles();
    for (int i = 0; i < files.length; ++i) {
      files[i].delete();
    }

    dir.delete();
  }

}
