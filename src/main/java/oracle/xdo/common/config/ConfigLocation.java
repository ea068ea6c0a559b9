/*
 * The system property is read on every call, so changing it takes effect without a restart.
 * Configuration files are looked up by their index in CONFIG_FILES.
 */
package oracle.xdo.common.config;

import java.io.File;

/**
 * Where the core configuration lives outside the repository: under the directory named by the
 * system property xdo.server.config.dir, the file xdo.cfg and the folder fonts of custom fonts.
 */
public class ConfigLocation
{
  private static final String CONFIG_DIR_PROPERTY = "xdo.server.config.dir";
  private static final String[] CONFIG_FILES = { "xdo.cfg" };

  private ConfigLocation()
  {
  }

  /**
   * The path of the index-th configuration file, or null when the config directory is not set,
   * the index is out of range or the file does not exist.
   */
  public static String getPath(int index)
  {
    String dir = System.getProperty(CONFIG_DIR_PROPERTY);
    if (dir == null || index < 0 || index >= CONFIG_FILES.length)
      return null;
    File f = new File(dir, CONFIG_FILES[index]);
    // isFile is false both for a missing path and for a directory, so either case gives null.
    return f.isFile() ? f.getPath() : null;
  }

  /** The custom font folder, ending with a separator, or null when the config dir is not set. */
  public static String getXDOFontDir()
  {
    String dir = System.getProperty(CONFIG_DIR_PROPERTY);
    if (dir == null)
      return null;
    // The folder's existence is not checked. The trailing separator lets callers append a font
    // file name directly.
    return new File(dir, "fonts").getPath() + File.separator;
  }
}
