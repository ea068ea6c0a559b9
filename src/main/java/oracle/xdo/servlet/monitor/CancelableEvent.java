package oracle.xdo.servlet.monitor;

/**
 * Canceling offers a way to indicate a cancel of an XDOOccurence.
 *
 */
public interface CancelableEvent
{
  /**
   * Marks the occurrence as canceled and notifies its listeners.
   */
  public void canceled();

}
