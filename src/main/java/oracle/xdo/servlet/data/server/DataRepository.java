package oracle.xdo.servlet.data.server;

public abstract class DataRepository
{

  /**
   * 1,800,000 ms, which is 30 minutes.
   */
  public static final int  CACHE_EXPIRATION_TIME = 30 * 60 * 1000;

  protected static Object s_Lock = new Object();
  protected static DataRepositoryImpl s_repository = null;

  /**
   * get {@link DataSet} by specified {@link DataSetKey} object
   * @param dataSetID 
   * @return {@link DataSet}
   */
  public abstract DataSet getDataSet(DataSetKey dataSetID);

  /**
   * put specifed dataset into repository identified with the given key
   * @param dataSetID
   * @param data
   */
  public abstract void putDataSet(DataSetKey dataSetID, DataSet data);
  
  /**
   * return lock of the given dataset key
   * @param key
   * @return lock of the key, or null if the key is null
   */
  public abstract ReadWriteLock getDataSetLock(DataSetKey key);
  
  /**
   * Creates the single DataRepositoryImpl lazily. The second null check under s_Lock prevents two
   * threads from each creating one.
   */
  public static DataRepository getRepository()
  {
    if (s_repository == null)
    {
      synchronized (s_Lock) 
      {
        if (s_repository == null)
          s_repository = new DataRepositoryImpl();
      }
      
      return s_repository;
    }

    return s_repository;
  }
}
