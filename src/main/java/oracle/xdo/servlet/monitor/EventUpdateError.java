/*
 * Marker shared by errored and aborted updates, so listeners can test for any failure.
 */
package oracle.xdo.servlet.monitor;

public interface EventUpdateError
{
}
