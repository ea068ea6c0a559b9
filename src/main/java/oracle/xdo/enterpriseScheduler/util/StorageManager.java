/*
 * Picks a scratch directory for scheduler jobs, creates temp files under it, appends text or
 * writes properties to files, and deletes files and directory trees. The global property
 * USE_SCHEDULER_LOCAL_DIR decides the directory: only the value "false", in any case, selects the
 * JMS shared folder, and an empty shared folder falls back to the scheduler temp directory. Every
 * resolve overwrites the static s_tempDir. Per-job temp files go into subFolder/nodeId/tN buckets,
 * and an in-process counter per sub-folder moves to the next bucket after 3000 files. The text
 * writers turn failures into ProcessingException, while the properties writer, the deletes and the
 * counter-file helpers only log them.
 */
package oracle.xdo.enterpriseScheduler.util;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.xdo.common.log.Logger;
import oracle.xdo.common.tmp.TmpFile;
import oracle.xdo.enterpriseScheduler.admin.cluster.ClusterAdminWrapper;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSConstants;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.util.IOUtil;

/**
 * StorageManager.java
 * 
 * This helper class is used to manage file storage and close file streams.
 * 
 * Methods are used for file storage accessing, writing, deleting, closing
 * 
 *
 */
public class StorageManager implements JMSConstants {
  /**
   * Holds the last directory resolved by getSharedTempDirectory. It is shared by all threads and
   * overwritten on every resolve, so take the directory from the method's return value.
   */
  static String s_tempDir; // temp directory
  /**
   * Maps a job sub-folder name to a two-slot counter. Slot 0 is the bucket number N of the current
   * tN folder, and slot 1 counts the files created in that bucket. This class never removes an
   * entry.
   */
  static Map<String, int[]> jobCnt = new HashMap<String, int[]>();

  /**
   * An unset property gives a null value, and equalsIgnoreCase(null) is false, so an unset
   * property also selects the scheduler temp directory.
   */
  public static String getSharedTempDirectory() {
    String useSchedulerLocalTemp = GlobalContext.getProperty("USE_SCHEDULER_LOCAL_DIR");

    if ("false".equalsIgnoreCase(useSchedulerLocalTemp)) {
      setSharedDirectory();
    } else {
      s_tempDir = TemporaryStorage.getSchedulerTempDirectory();
    }

    return s_tempDir;
  }

  /**
   * Use the JMS shared folder, falling back to the scheduler temp directory.
   */
  private static void setSharedDirectory() {
    JMSContext context = JMSContext.get();
    s_tempDir = context.getSharedFolder();

    // If the JMS context gives no shared folder, the scheduler temp directory is used instead.
    if ( s_tempDir == null || s_tempDir.length() == 0) {
      s_tempDir = TemporaryStorage.getSchedulerTempDirectory();
    }
  }

  /**
   * Use Scheduler temp folder if no folder name is passed.
   */
  public static File getFile() throws IOException {
    // If no directory resolves, File.createTempFile uses the JVM default temp directory. Any
    // failure there becomes an IOException whose message carries the stack trace text.
    s_tempDir = getSharedTempDirectory();
    File tempFile = null;
    if (s_tempDir == null || s_tempDir.length() == 0) {
      ProcessorUtil.logStatement("StorageManager.getFile",
        "Shared folder is not specified. Use system default temp directory, which may not be sharable!!");
      try {
        tempFile = File.createTempFile("bip", ".tmp");
      } catch (Exception e) {
        String err =
          "Error creating temp file in a deafult temp directory" + e.getMessage() +
          ProcessorUtil.getStackTrace(e);
        ProcessorUtil.logException("StorageManager.getFile", err);
        throw new IOException(err);
      }
    } else {
      tempFile = TmpFile.createTmpFile("bip", ".tmp", s_tempDir);
    }
    return tempFile;
  }

