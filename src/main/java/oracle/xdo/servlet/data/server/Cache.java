/*
 * Contract for a cache of Entry objects keyed by data set id, with expiry and capacity defaults;
 * DEFAULT_CACHE_EXPIRATION_TIME is 30 × 60 × 1000 = 1,800,000 ms.
 */
package oracle.xdo.servlet.data.server;

public interface Cache
{

  public static final int     DEFAULT_CACHE_EXPIRATION_TIME = 30 * 60 * 1000;
  public static final String  PROP_ENTRY_EXPIRATION         = "TIME_OUT";
  
  public static final int     DEFAULT_CAPACITY              = 10000;

  public void clean();

  public Entry get(Object data);

  public void put(Object dataSetID, Entry data);

  public void remove(Object dataSetID);
  
  public int size();
  
  public int capacity();
  
  public Entry createNewEntry(Object dataSetID);
}
