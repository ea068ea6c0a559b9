/*
 * Callback that receives each update an event sends through notifyListeners.
 */
package oracle.xdo.servlet.monitor;

public interface EventListener
{
  public void update(EventUpdate update);
}