  /**
   * Create a temp file under subFolderName/nodeId/tN of the shared temp directory.
   */
  public static File getFile(String subFolderName) throws IOException {
    // The sub-folder name is both the path segment and the counter key, so a blank name is
    // rejected before any directory work.
    if (subFolderName == null || subFolderName.trim().length() == 0) {
      throw new IOException("subFolderName is null or empty");
    }
    String dir = getSharedTempDirectory();
    File tempFile = null;
    try {
      if (dir == null || dir.length() == 0) {
        ProcessorUtil.logStatement("StorageManager.getFile",
                                   "Shared folder is not specified. Use system default temp directory, which may not be sharable in cluster environment");
        dir = System.getProperty("java.io.tmpdir");
      }
      //new sub-folder for each job

      dir = dir + File.separatorChar + subFolderName;

      // The instance id segment gives each cluster node its own branch. Without it, nodes sharing
      // the folder would fill the same tN buckets from separate in-process counters.
      ClusterAdminWrapper wrapper = ClusterAdminWrapper.get();
      String thisNodeId = wrapper.getThisInstanceID();
      dir = dir + File.separatorChar + thisNodeId;

      //each tempDir contains later sub-folder with name like t1, t2, we use the following map to keep
      // a counter for each job folder
      int[] tempCnt = null;
      // The map is read and filled under one lock, so two first callers for the same sub-folder
      // end up sharing one counter array.
      synchronized (jobCnt) {
        // The lookup and insert share one lock, so two first callers for a sub-folder get the same
        // array instead of each creating one.
        tempCnt = jobCnt.get(subFolderName);
        if (tempCnt == null || tempCnt.length == 0) {
          //create a new entry
          tempCnt = new int[] { 1, 0 };
          jobCnt.put(subFolderName, tempCnt);
        }
      }
      // Locking the per-job array serializes bucket choice, file creation and counting for that
      // sub-folder only, so other jobs are not blocked.
      synchronized (tempCnt) {
        //update cnt etc
        String subfolder = "t" + tempCnt[0];
        dir = dir + File.separatorChar + subfolder;
        File directory = new File(dir);
        if (!directory.exists()) {
          // mkdirs also creates any missing parents, such as the sub-folder and node folders, on
          // first use.
          directory.mkdirs();
        }

        tempFile = TmpFile.createTmpFile("bip", ".tmp", dir);
        tempCnt[1]++;
        // For example, a counter of {2, 2999} puts the file in t2 and raises the count to 3000.
        // The counter then rolls to {3, 0}, so the next file lands in t3.
        if (tempCnt[1] >= 3000) {
          tempCnt[0]++;
          tempCnt[1] = 0;
        }
      }

    } catch (IOException e) {
      // At this point dir holds the path only as far as it was built when the failure occurred.
      String err = "Exception when create temp folder: directory=" + dir;
      ProcessorUtil.logException("StorageManager.getFile", err + ":" + e.getMessage() + "\n" + ProcessorUtil.getStackTrace(e));
      // The original IOException is rethrown after logging. Runtime exceptions are outside this
      // catch and propagate unlogged.
      throw e;
    }
    return tempFile;
  }

  /**
   * create a temp file for use. Name the temp file with xmlp prefix.
   */
  public static File getFile(String subDir, boolean webservice) throws IOException {
    // Unlike the sub-folder variant, this one uses no node folder or counter buckets. The prefix
    // is xmlpws for web service callers and xmlp otherwise, and any exception becomes an
    // IOException.
    String dir = getSharedTempDirectory();
    File tempFile = null;

    String prefix = "xmlp";
    if (webservice) {
      prefix = "xmlpws";
    }
    try {
      if (dir == null || dir.length() == 0) {
        ProcessorUtil.logStatement("StorageManager.getFile",
                                   "Shared folder is not specified. Use system default temp directory, which may not be sharable in cluster environment");
        dir = System.getProperty("java.io.tmpdir");
      }
      // A null or empty subDir puts the file directly in the resolved temp root.
      if (subDir != null && !subDir.isEmpty()) {
        //create a new subDir
        dir = dir + File.separatorChar + subDir;
        File directory = new File(dir);
        if (!directory.exists()) {
          directory.mkdirs();
        }
      }
      tempFile = TmpFile.createTmpFile(prefix, ".tmp", dir);
    } catch (Exception e) {
      String err = "Error creating temp file in the temp directory" + e.getMessage() + ProcessorUtil.getStackTrace(e);
      ProcessorUtil.logException("StorageManager.getFile", err);
      throw new IOException(err);
    }
    return tempFile;
  }


