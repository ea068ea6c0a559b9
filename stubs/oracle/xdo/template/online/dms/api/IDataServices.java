// Stand-in for the interactive engine's data services (oracle.xdo.template.online.dms.api
// .IDataServices): the loaded data that the component renderer works on.
package oracle.xdo.template.online.dms.api;

import oracle.xdo.XDOException;

public interface IDataServices
{
  void loadData() throws XDOException;

  /** Marks a component's rendering as cancelled (or not). */
  void setComponentCancelStatus(String componentId, boolean cancelled);
}
