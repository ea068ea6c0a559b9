/*
 * Copies resources out of a jar into directories on the file system. Most extract methods open the
 * jar and walk every entry. They keep entries whose name ends with a given suffix and lies under a
 * given directory segment (Translation, bips, Plugins or Map), and write the last path component
 * as a file under the target location using the size-bounded copy. readFromJarAndCopyToRepository
 * instead copies one named entry over an existing file through a channel, after ConfigUpgrade.copy
 * writes a .bak copy of it. extractMapFiles first renames an existing target directory to a
 * _backup sibling, so new maps land in a fresh directory.
 */
package oracle.xdo.install;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.util.IOUtil;

public class ExtractUtil {
  private static final String TOOLS_PATH_IN_JAR =
    "config/bipublisher/repository/Tools/";

  public ExtractUtil() {
  }

  public static void main(String args[]) throws Exception {
    new ExtractUtil();
    long currTime = System.currentTimeMillis();
    System.out.println(System.currentTimeMillis() - currTime);
  }


  /**
   * Close failures are logged and not rethrown, so the finally block in
   * readFromJarAndCopyToRepository still goes on to close the stream and the jar.
   */
  private static void safeChannelClose(FileChannel destinationChannel) throws IOException {
    try {
      if (destinationChannel != null)
        destinationChannel.close();
    } catch (Exception e) {
      Logger.log("Exception in closing destination channel", 4);
    }
  }

  private static void safeJarClose(JarFile jar) throws IOException {
    try {
      if (jar != null)
        jar.close();
    } catch (Exception e) {
      Logger.log("Exception in closing jar file", 4);
    }
  }

  /*
   *
   * Read from the jar and extract the translated resources..
   */
  public static void extractTranslationFiles(String jarFile,
                                             String location) throws Exception {
    JarFile jar = new JarFile(jarFile);

    Enumeration<JarEntry> e = jar.entries();
    // mkdirs below also creates missing parents, unlike the other extract methods, which use
    // mkdir.
    File dir = new File(location);
    if (!dir.exists())
      dir.mkdirs();

    while (e.hasMoreElements()) {
      JarEntry file = e.nextElement();
      if (file.getName().endsWith(".xlf")) {

        // For example, entry res/Translation/a_fr.xlf yields /a_fr.xlf, and java.io.File
        // normalizes the doubled separator when it is joined after location. Entries outside a
        // Translation directory give null and are skipped.
        String fileName = getXLFFileName(file.getName());

        if (fileName != null) {
          File f = new File(location + File.separator + fileName);
          InputStream is = jar.getInputStream(file);
          FileOutputStream fos = new FileOutputStream(f);
          copy(is, file.getSize(), fos);
        }
      }

    }
  }

  /**
   * Same pattern as extractTranslationFiles, for .xsd entries under a bips directory. mkdir
   * creates only the last level of location.
   */
  public static void extractUserPreferenceFiles(String jarFile,
                                                String location) throws Exception {
    File bieeDir = new File(location);
    if (!bieeDir.exists()) {
      bieeDir.mkdir();
      Logger.log("Created biee dir:" + location, 1);
    }
    JarFile jar = new JarFile(jarFile);
    Enumeration<JarEntry> e = jar.entries();
    while (e.hasMoreElements()) {
      JarEntry file = e.nextElement();
      if (file.getName().endsWith(".xsd")) {
        String fileName = getXSDFileName(file.getName());

        if (fileName != null) {
          File f = new File(location + File.separator + fileName);
          InputStream is = jar.getInputStream(file);
          FileOutputStream fos = new FileOutputStream(f);
          copy(is, file.getSize(), fos);
        }
      }

    }
  }
  /**
   * Copies one byte at a time until end of input, flushing after every byte. Both buffered
   * wrappers go to the IOUtil close helpers in finally, even when a write fails.
   */
  public static void copy(InputStream inFile, OutputStream outFile) throws IOException {
    InputStream in = null;
    OutputStream out = null;

    try {
      // Open input and output streams
      in = new BufferedInputStream(inFile);
      out = new BufferedOutputStream(outFile);
      int data;

      while ((data = in.read()) != -1) {
        out.write(data);
        out.flush();
      }
    } finally {
      IOUtil.closeOutputStream(out);
      IOUtil.closeInputStream(in);
    }
  }

  /**
   * Stops after size bytes or at end of input, whichever comes first, and flushes once. For
   * example, size 3 on a 5-byte stream writes the first 3 bytes. A size of -1, which
   * JarEntry.getSize returns when the size is unknown, copies nothing.
   */
  public static void copy(InputStream inFile, long size, OutputStream outFile) throws IOException {
    InputStream in = null;
    OutputStream out = null;

    try {
      // Open input and output streams
      in = new BufferedInputStream(inFile);
      out = new BufferedOutputStream(outFile);
      int data;
      long read = 0;
      while (read < size && (data = in.read()) != -1) {
        read++;
        out.write(data);
      }
      out.flush();
    } finally {
      IOUtil.closeOutputStream(out);
      IOUtil.closeInputStream(in);
    }
  }

