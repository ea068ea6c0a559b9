package oracle.xdo.servlet.data.dss;

import static org.junit.Assert.assertEquals;

import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.security.SchedulerUser;

import org.junit.Test;

/** The DSS connection values of the one instance DSSAPIBaseHelper keeps for the JVM. */
public class DSSAPIBaseTest
{
  /** A user who calls the instance another user built is reported as himself. */
  @Test
  public void sharedInstanceAnswersTheCallingUser() throws Exception
  {
    System.setProperty("X-BI-SYSTEM-USER", "c3lzOnB3");
    try
    {
      GlobalUser.set(new SchedulerUser("alice"));
      DSSAPIBaseHelper.getDSSAPIBase();
      String[] user = new String[1];
      Thread t = new Thread(() -> {
        GlobalUser.set(new SchedulerUser("bob"));
        user[0] = DSSAPIBaseHelper.getDSSAPIBase().getConnectionInfo().m_currUser;
      });
      t.start();
      t.join();
      assertEquals("bob", user[0]);
    }
    finally
    {
      GlobalUser.set(null);
      System.clearProperty("X-BI-SYSTEM-USER");
    }
  }
}
