/*
 * Contract for a schedulable unit: execute runs it with properties, and getOutputInfo reports its
 * output.
 */
package oracle.xdo.service.scheduling;

import java.util.Properties;

import oracle.xdo.servlet.scheduler.OutputInfo;

public interface Job
{
  public abstract void execute(Properties props)
    throws SchedulingException;

  public abstract OutputInfo getOutputInfo();
}
