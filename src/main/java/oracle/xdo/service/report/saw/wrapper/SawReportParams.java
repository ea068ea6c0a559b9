/*
 * Bundles the inputs for running a report: filter expressions, variables, name/value pairs,
 * template infos, and a view name.
 */
package oracle.xdo.service.report.saw.wrapper;

import java.util.List;

public interface SawReportParams
{
  /**
   * Only getters are declared for these lists, so callers fill them through the returned lists.
   */
  public List<String>           getFilterExpressions();
  public List<SawVariable>      getVariables();
  public List<SawNameValuePair> getNameValues();
  public List<SawTemplateInfo>  getTemplateInfos();


  public String getViewName();
  public void   setViewName(String xViewName);


  public Object           getReportParams();

}
