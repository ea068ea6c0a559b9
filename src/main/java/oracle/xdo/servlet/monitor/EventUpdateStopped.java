/*
 * Marker for a normal stop, which counts as a success and therefore also as a stop.
 */
package oracle.xdo.servlet.monitor;

public interface EventUpdateStopped
  extends EventUpdateSuccess
{
}
