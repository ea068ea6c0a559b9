/*
 * Marks an event that carries the name of the user involved.
 */
package oracle.xdo.servlet.monitor;

public interface UserEvent extends XDOEvent
{
	public String getUserName();
}
