/*
 * Class loader whose resource lookup falls back to readable files in added directories once the
 * standard lookup finds nothing. The directories are searched in the order they were added.
 */
package oracle.xdo.servlet.scheduler.toplink;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

/**
 * Custom class loader which also looks up resources in additional
 * directories.
 *
 */
public class ToplinkClassLoader extends ClassLoader
{
  /**
   * Created on the first addSearchPath call; while it is null, findResource returns only the
   * superclass result.
   */
  private Vector mSearchPath = null;

  public ToplinkClassLoader()
  {
    super();
  }

  public ToplinkClassLoader(ClassLoader parent)
  {
    super(parent);
  }

  public void addSearchPath(String pDirectoryName)
  {
    if (mSearchPath == null)
    {
      mSearchPath = new Vector();
    }

    mSearchPath.addElement(pDirectoryName);
  }

  protected URL findResource(String name)
  {
    URL u = super.findResource(name);
    if (u != null || mSearchPath == null)
    {
      return u;
    }

    File f = null;

    for (int i = 0; i < mSearchPath.size(); i++)
    {
      f = new File((String)mSearchPath.elementAt(i), name);
      if (f.exists() && f.canRead())
      {
        try
        {
          u = f.toURL();
          return u;
        }
        catch (MalformedURLException e)
        {
        }
      }
    }

    return u;
  }
}
