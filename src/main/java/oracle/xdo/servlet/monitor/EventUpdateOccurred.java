/*
 * Marker for a one-shot success, which counts as both a start and a success.
 */
package oracle.xdo.servlet.monitor;

public interface EventUpdateOccurred 
  extends EventUpdateStart,
          EventUpdateSuccess
{
}
