package oracle.xdo.client.dataengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.sql.SQLException;

import oracle.jbo.RowSet;

import org.junit.Test;

/** The background run of a view object query. */
public class VOExecutorTest
{
  /** A failed fetch with no query key to report it under reaches the one who runs it. */
  @Test
  public void failureWithoutQueryKeyIsThrown()
  {
    VOExecutor ex = new VOExecutor(new VOServiceImpl() {
      protected RowSet getRowSet(String am, String vo, ParameterList params, PropertyList props,
                                 QueryKey qKey) throws Exception
      {
        throw new SQLException("no connection");
      }
    });
    ex.init("model.AppModule", "EmpVO", null, null, null);
    try
    {
      ex.run();
      fail("the failure vanished");
    }
    catch (RuntimeException e)
    {
      assertEquals("no connection", e.getCause().getMessage());
    }
  }
}
