// Stand-in for the outside view-object framework (oracle.jbo.server): a view object instance.
package oracle.jbo.server;

import oracle.jbo.ViewLink;
import oracle.jbo.ViewObject;

public abstract class ViewObjectImpl implements ViewObject {
  public abstract DefObject getDef();

  public abstract ViewLink[] getViewLinks();
}
