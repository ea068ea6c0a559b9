/*
 * Root of all updates; each update exposes the event that produced it.
 */
package oracle.xdo.servlet.monitor;

public interface EventUpdate
{
  public XDOEvent getEvent();
}