  /**
   * Returns the part from the last slash onward, slash included, and only when /Translation/
   * occurs after the first character. indexOf > 0 rejects a match at index 0. The backslash branch
   * handles names written with \ separators.
   */
  private static String getXLFFileName(String filePath) {
    if (filePath.indexOf("/Translation/") > 0)
      return filePath.substring(filePath.lastIndexOf("/"));

    if (filePath.indexOf("\\Translation\\") > 0)
      return filePath.substring(filePath.lastIndexOf("\\"));
    return null;
  }

  private static String getXSDFileName(String filePath) {
    if (filePath.indexOf("/bips/") > 0)
      return filePath.substring(filePath.lastIndexOf("/"));

    if (filePath.indexOf("\\bips\\") > 0)
      return filePath.substring(filePath.lastIndexOf("\\"));
    return null;
  }

  /**
   * Applies the same rule to any directory name: a/Map/m.json with dir Map gives /m.json.
   */
  private static String getFileName(String filePath, String dir) {
    if (filePath.indexOf("/" + dir + "/") > 0)
      return filePath.substring(filePath.lastIndexOf("/"));

    if (filePath.indexOf("\\" + dir + "\\") > 0)
      return filePath.substring(filePath.lastIndexOf("\\"));
    return null;
  }

  /*
   * Read from jar and copy the file to repository
   * @jarFileLocation
   * @copyTo: repository location/config dir location
   * @fileToCopy
   */
  public static void readFromJarAndCopyToRepository(String jarFileLocation,
                                                    String copyTo,
                                                    String fileToCopy) throws IOException {
    JarFile jar = null;
    FileChannel destinationChannel = null;
    FileOutputStream fos = null;
    try {
      jar = new JarFile(jarFileLocation);
      JarEntry file = jar.getJarEntry(fileToCopy);
      ReadableByteChannel sourceChannel =
        Channels.newChannel(jar.getInputStream(file));

      // fileToCopy must contain a slash, because lastIndexOf returns -1 otherwise and substring
      // then throws. The slash is kept, so a/b/c.xml copied to /r names /r/c.xml after File
      // normalization.
      String fileName =
        copyTo + File.separator + fileToCopy.substring(fileToCopy.lastIndexOf("/"));

      //Backup existing file
      ConfigUpgrade.copy(fileName, (fileName + ".bak"));
      // The backup has to come first, because opening the FileOutputStream truncates the existing
      // file.
      fos = new FileOutputStream(new File(fileName));
      destinationChannel = fos.getChannel();
      // Writes at most the entry's declared size starting at position 0, and fewer bytes if the
      // source ends early.
      destinationChannel.transferFrom(sourceChannel, 0, file.getSize()); // Transfer
      Logger.log("Copied:" + fileToCopy + " from jar:" + jarFileLocation +
                 " to:" + copyTo, 1);
    } finally {
      // Resources are released in reverse order of opening.
      safeChannelClose(destinationChannel);
      IOUtil.closeOutputStream(fos);
      safeJarClose(jar);
    }

  }


  /**
   * Same pattern for .txt entries under a Plugins directory. mkdir creates only the last level of
   * location.
   */
  public static void extractPluginFiles(String jarFile,
                                        String location) throws Exception, IOException {
    File pluginsDir = new File(location);
    if (!pluginsDir.exists()) {
      pluginsDir.mkdir();
      Logger.log("Created plugins directory:" + location, 1);
    }
    JarFile jar = new JarFile(jarFile);
    Enumeration<JarEntry> e = jar.entries();
    while (e.hasMoreElements()) {
      JarEntry file = e.nextElement();
      if (file.getName().endsWith(".txt")) {
        String fileName = getFileName(file.getName(), "Plugins");

        if (fileName != null) {
          File f = new File(location + File.separator + fileName);
          InputStream is = jar.getInputStream(file);
          FileOutputStream fos = new FileOutputStream(f);
          copy(is, file.getSize(), fos);
        }
      }

    }
  }
  /**
   * Extracts the map files from the jar, moving an existing map
   * directory to a backup first.
   *
   * @param jarFile
   * @param location
   * @throws Exception
   * @throws IOException
   */
  public static void extractMapFiles(String jarFile,
                                     String location) throws Exception, IOException {
    File mapDir = new File(location);
    // renameTo returns false on failure. In that case the directory still exists, mkdir is
    // skipped, and the new files are written over the old ones.
    if (mapDir.exists()) {
      File mapDir1 = new File(location);
      File mapDirBak = new File(location + "_backup");
      mapDir1.renameTo(mapDirBak);
    }

    // exists queries the file system again, so after a successful rename this check finds no
    // directory and recreates it empty.
    if (!mapDir.exists()) {
      mapDir.mkdir();
      Logger.log("Created map directory:" + location, 1);
    }
    JarFile jar = new JarFile(jarFile);
    Enumeration<JarEntry> e = jar.entries();
    while (e.hasMoreElements()) {
      JarEntry file = e.nextElement();
      // Only .xml and .json entries under a Map directory are copied.
      if (file.getName().endsWith(".xml") || file.getName().endsWith(".json")) {
        String fileName = getFileName(file.getName(), "Map");

        if (fileName != null) {
          File f = new File(location + File.separator + fileName);
          InputStream is = jar.getInputStream(file);
          FileOutputStream fos = new FileOutputStream(f);
          copy(is, file.getSize(), fos);

        }
      }

    }
  }

}
