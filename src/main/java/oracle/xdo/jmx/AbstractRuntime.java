/*
 * Holds the JMX support service and event broadcaster that the management framework passes in
 * through the @Inject setters, so subclasses can read them back through the getters. Both fields
 * stay null until injection has happened.
 */
package oracle.xdo.jmx;

import oracle.as.jmx.framework.annotations.Inject;
import oracle.as.jmx.framework.services.EventBroadcaster;
import oracle.as.jmx.framework.services.JMXSupport;

/**
 * This abstract class acts as the super class for all runtime objects 
 * defined in Oracle XML Publisher.
 *
 */
public abstract class AbstractRuntime
{
  private JMXSupport m_jmxSupport;
  private EventBroadcaster m_eventBroadcaster;

  /**
   * Default constructor.
   */
  protected AbstractRuntime()
  {
  }

  @Inject
  public void setJMXSupport(JMXSupport jmxSupport)
  {
    m_jmxSupport = jmxSupport;
  }

  @Inject
  public void setEventBroadcaster(EventBroadcaster eventBroadcaster)
  {
    m_eventBroadcaster = eventBroadcaster;
  }

  /*
   * JMX Service for this process
   */
  public JMXSupport getJMXSupport()
  {
    return m_jmxSupport;
  }

  /**
   * Event broadcaster for this process.
   */
  public EventBroadcaster getEventBroadcaster()
  {
    return m_eventBroadcaster;
  }
}
