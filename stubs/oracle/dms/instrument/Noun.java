// Stand-in for the outside monitoring library's noun (oracle.dms.instrument): a named node in a
// tree of nouns kept in memory, addressed by its path ("/a/b"), holding the sensors made on it.
package oracle.dms.instrument;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Noun
{
  private static final Map<String, Noun> s_nouns = new LinkedHashMap<String, Noun>();

  private final String m_path;
  private final String m_type;
  private final Map<String, Sensor> m_sensors = new LinkedHashMap<String, Sensor>();
  private boolean m_alive = true;

  private Noun(String path, String type)
  {
    m_path = path;
    m_type = type;
  }

  /** Creates the noun at an absolute path, or returns the live one already there. */
  public static Noun create(String path, String type)
  {
    synchronized (s_nouns)
    {
      Noun noun = s_nouns.get(path);
      if (noun == null)
      {
        noun = new Noun(path, type);
        s_nouns.put(path, noun);
      }
      return noun;
    }
  }

  public static Noun create(Noun parent, String name, String type)
  {
    return create(parent.m_path + "/" + name, type);
  }

  public static Noun get(String path)
  {
    synchronized (s_nouns)
    {
      return s_nouns.get(path);
    }
  }

  public boolean isAlive()
  {
    return m_alive;
  }

  /** Removes this noun, the nouns below it and their sensors. */
  public void destroy()
  {
    synchronized (s_nouns)
    {
      List<String> gone = new ArrayList<String>();
      for (Map.Entry<String, Noun> e : s_nouns.entrySet())
      {
        if (e.getKey().equals(m_path) || e.getKey().startsWith(m_path + "/"))
          gone.add(e.getKey());
      }
      for (String path : gone)
      {
        Noun noun = s_nouns.remove(path);
        noun.m_alive = false;
        synchronized (noun.m_sensors)
        {
          noun.m_sensors.clear();
        }
      }
    }
  }

  /** The sensor of that name on this noun, made by the factory if there is none yet. */
  @SuppressWarnings("unchecked")
  <S extends Sensor> S sensor(String name, java.util.function.Supplier<S> factory)
  {
    synchronized (m_sensors)
    {
      Sensor s = m_sensors.get(name);
      if (s == null)
      {
        s = factory.get();
        m_sensors.put(name, s);
      }
      return (S)s;
    }
  }

  public String toString()
  {
    return m_path + " (" + m_type + ")";
  }
}
