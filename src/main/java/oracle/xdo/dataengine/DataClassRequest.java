package oracle.xdo.dataengine;

import java.util.Hashtable;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.datasource.plugin.DataSet;

/**
 * This class is used to load the DataRequest/Datasets and make sure that they
 * are not loaded nultiple times.
 *
 * It stores the Data Set/Request instances in Hashtable by class names. So we
 * just need to load one instance of that class only.
 * @see oracle.xdo.dataengine.DataRequest
 * @see oracle.xdo.dataengine.datasource.plugin.DataSet
 */
public class DataClassRequest
{
  public static final String RCS_ID = "$Header: xdo/src/oracle/xdo/dataengine/DataClassRequest.java /main/8 2008/10/10 17:22:02 devuser Exp $";

  /**
   * Shared by all callers: one instance per class name, handed to everyone who asks for that name.
   */
  private static Hashtable mDataSets = new Hashtable(10);
  private static final int CACHE_SIZE = 40;

  private DataClassRequest()
  {
    // it's prevent someone to instantiate it
  }

  /**
   * It returns the class load for that class name. If the class isn't already
   * loaded, it loads it by using the context class loader of the current thread.
   * Note: This method is thread safe.
   *
   * @param className class name to be load
   * @return Object that containts the loaded class. If class isn't correct it
   * throws XDOException
   *
   * @throws XDOException if the class file doesn't implement DataRequest or DataSet
   * interface or has one of the following exception classes:
   * ClassNotFoundException
   * IllegalAccessException
   * InstantiationException
   */
  public static Object getRequestClass(String className) throws XDOException
  {
    // Unsynchronized fast path. loadClass checks again under the class lock, so two threads that
    // miss here together do not both create an instance.
    if (!mDataSets.containsKey(className))
      loadClass(className);
    return mDataSets.get(className);
  }

  private static synchronized void loadClass(String className) throws XDOException
  {
    try
    {
      if (mDataSets.containsKey(className)) // re-check
        return;

      // Once 40 entries are cached, the whole table is emptied rather than one entry. Dropped
      // classes are instantiated again on their next request.
      if (mDataSets.size() >= CACHE_SIZE)  // check cache size
        mDataSets.clear();

      //load the class with the context class loader and create an instance
      Object obj =
        Thread.currentThread().getContextClassLoader().loadClass(className).
        newInstance();

      // Only DataRequest or DataSet instances are cached. Any other class fails and leaves no
      // entry.
      if (obj instanceof DataRequest)
        mDataSets.put(className, obj);
      else if (obj instanceof DataSet)
        mDataSets.put(className, obj);
      else
        throw new XDOException("Could not load the class: " + className);
    }
    catch (ClassNotFoundException e)
    {
      throw new XDOException("Error!! Can not find class  " + className);
    }
    catch (IllegalAccessException iae)
    {
      throw new XDOException("Error!! Illegal access to class implementation of: " +
                             className);
    }
    catch (InstantiationException ie)
    {
      throw new XDOException("Error!! Failed to create instance of the class: " +
                             className);
    }
  }
}
