/*
 * Holds a command's named parameters and an ordered list of output descriptors, each a position, a
 * type code and a key, as the Command interface asks. The out-data getters look descriptors up by
 * registration order. They answer Integer.MIN_VALUE, or null for the key, when the index is out of
 * range.
 */
package oracle.xdo.servlet.data.server;

import java.util.Hashtable;
import java.util.Vector;

public class BaseCommand implements Command
{

  private Vector      m_outMetaData;
  private Hashtable   m_parameters;
  
  public BaseCommand()
  {
    m_outMetaData = new Vector(5);
    m_parameters = new Hashtable(5);
  }

  /**
   * Descriptors are appended, so the first call becomes index 0 whatever position is passed.
   */
  public void registerOutData(int position, int type, String key)
  {
    m_outMetaData.add(new MetaData(position, type, key));
  }

  public int getOutDataPosition(int index)
  {
    if (index < m_outMetaData.size() && index >= 0)
    {
      MetaData m = (MetaData) m_outMetaData.get(index);
      
      return m != null ? m.m_position : Integer.MIN_VALUE;
    }
    
    return Integer.MIN_VALUE;
  }

  public int getOutDataType(int index)
  {
    if (index < m_outMetaData.size() && index >= 0)
    {
      MetaData m = (MetaData) m_outMetaData.get(index);
      
      return m != null ? m.m_type : Integer.MIN_VALUE;
    }
    
    return Integer.MIN_VALUE;
  }
  
  public String getOutDataKey(int index)
  {
    if (index < m_outMetaData.size() && index >= 0)
    {
      MetaData m = (MetaData) m_outMetaData.get(index);
      
      return m != null ? m.m_key : null;
    }
    
    return null;
  }
  
  public Object getParameter(String key)
  {
    if (key == null)
      return null;
    
    return m_parameters.get(key);
  }

  /**
   * Null values are dropped instead of stored, while a null key with a non-null value makes
   * Hashtable throw NullPointerException.
   */
  public void setParameter(String key, Object parameter)
  {
    if(parameter!=null)
      m_parameters.put(key, parameter);
  }
  
  protected class MetaData
  {
    int       m_position;
    int       m_type;
    String    m_key;
    
    MetaData(int position, int type, String key)
    {
      m_position = position;
      m_type = type;
      m_key = key;
    }
    
  }
}
