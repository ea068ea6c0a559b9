/*
 * Keeps any name ending in ".lock". The check is case-sensitive and ignores the directory, so lock
 * files of any kind pass.
 */
package oracle.xdo.servlet.security;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts lock files ("<token>.session.lock"); the caller keeps those of session files.
 */
public class SessionLockNameFilter implements FilenameFilter
{
  public boolean accept(File dir, String name)
  {
    return name.endsWith(".lock");
  }
}
