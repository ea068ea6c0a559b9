package oracle.xdo.servlet.monitor;

/**
 * This interface is implemented by every XDOEvent that wishes to reflect an
 * occurrence that is not just a phase Event
 */
public interface XDOOccurrence extends XDOEvent{
  /** Update on the occurrence is mark as specific */
  public final static int UPDATE_OCCURRED = 2001;
  /** Update on the occurrent is mark as specific */
  public final static int UPDATE_ERRORED = 2002;
  /** Send Update of occurrence */

  public void occurred();

   /** Send update of occurence */

  public void errored();

  /**
   * Send update of occurrence with specification
   * of a throwable
   */

  public void errored(Throwable t);

}
