/*
 * Lets a directory listing keep only names ending in ".session". The check is case-sensitive and
 * ignores the directory, so "a.session.lock" is rejected.
 */
package oracle.xdo.servlet.security;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the web-service session token files ("<token>.session") of the token directory.
 */
public class SessionFilenameFilter implements FilenameFilter
{
  public boolean accept(File dir, String name)
  {
    return name.endsWith(".session");
  }
}
