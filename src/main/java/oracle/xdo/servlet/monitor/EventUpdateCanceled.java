/*
 * Marker for a cancel; it extends nothing, so tests for a start, stop or error never match it.
 */
package oracle.xdo.servlet.monitor;

public interface EventUpdateCanceled
{
}
