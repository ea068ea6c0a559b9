/*
 * Update that also carries the token returned by a phase event's start.
 */
package oracle.xdo.servlet.monitor;

public interface PhaseEventUpdate
  extends EventUpdate
{
  public long getToken();
}
