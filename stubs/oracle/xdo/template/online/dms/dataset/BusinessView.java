// Stand-in for the interactive engine's business view (oracle.xdo.template.online.dms.dataset
// .BusinessView): the business context a data set is read with; the stand-in data sets read their
// XML as it is, so the context is not kept.
package oracle.xdo.template.online.dms.dataset;

import oracle.xdo.template.online.dms.common.BusinessContext;

public class BusinessView
{
  public void readBusinessContext(BusinessContext context)
  {
  }
}
