/*
 * Process-wide static cache of row hashtables, each wrapped in a GenerateKey and found by a
 * trimmed string key; every instance shares one map and one counter. cacheLovRsSet stores an entry
 * and returns its key, getLovRsSet returns the wrapped table or null, and clearCache removes the
 * entry and empties its table.
 */
package oracle.xdo.servlet.ui;

import java.util.Hashtable;

public class LovResultSet
{

  public LovResultSet()
  {
    
  }

  public synchronized String cacheLovRsSet(String sessionId, Hashtable rowHashTable )
  {
    sessionId = sessionId.trim();
    
    if ( !m_lovRsSet.containsKey(sessionId))
    {
      // The entry is stored under the string form of the new wrapper, not under sessionId, and
      // that string is what the caller receives.
      GenerateKey gk = new GenerateKey(counter++, rowHashTable);
      m_lovRsSet.put(gk+"", gk);
      
      return (gk+"");
    } else {
      // When sessionId is already a key, the string form of the stored wrapper is returned.
      return m_lovRsSet.get(sessionId).toString();
    }
  }
  
  public static synchronized void clearCache( String sessionId )
  {
    sessionId = sessionId.trim();

    if ( m_lovRsSet.containsKey(sessionId))
    {
      Object obj = m_lovRsSet.get(sessionId);
      Hashtable ht = (Hashtable)(((GenerateKey)obj).m_id);
      m_lovRsSet.remove(sessionId);
      // Emptying the table and nulling m_id after removal also empties the table for any caller
      // still holding it.
      ht.clear();
      ((GenerateKey)obj).m_id = null;
    }
  }
  
  public static synchronized Object getLovRsSet( String sessionId )
  {
    sessionId = sessionId.trim();
    Object obj = m_lovRsSet.get(sessionId);
    if ( obj == null) {
      return null;
    }
    Hashtable ht = (Hashtable)(((GenerateKey)obj).m_id);
    return ht;
  }
 
  private static Hashtable m_lovRsSet = new Hashtable();

  private static int counter = 0;
  
  private class GenerateKey implements Comparable
  {
    int m_key;
    Object m_id;
    
    public GenerateKey(int key, Object id)
    {
      m_key = key; 
      m_id = id; 
    }
    
    @Override
    public int compareTo(Object o)
    {
      // Returns 0 only when the wrapped object equals the argument and -1 otherwise, never a
      // positive value.
      if ( this.m_id.equals(o)) {
        return 0;
      }
      return -1;
    }
    
  }  
}
