// Stand-in for the outside view-object framework (oracle.jbo.server): base of definitions.
package oracle.jbo.server;

public abstract class DefObject {
  public abstract String getFullName();

  public abstract void registerDefObject();

  public abstract void resolveDefObject();
}
