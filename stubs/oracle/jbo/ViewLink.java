// Stand-in for the outside view-object framework (oracle.jbo): a master-detail link between view objects.
package oracle.jbo;

public interface ViewLink {
  String getDefFullName();

  ViewObject getDestination();

  ViewObject getSource();
}
