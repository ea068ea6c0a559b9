/*
 * Marker for a successful end, which also counts as a stop.
 */
package oracle.xdo.servlet.monitor;

public interface EventUpdateSuccess
  extends EventUpdateStop
{
}
