package oracle.xdo.servlet.monitor;

/**
 * A marker interface that conveys a start event to a consumer of an XDOEvent.
 *
 */
public interface EventUpdateStart
  extends EventUpdate
{
}
