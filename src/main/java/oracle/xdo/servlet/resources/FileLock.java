/*
 * Abstract lock handle giving its file path and a release step.
 */
package oracle.xdo.servlet.resources;

public abstract class FileLock
{
  public abstract String getFilePath();
  public abstract void release();
}
