/*
 * Takes the current cancel manager and shuts it down, then registers a 60-second timeout on that
 * stale instance, which must not fail. getInstance must afterwards hand out a different manager.
 * That manager is shut down again so no running manager leaks into other tests.
 */
package oracle.xdo.servlet;

import static org.junit.Assert.assertNotSame;

import org.junit.Test;

/**
 * A report run that took the cancel manager before the server's context was destroyed (re-init)
 * still registers its timeout on that manager; the next run gets a new manager.
 */
public class CancelManagerTest
{
  @Test
  public void registerOnManagerTakenBeforeReinit()
  {
    CancelManager before = CancelManager.getInstance();
    CancelManager.shutdown();
    before.registerCancel(new APIRequest(), 60);
    assertNotSame(before, CancelManager.getInstance());
    CancelManager.shutdown();
  }
}
