// Stand-in for the outside monitoring library's state sensor (oracle.dms.instrument): holds the last
// value it was given (metric 1) and the smallest and largest so far (4, 8).
package oracle.dms.instrument;

public class State extends Sensor
{
  /** valueType and unit only describe the value; this state holds longs. */
  public static State create(Noun noun, String name, byte valueType, String unit,
                             String description)
  {
    return noun.sensor(name, () -> new State());
  }

  public synchronized void update(long value)
  {
    sample(value);
    m_total = value;
  }
}
