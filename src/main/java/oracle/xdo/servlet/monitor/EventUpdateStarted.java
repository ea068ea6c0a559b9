package oracle.xdo.servlet.monitor;

/**
 * Started conveys that the start() method was invoked on an XDOPhaseEvent.
 *
 */
public interface EventUpdateStarted
  extends EventUpdateStart
{
}
