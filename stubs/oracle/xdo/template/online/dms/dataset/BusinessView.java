// Stand-in for the interactive engine's business view (oracle.xdo.template.online.dms.dataset
// .BusinessView): the business context a data set is read with.
package oracle.xdo.template.online.dms.dataset;

import oracle.xdo.template.online.dms.common.BusinessContext;

public class BusinessView
{
  private BusinessContext m_context;

  public void readBusinessContext(BusinessContext context)
  {
    m_context = context;
  }
}
