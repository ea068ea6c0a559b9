/*
 * Marker for any update that ends an event, whether by success or by abort.
 */
package oracle.xdo.servlet.monitor;

public interface EventUpdateStop
  extends EventUpdate
{
}
