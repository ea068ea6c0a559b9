// SKELETON
package oracle.jbo.server;

public abstract class ViewLinkDefImpl extends DefObject {
}
