package oracle.xdo.servlet.monitor;

/**
 * Erroring offers a way to indicate a complete failure of a multi-phase
 * XDOPhaseEvent.
 *
 */
public interface ErrorableEvent
{
  public void errored();
  /**
   * Signals failure; the throwable's message becomes the event's error message.
   */
  public void errored(Throwable exception);
}
