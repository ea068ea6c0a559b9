package oracle.xdo.servlet.resources;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.lcmConfigService.LCMConfigServiceMgr;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.util.IOUtil;

import org.apache.commons.io.input.CountingInputStream;

/**
 * LCM Config Resource Manager.  Used to manage Configuration page files
 */
public class LCMConfigResourceMgr implements ConfigResourceMgr
{
  /**
   * Suffix added to a type directory path to form the key of that directory's index, e.g.
   * "/Resource/X" becomes "/Resource/X.index".
   */
  private static final String INDEX_FILE_EXT = ".index";

  private LCMConfigServiceMgr mConfigServiceMgr;

  /**
   * Explicitly maintain separate index of files to allow quick lookup of files in each Resource directory
   *
   */
  private static class FileIndex
  {
    /**
     * Gson stores this as a JSON object with a single files field. It stays null until the first
     * append or when the stored JSON has no files field.
     */
    public String[] files;

    public void append(String fileName)
    {
      // A HashSet is rebuilt on each call, so duplicate names collapse and the order of files is
      // not kept between saves.
      HashSet<String> fileSet = new HashSet<String>();

      if (files != null && files.length > 0)
        fileSet.addAll(Arrays.asList(files));

      fileSet.add(fileName);

      files = fileSet.toArray(new String[0]);
    }

    public void remove(String fileName)
    {
      HashSet<String> fileSet = new HashSet<String>();

      if (files != null && files.length > 0)
      {
        fileSet.addAll(Arrays.asList(files));
      }
      else
      {
        // A null or empty index has nothing to remove, so files is left exactly as it was.
        return;
      }
      fileSet.remove(fileName);

      files = fileSet.toArray(new String[0]);
    }
  }

  public LCMConfigResourceMgr(LCMConfigServiceMgr servicemgr)
  {
    if (servicemgr == null)
    {
      throw new NullPointerException("Servicemgr is null");
    }

    this.mConfigServiceMgr = servicemgr;
  }

  public void createFile(FileType type, String fileName, InputStream fileData, boolean overwrite)
                         throws IOException, AdminException
  {
    //check for valid fileName
    //  not null, empty
    //  check for illegal characters (\/)
    //  check for invalid extensions (.lock, numeric extensions)
    if (fileName == null || "".equals(fileName.trim()) ||
        fileName.contains("/") || fileName.contains("\\") ||
        fileName.endsWith(".lock") || hasNumericExtension(fileName))
    {
      // This rejects names containing either slash, so the file always sits directly under its
      // type directory. It also rejects names ending in .lock or with a numeric extension such as
      // "a.2".
      throw new AdminException("CONFIG_RESOURCE_INVALID_FILENAME",
                               "File name {0} is invalid. Please use a different name."
                               , 0, new String[]
                               {
                                fileName
                               });
    }

    /*
     *Check for null/empty fileData
     */
    if (fileData == null || fileData.available() <= 0)
      throw new AdminException("CONFG_RESOURCE_INVALID_FILEDATA",
                               "Failed to upload file {0}.  File is empty or data is not avaiable."
                               , 0, new String[]
                               {
                                fileName
                               });

    /*
     * Construct paths to file and index so that file and index locks can be held while file and index are updated
     */
    String absPath = createFilePath(type, fileName);
    // For type X the index key is "/Resource/X.index", a sibling of the directory rather than an
    // entry inside it.
    String indexPath = createFilePath(type, null) + INDEX_FILE_EXT;

    // Both locks are taken in the same order as in deleteFile: the file first, then the index.
    FileLock fileLock = GlobalContext.getConfigProvider().getLock(absPath);
    FileLock indexLock = GlobalContext.getConfigProvider().getLock(indexPath);

    try
    {
      // A null lock means that path could not be locked. The finally block still releases
      // whichever lock was granted.
      if (fileLock == null || indexLock == null)
        throw new IOException("Could not write to file");

      String siKey = GlobalContext.getServiceInstanceKey();

      // Existence comes from the store version, not from the index, so an entry can be in the
      // store but missing from the index.
      boolean newFile = !fileExists(absPath);
      if (newFile || overwrite) //if file doesn't exist or overwrite is set, write file
      {
        // The wrapper exists only so the number of bytes written can be logged.
        CountingInputStream is = new CountingInputStream(fileData);

        try
        {
          mConfigServiceMgr.setFileProperty(siKey, absPath, is);
        }
        finally
        {
          IOUtil.closeInputStream(is);
        }

        //add file to index
        FileIndex index = getIndex(type);
        // The index is updated only after the write succeeds, so a failed write leaves the index
        // unchanged. An overwrite re-appends a name that is already present, which has no effect.
        index.append(fileName);
        saveIndex(type, index);

        Logger.log("LCMConfigResourceMgr.createFile() : " 
                     + type.name() + "/" + fileName + " : " 
                     + is.getByteCount() + " bytes has beeen written"
                     , 3);
      }
      else
      {
        // This is thrown inside the try block, so both locks are still released.
        throw new AdminException("CONFIG_RESOURCE_FILE_EXISTS",
                                 "File {0} already exists.  Please choose a different file or check overwrite box to replace.",
                                 0, new String[]
                                 {
                                  type + "/" + fileName
                                 });
      }
    }
    finally
    {
      if (fileLock != null)
        fileLock.release();

      if (indexLock != null)
        indexLock.release();
    }
  }

