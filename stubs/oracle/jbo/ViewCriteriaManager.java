// Stand-in for the outside view-object framework (oracle.jbo): the filters of a view object.
package oracle.jbo;

public interface ViewCriteriaManager {
  String[] getAllViewCriteriaNames();

  ViewCriteria[] getAllViewCriterias();

  String[] getApplyViewCriteriaNames();
}
