// Stand-in for the outside view-object framework (oracle.jbo.server): a view link instance.
package oracle.jbo.server;

import oracle.jbo.ViewLink;

public abstract class ViewLinkImpl implements ViewLink {
  public abstract DefObject getDef();
}