  /**
   * append the content of 'content' to a file with name of 'filename'
   *
   * @param filename
   * @param content
   * @throws ProcessingException
   */
  public static void writeToFile(String filename,
                                 String content) throws ProcessingException {
    BufferedWriter bufferedWriter = null;
    try {
      // FileWriter opens the file in append mode with the platform default charset. Use
      // writeToFileUTF8 when the encoding must be fixed.
      bufferedWriter =
          new BufferedWriter(new FileWriter(filename, true));
      bufferedWriter.write(content);

    } catch (FileNotFoundException ex) {
      ex.printStackTrace();
      String err =
        "File not found:: FILENAME=[" + filename + "] ::" +
        ex.getMessage();
        throw new ProcessingException(err);
    } catch (IOException ex) {
      ex.printStackTrace();
      String err =
          "Can not write content to file:: FILENAME=[" +
          filename + "] ::" + ex.getMessage();
        throw new ProcessingException(err);
    } finally {
      try {
        if (bufferedWriter != null) {
          // Flushing and closing happen in finally so the handle is released on every path. A
          // close failure raises ProcessingException, which replaces any exception from the try
          // block.
          bufferedWriter.flush();
          bufferedWriter.close();
          bufferedWriter = null;
        }
      } catch (IOException ex) {
        ex.printStackTrace();
        String err =
          "Not able to close bufferedWrite:: FILENAME=[" + filename +
          "] ::" + ex.getMessage();
        throw new ProcessingException(err);
      }
    }
  }

  /**
   * Appends like writeToFile but encodes the content with the UTF8 charset name, creating the file
   * if it is absent.
   */
  public static void writeToFileUTF8(String filename,
                                 String content) throws ProcessingException {
    Writer out = null;
    try {
      FileOutputStream fos = new FileOutputStream(filename, true);
      out = new OutputStreamWriter(fos, "UTF8");
      out.write(content);
      // On success the writer is closed and set to null so the finally block skips it. The finally
      // close then runs only when the write failed.
      out.close();
      out = null;
    } catch (FileNotFoundException ex) {
      ex.printStackTrace();
      String err =
        "File not found:: FILENAME=[" + filename + "] ::" +
        ex.getMessage();
      throw new ProcessingException(err);
    } catch (IOException ex) {
      ex.printStackTrace();
      String err =
          "Can not write content to file:: FILENAME=[" +
          filename + "] ::" + ex.getMessage();
      throw new ProcessingException(err);
    } finally {
      try {
        if (out != null) {
          out.flush();
          out.close();
          out = null;
        }
      } catch (IOException ex) {
        ex.printStackTrace();
        String err =
          "Not able to close writer:: FILENAME=[" + filename +
          "] ::" + ex.getMessage();
        throw new ProcessingException(err);
      }
    }
  }

  /**
   * Serialize the properties object to the given file; failures are only logged.
   *
   * @param props
   * @param fileName
   * @param append
   * @param comments
   */
  public static void writePropertiesToFile(Properties props,
                                              String fileName,
                                              boolean append,
                                              String comments) {
    
    ObjectOutputStream out = null;
    try {
        // The Properties object is written with Java serialization, so the file is binary and
        // reads back through ObjectInputStream, not Properties.load.
        out = new ObjectOutputStream(new FileOutputStream(fileName, append));
        out.writeObject(props);
    } catch (FileNotFoundException ex) {
        // Every failure is logged at level 6 and swallowed, so callers cannot tell whether the
        // file was written.
        Logger.log("StorageManager.writePropertiesToFile failed:" + fileName + ex, 6);
    } catch(Exception ex) {
        Logger.log("StorageManager.writePropertiesToFile failed:" + fileName + ex, 6);
    } finally {
      try {
        if (out != null) {
          out.flush();
          out.close();
          out = null;
        }
      } catch (IOException ex) {
          Logger.log("StorageManager.writePropertiesToFile failed:" + fileName + ex, 6);
      }
    }
  }

  /**
   * delete the file given the file
   *
   * @param f
   */
  public static void deleteFile(File f) {
    // A null or absent file is ignored. A failed delete is logged at level 4 and never thrown.
    if (f != null) {
      if (f.exists()) {
        try {
          boolean success = f.delete();
          if (!success)
            Logger.log("StorageManager.deleteFile - failed to delete file " + f.getAbsolutePath(), 4);
        } catch (Exception e) {
          Logger.log("StorageManager.deleteFile - failed to delete file " + f.getAbsolutePath() + e, 4);
        }
      }
    }
  }

