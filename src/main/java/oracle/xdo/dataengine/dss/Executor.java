/*
 * Contract for producing a dataset's RowSet and releasing resources afterwards.
 */
package oracle.xdo.dataengine.dss;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.datasource.plugin.RowSet;

public interface Executor
{
  public RowSet execute() throws XDOException;
  public void cleanup();
}
