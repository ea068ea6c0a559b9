/*
 * Stores values two ways at once, in a list by index and in a map by key, both filled by set. Each
 * typed getter reads one side and returns a value only when it is an instance of the exact wrapper
 * or class asked for, so a stored Integer is not returned by getFloat. A missing index or key, a
 * null slot or a type mismatch ends in DataException. The timestamp and time cost are plain fields
 * the producer sets; a timestamp left at 0 makes DataRepositoryImpl treat the set as expired.
 */
package oracle.xdo.servlet.data.server;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import oracle.xdo.servlet.data.DataException;

public class DefaultDataSet implements DataSet
{

  protected Hashtable m_keyToObjects;
  protected Vector    m_indexedList;
  protected long      m_timestampInMillis;
  protected long      m_timeCostInMillis;
  
  public DefaultDataSet()
  {
    m_keyToObjects = new Hashtable();
    m_indexedList = new Vector();
  }

  /**
   * @param       intialSize
   */
  public DefaultDataSet(int intialSize)
  {
    m_keyToObjects = new Hashtable(intialSize);
    m_indexedList = new Vector(intialSize);
  }
  
  public boolean getBoolean(int index) throws DataException
  {
    // An index at or past the list size throws from get; a slot left null by set fails the
    // instanceof check and is reported as a type mismatch.
    Object o = get(index);

    if (o instanceof Boolean)
      return ((Boolean) o).booleanValue();

    throw new DataException("Requested data type does not match with existing data type");
  }

  public boolean getBoolean(String key) throws DataException
  {
    // A missing key gives null, which fails instanceof, so it is reported as a type mismatch and
    // not as not found.
    Object o = m_keyToObjects.get(key);

    if (o instanceof Boolean)
      return ((Boolean) o).booleanValue();

    throw new DataException("Requested data type does not match with existing data type");
  }

  public Date getDate(int index) throws DataException
  {
    Object o = get(index);

    if (o instanceof Date)
      return (Date) o;

    throw new DataException("Requested data type does not match with existing data type");
  }

  public Date getDate(String key) throws DataException
  {
    Object o = m_keyToObjects.get(key);

    if (o instanceof Date)
      return (Date) o;

    throw new DataException("Requested data type does not match with existing data type");
  }

  public float getFloat(int index) throws DataException
  {
    Object o = get(index);
    
    if (o instanceof Float)
      return ((Float) o).floatValue();
    
    throw new DataException("Requested data type does not match with existing data type");
  }

  public float getFloat(String key) throws DataException
  {
    Object o = m_keyToObjects.get(key);
    
    if (o instanceof Float)
      return ((Float) o).floatValue();
    
    throw new DataException("Requested data type does not match with existing data type");
  }

  public int getInt(int index) throws DataException
  {
    Object o = get(index);
    
    if (o instanceof Integer)
      return ((Integer) o).intValue();
    
    throw new DataException("Requested data type does not match with existing data type");
  }

  public int getInt(String key) throws DataException
  {
    Object o = m_keyToObjects.get(key);
    
    if (o instanceof Integer)
      return ((Integer) o).intValue();
    
    throw new DataException("Requested data type does not match with existing data type");
  }

  public DataSet getDataSet(int index) throws DataException
  {
    Object o = get(index);
    
    if (o instanceof DataSet)
      return (DataSet) o;
    
    throw new DataException("Requested data type does not match with existing data type");
  }

  public DataSet getDataSet(String key) throws DataException
  {
    Object o = m_keyToObjects.get(key);
    
    if (o instanceof DataSet)
      return (DataSet) o;
    
    throw new DataException("Requested data type does not match with existing data type");
  }

  public String getString(int index) throws DataException
  {
    Object o = get(index);

    if (o instanceof String)
      return (String) o;

    throw new DataException("Requested data type does not match with existing data type");
  }

  public String getString(String key) throws DataException
  {
    Object o = m_keyToObjects.get(key);

    // Unlike the other key getters, getString tells a missing key apart from a wrong type.
    if (o == null)
    {
      throw new DataException("Object key not found: " + key);
    }
    if (o instanceof String)
      return (String) o;

    throw new DataException("Requested data type does not match with existing data type");
  }
  
  public String[] getStringArray(int index) throws DataException
  {
    Object o = get(index);

    // The type must be String[] exactly; an Object[] holding strings is rejected.
    if (o instanceof String[])
      return (String[]) o;

    throw new DataException("Requested data type does not match with existing data type");
  }

  public String[] getStringArray(String key) throws DataException
  {
    Object o = m_keyToObjects.get(key);
    
    if (o instanceof String[])
      return (String[]) o;

    throw new DataException("Requested data type does not match with existing data type: "+key);
  }

  public long getTimestampInMillis()
  {
    return m_timestampInMillis;
  }
  
  public long getTimeCostInMillis()
  {
    return m_timeCostInMillis;
  }
  
  public void set(int index, String key, Object o)
  {
    // A negative index stores the value only by key.
    if (index >= 0)
    {
      // Growing pads with nulls: set(3, "a", x) on an empty list gives size 4 with slots 0 to 2
      // null.
      if (index >= m_indexedList.size())
      {
        m_indexedList.setSize(index + 1);
      }
      m_indexedList.set(index, o);
    }

    // The map takes only non-null pairs, while the list accepts null and so can clear a slot.
    if (key == null || o == null)
      return;

    m_keyToObjects.put(key, o);
  }

  public void setTimestampInMillis(long timestamp)
  {
    m_timestampInMillis = timestamp;
  }

  public void setTimeCostInMillis(long timeCost)
  {
    m_timeCostInMillis = timeCost;
  }

  private Object get(int index) throws DataException
  {
    // A negative index passes this check, and Vector.get then throws
    // ArrayIndexOutOfBoundsException, not DataException.
    if (index < m_indexedList.size())
      return m_indexedList.get(index);

    throw new DataException("Data set index out of bound");
  }

  
}
