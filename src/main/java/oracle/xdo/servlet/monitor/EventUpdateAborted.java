/*
 * Marker for an abort, which listeners see both as an error and as a stop.
 */
package oracle.xdo.servlet.monitor;

public interface EventUpdateAborted 
  extends EventUpdateError,
          EventUpdateStop
{
}
