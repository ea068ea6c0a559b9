// Stand-in for the outside monitoring library's event sensor (oracle.dms.instrument): counts how often
// it occurred.
package oracle.dms.instrument;

public class Event extends Sensor
{
  public static Event create(Noun noun, String name, String description)
  {
    return noun.sensor(name, () -> new Event());
  }

  public synchronized void occurred()
  {
    m_count++;
    touched();
  }
}