  /**
   * Deletes file
   * @param type
   * @param fileName
   * @return boolean - true if the delete operation completes successfully
   * @throws IOException
   */
  public boolean deleteFile(FileType type, String fileName) throws IOException
  {
    /*
     *Construct paths to file and index so that file and index locks can be held while file and index are updated
     */
    String absPath = createFilePath(type, fileName);
    String indexPath = createFilePath(type, null) + INDEX_FILE_EXT;

    FileLock fileLock = GlobalContext.getConfigProvider().getLock(absPath);
    FileLock indexLock = GlobalContext.getConfigProvider().getLock(indexPath);

    try
    {
      // As in createFile, the finally block still releases whichever lock was granted.
      if (fileLock == null || indexLock == null)
        throw new IOException("Could not delete file");

      // The index is read while the index lock is held, so the read-modify-save cannot interleave
      // with another holder of that lock.
      FileIndex index = getIndex(type);

      if (fileExists(absPath))
      {
        String siKey = GlobalContext.getServiceInstanceKey();
        mConfigServiceMgr.removeFileProperty(siKey, absPath);

        index.remove(fileName);
        saveIndex(type, index);

        Logger.log("LCMConfigResourceMgr.deleteFile() : " 
                     + type.name() + "/" + fileName + " has been deleted"
                     , 3);
        return true;
      }
      else
      {
        // A stale index entry is dropped even though the file is absent from the store; the method
        // still returns false.
        index.remove(fileName); //remove from index
        saveIndex(type, index);

        return false;
      }
    }
    finally
    {
      if (fileLock != null)
        fileLock.release();

      if (indexLock != null)
        indexLock.release();
    }
  }

  public boolean fileExists(FileType type, String fileName)
  {
    return fileExists(createFilePath(type, fileName));
  }

  public List<String> getFiles(FileType type)
  {
    FileIndex index = getIndex(type);

    // Arrays.asList gives a fixed-size view of the index array, so callers cannot add to or remove
    // from it.
    if (index.files != null && index.files.length > 0)
      return Arrays.asList(index.files);
    else
      return new ArrayList<String>();
  }

  /**
   * Lookup file in the LCM cache and return a Java File object
   * Callers must not try to modify or to delete objects returned by this method.
   * This method should not be used unless java.io.File is absolutely necessary
   * @param type - FileType
   * @param fileName - String
   * @return File
   */
  public File getFile(FileType type, String fileName)
  {
    if (type == null || fileName == null)
      return null;
    //Check for invalid /
    if (fileName.indexOf('/') != -1)
      return null;
    String absPath = createFilePath(type, fileName);
    return mConfigServiceMgr.getLCMCache().getFile(absPath);
  }

  /**
   * Lookup file in the LCM cache and return an input stream to file contents.
   * @param type - FileType
   * @param fileName - String 
   * @return InputStream
   * @throws IOException
   */
  public InputStream getFileData(FileType type, 
                                 String fileName) throws IOException
  {
    if (type == null || fileName == null)
      return null;
    //Check for invalid /
    if (fileName.indexOf('/') != -1)
      return null;
    String absPath = createFilePath(type, fileName);
    return mConfigServiceMgr.getLCMCache().getFileData(absPath);
  }

  /**
   * Return index for input directory.  If index does not exist, a new empty index is returned.
   * @param type
   * @return
   */
  private FileIndex getIndex(FileType type)
  {
    FileIndex index = null;
    String absPath = createFilePath(type, null);
    String siKey = GlobalContext.getServiceInstanceKey();

    byte[] value = mConfigServiceMgr.getFileProperty(siKey, 
                                                     absPath + INDEX_FILE_EXT);

    if (value != null && value.length > 0)
    {
      try
      {
        Gson gson = new Gson();
        // A parse failure is logged and treated as an empty index. The next saveIndex then
        // replaces the stored index with only the names added after that.
        index = gson.fromJson(new String(value, "utf-8"), 
                              FileIndex.class);
      }
      catch (Exception e) //on inability to parse, return an empty FileIndex
      {
        Logger.log(e);
      }
    }

    if (index == null)
      index = new FileIndex();

    return index;
  }

  /**
   * Save index to repository
   * @param type
   * @param index
   */
  private void saveIndex(FileType type, FileIndex index)
  {
    String absPath = createFilePath(type, null);
    String siKey = GlobalContext.getServiceInstanceKey();

    Gson gson = new Gson();
    String json = gson.toJson(index);

    try
    {
      // Save failures are logged and swallowed, so the file change stands while the index may not
      // match it.
      mConfigServiceMgr.setFileProperty(siKey, absPath + INDEX_FILE_EXT 
        , json.getBytes("utf-8"));
    }
    catch (IOException ioe)
    {
      Logger.log(ioe);
    }
  }

  /**
   * Checks whether the file has a version in the LCM store.
   * @param absPath
   * @return
   */
  private boolean fileExists(String absPath)
  {
    String siKey = GlobalContext.getServiceInstanceKey();

    long version = mConfigServiceMgr.getVersion(siKey, absPath);

    // Only a negative version means absent; a version of zero counts as existing.
    if (version < 0)
      return false;
    else
      return true;
  }

  private static String createFilePath(FileType type, String fileName)
  {
    // Type X with "a.xml" gives "/Resource/X/a.xml"; a null fileName gives "/Resource/X". type
    // must not be null.
    return "/Resource/" + type.name() + (fileName != null ? "/" + fileName :
                                         "");
  }

  private static boolean hasNumericExtension(String fileName)
  {
    // "a.12" gives true and "a.txt" false. "a." gives false because an empty string does not
    // parse. "a.-1" gives true because parseInt accepts a sign. "a.99999999999" gives false
    // because the value overflows an int.
    int index = fileName.lastIndexOf(".");
    if (index == -1)
      return false;

    String ext = fileName.substring(index + 1);
    try
    {
      Integer.parseInt(ext); //if numeric, will parseInt
      return true;
    }
    catch (NumberFormatException nfe)
    {
      return false;
    }
  }
}
