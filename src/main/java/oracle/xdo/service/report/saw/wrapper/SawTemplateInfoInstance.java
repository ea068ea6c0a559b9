/*
 * Names one template instance and carries its name/value pairs, plus the wrapped object.
 */
package oracle.xdo.service.report.saw.wrapper;

import java.util.List;

public interface SawTemplateInfoInstance
{
  public String getInstanceName();
  public void setInstanceName(String xInstanceName);

  public List<SawNameValuePair> getNameValues();

  public Object getTemplateInfoInstance();
}
