/*
 * Describes how a template is applied, through a for-each expression, an iterator and a list of
 * named instances, plus the wrapped object.
 */
package oracle.xdo.service.report.saw.wrapper;

import java.util.List;

public interface SawTemplateInfo
{
  public String                    getTemplateForEach();
  public void                      setTemplateForEach(String xTemplateForEach);

  public String                    getTemplateIterator();
  public void                      setTemplateIterator(String xTemplateIterator);

  /**
   * Only a getter is declared, so instances are added through the returned list.
   */
  public List<SawTemplateInfoInstance> getInstance();


  public Object                    getTemplateInfo();
}
