/*
 * Carries a filter field ID with its hierarchy name and generation name and number.
 */
package oracle.xdo.das.filter;

public interface FilterObject {
  public FilterObject createFilterObject(String fieldID, String hierName, String genName, int genNum);
  public String getFilterID();
  public String getHierarchyName();
  public String getGenerationName();
  public int getGenerationNum();
}
