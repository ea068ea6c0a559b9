// Stand-in for the outside monitoring library's event sensor (oracle.dms.instrument): counts how often
// it occurred.
package oracle.dms.instrument;

public class Event extends Sensor
{
  private Event(String name, String description)
  {
    super(name, description);
  }

  public static Event create(Noun noun, String name, String description)
  {
    return noun.sensor(name, () -> new Event(name, description));
  }

  public synchronized void occurred()
  {
    m_count++;
    touched();
  }
}
