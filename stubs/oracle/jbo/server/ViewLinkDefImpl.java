// Stand-in for the outside view-object framework (oracle.jbo.server): a view link definition.
package oracle.jbo.server;

public abstract class ViewLinkDefImpl extends DefObject {
  public abstract String getAssociationClause();
}
