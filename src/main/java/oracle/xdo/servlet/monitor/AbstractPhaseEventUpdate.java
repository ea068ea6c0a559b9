/*
 * Update for a phase event that also carries the token passed to start, stop or abort.
 */
package oracle.xdo.servlet.monitor;

public abstract class AbstractPhaseEventUpdate
  extends AbstractEventUpdate
  implements PhaseEventUpdate
{
  private long m_token;

  AbstractPhaseEventUpdate(XDOEvent event, long token)
  {
    super(event);
    m_token = token;
  }

  public long getToken()
  {
    return m_token;
  }
}
