/*
 * Groups the logon and logout events under UserEvent without adding members.
 */
package oracle.xdo.servlet.monitor;

public interface UserSessionEvent extends UserEvent {

}
