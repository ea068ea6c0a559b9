/*
 * Wraps File.createTempFile, which needs a prefix of at least three characters and a directory
 * that exists.
 */
package oracle.xdo.common.tmp;

import java.io.File;
import java.io.IOException;

/**
 * Creates uniquely named temporary files in a given directory (the default temporary
 * directory when none is given); the directory is created when missing.
 */
public class TmpFile
{
  public static File createTmpFile(String prefix, String suffix, String dir) throws IOException
  {
    File d = null;
    if (dir != null && dir.length() > 0)
    {
      d = new File(dir);
      // isDirectory is checked again after mkdirs fails, in case another thread created the
      // directory in between.
      if (!d.isDirectory() && !d.mkdirs() && !d.isDirectory())
        throw new IOException("Cannot create temporary directory " + dir);
    }
    String p = prefix == null ? "" : prefix;
    // Pads short prefixes with underscores, e.g. null gives "___" and "ab" gives "ab_".
    while (p.length() < 3)
      p += "_";
    return File.createTempFile(p, suffix, d);
  }
}
