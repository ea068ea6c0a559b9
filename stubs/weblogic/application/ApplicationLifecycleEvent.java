// Stand-in for the application server's lifecycle event (weblogic.application). No application server
// starts the project here, so no one sends these events.
package weblogic.application;

/**
 * Empty, unlike WebLogic's event, which exposes getApplicationContext().
 */
public class ApplicationLifecycleEvent
{
}