  /**
   * delete the file given the file name
   *
   * @param fileName
   */
  public static void deleteFile(String fileName) {
    File f = new File(fileName);
    if (f.exists()) {
      try {
        boolean success = f.delete();
        if (!success)
          Logger.log("StorageManager.deleteFile - failed to delete file " + fileName, 4);
      } catch (Exception e) {
        Logger.log("StorageManager.deleteFile - failed to delete file " + fileName + e, 4);
      }
    }
  }
  
  /**
   * Any exception during removal is logged rather than thrown.
   */
  public static void deleteDirectory(String dirName) {
    try {
      File d = new File(dirName);
      deleteDirectory(d);
    } catch (Exception e) {
      ProcessorUtil.logException("Storagemanager", "Delete directory caused exception: DIRECTORY_NAME=[" + dirName + "]" +
        e.getMessage() + " " + ProcessorUtil.getStackTrace(e));
    }
  }

  /**
   * Remove a directory regardless non-empty
   * 
   * 
   * @param directory
   */
  public static void deleteDirectory(File directory) {
    try  {
      // Removal is depth-first because File.delete fails on a non-empty directory. Child delete
      // results are ignored, so a child that stays blocks its parent's delete.
      if (directory.exists() && directory.isDirectory() ) {
        File[] files = directory.listFiles();
        // listFiles returns null on an I/O error. In that case only the directory's own delete is
        // attempted.
        if (files != null) {
          for (int i = 0; i < files.length; i ++) {
            if (files[i].isDirectory()){
              deleteDirectory(files[i]);
            }else {
              files[i].delete();
            }
          }
        }
        directory.delete();
      }
    } catch (Exception e) {
      ProcessorUtil.logException("Storagemanager","Delete directory caused exception: DIRECTORY_NAME=[" + directory.getAbsolutePath() + "]" +
        e.getMessage() + " " + ProcessorUtil.getStackTrace(e));
    }
  }

  /**
   * Each key names a job property holding a file path. Non-empty paths are deleted and removed
   * from the counter map under instance_job_id, and missing or empty entries are skipped.
   */
  public static void cleanup(Properties jobProperties, String[] fileNameKeys) {
    String instanceJobId = jobProperties.getProperty("instance_job_id");
    for (int i = 0; i < fileNameKeys.length; i ++) {
      String tmpFile = jobProperties.getProperty(fileNameKeys[i]);
      if (tmpFile != null && tmpFile.length() > 0) {
        StorageManager.deleteFile(tmpFile);
        ProcessorUtil.removeFromCounterMap(instanceJobId, tmpFile);
      }
    }
  }
  

  /**
   * Without a file name, a fresh temp file under the sub-folder's bucket supplies the path. The
   * properties are stored in text form and written through the config provider. An IOException is
   * only logged, and the name is still returned.
   */
  public static String writeTempCounterFile(String subFolderName, String fileName, Properties counterProps) {
    String tmpCntFileName = fileName;
    ByteArrayOutputStream propOs = null;
    try {
      if ( tmpCntFileName == null || tmpCntFileName.length() == 0) {
        File tmpCntFile = getFile(subFolderName);
        tmpCntFileName = tmpCntFile.getAbsolutePath();
      }
      
      propOs = new ByteArrayOutputStream();
      // store writes the text format with a header comment, not the serialized form used by
      // writePropertiesToFile.
      counterProps.store(propOs, "temp file control");
      ByteArrayInputStream is = new ByteArrayInputStream(propOs.toByteArray());
      
      ConfigProvider config = GlobalContext.getConfigProvider();
      config.writeTempResource(tmpCntFileName, is);

      is.close();
    } catch (IOException e) {
       Logger.log("StorageManager.getTempCounterFile: fail to write counter properties" + e, 4);
    }finally {
      IOUtil.closeOutputStream(propOs);
    }    
    return tmpCntFileName;
  }
  
  /**
   * Reads, changes one key and rewrites the whole file, since append is false. There is no
   * locking, so concurrent updates to one file can lose a change. An empty name returns null
   * without touching anything.
   */
  public static Properties updatePropertyFile(String fileName, String key, String value) {
    if ( fileName == null || fileName.length() == 0) return null;
    
    Properties prop = ProcessorUtil.getCounterProps(fileName, null);
    prop.setProperty(key, value);
    writePropertiesToFile(prop, fileName, false, "");

    return prop;
  }
}
