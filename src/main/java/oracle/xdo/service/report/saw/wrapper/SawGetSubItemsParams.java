/*
 * Holds the name/value filter and the ACL option for a sub-item listing, plus the wrapped
 * parameter object.
 */
package oracle.xdo.service.report.saw.wrapper;

public interface SawGetSubItemsParams
{
  public SawNameValuePair[] getFilter();
  public void setFilter(SawNameValuePair[] filter);

  public Object  getGetSubItemsParams();

  public void setIncludeACL(boolean includeACL);
  public boolean isIncludeACL();
}
