/*
 * Base update that only carries the event it reports, which listeners reach through getEvent.
 */
package oracle.xdo.servlet.monitor;

public abstract class AbstractEventUpdate
  implements EventUpdate
{
  private XDOEvent m_event;

  protected AbstractEventUpdate(XDOEvent event)
  {
    m_event = event;
  }

  public XDOEvent getEvent()
  {
    return m_event;
  }
}
