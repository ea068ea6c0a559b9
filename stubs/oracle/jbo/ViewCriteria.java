// Stand-in for the outside view-object framework (oracle.jbo): a named filter of a view object.
package oracle.jbo;

public interface ViewCriteria {
  Row createViewCriteriaRow();

  String getName();

  void setName(String name);
}
