/*
 * Marker for a one-shot failure, which counts as both a start and an error.
 */
package oracle.xdo.servlet.monitor;

public interface EventUpdateErrored
  extends EventUpdateStart,
          EventUpdateError
{
}
