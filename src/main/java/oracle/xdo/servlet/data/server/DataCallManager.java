package oracle.xdo.servlet.data.server;

import java.util.Hashtable;

import oracle.xdo.servlet.data.DataException;

/**
 * Caches one DataCall instance per class name, shared by all threads.
 */
public class DataCallManager
{

  private static Hashtable s_dataCalls = new Hashtable(10);

  /**
   * get data call by its implementation class
   * @param className 
   * @return 
   * @throws DataException
   */
  public static DataCall getDataCall(String className) throws DataException
  {
    // This unsynchronized check is only a fast path. registerDataCall checks again under the class
    // lock.
    if (!s_dataCalls.containsKey(className))
      registerDataCall(className);

    return (DataCall) s_dataCalls.get(className);
  }

  /**
   * instantiates and registers the data call class; synchronized so that
   * each class is registered only once
   * @param className
   * @throws DataException
   */
  private static synchronized void registerDataCall(String className) throws DataException
  {
    try
    {
      // double check, another thread may have registered it meanwhile
      //
      if (s_dataCalls.containsKey(className))
        return;
      
      
      Class clazz = Class.forName(className);

      // Requires an accessible no-argument constructor. Otherwise it throws IllegalAccessException
      // or InstantiationException.
      Object instance = clazz.newInstance();

      // A class that is not a DataCall is rejected and never stored.
      if (instance instanceof DataCall)
        s_dataCalls.put(className, instance);
      else
        throw new DataException("Illegal class");
    }
    catch (ClassNotFoundException ex)
    {
      throw new DataException(ex);
    }
    catch (IllegalAccessException ex)
    {
      throw new DataException(ex);
    }
    catch (InstantiationException ex)
    {
      throw new DataException(ex);
    }
  }

}
